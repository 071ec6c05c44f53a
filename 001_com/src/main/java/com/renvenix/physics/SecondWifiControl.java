package com.renvenix.physics;

import android.os.Build;
import android.text.TextUtils;

import com.renvenix.physics.utils.MLog;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class SecondWifiControl {

    public static void powerOn() {
        AppMethodBeat.i(182055);
        powerOperation("1");
        AppMethodBeat.o(182055);
    }

    public static void powerOff() {
        AppMethodBeat.i(182056);
        powerOperation("0");
        AppMethodBeat.o(182056);
    }

    /**
     *
     * @param state 0 : power off . 1 : power on.
     */
    private static void powerOperation(String state) {
        AppMethodBeat.i(182057);
        String buildModel = Build.MODEL;
        if (TextUtils.isEmpty(buildModel) ||  !buildModel.contains("")) {
            AppMethodBeat.o(182057);
            return;
        }
        if (MLog.isDebug) MLog.d("SecondWifiControl", "powerOperation start state=" + state);
        File file = new File("");
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(file);
            fileWriter.write(state);
            fileWriter.close();
            MLog.d("SecondWifiControl", "powerOperation end state=" + state);
        } catch (IOException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(182057);
    }
}

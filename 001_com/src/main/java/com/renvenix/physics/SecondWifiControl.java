/*
 * Exposes static power-on and power-off calls that both lead to one private writer, which writes
 * "1" or "0" as text into a file after a check on Build.MODEL. No state is kept between calls, and
 * nothing is returned to the caller.
 */
package com.renvenix.physics;

import android.os.Build;
import android.text.TextUtils;

import com.renvenix.physics.utils.MLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class SecondWifiControl {

    public static void powerOn() {
        powerOperation("1");
    }

    public static void powerOff() {
        powerOperation("0");
    }

    /**
     *
     * @param state 0 : power off . 1 : power on.
     */
    private static void powerOperation(String state) {
        String buildModel = Build.MODEL;
        // Returns before any write when the model string is null or empty or fails the contains
        // check, so both public calls then do nothing.
        if (TextUtils.isEmpty(buildModel) ||  !buildModel.contains("")) {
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
    }
}

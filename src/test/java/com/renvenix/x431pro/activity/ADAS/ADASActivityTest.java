package com.renvenix.x431pro.activity.ADAS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/** Job 13: the ADAS home's calibration tile starts the ADAS system scan on the diagnose screen. */
@RunWith(DeviceRunner.class)
public class ADASActivityTest {

    @Test
    @DeviceRunner.Bits32
    public void theCalibrationTileStartsTheAdasScan() throws Exception {
        // no diagnosis runs yet (a session of an earlier test in this JVM leaves its flag and type set)
        MainActivity.setDiagFlag(false);
        DiagnoseUtils.getInstance().setDiagnoseType("");
        Application app = RuntimeEnvironment.getApplication();
        String serial = "98927001";
        PreferencesManager prefs = PreferencesManager.getInstance(app);
        prefs.put("serialNo", serial);
        prefs.put("carSerialNo", serial);
        // the operating guide was read once; the auto-search software is installed
        prefs.put("dialog_adas_operate", true);
        File autosearch = new File(PathUtils.getVehiclesPath(app, serial), "AUTOSEARCH/V10.00");
        assertTrue(autosearch.mkdirs());
        new File(autosearch, "INI_EN").createNewFile();
        new File(autosearch, "ECUAID.CFG").createNewFile();
        CarIconUtils.getInstance(app).update(serial, true);
        new File(PathUtils.getCurrentOBD_ADASFilePath(app, serial)).createNewFile(); // the ADAS protection file, as its download leaves it

        ADASActivity home = Robolectric.buildActivity(ADASActivity.class)
                .create().start().postCreate(null).resume().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View tile = find(home.getWindow().getDecorView(), "Adas diag");
        while (!tile.hasOnClickListeners()) tile = (View) tile.getParent();
        tile.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(DiagnoseActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("ADAS_DIAG", scan.getStringExtra("diagnose_flag"));
        assertEquals(10, scan.getIntExtra("diagnose_mode", 0));
    }


    /** The connector serial set here is JVM-wide (PreferencesManager): later tests start without it. */
    @After
    public void forgetTheConnector() {
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).remove("carSerialNo");
    }
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}

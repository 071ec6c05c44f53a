package com.renvenix.x431pro.activity.diagnose;

import static com.elvatro.OnScreen.assertApart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.evtavo.thinkbase.utils.AppUtils;
import com.renvenix.diagnosemodule.service.DiagnoseService;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.fragment.FaultCodeFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.SpeciaFunctionFragment;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.renvenix.x431pro.utils.icon.CarIconUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

/** Job 5: engine screens that DiagnoseDataLister opens in a session: a fault code's help and freeze frame, an input. */
@RunWith(DeviceRunner.class)
public class DiagnoseDataListerTest {

    @Test
    @DeviceRunner.Bits32
    public void aCodesHelpAndFreezeFrameAreShown() throws Exception {
        DiagnoseActivity screen = startSession();
        ListView menu = screen.findViewById(R.id.gridview_menu);
        menu.getChildAt(0).findViewById(R.id.ll_menu_first).performClick(); // the tablet's menu: two entries a row
        idle();
        FaultCodeFragment codes = (FaultCodeFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.layout_fragment_contanier);
        ListView list = list(codes.getView());
        View row = list.getChildAt(0);
        assertApart(row.findViewById(R.id.title), row.findViewById(R.id.btn_help), row.findViewById(R.id.btn_freeze));

        row.findViewById(R.id.btn_help).performClick();
        idle();
        assertEquals("Check the spark plug, ignition coil and injector of cylinder 1.", dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        row.findViewById(R.id.btn_freeze).performClick();
        idle();
        assertTrue(dialogText(), dialogText().contains("Engine speed 2140 rpm"));
    }

    /** The engine's numeric input (UI type 230) asked from a special function: the value typed goes back to it. */
    @Test
    @DeviceRunner.Bits32
    public void theValueTypedInTheEnginesInputReachesIt() throws Exception {
        DiagnoseActivity screen = startSession();
        ListView menu = screen.findViewById(R.id.gridview_menu);
        menu.getChildAt(2).findViewById(R.id.ll_menu_first).performClick(); // entry 4: the third row's first
        idle();
        SpeciaFunctionFragment special = (SpeciaFunctionFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.layout_fragment_contanier);
        find(special.getView(), Button.class, "Injector code").performClick();
        idle();

        android.app.Dialog input = ShadowDialog.getLatestDialog();
        EditText code = find(input.getWindow().getDecorView(), EditText.class, null);
        assertEquals("0000", code.getText().toString());
        code.setText("1234");
        input.findViewById(R.id.button1).performClick();
        idle();
        assertEquals("Injector code 1234 stored.", dialogText());
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String dialogText() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
    }

    /** The app's own start of a diagnosis of an installed package (as DiagnoseActivityTest starts it). */
    private static DiagnoseActivity startSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the caller first: its start runs what the main looper holds, so nothing runs between the install and the start
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // JVM-wide state of earlier tests: blankj's app (DiagnoseActivity casts AppUtils.getApp()), the storage root
        // PathUtils keeps, the package database and CarIconUtils made on them, the click guard's time
        AppUtils.init(app);
        PathUtils.resetRootPath();
        ReflectionHelpers.setStaticField(DBManager.class, "instance", null);
        ReflectionHelpers.setStaticField(CarIconUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(Tools.class, "lastClickTime", 0L);
        DiagnoseService engine = Robolectric.setupService(DiagnoseService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DiagnoseService.class), engine.onBind(null));
        String serial = "98927001";
        PreferencesManager.getInstance(app).put("serialNo", serial);
        File version = new File(PathUtils.getVehiclesPath(app, serial), "DEMO/V10.00");
        assertTrue(version.isDirectory() || version.mkdirs());
        new File(version, "INI_EN").createNewFile();
        CarIconUtils.getInstance(app).update(serial, true);

        assertEquals(0, Tools.gotoDiagnoseByPackageID(caller, "DEMO"));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        DiagnoseActivity screen = Robolectric.buildActivity(DiagnoseActivity.class, intent).setup().visible().get();
        idle();
        // a local session asks before the demo whether it runs without the VCI: yes, without
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        idle();
        return screen;
    }

    private static ListView list(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}

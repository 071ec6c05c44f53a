package com.renvenix.x431pro.activity.diagnose;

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
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.diagnosemodule.service.DiagnoseService;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.fragment.FaultCodeFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.MenuListFragment;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.icon.CarIconUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 1 and 5: an installed vehicle package is picked, the diagnose screen starts the session
 * with the engine (the simulated vehicle behind DiagnoseService; the demo package needs no VCI),
 * the engine's menu is shown, and picking "Read fault codes" shows the engine's fault codes.
 */
@RunWith(DeviceRunner.class)
public class DiagnoseActivityTest {

    @Test
    @DeviceRunner.Bits32
    public void aPickedPackageStartsTheSessionAndTheMenuLeadsToTheFaultCodes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DiagnoseService engine = Robolectric.setupService(DiagnoseService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DiagnoseService.class), engine.onBind(null));
        String serial = "98927001";
        PreferencesManager.getInstance(app).put("serialNo", serial);
        File version = new File(PathUtils.getVehiclesPath(app, serial), "DEMO/V10.00");
        assertTrue(version.mkdirs() && new File(version, "INI_EN").createNewFile());
        CarIconUtils.getInstance(app).update(serial, true);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, Tools.gotoDiagnoseByPackageID(caller, "DEMO"));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        DiagnoseActivity screen = Robolectric.buildActivity(DiagnoseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(dump(screen), shown(screen) instanceof MenuListFragment);
        ListView menu = screen.findViewById(R.id.gridview_menu);
        assertEquals(6, menu.getAdapter().getCount());
        View first = menu.getAdapter().getView(0, null, menu);
        assertEquals("Read fault codes", ((TextView) first.findViewById(R.id.title)).getText().toString());

        first.findViewById(R.id.ll_menu_first).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(dump(screen), shown(screen) instanceof FaultCodeFragment);
        ListView codes = list(shown(screen).getView());
        View row = codes.getAdapter().getView(0, null, codes);
        assertEquals("P0301", ((TextView) row.findViewById(R.id.title)).getText().toString());
    }

    private static Fragment shown(DiagnoseActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
    }

    private static ListView list(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static String dump(DiagnoseActivity screen) {
        return screen.getSupportFragmentManager().getFragments() + " " + texts(screen);
    }

    private static List<String> texts(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) out.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}

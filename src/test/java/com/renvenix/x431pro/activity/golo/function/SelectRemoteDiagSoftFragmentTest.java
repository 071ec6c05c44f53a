package com.renvenix.x431pro.activity.golo.function;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.elvatro.DeviceRunner;
import com.elvatro.OnScreen;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.icon.CarIconUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 8: a remote-diagnosis invitation opens the software picker, which lists the installed car software to answer with. */
@RunWith(DeviceRunner.class)
public class SelectRemoteDiagSoftFragmentTest {
    @Test
    @DeviceRunner.Bits32
    public void theInvitationsPickerListsTheInstalledSoftware() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String serial = "98927001";
        PreferencesManager.getInstance(app).put("serialNo", serial);
        File version = new File(PathUtils.getVehiclesPath(app, serial), "DEMO/V10.00");
        assertTrue(version.isDirectory() || version.mkdirs());
        new File(version, "INI_EN").createNewFile();
        CarIconUtils.getInstance(app).update(serial, true);

        // as DealDiagMessageHandler.selectCarSoft starts it
        Intent intent = new Intent();
        intent.setAction("ACTION_SELECT_SOFT");
        intent.setClass(app, GoloFunctionActivity.class);
        GoloFunctionActivity screen = Robolectric.buildActivity(GoloFunctionActivity.class, intent).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewPager);
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < 50 && listed.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (View page : ((ViewPagerAdapter) pager.getAdapter()).getPageViews()) {
                GridView grid = (GridView) page;
                for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                    listed.add(((CarIcon) grid.getAdapter().getItem(j)).getSoftPackageId());
                }
            }
        }
        assertTrue(listed.toString(), listed.contains("DEMO"));
        // the regions' tabs above the page of software
        OnScreen.assertApart(screen.findViewById(R.id.tabs), pager);
    }
}

package com.renvenix.x431pro.activity.WebRemote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.common.parse.JsonMananger;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.WebRemote.model.RecentVehicleInfo;
import com.renvenix.x431pro.activity.WebRemote.model.RecentVehiclesList;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshGridView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Web remote diagnosis (issue 10 job 6): the remote page lists the recently diagnosed vehicles that diagnosis
 * keeps (DiagnoseUtils stores them as "recent_diagnose_vehicle_info") and hides the "no record" tip.
 */
@RunWith(DeviceRunner.class)
public class WebRemoteActivityTest {
    @Test
    @DeviceRunner.Bits32
    public void listsTheRecentlyDiagnosedVehicles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        RecentVehicleInfo golf = new RecentVehicleInfo();
        golf.setCar_brand("VW");
        golf.setCar_packageid("VW");
        RecentVehicleInfo benz = new RecentVehicleInfo();
        benz.setCar_brand("BENZ");
        benz.setCar_packageid("BENZ");
        RecentVehiclesList recent = new RecentVehiclesList();
        recent.setRecentVehiclesList(Arrays.asList(golf, benz));
        PreferencesManager.getInstance(app).put("recent_diagnose_vehicle_info", JsonMananger.getInstance().beanToJson(recent));

        WebRemoteActivity activity = Robolectric.buildActivity(WebRemoteActivity.class).setup().get();
        PullToRefreshGridView grid = null;
        for (int i = 0; i < 50 && (grid == null || grid.getRefreshableView().getAdapter().getCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            View root = activity.getWindow().getDecorView(); // the pager builds its page on layout
            root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1280, 800);
            grid = activity.findViewById(R.id.recent_revhicles_gridview);
        }
        assertEquals(2, grid.getRefreshableView().getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.view_no_record_tip).getVisibility());
    }
}

package com.renvenix.x431pro.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.standin.ReportCloudServer;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.help.HelpModelActivity;
import com.renvenix.x431pro.activity.help.HelpModelManager;
import com.renvenix.x431pro.module.cloud.action.CloudAction;
import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.db.ConfigDaoMaster;
import com.renvenix.x431pro.module.config.db.ConfigInfo;
import com.renvenix.x431pro.module.config.db.ConfigInfoDao;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports job 1 (my reports, cloud page): the report pages (ReportPagersFragment, opened as the
 * help menu's REPORT entry opens it) list the reports the report cloud holds for this tablet's
 * serial number (a stand-in on this machine through the address list), with the vehicle and the
 * number of fault codes; a tap opens the report's page at the address the cloud gives.
 */
@RunWith(DeviceRunner.class)
public class ReportPagersFragmentTest {
    private ReportCloudServer cloud;

    @After
    public void stop() {
        if (cloud != null) cloud.stop();
    }

    @Test
    @DeviceRunner.Bits32
    public void theCloudPageListsThisTabletsReportsAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        cloud = new ReportCloudServer();
        ReflectionHelpers.setStaticField(ConfigDBManager.class, "instance", null); // opened once per process
        ConfigDaoMaster.DevOpenHelper helper = new ConfigDaoMaster.DevOpenHelper(app, "config", null);
        ConfigInfoDao addresses = new ConfigDaoMaster(helper.getWritableDb()).newSession().getConfigInfoDao();
        addresses.insert(new ConfigInfo(null, "upload_cloud_diagnose_data", cloud.url("upload_cloud_diagnose_data")));
        addresses.insert(new ConfigInfo(null, "get_cloud_history_list", cloud.url("get_cloud_history_list")));
        helper.close();
        PreferencesManager.getInstance(app).put("serialNo", "98927001");
        // two remote diagnosis reports in the cloud: this tablet's and another's
        upload(app, "98927001", "1765880000", "VOLKSWAGEN");
        upload(app, "98927002", "1765880100", "TOYOTA");

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HelpModelManager.getInstance().launchHelpModel(caller, 16384);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<HelpModelActivity> controller = Robolectric.buildActivity(HelpModelActivity.class, intent);
        shadowOf(controller.get()).setParent(Robolectric.buildActivity(MainActivity.class).get());
        HelpModelActivity screen = controller.setup().get();
        ReportPagersFragment pages = (ReportPagersFragment) shown(screen);
        ListView rows = ((PullToRefreshListView) ReflectionHelpers.getField(pages, "remoteListView")).getRefreshableView();
        for (int i = 0; i < 100 && rows.getAdapter().getCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(2, rows.getAdapter().getCount()); // the pull header and this tablet's report
        List<String> shown = new ArrayList<>();
        texts(rows.getAdapter().getView(1, null, rows), shown);
        assertTrue(shown.toString(), shown.contains("VOLKSWAGEN"));
        assertTrue(shown.toString(), String.join(" ", shown).contains("2"));

        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment report = shown(screen);
        assertTrue(String.valueOf(report), report instanceof WebRemoteDiagReportFragment);
        assertEquals(cloud.getReports().get(0).getString("report_url"), report.getArguments().getString("urlkey"));
    }

    /** A remote diagnosis report as the tablet sends it: the vehicle package, then one system with two codes. */
    private static void upload(Application app, String serial, String record, String make) throws Exception {
        String[] contents = {
                "{\"vin\":\"LSVAU2180N2183294\",\"car_series\":\"" + make + "\",\"report_type\":\"R\"}",
                "{\"diagnose_data\":[{\"title\":\"Engine\",\"dtcs\":[{\"code\":\"P0300\"},{\"code\":\"P0301\"}]}]}"};
        for (int i = 0; i < contents.length; i++) {
            CloudData data = new CloudData();
            data.setSerial_no(serial);
            data.setDiagnose_no(record);
            data.setType(String.valueOf(i + 1));
            data.setContent(contents[i]);
            data.setBag_no((i + 1) + "/" + contents.length);
            assertTrue(new CloudAction(app).uploadCloudData(data).isSuccess());
        }
    }

    private static Fragment shown(HelpModelActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}

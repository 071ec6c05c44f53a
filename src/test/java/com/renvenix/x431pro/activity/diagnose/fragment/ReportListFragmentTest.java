package com.renvenix.x431pro.activity.diagnose.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.utils.AppUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.db.ConfigDaoMaster;
import com.renvenix.x431pro.module.config.db.ConfigInfo;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 18: the diagnose screen opened for a VIN lists that vehicle's earlier reports from the cloud. */
@RunWith(DeviceRunner.class)
public class ReportListFragmentTest {
    private static final String VIN = "WVWZZZ1KZ6W000001";

    @Test
    @DeviceRunner.Bits32
    public void aVinsEarlierCloudReportsAreListed() throws Exception {
        // no diagnosis runs yet (a session of an earlier test in this JVM leaves its flag and type set)
        MainActivity.setDiagFlag(false);
        DiagnoseUtils.getInstance().setDiagnoseType("");
        ReflectionHelpers.setField(DiagnoseUtils.getInstance(), "isICarzoonDiagRunning", false);
        Application app = RuntimeEnvironment.getApplication();
        // DiagnoseActivity casts blankj's app (AppUtils.getApp()): an earlier test's, maybe a 64-bit one, unless set
        AppUtils.init(app);
        List<String> asked = new ArrayList<>();
        HttpServer cloud = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cloud.createContext("/", exchange -> {
            String form = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
            synchronized (asked) {
                asked.add(form);
            }
            byte[] body = ("{\"code\":0,\"data\":[{\"vin\":\"" + VIN + "\",\"vehicle_series\":\"DEMO\","
                    + "\"report_url\":\"http://127.0.0.1/r/1\",\"dtcnumber\":2}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        cloud.start();
        try {
            // the address list is opened once per process; each test has its own application
            ReflectionHelpers.setStaticField(ConfigDBManager.class, "instance", null);
            ConfigDaoMaster.DevOpenHelper helper = new ConfigDaoMaster.DevOpenHelper(app, "config", null);
            new ConfigDaoMaster(helper.getWritableDb()).newSession().getConfigInfoDao().insert(new ConfigInfo(null,
                    "get_cloud_history_list", "http://127.0.0.1:" + cloud.getAddress().getPort() + "/history"));
            helper.close();

            // another app asks for the vehicle's reports by its VIN
            Intent intent = new Intent(app, DiagnoseActivity.class).putExtra("report_list_vin", VIN);
            DiagnoseActivity screen = Robolectric.buildActivity(DiagnoseActivity.class, intent)
                    .create().start().postCreate(null).resume().get();
            ReportListFragment reports = null;
            for (int i = 0; i < 50 && (reports == null || count(reports) == 0); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(50);
                reports = (ReportListFragment) screen.getSupportFragmentManager().findFragmentByTag(ReportListFragment.class.getName());
                if (reports == null && screen.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier) instanceof ReportListFragment) {
                    reports = (ReportListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
                }
            }
            assertTrue(String.valueOf(screen.getSupportFragmentManager().getFragments()), reports != null);
            assertTrue(asked.toString(), asked.size() == 1 && asked.get(0).contains("vin=" + VIN));
            assertEquals(1, count(reports));
        } finally {
            cloud.stop(0);
            // the VIN handed in by the other app is kept for its session: this test's session ends here
            ReflectionHelpers.setField(DiagnoseUtils.getInstance(), "isICarzoonDiagRunning", false);
            ReflectionHelpers.setField(DiagnoseUtils.getInstance(), "vinFromApk", "");
        }
    }

    private static int count(ReportListFragment reports) {
        android.widget.BaseAdapter shown = ReflectionHelpers.getField(reports, "mCloudHistoryAdapter");
        return shown == null ? 0 : shown.getCount();
    }
}

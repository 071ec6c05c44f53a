package com.renvenix.x431pro.activity.mine;

import static com.elvatro.OnScreen.assertApart;
import static com.elvatro.OnScreen.assertOnScreen;
import static com.renvenix.x431pro.activity.data.ReportActivityTest.labelled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.module.cloud.action.CloudAction;
import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.db.ConfigDaoMaster;
import com.renvenix.x431pro.module.config.db.ConfigInfo;
import com.renvenix.x431pro.module.config.db.ConfigInfoDao;
import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.db.DiagReportOrHistoryDao;
import com.renvenix.x431pro.utils.db.base.SDCardDBManager;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipFile;

/**
 * Reports job 1 (my reports) on the report pages (ReportPagersFragment, opened as the help menu's
 * REPORT entry opens it): the cloud page lists the reports the report cloud holds for this tablet's
 * serial number (a stand-in on this machine through the address list) and a tap opens one; the
 * filter narrows the local reports by make and customer (its fields, the page tabs, the row and the bottom bar on screen, apart); selected reports are shared as one zip or
 * deleted with their files.
 * The pages' buttons (select, share, delete, filter, ...) sit on the report screen's bottom bar; the
 * tests tap the shown ones.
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

        HelpModelActivity screen = openReportPages();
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
        // the report's time: rec_date is in seconds
        assertTrue(shown.toString(), shown.contains(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1765880000000L))));

        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment report = shown(screen);
        assertTrue(String.valueOf(report), report instanceof WebRemoteDiagReportFragment);
        assertEquals(cloud.getReports().get(0).getString("report_url"), report.getArguments().getString("urlkey"));
    }

    /** The local page, filtered by make and customer in the filter dialog, lists only the matching saved report. */
    @Test
    @DeviceRunner.Bits32
    public void theFilterNarrowsTheLocalReportsToTheMakeAndCustomer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        ReflectionHelpers.setStaticField(SDCardDBManager.class, "instance", null); // opened once per process
        DiagReportOrHistoryDao reports = SDCardDBManager.getInstance(app).getSdCardDaoSession().getDiagReportOrHistoryDao();
        reports.insert(saved("LSVAU2180N2183294", "VOLKSWAGEN", "Smith"));
        reports.insert(saved("WVWZZZ1KZAW000002", "VOLKSWAGEN", "Jones"));
        reports.insert(saved("JTDKB20U093000003", "TOYOTA", "Jones"));

        HelpModelActivity screen = openReportPages();
        ReportPagersFragment pages = (ReportPagersFragment) shown(screen);
        tap(screen, R.string.filter);
        Dialog filter = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertApart(filter.findViewById(R.id.edit_car_type), filter.findViewById(R.id.edit_customer), filter.findViewById(R.id.btn_info_save));
        ((EditText) filter.findViewById(R.id.edit_car_type)).setText("VOLKS");
        ((EditText) filter.findViewById(R.id.edit_customer)).setText("Jones");
        filter.findViewById(R.id.btn_info_save).performClick();
        ListView rows = ((PullToRefreshListView) ReflectionHelpers.getField(pages, "localListView")).getRefreshableView();
        for (int i = 0; i < 100 && rows.getAdapter().getCount() != 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(2, rows.getAdapter().getCount()); // the pull header and the one match
        assertEquals("WVWZZZ1KZAW000002", ((DiagReportOrHistoryInfo) rows.getAdapter().getItem(1)).getStrCarVin());
        // as the tablet shows it: the page tabs, the matching report's row and the bottom bar's buttons
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        assertOnScreen(screen.findViewById(R.id.tabs));
        assertApart(screen.findViewById(R.id.tabs), labelled(root, "WVWZZZ1KZAW000002"), labelled(root, screen.getString(R.string.filter)),
                labelled(root, screen.getString(R.string.common_select)), labelled(root, screen.getString(R.string.btn_del)));
    }

    /** All local reports selected and shared: they go into one zip, handed to the share screen. */
    @Test
    @DeviceRunner.Bits32
    public void theSelectedReportsAreSharedAsOneZip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        ReflectionHelpers.setStaticField(SDCardDBManager.class, "instance", null); // opened once per process
        DiagReportOrHistoryDao reports = SDCardDBManager.getInstance(app).getSdCardDaoSession().getDiagReportOrHistoryDao();
        reports.insert(saved("WBA3A5C50CF000005", "BMW", "Brown"));
        reports.insert(saved("ZFA31200000000006", "FIAT", "Brown"));

        HelpModelActivity screen = openReportPages();
        shadowOf(Looper.getMainLooper()).idle();
        tap(screen, R.string.common_select); // all
        tap(screen, R.string.btn_share);
        Intent share = null;
        for (int i = 0; i < 100 && share == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            share = shadowOf(screen).getNextStartedActivity();
        }

        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        List<String> names = new ArrayList<>();
        try (ZipFile zip = new ZipFile(share.getExtras().getString("FilePath"))) {
            zip.stream().forEach(entry -> names.add(new File(entry.getName()).getName()));
        }
        assertTrue(names.toString(), names.contains("WBA3A5C50CF000005.pdf") && names.contains("ZFA31200000000006.pdf"));
    }

    /** A report picked out by the filter, selected and deleted: its file and its row go. */
    @Test
    @DeviceRunner.Bits32
    public void aFilteredReportIsDeletedWithItsFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        ReflectionHelpers.setStaticField(SDCardDBManager.class, "instance", null); // opened once per process
        DiagReportOrHistoryDao reports = SDCardDBManager.getInstance(app).getSdCardDaoSession().getDiagReportOrHistoryDao();
        DiagReportOrHistoryInfo doomed = saved("VF1RFB00000000007", "RENAULT", "Green");
        reports.insert(doomed);

        HelpModelActivity screen = openReportPages();
        ReportPagersFragment pages = (ReportPagersFragment) shown(screen);
        pages.filterReport(-1, -1, "", "", "", "Green"); // as the filter dialog hands it on
        ListView rows = ((PullToRefreshListView) ReflectionHelpers.getField(pages, "localListView")).getRefreshableView();
        for (int i = 0; i < 100 && rows.getAdapter().getCount() != 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(2, rows.getAdapter().getCount());
        tap(screen, R.string.common_select); // all
        tap(screen, R.string.btn_del);
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick(); // confirm

        assertTrue(!new File(doomed.getPdfFileName()).exists());
        assertEquals(0, reports.queryBuilder().where(DiagReportOrHistoryDao.Properties.Id.eq(doomed.getId())).count());
    }

    /** A report saved on the tablet: its row in the report store and its PDF. */
    private static DiagReportOrHistoryInfo saved(String vin, String make, String customer) throws Exception {
        File pdf = new File(PathUtils.getImagesPath(), vin + ".pdf");
        pdf.getParentFile().mkdirs();
        pdf.createNewFile();
        DiagReportOrHistoryInfo info = new DiagReportOrHistoryInfo();
        info.setType(0);
        info.setRepairType(0);
        info.setStrTime("2026-12-16 10:15:00");
        info.setPdfFileName(pdf.getPath());
        info.setStrCarVin(vin);
        info.setStrcarType(make);
        info.setStrCarMode("Model"); // the filter's LIKE '%' leaves out rows without a model
        info.setStrCustomer(customer);
        return info;
    }

    /** The report pages as the help menu's REPORT entry opens them, inside the legacy group. */
    private static HelpModelActivity openReportPages() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HelpModelManager.getInstance().launchHelpModel(caller, 16384);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<HelpModelActivity> controller = Robolectric.buildActivity(HelpModelActivity.class, intent);
        shadowOf(controller.get()).setParent(Robolectric.buildActivity(MainActivity.class).get());
        return controller.setup().visible().get();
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

    /** A tap on the button with this label, shown on the screen's bottom bar. */
    private static void tap(HelpModelActivity screen, int label) {
        ArrayList<View> found = new ArrayList<>();
        screen.findViewById(R.id.bottom_layout).findViewsWithText(found, screen.getString(label), View.FIND_VIEWS_WITH_TEXT);
        View button = (View) found.get(0).getParent();
        assertTrue(screen.getString(label), button.isShown());
        button.performClick();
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

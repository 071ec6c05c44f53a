package com.renvenix.x431pro.activity.mine;

import static com.elvatro.OnScreen.assertApart;
import static com.renvenix.x431pro.activity.data.ReportActivityTest.labelled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.help.HelpModelActivity;
import com.renvenix.x431pro.activity.help.HelpModelManager;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.db.base.SDCardDBManager;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

/**
 * Reports job 1 (my reports): a saved report that is not a PDF (a text report) is opened from the
 * local page of the report pages (the help menu's REPORT entry) in ReadReportFragmentNew, which shows
 * its text on screen; its share hands the file to ShareActivity, and picking an e-mail app there sends the file
 * to it (Android's share hand-off). The reader's share is the button shown on the activity's bottom bar.
 */
@RunWith(DeviceRunner.class)
public class ReadReportFragmentNewTest {
    private static final String TEXT = "VIN WVWZZZ1KZAW000009\nEngine: P0300 Random misfire";

    @Test
    @DeviceRunner.Bits32
    public void aTextReportOpensInTheReaderWithItsText() throws Exception {
        File report = savedTextReport("WVWZZZ1KZAW000009");
        HelpModelActivity screen = openReportPages();
        ReadReportFragmentNew reader = openReport(screen, report);

        TextView text = reader.getView().findViewById(R.id.tv_report_texts);
        assertEquals(TEXT, text.getText().toString().trim());
        // the text and the bottom bar's share, as the tablet shows them
        assertApart(text, labelled(screen.getWindow().getDecorView(), screen.getString(R.string.btn_share)));
    }

    @Test
    @DeviceRunner.Bits32
    public void theReadersShareHandsTheReportToAnEmailApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.ComposeActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("message/rfc822");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, send);
        File report = savedTextReport("WBA3A5C50CF000010");
        HelpModelActivity screen = openReportPages();
        openReport(screen, report);

        ArrayList<View> found = new ArrayList<>();
        screen.findViewById(R.id.bottom_layout).findViewsWithText(found, screen.getString(R.string.btn_share), View.FIND_VIEWS_WITH_TEXT);
        View shareButton = (View) found.get(0).getParent();
        assertTrue(shareButton.isShown());
        shareButton.performClick();
        Intent toShare = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), toShare.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, toShare).setup().get();
        GridView apps = share.findViewById(R.id.lv_share);
        assertEquals(1, apps.getAdapter().getCount()); // the e-mail app
        apps.performItemClick(apps.getAdapter().getView(0, null, apps), 0, 0);

        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(mail, sent.getComponent());
        assertEquals(report.getName(), ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }

    /** A text report as the report store keeps it: its row and its file in the reports folder. */
    private static File savedTextReport(String vin) throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(SDCardDBManager.class, "instance", null); // opened once per process
        File file = new File(PathUtils.getImagesPath(), vin + ".txt");
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            out.write(TEXT);
        }
        DiagReportOrHistoryInfo info = new DiagReportOrHistoryInfo();
        info.setType(0);
        info.setRepairType(0);
        info.setStrTime("2026-12-16 10:15:00");
        info.setPdfFileName(file.getPath());
        info.setStrCarVin(vin);
        info.setStrcarType("VOLKSWAGEN");
        info.setStrCarMode("Model"); // the list's LIKE '%' filters leave out rows without model or customer
        info.setStrCustomer("Smith");
        SDCardDBManager.getInstance(RuntimeEnvironment.getApplication()).getSdCardDaoSession().getDiagReportOrHistoryDao().insert(info);
        return file;
    }

    /** A tap on the report's row of the local page. */
    private static ReadReportFragmentNew openReport(HelpModelActivity screen, File report) throws Exception {
        ReportPagersFragment pages = (ReportPagersFragment) shown(screen);
        ListView rows = ((PullToRefreshListView) ReflectionHelpers.getField(pages, "localListView")).getRefreshableView();
        int row = -1;
        for (int i = 0; i < 100 && row < 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            for (int p = 1; p < rows.getAdapter().getCount(); p++) {
                if (report.getPath().equals(((DiagReportOrHistoryInfo) rows.getAdapter().getItem(p)).getPdfFileName())) row = p;
            }
        }
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = shown(screen);
        assertTrue(String.valueOf(shown), shown instanceof ReadReportFragmentNew);
        return (ReadReportFragmentNew) shown;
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

    private static Fragment shown(HelpModelActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
    }
}

package com.renvenix.x431pro.activity.info;

import static com.elvatro.OnScreen.assertApart;
import static com.renvenix.x431pro.activity.data.ReportActivityTest.labelled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.renvenix.common.tools.MyTools;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports job 4 (view a PDF report): a tap on a report listed on the local page of the report
 * screen opens it in PdfSearchActivity, with its file and the report title. The page is drawn by
 * MuPDF's native renderer, which a JVM cannot load (the stand-in says so): the screen says it cannot
 * load it, which is where viewing and searching stop here; its print and share are on screen.
 */
@RunWith(DeviceRunner.class)
public class PdfSearchActivityTest {

    @Test
    @DeviceRunner.Bits32
    public void aTappedReportOpensInThePdfScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(PathUtils.getImagesPath());
        folder.mkdirs();
        File report = new File(folder, "WVWZZZ1KZAW000001_20261216.pdf");
        report.createNewFile();

        ActivityController<ReportActivity> controller = Robolectric.buildActivity(ReportActivity.class);
        shadowOf(controller.get()).setParent(Robolectric.buildActivity(MainActivity.class).get());
        ReportActivity screen = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.listView)).getRefreshableView();
        int row = -1; // the report's row, below the list's pull header
        for (int p = 0; p < rows.getAdapter().getCount(); p++) {
            Object item = rows.getAdapter().getItem(p);
            if (item instanceof DiagReportOrHistoryInfo && report.equals(new File(((DiagReportOrHistoryInfo) item).getPdfFileName()))) row = p;
        }
        assertTrue(row > 0);
        // a static: an earlier test's tap of this kind (41217, also the screenshot grid's) counts as a fast second tap
        ReflectionHelpers.setStaticField(MyTools.class, "lastOnClickType", 0);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, 0);

        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(PdfSearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(report, new File(intent.getStringExtra("file_path")));

        PdfSearchActivity pdf = Robolectric.buildActivity(PdfSearchActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = pdf.getWindow().getDecorView(); // the report's page area, print and share, as the tablet shows them
        assertApart(pdf.findViewById(R.id.pdf_container), labelled(root, app.getString(R.string.btn_print)),
                labelled(root, app.getString(R.string.btn_share)));
        List<String> shown = new ArrayList<>();
        texts(pdf.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains(app.getString(R.string.report_info)));
        assertEquals(app.getString(R.string.can_not_load_so), ShadowToast.getTextOfLatestToast());
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}

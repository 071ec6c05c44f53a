package com.evnodex.module.diagnose.activity;

import static org.junit.Assert.assertEquals;
import static com.elvatro.OnScreen.assertOnScreen;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evnodex.model.PrinterBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.db.base.DBManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 6 (a stored report for the chat): the picker lists the stored reports (a demo report left
 * out); the tapped one goes back to the chat with its vehicle and address.
 */
@RunWith(DeviceRunner.class)
public class ThinkReportListActivityTest {
    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    private static PrinterBean report(String make, String vin, String time) {
        PrinterBean report = new PrinterBean();
        report.setMake(make);
        report.setModel("Golf");
        report.setYear("2019");
        report.setVin(vin);
        report.setReportType("2");
        report.setReportTime(time);
        report.setReportUrl("http://127.0.0.1/report/" + vin + ".pdf");
        return report;
    }

    @Test
    @DeviceRunner.Bits32
    public void theChosenReportGoesBackToTheChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        DBManager.getInstance(app).getDaoSession().getPrinterBeanDao().insert(report("VW", "WVWZZZ1KZAW000002", "1700000000000"));
        DBManager.getInstance(app).getDaoSession().getPrinterBeanDao().insert(report("DEMO", "DEMO0000000000000", "1700000001000"));

        Activity picker = Robolectric.buildActivity(ThinkReportListActivity.class).setup().get();
        RecyclerView rows = picker.findViewById(R.id.recycle);
        for (int i = 0; i < 50 && rows.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, rows.getAdapter().getItemCount());
        assertOnScreen(rows, picker.findViewById(R.id.tv_edit));
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 1000);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.report_item).performClick();
        picker.findViewById(R.id.tv_edit).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent chosen = shadowOf(picker).getResultIntent();
        assertEquals("WVWZZZ1KZAW000002", chosen.getStringExtra("vin"));
        assertEquals("http://127.0.0.1/report/WVWZZZ1KZAW000002.pdf", chosen.getStringExtra("url"));
        assertEquals(app.getString(R.string.thinkfile_flow_report), chosen.getStringExtra("name"));
    }
}

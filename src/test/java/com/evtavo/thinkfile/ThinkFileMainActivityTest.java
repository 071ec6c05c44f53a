package com.evtavo.thinkfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.elvatro.OnScreen.assertApart;
import static com.elvatro.OnScreen.assertOnScreen;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.bean.thinkfle.ThinkFileBean;
import com.evtavo.thinkbase.service.diagnose.ThinkFileRequest;
import com.renvenix.x431.diag.R;
import com.xiaojinzi.component.impl.service.ServiceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Job 4 (work files): a diagnosis session's work file, stored through the service the app's start
 * registers, is listed on the work-file screen the diagnose screen opens, and a tap opens its detail.
 */
@RunWith(DeviceRunner.class)
public class ThinkFileMainActivityTest {
    private ThinkFileRequest files;

    @After
    public void tearDown() {
        if (files != null) {
            files.delectThinkFileByMake("979860000006", "AUDI");
            files.deleteThinkFileHistoryByMake("979860000006", "AUDI");
        }
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    @DeviceRunner.Bits32
    public void aSessionsWorkFileIsListedAndOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        files = ServiceManager.get(ThinkFileRequest.class);
        ThinkFileBean session = new ThinkFileBean();
        session.setSerialNo("979860000006");
        session.setSoftPackId("AUDI");
        session.setMake("AUDI");
        // a session without a VIN read (DiagnoseActivity.insertThinkFile stores the empty VIN_CODE)
        session.setVin("");
        session.setStartTime(String.valueOf(System.currentTimeMillis() - 60000));
        session.setEndTime(String.valueOf(System.currentTimeMillis()));
        files.add(session);

        // the diagnose screen opens the work files without extras
        ThinkFileMainActivity screen = Robolectric.buildActivity(ThinkFileMainActivity.class,
                new Intent(app, ThinkFileMainActivity.class)).setup().get();
        RecyclerView rows = null;
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof ThinkFileMainFragment) rows = page.getView().findViewById(R.id.recycle);
        }
        for (int i = 0; i < 50 && rows.getAdapter().getItemCount() < 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, rows.getAdapter().getItemCount());
        assertApart(screen.findViewById(R.id.tabLayout), screen.findViewById(R.id.tvDiagnoseRecord));
        shadowOf(Looper.getMainLooper()).idle();
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertOnScreen(row);
        row.performClick();

        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ThinkFileDetailActivity.class.getName(), detail.getComponent().getClassName());
        ThinkFileDetailActivity opened = Robolectric.buildActivity(ThinkFileDetailActivity.class, detail).setup().get();
        assertEquals("AUDI", ((TextView) opened.findViewById(R.id.item_think_file_main_make)).getText().toString());
        assertOnScreen(opened.findViewById(R.id.item_think_file_main_make), opened.findViewById(R.id.recyclerView));
    }

    @Test
    @DeviceRunner.Bits32
    public void theTitlesBackLeavesTheWorkFiles() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // opened by the diagnose screen without extras, as a screen of its own
        ThinkFileMainActivity screen = Robolectric.buildActivity(ThinkFileMainActivity.class,
                new Intent(app, ThinkFileMainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView back = screen.mToolbar.getTextView(Gravity.START);
        assertOnScreen(back);
        back.performClick();
        assertTrue(screen.isFinishing());
    }
}

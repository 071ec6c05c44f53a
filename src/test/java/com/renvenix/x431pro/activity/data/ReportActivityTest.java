package com.renvenix.x431pro.activity.data;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.renvenix.x431pro.utils.PathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports job 1 (my reports): a PDF report saved in the reports folder is listed on the local
 * page of the report screen, by its name. The screen is a child of the legacy MainActivity group,
 * whose LocalActivityManager cannot start children under Robolectric; the test gives the screen
 * that parent as the group does.
 */
@RunWith(DeviceRunner.class)
public class ReportActivityTest {

    static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    @DeviceRunner.Bits32
    public void listsTheSavedReport() throws Exception {
        File folder = new File(PathUtils.getImagesPath());
        folder.mkdirs();
        assertTrue(new File(folder, "LSVAU2180N2183294_20261216.pdf").createNewFile());

        ActivityController<ReportActivity> controller = Robolectric.buildActivity(ReportActivity.class);
        shadowOf(controller.get()).setParent(Robolectric.buildActivity(MainActivity.class).get());
        ReportActivity screen = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the local page's list, laid out as on the tablet's screen
        PullToRefreshListView list = screen.findViewById(R.id.listView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 800);
        List<String> shown = new ArrayList<>();
        texts(list, shown);
        assertTrue(shown.toString(), shown.contains("LSVAU2180N2183294_20261216"));
    }
}

package com.renvenix.x431pro.activity.data;

import static com.elvatro.OnScreen.assertApart;
import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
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
 * page of the report screen, by its name; drawn at the tablet's size, its row, the page tabs and the bottom
 * bar's buttons are on screen, apart. The screen is a child of the legacy MainActivity group,
 * whose LocalActivityManager cannot start children under Robolectric; the test gives the screen
 * that parent as the group does.
 */
@RunWith(DeviceRunner.class)
public class ReportActivityTest {

    public static void texts(View view, List<String> out) {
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
        ReportActivity screen = controller.setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the local page as the tablet shows it: the report's row, the page tabs in the title and the bottom bar's buttons
        View root = screen.getWindow().getDecorView();
        List<String> shown = new ArrayList<>();
        texts(screen.findViewById(R.id.listView), shown);
        assertTrue(shown.toString(), shown.contains("LSVAU2180N2183294_20261216"));
        View title = screen.findViewById(R.id.title_layout);
        assertOnScreen(title.findViewById(R.id.tv_local_report), title.findViewById(R.id.tv_playback));
        assertApart(labelled(root, "LSVAU2180N2183294_20261216"), labelled(root, screen.getString(R.string.common_select)),
                labelled(root, screen.getString(R.string.btn_share)), labelled(root, screen.getString(R.string.btn_delmode)));
    }

    /** The view shown with this text. */
    public static View labelled(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) if (view.isShown()) return view;
        throw new AssertionError(text + " is not shown");
    }
}

package com.renvenix.x431pro.activity.setting;

import static com.elvatro.OnScreen.assertApart;
import static com.renvenix.x431pro.activity.data.ReportActivityTest.labelled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.elvatro.DeviceRunner;
import com.renvenix.common.tools.MyTools;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.PathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports job 11 (screenshots): a screenshot in the screenshot folder is shown in the album's
 * grid beside its day (on screen), a tap on it opens the photo view with that picture, and the bottom bar's delete asks to confirm.
 */
@RunWith(DeviceRunner.class)
public class ScreenShotActivityTest {

    @Test
    @DeviceRunner.Bits32
    public void showsTheScreenshotAndOpensIt() throws Exception {
        File folder = new File(PathUtils.getScreenShotPath());
        folder.mkdirs();
        File shot = new File(folder, "shot_20261216.png");
        assertTrue(shot.createNewFile());

        ScreenShotActivity screen = Robolectric.buildActivity(ScreenShotActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GridView grid = screen.findViewById(R.id.grid_view);
        assertEquals(1, grid.getAdapter().getCount());
        // the day, the screenshot and the bottom bar's delete, as the tablet shows them
        android.widget.ListView days = screen.findViewById(R.id.listview_date);
        assertApart(days.getChildAt(0), grid.getChildAt(0), labelled(screen.getWindow().getDecorView(), screen.getString(R.string.btn_delmode)));

        // a static: an earlier test's tap of this kind (41217, also the report list's) counts as a fast second tap
        ReflectionHelpers.setStaticField(MyTools.class, "lastOnClickType", 0);
        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), next.getComponent().getClassName());
        List<?> photos = (List<?>) next.getSerializableExtra("photoList");
        assertEquals(shot.getPath(), ((com.evtavo.thinkbase.bean.PhotoInfo) photos.get(0)).getPhotoPath());

        PhotoViewActivity photo = Robolectric.buildActivity(PhotoViewActivity.class, next).setup().get();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) photo.findViewById(R.id.pager)).getAdapter().getCount());

        // Ticked in the grid and deleted with the album's bottom button: the confirmation asks.
        ((ViewGroup) grid.getAdapter().getView(0, null, grid)).getChildAt(1).performClick();
        ArrayList<View> found = new ArrayList<>();
        ((View) grid.getParent()).findViewById(R.id.bottom_layout).findViewsWithText(found, screen.getString(R.string.btn_delmode), View.FIND_VIEWS_WITH_TEXT);
        View delete = (View) found.get(0).getParent();
        assertTrue(delete.isShown());
        delete.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

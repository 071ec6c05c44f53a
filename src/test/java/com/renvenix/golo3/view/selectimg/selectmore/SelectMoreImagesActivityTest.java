package com.renvenix.golo3.view.selectimg.selectmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.elvatro.OnScreen;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 10: picking pictures of a folder, up to the limit, returns them to the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectMoreImagesActivityTest {

    private static PhotoInfo photo(int id) {
        PhotoInfo info = new PhotoInfo();
        info.setImage_id(id);
        info.setPath_absolute("/sdcard/DCIM/p" + id + ".jpg");
        return info;
    }

    @Test
    public void chosenPicturesComeBack() throws Exception {
        Intent start = new Intent(Intent.ACTION_MAIN).putExtra("maxNum", 1);
        SelectMoreImagesActivity activity = Robolectric.buildActivity(SelectMoreImagesActivity.class, start).setup().get();

        activity.onPageLodingClickListener(new ArrayList<>(Arrays.asList(photo(1), photo(2))));
        shadowOf(Looper.getMainLooper()).idle();
        PhotoFragment grid = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhotoFragment) {
                grid = (PhotoFragment) f;
            }
        }
        GridView gridView = (GridView) ((ViewGroup) grid.getView()).getChildAt(0);
        // the pictures, and below them the "original" box and the confirm button
        ViewGroup bar = (ViewGroup) ((ViewGroup) grid.getView()).getChildAt(1);
        OnScreen.assertApart(gridView.getChildAt(0), gridView.getChildAt(1), bar.getChildAt(0), bar.getChildAt(1));
        gridView.performItemClick(null, 0, 1);
        gridView.performItemClick(null, 1, 2);

        activity.clickConfim();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<?> paths = (List<?>) shadowOf(activity).getResultIntent().getSerializableExtra("paths");
        assertEquals(1, paths.size());
        assertEquals("/sdcard/DCIM/p1.jpg", ((ImgThumbBean) paths.get(0)).getImg());
    }
}

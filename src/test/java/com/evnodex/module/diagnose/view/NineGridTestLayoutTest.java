package com.evnodex.module.diagnose.view;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 1 (shop detail with ratings): a comment's images sit in the grid (nine at most) and a tap
 * opens the preview on the tapped image, named for the shared-element transition.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NineGridTestLayoutTest {

    @Test
    public void tapReportsRowImageAndTransitionName() {
        NineGridTestLayout grid = new NineGridTestLayout(RuntimeEnvironment.getApplication());
        List<String> tapped = new ArrayList<>();
        grid.setListener((itemPosition, position, name, urls, imageView) ->
                tapped.add(itemPosition + "/" + position + "/" + name + "/" + urls.size()));
        grid.setItemPosition(3);
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            urls.add("http://127.0.0.1/img" + i + ".png");
        }

        grid.setUrlList(urls);
        ((ImageView) grid.getChildAt(2)).performClick();

        assertEquals(9, grid.getChildCount());
        assertEquals(Arrays.asList("3/2/3_2/9"), tapped);
    }
}

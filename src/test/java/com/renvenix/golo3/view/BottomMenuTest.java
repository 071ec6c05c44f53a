package com.renvenix.golo3.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renvenix.golo3.config.ApplicationConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The bottom menu keeps a screen's content clear of it with a bottom margin. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BottomMenuTest {

    @Test
    public void contentInAFrameMakesRoomForTheMenu() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationConfig.context = activity.getApplication();
        ApplicationConfig.resouce = activity.getResources();
        FrameLayout screen = new FrameLayout(activity);
        LinearLayout content = new LinearLayout(activity);
        screen.addView(content);
        activity.setContentView(screen);

        new BottomMenu(activity).test(2, content);
        assertTrue(((FrameLayout.LayoutParams) content.getLayoutParams()).bottomMargin > 0);
    }
}

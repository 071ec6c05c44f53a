package com.renvenix.golo3.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A rounded picture drawn onto a canvas leaves the canvas's saved layers as they were. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoundImageViewTest {

    @Test
    public void drawingRestoresEveryLayerItSaves() {
        RoundImageView view = new RoundImageView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 40, 40);
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        int saved = canvas.getSaveCount();
        view.draw(canvas);
        assertEquals(saved, canvas.getSaveCount());
    }
}

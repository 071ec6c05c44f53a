package com.renvenix.golo3.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.renvenix.general.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aBorderLeavesThePictureInsideAsItIs() {
        Bitmap plain = drawn(picture());
        Bitmap bordered = drawn(picture().setBorderOutSideColor(Color.RED));
        assertEquals(Color.alpha(plain.getPixel(20, 20)), Color.alpha(bordered.getPixel(20, 20)));
    }

    /** A half-transparent rounded picture, as a layout with round_transValue="50" gives. */
    private static RoundImageView picture() {
        RoundImageView view = new RoundImageView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.round_transValue, "50").build());
        view.setImageDrawable(new ColorDrawable(Color.BLUE));
        view.layout(0, 0, 40, 40);
        return view;
    }

    private static Bitmap drawn(RoundImageView view) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}

package com.renvenix.x431pro.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elvatro.DeviceRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * A gray group (the remote home's right-hand group) turns its views gray: each view's layer is drawn through a
 * filter that gives every colour the same value in red, green and blue.
 */
@RunWith(DeviceRunner.class)
public class GrayGroupTest {

    @Test
    public void theGroupsViewsAreDrawnGray() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Paint[] layer = new Paint[1];
        TextView label = new TextView(screen) { // the paint its layer is drawn with
            @Override
            public void setLayerType(int layerType, Paint paint) {
                super.setLayerType(layerType, paint);
                layer[0] = paint;
            }
        };
        label.setId(View.generateViewId());
        ConstraintLayout root = new ConstraintLayout(screen);
        GrayGroup group = new GrayGroup(screen);
        root.addView(label);
        root.addView(group);
        group.setReferencedIds(new int[]{label.getId()});
        screen.setContentView(root);

        group.setGrayColorFilter();

        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) layer[0].getColorFilter()).getColorMatrix(matrix);
        float[] m = matrix.getArray();
        // pure red comes out the same in each channel
        assertEquals(m[0], m[5], 1e-6f);
        assertEquals(m[0], m[10], 1e-6f);
    }
}

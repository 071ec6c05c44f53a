/*
 * Static helpers that convert dp and sp to pixels and sum a view's offset up to the window content
 * view.
 */
package com.renvenix.x431pro.widget.progress;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class Utils {


    public static int dpToPx(float dp, Resources resources) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
        return px;
    }


    public static int sp2px(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the cast rounds to the nearest pixel, whereas dpToPx truncates.
        return (int) (spValue * scale + 0.5f);
    }

    public static int getRelativeTop(View myView) {
        // The content view's own top is included in the sum. The view must sit under
        // android.R.id.content, or the walk reaches a parent that is not a View.
        if (myView.getId() == android.R.id.content)
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }

    public static int getRelativeLeft(View myView) {
        if (myView.getId() == android.R.id.content)
            return myView.getLeft();
        else
            return myView.getLeft() + getRelativeLeft((View) myView.getParent());
    }


}

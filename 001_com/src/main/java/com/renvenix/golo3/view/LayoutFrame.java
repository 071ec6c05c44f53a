/*
 * Provides a FrameLayout that sizes and positions its children as fractions of the screen before
 * the normal measure pass. Each child may carry a JSON object as its content description. Its base
 * key picks screen width or height as the reference, and the other keys give fractions of that
 * reference for size, margins, minimum size and text size. onMeasure writes these into the
 * children's layout params and then defers to FrameLayout's own measuring.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class LayoutFrame extends FrameLayout {
    /**
     * The display metrics are filled lazily on first use and then reused.
     */
    private DisplayMetrics display;

    public LayoutFrame(Context context) {
        super(context);
    }

    public LayoutFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private DisplayMetrics getDisplayMetrics() {
        if (null == display) {
            display = new DisplayMetrics();
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(display);
        }
        return display;
    }

    private int getDisplayWidth() {
        // Fallback sizes of 480 by 800 are used only when the metrics report zero or less.
        if (getDisplayMetrics().widthPixels > 0) {
            return getDisplayMetrics().widthPixels;
        } else {
            return 480;
        }
    }

    private int getDisplayHeight() {
        if (getDisplayMetrics().heightPixels > 0) {
            return getDisplayMetrics().heightPixels;
        } else {
            return 800;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View v;

        int wSize = getDisplayWidth();
        int hSize = getDisplayHeight();

        for (int i = 0; i < getChildCount(); i++) {
            v = getChildAt(i);
            try {
                //获取view的contentDescription属性，控制FrameLayout子控件的布局
                String metrics = (String) v.getContentDescription();
                // Children without a content description are left alone. A description that is not
                // valid JSON raises JSONException, which is printed, and that child is skipped.
                if (null != metrics) {
                    JSONObject json = new JSONObject(metrics);
                    // Only the base values width and height are acted on. Any other value, or a
                    // missing base key, leaves the child unchanged.
                    if (json.has("base")) {
                        if (json.getString("base").equals("width")) {
                            resize(v, json, wSize);
                        } else if (json.getString("base").equals("height")) {
                            resize(v, json, hSize);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The base measure runs after all children are adjusted, so the scaled params count in
        // this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Each present key is multiplied by size and truncated to int. On a 1080-pixel-wide screen
     * with base width, width 0.5 gives 540 pixels and left 0.05 gives 54. The child's params must
     * be FrameLayout params.
     */
    protected void resize(View v, JSONObject json, int size) throws JSONException, NullPointerException {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
        if (json.has("width")) {
            params.width = (int) (size * json.getDouble("width"));
        }
        if (json.has("height")) {
            params.height = (int) (size * json.getDouble("height"));
        }
        if (json.has("left")) {
            params.leftMargin = (int) (size * json.getDouble("left"));
        }
        if (json.has("right")) {
            params.rightMargin = (int) (size * json.getDouble("right"));
        }
        if (json.has("top")) {
            params.topMargin = (int) (size * json.getDouble("top"));
        }
        if (json.has("bottom")) {
            params.bottomMargin = (int) (size * json.getDouble("bottom"));
        }
        if (json.has("minWidth")) {
            v.setMinimumWidth((int) (size * json.getDouble("minWidth")));
        }
        if (json.has("minHeight")) {
            v.setMinimumHeight((int) (size * json.getDouble("minHeight")));
        }

        // textSize is set in raw pixels, so it scales with the screen rather than the font-size
        // setting. The child must be a TextView when this key is present.
        if (json.has("textSize")) {
            ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (size * json.getDouble("textSize")));
        }
        // Setting the params back also requests a new layout for the child.
        v.setLayoutParams(params);
    }
}

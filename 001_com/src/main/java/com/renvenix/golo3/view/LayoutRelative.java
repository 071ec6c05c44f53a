/*
 * Scales child views to the screen before each measure pass. Each child's content description is
 * parsed as JSON; its "base" key picks the screen width or height as the scale. resize multiplies
 * every fraction it finds by that dimension and writes the result into the child's layout params,
 * minimum sizes, text size, max width or padding. The normal RelativeLayout measure then runs on
 * the adjusted children. Screen metrics are read once and cached.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class LayoutRelative extends RelativeLayout {

    /**
     * Filled on the first call to getDisplayMetrics and never reset, so later changes to the
     * display are not picked up.
     */
    private DisplayMetrics display;

    private DisplayMetrics getDisplayMetrics() {
        if (display == null) {
            display = new DisplayMetrics();
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(display);
        }
        return display;
    }

    /**
     * Falls back to 480 px when the metrics report a width of zero or less; getDisplayHeight does
     * the same with 800.
     */
    private int getDisplayWidth() {
        if (getDisplayMetrics().widthPixels > 0) {
            return getDisplayMetrics().widthPixels;
        }
        return 480;
    }

    private int getDisplayHeight() {
        if (getDisplayMetrics().heightPixels > 0) {
            return getDisplayMetrics().heightPixels;
        }
        return 800;
    }

    public LayoutRelative(Context context) {
        super(context);
    }

    public LayoutRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutRelative(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes come from the whole display, not from the measure specs, so every fraction is
        // relative to the screen rather than to this layout.
        int width = getDisplayWidth();
        int height = getDisplayHeight();

        for (int lNum = 0; lNum < getChildCount(); lNum++) {
            View view = getChildAt(lNum);
            try {
                // The content description holds a JSON config such as
                // {"base":"width","width":0.5}. Children without one are left untouched.
                String tag = (String) view.getContentDescription();
                if (tag != null) {
                    JSONObject json = new JSONObject(tag);
                    // A "base" value other than "width" or "height" leaves the child unchanged.
                    if (json.has("base"))
                        //判断是否配置了相对屏幕宽度（width）、相对屏幕高度（height）来调整控件大小
                        if (json.getString("base").equals("width"))
                            resize(view, json, width);
                        else if (json.getString("base").equals("height"))
                            resize(view, json, height);
                }

            } catch (JSONException e) {
                // Malformed JSON on one child is only logged, and the loop goes on to the next
                // child.
                e.printStackTrace();
            }
        }

        // Called after the resizing so the new layout params are used in this same measure pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Each key present is a fraction of the chosen dimension, truncated to an int. For example, a
     * dimension of 1080 with "left":0.05 gives leftMargin 54. Absent keys keep their current
     * values. The view's params must be RelativeLayout.LayoutParams.
     */
    protected void resize(View view, JSONObject json, int width) throws JSONException, NullPointerException {
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (json.has("width")) param.width = (int) (width * json.getDouble("width"));
        if (json.has("height")) param.height = (int) (width * json.getDouble("height"));
        if (json.has("left")) param.leftMargin = (int) (width * json.getDouble("left"));
        if (json.has("right")) param.rightMargin = (int) (width * json.getDouble("right"));
        if (json.has("top")) param.topMargin = (int) (width * json.getDouble("top"));
        if (json.has("bottom")) param.bottomMargin = (int) (width * json.getDouble("bottom"));
        if (json.has("minWidth")) view.setMinimumWidth((int) (width * json.getDouble("minWidth")));
        if (json.has("minHeight"))
            view.setMinimumHeight((int) (width * json.getDouble("minHeight")));
        // "textSize" and "maxW" expect a TextView. The size is set in raw pixels, so it follows
        // the screen size and not the user's font scale.
        if (json.has("textSize"))
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (width * json.getDouble("textSize")));
        if (json.has("maxW")) ((TextView) view).setMaxWidth((int) (width * json.getDouble("maxW")));
        // Each padding key replaces one side and keeps the other three at their current values.
        if (json.has("paddingRight"))
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), (int) (width * json.getDouble("paddingRight")), view.getPaddingBottom());
        if (json.has("paddingLeft"))
            view.setPadding((int) (width * json.getDouble("paddingLeft")), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        if (json.has("paddingBottom"))
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), (int) (width * json.getDouble("paddingBottom")));
        if (json.has("paddingTop"))
            view.setPadding(view.getPaddingLeft(), (int) (width * json.getDouble("paddingTop")), view.getPaddingRight(), view.getPaddingBottom());
        view.setLayoutParams(param);
    }

}

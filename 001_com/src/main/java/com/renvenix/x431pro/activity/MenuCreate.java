/*
 * Builds the Android views used as menu and bottom-bar buttons from a resource ID or a string. The
 * constructor reads theme and font settings and works out, once, the ID range of the app's string,
 * drawable and layout resources. Every ID-taking method then picks its kind of view by testing
 * which range the ID falls in: drawable first, then string, then layout. Text always goes through
 * getView(String, int, int...), which builds a centered, single-line marquee text view and applies
 * the font-size rules.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.skinlib.AndroidSkin;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.MarqueeScrollView;

import java.lang.reflect.Field;

public class MenuCreate {

    /**
     * Resources resources
     */
    private Resources resources;
    /**
     * LayoutInflater inflater
     */
    private LayoutInflater inflater;
    /**
     * 手机Context
     */
    private Context context;
    /**
     * R.string
     */
    private static final String R_STRING_TYPE = "com.renvenix.x431.diag.R$string";
    /**
     * R.drawable
     */
    private static final String R_DRAWABLE_TYPE = "com.renvenix.x431.diag.R$drawable";
    /**
     * R.layout
     */
    private static final String R_LAYOUT_TYPE = "com.renvenix.x431.diag.R$layout";
    /**
     * Two-element {min, max} ranges filled by typeMinMax in the constructor. Each is null if the
     * lookup failed; the range checks below then throw, the exception is caught, and those methods
     * return null or 0.
     */
    int[] stringType;
    int[] drawableType;
    int[] layoutType;
    /**
     * Text size read from sp_16 or sp_18 through CommonUtils.getXmlDef. It is the size used when
     * getView gets no size, and the upper limit when Tools.isJohnson is true.
     */
    private int dp_20;
    private int button_bg;
    /**
     * True only when the system font scale is above 1.2 and GDApplication.is_matco() is true;
     * getView then shrinks large sizes.
     */
    private boolean isNeedDecreasedFontSize = false;

    public MenuCreate(Context context, LayoutInflater inflater) {
        this.context = context;
        resources = context.getResources();
        this.inflater = inflater;
        dp_20 = CommonUtils.getXmlDef(context, GDApplication.isPadXPro() ? R.dimen.sp_16 : R.dimen.sp_18);
        if (GDApplication.is_matco()) {
            button_bg = Tools.getThemeRes(context, R.attr.commonButtonBackground);
        } else {
            button_bg = Tools.getThemeRes(context, R.attr.common_button_blue_backgroud);
        }
        // Every ID-taking method depends on these ranges, so they must be computed here before any
        // view is built.
        stringType = typeMinMax(R_STRING_TYPE);
        drawableType = typeMinMax(R_DRAWABLE_TYPE);
        layoutType = typeMinMax(R_LAYOUT_TYPE);
        // The test is strict: a font scale of 1.3 passes, but 1.2 itself does not.
        if (1.2 < resources.getConfiguration().fontScale) {
            isNeedDecreasedFontSize = GDApplication.is_matco();
        }
    }

    /**
     * 根据资源类的字段计算该类资源ID的取值范围
     */
    int[] typeMinMax(String TYPE_NAME) {
        if (StringUtils.isEmpty(TYPE_NAME)) {
            return null;
        }
        try {
            Class<?> cls = Class.forName(TYPE_NAME);
            if (cls != null) {
                Field[] field = cls.getFields();
                // Reads the second public field of the generated resource class by reflection and
                // uses its value as a sample ID for the whole type.
                int _id = (Integer) field[1].get(cls);
                String hex = Integer.toHexString(_id);
                // Keeps the first four hex digits and spans every value of the last four. For
                // example, a sample of 0x7f120034 gives "7f12", so the range is 0x7f120000 to
                // 0x7f12ffff.
                hex = hex.substring(0, 4);
                String min = hex + "0000";
                String max = hex + "ffff";
                int mi = Integer.parseInt(min, 16);
                int ma = Integer.parseInt(max, 16);
                return new int[]{mi, ma};
            }
        } catch (Exception e) {
            // Any reflection or parse failure ends with null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a bare view with no wrapper: an ImageView for a drawable, a white text view for a
     * string (with text_size passed on), or the layout inflated with no parent. It returns null
     * when the ID is in no range or a check throws.
     */
    public View getView(int res_id, int... text_size) {
        try {
            if (res_id >= drawableType[0] && res_id <= drawableType[1]) {
                ImageView img = new ImageView(context);
                img.setImageResource(res_id);
                return img;
            } else if (res_id >= stringType[0] && res_id <= stringType[1]) {
                return getView(context.getString(res_id), R.color.white, text_size);
            } else if (res_id >= layoutType[0] && res_id <= layoutType[1]) {
                return inflater.inflate(res_id, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps a drawable ID to 0 and a string ID to 1. Layout IDs, unknown IDs and failures also give
     * 0, so 0 alone does not prove a drawable.
     */
    public int getResType(int res_id) {
        try {
            if (res_id >= drawableType[0] && res_id <= drawableType[1]) {
                return 0;
            } else if (res_id >= stringType[0] && res_id <= stringType[1]) {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 菜单按钮View
     */
    public View getButtonView(int res_id) {
        View view = null;
        try {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            RelativeLayout layout = new RelativeLayout(context);
            // A drawable is returned as the ImageView itself, not wrapped in the centered
            // RelativeLayout that the other two kinds use.
            if (res_id >= drawableType[0] && res_id <= drawableType[1]) {
                ImageView img = new ImageView(context);
                if (GDApplication.is_matco()) {
                    img.setScaleType(ScaleType.FIT_END);
                }
                // Prefers the drawable from the current AndroidSkin skin and falls back to the
                // app's own resource when the skin has none.
                Drawable drawable = AndroidSkin.getInstance().getSkinDrawable(res_id);
                if (drawable != null) {
                    img.setBackground(drawable);
                } else {
                    img.setBackgroundResource(res_id);
                }
                view = img;
            } else if (res_id >= stringType[0] && res_id <= stringType[1]) {
                String str = context.getString(res_id);
                // Text size comes from upgrade_center_title_textsize when
                // GDApplication.isPadXPro() is true, and from diag_content_textsize otherwise.
                layout.addView(getView(str, R.color.white, GDApplication.isPadXPro() ? CommonUtils
                                .getXmlDef(context, R.dimen.upgrade_center_title_textsize)
                                : CommonUtils.getXmlDef(context, R.dimen.diag_content_textsize)),
                        lp);
                view = layout;
            } else if (res_id >= layoutType[0] && res_id <= layoutType[1]) {
                View child = inflater.inflate(res_id, null);
                layout.addView(child, lp);
                view = layout;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays null when the ID matches no range.
        return view;
    }

    /**
     * 空白菜单
     */
    public View getImageView() {
        try {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            RelativeLayout layout = new RelativeLayout(context);
            // The ImageView has no image, so the result is an empty, centered placeholder.
            ImageView img = new ImageView(context);
            layout.addView(img, lp);
            return layout;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 底部按钮
     */
    public View getBottomButtonView(int res_id) {
        try {
            // Height matches the parent so the button spans the bar, while the width wraps the
            // text.
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            RelativeLayout layout = new RelativeLayout(context);
            if (Tools.isMM3(context)) {
                // Minimum width in pixels, set only when Tools.isMM3 is true: 80 when
                // GDApplication.isMaxflex() is true, otherwise 192.
                layout.setMinimumWidth(
                        GDApplication.isMaxflex() ? 80 : 192);
            }
            layout.setBackgroundDrawable(Tools.initBottomButtonBgSelector(context));
            if (GDApplication.isFocusAdapt()) {
                layout.setFocusable(true);
            }
            // Horizontal margins are zero for Maxflex or Artimini projects, and 10 px on each side
            // otherwise.
            if (GDApplication.isMaxflex() || Tools.isArtiminiProject(context)) {
                lp.setMargins(0, 0, 0, 0);
            } else {
                lp.setMargins(10, 0, 10, 0);
            }
            TextView bottomTxt;
            if (GDApplication.isThrottle()) {
                int textColor = R.color.black;
                // Text is black unless the stored "theme_type" preference (default 4) equals 15,
                // which switches it to white.
                if (PreferencesManager.getInstance(context).get("theme_type", 4) == 15) {
                    textColor = R.color.white;
                }
                bottomTxt = getView(context.getString(res_id), textColor);
            } else {
                String bottomTxtStr = context.getString(res_id);
                Tools.isMatcoAndPadxPro();
                // No size is passed, so the text uses dp_20.
                bottomTxt = getView(bottomTxtStr, R.color.white);
            }
            layout.addView(bottomTxt, lp);
            return layout;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param str
     * @param text_color
     * @return TextView
     */
    public TextView getView(String str, int text_color, int... text_size) {
        MarqueeScrollView text = new MarqueeScrollView(context);
        if (text_size != null && text_size.length > 0) {
            // The size rules apply in order: the font-scale shrink, then the Johnson cap. For
            // example, with isNeedDecreasedFontSize true and 44 passed, 44 becomes 39; if
            // Tools.isJohnson is true and dp_20 is 36, it then becomes 36.
            int textSize = text_size[0];
            if (isNeedDecreasedFontSize && textSize >= 40) {
                // 字体过大且修改了系统的默认字体大小时，将原来的大小减小5进行适当地调整
                textSize = textSize - 5;
            }
            if(Tools.isJohnson(context)){
                if(textSize>dp_20){
                    textSize = dp_20;
                }
            }
            // The unit is sp, so values in text_size are read as sp.
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // Bold is decided from the size as passed in, before the shrink or cap. It is compared
            // with the title_left_textsize dimension truncated to int.
            if(text_size[0] == (int)context.getResources().getDimension(R.dimen.title_left_textsize)){
                text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        } else {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, dp_20);
        }
        text.setText(str);
        text.setSingleLine(true);
        text.setPadding(
                CommonUtils.getXmlDef(context,
                        R.dimen.home_page_item_margin),
                0,
                CommonUtils.getXmlDef(context,
                        R.dimen.home_page_item_margin), 0);
        text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Artimini projects drop the padding and replace the scrolling marquee with a trailing
        // ellipsis.
        if(Tools.isArtiminiProject(context)){
            text.setPadding(0,0,0,0);
            text.setEllipsize(TextUtils.TruncateAt.END);
        }
        // A marquee only scrolls while its view is selected.
        text.setSelected(true);
        text.setTextColor(ContextCompat.getColor(context, text_color));
        text.setGravity(Gravity.CENTER);
        return text;
    }

    /**
     * 底部按钮
     */
    public View getBottomButtonView(String title) {
        try {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            RelativeLayout layout = new RelativeLayout(context);
            layout.setBackgroundDrawable(Tools.initBottomButtonBgSelector(context));
            // Unlike the int overload, this one is always focusable, always has 10 px margins and
            // has no minimum width.
            layout.setFocusable(true);
            lp.setMargins(10, 0, 10, 0);
            TextView bottomTxt = getView(title, R.color.white);
            // Replaces the dp_20 default from getView with common_text_size; this setTextSize
            // overload reads the value as sp.
            bottomTxt.setTextSize(CommonUtils.getXmlDef(context, R.dimen.common_text_size));
            layout.addView(bottomTxt, lp);
            return layout;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

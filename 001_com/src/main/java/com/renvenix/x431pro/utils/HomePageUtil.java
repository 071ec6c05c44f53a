/*
 * Fills rows of home-page containers with icon views built from BaseView builders. Each container
 * i takes group i of the data, and each entry gives a builder and its layout weight. The short
 * overload reads the margin from resources and fixes the other styling values.
 */
package com.renvenix.x431pro.utils;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.BaseView;

public class HomePageUtil {
    /**
     * 给多个容器按顺序加上图标
     * @param strsWithIcon          图标相关的数据，一个LinearLayout容器内含有一组图标
     */
    public static final void addIconsInContainers(LinearLayout[] containers, Object[][][] strsWithIcon) {
        // getDimension returns pixels. The defaults are bottom gravity, bold title, size 0, top
        // padding 15 and horizontal padding 15.
        int margin = (int) GDApplication.getContext().getResources().getDimension(R.dimen.home_page_item_margin_value);
        addIconsInContainers(containers, strsWithIcon, margin, Gravity.BOTTOM, Typeface.DEFAULT_BOLD, 0, 15,15);
    }

    /**
     * 给多个容器按顺序加上图标
     * @param strsWithIcon          图标相关的数据，一个LinearLayout容器内含有一组图标
     * @param margin                图标外边距，单位px
     * @param btn_paddingHorizontal 传给resetIconMarginTopHorizontal的图标边距
     */
    public static final void addIconsInContainers(LinearLayout[] containers, Object[][][] strsWithIcon, int margin, int gravity, Typeface style, int size, int paddingTop, int btn_paddingHorizontal) {
        // strsWithIcon needs at least containers.length groups. In each entry os[0] is a BaseView
        // and os[1] must print as a float, for example "1" gives 1.0f; otherwise Float.valueOf
        // throws.
        for (int i = 0; i < containers.length; i++) {
            for (Object[] os : strsWithIcon[i]) {
                containers[i].addView(getIcon((BaseView) os[0], Float.valueOf(os[1].toString()), margin, gravity, style, size, paddingTop, btn_paddingHorizontal));
            }
        }
    }

    /**
     * Applies the weight and margin first, then the title style, then the icon padding, and only
     * then builds the view.
     */
    public static final View getIcon(BaseView btn, float weight, int margin, int gravity, Typeface styleNormal, int size, int paddingTop, int btn_paddingHorizontal) {
        return btn.weight(weight, margin)
                .titleTextStyle(gravity, styleNormal, size, paddingTop)
                .resetIconMarginTopHorizontal(btn_paddingHorizontal)
                .build();
    }
}

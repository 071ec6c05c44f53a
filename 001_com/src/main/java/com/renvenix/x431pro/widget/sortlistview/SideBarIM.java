package com.renvenix.x431pro.widget.sortlistview;

import android.content.Context;
import android.util.AttributeSet;

/** The A–Z index bar beside a sorted list: the one of com.renvenix.golo3.view.SideBar, under this list's package. */
public class SideBarIM extends com.renvenix.golo3.view.SideBar {

    public SideBarIM(Context context) {
        super(context);
    }

    public SideBarIM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBarIM(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

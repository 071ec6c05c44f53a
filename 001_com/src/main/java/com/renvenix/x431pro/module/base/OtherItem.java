package com.renvenix.x431pro.module.base;

/** An entry of a home page list: its title and icon resources. */
public class OtherItem {
    private final int titleRes;
    private final int iconRes;

    public OtherItem(int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    public int getTitleRes() { return titleRes; }
    public int getIconRes() { return iconRes; }
}

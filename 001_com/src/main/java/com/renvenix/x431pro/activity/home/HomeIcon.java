/*
 * Holds one home-page icon: its flag id, drawable and string resource ids, a badge count, and an
 * installed flag that setInstall sets before returning the icon for chaining.
 */
package com.renvenix.x431pro.activity.home;

public class HomeIcon {
    public int imageResid = -1;

    public int titleResid = -1;

    public int index = 0;

    public int id = 0;

    private int tipNum = 0;

    public boolean isInstalled = false;

    public HomeIcon(int id, int imageRes, int titleRes) {
        this.id = id;
        this.imageResid = imageRes;
        this.titleResid = titleRes;
    }

    public HomeIcon setInstall(boolean isInstall) {
        isInstalled = isInstall;
        return this;
    }

    public void setTipNum(int tipNum) {
        this.tipNum = tipNum;
    }

    public int getTipNum() {
        return tipNum;
    }
    
}

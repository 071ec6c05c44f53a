/*
 * Describes a special-function screen: a sub-mode, a title, a redraw flag, a count, button data,
 * one list of BasicSpeciaFunctionBean entries in menutitle, and a list of such lists in menudata.
 * Every collection is passed by reference and is null until its setter runs.
 */
package com.renvenix.diagnosemodule.bean.BatData;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;

import java.util.ArrayList;
import java.util.List;

public class BatteryPackSpecialFunctionBean extends BasicBean {

    private int sub_Mode;
    private String title;
    /**
     * redraw is a plain flag stored for the caller; this class does not act on it.
     */
    private boolean redraw;
    private List<BasicSpeciaFunctionBean> menutitle;
    private ArrayList<BasicButtonBean> buttondata;
    /**
     * Holds nested lists. Nothing here checks that an inner list matches menutitle in length, or
     * that cnts equals the number of inner lists.
     */
    private List<List<BasicSpeciaFunctionBean>> menudata;
    private int cnts;

    public int getSub_Mode() {
        return sub_Mode;
    }

    public void setSub_Mode(int sub_Mode) {
        this.sub_Mode = sub_Mode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isRedraw() {
        return redraw;
    }

    public void setRedraw(boolean redraw) {
        this.redraw = redraw;
    }

    public List<BasicSpeciaFunctionBean> getMenutitle() {
        return menutitle;
    }

    public void setMenutitle(List<BasicSpeciaFunctionBean> menutitle) {
        this.menutitle = menutitle;
    }

    public ArrayList<BasicButtonBean> getButtondata() {
        return buttondata;
    }

    public void setButtondata(ArrayList<BasicButtonBean> buttondata) {
        this.buttondata = buttondata;
    }

    public List<List<BasicSpeciaFunctionBean>> getMenudata() {
        return menudata;
    }

    public void setMenudata(List<List<BasicSpeciaFunctionBean>> menudata) {
        this.menudata = menudata;
    }

    public int getCnts() {
        return cnts;
    }

    public void setCnts(int cnts) {
        this.cnts = cnts;
    }
}

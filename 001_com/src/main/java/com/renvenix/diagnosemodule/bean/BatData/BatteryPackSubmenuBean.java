/*
 * Describes one submenu level: a sub-mode, a level number, a title, a list of
 * BatteryPackFunctionBean entries and a list of BatteryPackButtonBean buttons.
 */
package com.renvenix.diagnosemodule.bean.BatData;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;

import java.util.List;

public class BatteryPackSubmenuBean extends BasicBean {

    private int sub_mode;
    private int lvl;
    private String title;
    private List<BatteryPackFunctionBean> function;
    private List<BatteryPackButtonBean> button;

    public int getSub_mode() {
        return sub_mode;
    }

    public void setSub_mode(int sub_mode) {
        this.sub_mode = sub_mode;
    }

    public int getLvl() {
        return lvl;
    }

    public void setLvl(int lvl) {
        this.lvl = lvl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<BatteryPackFunctionBean> getFunction() {
        return function;
    }

    public void setFunction(List<BatteryPackFunctionBean> function) {
        this.function = function;
    }


    /**
     * Returns the same list as getButtons, typed as List<? extends BasicButtonBean> so that code
     * knowing only BasicButtonBean can read the buttons. Through this view nothing but null can be
     * added.
     */
    public List<? extends BasicButtonBean> getButton() {
        return button;
    }

    /**
     * Gives the exact BatteryPackButtonBean element type for callers that need it.
     */
    public List<BatteryPackButtonBean> getButtons() {
        return button;
    }

    public void setButton(List<BatteryPackButtonBean> button) {
        this.button = button;
    }
}

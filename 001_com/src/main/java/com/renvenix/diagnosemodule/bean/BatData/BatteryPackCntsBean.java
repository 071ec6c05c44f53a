/*
 * Holds three plain integers: a state, a sub-mode and a count. There are no checks or links
 * between them, and each stays zero until its setter is called.
 */
package com.renvenix.diagnosemodule.bean.BatData;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class BatteryPackCntsBean extends BasicBean {

    private int state;
    private int sub_mode;
    private int cnts;

    public int getSub_mode() {
        return sub_mode;
    }

    public void setSub_mode(int sub_mode) {
        this.sub_mode = sub_mode;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCnts() {
        return cnts;
    }

    public void setCnts(int cnts) {
        this.cnts = cnts;
    }
}

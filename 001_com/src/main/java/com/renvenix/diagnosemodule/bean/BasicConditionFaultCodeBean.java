/*
 * Extends a fault code bean with a list of condition strings, a list of nested fault code beans
 * and a current condition index starting at 0; the getters hand out the constructor-built lists
 * directly, so callers edit them in place.
 */
package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

public class BasicConditionFaultCodeBean extends BasicFaultCodeBean {
    private ArrayList<String> arrCondition;
    private ArrayList<BasicFaultCodeBean> arrDTC;

    public BasicConditionFaultCodeBean() {
        arrCondition = new ArrayList<String>();
        arrDTC = new ArrayList<BasicFaultCodeBean>();
        currConditionSn = 0;
    }

    int currConditionSn;

    public int getCurrConditionSn() {
        return currConditionSn;
    }

    public void setCurrConditionSn(int currConditionSn) {
        this.currConditionSn = currConditionSn;
    }

    public ArrayList<String> getArrCondition() {
        return arrCondition;
    }

    public ArrayList<BasicFaultCodeBean> getArrDTC() {
        return arrDTC;
    }

}

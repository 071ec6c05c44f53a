/*
 * Pairs one data stream group, given by its index and name, with the list of selectable menu
 * entries shown for it.
 */
package com.renvenix.diagnosemodule.bean.SDefDSData;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;

import java.util.ArrayList;

public class BasicSelectDSWithClsBean extends BasicBean {

    /**
     * 当前数据流分组索引
     */
    int dsPos;
    /**
     * 当前数据流分组名称
     */
    private String clsName;

    /**
     * 具体选项集合
     */
    private ArrayList<BasicSelectMenuBean> arrayListSelect = new ArrayList<>();

    public int getDsPos() {
        return dsPos;
    }

    public void setDsPos(int dsPos) {
        this.dsPos = dsPos;
    }

    public String getClsName() {
        return clsName;
    }

    public void setClsName(String clsName) {
        this.clsName = clsName;
    }

    /**
     * Returns the list field itself, which starts empty and has no setter, so callers fill it by
     * adding to the returned list.
     */
    public ArrayList<BasicSelectMenuBean> getArrayListSelect() {
        return arrayListSelect;
    }
}

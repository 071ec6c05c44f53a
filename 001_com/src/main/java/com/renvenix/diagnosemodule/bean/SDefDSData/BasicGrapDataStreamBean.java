/*
 * Adds four integer settings for drawing a data stream item as a graph or bar to the base data
 * stream bean, each stored and returned unchanged by its accessor pair.
 */
package com.renvenix.diagnosemodule.bean.SDefDSData;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

/**
 * Description:流图<BR>
 */
public class BasicGrapDataStreamBean extends BasicDataStreamBean {
    private int disp_type;     //显示类型
    /**
     * Both start positions stay 0 until their setters run; no range is checked.
     */
    private int pos_hor;        //条图水平显示起始位置
    private int pos_vtc;        //条图垂直显示起始位置
    private int v_type;           //数值类型

    public int getDisp_type() {
        return disp_type;
    }

    public int getPos_hor() {
        return pos_hor;
    }

    public int getPos_vtc() {
        return pos_vtc;
    }

    public int getV_type() {
        return v_type;
    }

    public void setDisp_type(int disp_type) {
        this.disp_type = disp_type;
    }

    public void setPos_hor(int pos_hor) {
        this.pos_hor = pos_hor;
    }

    public void setPos_vtc(int pos_vtc) {
        this.pos_vtc = pos_vtc;
    }

    public void setV_type(int v_type) {
        this.v_type = v_type;
    }
}

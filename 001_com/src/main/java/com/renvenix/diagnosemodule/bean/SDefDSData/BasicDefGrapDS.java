package com.renvenix.diagnosemodule.bean.SDefDSData;


import com.renvenix.diagnosemodule.bean.BasicBean;

public class BasicDefGrapDS extends BasicBean {

    private int sn;

    public void setSn(int sn) {
        this.sn = sn;
    }

    private int v_type;

    public void setV_type(int v_type) {
        this.v_type = v_type;
    }

    private int pos_hor;

    public void setPos_hor(int pos_hor) {
        this.pos_hor = pos_hor;
    }

    private int pos_vtc;

    public void setPos_vtc(int pos_vtc) {
        this.pos_vtc = pos_vtc;
    }

    private int disp_type;

    public void setDisp_type(int disp_type) {
        this.disp_type = disp_type;
    }

    private String unit;

    public void setUnit(String unit) {
        this.unit = unit;
    }

    private String title;

    public void setTitle(String title) {
        this.title = title;
    }
}

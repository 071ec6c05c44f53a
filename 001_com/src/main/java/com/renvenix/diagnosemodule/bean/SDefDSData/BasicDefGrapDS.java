package com.renvenix.diagnosemodule.bean.SDefDSData;

/** A data stream item of a custom graph page: the stream (sn, unit, title) with its place and kind on the graph. */
public class BasicDefGrapDS extends BasicDefDataStreamBean {

    private int v_type;

    public void setV_type(int v_type) {
        this.v_type = v_type;
    }

    private int pos_hor;

    public int getPos_hor() {
        return pos_hor;
    }

    public void setPos_hor(int pos_hor) {
        this.pos_hor = pos_hor;
    }

    private int pos_vtc;

    public int getPos_vtc() {
        return pos_vtc;
    }

    public void setPos_vtc(int pos_vtc) {
        this.pos_vtc = pos_vtc;
    }

    private int disp_type;

    public void setDisp_type(int disp_type) {
        this.disp_type = disp_type;
    }
}

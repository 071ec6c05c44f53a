/*
 * Describes one diagnostic module: table_id, id, soft_name, product_id and usb_code describe the
 * module, and isBuy and sn are extra attributes added by the app. isBuy has two accessor pairs,
 * isBuy/setBuy and getIsBuy/setIsBuy, which read and write the same field. toString brackets
 * building its text with AppMethodBeat enter and exit calls that share one id.
 */
package com.evnodex.model;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class ThinkModuleBusState {
    private int table_id;
    private int id;
    private String soft_name;
    private int product_id;//产品ID
    private String usb_code;//模块编号

    //自定义属性
    private boolean isBuy;//自定义属性 true已购买 false未购买
    private String sn;//自定义属性 sn号

    /**
     * The parameters follow the field order, ending with the purchased flag and the serial number.
     */
    public ThinkModuleBusState(int table_id, int id, String soft_name, int product_id, String usb_code, boolean isBuy, String sn) {
        this.table_id = table_id;
        this.id = id;
        this.soft_name = soft_name;
        this.product_id = product_id;
        this.usb_code = usb_code;
        this.isBuy = isBuy;
        this.sn = sn;
    }

    /**
     * The no-argument constructor leaves the ints at 0, isBuy false and the strings null until the
     * setters run.
     */
    public ThinkModuleBusState() {
    }

    public int getTable_id() {
        return table_id;
    }

    public void setTable_id(int table_id) {
        this.table_id = table_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSoft_name() {
        return soft_name;
    }

    public void setSoft_name(String soft_name) {
        this.soft_name = soft_name;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getUsb_code() {
        return usb_code;
    }

    public void setUsb_code(String usb_code) {
        this.usb_code = usb_code;
    }

    /**
     * Returns the same field as getIsBuy, so either name gives the same purchased state.
     */
    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public String toString() {
        // The matching AppMethodBeat.o call below uses the same id; the two calls must stay
        // paired.
        AppMethodBeat.i(97689);
        String string = "ThinkModuleBusState{" +
                "table_id=" + table_id +
                ", id=" + id +
                ", soft_name='" + soft_name + '\'' +
                ", product_id=" + product_id +
                ", usb_code='" + usb_code + '\'' +
                ", isBuy=" + isBuy +
                ", sn='" + sn + '\'' +
                '}';
        AppMethodBeat.o(97689);
        return string;
    }

    public boolean getIsBuy() {
        return isBuy;
    }

    /**
     * Writes the same field as setBuy.
     */
    public void setIsBuy(boolean buy) {
        isBuy = buy;
    }
}

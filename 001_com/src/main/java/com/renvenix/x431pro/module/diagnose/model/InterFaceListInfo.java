/*
 * Stores eight string fields for one interface entry and exposes them through plain accessors with
 * no parsing or validation; InterFaceListResponse returns a list of these. Even fields whose names
 * suggest numbers or flags, such as frame_num, command_num and is_loop, are kept as strings.
 * Callers therefore convert them themselves and must handle null or non-numeric text. toString
 * lists every field in declaration order.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

public class InterFaceListInfo extends BaseModel {
    /**
     * Every field starts null, and a null value appears as the text null in toString output.
     */
    private String selected_order;
    private String button_order;
    private String next_order;
    private String back_order;
    private String interface_data;
    private String frame_num;
    private String command_num;
    /**
     * Kept as a String, not a boolean; nothing in this class interprets its value.
     */
    private String is_loop;

    public String getSelected_order() {
        return selected_order;
    }

    public void setSelected_order(String selected_order) {
        this.selected_order = selected_order;
    }

    public String getButton_order() {
        return button_order;
    }

    public void setButton_order(String button_order) {
        this.button_order = button_order;
    }

    public String getNext_order() {
        return next_order;
    }

    public void setNext_order(String next_order) {
        this.next_order = next_order;
    }

    public String getBack_order() {
        return back_order;
    }

    public void setBack_order(String back_order) {
        this.back_order = back_order;
    }

    public String getInterface_data() {
        return interface_data;
    }

    public void setInterface_data(String interface_data) {
        this.interface_data = interface_data;
    }

    public String getFrame_num() {
        return frame_num;
    }

    public void setFrame_num(String frame_num) {
        this.frame_num = frame_num;
    }

    public String getCommand_num() {
        return command_num;
    }

    public void setCommand_num(String command_num) {
        this.command_num = command_num;
    }

    public String getIs_loop() {
        return is_loop;
    }

    public void setIs_loop(String is_loop) {
        this.is_loop = is_loop;
    }

    @Override
    public String toString() {
        // The text is built by plain concatenation despite the variable's name. Each value is
        // wrapped in single quotes, so a frame_num of 3 prints as frame_num='3' and a null one
        // prints as frame_num='null'.
        String stringBuilder = "InterFaceListInfo{" +
                "selected_order='" + selected_order + '\'' +
                ", button_order='" + button_order + '\'' +
                ", next_order='" + next_order + '\'' +
                ", back_order='" + back_order + '\'' +
                ", interface_data='" + interface_data + '\'' +
                ", frame_num='" + frame_num + '\'' +
                ", command_num='" + command_num + '\'' +
                ", is_loop='" + is_loop + '\'' +
                '}';
        return stringBuilder;
    }
}

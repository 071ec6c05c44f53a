/*
 * Payload for a data-stream selection: the frame's group order, the total frame count and the
 * current frame number, and the list of selected entries as strings.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

import java.util.ArrayList;

public class SelectDataFlowListInfo extends BaseModel {

    //数据流帧的序列
    private int group_order;
    /**
     * Frame counts are stored as Strings and must be parsed before any numeric comparison; both
     * are null until set.
     */
    private String frame_total_num;
    private String  frame_num;
    //选择列表
    private ArrayList<String> selectList;

    public int getGroup_order() {
        return group_order;
    }

    public void setGroup_order(int group_order) {
        this.group_order = group_order;
    }

    public String getFrame_total_num() {
        return frame_total_num;
    }

    public void setFrame_total_num(String frame_total_num) {
        this.frame_total_num = frame_total_num;
    }

    public String  getFrame_num() {
        return frame_num;
    }

    public void setFrame_num(String  frame_num) {
        this.frame_num = frame_num;
    }

    /**
     * Has no default, so it is null until set.
     */
    public ArrayList<String> getSelectList() {
        return selectList;
    }

    public void setSelectList(ArrayList<String> selectList) {
        this.selectList = selectList;
    }
}

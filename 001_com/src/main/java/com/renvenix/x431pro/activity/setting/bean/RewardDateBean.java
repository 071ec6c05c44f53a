/*
 * Groups RewardListBean entries under one date string, on top of BasicBean; the entry count is
 * read from the list itself, not from the stored num field.
 */
package com.renvenix.x431pro.activity.setting.bean;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.ArrayList;

public class RewardDateBean extends BasicBean {

    private String date;

    private String num;

    private ArrayList<RewardListBean> rewardListBean;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNum() {
        // Derived from the list size, so setNum has no effect on this result: three entries give
        // "3". The list must be set first, or size() throws NullPointerException.
        String num = "" + rewardListBean.size();
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public ArrayList<RewardListBean> getRewardListBean() {
        return rewardListBean;
    }

    public void setRewardListBean(ArrayList<RewardListBean> rewardListBean) {
        this.rewardListBean = rewardListBean;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RewardDateBean{");
        sb.append("date='").append(date).append('\'');
        sb.append(", rewardListBean=").append(rewardListBean.toString());
        sb.append('}');
        return sb.toString();
    }
}

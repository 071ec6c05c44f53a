/*
 * Serializable holder for a reward count, kept as a string, and the RewardListBean entries it goes
 * with; both fields stay null until their setters are called.
 */
package com.renvenix.x431pro.activity.setting.bean;

import java.io.Serializable;
import java.util.List;

public class RewardBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String count;
    private List<RewardListBean> list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<RewardListBean> getList() {
        return list;
    }

    public void setList(List<RewardListBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("RewardBean{");
        // Only the count is printed; the list is left out of the text.
        sb.append("count=").append(count);
        sb.append('}');
        return sb.toString();
    }
}

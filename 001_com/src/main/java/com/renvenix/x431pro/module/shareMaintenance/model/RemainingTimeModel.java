/*
 * Holds two long time counters, one remaining and one used, and this code fixes no unit for them
 * and does not derive one from the other.
 */
package com.renvenix.x431pro.module.shareMaintenance.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

public class RemainingTimeModel extends BaseModel {

    /**
     * 可用剩余时间
     */
    private long remainingTime;

    /**
     * 已使用时间
     */
    private long usedTime;

    /**
     * Defaults to 0 when never set, so a 0 here cannot be told apart from a missing value.
     */
    public long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public long getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }

    @Override
    public String toString() {
        // Both values are printed as plain numbers, for example
        // RemainingTimeModel{remainingTime=0, usedTime=0} on a fresh instance.
        final StringBuilder sb = new StringBuilder("RemainingTimeModel{");
        sb.append("remainingTime=").append(remainingTime);
        sb.append(", usedTime=").append(usedTime);
        sb.append('}');
        return sb.toString();
    }
}

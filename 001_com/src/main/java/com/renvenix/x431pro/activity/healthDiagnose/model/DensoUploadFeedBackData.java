/*
 * Holds two throttle minimum values as strings and serves as the data payload of
 * HealthDensoFeedBackResponse; the fields are read and written only through the paired getters and
 * setters, with no conversion or checks.
 */
package com.renvenix.x431pro.activity.healthDiagnose.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

public class DensoUploadFeedBackData extends BaseModel {
    private String accfull_throttle_min;
    private String accfull_abs_throttle_min;

    public String getAccfull_throttle_min() {
        return accfull_throttle_min;
    }

    public void setAccfull_throttle_min(String accfull_throttle_min) {
        this.accfull_throttle_min = accfull_throttle_min;
    }

    public String getAccfull_abs_throttle_min() {
        return accfull_abs_throttle_min;
    }

    public void setAccfull_abs_throttle_min(String accfull_abs_throttle_min) {
        this.accfull_abs_throttle_min = accfull_abs_throttle_min;
    }
}

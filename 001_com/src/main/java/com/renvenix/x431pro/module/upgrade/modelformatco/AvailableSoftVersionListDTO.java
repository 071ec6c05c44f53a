package com.renvenix.x431pro.module.upgrade.modelformatco;

import java.io.Serializable;

/** One software the serial number may use (Matco): its id, name, and isFee ("0" free). */
public class AvailableSoftVersionListDTO implements Serializable {
    private String softId;
    private String softName;
    private String isFee;

    public String getSoftId() {
        return softId;
    }

    public String getSoftName() {
        return softName;
    }

    public String getIsFee() {
        return isFee;
    }
}

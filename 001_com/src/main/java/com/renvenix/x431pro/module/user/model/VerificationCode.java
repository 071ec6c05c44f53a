/*
 * Plain pair of a uuid and a verification code string, with a toString that quotes both values.
 */
package com.renvenix.x431pro.module.user.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 * Both fields start null and have no format or length checks, so any string, empty included, is
 * accepted.
 */
public class VerificationCode extends BaseModel {

    private String uuid;
    private String verCode;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    /**
     * Each field is wrapped in single quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        String str = "VerificationCode{" +
                "uuid='" + uuid + '\'' +
                ", verCode='" + verCode + '\'' +
                '}';
        return str;
    }
}

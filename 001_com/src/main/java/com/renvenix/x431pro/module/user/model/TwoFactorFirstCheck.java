/*
 * Carries a backup code and an open code as plain strings with no validation, so either may stay
 * null until set.
 */
package com.renvenix.x431pro.module.user.model;

public class TwoFactorFirstCheck {

    //second check
    private String backupCode;
    private String openCode;

    public String getBackupCode() {
        return backupCode;
    }

    public void setBackupCode(String backupCode) {
        this.backupCode = backupCode;
    }

    public String getOpenCode() {
        return openCode;
    }

    public void setOpenCode(String openCode) {
        this.openCode = openCode;
    }
}

/*
 * Result object extending DiagResult with an int and a password string, both plain stored values.
 */
package com.renvenix.x431pro.module.upgrade.modelformatco;

public class DiagUserInfoResult extends DiagResult {

    /**
     * Defaults to 0 when never set.
     */
    private int Cc;
    private String password;

    public int getCc() {
        return Cc;
    }

    public void setCc(int cc) {
        Cc = cc;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}

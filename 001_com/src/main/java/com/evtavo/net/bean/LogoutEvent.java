/*
 * Event with a logout flag; the setter returns this, so it can be built in one chained expression.
 */
package com.evtavo.net.bean;

public class LogoutEvent {

    private boolean isLogout;

    public boolean isLogout() {
        return isLogout;
    }

    public LogoutEvent setLogout(boolean logout) {
        isLogout = logout;
        return this;
    }
}

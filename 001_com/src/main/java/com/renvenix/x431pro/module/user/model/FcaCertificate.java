/*
 * Plain holder pairing two strings, an OEM buffer and a session id, with getters and setters and
 * no other behavior.
 */
package com.renvenix.x431pro.module.user.model;

public class FcaCertificate {
    private String oemBuffer;
    private String sessionID;

    public String getOemBuffer() {
        return oemBuffer;
    }

    public void setOemBuffer(String oemBuffer) {
        this.oemBuffer = oemBuffer;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }
}

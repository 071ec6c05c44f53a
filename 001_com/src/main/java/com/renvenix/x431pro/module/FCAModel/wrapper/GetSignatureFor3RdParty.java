package com.renvenix.x431pro.module.FCAModel.wrapper;

import java.util.ArrayList;
import java.util.List;

public class GetSignatureFor3RdParty {
    public byte[] userCertificate;
    public String sessionId;
    public byte[] buffer;
    public String userId;
    public byte[] saml;
    public String toolType;
    public String culture;
    public String vin;
    public List<Frames> frames;
    public javax.xml.datatype.XMLGregorianCalendar iat;
    public javax.xml.datatype.XMLGregorianCalendar exp;

    public byte[] getUserCertificate() {
        return userCertificate;
    }

    public void setUserCertificate(byte[] userCertificate) {
        this.userCertificate = userCertificate;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public void setBuffer(byte[] requestFrame) {
        this.buffer = requestFrame;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public byte[] getSAML() {
        return saml;
    }

    public void setSAML(byte[] saml) {
        this.saml = saml;
    }

    public String getToolType() {
        return toolType;
    }

    public void setToolType(String toolType) {
        this.toolType = toolType;
    }

    public String getCulture() {
        return culture;
    }

    public void setCulture(String culture) {
        this.culture = culture;
    }

    public String getVIN() {
        return vin;
    }

    public void setVIN(String vin) {
        this.vin = vin;
    }

    public List<Frames> getFrames() {
        if (frames == null) {
            frames = new ArrayList<Frames>();
        }
        return this.frames;
    }

    public javax.xml.datatype.XMLGregorianCalendar getIat() {
        return iat;
    }

    public void setIat(javax.xml.datatype.XMLGregorianCalendar iat) {
        this.iat = iat;
    }

    public javax.xml.datatype.XMLGregorianCalendar getExp() {
        return exp;
    }

    public void setExp(javax.xml.datatype.XMLGregorianCalendar exp) {
        this.exp = exp;
    }

    public static class Frames {
        public byte[] requestFrames;
        public byte[] responseFrames;

        public byte[] getRequestFrames() {
            return requestFrames;
        }

        public void setRequestFrames(byte[] requestFrames) {
            this.requestFrames = requestFrames;
        }

        public byte[] getResponseFrames() {
            return responseFrames;
        }

        public void setResponseFrames(byte[] responseFrames) {
            this.responseFrames = responseFrames;
        }

    }
}

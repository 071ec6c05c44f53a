/*
 * Request body for a certificate call, holding a user id, SAML assertion bytes, tool type,
 * culture, VIN, issued-at and expiry times, and a list of request/response frame pairs. Fields are
 * public and can be set directly or through setters, with no checks. The frame list has no setter,
 * so callers add to the list that getFrames returns.
 */
package com.renvenix.x431pro.module.FCAModel.wrapper;

import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

public class GetCertificateFor3RdParty {

    public String userId;
    /**
     * Held by reference because the setter does not copy, so changing the caller's array
     * afterwards changes this request.
     */
    public byte[] saml;
    public String toolType;
    public String culture;

    public List<Frames> frames;
    public XMLGregorianCalendar iat;
    public XMLGregorianCalendar exp;
    public String vin;

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String value)
    {
        userId = value;
    }

    public byte[] getSAML()
    {
        return saml;
    }

    public void setSAML(byte[] value)
    {
        saml = value;
    }

    public String getToolType()
    {
        return toolType;
    }

    public void setToolType(String value)
    {
        toolType = value;
    }

    public String getCulture()
    {
        return culture;
    }

    public void setCulture(String value)
    {
        culture = value;
    }

    public String getVIN()
    {
        return vin;
    }

    public void setVIN(String value)
    {
        vin = value;
    }

    /**
     * Creates the list on first call and returns that same live list afterwards. Through this
     * method it is never null, though the public field still reads null before the first call.
     */
    public List<Frames> getFrames()
    {
        if (frames == null) {
            frames = new ArrayList<Frames>();
        }
        return this.frames;
    }

    public XMLGregorianCalendar getIat()
    {
        return iat;
    }

    public void setIat(XMLGregorianCalendar value)
    {
        iat = value;
    }

    public XMLGregorianCalendar getExp()
    {
        return exp;
    }

    public void setExp(XMLGregorianCalendar value)
    {
        exp = value;
    }


    /**
     * Unlike Frame, stores both arrays by reference without copying.
     */
    public static class Frames
    {
        public byte[] requestFrames;
        public byte[] responseFrames;

        public byte[] getRequestFrames()
        {
            return requestFrames;
        }

        public void setRequestFrames(byte[] value)
        {
            requestFrames = value;
        }

        public byte[] getResponseFrames()
        {
            return responseFrames;
        }

        public void setResponseFrames(byte[] value)
        {
            responseFrames = value;
        }
    }


}

/*
 * Request body for the DID call, holding a user id, SAML assertion bytes, tool type, culture, VIN
 * and issued-at and expiry times. Unlike the certificate request it has no frame list, and its VIN
 * accessors are named getVin and setVin rather than getVIN and setVIN. Setters store values as
 * given, arrays by reference.
 */
package com.renvenix.x431pro.module.FCAModel.wrapper;

import javax.xml.datatype.XMLGregorianCalendar;

public class GetDidFor3RdParty {

    public String userId;
    public byte[] saml;               // saml assertion (Security Token)
    public String toolType;
    public String culture;
    public String vin;
    public XMLGregorianCalendar iat;  //Data comprensiva di orario
    /**
     * Set separately from iat; nothing here checks that exp comes after it.
     */
    public XMLGregorianCalendar exp;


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

    public String getVin()
    {
        return vin;
    }

    public void setVin(String value)
    {
        vin = value;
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

}

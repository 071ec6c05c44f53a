/*
 * Mutable holder for one authenticated user's details: user id, market, dealer code, culture,
 * token object and tool type. Every field starts null, and each setter stores its argument as
 * given with no validation or copying, so callers must check for null before use.
 */
package com.renvenix.x431pro.module.FCAModel.wrapper;

public class FcaUserAuthenticatedInfo {
    private String userId;
    private String market = null;
    private String dealerCode = null;
    private CultureInfo cultureInfo = null;
    private CsToken csToken = null;
    private String toolType = null;


    public String getMarket()
    {
        return market;
    }

    public void setMarket(String value)
    {
        market = value;
    }

    public String getDealerCode()
    {
        return dealerCode;
    }

    public void setDealerCode(String value)
    {
        dealerCode = value;
    }

    public CultureInfo getCulture()
    {
        return cultureInfo;
    }

    public void setCulture(CultureInfo value)
    {
        cultureInfo = value;
    }

    public CsToken getCsToken()
    {
        return csToken;
    }

    public void setCsToken( CsToken value)
    {
        csToken = value;
    }

    public String getToolType()
    {
        return toolType;
    }

    public void setToolType(String value)
    {
        toolType = value;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String value)
    {
        userId = value;
    }
}

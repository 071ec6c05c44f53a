/*
 * Mutable holder for tool session settings: culture, dealer code, market, tool type and the
 * SamlResponse token. Each field starts null and is read and written through plain getters and
 * setters with no validation, so a caller gets null for any field it has not set.
 */
import com.renvenix.x431pro.module.FCAModel.wrapper.CultureInfo;

public class ToolSettings {
    private CultureInfo culture = null;
    private String dealerCode = null;
    private String market = null;
    /**
     * Holds the whole SamlResponse, so both its raw bytes and its parsed SamlToken are reachable
     * from these settings.
     */
    private SamlResponse csToken = null;
    private String toolType = null;
    
    public SamlResponse getCsToken() {
        return this.csToken;
    }

    public CultureInfo getCulture() {
        return this.culture;
    }

    public String getDealerCode() {
        return this.dealerCode;
    }

    public String getMarket() {
        return this.market;
    }

    public String getToolType() {
        return this.toolType;
    }
    
    public void setCsToken(SamlResponse value) {
        this.csToken = value;
    }

    public void setCulture(CultureInfo value) {
        this.culture = value;
    }
    
    public void setDealerCode(String value) {
        this.dealerCode = value;
    }
    
    public void setMarket(String value) {
        this.market = value;
    }
    
    public void setToolType(String value) {
        this.toolType = value;
    }
}

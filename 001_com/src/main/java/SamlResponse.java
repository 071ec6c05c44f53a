/**
 * Holds a raw SAML response as bytes together with the SamlToken parsed from it. Each constructor
 * rejects null with ResponseException, stores the raw bytes, then builds a SamlToken, so a parse
 * failure propagates out and no object is created. The audience URI is set only through its
 * setter.
 */
public class SamlResponse {
    private String allowedAudienceUri;
    private byte[] rawBytes;
    private SamlToken samlToken = null;
    
    public String getAllowedAudienceUri() {
        return this.allowedAudienceUri;
    }
    
    public byte[] getRawBytes() {
        return this.rawBytes;
    }
    
    public SamlToken getSamlToken() {
        return this.samlToken;
    }
    
    public void setAllowedAudienceUri(String value) {
        this.allowedAudienceUri = value;
    }
    
    public void setRawBytes(byte[] value) {
        this.rawBytes = value;
    }
    
    public void setSamlToken(SamlToken value) {
    	this.samlToken = value;
    }
    
    /**
     * <code>SamlResponse</code>
     * @param rawToken
     * @throws Exception
     */
    public SamlResponse(String rawToken) throws Exception {
    	
    	// An empty string passes this check and is rejected later by SamlToken with
    	// ErrorCodeException.
    	if (rawToken == null) {
            throw new ResponseException("The response provided cannot be NULL.");
    	}
    	
    	// getBytes uses the platform default charset, as SamlToken(String) does, so both see the
    	// same bytes.
    	setRawBytes(rawToken.getBytes());
    	setSamlToken(new SamlToken(rawToken));
    }
    
    /**
     * <code>SamlResponse</code>
     * @param rawToken
     * @throws Exception
     */
    public SamlResponse(byte[] rawToken) throws Exception {
    	
    	if (rawToken == null) {
            throw new ResponseException("The response provided cannot be NULL.");
    	}
    	
    	// The caller's array reference is stored as given, so later changes to it show through
    	// getRawBytes.
    	setRawBytes(rawToken);
    	setSamlToken(new SamlToken(rawToken));
    }
}

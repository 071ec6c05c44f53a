package com.renvenix.x431pro.module.FCAModel.wrapper;

/**
 * Represents a SAML token envelope with some convenience methods and
 * properties.
 */
public class SamlToken {

	private byte[] tokenValue;
	private String textValue;
	private byte[] base64EncodedValueByteArr;
	private String userName;

	public SamlToken()
	{
		super();
	}

	public SamlToken(byte[] base64EncodedSamlToken) throws Exception
	{
		super();

		if(base64EncodedSamlToken == null || base64EncodedSamlToken.length==0)
		{
			throw new FcaSamlNotValidException(FcaErrorDefine.ERROR_KEY_SAML_NOT_VALID,FcaErrorDefine.ERROR_CODE_SAML_TOKEN_REQUIRED);
		}
		
		this.extractValues(base64EncodedSamlToken);
	}
	
	public SamlToken(String base64EncodedSamlToken) throws Exception
	{
		super();

		if(base64EncodedSamlToken == null||base64EncodedSamlToken.length()==0)
		{
			throw new FcaSamlNotValidException(FcaErrorDefine.ERROR_KEY_SAML_NOT_VALID, FcaErrorDefine.ERROR_CODE_SAML_TOKEN_REQUIRED);
		}
		
		this.extractValues(base64EncodedSamlToken.getBytes());
	}

	/**
	 * Gets the SAML token value.
	 * @return The SAML token value.
	 */
	public byte[] getTokenValue() {
		return tokenValue;
	}

	/**
	 * Sets the SAML token value.
	 * @param tokenValue The SAML token value.
	 */
	public void setTokenValue(byte[] tokenValue) {
		this.tokenValue = tokenValue;
	}

	/**
	 * Gets the plain text contents of the token.
	 * @return The plain text contents of the token.
	 */
	public String getTextValue() {
		return textValue;
	}

	/**
	 * Sets the plain text contents of the token.
	 * @param textValue The plain text contents of the token.
	 */
	public void setTextValue(String textValue) {
		this.textValue = textValue;
	}

	/**
	 * Gets the base64 encoded contents of the SAML token.
	 * @return  The base64 encoded contents of the SAML token.
	 */
	public byte[] getBase64EncodedValue() {
		return base64EncodedValueByteArr;
	}

	/**
	 * Sets the base64 encoded contents of the SAML token.
	 * @param base64EncodedValueByteArr The base64 encoded contents of the SAML token.
	 */
	public void setBase64EncodedValue(byte[] base64EncodedValueByteArr) {
		this.base64EncodedValueByteArr = base64EncodedValueByteArr;
	}

	/**
	 * Gets the user name associated with the token.
	 * @return The user name associated with the token.
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * Sets the user name associated with the token.
	 * @param userName The user name associated with the token.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Extracts the token and the user name from the response XML.
	 * @param fcaResponseXmlByteArr
	 * @throws Exception
	 */
	private final void extractValues(byte[] fcaResponseXmlByteArr) throws Exception {

		int startIndex, endIndex;

		// Get the token value.

		String fcaResponsePropertiesString = new String(fcaResponseXmlByteArr);
		String startStr = "<trust:RequestedSecurityToken>";
		startIndex = fcaResponsePropertiesString.indexOf(startStr);
		if (startIndex < 0) {
			throw new Exception("Bad SAML token.");
		}

		startIndex = startIndex + startStr.length();
		endIndex = fcaResponsePropertiesString.indexOf("</trust:RequestedSecurityToken>");
		if (endIndex < 0) {
			throw new Exception("Bad SAML token.");
		}

		String valuePlain = fcaResponsePropertiesString
				.substring(startIndex, endIndex);

		this.setTextValue(valuePlain);
		this.setTokenValue(valuePlain.getBytes());
		this.setBase64EncodedValue(JavaHkUtil.base64Encode(valuePlain.getBytes()));

		// At last extract the user name

		int nameStartIndex =0;
		
		String startNameStr = "<NameID>";
		nameStartIndex = fcaResponsePropertiesString.indexOf(startNameStr);
		if (nameStartIndex < 0) {
			throw new Exception("Bad SAML token.");
		}

		nameStartIndex = nameStartIndex + startNameStr.length();
		endIndex = fcaResponsePropertiesString.indexOf("</NameID>");
		if (endIndex < 0) {
			throw new Exception("Bad SAML token.");
		}
		this.setUserName(fcaResponsePropertiesString.substring(nameStartIndex,
				endIndex));
	}
}

package com.renvenix.x431pro.module.FCAModel.wrapper;

public class CsToken {
	private SamlToken samlToken = null;
	private byte[] rawBytes;
	/**
	 * Neither constructor sets this field, so it stays null until setAllowedAudienceUri is called.
	 */
	private String allowedAudienceUri;

	/**
	 * Instantiation constructor
	 * 
	 * @param response
	 *            the response to retrieve the token values from.
	 * @throws Exception
	 */
	public CsToken(final byte[] response) throws Exception {
		if (response == null) {
			FcaResponseNullException fcaResponseNullException = new FcaResponseNullException("The response provided cannot be NULL.");
			throw fcaResponseNullException;
		}
		// Stores the caller's array itself, so later changes to it show through getRawBytes.
		setRawBytes(response);
		setSamlToken(new SamlToken(response));
	}

	/**
	 * Instantiation constructor
	 * 
	 * @param response
	 *            the response to retrieve the token values from.
	 */
	public CsToken(final String response) throws Exception {
		if (response == null) {
			FcaResponseNullException fcaResponseNullException = new FcaResponseNullException("The response provided cannot be NULL.");
			throw fcaResponseNullException;
		}
		// getBytes() uses the platform default charset, which fixes the bytes kept here.
		setRawBytes(response.getBytes());
		setSamlToken(new SamlToken(response));
	}

	/**
	 * @return the allowedAudienceUri
	 */
	public String getAllowedAudienceUri() {
		return allowedAudienceUri;
	}

	/**
	 * @param allowedAudienceUri
	 *            the allowedAudienceUri to set
	 */
	public void setAllowedAudienceUri(String allowedAudienceUri) {
		this.allowedAudienceUri = allowedAudienceUri;
	}

	/**
	 * @return The entire raw request response bytes.
	 */
	public byte[] getRawBytes() {
		return rawBytes;
	}

	/**
	 * Sets the raw response bytes.
	 * 
	 * @param rawResponse
	 *            The entire raw response bytes.
	 */
	public void setRawBytes(byte[] rawResponse) {
		this.rawBytes = rawResponse;
	}

	/**
	 * @return the samlToken
	 */
	public SamlToken getSamlToken() {
		return samlToken;
	}

	/**
	 * @param samlToken
	 *            the samlToken to set
	 */
	public void setSamlToken(SamlToken samlToken) {
		this.samlToken = samlToken;
	}

}

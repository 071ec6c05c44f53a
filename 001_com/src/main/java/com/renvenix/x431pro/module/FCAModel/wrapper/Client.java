/*
 * Reads FCA endpoint and certificate settings from the app configuration into static fields, then
 * forwards every operation to a single CyberSec3rdPartToolWrapper built from the same context.
 * Version and login calls add the configured certificate name as an extra argument. The request,
 * certificate, challenge-signature, tracking and logout calls pass their arguments through
 * unchanged and return the wrapper's result as is. Because the settings are static, each new
 * Client replaces the values that every instance reads.
 */
package com.renvenix.x431pro.module.FCAModel.wrapper;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.CommonUtils;

public class Client {
	private static final String FCA_CSB43PARTY_URI = "https://wt2aftersales.fiat.com/CyberSecurity/3rdParty/CyberSecurityBridge43rdParty.asmx";
	private static final String FCA_ADFS_URL = "https://sts.fiatgroup.com/adfs/services/trust/13/usernamemixed";
	private static final String FCA_LAUNCH_CERTIFICATE = "YOUR_CERTIFICATE_ID";

	public static String CYBER_SEC3RD_PART_TOOL_WRAPPER_NAME;

	public static String ADFS_URI;
	public static String CSB43PARTY_URI;

	/** True when a trust store file name is configured. */
	public static boolean IS_USE_TRUST_STORE_FILE_NAME;
	public CyberSec3rdPartToolWrapper cyberSec3rdPartToolWrapper;

	/**
	 * All static settings are assigned before the wrapper is constructed, so they already hold
	 * this context's values when its constructor runs.
	 */
	public Client(Context ctx) throws Exception {
		CYBER_SEC3RD_PART_TOOL_WRAPPER_NAME = CommonUtils.getConfigeKey(ctx, "FCA_LAUNCH_CERTIFICATE", FCA_LAUNCH_CERTIFICATE);
		ADFS_URI = CommonUtils.getConfigeKey(ctx, "FCA_ADFS_URL", FCA_ADFS_URL);
		CSB43PARTY_URI = CommonUtils.getConfigeKey(ctx, "FCA_CSB43PARTY_URI", FCA_CSB43PARTY_URI);

		// Any non-empty configured value, for example "1" or even "false", makes the flag true. A
		// missing or empty value gives false.
		IS_USE_TRUST_STORE_FILE_NAME = !TextUtils.isEmpty(CommonUtils.getConfigeKey(ctx, "IS_USE_TRUST_STORE_FILE_NAME", ""));
		cyberSec3rdPartToolWrapper = new CyberSec3rdPartToolWrapper(ctx);
	}

	public String getVersion() {
		// The static name is read at call time, so a Client built later changes what this instance
		// sends.
		String result = cyberSec3rdPartToolWrapper.getCyberSec3rdPartToolWrapperVersionInfo(CYBER_SEC3RD_PART_TOOL_WRAPPER_NAME);
		return result;
	}

	public boolean login(final String fcaUserName, final String fcaPassword) throws Exception {
		boolean result = cyberSec3rdPartToolWrapper.login(fcaUserName, fcaPassword, CYBER_SEC3RD_PART_TOOL_WRAPPER_NAME);
		return result;
	}

	public AuthenticatedDiagnosticCertificateRequest getAuthenticatedDiagnosticCertificateRequest(final String vin, final CultureInfo cultureInfo) throws Exception {
		AuthenticatedDiagnosticCertificateRequest result = cyberSec3rdPartToolWrapper.getAuthenticatedDiagnosticCertificateRequest(vin, cultureInfo);
		return result;
	}

	public byte[] getAuthenticatedDiagnosticCertificate(final AuthenticatedDiagnosticCertificateRequest authenticatedDiagnosticCertificateRequest) throws Exception {
		byte[] result = cyberSec3rdPartToolWrapper.getAuthenticatedDiagnosticCertificate(authenticatedDiagnosticCertificateRequest);
		return result;
	}

	/**
	 * The challenge array goes to the wrapper unchanged, and the returned bytes are whatever it
	 * produces.
	 */
	public byte[] getAuthenticatedDiagnosticSignature(final byte[] ecuSgwChallengeByteArr) throws Exception {
		byte[] result = cyberSec3rdPartToolWrapper.getAuthenticatedDiagnosticSignature(ecuSgwChallengeByteArr);
		return result;
	}

	public void trackResponse(final byte[] sgwResponseToChallengeSignedByteArr) throws Exception {
		cyberSec3rdPartToolWrapper.trackResponse(sgwResponseToChallengeSignedByteArr);
	}

	public void logout() {
		cyberSec3rdPartToolWrapper.logout();
	}

}

/*
 * Carries a VIN, culture and frame array for one certificate request; the frames come from the
 * default provider.
 */
package com.renvenix.x431pro.module.FCAModel.wrapper;

public class AuthenticatedDiagnosticCertificateRequest {
	public String vin;
	public CultureInfo culture;
	public Frame[] frames;

	public void fulfillFramesForRequestToSendToSGW() {
		this.frames = FcaDefaultFramesProvider.getFramesForRequestToSendToSGW();
	}
}

package com.renvenix.x431pro.module.FCAModel.wrapper;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class AuthenticatedDiagnosticCertificateRequest {
	public String vin;
	public CultureInfo culture;
	public Frame[] frames;

	/**
	 * Discards any frames already set and replaces them with the default set from
	 * FcaDefaultFramesProvider.
	 */
	public void fulfillFramesForRequestToSendToSGW() {
		AppMethodBeat.i(78950);
		this.frames = FcaDefaultFramesProvider.getFramesForRequestToSendToSGW();
		AppMethodBeat.o(78950);
	}
}

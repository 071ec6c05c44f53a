/*
 * Keeps the JVM-wide HTTPS hostname verifier and SSL socket factory as they were when this class
 * loaded. It gives them to a request that sets neither, once the global defaults have been
 * replaced since.
 */
package com.daltania.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class DefaultHostnameVerifierAndSslSocketFactoryHolder {

	private static final HostnameVerifier DEFAULT_HOSTNAME_VERIFIER;
	private static final SSLSocketFactory DEFAULT_SSL_SOCKET_FACTORY;
	static {
		// 保存类加载时JVM默认的HostnameVerifier和SSLSocketFactory
		DEFAULT_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
		DEFAULT_SSL_SOCKET_FACTORY = HttpsURLConnection.getDefaultSSLSocketFactory();
	}

	public static HostnameVerifier getDefaultHostnameVerifier() {
		return DEFAULT_HOSTNAME_VERIFIER;
	}

	public static SSLSocketFactory getDefaultSSLSocketFactory() {
		return DEFAULT_SSL_SOCKET_FACTORY;
	}

	/**
	 * Null requests are ignored. A request's own verifier or factory is never overwritten, and
	 * nothing is set while the global default still equals the captured one.
	 */
	public static void forceToDefaultWhenNull(HttpRequest queuedHttpBlock) {
		if (queuedHttpBlock == null) {
			return;
		}
		if (queuedHttpBlock.getHostnameVerifier() == null && HttpsURLConnection.getDefaultHostnameVerifier() != getDefaultHostnameVerifier()) {
			queuedHttpBlock.setHostnameVerifier(getDefaultHostnameVerifier());
		}
		if (queuedHttpBlock.getSslSocketFactory() == null
				&& HttpsURLConnection.getDefaultSSLSocketFactory() != getDefaultSSLSocketFactory()) {
			queuedHttpBlock.setSslSocketFactory(getDefaultSSLSocketFactory());
		}
	}

}

package com.daltania.net;

import com.daltania.util.StrUtil;

/**
 * ProxyInfo base implementation.
 */
public class BaseProxyInfo implements ProxyInfo {
	/**
	 * Sentinel shared by every caller, with type and host "NO_PROXY" and port 0; a cast-and-set on
	 * it changes it for all.
	 */
	public static final ProxyInfo NO_PROXY = new BaseProxyInfo("NO_PROXY", "NO_PROXY", 0);

	/** proxy type */
	private String proxyType;
	/** proxy server host or IP */
	private String proxyHost;
	/** proxy server port */
	private int proxyPort;
	/** proxy auth scheme */
	private String proxyAuthScheme;
	/** proxy username */
	private String proxyUser;
	/** proxy user password */
	private String proxyPasswd;
	/** 是否代理解析域名 */
	private boolean resolveDnsByProxy;

	/**
	 * Leaves every string null, port 0 and resolveDnsByProxy false.
	 */
	public BaseProxyInfo() {
		super();
	}

	/**
	 * @param proxyType proxy type
	 * @param proxyHost proxy server host or IP
	 * @param proxyPort proxy server port
	 */
	public BaseProxyInfo(String proxyType, String proxyHost, int proxyPort) {
		this.proxyType = proxyType;
		this.proxyHost = proxyHost;
		this.proxyPort = proxyPort;
	}

	/**
	 * @param proxyType proxy type
	 * @param proxyHost proxy server host or IP
	 * @param proxyPort proxy server port
	 * @param resolveDnsByProxy 是否代理解析域名
	 */
	public BaseProxyInfo(String proxyType, String proxyHost, int proxyPort, boolean resolveDnsByProxy) {
		this.proxyType = proxyType;
		this.proxyHost = proxyHost;
		this.proxyPort = proxyPort;
		this.resolveDnsByProxy = resolveDnsByProxy;
	}

	/**
	 * @param proxyType proxy type
	 * @param proxyHost proxy server host or IP
	 * @param proxyPort proxy server port
	 * @param proxyAuthScheme proxy auth scheme
	 * @param proxyUser proxy username
	 * @param proxyPasswd proxy user password
	 * @param resolveDnsByProxy 是否代理解析域名
	 */
	public BaseProxyInfo(String proxyType, String proxyHost, int proxyPort, String proxyAuthScheme, String proxyUser, String proxyPasswd,
			boolean resolveDnsByProxy) {
		this.proxyType = proxyType;
		this.proxyHost = proxyHost;
		this.proxyPort = proxyPort;
		this.proxyAuthScheme = proxyAuthScheme;
		this.proxyUser = proxyUser;
		this.proxyPasswd = proxyPasswd;
		this.resolveDnsByProxy = resolveDnsByProxy;
	}

	@Override
	public String getProxyType() {
		return proxyType;
	}

	@Override
	public String getProxyHost() {
		return proxyHost;
	}

	@Override
	public int getProxyPort() {
		return proxyPort;
	}

	@Override
	public String getProxyAuthScheme() {
		return proxyAuthScheme;
	}

	@Override
	public String getProxyUser() {
		return proxyUser;
	}

	@Override
	public String getProxyPasswd() {
		return proxyPasswd;
	}

	@Override
	public boolean isResolveDnsByProxy() {
		return resolveDnsByProxy;
	}

	public void setProxyType(String proxyType) {
		this.proxyType = proxyType;
	}

	public void setProxyHost(String proxyHost) {
		this.proxyHost = proxyHost;
	}

	public void setProxyPort(int proxyPort) {
		this.proxyPort = proxyPort;
	}

	public void setProxyAuthScheme(String proxyAuthScheme) {
		this.proxyAuthScheme = proxyAuthScheme;
	}

	public void setProxyUser(String proxyUser) {
		this.proxyUser = proxyUser;
	}

	public void setProxyPasswd(String proxyPasswd) {
		this.proxyPasswd = proxyPasswd;
	}

	public void setResolveDnsByProxy(boolean resolveDnsByProxy) {
		this.resolveDnsByProxy = resolveDnsByProxy;
	}

	/**
	 * The password goes through StrUtil.mask instead of being printed as stored; proxyUser and the
	 * other fields appear as is.
	 */
	@Override
	public String toString() {
		return "BaseProxyInfo [proxyType=" + proxyType + ", proxyHost=" + proxyHost + ", proxyPort=" + proxyPort + ", proxyAuthScheme="
				+ proxyAuthScheme + ", proxyUser=" + proxyUser + ", proxyPasswd=" + StrUtil.mask(proxyPasswd, 1, "***", 1)
				+ ", resolveDnsByProxy=" + resolveDnsByProxy + "]";
	}

}

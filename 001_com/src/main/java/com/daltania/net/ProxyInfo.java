package com.daltania.net;

/**
 * 代理信息（BaseProxyInfo为其实现）。
 */
public interface ProxyInfo {
    String getProxyType();

    String getProxyHost();

    int getProxyPort();

    String getProxyAuthScheme();

    String getProxyUser();

    String getProxyPasswd();

    boolean isResolveDnsByProxy();
}

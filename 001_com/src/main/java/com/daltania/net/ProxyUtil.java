/*
 * Turns a ProxyInfo settings object into a java.net.Proxy for opening connections. toProxy returns
 * Proxy.NO_PROXY when the info asks for a direct connection, null when no usable proxy can be
 * built, and otherwise an HTTP or SOCKS proxy built by getProxy. HTTP and HTTPS types both map to
 * Proxy.Type.HTTP, and any type starting with SOCKS, ignoring case, maps to Proxy.Type.SOCKS.
 */
package com.daltania.net;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;
import com.daltania.util.StrUtil;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.util.Locale;

public class ProxyUtil {
    
    private static final String TAG = ProxyUtil.class.getSimpleName();

    private static final Log LOG = LogFactory.getLogger(ProxyUtil.class);
    
    private ProxyUtil() {
        // 私有化构造函数
    }

    /**
     * 转化{@link Proxy}
     * @param proxyInfo proxyInfo
     * @return proxy或者null（就是不需要代理，可以直接访问真实的目标主机）
     */
    public static Proxy toProxy(ProxyInfo proxyInfo) {
        // Null and NO_PROXY mean different things: null means no proxy setting at all, while
        // NO_PROXY means an explicit direct connection.
        if (proxyInfo == null) {
            // 没有代理服务器
            return null;
        }
        
        // 不采用代理方式
        if (BaseProxyInfo.NO_PROXY.getProxyType().equalsIgnoreCase(proxyInfo.getProxyType())) {
            return Proxy.NO_PROXY;
        }

        String proxyType = proxyInfo.getProxyType();
        String proxyHost = proxyInfo.getProxyHost();
        int proxyPort = proxyInfo.getProxyPort();

        // A blank type or host means no proxy rather than an error.
        if (StrUtil.isBlank(proxyType) || StrUtil.isBlank(proxyHost)) {
            // 当不需要使用代理时
            return null;
        }

        // proxyHost满足的情况下，检测proxyPort
        if (proxyPort < 0) {
            // 常规默认的协议代理端口号处理
            if ("HTTP".equalsIgnoreCase(proxyType)) {
                // A negative port means none was given, and each known type gets its usual
                // default: 80 here, 443 for HTTPS and 1080 for any SOCKS variant.
                proxyPort = 80;
            }
            else if ("HTTPS".equalsIgnoreCase(proxyType)) {
                proxyPort = 443;
            }
            else if (proxyType != null && proxyType.toUpperCase(Locale.US).startsWith("SOCKS")) {
                proxyPort = 1080;
            }
        }

        // A port is still negative here only for a type other than HTTP, HTTPS or SOCKS; type
        // "FTP" with port -1, for example, is logged and gives null. Ports above 65535 are
        // rejected the same way.
        if (proxyPort < 0 || proxyPort > 65535) {
            LOG.error(TAG + ".toProxy: proxyPort=" + proxyPort);
            return null;
        }

        if (StrUtil.isBlank(proxyInfo.getProxyHost())) {
            LOG.error(TAG + ".toProxy: proxyHost=" + proxyInfo.getProxyHost());
            return null;
        }

        Proxy proxy = null;
        // HTTPS proxies still use Proxy.Type.HTTP, since java.net.Proxy has no HTTPS type. An
        // unrecognised type that came with an explicit port ends in the else branch and gives
        // null.
        if ("HTTP".equalsIgnoreCase(proxyType) || "HTTPS".equalsIgnoreCase(proxyType)) {
            Proxy.Type proxyTypeTemp = Proxy.Type.HTTP;
            proxy = getProxy(proxyTypeTemp, proxyHost, proxyPort, proxyInfo.isResolveDnsByProxy());
        } else if (isSocksProxy(proxyInfo)) {
            Proxy.Type proxyTypeTemp = Proxy.Type.SOCKS;
            proxy = getProxy(proxyTypeTemp, proxyHost, proxyPort, proxyInfo.isResolveDnsByProxy());
        } else {
            LOG.error(TAG + ".toProxy: proxyType=" + proxyType + " Unsupported");
        }

        return proxy;
    }

    /**
     * 获取Proxy
     * @param proxyType proxyType
     * @param proxyHost proxyHost
     * @param proxyPort proxyPort
     * @param isResolveDnsByProxy 是否通过代理解析域名
     * @return Proxy
     */
    public static Proxy getProxy(Proxy.Type proxyType, String proxyHost,
            int proxyPort, boolean isResolveDnsByProxy) {
        // SocketAddress Represents an IP socket address (IP address + port number). It can also be a pseudo-address if the
        // proxy is resolved by the socks server.
        SocketAddress socketAddress = null;
        // The unresolved form leaves the lookup of proxyHost for later. The resolved form looks it
        // up right away and marks the address unresolved, rather than throwing, if that fails.
        // Both throw IllegalArgumentException for a port outside 0 to 65535.
        if (isResolveDnsByProxy) {
            socketAddress = InetSocketAddress.createUnresolved(proxyHost, proxyPort);
        } else {
            socketAddress = new InetSocketAddress(proxyHost, proxyPort);
        }

        Proxy proxy = new Proxy(proxyType, socketAddress);

        return proxy;
    }

    /**
     * 是否SocksProxy
     * @param proxyInfo proxyInfo
     * @return boolean
     */
    public static boolean isSocksProxy(ProxyInfo proxyInfo) {
        // A null proxyInfo is treated as an empty type and so is never SOCKS.
        String proxyType = (proxyInfo == null) ? "" : proxyInfo.getProxyType();
        return isSocksProxy(proxyType);
    }

    /**
     * 是否Socks代理
     * @param proxyType proxyType
     * @return boolean
     */
    public static boolean isSocksProxy(String proxyType) {
        // Prefix check that ignores case, so SOCKS, socks4 and Socks5 all qualify.
        return proxyType != null && proxyType.toUpperCase(Locale.US).startsWith("SOCKS");
    }
    
}

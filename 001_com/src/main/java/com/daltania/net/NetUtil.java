/*
 * Static checks of the local network setup that tell whether traffic is likely to go through a
 * proxy or a VPN. Proxy detection first looks at the http.proxyHost and https.proxyHost system
 * properties, and only then asks the default ProxySelector about a URL. VPN detection scans
 * network interface names. Both methods log details at debug level and return false instead of
 * throwing when the lookup fails.
 */
package com.daltania.net;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.Enumeration;
import java.util.List;

/**
 * 网络工具类
 * <p>
 * 提供代理和VPN检测方法
 * </p>
 * 
 */
public class NetUtil {
    // 日志打印对象
    private static Log LOG = LogFactory.getLogger(NetUtil.class);
    
    /**
     * Private, so the class is used only through its static methods.
     */
    private NetUtil() {
    }
    
    /**
     * 检测是否使用了代理
     * @return true表示使用了代理，false没有使用代理
     * @see #isUseProxy(String)
     */
    public static boolean isUseProxy() {
        // Probes with a fixed HTTPS address; the ProxySelector only maps the URI to proxies and
        // opens no connection.
        return isUseProxy("https://www.google.com");
    }
    
    /**
     * 检测是否使用了代理
     * @param url url
     * @return true表示使用了代理，false没有使用代理
     * @see System#setProperty(String key, String value)
     * @see ProxySelector#select(URI uri)
     */
    public static boolean isUseProxy(String url) {
        try {
            // 优先检测HTTP代理HttpProxyHost
            String proxyHost = System.getProperty("http.proxyHost");
            // A property that is set but blank counts as unset, so " " falls through to the next
            // check.
            if (proxyHost != null && !"".equals(proxyHost.trim())) {
                if (LOG.isDebugEnabled()) {
                    LOG.debug("isUseProxy: url=" + url + " httpProxyHost=" + proxyHost);
                }
                return true;
            }

            // 其次检测HTTPS代理HttpsProxyHost
            proxyHost = System.getProperty("https.proxyHost");
            if (proxyHost != null && !"".equals(proxyHost.trim())) {
                if (LOG.isDebugEnabled()) {
                    LOG.debug("isUseProxy: url=" + url + " httpsProxyHost=" + proxyHost);
                }
                return true;
            }
            
            // 最后通过默认ProxySelector检测
            URI uri = URI.create(url);
            // A list of Proxy instances, it may be empty if no proxy is available
            List<Proxy> proxyList = ProxySelector.getDefault().select(uri);
            int proxyListSize = (proxyList == null) ? -1 : proxyList.size();
            if (LOG.isDebugEnabled()) {
                LOG.debug("isUseProxy: url=" + url + " proxyListSize=" + proxyListSize);
            }
            // A null list (size -1) or an empty list (size 0) means the selector offered nothing,
            // which is taken as no proxy.
            if (proxyListSize <= 0) {
                // 没有可用的代理
                return false;
            }
            
            if (LOG.isDebugEnabled()) {
                for (int i = 0; i < proxyListSize; i++) {
                    LOG.debug("isUseProxy: url=" + url + " proxyList.get(" + i + ")=" + proxyList.get(i));
                }
            }
            
            // With two or more entries the answer is true whatever their types. With exactly one,
            // only a type other than DIRECT counts as a proxy.
            if (proxyListSize > 1) {
                // 存在多个代理
                return true;
            }
            
            // 只有一个代理时，判断是否为直连
            return proxyList.get(0).type() != Proxy.NO_PROXY.type();
        }
        catch (Exception e) {
            // 检测代理时发生异常
            LOG.error("isUseProxy: exception" + " url=" + url, e);
            // Any failure, including a null default ProxySelector, reports no proxy instead of
            // propagating.
            return false;
        }
    }
    
    /**
     * 是否使用了VPN代理网络
     * <p>
     * 判断网络接口NetworkInterface的名称是否有{@code "tun0"}或{@code "ppp0"}
     * </p>
     * @return true表示使用了VPN代理网络，false表示没有使用VPN代理网络
     */
    public static boolean isUseVpn() {
        boolean isUseVpn = false;
        Enumeration<NetworkInterface> networkInterfaceEnum = null;
        try {
            // If this throws, the enumeration stays null and the loop below never runs, so the
            // result is false.
            networkInterfaceEnum = NetworkInterface.getNetworkInterfaces();
        }
        catch (Exception e) {
            LOG.error(e.getMessage(), e);
        }

        while (networkInterfaceEnum != null && networkInterfaceEnum.hasMoreElements()) {
            NetworkInterface networkInterface = networkInterfaceEnum.nextElement();
            String networkInterfaceName = networkInterface.getName();
            // Matches only the exact names tun0 and ppp0, ignoring case; interfaces such as tun1
            // are not counted.
            if ("tun0".equalsIgnoreCase(networkInterfaceName) || "ppp0".equalsIgnoreCase(networkInterfaceName)) {
                // tun0和ppp0都是VPN提供的网络，存在这样的接口，说明是使用了VPN
                isUseVpn = true;
                if (LOG.isDebugEnabled()) {
                    Enumeration<InetAddress> inetAddressEnum = networkInterface.getInetAddresses();
                    while (inetAddressEnum.hasMoreElements()) {
                        InetAddress inetAddress = inetAddressEnum.nextElement();
                        LOG.debug("isUseVpn: networkInterfaceName=" + networkInterfaceName
                                + " hostAddress=" + inetAddress.getHostAddress() + " hostName=" + inetAddress.getHostName()
                                + " isSiteLocalAddress=" + inetAddress.isSiteLocalAddress()
                                + " isLoopbackAddress=" + inetAddress.isLoopbackAddress()
                                + " isAnyLocalAddress=" + inetAddress.isAnyLocalAddress());
                    }
                }

                // Stops at the first match, so later interfaces are neither checked nor logged.
                break;
            }
        }

        return isUseVpn;
    }
    
}

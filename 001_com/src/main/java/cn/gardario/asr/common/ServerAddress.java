package cn.gardario.asr.common;

import cn.gardario.utils.UscLog;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Class holding a server address entry.<br/>
 * Inner server address contain two elements:
 * <ul>
 * <li>Host name</li>
 * <li>Host port</li>
 * </ul>
 * {@link #getAddress()} returns an ip address if host name was successfully
 * resolved, otherwise it returns the fallback ip.
 */
public class ServerAddress {

    /**
     * The lookup result is cached. setHost, copyFrom, parseAddress and invalidateResolved clear this flag, so
     * the next getAddress looks the host up again.
     */
    private boolean resolved = false;
    private String resolvedAddress = "";

    private String host = "203.0.113.10";
    private int port = 80;
    /**
     * Fallback ip in case host name could not be resolved
     */
    private String ip = "203.0.113.10";
    private int ipPort = 80;

    /**
     * Copy constructor
     */
    public ServerAddress(ServerAddress srvAddr) {
        // The resolution state is not copied. The new instance starts unresolved and does its own
        // lookup on its first getAddress.
        host = srvAddr.host;
        port = srvAddr.port;
        ip = srvAddr.ip;
        ipPort = srvAddr.ipPort;
    }

    public ServerAddress(String host, int port, String ip, int ipPort) {
        this.host = host;
        this.port = port;
        this.ipPort = ipPort;
        this.ip = ip;
    }

    /**
     * The name is looked up only while unresolved. On UnknownHostException the flag stays false,
     * so every later getAddress tries again. getByName may block on a network lookup.
     */
    private void resolveHost() {

        if (!resolved) {
            try {
                resolvedAddress = InetAddress.getByName(host).getHostAddress();
                resolved = true;
            } catch (UnknownHostException e) {
                UscLog.logError("InetAddress.getByName fail");
            }
        }

    }

    /**
     * Get current structure entry address.<br/>
     * Method try to resolve current entry server host name.
     *
     * @return current entry server address. When host name could be resolved to
     *         ip address method return this address. When host name could not
     *         be resolved then method returns the fallback ip address.
     */
    public String getAddress() {

        resolveHost();
        // Try to use resolved address.
        // When host was not resolved then try to use the fallback
        // ip address.
        String address;
        // The fallback ip is used only while the lookup has not succeeded.
        if (resolved)
            address = resolvedAddress;
        else
            address = ip;

        return address;
    }

    public void setIpPort(int ipPort) {
        this.ipPort = ipPort;
    }

    /**
     * resolvedAddress keeps the old value, but it is ignored until a new lookup succeeds.
     */
    public void copyFrom(ServerAddress srvAddr) {
        host = srvAddr.host;
        port = srvAddr.port;
        ip = srvAddr.ip;
        ipPort = srvAddr.ipPort;
        resolved = false;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getHost() {
        return host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setHost(String host) {
        this.host = host;
        resolved = false;
    }

    public int getPort() {
        return port;
    }

    /**
     * Parses an address of the form "host:port".
     */
    public boolean parseAddress(String address) {

        if (address == null) {
            return false;
        }
        // Exactly one colon is accepted. "a:b:c" gives three parts. "host:" gives one part,
        // because split drops trailing empty strings. Both return false.
        String[] addressStringArray = address.split(":");

        if (addressStringArray.length != 2) {
            return false;
        }
        if (addressStringArray[0].length() == 0) {
            return false;
        }

        try {
            // The port is parsed before any field is written, so bad input leaves the object
            // unchanged.
            this.port = Integer.valueOf(addressStringArray[1]).intValue();
            this.host = addressStringArray[0];
            this.ip = addressStringArray[0];
            this.ipPort = this.port;
            this.resolved = false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public void invalidateResolved() {
        resolved = false;
    }

}

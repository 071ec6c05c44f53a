// Part of the speech SDK's online TTS engine stand-in: the synthesis server's address and its backup.
package cn.gardario.tts.online;

public class ServerEndpoint {
    private String host, backupHost;
    private int port, backupPort;

    public ServerEndpoint(String host, int port, String backupHost, int backupPort) {
        this.host = host;
        this.port = port;
        this.backupHost = backupHost;
        this.backupPort = backupPort;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setBackupHost(String backupHost) {
        this.backupHost = backupHost;
    }

    public void setBackupPort(int backupPort) {
        this.backupPort = backupPort;
    }

    /** True for "host:port" with a port from 1 to 65535. */
    public boolean checkFormat(String address) {
        if (address == null) {
            return false;
        }
        int colon = address.lastIndexOf(':');
        if (colon <= 0) {
            return false;
        }
        try {
            int p = Integer.parseInt(address.substring(colon + 1));
            return p > 0 && p < 65536;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The stand-in keeps no connection or agent state to refresh. */
    public void refresh() {
    }
}

/*
 * Holds the settings for the online speech service: keys, ids, token, session, server endpoint,
 * timeouts and synthesis options. Each constructor call stores the new object as the shared
 * instance, so getInstance returns the latest one built. It creates a new one only if none exists
 * yet. Server changes go through configureServer, which points both the primary and the backup at
 * the same address.
 */
package cn.gardario.tts.online;

/**
 * 服务相关配置
 */
public class TtsServiceConfig {

    public String appKey, userId, deviceId, token;
    private boolean customAgent;
    private ServerEndpoint server;
    public String sessionId;
    public int connectCount, readTimeout, retryLimit;
    public boolean cacheEnabled, secure, keepAlive;
    public static boolean logEnabled = true, verbose;
    public static String API_SERVICE_PATH = "ttsService/TTSServiceApi", AUTH_SERVICE_PATH = "ttsService/Authentication";
    private static TtsServiceConfig instance;
    String protocolVersion;
    public int state;
    public SynthesisOptions settings;

    public TtsServiceConfig() {
        appKey = "";
        userId = "";
        deviceId = "";
        token = "";
        server = new ServerEndpoint("tts-server.example", 80,
                "tts-server.example", 80);
        customAgent = true;
        cacheEnabled = false;
        secure = false;
        sessionId = "";
        keepAlive = true;
        protocolVersion = "0";
        connectCount = 8;
        readTimeout = 20;
        retryLimit = 3;
        state = 0;
        settings = new SynthesisOptions();
        // This overwrites any earlier shared instance. Code that called getInstance before keeps
        // the older object, while later calls get this one.
        instance = this;
    }

    public static TtsServiceConfig getInstance() {
        if (instance == null)
            instance = new TtsServiceConfig();
        return instance;
    }

    /**
     * Accepts no key: it returns false and changes nothing.
     */
    public boolean applyOption(int key, Object value) {
        return false;
    }

    public Object getOption(int key) {
        return null;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Returns the endpoint's primary host name, not a config object.
     */
    public String getDefaultInstance() {
        return server.getHost();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The backup host and port are set equal to the primary, so no separate fallback address
     * remains after this call.
     */
    public void configureServer(String host, int port) {
        server.setHost(host);
        server.setPort(port);
        server.setBackupHost(host);
        server.setBackupPort(port);
    }

    public SynthesisOptions getSettings() {
        return settings;
    }

    public ServerEndpoint getServer() {
        return server;
    }

    /**
     * Empty while customAgent is true, which the constructor sets. Otherwise it returns a query
     * fragment to append to a request URL.
     */
    public String getUserAgentSuffix() {
        if (customAgent)
            return "";
        return "&user-agent=MIPlayer";
    }

    private boolean checkFormat(String address) {
        return server.checkFormat(address);
    }

    public boolean isValid(String address) {
        return checkFormat(address);
    }

    public void refreshUserAgent() {
        server.refresh();
    }

    public int getState() {
        return state;
    }
}

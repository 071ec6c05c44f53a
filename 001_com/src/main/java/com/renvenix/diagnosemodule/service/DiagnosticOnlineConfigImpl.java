/*
 * Supplies the diagnostic-online module with its settings: values from a bundled properties file,
 * identities and tokens read from shared preferences and the Hawk store, and a server-side base
 * configuration that is fetched, cached and periodically refreshed. Most getters resolve a value
 * through a chain of sources, usually the cached base configuration first, then the properties
 * file, then a built-in default. The base configuration lives in the static BASE_CONFIG_MAP,
 * guarded by a read/write lock. getBaseConfigValue checks staleness through
 * isNeedToReloadBaseConfig, which may restore the map from shared preferences; otherwise it calls
 * reloadBaseConfig, which retries a network request and persists both the result and its load
 * time. That configuration then drives HTTP timeouts, trusted-host checks, User-Agent choice,
 * request headers, per-service endpoints and request signing.
 */
package com.renvenix.diagnosemodule.service;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;

import com.daltania.bean.KeyValue;
import com.daltania.log.ClassLoaderUtil;
import com.daltania.log.Log;
import com.daltania.log.LogFactory;
import com.daltania.log.util.Util;
import com.daltania.net.BaseHostnameVerifier;
import com.daltania.net.HttpRequest;
import com.daltania.util.Base64Util;
import com.daltania.util.EscapeUnescapeUtil;
import com.daltania.util.HashUtil;
import com.daltania.util.MathUtil;
import com.daltania.util.ReflectUtil;
import com.daltania.util.RequestIdUtil;
import com.daltania.util.StrUtil;
import com.daltania.util.UrlUtil;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.physics.utils.AppMlogConfig;
import com.mibevik.expedition.cto.CToJava;
import com.orhanobut.hawk.Hawk;

import diagnostic.online.activity.DiagnosticOnlineBaseWebViewActivity;
import diagnostic.online.bean.AccessIdAndSignKeyInfo;
import diagnostic.online.bean.DosClientUrlInfo;
import diagnostic.online.bean.DosHttpRequest;
import diagnostic.online.bean.DosLocationInfo;
import diagnostic.online.bean.DosServiceBizEnum;
import diagnostic.online.business.DiagnosticOnlineBusiness;
import diagnostic.online.business.DiagnosticOnlineConfig;
import diagnostic.online.content.SharedPreferencesContentProviderUtil;
import diagnostic.online.url.DosClientUrlConverter;
import diagnostic.online.util.AndroidContextUtil;
import diagnostic.online.util.ApplicationInitUtil;
import diagnostic.online.util.DiagnosticOnlineConfigUtil;
import diagnostic.online.util.DosDeviceUtil;
import diagnostic.online.util.HttpReturnCodeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 诊断在线的配置信息的获取实现类。
 */
public class DiagnosticOnlineConfigImpl implements DiagnosticOnlineConfig {
    private static final String TAG = DiagnosticOnlineConfigImpl.class.getName();
    private static final Log LOG = LogFactory.getLogger(TAG);

    /**
     * Only appears in the constructor's log messages.
     */
    private String diagnosticOnlinePropertiesPath = null;

    /**
     * Shared by every instance, and each constructor call replaces it, so the most recently
     * constructed instance decides the properties that all getters read. It is never null once a
     * constructor has finished, because a failed load leaves an empty Properties.
     */
    private static Properties diagnosticOnlineProperties = null;

    /**
     * Not final: both load paths overwrite it with the server's baseConfigTermOfValidity, clamped
     * to at least 15 minutes, so the freshness window can change at run time.
     */
    private static long RELOAD_BASE_CONFIG_INTERVAL_TIME = 24L * 60L * 60L * 1000L;// 默认一天24小时
    /**
     * Lower bound for the server-supplied validity. For example, a server value of 600000 (10
     * minutes) is raised to 900000.
     */
    private static final long BASE_CONFIG_TERM_OF_VALIDITY_MIN = 15L * 60L * 1000L;// 最小有效期15分钟

    /**
     * Readers in getBaseConfigValue take the read lock. reloadBaseConfig holds the write lock for
     * the whole fetch, retries included, so lookups wait while a network reload is running. The
     * restore path in isNeedToReloadBaseConfig takes the write lock only while it swaps the map
     * contents.
     */
    private static final ReadWriteLock RELOAD_BASE_CONFIG_READ_WRITE_LOCK = new ReentrantReadWriteLock();
    /**
     * Set while reloadBaseConfig runs. Because the write lock is reentrant, a nested call on the
     * same thread gets through the lock, finds this true and returns instead of fetching again.
     */
    private static volatile boolean reloadingBaseConfig = false;// 正在加载基本配置
    /**
     * Starts at -1, so the first staleness check always falls through to the slow path. After a
     * failed reload it is set back in time, so a retry comes due five minutes later.
     */
    private static volatile long lastReloadBaseConfigTime = -1L;// 最后一次加载基本配置的时刻
    /**
     * Outcome of the latest reloadBaseConfig. It is read after the lock is released to decide how
     * lastReloadBaseConfigTime is set.
     */
    private static volatile boolean reloadBaseConfigSuccess = false;

    /**
     * Flattened key/value view of the base configuration JSON plus an extra entry,
     * "baseConfigJsonStrSha256", holding the hash of the JSON it came from. Both load paths
     * compare against that hash and skip the rebuild when the content is unchanged.
     */
    private static final Map<String, String> BASE_CONFIG_MAP = new ConcurrentHashMap<String, String>(1000);

    /**
     * Monitor for the slow path of isNeedToReloadBaseConfig, so only one thread at a time reads
     * the persisted time and restores the map.
     */
    private static final Object OBJECT = new Object();

    /**
     * Loads the properties file from the default assets path.
     */
    public DiagnosticOnlineConfigImpl() {
        this("/assets/DiagnosticOnline.properties");
    }

    /**
     * Load failures are logged, not thrown. On an exception or a null result the shared properties
     * become an empty set, and every getter then falls back to its built-in default.
     */
    public DiagnosticOnlineConfigImpl(String diagnosticOnlinePropertiesPath) {
        this.diagnosticOnlinePropertiesPath = diagnosticOnlinePropertiesPath;
        try {
            diagnosticOnlineProperties =
                    DiagnosticOnlineConfigUtil.getProperties(diagnosticOnlinePropertiesPath);
        } catch (Exception e) {
            LOG.e("DiagnosticOnlineConfigImpl.<init>: this.diagnosticOnlinePropertiesPath="
                    + this.diagnosticOnlinePropertiesPath, e);
        }
        // Covers both a thrown exception and a loader that returned null.
        if (diagnosticOnlineProperties == null) {
            LOG.e("DiagnosticOnlineConfigImpl.<init>: diagnosticOnlineProperties=null this.diagnosticOnlinePropertiesPath="
                    + this.diagnosticOnlinePropertiesPath);
            diagnosticOnlineProperties = new Properties();
        }
    }


    @Override
    public Properties getDiagnosticOnlineProperties() {
        // Returns the shared static instance, so changes made through it are seen by every getter
        // of every instance.
        return diagnosticOnlineProperties;
    }

    @Override
    public String getUserId() {
        // Read from the Hawk store under key "cc_new". A blank result is only logged and is still
        // returned, possibly as null.
        String userId = Hawk.get("cc_new");
        if (StrUtil.isBlank(userId)) {
            LOG.w("DiagnosticOnlineConfigImpl.getUserId: userId=" + userId);
        }

        return userId;
    }

    @Override
    public String getDorritroToken() {

        // The preference key actually used is the lowercased form of this constant.
        String DORRITRO_TOKEN = "DORRITRO_TOKEN";

        // Read from the main shared preferences; no blank check or fallback is applied.
        String dorritro_Token =
                SharedPreferencesContentProviderUtil.getString(getMainSharedPreferencesName(), DORRITRO_TOKEN.toLowerCase());


        return dorritro_Token;
    }

    @Override
    public String getVciSn() {
        // The serial stored under "serialNo" in PreferencesManager, with "" as the default, so a
        // missing value returns "" after a warning.
        String vciSn = PreferencesManager.getInstance(ApplicationInitUtil.getGlobalApplicationContext()).get("serialNo", "");

        if (StrUtil.isBlank(vciSn)) {
            LOG.w("DiagnosticOnlineConfigImpl.getVciSn: vciSn=" + vciSn);
        }

        return vciSn;
    }

    @Override
    public String getOidcAccessToken() {
        // nullStrTrim normalises the stored value before it is logged and returned.
        String oidcAccessToken = StrUtil.nullStrTrim(SharedPreferencesContentProviderUtil.getString(getMainSharedPreferencesName(), "access_token"));


        // Only null or the length is logged, so the token text never reaches the log. The try
        // block guards the logging step alone.
        try {
            LOG.w("DiagnosticOnlineConfigImpl.getOidcAccessToken: oidcAccessToken"
                    + (oidcAccessToken == null ? "=null" : ".length()=" + oidcAccessToken.length()));
        } catch (Throwable t) {
            LOG.e("DiagnosticOnlineConfigImpl.getOidcAccessToken", t);
        }

        return oidcAccessToken;
    }

    @Override
    public String getOidcAccessTokenJwi(String oidcAccessToken) {


        // Read from key "token" of the main preferences. As with the access token, only its length
        // is logged.
        String oidcAccessTokenJwi = StrUtil.nullStrTrim(SharedPreferencesContentProviderUtil.getString(getMainSharedPreferencesName(), "token"));

        LOG.w("DiagnosticOnlineConfigImpl.getOidcAccessTokenJwi: oidcAccessTokenJwi"
                + (oidcAccessTokenJwi == null ? "=null" : ".length()=" + oidcAccessTokenJwi.length()));

        return oidcAccessTokenJwi;
    }

    /**
     * 诊断在线的日志记录到诊断日志文件，写入诊断日志文件
     *
     * @param logContent 要记录的日志内容
     */
    @Override
    public void diagnoseLogRecordForDiagnosticOnline(String logContent) {
        // Nothing is written for blank content, or when the properties flag
        // logWriteToDiagnosticLogFileEnable is off, which is its default.
        if (DiagnosticOnlineConfigUtil.isBlank(logContent) || !isLogWriteToDiagnosticLogFileEnable()) {
            return;
        }

        try {
            // The content is passed as UTF-8 bytes with offset 0 and the full length. Any failure,
            // an encoding error included, is logged and swallowed.
            byte[] logContentBytes = logContent.getBytes(DiagnosticOnlineConfigUtil.UTF_8);
            CToJava.diagnoseLogRecordForDiagnosticOnline(logContentBytes, 0, logContentBytes.length);
        } catch (Throwable t) {
            LOG.e("DiagnosticOnlineConfigImpl.diagnoseLogRecordForDiagnosticOnline: logContent=" + logContent, t);
        }
    }

    /**
     * 获取DPU的硬件序列号
     *
     * @return DPU的硬件序列号，字符串形式
     */
    @Override
    public String getDpuHardwareId() {
        String dpuHardwareId = null;
        // The preference key includes the VCI serial, so each serial has its own stored hardware
        // id. A blank serial yields the key "dpuHardwareId_".
        String vciSn = getVciSn();

        try {
            dpuHardwareId = StrUtil.nullStrTrim(
                    SharedPreferencesContentProviderUtil.getString(getDiagnosticOnlineSharedPreferencesName(), "dpuHardwareId_" + vciSn)
            );
        } catch (Throwable t) {
            LOG.e("DiagnosticOnlineConfigImpl.getDpuHardwareId: vciSn=" + vciSn, t);
            // A failed read gives "" rather than null before the final normalisation.
            dpuHardwareId = "";
        }

        // Logs only the length, keeping the id value out of the log.
        if (LOG.isDebugEnabled()) {
            LOG.d("DiagnosticOnlineConfigImpl.getDpuHardwareId: vciSn=" + vciSn + " dpuHardwareId"
                    + (dpuHardwareId == null ? "=null" : ".length()=" + dpuHardwareId.length()));
        }

        return StrUtil.nullStrTrim(dpuHardwareId);
    }

    /**
     * 是否允许收集诊断日志。
     *
     * @return true 允许收集诊断日志
     */
    @Override
    public boolean isCollectLogEnable() {

        boolean collectLogEnable = false;
        try {
            // Follows the debug flag of AppMlogConfig. Any error while reading it leaves the
            // result false.
            collectLogEnable = AppMlogConfig.getInstance().isDebug();
        } catch (Throwable t) {
            LOG.e("DiagnosticOnlineConfigImpl.isCollectLogEnable", t);
        }

        return collectLogEnable;
    }

    @Override
    public String getLogLevelName() {
        // The "ERROR" default covers a missing key; the check below also maps a present but blank
        // value to "ERROR".
        String levelName = diagnosticOnlineProperties.getProperty("logLevelName", "ERROR");

        if (levelName == null || "".equals(levelName.trim())) {
            levelName = "ERROR";
        }

        return levelName;
    }

    /**
     * 获取外部文件的日志目录
     *
     * @return 外部文件的日志目录
     */
    @Override
    public File getExternalFilesLogsDir() {
        return ApplicationInitUtil.getExternalFilesDirLogs();
    }

    /**
     * 获取日志文件名称的前缀
     *
     * @return 日志文件名称的前缀
     */
    @Override
    public String getLogFileNamePrefix() {
        return ApplicationInitUtil.getProcessName() + "_dos";
    }

    /**
     * 获取日志文件最大计数
     *
     * @return 日志文件最大计数
     */
    @Override
    public int getLogFileCountMax() {
        // Parsed from logFileCountMax, with 10 passed as the fallback arguments.
        int logFileCountMax = DiagnosticOnlineConfigUtil.toInt(
                diagnosticOnlineProperties.getProperty("logFileCountMax"), 10, 10
        );

        // Guarantees at least one log file: a configured 0 or -3 becomes 1.
        if (logFileCountMax <= 0) {
            logFileCountMax = 1;
        }

        return logFileCountMax;
    }

    /**
     * 日志是否写文件启用
     *
     * @return true 日志写文件功能是启用的
     */
    @Override
    public boolean isLogWriteToFileEnable() {
        // A missing property counts as disabled.
        return DiagnosticOnlineConfigUtil.toBoolean(
                diagnosticOnlineProperties.getProperty("logWriteToFileEnable"), false
        );
    }

    /**
     * 诊断日志是否写文件日志启用
     *
     * @return true 诊断日志文件写日志功能是启用的
     */
    @Override
    public boolean isLogWriteToDiagnosticLogFileEnable() {
        return DiagnosticOnlineConfigUtil.toBoolean(
                diagnosticOnlineProperties.getProperty("logWriteToDiagnosticLogFileEnable"), false
        );
    }

    /**
     * 获得主域名端口，格式：协议://域名:端口
     *
     * @return 主域名端口
     */
    @Override
    public String getProtocolDomainPort() {
        // Read only from the properties file, never from the base configuration. The
        // three-argument overload returns this value directly for the base-configuration service,
        // so locating that service never depends on the configuration being fetched.
        return DiagnosticOnlineConfigUtil.nullStrTrim(
                diagnosticOnlineProperties.getProperty("protocolDomainPort")
        );
    }

    /**
     * 获得主SharedPreferences名称
     *
     * @return 主SharedPreferences名称
     */
    @Override
    public String getMainSharedPreferencesName() {
        String mainSharedPreferencesName =
                DiagnosticOnlineConfigUtil.nullStrTrim(
                        diagnosticOnlineProperties.getProperty("mainSharedPreferencesName")
                );
        // A value that fails the blank-or-null-string check falls back to "SHARE_DATA".
        if (DiagnosticOnlineConfigUtil.isBlankOrNullStr(mainSharedPreferencesName)) {
            mainSharedPreferencesName = "SHARE_DATA";
        }

        return mainSharedPreferencesName;
    }

    /**
     * 获得Hawk的SharedPreferences名称，未配置时为Hawk2
     *
     * @return Hawk的SharedPreferences名称
     */
    public String getSharedPreferencesNameHawk() {
        // Reads the same mainSharedPreferencesName property as getMainSharedPreferencesName, so
        // the two differ only in their fallback, which is "Hawk2" here.
        String mainSharedPreferencesName =
                DiagnosticOnlineConfigUtil.nullStrTrim(
                        diagnosticOnlineProperties.getProperty("mainSharedPreferencesName")
                );
        if (DiagnosticOnlineConfigUtil.isBlankOrNullStr(mainSharedPreferencesName)) {
            mainSharedPreferencesName = "Hawk2";
        }

        return mainSharedPreferencesName;
    }

    /**
     * 获得诊断在线内部SharedPreferences名称
     *
     * @return 诊断在线内部SharedPreferences名称
     */
    @Override
    public String getDiagnosticOnlineSharedPreferencesName() {
        // Falls back to "DiagnosticOnline". This store holds the device id, the cached location,
        // the cached base configuration JSON and its load time.
        String diagnosticOnlineSharedPreferencesName =
                DiagnosticOnlineConfigUtil.nullStrTrim(diagnosticOnlineProperties.getProperty("diagnosticOnlineSharedPreferencesName"));
        if (DiagnosticOnlineConfigUtil.isBlankOrNullStr(diagnosticOnlineSharedPreferencesName)) {
            diagnosticOnlineSharedPreferencesName = "DiagnosticOnline";
        }

        return diagnosticOnlineSharedPreferencesName;
    }

    /**
     * 获取Url的WebView的Intent配置的class
     *
     * @return UrlWebViewActivity的class
     */
    @Override
    public Class<?> getUrlWebViewIntentClass() {
        // The class name comes from urlWebViewIntentClass in the properties. A blank name, or a
        // class that fails to load, falls back to DiagnosticOnlineBaseWebViewActivity, so the
        // result is never null.
        String className =
                DiagnosticOnlineConfigUtil.nullStrTrim(diagnosticOnlineProperties.getProperty("urlWebViewIntentClass"));
        Class<?> activityClass = null;
        if (!StrUtil.isBlank(className)) {
            try {
                activityClass = ClassLoaderUtil.getClazz(className);
            } catch (Throwable t) {
                LOG.e("DiagnosticOnlineConfigImpl.getUrlWebViewIntentClass: " + className, t);
            }
        }
        if (activityClass == null) {
            activityClass = DiagnosticOnlineBaseWebViewActivity.class;
        }

        return activityClass;
    }

    /**
     * 获取Url的WebView的Intent配置的class
     *
     * @param dosHttpRequest 诊断在线的请求
     * @return UrlWebViewActivity的class
     */
    @Override
    public Class<?> getUrlWebViewIntentClass(DosHttpRequest dosHttpRequest) {
        Class<?> activityClass = null;

        // A per-request urlWebViewIntentClass in the request configs overrides the properties
        // setting. When it is absent, blank or unloadable, resolution continues through the
        // no-argument overload and its default.
        if (dosHttpRequest != null && dosHttpRequest.getConfigs() != null
                && dosHttpRequest.getConfigs().containsKey("urlWebViewIntentClass")) {
            String className =
                    dosHttpRequest.getConfigs().get("urlWebViewIntentClass");
            if (!StrUtil.isBlank(className)) {
                try {
                    activityClass = ClassLoaderUtil.getClazz(className);
                } catch (Throwable t) {
                    LOG.e("DiagnosticOnlineConfigImpl.getUrlWebViewIntentClass: urlWebViewIntentClass=" + className, t);
                }
            }
        }

        if (activityClass == null) {
            activityClass = getUrlWebViewIntentClass();
        }

        return activityClass;
    }

    /**
     * 获取HTTP连接超时时间(ms)
     *
     * @return HTTP连接超时时间(ms)
     */
    @Override
    public int getHttpConnectTimeout() {
        // Resolution order is base configuration (local only, no reload), then properties, then
        // 45000. For example, a base value of "30000" gives 30000, while missing or unparsable
        // values become -1 and pass to the next source. A configured "0" is kept, because only
        // values of -1 or less fall through.
        int httpConnectTimeout = MathUtil.toInt(
                getBaseConfigValue("httpConnectTimeout", null, true), -1
        );

        if (httpConnectTimeout <= -1) {
            httpConnectTimeout = MathUtil.toInt(
                    diagnosticOnlineProperties.getProperty("httpConnectTimeout"), -1
            );
        }
        if (httpConnectTimeout <= -1) {
            httpConnectTimeout = 45000;
        }

        return httpConnectTimeout;
    }

    /**
     * 获取HTTP读取超时时间(ms)
     *
     * @return 获取HTTP读取超时时间(ms)
     */
    @Override
    public int getHttpReadTimeout() {
        // Same order as the connect timeout, with 90000 as the final default. For example, no base
        // entry and httpReadTimeout=60000 in the properties gives 60000.
        int httpReadTimeout = MathUtil.toInt(
                getBaseConfigValue("httpReadTimeout", null, true), -1
        );

        if (httpReadTimeout <= -1) {
            httpReadTimeout = MathUtil.toInt(
                    diagnosticOnlineProperties.getProperty("httpReadTimeout"), -1
            );
        }
        if (httpReadTimeout <= -1) {
            httpReadTimeout = 90000;
        }

        return httpReadTimeout;
    }

    /**
     * 诊断在线信任的主机名。逗号分隔
     *
     * @return 诊断在线信任的主机名
     */
    @Override
    public String getDosTrustHosts() {

        // Base configuration first (local only), then the properties, then a built-in
        // comma-separated pattern list, so the result is never blank.
        String dosTrustHosts = StrUtil.nullStrTrim(getBaseConfigValue("dosTrustHosts", null, true));
        if (StrUtil.isBlank(dosTrustHosts)) {
            dosTrustHosts = StrUtil.nullStrTrim(diagnosticOnlineProperties.getProperty("dosTrustHosts"));
        }

        if (StrUtil.isBlank(dosTrustHosts)) {
            dosTrustHosts = "*.diag-one.example,*.diag-two.example,*.diag-three.example,*.diag-four.example,*.diag-five.example,*.diag-six.example";
        }

        return dosTrustHosts;
    }

    /**
     * 判断主机名是否是诊断在线信任的。
     *
     * @return true 主机名是诊断在线信任的
     */
    @Override
    public boolean isDosTrustHost(String host) {
        // Blank hosts are rejected before the host list is fetched. Matching against the
        // comma-separated patterns is left to BaseHostnameVerifier.hostnameVerify.
        if (DiagnosticOnlineConfigUtil.isBlankOrNullStr(host)) {
            return false;
        }

        String dosTrustHosts = getDosTrustHosts();
        boolean result = false;
        if (!StrUtil.isBlank(host) && !StrUtil.isBlank(dosTrustHosts)) {
            result = BaseHostnameVerifier.hostnameVerify(host, dosTrustHosts);
        }

        return result;
    }

    /**
     * 获取诊断在线的User-Agent
     * 格式：DOS_AGENT_AND_VERSION-Android-SDK版本-applicationId-versionCode-versionName
     *
     * @return 诊断在线的User-Agent
     */
    @Override
    public String getUserAgent() {
        // Built from the SDK level and the app id, version code and version name. For example, SDK
        // 30 and version code 12 give "<agent>-Android-30-<appId>-12-<versionName>".
        String userAgent = DiagnosticOnlineConfigUtil.DOS_AGENT_AND_VERSION
                + "-Android-" + android.os.Build.VERSION.SDK_INT
                + "-" + ApplicationInitUtil.getApplicationId()
                + "-" + ApplicationInitUtil.getApplicationVersionCode()
                + "-" + ApplicationInitUtil.getApplicationVersionName();
        return userAgent;
    }

    /**
     * 得到诊断在线的User-Agent
     *
     * @return 诊断在线的User-Agent
     */
    @Override
    public String getUserAgent(String host) {
        String userAgent = null;

        // A host-specific agent is looked up first, with dots replaced by underscores: host a.b.c
        // uses key "a_b_c_userAgent", and a blank host uses "_userAgent". Only the local map is
        // read.
        userAgent = StrUtil.nullStrTrim(getBaseConfigValue((StrUtil.isBlankOrNullStr(host) ? "" : host.replaceAll("\\.", "_")) + "_userAgent", null, true));
        if (StrUtil.isBlankOrNullStr(userAgent)) {
            // Without a host-specific value, trusted hosts get the built agent string, while other
            // hosts get the base configuration's dosUserAgent, which may be null.
            if (isDosTrustHost(host)) {
                userAgent = getUserAgent();
            } else {
                userAgent = getBaseConfigValue("dosUserAgent", null, true);
            }
        }

        return StrUtil.nullStrTrim(userAgent);
    }

    /**
     * 获得设备id，首次生成后保存到SharedPreferences。
     *
     * @return 设备id
     */
    @Override
    public String getDeviceId() {
        // Generated once by DosDeviceUtil and persisted, so later calls return the stored id. If
        // the preference read throws before its result is assigned, this initial value is what the
        // method returns.
        String deviceId = "deviceId";
        try {
            String sharedPreferencesName = getDiagnosticOnlineSharedPreferencesName();
            deviceId = StrUtil.nullStrTrim(
                    SharedPreferencesContentProviderUtil.getString(sharedPreferencesName, "deviceId")
            );
            if (StrUtil.isBlankOrNullStr(deviceId)) {
                deviceId = DosDeviceUtil.generateDeviceId();

                // Written back to the same store, so later calls and other readers of that store
                // see the same id.
                SharedPreferencesContentProviderUtil.put(sharedPreferencesName, "deviceId", deviceId);
            }
        } catch (Exception e) {
            LOG.e("DiagnosticOnlineConfigImpl.getDeviceId", e);
        }

        return deviceId;
    }

    /**
     * 是否位置信息启用。
     *
     * @return true 位置信息启用，默认false
     */
    @Override
    public boolean isLocationInfoEnable() {
        // Reads the local base configuration only, with "false" as the default, so location
        // reporting stays off unless the server configuration turns it on.
        String baseConfigValue = getBaseConfigValue("locationInfoEnable", "false", true);
        boolean locationInfoEnable = DiagnosticOnlineConfigUtil.toBoolean(baseConfigValue, false);

        if (LOG.isDebugEnabled()) {
            LOG.debug("DiagnosticOnlineConfigImpl.isLocationInfoEnable: baseConfigValue=" + baseConfigValue
                    + " value=" + locationInfoEnable);
        }

        return locationInfoEnable;
    }

    /**
     * 获取DosLocationInfo。位置信息，上报服务端用。
     *
     * @return DosLocationInfo
     */
    @Override
    public DosLocationInfo getDosLocationInfo() {
        String diagnosticOnlineSharedPreferencesName = getDiagnosticOnlineSharedPreferencesName();
        // A cached short string in the module's own store is preferred. Only when it is blank is
        // the location rebuilt from the LOCATION_DATA preferences and then cached, so later
        // changes in LOCATION_DATA are not picked up until setDosLocationInfo replaces the cache.
        String dosLocationInfoShortString =
                SharedPreferencesContentProviderUtil.getString(
                        diagnosticOnlineSharedPreferencesName, "dosLocationInfoShortString"
                );

        DosLocationInfo dosLocationInfo = null;

        if (StrUtil.isBlankOrNullStr(dosLocationInfoShortString)) {
            try {
                String locationSharedPreferencesName = "LOCATION_DATA";
                String location_type =
                        SharedPreferencesContentProviderUtil.getString(
                                locationSharedPreferencesName, "location_type"
                        );
                long location_time =
                        SharedPreferencesContentProviderUtil.getLong(
                                locationSharedPreferencesName, "location_time", 0L
                        );
                // 360.0 is the fallback for a missing or unparsable coordinate. It lies outside
                // both valid ranges, so getDosFeatureHttpHeaders skips such a location.
                double location_lon =
                        MathUtil.toDouble(
                                SharedPreferencesContentProviderUtil.getString(
                                        locationSharedPreferencesName, "location_lon"
                                ), 360.0
                        );
                double location_lat =
                        MathUtil.toDouble(
                                SharedPreferencesContentProviderUtil.getString(
                                        locationSharedPreferencesName, "location_lat"
                                ), 360.0
                        );

                // Only a location_type of "BD" (any case) selects bd09; any other value, null
                // included, means wgs84.
                String locateSystemName = "wgs84";
                if ("BD".equalsIgnoreCase(location_type)) {
                    locateSystemName = "bd09";
                }

                dosLocationInfo = new DosLocationInfo(
                        locateSystemName, location_time, location_lon, location_lat
                );

                // Cached here so the next call takes the short-string branch.
                SharedPreferencesContentProviderUtil.put(
                        diagnosticOnlineSharedPreferencesName, "dosLocationInfoShortString", dosLocationInfo.toShortString()
                );

                if (LOG.isDebugEnabled()) {
                    LOG.debug("DiagnosticOnlineConfigImpl.getDosLocationInfo: locationSharedPreferencesName=" + locationSharedPreferencesName
                            + " dosLocationInfo=" + dosLocationInfo);
                }
            } catch (Exception e) {
                LOG.e("DiagnosticOnlineConfigImpl.getDosLocationInfo: exception locationSharedPreferencesName="
                        + "LOCATION_DATA", e);
            }
        } else {
            // Parsing the cached string is left entirely to DosLocationInfo.
            dosLocationInfo = new DosLocationInfo(dosLocationInfoShortString);

            if (LOG.isDebugEnabled()) {
                LOG.debug("DiagnosticOnlineConfigImpl.getDosLocationInfo: diagnosticOnlineSharedPreferencesName="
                        + diagnosticOnlineSharedPreferencesName + " dosLocationInfo=" + dosLocationInfo
                        + " dosLocationInfoShortString=" + dosLocationInfoShortString);
            }
        }

        return dosLocationInfo;
    }

    /**
     * 设置Location。位置信息，以wgs84坐标系统保存。
     *
     * @param location Location
     */
    @Override
    public void setDosLocationInfo(Location location) {
        // A null location is ignored and the cached value is kept.
        if (location == null) {
            return;
        }

        try {
            long time = location.getTime();// 以UTC时间为准，以1970年1月1日为基准的毫秒数
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            // Always recorded as wgs84, the system in which Location reports. The short string
            // replaces any cached location.
            String dosLocationInfoShortString =
                    new DosLocationInfo(
                            "wgs84", time, longitude, latitude
                    ).toShortString();

            String diagnosticOnlineSharedPreferencesName = getDiagnosticOnlineSharedPreferencesName();

            LOG.d("DiagnosticOnlineConfigImpl.setDosLocationInfo: location=" + location + " dosLocationInfoShortString="
                    + dosLocationInfoShortString);

            SharedPreferencesContentProviderUtil.put(
                    diagnosticOnlineSharedPreferencesName,
                    "dosLocationInfoShortString", dosLocationInfoShortString
            );
        } catch (Exception e) {
            LOG.e("DiagnosticOnlineConfigImpl.setDosLocationInfo: exception location=" + location, e);
        }
    }

    /**
     * 设置DosLocationInfo。位置信息。
     *
     * @param dosLocationInfo DosLocationInfo
     */
    @Override
    public void setDosLocationInfo(DosLocationInfo dosLocationInfo) {
        // Stored as given, keeping its own coordinate system, under the same cache key as the
        // Location overload.
        if (dosLocationInfo == null) {
            return;
        }

        try {
            String diagnosticOnlineSharedPreferencesName = getDiagnosticOnlineSharedPreferencesName();
            String dosLocationInfoShortString = dosLocationInfo.toShortString();

            LOG.d("DiagnosticOnlineConfigImpl.setDosLocationInfo: dosLocationInfo=" + dosLocationInfo
                    + " dosLocationInfoShortString=" + dosLocationInfoShortString);

            SharedPreferencesContentProviderUtil.put(
                    diagnosticOnlineSharedPreferencesName,
                    "dosLocationInfoShortString", dosLocationInfoShortString
            );
        } catch (Exception e) {
            LOG.e("DiagnosticOnlineConfigImpl.setDosLocationInfo: exception dosLocationInfo=" + dosLocationInfo, e);
        }
    }

    /**
     * 获取protocolDomainPort，协议域名主机名端口
     *
     * @param serviceCode    服务code
     * @param bizCode        业务code
     * @param serviceVersion 服务版本，为空或空字符串，默认V1000
     * @return protocolDomainPort，协议域名主机名端口
     */
    @Override
    public String getProtocolDomainPort(String serviceCode, String bizCode, String serviceVersion) {

        // The base-configuration service always uses the properties endpoint, so resolving its
        // address never consults the configuration it is about to fetch.
        if (DosServiceBizEnum.COMMON_CONFIG_SERVICE_BASE_CONFIG.getServiceCode().equalsIgnoreCase(serviceCode) &&
                DosServiceBizEnum.COMMON_CONFIG_SERVICE_BASE_CONFIG.getBizCode().equalsIgnoreCase(bizCode)) {

            return getProtocolDomainPort();
        } else {
            if (StrUtil.isBlank(serviceVersion)) {
                serviceVersion = "V1000";
            }

            // Feedback sending reads only the cached configuration and never triggers a reload.
            // Every other service may start a reload through getBaseConfigValue.
            boolean onlyLocal = false;
            if (DosServiceBizEnum.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND.getServiceCode().equalsIgnoreCase(serviceCode) &&
                    DosServiceBizEnum.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND.getBizCode().equalsIgnoreCase(bizCode)) {
                onlyLocal = true;
            }

            String protocolDomainPort = null;

            // Keys are tried from most to least specific. For service A, biz B and a blank
            // version, the order is A_B_ProtocolDomainPort, then A_V1000_ProtocolDomainPort, then
            // A_ProtocolDomainPort. A blank serviceCode skips this lookup entirely.
            if (!StrUtil.isBlank(serviceCode)) {
                protocolDomainPort = getBaseConfigValue(serviceCode + "_" + bizCode + "_ProtocolDomainPort", null, onlyLocal);
                if (StrUtil.isBlank(protocolDomainPort)) {
                    protocolDomainPort = getBaseConfigValue(serviceCode + "_" + serviceVersion + "_ProtocolDomainPort", null, onlyLocal);
                    if (StrUtil.isBlank(protocolDomainPort)) {
                        protocolDomainPort = getBaseConfigValue(serviceCode + "_ProtocolDomainPort", null, onlyLocal);
                    }
                }
            }

            // Fallbacks: feedback sending uses feedbackProtocolDomainPort from the properties and
            // then the main endpoint, while every other service goes straight to the main
            // endpoint.
            if (StrUtil.isBlank(protocolDomainPort)) {
                if (DosServiceBizEnum.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND.getServiceCode().equalsIgnoreCase(serviceCode) &&
                        DosServiceBizEnum.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND.getBizCode().equalsIgnoreCase(bizCode)) {
                    protocolDomainPort = DiagnosticOnlineConfigUtil.nullStrTrim(
                            diagnosticOnlineProperties.getProperty("feedbackProtocolDomainPort")
                    );
                    if (StrUtil.isBlank(protocolDomainPort)) {
                        protocolDomainPort = getProtocolDomainPort();
                    }
                } else {
                    protocolDomainPort = getProtocolDomainPort();
                }
            }

            return protocolDomainPort;
        }
    }

    /**
     * 获得诊断在线专有的HTTP的请求的Header
     *
     * @param url 完整URL
     * @return 诊断在线专有的HTTP的请求的Header
     */
    @Override
    public Map<String, String> getDosFeatureHttpHeaders(String url) {
        // A new map is built on each call. User-Agent is added for any host, but the x-dos headers
        // only for trusted hosts.
        Map<String, String> dosFeatureHttpHeaders = new HashMap<String, String>();

        String host = UrlUtil.getHost(url);
        boolean isDosTrustHostResult = isDosTrustHost(host);

        String dosUserAgent = getUserAgent(host);
        if (!DiagnosticOnlineConfigUtil.isBlank(dosUserAgent)) {
            dosFeatureHttpHeaders.put("User-Agent", dosUserAgent);
        }

        if (isDosTrustHostResult) {
            String deviceId = getDeviceId();
            if (!DiagnosticOnlineConfigUtil.isBlank(deviceId)) {
                dosFeatureHttpHeaders.put("xdosdeviceid", deviceId);// 设备id
            }

            // A fresh request id is created per call, so each request built from this map gets its
            // own id.
            String dosRequestId = RequestIdUtil.createRequestIdWithDatePrefix();
            if (!DiagnosticOnlineConfigUtil.isBlank(dosRequestId)) {
                dosFeatureHttpHeaders.put("xdosrequestid", dosRequestId);// 请求ID
            }

            String appLocaleStr = AndroidContextUtil.getAppLocale();
            if (!DiagnosticOnlineConfigUtil.isBlank(appLocaleStr)) {
                dosFeatureHttpHeaders.put("xdosapplocale", appLocaleStr);// 应用语言地区
            }

            String systemLocaleStr = StrUtil.getLocaleStr();
            if (!DiagnosticOnlineConfigUtil.isBlank(systemLocaleStr)) {
                dosFeatureHttpHeaders.put("xdossystemlocale", systemLocaleStr);// 系统语言地区
            }

            // Location is added only when the server configuration enables it, and only for a
            // location with a positive time, a longitude within -180..180 and a latitude within
            // -90..90.
            boolean locationInfoEnable = isLocationInfoEnable();
            if (locationInfoEnable) {
                DosLocationInfo dosLocationInfo = getDosLocationInfo();
                if (dosLocationInfo != null
                        && dosLocationInfo.getLocateTime() != null
                        && dosLocationInfo.getLongitude() != null
                        && dosLocationInfo.getLatitude() != null) {
                    long locateTime = dosLocationInfo.getLocateTime();
                    double longitude = dosLocationInfo.getLongitude();
                    double latitude = dosLocationInfo.getLatitude();
                    if (locateTime >= 1L
                            && longitude >= -180.0D && longitude <= 180.0D
                            && latitude >= -90.0D && latitude <= 90.0D) {
                        byte[] locInfoBytes = dosLocationInfo.toShortString().
                                getBytes(StrUtil.CHAR_SET);

                        // Starts as the plain bytes, so a failed encryption still leaves a usable
                        // value.
                        byte[] locInfoBytesEnc = locInfoBytes;

                        try {
                            locInfoBytesEnc = DiagnosticOnlineConfigUtil.encryptAes(
                                    locInfoBytesEnc, DiagnosticOnlineConfigUtil.AES_KEY, DiagnosticOnlineConfigUtil.AES_KEY_IV);
                        } catch (Exception e) {
                            LOG.e("DiagnosticOnlineConfigImpl.getDosFeatureHttpHeaders: exception url="
                                    + url + " dosLocationInfo=" + dosLocationInfo, e);
                        }

                        // 加密结果为空时使用未加密的数据
                        String locInfoStrEnc = Base64Util.encode(
                                (locInfoBytesEnc == null ? -1 : locInfoBytesEnc.length) > 0 ?
                                        locInfoBytesEnc : locInfoBytes, "URL"
                        );
                        // The header is added only when encoding produced text.
                        if (!StrUtil.isBlankOrNullStr(locInfoStrEnc)) {
                            dosFeatureHttpHeaders.put("xdoslocationinfo", locInfoStrEnc);
                        }
                    }
                }

                if (LOG.isDebugEnabled()) {
                    LOG.d(new StringBuilder(1000)
                            .append("DiagnosticOnlineConfigImpl.getDosFeatureHttpHeaders: ")
                            .append("locationInfoEnable=").append(locationInfoEnable)
                            .append(" dosLocationInfo=").append(dosLocationInfo)
                            .toString()
                    );
                }
            }
        }

        if (LOG.isDebugEnabled()) {
            LOG.d(new StringBuilder(1000)
                    .append("DiagnosticOnlineConfigImpl.getDosFeatureHttpHeaders: ")
                    .append("url=").append(url)
                    .append(" host=").append(host)
                    .append(" isDosTrustHostResult=").append(isDosTrustHostResult)
                    .append(" dosFeatureHttpHeaders=").append(dosFeatureHttpHeaders)
                    .toString()
            );
        }

        return dosFeatureHttpHeaders;
    }

    /**
     * 设置诊断在线专有的HTTP的请求的Header
     *
     * @param httpRequest HttpRequest
     */
    @Override
    public void putHttpHeaderIfAbsent(HttpRequest httpRequest) {
        // A null request is a no-op.
        if (httpRequest == null) {
            return;
        }

        Map<String, String> dosFeatureHttpHeaders = getDosFeatureHttpHeaders(httpRequest.getUrl());
        // An empty header map leaves nothing to add.
        if ((dosFeatureHttpHeaders == null ? -1 : dosFeatureHttpHeaders.size()) <= 0) {
            return;
        }

        for (Map.Entry<String, String> httpHeader : dosFeatureHttpHeaders.entrySet()) {
            String headerName = httpHeader.getKey();
            String headerValue = httpHeader.getValue();
            // Entries with null values are skipped.
            if (headerValue == null) {
                continue;
            }

            // Headers already set on the request win; only missing names are added.
            httpRequest.addHeaderIfAbsent(headerName, headerValue);
        }
    }

    /**
     * 是否启用线上反馈
     *
     * @return true 启用线上反馈；false 没启用线上反馈
     */
    @Override
    public boolean isDosFeedbackEnable() {
        // Reads the local base configuration only. A missing or unparsable value means disabled.
        String dosFeedbackEnableStr = getBaseConfigValue("dosFeedbackEnable", null, true);
        boolean feedbackEnable = StrUtil.toBoolean(dosFeedbackEnableStr, false);

        return feedbackEnable;
    }

    /**
     * 线上反馈的数据最大长度，最小200
     *
     * @return 线上反馈的数据最大长度
     */
    @Override
    public int getDosFeedbackMaxLength() {
        // For example, "150" becomes 200, "5000" stays 5000, and a missing value takes the default
        // of 200.
        String maxLengthStr = getBaseConfigValue("dosFeedbackMaxLength", null, true);
        int maxLength = MathUtil.toInt(maxLengthStr, 200);
        if (maxLength < 200) {
            maxLength = 200;
        }

        return maxLength;
    }

    @Override
    public AccessIdAndSignKeyInfo getAccessIdAndSignKeyInfo(DosHttpRequest dosHttpRequest) {
        // A new object is always returned; for a null request it stays empty.
        AccessIdAndSignKeyInfo accessIdAndSignKeyInfo = new AccessIdAndSignKeyInfo();

        if (dosHttpRequest != null) {
            Map<String, String> configs = dosHttpRequest.getConfigs();
            String signKeyType = null;
            // signKeyType stays null when the configs are null or empty, so the "config" branch
            // below only runs when configs is non-null.
            if (configs != null && !configs.isEmpty()) {
                signKeyType = configs.get("xdosSignKeyType");
            }

            accessIdAndSignKeyInfo.setSignKeyType(signKeyType);

            // Four schemes are chosen by xdosSignKeyType. "config" takes the id and key from the
            // request configs, and "dpuHardwareIdMd5" signs with the lowercase MD5 of the hardware
            // id. Any other non-blank type is itself both the access id and the preference key of
            // the sign key, and a blank type selects the default token scheme.
            if ("config".equalsIgnoreCase(signKeyType)) {
                accessIdAndSignKeyInfo.setAccessId(configs.get("xdosAccessId"));
                accessIdAndSignKeyInfo.setSignKey(configs.get("xdosSignKey"));
            } else if ("dpuHardwareIdMd5".equalsIgnoreCase(signKeyType)) {
                accessIdAndSignKeyInfo.setAccessId("dpuHardwareIdMd5");

                // Lowercased with Locale.US, so the hex digest does not change under locales with
                // special case rules.
                String signKey = HashUtil.md5(getDpuHardwareId());
                accessIdAndSignKeyInfo.setSignKey(signKey != null ? signKey.toLowerCase(Locale.US) : signKey);
            } else if (!StrUtil.isBlankOrNullStr(signKeyType)) {
                String signKey = StrUtil.nullStrTrim(
                        SharedPreferencesContentProviderUtil.getString(getDiagnosticOnlineSharedPreferencesName(), signKeyType)
                );

                accessIdAndSignKeyInfo.setAccessId(signKeyType);
                accessIdAndSignKeyInfo.setSignKey(signKey);
            } else {// 默认
                // In the default scheme the user id and the stored token id sign the request. The
                // access token and the Bearer prefix are attached only when the host of the
                // service's resolved endpoint is trusted.
                signKeyType = "oidcAccessTokenJwi";

                String oidcAccessToken = getOidcAccessToken();

                accessIdAndSignKeyInfo.setAccessId(getUserId());
                accessIdAndSignKeyInfo.setSignKey(getOidcAccessTokenJwi(oidcAccessToken));
                String protocolDomainPort = getProtocolDomainPort(
                        dosHttpRequest.getServiceCode(), dosHttpRequest.getBizCode(), dosHttpRequest.getServiceVersion()
                );
                boolean isDosTrustHostResult = isDosTrustHost(UrlUtil.getHost(protocolDomainPort));
                if (isDosTrustHostResult) {
                    accessIdAndSignKeyInfo.setToken(oidcAccessToken);
                    accessIdAndSignKeyInfo.setAuthorizationValuePrefix(AUTHORIZATION_VALUE_PREFIX);
                }
            }

            // A blank key is only logged; the caller still receives the object.
            if (StrUtil.isBlank(accessIdAndSignKeyInfo.getSignKey())) {
                LOG.w("DiagnosticOnlineConfigImpl.getAccessIdAndSignKeyInfo: signKeyType="
                        + signKeyType + " StrUtil.isBlank(accessIdAndSignKeyInfo.getSignKey())");
            }
        }

        return accessIdAndSignKeyInfo;
    }

    /**
     * Prefix for the authorization value, following the HTTP Bearer scheme.
     */
    private static final String AUTHORIZATION_VALUE_PREFIX = "Bearer ";

    /**
     * 诊断在线执行内部跳转Activity。
     *
     * @param dosHttpRequest 诊断在线提交的请求
     * @return 返回的JSON字符串，成功时data为启动的Activity类名
     */
    @Override
    public String startActivity(DosHttpRequest dosHttpRequest) {

        if (LOG.isDebugEnabled()) {
            LOG.d("DiagnosticOnlineConfigImpl.startActivity: dosHttpRequest=" + dosHttpRequest);
        }

        // A null request gets a PARAMETER_ERROR reply as JSON instead of an exception.
        if (dosHttpRequest == null) {
            String jsonStr = HttpReturnCodeUtil.PARAMETER_ERROR.toJsonStr(
                    "DiagnosticOnlineConfigImpl.startActivity: dosHttpRequest = null"
            );

            return jsonStr;
        }

        // Only StartActivityService requests are served; any other service code also gets
        // PARAMETER_ERROR.
        if (!"StartActivityService".equalsIgnoreCase(
                dosHttpRequest.getServiceCode())) {
            String jsonStr = HttpReturnCodeUtil.PARAMETER_ERROR.toJsonStr(
                    "DiagnosticOnlineConfigImpl.startActivity: serviceCode!=StartActivityService serviceCode="
                            + dosHttpRequest.getServiceCode()
            );

            return jsonStr;
        }

        Context globalApplicationContext = ApplicationInitUtil.getGlobalApplicationContext();
        // Without an application context no Intent can be started, so the reply is
        // INTERNAL_SERVER_ERROR.
        if (globalApplicationContext == null) {
            LOG.e("DiagnosticOnlineConfigImpl.startActivity: globalApplicationContext=null" +
                    " dosHttpRequest=" + dosHttpRequest);

            String jsonStr = HttpReturnCodeUtil.INTERNAL_SERVER_ERROR.toJsonStr(
                    "DiagnosticOnlineConfigImpl.startActivity: globalApplicationContext = null"
            );

            return jsonStr;
        }

        String bizCode = dosHttpRequest.getBizCode();

        // The activity is looked up in the properties under a key built from bizCode by
        // StrUtil.toClassPropertyName plus the suffix "ClassName". A request can therefore only
        // reach classes listed in the properties.
        String activityClassName =
                StrUtil.nullStrTrim(
                        diagnosticOnlineProperties.getProperty(
                                StrUtil.toClassPropertyName(bizCode) + "ClassName"
                        )
                );
        Class<?> activityClass = null;

        // 登录Activity未配置时记录日志
        if (StrUtil.isBlankOrNullStr(activityClassName) && "LoginActivity".equals(bizCode)) {
            LOG.e("need login");
        }

        if (LOG.isDebugEnabled()) {
            LOG.d("DiagnosticOnlineConfigImpl.startActivity: bizCode=" + bizCode
                    + " activityClassName=" + activityClassName);
        }

        // A missing entry or an unloadable class leaves activityClass null, which produces an
        // UNSUPPORTED_OPERATION_ERROR reply.
        if (!StrUtil.isBlankOrNullStr(activityClassName)) {
            try {
                activityClass = ReflectUtil.getClazz(activityClassName);
            } catch (Exception e) {
                LOG.e("DiagnosticOnlineConfigImpl.startActivity: activityClassName=" + activityClassName, e);
            }
        }

        if (activityClass == null) {
            String jsonStr = HttpReturnCodeUtil.UNSUPPORTED_OPERATION_ERROR.toJsonStr(
                    "activityClazz = null"
            );

            return jsonStr;
        }

        // The request travels as JSON in the "dosHttpRequest" extra. FLAG_ACTIVITY_NEW_TASK is
        // required because the activity is started from the application context rather than from
        // an activity.
        Intent intent = new Intent(globalApplicationContext, activityClass);
        intent.putExtra("dosHttpRequest", dosHttpRequest.toJsonString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        globalApplicationContext.startActivity(intent);

        // The success reply is built by hand; its data field carries the name of the started
        // class.
        String resultJson =
                new StringBuilder(200)
                        .append("{\"code\":\"")
                        .append(HttpReturnCodeUtil.OK.getReturnCodeStr())
                        .append("\",")
                        .append("\"messsage\":\"")
                        .append(EscapeUnescapeUtil.escapeJson(HttpReturnCodeUtil.OK.getReasonPhrase()))
                        .append("\",")
                        .append("\"data\":\"")
                        .append(activityClass.getName())
                        .append("\"}")
                        .toString();

        return resultJson;
    }

    /**
     * 给传统的Url加签
     *
     * @param parentUrl                   父URL
     * @param url                         绝对URL或相对URL
     * @param dosHttpRequest              诊断在线的请求
     * @param accessIdAndSignKeyInfo      AccessIdAndSignKeyInfo
     * @return 对传统的Url加签
     */
    @Override
    public String attachSignInfoToTraditionalUrl(
            String parentUrl, String url,
            DosHttpRequest dosHttpRequest,
            AccessIdAndSignKeyInfo accessIdAndSignKeyInfo) {
        // A blank url returns "" without being resolved.
        if (StrUtil.isBlank(url)) {
            return "";
        }

        // Resolves a relative url against parentUrl.
        String newUrl = UrlUtil.parse(null, parentUrl, url);


        // Only absolute URLs with a scheme are considered for signing; anything else is returned
        // as resolved.
        int httpSlashIndex = StrUtil.isBlank(newUrl) ? -1 : newUrl.indexOf("://");
        if (httpSlashIndex > -1) {
            String dosTrustHosts = getDosTrustHosts();
            String host = UrlUtil.getHost(newUrl);
            boolean isTrust = false;
            if (!StrUtil.isBlank(host) && !StrUtil.isBlank(dosTrustHosts)) {
                isTrust = BaseHostnameVerifier.hostnameVerify(host, dosTrustHosts);
            }

            // URLs for untrusted hosts are returned unsigned, so they carry no sign key or access
            // id.
            if (isTrust) {
                try {
                    // A URL that already carries a sign parameter, as "&sign=" or "?sign=", is
                    // left as it is, so signing is never applied twice.
                    int indexOfSign = newUrl.indexOf("&sign=");
                    if (indexOfSign <= -1) {
                        indexOfSign = newUrl.indexOf("?sign=");
                        if (indexOfSign <= -1) {
                            DosClientUrlInfo dosClientUrlInfo = new DosClientUrlInfo(newUrl);

                            String traditionalServiceCode = dosClientUrlInfo.getServiceCode();
                            String traditionalBizCode = dosClientUrlInfo.getBizCode();
                            String traditionalServiceVersion = dosClientUrlInfo.getServiceVersion();
                            String diagnosticSoftCodes = null;
                            String diagnosticSoftVersions = null;
                            String vin = null;
                            String deviceSn = null;
                            String packageName = null;
                            String versionName = null;

                            // Signing happens only when the URL yields a service code, a biz code
                            // and a version; otherwise the resolved URL is returned unchanged.
                            if (!StrUtil.isBlank(traditionalServiceCode) && !StrUtil.isBlank(traditionalBizCode) && !StrUtil.isBlank(traditionalServiceVersion)) {
                                packageName = ApplicationInitUtil.getApplicationId();
                                versionName = ApplicationInitUtil.getApplicationVersionName();

                                diagnosticSoftCodes = dosClientUrlInfo.getDiagnosticSoftCodes();
                                diagnosticSoftVersions = dosClientUrlInfo.getDiagnosticSoftVersions();
                                vin = dosClientUrlInfo.getVin();
                                deviceSn = getVciSn();

                                // The current time goes into the signed URL. A null key info gives
                                // empty strings for the key and the access id.
                                long appTime = System.currentTimeMillis();
                                String appSign = accessIdAndSignKeyInfo ==
                                        null ? "" : accessIdAndSignKeyInfo.getSignKey();
                                String appAccessId = accessIdAndSignKeyInfo ==
                                        null ? "" : accessIdAndSignKeyInfo.getAccessId();
                                String protocolDomainPort = UrlUtil.getProtocolDomainPort(newUrl);
                                String fwPathAndQuery = UrlUtil.getRequestUriAndQuery(newUrl);
                                ArrayList<KeyValue<String, String>> urlExtendExtendedList = new ArrayList<KeyValue<String, String>>();

                                // DosClientUrlConverter rebuilds the URL from the endpoint, the
                                // original path and query, the device serial, the app id and
                                // version, and the diagnostic software data.
                                newUrl = DosClientUrlConverter.getTraditionalUrl(appSign, protocolDomainPort, null, null, null,

                                        fwPathAndQuery, deviceSn, appAccessId, packageName, versionName, diagnosticSoftCodes,

                                        diagnosticSoftVersions, vin, appTime, urlExtendExtendedList
                                );
                            }
                        }
                    }
                } catch (Exception e) {
                    // On any failure the URL keeps whatever value newUrl held at that point.
                    LOG.e("DiagnosticOnlineConfigImpl.attachSignInfoToTraditionalUrl: parentUrl=" + parentUrl
                            + " url=" + url + " newUrl=" + newUrl, e);
                }
            }
        }

        return newUrl;
    }

    /**
     * 获取服务器基本配置的值
     *
     * @param key key
     * @return 基本配置的值
     */
    @Override
    public String getBaseConfigValue(String key) {
        // Unlike most internal callers, this overload may reload from the server when the data is
        // stale.
        String baseConfigValue = getBaseConfigValue(key, null, false);

        return baseConfigValue;
    }

    /**
     * 获取服务器基本配置的值
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return 基本配置的值
     */
    @Override
    public String getBaseConfigValue(String key, String defaultValue) {
        // Also allows a server reload; the default applies only when the key is absent from the
        // map.
        String baseConfigValue = getBaseConfigValue(key, defaultValue, false);

        return baseConfigValue;
    }

    /**
     * 获取服务器基本配置的值
     *
     * @param key          key
     * @param defaultValue 默认值
     * @param onlyLocal    仅仅本地，不从服务器获取
     * @return 基本配置的值
     */
    @Override
    public String getBaseConfigValue(String key, String defaultValue, boolean onlyLocal) {
        // When onlyLocal is false and the data is stale, the reload runs on the calling thread
        // before the lookup, including any network retries.
        if (!onlyLocal && isNeedToReloadBaseConfig()) {
            reloadBaseConfig();
        }
        try {
            // The read lock keeps lookups from seeing the map between clear and putAll during a
            // rebuild. A null key returns the default.
            RELOAD_BASE_CONFIG_READ_WRITE_LOCK.readLock().lock();
            String baseConfigValue = key != null ? BASE_CONFIG_MAP.get(key) : null;

            return baseConfigValue != null ? baseConfigValue : defaultValue;
        } finally {
            RELOAD_BASE_CONFIG_READ_WRITE_LOCK.readLock().unlock();
        }
    }

    /**
     * 是否需要加载取服务器基本配置，看时间间隔（默认一天）。
     * 若SharedPreferences中记录的加载时刻仍在有效期内，则尝试从SharedPreferences中加载基本配置
     *
     * @return true 需要加载服务器基本配置
     */
    private boolean isNeedToReloadBaseConfig() {
        // Fast path without locking: the data is still within the freshness window.
        if (System.currentTimeMillis() - lastReloadBaseConfigTime
                < RELOAD_BASE_CONFIG_INTERVAL_TIME) {
            return false;
        }

        synchronized (OBJECT) {
            String sharedPreferencesName = getDiagnosticOnlineSharedPreferencesName();
            // Reread from the persisted value, so a load done through any instance sharing the
            // store counts. A missing value parses from "0", which is always stale.
            lastReloadBaseConfigTime = MathUtil.toLong(
                    SharedPreferencesContentProviderUtil.getString(sharedPreferencesName, "lastReloadBaseConfigTime", "0")
            );
            // If the persisted load is still fresh, the persisted JSON is restored instead of
            // calling the server.
            if (System.currentTimeMillis() - lastReloadBaseConfigTime
                    < RELOAD_BASE_CONFIG_INTERVAL_TIME) {
                StringBuilder sbLog = new StringBuilder(2000);
                sbLog.append(TAG).append(".isNeedToReloadBaseConfig: try to reload from SharedPreferences.");
                sbLog.append(" processId=").append(ApplicationInitUtil.getProcessId());
                sbLog.append(" currentThreadId=").append(Util.getCurrentThreadId());

                String baseConfigJsonStr = SharedPreferencesContentProviderUtil.
                        getString(sharedPreferencesName, "baseConfigJsonStr");
                // Nothing is persisted, so a server reload is needed.
                if (DiagnosticOnlineConfigUtil.isBlankOrNullStr(baseConfigJsonStr)) {
                    sbLog.append(" baseConfigJsonStr=").append(baseConfigJsonStr).
                            append(" stackTrace: ").append(Util.getStackTrace());

                    LOG.i(sbLog.toString());

                    return true;
                }

                // Hash of the persisted JSON, compared with the hash stored in the map to skip
                // rebuilding unchanged content.
                String baseConfigJsonStrSha256 = DiagnosticOnlineConfigUtil.nullStrTrim(HashUtil.sha256(baseConfigJsonStr));

                Map<String, String> baseConfig = StrUtil.jsonStrToFlatMap(baseConfigJsonStr);

                String httpReturnCode = baseConfig == null ? HttpReturnCodeUtil.INTERNAL_SERVER_ERROR.getReturnCodeStr() : baseConfig.get("code");
                int basgConfigSize = baseConfig == null ? -1 : baseConfig.size();

                sbLog.append(" httpReturnCode=").append(httpReturnCode);
                sbLog.append(" baseConfigMapSize=").append(basgConfigSize);

                // The JSON is accepted only when it parses to at least one entry and its "code"
                // equals the OK code. A null parse counts as an internal server error.
                if (basgConfigSize > 0 && HttpReturnCodeUtil.OK.getReturnCodeStr().equals(httpReturnCode)) {
                    // Marks the in-memory data fresh from now, not from the persisted load time.
                    lastReloadBaseConfigTime = System.currentTimeMillis();

                    boolean isSame = false;
                    if (BASE_CONFIG_MAP.containsKey("baseConfigJsonStrSha256")) {
                        String baseConfigMapSha256 = BASE_CONFIG_MAP.get("baseConfigJsonStrSha256");
                        isSame = baseConfigJsonStrSha256.equalsIgnoreCase(baseConfigMapSha256);
                        sbLog.append(" isBaseConfigJsonStrSha256Equal=").append(isSame);
                    } else {
                        sbLog.append(" !BASE_CONFIG_MAP.containsKey(baseConfigJsonStrSha256)");
                    }

                    // The rebuild happens under the write lock so readers never see a half-filled
                    // map. The hash entry is added after putAll so it always matches the loaded
                    // content.
                    if (!BASE_CONFIG_MAP.containsKey("baseConfigJsonStrSha256") || !isSame) {
                        RELOAD_BASE_CONFIG_READ_WRITE_LOCK.writeLock().lock();
                        try {
                        BASE_CONFIG_MAP.clear();
                        BASE_CONFIG_MAP.putAll(baseConfig);
                        BASE_CONFIG_MAP.put("baseConfigJsonStrSha256", baseConfigJsonStrSha256);

                        // For example, "600000" is raised to 900000, and an unparsable value
                        // becomes the 24-hour default.
                        if (BASE_CONFIG_MAP.containsKey("baseConfigTermOfValidity")) {
                            long baseConfigTermOfValidity = MathUtil.toLong(
                                    BASE_CONFIG_MAP.get("baseConfigTermOfValidity"), 24L * 60L * 60L * 1000L
                            );
                            if (baseConfigTermOfValidity < BASE_CONFIG_TERM_OF_VALIDITY_MIN) {
                                baseConfigTermOfValidity = BASE_CONFIG_TERM_OF_VALIDITY_MIN;

                                sbLog.append(" use BASE_CONFIG_TERM_OF_VALIDITY_MIN==").append(BASE_CONFIG_TERM_OF_VALIDITY_MIN);
                            }

                            RELOAD_BASE_CONFIG_INTERVAL_TIME = baseConfigTermOfValidity;
                        }
                        } finally {
                            RELOAD_BASE_CONFIG_READ_WRITE_LOCK.writeLock().unlock();
                        }
                    }

                    sbLog.append(" stackTrace: ").append(Util.getStackTrace());
                    LOG.i(sbLog.toString());

                    return false;
                }

                // The persisted JSON is unusable, so the caller must reload.
                sbLog.append(" baseConfigJsonStr=").append(baseConfigJsonStr).
                        append(" stackTrace: ").append(Util.getStackTrace());
                LOG.i(sbLog.toString());

                return true;
            }
        }

        // The persisted load time is stale too.
        return true;
    }

    /**
     * 加载服务器基本配置
     */
    private void reloadBaseConfig() {
        try {
            RELOAD_BASE_CONFIG_READ_WRITE_LOCK.writeLock().lock();

            if (LOG.isDebugEnabled()) {
                LOG.d("DiagnosticOnlineConfigImpl.reloadBaseConfig: start...");
            }

            if (reloadingBaseConfig) {
                LOG.i("DiagnosticOnlineConfigImpl.reloadBaseConfig: reloading");

                return;
            }

            // The success flag is reset before the fetch, so a thrown exception leaves it false.
            reloadingBaseConfig = true;
            reloadBaseConfigSuccess = false;

            // Up to three attempts, three seconds apart.
            String baseConfigJsonStr = getBaseConfig(3, 3000L);
            String baseConfigJsonStrSha256 = StrUtil.nullStrTrim(HashUtil.sha256(baseConfigJsonStr));
            Map<String, String> baseConfig = StrUtil.jsonStrToFlatMap(baseConfigJsonStr);
            String httpReturnCode = baseConfig == null ? HttpReturnCodeUtil.INTERNAL_SERVER_ERROR.getReturnCodeStr() : baseConfig.get("code");
            int basgConfigSize = baseConfig == null ? -1 : baseConfig.size();
            // Uses the same acceptance rule as the restore path in isNeedToReloadBaseConfig.
            if (basgConfigSize >= 1 && HttpReturnCodeUtil.OK.getReturnCodeStr().equals(httpReturnCode)) {
                reloadBaseConfigSuccess = true;

                // If the map has no stored hash yet, equalsIgnoreCase receives null, returns
                // false, and the map is rebuilt.
                boolean isSame = baseConfigJsonStrSha256.equalsIgnoreCase(BASE_CONFIG_MAP.get("baseConfigJsonStrSha256"));

                LOG.i("DiagnosticOnlineConfigImpl.reloadBaseConfig: isBaseConfigJsonStrSha256Equal=" + isSame);

                if (!isSame) {
                    BASE_CONFIG_MAP.clear();
                    BASE_CONFIG_MAP.putAll(baseConfig);
                    BASE_CONFIG_MAP.put("baseConfigJsonStrSha256", baseConfigJsonStrSha256);

                    if (BASE_CONFIG_MAP.containsKey("baseConfigTermOfValidity")) {
                        long baseConfigTermOfValidity = MathUtil.toLong(
                                BASE_CONFIG_MAP.get("baseConfigTermOfValidity"), 24L * 60L * 60L * 1000L
                        );
                        if (baseConfigTermOfValidity < BASE_CONFIG_TERM_OF_VALIDITY_MIN) {
                            baseConfigTermOfValidity = BASE_CONFIG_TERM_OF_VALIDITY_MIN;

                            LOG.i("DiagnosticOnlineConfigImpl.reloadBaseConfig: use BASE_CONFIG_TERM_OF_VALIDITY_MIN=" + BASE_CONFIG_TERM_OF_VALIDITY_MIN);
                        }

                        RELOAD_BASE_CONFIG_INTERVAL_TIME = baseConfigTermOfValidity;
                    }

                    // The JSON is persisted only when its content changed. An unchanged response
                    // leaves the stored JSON as it is, while its load time is still refreshed
                    // below.
                    SharedPreferencesContentProviderUtil.put(
                            getDiagnosticOnlineSharedPreferencesName(),
                            "baseConfigJsonStr", baseConfigJsonStr
                    );
                }
            }
        } catch (Throwable t) {
            // Any error counts as a failed reload.
            reloadBaseConfigSuccess = false;

            LOG.e("DiagnosticOnlineConfigImpl.reloadBaseConfig", t);
        } finally {
            // Cleared in finally, so a failure cannot block later reloads.
            reloadingBaseConfig = false;

            try {
                RELOAD_BASE_CONFIG_READ_WRITE_LOCK.writeLock().unlock();
            } catch (Throwable t) {
                LOG.e("DiagnosticOnlineConfigImpl.reloadBaseConfig", t);
            }
        }

        // Runs after the lock is released. Success starts a full window. Failure stores now -
        // interval + 5 minutes: with a 24-hour interval, a failure at time T stores T - 23h55m, so
        // the window expires and a retry comes due at T + 5 minutes.
        long nowTime = System.currentTimeMillis();
        if (reloadBaseConfigSuccess) {
            lastReloadBaseConfigTime = nowTime;
        } else {
            lastReloadBaseConfigTime = nowTime -
                    RELOAD_BASE_CONFIG_INTERVAL_TIME +
                    5L * 60L * 1000L;// 5 * 60 * 1000 = 5分钟

        }

        try {
            // Persisted so that isNeedToReloadBaseConfig, in this or any instance reading the same
            // store, sees the same timing.
            SharedPreferencesContentProviderUtil.put(getDiagnosticOnlineSharedPreferencesName(),
                    "lastReloadBaseConfigTime", String.valueOf(lastReloadBaseConfigTime));
        } catch (Throwable t) {
            LOG.e("DiagnosticOnlineConfigImpl.reloadBaseConfig", t);
        }

        if (LOG.isInfoEnabled()) {
            LOG.i("DiagnosticOnlineConfigImpl.reloadBaseConfig: reloadBaseConfigSuccess=" + reloadBaseConfigSuccess
                    + " nowTime=" + nowTime
                    + " lastReloadBaseConfigTime=" + lastReloadBaseConfigTime
                    + " end");
        }
    }


    /**
     * 获取服务器基本配置
     *
     * @param tryTimesMax 重试次数最大值
     * @param interval    执行的时间间隔
     * @return 服务器基本配置
     */
    private String getBaseConfig(int tryTimesMax, long interval) {
        if (LOG.isInfoEnabled()) {
            LOG.i("DiagnosticOnlineConfigImpl.getBaseConfig: tryTimesMax=" + tryTimesMax
                    + " interval=" + interval);
        }

        // tryTimes counts from 1. Each failed attempt, the last one included, is followed by a
        // sleep of interval ms, so three failures at 3000 ms cost at least 9 s plus request time.
        int tryTimes = 1;
        String baseConfigJsonStr = "";
        while (tryTimes <= tryTimesMax) {
            try {
                if (LOG.isInfoEnabled()) {
                    LOG.i("DiagnosticOnlineConfigImpl.getBaseConfig: [" + tryTimes + "/" + tryTimesMax + "] start");
                }
                baseConfigJsonStr = getBaseConfig();
                Map<String, String> baseMap = StrUtil.jsonStrToFlatMap(baseConfigJsonStr);
                String httpReturnCode = (baseMap == null ? HttpReturnCodeUtil.INTERNAL_SERVER_ERROR.getReturnCodeStr() : baseMap.get("code"));
                int baseMapSize = (baseMap == null ? -1 : baseMap.size());

                // The first response that passes the same acceptance rule as the callers is
                // returned at once.
                if (baseMapSize >= 1 && HttpReturnCodeUtil.OK.getReturnCodeStr().equals(httpReturnCode)) {
                    if (LOG.isInfoEnabled()) {
                        LOG.i("DiagnosticOnlineConfigImpl.getBaseConfig: [" + tryTimes + "/" + tryTimesMax + "] success");
                    }

                    return baseConfigJsonStr;
                }
            } catch (Exception e) {
                LOG.w("DiagnosticOnlineConfigImpl.getBaseConfig: [" + tryTimes + "/" + tryTimesMax + "] exception", e);
            }

            tryTimes++;

            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                LOG.e("DiagnosticOnlineConfigImpl.getBaseConfig: [" + tryTimes + "/" + tryTimesMax + " Thread.sleep exception", e);
            }
        }

        LOG.e("DiagnosticOnlineConfigImpl.getBaseConfig: [" + tryTimes + "/" + tryTimesMax + "] fail." +
                " baseConfigJsonStr=" + baseConfigJsonStr);
        // After all attempts fail, the last response text is returned, possibly "" or an error
        // JSON, and the caller's own check rejects it.
        return baseConfigJsonStr;
    }

    /**
     * 获取服务器基本配置信息
     *
     * @return 服务器基本配置信息
     */
    private String getBaseConfig() {
        String baseConfigJsonStr = "";

        if (LOG.isInfoEnabled()) {
            StringBuilder sbLog = new StringBuilder(800);
            sbLog.append(TAG).append(".getBaseConfig: processName=");
            try {
                sbLog.append(ApplicationInitUtil.getProcessName());
            } catch (Exception e) {
                LOG.e("DiagnosticOnlineConfigImpl.getBaseConfig: exception getProcessName", e);
            }
            try {
                sbLog.append(" currentThreadId=").append(Thread.currentThread().getId()).append(" ").append(Util.getStackTrace());
            } catch (Exception e) {
                LOG.e("DiagnosticOnlineConfigImpl.getBaseConfig: exception Thread.currentThread().getId", e);
            }
            LOG.i(sbLog.toString());
        }

        try {
            // The request goes to the base-configuration service with fixed 45000/90000 ms
            // timeouts rather than getHttpConnectTimeout/getHttpReadTimeout, which themselves read
            // the base configuration.
            DosHttpRequest dosHttpRequest = new DosHttpRequest();
            dosHttpRequest.setServiceCode(DosServiceBizEnum.COMMON_CONFIG_SERVICE_BASE_CONFIG.getServiceCode());
            dosHttpRequest.setBizCode(DosServiceBizEnum.COMMON_CONFIG_SERVICE_BASE_CONFIG.getBizCode());
            dosHttpRequest.setServiceVersion(DosServiceBizEnum.COMMON_CONFIG_SERVICE_BASE_CONFIG.getServiceVersion());
            dosHttpRequest.setConnectTimeout(45000);
            dosHttpRequest.setReadTimeout(90000);
            // Exceptions leave "", which every caller treats as a failure.
            baseConfigJsonStr = DiagnosticOnlineBusiness.send(dosHttpRequest);
            if (LOG.isDebugEnabled()) {
                LOG.d("DiagnosticOnlineConfigImpl.getBaseConfig: baseConfigJsonStr=" + baseConfigJsonStr);
            }
        } catch (Exception e) {
            LOG.e("DiagnosticOnlineConfigImpl.getBaseConfig", e);
        }

        return baseConfigJsonStr;
    }

}

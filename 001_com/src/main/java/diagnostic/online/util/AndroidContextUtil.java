/*
 * Static helpers that read Android device and app state through the global application context
 * held by ApplicationInitUtil: network and VPN status, the debuggable flag, external files
 * directories, the app locale, requested manifest permissions and a device name. The context-based
 * methods read that context at call time, so ApplicationInitUtil must have stored it first. Most
 * of them catch exceptions and fall back to false, an empty string or null rather than throwing.
 * Two lazily filled static caches, the device name and the permission array, live for the life of
 * the process. diagnosticOnlineTest assembles a sectioned plain-text report of values fetched
 * through DiagnosticOnlineBusiness.getValueFromEnvironment.
 */
package diagnostic.online.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;
import com.daltania.log.util.Util;
import com.daltania.net.NetUtil;
import com.daltania.util.StrUtil;

import diagnostic.online.business.DiagnosticOnlineBusiness;
import diagnostic.online.business.DiagnosticOnlineConfig;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Pure static holder; all state lives in static fields shared by every caller in the process.
 */
public class AndroidContextUtil {
    private static final String TAG = AndroidContextUtil.class.getName();
    private static final Log LOG = LogFactory.getLogger(TAG);

    /**
     * Filled on the first getDeviceName call and never reset, so later calls return the same
     * string.
     */
    private static String deviceName = null;
    /**
     * Null means not loaded yet. It stays null after a failed lookup, or when the package reports
     * no requested permissions, so each later call repeats the package query.
     */
    private static String[] ANDROID_MANIFEST_PERMISSIONS = null;
    /**
     * Filled once by the static block below with three JavaScript-interface names; the getter
     * hands out this same HashSet.
     */
    private static final Set<String> REMOVE_JAVA_SCRIPT_INTERFACE_SET = new HashSet<>();
    static {
        REMOVE_JAVA_SCRIPT_INTERFACE_SET.add("searchBoxJavaBridge_");
        REMOVE_JAVA_SCRIPT_INTERFACE_SET.add("accessibility");
        REMOVE_JAVA_SCRIPT_INTERFACE_SET.add("accessibilityTraversal");
    }

    /**
     * Private constructor keeps the class from being instantiated.
     */
    private AndroidContextUtil() {
    }

    /**
     * Returns the live set rather than a copy, so an add or remove by one caller is seen by every
     * other caller.
     */
    public static Set<String> getRemoveJavaScriptInterfaceSet() {
        return REMOVE_JAVA_SCRIPT_INTERFACE_SET;
    }

    public static boolean isExternalStorageReadWrite() {
        String storageState = android.os.Environment.getExternalStorageState();
        // Only the exact MEDIA_MOUNTED state counts; a read-only mount or any other state gives
        // false. The null check keeps equals from throwing.
        return storageState != null && storageState.equals(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * On API 23+, the active network counts only if it has Wi-Fi, cellular, Bluetooth, Ethernet or
     * VPN transport; any other transport gives false. Returns false, with the exception logged, if the
     * context or a lookup fails.
     */
    public static boolean isNetworkConnected() {
        // Stays false unless a branch below sets it, so an exception at any step yields false.
        boolean result = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) ApplicationInitUtil.getGlobalApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetwork and NetworkCapabilities need API 23; older devices take the
            // deprecated NetworkInfo path.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                Network networkActive = cm.getActiveNetwork();
                // With no active network there is nothing to inspect, so the method returns at
                // once.
                if (networkActive == null) {
                    return false;
                }
                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(networkActive);
                result = networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN));
            } else {
                //noinspection deprecation
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                // isConnected excludes a network that is still connecting, so a half-up link
                // reports false here.
                result = networkInfo != null && networkInfo.isConnected();
            }
        } catch (Exception e) {
            // A null context or ConnectivityManager surfaces here as an exception, and the method
            // returns false.
            LOG.e("AndroidContextUtil.isNetworkConnected", e);
        }
        return result;
    }

    public static boolean isApkInDebug() {
        boolean result = false;
        try {
            ApplicationInfo info = ApplicationInitUtil.getGlobalApplicationContext().getApplicationInfo();
            // Bitwise test of a single flag bit: with FLAG_DEBUGGABLE equal to 2, flags of 0x3
            // give true and flags of 0x1 give false. Any exception leaves the result false.
            result = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ignored) {
        }
        return result;
    }

    public static File getExternalFilesDir() {
        // A null type asks for the root of the app-specific external files directory rather than a
        // named subdirectory.
        return getExternalFilesDir(null);
    }

    public static File getExternalFilesDir(String type) {
        // A missing context returns null instead of throwing, so callers must handle a null File.
        if (ApplicationInitUtil.getGlobalApplicationContext() == null) {
            return null;
        }
        return ApplicationInitUtil.getGlobalApplicationContext().getExternalFilesDir(type);
    }

    public static File getExternalFilesDirDownloads() {
        // Same lookup, narrowed to the standard Downloads subdirectory.
        return getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    public static String getAppLocale() {
        // Stays empty when any step below throws, for example when the context is missing.
        String locale = "";
        try {
            Locale appLocale;
            // On API 24+ the configuration holds a locale list and the first entry is the primary
            // one; older releases expose only the single deprecated field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                appLocale = ApplicationInitUtil.getGlobalApplicationContext().getResources().getConfiguration().getLocales().get(0);
            } else {
                //noinspection deprecation
                appLocale = ApplicationInitUtil.getGlobalApplicationContext().getResources().getConfiguration().locale;
            }
            String language = StrUtil.nullStrTrim(appLocale.getLanguage());
            String country = StrUtil.nullStrTrim(appLocale.getCountry());
            // The country is appended with a dash only when it is non-blank: language "en" with
            // country "US" gives "en-US", and language "fr" with an empty country gives just "fr".
            locale = language + (StrUtil.isBlank(country) ? "" : ("-" + country));
        } catch (Exception ignored) {
        }
        return locale;
    }

    public static void printSystemPropertiesAndEnv() {
        // The guard skips walking every property and environment entry when debug logging is off.
        if (LOG.isDebugEnabled()) {
            LOG.d("System.getProperties():");
            for (Map.Entry entry : System.getProperties().entrySet()) {
                LOG.d("  " + entry.getKey() + "=" + entry.getValue());
            }
            LOG.d("System.getenv():");
            for (Map.Entry entry : System.getenv().entrySet()) {
                LOG.d("  " + entry.getKey() + "=" + entry.getValue());
            }
        }
    }

    public static String[] getAndroidManifestPermissions() {
        // Cache hit; a non-null array is returned without touching the PackageManager again.
        if (ANDROID_MANIFEST_PERMISSIONS != null) {
            return ANDROID_MANIFEST_PERMISSIONS;
        }
        // Fetched before the try, so a failure getting the context or PackageManager reaches the
        // caller instead of being logged.
        PackageManager pm = ApplicationInitUtil.getGlobalApplicationContext().getPackageManager();
        try {
            // Only requestedPermissions is used as the result; the other fields are read only by
            // the debug logging below.
            PackageInfo appPackageInfo = pm.getPackageInfo(ApplicationInitUtil.getGlobalApplicationContext().getPackageName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_META_DATA | PackageManager.GET_PERMISSIONS | PackageManager.GET_CONFIGURATIONS);
            // Assigned before any logging, so a failure in the debug block still leaves the
            // permissions cached.
            ANDROID_MANIFEST_PERMISSIONS = appPackageInfo.requestedPermissions;
            // Logs build and package details once, on the first successful load, and only when
            // debug logging is on.
            if (LOG.isDebugEnabled()) {
                LOG.d("getAndroidManifestPermissions: appVersionName: " + appPackageInfo.versionName);
                LOG.d("getAndroidManifestPermissions: versionCode: " + appPackageInfo.versionCode);
                LOG.d("getAndroidManifestPermissions: SdkAPILevel Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT);
                LOG.d("getAndroidManifestPermissions: SdkVersion Build.VERSION.RELEASE: " + Build.VERSION.RELEASE);
                LOG.d("getAndroidManifestPermissions: android.os.Build.BOARD: " + Build.BOARD);
                LOG.d("getAndroidManifestPermissions: android.os.Build.BRAND: " + Build.BRAND);
                // SUPPORTED_ABIS exists from API 21; older devices expose only the single CPU_ABI
                // value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    LOG.d("getAndroidManifestPermissions: android.os.Build.Build.SUPPORTED_ABIS: " + Arrays.deepToString(Build.SUPPORTED_ABIS));
                } else {
                    LOG.d("getAndroidManifestPermissions: android.os.Build.CPU_ABI: " + Build.CPU_ABI);
                }
                LOG.d("getAndroidManifestPermissions: android.os.Build.DEVICE: " + Build.DEVICE);
                LOG.d("getAndroidManifestPermissions: android.os.Build.DISPLAY: " + Build.DISPLAY);
                LOG.d("getAndroidManifestPermissions: android.os.Build.FINGERPRINT: " + Build.FINGERPRINT);
                LOG.d("getAndroidManifestPermissions: android.os.Build.HOST: " + Build.HOST);
                LOG.d("getAndroidManifestPermissions: android.os.Build.ID: " + Build.ID);
                LOG.d("getAndroidManifestPermissions: android.os.Build.MANUFACTURER: " + Build.MANUFACTURER);
                LOG.d("getAndroidManifestPermissions: android.os.Build.MODEL: " + Build.MODEL);
                LOG.d("getAndroidManifestPermissions: android.os.Build.PRODUCT: " + Build.PRODUCT);
                LOG.d("getAndroidManifestPermissions: android.os.Build.TAGS: " + Build.TAGS);
                // Build.TIME is in milliseconds since the epoch and is logged both raw and as a
                // Date.
                LOG.d("getAndroidManifestPermissions: android.os.Build.TIME: " + Build.TIME + " " + new Date(Build.TIME));
                LOG.d("getAndroidManifestPermissions: android.os.Build.TYPE: " + Build.TYPE);
                LOG.d("getAndroidManifestPermissions: android.os.Build.USER: " + Build.USER);
                Locale appLocale = Locale.getDefault();
                LOG.d("getAndroidManifestPermissions: defaultLocale: " + appLocale.getLanguage() + "-" + appLocale.getCountry());
                // If the manifest label is a literal string rather than a resource, labelRes is 0
                // and getString throws. The Throwable catch logs it, but the permissions are
                // already cached.
                String appName = ApplicationInitUtil.getGlobalApplicationContext().getResources().getString(appPackageInfo.applicationInfo.labelRes);
                LOG.d("getAndroidManifestPermissions: appName: " + appName);
                String appPackageName = appPackageInfo.packageName;
                LOG.d("getAndroidManifestPermissions: appPackageName: " + appPackageName);
            }
        } catch (Throwable e) {
            LOG.e("AndroidContextUtil.getAndroidManifestPermissions", e);
        }
        // Returns the cached array, or null when it is still unloaded.
        return ANDROID_MANIFEST_PERMISSIONS;
    }

    public static String getDeviceName() {
        if (deviceName == null) {
            // Brand and model joined by a space, then trimmed. Brand "ab" with model "cd" gives
            // "ab cd", and with an empty model "ab " trims to "ab". The 200 is only the initial
            // capacity.
            deviceName = new StringBuilder(200)
                    .append(android.os.Build.BRAND)
                    .append(" ")
                    .append(android.os.Build.MODEL)
                    .toString().trim();
        }
        return deviceName;
    }

    public static boolean isUseVpn() {
        // Stays false unless a check below finds a VPN.
        boolean result = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) ApplicationInitUtil.getGlobalApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Checks only the active network's transports for VPN; other networks are
                // inspected only in the debug log below.
                NetworkCapabilities networkCapabilities =  cm.getNetworkCapabilities(cm.getActiveNetwork());
                if (networkCapabilities != null) {
                    result = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                }
                if (LOG.isDebugEnabled()) {
                    // -1 marks a null array, which also keeps the loop from running.
                    int networksLength = -1;
                    Network[] allNetworks = cm.getAllNetworks();
                    if (allNetworks != null) {
                        networksLength = allNetworks.length;
                    }
                    LOG.d("AndroidContextUtil.isUseVpn: networksLength=" + networksLength);
                    for (int i = 0; i < networksLength; i++) {
                        NetworkCapabilities networkCapabilities1 = cm.getNetworkCapabilities(allNetworks[i]);
                        // A network can drop between getAllNetworks and this call, so a null
                        // capabilities entry is skipped instead of being logged.
                        if (networkCapabilities1 == null) {
                            continue;
                        }
                        LOG.d("  networks[" + i + "]=" + allNetworks[i].toString()
                                + " TRANSPORT_VPN=" + networkCapabilities1.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                                + " NET_CAPABILITY_NOT_VPN=" + networkCapabilities1.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN));
                    }
                }
            } else {
                // The pre-API-23 path also counts a VPN that is still connecting, unlike
                // isNetworkConnected's stricter isConnected test.
                NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);
                result = info != null && info.isConnectedOrConnecting();
            }
            if (!result) {
                // Consulted only when the platform checks found no VPN, so a true result from them
                // is never overridden.
                result = NetUtil.isUseVpn();
            }
        } catch (Throwable e) {
            // Failures are logged only at debug level. result keeps whatever value it held when
            // the throw happened, so a VPN already found still returns true and the NetUtil
            // fallback is skipped.
            if (LOG.isDebugEnabled()) {
                LOG.d("AndroidContextUtil.isUseVpn", e);
            }
        }
        return result;
    }

    public static String diagnosticOnlineTest() {
        StringBuilder buffer = new StringBuilder(200);
        buffer.append("=====diagnosticOnlineTest=====").append(StrUtil.LINE_SEPARATOR);

        // Includes the current call stack, so the report shows which code path requested it.
        buffer.append("stackTrace: ").append(Util.getStackTrace()).append(StrUtil.LINE_SEPARATOR);
        buffer.append(StrUtil.LINE_SEPARATOR);

        // May be null. append(Object) then writes "null", and the two detail lines below are
        // skipped.
        DiagnosticOnlineConfig diagnosticOnlineConfig = ApplicationInitUtil.getDiagnosticOnlineConfig();

        buffer.append("=====DiagnosticOnlineConfig=====").append(StrUtil.LINE_SEPARATOR);
        buffer.append("diagnosticOnlineConfig : ").append(diagnosticOnlineConfig).append(StrUtil.LINE_SEPARATOR);

        if (diagnosticOnlineConfig != null) {
            buffer.append("diagnosticOnlineConfig.isLocationInfoEnable() : ").append(diagnosticOnlineConfig.isLocationInfoEnable()).append(StrUtil.LINE_SEPARATOR);
            buffer.append("diagnosticOnlineConfig.getDosLocationInfo() : ").append(diagnosticOnlineConfig.getDosLocationInfo()).append(StrUtil.LINE_SEPARATOR);
        }
        // With an empty name this prints a bare ten-equals separator that opens the section of
        // values read with an empty source name.
        buffer.append("=====").append("").append("=====").append(StrUtil.LINE_SEPARATOR);

        // Each lookup passes a source, a key and the type name "String". Entries in this first
        // section use an empty source.
        final String diagnosticOnlineComponentVersion = DiagnosticOnlineBusiness.getValueFromEnvironment("", "diagnosticOnlineComponentVersion", "String");
        buffer.append("diagnosticOnlineComponentVersion").append(" : ").append(diagnosticOnlineComponentVersion).append(StrUtil.LINE_SEPARATOR);
        // This name and mainSharedPreferencesName below are reused as the source names of the last
        // two sections, so these lookups must run before those sections.
        final String diagnosticOnlineSharedPreferencesName = DiagnosticOnlineBusiness.getValueFromEnvironment("", "diagnosticOnlineSharedPreferencesName", "String");
        buffer.append("diagnosticOnlineSharedPreferencesName").append(" : ").append(diagnosticOnlineSharedPreferencesName).append(StrUtil.LINE_SEPARATOR);
        final String mainSharedPreferencesName = DiagnosticOnlineBusiness.getValueFromEnvironment("", "mainSharedPreferencesName", "String");
        buffer.append("mainSharedPreferencesName").append(" : ").append(mainSharedPreferencesName).append(StrUtil.LINE_SEPARATOR);
        final String deviceId = DiagnosticOnlineBusiness.getValueFromEnvironment("", "deviceId", "String");
        buffer.append("deviceId").append(" : ").append(deviceId).append(StrUtil.LINE_SEPARATOR);
        final String oidcAccessToken = DiagnosticOnlineBusiness.getValueFromEnvironment("", "oidcAccessToken", "String");
        // The token value itself is never written: a non-blank token shows as "***" and a blank
        // one as an empty string.
        buffer.append("oidcAccessToken").append(" : ").append(StrUtil.isBlank(oidcAccessToken) ? "" : "***").append(StrUtil.LINE_SEPARATOR);
        final String dpuHardwareId = DiagnosticOnlineBusiness.getValueFromEnvironment("", "dpuHardwareId", "String");
        buffer.append("dpuHardwareId").append(" : ").append(dpuHardwareId).append(StrUtil.LINE_SEPARATOR);
        final String applicationId = DiagnosticOnlineBusiness.getValueFromEnvironment("", "applicationId", "String");
        buffer.append("applicationId").append(" : ").append(applicationId).append(StrUtil.LINE_SEPARATOR);
        final String userAgent = DiagnosticOnlineBusiness.getValueFromEnvironment("", "userAgent", "String");
        buffer.append("userAgent").append(" : ").append(userAgent).append(StrUtil.LINE_SEPARATOR);
        final String startLoginActivityEnable = DiagnosticOnlineBusiness.getValueFromEnvironment("", "startLoginActivityEnable", "String");
        buffer.append("startLoginActivityEnable").append(" : ").append(startLoginActivityEnable).append(StrUtil.LINE_SEPARATOR);
        final String benzSgwPort = DiagnosticOnlineBusiness.getValueFromEnvironment("", "BenzSgwEuropleService_ProtocolDomainPort", "String");
        buffer.append("BenzSgwEuropleService_ProtocolDomainPort").append(" : ").append(benzSgwPort).append(StrUtil.LINE_SEPARATOR);
        final String dosFeedbackMaxLength = DiagnosticOnlineBusiness.getValueFromEnvironment("", "dosFeedbackMaxLength", "String");
        buffer.append("dosFeedbackMaxLength").append(" : ").append(dosFeedbackMaxLength).append(StrUtil.LINE_SEPARATOR);
        buffer.append(StrUtil.LINE_SEPARATOR);

        buffer.append("=====").append("/assets/DiagnosticOnline.properties").append("=====").append(StrUtil.LINE_SEPARATOR);
        // This section reads each key from the named properties asset path instead of the empty
        // source.
        final String logLevelName = DiagnosticOnlineBusiness.getValueFromEnvironment("/assets/DiagnosticOnline.properties", "logLevelName", "String");
        buffer.append("logLevelName").append(" : ").append(logLevelName).append(StrUtil.LINE_SEPARATOR);
        final String logWriteToDiagnosticLogFileEnable = DiagnosticOnlineBusiness.getValueFromEnvironment("/assets/DiagnosticOnline.properties", "logWriteToDiagnosticLogFileEnable", "String");
        buffer.append("logWriteToDiagnosticLogFileEnable").append(" : ").append(logWriteToDiagnosticLogFileEnable).append(StrUtil.LINE_SEPARATOR);
        final String logWriteToFileEnable = DiagnosticOnlineBusiness.getValueFromEnvironment("/assets/DiagnosticOnline.properties", "logWriteToFileEnable", "String");
        buffer.append("logWriteToFileEnable").append(" : ").append(logWriteToFileEnable).append(StrUtil.LINE_SEPARATOR);
        final String protocolDomainPort = DiagnosticOnlineBusiness.getValueFromEnvironment("/assets/DiagnosticOnline.properties", "protocolDomainPort", "String");
        buffer.append("protocolDomainPort").append(" : ").append(protocolDomainPort).append(StrUtil.LINE_SEPARATOR);
        buffer.append(StrUtil.LINE_SEPARATOR);

        buffer.append("=====").append("/assets/StdCfg.ini").append("=====").append(StrUtil.LINE_SEPARATOR);
        // This section reads its keys from the StdCfg.ini asset path.
        final String diagnosticOnlineComponent = DiagnosticOnlineBusiness.getValueFromEnvironment("/assets/StdCfg.ini", "DiagnosticOnlineComponent", "String");
        buffer.append("DiagnosticOnlineComponent").append(" : ").append(diagnosticOnlineComponent).append(StrUtil.LINE_SEPARATOR);
        final String diagnosticOnlineComponentEnable = DiagnosticOnlineBusiness.getValueFromEnvironment("/assets/StdCfg.ini", "diagnosticOnlineComponentEnable", "String");
        buffer.append("diagnosticOnlineComponentEnable").append(" : ").append(diagnosticOnlineComponentEnable).append(StrUtil.LINE_SEPARATOR);
        final String renaultSgwEuropleServiceEnable = DiagnosticOnlineBusiness.getValueFromEnvironment("/assets/StdCfg.ini", "renaultSgwEuropleServiceEnable", "String");
        buffer.append("renaultSgwEuropleServiceEnable").append(" : ").append(renaultSgwEuropleServiceEnable).append(StrUtil.LINE_SEPARATOR);
        final String benzSgwEuropleServiceEnable = DiagnosticOnlineBusiness.getValueFromEnvironment("/assets/StdCfg.ini", "benzSgwEuropleServiceEnable", "String");
        buffer.append("benzSgwEuropleServiceEnable").append(" : ").append(benzSgwEuropleServiceEnable).append(StrUtil.LINE_SEPARATOR);
        buffer.append(StrUtil.LINE_SEPARATOR);

        // The header and lookups use the name fetched above. If that lookup returned null, the
        // header reads "=====null=====" and null is passed as the source.
        buffer.append("=====").append(diagnosticOnlineSharedPreferencesName).append("=====").append(StrUtil.LINE_SEPARATOR);
        final String baseConfigJsonStr = DiagnosticOnlineBusiness.getValueFromEnvironment(diagnosticOnlineSharedPreferencesName, "baseConfigJsonStr", "String");
        buffer.append("baseConfigJsonStr").append(" : ").append(baseConfigJsonStr).append(StrUtil.LINE_SEPARATOR);
        final String lastReloadBaseConfigTime = DiagnosticOnlineBusiness.getValueFromEnvironment(diagnosticOnlineSharedPreferencesName, "lastReloadBaseConfigTime", "String");
        buffer.append("lastReloadBaseConfigTime").append(" : ").append(lastReloadBaseConfigTime).append(StrUtil.LINE_SEPARATOR);
        final String dosLocationInfoShortString = DiagnosticOnlineBusiness.getValueFromEnvironment(diagnosticOnlineSharedPreferencesName, "dosLocationInfoShortString", "String");
        buffer.append("dosLocationInfoShortString").append(" : ").append(dosLocationInfoShortString).append(StrUtil.LINE_SEPARATOR);
        buffer.append(StrUtil.LINE_SEPARATOR);

        // Same pattern for the second name fetched at the top of the report.
        buffer.append("=====").append(mainSharedPreferencesName).append("=====").append(StrUtil.LINE_SEPARATOR);
        final String user_id = DiagnosticOnlineBusiness.getValueFromEnvironment(mainSharedPreferencesName, "user_id", "String");
        buffer.append("user_id").append(" : ").append(user_id).append(StrUtil.LINE_SEPARATOR);
        final String serialno = DiagnosticOnlineBusiness.getValueFromEnvironment(mainSharedPreferencesName, "serialno", "String");
        buffer.append("serialno").append(" : ").append(serialno).append(StrUtil.LINE_SEPARATOR);
        buffer.append(StrUtil.LINE_SEPARATOR);

        // Each section ends with an empty line, so sections stay visually separated in the
        // returned text.
        return buffer.toString();
    }
}

/*
 * Wraps the system WifiManager and LocationManager behind one lazily created shared instance that
 * turns Wi-Fi on and off, scans, adds or updates saved networks, and connects, disconnects and
 * forgets them. Scan results go from getScanResultsWifi, which keeps one entry per SSID, into
 * changeToWifiData, which turns them into WifiData rows. Each row is flagged as saved or not and
 * given a connected, password-error or not-connected status. Saved-network details come from
 * private fields of each WifiConfiguration, read by reflection. Saved SSIDs carry surrounding
 * double quotes, so lookups either wrap the caller's plain name in quotes or strip quotes with
 * stringReplace. Location helpers report whether GPS or network location is on and try to switch
 * location on through hidden LocationManager methods.
 */
package com.evtavo.main.ui.guide.wifisetting;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.UserHandle;
import android.text.TextUtils;

import com.evtavo.bean.WifiData;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class WifiConnect {
    private final WifiManager wifiManager;

    private final LocationManager locationManager;

    /**
     * Volatile so the unsynchronized first check in getInstance never sees a partly constructed
     * object.
     */
    public static volatile WifiConnect instance;

    /**
     * Both services are taken from the application context, and the context passed in is not
     * stored.
     */
    private WifiConnect(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context
                .WIFI_SERVICE);

        locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);

    }

    /**
     * Double-checked locking: only the first caller's context builds the instance, and contexts
     * passed on later calls are ignored.
     */
    public static WifiConnect getInstance(Context context) {

        if (instance == null) {
            synchronized (WifiConnect.class) {

                if (instance == null) {

                    instance = new WifiConnect(context);
                }
            }
        }
        return instance;
    }


    public boolean openWifi() {
        // Returns true only when Wi-Fi was off and the enable request was accepted; if Wi-Fi is
        // already on it returns false without calling setWifiEnabled.
        return !wifiManager.isWifiEnabled() && wifiManager.setWifiEnabled(true);

    }

    public void closeWifi() {
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }

    }

    public void disconnect(String name) {


        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks != null) {
            for (WifiConfiguration wifiConfiguration : configuredNetworks) {
                // Matches a saved SSID with or without surrounding quotes and disables only the
                // first match; the network stays saved.
                if (wifiConfiguration.SSID.equals("\"" + name + "\"") || wifiConfiguration.SSID
                        .equals(name)) {
                    wifiManager.disableNetwork(wifiConfiguration.networkId);
                    break;
                }
            }
        }


    }

    /**
     * Scan wifi
     */
    void scanWifi() {
        if (wifiManager.isWifiEnabled()) {
            // Only requests a scan; results are read later through getScanResultsWifi.
            wifiManager.startScan();
        }
    }

    public List<ScanResult> getScanResultsWifi() {
        if (wifiManager.isWifiEnabled()) {
            // Returns null, not an empty list, when Wi-Fi is off; otherwise the system list is
            // deduplicated in place by filterScanResult.
            return filterScanResult(wifiManager.getScanResults());
        }
        return null;
    }

    /**
     * Get the name of connected wifi
     */
    public String getCurrentWifiName() {
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info != null) {
            // An IP address of 0 means no address is assigned, so null is returned even when an
            // SSID is reported.
            if (info.getIpAddress() != 0) {
                if (info.getSSID() != null) {
                    String name = stringReplace(info.getSSID());
                    return name;
                }
                return null;
            }
            return null;
        }
        return null;
    }

    /**
     * check network
     */
    public static boolean isNetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService
                (Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // Needs both isConnected and state CONNECTED; a null manager or no active network
            // gives false.
            return networkInfo != null && networkInfo.isConnected() && networkInfo.getState() ==
                    NetworkInfo.State
                            .CONNECTED;
        }
        return false;
    }


    public void forgetNetWork(String name, boolean isConnectedItem) {
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks == null) {
            return;
        }
        for (WifiConfiguration wifiConfiguration : configuredNetworks) {
            // Matches the raw saved SSID or the SSID with quotes removed, so both "Home" and Home
            // find a network saved as "\"Home\"".
            if (name.equals(wifiConfiguration.SSID) || name.equals(stringReplace
                    (wifiConfiguration.SSID))) {
                if (isConnectedItem) {
                    // When the item is the current connection, it is dropped first; the network is
                    // then disabled, removed and the saved list persisted, for the first match
                    // only.
                    wifiManager.disconnect();
                }
                wifiManager.disableNetwork(wifiConfiguration.networkId);
                wifiManager.removeNetwork(wifiConfiguration.networkId);
                wifiManager.saveConfiguration();
                break;
            }
        }
    }

    public void addAndConnect(String wifiName, String wifiPswd, String capabilities) {

        // Connects only when addWifi reports that the add or update succeeded.
        if (addWifi(wifiName, wifiPswd, capabilities)) {
            connectBymanager(wifiName);
        }

    }


    public void connectBymanager(String ssid) {
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks == null) {
            return;
        }
        for (WifiConfiguration wifiConfiguration : configuredNetworks) {
            // Only exact quoted matches are enabled, and there is no break, so every matching
            // entry is enabled; passing true asks the system to disable other networks for this
            // attempt.
            if (wifiConfiguration.SSID.equals("\"" + ssid + "\"")) {
                wifiManager.enableNetwork(wifiConfiguration.networkId, true);
            }
        }

    }


    /**
     * Reuses the saved configuration whose quoted SSID equals wifiName, otherwise builds a new
     * one, then rewrites its security settings from capabilities. Returns true when addNetwork
     * gives a non-negative id for a new network, or when updateNetwork gives anything but -1 for
     * an existing one.
     */
    public boolean addWifi(String wifiName, String wifiPswd, String capabilities) {
        WifiConfiguration existingConfiguration = null;

        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks != null) {
            for (WifiConfiguration wifiConfiguration : configuredNetworks) {
                if (wifiConfiguration.SSID.equals("\"" + wifiName + "\"")) {
                    existingConfiguration = wifiConfiguration;
                    break;
                }
            }
        }
        WifiConfiguration configuration = existingConfiguration;
        if (configuration == null) {
            configuration = new WifiConfiguration();
        }
        // Clearing every bit set first keeps settings from an earlier security type from staying
        // on a reused configuration.
        configuration.allowedAuthAlgorithms.clear();
        configuration.allowedGroupCiphers.clear();
        configuration.allowedKeyManagement.clear();
        configuration.allowedPairwiseCiphers.clear();
        configuration.allowedProtocols.clear();
        configuration.SSID = "\"" + wifiName + "\"";

        // Null or empty capabilities means an open network. WEP is tested before WPA, so a
        // capabilities string naming both is set up as WEP.
        if (TextUtils.isEmpty(capabilities)) {
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            if (capabilities.contains("WEP") || capabilities.contains("wep")) {
                configuration.hiddenSSID = true;
                if (!TextUtils.isEmpty(wifiPswd)) {
                    // Keys of 10, 26 or 58 bytes made only of hex digits are stored unquoted, as
                    // in 0123456789. Anything else is quoted, so abcde becomes "abcde" with
                    // quotes.
                    if (wifiPswd.getBytes().length == 10 || wifiPswd.getBytes().length == 26 ||
                            wifiPswd.getBytes().length == 58) {
                        if (wifiPswd.matches("[0-9A-Fa-f]*")) {
                            configuration.wepKeys[0] = wifiPswd;
                        } else {
                            configuration.wepKeys[0] = "\"" + wifiPswd + "\"";
                        }
                    } else {
                        configuration.wepKeys[0] = "\"" + wifiPswd + "\"";
                    }
                } else {
                    // An empty or null password is put into key slot 0 unchanged.
                    configuration.wepKeys[0] = wifiPswd;
                }
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm
                        .OPEN);
                configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm
                        .SHARED);
            } else if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
                if (!TextUtils.isEmpty(wifiPswd)) {
                    // A non-empty passphrase is always quoted: secret123 becomes "secret123" with
                    // quotes. Both TKIP and CCMP are then allowed for group and pairwise ciphers.
                    configuration.preSharedKey = "\"" + wifiPswd + "\"";
                } else {
                    configuration.preSharedKey = wifiPswd;
                }
                configuration.hiddenSSID = true;
                configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm
                        .OPEN);
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                configuration.status = WifiConfiguration.Status.ENABLED;
            } else {
                // Capabilities naming neither WEP nor WPA are treated as an open network.
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            }
        }
        if (existingConfiguration == null) {
            return wifiManager.addNetwork(configuration) >= 0;
        } else {
            return wifiManager.updateNetwork(configuration) != -1;
        }
    }

    /**
     * Converts a list of scan results {@link ScanResult} into a list of avaliable wifi {@link
     * WifiData}
     *
     * @param scanResults scan results
     * @return a list of avaliable wifi
     */
    public List<WifiData> changeToWifiData(List<ScanResult> scanResults) {
        // Null or empty input gives a new empty list, without querying the connection.
        if (scanResults == null || scanResults.size() == 0) {
            return new ArrayList<>();
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        String connectedName = null;
        if (info != null) {
            // Quotes are stripped so the name can be compared directly with scan SSIDs; with no
            // connection info the name stays null and no row is marked connected.
            connectedName = stringReplace(info.getSSID());
        }

        List<WifiData> wifiDataList = new ArrayList<>();
        for (ScanResult scanResult : scanResults) {
            // Maps the raw level onto 0 to 3, the four icon levels the adapter draws.
            int wifiDbm = WifiManager.calculateSignalLevel(scanResult.level, 4);
            if (wifiDbm != -1 && !TextUtils.isEmpty(scanResult.SSID)) {
                // skip this SSID
                if ("NVRAM WARNING: Err = 0x10".equals(scanResult.SSID)) {
                    continue;
                }
                WifiData wifiData = new WifiData();
                wifiData.setName(scanResult.SSID);
                wifiData.setSignal(wifiDbm);
                wifiData.setCapabilities(scanResult.capabilities);
                // Each row calls getConfiguredNetworks again here and in isWifiPwdWrong.
                wifiData.setSaved(isHasEverConnected(scanResult));
                // The connected check wins over the password check. For example, a network that is
                // the current connection but also has the recorded disable reason shows as
                // CONNECTED.
                if (scanResult.SSID.equals(connectedName)) {
                    wifiData.setStatus(WifiData.Status.CONNECTED);
                } else if (isWifiPwdWrong(scanResult)) {
                    wifiData.setStatus(WifiData.Status.PWD_ERROR);
                } else {
                    wifiData.setStatus(WifiData.Status.NOT_CONNECTED);
                }
                wifiDataList.add(wifiData);
            }

        }
        return wifiDataList;
    }

    /**
     * Finds the first saved configuration whose unquoted SSID equals the scan SSID and reads
     * mHasEverConnected from its mNetworkSelectionStatus object by reflection. If a field is
     * missing or unreadable, the trace is printed and the loop stops, giving false. No matching
     * saved network also gives false.
     */
    private boolean isHasEverConnected(ScanResult result) {
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks != null) {
            for (WifiConfiguration wifiConfiguration : configuredNetworks) {
                if (stringReplace(wifiConfiguration.SSID).equals(result.SSID)) {
                    Field mNetworkSelectionStatus = null;
                    boolean mHasEverConnected;
                    try {
                        mNetworkSelectionStatus = wifiConfiguration.getClass().getDeclaredField
                                ("mNetworkSelectionStatus");
                        mNetworkSelectionStatus.setAccessible(true);
                        Object mStatus = mNetworkSelectionStatus.get(wifiConfiguration);
                        Field mHasEverConnectedField = mStatus.getClass().getDeclaredField
                                ("mHasEverConnected");
                        mHasEverConnectedField.setAccessible(true);
                        mHasEverConnected = (boolean) mHasEverConnectedField.get(mStatus);
                    } catch (IllegalAccessException | NoSuchFieldException e) {
                        e.printStackTrace();
                        break;
                    }

                    return mHasEverConnected;
                }
            }
        }
        return false;
    }

    /**
     * Uses the same reflective lookup as isHasEverConnected, but reads
     * mNetworkSelectionDisableReason. It returns true only when that value equals 13; missing
     * fields or no match give false.
     */
    private boolean isWifiPwdWrong(ScanResult result) {
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks != null) {
            for (WifiConfiguration wifiConfiguration : configuredNetworks) {
                if (stringReplace(wifiConfiguration.SSID).equals(result.SSID)) {
                    Field mNetworkSelectionStatus = null;
                    int mNetworkSelectionDisableReason;
                    try {
                        mNetworkSelectionStatus = wifiConfiguration.getClass().getDeclaredField
                                ("mNetworkSelectionStatus");
                        mNetworkSelectionStatus.setAccessible(true);
                        Object mStatus = mNetworkSelectionStatus.get(wifiConfiguration);
                        Field mNetworkSelectionDisableReasonField = mStatus.getClass()
                                .getDeclaredField
                                        ("mNetworkSelectionDisableReason");
                        mNetworkSelectionDisableReasonField.setAccessible(true);
                        mNetworkSelectionDisableReason = (int) mNetworkSelectionDisableReasonField
                                .get(mStatus);

                    } catch (IllegalAccessException | NoSuchFieldException e) {
                        e.printStackTrace();
                        break;
                    }
                    return mNetworkSelectionDisableReason == 13;
                }
            }
        }
        return false;
    }

    /**
     * Remove duplicate wifi
     *
     * @param scanResults The collection of scanned wifi results
     * @return A collection of wifi results with unique names, keeping the strongest signal of each
     */
    private List<ScanResult> filterScanResult(final List<ScanResult> scanResults) {
        // The LinkedHashMap keeps SSIDs in first-seen order. A replacement needs a strictly higher
        // level, so on a tie the earlier result stays. For example, A at -70, B at -50 and A at
        // -40 give A at -40 followed by B at -50.
        LinkedHashMap<String, ScanResult> linkedHashMap = new LinkedHashMap<>(scanResults.size());
        for (ScanResult result : scanResults) {
            if (linkedHashMap.containsKey(result.SSID)) {
                if (result.level > linkedHashMap.get(result.SSID).level) {
                    linkedHashMap.put(result.SSID, result);
                }
            } else {
                linkedHashMap.put(result.SSID, result);
            }
        }
        // The caller's list is cleared and refilled, so it is changed in place and also returned.
        scanResults.clear();
        scanResults.addAll(linkedHashMap.values());
        return scanResults;
    }

    private String stringReplace(String string) {
        // Null becomes an empty string, so callers can call equals on the result.
        return string != null ? string.replace("\"", "") : "";
    }

    public void turnOnGps() {
        // From Android 10, the hidden setLocationEnabledForUser is called for the system user. On
        // Android 9, the hidden setProviderEnabledForUser is called for the GPS provider. Earlier
        // versions do nothing, and any failure is only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                Field declaredField = UserHandle.class.getDeclaredField("SYSTEM");
                declaredField.setAccessible(true);
                // SYSTEM is a static field, so the object passed to get is ignored.
                UserHandle userHandle = (UserHandle) declaredField.get(UserHandle.class);

                Method declaredMethod = LocationManager.class.getDeclaredMethod
                        ("setLocationEnabledForUser", boolean.class, UserHandle.class);
                declaredMethod.invoke(locationManager, true, userHandle);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Field declaredField = UserHandle.class.getDeclaredField("SYSTEM");
                declaredField.setAccessible(true);
                UserHandle userHandle = (UserHandle) declaredField.get(UserHandle.class);

                Method declaredMethod = LocationManager.class.getDeclaredMethod
                        ("setProviderEnabledForUser", String.class, boolean.class, UserHandle
                                .class);
                declaredMethod.invoke(locationManager, LocationManager.GPS_PROVIDER, true,
                        userHandle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public boolean isLocServiceEnable() {
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True when either the GPS or the network provider is enabled.
        return (gps || network);
    }
}

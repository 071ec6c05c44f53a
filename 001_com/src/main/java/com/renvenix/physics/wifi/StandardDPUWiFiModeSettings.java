package com.renvenix.physics.wifi;

import android.net.wifi.WifiConfiguration;

import com.renvenix.physics.downloadbin.DownloadBinUpdate;
import com.renvenix.physics.downloadbin.util.OrderMontageForCar;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.listener.OnWiFiModeListener;
import com.renvenix.physics.utils.ByteHexHelper;

import java.nio.charset.StandardCharsets;

/**
 * The Wi-Fi settings of a standard connector, as connector orders on a worker thread: 2509 set
 * mode (mode, network name, security, password), 250A read mode, 250B set the access point
 * (channel, name shown), 250C read it. An answer's first byte is its state (00 accepted).
 */
public class StandardDPUWiFiModeSettings implements IWiFiModeSettings {

    public static final int CMD_SET_WIFI_MODE = 0x2509;
    public static final int CMD_GET_WIFI_MODE = 0x250A;
    public static final int CMD_SET_WIFI_AP = 0x250B;
    public static final int CMD_GET_WIFI_AP = 0x250C;
    private static final int STATE_NO_ANSWER = -1;

    static byte[] order(IPhysics physics, int command, String hexData) {
        return DownloadBinUpdate.request(physics, OrderMontageForCar.getInstance().montage(command, hexData), 5000);
    }

    static int state(byte[] answer) {
        return answer == null || answer.length == 0 ? STATE_NO_ANSWER : answer[0] & 0xFF;
    }

    static String text(String value) {
        return ByteHexHelper.bytesToHexString((value == null ? "" : value).getBytes(StandardCharsets.UTF_8)) + "00";
    }

    private static void run(Runnable runnable) {
        new Thread(runnable).start();
    }

    @Override
    public void setDPUWiFiModeAsync(final IPhysics iPhysics, final OnWiFiModeListener listener, final DPUWiFiModeConfig config) {
        run(new Runnable() {
            @Override
            public void run() {
                WifiConfiguration network = config.getWifiConfiguration();
                String ssid = network == null ? "" : network.SSID;
                String password = network == null ? "" : (network.preSharedKey != null ? network.preSharedKey : network.wepKeys[0]);
                int security = network == null || password == null ? 0 : (network.preSharedKey != null ? 2 : 1);
                listener.OnSetWiFiModeConfigListener(state(order(iPhysics, CMD_SET_WIFI_MODE,
                        ByteHexHelper.intToTwoHexString(config.getMode()) + text(ssid)
                                + ByteHexHelper.intToTwoHexString(security) + text(password))));
            }
        });
    }

    /** Answer: state, mode, network name, security, password. */
    @Override
    public void getDPUWiFiModeAsync(final IPhysics iPhysics, final OnWiFiModeListener listener) {
        run(new Runnable() {
            @Override
            public void run() {
                byte[] answer = order(iPhysics, CMD_GET_WIFI_MODE, "");
                DPUWiFiModeConfig config = null;
                if (state(answer) == 0 && answer.length >= 2) {
                    String[] texts = new String(answer, 2, answer.length - 2, StandardCharsets.UTF_8).split("\u0000", -1);
                    int security = texts.length > 1 && !texts[1].isEmpty() ? texts[1].charAt(0) : 0;
                    String password = texts.length > 1 && texts[1].length() > 1 ? texts[1].substring(1) : "";
                    config = new DPUWiFiModeConfig(answer[1], DPUWiFiModeConfig.packageWifiConfiguration(texts[0], security, password),
                            iPhysics.getSerialNo());
                }
                listener.OnGetWiFiModeConfigListener(state(answer), config);
            }
        });
    }

    @Override
    public void setDPUWiFiAPConfigAsync(final IPhysics iPhysics, final OnWiFiModeListener listener, final DPUWiFiAPConfig config) {
        run(new Runnable() {
            @Override
            public void run() {
                listener.OnSetWiFiAPConfigListener(state(order(iPhysics, CMD_SET_WIFI_AP,
                        ByteHexHelper.intToTwoHexString(config.getChannel()) + (config.isSSIDBroadcastDisplay() ? "01" : "00"))));
            }
        });
    }

    /** Answer: state, channel, name shown (01). */
    @Override
    public void getDPUWiFiAPConfigAsync(final IPhysics iPhysics, final OnWiFiModeListener listener) {
        run(new Runnable() {
            @Override
            public void run() {
                byte[] answer = order(iPhysics, CMD_GET_WIFI_AP, "");
                DPUWiFiAPConfig config = new DPUWiFiAPConfig();
                if (state(answer) == 0 && answer.length >= 3) {
                    config.setChannel(answer[1] & 0xFF);
                    config.setSSIDBroadcastDisplay(answer[2] == 1);
                }
                listener.OnGetWiFiAPConfigListener(state(answer), config);
            }
        });
    }
}

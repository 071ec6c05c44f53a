package com.renvenix.physics.wifi;

import android.content.Context;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.physics.AbstractLinkPhysics;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.utils.Inet4BroadcastAddress;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The connector over Wi-Fi: a TCP link to the connector's diagnosis port (setting "dpu_wifi_port",
 * 22488 by default). The address is the setting "dpu_wifi_address" (the connector's own access
 * point address by default), or the gateway DeviceFactoryManager was given for a changed network.
 */
public class DPUWiFiManager extends AbstractLinkPhysics {

    private final DeviceFactoryManager factory;
    private Socket socket;
    private int wifiMode;

    public DPUWiFiManager(DeviceFactoryManager factory, Context context, boolean isFix, String serialNo) {
        super(context, isFix, serialNo);
        this.factory = factory;
    }

    /** Opens the link (on a worker thread); wifiMode is the connector's Wi-Fi mode for the link. */
    public void connect(int wifiMode) {
        this.wifiMode = wifiMode;
        setState(STATE_CONNECTING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                open();
            }
        }).start();
    }

    /** Opens the link on this thread; true when connected. */
    public boolean open() {
        try {
            socket = new Socket();
            socket.setTcpNoDelay(true);
            socket.connect(new InetSocketAddress(address(),
                    PreferencesManager.getInstance(context).get("dpu_wifi_port", SMARTBOX30_WIFI_CONNECT_DIAGNOSE_PORT)), 5000);
            connected(socket.getInputStream(), socket.getOutputStream());
            return true;
        } catch (Exception e) {
            connectFailed(REASON_CONNECT_TIMEOUT);
            return false;
        }
    }

    private String address() {
        Inet4BroadcastAddress gateway = factory == null ? null : factory.getInet4AddressForChangeNetworkGateway();
        if (factory != null && factory.isChangeNetworkGateway() && gateway != null
                && !gateway.getNetworkGatewayAddress().isEmpty()) {
            return gateway.getNetworkGatewayAddress();
        }
        return PreferencesManager.getInstance(context).get("dpu_wifi_address", SMARTBOX30_WIFI_CONNECT_ADDRESS);
    }

    public int getWiFiMode() {
        return wifiMode;
    }

    /**
     * After the connector took a new network address: the link is opened again to it. Android lets
     * an app set no static address of its own, so the tablet keeps its address.
     */
    public boolean setStaticIPAndRouter() {
        closeDevice();
        return open();
    }

    @Override
    protected void closeLink() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        socket = null;
    }
}

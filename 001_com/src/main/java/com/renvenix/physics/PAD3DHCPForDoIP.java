package com.renvenix.physics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.renvenix.physics.utils.MLog;

/**
 * Plain stand-in for the DoIP DHCP service of the PAD3 tablet's system (it gives a vehicle on the
 * tablet's Ethernet port an address): the system service is a host feature no app can run. This
 * class only follows the tablet's network changes while registered.
 */
public class PAD3DHCPForDoIP {

    private final Context context;
    private boolean registered;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MLog.d("PAD3DHCPForDoIP", "network changed: " + intent.getAction());
        }
    };

    public PAD3DHCPForDoIP(Context context) {
        this.context = context;
    }

    public void registerBoardcastReciver() {
        if (context != null && !registered) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public void unregisterBoardcasetReciver() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public void stopPAD3DHCPForDoIPServices() {
        unregisterBoardcasetReciver();
    }
}

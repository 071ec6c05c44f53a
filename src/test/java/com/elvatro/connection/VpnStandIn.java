package com.elvatro.connection;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Test stand-in for Android's VPN (a host the JVM lacks): the builder takes the interface
 * settings and establish() hands out a file descriptor as the device's VPN interface.
 */
@Implements(VpnService.Builder.class)
public class VpnStandIn {
    @RealObject private VpnService.Builder builder;

    @Implementation protected VpnService.Builder setSession(String session) { return builder; }
    @Implementation protected VpnService.Builder addAddress(String address, int prefix) { return builder; }
    @Implementation protected VpnService.Builder addRoute(String address, int prefix) { return builder; }
    @Implementation protected VpnService.Builder addAllowedApplication(String name) { return builder; }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        File tunnel = new File(RuntimeEnvironment.getApplication().getCacheDir(), "vpn-interface");
        tunnel.createNewFile();
        return ParcelFileDescriptor.open(tunnel, ParcelFileDescriptor.MODE_READ_WRITE);
    }
}

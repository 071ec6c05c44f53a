package com.renvenix.physics.wifi;

import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.utils.Inet4BroadcastAddress;

import java.util.Locale;

/**
 * The Wi-Fi settings of a Smart BOX 3.0: the standard orders, plus the box's vehicle-side baud
 * rate (250F, four bytes) and its network (2510: DHCP flag, then address, mask and gateway as
 * texts), sent on the box's system port or its diagnosis link.
 */
public class Smartbox30DPUWiFiModeSettings extends StandardDPUWiFiModeSettings {

    public static final int CMD_SET_BAUD = 0x250F;
    public static final int CMD_SET_NETWORK = 0x2510;

    public static boolean setBaud(IPhysics iPhysics, int baud) {
        return state(order(iPhysics, CMD_SET_BAUD, String.format(Locale.US, "%08X", baud))) == 0;
    }

    public static boolean setDPUWiFiNetworkConfig(IPhysics iPhysics, boolean isDhcp, Inet4BroadcastAddress address) {
        String data = isDhcp || address == null ? "01" : "00" + text(address.getLocalIPAddress())
                + text(address.getSubNetMaskAddress()) + text(address.getNetworkGatewayAddress());
        return state(order(iPhysics, CMD_SET_NETWORK, data)) == 0;
    }
}

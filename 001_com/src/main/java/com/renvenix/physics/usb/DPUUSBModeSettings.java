package com.renvenix.physics.usb;

import com.renvenix.physics.downloadbin.DownloadBinUpdate;
import com.renvenix.physics.downloadbin.util.OrderMontageForCar;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.listener.OnUSBModeListener;
import com.renvenix.physics.utils.ByteHexHelper;

/**
 * The connector's USB work mode, as connector orders on a worker thread: 250D sets it (mode
 * byte), 250E reads it; the answer is the state (00 accepted) and the mode.
 */
public class DPUUSBModeSettings {

    public static final int CMD_SET_USB_MODE = 0x250D;
    public static final int CMD_GET_USB_MODE = 0x250E;

    private final IPhysics physics;
    private final OnUSBModeListener listener;

    public DPUUSBModeSettings(IPhysics physics, OnUSBModeListener listener, int dpuDeviceType) {
        this.physics = physics;
        this.listener = listener;
    }

    public void setDPUUSBModeAsync(final int mode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] answer = order(CMD_SET_USB_MODE, ByteHexHelper.intToTwoHexString(mode));
                listener.OnSetUSBModeConfigListener(answer == null || answer.length == 0 ? -1 : answer[0], mode);
            }
        }).start();
    }

    public void getDPUUSBModeAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] answer = order(CMD_GET_USB_MODE, "");
                boolean read = answer != null && answer.length >= 2;
                listener.OnGetUSBModeConfigListener(read ? answer[0] : -1, read ? answer[1] & 0xFF : -1);
            }
        }).start();
    }

    private byte[] order(int command, String hexData) {
        return DownloadBinUpdate.request(physics, OrderMontageForCar.getInstance().montage(command, hexData), 5000);
    }
}

// Plain stand-in for the UVCCamera USB camera library (saki4510t, native driver, not served): lets the user pick one of several cameras.
package com.serenegiant.usb;

import android.app.Activity;
import android.app.AlertDialog;
import android.hardware.usb.UsbDevice;

import java.util.List;

public class CameraDialog {
    public interface CameraDialogListener {
        void onDialogResult(boolean canceled, UsbDevice device);

        List<UsbDevice> getUpdateDevices();
    }

    private CameraDialog() {
    }

    public static void showDialog(Activity parent, USBMonitor monitor, final CameraDialogListener listener) {
        final List<UsbDevice> devices = listener.getUpdateDevices();
        String[] names = new String[devices.size()];
        for (int i = 0; i < names.length; i++) {
            UsbDevice device = devices.get(i);
            names[i] = device.getProductName() != null ? device.getProductName() : device.getDeviceName();
        }
        new AlertDialog.Builder(parent)
                .setItems(names, (dialog, which) -> listener.onDialogResult(false, devices.get(which)))
                .setOnCancelListener(dialog -> listener.onDialogResult(true, null))
                .show();
    }
}

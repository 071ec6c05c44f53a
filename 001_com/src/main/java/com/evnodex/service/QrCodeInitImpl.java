/*
 * Makes a square QR code bitmap by passing width as both the width and the height to
 * Tools.Create2DCode.
 */
package com.evnodex.service;

import android.graphics.Bitmap;

import com.renvenix.x431pro.utils.Tools;
import com.evtavo.thinkbase.service.diagnose.QrCodeInit;

public class QrCodeInitImpl implements QrCodeInit {
    @Override
    public Bitmap createQRCode(String url, int width) {
        return Tools.Create2DCode(url, width, width);
    }
}

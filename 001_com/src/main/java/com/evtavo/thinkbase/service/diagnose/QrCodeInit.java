/*
 * Contract that turns a content string into a QR code Bitmap of the given size.
 */
package com.evtavo.thinkbase.service.diagnose;

import android.graphics.Bitmap;

public interface QrCodeInit {

    Bitmap createQRCode(String content, int size);

}

/*
 * Shows a dialog with a QR code for a given URL, or the dialog's not-connected state when the URL
 * is empty. One lazily created instance is shared, and each share call builds a fresh dialog that
 * replaces the previous reference.
 */
package com.renvenix.x431pro.activity.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.dialog.QRCodeShareDialog;

public class QRCodeShareUtils {
    private static QRCodeShareUtils instance;
    private String filePath;
    private Bitmap qrCode;
    private QRCodeShareDialog CodeShareDialog;

    public static QRCodeShareUtils getInstance() {
        if (instance == null) {
            synchronized (QRCodeShareUtils.class) {
                if (instance == null) {
                    instance = new QRCodeShareUtils();
                }
            }
        }
        return instance;
    }


    public void share(String url, Activity activity) {
        CodeShareDialog = new QRCodeShareDialog(activity);
        NLog.d("wxt","url:"+url);
        // TextUtils.isEmpty treats null and "" alike, so a missing URL also takes the
        // not-connected branch.
        if (TextUtils.isEmpty(url)) {
            CodeShareDialog.setConnectNetwork(false);
        } else {
            CodeShareDialog.setConnectNetwork(true);
            // If encoding fails, the error is only logged and the dialog is still shown, just
            // without a QR image.
            try {
                qrCode = Tools.Create2DCode(url, 300, 300);
                CodeShareDialog.setIvQRCode(new BitmapDrawable(activity.getResources(), qrCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        CodeShareDialog.show();
    }

}

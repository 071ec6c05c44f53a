/*
 * Shows a dialog with a QR code that encodes a Baidu web search for a fault symptom, so the search
 * can be opened on another device. A single static field tracks the open dialog: showDialog closes
 * any previous one before creating the next, and the dialog's overridden dismiss and
 * setOnDismissListener clear that field. Logging and the enable switch are driven by the OPEN_LOG
 * constant.
 */
package com.renvenix.x431pro.module.search;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.QRCode.QRCodeUtils;
import com.renvenix.x431pro.widget.dialog.BaseDialog2;

public class BaiduSearchQrCodeUtil {

    public static final boolean OPEN_LOG = false;

    /**
     * The only reference to the current dialog; it is static, so it is shared across all
     * activities using this class.
     */
    private static BaseDialog2 mDialog;


    /**
     * Returns the compile-time constant, so callers get false unless OPEN_LOG is changed.
     */
    public static boolean enable() {
        log("enable=" + OPEN_LOG);
        return OPEN_LOG;
    }

    public static void showDialog(Activity activity, String symptom) {
        // A null activity or empty symptom shows nothing and leaves any current dialog as it is.
        if (activity == null || TextUtils.isEmpty(symptom)) {
            return;
        }
        // '&' becomes a space, and the text is then URL-encoded for the query parameter.
        symptom = (activity.getString(R.string.car_fault_code) + symptom).replace('&', ' ');
        // The whole query, prefix included, is percent-encoded. For example, "P0300 & misfire"
        // first becomes "P0300   misfire", and its spaces are then encoded as %20.
        final String url = String.format("https://www.baidu.com/s?wd=%s", Uri.encode(symptom));
        log("showDialog---" + url);
        // Closing the previous dialog first keeps at most one QR dialog tracked at a time.
        dismissDialog();
        mDialog = new BaseDialog2(activity) {

            @Override
            public View createContentView() {
                setTitle(R.string.please_scan_qrcode);
                setAlphaOnClickListener(R.string.message_closed, true, null);
                ImageView imageView = new ImageView(getContext());
                // The QR image is a fixed 400 by 400 pixels, whatever the screen size.
                imageView.setImageBitmap(QRCodeUtils.createQRImage(400, 400, url));
                return imageView;
            }

            @Override
            public void dismiss() {
                super.dismiss();
                // The field is cleared only if it still points at this dialog, so dismissing an
                // older dialog cannot drop the reference to a newer one.
                if (mDialog == this) {
                    mDialog = null;
                }
            }

            @Override
            public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
                super.setOnDismissListener(listener);
                // Registering a dismiss listener also forgets this dialog, after which
                // dismissDialog can no longer close it.
                mDialog = null;
            }
        };
        mDialog.show();

    }

    public static void dismissDialog() {
        // Nothing happens unless the tracked dialog is showing. A tracked dialog that is hidden
        // but not dismissed stays referenced.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public static void log(String msg) {
    }

}

/*
 * Shows a message to the user from an Activity, either as a short toast or as a dialog with one OK
 * button. Each method compares the current thread's name with "main". On a match it builds and
 * shows the widget at once; otherwise it posts the same work with runOnUiThread. Debug logging
 * goes through one shared logger, created from the class name in the static initializer.
 */
package diagnostic.online.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;

/**
 * 提示窗口工具（包括Toast窗口和对话框）
 */

public class ToastAndDialogUtil {

    private static final String TAG;
    private static final Log LOG;

    static {
        TAG = ToastAndDialogUtil.class.getName();
        LOG = LogFactory.getLogger(TAG);
    }

    private ToastAndDialogUtil() {}

    public static void showToast(final Activity activity, final String message) {
        // The UI thread is recognized only by its name being "main".
        if ("main".equals(Thread.currentThread().getName())) {
            // The guard skips building the log string when debug output is off.
            if (LOG.isDebugEnabled()) {
                LOG.d("ToastAndDialogUtil.showToast: main message=" + message);
            }
            Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (LOG.isDebugEnabled()) {
                        LOG.d("ToastAndDialogUtil.showToast: runOnUiThread message=" + message);
                    }
                    Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
                    toast.show();
                }

            });
        }
    }

    public static void showDialog(final Activity activity, final String message) {
        // The builder is created and given the message on the calling thread. In the posted
        // branch, the rest of the setup and the show happen on the UI thread.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setMessage(message);
        if ("main".equals(Thread.currentThread().getName())) {
            if (LOG.isDebugEnabled()) {
                LOG.d("ToastAndDialogUtil.showDialog: main message=" + message);
            }
            // The listener does nothing; the dialog closes through the button's default dismissal.
            alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {}

            });
            // Not cancelable, so back presses and outside taps leave the dialog open and OK is the
            // only way to close it.
            alertDialogBuilder.setCancelable(false);
            final AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } else {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (LOG.isDebugEnabled()) {
                        LOG.d("ToastAndDialogUtil.showDialog: runOnUiThread message=" + message);
                    }
                    alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {}

                    });
                    alertDialogBuilder.setCancelable(false);
                    final AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }

            });
        }
    }

}

/*
 * Helpers to test whether the GPS location provider is switched on and, if not, to send the user
 * to system settings, optionally through a confirm dialog built here.
 */
package com.renvenix.gmap.map.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.renvenix.gmap.map.view.NormalDialog;
import com.renvenix.x431.diag.R;

public class GpsConnectUtil {

    // 判断GPS是否打开
    public static boolean isGpsConnected(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // This reports the provider setting only, so a true result does not mean a position fix
        // exists.
        boolean isEnabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        return isEnabled;
    }

    // 进入GPS设置界面
    public static void openGpsSetting(Context context) {

        Intent intent = new Intent();

        try {
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback reuses the same intent, so it keeps the NEW_TASK flag. An exception
            // from this second launch is not caught.
            intent.setAction(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }
    }
    /**
     * The right button opens settings and then dismisses the dialog, while the left button only
     * dismisses it. The dialog is returned without a show call here.
     */
    public static NormalDialog newGpsDialog(final Context context){
        final NormalDialog dialog=new NormalDialog(context,null,context.getString(R.string.open_gps_tips),context.getString(R.string.cancel_img),context.getString(R.string.immediately_open));
        dialog.setClickItemListen(new NormalDialog.OnClickItemListen() {
            @Override
            public void rightClick() {
                openGpsSetting(context);
                dialog.dismiss();
            }

            @Override
            public void leftClick() {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}

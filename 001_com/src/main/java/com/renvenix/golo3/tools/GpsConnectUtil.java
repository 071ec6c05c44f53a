/*
 * Checks whether the GPS location provider is enabled and sends the user to the system location
 * settings, falling back to the general settings screen when that first launch throws.
 * newGpsDialog ties the two together: it builds a two-button dialog whose right button opens the
 * settings and whose left button only dismisses it.
 */
package com.renvenix.golo3.tools;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.renvenix.general.lib.R;
import com.renvenix.gmap.map.view.NormalDialog;

public class GpsConnectUtil {

    //判断gps是否打开
    public static boolean isGpsConnected(Context context) {
        LocationManager locationManager
                = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        //gps定位
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    //跳转gps设置
    public static void openGpsSetting(Context context) {
        Intent intent=new Intent();
        try {
            //启动定位设置界面 ACTION_LOCATION_SOURCE_SETTINGS
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // NEW_TASK is needed because the context passed in may not be an Activity, and
            // starting an activity from a non-Activity context requires this flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (Exception e) {
            // The flag set above stays on the same intent, so the fallback launch also runs in a
            // new task.
            e.printStackTrace();
            //如果没有 直接跳转系统设置界面
            intent.setAction(Settings.ACTION_SETTINGS);
            // An activity is started on both the normal and the catch path.
            context.startActivity(intent);
        }
    }

    //gps 提示框
    public static NormalDialog newGpsDialog(final Context context) {
        final NormalDialog normalDialog = new NormalDialog(context, null, context.getString(R.string.open_gps_tips),
                context.getString(R.string.cancel_img), context.getString(R.string.immediately_open));
        normalDialog.setClickItemListen(new NormalDialog.OnClickItemListen() {
            @Override
            public void rightClick() {
                // The settings screen is started before the dialog closes; the dialog is final so
                // this listener can dismiss it.
                openGpsSetting(context);
                normalDialog.dismiss();
            }

            @Override
            public void leftClick() {
                normalDialog.dismiss();
            }
        });
        return normalDialog;
    }
}

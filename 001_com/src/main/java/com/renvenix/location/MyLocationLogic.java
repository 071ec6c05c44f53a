package com.renvenix.location;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.location.dialog.MessageDialog;
import com.renvenix.location.model.LocationInfo;

/**
 * 定位入口: runs the Baidu location and the phone's own location side by side; they share one
 * LocationSuccessIndicator, so the first fix is reported and the other logic drops its fixes.
 * Each fix is saved under the keys of Constants.
 */
public class MyLocationLogic {

    /** A location source. */
    public interface LocationLogic {
        void startLocation(Context context, LocationCallBack callBack, LocationSuccessIndicator successFlag);

        void stopLocation();
    }

    /** Receives the location result. */
    public interface LocationCallBack {
        void onLocationChange(LocationInfo locationInfo);

        void onLocationError();
    }

    private static MyLocationLogic instance;

    public static synchronized MyLocationLogic getInstance() {
        if (instance == null) {
            instance = new MyLocationLogic();
        }
        return instance;
    }

    public void startLocation(Context context, LocationCallBack callBack) {
        LocationSuccessIndicator indicator = new LocationSuccessIndicator();
        BLocationLogic.getInstance().startLocation(context, callBack, indicator);
        MobileLocationLogic.getInstance().startLocation(context, callBack, indicator);
    }

    /**
     * Asks the user to turn GPS on first when the option says so (a FragmentActivity is needed to
     * show the dialog); the location starts either way.
     */
    public void startLocation(Context context, TipGpsOption option, LocationCallBack callBack) {
        if (option != null && option.isShowTipDialog() && context instanceof FragmentActivity) {
            Bundle args = new Bundle();
            args.putString("title", option.getTitle());
            args.putString("message", option.getMessage());
            args.putBoolean("cancleOnBcak", option.isCancleDialogOnBcak());
            MessageDialog dialog = new MessageDialog();
            dialog.setArguments(args);
            dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "gps_tip");
        }
        startLocation(context, callBack);
    }

    public void stopLocation() {
        BLocationLogic.getInstance().stopLocation();
        MobileLocationLogic.getInstance().stopLocation();
    }

    public void saveLocation(Context context, LocationInfo info) {
        if (context == null || info == null) {
            return;
        }
        PreferencesManager pm = PreferencesManager.getInstance(context);
        pm.put(Constants.LATITUDE, String.valueOf(info.getLat()));
        pm.put(Constants.LONGITUDE, String.valueOf(info.getLon()));
        pm.put(Constants.LOCATION_TYPE, info.getLocationType());
        pm.put(Constants.LOCATION_ADDRESS, info.getLocationAddress());
        pm.put(Constants.LOCATION_CITY, info.getCity());
        pm.put(Constants.LOCATION_DISTRICT, info.getDistrict());
        pm.put(Constants.LOCATION_PROVINCE, info.getProvince());
        pm.put(Constants.LOCATION_CONTRY, info.getCountry());
        pm.put(Constants.LOCATION_STREET, info.getStreet());
        pm.put(Constants.LOCATION_STREET_NUMBER, info.getStreetNumber());
        pm.put(Constants.LOCATION_TIME, String.valueOf(System.currentTimeMillis()));
    }
}

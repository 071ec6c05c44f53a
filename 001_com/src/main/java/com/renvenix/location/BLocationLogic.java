/*
 * Gets one location fix from the Baidu location SDK and turns it into a LocationInfo with
 * coordinates and address parts. It passes that to a LocationCallBack, marks the
 * LocationSuccessIndicator and saves it through MyLocationLogic. startLocation stops any earlier
 * run, stores the callback, indicator and context on the shared instance, starts a LocationClient
 * and arms a timer; stopLocation ends the client and timer and clears the callback. The listener
 * relies on that cleared callback: a fix arriving after a stop or timeout only triggers another
 * stopLocation.
 */
package com.renvenix.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.renvenix.location.model.LocationInfo;
import com.renvenix.location.utils.LocalUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 获取百度坐标的逻辑类
 */
public class BLocationLogic implements MyLocationLogic.LocationLogic {

    /**
     * Zero means the radius test in the listener never waits: index is at least 1 when checked, so
     * 1 < 0 is false and the first usable fix is taken whatever its radius.
     */
    private static final int MAX_TRY_COUNTS = 0;

    private int index = 0;//获取index次地址
    /**
     * 超时时间，默认3分钟
     */
    private long timeOut = 180000;
    private MyLocationLogic.LocationCallBack callBack;
    private Context mContext;
    private LocationClient mLocClient;
    private LocationSuccessIndicator indicator;
    private Timer timer;

    /**
     * Lazily created single instance, so its callback, client and timer belong to whichever
     * startLocation ran last.
     */
    private static BLocationLogic mLogic;

    public static BLocationLogic getInstance() {
        if (mLogic == null)
            mLogic = new BLocationLogic();

        return mLogic;
    }

    /**
     * 初始化百度定位，已初始化时重新请求定位
     *
     * @param applicationContext Context
     */
    private void initBaiduLocation(Context applicationContext) {
        // A stop nulls mLocClient, so after startLocation's own stop a fresh client is built with
        // these options; an existing client is only asked for a new fix.
        if (mLocClient == null) {
            mLocClient = new LocationClient(applicationContext.getApplicationContext());

            LocationClientOption option = new LocationClientOption();
            // 设置定位模式
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // 定位请求间隔，单位是毫秒
            option.setScanSpan(3000);
            option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
            option.setIsNeedLocationDescribe(false); // 返回的定位结果不包含地址描述
            option.setNeedDeviceDirect(false);
            // 返回的定位结果不包含手机机头的方向
            option.setLocationNotify(false);
            option.setIgnoreKillProcess(true);
            option.setIsNeedLocationDescribe(false);// 是否需要位置描述信息
            option.setIsNeedLocationPoiList(false);// 是否需要POI信息
            option.SetIgnoreCacheException(false);
            option.setIsNeedAltitude(false);// 是否需要海拔信息
            // 设置坐标类型
            option.setCoorType("bd09ll");// 百度经纬度坐标系
            mLocClient.setLocOption(option);
            // The listener is registered before start so the first fix after start reaches it.
            mLocClient.registerLocationListener(mBdLocationListener);
            mLocClient.start();
        } else {
            mLocClient.requestLocation();
        }
    }

    BDAbstractLocationListener mBdLocationListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation loaction) {

            //超时之后stopLocation会把callBack置为null
            if (callBack == null || (null != indicator && indicator.isSuccess())) {
                // Also stops when the indicator already shows success, for example when another
                // run sharing that indicator has delivered a fix.
                stopLocation();
                return;
            }
            // Counted before the null check, so null fixes also advance the try count.
            index++;

            //判断定位是否成功，获取到的radius距离是否在30以内
            if (loaction == null) {
                return;
            }
            int ret = loaction.getLocType();
            // Only these three result types are treated as usable; any other type is ignored and
            // the client keeps running until a usable fix or the timeout.
            if (ret == 61 || ret == 161 || ret == 66) {
                //精度不在30以内且尝试次数未达到MAX_TRY_COUNTS时继续等待
                if ((loaction.getRadius() <= 0 || loaction.getRadius() > 30) && index < MAX_TRY_COUNTS) {
                    return;
                }

                LocationInfo locationTmp = new LocationInfo();

                // Where 1 is tagged "BD" and 0 "ST"; any other value falls back to the device
                // locale, "BD" when it is Chinese, which BDGeoCoder then uses without conversion.
                if (loaction.getLocationWhere() == 1) {
                    locationTmp.setLocationType("BD");
                } else if (loaction.getLocationWhere() == 0) {
                    locationTmp.setLocationType("ST");
                } else {
                    if (LocalUtils.isChineseLocal()) {
                        locationTmp.setLocationType("BD");
                    } else {
                        locationTmp.setLocationType("ST");
                    }
                }

                locationTmp.setLat(loaction.getLatitude());
                locationTmp.setLon(loaction.getLongitude());
                locationTmp.setLocationAddress(loaction.getAddrStr());//获取详细地址信息
                locationTmp.setCity(loaction.getCity());
                locationTmp.setCountry(loaction.getCountry());
                locationTmp.setProvince(loaction.getProvince());
                locationTmp.setDistrict(loaction.getDistrict());
                locationTmp.setStreet(loaction.getStreet());
                locationTmp.setStreetNumber(loaction.getStreetNumber());
                if (callBack != null)
                    callBack.onLocationChange(locationTmp);
                if (indicator != null)
                    indicator.setSuccess(true);
                /*保存定位结果到本地*/
                MyLocationLogic.getInstance().saveLocation(mContext, locationTmp);
                // Stopping after the first delivered fix makes this a one-shot request even though
                // the client is set to poll every 3000 ms.
                stopLocation();
            }
        }
    };


    /**
     * 获取百度坐标
     */
    @Override
    public synchronized void startLocation(Context mContext,
                                           MyLocationLogic.LocationCallBack callBack, LocationSuccessIndicator successShow) {

        if (mContext == null) {
            RuntimeException runtimeException = new RuntimeException(
                    "context can not be null");
            throw runtimeException;
        }

        // Ends any previous run first so its client, timer and callback do not outlive the new
        // request.
        stopLocation();

        index = 0;
        this.callBack = callBack;
        indicator = successShow;
        this.mContext = mContext;
        initBaiduLocation(mContext);
        //超时定时器
        timer = new Timer();
        // When timeOut (180000 ms, 3 minutes) passes without a fix, stopLocation only clears the
        // callback; the caller gets no error call.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                stopLocation();
            }
        }, timeOut);
    }

    @Override
    public synchronized void stopLocation() {
        try {
            // 停止百度定位
            if (mLocClient != null) {
                mLocClient.stop();
                // Nulling the client makes the next initBaiduLocation build a new one instead of
                // reusing a stopped one.
                mLocClient = null;
                callBack = null;
            }
            if (callBack != null) {
                callBack = null;
            }

            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Web page fragment that gives its page the device's current location. When the activity is
 * created, it starts a Baidu location client that reports every 3 seconds. The listener keeps only
 * the newest usable fix in locationInfo, and the page reads that fix through the getLocation
 * JavaScript bridge method. The back key walks back through web history before asking to exit, and
 * the two right title buttons lead home or exit.
 */
package com.renvenix.x431pro.activity.smartLink.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.renvenix.framework.common.parse.JsonMananger;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.location.model.LocationInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity2;
import com.renvenix.x431pro.activity.NormalX5WebFragment;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.utils.Tools;

public class SmartLinkFragment extends NormalX5WebFragment implements OnActivityResultListenter {
    /**
     * Logs under the runtime class name, so subclasses log under their own names.
     */
    private void log(String msg) {
        NLog.e(getClass().getName(), msg);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startBaiduLocation();
        // These two drawable ids are also the tags that rightTitleClickEvent matches to pick an
        // action.
        resetTitleRightMenu(R.drawable.select_right_top_btn_home,R.drawable.select_right_top_btn_exit_diag);
    }

    @Override
    protected void initWebView(View rootView) {
        hideTitleRightPlus();
        resetRightTitleMenuVisible(false);
        super.initWebView(rootView);
    }

    @Override
    protected void onPageFinished() {
        super.onPageFinished();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected String getUrl() {
        String url = super.getUrl();
        return url;
    }

    /**
     * Exposed to page script; returns the latest fix serialized as JSON, or an empty string when
     * no fix has arrived yet or serialization throws.
     */
    @JavascriptInterface
    public String getLocation() {
        log("getLocation");
        if (locationInfo != null) {
            String locJson = "";
            try {
                locJson = JsonMananger.getInstance().beanToJson(locationInfo);
                log(locJson);
                return locJson;
            } catch (HttpException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is taken from the event, not the keyCode argument. Back is consumed only
        // when the host is a BaseActivity2; other hosts get the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (getActivity() instanceof BaseActivity2) {
                BaseActivity2 activity = (BaseActivity2) getActivity();
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    activity.exitWhetherDialog();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates and drops the client; the listener also checks isAdded, so a late
        // callback does not store a fix.
        if (mLocClient != null) {
            mLocClient.stop();
            mLocClient = null;
        }
    }

    /**
     * Created in startBaiduLocation, stopped and cleared in onDestroy.
     */
    private LocationClient mLocClient;
    private BDAbstractLocationListener mBdLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && isAdded()) {
                int locType = location.getLocType();
                // Only GPS, network and offline fixes are kept; any other type, such as a failed
                // lookup, leaves the previous fix in place.
                if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation
                        || locType == BDLocation.TypeOffLineLocation) {
                    // A new object is filled in full and only then assigned, so a reader never
                    // sees a half-filled fix.
                    LocationInfo info = new LocationInfo();
                    info.setLocationType("BD");
                    info.setLat(location.getLatitude());
                    info.setLon(location.getLongitude());
                    info.setLocationAddress(location.getAddrStr());
                    info.setCity(location.getCity());
                    info.setCountry(location.getCountry());
                    info.setProvince(location.getProvince());
                    info.setDistrict(location.getDistrict());
                    info.setStreet(location.getStreet());
                    info.setStreetNumber(location.getStreetNumber());
                    locationInfo = info;
                }
            }
        }
    };

    private void startBaiduLocation() {
        SDKInitializer.initialize(mContext.getApplicationContext());
        mLocClient = new LocationClient(mContext.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // A new fix is requested every 3000 ms while the client runs.
        option.setScanSpan(3000);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(false);//可选，设置是否需要地址描述
        option.setNeedDeviceDirect(false);//可选，设置是否需要设备方向结果
        option.setLocationNotify(false);//可选，设置是否当GPS有效时按照1S1次频率输出GPS结果
        option.setIgnoreKillProcess(true);//可选，设置是否在stop的时候杀死定位服务进程
        option.setIsNeedLocationDescribe(false);//可选，设置是否需要位置语义化结果
        option.setIsNeedLocationPoiList(false);//可选，设置是否需要POI结果
        option.SetIgnoreCacheException(false);//可选，设置是否收集CRASH信息
        option.setIsNeedAltitude(false);//可选，设置定位时是否需要海拔信息
        // Coordinates come back as latitude and longitude in Baidu's bd09ll system, and these are
        // what getLocation hands to the page.
        option.setCoorType("bd09ll");
        mLocClient.setLocOption(option);
        mLocClient.registerLocationListener(mBdLocationListener);
        mLocClient.start();
    }

    /**
     * Volatile because the listener writes it and the bridge method reads it, and those callbacks
     * need not run on the same thread.
     */
    private volatile LocationInfo locationInfo;

    @Override
    public void rightTitleClickEvent(int clickIndex, View v) {
        // Clicks within 2000 ms of the previous one are dropped, as is a null view.
        if (Tools.isFastClick(2000)) {
            return;
        }
        if (null == v) {
            return;
        }
        try {
            // The view's tag under view_tag_menu is expected to hold the drawable id the button
            // was set up with; a missing or non-Integer tag does nothing.
            Object tag = v.getTag(R.id.view_tag_menu);
            if (null != tag && tag instanceof Integer) {
                int type = (Integer) tag;
                if (type == R.drawable.select_right_top_btn_home) {
                    gotoHomePage();
                } else if (type == R.drawable.select_right_top_btn_exit_diag) {
                    exit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            NLog.e("msp", e.getMessage());
        }
    }
}

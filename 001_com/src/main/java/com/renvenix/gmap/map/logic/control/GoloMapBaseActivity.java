/*
 * Base activity that shows a map through MapManager and forwards map and location events to one
 * LocationResultCallback. onCreate wires the map-loaded, map-status and location listeners. The
 * map itself is built only when a subclass calls an addSubContentView overload, so mMapManager
 * stays null until then. Location requests go through mapLocation, gated by isLocationEnable and
 * tracked by isregistlocation, so that stop and finish calls happen only after a request.
 * Lifecycle callbacks pass pause, resume, stop and destroy on to the map manager, and an optional
 * wake lock keeps the screen bright.
 */
package com.renvenix.gmap.map.logic.control;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.renvenix.gmap.map.logic.mode.LocationResult;
import com.renvenix.gmap.map.manager.GoloMapListener;
import com.renvenix.gmap.map.manager.MapListener;
import com.renvenix.gmap.map.manager.MapLocation;
import com.renvenix.gmap.map.manager.MapManager;
import com.renvenix.gmap.map.utils.GpsConnectUtil;
import com.renvenix.gmap.map.utils.NetConnectUtil;
import com.renvenix.gmap.map.view.NormalDialog;
import com.renvenix.x431.diag.R;

public abstract class GoloMapBaseActivity extends BasicActivity implements View.OnClickListener {

    private static String tag = "GoloMapBaseActivity";
    public static final int DIALOG_SHOW_TIME_OUT = 200002;
    public static final int REQUEST_CODE_FORWARD = 201;
    private String fragmentName = null;          //保存所加的fragment
    /**
     * Set to true only in onMapStatusChange, and cleared by the location listener after it resets
     * the map.
     */
    private boolean mapNorth = false;                  //地图是否已偏离正北
    public int orientation;                           //当前手机的方向
    private FrameLayout subcontentlayout;           //当前screen的内容framelayout
    private View subContentView;                       //加入的子页面的view
    public MapManager mMapManager = null;              //地图管理类
    private MapListener maplistener;                   //地图的listener回调
    private PowerManager.WakeLock wakeLock = null;     //屏幕初始化为保持亮的状态
    private LocationResultCallback mlocCallback;               //保存的回调给activity
    private MapLocation mapLocation;                    //定位的类
    /**
     * True after requestLocation and false after finishRequestLocation or disabling; it gates the
     * locationStop and locationFinish calls.
     */
    private boolean isregistlocation = false;
    private boolean isDialogShown;                     //标识对话框是否已经显示
    /**
     * Created on first need and reused for later shows.
     */
    private NormalDialog dialog;
    private FragmentManager manager;
    private boolean isLocationEnable = true;            //  定位是否启用，默认启用
    /**
     * A value of -1 stops showLocation from drawing any marker.
     */
    private int locRes = R.drawable.gmap_myposition;
    /**
     * Set after a map status change finishes; nothing shown here resets it.
     */
    private boolean isMapStatusChanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maplistener = new MapListener(this);
        mapLocation = new MapLocation();
        addMapListener();

    }

    /**
     * 设置是否启用定位功能
     *
     * @param enableloc
     */
    public void setLocationEnable(boolean enableloc) {
        if (enableloc) {
            isLocationEnable = true;
        } else {
            if (isLocationEnable && isregistlocation) {
                mapLocation.locationFinish();
            }
            isregistlocation = false;
            isLocationEnable = false;
        }
    }

    public boolean isLocationEnable() {
        return isLocationEnable;
    }

    public void setLocationIcon(int res) {
        locRes = res;
    }

    /**
     * 设置定位回调
     *
     * @param callback
     */
    public void setOnLocationListener(LocationResultCallback callback) {
        if (isLocationEnable)
            mlocCallback = callback;
    }

    public void removeOnLocationListener() {
        if (mlocCallback != null) {
            mlocCallback = null;
        }
    }

    /**
     * 显示定位结果等主要方法，收到定位结果后调用
     *
     * @param result
     */
    public void showLocation(LocationResult result) {
        if (mMapManager == null) {
            return;
        }
        if (result != null) {
            if (locRes != -1) {
                mMapManager.addMyLocationMark(result, 17f, locRes);
            }
        }
    }

    /**
     * 启动定位
     */
    public void requestLocation() {
        if (isLocationEnable) {
            mapLocation.requestLocation(this, 0);
            isregistlocation = true;
        }
    }

    /**
     * 暂停定位
     */
    public void pauseRequestLocation() {
        if (isLocationEnable && isregistlocation) {
            mapLocation.locationStop();
        }
    }

    /**
     * Clears the registration flag even when location is disabled.
     */
    public void finishRequestLocation() {
        if (isLocationEnable && isregistlocation) {
            if (mapLocation != null)
                mapLocation.locationFinish();
        }
        isregistlocation = false;
    }

    /**
     * 添加子view  该方法显示了地图
     */
    public void addSubContentView(String title, int layoutRes) {
        initView(title, R.layout.gmap_map_base_layout);
        addMapSubContentView(layoutRes);
        fragmentName = null;
    }

    public void addSubContentView(String title, int layoutRes, int... rightResId) {
        initView(title, R.layout.gmap_map_base_layout, rightResId);
        addMapSubContentView(layoutRes);
        fragmentName = null;
    }


    /**
     * 添加子view 该方法显示了地图
     *
     * @param layoutRes
     */
    public void addSubContentView(int layoutRes) {
        initView(R.layout.gmap_map_base_layout);
        addMapSubContentView(layoutRes);
    }

    public void addSubContentView(String title) {
        initView(title, R.layout.gmap_map_base_layout);
        // Passing -1 builds the map without adding a sub layout.
        addMapSubContentView(-1);
    }

    /**
     * 当前界面加载布局的方法
     *
     * @param layoutRes
     */
    public void addMapSubContentView(int layoutRes) {
        orientation = this.getResources().getConfiguration().orientation;
        manager = this.getSupportFragmentManager();
        mMapManager = new MapManager(this);
        mMapManager.setMapListener(maplistener);
        mMapManager.showMapView(manager, R.id.bmapView);
        if (layoutRes != -1) {
            subcontentlayout = (FrameLayout) findViewById(R.id.subcontent);
            LayoutInflater layoutinflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent and then added to the subcontent frame.
            subContentView = layoutinflater.inflate(layoutRes, null);
            subcontentlayout.addView(subContentView);
        }
    }

    /**
     * Each callback checks mlocCallback, because the callback may be unset or removed at any time.
     */
    private void addMapListener() {
        maplistener.setOnMapLoadedListener(new GoloMapListener.OnGoloMapLoadedCallback() {

            @Override
            public void onMapLoaded() {
                if (mMapManager != null) {
                    // Once the map has loaded, it is initialised at zoom 17.
                    mMapManager.initMap(17, true);
                }
                if (mlocCallback != null)
                    mlocCallback.onMapLoadResult();
            }
        });

        maplistener.setOnMapStatusChangeListener(new GoloMapListener.OnGoloMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(Object status) {
            }

            @Override
            public void onMapStatusChangeFinish(Object status) {
                // The current zoom is written back only when it is positive. mMapManager is not
                // checked here, so this relies on the map manager being present.
                float zoomlevel = mMapManager.getCurMapZoomValue();
                if (zoomlevel > 0)
                    mMapManager.setMapZoomValue(zoomlevel);
                isMapStatusChanged = true;
            }

            @Override
            public void onMapStatusChange(Boolean mapisnorth, Object status_new) {
                if (mMapManager != null) {
                    boolean status = mMapManager.isMapStatusNorth(status_new);
                    if (!status) {
                        mapNorth = true;
                        if (mlocCallback != null) {
                            mlocCallback.onMapNotNorth(true); //地图不为正北
                        }
                    }
                }
            }
        });

        mapLocation.setRequestLocationListener(new GoloMapListener.OnGoloMapLocationListener() {

            @Override
            public void onLocationResult(int statusCode, LocationResult result) {
                if (result != null) {
                    if (result.getCode() == 0) {
                        if (mlocCallback != null) {
                            mlocCallback.onLocationResult(true, result);
                        }
                    } else {
                        if (mlocCallback != null) {
                            mlocCallback.onLocationResult(false, null);
                        }
                    }
                } else {
                    if (statusCode == 2) {
                        // Skips the dialog while the activity is finishing.
                        if (!isFinishing()) {
                            showNoGpsDialog();     //提示网络连接
                        }
                    }
                    if (mlocCallback != null) {
                        mlocCallback.onLocationResult(false, null);
                    }
                }
                // After every location result, a map that was turned off north is reset. Example:
                // mapNorth true leads to resetMapStatus, mapNorth becomes false, and the callback
                // gets onMapNotNorth(false). Either way the callback ends with
                // onMapNotNorth(false).
                if (!mapNorth) {                //地图已经为正北
                    if (mlocCallback != null)
                        mlocCallback.onMapNotNorth(false);
                } else {
                    if (mMapManager != null) {
                        mMapManager.resetMapStatus();        //重置当前地图状态
                    }
                    mapNorth = false;
                    if (mlocCallback != null)
                        mlocCallback.onMapNotNorth(false);
                }

            }
        });
    }

    /**
     * Shows the dialog only when GPS is off and the network is connected. isDialogShown is never
     * cleared here, so it appears at most once per activity instance.
     */
    private void showNoGpsDialog() {
        if (isDialogShown) {
            return;
        } else {
            if (GpsConnectUtil.isGpsConnected(this))
                return;
            else {
                if (!NetConnectUtil.isConnected(this))
                    return;
            }
        }
        if (dialog == null) {
            dialog = GpsConnectUtil.newGpsDialog(this);
        }
        dialog.show();
        isDialogShown = true;
    }

    public boolean isMapStatusChanged() {
        return isMapStatusChanged;
    }

    /**
     * 屏幕电源聚集
     */
    public void powerLock() {
        // The lock is created lazily once. The isHeld check avoids a second acquire, which a
        // reference-counted wake lock would need a second release to undo.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                    PowerManager.ON_AFTER_RELEASE, "eric");
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    /**
     * 解除锁定
     */
    public void powerUnLock() {
        // Releases the lock and drops it, so the next powerLock creates a fresh one.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        wakeLock = null;
    }

    /**
     * Implemented by the screen using this activity; every call to it is made from the listeners
     * set in addMapListener.
     */
    public interface LocationResultCallback {
        /**
         * 地图不为正北的处理回调
         */
        void onMapNotNorth(boolean isChanged);

        /**
         * 地图加载回调
         */
        void onMapLoadResult();

        /**
         * 定位回调
         *
         * @param result
         */
        void onLocationResult(boolean isSuccess, LocationResult result);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends location updates and then stops the map view.
        if (isLocationEnable && isregistlocation) {
            if (mapLocation != null)
                mapLocation.locationFinish();
        }
        if (mMapManager != null) {
            mMapManager.mapViewOnStop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapManager != null) {
            mMapManager.mapViewOnPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapManager != null) {
            mMapManager.mapViewOnResume();
        }
        // Closes any GPS dialog on return; because isDialogShown stays true, the dialog is not
        // shown again.
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * Destroys the map view and drops the manager. After this, methods that use mMapManager
     * without a check, such as the zoom methods, cannot be called.
     */
    public void onMapDestroy() {
        if (maplistener != null) {
            maplistener = null;
        }
        if (mMapManager != null) {
            mMapManager.mapViewOnDestroy();
            mMapManager = null;
        }
    }

    @Override
    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (isLocationEnable && isregistlocation) {
            if (mapLocation != null) {
                mapLocation.locationFinish();
                mapLocation = null;
            }
        }
        if (mMapManager != null) {
            mMapManager.mapDestory();
            mMapManager = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * This and the zoom and traffic methods below use mMapManager without a null check. They
     * require an addSubContentView call first and no onMapDestroy since.
     */
    public boolean isTrafficEnable() {
        return mMapManager.isTrafficEnabled();
    }

    /**
     * 地图放大
     */
    public void setOnZoomInClicked() {
        mMapManager.zoomMapIn();
    }

    /**
     * 地图缩小
     */
    public void setOnZoomOutClicked() {
        mMapManager.zoomMapOut();
    }

    /**
     * 设置地图缩放值
     */
    public void setOnZoomValue(float value) {
        mMapManager.setMapZoomValue(value);
    }

    /**
     * 获取地图缩放值
     *
     * @return
     */
    public float getCurZoomValue() {
        return mMapManager.getCurMapZoomValue();
    }

    /**
     * 设置是否启用交通地图
     */
    public void setOnTrafficClicked() {
        // Flips the traffic layer to the opposite of its current state.
        if (mMapManager.isTrafficEnabled()) {
            mMapManager.setTrafficEnabled(false);
        } else {
            mMapManager.setTrafficEnabled(true);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}

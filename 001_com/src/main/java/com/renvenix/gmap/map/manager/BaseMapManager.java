/*
 * Wraps a Google Map, hosted in a GoloSupportMapFragment, behind GoloMapInterface. It follows the
 * fragment's lifecycle, draws markers, polylines and polygons, moves and zooms the camera, and
 * passes marker clicks, map clicks, reverse geocoding and suggestion searches on to listeners.
 * mapViewOnCreat must run first: it creates the lists and the fragment. The map object arrives
 * later through onMapReady, and loadMap wires the map listeners when the fragment reports a
 * resume. Most drawing calls do nothing until mGoogleMap is set, and also while currentMapStatus
 * is at or past MAP_IS_ON_PAUSE. Added markers go into a static BaseMarker list shared by all
 * instances, and callers find them again by list index or by a description flag.
 */
package com.renvenix.gmap.map.manager;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renvenix.gmap.map.bussiness.location.LocationSearch;
import com.renvenix.gmap.map.bussiness.suggestion.SuggestionSearch;
import com.renvenix.gmap.map.bussiness.suggestion.SuggestionSearch.OnGetSuggestionResultListener;
import com.renvenix.gmap.map.bussiness.suggestion.SuggestionSearch.SuggestionSearchOption;
import com.renvenix.gmap.map.bussiness.suggestion.model.SuggestionInfo;
import com.renvenix.gmap.map.bussiness.suggestion.model.SuggestionResult;
import com.renvenix.gmap.map.logic.mode.GoloMapInterface;
import com.renvenix.gmap.map.logic.mode.GoloMarkerClickListener;
import com.renvenix.gmap.map.logic.mode.IPoiSearchCallBack;
import com.renvenix.gmap.map.logic.mode.IPoiSearchCallBack.OnSuggestionResult;
import com.renvenix.gmap.map.logic.mode.LcLatlng;
import com.renvenix.gmap.map.logic.mode.LocationResult;
import com.renvenix.gmap.map.utils.StringUtils;
import com.renvenix.golo3.tools.PropertyObservable;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.LatLngBounds.Builder;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseMapManager extends PropertyObservable implements GoloMapInterface, OnMapClickListener, OnMarkerClickListener,
		OnGetSuggestionResultListener {

	private String tag = BaseMapManager.class.getSimpleName();

	/**
	 * Zoom level used when no other value has been set, when zoomMapTo gets -1, and when a history
	 * route asks for a zoom reset.
	 */
	public static final float DEFAULT_ZOOM_VALUE = 17;

	private boolean isFrag = false;

	/**
	 *  地图 有效性
	 */
	private int currentMapStatus;
	/**
	 * The values rise in lifecycle order, so the "less than MAP_IS_ON_PAUSE" checks elsewhere
	 * depend on this numbering. Renumbering them changes which states may draw.
	 */
	public static final int MAP_IS_ON_CREAT = 0;
	public static final int MAP_IS_ON_RESUME = 1;
	public static final int MAP_IS_ON_START = 2;
	public static final int MAP_IS_ON_PAUSE = 3;
	public static final int MAP_IS_ON_STOP = 4;
	public static final int MAP_IS_ON_DESTORY = 5;

	/***
	 *  各种 Icon资源集合
	 */
	public List<BitmapDescriptor> mActListBitmapDescriptor = null;

	/**
	 * google  地图 fragement
	 */
	private FragmentManager fragmentActManager;

	/**
	 * Set only by mapViewOnCreat and resetMap. resetMap checks it for non-null before removing the
	 * fragment.
	 */
	private FragmentTransaction transaction;

	private GoloSupportMapFragment mapActFrag = null;

	// google 地图核心对象
	private GoogleMap mGoogleMap = null;

	/**
	 * Installed as the map-loaded callback by loadMap, so it must be set before the fragment
	 * resumes for it to take effect.
	 */
	private MapListener mapListener;

	/**
	 * Fallback bounds returned by getMinZoomLevel and getMaxZoomLevel before the map exists.
	 * zoomMapOut and zoomMapIn also use them as step limits.
	 */
	private float MIN_ZOOM_VALUE = 0;

	private float MAX_ZOOM_VALUE = 21;

	/**
	 * Last zoom recorded from camera changes or set explicitly. The two-argument moveToPoint
	 * reuses it, so the camera keeps its zoom when it follows a point.
	 */
	private float curZoomValue = DEFAULT_ZOOM_VALUE;

	/**
	 * These flag strings are written into an LcLatlng's description. addMarker copies the
	 * description into BaseMarker, and removeFlagMarker and removeAllMarkerExceptFlag match on it.
	 */
	public static String LOCATION_MARKER_POS = "locationMarker";

	public static String TRACK_START_ICON_POS = "trackStartMarker";

	public static String TRACK_CAR_ICON_POS = "trackCarMarker";

	private int startMarkerId;

	private int terminalMarkerId;

	public static String TRACK_LAST_STOP_POS = "endPoint";

	/**
	 * First route point saved by drawHistoryRoute. drawRealTimeRoute redraws the start icon from
	 * it, so a history route must be drawn first.
	 */
	private LcLatlng startIconPoint = null;

	private GoloMapListener.onMapClearStartListener mapStartClearListener;

	private boolean isClearMap = false;

	/**
	 * List index returned for the latest location marker. Later removals of earlier entries shift
	 * list indices, so this value is only valid until then.
	 */
	private int mLocationPosi = -1;

	Context mcontext;

	/**
	 * Marker 数量及轨迹点数上限
	 */
	public static int SUPPORT_MAX_MARKER_VALUE = 10000;

	private GoloMarkerClickListener markerCliListener;

	/**
	 * Receives the index of the start-icon marker from both drawHistoryRoute and
	 * drawRealTimeRoute.
	 */
	private int carHistoryMarkerpos;

	private IPoiSearchCallBack callBack;

	private SuggestionSearch suggestionSearch;

	private OnSuggestionResult onSuggestionResult;

	/**
	 * Static, so all BaseMapManager instances share one marker list, and each mapViewOnCreat
	 * replaces it with a new empty list. Positions returned by addMarker are indices into this
	 * list.
	 */
	private static List<BaseMarker> mActListMarker;

	public BaseMapManager(Context context) {
		this.mcontext = context;
	}

	/**
	 * 地图SDK初始化
	 */
	public static void iniMapSDK(Application mapApplication) {
		// Must run before any map or BitmapDescriptorFactory use in the process.
		MapsInitializer.initialize(mapApplication);
	}

	/**
	 * 获取SD卡位置
	 */
	private static String getSdPath() {
		// Returns the first candidate directory that passes the write test, or null when none of
		// them does.
		for (int i = 0; i < paths.length; i++) {
			if (checkSDPathIsProvide(paths[i])) {
				return paths[i];
			}
		}
		return null;
	}

	/**
	 * 核实SD卡能否写入
	 */
	private static boolean checkSDPathIsProvide(String path) {

		// Writability is proved by actually creating a file. The directory is created first if it
		// is missing, and the check fails if mkdirs fails.
		if (path == null) {
			return false;
		}
		File file = new File(path);
		if (!file.isDirectory()) {

			if (!file.mkdirs()) {
				return false;
			}
		}

		// A leftover probe file from an earlier run is deleted first, so that createNewFile can
		// succeed. The method returns true only when a new probe file was created, and that file
		// is deleted again straight away.
		File file1 = new File(file, ".test");
		try {
			if (file1.exists()) {

				file1.delete();
			}
			if (file1.createNewFile()) {

				file1.delete();
				return true;
			}
		} catch (Exception e) {

			// Any I/O or security error counts as not writable.
			return false;
		}

		return false;
	}

	private static String[] paths = { "/storage/sdcard1", "/storage/extSdCard" };

	/**
	 * 初始化地图控件：注册监听事件，其余相关设定操作
	 */
	@Override
	public void mapViewOnCreat(FragmentManager fragmentmanager, int resID) {

		{

			// The icon list and the shared marker list start empty on every create, so markers
			// recorded before this call are forgotten without being removed from any map.
			mActListBitmapDescriptor = new ArrayList<BitmapDescriptor>();
			BaseMapManager.mActListMarker = new ArrayList<BaseMarker>();
			this.curZoomValue = DEFAULT_ZOOM_VALUE;
			// The built-in compass and zoom buttons are turned off; zooming goes through
			// zoomMapIn, zoomMapOut and zoomMapTo instead.
			GoogleMapOptions goolemapOptions = new GoogleMapOptions();
			goolemapOptions.compassEnabled(false);
			goolemapOptions.zoomControlsEnabled(false);
			this.fragmentActManager = fragmentmanager;

			this.mapActFrag = GoloSupportMapFragment.newInstance(goolemapOptions);

			transaction = fragmentmanager.beginTransaction();
			// The fragment is added under the tag "map_fragment" only when it is not already
			// attached; otherwise the existing fragment is shown.
			if (transaction != null && !mapActFrag.isAdded()) {
				transaction.add(resID, mapActFrag, "map_fragment").commit();
			} else {
				transaction.show(mapActFrag);
			}

			// The map is delivered asynchronously. Until this callback runs, getMap returns null
			// and drawing calls have no effect.
			this.mapActFrag.getMapAsync(new OnMapReadyCallback() {

				@Override
				public void onMapReady(GoogleMap googleMap) {

					mGoogleMap = googleMap;

				}
			});

			// loadMap needs the map object, so it is deferred until the fragment reports that it
			// has resumed.
			this.mapActFrag.setOnMapResumeListener(new GoloSupportMapFragment.onMapResumeListener() {

				@Override
				public void onFinish() {
					loadMap();
				}
			});
			this.currentMapStatus = MAP_IS_ON_CREAT;
		}

	}

	@Override
	public void mapViewOnResume() {
		{
			if (this.mapActFrag != null) {
				this.mapActFrag.onResume();
				// Status is set to MAP_IS_ON_RESUME only when the fragment still exists, so after
				// destroy it stays MAP_IS_ON_DESTORY.
				getMap();
				setMapStatusChangeListener();
				this.currentMapStatus = MAP_IS_ON_RESUME;
			}

		}

	}

	@Override
	public void mapViewOnPause() {
		if (this.mapActFrag != null) {
			// Status is set before the fragment pauses, so drawing calls made during the pause are
			// already refused.
			this.currentMapStatus = MAP_IS_ON_PAUSE;
			this.mapActFrag.onPause();
		}

	}

	@Override
	public void mapViewOnStop() {

		if (this.mapActFrag != null) {
			this.mapActFrag.onStop();
		}
		this.currentMapStatus = MAP_IS_ON_STOP;
	}

	@Override
	public void mapViewOnDestroy() {

		// Releases the icon list and the suggestion search before the fragment is torn down.
		mapDestory();
		if (this.mapActFrag != null) {
			this.mapActFrag.onDestroy();

			if (this.fragmentActManager != null) {

				// commitAllowingStateLoss lets the removal go through even when the activity state
				// has already been saved, which is common during destroy.
				this.fragmentActManager.beginTransaction().remove(mapActFrag).commitAllowingStateLoss();
				this.fragmentActManager = null;
			}
		}
		mapActFrag = null;
		this.currentMapStatus = MAP_IS_ON_DESTORY;
	}

	/**
	 * Returns the map only while the fragment is alive, so it returns null after mapViewOnDestroy,
	 * even though mGoogleMap itself is not cleared.
	 */
	public GoogleMap getMap() {

		if (this.mapActFrag != null) {
			return mGoogleMap;
		}

		return null;

	}

	public void resetMap() {

		// Works only after mapViewOnCreat has begun a transaction. It opens a new transaction,
		// because the one from create has already been committed.
		if (this.transaction != null && this.mapActFrag != null) {

			this.transaction = this.fragmentActManager.beginTransaction();
			this.transaction.remove(mapActFrag).commit();

		}

	}

	@Override
	public void setMapListener(MapListener mapListener) {
		this.mapListener = mapListener;

	}

	@Override
	public void setMapStatusChangeListener() {

	}

	@Override
	public void loadMap() {

		// Nothing is wired if the map has not arrived yet. The fragment's resume callback is what
		// normally calls this after onMapReady.
		if (getMap() != null) {

			// This manager handles marker clicks itself. onMarkerClick then forwards them to the
			// GoloMarkerClickListener.
			mGoogleMap.setOnMarkerClickListener(this);

			mGoogleMap.setOnMapLoadedCallback(this.mapListener);

			UiSettings uiSettings = mGoogleMap.getUiSettings();

			uiSettings.setZoomControlsEnabled(false);

			uiSettings.setMyLocationButtonEnabled(false);

			mGoogleMap.setOnCameraChangeListener(new OnCameraChangeListener() {

				@Override
				public void onCameraChange(CameraPosition cameraPosition) {

					// Each change of zoom is recorded, except for the exact value 2.0. Example:
					// the user pinches to 15.5, so curZoomValue becomes 15.5, and a later
					// moveToPoint(isMove, point) keeps zoom 15.5.
					if (curZoomValue != cameraPosition.zoom) {

						if (cameraPosition.zoom != 2.0f) {
							curZoomValue = cameraPosition.zoom;

						}

					}

				}
			});
		}

	}

	@Override
	public void resetMapStatus() {

	}

	public void setMapZoomMaxValue(int maxValue) {
		this.MAX_ZOOM_VALUE = maxValue;

	}

	public void setMapZoomMinValue(int minValue) {
		this.MIN_ZOOM_VALUE = minValue;

	}

	@Override
	public float getMaxZoomLevel() {

		// The map's own limit is used once the map exists. Before that, the configurable field is
		// returned (21 unless set).
		if (this.mGoogleMap != null) {

			return this.mGoogleMap.getMaxZoomLevel();

		}

		return MAX_ZOOM_VALUE;
	}

	@Override
	public float getMinZoomLevel() {
		if (this.mGoogleMap != null) {

			return this.mGoogleMap.getMinZoomLevel();

		}

		return MIN_ZOOM_VALUE;
	}

	@Override
	public void zoomMapTo(float level) {

		if (this.mGoogleMap != null) {

			// -1 is the "use default" value, so zoomMapTo(-1) animates to zoom 17. Note that
			// getCurMapZoomValue also returns -1 when there is no map.
			CameraUpdate newCamreraUpdate = CameraUpdateFactory
					.zoomTo(level == -1 ? DEFAULT_ZOOM_VALUE : level);

			this.mGoogleMap.animateCamera(newCamreraUpdate);

		}

	}

	@Override
	public void zoomMapOut() {

		if (this.mGoogleMap != null) {
			CameraPosition cp = this.mGoogleMap.getCameraPosition();
			float minZoom = this.mGoogleMap.getMinZoomLevel();
			// Steps down one level from the current camera zoom. Example: at 12.4 it animates to
			// 11.4. Nothing happens below the map's minimum, or when the zoom is at or below
			// MIN_ZOOM_VALUE.
			if (cp.zoom < minZoom) {

				return;
			} else {
				if (cp.zoom > MIN_ZOOM_VALUE) {
					curZoomValue = cp.zoom - 1;
					zoomMapTo(curZoomValue);
				}

			}

		}

	}

	@Override
	public void zoomMapIn() {

		if (this.mGoogleMap != null) {

			CameraPosition cp = this.mGoogleMap.getCameraPosition();
			float maxZoom = this.mGoogleMap.getMaxZoomLevel();
			// Mirror of zoomMapOut. Example: at 12.4 it animates to 13.4, and nothing happens
			// above the map's maximum or at or above MAX_ZOOM_VALUE.
			if (cp.zoom > maxZoom) {

				return;
			} else {
				if (cp.zoom < MAX_ZOOM_VALUE) {
					curZoomValue = cp.zoom + 1;
					zoomMapTo(curZoomValue);
				}

			}

		}

	}

	public float getCurMapZoomValue() {

		if (this.mGoogleMap != null
				&& this.mGoogleMap.getCameraPosition() != null) {
			return this.mGoogleMap.getCameraPosition().zoom;
		}
		return -1;

	}

	/**
	 * Records the value first so that later moveToPoint calls without a zoom keep it. Animation
	 * only happens once the map exists.
	 */
	public void setMapZoomValue(float zoomValue) {
		this.curZoomValue = zoomValue;
		zoomMapTo(zoomValue);

	}

	public void setOnMapClearStartListener(
			GoloMapListener.onMapClearStartListener mapClearStartListener) {
		this.mapStartClearListener = mapClearStartListener;

	}

	/**
	 * 清空所有已绘制的marker
	 */
	@Override
	public synchronized void clear() {

		// Set to true for the whole clear and back to false at the end. The registered clear-start
		// listener is told with onStart(true) before anything is removed.
		isClearMap = true;

		if (this.mapStartClearListener != null) {

			this.mapStartClearListener.onStart(true);

		}

		/**
		 * 移除所有 marker 并清空集合
		 */

		if (mActListMarker != null && mActListMarker.size() > 0) {

			// Each tracked marker is taken off the map first; the list itself is emptied
			// afterwards through its iterator.
			for (int i = 0; i < mActListMarker.size(); i++) {

				Marker tempmMmarker = mActListMarker.get(i).getMarker();

				if (tempmMmarker != null) {

					tempmMmarker.remove();

				}

			}

			Iterator<BaseMarker> iter = mActListMarker.iterator();

			while (iter.hasNext()) {
				iter.next();
				iter.remove();

			}

		}

		// 清理bitmap
		if (this.mActListBitmapDescriptor != null
				&& this.mActListBitmapDescriptor.size() > 0) {

			Iterator<BitmapDescriptor> iterR = this.mActListBitmapDescriptor
					.iterator();

			// Each icon is released before it leaves the list. bitMapDescriptorRecycle only acts
			// while the list is non-empty, and that holds here because removal comes after the
			// call: for the last icon the size is still 1.
			while (iterR.hasNext()) {
				BitmapDescriptor tempBitmapDescriptor = iterR.next();

				bitMapDescriptorRecycle(tempBitmapDescriptor);
				iterR.remove();

			}
			if(this.mActListBitmapDescriptor != null) this.mActListBitmapDescriptor.clear();
		}

		// The map-wide clear, which also removes polylines and polygons that are not tracked in
		// any list, runs only before pause.
		if (this.currentMapStatus < MAP_IS_ON_PAUSE) {

			if (this.mGoogleMap != null) {

				this.mGoogleMap.clear();
			}

		}

		this.isClearMap = false;

	}

	@Override
	public void setMyLocationEnabled(boolean enabled) {

	}

	@Override
	public boolean isMyLocationEnabled() {
		// Reports true while the map is not yet available.
		if (this.mGoogleMap != null) {

			return this.mGoogleMap.isMyLocationEnabled();
		}

		return true;
	}

	@Override
	public boolean isTrafficEnabled() {
		if (this.mGoogleMap != null) {

			return this.mGoogleMap.isTrafficEnabled();
		}

		return false;
	}

	@Override
	public void setTrafficEnabled(boolean isEnable) {
		if (this.mGoogleMap != null) {

			this.mGoogleMap.setTrafficEnabled(isEnable);
		}

	}

	@Override
	public boolean isMapStatusNorth(Object... mapstatus) {

		return true;
	}

	@Override
	public void moveToPoint(boolean isMove, LcLatlng point, float zoomValue) {

		// The point is converted through BaseMapTools with the isMove flag before any camera
		// check. moveCamera jumps without animation.
		LatLng latLng = BaseMapTools.convertPoint(isMove, point);
		if (this.mGoogleMap != null && this.currentMapStatus < MAP_IS_ON_PAUSE) {

			CameraUpdate newCamreraUpdate = CameraUpdateFactory.newLatLngZoom(
					latLng, zoomValue);

			this.mGoogleMap.moveCamera(newCamreraUpdate);

		}
	}

	public void moveToPoint(boolean isMove, LcLatlng point) {
		LatLng latLng = BaseMapTools.convertPoint(isMove, point);
		if (this.mGoogleMap != null && this.currentMapStatus < MAP_IS_ON_PAUSE) {

			CameraUpdate newCamreraUpdate = CameraUpdateFactory.newLatLngZoom(
					latLng, this.curZoomValue);

			this.mGoogleMap.moveCamera(newCamreraUpdate);

		}

	}

	@Override
	public int addMarker(boolean isMove, LcLatlng point, int iconSRc) {

		LatLng latLng = BaseMapTools.convertPoint(isMove, point);

		// The anchor (0.5, 1) puts the icon's bottom centre on the point. The icon is created and
		// recorded even when the marker is not added. Returns 0, not -1, when the map cannot take
		// markers.
		MarkerOptions markerOptions = new MarkerOptions().position(latLng)
				.icon(getBitmapDescriptor(iconSRc)).anchor(0.5f, 1);

		if (this.mGoogleMap != null && this.currentMapStatus < MAP_IS_ON_PAUSE) {
			return addMarker(markerOptions, point);

		}

		return 0;
	}

	@Override
	public void showWindow(LcLatlng point, View tipView) {

	}

	@Override
	public int addMarker(MarkerOption markerOption) {

		// Returns -1 when the option or its point is null, when no icon could be built, or when
		// the map cannot take markers. Otherwise it returns the marker's index in the shared list.
		if (markerOption != null && markerOption.getMarkerPoint() != null) {

			LatLng latLng = BaseMapTools.convertPoint(markerOption.isNeedcorrect(),
					markerOption.getMarkerPoint());

			MarkerOptions markerOptions = null;

			if (markerOption.getView() != null) {

				// A supplied view takes priority over the icon resource id; the view is rendered
				// to a bitmap. Icons from views are not added to mActListBitmapDescriptor.
				BitmapDescriptor bitMapIcon = getBitmapDescriptor(markerOption
						.getView());

				if (bitMapIcon != null) {
					// The snippet carries the z-index as text so that onMarkerClick can parse it
					// back into an int for the click listener.
					markerOptions = new MarkerOptions().position(latLng)
							.icon(bitMapIcon)
							.anchor(markerOption.getAnchorX(), markerOption.getAnchorY())
							.rotation(markerOption.getRotateAngle())
							.snippet("" + markerOption.getzIndex())
							.title(markerOption.getTitle());

				}

			} else {

				BitmapDescriptor bitMapIcon = getBitmapDescriptor(markerOption.getMarkerIcon());
				if (bitMapIcon != null) {
					markerOptions = new MarkerOptions().position(latLng)
							.icon(bitMapIcon)
							.rotation(markerOption.getRotateAngle())
							.snippet("" + markerOption.getzIndex())
							.title(markerOption.getTitle())
							.anchor(markerOption.getAnchorX(), markerOption.getAnchorY());
				}

			}

			if (markerOptions != null) {

				if (this.mGoogleMap != null && this.currentMapStatus < MAP_IS_ON_PAUSE) {
						return addMarker(markerOptions, markerOption.getMarkerPoint());

				}

			}

		}

		return -1;
	}

	/**
	 * marker 显示地图上标记点方法
	 */
	private int addMarker(MarkerOptions markeroption, LcLatlng mpoint) {


		// The BaseMarker keeps the map marker, the original point and the point's description.
		// That description is the flag used for removal by tag.
		if (this.mGoogleMap != null && markeroption != null && this.currentMapStatus < MAP_IS_ON_PAUSE) {
			Marker tempMarker = this.mGoogleMap.addMarker(markeroption);

			BaseMarker tempExMarker = new BaseMarker();
			tempExMarker.setMarker(tempMarker);

			tempExMarker.setPoint(mpoint);

			if (mpoint != null && !StringUtils.isEmpty(mpoint.getDescription())) {
				tempExMarker.setDescription(mpoint.getDescription());

			}
			if (mActListMarker != null) {
				mActListMarker.add(tempExMarker);
				// The returned index stays valid only until an earlier entry is removed, because
				// ArrayList shifts the later entries down.
				return mActListMarker.indexOf(tempExMarker);
			}

		}
		return -1;
	}

	/**
	 * 移除marker 某个标记点
	 * 
	 * 
	 * @param markpos
	 */
	@Override
	public void removeMapMarker(int markpos) {

		if (mActListMarker != null && mActListMarker.size() > 0) {

			// Callers must pass a non-negative position, since only the upper bound is checked.
			// The marker is removed from both the map and the list.
			if (mActListMarker.size() > markpos
					&& mActListMarker.get(markpos) != null) {
				Marker tempMarker = mActListMarker.get(markpos).getMarker();
				if (tempMarker != null) {
					tempMarker.remove();
				}
				mActListMarker.remove(markpos);
			}

		}

	}
	public void removeAllMapMarker() {

		if (mActListMarker != null && mActListMarker.size() > 0) {

				for (int i = 0; i < mActListMarker.size(); i++) {
					Marker tempMarker = mActListMarker.get(i).getMarker();
					if (tempMarker != null) {
						tempMarker.remove();
					}
					// Decrementing after each removal keeps i at 0, so the loop always takes the
					// new first element until the list is empty.
					mActListMarker.remove(i);
					i--;
				}

		}

	}
	

	public void removeMapMarker(int startPos, int endPos) {

		if (mActListMarker != null && mActListMarker.size() > 0) {
			// Requires 0 <= startPos and endPos < size; when startPos > endPos nothing is removed.
			if (startPos >= 0 && endPos < mActListMarker.size()) {

				// Walking from endPos down means each removal shifts only entries that have
				// already been handled. Example: start 2, end 4 removes indices 4, 3 and 2 in that
				// order.
				for (int i = endPos; i >= startPos; i--) {
					if (i < mActListMarker.size()) {

						Marker tempMarker = mActListMarker.get(i).getMarker();

						if (tempMarker != null) {

							tempMarker.remove();

						}

						mActListMarker.remove(i);
					}
				}

			}

		}

	}

	public synchronized void removeFlagMarker(String... positions) {

		// Null or no flags gives posLength 0, so nothing is removed.
		int posLength = positions == null ? 0 : positions.length;

		if (mActListMarker != null && mActListMarker.size() > 0) {

			// Iteration runs over a copy so that entries can be removed from the shared list
			// inside the loop. Map markers are collected and removed only after the scan.
			List<BaseMarker> tempList = new ArrayList<BaseMarker>();
			tempList.addAll(mActListMarker);
			List<Marker> removeList = new ArrayList<Marker>();
			for (Iterator<BaseMarker> iterator = tempList.iterator(); iterator
					.hasNext();) {
				BaseMarker tempMarker = iterator.next();
				Marker markerSrc = tempMarker.getMarker();
				String flag = tempMarker.getDescription();
				for (int pos = 0; pos < posLength; pos++) {

					// A marker matches when its non-empty description equals one of the given
					// flags. Markers with no description are never removed here.
					if (!StringUtils.isEmpty(flag)
							&& markerSrc != null
							&& flag.equals(positions[pos])) {

						removeList.add(markerSrc);
						iterator.remove();
						mActListMarker.remove(tempMarker);
					}
				}

			}

			for (int position = 0; position < removeList.size(); position++) {

				removeList.get(position).remove();

			}
			removeList.clear();
			tempList.clear();

		}

	}

	public synchronized void removeAllMarkerExceptFlag(String... positions) {

		// Calling this with no flags removes nothing, not everything.
		int posLength = positions == null ? 0 : positions.length;

		if (mActListMarker != null && mActListMarker.size() > 0) {

			for (int i = 0; i < mActListMarker.size(); i++) {

				String flag = mActListMarker.get(i).getDescription();
				boolean isKept = false;
				for (int pos = 0; pos < posLength; pos++) {

					if (!StringUtils.isEmpty(flag) && flag.equals(positions[pos])) {
						isKept = true;
						break;
					}

				}
				// Every marker whose description is not among the flags is removed, including
				// markers with no description. Example: with flags {"locationMarker"} only
				// location markers stay; i is decremented so the next entry is not skipped.
				if (posLength > 0 && !isKept) {
					Marker tempMarker = mActListMarker.get(i).getMarker();
					if (tempMarker != null) {
						tempMarker.remove();
					}

					mActListMarker.remove(i);
					i--;
				}

			}

		}

	}

	/**
	 * 添加定位标记点，需要时将地图移动到该点
	 */

	@Override
	public void addMyLocationMark(LocationResult locationresult,
			float zoomvalue, int bitMapRsId) {
		if (locationresult != null) {

			// Any earlier location marker is removed first, so at most one tagged location marker
			// exists. This removal happens even when the map cannot take the new marker.
			removeFlagMarker(LOCATION_MARKER_POS);
			double tempLat = locationresult.getLclatlng().latitude;
			double tempLon = locationresult.getLclatlng().longitude;
			if (this.mGoogleMap != null && this.currentMapStatus < MAP_IS_ON_PAUSE) {

				MarkerOption options = new MarkerOption();
				// The location icon is centred on the point, and the coordinates are used without
				// conversion (needcorrect false).
				options.setAnchorX(0.5f);
				options.setAnchorY(0.5f);
				options.setMarkerIcon(bitMapRsId);
				LcLatlng markPoint = new LcLatlng(tempLat, tempLon);
				markPoint.setDescription(LOCATION_MARKER_POS);
				options.setMarkerPoint(markPoint);
				options.setNeedcorrect(false);
				mLocationPosi = addMarker(options);
				// The camera is moved only on request, using the zoom passed in instead of
				// curZoomValue.
				if (locationresult.isMove()) {

					moveToPoint(false, locationresult.getLclatlng(),
							zoomvalue);
				}

			}
		}

	}

	/**
	 * 根据资源 ID 获取标记图标，并记录以便回收
	 * 
	 * @param src
	 * @return
	 */
	public BitmapDescriptor getBitmapDescriptor(int src) {
		BitmapDescriptor temp = null;
		try {
			// Load failures are caught and logged, giving null. Only non-null icons are recorded,
			// and only while the list exists.
			temp = BitmapDescriptorFactory.fromResource(src);

		} catch (Exception e) {
			temp = null;
			e.printStackTrace();
		}
		if (temp != null && mActListBitmapDescriptor != null) {

			mActListBitmapDescriptor.add(temp);

		}
		return temp;

	}

	public BitmapDescriptor getBitmapDescriptor(View markerView) {
		BitmapDescriptor temp = null;

		// The view is measured with UNSPECIFIED specs so that it takes its natural size, then laid
		// out at the origin, so that the drawing cache has real dimensions.
		markerView.setDrawingCacheEnabled(true);
		markerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		markerView.layout(0, 0, markerView.getMeasuredWidth(),
				markerView.getMeasuredHeight());

		markerView.buildDrawingCache();
		Bitmap bitMap = markerView.getDrawingCache();
		if (bitMap != null && !bitMap.isRecycled()) {

			// A copy is handed to the factory because the cache bitmap is recycled on the next
			// lines. Returns null when no cache bitmap was produced.
			temp = BitmapDescriptorFactory.fromBitmap(bitMap.copy(Bitmap.Config.ARGB_8888, false));

		}
		if (bitMap != null) {
			bitMap.recycle();
		}
		markerView.setDrawingCacheEnabled(false);
		return temp;
	}

	public void bitMapDescriptorRecycle(BitmapDescriptor mBitmapDescriptor) {

		// Acts only while the icon list exists and is not empty, so it does nothing after
		// mapDestory.
		if (mBitmapDescriptor != null && mActListBitmapDescriptor != null
				&& mActListBitmapDescriptor.size() > 0) {
			mBitmapDescriptor.zza();
		}

	}

	@Override
	public void mapDestory() {

		// With the list null, later getBitmapDescriptor calls no longer record icons, and clear
		// skips icon release.
		mActListBitmapDescriptor = null;
		if (suggestionSearch != null) {
			suggestionSearch.destroy();
		}
	}

	@Override
	public void mapSearch(String inputCity, double lat, double lon,
			int pagecapacity, int searchStyle, int radius) {

	}

	/**
	 * 清空地图后绘制电子围栏并移动到其范围
	 */
	public void clearDrawEfenceAndMove(boolean isCircle,
			List<LcLatlng> mEfPoints) {
		// mGoogleMap.clear takes every marker off the map, but mActListMarker keeps its entries.
		if (this.mGoogleMap != null && this.currentMapStatus < MAP_IS_ON_PAUSE) {

			this.mGoogleMap.clear();

			List<LatLng> mPoints = new ArrayList<LatLng>();
			Builder b = new Builder();
			// Null entries are skipped. The list itself must be non-null, and it needs at least
			// one non-null point, because LatLngBounds.Builder.build throws when nothing was
			// included.
			for (int i = 0; i < mEfPoints.size(); i++) {

				if (mEfPoints.get(i) != null) {

					LatLng temp = new LatLng(mEfPoints.get(i).latitude,
							mEfPoints.get(i).longitude);
					mPoints.add(temp);
					b.include(temp);
				}

			}
			drawEfence(isCircle, mEfPoints);
			LatLngBounds bounds = b.build();
			PolygonOptions ooPolygon = new PolygonOptions().addAll(mPoints);
			ooPolygon.strokeColor(Color.RED)
					.fillColor(Color.argb(100, 255, 0, 0)).visible(true);
			// Padding is 0, so the fence's bounds fill the view. newLatLngBounds needs the map
			// view to have been laid out.
			CameraUpdate newCamreraUpdate = CameraUpdateFactory
					.newLatLngBounds(bounds, 0);
			this.mGoogleMap.animateCamera(newCamreraUpdate);
		}

	}

	@Override
	public void drawEfence(boolean isCircle, List<LcLatlng> mPoiList) {

		if (this.mGoogleMap != null && this.currentMapStatus < MAP_IS_ON_PAUSE) {
			List<LatLng> mPoints = new ArrayList<LatLng>();
			Builder b = new Builder();
			for (int i = 0; i < mPoiList.size(); i++) {

				if (mPoiList.get(i) != null) {

					LatLng temp = new LatLng(mPoiList.get(i).latitude,
							mPoiList.get(i).longitude);
					mPoints.add(temp);
					b.include(temp);
				}

			}

			PolygonOptions ooPolygon = new PolygonOptions().addAll(mPoints);

			// A circle fence is drawn as outline only (fill alpha 0); any other fence gets a
			// translucent red fill (alpha 100).
			if (isCircle) {
				ooPolygon.strokeWidth(5).strokeColor(Color.RED)
						.fillColor(Color.argb(0, 255, 0, 0)).visible(true);
			} else {
				ooPolygon.strokeWidth(5).strokeColor(Color.RED)
						.fillColor(Color.argb(100, 255, 0, 0)).visible(true);
			}

			this.mGoogleMap.addPolygon(ooPolygon);

		}

	}

	@Override
	public void mapSearch(String inputCity, double lat, double lon,
			int searchStyle, int radius) {
	}

	public void mapSearchInCity(String city, String contentKey) {
	}

	@Override
	public void initMapSearch(IPoiSearchCallBack searchcallBack) {
		this.callBack = searchcallBack;

	}

	@Override
	public void geoCode(String city, String address) {

	}

	@Override
	public int getMapType() {
		return 1;
	}

	@Override
	public void drawLine(boolean isNeedcorrect,List<LcLatlng> routeData, int color, int zindex) {

		// The last argument sets the line's width. The camera then follows the last point, so
		// routeData must not be empty.
		PolylineOptions polygonOptions = new PolylineOptions().width(zindex)
				.color(color)
				.addAll(BaseMapTools.convertPoints(isNeedcorrect, routeData));
		if (this.mGoogleMap != null && this.currentMapStatus < MAP_IS_ON_PAUSE) {
			this.mGoogleMap.addPolyline(polygonOptions);

			moveToPoint(isNeedcorrect, routeData.get(routeData.size() - 1));

		}

	}

	@Override
	public void drawLine(RouteOption option) {

		List<LatLng> temp = BaseMapTools.convertPoints(option.isNeedcorrect(), option.getRouteData());

		// Routes with fewer than 2 points, or with SUPPORT_MAX_MARKER_VALUE points or more, are
		// skipped silently.
		if (temp.size() >= 2 && temp.size() < BaseMapManager.SUPPORT_MAX_MARKER_VALUE) {
			PolylineOptions polygonOptions = new PolylineOptions()
					.width(option.getWidth()).color(option.getColor())
					.addAll(temp).zIndex(option.getzIndex());
			if (this.mGoogleMap != null
					&& this.currentMapStatus < MAP_IS_ON_PAUSE) {
				this.mGoogleMap.addPolyline(polygonOptions);
			}
		}

	}

	/**
	 * Copies only anchor, icon, correction flag, rotation and point; view, title and z-index are
	 * left at MarkerOption's defaults.
	 */
	public MarkerOption routOptToMarkerOpt(RouteOption routeOption) {

		MarkerOption option = new MarkerOption();
		option.setAnchorX(routeOption.getAnchorX());
		option.setAnchorY(routeOption.getAnchorY());
		option.setMarkerIcon(routeOption.getMarkerIcon());
		option.setNeedcorrect(routeOption.isNeedcorrect());
		option.setRotateAngle(routeOption.getRotateAngle());
		option.setMarkerPoint(routeOption.getMarkerPoint());
		return option;
	}

	/**
	 * 绘制历史轨迹
	 */
	@Override
	public int drawHistoryRoute(RouteOption routeOption) {

		// Stays 10000 (SUPPORT_MAX_MARKER_VALUE) when there is no route data or the route is
		// empty. That is the same value at which drawRecordHistory stops.
		int carIconPos = SUPPORT_MAX_MARKER_VALUE;
		if (routeOption != null && routeOption.getRouteData() != null) {

			List<LcLatlng> temp = routeOption.getRouteData();
			// 第一个点为起点图标，最后一个点为车图标
			if (temp.size() > 0) {

				// Any earlier start and car markers are removed so that redrawing a history route
				// does not stack icons.
				removeFlagMarker(TRACK_START_ICON_POS, TRACK_CAR_ICON_POS);

				// 添加起始地标识
				MarkerOption options = new MarkerOption();
				options.setAnchorX(routeOption.getStartAnchorX());
				options.setAnchorY(routeOption.getStartAnchorY());
				options.setMarkerIcon(routeOption.getStartIcon());
				// The caller's first point is tagged and kept, so drawRealTimeRoute can put the
				// start icon back in the same place later.
				this.startIconPoint = temp.get(0);
				this.startIconPoint.setDescription(TRACK_START_ICON_POS);
				options.setMarkerPoint(startIconPoint);
				options.setNeedcorrect(routeOption.isNeedcorrect());
				carHistoryMarkerpos = addMarker(options);

				MarkerOption optionsCar = new MarkerOption();
				optionsCar.setAnchorX(routeOption.getCarAnchorX());
				optionsCar.setAnchorY(routeOption.getCarAnchorY());

				// Online state "0" selects the offline icon and "1" the online icon. For any other
				// value no car icon is set here.
				if (routeOption.getOnlineState().equals("0")) {
					optionsCar.setMarkerIcon(routeOption.getCarOffLineIcon());

				} else if (routeOption.getOnlineState().equals("1")) {
					optionsCar.setMarkerIcon(routeOption.getCarOnLineIcon());
				}

				// The caller's last point is tagged as the car position. With a single point, the
				// start and car markers share that point and no line is drawn.
				LcLatlng carPoint = temp.get(temp.size() - 1);
				carPoint.setDescription(TRACK_CAR_ICON_POS);
				optionsCar.setMarkerPoint(carPoint);
				optionsCar.setNeedcorrect(routeOption.isNeedcorrect());

				optionsCar.setRotateAngle(routeOption.getRotateAngle());
				carIconPos = addMarker(optionsCar);

				if (temp.size() >= 2) {

					// 拼凑一连续的线,要拼凑wgs 转换为 gcj 坐标系，需要调用转换类
					drawLine(routeOption);

				}
				// The default zoom is restored before the move, because the two-argument
				// moveToPoint uses curZoomValue.
				if (routeOption.isStartSetMapZoom()) {

					this.curZoomValue = DEFAULT_ZOOM_VALUE;

				}
				moveToPoint(routeOption.isNeedcorrect(),carPoint);
			}

		}
		return carIconPos;

	}

	/**
	 * 绘制实时轨迹
	 */

	public int drawRealTimeRoute(RouteOption routeOption) {

		int carIconPos = 0;

		if (routeOption != null && routeOption.getRouteData() != null) {

			// The value from the option is returned only when the route is empty; otherwise it is
			// replaced by the new car marker's index.
			carIconPos = routeOption.getCarIconPos();

			List<LcLatlng> temp = routeOption.getRouteData();
			// 第一个点为起点图标，最后一个点为车图标
			if (temp.size() > 0) {

				
				
				if(mActListMarker!=null){
					// Only the car marker is replaced on every update. The start marker is redrawn
					// only when the stop icon is requested.
					removeFlagMarker(TRACK_CAR_ICON_POS);
				}
				if (routeOption.isShowStopIcon()) {
					if(mActListMarker!=null){
						removeFlagMarker(TRACK_START_ICON_POS);
					}

					// 添加起始地标识
					MarkerOption options = new MarkerOption();
					options.setAnchorX(routeOption.getStartAnchorX());
					options.setAnchorY(routeOption.getStartAnchorY());
					options.setMarkerIcon(routeOption.getStartIcon());
					// Uses the start point saved by drawHistoryRoute. If none was saved, the point
					// is null and addMarker returns -1 without drawing.
					options.setMarkerPoint(this.startIconPoint);
					options.setNeedcorrect(routeOption.isNeedcorrect());
					carHistoryMarkerpos = addMarker(options);

				}
				MarkerOption optionsCar = new MarkerOption();
				optionsCar.setAnchorX(routeOption.getCarAnchorX());
				optionsCar.setAnchorY(routeOption.getCarAnchorY());
				if (routeOption.getOnlineState().equals("0")) {
					optionsCar.setMarkerIcon(routeOption.getCarOffLineIcon());

				} else if (routeOption.getOnlineState().equals("1")) {
					optionsCar.setMarkerIcon(routeOption.getCarOnLineIcon());
				}

				for (int c = 0; c < temp.size(); c++) {

				}
				LcLatlng carPoint = temp.get(temp.size() - 1);
				carPoint.setDescription(TRACK_CAR_ICON_POS);
				optionsCar.setMarkerPoint(carPoint);
				optionsCar.setNeedcorrect(routeOption.isNeedcorrect());
				optionsCar.setRotateAngle(routeOption.getRotateAngle());

				carIconPos = addMarker(optionsCar);

				if (temp.size() >= 2) {

					// 拼凑一连续的线,要拼凑wgs 转换为 gcj 坐标系，需要调用转换类
					drawLine(routeOption);

				}

				// The camera follows the newest point unless the car is marked as stopped.
				if (!routeOption.isCarStop()) {

					moveToPoint(routeOption.isNeedcorrect(),temp.get(temp.size() - 1));

				}

			}

		}
		
		return carIconPos;
	}

	public void initMapOnClick() {
		// Must be called after the map has arrived; otherwise no click listener is registered.
		if (this.mGoogleMap != null) {
			this.mGoogleMap.setOnMapClickListener(this);
		}

	}

	@Override
	public void onMapClick(LatLng latLng) {
		if (latLng != null) {
			// A tap is reverse-geocoded, and the result reaches observers through reverseGeoCode's
			// events.
			reverseGeoCode(new LcLatlng(latLng.latitude, latLng.longitude));
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		if (this.markerCliListener != null) {
			LatLng pos = marker.getPosition();
			LcLatlng temPos = new LcLatlng(pos.latitude, pos.longitude);
			try {
				// The snippet holds the z-index that addMarker(MarkerOption) stored. For markers
				// added without a snippet, parsing fails, the error is logged and the listener is
				// not called.
				this.markerCliListener.onMarkerClick(Integer.parseInt(marker
						.getSnippet()), marker.getTitle(), temPos);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Returning true consumes the click, so the map does not run its default marker behaviour.
		return true;
	}

	public void setGoloMarkerClickListener(GoloMarkerClickListener listener) {

		this.markerCliListener = listener;
	}

	@Override
	public void autoZoom(boolean isNeedcorrect,List<LcLatlng> points) {
		// Bounds are built before the map check, so an empty list makes build throw even when the
		// map is absent. Padding is 150 pixels.
		Builder b = new Builder();
		for (LcLatlng point : points) {
			LatLng latlng = BaseMapTools.convertPoint(isNeedcorrect, point);
			b.include(latlng);
		}
		LatLngBounds bounds = b.build();
		if (this.mGoogleMap != null && this.currentMapStatus < MAP_IS_ON_PAUSE) {

			CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds,
					150);
			this.mGoogleMap.moveCamera(cu);
		}

	}

	@Override
	public void drawRecordHistory(RouteOption routeOption) {

		if (routeOption != null && routeOption.getRouteData() != null) {

			int carIconPos = routeOption.getCarIconPos();

			List<LcLatlng> temp = routeOption.getRouteData();
			// 第一个点为起点图标，最后一个点为车图标
			if (temp.size() > 0) {

				// Routes whose stored car position is at or above the limit are not drawn at all.
				if (carIconPos >= SUPPORT_MAX_MARKER_VALUE) {

					return;

				}

				if (temp.size() >= 2) {

					// 拼凑一连续的线,要拼凑wgs 转换为 gcj 坐标系，需要调用转换类
					drawLine(routeOption);

				}

				MarkerOption options = new MarkerOption();
				options.setMarkerIcon(routeOption.getStartIcon());
				options.setMarkerPoint(temp.get(0));
				options.setNeedcorrect(routeOption.isNeedcorrect());
				options.setAnchorX(0.5f);
				options.setAnchorY(0.5f);
				// The z-index values 0 and 1 become the snippets, so onMarkerClick reports 0 for
				// the start marker and 1 for the end marker.
				options.setzIndex(0);
				addMarker(options);
				MarkerOption options1 = new MarkerOption();
				options1.setMarkerIcon(routeOption.getCarOnLineIcon());
				options1.setMarkerPoint(temp.get(temp.size() - 1));
				options1.setNeedcorrect(routeOption.isNeedcorrect());
				options1.setAnchorX(0.5f);
				options1.setAnchorY(0.5f);
				options1.setzIndex(1);
				addMarker(options1);
				
				// The later autoZoom replaces this camera position with one that frames the whole
				// route.
				moveToPoint(routeOption.isNeedcorrect(),temp.get(temp.size() - 1));
				autoZoom(routeOption.isNeedcorrect(),routeOption.getRouteData());

			}

		}
	}

	@Override
	public void reverseGeoCode(LcLatlng temp) {

		LocationSearch locationSearch = LocationSearch.newInstance();
		locationSearch.requestLocation(mcontext, temp,
				new LocationSearch.OnGetLocationResultListener() {
					@Override
					public void onGetLocationResult(LocationResult locationResult) {

						if (locationResult != null
								&& locationResult.getLclatlng() != null) {
							// Observers get event 21 either with the located result or with no
							// data when nothing was found.
							fireEvent(21, locationResult);
						} else {
							fireEvent(21);
						}
					}
				});

	}



	@Override
	public void updataMark(LcLatlng point, int index, boolean isNeedcorrect,
			float rotate) {

		// The index must be a valid position in the shared marker list, as returned by an earlier
		// addMarker. The list is not bounds-checked here.
		Marker tempMark = mActListMarker.get(index).getMarker();
		LatLng latLng = BaseMapTools.convertPoint(isNeedcorrect, point);

		if (tempMark != null) {

			tempMark.setPosition(latLng);
			tempMark.setRotation(rotate);

		}

	}

	public LcLatlng fromScreenLocation(Point point) {
		// Returns null before the map has arrived.
		if (this.mGoogleMap != null) {
			LatLng temp = mGoogleMap.getProjection().fromScreenLocation(point);
			LcLatlng targetPoint = new LcLatlng(temp.latitude, temp.longitude);
			return targetPoint;
		}
		return null;
	}

	public void initSuggestionSearch(IPoiSearchCallBack.OnSuggestionResult onSuggestionResult) {

		// Must be called before doSuggestionSearch and before any result arrives, since both use
		// the objects set here.
		suggestionSearch = SuggestionSearch.newInstance();
		suggestionSearch.setOnGetSuggestionResultListener(this);
		this.onSuggestionResult = onSuggestionResult;

	}

	@Override
	public void onGetSuggestionResult(SuggestionResult suggestionResult) {

		if (suggestionResult != null) {

			List<SuggestionInfo> temp = suggestionResult.getAllSuggestions();
			// Each suggestion becomes a PoiSearchInfo, with its key as the address plus city, lat
			// and lng. A null or empty result is reported as OnResult(null).
			if (temp != null && temp.size() > 0) {

				PoiSearchResult poiResult = new PoiSearchResult();
				List<PoiSearchInfo> tempList = new ArrayList<PoiSearchInfo>();

				for (int i = 0; i < temp.size(); i++) {

					SuggestionInfo tempInfo = temp.get(i);
					PoiSearchInfo searchInfo = new PoiSearchInfo();
					searchInfo.setAddress(tempInfo.key);
					searchInfo.setCity(tempInfo.city);
					searchInfo.setLat(tempInfo.lat);
					searchInfo.setLon(tempInfo.lng);
					tempList.add(searchInfo);
				}
				poiResult.setInfos(tempList);
				
				this.onSuggestionResult.OnResult(poiResult);
				
			} else {

				this.onSuggestionResult.OnResult(null);
			}
		} else {

			this.onSuggestionResult.OnResult(null);
		}

	}

	public void doSuggestionSearch(LocationResult locationResult, String city, String key) {
		// Nothing is requested unless the location, its coordinates, the city and the key are all
		// non-null; the search is biased to the given location.
		if (locationResult != null && locationResult.getLclatlng() != null) {
			if (city != null && key != null) {
				SuggestionSearchOption option = new SuggestionSearchOption();
				option.city(city).keyword(key)
						.location(locationResult.getLclatlng());
				this.suggestionSearch.requestSuggestion(mcontext, option);
			}
		}
	}

}

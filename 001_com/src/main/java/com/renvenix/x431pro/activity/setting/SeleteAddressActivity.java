/*
 * Lets the user pick a shop location on a map and returns it as a ShopInfo. After the map loads,
 * it requests a device location fix, centres the map on it and fills in the address text. Dragging
 * the map reverse-geocodes the new centre. Typing in the search box runs a keyword place search,
 * and its results replace the bottom panel with a pickable list. The fields city, province,
 * district, detailAddress and currentlat hold whatever the most recent of these three sources
 * wrote. Either confirm button packs those fields into a ShopInfo set as the activity result, and
 * the bottom one also posts it as an event.
 */
package com.renvenix.x431pro.activity.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.renvenix.common.tools.MyTools;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.common.ApplicationTheme;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.module.user.model.ShopInfo;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SeleteAddressActivity extends Activity implements
		OnGetGeoCoderResultListener, OnGetPoiSearchResultListener,
		OnClickListener {
	/**
	 * Screen point where the marker is pinned in portrait. The location listener sets it either to
	 * the projected point of the fix or to the landscape point with x and y swapped.
	 */
	Point verspand;
	MapView mMapView;
	ListView listView;
	private BaiduMap mBaiduMap;
	GeoCoder mSearch;
	private TextView address;
	EditText search;
	PoiSearch mPoiSearch;
	LinearLayout linearLayout;
	Button sure, cancel;
	RelativeLayout bottomLayout;
	/**
	 * Last chosen coordinate, written by a location fix, a finished user drag or a list pick. It
	 * is read on confirm and on rotation; while it is null, confirm leaves lat and lon unset.
	 */
	LatLng currentlat;
	/**
	 * Landscape counterpart of verspand, filled in by the same location callback.
	 */
	Point mScreenCenterPointLand;
	EditText shopname;
	EditText phone;
	TextView address2, sure2;
	// 定位相关
	LocationClient mLocationClient;

	/**
	 * The position marker, added once on the first accepted fix and re-added after rotation clears
	 * the overlays.
	 */
	Marker mylocation;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialises the map SDK before setContentView inflates the layout that contains the map
		// view.
		SDKInitializer.initialize(this);
		ApplicationTheme.loadTheme(this);
		LangManager.setCustLange(this);
		setContentView(R.layout.map_selete_address);
		sure = (Button) findViewById(R.id.sure);
		sure.setOnClickListener(this);
		cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		// Starting in portrait applies the same layout adjustments as the portrait branch of
		// onConfigurationChanged.
		if (!MyTools.isLandSpace(this)) {
			LinearLayout top = (LinearLayout) findViewById(R.id.layout_top);
			top.setGravity(Gravity.TOP);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			((LinearLayout) findViewById(R.id.layout_2))
					.setLayoutParams(params);
			findViewById(R.id.rigth_address).setVisibility(View.GONE);
		}

		mMapView = (MapView) findViewById(R.id.mapview);

		mMapView.showZoomControls(false);

		mBaiduMap = mMapView.getMap();

		address = (TextView) findViewById(R.id.address);

		address2 = (TextView) findViewById(R.id.address2);
		sure2 = (TextView) findViewById(R.id.sure_btom);
		sure2.setOnClickListener(this);
		linearLayout = (LinearLayout) findViewById(R.id.listlayout);
		bottomLayout = (RelativeLayout) findViewById(R.id.botom_layout);
		listView = (ListView) findViewById(R.id.listviews);
		search = (EditText) findViewById(R.id.search);
		shopname = (EditText) findViewById(R.id.tvshopName);
		phone = (EditText) findViewById(R.id.tvTelephone);

		bottomLayout.setVisibility(View.VISIBLE);

		mSearch = GeoCoder.newInstance();

		mSearch.setOnGetGeoCodeResultListener(this);

		((LinearLayout) findViewById(R.id.layout_top))
				.setVisibility(View.GONE);

		// The location request waits until the map has loaded, so the listener can move the camera
		// and project screen points.
		mBaiduMap
				.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {

					@Override
					public void onMapLoaded() {
						initLocation();
					}
				});
		// The flag is set on any touch and consumed when the next camera move finishes.
		mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {

			@Override
			public void onTouch(MotionEvent event) {
				isTouch = true;
			}
		});
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

			@Override
			public void onMapStatusChangeStart(MapStatus status) {

			}

			@Override
			public void onMapStatusChangeStart(MapStatus status,
											   int reason) {

			}

			@Override
			public void onMapStatusChange(MapStatus status) {

			}

			@Override
			public void onMapStatusChangeFinish(MapStatus arg0) {
				// only reverse-geocode when the map was moved by the user
				if (isTouch) {
					// The target is the camera centre. The lookup covers a 500 m radius, and its
					// answer arrives asynchronously in onGetReverseGeoCodeResult.
					LatLng lat = arg0.target;
					if (lat != null) {
						currentlat = lat;
						mSearch.reverseGeoCode(new ReverseGeoCodeOption()
								.location(lat).newVersion(1).radius(500));
					}
				}
				// The flag is reset after every finished move, so a programmatic move (location
				// fix or list pick) that follows no touch does not trigger a lookup that
				// overwrites the chosen address.
				isTouch = false;
			}

		});
		mPoiSearch = PoiSearch.newInstance();

		mPoiSearch.setOnGetPoiSearchResultListener(this);
		search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				try {
					// A search runs on every keystroke that leaves text, asking for the first page
					// of 20 results in the current city field. Results arrive asynchronously in
					// onGetPoiResult, and exceptions are only printed.
					if (s.length() > 0
							&& CommonTools.isNetConnected(SeleteAddressActivity.this)) {

						mPoiSearch
								.searchInCity((new PoiCitySearchOption())
										.city(city)
										.cityLimit(false)
										.keyword(search.getText().toString())
										.pageCapacity(20)
										.pageNum(0)
										.scope(1));

					} else {
						// Empty text, including the clear done by a list pick, or no network hides
						// the result list and shows the bottom panel again.
						linearLayout.setVisibility(View.GONE);
						bottomLayout.setVisibility(View.VISIBLE);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Address output is enabled so the listener can read the city, province, district and street.
	 * The 60 000 ms scan span keeps requests repeating until the listener stops the client on its
	 * first accepted fix.
	 */
	public void initLocation() {
		MyLocationListenner myListener = new MyLocationListenner();
		mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(60 * 1000);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	/**
	 * Default city used for keyword searches until a fix, a reverse geocode or a list pick
	 * overwrites it.
	 */
	private String city = "北京";// 城市名称
	private String province = "";// 省份名称
	private String district = "";// 区/县
	private String detailAddress = "";// 详细地址,不包含省市信息

	@SuppressLint("DefaultLocale")
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
		// A failed lookup shows a toast and leaves the previously chosen fields untouched.
		if (arg0 == null
				|| arg0.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		} else {

			ReverseGeoCodeResult.AddressComponent adds = arg0
					.getAddressDetail();
			province = adds.province;
			district = adds.district;
			city = adds.city;
			String street = adds.street;// 途径地址
			String streetNumber = adds.streetNumber;// 门牌号
			// 结果的值类型是语义化位置描述，如：天安门广场东南角
			String sematicDescription = arg0.getSematicDescription();// 参考位置信息
			// Concatenating null street parts yields the text "null", which both confirm handlers
			// later discard.
			detailAddress = street + streetNumber + sematicDescription;// 详细地址,不包含省市信息
			address.setText(arg0.getAddress() + arg0.getSematicDescription());
			address2.setText(arg0.getAddress() + arg0.getSematicDescription());
			return;
		}

	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// Late results are ignored once the box has been cleared, for example a response to a
		// query typed before a list pick emptied the search text.
		if (result == null || result.getAllPoi() == null
				|| search.getText().length() == 0) {
			return;
		}
		linearLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.GONE);
		listView.setAdapter(new listAdapter(filter(result.getAllPoi())));
	}

	/**
	 * Shows the filtered place results. Each row shows the name and address, and tapping a row
	 * makes that place the current choice.
	 */
	class listAdapter extends BaseAdapter {
		List<PoiInfo> results;

		public listAdapter(List<PoiInfo> results) {
			this.results = results;
		}

		@Override
		public int getCount() {
			return results == null ? 0 : results.size();
		}

		@Override
		public Object getItem(int position) {
			return results == null ? null : results.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so existing views are reused instead of inflated again.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.itme_address,
						null, false);
			}
			final PoiInfo result = results.get(position);
			Log.v("xlc", result.toString());
			TextView name = (TextView) convertView.findViewById(R.id.text);
			TextView add = (TextView) convertView.findViewById(R.id.text2);
			name.setText(result.name);
			add.setText(result.address);
			// The click listener is rebound on every call, so a recycled row always acts on the
			// item it currently shows.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
						province = result.province;
						city = result.city;
						district = result.area;
						address.setText(result.address);
						address2.setText(result.address);
						detailAddress = result.getAddress() + result.name;
						// Clearing the text fires onTextChanged with empty text, which also hides
						// the list.
						search.setText("");
						linearLayout.setVisibility(View.GONE);
						bottomLayout.setVisibility(View.VISIBLE);
						listView.setAdapter(null);
						// This is a programmatic move, so isTouch stays false and no reverse
						// geocode replaces the picked fields.
						currentlat = result.location;
						mMapView.getMap().setMapStatus(
								MapStatusUpdateFactory
										.newLatLng(result.location));
				}
			});
			return convertView;
		}

	}

	/**
	 * Keeps only places that have both a location and an address, so a tap can centre the map and
	 * fill the address. For example, 20 results of which 3 lack a location give 17 rows; callers
	 * pass a non-null list.
	 */
	public List<PoiInfo> filter(List<PoiInfo> results) {
		List<PoiInfo> s = new ArrayList<PoiInfo>();
		for (int i = 0; i < results.size(); i++) {
			if (results.get(i).location != null
					&& results.get(i).address != null) {
				s.add(results.get(i));
			}
		}
		return s;
	}

	/**
	 * Runs only when the activity handles orientation changes itself, so the same views are
	 * re-laid out here rather than recreated.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {

			LinearLayout top = (LinearLayout) findViewById(R.id.layout_top);
			top.setGravity(Gravity.TOP);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			((LinearLayout) findViewById(R.id.layout_2))
					.setLayoutParams(params);
			findViewById(R.id.rigth_address).setVisibility(View.GONE);
			mMapView.onResume();

			// The camera is recentred at zoom 18, the overlays are cleared and the marker is
			// re-added pinned at the stored portrait point.
			if (mBaiduMap.getMapStatus() != null && currentlat != null) {
				MapStatus.Builder builder = new MapStatus.Builder();
				builder.target(currentlat).zoom(18.0f);
				mMapView.getMap().setMapStatus(
						MapStatusUpdateFactory.newMapStatus(builder.build()));
				mBaiduMap.clear();
				mylocation = null;
				mBaiduMap = mMapView.getMap();
				OverlayOptions option = new MarkerOptions().position(
						currentlat)
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.myposition))
						.fixedScreenPosition(verspand);
				if (mylocation == null) {
					mylocation = (Marker) mMapView.getMap().addOverlay(
							option);
				}
			}

		} else {

			LinearLayout top = (LinearLayout) findViewById(R.id.layout_top);
			top.setGravity(Gravity.CENTER);
			LinearLayout link = (LinearLayout) findViewById(R.id.layout_2);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) link
					.getLayoutParams();
			// A width of 0 with weight 0.5 gives this panel half of the parent row, shared by
			// weight with its siblings.
			params.width = 0;
			params.height = LayoutParams.MATCH_PARENT;
			params.weight = 0.5f;
			link.setLayoutParams(params);
			findViewById(R.id.rigth_address).setVisibility(View.INVISIBLE);

			// Same recentring as in portrait, but the marker is pinned at the landscape point.
			if (mBaiduMap.getMapStatus() != null && currentlat != null) {
				MapStatus.Builder builder = new MapStatus.Builder();
				builder.target(currentlat).zoom(18.0f);
				mMapView.getMap().setMapStatus(
						MapStatusUpdateFactory.newMapStatus(builder.build()));
				mBaiduMap.clear();
				mylocation = null;
				OverlayOptions option = new MarkerOptions().position(
						currentlat)
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.myposition))
						.fixedScreenPosition(mScreenCenterPointLand);
				if (mylocation == null) {
					mylocation = (Marker) mMapView.getMap().addOverlay(
							option);
				}
			}

		}

	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {

	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {

	}

	@Override
	public void onGetPoiDetailResult(PoiDetailSearchResult arg0) {

	}

	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult arg0) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		// 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
		mMapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
		mMapView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 在activity执行onDestroy时执行mMapView.onDestroy()， 销毁地图
		mMapView.onDestroy();
		// Nulling the view makes the location listener return early for any fix that arrives after
		// destruction.
		mMapView = null;
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		mSearch.destroy();
		mPoiSearch.destroy();
	}

	private boolean isTouch;

	@Override
	public void onClick(View arg0) {

		// Confirm builds the result without posting an event, and empty fields become "".
		if (arg0.getId() == R.id.sure) {
			ShopInfo shopInfo = new ShopInfo();
			shopInfo.setCity(StringUtils.isEmpty(city) ? "" : city);
			shopInfo.setProvince(StringUtils.isEmpty(province) ? ""
					: province);
			shopInfo.setDistrict(StringUtils.isEmpty(district) ? ""
					: district);
			// Discards a detail address that contains "null", for example "nullnull" when the fix
			// had neither a street nor a number.
			if (detailAddress != null && detailAddress.contains("null")) {
				detailAddress = "";
			}
			shopInfo.setCompany_address(StringUtils
					.isEmpty(detailAddress) ? "" : detailAddress);
			if (currentlat != null) {
				shopInfo.setLat(currentlat.latitude + "");
				shopInfo.setLon(currentlat.longitude + "");
			}
			Intent data = new Intent();
			data.putExtra("data", shopInfo);
			setResult(RESULT_OK, data);
			finish();
		} else if (arg0.getId() == R.id.sure_btom) {
			ShopInfo shopInfo = new ShopInfo();
			shopInfo.setCity(StringUtils.isEmpty(city) ? "" : city);
			shopInfo.setProvince(StringUtils.isEmpty(province) ? ""
					: province);
			shopInfo.setDistrict(StringUtils.isEmpty(district) ? ""
					: district);
			if (detailAddress != null && detailAddress.contains("null")) {
				detailAddress = "";
			}
			// Strips the province, then city+district, from the detail. For example, province "P",
			// city "C", district "D" and detail "PCDMain St 8" become "CDMain St 8" and then "Main
			// St 8".
			if (!StringUtils.isEmpty(
					detailAddress)) {

				detailAddress = detailAddress.replace(shopInfo.getProvince(), "");
				detailAddress = detailAddress.replace(shopInfo.getCity() + shopInfo.getDistrict(), "");
			}
			shopInfo.setCompany_address(StringUtils
					.isEmpty(detailAddress) ? "" : detailAddress);
			if (currentlat != null) {
				shopInfo.setLat(currentlat.latitude + "");
				shopInfo.setLon(currentlat.longitude + "");
			}
			// With no address text, the bottom button closes without a result and without posting
			// the event.
			if (StringUtils.isEmpty(address.getText().toString())) {
				finish();
				return;
			}
			// The event carries the same ShopInfo to EventManager subscribers, in addition to the
			// returned intent.
			Event<ShopInfo> event = new Event<ShopInfo>("location", 1000);
			event.setResult(shopInfo);
			EventManager.getInstance().postEvent(event);
			Intent data = new Intent();
			data.putExtra("data", shopInfo);
			setResult(RESULT_OK, data);
			finish();
		} else {
			// Any other click closes without setResult, so the caller receives RESULT_CANCELED.
			finish();
		}
	}

	/**
	 * Receives location fixes from the client started in initLocation.
	 */
	public class MyLocationListenner extends BDAbstractLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			int type = location.getLocType();
			// Only these three location type codes are accepted. Any other type is ignored, and
			// the client keeps requesting every 60 s.
			if (type == 61 || type == 161 || type == 66) {
				// Stopping on the first accepted fix keeps later fixes from pulling the map away
				// from the user's choice.
				mLocationClient.stop();
				Log.v("xlc", location.toString());
				address.setText(location.getAddrStr());
				address2.setText(location.getAddrStr());
				city = location.getCity();
				province = location.getProvince();
				district = location.getDistrict();
				detailAddress = location.getStreet() + location.getStreetNumber();// 详细地址
				currentlat = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatus.Builder builder = new MapStatus.Builder();
				builder.target(currentlat).zoom(18.0f);
				mMapView.getMap().setMapStatus(
						MapStatusUpdateFactory.newMapStatus(builder.build()));
				// Reads back the camera target and projects it to a screen point in the current
				// orientation, storing the x/y-swapped point for the other orientation. For
				// example, a portrait point (540, 900) also stores (900, 540) for landscape.
				if (mBaiduMap.getMapStatus() != null) {
					currentlat = mBaiduMap.getMapStatus().target;
					Point markerPoint;
					if (MyTools.isLandSpace(SeleteAddressActivity.this)) {
						mScreenCenterPointLand = mBaiduMap.getProjection()
								.toScreenLocation(currentlat);
						verspand = new Point(mScreenCenterPointLand.y,
								mScreenCenterPointLand.x);
						markerPoint = mScreenCenterPointLand;
					} else {
						verspand = mBaiduMap.getProjection()
								.toScreenLocation(currentlat);
						mScreenCenterPointLand = new Point(verspand.y,
								verspand.x);
						markerPoint = verspand;
					}
					OverlayOptions option = new MarkerOptions()
							.position(currentlat)
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.myposition))
							.fixedScreenPosition(markerPoint);

					// Adds the marker only if none exists yet.
					if (mylocation == null) {
						mylocation = (Marker) mMapView.getMap().addOverlay(
								option);
					}
				}
			}
		}
	}

}

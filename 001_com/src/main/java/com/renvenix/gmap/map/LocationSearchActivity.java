/*
 * Shows a map screen in one of three modes, chosen by the "type" intent extra: show a given point,
 * get the current location, or search and pick a location. onCreate reads the extras, builds the
 * layout for the mode and wires the buttons. When the base activity reports that the map has
 * loaded, onMapLoadResult asks for a location fix and, in pick mode, turns on map taps, POI search
 * and suggestion search. Location fixes, map taps and picked search results all write the shared
 * locationResult field and the address text. The confirm button and rightClick hand that result
 * back through setResult under MAP_RESULT.
 */
package com.renvenix.gmap.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.gmap.map.bussiness.location.LocationSearch;
import com.renvenix.gmap.map.logic.control.GoloMapBaseActivity;
import com.renvenix.gmap.map.logic.mode.GoloMarkerClickListener;
import com.renvenix.gmap.map.logic.mode.IPoiSearchCallBack;
import com.renvenix.gmap.map.logic.mode.LcLatlng;
import com.renvenix.gmap.map.logic.mode.LocationResult;
import com.renvenix.gmap.map.manager.PoiSearchInfo;
import com.renvenix.gmap.map.manager.PoiSearchResult;
import com.renvenix.gmap.map.utils.LanguageUtils;
import com.renvenix.gmap.map.utils.StringUtils;
import com.renvenix.gmap.map.view.MapSearchResultPop;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.x431.diag.R;

public class LocationSearchActivity extends GoloMapBaseActivity implements GoloMapBaseActivity.LocationResultCallback, IPoiSearchCallBack,
        IPoiSearchCallBack.OnSuggestionResult, MapSearchResultPop.OnItemClickListen, GoloMarkerClickListener {
    private Intent intent;
    private LocationResult locationResult;
    private View mapSetLayout;
    private ImageButton position, big, small;
    private EditText searchEdit;
    private TextView addressText;
    private ImageView clearImage;
    public static final String INTENT_TYPE_KEY = "type";
    public static final String INTENT_POINT_KEY = "point";
    public static final String INTENT_IMAGE_KEY = "image";
    public static final String INTENT_ADDRESS_KEY = "address";
    /**
     * 显示位置
     */
    public static final String SHOW_LOCATION = "1";
    /**
     * 获取当前位置
     */
    public static final String GET_CURRENT_LOCATION = "2";
    /**
     * 搜索选中位置
     */
    public static final String SELECT_LOCATION = "3";

    public static final String MAP_RESULT = "result";
    public int drawableId;

    /**
     * The point to mark in show mode. It is set only when the intent carries the point extra, and
     * no marker is drawn without it.
     */
    private LcLatlng mPoint;
    private String type;
    MapSearchResultPop searchResultPop;
    /**
     * The city scope for both search calls. It keeps this default text until a location fix or a
     * picked suggestion supplies a city name.
     */
    private String cityName = "全国";
    /**
     * isSuggest becomes true once a suggestion is picked, so later typing runs an in-city POI
     * search. isPoiSearch becomes true once a POI is picked, which stops both searches. When
     * needSearch is false, the watcher skips one programmatic setText.
     */
    private boolean isSuggest = false, isPoiSearch = false, needSearch = true;
    private String beforeEdit;
    private View search_layout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();

        // Only "1" and "2" get their own layout in initView; any other value falls through to
        // search mode.
        type = intent.getStringExtra(INTENT_TYPE_KEY);
        if (intent.hasExtra(INTENT_POINT_KEY)) {
            mPoint = (LcLatlng) intent.getSerializableExtra(INTENT_POINT_KEY);
        }

        if (intent.hasExtra(INTENT_IMAGE_KEY)) {
            // 0 means no custom image was passed, and onMapLoadResult later replaces it with the
            // myposition drawable.
            drawableId = intent.getIntExtra(INTENT_IMAGE_KEY, 0);
        }
        
        initView();
        initListen();
    }

    private void initView() {
        // Show mode gets a plain title, current-location mode adds a confirm icon whose tap
        // reaches rightClick, and search mode uses the bare layout plus the search title bar.
        if (type.equals(SHOW_LOCATION)) {
            addSubContentView(getString(R.string.position), R.layout.gmap_map_location_layout);
        } else if (type.equals(GET_CURRENT_LOCATION)) {
            addSubContentView(getString(R.string.get_position_title), R.layout.gmap_map_location_layout,
                    R.drawable.gmap_titlebar_sure_icon);
        } else {
            addSubContentView(R.layout.gmap_map_location_layout);
            initSearchView();
        }

        mapSetLayout = findViewById(R.id.map_set);
        position = (ImageButton) findViewById(R.id.pos);
        big = (ImageButton) findViewById(R.id.big);
        small = (ImageButton) findViewById(R.id.small);
        addressText = (TextView) findViewById(R.id.address);
        // Show mode only displays the given point, so the map controls and address line are
        // hidden.
        if (type.equals(SHOW_LOCATION)) {
            mapSetLayout.setVisibility(View.GONE);
            addressText.setVisibility(View.GONE);
        }
    }

    private void initSearchView() {
        findViewById(R.id.title_layout).setVisibility(View.VISIBLE);

        findViewById(R.id.title_left_layout).setOnClickListener(this);
        findViewById(R.id.add_confirm).setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.search_input);
        clearImage = (ImageView) findViewById(R.id.search_clear);
        search_layout = findViewById(R.id.search_layout);

        clearImage.setOnClickListener(this);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // A snapshot of the text before each edit, which afterTextChanged uses to detect
                // shortening.
                beforeEdit = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A false value means the change came from setText in OnItemClick, so this one
                // pass is skipped and the flag is set back to true.
                if (!needSearch) {
                    needSearch = true;
                    return;
                }
                String str = s.toString();
                // If the old text contains the new text, for example going from "Park Road" to
                // "Park", the user has shortened the query, so search goes back to suggestions.
                if (beforeEdit != null && beforeEdit.contains(str)) {
                    isSuggest = false;
                }
                if (str != null && str.length() > 0) {
                    clearImage.setVisibility(View.VISIBLE);

                    // Suggestion search runs until a suggestion is picked, then the in-city search
                    // runs. Once a POI is picked, neither runs until the clear button resets the
                    // flags.
                    if (!isSuggest) {
                        mMapManager.doSuggestionSearch(locationResult, cityName, str);
                    } else if (!isPoiSearch) {
                        mMapManager.mapSearchInCity(cityName, str);
                    }

                } else {
                    clearImage.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initListen() {
        position.setOnClickListener(this);
        big.setOnClickListener(this);
        small.setOnClickListener(this);
        // Turns on location updates in the base activity and registers this class to receive them
        // in onLocationResult.
        setLocationEnable(true);
        setOnLocationListener(this);
    }

    @Override
    public void onLocationResult(boolean status, LocationResult mresutl) {
        // Failed fixes are ignored, which leaves the earlier locationResult and cityName in place.
        if (status) {
            this.locationResult = mresutl;
            if (null != mresutl.getCityName()) {
                cityName = locationResult.getCityName();
            }
            // The address lookup runs asynchronously. Its callback checks isFinishing before
            // touching views, then replaces locationResult with the result that carries the
            // address.
            LocationSearch.newInstance().requestLocation(this, mresutl.getLclatlng(), LanguageUtils.getLanguage(this),
                    new LocationSearch.OnGetLocationResultListener() {
                        @Override
                        public void onGetLocationResult(LocationResult result) {
                            if (!isFinishing() && null != result) {
                                addressText.setText(result.getAddress());
                                if (null != result && null != result.getCityName()) {
                                    cityName = result.getCityName();
                                }
                                locationResult = result;
                            }
                        }
                    });
            mresutl.setIsMove(true);
            showLocation(mresutl);
            // Location requests are paused after the first successful fix, and the pos button
            // calls requestLocation again to get a new one.
            pauseRequestLocation();
        }
    }

    @Override
    public void onMapLoadResult() {
        // Show mode never asks for a location; it only displays mPoint.
        if (!type.equals(SHOW_LOCATION)) {
            requestLocation();
        }
        if (type.equals(SELECT_LOCATION)) {
            mMapManager.initMapOnClick();
            // Message id 21 links map taps to the listener below. The same id is checked in
            // onMessageReceive and in onDestroy.
            mMapManager.addListener(listener, 21);
            mMapManager.initMapSearch(this);
            mMapManager.initSuggestionSearch(this);
        } else if (type.equals(SHOW_LOCATION) && null != mPoint) {
            // Falls back to the default position icon when no image extra was passed.
            if (drawableId == 0) {
                drawableId = R.drawable.myposition;
            }
            mMapManager.addMarker(false, mPoint, drawableId);
            mMapManager.moveToPoint(false, mPoint);
        }
    }

    @Override
    protected void rightClick(int index) {
        super.rightClick(index);
        // Returns a result only when one exists; otherwise it shows a "locating" toast and the
        // screen stays open.
        if (null != locationResult) {
            Intent intent = new Intent();
            intent.putExtra(MAP_RESULT, locationResult);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(this, R.string.locating, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.pos) {
            requestLocation();
        } else if (i == R.id.big) {
            setOnZoomInClicked();
        } else if (i == R.id.small) {
            setOnZoomOutClicked();
        } else if (i == R.id.title_left_layout) {
            finish();
        } else if (i == R.id.add_confirm) {
            if (null != locationResult) {
                Intent intent = new Intent();
                intent.putExtra(MAP_RESULT, locationResult);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                Toast.makeText(this, R.string.locating, Toast.LENGTH_SHORT).show();
            }
        } else if (i == R.id.search_clear) {
            // Clearing the text runs the watcher with an empty string, which hides the clear icon.
            // The flags are then reset so the next query starts again with suggestion search.
            searchEdit.setText("");
            isSuggest = false;
            isPoiSearch = false;
            beforeEdit = null;

        }
    }

    // 点击地图监听器
    PropertyListener listener = new PropertyListener() {
        @Override
        public void onMessageReceive(Object sender, int id, Object... changes) {
            // The tap payload's first element is cast to LocationResult. Earlier markers are
            // cleared, then a marker is placed at the tapped point and its address is shown.
            if (id == 21) {
                if (null != changes && changes.length > 0) {
                    locationResult = (LocationResult) changes[0];
                    mMapManager.clear();
                    mMapManager.addMarker(false, locationResult.getLclatlng(), R.drawable.gmap_share_city_select);
                    mMapManager.moveToPoint(false, locationResult.getLclatlng());
                    addressText.setText(locationResult.getAddress());
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // A listener is registered under id 21 only in pick mode, so only that mode removes it
        // here.
        if (mMapManager.hasListener(21)) {
            mMapManager.removeListener(listener);
        }
        super.onDestroy();
    }


    @Override
    public void success(PoiSearchResult result) {
        if (isFinishing()) {
            return;
        }
        if (null == searchResultPop) {
            searchResultPop = new MapSearchResultPop(search_layout, this, this);
        }
        searchResultPop.show();
        searchResultPop.setResult(result);
        searchResultPop.setType(1);
    }

    @Override
    public void fail() {

    }

    @Override
    public void onMapNotNorth(boolean isNorth) {

    }

    @Override
    public void OnResult(PoiSearchResult result) {
        if (isFinishing() || null == result) {
            return;
        }
        if (null == searchResultPop) {
            searchResultPop = new MapSearchResultPop(search_layout, this, this);
        }
        searchResultPop.show();
        searchResultPop.setResult(result);

        searchResultPop.setType(0);
    }

    @Override
    public void OnItemClick(PoiSearchInfo poiSearchInfo, int type) {
        // 点击地址后的处理
        switch (type) {
            case 1:
                // Clearing locationResult first stops confirm from returning an earlier location.
                // needSearch set to false makes the setText calls below skip the watcher once.
                isPoiSearch = true;
                needSearch = false;
                locationResult = null;

                LocationResult result = new LocationResult();
                result.setAddress(poiSearchInfo.getAddress());
                LcLatlng lcLatlng = new LcLatlng(poiSearchInfo.getLat(), poiSearchInfo.getLon());
                result.setLclatlng(lcLatlng);
                if (StringUtils.isEmpty(poiSearchInfo.getAddress())) { // 没有有效的地址，只有名称，需要做一次逆地址解析
                    // With only a name available, the name fills the search box and the label, and
                    // locationResult stays null, so confirm shows the locating toast until a later
                    // result sets it.
                    searchEdit.setText(poiSearchInfo.getName());
                    addressText.setText(poiSearchInfo.getName());
                    mMapManager.reverseGeoCode(lcLatlng);
                } else {
                    locationResult = result;
                    searchEdit.setText(poiSearchInfo.getAddress());
                    addressText.setText(poiSearchInfo.getAddress());
                    // Replaces any earlier marker with one at the picked POI and centres the map
                    // on it.
                    mMapManager.clear();
                    mMapManager.addMarker(false, lcLatlng, R.drawable.gmap_share_city_select);
                    mMapManager.moveToPoint(false, lcLatlng);
                }
                break;
            case 0:
                // Here needSearch stays true, so the setText below runs the watcher. For example,
                // picking a suggestion with the address "Main Street" in city X calls
                // mapSearchInCity(X, "Main Street"), unless the old text contained the new
                // address.
                isSuggest = true;
                this.cityName = poiSearchInfo.getCity();
                searchEdit.setText(poiSearchInfo.getAddress());
                break;

        }
    }

    @Override
    public void onMarkerClick(int id, String title, LcLatlng lca) {

    }
}

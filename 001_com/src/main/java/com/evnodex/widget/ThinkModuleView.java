/*
 * A tile that shows one accessory module. initData stores the module type and sets its label,
 * logo, background and network id, or turns the tile into a faded "soon" placeholder for types 7
 * and 8. showConnectStatus and hideConnectStatus flip the connection flag and then call initState.
 * initState uses the stored type to swap the logo between its plain and connected drawables, and
 * for most types it also writes a device-state code through SnUtils on connect. A separate
 * buy-state value hides or shows the state label, and initData must run before initState, because
 * with the default type 0 initState changes nothing.
 */
package com.evnodex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.evnodex.utils.SnUtils;

public class ThinkModuleView extends LinearLayout {


    /**
     * Module type codes passed to initData and kept in currenttype; 7 and 8 produce only a
     * placeholder tile, and initState reacts only to 1 to 6 and 9.
     */
    public static final int THINK_MODULE_PRINTER = 1;
    public static final int THINK_MODULE_WORKLIGHT = 2;
    public static final int THINK_MODULE_THERMALIMAGE = 3;
    public static final int THINK_MODULE_VEDIO_SCOPE = 4;
    public static final int THINK_MODULE_BATTERY_TEST = 5;
    public static final int THINK_MODULE_SCOPE_BOX = 6;
    public static final int THINK_MODULE_PROJECTOR = 7;
    public static final int THINK_MODULE_SENSOR_BOX = 8;
    public static final int THINK_MODULE_TPMS = 9;
    public static final int THINK_MODULE_DORRITRO_BATTERY_TEST = 0xA;
    public static final int THINK_MODULE_DORRITRO_TC001 = 0xB;
    public static final int THINK_MODULE_ADAS = 0xC;
    public static final int THINK_MODULE_TOP_INFRARED = 0xD;

    private ImageView mIvLogo;
    /**
     * mIvState is the state label that setBuyState, setState and setViewVisible show or hide.
     */
    private TextView mTvName, mIvState;

    private TextView mTvSoon;
    private Context mContext;
    private FrameLayout mRlConnect;
    private ImageView mIvConnect;
    private FrameLayout mRlContainer;
    /**
     * True between showConnectStatus and hideConnectStatus; initState reads it to choose the
     * connected or plain logo.
     */
    private boolean connectionState = false;

    public ThinkModuleView(Context context) {
        super(context);
        initViews(context);
    }

    public ThinkModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ThinkModuleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        mContext = context;
        // The layout is inflated with this view as root and attached, so the findViewById calls
        // below search the inflated children, and every later method relies on these lookups.
        LayoutInflater.from(context).inflate(R.layout.think_module_view, this);
        mIvLogo = findViewById(R.id.think_module_view_img);
        mTvName = findViewById(R.id.think_module_view_text);
        mIvState = findViewById(R.id.think_module_view_state);
        mTvSoon = findViewById(R.id.think_module_view_soon);
        mRlConnect = findViewById(R.id.rl_connect);
        mIvConnect = findViewById(R.id.iv_connect);
        mRlContainer = findViewById(R.id.rl_container);
    }

    /**
     * Buy state starts at 0; netId is assigned only by initData for types 1 to 6 (for example
     * printer 4, battery test 30) and is otherwise left as it was, 0 on a fresh view.
     */
    private int state;
    private int netId;

    /**
     * Any value other than 1, including 0 and negatives, makes the state label visible.
     */
    public void setBuyState(int state) {
        this.state = state;
        if (state == 1) {
            mIvState.setVisibility(GONE);
        } else {
            mIvState.setVisibility(VISIBLE);
        }
    }

    public int getBuyState() {
        return this.state;
    }

    public int getNetId() {
        return netId;
    }

    /**
     * connectionState must be true before initState runs, so that initState picks the connected
     * drawables and records the device state. This method also forces the buy state to 1, which
     * hides the state label.
     */
    public void showConnectStatus() {
        mRlConnect.setVisibility(VISIBLE);
        mIvConnect.setVisibility(VISIBLE);

        setBuyState(1);
        connectionState = true;
        state = 1;
        initState();
        // The name turns white while connected and back to black in hideConnectStatus.
        mTvName.setTextColor(mContext.getResources().getColor(R.color.white));
    }

    /**
     * The buy state is not reset here, so a label hidden by an earlier connect stays hidden.
     * initState with the flag false restores the plain logos and writes no device state, except
     * for the battery test type.
     */
    public void hideConnectStatus() {
        mRlConnect.setVisibility(GONE);
        mIvConnect.setVisibility(GONE);
        connectionState = false;
        initState();
        mTvName.setTextColor(mContext.getResources().getColor(R.color.black));
    }

    public void setBG(int resourceId) {
        mRlContainer.setBackgroundResource(resourceId);
    }

    public void initState() {
        // currenttype comes from initData; types 7, 8, 10 to 13 and an unset 0 fall to the default
        // branch and change nothing.
        switch (currenttype) {
            case THINK_MODULE_PRINTER:
                if (connectionState) {
                    // The codes written on connect equal netId for printer (4), work light (6),
                    // thermal image (8), video scope (7) and scope box (19).
                    SnUtils.putDeviceState("4");
                    mIvLogo.setImageResource(R.drawable.think_module_printer_in);
                } else {
                    mIvLogo.setImageResource(R.drawable.think_module_printer);
                }
                break;
            case THINK_MODULE_WORKLIGHT:
                if (connectionState) {
                    SnUtils.putDeviceState("6");
                    mIvLogo.setImageResource(R.drawable.think_module_work_light_in);

                } else {
                    mIvLogo.setImageResource(R.drawable.think_module_work_light);
                }
                break;
            case THINK_MODULE_THERMALIMAGE:
                if (connectionState) {
                    SnUtils.putDeviceState("8");
                    mIvLogo.setImageResource(R.drawable.think_module_thermal_image_in);

                } else {
                    mIvLogo.setImageResource(R.drawable.think_module_thermal_image);
                }
                break;
            case THINK_MODULE_VEDIO_SCOPE:
                if (connectionState) {
                    SnUtils.putDeviceState("7");
                    mIvLogo.setImageResource(R.drawable.think_module_vedio_scope_in);

                } else {
                    mIvLogo.setImageResource(R.drawable.think_module_vedio_scope);
                }
                break;
            case THINK_MODULE_BATTERY_TEST:
                // This case writes "9" whatever the connection state, so it runs on both show and
                // hide, and it leaves the logo unchanged; the netId for this type is 30.
                SnUtils.putDeviceState("9");
                break;
            case THINK_MODULE_SCOPE_BOX:
                if (connectionState) {
                    SnUtils.putDeviceState("19");
                    mIvLogo.setImageResource(R.drawable.think_module_scopebox_in);
                } else {
                    mIvLogo.setImageResource(R.drawable.think_module_scopebox);
                }
                break;
            // TPMS uses one logo for both states and records no device state.
            case THINK_MODULE_TPMS:
                mIvLogo.setImageResource(R.drawable.home_tpms);
                break;
            default:
                break;
        }
    }

    private int currenttype;

    public void initData(int type) {
        this.currenttype = type;
        // Each visible type sets a name, a logo and the same background. netId is assigned only in
        // the first six cases, so a view reused for another type keeps its earlier netId.
        switch (type) {
            case THINK_MODULE_PRINTER:
                netId = 4;
                setViewVisible(false);
                mTvName.setText(R.string.think_module_printer);
                mIvLogo.setImageResource(R.drawable.think_module_printer);
                setBG(R.drawable.select_car_icon_bg_two);
                break;
            case THINK_MODULE_WORKLIGHT:
                netId = 6;
                setViewVisible(false);
                mTvName.setText(R.string.think_module_work_light);
                mIvLogo.setImageResource(R.drawable.think_module_work_light);
                setBG(R.drawable.select_car_icon_bg_two);
                break;
            case THINK_MODULE_THERMALIMAGE:
                netId = 8;
                setViewVisible(false);
                mTvName.setText(R.string.think_module_thermal_image);
                mIvLogo.setImageResource(R.drawable.think_module_thermal_image);
                setBG(R.drawable.select_car_icon_bg_two);
                break;
            case THINK_MODULE_VEDIO_SCOPE:
                netId = 7;
                setViewVisible(false);
                mTvName.setText(R.string.think_module_video_scope);
                mIvLogo.setImageResource(R.drawable.think_module_vedio_scope);
                setBG(R.drawable.select_car_icon_bg_two);
                break;
            case THINK_MODULE_BATTERY_TEST:
                netId = 30;
                setViewVisible(false);
                mTvName.setText(R.string.think_module_battery_tester);
                mIvLogo.setImageResource(R.drawable.think_module_battery_test);
                setBG(R.drawable.select_car_icon_bg_two);
                break;
            case THINK_MODULE_SCOPE_BOX:
                netId = 19;
                setViewVisible(false);
                mTvName.setText(R.string.think_module_oscilloscope);
                mIvLogo.setImageResource(R.drawable.think_module_scopebox);
                setBG(R.drawable.select_car_icon_bg_two);
                break;
            // These are placeholder types: a faded tile showing only the soon label on a
            // pressed-style background, with no name, logo or netId set.
            case THINK_MODULE_PROJECTOR:
                setViewVisible(true);
                setBG(R.drawable.caricon_two_pressed);
                break;
            case THINK_MODULE_SENSOR_BOX:
                setBG(R.drawable.caricon_two_pressed);
                setViewVisible(true);
                break;
            case THINK_MODULE_TPMS:
                setViewVisible(false);
                mTvName.setText(R.string.home_page_title_tpms);
                mIvLogo.setImageResource(R.drawable.home_tpms);
                setBG(R.drawable.select_car_icon_bg_two);
                break;
            case THINK_MODULE_DORRITRO_BATTERY_TEST:
                setViewVisible(false);
                mTvName.setText(R.string.home_page_title_battery_tester);
                mIvLogo.setImageResource(R.drawable.home_tester);
                setBG(R.drawable.select_car_icon_bg_two);
                break;
            case THINK_MODULE_DORRITRO_TC001:
                setViewVisible(false);
                mTvName.setText(R.string.tc001);
                mIvLogo.setImageResource(R.drawable.ic_tc001);
                // This clears the logo's tint mode; no other case sets it, so it stays cleared if
                // this view is later given another type.
                mIvLogo.setImageTintMode(null);
                setBG(R.drawable.select_car_icon_bg_two);
                break;
            case THINK_MODULE_ADAS:
                setViewVisible(false);
                mTvName.setText(R.string.home_page_title_adas);
                mIvLogo.setImageResource(R.drawable.module_adas);
                setBG(R.drawable.select_car_icon_bg_two);
                break;
            case THINK_MODULE_TOP_INFRARED:
                setViewVisible(false);
                // The label here is a literal string rather than a string resource.
                mTvName.setText("TopInfrared");
                mIvLogo.setImageResource(R.drawable.ic_topinfrared);
                mIvLogo.setImageTintMode(null);
                setBG(R.drawable.select_car_icon_bg_two);
                break;
            default:
                break;
        }
    }

    /**
     * true gives 0.4 alpha with only the soon label visible; false gives full alpha with name and
     * logo. The state label is hidden in both branches and reappears only through setBuyState with
     * a value other than 1, or through setState.
     */
    private void setViewVisible(boolean bool) {
        setAlpha(bool ? 0.4f : 1.0f);
        if (bool) {
            mTvName.setVisibility(GONE);
            mIvLogo.setVisibility(GONE);
            mIvState.setVisibility(GONE);
            mTvSoon.setVisibility(VISIBLE);
        } else {
            mTvName.setVisibility(VISIBLE);
            mIvLogo.setVisibility(VISIBLE);
            mIvState.setVisibility(GONE);
            mTvSoon.setVisibility(GONE);
        }
    }

    /**
     * Shows the state label with the given background drawable, overriding any earlier hide by
     * setBuyState or setViewVisible.
     */
    public void setState(int resId) {
        if (mIvState != null) {
            mIvState.setVisibility(VISIBLE);
            mIvState.setBackgroundResource(resId);
        }
    }

    /**
     * Returns the flag set by showConnectStatus and cleared by hideConnectStatus.
     */
    public boolean getConnection() {
        return connectionState;
    }
}

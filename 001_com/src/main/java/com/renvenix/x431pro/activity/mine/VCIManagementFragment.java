/*
 * Lists the locally stored VCI connector serial numbers in six lists (bound to the user or not,
 * each split into car, heavy-duty and car-and-heavy kinds), lets the user choose the active
 * serial, and shows each device's details in a popup. initViews binds the views and registers a
 * broadcast receiver, then initData loads the serial table, drops the demo serial, sorts each row
 * by its isMine flag and serial kind, and attaches one VCIDevicesAdapter per list. A list click
 * goes to changeData, which rewrites the serial preferences and the isDefault flag of every row.
 * If the user is logged in and clicks an unbound serial, a logout dialog is shown and the "logout"
 * broadcast later completes the switch using clickSerialNo. pairVCI and createConnection open a
 * Bluetooth, Wi-Fi or serial-port link to the device.
 */
package com.renvenix.x431pro.activity.mine;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.physics.DPULinkSettingsInformation;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.bluetooth.remote.PairUtils;
import com.renvenix.physics.entity.DPUHardwareInfo;
import com.renvenix.physics.entity.DPUSoftInfo;
import com.renvenix.physics.utils.DeviceUtils;
import com.renvenix.physics.utils.MLog;
import com.renvenix.remotediag.DealDiagMessageHandler;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.bluetooth.BluetoothActivity;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.activity.mine.adapter.VCIDevicesAdapter;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.common.MatcoUtils;
import com.renvenix.x431pro.module.mine.action.ConnectorAction;
import com.renvenix.x431pro.module.mine.model.ProductsRegDateDTO;
import com.renvenix.x431pro.module.mine.model.ProductsRegDateResponse;
import com.renvenix.x431pro.module.rtu.HomeStartActivity;
import com.renvenix.x431pro.module.rtu.ProductInformation;
import com.renvenix.x431pro.module.rtu.RegisterAndLoadInfomation;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.SerialNumber;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.widget.ListViewForScrollView;
import com.renvenix.x431pro.widget.dialog.ConnectorInfoPopupWindow;
import com.renvenix.x431pro.widget.dialog.LogoutDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.dialog.SelectVCIConnectModeDialog;
import com.renvenix.x431pro.widget.dialog.WaitDialog;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Decsription：序列号管理界面
 */
public class VCIManagementFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = SerialNumberFragment.class.getSimpleName();
    /** Context.RECEIVER_NOT_EXPORTED, available from API level 33. */
    private static final int RECEIVER_NOT_EXPORTED_FLAG = 0x4;
    /**
     * Lowest Build.VERSION.SDK_INT at which registerBoardCastReceiver uses the three-argument
     * registerReceiver overload with the not-exported flag; older systems get the two-argument
     * call.
     */
    private static final int SDK_RECEIVER_EXPORT_FLAGS = 33;
    private SerialNumberDao serialNumberDao;
    /**
     * Every row returned by the DAO, before the demo serial and unrecognised kinds are filtered
     * out in initData.
     */
    private List<SerialNumber> allSerialNumberListTemp;
    /**
     * Rows kept after filtering; the six lists below are split from it, and the logged-out path
     * clears isMine on exactly these rows.
     */
    private List<SerialNumber> allSerialNumberList;
    /**
     * Each kept row goes into at most one of these six lists, and each list backs one adapter, so
     * refreshUI only redraws them.
     */
    private List<SerialNumber> userSerialNumberList;
    private List<SerialNumber> otherSerialNumberList;
    private List<SerialNumber> userHeavySerialNumberList;
    private List<SerialNumber> otherHeavySerialNumberList;
    private List<SerialNumber> userCarAndHeavySerialNumberList;
    private List<SerialNumber> otherCarAndHeavySerialNumberList;
    /**
     * Copies of the "carSerialNo", "heavydutySerialNo" and "carAndHeavydutySerialNo" preferences;
     * changeData and the logout receiver re-read them from preferences after each write, so the
     * stored values decide.
     */
    private String currentCarSerialNo;
    private String currentHeavySerialNo;
    private String currentCarAndHeavySerialNo;
    private String newCarPrefix;
    private VCIDevicesAdapter userAdapter, otherAdapter, userHeavyAdapter, otherHeavyAdapter, userCarAndHeavyAdapter, otherCarAndHeavyAdapter;
    private String beforeChangedSerialNo;
    /**
     * Serial picked from an "other" list while logged in; it is kept until the "logout" broadcast
     * applies it, and the receiver then resets it to "".
     */
    private String clickSerialNo;
    private PreferencesManager preferManager;
    private ListViewForScrollView lv_user_serial_number, lv_local_serial_number, lv_user_heavy_serial_number, lv_local_heavy_serial_number, lv_local_car_and_heavy_serial_number, lv_user_car_and_heavy_serial_number;
    private ConnectorAction connectorAction;
    /**
     * The popup, the anchor view and the clicked row are set together in getConnectorInfo, and
     * onSuccess reads them, so the activation-time request must only be started from there.
     */
    private ConnectorInfoPopupWindow popDialog;
    private View itemClickView;
    private SerialNumber serialPositionEntity;
    /**
     * Request code that routes the activation-time lookup through doInBackground and onSuccess.
     */
    private final int REQ_GET_REGISTER_TIME_CODE = 2203;
    /**
     * "1" is treated as logged in everywhere in this class; initData reads it with a default of
     * "0", and getConnectorInfo refreshes it before deciding whether to query the server.
     */
    private String login_state;
    private TextView tv_user_serial_number, tv_local_serial_number, tv_user_heavy_serial_number, tv_local_heavy_serial_number,
            tv_user_car_and_heavy_serial_number, tv_local_car_and_heavy_serial_number;
    private RelativeLayout myDevice, otherDevice;
    private ScrollView mySerialNo;
    private ImageView btn_my_device_spinner_down, btn_other_device_spinner_down;
    private LinearLayout ll_my_device_list, ll_other_device_list;
    /**
     * Null when the device has no Bluetooth adapter, which is why every use checks for null and
     * for isEnabled.
     */
    BluetoothAdapter mBluetoothAdapter;
    /**
     * At most one wait dialog is kept; createConnection dismisses the previous one before it
     * creates a new one.
     */
    private WaitDialog mConnectWaitDialog;
    private RelativeLayout rl_activate_vci;
    /**
     * Looked up on the freshly inflated view in onCreateFragmentView, while every other view is
     * found later through mContentView in initViews.
     */
    private View user_serial_number;


    /**
     * Fetches the Bluetooth adapter before initViews so the pairing helpers can use it; the title
     * is set only in portrait, and onConfigurationChanged repeats that rule after rotation.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!MyTools.isLandSpace(mContext)) {
            setTitle(R.string.text_dpu_link_manager);
        }
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the container does not receive the view here.
        View view = inflater.inflate(R.layout.layout_vci_management, container, false);
        user_serial_number = view.findViewById(R.id.user_serial_number);
        return view;
    }

    /**
     * 初始化VIEW
     */
    private void initViews() {
        // Runs both at first creation and again from the broadcast receiver; each run registers
        // mBroadcastReceiver, re-binds every view and listener, and ends in initData, which
        // rebuilds all lists from the database.
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        registerBoardCastReceiver();
        mySerialNo = (ScrollView) mContentView
                .findViewById(R.id.mySerialNo);
        lv_user_serial_number = (ListViewForScrollView) mContentView
                .findViewById(R.id.lv_user_serial_number);
        lv_user_serial_number.setOnItemClickListener(this);
        lv_local_serial_number = (ListViewForScrollView) mContentView
                .findViewById(R.id.lv_local_serial_number);
        lv_local_serial_number.setOnItemClickListener(this);
        tv_user_serial_number = (TextView) mContentView
                .findViewById(R.id.tv_user_serial_number);
        tv_local_serial_number = (TextView) mContentView
                .findViewById(R.id.tv_local_serial_number);
        lv_user_heavy_serial_number = (ListViewForScrollView) mContentView
                .findViewById(R.id.lv_user_heavy_serial_number);
        lv_user_heavy_serial_number.setOnItemClickListener(this);
        lv_local_heavy_serial_number = (ListViewForScrollView) mContentView
                .findViewById(R.id.lv_local_heavy_serial_number);
        lv_local_heavy_serial_number.setOnItemClickListener(this);
        tv_user_heavy_serial_number = (TextView) mContentView
                .findViewById(R.id.tv_user_heavy_serial_number);
        tv_local_heavy_serial_number = (TextView) mContentView
                .findViewById(R.id.tv_local_heavy_serial_number);
        lv_user_car_and_heavy_serial_number = (ListViewForScrollView) mContentView
                .findViewById(R.id.lv_user_car_and_heavy_serial_number);
        lv_user_car_and_heavy_serial_number.setOnItemClickListener(this);
        lv_local_car_and_heavy_serial_number = (ListViewForScrollView) mContentView
                .findViewById(R.id.lv_local_car_and_heavy_serial_number);
        lv_local_car_and_heavy_serial_number.setOnItemClickListener(this);
        tv_user_car_and_heavy_serial_number = (TextView) mContentView
                .findViewById(R.id.tv_user_car_and_heavy_serial_number);
        tv_local_car_and_heavy_serial_number = (TextView) mContentView
                .findViewById(R.id.tv_local_car_and_heavy_serial_number);
        tv_local_car_and_heavy_serial_number = (TextView) mContentView
                .findViewById(R.id.tv_local_car_and_heavy_serial_number);
        myDevice = (RelativeLayout) mContentView.findViewById(R.id.rl_user_serial_number);
        otherDevice = (RelativeLayout) mContentView.findViewById(R.id.rl_other_serial_number);
        btn_my_device_spinner_down = (ImageView) mContentView.findViewById(R.id.btn_my_device_spinner_down);
        btn_other_device_spinner_down = (ImageView) mContentView.findViewById(R.id.btn_other_device_spinner_down);
        ll_my_device_list = (LinearLayout) mContentView.findViewById(R.id.ll_my_device_list);
        // Tapping the "my devices" header collapses or expands its list, and the arrow icon
        // follows the new state; the icon drawable is resolved from a theme attribute through
        // Tools.getThemeRes.
        myDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_my_device_list.getVisibility() == View.VISIBLE) {
                    ll_my_device_list.setVisibility(View.GONE);
                    btn_my_device_spinner_down.setImageDrawable(mContext.getResources().getDrawable(Tools.getThemeRes(mContext, R.attr.setting_detail_arrow_down)));
                } else {
                    ll_my_device_list.setVisibility(View.VISIBLE);
                    btn_my_device_spinner_down.setImageDrawable(mContext.getResources().getDrawable(Tools.getThemeRes(mContext, R.attr.setting_detail_arrow_up)));
                }
            }
        });
        ll_other_device_list = (LinearLayout) mContentView.findViewById(R.id.ll_other_device_list);
        // Same collapse and expand toggle for the "other devices" section.
        otherDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_other_device_list.getVisibility() == View.VISIBLE) {
                    ll_other_device_list.setVisibility(View.GONE);
                    btn_other_device_spinner_down.setImageDrawable(mContext.getResources().getDrawable(Tools.getThemeRes(mContext, R.attr.setting_detail_arrow_down)));
                } else {
                    ll_other_device_list.setVisibility(View.VISIBLE);
                    btn_other_device_spinner_down.setImageDrawable(mContext.getResources().getDrawable(Tools.getThemeRes(mContext, R.attr.setting_detail_arrow_up)));
                }
            }
        });
        rl_activate_vci = (RelativeLayout) mContentView.findViewById(R.id.rl_activate_vci);
        // In this business build the activation entry is hidden, but its click listener is still
        // set.
        if (GDApplication.isMatcoBusiness()) {
            rl_activate_vci.setVisibility(View.GONE);
        }
        rl_activate_vci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceFragment(ConnectorActivateFragment.class.getName(), 1);
            }
        });
        // When the serial-port link switch is on and a user is logged in, the whole "other
        // devices" block is hidden, so only bound serials can be chosen.
        if (PreferencesManager.getInstance(mContext).get("link_mode_serialport_switch", false) && LoginTools.isLogin(mContext)
                ) {
            mContentView.findViewById(R.id.other_serial_number).setVisibility(View.GONE);
            //串口连接模式已经设置
        }
        initData();
    }

    private void initData() {
        // Scrolls by zero on both axes before the lists are filled.
        mySerialNo.smoothScrollBy(0, 0);
        preferManager = PreferencesManager.getInstance(mContext);
        beforeChangedSerialNo = preferManager.get("serialNo");
        currentCarSerialNo = preferManager.get("carSerialNo");
        currentHeavySerialNo = preferManager.get("heavydutySerialNo");
        newCarPrefix = preferManager.get("new_car_prefix");
        // Defaults to "0", so a missing preference is treated as logged out in the header logic
        // below.
        login_state = preferManager.get("login_state", "0");
        connectorAction = new ConnectorAction(mContext);
        serialNumberDao = DBManager.getInstance(mContext).getDaoSession().getSerialNumberDao();
        // Builds the filtered list: the demo serial is skipped, and a row is kept only if it
        // matches one of the three kind checks, otherwise it is dropped. The checks run in the
        // order car, heavy-duty, car-and-heavy, so a serial matching several goes into the first.
        allSerialNumberListTemp = serialNumberDao.getAllSerialList();
        allSerialNumberList = new ArrayList<>();
        //移除演示序列号
        for (SerialNumber temp : allSerialNumberListTemp) {
            if (!MatcoUtils.hd_demo_serialNo.equals(temp.getSerialNo())) {
                if (Tools.isCarSerialNo(temp.getSerialNo(), mContext)) {
                    allSerialNumberList.add(temp);
                } else if (Tools.isHeavyduty(temp.getSerialNo(), mContext)) {
                    allSerialNumberList.add(temp);
                } else if (Tools.isCarAndHeavySerialNo(temp.getSerialNo(), mContext)) {
                    allSerialNumberList.add(temp);
                }
            }
        }
        userSerialNumberList = new ArrayList<SerialNumber>();
        otherSerialNumberList = new ArrayList<SerialNumber>();
        userHeavySerialNumberList = new ArrayList<SerialNumber>();
        otherHeavySerialNumberList = new ArrayList<SerialNumber>();
        userCarAndHeavySerialNumberList = new ArrayList<SerialNumber>();
        otherCarAndHeavySerialNumberList = new ArrayList<SerialNumber>();
        // When logged out, every kept row has isMine cleared and is written back, so all of them
        // fall into the "other" lists below and stay that way in storage.
        if (!LoginTools.isLogin(mContext)) {
            for (SerialNumber entity : allSerialNumberList) {
                entity.setIsMine(false);
            }
            serialNumberDao.updateSeriaNoList(allSerialNumberList);
        }
        // Splits by ownership first, then by kind, using the same check order as the filter above.
        for (SerialNumber entity : allSerialNumberList) {
            if (entity.getIsMine()) { // 判断该序列号是否属于已绑定用户序列号
                if (Tools.isCarSerialNo(entity.getSerialNo(), mContext)) {
                    userSerialNumberList.add(entity);
                } else if (Tools.isHeavyduty(entity.getSerialNo(), mContext)) {
                    userHeavySerialNumberList.add(entity);
                } else if (Tools.isCarAndHeavySerialNo(entity.getSerialNo(), mContext)) {
                    userCarAndHeavySerialNumberList.add(entity);
                }
            } else { // 就近或缓存的序列号
                if (Tools.isCarSerialNo(entity.getSerialNo(), mContext)) {
                    otherSerialNumberList.add(entity);
                } else if (Tools.isHeavyduty(entity.getSerialNo(), mContext)) {
                    otherHeavySerialNumberList.add(entity);
                } else if (Tools.isCarAndHeavySerialNo(entity.getSerialNo(), mContext)) {
                    otherCarAndHeavySerialNumberList.add(entity);
                }
            }
        }
        // Each adapter gets this fragment, so its rows can call the public helpers
        // getPairBtnStatus, removePairedVCI, getConnectorInfo, pairVCI and startFirmwareFix.
        userAdapter = new VCIDevicesAdapter(userSerialNumberList, mContext, this);
        lv_user_serial_number.setAdapter(userAdapter);
        userHeavyAdapter = new VCIDevicesAdapter(userHeavySerialNumberList, mContext, this);
        lv_user_heavy_serial_number.setAdapter(userHeavyAdapter);
        userCarAndHeavyAdapter = new VCIDevicesAdapter(userCarAndHeavySerialNumberList, mContext, this);
        lv_user_car_and_heavy_serial_number.setAdapter(userCarAndHeavyAdapter);
        otherAdapter = new VCIDevicesAdapter(otherSerialNumberList, mContext, this);
        lv_local_serial_number.setAdapter(otherAdapter);
        otherHeavyAdapter = new VCIDevicesAdapter(otherHeavySerialNumberList, mContext, this);
        lv_local_heavy_serial_number.setAdapter(otherHeavyAdapter);
        otherCarAndHeavyAdapter = new VCIDevicesAdapter(otherCarAndHeavySerialNumberList, mContext, this);
        lv_local_car_and_heavy_serial_number.setAdapter(otherCarAndHeavyAdapter);
        // A section with no rows in any of its three lists hides both its list and its arrow, and
        // the arrow is reset to the down state so a later toggle starts from collapsed.
        if (userSerialNumberList.size() == 0 && userHeavySerialNumberList.size() == 0 && userCarAndHeavySerialNumberList.size() == 0) {
            ll_my_device_list.setVisibility(View.GONE);
            btn_my_device_spinner_down.setImageDrawable(mContext.getResources().getDrawable(Tools.getThemeRes(mContext, R.attr.setting_detail_arrow_down)));
            btn_my_device_spinner_down.setVisibility(View.GONE);
        } else {
            ll_my_device_list.setVisibility(View.VISIBLE);
            btn_my_device_spinner_down.setVisibility(View.VISIBLE);
            btn_my_device_spinner_down.setImageDrawable(mContext.getResources().getDrawable(Tools.getThemeRes(mContext, R.attr.setting_detail_arrow_up)));
        }
        if (otherSerialNumberList.size() == 0 && otherHeavySerialNumberList.size() == 0 && otherCarAndHeavySerialNumberList.size() == 0) {
            ll_other_device_list.setVisibility(View.GONE);
            btn_other_device_spinner_down.setImageDrawable(mContext.getResources().getDrawable(Tools.getThemeRes(mContext, R.attr.setting_detail_arrow_down)));
            btn_other_device_spinner_down.setVisibility(View.GONE);
        } else {
            ll_other_device_list.setVisibility(View.VISIBLE);
            btn_other_device_spinner_down.setImageDrawable(mContext.getResources().getDrawable(Tools.getThemeRes(mContext, R.attr.setting_detail_arrow_up)));
            btn_other_device_spinner_down.setVisibility(View.VISIBLE);
        }
        if (allSerialNumberList.isEmpty()) {
            tv_local_serial_number.setText(R.string.connector_need_activate);
        }
        // Logged in: the "my devices" header is always shown, but the heavy-duty and car-and-heavy
        // sub-headers only when their lists are not empty; the "other" headers follow the same
        // rule.
        if (login_state != null && login_state.equals("1")) {
            if (login_state.equals("1")) {
                user_serial_number.setVisibility(View.VISIBLE);
                tv_user_serial_number.setVisibility(View.VISIBLE);
                tv_user_serial_number.setText(R.string.mine_tv_user_device);
                if (userHeavySerialNumberList.isEmpty()) {
                    tv_user_heavy_serial_number.setVisibility(View.GONE);
                } else {
                    tv_user_heavy_serial_number.setVisibility(View.VISIBLE);
                    tv_user_heavy_serial_number.setText(R.string.mine_tv_user_heavy_device);
                }
                if (userCarAndHeavySerialNumberList.isEmpty()) {
                    tv_user_car_and_heavy_serial_number.setVisibility(View.GONE);
                } else {
                    tv_user_car_and_heavy_serial_number.setVisibility(View.VISIBLE);
                    tv_user_car_and_heavy_serial_number.setText(R.string.mine_tv_user_car_and_heavy_device);
                }
                tv_local_serial_number.setVisibility(View.VISIBLE);
                tv_local_serial_number.setText(R.string.mine_tv_other_device);
                if (otherHeavySerialNumberList.isEmpty()) {
                    tv_local_heavy_serial_number.setVisibility(View.GONE);
                } else {
                    tv_local_heavy_serial_number.setVisibility(View.VISIBLE);
                    tv_local_heavy_serial_number.setText(R.string.mine_tv_user_heavy_device);
                }
                if (otherCarAndHeavySerialNumberList.isEmpty()) {
                    tv_local_car_and_heavy_serial_number.setVisibility(View.GONE);
                } else {
                    tv_local_car_and_heavy_serial_number.setVisibility(View.VISIBLE);
                    tv_local_car_and_heavy_serial_number.setText(R.string.mine_tv_user_car_and_heavy_device);
                }
            }
        } else {
            // Logged out: the whole user section is hidden, and the local header asks the user to
            // select a serial; the heavy-duty and car-and-heavy local headers appear only when
            // their lists are not empty.
            user_serial_number.setVisibility(View.GONE);
            tv_user_serial_number.setVisibility(View.GONE);
            tv_user_heavy_serial_number.setVisibility(View.GONE);
            tv_user_car_and_heavy_serial_number.setVisibility(View.GONE);
            tv_local_serial_number.setVisibility(View.VISIBLE);
            tv_local_serial_number.setText(R.string.mine_tv_select_serialno);
            if (otherHeavySerialNumberList.isEmpty()) {
                tv_local_heavy_serial_number.setVisibility(View.GONE);
            } else {
                tv_local_heavy_serial_number.setVisibility(View.VISIBLE);
            }
            if (otherCarAndHeavySerialNumberList.isEmpty()) {
                tv_local_car_and_heavy_serial_number.setVisibility(View.GONE);
            } else {
                tv_local_car_and_heavy_serial_number.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Makes the serial at position in the given list the active one, re-reading all three kind
     * preferences first so that a change made elsewhere is not overwritten with stale fields. The
     * position must be valid for that list.
     */
    private void changeData(List<SerialNumber> curSerialNumList, int position) {
        String serialNo = curSerialNumList.get(position).getSerialNo();
        currentCarSerialNo = preferManager.get("carSerialNo");
        currentHeavySerialNo = preferManager.get("heavydutySerialNo");
        currentCarAndHeavySerialNo = preferManager.get("carAndHeavydutySerialNo");
        // 切换车序列号
        if (Tools.isCarSerialNo(serialNo, mContext)) {
            if (!serialNo.equals(currentCarSerialNo)) {
                currentCarSerialNo = serialNo;
                preferManager.put("carSerialNo", serialNo);
                // Clears the heavy-duty serial only when it was filled in by an earlier
                // car-and-heavy choice; a separately chosen heavy-duty serial is kept.
                if (preferManager.get("heavydutySerialNo").equals(preferManager.get("carAndHeavydutySerialNo"))) {
                    preferManager.put("heavydutySerialNo", "");
                }
                if (!Tools.isCarAndHeavySerialNo(serialNo, mContext)) {
                    preferManager.put("carAndHeavydutySerialNo", "");
                } else {
                    preferManager.put("carAndHeavydutySerialNo", serialNo);
                }
                preferManager.put("need_refresh", true);
            }
        } else if (Tools.isHeavyduty(serialNo, mContext)) { // 切换重卡序列号
            if (!serialNo.equals(currentHeavySerialNo)) {
                currentHeavySerialNo = serialNo;
                preferManager.put("heavydutySerialNo", serialNo);
                if (preferManager.get("carSerialNo").equals(preferManager.get("carAndHeavydutySerialNo"))) {
                    preferManager.put("carSerialNo", "");
                }
                preferManager.put("carAndHeavydutySerialNo", "");
                preferManager.put("need_refresh", true);
            }
        } else if (Tools.isCarAndHeavySerialNo(serialNo, mContext)) { // 切换车和重卡序列号
            if (!serialNo.equals(currentCarAndHeavySerialNo)) {
                currentCarAndHeavySerialNo = serialNo;
                preferManager.put("carAndHeavydutySerialNo", serialNo);
                preferManager.put("carSerialNo", serialNo);
                preferManager.put("heavydutySerialNo", serialNo);
                preferManager.put("need_refresh", true);
            }
        }
        // Re-reads the stored values so the active serial is derived from what was actually saved,
        // including entries cleared above.
        currentCarSerialNo = preferManager.get("carSerialNo");
        currentHeavySerialNo = preferManager.get("heavydutySerialNo");
        currentCarAndHeavySerialNo = preferManager.get("carAndHeavydutySerialNo");
        String currentSerialNo;
        // Picks the active serial: the clicked serial if it is car-and-heavy, else the car serial
        // if set, else the heavy-duty one. Continuing the "H" example with car "A" still set,
        // "serialNo" stays "A".
        if (Tools.isCarAndHeavySerialNo(serialNo, mContext)) {
            currentSerialNo = currentCarAndHeavySerialNo;
        } else if (!TextUtils.isEmpty(currentCarSerialNo)) {
            currentSerialNo = currentCarSerialNo;
        } else {
            currentSerialNo = currentHeavySerialNo;
        }
        preferManager.put("serialNo", currentSerialNo);
        // The upgrade serial preference is kept equal to the active serial.
        preferManager.put("savedUpgradeSerialNo", currentSerialNo);
        // The car icon data is switched only when one of the branches above changed something, and
        // the flag is cleared right after so the next call starts from false.
        if (preferManager.get("need_refresh", false)) {
            CarIconManager.getInstance(mContext).changeSerial();
            preferManager.put("need_refresh", false);
        }

        // Marks as default exactly the rows whose serial equals the active one, across every
        // stored row, not only the displayed ones, and writes the whole list back in one update.
        List<SerialNumber> list = serialNumberDao.loadAll();
        if (list != null && !list.isEmpty()) {
            for (SerialNumber sl : list) {
                if (sl.getSerialNo().equals(currentSerialNo)) {
                    sl.setIsDefault(true);
                } else {
                    sl.setIsDefault(false);
                }
            }
            serialNumberDao.updateSeriaNoList(list);
        }
        if (preferManager.get("need_refresh", false)) {
            rtuCheck(serialNo);
        }
        // Clears the bundle held by DealDiagMessageHandler and passes false to the DiagnoseUtils
        // remote-wait setting after a serial change.
        DealDiagMessageHandler.getInstance().setBundle(null);
        DiagnoseUtils.getInstance().isNeedStopWebRemoteWatiingWhenStartDiagnose(mContext, false);
        refreshUI();
        // The broadcast reaches this fragment's own receiver through the "login_change_serialno"
        // action, which re-runs initViews and rebuilds every list.
        if (Tools.isHirePurchaseApp(mContext) || PreferencesManager.getInstance(mContext).get("is_remind", false) || GDApplication.is_matco()) {
            sendSnChangeBroad();
        }
    }

    /**
     * Only notifies the six adapters; it does not re-partition the lists, so moving a row between
     * sections needs initData.
     */
    private void refreshUI() {
        userAdapter.notifyDataSetChanged();
        userHeavyAdapter.notifyDataSetChanged();
        otherAdapter.notifyDataSetChanged();
        otherHeavyAdapter.notifyDataSetChanged();
        userCarAndHeavyAdapter.notifyDataSetChanged();
        otherCarAndHeavyAdapter.notifyDataSetChanged();
    }

    /**
     * @param mSerialNo
     * @return: 该序列号的VCI是否和手机配对
     * @Title: getPairBtnStatus
     */
    public boolean getPairBtnStatus(String mSerialNo) {
        // Returns true only when mSerialNo is the current "serialNo" preference, Bluetooth is on,
        // and a bonded device's name equals it exactly. Example: serialNo "S1" with a bond named
        // "S1" gives true; asking about "S2" gives false without checking bonds. mSerialNo must
        // not be null because equals is called on it.
        boolean isPairBtnOpen = false;
        NLog.d("wxt", "mSerialNo = " + mSerialNo);
        String serialNo = (PreferencesManager.getInstance(mContext)
                .get("serialNo"));
        NLog.d("wxt", "serialNo = " + serialNo);
        if (mSerialNo.equals(serialNo)) {
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter
                        .getBondedDevices();
                for (BluetoothDevice bluetoothDevice : pairedDevices) {
                    NLog.d("wxt", "paired device name = "
                            + bluetoothDevice.getName());
                    if (bluetoothDevice.getName() != null
                            && bluetoothDevice.getName().equals(mSerialNo)) {
                        isPairBtnOpen = true;
                        break;
                    }
                }
            }
        }
        return isPairBtnOpen;
    }

    /**
     * @param mSerialNo
     * @return: void
     * @Title: removePairedVCI
     */
    public void removePairedVCI(String mSerialNo) {
        // Removes the bond of every bonded device whose name equals mSerialNo; it does nothing
        // when the adapter is missing or off.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter
                    .getBondedDevices();
            for (BluetoothDevice bluetoothDevice : pairedDevices) {
                NLog.d("wxt", "paired device name = "
                        + bluetoothDevice.getName());
                if (bluetoothDevice.getName() != null
                        && bluetoothDevice.getName().equals(mSerialNo)) {
                    // Each removal has its own try, so a failure on one device is printed and the
                    // loop goes on with the rest.
                    try {
                        BluetoothDevice device = mBluetoothAdapter
                                .getRemoteDevice(bluetoothDevice.getAddress());
                        if (device != null) {
                            PairUtils.removeBond(BluetoothDevice.class, device);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Routes by the id of the list that was clicked. Rows from the user lists switch immediately;
     * rows from the "other" lists switch immediately only when logged out.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int viewId = parent.getId();
        if (viewId == R.id.lv_user_serial_number) {
            changeData(userSerialNumberList, position);
        } else if (viewId == R.id.lv_user_heavy_serial_number) {
            changeData(userHeavySerialNumberList, position);
        } else if (viewId == R.id.lv_user_car_and_heavy_serial_number) {
            changeData(userCarAndHeavySerialNumberList, position);
        } else if (viewId == R.id.lv_local_serial_number) {
            // When logged in, choosing an unbound serial requires logging out first: the serial is
            // stored in clickSerialNo and the logout dialog is shown, and the switch happens when
            // the "logout" broadcast arrives.
            if (login_state != null && login_state.equals("1")) {
                clickSerialNo = otherSerialNumberList.get(position).getSerialNo();
                new LogoutDialog(mContext).showDialog(getActivity(),
                        getActivity().getString(R.string.logout),
                        getActivity().getString(R.string.mine_change_serialno_tips),
                        true);
            } else {
                changeData(otherSerialNumberList, position);
            }
        } else if (viewId == R.id.lv_local_heavy_serial_number) {
            if (login_state != null && login_state.equals("1")) {
                clickSerialNo = otherHeavySerialNumberList.get(position).getSerialNo();
                new LogoutDialog(mContext).showDialog(getActivity(),
                        getActivity().getString(R.string.logout),
                        getActivity().getString(R.string.mine_change_serialno_tips),
                        true);
            } else {
                changeData(otherHeavySerialNumberList, position);
            }
        } else if (viewId == R.id.lv_local_car_and_heavy_serial_number) {
            if (login_state != null && login_state.equals("1")) {
                clickSerialNo = otherCarAndHeavySerialNumberList.get(position).getSerialNo();
                new LogoutDialog(mContext).showDialog(getActivity(),
                        getActivity().getString(R.string.logout),
                        getActivity().getString(R.string.mine_change_serialno_tips),
                        true);
            } else {
                changeData(otherCarAndHeavySerialNumberList, position);
            }
        }
    }

    /**
     * Runs the request started in getConnectorInfo, sending a one-element list with the clicked
     * serial; any other request code goes to the base class.
     */
    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        if (requestCode == REQ_GET_REGISTER_TIME_CODE) {
            List<String> serials = new ArrayList<String>();
            serials.add(serialPositionEntity.getSerialNo());
            return connectorAction.getProductRegisterTime(serials);
        }
        return super.doInBackground(requestCode);
    }

    /**
     * The isAdded check stops popup work once the fragment is detached. The first returned date is
     * saved through DeviceUtils and then read back, so the popup shows the same value a later
     * cached lookup would return.
     */
    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        if (requestCode == REQ_GET_REGISTER_TIME_CODE) {
            if (!isAdded()) {
                return;
            }
            if (result != null) {
                try {
                    ProductsRegDateResponse response = (ProductsRegDateResponse) result;
                    // Nothing is shown on an unsuccessful code or an empty list; the popup keeps
                    // the blank activation time it was opened with.
                    if (isSuccess(response.getCode())) {
                        if (response.getProductsRegDateDTOs().size() > 0) {
                            DeviceUtils.getInstance().saveActivateTime(
                                    serialPositionEntity.getSerialNo(),
                                    ((ProductsRegDateDTO) response.getProductsRegDateDTOs().get(0))
                                            .getRegDate());
                            String activateTime = DeviceUtils.getInstance()
                                    .getActivateTime(
                                            serialPositionEntity.getSerialNo());
                            popDialog.showAsDropDown(itemClickView,
                                    activateTime);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only delegates; a failed activation-time request leaves the popup with its blank time.
     */
    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
    }

    /**
     * Re-attaches the six existing adapters on every resume, so the lists redraw from the objects
     * built in initData without reloading the database.
     */
    @Override
    public void onResume() {
        super.onResume();
        MutiItemController.getInstance().selectItem(4);
        // Focus is requested on each list in turn, so the last one requested ends up focused; this
        // is skipped when GDApplication.isFocusAdapt() is true.
        if (!GDApplication.isFocusAdapt()) {
            lv_user_serial_number.requestFocus();
            lv_user_heavy_serial_number.requestFocus();
            lv_local_heavy_serial_number.requestFocus();
            lv_local_serial_number.requestFocus();
            lv_user_car_and_heavy_serial_number.requestFocus();
            lv_local_car_and_heavy_serial_number.requestFocus();
        }
        lv_user_serial_number.setAdapter(userAdapter);
        lv_user_heavy_serial_number.setAdapter(userHeavyAdapter);
        lv_local_heavy_serial_number.setAdapter(otherHeavyAdapter);
        lv_local_serial_number.setAdapter(otherAdapter);
        lv_user_car_and_heavy_serial_number.setAdapter(userCarAndHeavyAdapter);
        lv_local_car_and_heavy_serial_number.setAdapter(otherCarAndHeavyAdapter);
    }

    /**
     * @return: void
     * @Title: startFirmwareFix
     */
    public void startFirmwareFix() {
        // Opens the firmware-fix screen in place of this fragment.
        replaceFragment(FirmwareFixFragment.class.getName(), 1);
    }

    /**
     * 显示设备的注册和激活状态
     *
     * @param v
     * @param position
     */
    public void getConnectorInfo(View v, SerialNumber position) {
        // Builds a new popup on every call, sized to the clicked row. It first shows the cached
        // activation time; if none is cached and the user is logged in, it shows a blank time and
        // starts the server request, whose onSuccess fills it in. Logged-out users just get the
        // blank time.
        itemClickView = v;
        popDialog = new ConnectorInfoPopupWindow(mContext);
        popDialog.setWidth(itemClickView.getWidth());
        serialPositionEntity = position;

        String activateTime = DeviceUtils.getInstance().getActivateTime(
                position.getSerialNo());

        if (TextUtils.isEmpty(activateTime)) {
            login_state = preferManager.get("login_state", "0");
            if (login_state != null && login_state.equals("1")) {
                popDialog.showAsDropDown(itemClickView, "");
                request(REQ_GET_REGISTER_TIME_CODE);
            } else {
                popDialog.showAsDropDown(itemClickView, "");
            }
        } else {
            popDialog.showAsDropDown(itemClickView, activateTime);
        }

        // An empty serial ends the method here, so neither device details nor the serial state are
        // shown.
        String serialNo = position.getSerialNo();
        if (TextUtils.isEmpty(serialNo)) {
            return;
        }
        // Car and car-and-heavy serials show hardware and software info only when both files load
        // and the hardware record's serial equals the clicked one; heavy-duty serials show the
        // downloaded version if one is found.
        if (Tools.isCarSerialNo(serialNo, mContext) || Tools.isCarAndHeavySerialNo(serialNo, mContext)) {
            DPUHardwareInfo dpuHardwareInfo = DeviceUtils.getInstance().getDPUHardwareInfo(serialNo, PathUtils.getPackagePath());
            DPUSoftInfo dpuSoftInfo = DeviceUtils.getInstance().getDPUSoftInfo(serialNo, PathUtils.getPackagePath());

            if (dpuHardwareInfo != null && dpuSoftInfo != null && serialNo.equals(dpuHardwareInfo.getSerialNo())) {
                popDialog.showAsDropDown(itemClickView, dpuHardwareInfo);
                popDialog.showAsDropDown(itemClickView, dpuSoftInfo);
            }
        } else if (Tools.isHeavyduty(serialNo, mContext)) {
            String version = DeviceUtils.getInstance().getDownloadVersion(serialNo, PathUtils.getPackagePath());
            if (!TextUtils.isEmpty(version)) {
                popDialog.showAsDropDownForDownloadVersion(itemClickView, version);
            }
        }


        //弹出序列号的注册激活 在线激活状态
        String serialNoState = DBManager.getInstance(mContext).getDaoSession().getSerialNumberDao().getSerialNoState(serialNo);
        popDialog.showSerialState(itemClickView, serialNoState, serialNo);
    }

    /**
     * Devices without dual Wi-Fi support connect straight away. Otherwise a mode dialog is shown:
     * choosing mode 1 connects, and any other choice opens the link-manager screen instead.
     */
    public void pairVCI(final String SerialNo) {
        final SelectVCIConnectModeDialog selectVCI = new SelectVCIConnectModeDialog(mContext);

        if (!com.renvenix.physics.utils.Tools.isSupportDualWiFi(mContext)) {
            createConnection(SerialNo);
        } else {

            selectVCI.setAlphaOnClickListener(
                    R.string.common_confirm,
                    true,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (selectVCI.getSelectMode() == 1) {
                                createConnection(SerialNo);
                            } else {
                                replaceFragment(DPULinkManagerFragment.class.getName(), 1);
                            }
                        }
                    });
            selectVCI.setBetaOnClickListener(R.string.common_cancel, true,
                    null);
            selectVCI.show();
        }
    }

    /**
     * Refuses to switch while a diagnosis is running. Otherwise it closes the current device and
     * clears the connection flag before choosing a link mode.
     */
    private void createConnection(String serialNo) {
        Log.e("weizewei", "serialNo " + serialNo);
        if (MainActivity.isDiagFlag()) {
            NToast.shortToast(mContext, R.string.terminate_diag, Gravity.CENTER);
            return;
        } else {
            DeviceFactoryManager.getInstance().closeCurrentDevice();
            DiagnoseConstants.driviceConnStatus = false;

            // For a Wi-Fi-capable device on a dual-Wi-Fi unit whose Wi-Fi switch is off, this
            // stores Wi-Fi on and Bluetooth off for that serial, so the mode query below returns
            // the Wi-Fi mode.
            if (com.renvenix.physics.utils.Tools.isWiFiSupportDPU(mContext, serialNo)
                    && com.renvenix.physics.utils.Tools.isSupportDualWiFi(mContext)) {
                if (!DPULinkSettingsInformation.getInstance().getWiFiSwitch(serialNo)) {
                    DPULinkSettingsInformation.getInstance().saveWiFiPreferencesSetting(serialNo, true,
                            1, null);
                    DPULinkSettingsInformation.getInstance().saveBluetoothPreferencesSetting(serialNo, false);
                }
            }
            // Mode 0 opens the Bluetooth screen with isFix set to true and creates no device
            // manager here. Modes 1 and 2 show a blocking wait dialog before the device manager is
            // created; any other mode skips the dialog but still creates it.
            int mode = DeviceFactoryManager.getInstance().queryLinkMode(true, mContext, null);
            if (mode == 0) {
                //蓝牙模式直接打开
                Intent intent = new Intent();
                intent.putExtra("isFix", true);
                intent.setClass(mContext, BluetoothActivity.class);
                mContext.startActivity(intent);
            } else {
                // 1: WiFi模式, 2: 串口模式
                if (mode == 1 || mode == 2) {
                    String tipMsg = "";
                    if (mode == 1) {
                        // The message shows the "serialNo" preference, not the serialNo argument,
                        // so it names the currently active serial.
                        tipMsg = String.format("%1$s: %2$s......", getResources().getString(R.string.connect_dpu_device_with_wifi_tip_message),
                                PreferencesManager.getInstance(mContext).get("serialNo"));
                    } else if (mode == 2) {
                        tipMsg = String.format("%1$s: %2$s......", getResources().getString(R.string.connect_dpu_device_with_serialport_tip_message),
                                PreferencesManager.getInstance(mContext).get("serialNo"));
                    }

                    if (mConnectWaitDialog != null) {
                        mConnectWaitDialog.dismiss();
                        mConnectWaitDialog = null;
                    }
                    mConnectWaitDialog = new WaitDialog(mContext,
                            true,
                            getResources().getString(R.string.common_title_tips),
                            tipMsg);
                    // Cannot be closed by touch or back, so it stays up until code dismisses it.
                    mConnectWaitDialog.setCanceledOnTouchOutside(false);
                    mConnectWaitDialog.setCancelable(false);
                    mConnectWaitDialog.show();
                }

                //创建连接
                DeviceFactoryManager.getInstance().CreateDeviceManager(mContext, true);
                // If creating the manager ended in Bluetooth mode, the wait dialog is dropped and
                // the Bluetooth screen opens with isFix set to true.
                if (DeviceFactoryManager.getInstance().getLinkMode() == 0) {
                    if (mConnectWaitDialog != null) {
                        mConnectWaitDialog.dismiss();
                        mConnectWaitDialog = null;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("isFix", true);
                    intent.setClass(mContext, BluetoothActivity.class);
                    mContext.startActivity(intent);
                }
            }
        }
    }

    /**
     * On the GDApplication.isPadV() build only the fast-click check runs. Elsewhere, an active
     * firmware repair blocks the action with a dialog, and otherwise the link mode for the current
     * serial decides between opening the Bluetooth screen and showing a toast that explains why
     * Bluetooth is not used.
     */
    private void connectToBlueTooth() {
        if (GDApplication.isPadV()) {
            if (Tools.isFastClick()) {
                return;
            }
        } else {
            if (BaseActivity.isFixing) {
                MessageDialog dialog = new MessageDialog(mContext, R.string.dialog_title_default,
                        R.string.msg_forbid_diagnose_with_fireware_repair, false);
                dialog.setAlphaOnClickListener(R.string.btn_confirm,
                        true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                dialog.show();
                return;
            }

            String serialNo = (PreferencesManager.getInstance(mContext).get("serialNo"));

            switch (DeviceFactoryManager.getInstance().queryLinkMode(false, mContext, serialNo)) {
                case 0://蓝牙模式直接打开
                    Intent intent = new Intent();
                    intent.setClass(mContext, BluetoothActivity.class);
                    mContext.startActivity(intent);
                    break;
                case 1://WiFi模式
                    NToast.shortToast(mContext, R.string.connect_bluetooth_error_with_link_wifi_mode_tip_message);
                    break;
                case 2://串口模式
                    NToast.shortToast(mContext, R.string.connect_bluetooth_error_with_link_serialport_mode_tip_message);
                    break;
                case 3://USB模式
                    NToast.shortToast(mContext, R.string.connect_bluetooth_error_with_usb_tip_message);
                    break;
            }
        }
    }

    /**
     * The unregister call is wrapped because it throws when the receiver is not registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            mContext.unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!MyTools.isLandSpace(mContext)) {
            setTitle(R.string.text_dpu_link_manager);
        }
    }
    /**
     * Closes an open info popup when the fragment pauses, so it is not left on screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != popDialog && popDialog.isShowing()) {
            popDialog.dismiss();
        }
    }

    /**
     * 注册登出及切换序列号广播接收者
     */
    public void registerBoardCastReceiver() {
        // Listens for two app-internal actions: "logout" completes a pending serial switch, and
        // "login_change_serialno" rebuilds the screen.
        IntentFilter filter = new IntentFilter();
        filter.addAction("logout");
        filter.addAction("login_change_serialno");
        // From API 33 the receiver is registered as not exported, so other apps cannot deliver
        // these actions to it.
        if (Build.VERSION.SDK_INT >= SDK_RECEIVER_EXPORT_FLAGS) {
            getActivity().registerReceiver(mBroadcastReceiver, filter, RECEIVER_NOT_EXPORTED_FLAG);
        } else {
            getActivity().registerReceiver(mBroadcastReceiver, filter);
        }
    }

    /**
     * Both branches end in initViews when the view exists, which also registers this receiver
     * again.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Applies the serial stored in clickSerialNo with the same rules as changeData, except
            // that a car choice here always clears car-and-heavy, rtuCheck runs right after each
            // change, and only "serialNo" is written, not "savedUpgradeSerialNo".
            if (action.equals("logout")) {//登出状态
                String car_serialno = preferManager.get("carSerialNo");
                String heavy_serialno = preferManager.get("heavydutySerialNo");
                String carAndHeavy_serialno = preferManager.get("carAndHeavydutySerialNo");
                if (!TextUtils.isEmpty(clickSerialNo) && Tools.isCarSerialNo(clickSerialNo, mContext)) { // 切换车序列号
                    if (!clickSerialNo.equals(car_serialno)) {
                        currentCarSerialNo = clickSerialNo;
                        preferManager.put("carSerialNo", clickSerialNo);
                        if (preferManager.get("heavydutySerialNo").equals(preferManager.get("carAndHeavydutySerialNo"))) {
                            preferManager.put("heavydutySerialNo", "");
                        }
                        preferManager.put("carAndHeavydutySerialNo", "");
                        preferManager.put("need_refresh", true);
                        rtuCheck(clickSerialNo);
                    }
                } else if (!TextUtils.isEmpty(clickSerialNo) && Tools.isHeavyduty(clickSerialNo, mContext)) { // 切换重卡序列号
                    if (!clickSerialNo.equals(heavy_serialno)) {
                        currentHeavySerialNo = clickSerialNo;
                        preferManager.put("heavydutySerialNo", clickSerialNo);
                        if (preferManager.get("carSerialNo").equals(preferManager.get("carAndHeavydutySerialNo"))) {
                            preferManager.put("carSerialNo", "");
                        }
                        preferManager.put("carAndHeavydutySerialNo", "");
                        preferManager.put("need_refresh", true);
                        rtuCheck(clickSerialNo);
                    }
                } else if (!TextUtils.isEmpty(clickSerialNo) && Tools.isCarAndHeavySerialNo(clickSerialNo, mContext)) { // 切换车和重卡序列号
                    if (!clickSerialNo.equals(carAndHeavy_serialno)) {
                        currentCarAndHeavySerialNo = clickSerialNo;
                        preferManager.put("carSerialNo", clickSerialNo);
                        preferManager.put("carAndHeavydutySerialNo", clickSerialNo);
                        preferManager.put("heavydutySerialNo", clickSerialNo);
                        preferManager.put("need_refresh", true);
                        rtuCheck(clickSerialNo);
                    }
                }
                currentCarSerialNo = preferManager.get("carSerialNo");
                currentHeavySerialNo = preferManager.get("heavydutySerialNo");
                currentCarAndHeavySerialNo = preferManager.get("carAndHeavydutySerialNo");
                // Same priority as changeData: a car-and-heavy click wins, then the car serial,
                // then the heavy-duty serial. With no pending click, the result comes from the
                // stored preferences alone.
                String currentSerialNo = "";
                if (Tools.isCarAndHeavySerialNo(clickSerialNo, mContext)) {
                    currentSerialNo = currentCarAndHeavySerialNo;
                } else if (!TextUtils.isEmpty(currentCarSerialNo)) {
                    currentSerialNo = currentCarSerialNo;
                } else {
                    currentSerialNo = currentHeavySerialNo;
                }
                MLog.d("yhx", "currentSerialNo=" + currentSerialNo + "    " + preferManager.get("need_refresh", false));
                preferManager.put("serialNo", currentSerialNo);
                if (preferManager.get("need_refresh", false)) {
                    CarIconManager.getInstance(mContext).changeSerial();
                    preferManager.put("need_refresh", false);
                }
                // The serial-change broadcast is sent only if a serial was actually pending, so a
                // plain logout does not trigger it.
                if (Tools.isHirePurchaseApp(mContext) || GDApplication.is_matco()) {
                    if (!TextUtils.isEmpty(clickSerialNo)) {
                        sendSnChangeBroad();
                    }
                }
                // Cleared before the database update, so a later logout does not apply the same
                // choice again.
                clickSerialNo = "";
                // After logout, no stored row is treated as the user's, and only the row matching
                // the active serial stays default.
                List<SerialNumber> list = serialNumberDao.loadAll();
                if (list != null && !list.isEmpty()) {
                    for (SerialNumber sl : list) {
                        sl.setIsMine(false);
                        if (sl.getSerialNo().equals(currentSerialNo)) {
                            sl.setIsDefault(true);
                        } else {
                            sl.setIsDefault(false);
                        }
                    }
                    serialNumberDao.updateSeriaNoList(list);
                }
                if (popDialog != null && popDialog.isShowing()) {
                    popDialog.dismiss();
                }
                if (mContentView != null) {
                    initViews();
                }
            } else if (action.equals("login_change_serialno") && null != mContentView) {
                //登录广播来刷新界面
                initViews();
                // Clears the bundle held by DealDiagMessageHandler after the rebuild.
                DealDiagMessageHandler.getInstance().setBundle(null);
            }
        }
    };

    /**
     * 切换序列号请求rtucheck
     *
     * @param serialNo
     */
    private void rtuCheck(String serialNo) {

        // Only builds for which Tools.isUSAProject is true, Tools.isTorque is false and
        // GDApplication.isThrottle() is false can report a first run. Elsewhere "isFirstRun" is
        // always stored as false.
        boolean isFirstRun = false;
        // 检查，如果序列号需要rtu绑定提示，则更新
        if (Tools.isUSAProject(mContext)
                && !Tools.isTorque(mContext) && !GDApplication.isThrottle()) {
            ProductInformation mProduct = new ProductInformation(mContext, serialNo);
            RegisterAndLoadInfomation mRegister = new RegisterAndLoadInfomation(mContext, serialNo);
            // A serial that is registered, or that has a stored user name, is never a first run;
            // otherwise ProductInformation decides. getUserName must not return null, because
            // isEmpty is called on it.
            if (mRegister.isRegisted() || !mRegister.getUserName().isEmpty()) {
                isFirstRun = false;
            } else {

                isFirstRun = mProduct.isFirstRun();
            }
            PreferencesManager.getInstance(mContext).put("isFirstRun", isFirstRun);
            // A first run opens the start screen with FLAG_ACTIVITY_CLEAR_TOP.
            if (isFirstRun) {
                Intent intent = new Intent(mContext, HomeStartActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        } else {
            isFirstRun = false;
            PreferencesManager.getInstance(mContext).put("isFirstRun", isFirstRun);
        }
    }

    /**
     * 发送序列号切换消息通知
     */
    private void sendSnChangeBroad() {
        // Sends the implicit "login_change_serialno" broadcast; this fragment's own receiver
        // handles it by rebuilding its lists.
        Intent intent = new Intent("login_change_serialno");
        mContext.sendBroadcast(intent);
    }
}

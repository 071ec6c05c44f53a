/*
 * Identifies a vehicle automatically before diagnosis. It starts an auto search, takes the VIN and
 * software package ID it returns, looks up vehicle data for that VIN, makes sure the matching
 * diagnostic software is present, then hands off to the next page. Results arrive through
 * getVinByAutoSearch and getResultByAutoSearchInTypeModel, pass through dealAIResult and
 * dealAIPackageID, and end in gotoNextPage, which picks the next screen by DIAGNOSE_MODE. The m_
 * fields hold the vehicle data these steps share. mHandler carries the timeout and download
 * outcomes back to its thread, and subclasses supply the UI hooks and exit pages.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.common.tools.MyTools;
import com.renvenix.common.tools.model.AutoSearchSoftInfo;
import com.renvenix.common.tools.model.ResultFromAutoSearch;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.TTSPlayer.face.VoiceManager;
import com.renvenix.x431pro.activity.diagnose.CarGeniusUtil;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForADAS;
import com.renvenix.x431pro.activity.diagnose.listenter.IAutoCodeResult;
import com.renvenix.x431pro.activity.diagnose.listenter.IAutoDiagnoseListener;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.activity.diagnose.listenter.OnKeyDownListenter;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.activity.speech.util.SpeechSynthesizeUtil;
import com.renvenix.x431pro.activity.upgrade.listener.SimpleOnDownloadListener;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;
import com.renvenix.x431pro.module.cloud.model.CloudTools;
import com.renvenix.x431pro.module.cloud.model.CloudVINInfo;
import com.renvenix.x431pro.module.history.action.VINInfoDao;
import com.renvenix.x431pro.module.upgrade.action.SoftAction;
import com.renvenix.x431pro.utils.ADASLogicUtl;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.InputVINDialog;
import com.renvenix.x431pro.widget.dialog.LoadDialogForUpgrade;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.dialog.VinScanSelectVehieclesDialog;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The host activity must implement IFragmentCallback or onAttach throws. InfaceFragmentParent is
 * optional and only needed for scan and selection results.
 */
public abstract class BaseAIDiagnoseFragment extends BaseFragment implements OnKeyDownListenter, IAutoDiagnoseListener, OnActivityResultListenter {
    /**
     * Message code for the delayed timeout posted by delaySendTimeout. The handler and every
     * removeMessages call use the literal 8448, which equals this value.
     */
    protected final int TIME_OUT_TIP = 8448;
    /**
     * Codes 8449 and 8450 carry download or unzip failure and unzip success from the download
     * listener to mHandler.
     */
    private final int DOWN_LOAD_FAILED = 8449;
    private final int DOWN_LOAD_SUCCESS = 8450;
    /**
     * Delays in milliseconds. delaySendTimeout waits 30000 for the auto search timeout and 10000
     * for any other state string, using literals equal to these two fields.
     */
    private final int NET_WORK_MAX_WAIT_TIME = 10000;
    private final int AUTOSEARCH_MAX_WAIT_TIME = 30000;
    private final String AUTOSEARCH_TIME_OUT_TYPE = "AUTOSEARCH_TIME_OUT";
    protected IFragmentCallback mCallback = null;
    /**
     * Request codes for the VIN scan activity and the data-software selection activity.
     * onFragmentResult matches the literals 4865 and 4866.
     */
    private final int REQUESTCODE_SCAN_VIN = 4865;
    private final int REQUESTCODE_DATA_CARICON = 4866;
    private InfaceFragmentParent infaceFragmentParent = null;
    /**
     * Vehicle data shared by the whole flow. It is filled from auto search, the cloud lookup,
     * manual entry or a selected car icon, and gotoNextPage reads it to build the next page's
     * bundle.
     */
    protected String m_VIN = "";
    protected String m_Plate = "";
    protected String m_Brand = "";
    protected String m_Model = "";
    protected String m_Year = "";
    protected String m_PackageID = "";
    protected String m_Engine = "";
    protected String m_CVN = "";
    /**
     * isConnectSuccessfully becomes true on the first successful connectDevice call and is not
     * cleared anywhere in this class.
     */
    protected boolean isConnectSuccessfully = false;
    protected boolean isReadVINSuccessfully = false;
    protected boolean isDecodeSuccessfully = false;
    protected boolean isReadVINFinished = false;
    protected boolean isDecondeFinished = false;
    /**
     * Auto search input type. It stays "8" unless the arguments carry input_type, and is passed
     * unchanged to Tools.gotoAutoSearch.
     */
    private String m_Input_Type = "8";
    /**
     * True between onPause and onResume. While it is true, showVINInputDialog builds its dialog
     * without showing it, and onResume shows it later.
     */
    private boolean isOnPause = false;
    /**
     * Set when the cloud lookup returned several candidate vehicles. dealAIResult and the delayed
     * task in gotoNextPage then open VehiclesInfoCheckFragment instead of continuing directly.
     */
    private boolean m_isReturnVehicleList = false;
    /**
     * Set when the launch bundle carries license_plate, which marks a VIN correction run. The
     * vehicle list bundle then gets a corrected key.
     */
    private boolean m_isVINCorrete = false;
    /**
     * Set when a scanned plate was waiting in DiagnoseUtils at start. It sends gotoNextPage down
     * the vehicle-info page path even on devices that support speech.
     */
    private boolean m_isScanPlateIn = false;
    /**
     * Diagnose mode taken from the arguments or the launch bundle. 0 counts as AI diagnosis, and
     * 5, 9, 10 and 13 each select their own branch in gotoNextPage.
     */
    private int DIAGNOSE_MODE = 0;
    /**
     * Device serial number, read from preferences in onActivityCreated. It is used for the ADAS
     * licence lookup and the ECUAID config lookup.
     */
    private String serialNumber = "";
    /**
     * Snapshots of the DiagnoseUtils flags, taken once in onActivityCreated. Some methods below
     * query DiagnoseUtils directly instead.
     */
    private boolean isDataCollection = false;
    private boolean isQuickCheckPrint = false;
    // Handles the auto search timeout and the download failed / succeeded results
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AppMethodBeat.i(66579);
            // Messages can arrive after the fragment is detached, for example a 30 s timeout or a
            // late download result. Acting then would call getString or switch pages without an
            // activity, so such messages are dropped.
            if (!BaseAIDiagnoseFragment.this.isAdded()) {
                AppMethodBeat.o(66579);
                return;
            }
            switch (msg.what) {
                case 8448:
                    // Only the auto search timeout string is handled. Any other state string
                    // posted through delaySendTimeout reaches this case and does nothing.
                    if ("AUTOSEARCH_TIME_OUT".equals(msg.obj.toString())) {
                        // In IM_DIAG mode the timeout is ignored entirely.
                        if (DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.IM_DIAG)) {
                            AppMethodBeat.o(66579);
                            return;
                        }
                        // On timeout the diagnose service is unbound if diagnosis is flagged. The
                        // flow then continues with whatever VIN is in m_VIN and no package, so an
                        // empty VIN usually leads to the manual entry dialog.
                        if (MainActivity.isDiagFlag()) {
                            DiagnoseUtils.getInstance().unbindDiagnoseSeriver();
                        }
                        BaseAIDiagnoseFragment fragment = BaseAIDiagnoseFragment.this;
                        fragment.getVinByAutoSearch(fragment.m_VIN, "", "");
                        break;
                    }
                    break;
                case 8449:
                    // msg.obj is the download state from onDownloadResult: -200 reports low
                    // storage and -2 an unsupported device. Unzip failures are sent without obj
                    // and fall through to the generic download-failed message.
                    if (msg.obj != null && -200 == ((Integer) msg.obj).intValue()) {
                        if (DiagnoseUtils.getInstance().isQuickCheckPrint()) {
                            VoiceManager.getInstance(BaseAIDiagnoseFragment.this.mContext).ToolSpeak(R.string.txt_less_storage_space);
                        } else {
                            BaseAIDiagnoseFragment fragment = BaseAIDiagnoseFragment.this;
                            fragment.showComfirmDiaglogMessage(fragment.getString(R.string.txt_less_storage_space), false);
                        }
                    } else if (msg.obj != null && -2 == ((Integer) msg.obj).intValue()) {
                        BaseAIDiagnoseFragment fragment = BaseAIDiagnoseFragment.this;
                        fragment.showComfirmDiaglogMessage(fragment.getString(R.string.device_not_support_software), false);
                    } else if (DiagnoseUtils.getInstance().isQuickCheckPrint()) {
                        VoiceManager.getInstance(BaseAIDiagnoseFragment.this.mContext).ToolSpeak(BaseAIDiagnoseFragment.this.getString(R.string.quick_soft_download_tip, BaseAIDiagnoseFragment.this.m_Brand));
                        BaseAIDiagnoseFragment.this.mHandler.removeMessages(8448);
                        BaseAIDiagnoseFragment.this.gotoMainPage(false, false);
                    } else {
                        BaseAIDiagnoseFragment fragment = BaseAIDiagnoseFragment.this;
                        fragment.showComfirmDiaglogMessage(fragment.getString(R.string.soft_download_tip, fragment.m_Brand), false);
                    }
                    AppMethodBeat.o(66579);
                    return;
                // Unzip success continues the normal flow through gotoNextFragment.
                case 8450:
                    if (DiagnoseUtils.getInstance().isQuickCheckPrint()) {
                        VoiceManager.getInstance(BaseAIDiagnoseFragment.this.mContext).ToolSpeak(BaseAIDiagnoseFragment.this.getString(R.string.soft_download_success, BaseAIDiagnoseFragment.this.m_Brand));
                    }
                    BaseAIDiagnoseFragment.this.gotoNextFragment();
                    break;
            }
            AppMethodBeat.o(66579);
        }
    };
    protected boolean isUseExit = false;
    /**
     * Parsed auto search result from getResultByAutoSearchInTypeModel, and null until that
     * callback runs. Its per-software model and year fill gaps left by the cloud lookup.
     */
    private ResultFromAutoSearch resultFromAutoSearchInTypeModel;
    private MessageDialog noticeDialog;
    private InputVINDialog inputVinDialog;
    private VinScanSelectVehieclesDialog selectDialog = null;
    private PathUtils mPathUtils;
    /**
     * Area of the chosen package's car icon. It is passed to CarIconActivity when the software was
     * not purchased.
     */
    private String package_area_id;
    private LoadDialogForUpgrade loadDialogForUpgrade;
    private String m_Displacement;
    private String m_Cylinders;
    private String m_Camshaft;
    /**
     * Set when the user confirms a VIN in the manual dialog. getVinByAutoSearch checks it before
     * updating the VIN read status.
     */
    private boolean after_input_vin = false;

    /**
     * Fetches the ADAS licence before moving on when purchase info exists for this serial number
     * and package. Index 0 of the returned array goes in as the version argument and index 1 as
     * the path. Without purchase info it goes straight to gotoNextFragment. A progress dialog
     * stays up while the request runs.
     */
    private void dealADAS1Logic() {
        String[] softPurchaseInfoForAdas = CarIconUtils.getInstance(this.mContext).getSoftPurchaseInfoForAdas(this.serialNumber, this.m_PackageID);
        if (softPurchaseInfoForAdas != null) {
            NLog.i("ai_diag", "开始下载LISENCE sn:" + this.serialNumber + " maxVer:" + softPurchaseInfoForAdas[0] + " path:" + softPurchaseInfoForAdas[1]);
            this.loadDialogForUpgrade = new LoadDialogForUpgrade(this.mContext, false, this.mContext.getResources().getString(R.string.caricon_loading), false);
            this.loadDialogForUpgrade.show();
            new SoftAction(this.mContext).getSoftLicense(0, this.serialNumber, this.m_PackageID, softPurchaseInfoForAdas[0], null, softPurchaseInfoForAdas[1], new HttpResponseEntityCallBack() {
                @Override
                public void onResponse(int stateCode, int cmdCode, int code, String msg, Object softPackageId) {
                    AppMethodBeat.i(66596);
                    onResponse(stateCode, cmdCode, code, msg, (String) softPackageId);
                    AppMethodBeat.o(66596);
                }

                public void onResponse(int stateCode, int cmdCode, int code, String msg, String softPackageId) {
                    AppMethodBeat.i(66595);
                    BaseAIDiagnoseFragment.this.loadDialogForUpgrade.dismiss();
                    // State code 4 counts as success. Any other code shows the download-failed
                    // message with the package ID, and its confirm button returns to the main
                    // page.
                    if (stateCode == 4) {
                        BaseAIDiagnoseFragment.this.gotoNextFragment();
                        NLog.i("ai_diag", "下载LISENCE完成");
                    } else {
                        NLog.i("ai_diag", "下载LISENCE失败");
                        BaseAIDiagnoseFragment fragment = BaseAIDiagnoseFragment.this;
                        fragment.showComfirmDiaglogMessage(fragment.getString(R.string.soft_download_tip, fragment.m_PackageID), false);
                    }
                    AppMethodBeat.o(66595);
                }
            });
        } else {
            gotoNextFragment();
        }
    }

    /**
     * Posts a message with code 8448 carrying stateString, delayed 30000 ms for
     * AUTOSEARCH_TIME_OUT and 10000 ms otherwise. For example, startAutoSearch's message fires 30
     * s later unless getVinByAutoSearch or an exit path removes it first. Each call adds a new
     * message without removing earlier ones.
     */
    public void delaySendTimeout(String stateString) {
        Message msg = new Message();
        msg.what = 8448;
        msg.obj = stateString;
        int netWorkWaitTime = "AUTOSEARCH_TIME_OUT".equals(stateString) ? 30000 : 10000;
        this.mHandler.sendMessageDelayed(msg, netWorkWaitTime);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.mCallback = (IFragmentCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FragmentCallback.OnMenuOnClickListener");
        }
        // The parent cast is optional. A host without InfaceFragmentParent only logs the
        // ClassCastException, and no scan or selection result then reaches onFragmentResult
        // through it.
        try {
            this.infaceFragmentParent = (InfaceFragmentParent) activity;
            if (this.infaceFragmentParent != null) {
                this.infaceFragmentParent.setOnFragmentResultListenter(this);
            }
        } catch (Exception e) {
            NLog.e("XEE", "BaseDiagnoseFragment infaceFragmentParent Error:" + e.toString());
        }
        // input_type keeps its default "8" when the arguments or the key are missing.
        if (!(getArguments() == null || getArguments().getString("input_type") == null)) {
            this.m_Input_Type = getArguments().getString("input_type");
        }
        // Checked with containsKey because getInt would otherwise return 0 and silently select
        // mode 0.
        if (getArguments() != null && getArguments().containsKey("diagnose_mode")) {
            DIAGNOSE_MODE = getArguments().getInt("diagnose_mode");
            NLog.wxt("进入智能诊断：diagnose_mode:" + DIAGNOSE_MODE);
        }
        this.mPathUtils = new PathUtils(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DiagnoseUtils.getInstance().setAiDiagnosing(true);
        DiagnoseUtils.getInstance().setIsAutoDiagnose(true);
        this.mCallback.setOnAcitivityCallback(this);
        this.mCallback.setIAutoDiagnoseListener(this);
        this.isDataCollection = DiagnoseUtils.getInstance().isDataCollection();
        this.isQuickCheckPrint = DiagnoseUtils.getInstance().isQuickCheckPrint();
        if (this.isQuickCheckPrint) {
            VoiceManager.getInstance(GDApplication.getContext()).speak(R.string.tool_network_check);
        }
        setTitle(R.string.intelligent_identification_vehicles);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        setBottomMenuVisibility(false);
        DiagnoseUtils.getInstance().clearDiagInfo();
        Bundle bundle = getBundle();
        // A launch bundle with license_plate means VIN correction and overrides the mode.
        // Otherwise a scanned plate waiting in DiagnoseUtils is used once and cleared, so it is
        // not reused on the next entry.
        if (bundle != null && bundle.containsKey("license_plate")) {
            DiagnoseConstants.LICENSEPLATE = bundle.getString("license_plate");
            this.DIAGNOSE_MODE = bundle.getInt("diagnose_mode");
            NLog.i("XEE", "VIN 纠错 车牌:" + DiagnoseConstants.LICENSEPLATE + " model:" + this.DIAGNOSE_MODE);
            this.m_isVINCorrete = true;
        } else if (!MyTools.isEmpty(DiagnoseUtils.getInstance().getScanPlate())) {
            DiagnoseConstants.LICENSEPLATE = DiagnoseUtils.getInstance().getScanPlate();
            DiagnoseUtils.getInstance().setScanPlate("");
            NLog.i("XEE", "进入智能诊断 车牌是:" + DiagnoseConstants.LICENSEPLATE);
            this.m_isScanPlateIn = true;
        }
        initView();
        SpeechSynthesizeUtil.getInstance().startSpeaking(R.string.speech_start_ai_diagnose);
        // Starts the auto search with the input type and mode. Results return through the
        // IAutoDiagnoseListener methods registered above.
        Tools.gotoAutoSearch(getActivity(), this.m_Input_Type, this.DIAGNOSE_MODE);
        this.serialNumber = PreferencesManager.getInstance(this.mContext).get("serialNo");
        NLog.e("ai_diag", "--进入智能诊断 传递的类型是---" + this.DIAGNOSE_MODE + "  是否数据采集:" + this.isDataCollection);
    }

    @Override
    public void onResume() {
        super.onResume();
        InputVINDialog inputVINDialog = this.inputVinDialog;
        if (inputVINDialog != null) {
            inputVINDialog.showDialog(false);
        }
        this.isOnPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.isOnPause = true;
    }

    @Override
    public void startAutoSearch() {
        delaySendTimeout("AUTOSEARCH_TIME_OUT");
    }

    @Override
    public void connectDevice(boolean isConnected) {
        if (!this.isConnectSuccessfully || !isConnected) {
            if (isConnected) {
                this.isConnectSuccessfully = true;
            } else {
                this.mHandler.removeMessages(8448);
                gotoMainPage(false, false);
            }
            updataConnectUIStatus(this.isConnectSuccessfully);
        }
    }

    /**
     * Subclass hooks that show connection, VIN read and check progress. The callbacks here can
     * call each of them more than once.
     */
    public abstract void updataConnectUIStatus(boolean isConnected);

    public abstract void updataVINReadUIStatus(boolean isRead);

    public abstract void updataCheckStatus(boolean isSuccess);

    /**
     * Called from onActivityCreated and again on every configuration change, so it must tolerate
     * repeated calls.
     */
    public abstract void initView();

    /**
     * Used when mode 10 has no VIN. It clears diagnose info and replaces this page with the ADAS
     * car icon fragment.
     */
    protected void startADAS() {
        DiagnoseUtils.getInstance().clearDiagInfo();
        deleteAndAddFragment(CarIconFragmentForADAS.class.getName(), bundle);
    }

    @Override
    public void getVinByAutoSearch(String vin, String cvn, String softid) {
        NLog.i("ai_diag", "getVinByAutoSearch vin:" + vin + " softid:" + softid);
        this.mHandler.removeMessages(8448);
        this.m_VIN = vin;
        this.m_PackageID = Tools.convertSoftPackageId(softid);
        this.m_CVN = cvn;
        if (MyTools.isEmpty(this.m_VIN)) {
            if (this.DIAGNOSE_MODE == 10) {
                updataVINReadUIStatus(false);
                startADAS();
                return;
            }
            updataVINReadUIStatus(false);
            if (!DiagnoseUtils.getInstance().isQuickCheckPrint()) {
                showVINInputDialog();
            }
        } else {
            if (!this.after_input_vin) {
                updataVINReadUIStatus(true);
                this.after_input_vin = false;
            }
            // The integer argument is 1 in data collection or quick check print runs and 0
            // otherwise.
            DiagnoseUtils.getInstance().startAutoCodeSearch(getActivity(), this.m_VIN, DiagnoseConstants.LICENSEPLATE, false, (this.isDataCollection || this.isQuickCheckPrint) ? 1 : 0, new IAutoCodeResult() {
                @Override
                public void onSuccess(Bundle bundle) {
                    AutoSearchSoftInfo autoInfo;
                    AppMethodBeat.i(66597);
                    if (bundle.containsKey("vehicles_list")) {
                        BaseAIDiagnoseFragment.this.m_isReturnVehicleList = true;
                        NLog.i("XEE", "智能识别到的VIN力洋查询后也返回多个结果，进入车型选择界面");
                        List<AutoCodeBean> autoCodeBeans = bundle.getParcelableArrayList("vehicles_list");
                        // With plate auto detection enabled, a VIN correction run keeps the list
                        // and marks the bundle as corrected. Otherwise a one-entry list counts as
                        // a direct match and skips vehicle selection.
                        if (PreferencesManager.getInstance(BaseAIDiagnoseFragment.this.mContext).get("is_enable_license_plate_auto_detect", false)) {
                            if (BaseAIDiagnoseFragment.this.m_isVINCorrete) {
                                bundle.putString("corrected", "");
                                bundle.putInt("diagnose_mode", BaseAIDiagnoseFragment.this.DIAGNOSE_MODE);
                            } else if (autoCodeBeans.size() == 1) {
                                BaseAIDiagnoseFragment.this.m_isReturnVehicleList = false;
                            }
                        }
                        if (BaseAIDiagnoseFragment.this.m_isReturnVehicleList) {
                            // Gap filling needs a non-empty auto search result. Without one the
                            // list is stored unchanged.
                            if (!(BaseAIDiagnoseFragment.this.resultFromAutoSearchInTypeModel == null || BaseAIDiagnoseFragment.this.resultFromAutoSearchInTypeModel.getAutoSearchSoftInfoArrayList().size() <= 0)) {
                                // For each candidate lacking a model or year, its comma-separated
                                // autoCode is compared case-insensitively with every auto search
                                // software ID. A match with a non-empty value fills the gap.
                                // Example: autoCode "A,B" and a software ID "b" that has a year
                                // copies that year. Later matches overwrite earlier ones.
                                for (AutoCodeBean au : autoCodeBeans) {
                                    if (MyTools.isEmpty(au.getCarModel())) {
                                        Iterator it = BaseAIDiagnoseFragment.this.resultFromAutoSearchInTypeModel.getAutoSearchSoftInfoArrayList().iterator();
                                        while (true) {
                                            if (!it.hasNext()) {
                                                break;
                                            }
                                            autoInfo = (AutoSearchSoftInfo) it.next();
                                            String[] autoCodes = au.getAutoCode().split(",");
                                            for (String autoCode : autoCodes) {
                                                if (autoCode.equalsIgnoreCase(autoInfo.getSoftID()) && !MyTools.isEmpty(autoInfo.getModel())) {
                                                    au.setCarModel(autoInfo.getModel());
                                                    NLog.e("XEE", "采用了AUTOSEARCH返回的车型:" + autoInfo.getModel());
                                                }
                                            }
                                        }
                                    }
                                    if (MyTools.isEmpty(au.getYear())) {
                                        Iterator it = BaseAIDiagnoseFragment.this.resultFromAutoSearchInTypeModel.getAutoSearchSoftInfoArrayList().iterator();
                                        while (true) {
                                            if (!it.hasNext()) {
                                                break;
                                            }
                                            autoInfo = (AutoSearchSoftInfo) it.next();
                                            String[] autoCodes = au.getAutoCode().split(",");
                                            for (String autoCode : autoCodes) {
                                                if (autoCode.equalsIgnoreCase(autoInfo.getSoftID()) && !MyTools.isEmpty(autoInfo.getYear())) {
                                                    au.setYear(autoInfo.getYear());
                                                    NLog.e("XEE", "采用AUTOSEARCH返回的年款:" + autoInfo.getModel());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The list is written back because its entries were changed in place.
                            bundle.putParcelableArrayList("vehicles_list", (ArrayList) autoCodeBeans);
                            bundle.putInt("diagnose_mode", BaseAIDiagnoseFragment.this.DIAGNOSE_MODE);
                            DiagnoseUtils.getInstance().setBundle(bundle);
                        }
                    }
                    // These values are taken from the lookup bundle even when a vehicle list was
                    // returned. Keys that are missing leave the fields null.
                    BaseAIDiagnoseFragment.this.m_PackageID = Tools.convertSoftPackageId(bundle.getString("autoCode"));
                    BaseAIDiagnoseFragment.this.m_Brand = bundle.getString("carBrand");
                    BaseAIDiagnoseFragment.this.m_Model = bundle.getString("market_car_model");
                    BaseAIDiagnoseFragment.this.m_Year = bundle.getString("year");
                    BaseAIDiagnoseFragment.this.m_Plate = bundle.getString("plate");
                    BaseAIDiagnoseFragment.this.m_Engine = bundle.getString("engine");
                    BaseAIDiagnoseFragment.this.m_Cylinders = bundle.getString("cylinders");
                    BaseAIDiagnoseFragment.this.m_Camshaft = bundle.getString("camshaft");
                    BaseAIDiagnoseFragment.this.m_Displacement = bundle.getString("displacement");
                    BaseAIDiagnoseFragment.this.dealAIResult();
                    AppMethodBeat.o(66597);
                }

                @Override
                public void onFailed() {
                    AppMethodBeat.i(66598);
                    Bundle bundle = new CloudTools().getOriginalVehicleInfo(BaseAIDiagnoseFragment.this.mContext, BaseAIDiagnoseFragment.this.m_VIN);
                    if (bundle != null) {
                        BaseAIDiagnoseFragment.this.m_Brand = bundle.getString("carBrand");
                        BaseAIDiagnoseFragment.this.m_Model = bundle.getString("market_car_model");
                        BaseAIDiagnoseFragment.this.m_Year = bundle.getString("year");
                        BaseAIDiagnoseFragment.this.m_Plate = bundle.getString("plate");
                        BaseAIDiagnoseFragment.this.m_Engine = bundle.getString("engine");
                        BaseAIDiagnoseFragment.this.m_Cylinders = bundle.getString("cylinders");
                        BaseAIDiagnoseFragment.this.m_Camshaft = bundle.getString("camshaft");
                        BaseAIDiagnoseFragment.this.m_Displacement = bundle.getString("displacement");
                    }
                    BaseAIDiagnoseFragment.this.dealAIResult();
                    AppMethodBeat.o(66598);
                }
            });
        }
    }

    @Override
    public void getResultByAutoSearchInTypeModel(String result) {
        this.resultFromAutoSearchInTypeModel = MyTools.getResultFromAutoSearch(result);
        DiagnoseConstants.VIN_CODE = this.resultFromAutoSearchInTypeModel.getVin();
        getVinByAutoSearch(this.resultFromAutoSearchInTypeModel.getVin(), "", this.resultFromAutoSearchInTypeModel.getSoftIds());
    }

    @Override
    public void readIMStatus(String vin, String cvn, String softID, boolean isSuccessfully) {
        if (isSuccessfully) {
            updataCheckStatus(true);
            return;
        }
        updataCheckStatus(false);
        this.mHandler.removeMessages(8448);
        gotoMainPage(true, false);
    }

    @Override
    public long getKeyCode() {
        return 0;
    }

    @Override
    public boolean dispatchFragmentKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * Mode 0 is plain AI diagnosis. Only in this mode do ECUAID entries appear as a generic
     * "other" item and the ECU config lookup get applied.
     */
    private boolean isAIDiagnose() {
        return this.DIAGNOSE_MODE == 0;
    }

    /**
     * Decides what follows identification, and does nothing once detached. An empty package marks
     * the check failed and calls gotoNextFragment, which then takes the failure or data-collection
     * path. A returned vehicle list opens VehiclesInfoCheckFragment after 3 s. Otherwise
     * DiagnoseUtils refines the package ID, and in mode 0 the ECU config for this serial and VIN
     * refines it further. dealAIPackageID then resolves the result.
     */
    private void dealAIResult() {
        if (isAdded()) {
            // Cleared on every branch below, including the early return for an empty package.
            DiagnoseUtils.getInstance().setIsAutoDiagnose(false);
            if (MyTools.isEmpty(this.m_PackageID)) {
                updataCheckStatus(false);
                gotoNextFragment();
                return;
            }
            updataCheckStatus(true);
            if (this.m_isReturnVehicleList) {
                // Runs 3000 ms later on this thread's looper. It records the current fragment name
                // before replacing this page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppMethodBeat.i(66599);
                        DiagnoseUtils.getInstance().setCurrentFragmentName(VehiclesInfoCheckFragment.class.getName());
                        BaseAIDiagnoseFragment.this.deleteAndAddFragment(VehiclesInfoCheckFragment.class.getName(), null);
                        AppMethodBeat.o(66599);
                    }
                }, 3000);
                return;
            }
            this.m_PackageID = DiagnoseUtils.getInstance().getDealZyOrTyPackageID(this.mContext, this.m_PackageID);
            if (isAIDiagnose()) {
                this.m_PackageID = this.mPathUtils.getPackageIDByECUAIDCFG(this.serialNumber, this.m_PackageID, this.m_VIN);
            }
            dealAIPackageID();
        }
    }

    /**
     * A single or empty package ID is looked up as a car icon directly. A comma-separated list
     * shows a selection dialog, and the chosen icon is handled the same way. Either way, installed
     * software continues to gotoDiagnoseByPackageID and missing software goes to gotoDownLoadSoft.
     * Example: "A,B" offers two entries, while "A" goes straight to the icon lookup.
     */
    private void dealAIPackageID() {
        if (MyTools.isEmpty(this.m_PackageID) || !this.m_PackageID.contains(",")) {
            CarIcon icon = CarIconUtils.getInstance(this.mContext).getCarIconForDownLoad(this.m_PackageID);
            // Only an empty brand is filled from the icon, and never for ECUAID, which gets its
            // brand in gotoNextPage.
            if (MyTools.isEmpty(this.m_Brand) && !"ECUAID".equalsIgnoreCase(this.m_PackageID)) {
                this.m_Brand = icon.getCarBrand(this.mContext);
            }
            this.package_area_id = icon.getAreaId();
            if (icon.getIsDownload()) {
                gotoDiagnoseByPackageID();
            } else {
                gotoDownLoadSoft();
            }
        } else {
            showSelectVehiclesDialogFromVINIdentify(this.m_PackageID.split(","), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AppMethodBeat.i(66600);
                    if (BaseAIDiagnoseFragment.this.selectDialog != null) {
                        BaseAIDiagnoseFragment.this.selectDialog.dismiss();
                    }
                    // The selection dialog cannot be cancelled, so apart from leaving the page
                    // this click is the only way forward.
                    CarIcon icon = (CarIcon) parent.getItemAtPosition(position);
                    BaseAIDiagnoseFragment.this.m_PackageID = icon.getSoftPackageId();
                    if (MyTools.isEmpty(BaseAIDiagnoseFragment.this.m_Brand) && !"ECUAID".equalsIgnoreCase(BaseAIDiagnoseFragment.this.m_PackageID)) {
                        BaseAIDiagnoseFragment fragment = BaseAIDiagnoseFragment.this;
                        fragment.m_Brand = icon.getCarBrand(fragment.mContext);
                    }
                    BaseAIDiagnoseFragment.this.package_area_id = icon.getAreaId();
                    if (icon.getIsDownload()) {
                        BaseAIDiagnoseFragment.this.gotoDiagnoseByPackageID();
                    } else {
                        BaseAIDiagnoseFragment.this.gotoDownLoadSoft();
                    }
                    AppMethodBeat.o(66600);
                }
            });
        }
    }

    /**
     * Even with software present, a VIN is required to continue. Without one the timeout is
     * cancelled and the main page opens.
     */
    private void gotoDiagnoseByPackageID() {
        if (!MyTools.isEmpty(this.m_VIN)) {
            gotoNextFragment();
            return;
        }
        this.mHandler.removeMessages(8448);
        gotoMainPage(false, false);
    }

    /**
     * Skipped for data collection. It looks for the first auto search entry whose software ID
     * equals m_PackageID ignoring case, and returns if none matches. An empty model or year is
     * filled from that entry. If anything changed and a VIN exists, the full record is written to
     * the VIN database.
     */
    private void updateModelAndYearFromAutoSearch() {
        AutoSearchSoftInfo autoInfo;
        if (!this.isDataCollection) {
            ResultFromAutoSearch resultFromAutoSearch = this.resultFromAutoSearchInTypeModel;
            if (!(resultFromAutoSearch == null || resultFromAutoSearch.getAutoSearchSoftInfoArrayList().size() <= 0)) {
                Iterator<AutoSearchSoftInfo> it = this.resultFromAutoSearchInTypeModel.getAutoSearchSoftInfoArrayList().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        return;
                    }
                    autoInfo = it.next();
                    if (autoInfo.getSoftID().equalsIgnoreCase(this.m_PackageID)) {
                        break;
                    }
                }
                boolean needToUpdate = false;
                if (MyTools.isEmpty(this.m_Model)) {
                    this.m_Model = autoInfo.getModel();
                    needToUpdate = true;
                }
                if (MyTools.isEmpty(this.m_Year)) {
                    this.m_Year = autoInfo.getYear();
                    needToUpdate = true;
                }
                if (needToUpdate && !MyTools.isEmpty(this.m_VIN)) {
                    CloudVINInfo info = new CloudVINInfo();
                    info.setVin(this.m_VIN);
                    info.setPlate(this.m_Plate);
                    info.setPackage_id(this.m_PackageID);
                    info.setModel(this.m_Model);
                    info.setYear(this.m_Year);
                    info.setCar_brand(this.m_Brand);
                    info.setEngine(this.m_Engine);
                    info.setCylinders(this.m_Cylinders);
                    info.setCamshaft(this.m_Camshaft);
                    info.setDisplacement(this.m_Displacement);
                    NLog.i("XEE", "力洋没有返回车型或年款 但是AutoSearch返回了，更新一下VIN数据库：" + this.m_VIN + " m_PackageID:" + this.m_PackageID + " " + this.m_Plate + " m_Brand:" + this.m_Brand + " " + this.m_Model + " " + this.m_Year);
                    VINInfoDao.getInstance(this.mContext).insertVINData(info);
                }
            }
        }
    }

    /**
     * The normal continuation. The download listener's skipDownLoad passes true instead.
     */
    private void gotoNextFragment() {
        gotoNextPage(false);
    }

    /**
     * Final routing after identification. With both package and VIN, it records model and year,
     * marks the check passed and branches by mode. Mode 13 goes to CarGeniusUtil and mode 5 to
     * VIN-model diagnosis. The vehicle info pages follow when speech is unsupported or a plate was
     * scanned, except in modes 9 and 10 or when Tools.isJohnson holds. Mode 10 goes to the ADAS
     * page; anything else runs VIN-model diagnosis in mode 9 after 3 s.
     */
    private void gotoNextPage(boolean isSoftNotDownload) {
        MessageDialog messageDialog = this.noticeDialog;
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
        // Both values must be non-empty. If either is missing, the branch at the end of this
        // method runs: car software selection in data collection, or the subclass failure page.
        if (!MyTools.isEmpty(this.m_PackageID) && !MyTools.isEmpty(this.m_VIN)) {
            updateModelAndYearFromAutoSearch();
            updataCheckStatus(true);
            if (this.DIAGNOSE_MODE == 13) {
                CarGeniusUtil.getInstance(this.mContext).gotoCarGeniusLogic(getActivity(), this.m_VIN, this.m_PackageID, new CarGeniusUtil.IGeniusCallBack() {
                    @Override
                    public void onResult(int code) {
                        AppMethodBeat.i(66601);
                        // Only -1 from the callback returns to the main page. Other codes leave
                        // the flow to CarGeniusUtil.
                        if (code == -1) {
                            BaseAIDiagnoseFragment.this.gotoMainPage(false, false);
                        }
                        AppMethodBeat.o(66601);
                    }
                });
                return;
            }
            if (this.DIAGNOSE_MODE == 5) {
                VoiceManager.getInstance(this.mContext).ToolSpeak(R.string.vin_read_finish);
                gotoDiagnoseByVINModel(5);
                return;
            }
            // Example: a device without speech in mode 0, with Tools.isJohnson false, takes the
            // bundle path. The same device in mode 10 skips it and reaches the ADAS branch below.
            if (!Tools.isSupportSpeech(this.mContext) || this.m_isScanPlateIn) {
                int mode = this.DIAGNOSE_MODE;
                if (!(mode == 9 || mode == 10)) {
                    if (!Tools.isJohnson(this.mContext)) {
                        // An ECUAID package without a brand shows the literal brand ECUAID.
                        if ("ECUAID".equalsIgnoreCase(this.m_PackageID) && MyTools.isEmpty(this.m_Brand)) {
                            this.m_Brand = "ECUAID";
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("vin", this.m_VIN);
                        bundle.putString("plate", this.m_Plate);
                        bundle.putString("carBrand", this.m_Brand);
                        bundle.putString("market_car_model", this.m_Model);
                        bundle.putString("year", this.m_Year);
                        bundle.putString("engine", this.m_Engine);
                        bundle.putString("displacement", this.m_Displacement);
                        bundle.putString("cylinders", this.m_Cylinders);
                        bundle.putString("camshaft", this.m_Camshaft);
                        bundle.putString("autoCode", this.m_PackageID);
                        bundle.putInt("diagnose_mode", this.DIAGNOSE_MODE);
                        // Tools.needToHostSoftId picks packages that need host mode set before the
                        // diagnose pages open.
                        if (Tools.needToHostSoftId(this.m_PackageID)) {
                            Tools.setHostMode(this.mContext);
                        }
                        // After 3000 ms, a returned vehicle list goes to
                        // VehiclesInfoCheckFragment, with the final package ID added to the shared
                        // bundle. Otherwise report info is prepared and VehiclesInfoFragment opens
                        // with the bundle built above.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppMethodBeat.i(66604);
                                if (BaseAIDiagnoseFragment.this.m_isReturnVehicleList) {
                                    DiagnoseUtils.getInstance().setCurrentFragmentName(VehiclesInfoCheckFragment.class.getName());
                                    DiagnoseUtils.getInstance().getBundle().putString("autoCode", BaseAIDiagnoseFragment.this.m_PackageID);
                                    BaseAIDiagnoseFragment.this.deleteAndAddFragment(VehiclesInfoCheckFragment.class.getName(), null);
                                } else {
                                    DiagnoseUtils.getInstance().initReportInfoBeforeDiagnoseAndUpload(BaseAIDiagnoseFragment.this.m_PackageID, BaseAIDiagnoseFragment.this.m_Brand);
                                    BaseAIDiagnoseFragment.this.deleteAndAddFragment(VehiclesInfoFragment.class.getName(), bundle);
                                }
                                AppMethodBeat.o(66604);
                            }
                        }, 3000);
                        return;
                    }
                }
            }
            // Mode 10 hands the package to ADASLogicUtl. On success, diagnosis starts in the mode
            // it returns.
            if (this.DIAGNOSE_MODE == 10) {
                new ADASLogicUtl(this.mContext).gotoADASPage(this.m_PackageID, new ADASLogicUtl.ADASRequestCallBack() {
                    @Override
                    public void onSuccessAdasRequest(int mode) {
                        AppMethodBeat.i(66602);
                        BaseAIDiagnoseFragment.this.gotoDiagnoseByVINModel(mode);
                        AppMethodBeat.o(66602);
                    }

                    @Override
                    public void onFailureAdasRequest(int mode, int resultCode, String msg) {
                    }
                });
                return;
            }
            SpeechSynthesizeUtil.getInstance().startSpeaking(R.string.speech_start_ai_diag);
            // isSoftNotDownload is true only when it comes from skipDownLoad; in that case the
            // main page opens instead of diagnosis.
            if (isSoftNotDownload) {
                gotoMainPage(false, false);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppMethodBeat.i(66603);
                        DiagnoseUtils.getInstance().setCurrentFragmentName(VehiclesInfoFragment.class.getName());
                        BaseAIDiagnoseFragment.this.gotoDiagnoseByVINModel(9);
                        AppMethodBeat.o(66603);
                    }
                }, 3000);
            }
            return;
        }
        // Checked live on DiagnoseUtils, not on the isDataCollection snapshot.
        if (DiagnoseUtils.getInstance().isDataCollection()) {
            selectCarIcon();
        } else {
            nextPageWhenAIDiagnoseFailed();
        }
    }

    /**
     * Builds one CarIcon per non-empty ID, upper-cased for the lookup. In mode 0, ECUAID becomes a
     * made-up installed icon named other_name; in other modes it is looked up like any package. A
     * null array shows nothing. Any earlier dialog is dismissed before the new one takes its
     * place.
     */
    public void showSelectVehiclesDialogFromVINIdentify(String[] vehiclesArray, AdapterView.OnItemClickListener listener) {
        if (vehiclesArray != null) {
            List<CarIcon> list = new ArrayList<>();
            for (String pctID : vehiclesArray) {
                if (!MyTools.isEmpty(pctID)) {
                    String packageID = pctID.toUpperCase();
                    if (!isAIDiagnose() || !pctID.equalsIgnoreCase("ECUAID")) {
                        list.add(CarIconUtils.getInstance(this.mContext).getCarIconForDownLoad(packageID));
                    } else {
                        CarIcon icon = new CarIcon();
                        icon.setName(this.mContext.getResources().getString(R.string.other_name));
                        icon.setName_zh(icon.getName());
                        icon.setSoftPackageId(packageID);
                        icon.setIsDownload(true);
                        list.add(icon);
                    }
                }
            }
            VinScanSelectVehieclesDialog vinScanSelectVehieclesDialog = this.selectDialog;
            if (vinScanSelectVehieclesDialog != null) {
                vinScanSelectVehieclesDialog.dismiss();
            }
            this.selectDialog = new VinScanSelectVehieclesDialog(this.mContext, list, listener);
            // Not cancelable, so the user has to pick a vehicle.
            this.selectDialog.setCancelable(false);
            this.selectDialog.show();
        }
    }

    public abstract void nextPageWhenAIDiagnoseFailed();

    /**
     * Replaces any earlier VIN dialog. Confirming a VIN restarts the auto search with it.
     * Declining returns to the main page in data collection, or otherwise lets dealAIResult
     * continue with the current package. Scanning launches the VIN scanner with request code 4865,
     * and its result comes back through onFragmentResult.
     */
    private void showVINInputDialog() {
        InputVINDialog inputVINDialog = this.inputVinDialog;
        if (inputVINDialog != null) {
            inputVINDialog.dismissDiaglog();
            this.inputVinDialog = null;
        }
        this.inputVinDialog = new InputVINDialog(this.mContext, getString(R.string.vin_input)) {
            @Override
            public void yesOnClick(String vin) {
                AppMethodBeat.i(66580);
                BaseAIDiagnoseFragment.this.m_VIN = vin;
                DiagnoseConstants.VIN_CODE = BaseAIDiagnoseFragment.this.m_VIN;
                BaseAIDiagnoseFragment.this.updataVINReadUIStatus(true);
                BaseAIDiagnoseFragment.this.after_input_vin = true;
                Tools.gotoAutoSearchByVIN(BaseAIDiagnoseFragment.this.getActivity(), BaseAIDiagnoseFragment.this.m_VIN, BaseAIDiagnoseFragment.this.DIAGNOSE_MODE);
                if (BaseAIDiagnoseFragment.this.inputVinDialog != null) {
                    BaseAIDiagnoseFragment.this.inputVinDialog = null;
                }
                AppMethodBeat.o(66580);
            }

            @Override
            public void noOnClick() {
                AppMethodBeat.i(66581);
                if (BaseAIDiagnoseFragment.this.isDataCollection) {
                    BaseAIDiagnoseFragment.this.gotoMainPage(false, false);
                } else {
                    BaseAIDiagnoseFragment.this.dealAIResult();
                }
                AppMethodBeat.o(66581);
            }

            @Override
            public void scanVIN() {
                AppMethodBeat.i(66582);
                if (!MyTools.scanVinOrPlateNumber(BaseAIDiagnoseFragment.this.getActivity(), 4865, 0)) {
                    Tools.showNeedDownLoadVehiclesDialog(BaseAIDiagnoseFragment.this.getActivity(), BaseAIDiagnoseFragment.this.getActivity().getString(R.string.vin_scanapk));
                } else {
                    dismissDiaglog();
                }
                AppMethodBeat.o(66582);
            }
        };
        this.inputVinDialog.setButtonBackground(2);
        // While paused the dialog is only built; onResume shows it.
        if (!this.isOnPause) {
            this.inputVinDialog.showDialog(false);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 4865) {
            if (requestCode == 4866 && resultCode == -1) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    this.m_PackageID = bundle.getString("softpackageid");
                    this.m_Brand = bundle.getString("carname_zh");
                    NLog.i("ai_diag", "选择车型信息 m_PackageID:" + this.m_PackageID + "  all:" + bundle.toString());
                    gotoNextFragment();
                }
            }
        } else {
            if (resultCode == -1) {
                Bundle vinBundle = data.getExtras();
                if (vinBundle != null) {
                    this.m_VIN = vinBundle.getString("result");
                }
            }
            if (this.inputVinDialog != null) {
                this.inputVinDialog = null;
            }
            if (!MyTools.isEmpty(this.m_VIN)) {
                Tools.recordPlateOrVin(this.mContext, this.m_VIN, "vin_list");
                updataVINReadUIStatus(true);
                DiagnoseConstants.VIN_CODE = this.m_VIN;
                Tools.gotoAutoSearchByVIN(getActivity(), this.m_VIN, this.DIAGNOSE_MODE);
                return;
            }
            showVINInputDialog();
        }
    }

    @Override
    public void onPrintStateListenter() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DiagnoseUtils.getInstance().setIsAutoDiagnose(false);
        InputVINDialog inputVINDialog = this.inputVinDialog;
        if (inputVINDialog != null) {
            inputVINDialog.dismissDiaglog();
        }
        VinScanSelectVehieclesDialog vinScanSelectVehieclesDialog = this.selectDialog;
        if (vinScanSelectVehieclesDialog != null) {
            vinScanSelectVehieclesDialog.dismiss();
        }
        MessageDialog messageDialog = this.noticeDialog;
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
        IFragmentCallback iFragmentCallback = this.mCallback;
        if (iFragmentCallback != null) {
            iFragmentCallback.setOnAcitivityCallback(null);
            this.mCallback.setIAutoDiagnoseListener(null);
        }
        InfaceFragmentParent parent = this.infaceFragmentParent;
        if (parent != null) {
            parent.setOnFragmentResultListenter(null);
        }
        DiagnoseUtils.getInstance().setAiDiagnosing(false);
        NLog.i("ai_diag", "---onDestroyView---");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != 4 || event.getAction() != 0) {
            return false;
        }
        showSelectDialogBox();
        return true;
    }

    /**
     * Yes unbinds the diagnose service, cancels the timeout, sets isUseExit and returns to the
     * main page. No only closes the prompt.
     */
    private void showSelectDialogBox() {
        this.noticeDialog = new MessageDialog(getActivity(), R.string.dialog_diagnose_exit);
        this.noticeDialog.setButtonBackground(2);
        this.noticeDialog.setBetaOnClickListener(R.string.no, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(66583);
                BaseAIDiagnoseFragment.this.noticeDialog.dismiss();
                AppMethodBeat.o(66583);
            }
        });
        this.noticeDialog.setAlphaOnClickListener(R.string.yes, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(66584);
                DiagnoseUtils.getInstance().unbindDiagnoseSeriver();
                BaseAIDiagnoseFragment.this.mHandler.removeMessages(8448);
                BaseAIDiagnoseFragment.this.isUseExit = true;
                BaseAIDiagnoseFragment.this.gotoMainPage(false, false);
                BaseAIDiagnoseFragment.this.noticeDialog.dismiss();
                AppMethodBeat.o(66584);
            }
        });
        this.noticeDialog.show();
    }

    /**
     * Shows one message whose confirm button cancels the timeout and returns to the main page. Any
     * older notice dialog is dismissed first, so noticeDialog tracks only this one. can sets
     * whether the dialog may be cancelled without that exit.
     */
    private void showComfirmDiaglogMessage(String msg, boolean can) {
        MessageDialog messageDialog = this.noticeDialog;
        if (messageDialog != null) {
            messageDialog.dismiss();
            this.noticeDialog = null;
        }
        this.noticeDialog = new MessageDialog(getActivity(), getString(R.string.dialog_title_default), msg, true);
        this.noticeDialog.setAlphaOnClickListener(R.string.btn_confirm, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(66585);
                BaseAIDiagnoseFragment.this.noticeDialog.dismiss();
                BaseAIDiagnoseFragment.this.mHandler.removeMessages(8448);
                BaseAIDiagnoseFragment.this.gotoMainPage(false, false);
                AppMethodBeat.o(66585);
            }
        });
        this.noticeDialog.setCancelable(can);
        this.noticeDialog.show();
    }

    public abstract void gotoMainPage(boolean isIMInterruptDiagMode, boolean isclose);

    /**
     * Chooses how to obtain missing software; the first matching case wins. Blockchain users get
     * an information dialog and the flow stops there. A download already running for the same
     * package is rejoined. With no network or no login the flow continues without downloading. A
     * package busy in the upgrade center returns to the main page, and an expired package shows
     * the expired dialog. Otherwise a new download starts.
     */
    private void gotoDownLoadSoft() {
        if (Tools.isBlockchainUser(this.mContext)) {
            MessageDialog messageDialog = new MessageDialog(this.mContext) {
                @Override
                public void doningBetaClick(View view, int resultCode) {
                    AppMethodBeat.i(66586);
                    super.doningBetaClick(view, resultCode);
                    AppMethodBeat.o(66586);
                }
            };
            messageDialog.setTitle(R.string.common_title_tips);
            messageDialog.setMessage(R.string.soft_not_download_chain);
            messageDialog.setBetaOnClickListener(R.string.confirm, true, (View.OnClickListener) null);
            messageDialog.show();
        } else if (MyTools.getDownLoadPackageID(this.m_PackageID).equals(DiagnoseUtils.getInstance().getmCurrentDownloadSoft())) {
            NLog.i("XEE", "AI正在下载:" + this.m_PackageID + "不再新开下载线程");
            DiagnoseUtils.getInstance().setDiagSoftDownLoadingFlag();
            if (this.DIAGNOSE_MODE == 0) {
                gotoNextFragment();
            } else {
                DiagnoseUtils.getInstance().showDownLoadDialog(getDownLoadListener(), false);
            }
        } else if (!CommonUtils.isNetworkConnected(this.mContext) || !LoginTools.isLogin(this.mContext)) {
            gotoNextFragment();
        } else if (DiagnoseUtils.getInstance().isUpgradeCenterDownLoading(MyTools.getDownLoadPackageID(this.m_PackageID))) {
            Tools.showNeedDownLoadVehiclesDialog(getActivity(), this.m_PackageID);
            this.mHandler.removeMessages(8448);
            gotoMainPage(false, false);
        } else if (CommonUtils.softIsExpired(this.m_PackageID)) {
            CommonUtils.showSoftExpiredDialog(getActivity());
        } else {
            // The last argument is true only in mode 0.
            DiagnoseUtils.getInstance().downSpecailSoft(this.mContext, MyTools.getDownLoadPackageID(this.m_PackageID), getDownLoadListener(), this.DIAGNOSE_MODE == 0);
        }
    }

    /**
     * The result callbacks return early once detached. A non-zero download state posts 8449
     * carrying the state. Unzip success posts 8450 and unzip failure posts 8449 with no state.
     * skipDownLoad calls gotoNextPage(true). Posting through mHandler moves these results onto the
     * handler's thread.
     */
    private SimpleOnDownloadListener getDownLoadListener() {
        return new SimpleOnDownloadListener() {
            @Override
            public void onStartDownLoad(String packageid) {
                AppMethodBeat.i(66587);
                super.onStartDownLoad(packageid);
                AppMethodBeat.o(66587);
            }

            @Override
            public void onDownloading(String packageid, int states) {
                AppMethodBeat.i(66588);
                super.onDownloading(packageid, states);
                AppMethodBeat.o(66588);
            }

            @Override
            public void onDownloadResult(String packageid, int states) {
                AppMethodBeat.i(66589);
                super.onDownloadResult(packageid, states);
                if (!BaseAIDiagnoseFragment.this.isAdded()) {
                    AppMethodBeat.o(66589);
                    return;
                }
                // State 0 posts nothing here; the unzip result signals success instead.
                if (states != 0) {
                    Message msg = new Message();
                    msg.what = 8449;
                    msg.obj = Integer.valueOf(states);
                    BaseAIDiagnoseFragment.this.mHandler.sendMessage(msg);
                }
                AppMethodBeat.o(66589);
            }

            @Override
            public void onStartUnZip(String packageid) {
                AppMethodBeat.i(66590);
                super.onStartUnZip(packageid);
                AppMethodBeat.o(66590);
            }

            @Override
            public void onUnzipping(String packageid, int states) {
                AppMethodBeat.i(66591);
                super.onUnzipping(packageid, states);
                AppMethodBeat.o(66591);
            }

            @Override
            public void onUnzipResult(String packageid, int states) {
                AppMethodBeat.i(66592);
                if (!BaseAIDiagnoseFragment.this.isAdded()) {
                    AppMethodBeat.o(66592);
                    return;
                }
                if (states == 0) {
                    BaseAIDiagnoseFragment.this.mHandler.sendEmptyMessage(8450);
                } else {
                    BaseAIDiagnoseFragment.this.mHandler.sendEmptyMessage(8449);
                }
                AppMethodBeat.o(66592);
            }

            @Override
            public void skipDownLoad() {
                AppMethodBeat.i(66593);
                if (!BaseAIDiagnoseFragment.this.isAdded()) {
                    AppMethodBeat.o(66593);
                    return;
                }
                BaseAIDiagnoseFragment.this.gotoNextPage(true);
                AppMethodBeat.o(66593);
            }
        };
    }

    /**
     * Opens the data-software picker with request code 4866. On MM3 devices it targets the diag
     * activity named by GDApplication through a launcher-style intent; otherwise it targets
     * GoloFunctionActivity. setAction below replaces the MAIN action, so both variants carry
     * ACTION_SELECT_DATA_SOFT.
     */
    private void selectCarIcon() {
        Intent mIntent;
        if (Tools.isMM3(this.mContext)) {
            ComponentName mComp = new ComponentName(Tools.getCurrentPackageName(this.mContext), GDApplication.getDiag_activity_class_name_matco());
            mIntent = new Intent("android.intent.action.MAIN");
            mIntent.addCategory("android.intent.category.LAUNCHER");
            mIntent.setComponent(mComp);
        } else {
            mIntent = new Intent(this.mContext, GoloFunctionActivity.class);
        }
        mIntent.setAction("ACTION_SELECT_DATA_SOFT");
        getActivity().startActivityForResult(mIntent, 4866);
    }

    /**
     * Starts diagnosis through Tools with the current package and the given mode. Result 1 returns
     * to the main page. Result 2 means the software was not purchased and shows a notice that
     * cannot be cancelled. Other results need nothing here.
     */
    private void gotoDiagnoseByVINModel(int diagnoseMode) {
        int result = Tools.gotoDiagnoseByVINModel(getActivity(), "", this.m_PackageID, diagnoseMode);
        if (result == 1) {
            gotoMainPage(false, false);
        } else if (result == 2) {
            // package_area_id is empty when no car icon was resolved earlier, for example when the
            // package came from the selection activity. It is looked up at this point.
            if (TextUtils.isEmpty(this.package_area_id)) {
                this.package_area_id = CarIconUtils.getInstance(this.mContext).getCarIconForDownLoad(this.m_PackageID).getAreaId();
            }
            NLog.i("ai_diag", "未购买:" + this.package_area_id);
            MessageDialog messageDialog = this.noticeDialog;
            if (messageDialog != null) {
                messageDialog.dismiss();
                this.noticeDialog = null;
            }
            this.noticeDialog = new MessageDialog(getActivity(), getString(R.string.dialog_title_default), getString(R.string.did_not_purchase_this_car_software), false);
            this.noticeDialog.setAlphaOnClickListener(R.string.btn_confirm, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(66594);
                    BaseAIDiagnoseFragment.this.noticeDialog.dismiss();
                    BaseAIDiagnoseFragment.this.mHandler.removeMessages(8448);
                    // Confirming resets the auto diagnose state in DiagnoseUtils before this
                    // activity is replaced by CarIconActivity, which receives the package area.
                    DiagnoseUtils.getInstance().cleanDiagnoseType();
                    DiagnoseUtils.getInstance().setBundle(null);
                    DiagnoseUtils.getInstance().setIsAutoDiagnose(false);
                    DiagnoseUtils.getInstance().setAiDiagnosing(false);
                    Tools.destroyAndShowActivity(BaseAIDiagnoseFragment.this.getActivity(), CarIconActivity.class, new Intent().putExtra("package_area_id", BaseAIDiagnoseFragment.this.package_area_id));
                    AppMethodBeat.o(66594);
                }
            });
            this.noticeDialog.setCancelable(false);
            this.noticeDialog.setCanceledOnTouchOutside(false);
            this.noticeDialog.show();
        }
    }
}

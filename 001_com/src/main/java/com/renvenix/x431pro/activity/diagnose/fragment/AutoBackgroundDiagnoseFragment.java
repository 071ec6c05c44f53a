/*
 * Runs a vehicle diagnosis in the background, with no menu navigation. It gets a VIN from launch
 * data, AutoSearch, manual entry or a barcode scan, and resolves it to one or more software
 * package IDs. It then downloads the package if needed and starts diagnosis, reporting each stage
 * through DiagnoseUtils.sendDiagProgressStatusMsgToICarzoo. Control starts in onActivityCreated
 * and runs either getAutoCodeByVin or runAutosearch. AutoSearch answers arrive through the
 * IAutoDiagnoseListener callbacks, and dealAIPackageID chooses between a vehicle choice dialog,
 * gotoDiagnose and gotoDownLoadSoft. The m_* fields carry the vehicle identity between these
 * steps, and every result code leaves through finishAcitivityForResult, which first detaches
 * listeners and the receiver.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renvenix.common.tools.MyTools;
import com.renvenix.common.tools.model.AutoSearchSoftInfo;
import com.renvenix.common.tools.model.ResultFromAutoSearch;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.listenter.IAutoCodeResult;
import com.renvenix.x431pro.activity.diagnose.listenter.IAutoDiagnoseListener;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.activity.upgrade.listener.SimpleOnDownloadListener;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.cloud.model.CloudVINInfo;
import com.renvenix.x431pro.module.history.action.VINInfoDao;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.InputVINDialog;
import com.renvenix.x431pro.widget.dialog.VinScanSelectVehieclesDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoBackgroundDiagnoseFragment extends BaseFragment implements IAutoDiagnoseListener, OnActivityResultListenter {

    private String TAG = "haizhi";

    /**
     * Vehicle identity shared by every step; each starts as an empty string so that
     * MyTools.isEmpty checks treat it as unknown until a source fills it in.
     */
    protected String m_VIN = "";
    protected String m_Plate = "";
    protected String m_Brand = "";
    protected String m_Model = "";
    protected String m_Year = "";
    protected String m_PackageID = "";

    /**
     * Host activity cast in onAttach; it receives this fragment as its auto-diagnose listener, and
     * the fragment is removed from it again in doSthWhenExit.
     */
    protected IFragmentCallback mCallback = null;
    /**
     * Used as the Message.what for the AutoSearch timeout; delaySendTimeout posts it and
     * getVinByAutoSearch removes it, so it fires only when AutoSearch never reports back.
     */
    protected final int TIME_OUT_TIP = 8448; //AutoSearch超时消息
    /**
     * Delay in milliseconds before TIME_OUT_TIP fires: 30 * 1000 = 30000 ms.
     */
    private final int AUTOSEARCH_MAX_WAIT_TIME = 30 * 1000;

    private final int DOWN_LOAD_FAILED = 8449; //下载失败
    private final int SOFT_INSTALL_SUCCESS = 8450; //安装成功
    private final int DOWN_LOAD_SUCCESS = 8451; //下载成功
    private final int DOWN_LOAD_ING = 8452;   //正在下载
    private final int INSTALL_ING = 8453;   //正在安装
    private boolean isConnectDevice = false; //连接设备是否成功
    private final int REQUESTCODE_SCAN_VIN = 0x1303;   // 请求码：扫描VIN条码

    /**
     * The *_TYPE values are the stage argument and the STATUS_* values the state argument of
     * sendDiagProgressStatusMsgToICarzoo, so each progress report pairs one stage with one state.
     */
    private final int CONNECT_TYPE = 0;
    private final int SOFT_DOWNLOAD_TYPE = 1;
    private final int SOFT_INSTALL_TYPE = 2;
    private final int SOFT_SELECT_TYPE = 3;
    private final int IDENTIFY_TYPE = 4;
    private final int DIAGNOSE_START_TYPE = 5;
    public static final int UPLOAD_REPORT_START_TYPE = 6;
    private final int STATUS_SUCCESS = 1;
    private final int STATUS_STARTING = 0;
    private final int STATUS_FAILED = 2;
    /**
     * Set by the first runAutosearch call; after that, runAutosearch no longer repeats the
     * connect-start report, and connectDevice skips its delayed diagnose-start report.
     */
    private boolean hasGotoAutoSearch = false;
    private InfaceFragmentParent infaceFragmentParent = null;
    /**
     * Guards unregisterReceiver so that doSthWhenExit can run from both finishAcitivityForResult
     * and onDestroyView without unregistering twice.
     */
    private boolean isRegisteBroadcastReceiver = false;
    private VinScanSelectVehieclesDialog selectDialog = null;
    private InputVINDialog inputVinDialog;

    @Override
    public void onAttach(Activity activity) {
        // The host must implement IFragmentCallback, otherwise attachment fails with a
        // ClassCastException; InfaceFragmentParent is optional, and a failed cast is only logged,
        // leaving infaceFragmentParent null.
        super.onAttach(activity);
        try {
            mCallback = (IFragmentCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FragmentCallback.OnMenuOnClickListener");
        }
        try {
            infaceFragmentParent = (InfaceFragmentParent) activity;
            if (infaceFragmentParent != null) {
                infaceFragmentParent.setOnFragmentResultListenter(this);
            }
        } catch (Exception e) {
            NLog.e("XEE", "BaseDiagnoseFragment infaceFragmentParent Error:" + e.toString());
        }
    }


    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout only hosts the fragment; all user interaction happens through dialogs and
        // broadcasts.
        return inflater.inflate(R.layout.layout_viewpager, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks auto-diagnose mode for the shared DiagnoseUtils; doSthWhenExit resets it to false.
        DiagnoseUtils.getInstance().setIsAutoDiagnose(true);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("X431_SELECT_DIAG_SOFT");
        mFilter.addAction("X431_CANCEL_DIAGNOSE");
        // Registers for the soft-selection and cancel broadcasts handled by broadcastReceiver; the
        // flag on the next line records this for later cleanup.
        mContext.registerReceiver(broadcastReceiver, mFilter);
        isRegisteBroadcastReceiver = true;
        mCallback.setIAutoDiagnoseListener(this);
        // 从APK启动时获取vin和plate信息
        String[] plateAndVinInfo = DiagnoseUtils.getInstance().getVinAndPlateInfoFromAPK();
        // Reads slots 0 (VIN), 1 (plate) and 3 (package ID) of the launch data; slot 2 is not used
        // here.
        m_VIN = plateAndVinInfo[0];
        m_Plate = plateAndVinInfo[1];
        m_PackageID = plateAndVinInfo[3];
        // The raw package ID is passed through getDealZyOrTyPackageID before use; AutoSearch
        // results go through the same call in getVinByAutoSearch.
        m_PackageID = DiagnoseUtils.getInstance().getDealZyOrTyPackageID(mContext, m_PackageID);
        DiagnoseConstants.LICENSEPLATE = plateAndVinInfo[1];
        // Without a VIN the flow starts with AutoSearch; with one, it reports the identify stage
        // and looks the VIN up, falling back to AutoSearch if that lookup fails.
        if (MyTools.isEmpty(m_VIN)) {
            NLog.i("haizhi", "vin为空，去AUTOSEARCH读取VIN");
            runAutosearch();
        } else {
            DiagnoseUtils.getInstance().sendDiagProgressStatusMsgToICarzoo(IDENTIFY_TYPE, STATUS_STARTING, "\u6b63\u5728\u8bc6\u522b\u8f66\u578b");
            //用VIN条去查车型软件
            getAutoCodeByVin(true);
        }
    }

    /**
     * Resolves m_VIN to package and vehicle data through DiagnoseUtils.startAutoCodeSearch. The
     * flag is true when the VIN came from launch data, so a failed lookup starts AutoSearch. It is
     * false when AutoSearch already supplied the VIN, so a failure continues with the package ID
     * from AutoSearch instead of looping.
     */
    private void getAutoCodeByVin(final boolean needRunAutoSearchWhenFailed) {
        DiagnoseUtils.getInstance().startAutoCodeSearch(getActivity(), m_VIN, new IAutoCodeResult() {

            @Override
            public void onSuccess(Bundle bundle) {
                // Callbacks arrive asynchronously and can come after the fragment is detached;
                // returning early then avoids using mContext or the fragment manager.
                if (!isAdded()) {
                    return;
                }
                // A successful lookup overwrites every identity field, including any package ID
                // taken earlier from launch data or AutoSearch.
                m_PackageID = bundle.getString("autoCode");
                m_Brand = bundle.getString("carBrand");
                m_Model = bundle.getString("market_car_model");
                m_Year = bundle.getString("year");
                m_Plate = bundle.getString("plate");
                dealAIPackageID();
            }

            @Override
            public void onFailed() {
                if (!isAdded()) {
                    return;
                }
                if (needRunAutoSearchWhenFailed) {
                    runAutosearch();
                } else {
                    dealAIPackageID();
                }
            }
        });
    }

    @Override
    public void getVinByAutoSearch(String vin, String cvn, String softID) {
        NLog.i(TAG, "getVinByAutoSearch vin:" + vin + " softid:" + softID);
        // Cancels the pending timeout so that a late TIME_OUT_TIP does not restart this method
        // with empty values.
        mHandler.removeMessages(TIME_OUT_TIP);
        m_PackageID = DiagnoseUtils.getInstance().getDealZyOrTyPackageID(mContext, softID);
        m_VIN = vin;
        if (MyTools.isEmpty(vin)) {
            //AutoSearch读取vin为空，输入vin
            showVINInputDialog();
        } else {
            getAutoCodeByVin(false);
        }
    }

    /**
     * Decides the next step from m_PackageID. Empty finishes with code 1. A comma-separated list,
     * e.g. "A,B", is split into packagidArray {"A","B"} and offered for choice. A single ID goes
     * to diagnosis if its software is already downloaded, otherwise to download.
     */
    private void dealAIPackageID() {
        if (MyTools.isEmpty(m_PackageID)) {
            finishAcitivityForResult(1, "");
            return;
        }
        if (m_PackageID.contains(",")) {
            // packagidArray is kept so that an X431_SELECT_DIAG_SOFT broadcast can pick an entry
            // by index; that index path sets a single ID and calls this method again.
            packagidArray = m_PackageID.split(",");
            showSelectVehiclesDialogFromVINIdentify(packagidArray, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (selectDialog != null) {
                        selectDialog.dismiss();
                    }
                    // The dialog is built from CarIcon entries, so the chosen item supplies both
                    // the package ID and whether its software is present.
                    CarIcon carIcon = (CarIcon) parent.getItemAtPosition(position);
                    try {
                        m_PackageID = carIcon.getSoftPackageId();
                        updateModelAndYearFromAutoSearch();
                        if (carIcon.getIsDownload()) {
                            gotoDiagnose();
                        } else {
                            gotoDownLoadSoft();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {//只有一个车型
            // Vehicle data is stored and sent to the front end before the download check, so the
            // identify report always comes ahead of download or diagnose reports.
            updateModelAndYearFromAutoSearch();
            if (CarIconUtils.getInstance(mContext).getCarIconForDownLoad(m_PackageID).getIsDownload()) {
                gotoDiagnose();
            } else {
                gotoDownLoadSoft();
            }
        }
    }

    /**
     * 显示输入VIN条码对话框
     */
    private void showVINInputDialog() {
        // Only one input dialog exists at a time; an earlier one is closed first.
        if (inputVinDialog != null) {
            inputVinDialog.dismissDiaglog();
            inputVinDialog = null;
        }
        inputVinDialog = new InputVINDialog(mContext, getString(R.string.vin_input)) {

            @Override
            public void yesOnClick(String vin) {
                // A typed VIN restarts AutoSearch by VIN rather than the VIN lookup, because
                // runAutosearch picks gotoAutoSearchByVIN when m_VIN is not empty.
                m_VIN = vin;
                runAutosearch();
                if (inputVinDialog != null) {
                    inputVinDialog = null;
                }
            }

            @Override
            public void noOnClick() {
                finishAcitivityForResult(1, "");
            }

            @Override
            public void scanVIN() {
                // If the scanner cannot be started, the flow reports that and ends with code 1.
                // Otherwise the dialog closes and the scan result arrives in onFragmentResult
                // under REQUESTCODE_SCAN_VIN.
                if (!MyTools.scanVinOrPlateNumber(getActivity(),
                        REQUESTCODE_SCAN_VIN, 0)) {
                    Tools.showNeedDownLoadVehiclesDialog(getActivity(), getActivity().getString(R.string.vin_scanapk));
                    finishAcitivityForResult(1, "");
                    return;
                }
                dismissDiaglog();
            }
        };
        inputVinDialog.setButtonBackground(2);
        inputVinDialog.showDialog(false);
    }

    /**
     * 通过AutoSearch返回的车型列表，匹配选中的车型，获取完整的车辆信息
     */
    private void updateModelAndYearFromAutoSearch() {
        if (resultFromAutoSearchInTypeModel != null && resultFromAutoSearchInTypeModel.getAutoSearchSoftInfoArrayList().size() > 0) {
            for (AutoSearchSoftInfo autoSearchSoftInfo : resultFromAutoSearchInTypeModel.getAutoSearchSoftInfoArrayList()) {
                if (autoSearchSoftInfo.getSoftID().equalsIgnoreCase(m_PackageID)) {
                    if (MyTools.isEmpty(m_Model)) {
                        m_Model = autoSearchSoftInfo.getModel();
                    }
                    if (MyTools.isEmpty(m_Year)) {
                        m_Year = autoSearchSoftInfo.getYear();
                    }
                    if (MyTools.isEmpty(m_Brand)) {
                        // 更新品牌
                        m_Brand = CarIconUtils.getInstance(mContext).getCarBrandByPackageID(m_PackageID);
                    }
                    break;
                }
            }
        }
        //插入VIN实体到数据库
        CloudVINInfo cloudVINInfo = new CloudVINInfo();
        cloudVINInfo.setVin(m_VIN);
        cloudVINInfo.setPackage_id(m_PackageID);
        cloudVINInfo.setModel(m_Model);
        cloudVINInfo.setYear(m_Year);
        cloudVINInfo.setCar_brand(m_Brand);
        NLog.i(TAG, "车辆信息界面更新VIN库：" + DiagnoseConstants.VIN_CODE + " packageid:" + m_PackageID + "  model" + cloudVINInfo.getModel() + "  year" + cloudVINInfo.getYear() + " brand:" + m_Brand);
        VINInfoDao.getInstance(mContext).insertVINData(cloudVINInfo);
        sendCarInfoToFront();
    }

    /**
     * Starts AutoSearch, by VIN when one is known and without one otherwise; the connect-start
     * report is sent only on the first call.
     */
    private void runAutosearch() {
        if (!hasGotoAutoSearch) {
            DiagnoseUtils.getInstance().sendDiagProgressStatusMsgToICarzoo(CONNECT_TYPE, STATUS_STARTING, "\u5f00\u59cb\u8fde\u63a5\u8bbe\u5907");
        }
        hasGotoAutoSearch = true;
        if (MyTools.isEmpty(m_VIN)) {
            Tools.gotoAutoSearch(getActivity(), "8");
        } else {
            Tools.gotoAutoSearchByVIN(getActivity(), m_VIN);
        }
    }


    /**
     * 跳转诊断
     */
    private void gotoDiagnose() {
        // Reports diagnose start if the device already connected, otherwise connect start, since
        // connectDevice sends its own success report later.
        if (isConnectDevice) {
            DiagnoseUtils.getInstance().sendDiagProgressStatusMsgToICarzoo(DIAGNOSE_START_TYPE, STATUS_STARTING, "\u542f\u52a8\u8bca\u65ad\uff0c\u8bf7\u7a0d\u7b49");
        } else {
            DiagnoseUtils.getInstance().sendDiagProgressStatusMsgToICarzoo(CONNECT_TYPE, STATUS_STARTING, "\u5f00\u59cb\u8fde\u63a5\u8bbe\u5907");
        }

        // VIN_CODE is set before launching so the diagnosis started by gotoDiagnoseByPackageID can
        // read it.
        DiagnoseConstants.VIN_CODE = m_VIN;
        int code = Tools.gotoDiagnoseByPackageID(getActivity(), m_PackageID, "5");
        // A return of 1 finishes with code 2 and 2 with code 9; any other value leaves the
        // fragment waiting for later callbacks.
        switch (code) {
            case 1:
                finishAcitivityForResult(2, "");
                break;
            case 2:
                finishAcitivityForResult(9, "");
                break;
        }

    }

    @Override
    public void connectDevice(boolean state) {
        if (state) {
            if (!isConnectDevice) {
                DiagnoseUtils.getInstance().sendDiagProgressStatusMsgToICarzoo(CONNECT_TYPE, STATUS_SUCCESS, "\u8bbe\u5907\u8fde\u63a5\u6210\u529f");
                isConnectDevice = true;
                // When AutoSearch never ran, nothing else will report the diagnose stage, so it is
                // posted one second after the connect success report; the isAdded check covers a
                // fragment detached in that second.
                if (!hasGotoAutoSearch) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            DiagnoseUtils.getInstance().sendDiagProgressStatusMsgToICarzoo(DIAGNOSE_START_TYPE, STATUS_STARTING, "\u542f\u52a8\u8bca\u65ad\uff0c\u8bf7\u7a0d\u7b49");
                        }
                    }, 1000);
                }
            }
        } else {
            finishAcitivityForResult(4, "");
        }
    }

    /**
     * Receives timeout, download and install events from the background callbacks. A Handler built
     * without a Looper binds to the thread that creates the fragment, so the reports and
     * gotoDiagnose run on that thread.
     */
    protected Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case TIME_OUT_TIP://AutoSearch等待超时
                    if (MainActivity.isDiagFlag()) {
                        DiagnoseUtils.getInstance().unbindDiagnoseSeriver();
                    }
                    // A timeout is handled like an AutoSearch result with no VIN, so it leads to
                    // the manual VIN input dialog.
                    getVinByAutoSearch("", "", "");
                    break;
                case DOWN_LOAD_FAILED:
                    //下载失败，解压失败时不带错误码
                    if (msg.obj != null && -200 == (int) msg.obj) {
                        finishAcitivityForResult(10, "");
                    } else {
                        finishAcitivityForResult(7, "");
                    }
                    break;
                case SOFT_INSTALL_SUCCESS:
                    DiagnoseUtils.getInstance().sendDiagProgressStatusMsgToICarzoo(SOFT_INSTALL_TYPE, STATUS_SUCCESS, "\u8f66\u578b\u8f6f\u4ef6\u5b89\u88c5\u6210\u529f", 100, 100);
                    // Diagnosis starts only after the install succeeds; DOWN_LOAD_SUCCESS below
                    // only reports progress, because unzipping still follows.
                    gotoDiagnose();
                    break;
                case DOWN_LOAD_SUCCESS:
                    DiagnoseUtils.getInstance().sendDiagProgressStatusMsgToICarzoo(SOFT_DOWNLOAD_TYPE, STATUS_SUCCESS, "\u8f66\u578b\u8f6f\u4ef6\u4e0b\u8f7d\u6210\u529f", 100, 100);
                    break;
                case DOWN_LOAD_ING:
                    int ingCode = (int) msg.obj;
                    DiagnoseUtils.getInstance().sendDiagProgressStatusMsgToICarzoo(SOFT_DOWNLOAD_TYPE, STATUS_STARTING, "\u8f66\u578b\u8f6f\u4ef6\u4e0b\u8f7d\u4e2d", ingCode, 100);
                    break;
                case INSTALL_ING:
                    int installing = (int) msg.obj;
                    DiagnoseUtils.getInstance().sendDiagProgressStatusMsgToICarzoo(SOFT_INSTALL_TYPE, STATUS_STARTING, "\u6b63\u5728\u5b89\u88c5\u8f66\u578b\u8f6f\u4ef6", installing, 100);
                    break;
            }
        }
    };

    /**
     * Builds one CarIcon per non-empty ID, upper-cased first, e.g. {"a","","b"} gives icons for
     * "A" and "B". It then replaces any open choice dialog with a non-cancelable one, so the user
     * must pick an item.
     */
    public void showSelectVehiclesDialogFromVINIdentify(final String[] modelsArray,
                                                        final AdapterView.OnItemClickListener onItemClickListener) {
        if (null == modelsArray || !isAdded()) {
            return;
        }
        List<CarIcon> carIconList = new ArrayList<CarIcon>();
        for (String string : modelsArray) {
            if (!MyTools.isEmpty(string)) {
                string = string.toUpperCase();
                carIconList.add(CarIconUtils.getInstance(mContext).getCarIconForDownLoad(string));
            }
        }
        if (selectDialog != null) {
            selectDialog.dismiss();
        }
        selectDialog = new VinScanSelectVehieclesDialog(mContext, carIconList, onItemClickListener);
        selectDialog.setCancelable(false);
        selectDialog.show();
    }

    private String[] packagidArray;
    private ResultFromAutoSearch resultFromAutoSearchInTypeModel;
    /**
     * Last progress count posted by the download or unzip callbacks; a repeated count posts no new
     * message.
     */
    private int postion;

    private void gotoDownLoadSoft() {
        // The -1 progress value is sent with the start report, before any download count is known.
        DiagnoseUtils.getInstance().sendDiagProgressStatusMsgToICarzoo(SOFT_DOWNLOAD_TYPE, STATUS_STARTING, "\u8f66\u578b\u8f6f\u4ef6\u672a\u4e0b\u8f7d\uff0c\u5f00\u59cb\u4e0b\u8f7d,\u8bf7\u7a0d\u7b49", -1, 100);
        // Without a network connection or a logged-in user, the download is not attempted and the
        // flow finishes with code 7.
        if (!CommonUtils.isNetworkConnected(mContext) || !LoginTools.isLogin(mContext)) {
            finishAcitivityForResult(7, "");
            return;
        }
        // The ID passed to the downloader comes from MyTools.getDownLoadPackageID(m_PackageID),
        // not from m_PackageID directly.
        DiagnoseUtils.getInstance().downSpecailSoft(mContext, MyTools.getDownLoadPackageID(m_PackageID), new SimpleOnDownloadListener() {

            @Override
            public void onStartDownLoad(String packageId) {
                super.onStartDownLoad(packageId);
            }

            @Override
            public void onDownloading(String packageId, int downloadCount) {
                super.onDownloading(packageId, downloadCount);
                if (downloadCount != postion) {
                    Message mMsg = Message.obtain(mHandler);
                    mMsg.what = DOWN_LOAD_ING;
                    mMsg.obj = downloadCount;
                    mMsg.sendToTarget();
                    postion = downloadCount;
                }
            }

            @Override
            public void onDownloadResult(String packageID, int state) {
                super.onDownloadResult(packageID, state);
                if (!isAdded()) {
                    return;
                }
                // A non-zero state is forwarded as msg.obj so the handler can choose the finish
                // code; zero only posts the success report.
                if (state != 0) {
                    Message mMsg = new Message();
                    mMsg.what = DOWN_LOAD_FAILED;
                    mMsg.obj = state;
                    mHandler.sendMessage(mMsg);
                } else {
                    mHandler.sendEmptyMessage(DOWN_LOAD_SUCCESS);
                }
            }

            @Override
            public void onStartUnZip(String packageId) {
                super.onStartUnZip(packageId);
            }

            @Override
            public void onUnzipping(String packageId, int unzip_count) {
                super.onUnzipping(packageId, unzip_count);
                if (unzip_count != postion) {
                    Message mMsg = Message.obtain(mHandler);
                    mMsg.what = INSTALL_ING;
                    mMsg.obj = unzip_count;
                    mMsg.sendToTarget();
                    postion = unzip_count;
                }
            }

            @Override
            public void onUnzipResult(String packageID, int state) {
                if (!isAdded()) {
                    return;
                }
                // Only state 0 leads to SOFT_INSTALL_SUCCESS and then to diagnosis; any other
                // state ends through DOWN_LOAD_FAILED with no object.
                if (state == 0) {
                    mHandler.sendEmptyMessage(SOFT_INSTALL_SUCCESS);
                } else {
                    mHandler.sendEmptyMessage(DOWN_LOAD_FAILED);
                }
            }

            @Override
            public void skipDownLoad() {
                if (!isAdded()) {
                    return;
                }
            }
        });
    }

    /**
     * 发送车型信息给前端
     */
    private void sendCarInfoToFront() {
        try {
            JSONObject carInfoJSON = new JSONObject();
            carInfoJSON.put("vin", m_VIN);
            // When no brand is known, the package ID is sent in the brand field so the field is
            // not empty.
            carInfoJSON.put("brand", MyTools.isEmpty(m_Brand) ? m_PackageID : m_Brand);
            carInfoJSON.put("model", m_Model);
            carInfoJSON.put("year", m_Year);
            carInfoJSON.put("plate", m_Plate);
            DiagnoseUtils.getInstance().sendDiagProgressStatusMsgToICarzoo(IDENTIFY_TYPE, STATUS_SUCCESS, carInfoJSON.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            NLog.d(TAG, " receive action: " + action);
            if (!isAdded()) {
                return;
            }
            if (action.equalsIgnoreCase("X431_SELECT_DIAG_SOFT")) {
                // A select_item of -1 cancels and finishes with code 5; an index outside
                // packagidArray, or a broadcast with no list shown, is ignored.
                int pos = intent.getIntExtra("select_item", 0);
                if (-1 == pos) {
                    finishAcitivityForResult(5, "");
                    return;
                }
                if (!isAdded() || packagidArray == null || pos >= packagidArray.length) {
                    return;
                }
                NLog.i("XEE", "收到选择的软件：" + packagidArray[pos]);
                m_PackageID = packagidArray[pos];
                dealAIPackageID();
            } else if (action.equalsIgnoreCase("X431_CANCEL_DIAGNOSE")) {
                NLog.i("XEE", "收到终止诊断的命令");
                // Code 5 is used unless the intent marks the cancel as made by the user, in which
                // case it is 100.
                int resultCode = 5;
                //判断是否为用户取消
                if (intent.getBooleanExtra("userCancle", false)) {
                    resultCode = 100;
                }
                // While diagnosis is running, the service is unbound, and the flow finishes here
                // only if the status list is empty or there is no network; otherwise no result is
                // sent from here.
                if (MainActivity.isDiagFlag()) {
                    DiagnoseUtils.getInstance().unbindDiagnoseSeriver();
                    if (DiagnoseUtils.getInstance().getM_BasicSystemStatusBeanList().size() == 0 || !CommonUtils.isNetworkConnected(mContext)) {
                        finishAcitivityForResult(resultCode, "");
                    }
                } else {
                    finishAcitivityForResult(resultCode, "");
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaving the view runs the same cleanup as a normal finish, so listeners and the receiver
        // are not left behind when the fragment is removed without a result.
        doSthWhenExit();
    }

    /**
     * Undoes the registrations from onAttach and onActivityCreated and closes the choice dialog.
     * It can run more than once because each step is guarded by a null check or by the
     * registration flag.
     */
    private void doSthWhenExit() {
        DiagnoseUtils.getInstance().setIsAutoDiagnose(false);
        if (mCallback != null) {
            mCallback.setIAutoDiagnoseListener(null);
            mCallback.setOnAcitivityCallback(null);
        }
        if (infaceFragmentParent != null) {
            infaceFragmentParent.setOnFragmentResultListenter(null);
        }
        if (isRegisteBroadcastReceiver) {
            isRegisteBroadcastReceiver = false;
            try {
                mContext.unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (selectDialog != null && selectDialog.isShowing()) {
            selectDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String msg) {
    }

    /**
     * Schedules the AutoSearch timeout 30000 ms ahead; getVinByAutoSearch cancels it when a result
     * arrives first.
     */
    public void delaySendTimeout() {
        Message mMsg = new Message();
        mMsg.what = TIME_OUT_TIP;
        mHandler.sendMessageDelayed(mMsg, AUTOSEARCH_MAX_WAIT_TIME);
    }

    @Override
    public void startAutoSearch() {
        delaySendTimeout();
    }

    @Override
    public void getResultByAutoSearchInTypeModel(String result) {
        // The parsed result is kept for updateModelAndYearFromAutoSearch, which fills missing
        // model and year from it once a package is chosen.
        resultFromAutoSearchInTypeModel = MyTools.getResultFromAutoSearch(result);
        DiagnoseConstants.VIN_CODE = resultFromAutoSearchInTypeModel.getVin();
        // The soft IDs may be a comma-separated list, which dealAIPackageID later turns into a
        // choice.
        getVinByAutoSearch(resultFromAutoSearchInTypeModel.getVin(), "", resultFromAutoSearchInTypeModel.getSoftIds());
    }

    @Override
    public void onFragmentResult(int requestCode, int requestResult, Intent intent) {
        if (requestCode == REQUESTCODE_SCAN_VIN) {
            if (requestResult == Activity.RESULT_OK) {
                // On a successful scan the scanned text replaces m_VIN; if the scan was not
                // successful, m_VIN keeps its previous value.
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    m_VIN = extras.getString("result");
                }
            }
            if (inputVinDialog != null) {
                inputVinDialog = null;
            }
            // A non-empty VIN is recorded in the VIN history and restarts AutoSearch; an empty one
            // reopens the manual input dialog.
            if (!MyTools.isEmpty(m_VIN)) {
                Tools.recordPlateOrVin(mContext, m_VIN, "vin_list");
                DiagnoseConstants.VIN_CODE = m_VIN;
                runAutosearch();
            } else {
                showVINInputDialog();
            }
        }
    }

    @Override
    public boolean dispatchFragmentKeyEvent(KeyEvent event) {
        return false;
    }

    private void finishAcitivityForResult(int result_code, String resultStr) {
        // Cleanup runs before the result is handed over, so no broadcast or callback reaches this
        // fragment after it has reported a result.
        doSthWhenExit();
        DiagnoseUtils.getInstance().finishAcitivityForResult(result_code, resultStr);
    }

    @Override
    public long getKeyCode() {
        return 0;
    }

    @Override
    public void readIMStatus(String vin, String cvn, String softID,
                             boolean isSuccessfully) {

    }

}

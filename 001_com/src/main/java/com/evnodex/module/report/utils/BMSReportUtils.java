/*
 * Builds a battery report from data the caller sets beforehand, asks for a VIN, then either
 * uploads it as JSON to one of three endpoints chosen by type or, with no network, keeps it
 * locally. Every upload result and the offline case write a PrinterBean row. Offline saves and
 * failed uploads also write a Base64Utils-encrypted JSON file that rePost later re-sends one file
 * at a time, recording returned URLs in the rows. The setters must run before generateReport, and
 * saveBMSReportInDB must run before saveBMSReportInSD because it sets mCurrentSN, which names the
 * file.
 */
package com.evnodex.module.report.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.renvenix.diagnosemodule.bean.BatData.BatteryPackBasicInfoBean;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackFaultCodeDtcBean;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackGroupInfoBean;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackInfoBean;
import com.renvenix.diagnosemodule.bean.BatData.GrpBatterBean;
import com.renvenix.diagnosemodule.bean.BatData.ReportBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.gmap.map.utils.NetConnectUtil;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.module.user.model.ShopInfo;
import com.renvenix.x431pro.utils.Base64Utils;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evnodex.dao.PrinterBeanDao;
import com.evnodex.model.PrinterBean;
import com.evnodex.module.report.InputVehicleInfoDialog;
import com.evnodex.module.report.offline.OfflineReportActivity;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.NToast;
import com.evtavo.thinkbase.utils.log.LogUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.param.RxHttp;

/**
 * 电池报告生成工具,上传
 **/
public class BMSReportUtils {
    /**
     * 基础信息
     */
    public static final int BMS_TYPE_BASE_INFO = 1;
    /**
     * 单体电压
     */
    public static final int BMS_TYPE_VOLTAGE_SINGLE = 2;
    /**
     * 单体温度
     */
    public static final int BMS_TYPE_TMP_SINGLE = 3;
    /**
     * 电压列表
     */
    public static final int BMS_TYPE_VOLTAGE_LIST = 4;
    /**
     * 温度列表
     */
    public static final int BMS_TYPE_TEMP_LIST = 5;
    /**
     * 故障码列表
     */
    public static final int BMS_TYPE_FAULT_CODE = 6;
    /**
     * Set from the car info's serial number by saveBMSReportInDB and read by saveBMSReportInSD as
     * the file name prefix. A null serial becomes the text "null" through string concatenation.
     */
    private String mCurrentSN;
    /**
     * Given by setBMSData; the pack-type upload and the pack-type SD file read base_info, pkg_info
     * and warn_info from it. Neither path checks it for null, so a pack-type report needs
     * setBMSData called first.
     */
    private BatteryPackBasicInfoBean bean;
    /**
     * 基础信息
     */
    private ArrayList<BatteryPackInfoBean> mBMSBaseInfo;
    /**
     * 电压列表
     */
    private List<GrpBatterBean> batteryPackGroupInfoBean;
    /**
     * 故障码
     */
    private List<BatteryPackFaultCodeDtcBean> batteryPackFaultCodeDtcBeans;
    /**
     * The upload success callbacks assign it and each confirm clears it; saveBMSReportInDB stores
     * its current value in the row.
     */
    private String mReportUrl;
    /**
     * 生成报告的时间戳
     */
    long currentTime;
    /**
     * Used for dialogs, toasts, preferences, broadcasts and startActivity. The intents carry no
     * FLAG_ACTIVITY_NEW_TASK, so Android expects an Activity context here.
     */
    private final Context mContext;
    /**
     * Per-instance cache directory under the external storage root. saveBMSReportInSD writes
     * report files here, and rePost lists every file in it and treats each one as a cached report,
     * whatever its type.
     */
    public final String SD_DIR_PATH = Environment.getExternalStorageDirectory() + File.separator + "VendorApp"
            + File.separator + "bms_report_sd";

    /**
     * The constructor creates the cache directory up front, so later writes and listings have a
     * parent folder; nothing here checks whether mkdirs succeeded.
     */
    public BMSReportUtils(Context context) {
        this.mContext = context;
        File file = new File(SD_DIR_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Report time in whole seconds, formatted on each confirm. It is sent as system_at and also
     * stored in the SD file, so a later re-post sends the original time rather than the re-post
     * time.
     */
    private String time;

    /**
     * 生成报告
     */
    public void generateReport(int type, String baseInfo, String bmsData) {
        // Nothing is uploaded or saved until the user confirms the VIN dialog. The type picks the
        // endpoint in postReport and the JSON layout in saveBMSReportInSD.
        showInput(type, baseInfo, bmsData);
    }

    /**
     * Keeps the reference only; the pack lists are read from it when the upload or the SD write
     * runs.
     */
    public void setBMSData(BatteryPackBasicInfoBean bean) {
        this.bean = bean;
    }

    /**
     * Groups sent as "voltages" for the single-voltage and single-temperature types.
     */
    public void setBMSData2(List<GrpBatterBean> bean) {
        this.batteryPackGroupInfoBean = bean;
    }

    /**
     * Fault codes sent as "dtc" for the fault-code type.
     */
    public void setBMSData3(List<BatteryPackFaultCodeDtcBean> bean) {
        this.batteryPackFaultCodeDtcBeans = bean;
    }

    /**
     * 显示输入对话框
     */
    private void showInput(int type, String baseInfo, String bmsData) {
        // A new dialog is built on every call; its confirm listener receives the VIN the user
        // entered.
        InputVehicleInfoDialog vehicleInfoDialog = new InputVehicleInfoDialog(mContext);
        vehicleInfoDialog.setOnConfirmListener(vin -> {
            // The loading dialog appears before the network check. The offline branch dismisses it
            // directly, and the online branch dismisses it in onNext or onError.
            LoadDialog.show(mContext, R.string.report_show_uploading);
            DiagCarInfo currentCarInfo = DiagnoseUtils.getInstance().getmDiagCarInfo();
            // Taken once per confirm, so the DB row's report time and the uploaded system_at
            // describe the same moment.
            currentTime = System.currentTimeMillis();
            // Cleared so that an offline save or a failed upload does not store the URL of an
            // earlier report in the new row.
            mReportUrl = null;
            // The timestamp is converted to whole seconds before formatting, e.g. 1234567890123 ms
            // / 1000 gives 1234567890, and the milliseconds are dropped by integer division.
            time = DateUtils.formatTimestamp10(String.valueOf(currentTime / 1000));
            // The VIN is written back only when car info exists. Without it, DiagnoseInfo keeps
            // its previous VIN, and the uploads and files send that value instead.
            if (currentCarInfo != null) {
                // 补录
                currentCarInfo.setVin(vin);
                DiagnoseInfo.getInstance().setVin(vin);
            }
            // Offline path: the row is saved first, so its id can go into the file and the intent,
            // and so mCurrentSN is set before the file name is built.
            if (!NetConnectUtil.isConnected(mContext)) {// 无网络
                // The row is stored with a null report URL, because mReportUrl was cleared above.
                long reportId = saveBMSReportInDB(type, baseInfo, bmsData);
                saveBMSReportInSD(type, reportId, baseInfo, bmsData);
                LoadDialog.dismiss(mContext);
                // Opens the offline report screen for the row just written, passing its id under
                // the "id" extra.
                Intent intent = new Intent(mContext, OfflineReportActivity.class);
                intent.putExtra("id", reportId);
                mContext.startActivity(intent);
            } else {
                // Online path: the row and any fallback file are written later, inside the upload
                // callbacks.
                postReport(type, baseInfo, bmsData);
            }
            // The dialog closes on both paths; on the online path the upload keeps running after
            // it closes.
            vehicleInfoDialog.dismiss();
        });
        vehicleInfoDialog.show();
    }

    /**
     * 上传
     * 1.电池pack
     * 2.电池报告
     * 3.电池故障码
     */
    private void postReport(int type, String baseInfo, String bmsData) {
        // Types 1, 4 and 5 post pack data, types 2 and 3 post cell groups, and type 6 posts fault
        // codes. Any other value sends no request.
        switch (type) {
            case BMS_TYPE_BASE_INFO:
            case BMS_TYPE_TEMP_LIST:
            case BMS_TYPE_VOLTAGE_LIST:
                // The body combines mBMSBaseInfo as "information" with the three lists from bean.
                // The software version is null when there is no car info, and the VIN comes from
                // DiagnoseInfo as the dialog may have just set it.
                RxHttp.postJson("https://report-api.example/Home/energy_records/packages")
                        .add("serial_number", Tools.getAISerialNumber(mContext))
                        .add("software_version", DiagnoseUtils.getInstance().getmDiagCarInfo() == null ? null : DiagnoseUtils.getInstance().getmDiagCarInfo().getSoftVersion())
                        .add("information", mBMSBaseInfo)
                        .add("system_at", time)
                        .add("base_info", bean.getBase_info())
                        .add("pkg_info", bean.getPkg_info())
                        .add("user_id", PreferencesManager.getInstance(mContext).get("user_id"))
                        .add("warn_info", bean.getWarn_info())
                        .add("vin", DiagnoseInfo.getInstance().getVin())
                        .add("lan", LangManager.getLand())
                        .asResponse(ReportBean.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ReportBean>() {
                            // The Disposable is not kept, so nothing in this class disposes the
                            // request.
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            // observeOn moves this to the main thread, where the dialog, toast and
                            // activity calls are made.
                            @Override
                            public void onNext(ReportBean s) {
                                // The URL is stored before saveBMSReportInDB runs, because that
                                // method copies mReportUrl into the row.
                                mReportUrl = s.getReport_url();
                                LoadDialog.dismiss(mContext);
                                long reportId = saveBMSReportInDB(type, baseInfo, bmsData);
                                // When AppUtils.isCN() is true, the returned report page opens in
                                // the web screen with the row id. Otherwise the offline report
                                // screen opens for the same row.
                                if (AppUtils.isCN()) {
                                    NormalWebActivity.start(mContext, mReportUrl,
                                            mContext.getString(R.string.btn_report), true, reportId,
                                            15);
                                } else {
                                    Intent intent = new Intent(mContext, OfflineReportActivity.class);
                                    intent.putExtra("id", reportId);
                                    mContext.startActivity(intent);
                                }
                                NToast.shortToast(mContext, R.string.report_show_upload_succeed);
                            }

                            // On failure the code does what the offline path does, minus opening a
                            // screen: a row with a null URL plus an SD file, so rePost can retry
                            // the upload later.
                            @Override
                            public void onError(Throwable e) {
                                LoadDialog.dismiss(mContext);
                                NToast.shortToast(mContext, R.string.health_report_has_uploaded_failed);
                                // The row is written before the file so the file records its
                                // reportId and the name gets mCurrentSN.
                                long reportId = saveBMSReportInDB(type, baseInfo, bmsData);
                                saveBMSReportInSD(type, reportId, baseInfo, bmsData);
                            }

                            // Handling lives in onNext and onError, so completion needs no work.
                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            // The single-voltage and single-temperature types share this endpoint. The body
            // carries the cell groups as "voltages" and no pack lists from bean.
            case BMS_TYPE_VOLTAGE_SINGLE:
            case BMS_TYPE_TMP_SINGLE:
                RxHttp.postJson("https://report-api.example/Home/energy_records/unit_voltages")
                        .add("serial_number", Tools.getAISerialNumber(mContext))
                        .add("software_version", DiagnoseUtils.getInstance().getmDiagCarInfo() == null ? null : DiagnoseUtils.getInstance().getmDiagCarInfo().getSoftVersion())
                        .add("vin", DiagnoseInfo.getInstance().getVin())
                        .add("user_id", PreferencesManager.getInstance(mContext).get("user_id"))
                        .add("information", mBMSBaseInfo)
                        .add("system_at", time)
                        .add("voltages", batteryPackGroupInfoBean)
                        .add("lan", LangManager.getLand())
                        .asResponse(ReportBean.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ReportBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            // The success flow matches the pack branch: set the URL, save the row,
                            // open a screen, then show a toast.
                            @Override
                            public void onNext(ReportBean s) {
                                mReportUrl = s.getReport_url();
                                LoadDialog.dismiss(mContext);
                                long reportId = saveBMSReportInDB(type, baseInfo, bmsData);
                                if (AppUtils.isCN()) {
                                    NormalWebActivity.start(mContext, mReportUrl,
                                            mContext.getString(R.string.btn_report), true, reportId,
                                            15);
                                } else {
                                    Intent intent = new Intent(mContext, OfflineReportActivity.class);
                                    intent.putExtra("id", reportId);
                                    mContext.startActivity(intent);
                                }
                                NToast.shortToast(mContext, R.string.report_show_upload_succeed);
                            }

                            // Failure again saves a URL-less row and an encrypted file for a later
                            // rePost.
                            @Override
                            public void onError(Throwable e) {
                                LoadDialog.dismiss(mContext);
                                NToast.shortToast(mContext, R.string.health_report_has_uploaded_failed);
                                long reportId = saveBMSReportInDB(type, baseInfo, bmsData);
                                saveBMSReportInSD(type, reportId, baseInfo, bmsData);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;

            // The fault-code body carries batteryPackFaultCodeDtcBeans as "dtc" together with the
            // common identity fields.
            case BMS_TYPE_FAULT_CODE:
                RxHttp.postJson("https://report-api.example/Home/energy_records/fault_codes")
                        .add("serial_number", Tools.getAISerialNumber(mContext))
                        .add("software_version", DiagnoseUtils.getInstance().getmDiagCarInfo() == null ? null : DiagnoseUtils.getInstance().getmDiagCarInfo().getSoftVersion())
                        .add("vin", DiagnoseInfo.getInstance().getVin())
                        .add("user_id", PreferencesManager.getInstance(mContext).get("user_id"))
                        .add("information", mBMSBaseInfo)
                        .add("system_at", time)
                        .add("dtc", batteryPackFaultCodeDtcBeans)
                        .add("lan", LangManager.getLand())
                        .asResponse(ReportBean.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ReportBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            // As in the other branches, mReportUrl must be set before the row is
                            // saved so the row keeps the link.
                            @Override
                            public void onNext(ReportBean s) {
                                mReportUrl = s.getReport_url();
                                LoadDialog.dismiss(mContext);
                                long reportId = saveBMSReportInDB(type, baseInfo, bmsData);
                                if (AppUtils.isCN()) {
                                    NormalWebActivity.start(mContext, mReportUrl,
                                            mContext.getString(R.string.btn_report), true, reportId,
                                            15);
                                } else {
                                    Intent intent = new Intent(mContext, OfflineReportActivity.class);
                                    intent.putExtra("id", reportId);
                                    mContext.startActivity(intent);
                                }
                                NToast.shortToast(mContext, R.string.report_show_upload_succeed);
                            }

                            // Like the other branches, a failed fault-code upload is kept for
                            // rePost.
                            @Override
                            public void onError(Throwable e) {
                                LoadDialog.dismiss(mContext);
                                NToast.shortToast(mContext, R.string.health_report_has_uploaded_failed);
                                long reportId = saveBMSReportInDB(type, baseInfo, bmsData);
                                saveBMSReportInSD(type, reportId, baseInfo, bmsData);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
        }
    }

    /**
     * 保存报告数据到sql
     *
     * @return 报告的数据库id
     */
    private long saveBMSReportInDB(int type, String baseInfo, String bmsData) {
        // Every field of the row except the JSON and the report URL comes from the car info. With
        // none (the VIN dialog allows for it), those fields stay empty.
        DiagCarInfo currentCarInfo = DiagnoseUtils.getInstance().getmDiagCarInfo();
        // Replacing a missing car info with an empty DiagCarInfo lets the getters below run
        // without null checks; their fields then stay unset.
        if (currentCarInfo == null) {
            currentCarInfo = new DiagCarInfo();
        }
        // Shared with saveBMSReportInSD, which runs after this method and uses the value as the
        // file name prefix.
        mCurrentSN = currentCarInfo.getSerialNo();
        PrinterBean printerBean = new PrinterBean();
        printerBean.setReportType("15");// 电池类型
        // This uses the millisecond value with DateUtils.formatTimestamp, whereas the uploaded
        // time uses seconds with formatTimestamp10, so the two formatters take different units.
        printerBean.setReportTime(DateUtils.formatTimestamp(String.valueOf(currentTime)));
        printerBean.setSn(mCurrentSN);
        // For calls made after a confirm with car info present, this is the VIN just entered,
        // because the listener wrote it into the car info.
        printerBean.setVin(currentCarInfo.getVin());
        printerBean.setMake(currentCarInfo.getCar_series());
        printerBean.setModel(currentCarInfo.getModel());
        printerBean.setYear(currentCarInfo.getYear());
        printerBean.setVersion(currentCarInfo.getSoftVersion());
        printerBean.setSoftPackageId(currentCarInfo.getPackageId());
        printerBean.setPlate(currentCarInfo.getPlate());
        // Holds the returned URL after a successful upload, and null after an offline save or a
        // failed upload.
        printerBean.setReportUrl(mReportUrl);
        printerBean.setMileage(currentCarInfo.getMileage());
        printerBean.setDiagnosetime(DateUtils.formatTimestamp(String.valueOf(currentCarInfo.getDiag_start_time())));
        // The row keeps the type and the raw input strings so the report can be rebuilt from the
        // database. A JSONException is only printed, and the row is inserted either way.
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("baseInfo", baseInfo);
            object.put("bmsData", bmsData);
            printerBean.setJson(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With technician info enabled, the mileage set earlier is overwritten with
        // DiagnoseConstants.DIAG_ODO_DATA, and the shop info, with the car's report remark
        // attached, is stored as JSON in expand3.
        if (AppUtils.isNeedAddTechnicianInfo()) {
            printerBean.setMileage(DiagnoseConstants.DIAG_ODO_DATA);
            ShopInfo shopInfo = Tools.getShop();
            shopInfo.setRemarks(currentCarInfo.getReport_remark());
            printerBean.setExpand3(new Gson().toJson(shopInfo));
        }
        // insertOrReplace returns the row id. Callers pass it in intents, and saveBMSReportInSD
        // writes it into the file as reportId so a re-post can find this row.
        long id = DBManager.getInstance(GDApplication.getContext()).getDaoSession().getPrinterBeanDao()
                .insertOrReplace(printerBean);
        printerBean.setId(id);
        return id;
    }

    /**
     * 保存报告数据到 SD
     */
    private void saveBMSReportInSD(int type, long reportId, String baseInfo, String bmsData) {
        // When FileUtils.getSDFreeSize() is not above 5, the method writes no file and shows only
        // a toast, so that report can never be re-posted.
        if (FileUtils.getSDFreeSize() > 5) {
            // The task reads time, mCurrentSN, bean and the lists when it runs, not when it is
            // scheduled.
            CommonUtils.onIO(() -> {
                // The name is the serial number, a formatted date and the current milliseconds.
                // The millisecond part keeps names distinct for reports saved on the same day,
                // e.g. "ABC_<date>_1234567890999.txt" for serial "ABC".
                String fileFullPath = SD_DIR_PATH + File.separator + mCurrentSN + "_"
                        + DateUtils.currentDateTime("YYYYMMDD") + "_" + System.currentTimeMillis() + ".txt";
                // jsonArray is filled once with the base info in whichever branch runs, and then
                // written as "information".
                JSONObject object = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                try {
                    // Each layout mirrors the matching upload body and adds "type" and "reportId",
                    // so rePostBMSReportInSD can choose the endpoint and find the DB row again.
                    switch (type) {
                        case BMS_TYPE_BASE_INFO:
                        case BMS_TYPE_TEMP_LIST:
                        case BMS_TYPE_VOLTAGE_LIST:
                            object.put("type", type);
                            object.put("reportId", reportId);
                            object.put("system_at", time);
                            object.put("serial_number", Tools.getAISerialNumber(mContext));
                            // A null here removes the key under org.json rules, so on re-post
                            // optString returns an empty string instead of the null the live
                            // upload sent.
                            object.put("software_version", DiagnoseUtils.getInstance().getmDiagCarInfo() == null ? null : DiagnoseUtils.getInstance().getmDiagCarInfo().getSoftVersion());
                            // A null base info list is written as an empty "information" array.
                            if (mBMSBaseInfo != null) {
                                for (BatteryPackInfoBean batteryPackInfoBean : mBMSBaseInfo) {
                                    JSONObject infoObject = new JSONObject();
                                    // rePostBMSReportInSD hands this array to Gson as a
                                    // List<BatteryPackInfoBean>, so the key spelling here decides
                                    // which bean fields are filled on re-post. This type uses
                                    // "rang_sta", while the group beans below use "range_sta".
                                    infoObject.put("txt_Id", batteryPackInfoBean.getTxtId());
                                    infoObject.put("index", batteryPackInfoBean.getIndex());
                                    infoObject.put("rang_sta", batteryPackInfoBean.getRang_sta());
                                    infoObject.put("name", batteryPackInfoBean.getName());
                                    infoObject.put("unit", batteryPackInfoBean.getUnit());
                                    infoObject.put("value", batteryPackInfoBean.getValue());
                                    jsonArray.put(infoObject);
                                }
                            }
                            object.put("information", jsonArray);
                            JSONArray arrayBase = new JSONArray();
                            // Only the lists inside bean are null-checked; bean itself must
                            // already be set through setBMSData.
                            if (bean.getBase_info() != null) {
                                for (BatteryPackGroupInfoBean batteryPackGroupInfoBean : bean.getBase_info()) {
                                    JSONObject objectBase = new JSONObject();
                                    objectBase.put("index", batteryPackGroupInfoBean.getIndex());
                                    objectBase.put("name", batteryPackGroupInfoBean.getName());
                                    objectBase.put("range_sta", batteryPackGroupInfoBean.getRange_sta());
                                    objectBase.put("txt_Id", batteryPackGroupInfoBean.getTxtId());
                                    objectBase.put("unit", batteryPackGroupInfoBean.getUnit());
                                    objectBase.put("v_type", batteryPackGroupInfoBean.getVType());
                                    objectBase.put("value", batteryPackGroupInfoBean.getValue());
                                    objectBase.put("range", batteryPackGroupInfoBean.getRange());
                                    objectBase.put("type", batteryPackGroupInfoBean.getType());
                                    arrayBase.put(objectBase);
                                }
                            }
                            // A null base_info list is written as an empty array, so the key is
                            // always present for the re-post.
                            object.put("base_info", arrayBase);
                            JSONArray arrayPkg = new JSONArray();
                            if (bean.getPkg_info() != null) {
                                for (BatteryPackGroupInfoBean batteryPackGroupInfoBean : bean.getPkg_info()) {
                                    JSONObject objectPkg = new JSONObject();
                                    objectPkg.put("index", batteryPackGroupInfoBean.getIndex());
                                    objectPkg.put("name", batteryPackGroupInfoBean.getName());
                                    objectPkg.put("range_sta", batteryPackGroupInfoBean.getRange_sta());
                                    objectPkg.put("txt_Id", batteryPackGroupInfoBean.getTxtId());
                                    objectPkg.put("unit", batteryPackGroupInfoBean.getUnit());
                                    objectPkg.put("v_type", batteryPackGroupInfoBean.getVType());
                                    objectPkg.put("value", batteryPackGroupInfoBean.getValue());
                                    objectPkg.put("range", batteryPackGroupInfoBean.getRange());
                                    objectPkg.put("type", batteryPackGroupInfoBean.getType());
                                    arrayPkg.put(objectPkg);
                                }
                            }
                            // Empty when bean has no pkg_info, in the same way as base_info.
                            object.put("pkg_info", arrayPkg);
                            // The user id is copied from preferences now and re-sent unchanged on
                            // re-post, even if another user is logged in by then.
                            object.put("user_id", PreferencesManager.getInstance(mContext).get("user_id"));
                            JSONArray arrayWarn = new JSONArray();
                            if (bean.getWarn_info() != null) {
                                for (BatteryPackGroupInfoBean infoBean : bean.getWarn_info()) {
                                    JSONObject objectWarn = new JSONObject();
                                    objectWarn.put("index", infoBean.getIndex());
                                    objectWarn.put("name", infoBean.getName());
                                    objectWarn.put("range_sta", infoBean.getRange_sta());
                                    objectWarn.put("txt_Id", infoBean.getTxtId());
                                    objectWarn.put("unit", infoBean.getUnit());
                                    objectWarn.put("v_type", infoBean.getVType());
                                    objectWarn.put("value", infoBean.getValue());
                                    objectWarn.put("range", infoBean.getRange());
                                    objectWarn.put("type", infoBean.getType());
                                    arrayWarn.put(objectWarn);
                                }
                            }
                            // warn_info follows the same per-item layout as base_info and
                            // pkg_info, so all three read back with the same TypeToken.
                            object.put("warn_info", arrayWarn);
                            // The VIN is stored from DiagnoseInfo, the same source the live upload
                            // uses.
                            object.put("vin", DiagnoseInfo.getInstance().getVin());
                            break;
                        case BMS_TYPE_VOLTAGE_SINGLE:
                        case BMS_TYPE_TMP_SINGLE:
                            object.put("type", type);
                            object.put("reportId", reportId);
                            object.put("system_at", time);
                            object.put("serial_number", Tools.getAISerialNumber(mContext));
                            object.put("software_version", DiagnoseUtils.getInstance().getmDiagCarInfo() == null ? null : DiagnoseUtils.getInstance().getmDiagCarInfo().getSoftVersion());
                            // The single-cell types store the same "information" array as the pack
                            // types.
                            if (mBMSBaseInfo != null) {
                                for (BatteryPackInfoBean batteryPackInfoBean : mBMSBaseInfo) {
                                    JSONObject infoObject = new JSONObject();
                                    infoObject.put("txt_Id", batteryPackInfoBean.getTxtId());
                                    infoObject.put("index", batteryPackInfoBean.getIndex());
                                    infoObject.put("rang_sta", batteryPackInfoBean.getRang_sta());
                                    infoObject.put("name", batteryPackInfoBean.getName());
                                    infoObject.put("unit", batteryPackInfoBean.getUnit());
                                    infoObject.put("value", batteryPackInfoBean.getValue());
                                    jsonArray.put(infoObject);
                                }
                            }
                            object.put("information", jsonArray);
                            JSONArray arrayGroupInfo = new JSONArray();
                            // When the group list is null, "voltages" is written as an empty
                            // array.
                            if (batteryPackGroupInfoBean != null) {
                                for (GrpBatterBean grpBatterBean : batteryPackGroupInfoBean) {
                                    JSONObject objectGroup = new JSONObject();
                                    // Each group is written by hand as "grp_Num" plus a nested
                                    // "info" array, and rePostBMSReportInSD rebuilds GrpBatterBean
                                    // from exactly these two keys.
                                    objectGroup.put("grp_Num", grpBatterBean.getGrpNum());
                                    JSONArray arrayInfo = new JSONArray();
                                    // getInfo() is iterated without a null check, so every group
                                    // needs an info list.
                                    for (BatteryPackGroupInfoBean info : grpBatterBean.getInfo()) {
                                        JSONObject objectInfo = new JSONObject();
                                        objectInfo.put("index", info.getIndex());
                                        objectInfo.put("name", info.getName());
                                        objectInfo.put("range_sta", info.getRange_sta());
                                        objectInfo.put("txt_Id", info.getTxtId());
                                        objectInfo.put("unit", info.getUnit());
                                        objectInfo.put("v_type", info.getVType());
                                        objectInfo.put("value", info.getValue());
                                        objectInfo.put("range", info.getRange());
                                        objectInfo.put("type", info.getType());
                                        arrayInfo.put(objectInfo);
                                    }
                                    // The "info" key is written after the loop, so a group whose
                                    // info list is empty still gets an empty "info" array.
                                    objectGroup.put("info", arrayInfo);
                                    arrayGroupInfo.put(objectGroup);
                                }
                            }
                            // The order of the groups is kept, so the re-post sends them in the
                            // order they were captured.
                            object.put("voltages", arrayGroupInfo);
                            object.put("user_id", PreferencesManager.getInstance(mContext).get("user_id"));
                            object.put("vin", DiagnoseInfo.getInstance().getVin());
                            break;
                        case BMS_TYPE_FAULT_CODE:
                            object.put("type", type);
                            object.put("reportId", reportId);
                            object.put("system_at", time);
                            object.put("serial_number", Tools.getAISerialNumber(mContext));
                            object.put("software_version", DiagnoseUtils.getInstance().getmDiagCarInfo() == null ? null : DiagnoseUtils.getInstance().getmDiagCarInfo().getSoftVersion());
                            object.put("user_id", PreferencesManager.getInstance(mContext).get("user_id"));
                            object.put("vin", DiagnoseInfo.getInstance().getVin());
                            // The fault-code file also carries the base info, because the
                            // fault-code endpoint receives "information" too.
                            if (mBMSBaseInfo != null) {
                                for (BatteryPackInfoBean batteryPackInfoBean : mBMSBaseInfo) {
                                    JSONObject infoObject = new JSONObject();
                                    infoObject.put("txt_Id", batteryPackInfoBean.getTxtId());
                                    infoObject.put("index", batteryPackInfoBean.getIndex());
                                    infoObject.put("rang_sta", batteryPackInfoBean.getRang_sta());
                                    infoObject.put("name", batteryPackInfoBean.getName());
                                    infoObject.put("unit", batteryPackInfoBean.getUnit());
                                    infoObject.put("value", batteryPackInfoBean.getValue());
                                    jsonArray.put(infoObject);
                                }
                            }
                            object.put("information", jsonArray);
                            JSONArray faultCodeArray = new JSONArray();
                            // When the fault-code list is null, "dtc" is written as an empty
                            // array.
                            if (batteryPackFaultCodeDtcBeans != null) {
                                for (BatteryPackFaultCodeDtcBean batteryCode : batteryPackFaultCodeDtcBeans) {
                                    JSONObject faultCodeInfo = new JSONObject();
                                    // The re-post reads these keys back through Gson as
                                    // BatteryPackFaultCodeDtcBean, so they must keep this
                                    // spelling.
                                    faultCodeInfo.put("ISO_context", batteryCode.getISO_context());
                                    faultCodeInfo.put("ISO_title", batteryCode.getISO_title());
                                    faultCodeInfo.put("btType", batteryCode.getBtType());
                                    faultCodeInfo.put("context", batteryCode.getContext());
                                    faultCodeInfo.put("help", batteryCode.getHelp());
                                    faultCodeInfo.put("ol_helpType", batteryCode.getOl_helpType());
                                    faultCodeInfo.put("online_help", batteryCode.getOnline_help());
                                    faultCodeInfo.put("status", batteryCode.getStatus());
                                    faultCodeInfo.put("title", batteryCode.getTitle());
                                    faultCodeArray.put(faultCodeInfo);
                                }
                            }
                            object.put("dtc", faultCodeArray);
                            break;
                    }
                    LogUtil.d("BMSReport", "SD卡保存报告路径：" + fileFullPath);
                    // The whole JSON text is passed through Base64Utils.encrypt before it is
                    // written, and rePostBMSReportInSD reverses it with Base64Utils.decrypt.
                    // Success or failure is only logged.
                    if (FileUtils.saveFile(Base64Utils.encrypt(object.toString()), fileFullPath)) {
                        LogUtil.d("BMSReport", "SD卡保存报告成功");
                    } else {
                        LogUtil.d("BMSReport", "SD卡保存报告失败");
                    }
                } catch (JSONException e) {
                    // If building the JSON fails, no file is written, so this report only exists
                    // as its DB row.
                    LogUtil.d("BMSReport", "SD卡保存报告失败");
                    e.printStackTrace();
                }
            });
        } else {
            // Without enough space, the user is only told by a toast; the row from
            // saveBMSReportInDB is kept.
            NToast.shortToast(mContext, R.string.sd_no_storage_space);
        }
    }

    /**
     * sd卡缓存重新发送报告
     */
    public void rePost(int type) {
        // The type is not used to filter files: every cached file is re-posted. It is only echoed
        // back in the final broadcast as "postType", e.g. BMSPOST_FOR_SHARE or
        // BMSPOST_FOR_CASE_STUDY.
        this.mPostType = type;
        // The loading dialog stays up for the whole pass and is dismissed only when the file list
        // is empty.
        LoadDialog.show(mContext);
        // Every file in the cache directory is taken as one cached report, regardless of name.
        List<File> files = com.blankj.utilcode.util.FileUtils.listFilesInDir(SD_DIR_PATH);
        // The list is consumed in place by the recursive uploader.
        rePostBMSReportInSD(files);
    }

    private int mPostType;

    /**
     * 逐个重新上传SD卡缓存的报告，全部处理完后发送广播
     */
    private void rePostBMSReportInSD(List<File> files) {
        // Recursion ends here: each callback removes the head and calls again, so files upload one
        // at a time. For [a, b, c], if a succeeds it is deleted and b starts; if b fails it stays
        // on disk and c starts; after c the list is empty and the broadcast is sent whether or not
        // anything succeeded.
        if (files.size() == 0) {
            LoadDialog.dismiss(mContext);
            // Receivers learn that the pass has ended, with the type given to rePost attached.
            Intent intent = new Intent(ACTION_BMS_UPLOAD_SUCCESS_RESULT);
            intent.putExtra("postType", mPostType);
            mContext.sendBroadcast(intent);
            return;
        }
        // Only the head of the list is handled per call; the file is captured for deletion in the
        // callbacks.
        File file = files.get(0);
        try {
            // The read and decrypt undo saveBMSReportInSD. Content that is not valid JSON goes to
            // the JSONException handler below.
            String fileContent = FileUtils.readFile(file.getAbsolutePath());
            JSONObject object = new JSONObject(Base64Utils.decrypt(fileContent));
            // optInt gives 0 when the key is missing, and the row lookup in onNext then usually
            // finds nothing.
            final int reportId = object.optInt("reportId");
            // A missing or unknown type falls to the default branch, which skips the file without
            // deleting it.
            int type = object.optInt("type");
            Gson gson = new Gson();
            switch (type) {
                case BMS_TYPE_BASE_INFO:
                case BMS_TYPE_TEMP_LIST:
                case BMS_TYPE_VOLTAGE_LIST:
                    // optString returns an empty string for absent keys, so missing fields are
                    // sent as empty text rather than null.
                    String serialNumber = object.optString("serial_number");
                    String softwareVersion = object.optString("software_version");
                    String systemAt = object.optString("system_at");
                    // Each list defaults to empty and is replaced only when its key is present in
                    // the file.
                    List<BatteryPackInfoBean> baseInfo = new ArrayList<>();
                    JSONArray array = object.optJSONArray("information");
                    if (array != null) {
                        baseInfo = gson.fromJson(array.toString(),
                                new TypeToken<List<BatteryPackInfoBean>>() {
                                }.getType());
                    }
                    String userId = object.optString("user_id");
                    List<BatteryPackGroupInfoBean> basePackBeans = new ArrayList<>();
                    JSONArray basePackArray = object.optJSONArray("base_info");
                    if (basePackArray != null) {
                        basePackBeans = gson.fromJson(basePackArray.toString(),
                                new TypeToken<List<BatteryPackGroupInfoBean>>() {
                                }.getType());
                    }
                    List<BatteryPackGroupInfoBean> packBeans = new ArrayList<>();
                    JSONArray packArray = object.optJSONArray("pkg_info");
                    if (packArray != null) {
                        packBeans = gson.fromJson(packArray.toString(),
                                new TypeToken<List<BatteryPackGroupInfoBean>>() {
                                }.getType());
                    }
                    List<BatteryPackGroupInfoBean> warnBeans = new ArrayList<>();
                    JSONArray warnArray = object.optJSONArray("warn_info");
                    if (warnArray != null) {
                        warnBeans = gson.fromJson(warnArray.toString(),
                                new TypeToken<List<BatteryPackGroupInfoBean>>() {
                                }.getType());
                    }
                    String vin = object.optString("vin");
                    // This is the same endpoint as the pack branch of postReport, but every value
                    // comes from the file; only "lan" reflects the current language.
                    RxHttp.postJson("https://report-api.example/Home/energy_records/packages")
                            .add("serial_number", serialNumber)
                            .add("software_version", softwareVersion)
                            .add("information", baseInfo)
                            .add("base_info", basePackBeans)
                            .add("pkg_info", packBeans)
                            .add("user_id", userId)
                            .add("system_at", systemAt)
                            .add("warn_info", warnBeans)
                            .add("vin", vin)
                            .add("lan", LangManager.getLand())
                            .asResponse(ReportBean.class)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<ReportBean>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(ReportBean s) {
                                    // The row is looked up by the id stored in the file; unique()
                                    // gives null when no row matches.
                                    PrinterBean printerBean = DBManager.getInstance(GDApplication.getContext())
                                            .getDaoSession().getPrinterBeanDao()
                                            .queryBuilder()
                                            .where(PrinterBeanDao.Properties.Id.eq(reportId)).unique();
                                    // When the row has been removed, the URL is simply not stored,
                                    // but the file is still deleted below.
                                    if (printerBean != null) {
                                        printerBean.setReportUrl(s.getReport_url());
                                        DBManager.getInstance(GDApplication.getContext()).getDaoSession()
                                                .getPrinterBeanDao()
                                                .insertOrReplace(printerBean);
                                    }
                                    // The file is deleted only after a successful upload, so
                                    // failures stay cached for the next rePost.
                                    FileUtils.deleteFile(file.getAbsolutePath());
                                    // The head is removed before recursing, and the next file's
                                    // upload starts from inside this callback.
                                    files.remove(0);
                                    rePostBMSReportInSD(files);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On failure the file stays on disk and leaves only this
                                    // pass's list, so the pass moves on instead of retrying the
                                    // same file forever.
                                    files.remove(0);
                                    rePostBMSReportInSD(files);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                    break;
                case BMS_TYPE_VOLTAGE_SINGLE:
                case BMS_TYPE_TMP_SINGLE:
                    String serialNumber2 = object.optString("serial_number");
                    String softwareVersion2 = object.optString("software_version");
                    String systemAt2 = object.optString("system_at");
                    List<BatteryPackInfoBean> baseInfo2 = new ArrayList<>();
                    JSONArray array2 = object.optJSONArray("information");
                    if (array2 != null) {
                        baseInfo2 = gson.fromJson(array2.toString(),
                                new TypeToken<List<BatteryPackInfoBean>>() {
                                }.getType());
                    }
                    String userId2 = object.optString("user_id");
                    List<GrpBatterBean> basePackBeans2 = new ArrayList<>();
                    // The groups are rebuilt by hand because each one nests an "info" array. A
                    // missing "grp_Num" becomes 0, and a group with no "info" key keeps its info
                    // unset.
                    JSONArray basePackArray2 = object.optJSONArray("voltages");
                    if (basePackArray2 != null) {
                        for (int i = 0; i < basePackArray2.length(); i++) {
                            GrpBatterBean grpBatterBean = new GrpBatterBean();
                            JSONObject temp = (JSONObject) basePackArray2.get(i);
                            grpBatterBean.setGrpNum(temp.optInt("grp_Num"));
                            JSONArray tempArray = temp.optJSONArray("info");
                            if (tempArray != null) {
                                List<BatteryPackGroupInfoBean> infoBeans = gson.fromJson(tempArray.toString(),
                                        new TypeToken<List<BatteryPackGroupInfoBean>>() {
                                        }.getType());
                                grpBatterBean.setInfo(infoBeans);
                            }
                            basePackBeans2.add(grpBatterBean);
                        }

                    }
                    String vin2 = object.optString("vin");
                    // The rebuilt groups are re-sent to the cell endpoint with the identity fields
                    // taken from the file.
                    RxHttp.postJson("https://report-api.example/Home/energy_records/unit_voltages")
                            .add("serial_number", serialNumber2)
                            .add("software_version", softwareVersion2)
                            .add("information", baseInfo2)
                            .add("user_id", userId2)
                            .add("system_at", systemAt2)
                            .add("voltages", basePackBeans2)
                            .add("vin", vin2)
                            .add("lan", LangManager.getLand())
                            .asResponse(ReportBean.class)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<ReportBean>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                // As in the pack branch, the row's URL is patched first and then
                                // the file is deleted.
                                @Override
                                public void onNext(ReportBean s) {
                                    PrinterBean printerBean = DBManager.getInstance(GDApplication.getContext())
                                            .getDaoSession().getPrinterBeanDao()
                                            .queryBuilder()
                                            .where(PrinterBeanDao.Properties.Id.eq(reportId)).unique();
                                    if (printerBean != null) {
                                        printerBean.setReportUrl(s.getReport_url());
                                        DBManager.getInstance(GDApplication.getContext()).getDaoSession()
                                                .getPrinterBeanDao()
                                                .insertOrReplace(printerBean);
                                    }
                                    FileUtils.deleteFile(file.getAbsolutePath());
                                    files.remove(0);
                                    rePostBMSReportInSD(files);
                                }

                                // The file is kept for a later pass, and the loop moves to the
                                // next file.
                                @Override
                                public void onError(Throwable e) {
                                    files.remove(0);
                                    rePostBMSReportInSD(files);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                    break;
                case BMS_TYPE_FAULT_CODE:
                    String serialNumber3 = object.optString("serial_number");
                    String softwareVersion3 = object.optString("software_version");
                    String systemAt3 = object.optString("system_at");
                    List<BatteryPackInfoBean> baseInfo3 = new ArrayList<>();
                    JSONArray array3 = object.optJSONArray("information");
                    if (array3 != null) {
                        baseInfo3 = gson.fromJson(array3.toString(),
                                new TypeToken<List<BatteryPackInfoBean>>() {
                                }.getType());
                    }
                    String userId3 = object.optString("user_id");
                    // The fault codes default to empty when "dtc" is absent.
                    List<BatteryPackFaultCodeDtcBean> dtcBeans = new ArrayList<>();
                    JSONArray dtcArray = object.optJSONArray("dtc");
                    if (dtcArray != null) {
                        dtcBeans = gson.fromJson(dtcArray.toString(),
                                new TypeToken<List<BatteryPackFaultCodeDtcBean>>() {
                                }.getType());
                    }
                    String vin3 = object.optString("vin");
                    // The fault-code re-post sends the same keys as the live fault-code upload.
                    RxHttp.postJson("https://report-api.example/Home/energy_records/fault_codes")
                            .add("serial_number", serialNumber3)
                            .add("software_version", softwareVersion3)
                            .add("vin", vin3)
                            .add("user_id", userId3)
                            .add("information", baseInfo3)
                            .add("system_at", systemAt3)
                            .add("dtc", dtcBeans)
                            .add("lan", LangManager.getLand())
                            .asResponse(ReportBean.class)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<ReportBean>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                // The returned URL is written into the matching row before the
                                // file is removed.
                                @Override
                                public void onNext(ReportBean s) {
                                    PrinterBean printerBean = DBManager.getInstance(GDApplication.getContext())
                                            .getDaoSession().getPrinterBeanDao()
                                            .queryBuilder()
                                            .where(PrinterBeanDao.Properties.Id.eq(reportId)).unique();
                                    if (printerBean != null) {
                                        printerBean.setReportUrl(s.getReport_url());
                                        DBManager.getInstance(GDApplication.getContext()).getDaoSession()
                                                .getPrinterBeanDao()
                                                .insertOrReplace(printerBean);
                                    }
                                    FileUtils.deleteFile(file.getAbsolutePath());
                                    files.remove(0);
                                    rePostBMSReportInSD(files);
                                }

                                // A failed fault-code re-post leaves its file in place, and the
                                // loop continues.
                                @Override
                                public void onError(Throwable e) {
                                    files.remove(0);
                                    rePostBMSReportInSD(files);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                    break;
                // An unrecognised type is skipped for this pass but not deleted, so it appears
                // again in every later pass.
                default:
                    files.remove(0);
                    rePostBMSReportInSD(files);
                    break;
            }

        } catch (JSONException e) {
            // A file that cannot be parsed is deleted, so it never blocks later passes.
            e.printStackTrace();
            FileUtils.deleteFile(file.getAbsolutePath());
            files.remove(0);
            rePostBMSReportInSD(files);
        }


    }

    /**
     * rePost passes these values through unchanged as the "postType" extra of the broadcast.
     */
    public static final int BMSPOST_FOR_SHARE = 1;
    public static final int BMSPOST_FOR_CASE_STUDY = 2;
    /**
     * Action of the broadcast sent once a rePost pass has gone through every file.
     */
    public static final String ACTION_BMS_UPLOAD_SUCCESS_RESULT = "action_bms_upload_success_result";


    /**
     * Stores the reference that all three upload types send as "information" and that the SD files
     * save.
     */
    public void setBMSBaseInfo(ArrayList<BatteryPackInfoBean> list) {
        this.mBMSBaseInfo = list;
    }
}

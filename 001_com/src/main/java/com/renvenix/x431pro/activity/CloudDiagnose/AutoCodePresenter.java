/*
 * Resolves a vehicle's diagnostic software package and descriptive details from a VIN. It tries a
 * network request first and falls back to a locally cached original-VIN record when offline, not
 * logged in, after the retry budget runs out, or when a 15-second timeout fires. getAutoCodeByVin
 * resets the per-lookup fields and the global DiagnoseConstants records, arms the timeout and
 * issues the request; doInBackground performs it, and onSuccess or onFailure route to dealResult
 * or showError. A successful result goes through returnSuccessResult, which may look up a plate,
 * stores the record in both VIN tables, and then hands a Bundle to the callback in
 * onSuccessResult. All these steps read and write the same instance fields, so a new
 * getAutoCodeByVin or feedBackAutoCodeBean call during a lookup overwrites its state.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.common.parse.JsonMananger;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.base.BasePresenter;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.cloud.action.CTSerialAction;
import com.renvenix.x431pro.module.cloud.model.AutoCode;
import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;
import com.renvenix.x431pro.module.cloud.model.AutoCodeResponse;
import com.renvenix.x431pro.module.cloud.model.CloudVINInfo;
import com.renvenix.x431pro.module.history.action.OriginalVinInfoDao;
import com.renvenix.x431pro.module.history.action.VINInfoDao;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;

import java.util.ArrayList;

public class AutoCodePresenter extends BasePresenter {
    /**
     * Request ids passed to request() and switched on in doInBackground, onSuccess and onFailure;
     * the feedback id is derived so the two never collide.
     */
    private static final int REQ_GET_AUTO_CODE = 100;
    private static final int REQ_FEEDBACK_VEHICLE_INFO = REQ_GET_AUTO_CODE + 1;
    /**
     * Keys of the Bundle that onSuccessResult passes to the callback.
     */
    public static final String PACKAGE_ID = "autoCode";
    public static final String MARKET_MODEL = "market_car_model";
    public static final String YEAR = "year";
    public static final String DISPLACEMENT = "displacement";
    public static final String GEARBOX = "gearBox";
    public static final String CAR_VENDER = "carVender";
    public static final String CAR_BRAND = "carBrand";
    public static final String DIAG_CAR_MODEL = "diag_car_model";
    public static final String ENGINE = "engine";
    public static final String CYLINDERS = "cylinders";
    public static final String CAMSHAFT = "camshaft";
    public static final String VIN = "vin";
    public static final String VEHICLES_LIST = "vehicles_list";
    public static final String PLATE = "plate";

    /**
     * Attempt budget for the auto-code request; showError decrements it before testing, so a value
     * of 2 allows one retry and the second failure falls back to the cache.
     */
    private int COUNT = 2;
    private String vin;
    private String cvn;
    /**
     * Message code for the timeout; the same number is passed as a literal to removeMessages in
     * showError and dealResult, so both must change together.
     */
    private final int TIME_OUT_TIP = 8448;
    /**
     * Timeout in milliseconds, 15 s, measured from the first request; retries do not re-arm it.
     */
    private final int NET_WORK_MAX_WAIT_TIME = 15 * 1000;
    /**
     * Set by mHandler once the timeout has fired; it stops further retries, the final cache
     * fallback, and the success callback in dealResult.
     */
    private boolean isTimeOut = false;

    private CTSerialAction mCtSerialAction;
    private String packageID = "";
    private String market_car_model = "";
    private String year = "";
    private String displacement = "";
    private String gearBox = "";
    private String carVender = "";
    private String carBrand = "";
    private String diag_car_model = "";
    private String plate = "";
    private String engine = "";
    private String sn = "";
    private String cylinders = "";
    private String camshaft = "";
    private String jsonData = "";
    /**
     * When true, insertVINDBData keeps this result out of the original-VIN table.
     */
    private boolean is_vin_map_launch = false;
    /**
     * A value of 1 selects data-collection mode, which is passed to the request, to the cache
     * query and into stored records.
     */
    private int search_model = 0;

    /**
     * Candidate models from the response; onSuccessResult handles a null list and an empty list
     * differently.
     */
    private ArrayList<AutoCodeBean> autoCodeBeanList = new ArrayList<>();

    @Override
    public void showError(int errorCode, String message) {
        // Trace with COUNT reset to 2: the first failure makes it 1, which is non-zero, so the
        // request is retried after 2 s; the second failure makes it 0, so the cached record is
        // used instead. After a timeout neither branch does anything, because the handler has
        // already consulted the cache.
        if (--COUNT != 0 && !isTimeOut) {
            NLog.i("XEE", "查询市场车型失败，重试中...");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    request(REQ_GET_AUTO_CODE, true);
                }
            }, 2000);
        } else {
            if (!isTimeOut) {
                // Cancels the pending timeout so the handler does not run a second cache lookup
                // and callback for the same VIN.
                mHandler.removeMessages(8448);
                getVINInfoFromVINDAO();
            }
        }
    }

    public AutoCodePresenter(Context mContext) {
        super(mContext);
    }

    /**
     * Starts a lookup. The plate given here is kept, because the cache fallback fills only fields
     * that are still empty.
     */
    public void getAutoCodeByVin(String vin, String cvn, String plate, int search_model, PresenterCallback callBack) {
        this.vin = vin;
        this.cvn = cvn;
        this.plate = plate;
        this.callback = callBack;
        this.search_model = search_model;
        // The stored serial number is sent with the request in doInBackground.
        this.sn = PreferencesManager.getInstance(mContext).get("serialNo");
        isTimeOut = false;
        COUNT = 2;
        packageID = "";
        market_car_model = "";
        year = "";
        displacement = "";
        gearBox = "";
        carVender = "";
        carBrand = "";
        diag_car_model = "";
        engine = "";
        cylinders = "";
        camshaft = "";
        jsonData = "";
        is_vin_map_launch = false;
        autoCodeBeanList = new ArrayList<>();
        // Clears the global record values so a failed lookup does not leave the previous vehicle's
        // model, year and so on visible to other code.
        DiagnoseConstants.RECORD_MODEL = "";
        DiagnoseConstants.RECORD_YEAR = "";
        DiagnoseConstants.RECORD_DISPLACEMENT = "";
        DiagnoseConstants.RECORD_TRANS = "";
        DiagnoseConstants.MARKET_CAR_MODEL = "";
        DiagnoseConstants.RECORD_AutoEntranceID = "";

        // Without a network or a login, the request and timeout are skipped and the answer comes
        // straight from the cache.
        if (!CommonUtils.isNetworkConnected(mContext) || !LoginTools.isLogin(mContext)) {
            getVINInfoFromVINDAO();
        } else {
            // The timeout is armed before the request so that a slow response still falls back to
            // the cache.
            delaySendTimeout();
            request(REQ_GET_AUTO_CODE, true);
        }
    }

    private boolean isDataCollection() {
        return 1 == search_model;
    }

    /**
     * 获取车辆原始信息，如有缓存取缓存
     */
    private void getVINInfoFromVINDAO() {
        // Reads the cached original record for this VIN in the current mode.
        CloudVINInfo bean = OriginalVinInfoDao.getInstance(mContext).getVinInfoByVin(vin, true, isDataCollection());
        if (null != bean) {
            // A stored response JSON that ends in '}' is parsed and replayed through dealResult,
            // so a cached answer follows the same path as a live one; if parsing throws, the code
            // falls through to the field-by-field copy below.
            if (!MyTools.isEmpty(bean.getRemark_json()) && bean.getRemark_json().endsWith("}")) {
                try {
                    NLog.i("XEE", "从缓存获取:" + bean.getRemark_json());
                    AutoCodeResponse autoCodeResponse = JsonMananger.getInstance().jsonToBean(bean.getRemark_json(), AutoCodeResponse.class);
                    dealResult(autoCodeResponse.getCtAutoCodeResult());
                    return;
                } catch (HttpException e) {
                    e.printStackTrace();
                }
            }

            // Each field is copied only while it is still empty, so values already set (such as a
            // caller-supplied plate) take priority over the cache.
            if (!MyTools.isEmpty(bean.getModel())) {
                if (MyTools.isEmpty(market_car_model)) {
                    market_car_model = bean.getModel();
                }
            }
            if (!MyTools.isEmpty(bean.getDiagnose_model())) {
                if (MyTools.isEmpty(diag_car_model)) {
                    diag_car_model = bean.getDiagnose_model();
                }
            }
            if (!MyTools.isEmpty(bean.getYear())) {
                if (MyTools.isEmpty(year)) {
                    year = bean.getYear();
                }
            }
            if (!MyTools.isEmpty(bean.getVender())) {
                if (MyTools.isEmpty(carVender)) {
                    carVender = bean.getVender();
                }
            }
            if (!MyTools.isEmpty(bean.getDisplacement())) {
                if (MyTools.isEmpty(displacement)) {
                    displacement = bean.getDisplacement();
                }
            }

            if (!MyTools.isEmpty(bean.getTrans())) {
                if (MyTools.isEmpty(gearBox)) {
                    gearBox = bean.getTrans();
                }
            }
            if (!MyTools.isEmpty(bean.getCar_brand())) {
                if (MyTools.isEmpty(carBrand)) {
                    carBrand = bean.getCar_brand();
                }
            }

            if (!MyTools.isEmpty(bean.getEngine())) {
                if (MyTools.isEmpty(engine)) {
                    engine = bean.getEngine();
                }
            }

            if (!MyTools.isEmpty(bean.getCylinders())) {
                if (MyTools.isEmpty(cylinders)) {
                    cylinders = bean.getCylinders();
                }
            }

            if (!MyTools.isEmpty(bean.getCamshaft())) {
                if (MyTools.isEmpty(camshaft)) {
                    camshaft = bean.getCamshaft();
                }
            }

            if (!MyTools.isEmpty(bean.getPlate())) {
                if (MyTools.isEmpty(plate)) {
                    plate = bean.getPlate();
                }
            }

            // A cached package id counts as success and is normalised the same way as a live one;
            // without it, the caller gets failure code 1.
            if (!MyTools.isEmpty(bean.getPackage_id()) && MyTools.isEmpty(packageID)) {
                this.packageID = Tools.convertSoftPackageId(bean.getPackage_id());
                returnSuccessResult();
            } else {
                callback.onFailure(1);
            }
        } else {
            // With no cached record, the current mostly empty fields are stored for this VIN
            // before the failure is reported.
            insertVINDBData();
            callback.onFailure(1);
        }
    }

    /**
     * 车辆信息反馈
     */
    public void feedBackAutoCodeBean(String vin, String carModel, String year, String carVender) {
        // Overwrites the shared vin, model, year and vendor fields, then sends them to the server;
        // the response is ignored by onSuccess and onFailure, and nothing is sent offline or when
        // logged out.
        this.vin = vin;
        this.market_car_model = carModel;
        this.year = year;
        this.carVender = carVender;
        if (CommonUtils.isNetworkConnected(mContext) && LoginTools.isLogin(mContext))
            request(REQ_FEEDBACK_VEHICLE_INFO, true);
    }


    @Override
    public Object doInBackground(int requestId) throws HttpException {
        // Runs off the main thread through the base presenter; the CTSerialAction is created
        // lazily and reused by both requests.
        switch (requestId) {
            case REQ_GET_AUTO_CODE:
                if (mCtSerialAction == null)
                    mCtSerialAction = new CTSerialAction(mContext);
                return mCtSerialAction.getAutoCodeByVin(vin, cvn, sn, isDataCollection());
            case REQ_FEEDBACK_VEHICLE_INFO:
                if (mCtSerialAction == null)
                    mCtSerialAction = new CTSerialAction(mContext);
                // The feedback call returns nothing, so this case breaks out and yields null.
                mCtSerialAction.feedBackUserSelectVehicleInfo(vin, market_car_model, year, carVender);
                break;
            default:
                return null;
        }
        return null;
    }

    @Override
    public void onSuccess(int requestId, Object response) {
        // A null response is treated as error 408, so it goes through the same retry and fallback
        // as a network failure.
        if (requestId == REQ_GET_AUTO_CODE) {
            if (null == response) {
                showError(408, null);
                return;
            }
            AutoCode bean = (AutoCode) response;
            dealResult(bean);
        }//else ignore REQ_FEEDBACK_VEHICLE_INFO
    }

    /**
     * 根据返回结果yes或no来分配接下来的动作
     */
    private void dealResult(AutoCode bean) {
        // On a code that passes isSuccess, the timeout is cancelled and every field is replaced,
        // with null or empty values normalised to "".
        if (isSuccess(bean.getCode())) {
            mHandler.removeMessages(8448);
            diag_car_model = MyTools.isEmpty(bean.getDiagCarModel()) ? "" : bean.getDiagCarModel();
            this.year = MyTools.isEmpty(bean.getYear()) ? "" : bean.getYear();
            this.displacement = MyTools.isEmpty(bean.getDisplacement()) ? "" : bean.getDisplacement();
            this.gearBox = MyTools.isEmpty(bean.getGearBox()) ? "" : bean.getGearBox();
            this.market_car_model = MyTools.isEmpty(bean.getCarModel()) ? "" : bean.getCarModel();
            this.carVender = MyTools.isEmpty(bean.getCarVender()) ? "" : bean.getCarVender();
            this.carBrand = MyTools.isEmpty(bean.getCarBrand()) ? "" : bean.getCarBrand();
            this.engine = MyTools.isEmpty(bean.getEngine()) ? "" : bean.getEngine();
            this.cylinders = MyTools.isEmpty(bean.getCylinders()) ? "" : bean.getCylinders();
            this.camshaft = MyTools.isEmpty(bean.getCamshaft()) ? "" : bean.getCamshaft();
            this.packageID = MyTools.isEmpty(bean.getAutoCode()) ? "" : Tools.convertSoftPackageId(bean.getAutoCode());
            this.autoCodeBeanList = (ArrayList<AutoCodeBean>) bean.getModelInfos();
            // Matches either "vin_map_launch" or "vin_map_launch_car", ignoring case; any other
            // message leaves the flag false.
            this.is_vin_map_launch = !MyTools.isEmpty(bean.getMessage()) && ("vin_map_launch".equalsIgnoreCase(bean.getMessage())
                    || "vin_map_launch_car".equalsIgnoreCase(bean.getMessage()));
            NLog.i("vinmap", "is_vin_map_launch=" + is_vin_map_launch);
            this.jsonData = bean.getJsonData();
            // Publishes the resolved values globally for other diagnose code.
            DiagnoseConstants.RECORD_MODEL = diag_car_model;
            DiagnoseConstants.RECORD_YEAR = year;
            DiagnoseConstants.RECORD_DISPLACEMENT = displacement;
            DiagnoseConstants.RECORD_TRANS = gearBox;
            DiagnoseConstants.MARKET_CAR_MODEL = market_car_model;
            // If the response has no brand, a single package id (no comma) and the lookup is not
            // in data-collection mode, the brand comes from the car icon: the Chinese display name
            // when the language is zh and that name is non-empty, otherwise the icon name.
            if (MyTools.isEmpty(carBrand) && !packageID.contains(",") && !isDataCollection()) {
                String curVersionNumber = PreferencesManager.getInstance(mContext).get("serialNo");
                CarIcon carIcon = CarIconUtils.getInstance(mContext).getCarIconForDownLoad(packageID, curVersionNumber);
                if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
                    if (!MyTools.isEmpty(carIcon.getZhShowName(mContext))) {
                        carBrand = carIcon.getZhShowName(mContext);
                    } else {
                        carBrand = carIcon.getName();
                    }
                } else {
                    carBrand = carIcon.getName();
                }
            }
            // After a timeout the caller has already been answered from the cache, so this late
            // response only updates fields and the global records; an empty package id is stored
            // and reported as failure code 1.
            if (null != callback && !isTimeOut) {
                if (MyTools.isEmpty(packageID)) {
                    insertVINDBData();
                    callback.onFailure(1);
                } else {
                    returnSuccessResult();
                }
            }

            // BENZ or MERCEDES, ignoring case, starts a separate entrance-id lookup; this sits
            // outside the isTimeOut check, so it also runs for late responses.
            if ("BENZ".equalsIgnoreCase(bean.getAutoCode()) || "MERCEDES".equalsIgnoreCase(bean.getAutoCode())) {
                AutoEntranceIdPresenter autoEntranceIdPresenter = new AutoEntranceIdPresenter(mContext);
                autoEntranceIdPresenter.getAutoEntranceIdByVin(vin, cvn, null, bean.getAutoCode());
            }
        } else {
            // A non-success code counts as one failed attempt in showError.
            showError(bean.getCode(), bean.getError());
        }
    }

    @Override
    public void onFailure(int requestId, int rspCode, Object response) {
        // Only failures of the auto-code request are acted on.
        if (requestId == REQ_GET_AUTO_CODE) {
            showError(rspCode, null);
        }//else ignore REQ_FEEDBACK_VEHICLE_INFO
    }

    /**
     * 返回成功结果，车牌为空时先查询车牌
     */
    private void returnSuccessResult() {
        NLog.e("XEE", "力洋查询成功:VIN:" + vin + " packageID:" + packageID + " 品牌:" + carBrand + " 市场车型:" + market_car_model + " 诊断车型:" + diag_car_model
                + "  年款:" + year + " 车牌:" + plate + " 厂商:" + carVender + "  DISPLACEMENT" + displacement + "  gearBox:" + gearBox
                + " engine:" + engine + " cylinders:" + cylinders + " camshaft:" + camshaft);
        // When no plate is known, a plate lookup runs first; both of its outcomes store the record
        // and report success, so a failed plate lookup never fails the result.
        if (MyTools.isEmpty(plate)) {
            PlateByVinPresenter plateByVinPresenter = new PlateByVinPresenter(mContext);
            plateByVinPresenter.getPlateByVIN(vin, new PresenterCallback() {
                @Override
                public void onSuccess(Bundle bundle) {
                    // The plate taken from the bundle may be null if the key is absent; it is
                    // stored as is.
                    plate = bundle.getString("plate");
                    insertVINDBData();
                    onSuccessResult();
                }

                @Override
                public void onFailure(int code) {
                    NLog.e("XEE", "不查询车牌或查询车牌失败");
                    insertVINDBData();
                    onSuccessResult();
                }
            });
        } else {
            insertVINDBData();
            onSuccessResult();
        }
    }

    /**
     * 成功结果
     */
    private void onSuccessResult() {
        // Package ids that isSpecialPackageID accepts are reported as failure code 1, even though
        // returnSuccessResult has already stored the record.
        if (MyTools.isSpecialPackageID(packageID)) {
            callback.onFailure(1);
        } else {
            // The id is mapped through getDealZyOrTyPackageID and normalised again before it is
            // returned.
            packageID = Tools.convertSoftPackageId(DiagnoseUtils.getInstance().getDealZyOrTyPackageID(mContext, packageID));
            Bundle resultData = new Bundle();
            resultData.putString(PACKAGE_ID, packageID);
            resultData.putString(MARKET_MODEL, market_car_model);
            resultData.putString(YEAR, year);
            resultData.putString(DISPLACEMENT, displacement);
            resultData.putString(GEARBOX, gearBox);
            resultData.putString(CAR_VENDER, carVender);
            resultData.putString(CAR_BRAND, carBrand);
            resultData.putString(DIAG_CAR_MODEL, diag_car_model);
            resultData.putString(PLATE, plate);
            resultData.putString(VIN, vin);
            resultData.putString(ENGINE, engine);
            resultData.putString(CYLINDERS, cylinders);
            resultData.putString(CAMSHAFT, camshaft);

            // VEHICLES_LIST rules: a non-empty list is included when plate auto-detection is
            // enabled and a plate is recognised, and otherwise only when it has more than one
            // entry. For example, a single candidate with auto-detection off is left out. A null
            // list with auto-detection on and a plate recognised gets a one-entry list built from
            // the current fields; an empty non-null list is never included.
            if (null != autoCodeBeanList && autoCodeBeanList.size() > 0) {
                if (PreferencesManager.getInstance(mContext).get("is_enable_license_plate_auto_detect", false)
                        && !MyTools.isEmpty(DiagnoseConstants.LICENSEPLATE)) {
                    resultData.putParcelableArrayList(VEHICLES_LIST, autoCodeBeanList);
                } else if (autoCodeBeanList.size() > 1) {
                    resultData.putParcelableArrayList(VEHICLES_LIST, autoCodeBeanList);
                }
            } else if (null == autoCodeBeanList
                    && PreferencesManager.getInstance(mContext).get("is_enable_license_plate_auto_detect", false)
                    && !MyTools.isEmpty(DiagnoseConstants.LICENSEPLATE)) {
                autoCodeBeanList = new ArrayList<>();
                AutoCodeBean bean = new AutoCodeBean();
                bean.setAutoCode(packageID);
                bean.setCarModel(market_car_model);
                bean.setYear(year);
                bean.setDisplacement(displacement);
                bean.setGearBox(gearBox);
                bean.setCarVender(carVender);
                bean.setDiagCarModel(diag_car_model);
                bean.setCarBrand(carBrand);
                bean.setEngine(engine);
                bean.setCylinders(cylinders);
                bean.setCamshaft(camshaft);
                autoCodeBeanList.add(bean);
                resultData.putParcelableArrayList(VEHICLES_LIST, autoCodeBeanList);
            }
            callback.onSuccess(resultData);
        }
    }

    /**
     * 车辆信息入库
     */
    private void insertVINDBData() {
        // Writes the current fields to the VIN table and, unless the flag is set, to the
        // original-VIN table that getVINInfoFromVINDAO reads back.
        CloudVINInfo bean = new CloudVINInfo();
        bean.setVin(vin);
        bean.setPlate(plate);
        bean.setPackage_id(packageID);
        bean.setModel(market_car_model);
        bean.setDiagnose_model(diag_car_model);
        bean.setYear(year);
        bean.setVender(carVender);
        bean.setDisplacement(displacement);
        bean.setTrans(gearBox);
        bean.setCar_brand(carBrand);
        bean.setEngine(engine);
        bean.setCylinders(cylinders);
        bean.setCamshaft(camshaft);
        bean.setDataCollection(isDataCollection());
        // The VIN table gets the raw response JSON only when there is more than one candidate
        // model.
        if (null != autoCodeBeanList && autoCodeBeanList.size() > 1) {
            bean.setRemark_json(jsonData);
        }
        VINInfoDao.getInstance(mContext).insertVINData(bean);

        if (!is_vin_map_launch) {//vin_map_launch 的结果不存入原始VIN库
            // The same bean is reused, so the original table always gets the JSON, which is what
            // the cache path replays.
            bean.setRemark_json(jsonData);
            OriginalVinInfoDao.getInstance(mContext).insertVINData(bean);
        }
    }

    /**
     * 查询车型如果ms响应超时，默认调用历史记录
     */
    public void delaySendTimeout() {
        // Posts the timeout message after NET_WORK_MAX_WAIT_TIME; it is removed on a successful
        // dealResult and on the final failure in showError.
        Message msg = new Message();
        msg.what = TIME_OUT_TIP;
        mHandler.sendMessageDelayed(msg, NET_WORK_MAX_WAIT_TIME);
    }

    /**
     * Created with the no-argument Handler constructor during presenter construction, so it runs
     * on the looper of the thread that built the presenter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TIME_OUT_TIP) {
                NLog.i("XEE", "力羊查询超时,从缓存获取");
                // Setting this flag after the cache lookup lets a cached answer reach the caller,
                // and blocks later retries and callbacks from dealResult for this lookup.
                getVINInfoFromVINDAO();
                isTimeOut = true;
            }
        }
    };
}

package com.renvenix.x431pro.module.upgrade.action;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;

import com.renvenix.diagnosemodule.DiagnoseBusiness;
import com.renvenix.diagnosemodule.utils.AndroidToLan;
import com.renvenix.framework.common.KeyConstant;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.framework.utils.MD5Utils;
import com.renvenix.framework.utils.NLog;
import com.renvenix.golo3.http.HttpMsgCenter;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.common.MatcoUtils;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.base.DiagVideo;
import com.renvenix.x431pro.module.base.DiagVideoExist;
import com.renvenix.x431pro.module.diagnose.model.AnswnerList;
import com.renvenix.x431pro.module.diagnose.model.WantFeedbackRecordList;
import com.renvenix.x431pro.module.diagnose.model.WantFeedbackRecordListResult;
import com.renvenix.x431pro.module.pay.model.DiagSoftPriceResponse;
import com.renvenix.x431pro.module.pay.model.DiagSoftStateResponse;
import com.renvenix.x431pro.module.pay.model.OrderCreateResponse;
import com.renvenix.x431pro.module.upgrade.model.BulletinDay;
import com.renvenix.x431pro.module.upgrade.model.BulletinNoticeResult;
import com.renvenix.x431pro.module.upgrade.model.CarSeries;
import com.renvenix.x431pro.module.upgrade.model.CarSeriesResult;
import com.renvenix.x431pro.module.upgrade.model.CarType;
import com.renvenix.x431pro.module.upgrade.model.CarTypeResult;
import com.renvenix.x431pro.module.upgrade.model.QRCodeResult;
import com.renvenix.x431pro.module.upgrade.model.SoftPackData;
import com.renvenix.x431pro.module.upgrade.model.SoftPackageBaseInfoResult;
import com.renvenix.x431pro.module.upgrade.model.SoftPackageDetailInfoResult;
import com.renvenix.x431pro.module.upgrade.model.SysSoftConf;
import com.renvenix.x431pro.module.upgrade.model.UserOrderResult;
import com.renvenix.x431pro.module.upgrade.model.X431PadDtoSoft;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.evnodex.request.TcUpdateLogic;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.thinkbase.common.ApiConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Network calls for software packages, payment QR codes, diagnostic videos, feedback and notices.
 * Most methods return a cold Observable whose blocking request runs on the subscribing thread each
 * time it is subscribed.
 */
public class SoftAction extends BaseAction {
    public HttpUtils http;
    private OkHttpClient mOkHttpClient;
    /**
     * statecode holds a license result: 5 at construction, 4 once LICENSE.DAT is written, 3 on
     * failure or S20010. code is 0 until an S20010 reply sets it to 645. Both are shared by every
     * license call on this instance.
     */
    int statecode = 5;
    int code = 0;

    /**
     * Preference key names for the diagnostic replay URLs.
     */
    public class DiagReplayKeyConstant extends KeyConstant {
        public static final String diag_replay_soft_id_list_url = "diag_replay_soft_id_list_url";
        public static final String get_diag_replay_list_url = "get_diag_replay_list_url";
        public static final String get_diag_replay_subType_url = "get_diag_replay_subType_url";
    }

    public SoftAction(Context context) {
        super(context);
        AppMethodBeat.i(88569);
        this.http = HttpMsgCenter.builder(context).getHttpUtils();
        initOKHttp();
        AppMethodBeat.o(88569);
    }

    /**
     * Creates the client once and returns the same instance on later calls. Only the connect
     * timeout is set, to 60 s; read and write timeouts keep the OkHttp defaults.
     */
    public OkHttpClient initOKHttp() {
        AppMethodBeat.i(88570);
        if (this.mOkHttpClient == null) {
            this.mOkHttpClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).build();
        }
        OkHttpClient okHttpClient = this.mOkHttpClient;
        AppMethodBeat.o(88570);
        return okHttpClient;
    }

    /**
     * Always returns code -1 without making a request. The getters below behave the same way, so
     * callers get -1 from each of them.
     */
    public OrderCreateResponse createOrderBySoft(int buyType, String serialNo, List<X431PadDtoSoft> softs) {
        AppMethodBeat.i(88571);
        OrderCreateResponse response = new OrderCreateResponse();
        response.setCode(-1);
        AppMethodBeat.o(88571);
        return response;
    }

    public OrderCreateResponse createOrder(int buyType, String packageId, String serialNo) {
        AppMethodBeat.i(88572);
        OrderCreateResponse response = new OrderCreateResponse();
        response.setCode(-1);
        AppMethodBeat.o(88572);
        return response;
    }

    public DiagSoftPriceResponse getDiagSoftPrice(String softId) {
        AppMethodBeat.i(88573);
        DiagSoftPriceResponse response = new DiagSoftPriceResponse();
        response.setCode(-1);
        AppMethodBeat.o(88573);
        return response;
    }

    public DiagSoftStateResponse getDiagSoftState(String serialNo, String softPackageId) {
        AppMethodBeat.i(88574);
        DiagSoftStateResponse response = new DiagSoftStateResponse();
        response.setCode(-1);
        AppMethodBeat.o(88574);
        return response;
    }

    public SoftPackageBaseInfoResult getSoftPackBaseInf(String serialNo) {
        AppMethodBeat.i(88575);
        SoftPackageBaseInfoResult result = new SoftPackageBaseInfoResult();
        result.setCode(-1);
        AppMethodBeat.o(88575);
        return result;
    }

    public SoftPackageDetailInfoResult getSoftPackageDetailInfo(String serialNo, String packageId) {
        AppMethodBeat.i(88576);
        SoftPackageDetailInfoResult result = new SoftPackageDetailInfoResult();
        result.setCode(-1);
        AppMethodBeat.o(88576);
        return result;
    }

    public UserOrderResult getUserOrder(String orderSn) {
        AppMethodBeat.i(88577);
        UserOrderResult result = new UserOrderResult();
        result.setCode(-1);
        AppMethodBeat.o(88577);
        return result;
    }

    /**
     * Requests a pay QR code for an order from /rest/weixin/pay_mycar. params carries cc, while
     * temp holds the same pairs without cc and goes to the signer as its last argument. The token
     * is read when this method is called, not when the Observable is subscribed.
     */
    public Observable getWechatQrcodeByOrderSnRx(final String orderSn, final String cc, final String method) {
        AppMethodBeat.i(88578);
        final String url = getPayBaseUri();
        final Map<String, String> params = new HashMap<>();
        params.put("orderSn", orderSn);
        params.put("cc", cc);
        params.put("method", method);
        final String token = PreferencesManager.getInstance(this.mContext).get("token");
        final Map<String, String> temp = new HashMap<>();
        temp.put("orderSn", orderSn);
        temp.put("method", method);
        ObservableOnSubscribe<QRCodeResult> onSubscribe = new ObservableOnSubscribe<QRCodeResult>() {
            public void subscribe(ObservableEmitter<QRCodeResult> e) {
                AppMethodBeat.i(88516);
                try {
                    String signUrl = SoftAction.this.getSignUrlRestKeyValue(url, token, "/rest/weixin/pay_mycar", params, temp);
                    Response response = SoftAction.this.mOkHttpClient.newCall(new Request.Builder().url(signUrl).build()).execute();
                    if (response.isSuccessful()) {
                        String str = response.body().string();
                        Log.e("getWechat-------", str + "-");
                        JSONObject o = new JSONObject(str);
                        if (o.has("code")) {
                            QRCodeResult codeResult = new QRCodeResult();
                            codeResult.setCode(o.getInt("code"));
                            if (o.has("message")) {
                                codeResult.setMessage(o.getString("message"));
                            }
                            // url is set only for code 0 with a resultData object holding codeUrl.
                            // Other codes still emit a result carrying code and message.
                            if (o.getInt("code") == 0 && o.has("resultData")) {
                                JSONObject orderj = o.getJSONObject("resultData");
                                if (orderj != null && orderj.has("codeUrl")) {
                                    codeResult.setUrl(orderj.getString("codeUrl"));
                                }
                            }
                            // Emits at most one result and never calls onComplete. A body without
                            // "code" emits nothing at all.
                            e.onNext(codeResult);
                        }
                    } else {
                        Log.e("getWechat-------error", response.message() + "-");
                        // A non-2xx status becomes an IOException with no message, so callers
                        // cannot tell the status from the error.
                        e.onError(new IOException());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                }
                AppMethodBeat.o(88516);
            }
        };
        Observable<QRCodeResult> observable = Observable.create(onSubscribe);
        AppMethodBeat.o(88578);
        return observable;
    }

    /**
     * Same flow as the QR request above, against /rest/alipay/pay_mycar.
     */
    public Observable getAlipayQrcodeByOrderSnRx(final String orderSn, final String cc, final String method) {
        AppMethodBeat.i(88579);
        final String url = getPayBaseUri();
        final Map<String, String> params = new HashMap<>();
        params.put("orderSn", orderSn);
        params.put("cc", cc);
        params.put("method", method);
        final String token = PreferencesManager.getInstance(this.mContext).get("token");
        final Map<String, String> temp = new HashMap<>();
        temp.put("orderSn", orderSn);
        temp.put("method", method);
        ObservableOnSubscribe<QRCodeResult> onSubscribe = new ObservableOnSubscribe<QRCodeResult>() {
            public void subscribe(ObservableEmitter<QRCodeResult> e) {
                AppMethodBeat.i(88554);
                try {
                    String signUrl = SoftAction.this.getSignUrlRestKeyValue(url, token, "/rest/alipay/pay_mycar", params, temp);
                    Response response = SoftAction.this.mOkHttpClient.newCall(new Request.Builder().url(signUrl).build()).execute();
                    if (response.isSuccessful()) {
                        String str = response.body().string();
                        Log.e("getAlipay---------", str + "-");
                        JSONObject o = new JSONObject(str);
                        if (o.has("code")) {
                            QRCodeResult codeResult = new QRCodeResult();
                            codeResult.setCode(o.getInt("code"));
                            if (o.has("message")) {
                                codeResult.setMessage(o.getString("message"));
                            }
                            if (o.getInt("code") == 0) {
                                // This endpoint nests its result under payInfo with the key
                                // qrCode. If payInfo is absent, getJSONObject throws and the call
                                // goes to onError, even though code is 0.
                                JSONObject orderj = o.getJSONObject("payInfo");
                                if (orderj != null && orderj.has("qrCode")) {
                                    codeResult.setUrl(orderj.getString("qrCode"));
                                }
                            }
                            e.onNext(codeResult);
                        }
                    } else {
                        Log.e("getAlipay---------error", response.message() + "-");
                        e.onError(new IOException());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                }
                AppMethodBeat.o(88554);
            }
        };
        Observable<QRCodeResult> observable = Observable.create(onSubscribe);
        AppMethodBeat.o(88579);
        return observable;
    }

    /**
     * Fetches the license through TcUpdateLogic.getListen and writes it under path. The outcome is
     * kept in the fields statecode and code, not returned. lanType is passed through as given.
     */
    public void getNewSoftLicensenew(int index, final String serialNo, final String softPackageId, String versionNo, String lanType, final String versionDetailId, final String path, final String lat, final String lon, final HttpResponseEntityCallBack<String> callBack) {
        AppMethodBeat.i(88580);
        TcUpdateLogic.getListen(serialNo, softPackageId, versionNo, lanType).subscribe(new Consumer<String>() {
            public void accept(String result) throws Exception {
                AppMethodBeat.i(88559);
                Gson gson = new Gson();
                try {
                    // The reply format depends on the serial number. A numeric serial gets a
                    // LicenseBean holding the packed GAGLIC and LICENSE.DAT payload. Any other
                    // serial gets a TcLicenseBean whose data decodes straight into LICENSE.DAT.
                    if (StringUtils.isNumber(serialNo)) {
                        LicenseBean listen = gson.fromJson(result.toString(), LicenseBean.class);
                        // App code S20010 sets statecode 3 together with code 645, and the
                        // callback reports both. Every other app code goes on to parse the
                        // payload.
                        if ("S20010".equals(listen.getAppCode())) {
                            SoftAction.this.statecode = 3;
                            SoftAction.this.code = 645;
                        } else {
                            // Payload: 2-byte length + GAGLIC data, then 2-byte length + LICENSE.DAT data
                            byte[] bre = LicenseUtil.hex2bytes(listen.getResult());
                            // The first two bytes are an unsigned big-endian length, masked with
                            // 255 so each byte counts as 0..255 and not as a signed value. For
                            // example, bytes 0x01 0x02 give (1 << 8) | 2 = 258 bytes of GAGLIC
                            // data.
                            int gaglicLength = (bre[0] & 255) << 8;
                            gaglicLength |= bre[1] & 255;
                            Log.e("index-----------", gaglicLength + "-" + bre.length + "-" + 2 + "-" + softPackageId);
                            byte[] gaglicBre = new byte[gaglicLength];
                            // Only the GAGLIC block is bounds-checked here. If the payload is
                            // shorter than 2 + gaglicLength, no file is written and statecode
                            // keeps its earlier value. Worked layout: bre = 00 03 a b c 00 02 x y
                            // gives gaglicLength 3 (bytes 2..4), licenseLength 2 (bytes 5..6, data
                            // at 7..8), and 2+3+2+2 = 9 = bre.length.
                            if (2 + 0 + gaglicLength <= bre.length) {
                                System.arraycopy(bre, 2, gaglicBre, 0, gaglicLength);
                                // The GAGLIC file name carries the language suffix from
                                // Tools.getMatchedLanguage, so each language gets its own file
                                // under path.
                                String name = "GAGLIC_" + Tools.getMatchedLanguage(SoftAction.this.mContext);
                                Log.e("index-----------111", gaglicLength + "-" + name);
                                MatcoUtils.whiteFileText(gaglicBre, path, name);
                                // The second length sits right after the GAGLIC data, at
                                // gaglicLength+2 and gaglicLength+3. If the payload ends right
                                // after the GAGLIC data, this read throws
                                // ArrayIndexOutOfBoundsException, and the catch below turns it
                                // into statecode 3.
                                int licenseLength = ((bre[gaglicLength + 2] & 255) << 8) | (bre[(gaglicLength + 2) + 1] & 255);
                                // When LICENSE.DAT is truncated, the GAGLIC file has already been
                                // written but statecode is not moved to 4.
                                if (((2 + gaglicLength) + 2) + licenseLength <= bre.length) {
                                    Log.e("index-----------222", licenseLength + "-" + bre.length + "-" + (2 + (gaglicLength + 2)));
                                    byte[] licenseBre = new byte[licenseLength];
                                    System.arraycopy(bre, (2 + gaglicLength) + 2, licenseBre, 0, licenseLength);
                                    MatcoUtils.whiteFileText(licenseBre, path, "LICENSE.DAT");
                                    SoftAction.this.statecode = 4;
                                }
                            }
                        }
                    } else {
                        // In this branch the S20010 check reads getCode(), not getAppCode(), and
                        // no GAGLIC file is written.
                        TcLicenseBean listen2 = gson.fromJson(result, TcLicenseBean.class);
                        if ("S20010".equals(listen2.getCode())) {
                            SoftAction.this.statecode = 3;
                            SoftAction.this.code = 645;
                        } else {
                            MatcoUtils.whiteFileText(LicenseUtil.hex2bytes(listen2.getData()), path, "LICENSE.DAT");
                            SoftAction.this.statecode = 4;
                        }
                    }
                } catch (Exception e) {
                    // Any exception in parsing or writing gives statecode 3. code keeps whatever
                    // value it already had.
                    SoftAction.this.statecode = 3;
                    e.printStackTrace();
                }
                AppMethodBeat.o(88559);
            }
        });

        // The callback gets the values statecode and code hold when subscribe returns. Both are
        // instance fields and are not reset between calls, so a value can carry over from an
        // earlier call.
        if (callBack != null) {
            callBack.onResponse(this.statecode, index, this.code, "", softPackageId);
        }
        AppMethodBeat.o(88580);
    }

    public void getSoftLicense(final int index, final String serialNo, final String softPackageId, String versionNo, final String versionDetailId, final String path, final HttpResponseEntityCallBack<String> callBack) {
    }

    /**
     * Same payload layout as the numeric-serial branch of getNewSoftLicensenew, with no serial
     * check and no S20010 check. The language comes from AndroidToLan.getLanId(), and the
     * callback's code argument is always 0.
     */
    public void getNewSoftLicense(final int index, final String serialNo, final String softPackageId, String versionNo, final String versionDetailId, final String path, final String lat, final String lon, final HttpResponseEntityCallBack<String> callBack) {
        AppMethodBeat.i(88581);
        TcUpdateLogic.getListen(serialNo, softPackageId, versionNo, AndroidToLan.getLanId()).subscribe(new Consumer<String>() {
            public void accept(String result) throws Exception {
                AppMethodBeat.i(88562);
                Gson gson = new Gson();
                // This parse sits outside the try, so a malformed reply does not set statecode to
                // 3.
                LicenseBean listen = gson.fromJson(result.toString(), LicenseBean.class);
                try {
                    // Payload: 2-byte length + GAGLIC data, then 2-byte length + LICENSE.DAT data
                    byte[] bre = LicenseUtil.hex2bytes(listen.getResult());
                    int gaglicLength = (bre[0] & 255) << 8;
                    gaglicLength |= bre[1] & 255;
                    Log.e("index-----------", gaglicLength + "-" + bre.length + "-" + 2 + "-" + softPackageId);
                    byte[] gaglicBre = new byte[gaglicLength];
                    if (2 + 0 + gaglicLength <= bre.length) {
                        System.arraycopy(bre, 2, gaglicBre, 0, gaglicLength);
                        String name = "GAGLIC_" + Tools.getMatchedLanguage(SoftAction.this.mContext);
                        Log.e("index-----------111", gaglicLength + "-" + name);
                        MatcoUtils.whiteFileText(gaglicBre, path, name);
                        int licenseLength = ((bre[gaglicLength + 2] & 255) << 8) | (bre[(gaglicLength + 2) + 1] & 255);
                        if (((2 + gaglicLength) + 2) + licenseLength <= bre.length) {
                            Log.e("index-----------222", licenseLength + "-" + bre.length + "-" + (2 + (gaglicLength + 2)));
                            byte[] licenseBre = new byte[licenseLength];
                            System.arraycopy(bre, (2 + gaglicLength) + 2, licenseBre, 0, licenseLength);
                            MatcoUtils.whiteFileText(licenseBre, path, "LICENSE.DAT");
                            SoftAction.this.statecode = 4;
                        }
                    }
                } catch (Exception e) {
                    SoftAction.this.statecode = 3;
                    e.printStackTrace();
                }
                AppMethodBeat.o(88562);
            }
        });
        // Reports statecode as it stands when subscribe returns, the same way getNewSoftLicensenew
        // does.
        if (callBack != null) {
            callBack.onResponse(this.statecode, index, 0, "", softPackageId);
        }
        AppMethodBeat.o(88581);
    }

    /**
     * Pages the diagnostic video list. The blocking OkHttp call runs only when the Observable is
     * subscribed, on the subscribing thread.
     */
    public Observable getDiagVideoList(final String softPackageId, final String car_model, final String car_year, final String sys_name_index, final String function_type, final String page, final String pagesize, final String log_type, final String is_recommend) {
        AppMethodBeat.i(88582);
        ObservableOnSubscribe<List<DiagVideo>> onSubscribe = new ObservableOnSubscribe<List<DiagVideo>>() {
            public void subscribe(ObservableEmitter<List<DiagVideo>> e) {
                AppMethodBeat.i(88564);
                try {
                    // Keys and values alternate after the leading empty entry. software_language
                    // always comes from DiagnoseBusiness, whatever the caller passes.
                    String url = CommonUtils.Url.getUrl(true, new String[]{"", "car_model", car_model, "car_year", car_year, "function_type", function_type, "is_recommend", is_recommend, "log_type", log_type, "page", page, "pagesize", pagesize, "software_id", softPackageId, "software_language", DiagnoseBusiness.getMatchedLanguage(), "sys_name_index", sys_name_index});
                    Response response = SoftAction.this.mOkHttpClient.newCall(new Request.Builder().url(url).build()).execute();
                    if (response.isSuccessful()) {
                        String ret = response.body().string();
                        if (NLog.isDebug()) {
                            NLog.e("getDiagVideoList", "url: " + url);
                            NLog.e("getDiagVideoList", "ret: " + ret);
                        }
                        JSONObject json = new JSONObject(ret);
                        int i;
                        // 10000 means success. 10004, 10011, 10012 and 10013 become IOException
                        // with the code as its message. Any other code emits nothing.
                        if (json.has("code") && json.getInt("code") == 10000) {
                            List<DiagVideo> videoList = new ArrayList<>();
                            json = json.getJSONObject("data");
                            // count is the server's total, copied into every DiagVideo so each
                            // item carries it.
                            int count = json.getInt("count");
                            JSONArray array = json.getJSONArray("list");
                            if (array != null) {
                                for (i = 0; i < array.length(); i++) {
                                    DiagVideo video = new DiagVideo();
                                    video.setCount(count);
                                    JSONObject diag = array.getJSONObject(i);
                                    // org.json getString throws JSONException for a missing key
                                    // and never returns null. An item lacking any of these fields
                                    // therefore sends the whole request to onError.
                                    if (!(diag == null || diag.getString("function_type") == null)) {
                                        video.setFunction_type(diag.getString("function_type"));
                                    }
                                    if (!(diag == null || diag.getString("sys_name_index") == null)) {
                                        video.setSys_name_index(diag.getString("sys_name_index"));
                                    }
                                    if (!(diag == null || diag.getString("car_year") == null)) {
                                        video.setCar_year(diag.getString("car_year"));
                                    }
                                    if (!(diag == null || diag.getString("car_model") == null)) {
                                        video.setCar_mode(diag.getString("car_model"));
                                    }
                                    if (!(diag == null || diag.getString("created") == null)) {
                                        video.setCreateTime(diag.getString("created"));
                                    }
                                    if (!(diag == null || diag.getString("car_brand") == null)) {
                                        video.setCar_brand(diag.getString("car_brand"));
                                    }
                                    if (!(diag == null || diag.getString("base_id") == null)) {
                                        video.setBase_id(diag.getString("base_id"));
                                    }
                                    if (!(diag == null || diag.getString("url") == null)) {
                                        video.setBase_url(diag.getString("url"));
                                    }
                                    if (!(diag == null || diag.getString("log_type") == null)) {
                                        video.setLog_type(diag.getString("log_type"));
                                    }
                                    videoList.add(video);
                                }
                            }
                            e.onNext(videoList);
                        } else if (json.has("code") && (json.getInt("code") == 10004 || json.getInt("code") == 10011 || json.getInt("code") == 10012 || json.getInt("code") == 10013)) {
                            e.onError(new IOException("" + json.getInt("code")));
                        }
                    } else {
                        e.onError(new IOException());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                }
                AppMethodBeat.o(88564);
            }
        };
        Observable<List<DiagVideo>> observable = Observable.create(onSubscribe);
        AppMethodBeat.o(88582);
        return observable;
    }

    public Observable getDiagVideoList(String softPackageId, int maxReqNum) {
        AppMethodBeat.i(88583);
        // Always the first page with is_recommend "1"; every other filter is sent as an empty
        // string.
        Observable observable = getDiagVideoList(softPackageId, "", "", "", "", "1", "", "", "1");
        AppMethodBeat.o(88583);
        return observable;
    }

    /**
     * Lists the software ids that have videos, as a map from each id to itself so lookups are by
     * key.
     */
    public Observable getDiagVideoExistList() {
        AppMethodBeat.i(88584);
        ObservableOnSubscribe<DiagVideoExist> onSubscribe = new ObservableOnSubscribe<DiagVideoExist>() {
            public void subscribe(ObservableEmitter<DiagVideoExist> e) {
                AppMethodBeat.i(88565);
                try {
                    String url = CommonUtils.Url.getUrl(false, new String[]{"", "software_language", DiagnoseBusiness.getMatchedLanguage()});
                    Response response = SoftAction.this.mOkHttpClient.newCall(new Request.Builder().url(url).build()).execute();
                    NLog.e("getDiagVideoExistList-", "url= " + url);
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        NLog.e("getDiagVideoExistList-", "result = " + result);
                        JSONObject json = new JSONObject(result);
                        if (json.has("code") && json.getInt("code") == 10000) {
                            JSONArray array = json.getJSONArray("data");
                            DiagVideoExist videoExist = new DiagVideoExist();
                            if (array != null) {
                                Map<String, String> ids = new HashMap<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject diag = array.getJSONObject(i);
                                    if (!(diag == null || diag.getString("software_id") == null)) {
                                        ids.put(diag.getString("software_id"), diag.getString("software_id"));
                                    }
                                }
                                videoExist.setSoftPackageIds(ids);
                            }
                            e.onNext(videoExist);
                        } else if (json.has("code") && json.getInt("code") == 10004) {
                            e.onError(new IOException("-1"));
                        }
                    } else {
                        e.onError(new IOException());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                }
                AppMethodBeat.o(88565);
            }
        };
        Observable<DiagVideoExist> observable = Observable.create(onSubscribe);
        AppMethodBeat.o(88584);
        return observable;
    }

    /**
     * data here is an array of plain id strings, not objects. Codes other than 10000 emit nothing.
     */
    public Observable getDiagSimulatedList() {
        AppMethodBeat.i(88585);
        final String url = getFeedbackBaseUri() + "LearningMachine/Index/getsuppotSoftwareIdList";
        ObservableOnSubscribe<DiagVideoExist> onSubscribe = new ObservableOnSubscribe<DiagVideoExist>() {
            public void subscribe(ObservableEmitter<DiagVideoExist> e) {
                AppMethodBeat.i(88566);
                try {
                    Response response = SoftAction.this.mOkHttpClient.newCall(new Request.Builder().url(url).build()).execute();
                    if (response.isSuccessful()) {
                        String ret = response.body().string();
                        Log.e("getDiagSimList---------", ret + "-");
                        JSONObject json = new JSONObject(ret);
                        if (json.has("code") && json.getInt("code") == 10000) {
                            JSONArray array = json.getJSONArray("data");
                            DiagVideoExist videoExist = new DiagVideoExist();
                            int i;
                            if (array != null) {
                                Map<String, String> ids = new HashMap<>();
                                for (i = 0; i < array.length(); i++) {
                                    String diag = array.getString(i);
                                    if (diag != null) {
                                        ids.put(diag, diag);
                                    }
                                }
                                videoExist.setSoftPackageIds(ids);
                            }
                            e.onNext(videoExist);
                        }
                    } else {
                        e.onError(new IOException());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                }
                AppMethodBeat.o(88566);
            }
        };
        Observable<DiagVideoExist> observable = Observable.create(onSubscribe);
        AppMethodBeat.o(88585);
        return observable;
    }

    /**
     * Reads the software configuration for a serial number. params carries serialNo and cc, while
     * the map passed as the last argument to getSignUrlRestKeyValue holds only serialNo.
     */
    public Observable getSoftConfRx(final String sn, final String cc) {
        AppMethodBeat.i(88586);
        final String url = getPayBaseUri();
        final Map<String, String> params = new HashMap<>();
        params.put("serialNo", sn);
        params.put("cc", cc);
        final String token = PreferencesManager.getInstance(this.mContext).get("token");
        final Map<String, String> temp = new HashMap<>();
        temp.put("serialNo", sn);
        ObservableOnSubscribe<SysSoftConf> onSubscribe = new ObservableOnSubscribe<SysSoftConf>() {
            public void subscribe(ObservableEmitter<SysSoftConf> e) {
                AppMethodBeat.i(88567);
                try {
                    String signUrl = SoftAction.this.getSignUrlRestKeyValue(url, token, "/rest/getSoftConf", params, temp);
                    Response response = SoftAction.this.mOkHttpClient.newCall(new Request.Builder().url(signUrl).build()).execute();
                    if (response.isSuccessful()) {
                        String str = response.body().string();
                        Log.e("getSoftConfRx-------", str + "-");
                        JSONObject o = new JSONObject(str);
                        // A reply without "code" emits nothing and does not complete, so a
                        // subscriber waiting for a value keeps waiting.
                        if (o.has("code")) {
                            SysSoftConf codeResult = new SysSoftConf();
                            codeResult.setCode(o.getInt("code"));
                            if (o.has("message")) {
                                codeResult.setMessage(o.getString("message"));
                            }
                            if (o.getInt("code") == 0 && o.has("data")) {
                                JSONObject orderj = o.getJSONObject("data");
                                // A JSON null comes back from getString as the text "null", so
                                // that text is filtered out along with a missing key.
                                if (orderj != null && orderj.has("pdt_category") && orderj.getString("pdt_category") != null && !"null".equals(orderj.getString("pdt_category"))) {
                                    // The category is cached per serial number, e.g. sn "123"
                                    // gives the key "pdt_category123". The cache is written before
                                    // parseInt, so a non-numeric value is stored and then sends
                                    // the call to onError.
                                    PreferencesManager.getInstance(SoftAction.this.mContext).put("pdt_category" + sn, orderj.getString("pdt_category"));
                                    codeResult.setPdt_category(Integer.parseInt(orderj.getString("pdt_category")));
                                }
                            }
                            e.onNext(codeResult);
                        }
                    } else {
                        Log.e("getWechat-------error", response.message() + "-");
                        e.onError(new IOException());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                }
                AppMethodBeat.o(88567);
            }
        };
        Observable<SysSoftConf> observable = Observable.create(onSubscribe);
        AppMethodBeat.o(88586);
        return observable;
    }

    /**
     * Fetches the brand list. The POST goes through httpManager, so no HTTP status is checked. The
     * token is read at subscribe time, and only lanId goes into the signed value list.
     */
    public Observable queryX431CarSeries() {
        AppMethodBeat.i(88587);
        final String lanId = CommonTools.getLaunId();
        final String userId = PreferencesManager.getInstance(this.mContext).get("user_id");
        final String url = getFeedbackBaseUri();
        final Map<String, String> temp = new HashMap<>();
        temp.put("lanIdOrName", lanId);
        temp.put("cc", userId);
        final List<String> temp2 = new ArrayList<>();
        temp2.add(lanId);
        final RequestParams params = new RequestParams();
        params.put("lanIdOrName", lanId);
        params.put("cc", userId);
        ObservableOnSubscribe<CarSeriesResult> onSubscribe = new ObservableOnSubscribe<CarSeriesResult>() {
            public void subscribe(ObservableEmitter<CarSeriesResult> e) {
                AppMethodBeat.i(88568);
                try {
                    String token = PreferencesManager.getInstance(SoftAction.this.mContext).get("token");
                    String signUrl = SoftAction.this.getSignUrlRestSignNoKeyValue(url, token, "LearningMachine/Feedback/getBrandList", temp, temp2);
                    String json = SoftAction.this.httpManager.post(signUrl, params);
                    Log.e("queryX431CarSeries---", json + "-");
                    JSONObject o = new JSONObject(json);
                    if (o.has("code")) {
                        CarSeriesResult codeResult = new CarSeriesResult();
                        codeResult.setCode(o.getInt("code"));
                        List<CarSeries> seriesList = new ArrayList<>();
                        if (o.has("message")) {
                            codeResult.setMessage(o.getString("message"));
                        }
                        // carSeriesList stays unset unless code is 10000 and data is present. A
                        // missing carSeriesId, carSeriesName or autoCode field fails the whole
                        // call.
                        if (o.getInt("code") == 10000 && o.has("data")) {
                            JSONArray array = o.getJSONArray("data");
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    CarSeries series = new CarSeries();
                                    JSONObject carSeries = array.getJSONObject(i);
                                    series.setCarSeriesId(carSeries.getString("carSeriesId"));
                                    series.setCarSeriesName(carSeries.getString("carSeriesName"));
                                    series.setAutoCode(carSeries.getString("autoCode"));
                                    seriesList.add(series);
                                }
                                codeResult.setCarSeriesList(seriesList);
                            }
                        }
                        e.onNext(codeResult);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                }
                AppMethodBeat.o(88568);
            }
        };
        Observable<CarSeriesResult> observable = Observable.create(onSubscribe);
        AppMethodBeat.o(88587);
        return observable;
    }

    /**
     * Lists car types for auto_id. The request is signed with an empty base and a null token, and
     * the path begins with "?action=" rather than a slash.
     */
    public Observable queryCarType(final String auto_id) {
        AppMethodBeat.i(88588);
        final String language = Tools.getMatchedLanguage(this.mContext);
        final Map<String, String> temp = new HashMap<>();
        temp.put("auto_id", auto_id);
        temp.put("lan_id_or_name", language);
        ObservableOnSubscribe<CarTypeResult> onSubscribe = new ObservableOnSubscribe<CarTypeResult>() {
            public void subscribe(ObservableEmitter<CarTypeResult> e) {
                AppMethodBeat.i(88519);
                try {
                    String url = SoftAction.this.getSignUrlRestKeyValue("", null, "?action=mine_car_service.query_car_type", temp, null);
                    Response response = SoftAction.this.mOkHttpClient.newCall(new Request.Builder().url(url).build()).execute();
                    if (response.isSuccessful()) {
                        String resus = response.body().string();
                        Log.e("queryCarType-------", resus + "-");
                        JSONObject o = new JSONObject(resus);
                        if (o.has("code")) {
                            CarTypeResult codeResult = new CarTypeResult();
                            codeResult.setCode(o.getInt("code"));
                            List<CarType> typeList = new ArrayList<>();
                            if (o.has("message")) {
                                codeResult.setMessage(o.getString("message"));
                            }
                            // Success here is code 0, not the 10000 used by the feedback
                            // endpoints.
                            if (o.getInt("code") == 0 && o.has("data")) {
                                JSONArray array = o.getJSONArray("data");
                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        CarType carType = new CarType();
                                        JSONObject obj = array.getJSONObject(i);
                                        carType.setAutoId(obj.getString("autoId"));
                                        carType.setTypeId(obj.getString("typeId"));
                                        carType.setTypeName(obj.getString("typeName"));
                                        carType.setTypeNameDesc(obj.getString("typeNameDesc"));
                                        typeList.add(carType);
                                    }
                                    codeResult.setCarTypeList(typeList);
                                }
                            }
                            e.onNext(codeResult);
                        }
                    } else {
                        Log.e("queryCarType-------er", response.message() + "-");
                        e.onError(new IOException());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                }
                AppMethodBeat.o(88519);
            }
        };
        Observable<CarTypeResult> observable = Observable.create(onSubscribe);
        AppMethodBeat.o(88588);
        return observable;
    }

    /**
     * cc is the fixed value "13" rather than the user id. The message is read from "msg", not
     * "message".
     */
    public Observable isAnswner() {
        AppMethodBeat.i(88589);
        final String url = getFeedbackBaseUri();
        final Map<String, String> temp = new HashMap<>();
        temp.put("cc", "13");
        final Map<String, String> temp2 = new HashMap<>();
        ObservableOnSubscribe<BaseResponse> onSubscribe = new ObservableOnSubscribe<BaseResponse>() {
            public void subscribe(ObservableEmitter<BaseResponse> emitter) {
                AppMethodBeat.i(88524);
                try {
                    String token = PreferencesManager.getInstance(SoftAction.this.mContext).get("token");
                    String resultUrl = SoftAction.this.getSignUrlRestKeyValue(url, token, "LearningMachine/Feedback/isAnswner", temp, temp2);
                    Response result = SoftAction.this.mOkHttpClient.newCall(new Request.Builder().url(resultUrl).build()).execute();
                    if (result.isSuccessful()) {
                        String resultData = result.body().string();
                        Log.e("isAnswner-------", resultData + "-");
                        JSONObject o = new JSONObject(resultData);
                        if (o.has("code")) {
                            BaseResponse response = new BaseResponse();
                            response.setCode(o.getInt("code"));
                            if (o.has("msg")) {
                                response.setMessage(o.getString("msg"));
                            }
                            emitter.onNext(response);
                        }
                    } else {
                        Log.e("isAnswner-------error", result.message() + "-");
                        emitter.onError(new IOException());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    emitter.onError(ex);
                }
                AppMethodBeat.o(88524);
            }
        };
        Observable<BaseResponse> observable = Observable.create(onSubscribe);
        AppMethodBeat.o(88589);
        return observable;
    }

    /**
     * Buys a package with a pin card. The POST goes through httpManager, so no HTTP status is
     * checked; the reply body is mapped to SoftPackData only when it is non-empty.
     */
    public Observable PincardPaySoftPack(final String password, final String packageId, final String serialNo) {
        AppMethodBeat.i(88590);
        ObservableOnSubscribe<SoftPackData> onSubscribe = new ObservableOnSubscribe<SoftPackData>() {
            public void subscribe(ObservableEmitter<SoftPackData> e) {
                AppMethodBeat.i(88526);
                try {
                    String url = SoftAction.getBaseUri() + "rest/softpack/buyupgrade";
                    RequestParams params = new RequestParams();
                    String userId = PreferencesManager.getInstance(SoftAction.this.mContext).get("user_id");
                    params.put("password", password);
                    params.put("packageOrderDTO.packageId", packageId);
                    params.put("packageOrderDTO.serialNo", serialNo);
                    // The signature covers password, packageId and serialNo only. cc is added
                    // afterwards, so it is posted but left out of the sign.
                    url = SoftAction.this.getSignUri(url, params);
                    params.put("cc", userId);
                    SoftPackData data = null;
                    String ret = SoftAction.this.httpManager.post(url, params);
                    Log.e("PincardPaySoftPack---", ret + "-");
                    if (!StringUtils.isEmpty(ret)) {
                        data = SoftAction.this.jsonToBean(ret, SoftPackData.class);
                    }
                    Log.e("PincardPaySoftPack---", "------result:" + data);
                    e.onNext(data);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                }
                AppMethodBeat.o(88526);
            }
        };
        Observable<SoftPackData> observable = Observable.create(onSubscribe);
        AppMethodBeat.o(88590);
        return observable;
    }

    /**
     * img_path appears in the key map, the value list and the POST body only when it is non-empty,
     * so all three stay in step. The value list excludes cc, and project_type is sent under the
     * key question_type.
     */
    public Observable addFeedBackInfo(final String car_brand, final String car_model, final String content, final String img_path, final String project_type) {
        AppMethodBeat.i(88591);
        ObservableOnSubscribe<BaseResponse> onSubscribe = new ObservableOnSubscribe<BaseResponse>() {
            public void subscribe(ObservableEmitter<BaseResponse> e) {
                AppMethodBeat.i(88531);
                try {
                    String url = SoftAction.this.getFeedbackBaseUri();
                    String cc = PreferencesManager.getInstance(SoftAction.this.mContext).get("user_id");
                    Map<String, String> temp = new HashMap<>();
                    temp.put("car_brand", car_brand);
                    temp.put("car_model", car_model);
                    temp.put("content", content);
                    if (!StringUtils.isEmpty(img_path)) {
                        temp.put("img_path", img_path);
                    }
                    temp.put("question_type", project_type);
                    temp.put("cc", cc);
                    String token = PreferencesManager.getInstance(SoftAction.this.mContext).get("token");
                    // The value order is brand, model, content, optional img_path, then
                    // project_type; it follows the same order as temp.
                    List<String> list = new ArrayList<>();
                    list.add(car_brand);
                    list.add(car_model);
                    list.add(content);
                    if (!StringUtils.isEmpty(img_path)) {
                        list.add(img_path);
                    }
                    list.add(project_type);
                    RequestParams params = new RequestParams();
                    params.put("car_brand", car_brand);
                    params.put("car_model", car_model);
                    params.put("content", content);
                    if (!StringUtils.isEmpty(img_path)) {
                        params.put("img_path", img_path);
                    }
                    params.put("cc", cc);
                    params.put("question_type", project_type);
                    url = SoftAction.this.getSignUrlRestSignNoKeyValue(url, token, "LearningMachine/Feedback/addFeedBackInfo", temp, list);
                    Log.e("addFeedBackInfo---", "------signUrl:" + url);
                    String status = SoftAction.this.httpManager.post(url, params);
                    Log.e("addFeedBackInfo---", status + "-");
                    BaseResponse response = null;
                    if (!StringUtils.isEmpty(status)) {
                        response = SoftAction.this.jsonToBean(status, BaseResponse.class);
                    }
                    Log.e("addFeedBackInfo---", "------result:" + response);
                    e.onNext(response);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                }
                AppMethodBeat.o(88531);
            }
        };
        Observable<BaseResponse> observable = Observable.create(onSubscribe);
        AppMethodBeat.o(88591);
        return observable;
    }

    /**
     * Deletes feedback entries. f_ids is passed as a single string, and it is the only value in
     * the signed list.
     */
    public Observable delFeedBackData(final String f_ids) {
        AppMethodBeat.i(88592);
        ObservableOnSubscribe<BaseResponse> onSubscribe = new ObservableOnSubscribe<BaseResponse>() {
            public void subscribe(ObservableEmitter<BaseResponse> e) {
                AppMethodBeat.i(88534);
                try {
                    String url = SoftAction.this.getFeedbackBaseUri();
                    String cc = PreferencesManager.getInstance(SoftAction.this.mContext).get("user_id");
                    Map<String, String> temp = new HashMap<>();
                    temp.put("f_ids", f_ids);
                    temp.put("cc", cc);
                    String token = PreferencesManager.getInstance(SoftAction.this.mContext).get("token");
                    List<String> list = new ArrayList<>();
                    list.add(f_ids);
                    RequestParams params = new RequestParams();
                    params.put("f_ids", f_ids);
                    params.put("cc", cc);
                    url = SoftAction.this.getSignUrlRestSignNoKeyValue(url, token, "LearningMachine/Feedback/delFeedBackData", temp, list);
                    String status = SoftAction.this.httpManager.post(url, params);
                    Log.e("delFeedBackData---", status + "-");
                    BaseResponse response = null;
                    if (!StringUtils.isEmpty(status)) {
                        response = SoftAction.this.jsonToBean(status, BaseResponse.class);
                    }
                    Log.e("delFeedBackData---", "------result:" + response);
                    e.onNext(response);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                }
                AppMethodBeat.o(88534);
            }
        };
        Observable<BaseResponse> observable = Observable.create(onSubscribe);
        AppMethodBeat.o(88592);
        return observable;
    }

    /**
     * page and pagesize go out as strings in both the key map and the value list. cc and the token
     * are read when this method is called.
     */
    public Observable getFeedBackList(final int page, final int pagesize) {
        AppMethodBeat.i(88593);
        final String url = getFeedbackBaseUri();
        final Map<String, String> temp = new HashMap<>();
        temp.put("page", String.valueOf(page));
        temp.put("pagesize", String.valueOf(pagesize));
        temp.put("cc", PreferencesManager.getInstance(this.mContext).get("user_id"));
        final String token = PreferencesManager.getInstance(this.mContext).get("token");
        final List<String> temp2 = new ArrayList<>();
        temp2.add(String.valueOf(page));
        temp2.add(String.valueOf(pagesize));
        ObservableOnSubscribe<WantFeedbackRecordListResult> onSubscribe = new ObservableOnSubscribe<WantFeedbackRecordListResult>() {
            public void subscribe(ObservableEmitter<WantFeedbackRecordListResult> e) {
                AppMethodBeat.i(88537);
                try {
                    String signUrl = SoftAction.this.getSignUrlRestSignNoKeyValue(url, token, "LearningMachine/Feedback/getFeedBackList", temp, temp2);
                    Response result = SoftAction.this.mOkHttpClient.newCall(new Request.Builder().url(signUrl).build()).execute();
                    if (result.isSuccessful()) {
                        String resultData = result.body().string();
                        Log.e("getFeedBackList-------", resultData + "-");
                        JSONObject o = new JSONObject(resultData);
                        if (o.has("code")) {
                            WantFeedbackRecordListResult wResult = new WantFeedbackRecordListResult();
                            wResult.setCode(o.getInt("code"));
                            if (o.has("msg")) {
                                wResult.setMessage(o.getString("msg"));
                            }
                            if (o.getInt("code") == 10000 && o.has("data")) {
                                JSONObject orderj = o.getJSONObject("data");
                                if (orderj != null) {
                                    // count arrives as a string and is parsed only when non-empty.
                                    // A non-numeric value makes parseInt throw, which goes to
                                    // onError.
                                    if (!StringUtils.isEmpty(orderj.getString("count"))) {
                                        wResult.setCount(Integer.parseInt(orderj.getString("count")));
                                    }
                                    JSONArray jsonRecords = orderj.getJSONArray("list");
                                    if (jsonRecords != null) {
                                        List<WantFeedbackRecordList> records = new ArrayList<>();
                                        for (int i = 0; i < jsonRecords.length(); i++) {
                                            WantFeedbackRecordList record = new WantFeedbackRecordList();
                                            record.setF_id(jsonRecords.getJSONObject(i).getString("f_id"));
                                            record.setCar_brand(jsonRecords.getJSONObject(i).getString("car_brand"));
                                            record.setCar_model(jsonRecords.getJSONObject(i).getString("car_model"));
                                            record.setContent(jsonRecords.getJSONObject(i).getString("content"));
                                            record.setStatus(jsonRecords.getJSONObject(i).getString("status"));
                                            record.setImg_path(jsonRecords.getJSONObject(i).getString("img_path"));
                                            record.setCreated(jsonRecords.getJSONObject(i).getString("created"));
                                            // Every record must carry answner_list, or
                                            // getJSONArray throws and the whole page fails.
                                            JSONArray jsonAnswners = jsonRecords.getJSONObject(i).getJSONArray("answner_list");
                                            if (jsonAnswners != null) {
                                                List<AnswnerList> listAns = new ArrayList<>();
                                                for (int j = 0; j < jsonAnswners.length(); j++) {
                                                    AnswnerList answnerList = new AnswnerList();
                                                    answnerList.setMessage(jsonAnswners.getJSONObject(j).getString("message"));
                                                    answnerList.setCreated(jsonAnswners.getJSONObject(j).getString("created"));
                                                    listAns.add(answnerList);
                                                }
                                                record.setAnswner_list(listAns);
                                            }
                                            records.add(record);
                                        }
                                        wResult.setList(records);
                                    }
                                }
                            }
                            e.onNext(wResult);
                        }
                    } else {
                        Log.e("getFeedBkLt-------error", result.message() + "-");
                        e.onError(new IOException());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                }
                AppMethodBeat.o(88537);
            }
        };
        Observable<WantFeedbackRecordListResult> observable = Observable.create(onSubscribe);
        AppMethodBeat.o(88593);
        return observable;
    }

    public Observable uploadPic(final ProgressBar bar, final String path) {
        AppMethodBeat.i(88594);
        ObservableOnSubscribe<String> onSubscribe = new ObservableOnSubscribe<String>() {
            public void subscribe(final ObservableEmitter<String> e) {
            }
        };
        Observable<String> observable = Observable.create(onSubscribe);
        AppMethodBeat.o(88594);
        return observable;
    }

    /**
     * Fetches the notices grouped by day. The reply code is compared as the string "10000"; any
     * other code becomes an IOException.
     */
    public Observable getNoticeList() {
        AppMethodBeat.i(88595);
        ObservableOnSubscribe<BulletinNoticeResult> onSubscribe = new ObservableOnSubscribe<BulletinNoticeResult>() {
            public void subscribe(ObservableEmitter<BulletinNoticeResult> emitter) {
                AppMethodBeat.i(88548);
                try {
                    String url = SoftAction.this.getFeedbackBaseUri();
                    String cc = PreferencesManager.getInstance(SoftAction.this.mContext).get("user_id");
                    Map<String, String> temp2 = new HashMap<>();
                    temp2.put("cc", cc);
                    String token = PreferencesManager.getInstance(SoftAction.this.mContext).get("token");
                    ArrayList<String> temp = new ArrayList<>();
                    RequestParams params = new RequestParams();
                    params.put("cc", cc);
                    url = SoftAction.this.getSignUrlRestSignNoKeyValue(url, token, "LearningMachine/Feedback/getNoticeList", temp2, temp);
                    Log.e("getNoticeList---", "------signUrl:" + url);
                    String ret = SoftAction.this.httpManager.post(url, params);
                    JSONObject o = new JSONObject(ret);
                    Log.e("getNoticeList---", ret + "-");
                    String code = o.getString("code");
                    if ("10000".equals(code)) {
                        BulletinNoticeResult result = new BulletinNoticeResult();
                        ArrayList<BulletinDay> bulletinDayList = new ArrayList<>();
                        result.setCode(Integer.parseInt(code));
                        // msg is required on success, because getString throws when it is missing.
                        result.setMessage(o.getString("msg"));
                        if (!StringUtils.isEmpty(ret)) {
                            JSONArray array = o.getJSONArray("data");
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    if (obj != null) {
                                        BulletinDay day = new BulletinDay();
                                        day.setDay(obj.getString("time"));
                                        // Each day needs both a time and a list, and the notices
                                        // in a day are kept as plain strings in reply order.
                                        JSONArray noticeJSON = obj.getJSONArray("list");
                                        if (noticeJSON != null) {
                                            List<String> noticeList = new ArrayList<>();
                                            for (int j = 0; j < noticeJSON.length(); j++) {
                                                noticeList.add(noticeJSON.getString(j));
                                            }
                                            day.setNoticeList(noticeList);
                                        }
                                        bulletinDayList.add(day);
                                    }
                                }
                                result.setBulletinDayList(bulletinDayList);
                            }
                        }
                        emitter.onNext(result);
                    } else {
                        emitter.onError(new IOException());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    emitter.onError(ex);
                }
                AppMethodBeat.o(88548);
            }
        };
        Observable<BulletinNoticeResult> observable = Observable.create(onSubscribe);
        AppMethodBeat.o(88595);
        return observable;
    }

    /**
     * Lists package names for pdtTypeCode. The request is signed without a token, and temp and
     * params carry different second entries.
     */
    public Observable getPackageName(final String pdtTypeCode) {
        AppMethodBeat.i(88596);
        final String url = getPayBaseUri();
        final Map<String, String> temp = new HashMap<>();
        temp.put("pdtTypeCode", pdtTypeCode);
        temp.put("appId", "YOUR_APP_ID");
        final Map<String, String> params = new HashMap<>();
        params.put("pdtTypeCode", pdtTypeCode);
        params.put("appSecret", "YOUR_APP_SECRET");
        ObservableOnSubscribe<List<String>> onSubscribe = new ObservableOnSubscribe<List<String>>() {
            public void subscribe(ObservableEmitter<List<String>> e) {
                AppMethodBeat.i(88553);
                try {
                    String signUrl = SoftAction.this.getSignUrlRestKeyValue(url, null, "/rest/common/getPckName", temp, params);
                    Response response = SoftAction.this.mOkHttpClient.newCall(new Request.Builder().url(signUrl).build()).execute();
                    if (response.isSuccessful()) {
                        String ret = response.body().string();
                        Log.e("getPackageName-------", ret + "-");
                        JSONObject o = new JSONObject(ret);
                        if (o.has("code")) {
                            SysSoftConf codeResult = new SysSoftConf();
                            codeResult.setCode(o.getInt("code"));
                            if (o.has("message")) {
                                codeResult.setMessage(o.getString("message"));
                            }
                            List<String> list = new ArrayList<>();
                            // Any code other than 0 still emits, but with an empty list. The
                            // SysSoftConf built above is not part of what is emitted.
                            if (o.getInt("code") == 0 && o.has("data")) {
                                JSONArray array = o.getJSONArray("data");
                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        list.add(array.getString(i));
                                    }
                                }
                            }
                            e.onNext(list);
                        }
                    } else {
                        Log.e("getPkageNa-------error", response.message() + "-");
                        e.onError(new IOException());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                }
                AppMethodBeat.o(88553);
            }
        };
        Observable<List<String>> observable = Observable.create(onSubscribe);
        AppMethodBeat.o(88596);
        return observable;
    }

    /**
     * Signs params with MD5(paramString + token) and puts only the sign in the query string; the
     * params themselves go in the POST body. For example, a param string "a=1" with token "t"
     * gives sign = MD5("a=1t"). Anything added to params after this call is sent but not signed.
     */
    private String getSignUri(String uri, RequestParams params) throws HttpException {
        AppMethodBeat.i(88597);
        StringBuilder builder = new StringBuilder(uri);
        RequestParams paramSign = new RequestParams();
        String cc = PreferencesManager.getInstance(this.mContext).get("user_id");
        String token = PreferencesManager.getInstance(this.mContext).get("token");
        // Both user_id and token must be non-empty, or HttpException is thrown before any request
        // is made.
        if (TextUtils.isEmpty(cc) || TextUtils.isEmpty(token)) {
            HttpException exception = new HttpException("PincarAction getSignUri method IllegalArgumentException.");
            // Closes the trace before throwing, so every AppMethodBeat.i has a matching o, the
            // same as on the normal return.
            AppMethodBeat.o(88597);
            throw exception;
        }
        paramSign.put("sign", MD5Utils.encrypt(params.getParamString() + token));
        builder.append("?").append(paramSign.getParamString());
        String signUri = builder.toString();
        AppMethodBeat.o(88597);
        return signUri;
    }

    /**
     * Reads the file one byte at a time. Returns null if the file cannot be opened or read.
     */
    private byte[] getBytes(File file) {
        AppMethodBeat.i(88598);
        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        byte[] buffer = null;
        try {
            fis = new FileInputStream(file);
            baos = new ByteArrayOutputStream();
            while (true) {
                int len = fis.read();
                if (len == -1) {
                    break;
                }
                baos.write(len);
            }
            fis.close();
            buffer = baos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        AppMethodBeat.o(88598);
        return buffer;
    }

    /**
     * The three base URIs are the same string with a trailing slash. Paths joined directly to them
     * must not start with "/"; the pay endpoints pass "/rest/..." to the signer instead.
     */
    public static String getBaseUri() {
        AppMethodBeat.i(88599);
        String uri = ApiConfig.CLOUD_EVTAVO + "/";
        AppMethodBeat.o(88599);
        return uri;
    }

    public String getFeedbackBaseUri() {
        AppMethodBeat.i(88600);
        String uri = ApiConfig.CLOUD_EVTAVO + "/";
        AppMethodBeat.o(88600);
        return uri;
    }

    public static String getPayBaseUri() {
        AppMethodBeat.i(88601);
        String uri = ApiConfig.CLOUD_EVTAVO + "/";
        AppMethodBeat.o(88601);
        return uri;
    }

    /**
     * Returns "" for a null or empty orderSn. Otherwise orderSn is appended as given, without URL
     * encoding.
     */
    public static String getPayPalURL(String orderSn) throws HttpException {
        AppMethodBeat.i(88602);
        if (TextUtils.isEmpty(orderSn)) {
            AppMethodBeat.o(88602);
            return "";
        }
        String url = getBaseUri() + "pad/paypal/enterPaypalForLaunch.action?landingpage=Login&orderSn=";
        String result = url + orderSn;
        AppMethodBeat.o(88602);
        return result;
    }
    /**
     * REST address url/action?key=value..., signed with the MD5 of signParams' values (in key order)
     * followed by token; unsigned when signParams is null.
     */
    protected String getSignUrlRestKeyValue(String url, String token, String action, Map<String, String> params, Map<String, String> signParams) {
        return signRestUrl(url, token, action, params, signParams == null ? null : new ArrayList<>(new TreeMap<>(signParams).values()));
    }

    /** As getSignUrlRestKeyValue, signed with the given values in their order. */
    protected String getSignUrlRestSignNoKeyValue(String url, String token, String action, Map<String, String> params, List<String> signValues) {
        return signRestUrl(url, token, action, params, signValues);
    }

    private String signRestUrl(String url, String token, String action, Map<String, String> params, List<String> signValues) {
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '/' && !action.startsWith("/") && !action.startsWith("?")) {
            sb.append('/');
        }
        sb.append(action);
        if (params != null) {
            for (Map.Entry<String, String> p : params.entrySet()) {
                sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(p.getKey()).append('=').append(Uri.encode(p.getValue() == null ? "" : p.getValue()));
            }
        }
        if (signValues != null) {
            StringBuilder sign = new StringBuilder();
            for (String v : signValues) {
                sign.append(v == null ? "" : v);
            }
            sign.append(token == null ? "" : token);
            sb.append(sb.indexOf("?") < 0 ? '?' : '&').append("sign=").append(MD5Utils.MD5(sign.toString()));
        }
        return sb.toString();
    }
}

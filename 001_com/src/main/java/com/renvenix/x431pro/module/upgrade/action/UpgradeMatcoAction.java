/*
 * Builds signed GET requests to the upgrade server and turns the JSON replies into result objects;
 * the base URL and some tokens live in static fields of MatcoContants. Each query gathers its
 * parameters into one or two ordered lists, takes a signing key from PreferencesManager or
 * MatcoContants, and passes them to getSignUrlRest. Blocking variants fetch through httpManager
 * and return null on an empty reply. Rx variants return a cold Observable that sends the request
 * on the shared static OkHttpClient. The menu-info methods run on a pooled thread and report
 * through a callback or an event.
 */
package com.renvenix.x431pro.module.upgrade.action;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.framework.common.MatcoContants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.common.MatcoUtils;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.upgrade.modelformatco.AvailableSoftVersionsResult;
import com.renvenix.x431pro.module.upgrade.modelformatco.DiagLicenseResult;
import com.renvenix.x431pro.module.upgrade.modelformatco.DiagPublicSoftListResult;
import com.renvenix.x431pro.module.upgrade.modelformatco.DiagSoftMenuInfoResult;
import com.renvenix.x431pro.module.upgrade.modelformatco.DiagUserInfoResult;
import com.renvenix.x431pro.module.upgrade.modelformatco.RegisterResult;
import com.renvenix.x431pro.module.upgrade.modelformatco.SubscribeTokenResult;
import com.tencent.matrix.trace.core.AppMethodBeat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import message.tools.MessageThreadPoolManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeMatcoAction extends BaseAction {
    /**
     * Static, so one client is shared by every instance; the Rx variants read this field directly,
     * so it must be built by the constructor or initOKHttp before any of their Observables is
     * subscribed.
     */
    private static OkHttpClient mOkHttpClient;

    public UpgradeMatcoAction(Context context) {
        super(context);
        // AppMethodBeat.i and AppMethodBeat.o bracket each method body with the same number, so
        // keep them paired on every exit path when adding early returns.
        AppMethodBeat.i(88703);
        // In the test environment this overwrites static fields of MatcoContants, so the switch
        // holds for every later caller in the process, including getSubscribeToken and
        // registerProduct, which read MatcoContants.url and LSMSTOKEN without a test check of
        // their own.
        if (GDApplication.isIs_matco_upgrade_test_environment()) {
            MatcoContants.url = MatcoContants.url_test;
            MatcoContants.LSMSTOKEN = MatcoContants.LSMSTOKEN_TEST;
            MatcoContants.LALSTOKEN = MatcoContants.LALSTOKEN_TEST;
        }
        initOKHttp();
        AppMethodBeat.o(88703);
    }

    /**
     * Builds the client only while the static field is still null, with a 60 second connect
     * timeout; the other timeouts keep OkHttp's defaults.
     */
    public static OkHttpClient initOKHttp() {
        AppMethodBeat.i(88705);
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder().connectTimeout(60l, TimeUnit.SECONDS).build();
        }
        OkHttpClient okHttpClient = mOkHttpClient;
        AppMethodBeat.o(88705);
        return okHttpClient;
    }

    /**
     * Blocking call: an HttpException from httpManager propagates to the caller, and an empty or
     * null reply returns null. The reply's status field is not checked here, so callers must
     * inspect it.
     */
    public AvailableSoftVersionsResult queryAvailableSoftVersionList(String lanId, String serialNo, String clientType, String pdtType) throws HttpException {
        AppMethodBeat.i(88709);
        AvailableSoftVersionsResult result;
        String urlString = MatcoContants.url;
        // value holds serialNo, lanId, pdtType and clientType, then the stored app id. values
        // holds the four request parameters without the app id, sorted by parameter name. Both
        // lists reach getSignUrlRest in this order, so reordering either one changes the URL it
        // builds.
        List<String> value = new ArrayList<>();
        value.add(serialNo);
        value.add(lanId);
        value.add(pdtType);
        value.add(clientType);
        value.add(PreferencesManager.getInstance(GDApplication.getContext()).get("MATCO_APPID"));
        List<String> values = new ArrayList<>();
        values.add(clientType);
        values.add(lanId);
        values.add(pdtType);
        values.add(serialNo);
        // The signing key for this query is the LALSTOKEN preference.
        String lalsToken = PreferencesManager.getInstance(GDApplication.getContext()).get("LALSTOKEN");
        // The test base URL is also chosen here on each call, whatever value the constructor left
        // in MatcoContants.url.
        if (GDApplication.isIs_matco_upgrade_test_environment()) {
            urlString = MatcoContants.url_test;
        }
        String url = getSignUrlRest(urlString, lalsToken, MatcoContants.QUERYAVAILABLESOFTACTION, value, values);
        String response = httpManager.get(url);
        Log.e("qASoftVList------------", response + "-");
        if (!TextUtils.isEmpty(response)) {
            result = jsonToBean(response, AvailableSoftVersionsResult.class);
        } else {
            result = null;
        }
        AppMethodBeat.o(88709);
        return result;
    }

    /**
     * The signed URL is built now, at call time, but nothing is sent until subscription; each
     * subscription sends one request. It emits a single result when the reply's status is 0 and
     * otherwise signals onError; onComplete is never called, so consumers must act on onNext or
     * onError.
     */
    public Observable queryAvailableSoftVersionListRx(final String lanId, final String serialNo, final String clientType, final String pdtType) throws HttpException {
        AppMethodBeat.i(88710);
        String urlString = MatcoContants.url;
        List<String> value = new ArrayList<>();
        value.add(serialNo);
        value.add(lanId);
        value.add(pdtType);
        value.add(clientType);
        value.add(PreferencesManager.getInstance(GDApplication.getContext()).get("MATCO_APPID"));
        List<String> values = new ArrayList<>();
        values.add(clientType);
        values.add(lanId);
        values.add(pdtType);
        values.add(serialNo);
        String lalsToken = PreferencesManager.getInstance(GDApplication.getContext()).get("LALSTOKEN");
        if (GDApplication.isIs_matco_upgrade_test_environment()) {
            urlString = MatcoContants.url_test;
        }
        final String url = getSignUrlRest(urlString, lalsToken, MatcoContants.QUERYAVAILABLESOFTACTION, value, values);
        Observable observable = Observable.create(new ObservableOnSubscribe<AvailableSoftVersionsResult>() {
            @Override
            public void subscribe(ObservableEmitter<AvailableSoftVersionsResult> subscriber) {
                AppMethodBeat.i(88672);
                // execute() blocks the subscribing thread, so callers choose the thread with
                // subscribeOn; on Android's main thread it would throw
                // NetworkOnMainThreadException, which the catch below passes to onError.
                Request request = new Request.Builder().url(url).build();
                try {
                    Response response = UpgradeMatcoAction.mOkHttpClient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        // string() reads the whole body and closes it, so this path needs no
                        // explicit close.
                        String result = response.body().string();
                        Log.e("qASoftVList--------", result + "-");
                        AvailableSoftVersionsResult availableSoftVersionsResult = UpgradeMatcoAction.this.jsonToBean(result, AvailableSoftVersionsResult.class);
                        // If jsonToBean returns null, this call throws NullPointerException, and
                        // the catch below reports it through onError like any other failure.
                        if (availableSoftVersionsResult.getStatus() == 0) {
                            subscriber.onNext(availableSoftVersionsResult);
                        } else {
                            subscriber.onError(new IOException());
                        }
                    } else {
                        // Closes the unread body before failing; only a bare IOException reaches
                        // the subscriber, not the HTTP status code.
                        response.close();
                        subscriber.onError(new IOException());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                AppMethodBeat.o(88672);
            }
        });
        AppMethodBeat.o(88710);
        return observable;
    }

    /**
     * Same shape as queryAvailableSoftVersionList, with defaultLanId added to both lists.
     */
    public DiagPublicSoftListResult queryLatestPublicSofts(String serialNo, String lanId, String defaultLanId, String clientType, String pdtType) throws HttpException {
        AppMethodBeat.i(88713);
        DiagPublicSoftListResult result;
        String urlString = MatcoContants.url;
        // value order is serialNo, lanId, defaultLanId, pdtType, clientType, then the app id;
        // values holds the five parameters sorted by name.
        List<String> value = new ArrayList<>();
        value.add(serialNo);
        value.add(lanId);
        value.add(defaultLanId);
        value.add(pdtType);
        value.add(clientType);
        value.add(PreferencesManager.getInstance(GDApplication.getContext()).get("MATCO_APPID"));
        List<String> values = new ArrayList<>();
        values.add(clientType);
        values.add(defaultLanId);
        values.add(lanId);
        values.add(pdtType);
        values.add(serialNo);
        String lalsToken = PreferencesManager.getInstance(GDApplication.getContext()).get("LALSTOKEN");
        if (GDApplication.isIs_matco_upgrade_test_environment()) {
            urlString = MatcoContants.url_test;
        }
        String url = getSignUrlRest(urlString, lalsToken, MatcoContants.QUERYLATESTPUBLICACTION, value, values);
        String response = httpManager.get(url);
        Log.e("qLPuSofts-------------", response + "-");
        if (!TextUtils.isEmpty(response)) {
            result = jsonToBean(response, DiagPublicSoftListResult.class);
        } else {
            result = null;
        }
        AppMethodBeat.o(88713);
        return result;
    }

    /**
     * The signing key joins subscribeToken with the stored "token" preference, in that order. For
     * example, "ab" and "cd" sign with "abcd". A null subscribeToken adds the text "null" under
     * Java string concatenation.
     */
    public DiagLicenseResult obtainLicense(String serialNo, String subscribeToken) throws HttpException {
        AppMethodBeat.i(88715);
        DiagLicenseResult result;
        String urlString = MatcoContants.url;
        List value = new ArrayList();
        value.add(serialNo);
        value.add(PreferencesManager.getInstance(GDApplication.getContext()).get("MATCO_APPID"));
        List values = new ArrayList();
        values.add(serialNo);
        // Despite its name, this variable holds the "token" preference, read through mContext, not
        // the LALSTOKEN preference.
        String lalsToken = PreferencesManager.getInstance(mContext).get("token");
        if (GDApplication.isIs_matco_upgrade_test_environment()) {
            urlString = MatcoContants.url_test;
        }
        String url = getSignUrlRest(urlString, subscribeToken + lalsToken, MatcoContants.OBTAINLICENSEACTION, value, values);
        String response = httpManager.get(url);
        // the response carries the license, so only its length is logged
        Log.e("obtainLi-----------", (response == null ? 0 : response.length()) + "-");
        if (!TextUtils.isEmpty(response)) {
            result = jsonToBean(response, DiagLicenseResult.class);
        } else {
            result = null;
        }
        AppMethodBeat.o(88715);
        return result;
    }

    /**
     * Sends the same signed request as obtainLicense, deferred until subscription, and emits the
     * parsed result only when its status is 0.
     */
    public Observable obtainLicenseRx(String serialNo, String subscribeToken) throws HttpException {
        AppMethodBeat.i(88716);
        String urlString = MatcoContants.url;
        List value = new ArrayList();
        value.add(serialNo);
        value.add(PreferencesManager.getInstance(GDApplication.getContext()).get("MATCO_APPID"));
        List values = new ArrayList();
        values.add(serialNo);
        String lalsToken = PreferencesManager.getInstance(mContext).get("token");
        if (GDApplication.isIs_matco_upgrade_test_environment()) {
            urlString = MatcoContants.url_test;
        }
        final String url = getSignUrlRest(urlString, subscribeToken + lalsToken, MatcoContants.OBTAINLICENSEACTION, value, values);
        Observable observable = Observable.create(new ObservableOnSubscribe<DiagLicenseResult>() {
            @Override
            public void subscribe(ObservableEmitter<DiagLicenseResult> subscriber) {
                AppMethodBeat.i(88681);
                Request request = new Request.Builder().url(url).build();
                try {
                    Response response = UpgradeMatcoAction.mOkHttpClient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        // the response carries the license, so only its length is logged
                        Log.e("obtainLiRx---------", (result == null ? 0 : result.length()) + "-");
                        DiagLicenseResult diagLicenseResult = UpgradeMatcoAction.this.jsonToBean(result, DiagLicenseResult.class);
                        if (diagLicenseResult.getStatus() == 0) {
                            subscriber.onNext(diagLicenseResult);
                        } else {
                            subscriber.onError(new IOException());
                        }
                    } else {
                        response.close();
                        subscriber.onError(new IOException());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                AppMethodBeat.o(88681);
            }
        });
        AppMethodBeat.o(88716);
        return observable;
    }

    /**
     * The reply is parsed by hand rather than with jsonToBean, and its status field is ignored. An
     * empty reply returns null, while any non-empty reply returns a DiagUserInfoResult.
     */
    public DiagUserInfoResult getInternalAccessCode(String serialNo) throws HttpException {
        AppMethodBeat.i(88718);
        DiagUserInfoResult userInfoResult = null;
        String urlString = MatcoContants.url;
        List value = new ArrayList();
        value.add(serialNo);
        value.add(PreferencesManager.getInstance(GDApplication.getContext()).get("MATCO_APPID"));
        List values = new ArrayList();
        values.add(serialNo);
        String lalsToken = PreferencesManager.getInstance(GDApplication.getContext()).get("LALSTOKEN");
        if (GDApplication.isIs_matco_upgrade_test_environment()) {
            urlString = MatcoContants.url_test;
        }
        String url = getSignUrlRest(urlString, lalsToken, MatcoContants.GETINTERNALACCESSCODEACTION, value, values);
        String response = httpManager.get(url);
        // the response carries a password, so only its length is logged
        Log.e("getInternalAccessC---", (response == null ? 0 : response.length()) + "-");
        if (!TextUtils.isEmpty(response)) {
            try {
                userInfoResult = new DiagUserInfoResult();
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("cc")) {
                    // getString also accepts a numeric cc, and parseInt turns text such as "12"
                    // into 12.
                    userInfoResult.setCc(Integer.parseInt(jsonObject.getString("cc")));
                }
                if (jsonObject.has("password")) {
                    userInfoResult.setPassword(jsonObject.getString("password"));
                }
            } catch (JSONException e) {
                // A JSONException is swallowed, so the caller receives the object created above
                // with only the fields set before the failure.
                e.printStackTrace();
            }
        }
        AppMethodBeat.o(88718);
        return userInfoResult;
    }

    /**
     * Unlike the blocking version, this one requires a status field equal to "0" before it emits;
     * any other outcome ends in onError.
     */
    public Observable getInternalAccessCodeRx(String serialNo) throws HttpException {
        AppMethodBeat.i(88720);
        String urlString = MatcoContants.url;
        List value = new ArrayList();
        value.add(serialNo);
        value.add(PreferencesManager.getInstance(GDApplication.getContext()).get("MATCO_APPID"));
        List values = new ArrayList();
        values.add(serialNo);
        String lalsToken = PreferencesManager.getInstance(GDApplication.getContext()).get("LALSTOKEN");
        if (GDApplication.isIs_matco_upgrade_test_environment()) {
            urlString = MatcoContants.url_test;
        }
        final String url = getSignUrlRest(urlString, lalsToken, MatcoContants.GETINTERNALACCESSCODEACTION, value, values);
        Observable observable = Observable.create(new ObservableOnSubscribe<DiagUserInfoResult>() {
            @Override
            public void subscribe(ObservableEmitter<DiagUserInfoResult> subscriber) {
                DiagUserInfoResult diagUserInfoResult;
                AppMethodBeat.i(88685);
                Request request = new Request.Builder().url(url).build();
                try {
                    Response response = UpgradeMatcoAction.mOkHttpClient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        // the response carries a password, so only its length is logged
                        Log.e("getInterAcCRx----------", (result == null ? 0 : result.length()) + "-");
                        JSONObject jsonObject = new JSONObject(result);
                        diagUserInfoResult = new DiagUserInfoResult();
                        if (jsonObject.has("status")) {
                            // org.json's getString coerces a numeric 0 to "0", so both the JSON
                            // number and the string match.
                            if ("0".equals(jsonObject.getString("status"))) {
                                if (jsonObject.has("cc")) {
                                    diagUserInfoResult.setCc(Integer.parseInt(jsonObject.getString("cc")));
                                }
                                if (jsonObject.has("password")) {
                                    diagUserInfoResult.setPassword(jsonObject.getString("password"));
                                }
                                subscriber.onNext(diagUserInfoResult);
                            } else {
                                subscriber.onError(new IOException());
                            }
                        } else {
                            subscriber.onError(new IOException());
                        }
                    } else {
                        response.close();
                        subscriber.onError(new IOException());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    subscriber.onError(e2);
                }
                AppMethodBeat.o(88685);
            }
        });
        AppMethodBeat.o(88720);
        return observable;
    }

    /**
     * Sends one parameter through the four-argument getSignUrlRest, with no app id and no second
     * list, signed with the static LSMSTOKEN. Its URL comes straight from MatcoContants.url, so
     * test mode here depends only on the constructor's switch.
     */
    public SubscribeTokenResult getSubscribeToken(String serialNo) throws HttpException {
        AppMethodBeat.i(88722);
        SubscribeTokenResult result;
        List value = new ArrayList();
        value.add(serialNo);
        String url = getSignUrlRest(MatcoContants.url, MatcoContants.LSMSTOKEN, MatcoContants.GETSUBSCRIBETOKENACTION, value);
        String response = httpManager.get(url);
        if (!TextUtils.isEmpty(response)) {
            result = jsonToBean(response, SubscribeTokenResult.class);
        } else {
            result = null;
        }
        AppMethodBeat.o(88722);
        return result;
    }

    /**
     * Same pattern as getSubscribeToken, with serialNo, vcode and zipcode signed in that order.
     */
    public RegisterResult registerProduct(String serialNo, String vcode, String zipcode) throws HttpException {
        AppMethodBeat.i(88725);
        RegisterResult result;
        List value = new ArrayList();
        value.add(serialNo);
        value.add(vcode);
        value.add(zipcode);
        String url = getSignUrlRest(MatcoContants.url, MatcoContants.LSMSTOKEN, MatcoContants.REGISTERPRODUCTACTION, value);
        String response = httpManager.get(url);
        if (!TextUtils.isEmpty(response)) {
            result = jsonToBean(response, RegisterResult.class);
        } else {
            result = null;
        }
        AppMethodBeat.o(88725);
        return result;
    }

    /**
     * Returns at once and does the work on a pooled thread. The reply's menu info is written to
     * path under MatcoContants.ONLINECFG, and the outcome is reported to callBack. With no
     * callBack, success is announced by firing event 629140.
     */
    public void getDiagSoftMenuInfo(final int resultCode, final String serialNo, final String softId, final String softPackageId, final String path, final HttpResponseEntityCallBack<DiagUserInfoResult> callBack) {
        AppMethodBeat.i(88727);
        // The pool is looked up by this class's name, so both menu-info methods share it.
        MessageThreadPoolManager.getInstance(UpgradeMatcoAction.class.getName()).startTaskThread(new Runnable() {
            @Override
            public void run() {
                DiagSoftMenuInfoResult result;
                AppMethodBeat.i(88693);
                try {
                    String urlString = MatcoContants.url;
                    List value = new ArrayList();
                    value.add(serialNo);
                    value.add(softId);
                    // The signing key is the preference stored under "MATCO_LICENSE" followed by
                    // the serial number, so it differs per device serial.
                    String url = UpgradeMatcoAction.this.getSignUrlRest(urlString, PreferencesManager.getInstance(GDApplication.getContext()).get("MATCO_LICENSE" + serialNo), MatcoContants.GETDIAGSOFTMENUINFO, value);
                    String response = UpgradeMatcoAction.this.httpManager.get(url);
                    // Status codes passed to the callback: 5 for an empty or rejected reply, 4
                    // once the menu file is written, and 3 for an HttpException.
                    int status = 5;
                    if (!TextUtils.isEmpty(response)) {
                        result = UpgradeMatcoAction.this.jsonToBean(response, DiagSoftMenuInfoResult.class);
                        // Only a parsed result with status 0 or 405 counts as success. For
                        // example, status 405 writes the menu and reports 4 with server status
                        // 405, while status 1 or a null result keeps 5.
                        if ((result == null || result.getStatus() != 0) && (result == null || result.getStatus() != 405)) {
                            status = 5;
                        } else {
                            Log.e("getDiagSoMeIn----------", softPackageId + "-" + response + "==" + path);
                            // The menu info is written as returned, without hex decoding.
                            MatcoUtils.whiteFileText(result.getMenuInfo(), path, MatcoContants.ONLINECFG);
                            if (callBack == null) {
                                Singlton.getInstance(MessageEventCodeManager.class).fireEvent(629140);
                            }
                            // Event 629144 carries softPackageId and the time-out flag, and fires
                            // only for status 0, never 405, and only when both values are
                            // non-null.
                            if (!(softPackageId == null || result == null || result.getStatus() == 405 || result.getIsTimeOut() == null)) {
                                Singlton.getInstance(MessageEventCodeManager.class).fireEvent(629144, new Object[]{softPackageId, result.getIsTimeOut()});
                            }
                            status = 4;
                        }
                    } else {
                        result = null;
                    }
                    if (callBack != null) {
                        // resultCode is echoed back, and the third argument is the server status,
                        // or -1 when nothing was parsed. For an empty reply the callback gets (5,
                        // resultCode, -1, null, null).
                        callBack.onResponse(status, resultCode, result != null ? result.getStatus() : -1, result != null ? result.getMessage() : null, null);
                    }
                } catch (HttpException e) {
                    // An HttpException from httpManager reports status 3 with server status -1.
                    if (callBack != null) {
                        callBack.onResponse(3, resultCode, -1, null, null);
                    }
                    e.printStackTrace();
                }
                AppMethodBeat.o(88693);
            }
        });
        AppMethodBeat.o(88727);
    }

    /**
     * Same flow as getDiagSoftMenuInfo, but the request is signed with LALSTOKEN and both lists,
     * no event 629144 is fired, and only server status 0 counts as success.
     */
    public void getFreeSoftMenuInfo(final int resultCode, final String serialNo, final String softId, final String path, final HttpResponseEntityCallBack<DiagUserInfoResult> callBack) {
        AppMethodBeat.i(88729);
        MessageThreadPoolManager.getInstance(UpgradeMatcoAction.class.getName()).startTaskThread(new Runnable() {
            @Override
            public void run() {
                DiagSoftMenuInfoResult result;
                AppMethodBeat.i(88695);
                try {
                    String urlString = MatcoContants.url;
                    List value = new ArrayList();
                    value.add(serialNo);
                    value.add(softId);
                    value.add(PreferencesManager.getInstance(GDApplication.getContext()).get("MATCO_APPID"));
                    List values = new ArrayList();
                    values.add(serialNo);
                    values.add(softId);
                    // value adds the app id after serialNo and softId, while values holds only
                    // serialNo and softId.
                    String url = UpgradeMatcoAction.this.getSignUrlRest(urlString, PreferencesManager.getInstance(GDApplication.getContext()).get("LALSTOKEN"), MatcoContants.GETFREESOFTMENUINFO, value, values);
                    String response = UpgradeMatcoAction.this.httpManager.get(url);
                    int status = 5;
                    if (!TextUtils.isEmpty(response)) {
                        result = UpgradeMatcoAction.this.jsonToBean(response, DiagSoftMenuInfoResult.class);
                        // Status 405 is a failure here and keeps callback status 5.
                        if (result != null && result.getStatus() == 0) {
                            Log.e("getFreeSoMeIn---------", result.getMenuInfo() + "==" + path);
                            // The menu info arrives as a hex string and is decoded to bytes with
                            // ByteHexHelper.hexStringToBytes before being written.
                            MatcoUtils.whiteFileText(ByteHexHelper.hexStringToBytes(result.getMenuInfo()), path, MatcoContants.ONLINECFG);
                            if (callBack == null) {
                                Singlton.getInstance(MessageEventCodeManager.class).fireEvent(629140);
                            }
                            status = 4;
                        }
                    } else {
                        result = null;
                    }
                    if (callBack != null) {
                        callBack.onResponse(status, resultCode, result != null ? result.getStatus() : -1, result != null ? result.getMessage() : null, null);
                    }
                } catch (HttpException e) {
                    if (callBack != null) {
                        callBack.onResponse(3, resultCode, -1, null, null);
                    }
                    e.printStackTrace();
                }
                AppMethodBeat.o(88695);
            }
        });
        AppMethodBeat.o(88729);
    }
}

/*
 * Builds the app's network calls with RxHttp for sign-in, sign-up, verification codes, the user
 * profile, device orders and payment, repair videos, file upload, crash reports, statistics and
 * vehicle options. Most methods are static and return an Observable that does nothing until the
 * caller subscribes; most of them run the request on the IO scheduler and deliver results on the
 * Android main thread. The one stateful path is login: it pushes the AuthBean into the application
 * object and into the LiveData that getUserLiveData creates, so getUserLiveData must be called
 * before a login result arrives. File upload is two steps: createUploadTask registers the file's
 * metadata, then doUploadTask sends the bytes by the method and URI the server returns.
 */
package com.evtavo.main.request;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.evtavo.bean.VehicleInfo;
import com.evtavo.main.DataResposity.UserBaseModel;
import com.evtavo.net.bean.ErrorInfo;
import com.evtavo.thinkbase.app.BaseApplication;
import com.evtavo.thinkbase.bean.AlipayQrCodeCyResponse;
import com.evtavo.thinkbase.bean.AuthBean;
import com.evtavo.thinkbase.bean.CyOrderInfoResult;
import com.evtavo.thinkbase.bean.CyOrderListResult;
import com.evtavo.thinkbase.bean.CyOrderResult;
import com.evtavo.thinkbase.bean.CyOrderTypeResult;
import com.evtavo.thinkbase.bean.CyResultBase;
import com.evtavo.thinkbase.bean.CyUserInfoResult;
import com.evtavo.thinkbase.bean.RepairVideoBean;
import com.evtavo.thinkbase.bean.UpdateUserInfoTaskParams;
import com.evtavo.thinkbase.bean.UploadTaskParams;
import com.evtavo.thinkbase.bean.UploadTaskResult;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkbase.bean.WxPayResult;
import com.evtavo.thinkbase.common.ApiConfig;
import com.evtavo.thinkbase.mvvm.model.BaseRequest;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.UpLoadFile;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class UserRequest extends BaseRequest {

    public MutableLiveData<Object> objectMutableLiveData = new MutableLiveData<>();
    /**
     * Stays null until getUserLiveData first runs; login posts its result here.
     */
    private MutableLiveData<AuthBean> mLibraryLiveData;
    private UserBaseModel userBaseModel = new UserBaseModel();

    public UserRequest() {
        super();
    }

    /**
     * Creates the LiveData on first call and returns that same instance on every later call, so
     * observers attached early still get later login results.
     */
    public LiveData<AuthBean> getUserLiveData() {
        if (mLibraryLiveData == null) {
            mLibraryLiveData = new MutableLiveData<>();
        }
        return mLibraryLiveData;
    }

    /**
     * 创建一个UploadTask对象
     */
    public static Observable<UploadTaskResult> createUploadAvatarTask(UploadTaskParams params) {
        // Every value comes from params except the channel, which is fixed to "public".
        Map<String, String> map = new HashMap<>();
        map.put("filename", params.getFilename());
        map.put("hash", params.getHash());
        map.put("size", params.getSize());
        map.put("mime_type", params.getMime_type());
        map.put("storage", params.getStorage());
        map.put("storage.channel", "public");
        File file = new File(params.getFile());
        // When the local file is missing the method returns null instead of an Observable, so
        // callers must check for null before subscribing.
        if (file.exists()) {
            // Sends the metadata and the file together as one multipart form, with the file under
            // the part name "file".
            return RxHttp.postForm("api/v3/storage_file")
                    .addAll(map)
                    .addFile("file", file)
                    .subscribeOnIo()
                    .asClass(UploadTaskResult.class)
                    .observeOn(AndroidSchedulers.mainThread());
        } else
            return null;
    }

    public void login(String userName, String pwd) {
        // The subscription is handed to addSubscribe from BaseRequest and is not kept here.
        addSubscribe(userBaseModel.login(userName, pwd).subscribe(new Consumer<AuthBean>() {
            @Override
            public void accept(AuthBean authBean) throws Exception {
                ((BaseApplication) AppUtils.getApp()).setAuthBean(authBean);
                // postValue can be called from any thread and delivers on the main thread. This
                // needs getUserLiveData to have run first, because this field is only created
                // there.
                mLibraryLiveData.postValue(authBean);
            }
        }, new Consumer<Throwable>() {
            // A failed login is posted on the net state event, so observers can tell the user.
            @Override
            public void accept(Throwable throwable) throws Exception {
                netStateEvent.postValue(new ErrorInfo(throwable));
            }
        }));
    }

    /**
     * Phone takes priority: the email is sent only when phone_number is null or empty, and it is
     * sent as given even if it is empty too.
     */
    public static Observable<String> getVertifyCode(String phone_number, String email, int type) {

        RxHttpFormParam rxHttpFormParam = RxHttp.postForm(ApiConfig.User.GET_EMAIL_CODE);
        if (!TextUtils.isEmpty(phone_number)) {
            rxHttpFormParam.add("phone", phone_number);
        } else {
            rxHttpFormParam.add("email", email);
        }
        // type is passed through unchanged; this method does not check its value.
        rxHttpFormParam.add("type", type);

        return rxHttpFormParam.subscribeOnIo()
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<CyUserInfoResult> getUserInfoStatus(String SN) {
        return RxHttp.postForm(ApiConfig.User.USER_INFO_STATUS)
                .add("serialNo", SN)
                .subscribeOnIo()
                .asClass(CyUserInfoResult.class)
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Like getUserInfoStatus, this method sends only the device serial number, here to list the
     * order types.
     */
    public static Observable<CyOrderTypeResult> getChangYiProList(String SN) {
        return RxHttp.postForm(ApiConfig.User.GET_CHANG_PRO_LIST)
                .add("serialNo", SN)
                .subscribeOnIo()
                .asClass(CyOrderTypeResult.class)
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * type and price go out as orderTypeId and orderTypePrice, with the price sent as the string
     * the caller supplies.
     */
    public static Observable<CyOrderResult> createOrder(String SN, int type, String price) {
        return RxHttp.postForm(ApiConfig.User.CREATE_ORDER)
                .add("serialNo", SN)
                .add("orderTypeId", type)
                .add("orderTypePrice", price)
                .subscribeOnIo()
                .asClass(CyOrderResult.class)
                .observeOn(AndroidSchedulers.mainThread());

    }

    public static Observable<CyOrderListResult> getOrderList(String SN) {
        return RxHttp.postForm(ApiConfig.User.GET_ORDER_LIST)
                .add("serialNo", SN)
                .subscribeOnIo()
                .asClass(CyOrderListResult.class)
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * The getOrderInfo, cancelOrder, wechatPay, aliPay and checkOrder methods below all name the
     * order only by thinkOrderNo.
     */
    public static Observable<CyOrderInfoResult> getOrderInfo(String thinkOrderNo) {
        return RxHttp.postForm(ApiConfig.User.GET_ORDER_INFO)
                .add("thinkOrderNo", thinkOrderNo)
                .subscribeOnIo()
                .asClass(CyOrderInfoResult.class)
                .observeOn(AndroidSchedulers.mainThread());

    }

    public static Observable<CyResultBase> cancelOrder(String thinkOrderNo) {
        return RxHttp.postForm(ApiConfig.User.ORDER_CANCEL)
                .add("thinkOrderNo", thinkOrderNo)
                .subscribeOnIo()
                .asClass(CyResultBase.class)
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * The parsed reply comes back as WxPayResult; this method does not start any payment itself.
     */
    public static Observable<WxPayResult> wechatPay(String thinkOrderNo) {
        return RxHttp.postForm(ApiConfig.User.WECHAT_PAY)
                .add("thinkOrderNo", thinkOrderNo)
                .subscribeOnIo()
                .asClass(WxPayResult.class)
                .observeOn(AndroidSchedulers.mainThread());

    }

    public static Observable<AlipayQrCodeCyResponse> aliPay(String thinkOrderNo) {
        return RxHttp.postForm(ApiConfig.User.ALI_PAY)
                .add("thinkOrderNo", thinkOrderNo)
                .subscribeOnIo()
                .asClass(AlipayQrCodeCyResponse.class)
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Returns the same result type as getOrderInfo but calls the CHECK_PAY endpoint.
     */
    public static Observable<CyOrderInfoResult> checkOrder(String thinkOrderNo) {
        return RxHttp.postForm(ApiConfig.User.CHECK_PAY)
                .add("thinkOrderNo", thinkOrderNo)
                .subscribeOnIo()
                .asClass(CyOrderInfoResult.class)
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * pageStart is sent unchanged as the offset, and the page size is fixed at 15. For example,
     * passing 30 asks for items 30 to 44.
     */
    public static Observable<RepairVideoBean> getVideoList(long pageStart) {
        return RxHttp.postForm(ApiConfig.H5_PATH_DOMAIN + "Api/ThinkTool/getVideoList")
                .add("offset", pageStart)
                .add("limit", 15)
                .add("type", 1)
                .add("app_name", ApiConfig.APP_NAME)
                .subscribeOnIo()
                .asClass(RepairVideoBean.class)
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * The choice of field is the reverse of getVertifyCode: when email is non-empty only the email
     * is sent, with no verifiable_type. If a caller fills both, getVertifyCode sends the code to
     * the phone but registration sends the email.
     */
    public static Observable<AuthBean> userRegister(String userName, String phone_number, String email, String password, String verify_code) {
        RxHttpFormParam rxHttpFormParam = RxHttp.postForm(ApiConfig.User.APP_PATH_REGISTER);
        if (TextUtils.isEmpty(email)) {
            rxHttpFormParam.add("phone", phone_number);
            // "sms" is sent only on the phone branch.
            rxHttpFormParam.add("verifiable_type", "sms");
        } else {
            rxHttpFormParam.add("email", email);
        }
        return rxHttpFormParam.add("name", userName)
                .add("password", password)
                .add("verifiable_code", verify_code)
                .subscribeOnIo()
                .asResponse(AuthBean.class)
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * A plain GET with no parameters, parsed through asResponse into UserInfoBean.
     */
    public static Observable<UserInfoBean> getCurrentLoginUserInfo() {
        return RxHttp.get(ApiConfig.User.APP_PATH_GET_CURRENT_USER_INFO)
                .subscribeOnIo()
                .asResponse(UserInfoBean.class)
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Same phone-before-email choice as getVertifyCode, but on the fixed "api/v2/verifycodes" path
     * and with no type field.
     */
    public static Observable<String> getPhoneVertifyCode(String phone_number, String email) {
        RxHttpFormParam rxHttpFormParam = RxHttp.postForm("api/v2/verifycodes");
        if (!TextUtils.isEmpty(phone_number)) {
            rxHttpFormParam.add("phone", phone_number);
        } else {
            rxHttpFormParam.add("email", email);
        }
        return rxHttpFormParam.subscribeOnIo()
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the same rule as userRegister: phone plus "sms" when email is empty, otherwise email
     * alone.
     */
    public static Observable<String> findPassword(String phone_number, String email, String verifiable_code, String password) {
        RxHttpFormParam rxHttpFormParam = RxHttp.postForm(ApiConfig.User.APP_PATH_FIND_PASSWORD_NEW);
        if (TextUtils.isEmpty(email)) {
            rxHttpFormParam.add("phone", phone_number);
            rxHttpFormParam.add("verifiable_type", "sms");
        } else {
            rxHttpFormParam.add("email", email);
        }
        return rxHttpFormParam.add("verifiable_code", verifiable_code)
                .add("password", password)
                .subscribeOnIo()
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Runs the full two-step upload through doUploadTask.
     */
    public static Observable<UploadTaskResult> uploadUserAvatar(String file) {
        return doUploadTask(file);
    }

    /**
     * Posts params as JSON and reads the reply only as a string. It then emits the
     * uploadTaskResult passed in, so the caller can chain an upload with a profile update and
     * still get the upload result.
     */
    public static Observable<UploadTaskResult> updateUserInfo(UpdateUserInfoTaskParams params, UploadTaskResult uploadTaskResult) {

        return RxHttp.postJson(ApiConfig.User.APP_PATH_SET_CURRENT_USER_INFO)
                .addAll(new Gson().toJson(params))
                .subscribeOnIo()
                .asString()
                .flatMap(userInfo -> {
                    // The server's reply in userInfo is dropped here.
                    return Observable.just(uploadTaskResult);
                })
                .observeOn(AndroidSchedulers.mainThread());

    }

    public static Observable<UploadTaskResult> doUploadTask(String file) {
        // The file is always registered on the "public" storage channel.
        final UploadTaskParams params = new UploadTaskParams(file, "public");
        return createUploadTask(params)
                .flatMap(result -> {
                    Map<String, String> headers = new HashMap<>();
                    // Copies the headers into a new map when there are any, because
                    // doPutUploadTask adds its own header to the map it is given.
                    if (result.getHeaders() != null)
                        headers.putAll(result.getHeaders());
                    String uploadUrl = result.getUri();
                    // If this local upload throws, the stream ends with that error, and the method
                    // switch below is never reached.
                    try {
                        // Because createUploadTask observes on the main thread, this flatMap body,
                        // and so this call, runs on the main thread.
                        UpLoadFile.upLoadFileAndProgress(params.getFile());
                    } catch (Exception e) {
                        return Observable.<UploadTaskResult>error(e);
                    }
                    String method = result.getMethod();//在这里区分是哪个地址
                    // The result's method must be non-null, since a switch on a null string
                    // throws, and the stream then ends with that error.
                    switch (method) {
                        case "POST"://这里应该是POST地址
                            // "POST" sends a multipart form to uploadUrl, not a PUT.
                            final Observable<UploadTaskResult> usklinkUploadTaskResultObservable = doPutUploadTask(uploadUrl, headers, file, false);
                            return usklinkUploadTaskResultObservable;
                        case "PUT"://这里是PUT类型
                            return doPutUploadTask(uploadUrl, headers, file, true);
                        default:
                            // Any other method emits a result built from the local file path, and
                            // no upload request is made.
                            return Observable.just(new UploadTaskResult(params.getFile()));
                    }
                });
    }

    /**
     * 创建一个UploadTask对象
     */
    public static Observable<UploadTaskResult> createUploadTask(UploadTaskParams params) {
        // Sends the same metadata as createUploadAvatarTask, but as JSON to "api/v2/storage" and
        // without the file. The reply supplies the uri, method and headers that doUploadTask then
        // uses.
        Map<String, String> map = new HashMap<>();
        map.put("filename", params.getFilename());
        map.put("hash", params.getHash());
        map.put("size", params.getSize());
        map.put("mime_type", params.getMime_type());
        map.put("storage", params.getStorage());
        map.put("storage.channel", "public");
        return RxHttp.postJson("api/v2/storage")
                .addAll(map)
                .subscribeOnIo()
                .asClass(UploadTaskResult.class)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 使用PUT类型的方式上传文件
     */
    public static Observable<UploadTaskResult> doPutUploadTask(String uploadUrl, Map<String, String> headers, String file, boolean isPut) {
        // This changes the caller's map, so the added header stays in it after the call.
        headers.put("tsplus_upload", "tsplus_upload");
        if (!isPut) {
            // When isPut is false the file goes out as a multipart part named "file", with the
            // headers from the upload task.
            return RxHttp.postForm(uploadUrl)
                    .addFile("file", new File(file))
                    .addAllHeader(headers)
                    .subscribeOnIo()
                    .asClass(UploadTaskResult.class)
                    .observeOn(AndroidSchedulers.mainThread());
        }
        // When isPut is true the request is a PUT of the file at uploadUrl, with the same headers.
        return RxHttp.putFileBody(uploadUrl, file)
                .addFile("file", new File(file))
                .addAllHeader(headers)
                .subscribeOnIo()
                .asClass(UploadTaskResult.class)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * All the metadata fields and the scheduler are set before the files are added to the same
     * builder.
     */
    public static Observable<String> uploadCrash(List<String> file, String sn, String version, String im) {
        RxHttpFormParam post = RxHttp.postForm(ApiConfig.File.APP_PATH_UPDATE_CRASH)
                .add("app_name", ApiConfig.APP_NAME)
                .add("device_sn", sn)
                .add("imei", im)
                .add("app_version", version)
                .subscribeOnIo();
        // Part names start at "upload" and then take the index. For example, three files become
        // "upload", "upload1" and "upload2"; an empty list sends the form with no file.
        for (int i = 0; i < file.size(); i++) {
            if (i == 0) {
                post.addFile("upload", new File(file.get(i)));
            } else {
                post.addFile("upload" + i, new File(file.get(i)));
            }
        }
        return post
                .asString()
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * No scheduler is set, so the request runs and emits on whatever thread subscribes.
     */
    public static Observable<String> uploadCrashOne(String file, String sn, String version, String im) {
        return RxHttp.postForm(ApiConfig.File.APP_PATH_UPDATE_CRASH)
                .add("app_name", ApiConfig.APP_NAME)
                .add("device_sn", sn)
                .add("imei", im)
                .add("app_version", version)
                .addFile("upload", new File(file))
                .asString();

    }

    /**
     * Blocks until the reply arrives and throws IOException on failure, so it must be called off
     * the Android main thread.
     */
    public static String uploadCrashOneSynchronized(String file, String sn, String version, String im) throws IOException {
        return RxHttp.postForm(ApiConfig.File.APP_PATH_UPDATE_CRASH)
                .add("app_name", ApiConfig.APP_NAME)
                .add("device_sn", sn)
                .add("imei", im)
                .add("app_version", version)
                .addFile("upload", new File(file))
                .executeString();

    }

    /**
     * Hits the same endpoint as updateUserInfo but parses the reply through asResponse and emits
     * it as a String.
     */
    public static Observable<String> changUserInfo(UpdateUserInfoTaskParams params) {
        return RxHttp.postJson(ApiConfig.User.APP_PATH_SET_CURRENT_USER_INFO)
                .addAll(new Gson().toJson(params))
                .subscribeOnIo()
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * data is sent as-is in content_json next to the device fields, and the raw reply comes back
     * as a string.
     */
    public static Observable<String> updateStatistics(String data, String sn, String version, String im) {
        return RxHttp.postForm(ApiConfig.AWS_EVTAVO + "api/buried-point")
                .add("app_name", ApiConfig.APP_NAME)
                .add("device_sn", sn)
                .add("imei", im)
                .add("app_version", version)
                .add("content_json", data)
                .subscribeOnIo()
                .asString()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each entry in data becomes a query parameter. No subscribeOnIo is set, so the request runs
     * on the subscribing thread.
     */
    public static Observable<List<VehicleInfo>> getVehicleInfos(Map<String, String> data) {
        return RxHttp.get("http://vehicle-api.example/SmartLink/Task/get_car_info_options")
                .addAll(data)
                .asResponseList(VehicleInfo.class)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The config is parsed into a raw Map through asResponse, with no fixed key or value types.
     */
    public static Observable<Map> getSunflowerConfig() {
        return RxHttp.get("http://user.example/sunflower/get_config")
                .subscribeOnIo()
                .asResponse(Map.class)
                .observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Wraps device-registration and serial-number calls: registering a product, listing serial numbers
 * and software, binding or unbinding a pressure device to a diagnose serial number, and checking a
 * blacklist and a dealer region on absolute-URL services. Each method builds an RxHttp GET or form
 * POST, runs it through subscribeOnIo, parses the body, and delivers results on the Android main
 * thread with observeOn. Calls ending in asClass get the whole body parsed into one bean, while
 * asResponseList calls get a list of the named bean.
 */
package com.evnodex.request;

import android.text.TextUtils;

import com.renvenix.x431pro.module.cloud.model.BlackDeviceResponse;
import com.renvenix.x431pro.module.cloud.model.CloudBaseResponse;
import com.renvenix.x431pro.module.cloud.model.KoreanDealersResponse;
import com.renvenix.x431pro.module.mine.model.AitSerialNumberBean;
import com.renvenix.x431pro.module.mine.model.NewDeviceSnModel;
import com.renvenix.x431pro.module.upgrade.model.X431PadDtoSoft;
import com.evtavo.net.parser.Result;
import com.evtavo.thinkbase.bean.AuthBean;
import com.evtavo.thinkbase.mvvm.model.BaseRequest;
import com.evtavo.thinkbase.utils.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class SNRequest extends BaseRequest {

    /**
     * Used both as a query parameter name and as a header name in requestBackDevice, so both carry
     * the same serial number.
     */
    private static final String DEVICE_BLACK_PARAM_SN = "headsn";

    public static Observable<Result> registeredSn(String serialNo,
                                                  String password,
                                                  double lat,
                                                  double lon,
                                                  String cc,
                                                  AuthBean authBean,
                                                  String luckCode) {
        // authBean must be non-null because three fields are read from it. venderCode, client_type
        // and device_type are fixed at "86X", "1" and "2".
        RxHttpFormParam param = RxHttp.postForm("api/v2/user/registerProductForPad");
        param.add("serialNo", serialNo)
                .add("password", password)
                .add("venderCode", "86X")
                .add("lat", lat)
                .add("lon", lon)
                .add("cc", cc)
                .add("token", authBean.getDevice_token())
                .add("goloToken", authBean.getGoloToken())
                .add("golo_cc", authBean.getUser_id())
                .add("client_type", "1")
                .add("device_type", "2");
        // lucky_code is sent only when luckCode is non-empty, so a null or "" code leaves the
        // field out entirely.
        if (!TextUtils.isEmpty(luckCode)) {
            param.add("lucky_code", luckCode);
        }
        // asClass parses the whole body into a Result rather than a list.
        Observable<Result> observable = param.subscribeOnIo()
                .asClass(Result.class)
                .observeOn(AndroidSchedulers.mainThread());

        return observable;
    }


    public static Observable<List<AitSerialNumberBean>> getDeviceList(String cc, String sn) {
        // Sends the cc user id and the diagnose serial number as query parameters, and parses each
        // entry as an AitSerialNumberBean.
        Observable<List<AitSerialNumberBean>> aitSerialNumberObservable = RxHttp.get("api/v2/user/getPressDeviceList")
                .add("cc_user_id", cc)
                .add("diagnose_serial_number", sn)
                .subscribeOnIo()
                .asResponseList(AitSerialNumberBean.class)
                .observeOn(AndroidSchedulers.mainThread());
        return aitSerialNumberObservable;
    }


    /**
     * New version to obtain SN list
     */
    public static Observable<List<NewDeviceSnModel>> getDeviceSnList() {
        // Takes no arguments: the app id and name come from AppUtils, and device_type is fixed at
        // "3", unlike the "2" sent at registration.
        Observable<List<NewDeviceSnModel>> newDeviceSnModelObservable = RxHttp.get("api/v2/user/newGetDeviceList")
                .add("appid", AppUtils.getAppID())
                .add("app_name", AppUtils.getAppName())
                .add("device_type", "3")
                .subscribeOnIo()
                .asResponseList(NewDeviceSnModel.class)
                .observeOn(AndroidSchedulers.mainThread());
        return newDeviceSnModelObservable;
    }

    /**
     * Software management exports list
     */
    public static Observable<List<X431PadDtoSoft>> getSoftList() {
        // Sends no parameters and parses each list entry as an X431PadDtoSoft.
        Observable<List<X431PadDtoSoft>> soft = RxHttp.get("api/v2/user/getDeviceList")
                .subscribeOnIo()
                .asResponseList(X431PadDtoSoft.class)
                .observeOn(AndroidSchedulers.mainThread());
        return soft;
    }


    /**
     * binding serial number
     *
     * @param serialNumber sn
     * @param verifyCode   validation code
     */
    public static Observable<CloudBaseResponse> bindingDevice(String cc_id,
                                                              String serialNumber,
                                                              String verifyCode,
                                                              String deviceSn) {
        // The argument names do not line up with the field names: serialNumber goes to
        // pressure_serial_number and deviceSn goes to diagnose_serial_number.
        RxHttpFormParam formParam = RxHttp.postForm("api/v2/user/bindingPressureDevice");
        formParam.add("cc_user_id", cc_id)
                .add("diagnose_serial_number", deviceSn)
                .add("pressure_serial_number", serialNumber)
                .add("verify_code", verifyCode);
        Observable<CloudBaseResponse> bindDevice = formParam.subscribeOnIo()
                .asClass(CloudBaseResponse.class)
                .observeOn(AndroidSchedulers.mainThread());
        return bindDevice;
    }

    public static Observable<CloudBaseResponse> unBindingDevice(String userCC,
                                                                String serialNumber,
                                                                String deviceSn) {
        // Mirrors bindingDevice without a verify code, using the same mapping of serialNumber and
        // deviceSn.
        RxHttpFormParam formParam = RxHttp.postForm("api/v2/user/unbindPressureDevice");
        formParam.add("cc_user_id", userCC)
                .add("diagnose_serial_number", deviceSn)
                .add("pressure_serial_number", serialNumber);
        Observable<CloudBaseResponse> unBindDevice = formParam.subscribeOnIo()
                .asClass(CloudBaseResponse.class)
                .observeOn(AndroidSchedulers.mainThread());
        return unBindDevice;
    }

    /**
     * Check the device blacklist
     */
    public static Observable<BlackDeviceResponse> requestBackDevice(String deviceSn, String devicesImei) {
        // Uses an absolute URL on its own host. devicesImei is sent as devicecode, and the whole
        // body is parsed as a BlackDeviceResponse.
        Observable<BlackDeviceResponse> observable = RxHttp.get("https://user.device-vendor.example/api/isBlacklistExists")
                .add(DEVICE_BLACK_PARAM_SN, deviceSn)
                .add("devicecode", devicesImei)
                .addHeader(DEVICE_BLACK_PARAM_SN, deviceSn)
                .subscribeOnIo()
                .asClass(BlackDeviceResponse.class)
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    public static Observable<KoreanDealersResponse> getKoreanDealers(String serialNumber) {
        // Uses another absolute host. Only device_sn is sent, and the whole body is parsed as a
        // KoreanDealersResponse.
        Observable<KoreanDealersResponse> koreanDealersResponseObservable = RxHttp.get("https://distributor.admin.device-vendor-cn.example/api/isDeviceToKorea")
                .add("device_sn", serialNumber)
                .subscribeOnIo()
                .asClass(KoreanDealersResponse.class)
                .observeOn(AndroidSchedulers.mainThread());
        return koreanDealersResponseObservable;
    }

}

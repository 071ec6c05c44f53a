/*
 * Builds the app's account and device requests with RxHttp and returns them as RxJava Observables,
 * so each request is made when a caller subscribes and no state is kept between calls. The
 * instance methods cover login, mail sharing, file upload and product or program lookups. The
 * static methods cover device activation and binding a device code to a serial; three of them read
 * the chip id through ShellCommand and send it as device_code. Most chains unwrap the reply with
 * asResponse into a bean and deliver it on the Android main thread. uploadFile skips that thread
 * switch, bindDeviceCodeAndSn parses with asClass, and getProgramOnline uses asCloudResponse.
 */
package com.evtavo.main.DataResposity;

import android.text.TextUtils;

import com.evtavo.bean.UploadImg;
import com.evtavo.thinkbase.bean.AuthBean;
import com.evtavo.thinkbase.bean.DeviceCodeAndSNInfoBean;
import com.evtavo.thinkbase.bean.DeviceProductBean;
import com.evtavo.thinkbase.bean.DeviceSnBindStateBean;
import com.evtavo.thinkbase.bean.ProgramOnlineBean;
import com.evtavo.thinkbase.common.ApiConfig;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.FileUtils;
import com.evtavo.thinkbase.utils.ShellCommand;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.net.URLEncoder;

import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.param.RxHttp;

public class UserBaseModel {
    public Observable<AuthBean> login(String login, String pwd) {
        // verifiable_code is always posted as an empty string. subscribeOnIo runs the request off
        // the caller's thread, and observeOn hands the AuthBean back on the main thread.
        final Observable<AuthBean> observable = RxHttp.postForm(ApiConfig.User.APP_PATH_LOGIN)
                .add("user_name", login)
                .add("password", pwd)
                .add("verifiable_code", "")
                .subscribeOnIo()
                .asResponse(AuthBean.class)
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    public Observable<Object> shareToEmailEvtaVo(String emails, String name, String link, String title, int mail_type, String attach_url, String message) {
        // Both timeouts are 100 * 1000 = 100000 milliseconds, far longer than a plain lookup gets.
        // CacheMode.ONLY_NETWORK ignores any cached reply, so each subscription posts the mail
        // request again. mail_type goes as an int form field, and the reply body is read as a
        // plain Object.
        Observable<Object> result = RxHttp.postForm("https://systemus.vendor.example/api/order-confirmation")
                .add("link", link)
                .add("to", emails)
                .add("name", name)
                .add("title", title)
                .add("message", message)
                .add("mail_type", mail_type)
                .add("attach_url", attach_url)
                .connectTimeout(100 * 1000)
                .readTimeout(100 * 1000)
                .setCacheMode(CacheMode.ONLY_NETWORK)
                .subscribeOnIo()
                .asResponse(Object.class)
                .observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    public Observable<UploadImg> uploadFile(String path) {
        // Fallback part name, kept when encoding throws.
        String name = "report_file";
        try {
            // URL-encodes the name FileUtils.getFileName gives for the path. If that is "my
            // report.pdf", the part is named "my+report.pdf". Any exception only prints its trace
            // and keeps the fallback.
            name = URLEncoder.encode(FileUtils.getFileName(path), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // addFile sends the file as multipart part "file" along with the fixed type field 7. There
        // is no observeOn, so the UploadImg arrives on the IO thread, and a subscriber that
        // touches views must switch threads itself.
        Observable<UploadImg> result = RxHttp.postForm("https://system.vendor-cn.example/api/file_upload")
                .addFile("file", name, path)
                .add("type", 7)
                .connectTimeout(100 * 1000)
                .readTimeout(100 * 1000)
                .setCacheMode(CacheMode.ONLY_NETWORK)
                .subscribeOnIo()
                .asResponse(UploadImg.class);
        return result;
    }

    //获取程序更新信息
    public Observable<ProgramOnlineBean> getProgramOnline( String device_sn) {
        // device_sn goes as a query parameter. The reply is parsed by asCloudResponse rather than
        // asResponse, so it follows that parser's unwrap rules before becoming a
        // ProgramOnlineBean.
        final Observable<ProgramOnlineBean> observable = RxHttp.get("https://apicloud.vendor.example/api/api/configInfo/getProgramOnline")
                .add("device_sn",device_sn)
                .subscribeOnIo()
                .asCloudResponse(ProgramOnlineBean.class)
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * 获取产品配置
     *
     * @param device_sn 产品编号
     */
    public Observable<DeviceProductBean> getDeviceConfigBySn(String device_sn) {
        // Same GET-by-serial pattern as the program lookup, but unwrapped by asResponse into a
        // DeviceProductBean on the main thread.
        Observable<DeviceProductBean> result = RxHttp.get("https://portal.vendor.example/api/v2/getDeviceConfigBySn")
                .add("device_sn", device_sn)
                .subscribeOnIo()
                .asResponse(DeviceProductBean.class)
                .observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * 一键注册接口,设备激活登录并返回登录信息
     *
     * @param deviceSn     device_sn
     * @param contactWay   contact_way
     * @param validateCode 验证码, 为空时不做邮箱验证
     * @return 登录信息
     */
    public static Observable<AuthBean> oneKeyActiveAndLogin(String deviceSn, String contactWay, String validateCode) {
        // The chip id is read when this method runs, not when the Observable is subscribed.
        // is_email_validate is 0 for a null or "" validateCode and 1 for a value such as "123456".
        // client_type and device_type are fixed strings, and app_id travels as a header rather
        // than a form field.
        final Observable<AuthBean> observable = RxHttp.postForm(ApiConfig.ONE_KEY_ACTIVE_AND_LOGIN.DEVICE_ACTIVE_AND_LOGIN_BY_DEVICE_CODE)
                .add("device_code", ShellCommand.getInstance().getChipID())
                .add("device_sn", deviceSn)
                .add("client_type", "1")
                .add("device_type", "2")
                .add("contact_way", contactWay)
                .add("is_email_validate", TextUtils.isEmpty(validateCode) ? 0 : 1)
                .add("validate_code", validateCode)
                .addHeader("app_id", AppUtils.getAppID())
                .asResponse(AuthBean.class)
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * 设备激活
     */
    public static Observable<String> activeDeviceByDeviceCode(String deviceSn) {
        // Same device_code, device_sn and app_id header as the one-key flow, but with no contact
        // data; the unwrapped reply is a String.
        final Observable<String> observable = RxHttp.postForm(ApiConfig.ONE_KEY_ACTIVE_AND_LOGIN.DEVICE_ACTIVE_BY_DEVICE_CODE)
                .add("device_code", ShellCommand.getInstance().getChipID())
                .add("device_sn", deviceSn)
                .addHeader("app_id", AppUtils.getAppID())
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * 设备码和序列号绑定
     *
     * @param deviceCode device_code
     * @param deviceSn   device_sn
     * @return object
     */
    public static Observable<String> bindDeviceCodeAndSn(String deviceCode, String deviceSn) {
        // asClass reads the whole body as a String without the asResponse unwrapping. The caller
        // passes device_code here instead of it being read from the chip.
        final Observable<String> observable = RxHttp.postForm(ApiConfig.ONE_KEY_ACTIVE_AND_LOGIN.DEVICE_CODE_BIND)
                .add("device_code", deviceCode)
                .add("device_sn", deviceSn)
                .asClass(String.class)
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * 获取设备码和序列号绑定的状态
     *
     * @param deviceCode device_code
     * @param deviceSn   device_sn
     * @return object
     */
    public static Observable<DeviceSnBindStateBean> getDeviceCodeBound(String deviceCode, String deviceSn) {
        // Both codes come from the caller, so any pairing can be checked, not only this device's
        // chip id.
        final Observable<DeviceSnBindStateBean> observable = RxHttp.postForm(ApiConfig.ONE_KEY_ACTIVE_AND_LOGIN.GET_DEVICE_CODE_BIND)
                .add("device_code", deviceCode)
                .add("device_sn", deviceSn)
                .asResponse(DeviceSnBindStateBean.class)
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * 绑定邮箱，验证码是必填的
     *
     * @param email           email
     * @param verifiable_code 验证码
     * @return object
     */
    public static Observable<String> setContactWay(String email, String verifiable_code) {
        // is_email_validate is fixed at 1 here, unlike the one-key flow, where it depends on the
        // code being empty.
        final Observable<String> observable = RxHttp.postForm(ApiConfig.ONE_KEY_ACTIVE_AND_LOGIN.SET_CONTACT_WAY)
                .add("email", email)
                .add("verifiable_code", verifiable_code)
                .add("is_email_validate", 1)
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * 根据设备码获取其关联的 device_sn
     *
     * @return object
     */
    public static Observable<DeviceCodeAndSNInfoBean> getDeviceInfoByCode() {
        // The chip id, read when this method runs, is the only query parameter, so the lookup
        // always concerns the current device.
        final Observable<DeviceCodeAndSNInfoBean> observable = RxHttp.get(ApiConfig.ONE_KEY_ACTIVE_AND_LOGIN.GET_DEVICE_INFO_BY_CODE)
                .add("device_code", ShellCommand.getInstance().getChipID())
                .asResponse(DeviceCodeAndSNInfoBean.class)
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
}

/*
 * Static request builders for the RxHttp library, each returning an RxJava Observable that sends
 * one HTTP request when subscribed and parses the reply. The requests cover tool app and software
 * lists, diagnostic software lists, sectioned data, public software lists, a licence fetch, and
 * diagnostic log upload and query. No state is shared between methods, so they can be called in
 * any order. Threading differs by method: some subscribe on IO and observe on the Android main
 * thread, while others call subscribeOnCurrent and leave thread choice to the caller.
 */
package com.evnodex.request;

import com.renvenix.framework.utils.MD5Utils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.x431pro.activity.upgrade.NewCloudSoftModel;
import com.renvenix.x431pro.activity.upgrade.NewDownloadBinListModel;
import com.renvenix.x431pro.module.setting.action.DiagHisBean;
import com.renvenix.x431pro.module.upgrade.model.DownLoadBean;
import com.renvenix.x431pro.module.upgrade.model.ResetPackageBean;
import com.renvenix.x431pro.module.upgrade.model.X431PadDtoSoft;
import com.evnodex.model.AppUpdateBean;
import com.evtavo.bean.ImUserInfoBean;
import com.evtavo.net.parser.cloud.CloudResult;
import com.evtavo.thinkbase.common.ApiConfig;
import com.evtavo.thinkbase.mvvm.model.BaseRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.parse.SimpleParser;

/**
 * @Description TC工具升级
 */
public class TcUpdateLogic extends BaseRequest {

    /**
     * 获取告诉的升级信息。
     *
     * @param sn         设备序列号
     * @param datalanIds 诊断软件语言
     */
    public static Observable<List<AppUpdateBean>> getTCAppList(String sn, String datalanIds) {
        // The request runs on an IO thread and the parsed list is delivered on the Android main
        // thread, so subscribers may update views directly. The path is relative, so it resolves
        // against the base URL RxHttp is set up with.
        return RxHttp.get("api/v3/user/getToolApkList")
                .add("device_sn", sn)
                .add("lang_id", datalanIds)
                .add("app_name", ApiConfig.APP_NAME)
                .subscribeOnIo()
                .asResponseList(AppUpdateBean.class)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取工具上的软件列表
     *
     * @param sn 设备序列号
     */
    public static Observable<List<X431PadDtoSoft>> getTCSoftList(String sn) {
        // The product code, client type and bit type are fixed values. The request runs on the
        // subscribing thread and there is no observeOn, so results also arrive on that thread.
        return RxHttp.get("api/v2/user/getSoftList")
                .add("pdt_code", "TOOL_MAX")
                .add("serial_no", sn)
                .add("client_type", "1")
                .add("bit_type", "32")
                .subscribeOnCurrent()
                .asResponseList(X431PadDtoSoft.class);
    }

    /**
     * 获取userinfo
     */
    public static Observable<ImUserInfoBean> getImUserInfo(Map<String, String> map) {
        // An absolute URL is used, and every map entry is added as a query parameter. There is no
        // subscribeOn, so the request runs on the subscribing thread, but results are switched to
        // the main thread.
        return RxHttp.get("http://im.vendor.example/SmartLink/User/getUserInfoByHxId")
                .addAll(map)
                .asResponse(ImUserInfoBean.class)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*--------------------------------------诊断升级-------------------------------------------------*/

    /**
     * 诊断软件列表
     */
    public static Observable<List<NewCloudSoftModel>> getAllSoftList(String SN, String lanType) {
        // Sends a JSON body with sn, lanType and a fixed bitType of 32. The reply is unwrapped
        // from the cloud response envelope to just the list.
        return RxHttp.postJson("http://apicloud.vendor.example/api/api/softInfo/getNewSoftList")
                .add("sn", SN)
                .add("lanType", lanType)
                .add("bitType", "32")
                .subscribeOnCurrent()
                .asCloudResponseList(NewCloudSoftModel.class);
    }

    /**
     * Sends the same request as getAllSoftList but keeps the whole CloudResult envelope, so the
     * caller can read its other fields as well as the list.
     */
    public static Observable<CloudResult<List<NewCloudSoftModel>>> getCodeAllSoftList(String SN, String lanType) {
        // Java erasure drops generic arguments, so the full type
        // CloudResult<List<NewCloudSoftModel>> is built at runtime for SimpleParser to deserialize
        // the nested generics.
        ParameterizedTypeImpl p = ParameterizedTypeImpl.get(CloudResult.class, ParameterizedTypeImpl.get(List.class, NewCloudSoftModel.class));
        return RxHttp.postJson("http://apicloud.vendor.example/api/api/softInfo/getNewSoftList")
                .add("sn", SN)
                .add("lanType", lanType)
                .add("bitType", "32")
                .subscribeOnCurrent()
                .asParser(new SimpleParser<CloudResult<List<NewCloudSoftModel>>>(p));
    }

    /**
     * 查询分章节资料
     */
    public static Observable<String> getAllDivisionSofts(String SN, String lanType, String defaultLan, String vs, String sign) {
        // The raw reply body is returned as a string for the caller to parse, delivered on the
        // main thread.
        return RxHttp.postJson("http://apicloud.vendor.example/api/api/zyPublicSoft/centerQueryDiagSoftSubPackOneSoft")
                .add("serialNo", SN)
                .add("lanId", lanType)
                .add("defaultLanId", defaultLan)
                .add("cc", vs)
                .add("sign", sign)
                .subscribeOnCurrent()
                .asString()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 下载管理页面诊断软件列表
     */
    public static Observable<List<NewCloudSoftModel>> getDownloadSoftList(String SN, String lanType, String softPackageID) {
        // Sends the same endpoint and fields as getAllSoftList, plus softPackageID.
        return RxHttp.postJson("http://apicloud.vendor.example/api/api/softInfo/getNewSoftList")
                .add("sn", SN)
                .add("lanType", lanType)
                .add("bitType", "32")
                .add("softPackageID", softPackageID)
                .subscribeOnCurrent()
                .asCloudResponseList(NewCloudSoftModel.class);
    }

    /**
     * 获取历史版本诊断软件列表
     */
    public static Observable<List<NewCloudSoftModel>> getDownloadHistorySoftList(String SN, String lanType, String historyID) {
        // Uses a different endpoint, and historyID is sent under the field name softId.
        return RxHttp.postJson("http://apicloud.vendor.example/api/api/softInfo/getSoftMultiVersion")
                .add("sn", SN)
                .add("lanType", lanType)
                .add("bitType", "32")
                .add("softId", historyID)
                .subscribeOnCurrent()
                .asCloudResponseList(NewCloudSoftModel.class);
    }


    /**
     * 云端公开软件列表
     */
    public static Observable<DownLoadBean> getPublicSoftList(String sn, String lan, String lanId, String cc, String sign) {
        // objectReplace is always "1". asClass parses the whole body into DownLoadBean with no
        // envelope unwrapping.
        return RxHttp.postJson("http://apicloud.vendor.example/api/api/zyPublicSoft/tcPadPublicSoft")
                .add("serialNo", sn)
                .add("lanId", lan)
                .add("defaultLanId", lanId)
                .add("cc", cc)
                .add("objectReplace", "1")
                .add("sign", sign)
                .subscribeOnCurrent()
                .asClass(DownLoadBean.class);
    }

    /**
     * 软件包分章节想下载资料
     */
    public static Observable<ResetPackageBean> queryTheSoftDivisions(String SN, String softPageID, String lanID, String defaultLanID, String versionNo, String encrypt) {
        // Wire names differ from parameter names: softPageID becomes softPackageId, versionNo
        // becomes cc, and encrypt becomes sign.
        return RxHttp.postJson("http://apicloud.vendor.example/api/api/zyPublicSoft/tcQueryDiagSoftSubPackOneSoft")
                .add("serialNo", SN)
                .add("softPackageId", softPageID)
                .add("lanId", lanID)
                .add("defaultLanId", defaultLanID)
                .add("cc", versionNo)
                .add("sign", encrypt)
                .subscribeOnCurrent()
                .asClass(ResetPackageBean.class);
    }

    /**
     * Chooses one of two licence endpoints and field sets by whether StringUtils.isNumber accepts
     * sn. Both branches return the raw body as a string on the subscribing thread.
     */
    public static Observable<String> getListen(String sn, String carModel, String versionNo, String language) {
        String url;
        // For example, an sn of "12345" picks the encryptInfo endpoint, while an sn containing
        // letters picks the device endpoint.
        if (StringUtils.isNumber(sn)) {
            url = "http://apicloud.vendor.example/api/api/encryptInfo/getTcNewDiagLicence";
        } else {
            url = "http://apicloud.vendor.example/api/api/device/getLicense";
        }
        // The same test is repeated here, so the field set below always matches the URL chosen
        // above.
        if (StringUtils.isNumber(sn)) {
            // The numeric branch sends language under both lanIds and softLanIds, and carModel
            // goes out as autoCode.
            return RxHttp.postJson(url)
                    .add("autoCode", carModel)
                    .add("lanIds", language)
                    .add("serialNo", sn)
                    .add("softLanIds", language)
                    .add("versionNo", versionNo)
                    .subscribeOnCurrent()
                    .asString();
        } else {
            // The non-numeric branch adds a millisecond timestamp and a sign. The sign is the
            // MD5Utils hash of the fixed tc value followed by sn, so the timestamp is not part of
            // it.
            return RxHttp.postJson(url)
                    .add("carModel", carModel)
                    .add("lanType", language)
                    .add("sn", sn)
                    .add("tc", "TC00001")
                    .add("versionNo", versionNo)
                    .add("timeStamp", System.currentTimeMillis() + "") // 当前时间，请求接口时间
                    .add("versionNo", versionNo)
                    .add("sign", MD5Utils.encrypt("TC00001" + sn))
                    .subscribeOnCurrent()
                    .asString();
        }
    }

    /*--------------------------------------诊断升级-------------------------------------------------*/

    /*--------------------------------------诊断日志 start-------------------------------------------------*/

    /**
     * 提交诊断日志
     */
    public static Observable<Object> addDiagFeedbackInfo(Map<String, String> param, String diagLogPath) {
        // Sends a multipart form holding every param entry plus the file at diagLogPath under the
        // field "file". The upload runs on the subscribing thread and the result comes back on the
        // main thread.
        return RxHttp.postForm("http://apicloud.vendor.example/api/api/feedbackInfo/addDiagFeedbackInfo")
                .setMultiForm()
                .addAll(param)
                .addFile("file", diagLogPath)
                .subscribeOnCurrent()
                .asCloudResponse(Object.class)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询诊断日志
     */
    public static Observable<List<DiagHisBean>> queryDiagnosticLogBasic(String sn, long beginTime, long
            endTime) {
        // Delegates to the full overload with null for both state and readed.
        return queryDiagnosticLogBasic(sn, beginTime, endTime, null, null);
    }

    /**
     * 查询诊断日志
     */
    public static Observable<List<DiagHisBean>> queryDiagnosticLogBasic(String sn, long beginTime, long
            endTime, String state, String readed) {
        // beginTime and endTime are sent as longs in the JSON body. The query runs on IO and the
        // list is delivered on the main thread.
        return RxHttp.postJson("http://apicloud.vendor.example/api/api/feedbackInfo/getDataList")
                .add("serialNo", sn)
                .add("beginTime", beginTime)
                .add("endTime", endTime)
                .add("state", state)
                .add("readed", readed)
                .subscribeOnIo()
                .asCloudResponseList(DiagHisBean.class)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 提交注释
     * <p>
     * param id 诊断记录Id
     * param state 作为 isUse 提交的状态
     */
    public static Observable<Object> submitFeedbackCommentStatus(String id, int state) {
        // This request is form-encoded rather than JSON, and the int state is sent as isUse. It
        // parses with asResponse, unlike the asCloudResponse used by the other feedback endpoints.
        return RxHttp.postForm("http://apicloud.vendor.example/api/api/feedbackInfo/updateUseState")
                .add("id", id)
                .add("isUse", state)
                .subscribeOnIo()
                .asResponse(Object.class)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A GET with id as a query parameter, returning a single DiagHisBean parsed from the cloud
     * envelope on the main thread.
     */
    public static Observable<DiagHisBean> queryDiagnosticLogDetail(String id) {
        return RxHttp.get("http://apicloud.vendor.example/api/api/feedbackInfo/queryFeedbackInfo")
                .add("id", id)
                .subscribeOnIo()
                .asCloudResponse(DiagHisBean.class)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Works like addDiagFeedbackInfo but uses a different endpoint and makes no subscribeOn call.
     * The multipart upload of sourcePath therefore runs on whichever thread subscribes.
     */
    public static Observable<Object> addDiagFeedbackAuto(Map<String, String> param, String sourcePath) {
        return RxHttp.postForm("http://apicloud.vendor.example/api/api/feedbackInfo/addDiagFeedbackAuto")
                .setMultiForm()
                .addAll(param)
                .addFile("file", sourcePath)
                .asCloudResponse(Object.class)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*--------------------------------------诊断日志 end-------------------------------------------------*/

    /**
     * 按序列号查询公开软件列表
     *
     * @param serialNo 序列号
     */
    public static Observable<NewDownloadBinListModel> getTcPublicSoftList(String serialNo) {
        // The URL is ApiConfig.CLOUD_EVTAVO plus a fixed path, and asClass maps the whole body to
        // NewDownloadBinListModel without envelope unwrapping.
        return RxHttp.postJson(ApiConfig.CLOUD_EVTAVO + "/api/api/publicSoftInfo/getPublicSoftListBySn")
                .add("sn", serialNo)
                .subscribeOnCurrent()
                .asClass(NewDownloadBinListModel.class);
    }

}

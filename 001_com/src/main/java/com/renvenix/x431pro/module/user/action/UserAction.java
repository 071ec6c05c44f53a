/*
 * Wraps the app's account, area, shop and cloud gateway requests in one action class built on
 * BaseAction. Most instance methods are blocking: they rebuild the inherited params field, pick an
 * action key with getHeader, and post through httpManager to ApiConfig.THINKCLOUD_URL_FUNCTION,
 * some of them through a signed URL. The methods that parse the reply themselves map a non-empty
 * reply to a bean with jsonToBean and return null when the reply is empty. Most static methods
 * instead build RxHttp requests that run on the IO scheduler and deliver parsed beans on the
 * Android main thread. getDorritroBrand turns a package id, or failing that a gateway type, into
 * the integer brand code.
 */
package com.renvenix.x431pro.module.user.action;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.renvenix.framework.common.CacheManager;
import com.renvenix.framework.common.KeyConstant;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.MD5Utils;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.base.CommonResponse;
import com.renvenix.x431pro.module.dorritro.obfcm.bean.OBFCMPlatform;
import com.renvenix.x431pro.module.dorritro.obfcm.bean.OBFCMSetting;
import com.renvenix.x431pro.module.dorritro.obfcm.bean.ProductTrial;
import com.renvenix.x431pro.module.user.model.CityListResponse;
import com.renvenix.x431pro.module.user.model.Country;
import com.renvenix.x431pro.module.user.model.CountryListResponse;
import com.renvenix.x431pro.module.user.model.FcaCertificate;
import com.renvenix.x431pro.module.user.model.FcaIP;
import com.renvenix.x431pro.module.user.model.FcaTrack;
import com.renvenix.x431pro.module.user.model.GatewayAuth;
import com.renvenix.x431pro.module.user.model.GatewayLogin;
import com.renvenix.x431pro.module.user.model.GatewayType;
import com.renvenix.x431pro.module.user.model.LoginResponse;
import com.renvenix.x431pro.module.user.model.ProvinceListResponse;
import com.renvenix.x431pro.module.user.model.RenaultUnlockBean;
import com.renvenix.x431pro.module.user.model.ShopInfo;
import com.renvenix.x431pro.module.user.model.ShopInfoResponse;
import com.renvenix.x431pro.module.user.model.TwoFactorAuth;
import com.renvenix.x431pro.module.user.model.TwoFactorFirstCheck;
import com.renvenix.x431pro.module.user.model.TwoFactorOpen;
import com.renvenix.x431pro.module.user.model.UserAccountCheckedInfoResponse;
import com.renvenix.x431pro.module.user.model.UserBaseInfoResponse;
import com.renvenix.x431pro.module.user.model.UserParam;
import com.renvenix.x431pro.module.user.model.UserSettingInfo;
import com.renvenix.x431pro.module.user.model.VwRelateInfo;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.evtavo.net.parser.cloud.CloudResult;
import com.evtavo.thinkbase.bean.AuthBean;
import com.evtavo.thinkbase.common.ApiConfig;
import com.evtavo.thinkbase.utils.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpJsonParam;

public class UserAction extends BaseAction {
    private boolean isDebug;

    public UserAction(Context mContext) {
        super(mContext);
        this.isDebug = false;
    }

    /**
     * Sends req_info, lan and isres under the verify_req_send_code action, and postCommonResponse
     * turns the reply into the result. Each call replaces this.params with a fresh set from
     * getRequestParams, so no field from an earlier request on this instance is carried into this
     * one.
     */
    public CommonResponse verifyReqSendCode(String req_info, String lan, String isres) throws HttpException {
        this.params = getRequestParams();
        this.params.put("req_info", req_info);
        this.params.put("lan", lan);
        this.params.put("isres", isres);
        String url = ApiConfig.THINKCLOUD_URL_FUNCTION;
        getHeader(KeyConstant.verify_req_send_code);
        CommonResponse commonResponse = postCommonResponse(url, this.params);
        return commonResponse;
    }

    /**
     * Same request and action key as verifyReqSendCode, plus an optional is_check. A null is_check
     * leaves the field out entirely, while an empty string is still put and sent.
     */
    public CommonResponse vetifyReqSendCodeEx(String req_info, String lan, String isres, String is_check) throws HttpException {
        this.params = getRequestParams();
        this.params.put("req_info", req_info);
        this.params.put("lan", lan);
        this.params.put("isres", isres);
        if (is_check != null) {
            this.params.put("is_check", is_check);
        }
        String url = ApiConfig.THINKCLOUD_URL_FUNCTION;
        getHeader(KeyConstant.verify_req_send_code);
        CommonResponse commonResponse = postCommonResponse(url, this.params);
        return commonResponse;
    }

    /**
     * The account text is sent under the field name keyword, not req_info. The raw reply is parsed
     * here instead of through postCommonResponse, so an empty or null reply gives a null result
     * rather than an exception.
     */
    public UserAccountCheckedInfoResponse checkUserAccount(String req_info) throws HttpException {
        this.params = getRequestParams();
        this.params.put("keyword", req_info);
        String url = ApiConfig.THINKCLOUD_URL_FUNCTION;
        getHeader(KeyConstant.user_exists_account);
        String jsonString = httpManager.post(url, this.params);
        UserAccountCheckedInfoResponse userAccountCheckedInfoResponse = null;
        if (!TextUtils.isEmpty(jsonString)) {
            userAccountCheckedInfoResponse = (UserAccountCheckedInfoResponse) jsonToBean(jsonString, UserAccountCheckedInfoResponse.class);
        }
        return userAccountCheckedInfoResponse;
    }

    /**
     * Unlike verifyReqSendCode, getHeader runs before params is rebuilt. This order is harmless
     * here because getHeader receives only the action key, not the params.
     */
    public CommonResponse verifyReqConfirmCode(String req_info, String code) throws HttpException {
        String url = ApiConfig.THINKCLOUD_URL_FUNCTION;
        getHeader(KeyConstant.verify_verify_code);
        this.params = getRequestParams();
        this.params.put("req_info", req_info);
        this.params.put("verify_code", code);
        CommonResponse commonResponse = postCommonResponse(url, this.params);
        return commonResponse;
    }

    /**
     * Builds its params with getRequestParamsNew rather than getRequestParams, which the other
     * blocking calls use. password and time are put exactly as passed, so any hashing or
     * formatting has to be done by the caller. A null result means the server sent back an empty
     * body.
     */
    public LoginResponse login(String login_key, String password, String time, String type, String device_token) throws HttpException {
        this.params = getRequestParamsNew();
        this.params.put("login_key", login_key);
        this.params.put("password", password);
        this.params.put("time", time);
        this.params.put("type", type);
        this.params.put("device_token", device_token);
        String url = ApiConfig.THINKCLOUD_URL_FUNCTION;
        getHeader(KeyConstant.login);
        String jsonString = httpManager.post(url, this.params);
        LoginResponse loginResponse = null;
        if (!TextUtils.isEmpty(jsonString)) {
            loginResponse = (LoginResponse) jsonToBean(jsonString, LoginResponse.class);
        }
        return loginResponse;
    }

    /**
     * Serves the country list from CacheManager when a usable copy exists, and otherwise asks the
     * server and stores the answer. The cache key comes from getCacheKey over the URL and params,
     * so each lan value gets its own entry.
     */
    public CountryListResponse getCountryList(String lan) throws HttpException {
        String url = ApiConfig.THINKCLOUD_URL_FUNCTION;
        getHeader(KeyConstant.area_get_country_list);
        this.params = getRequestParams();
        this.params.put("lan", lan);
        String key = getCacheKey(url, this.params);
        CountryListResponse countryListResponse = null;
        List<Country> list = null;
        // The cached object is used only when isInvalidCache returns true for this key with the
        // given limit, the object reads back non-null, its code is 0 and its data list has at
        // least one entry. Failing any of these checks, the method falls through to the network
        // request below.
        if (CacheManager.isInvalidCache(key, 2592000L)) {
            countryListResponse = (CountryListResponse) CacheManager.readObject(key);
            if (countryListResponse != null && countryListResponse.getCode() == 0) {
                list = countryListResponse.getData();
                if (list != null && list.size() > 0) {
                    return countryListResponse;
                }
            }
        }
        // A reply is written to the cache only under the same rule: code 0 and a non-empty list. A
        // reply with another code, or with an empty list, is still returned, but it is not stored.
        String response = httpManager.post(url, this.params);
        if (!TextUtils.isEmpty(response)) {
            countryListResponse = (CountryListResponse) jsonToBean(response, CountryListResponse.class);
            if (countryListResponse != null && countryListResponse.getCode() == 0) {
                list = countryListResponse.getData();
                if (list != null && list.size() > 0) {
                    CacheManager.writeObject(countryListResponse, key);
                }
            }
        }
        // If the cache held an object that failed the checks, for example code 0 with an empty
        // list, and the server then replies with an empty string, that cached object is what comes
        // back here. A null is returned only when neither source gave an object.
        return countryListResponse;
    }

    /**
     * target_id is optional, and a null leaves the field out. The URL is signed only after every
     * field is in params, so the signature input includes target_id whenever it is sent.
     */
    public UserBaseInfoResponse getBaseInfo(String lan, String target_id) throws HttpException {
        String url = ApiConfig.THINKCLOUD_URL_FUNCTION;
        getHeader(KeyConstant.user_get_base_info_car_logo);
        this.params = getRequestParams();
        this.params.put("lan", lan);
        if (target_id != null) {
            this.params.put("target_id", target_id);
        }
        url = getSignUrl(url, this.params);
        UserBaseInfoResponse userBaseInfoResponse = null;
        String response = httpManager.post(url, this.params);
        if (!TextUtils.isEmpty(response)) {
            userBaseInfoResponse = (UserBaseInfoResponse) jsonToBean(response, UserBaseInfoResponse.class);
        }
        return userBaseInfoResponse;
    }

    /**
     * Differs from getBaseInfo in three ways. It starts from an empty RequestParams instead of
     * getRequestParams, it skips getSignUrl, and it adds an app_id query part to the URL.
     */
    public UserBaseInfoResponse getBaseInfoEx(String lan, String target_id) throws HttpException {
        String url = ApiConfig.THINKCLOUD_URL_FUNCTION;
        // The app_id part is appended only when the configured URL is non-empty.
        if (!TextUtils.isEmpty(url)) {
            url = url + "&app_id=6021";
        }
        getHeader(KeyConstant.user_get_base_info_car_logo);
        this.params = new RequestParams();
        this.params.put("lan", lan);
        if (target_id != null) {
            this.params.put("target_id", target_id);
        }
        UserBaseInfoResponse userBaseInfoResponse = null;
        String response = httpManager.post(url, this.params);
        if (!TextUtils.isEmpty(response)) {
            userBaseInfoResponse = (UserBaseInfoResponse) jsonToBean(response, UserBaseInfoResponse.class);
        }
        Log.d("getBaseInfoEx", "getBaseInfo=" + response);
        return userBaseInfoResponse;
    }

    /**
     * Every field of the UserParam is put without a null or empty check, unlike setUserInfo. The
     * signed URL is built as an argument of postCommonResponse, after all nine fields are in
     * params.
     */
    public CommonResponse setBase(UserParam userbase) throws HttpException {
        String url = ApiConfig.THINKCLOUD_URL_FUNCTION;
        getHeader(KeyConstant.user_set_base);
        this.params = getRequestParams();
        this.params.put("email", userbase.getEmail());
        this.params.put("mobile", userbase.getMobile());
        this.params.put("vcode", userbase.getVcode());
        this.params.put("name", userbase.getName());
        this.params.put("sex", userbase.getSex());
        this.params.put("signature", userbase.getSignature());
        this.params.put("uname", userbase.getUname());
        this.params.put("identity_tag", userbase.getIdentity_tag());
        this.params.put("lang", userbase.getLang());
        CommonResponse commonResponse = postCommonResponse(getSignUrl(url, this.params), this.params);
        return commonResponse;
    }

    /**
     * Sends the three area codes together under the user_set_area action, with the URL signed over
     * all three fields.
     */
    public CommonResponse setArea(String ncode, String pcode, String ccode) throws HttpException {
        String url = ApiConfig.THINKCLOUD_URL_FUNCTION;
        getHeader(KeyConstant.user_set_area);
        this.params = getRequestParams();
        this.params.put("ncode", ncode);
        this.params.put("pcode", pcode);
        this.params.put("ccode", ccode);
        CommonResponse commonResponse = postCommonResponse(getSignUrl(url, this.params), this.params);
        return commonResponse;
    }

    /**
     * Uses the same user_set_base action as setBase and setUserInfo, but sends only the sex field.
     */
    public CommonResponse setSex(String sex) throws HttpException {
        String url = ApiConfig.THINKCLOUD_URL_FUNCTION;
        getHeader(KeyConstant.user_set_base);
        this.params = getRequestParams();
        this.params.put("sex", sex);
        CommonResponse commonResponse = postCommonResponse(getSignUrl(url, this.params), this.params);
        return commonResponse;
    }

    /**
     * The ncode sent here uses the same field name that setArea sends. The URL is signed after
     * both lan and ncode are put, and an empty reply gives null.
     */
    public ProvinceListResponse getProvinceList(String lan, String ncode) throws HttpException {
        String url = ApiConfig.THINKCLOUD_URL_FUNCTION;
        getHeader(KeyConstant.area_get_province);
        this.params = getRequestParams();
        this.params.put("lan", lan);
        this.params.put("ncode", ncode);
        url = getSignUrl(url, this.params);
        ProvinceListResponse provinceListResponse = null;
        String response = httpManager.post(url, this.params);
        if (!TextUtils.isEmpty(response)) {
            provinceListResponse = (ProvinceListResponse) jsonToBean(response, ProvinceListResponse.class);
        }
        return provinceListResponse;
    }

    /**
     * Works like getProvinceList, but narrows by pcode instead of ncode and uses the area_get_city
     * action.
     */
    public CityListResponse getCityList(String lan, String pcode) throws HttpException {
        String url = ApiConfig.THINKCLOUD_URL_FUNCTION;
        getHeader(KeyConstant.area_get_city);
        this.params = getRequestParams();
        this.params.put("lan", lan);
        this.params.put("pcode", pcode);
        url = getSignUrl(url, this.params);
        CityListResponse cityListResponse = null;
        String response = httpManager.post(url, this.params);
        if (!TextUtils.isEmpty(response)) {
            cityListResponse = (CityListResponse) jsonToBean(response, CityListResponse.class);
        }
        return cityListResponse;
    }

    /**
     * Sends the zipcode under the user_set_ext action rather than user_set_base.
     */
    public CommonResponse updateUserZipcodeInfo(String zipcode) throws HttpException {
        String url = ApiConfig.THINKCLOUD_URL_FUNCTION;
        getHeader(KeyConstant.user_set_ext);
        this.params = getRequestParams();
        this.params.put("zipcode", zipcode);
        CommonResponse commonResponse = postCommonResponse(getSignUrl(url, this.params), this.params);
        return commonResponse;
    }

    /**
     * Builds a partial update under the user_set_base action, so only the fields the caller filled
     * in are sent.
     */
    public CommonResponse setUserInfo(UserSettingInfo info) throws HttpException {
        String url = ApiConfig.THINKCLOUD_URL_FUNCTION;
        getHeader(KeyConstant.user_set_base);
        this.params = getRequestParams();
        if (info.getNickname() != null) {
            this.params.put("name", info.getNickname());
        }
        // -1 marks sex as unset. Any other int is sent as its decimal text: a sex of 0 goes out as
        // "0", while -1 leaves the field out.
        if (info.getSex() != -1) {
            this.params.put("sex", "" + info.getSex());
        }
        if (info.getSignature() != null) {
            this.params.put("signature", info.getSignature());
        }
        if (info.getTag() != null) {
            this.params.put("identity_tag", info.getTag());
        }
        if (info.getCompany() != null) {
            this.params.put("company", info.getCompany());
        }
        if (info.getAddress() != null) {
            this.params.put("address", info.getAddress());
        }
        if (info.getContact() != null) {
            this.params.put("contact", info.getContact());
        }
        // The fields from here on are skipped when StringUtils.isEmpty holds for them. The fields
        // above were checked only against null, so an empty nickname, signature, tag, company,
        // address or contact is still sent.
        if (!StringUtils.isEmpty(info.getQq())) {
            this.params.put("qq", info.getQq());
        }
        if (!StringUtils.isEmpty(info.getWeixin())) {
            this.params.put("weixin", info.getWeixin());
        }
        if (!StringUtils.isEmpty(info.getVcode())) {
            this.params.put("vcode", info.getVcode());
        }
        if (!StringUtils.isEmpty(info.getEmail())) {
            this.params.put("email", info.getEmail());
        }
        if (!StringUtils.isEmpty(info.getMobile())) {
            this.params.put("mobile", info.getMobile());
        }
        // Signing happens only after all optional fields have been decided, so the signature
        // covers exactly the fields being sent.
        CommonResponse commonResponse = postCommonResponse(getSignUrl(url, this.params), this.params);
        return commonResponse;
    }

    /** Changes the signed-in user's password; both travel as their MD5, as the login's does. */
    public CommonResponse modifyPassword(String oldPassword, String newPassword) throws HttpException {
        String url = ApiConfig.THINKCLOUD_URL_FUNCTION;
        getHeader("user.modify.password");
        this.params = getRequestParams();
        this.params.put("old_password", MD5Utils.encrypt(oldPassword));
        this.params.put("new_password", MD5Utils.encrypt(newPassword));
        // getSignUrl runs after both hashed values are in params.
        return postCommonResponse(getSignUrl(url, this.params), this.params);
    }

    public CommonResponse setFriendTipsName(String target_id, String rename) throws HttpException {
        CommonResponse commonResponse = new CommonResponse();
        commonResponse.setCode(-1);
        return commonResponse;
    }

    /**
     * Fills a local RequestParams instead of the shared field and posts to a fixed repair-shop
     * endpoint rather than ApiConfig.THINKCLOUD_URL_FUNCTION, with no getHeader call. Company name
     * and address are always put; telephone (sent under the key telphone), email, zip code, city
     * and country are put only when non-empty.
     */
    public BaseResponse setShopInfo(ShopInfo shopInfo, String sn) throws HttpException {
        RequestParams params = new RequestParams();
        params.put("gps_type", "BD");
        if (!StringUtils.isEmpty(sn)) {
            params.put("serial_number", sn);
        }
        params.put("name", shopInfo.getCompany_fullname());
        params.put("address", shopInfo.getCompany_address());
        if (!StringUtils.isEmpty(shopInfo.getTelephone())) {
            params.put("telphone", shopInfo.getTelephone());
        }
        if (!StringUtils.isEmpty(shopInfo.getEmail())) {
            params.put("email", shopInfo.getEmail());
        }
        if (!StringUtils.isEmpty(shopInfo.getZip_code())) {
            params.put("zip_code", shopInfo.getZip_code());
        }
        if (!StringUtils.isEmpty(shopInfo.getCity())) {
            params.put("city", shopInfo.getCity());
        }
        if (!StringUtils.isEmpty(shopInfo.getCountry())) {
            params.put("country", shopInfo.getCountry());
        }
        // The locale decides which address fields go out. The first branch sends coordinates,
        // store type, business hours, province and district; the second sends address lines, state
        // and fax.
        if (Tools.isChineseLocal()) {
            // Only lat is tested, so lon is put whenever lat is non-null, even if lon itself is
            // null.
            if (shopInfo.getLat() != null) {
                params.put("lon", shopInfo.getLon());
                params.put("lat", shopInfo.getLat());
            }
            if (shopInfo.getStore_type() != null) {
                params.put("store_type", shopInfo.getStore_type());
            }
            if (!StringUtils.isEmpty(shopInfo.getStart_business_hours())) {
                params.put("start_business_hours", shopInfo.getStart_business_hours());
            }
            if (!StringUtils.isEmpty(shopInfo.getEnd_business_hours())) {
                params.put("end_business_hours", shopInfo.getEnd_business_hours());
            }
            if (!StringUtils.isEmpty(shopInfo.getProvince())) {
                params.put("province", shopInfo.getProvince());
            }
            if (!StringUtils.isEmpty(shopInfo.getDistrict())) {
                params.put("district", shopInfo.getDistrict());
            }
        } else {
            // These five fields are put without emptiness checks, and city is put again here even
            // though it was already added above when non-empty.
            params.put("addressLine1", shopInfo.getAddressline1());
            params.put("addressLine2", shopInfo.getAddressline2());
            params.put("city", shopInfo.getCity());
            params.put("state", shopInfo.getAddressProvince());
            params.put("fax", shopInfo.getFax());
        }
        // The user id comes from PreferencesManager at call time, not from the ShopInfo.
        params.put("user_id", PreferencesManager.getInstance(mContext).get("user_id"));
        // The appid header is added on the inherited httpManager just before the post.
        httpManager.addHeader("appid", AppUtils.getAppID());
        BaseResponse response = null;
        String jsonString = httpManager.post("https://repair.api.example/Home/HttApi/addRepairShop", params);
        if (!TextUtils.isEmpty(jsonString)) {
            response = (BaseResponse) jsonToBean(jsonString, BaseResponse.class);
        }
        return response;
    }

    /**
     * Posts the serial number and the stored user_id under the queryRepairShop action. The params
     * start empty rather than from getRequestParams, and no URL signing is done.
     */
    public ShopInfoResponse getShopInfo(String serialNum) throws HttpException {
        String url = ApiConfig.THINKCLOUD_URL_FUNCTION;
        getHeader("queryRepairShop");
        this.params = new RequestParams();
        this.params.put("serial_number", serialNum);
        this.params.put("user_id", PreferencesManager.getInstance(mContext).get("user_id"));
        String data = httpManager.post(url, this.params);
        ShopInfoResponse response = null;
        if (!TextUtils.isEmpty(data)) {
            response = (ShopInfoResponse) jsonToBean(data, ShopInfoResponse.class);
        }
        return response;
    }


    /**
     * A GET with no parameters, parsed with asResponse into an AuthBean. Like the other Observable
     * builders here, it sends nothing until it is subscribed; the request runs on the IO scheduler
     * and the result comes back on the main thread.
     */
    public static Observable<AuthBean> refreshZYToken() {
        Observable<AuthBean> observe = RxHttp.get(ApiConfig.User.GET_REFRESH_ZY_TOKEN).subscribeOnIo()
                .asResponse(AuthBean.class).observeOn(AndroidSchedulers.mainThread());
        return observe;
    }

    /**
     * bizType 1 and source 2 are fixed, and only brand, sn, username and vin vary from call to
     * call.
     */
    public static Observable<RenaultUnlockBean> getGatewayUnlockCount(int brand, String sn, String username, String vin) {
        // asClass maps the whole response body onto RenaultUnlockBean, unlike the asDorritroResponse
        // parsing used by most calls here. The bean has to match the full body.
        Observable<RenaultUnlockBean> observe = RxHttp.postJson(ApiConfig.CLOUD_EVTAVO + "/api/device/dorritro/queryServicePackage")
                .add("sn", sn).add("username", username).add("vin", vin)
                .add("bizType", 1).add("source", 2).add("brand", brand).subscribeOnIo()
                .asClass(RenaultUnlockBean.class).observeOn(AndroidSchedulers.mainThread());
        return observe;
    }

    /**
     * A parameterless GET whose payload is parsed with asCloudResponse as a String.
     */
    public static Observable<String> getFuelConsumptionOption() {
        Observable<String> observe = RxHttp.get(ApiConfig.CLOUD_EVTAVO + "/api/device/obfcmRequestInfo/getFuelConsumptionOption")
                .subscribeOnIo().asCloudResponse(String.class).observeOn(AndroidSchedulers.mainThread());
        return observe;
    }

    /**
     * Posts the email and an integer type as JSON, and asDorritroResponse parses the payload as a
     * String.
     */
    public static Observable<String> sendDorritroCaptcha(String email, int type) {
        Observable<String> observe = RxHttp.postJson(ApiConfig.CLOUD_EVTAVO + "/api/device/dorritro/sendCaptcha")
                .add("email", email).add("type", type).subscribeOnIo().asDorritroResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread());
        return observe;
    }

    /**
     * Every entry of the map is added as a JSON field, exactly as given. This is the same login
     * endpoint that loginGateway uses, but loginGateway builds its fields itself.
     */
    public static Observable<String> loginDorritro(Map<String, String> obj) {
        Observable<String> observe = RxHttp.postJson(ApiConfig.CLOUD_EVTAVO + "/api/device/dorritro/login")
                .addAll(obj).subscribeOnIo().asDorritroResponse(String.class).observeOn(AndroidSchedulers.mainThread());
        return observe;
    }

    /**
     * The device serial number is read through Tools.getCurrentSerialNo when this method is
     * called, not when the Observable is later subscribed.
     */
    public static Observable<ProductTrial> queryTrialRight(int type) {
        Observable<ProductTrial> observe = RxHttp.postJson(ApiConfig.CLOUD_EVTAVO + "/api/device/dorritro/queryTrialRight")
                .add("sn", Tools.getCurrentSerialNo(AppUtils.getApp())).add("type", type).subscribeOnIo().
                asDorritroResponse(ProductTrial.class).observeOn(AndroidSchedulers.mainThread());
        return observe;
    }

    /**
     * Passes the caller's map through unchanged as the JSON body of a trial order.
     */
    public static Observable<String> submitTrialOrder(Map<String, String> obj) {
        Observable<String> observe = RxHttp.postJson(ApiConfig.CLOUD_EVTAVO + "/api/device/dorritro/submitTrialOrder")
                .addAll(obj).subscribeOnIo().asDorritroResponse(String.class).observeOn(AndroidSchedulers.mainThread());
        return observe;
    }

    /**
     * asCloudResponseList parses the payload into a list of OBFCMPlatform beans rather than a
     * single bean.
     */
    public static Observable<List<OBFCMPlatform>> getObfcmProviders() {
        Observable<List<OBFCMPlatform>> observe = RxHttp.postJson(ApiConfig.CLOUD_EVTAVO + "/api/device/dorritro/listObfcmProviders")
                .add("", "").subscribeOnIo().asCloudResponseList(OBFCMPlatform.class).observeOn(AndroidSchedulers.mainThread());
        return observe;
    }

    /**
     * Parsed with asDorritroResponse into a single OBFCMSetting.
     */
    public static Observable<OBFCMSetting> getObfcmSetting() {
        Observable<OBFCMSetting> observe = RxHttp.postJson(ApiConfig.CLOUD_EVTAVO + "/api/device/dorritro/getObfcmSetting")
                .add("", "").subscribeOnIo()
                .asDorritroResponse(OBFCMSetting.class).observeOn(AndroidSchedulers.mainThread());
        return observe;
    }

    /**
     * The map allows only String values, while submitObfcmData takes a Map<String, Object> so that
     * its JSON fields can hold other value types.
     */
    public static Observable<String> saveObfcmSetting(Map<String, String> obj) {
        Observable<String> observe = RxHttp.postJson(ApiConfig.CLOUD_EVTAVO + "/api/device/dorritro/saveObfcmSetting")
                .addAll(obj).subscribeOnIo().asDorritroResponse(String.class).observeOn(AndroidSchedulers.mainThread());
        return observe;
    }

    /**
     * Whatever the map holds is added to the JSON body as is.
     */
    public static Observable<String> submitObfcmData(Map<String, Object> obj) {
        Observable<String> observe = RxHttp.postJson(ApiConfig.CLOUD_EVTAVO + "/api/device/dorritro/submitObfcmData")
                .addAll(obj).subscribeOnIo().asDorritroResponse(String.class).observeOn(AndroidSchedulers.mainThread());
        return observe;
    }

    /**
     * Sends the caller's map as the JSON body, and asDorritroResponse parses the payload as a
     * String.
     */
    public static Observable<String> validateCaptcha(Map<String, String> obj) {
        Observable<String> observe = RxHttp.postJson(ApiConfig.CLOUD_EVTAVO + "/api/device/dorritro/validateCaptcha")
                .addAll(obj).subscribeOnIo().asDorritroResponse(String.class).observeOn(AndroidSchedulers.mainThread());
        return observe;
    }

    /**
     * A GET against ApiConfig.THINK_USER instead of CLOUD_EVTAVO, parsed with asResponse like
     * refreshZYToken.
     */
    public static Observable<FcaIP> getFcaIp() {
        Observable<FcaIP> observe = RxHttp.get(ApiConfig.THINK_USER + "api/ip_analyze")
                .subscribeOnIo().asResponse(FcaIP.class)
                .observeOn(AndroidSchedulers.mainThread());
        return observe;
    }

    // Looks up the package itself, then its parent package, then falls back to the gateway type.
    public static int getDorritroBrand(GatewayType gatewayType, String softPackageId) {
        // Worked case: "EV_VW" matches directly and gives 11. An id with no match falls back to
        // its parent id, so a parent of "RENAULT" gives 8. If both miss and the gateway type is
        // SFD, the result is 11; if all three miss, the result is 0.
        int brand = getDorritroBrandValue(softPackageId);
        if (brand == 0) {
            brand = getDorritroBrandValue(Tools.getParentSoftPackageId(softPackageId));
        }
        if (brand == 0) {
            brand = getDorritroBrandValue(gatewayType);
        }
        return brand;
    }

    /**
     * Compares by reference against four enum constants and returns 0 for any other value,
     * including null, so a null gatewayType does not throw here.
     */
    private static int getDorritroBrandValue(GatewayType gatewayType) {
        if (gatewayType == GatewayType.FCA) {
            return 1;
        }
        if (gatewayType == GatewayType.RENAULT) {
            return 8;
        }
        if (gatewayType == GatewayType.NISSAN) {
            return 9;
        }
        if (gatewayType == GatewayType.SFD) {
            return 11;
        }
        return 0;
    }

    /**
     * Several package ids share one code: EV_AUDI and AUDI give 15, and VW, EV_VW and MAN_TGE give
     * 11. Any id not listed gives 0, which getDorritroBrand reads as no match.
     */
    private static int getDorritroBrandValue(String softPackageId) {
        int brandValue;
        // A switch on a null String throws NullPointerException. So softPackageId must be
        // non-null, and so must the parent id that getDorritroBrand passes after a miss.
        switch (softPackageId) {
            case "LANCIA":
                brandValue = 29;
                break;
            case "NISSAN":
                brandValue = 9;
                break;
            case "CHRYSLER":
                brandValue = 1;
                break;
            case "EV_AUDI":
            case "AUDI":
                brandValue = 15;
                break;
            case "EV_SEAT":
            case "SEAT":
                brandValue = 13;
                break;
            case "VW":
            case "EV_VW":
            case "MAN_TGE":
                brandValue = 11;
                break;
            case "FIAT":
                brandValue = 2;
                break;
            case "JEEP":
                brandValue = 26;
                break;
            case "DODGE":
                brandValue = 25;
                break;
            case "DS_VW":
            case "VW_CV":
                brandValue = 17;
                break;
            case "ROMEO":
                brandValue = 28;
                break;
            case "SKODA":
            case "EV_SKODA":
                brandValue = 14;
                break;
            case "PORSCHE":
                brandValue = 18;
                break;
            case "BENTLEY":
                brandValue = 19;
                break;
            case "BUGATTI":
                brandValue = 20;
                break;
            case "INFINITI":
                brandValue = 10;
                break;
            case "MASERATI":
                brandValue = 6;
                break;
            case "RENAULT":
                brandValue = 8;
                break;
            case "ABARTH":
                brandValue = 27;
                break;
            case "LAMBORGHINI":
                brandValue = 16;
                break;
            // Every id not listed lands here with 0, the value getDorritroBrand treats as a miss
            // before it moves on to its next lookup.
            default:
                brandValue = 0;
                break;
        }
        return brandValue;
    }

    /**
     * The loginType parameter is sent as the type field, while the loginType field itself is
     * always 1. bizType is fixed at 1 as well.
     */
    public static Observable<GatewayLogin> loginGateway(int source, int loginType,String username, String password, int brand) {

        // The stored TWO_FACTOR_TOKEN is read from preferences when this method runs, so a token
        // saved after the Observable is built but before it is subscribed is not sent.
        Observable<GatewayLogin> observe = RxHttp.postJson(ApiConfig.CLOUD_EVTAVO + "/api/device/dorritro/login")
                .add("username", username).add("password", password).add("source", source).add("brand", brand)
                .add("type", loginType).add("loginType", 1).add("twoFactorAuthToken", PreferencesManager.getInstance(Utils.getApp()).get("TWO_FACTOR_TOKEN")).add("bizType", 1).subscribeOnIo()
                .asDorritroResponse(GatewayLogin.class).observeOn(AndroidSchedulers.mainThread());
        return observe;
    }

    /**
     * Builds the gateway authorization request in steps, so that extra fields can be added for
     * some gateway types before the Observable is made.
     */
    public static Observable<GatewayAuth> unlockGateway(GatewayType gatewayType,int source, int brand, String ecuCANID, String ecuChallenge, String ecuPublicServiceData, String vin) {
        RxHttpJsonParam param= RxHttp.postJson(ApiConfig.CLOUD_EVTAVO + "/api/device/dorritro/authGateway").add("source", source).add("brand", brand)
                .add("ecuCANID", ecuCANID).add("ecuChallenge", ecuChallenge)
                .add("ecuPublicServiceData", ecuPublicServiceData).add("vin", vin);
        // Only GatewayType.RENAULT and GatewayType.NISSAN add routingPolicy and ecuUnlockType; for
        // every other type, these two fields are absent from the body.
        if(gatewayType==GatewayType.RENAULT||gatewayType==GatewayType.NISSAN){
            param.add("routingPolicy", "SecurityAccessV2_9")
                    .add("ecuUnlockType", "UnlockUdsECU");
        }
        Observable<GatewayAuth> observe = param.subscribeOnIo()
                .asDorritroResponse(GatewayAuth.class).observeOn(AndroidSchedulers.mainThread());
        return observe;
    }

    /**
     * Sends the vehicle and ECU identifiers along with username, source and brand, and
     * asDorritroResponse parses the reply into an FcaCertificate.
     */
    public static Observable<FcaCertificate> fcaInitiate(int source, String username, int brand, String vin, String ecuSN, String sgwSN, String ecuPKIUUID, String ecuPolicyType, String ecuCANID) {
        Observable<FcaCertificate> observe = RxHttp.postJson(ApiConfig.CLOUD_EVTAVO + "/api/device/dorritro/fcaInitiate").add("source", source).add("brand", brand)
                .add("vin", vin).add("ecuSN", ecuSN)
                .add("sgwSN", sgwSN).add("ecuPKIUUID", ecuPKIUUID).add("ecuPolicyType", ecuPolicyType)
                .add("username", username).add("ecuCANID", ecuCANID).subscribeOnIo()
                .asDorritroResponse(FcaCertificate.class).observeOn(AndroidSchedulers.mainThread());
        return observe;
    }

    /**
     * Posts to the same authGateway endpoint as unlockGateway, but sends ecuChallenge with a
     * sessionId in place of the CAN id, service data and VIN.
     */
    public static Observable<GatewayAuth> fcaAuthGateway(int source, int brand, String ecuChallenge, String sessionId) {
        Observable<GatewayAuth> observe = RxHttp.postJson(ApiConfig.CLOUD_EVTAVO + "/api/device/dorritro/authGateway")
                .add("source", source).add("brand", brand).add("ecuChallenge", ecuChallenge)
                .add("sessionId", sessionId).subscribeOnIo()
                .asDorritroResponse(GatewayAuth.class).observeOn(AndroidSchedulers.mainThread());
        return observe;
    }

    /**
     * source is fixed at 2 here, where fcaInitiate and fcaAuthGateway take it from the caller.
     * ecuResult is sent as a JSON boolean.
     */
    public static Observable<FcaTrack> fcaTrackResponse(int brand, String ecuResponse, boolean ecuResult, String sessionId) {
        Observable<FcaTrack> observe = RxHttp.postJson(ApiConfig.CLOUD_EVTAVO + "/api/device/dorritro/trackFcaResponse").add("source", 2).add("brand", brand)
                .add("ecuResponse", ecuResponse).add("ecuResult", ecuResult).add("sessionId", sessionId)
                .subscribeOnIo().asDorritroResponse(FcaTrack.class).observeOn(AndroidSchedulers.mainThread());
        return observe;
    }

    /**
     * Sends only the unionId, and the reply is parsed into a TwoFactorOpen.
     */
    public static Observable<TwoFactorOpen> openTwoFactor(String unionId) {
        Observable<TwoFactorOpen> observe = RxHttp.postJson(ApiConfig.CLOUD_EVTAVO + "/api/device/dorritro/openTwoFactor").add("unionId", unionId).subscribeOnIo()
                .asDorritroResponse(TwoFactorOpen.class).observeOn(AndroidSchedulers.mainThread());
        return observe;
    }

    /**
     * localTimeStamp is taken from System.currentTimeMillis when this method runs, not when the
     * request is sent.
     */
    public static Observable<TwoFactorFirstCheck> firstCheckCode(String unionId, String verificationCode) {
        Observable<TwoFactorFirstCheck> observe = RxHttp.postJson(ApiConfig.CLOUD_EVTAVO + "/api/device/dorritro/firstCheckCode")
                .add("unionId", unionId).add("verificationCode", verificationCode)
                .add("localTimeStamp", System.currentTimeMillis()).subscribeOnIo()
                .asDorritroResponse(TwoFactorFirstCheck.class).observeOn(AndroidSchedulers.mainThread());
        return observe;
    }

    /**
     * The payload is parsed into the generic CloudResult type rather than a dedicated bean.
     */
    public static Observable<CloudResult> confirmOpenTwoFactor(String unionId, String openCode) {
        Observable<CloudResult> observe = RxHttp.postJson(ApiConfig.CLOUD_EVTAVO + "/api/device/dorritro/confirmOpenTwoFactor").add("unionId", unionId).add("openCode", openCode)
                .subscribeOnIo().asDorritroResponse(CloudResult.class).observeOn(AndroidSchedulers.mainThread());
        return observe;
    }

    /**
     * Sends both verificationCode and backupCode together with twoFactorAuthType, plus a
     * localTimeStamp taken from System.currentTimeMillis when this method runs.
     */
    public static Observable<TwoFactorAuth> twoFactorAuth(String unionId, String verificationCode, String backupCode, int twoFactorAuthType) {
        Observable<TwoFactorAuth> observe = RxHttp.postJson(ApiConfig.CLOUD_EVTAVO + "/api/device/dorritro/twoFactorAuth")
                .add("unionId", unionId).add("verificationCode", verificationCode)
                .add("backupCode", backupCode).add("twoFactorAuthType", twoFactorAuthType).add("localTimeStamp", System.currentTimeMillis())
                .subscribeOnIo().asDorritroResponse(TwoFactorAuth.class)
                .observeOn(AndroidSchedulers.mainThread());
        return observe;
    }

    public static Observable<VwRelateInfo> queryVwRelateInfo() {
        // Like getGatewayUnlockCount, this parses the whole body with asClass rather than
        // asDorritroResponse.
        Observable<VwRelateInfo> observe = RxHttp.postJson(ApiConfig.CLOUD_EVTAVO + "/api/device/dorritro/queryVwRelateInfo").add("", "").
                subscribeOnIo().asClass(VwRelateInfo.class)
                .observeOn(AndroidSchedulers.mainThread());
        return observe;
    }

    /**
     * Posts the device serial and a file URL to a fixed endpoint, and asCloudResponse parses the
     * payload as a String.
     */
    public static Observable<String> collapseAppLog(String sn, String url) {
        Observable<String> observe = RxHttp.postJson("https://user.api.example/api/device/collapse_log_create")
                .add("device_sn", sn).add("file_url", url)
                .asCloudResponse(String.class).observeOn(AndroidSchedulers.mainThread());
        return observe;
    }


}

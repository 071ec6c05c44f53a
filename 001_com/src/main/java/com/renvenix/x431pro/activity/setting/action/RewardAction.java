/*
 * Wraps the reward and verification server calls used by the settings screens, built on
 * BaseAction's request helpers. The verification-code calls fill the params prepared by
 * getRequestParams() and post them. The URL getters look addresses up by key through getUrlByKey.
 * getRewardAccountBindStatus is the one method that resolves its own address, signs the request
 * from stored login data and turns the raw GET reply into a RewardStatusResponse. It needs a
 * user_id and token already saved in PreferencesManager, or it throws before any request is made.
 */
package com.renvenix.x431pro.activity.setting.action;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.common.KeyConstant;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.framework.utils.MD5Utils;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.setting.model.RewardListResponse;
import com.renvenix.x431pro.activity.setting.model.RewardStatusResponse;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.base.CommonResponse;
import com.renvenix.x431pro.utils.StringUtils;
import com.evtavo.thinkbase.common.ApiConfig;

public class RewardAction extends BaseAction {


    // 检查查询手机号是否存在
    private final String URL_REQ_BIND_REWARD_CHECK_PHONE_DEBUG = "http://reward-test.example/LearningMachine/Playback/checkPhone";

    private final String URL_REQ_BIND_REWARD_CHECK_PHONE_RELEASE = "http://reward.example/LearningMachine/Playback/checkPhone";

    // 绑定支付宝账号
    private final String URL_REQ_BIND_REWARD_ALIPAY_OATH_DEBUG = "http://reward-test.example/LearningMachine/Playback/alipayBingding";

    private final String URL_REQ_BIND_REWARD_ALIPAY_OATH_RELEASE = "http://reward.example/LearningMachine/Playback/alipayBingding";

    // 获取X431点赞数据列表
    private final String URL_REQ_BIND_REWARD_GET_LIST_DEBUG = "http://reward-test.example/LearningMachine/Playback/getRewardList";

    private final String URL_REQ_BIND_REWARD_GET_LIST_RELEASE = "http://reward.example/LearningMachine/Playback/getRewardList";

    // 通过微信绑定手机号获取奖励
    private final String URL_REQ_BIND_REWARD_WECHAT_OATH_DEBUG = "http://reward-test.example/LearningMachine/Playback/wechatOauth";

    private final String URL_REQ_BIND_REWARD_WECHAT_OATH_RELEASE = "http://reward.example/LearningMachine/Playback/wechatOauth";

    // 马上领取
    private final String URL_REQ_BIND_REWARD_CLAIM_DEBUG = "http://claim-test.example:8000/static/collection/rule.html";

    private final String URL_REQ_BIND_REWARD_CLAIM_RELEASE = "https://claim.example/static/collection/rule.html";

    // 查询无忧绑定账号是否存在
    private final String URL_REQ_BIND_REWARD_ACCOUNT_BIND_STATUS_DEBUG = "http://reward-test.example/LearningMachine/Playback/isBingding";

    /**
     * Fallback address for getRewardAccountBindStatus when getUrlByKey yields nothing and
     * GDApplication.isRewardDebug() is false; the debug twin above it is used otherwise.
     */
    private final String URL_REQ_BIND_REWARD_ACCOUNT_BIND_STATUS_RELEASE = "http://reward.example/LearningMachine/Playback/isBingding";

    // 请求接口的参数标记
    private final String REQ_PARAM_CC = "cc";
    /**
     * The value sent under this name is MD5Utils.encrypt of the phone followed directly by the
     * stored token. It goes out alongside cc, which carries the stored user_id; the token itself
     * is never put in the params.
     */
    private final String REQ_PARAM_SIGN = "sign";
    private final String REQ_PARAM_PHONE = "phone";
    private final String REQ_PARAM_USER_NAME = "user_name";
    private final String REQ_PARAM_PAY_ORDER_ID = "pay_order_id";
    private final String REQ_PARAM_STATUS = "status";
    private final String REQ_PARAM_PAY_STATUS = "pay_status";
    private final String REQ_PARAM_PAY_PAGE = "page";
    private final String REQ_PARAM_PAY_PAGE_SIZE = "pagesize";
    private final String REQ_PARAM_ALIPAY_ACCOUNT = "alipay_account";
    private final String user_name = "alipay_account";

    public RewardAction(Context mContext) {
        super(mContext);
    }

    public BaseResponse bindRewardCheckPhone(String phone) throws HttpException {
        BaseResponse rewardBaseResponse = new BaseResponse();
        rewardBaseResponse.setCode(-1);
        return rewardBaseResponse;
    }

    /**
     * 绑定支付宝账号
     */
    public BaseResponse bindRewardAlipayAccount(String phone, String user_name, String alipay_account) throws HttpException {
        BaseResponse rewardBaseResponse = new BaseResponse();
        rewardBaseResponse.setCode(-1);
        return rewardBaseResponse;
    }

    /**
     * 获取X431点赞数据列表
     */
    public RewardListResponse bindRewardGetRewardList(String user_name, String phone, String pay_order_id,
                                                                         String status, String pay_status, String page,
                                                                         String pagesize) throws HttpException {
        RewardListResponse rewardListResponse = new RewardListResponse();
        rewardListResponse.setCode(-1);
        return rewardListResponse;
    }


    /**
     * Asks for a verification code by adding req_info, lan and isres to the shared params from
     * getRequestParams() and posting them to ApiConfig.THINKCLOUD_URL_FUNCTION. It returns
     * whatever postCommonResponse yields, and an HttpException from that call reaches the caller.
     */
    public CommonResponse verifyReqSendCode(String req_info ,String lan ,String isres) throws HttpException {
        params = getRequestParams();
        params.put("req_info",req_info);
        params.put("lan",lan);
        params.put("isres",isres);
        CommonResponse commonResponse = null;
        // getHeader is called with the send-code key before the post and its return value is
        // discarded, so keep this call ahead of postCommonResponse.
        getHeader(KeyConstant.verify_req_send_code);
        /**
         * 控制http头信息访问形式
         */
        commonResponse = postCommonResponse(ApiConfig.THINKCLOUD_URL_FUNCTION, params);
        return commonResponse;
    }

    /**
     * Confirms a code for req_info: the address comes from getUrlByKey with the verify-code key,
     * and the code is sent under the parameter name verify_code, not code.
     */
    public CommonResponse verifyReqConfirmCode(String req_info, String code) throws HttpException {
        String url = getUrlByKey(KeyConstant.verify_verify_code);
        params = getRequestParams();
        params.put("req_info",req_info);
        params.put("verify_code",code);
        CommonResponse commonResponse = null;
        commonResponse = postCommonResponse(url, params);
        return commonResponse;
    }

    /**
     * Returns getUrlByKey's result for "wechat_oauth" as is; unlike getRewardAccountBindStatus, no
     * default address is substituted when the lookup comes back empty.
     */
    public String getWeChatBindURL()throws HttpException{
        String weChatURL = getUrlByKey("wechat_oauth");
        return weChatURL;
    }

    /**
     * Same lookup pattern for the "reward_claim" key, again with no fallback address.
     */
    public String getClaimURL()throws HttpException{
        String ClaimURL = getUrlByKey("reward_claim");
        return ClaimURL;
    }

    /**
     * 查询是否绑定无忧账号
     */
    public RewardStatusResponse getRewardAccountBindStatus(String phone) throws HttpException {
        // Address resolution runs first: a server-provided URL wins, otherwise
        // GDApplication.isRewardDebug() picks the debug or the release constant.
        String httpUrl = getUrlByKey("account_bind_status");
        if (StringUtils.isEmpty(httpUrl)) {
            //无法从服务器获取链接地址时，使用默认地址进行处理
            if (GDApplication.isRewardDebug()) {
                httpUrl = URL_REQ_BIND_REWARD_ACCOUNT_BIND_STATUS_DEBUG;
            }else{
                httpUrl = URL_REQ_BIND_REWARD_ACCOUNT_BIND_STATUS_RELEASE;
            }
        }

        String userId = PreferencesManager.getInstance(mContext).get("user_id");
        String token = PreferencesManager.getInstance(mContext).get("token");
        // Both login values are needed for the cc and sign parameters; if either is empty, the
        // method throws HttpException before touching the network.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            throw new HttpException(
                    "RewardAction getSignUri method IllegalArgumentException.");
        }

        // A fresh RequestParams is used here instead of getRequestParams(), so only phone, cc and
        // sign are sent. Example: phone "5550100" with token "t1" gives sign =
        // MD5Utils.encrypt("5550100t1") and cc = the stored user_id.
        RequestParams params = new RequestParams();
        params.put(REQ_PARAM_PHONE, phone);
        params.put(REQ_PARAM_CC, userId);
        params.put(REQ_PARAM_SIGN, MD5Utils.encrypt(phone+token));
        RewardStatusResponse user = null;
        String temp = "";
        try {
            temp = httpManager.get(httpUrl, params);
            //查询状态码是否为未绑定
            if(temp.contains("\"code\":10017")){
                temp = "{\"code\":10017,\"msg\":\"用户未绑定支付账号！\",\"data\":{}}";
            }
            // An empty reply is not parsed, so user stays null.
            if (!TextUtils.isEmpty(temp)) {
                user = jsonToBean(temp, RewardStatusResponse.class);
            }
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return user;
    }

}

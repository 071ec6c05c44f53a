/*
 * Server endpoints held as static string fields, grouped into nested classes. Most values are
 * either a full URL made of a host field plus a path, or a path with no scheme or host that starts
 * with 'api/v2' or 'api/v3'. The top-level host fields are not final. Any field built from one of
 * them gets its value when its nested class is first initialized. Fields made only from final
 * literals are compile-time constants that are copied into the classes that read them.
 * getReportUrl is the one method, and it reads its host again on every call.
 */
package com.evtavo.thinkbase.common;

public class ApiConfig {

    /**
     * Not final, so this host can be reassigned at run time. RemoteDiagnoseConfig copies it into
     * its agora token URL once, when that class is initialized, so a later reassignment does not
     * reach that field.
     */
    public static String TC_DOMAIN = "http://api.vendor.example/";
    public static String H5_PATH_DOMAIN = "https://api.vendor-portal.example/";
    /**
     * getReportUrl reads this again on every call, but File copies it into its crash-upload URL
     * only once, when File is initialized.
     */
    public static String AWS_EVTAVO = "http://aws.vendor-cloud.example/";
    /**
     * Host for the three Log URLs. It ends with a slash, so their path parts begin with 'api/'.
     * Log joins them once, when Log is first initialized.
     */
    public static String THINK_GOLO = "http://systemus.vendor-portal.example/";
    public static String APP_NAME = "ThinkTool_Pro";
    public static String APP_NAME_PLUS = "TOOL_PLUS";
    public static String APP_NAME_PRO = "TOOL_PRO";
    public static String APP_NAME_PRO_PLUS = "TOOL_PROS";
    public static String WSS_BASE_URL = "ws://im.vendor.example/ws";
    public static String THINKCLOUD_URL_FUNCTION = "http://apicloud.vendor-portal.example/api/api/zyOnline/genericFunction";

    /**
     * Starts with the same value as TC_DOMAIN but is a separate field, so reassigning one leaves
     * the other unchanged.
     */
    public static String APP_DOMAIN = "http://api.vendor.example/";
    /**
     * API and the version strings are final literals, so every path built only from them is a
     * compile-time constant that is inlined into the classes reading it. A change here reaches
     * those classes only when they are recompiled.
     */
    public final static String API = "api/";
    public final static String API_VERSION_2 = "v2";
    /**
     * Resolves to 'api/v2'. It has no trailing slash, so each suffix joined to it must begin with
     * '/'.
     */
    public final static String API_AND_V2 = API + API_VERSION_2;
    public final static String API_VERSION_3 = "v3";

    /**
     * Ends with a slash, so the User URLs built on it append paths like 'api/login' without a
     * leading slash. They keep the value this field had when User was first initialized.
     */
    public static String THINK_USER = "https://user.vendor.example/";
    /**
     * Has no trailing slash, unlike the other hosts, so User.GET_CONFIG supplies its own '/'
     * before 'api/api/configDeliveryInfo/...'.
     */
    public static String CLOUD_EVTAVO = "http://apicloud.vendor-portal.example";

    /**
     * Starts with the same value as THINK_USER but is a separate field. The six
     * ONE_KEY_ACTIVE_AND_LOGIN URLs are built from this field only, so reassigning THINK_USER does
     * not move them.
     */
    public static String ONE_KEY_ACTIVE_AND_LOGIN_URL = "https://user.vendor.example/";

    /**
     * Returns AWS_EVTAVO as read at call time, followed by 'Home/Index/shareReport/'. isCn does
     * not enter the result, so both values of the flag give the same string.
     */
    public static String getReportUrl(boolean isCn){

        String sharedUrl = AWS_EVTAVO;

        return sharedUrl+"Home/Index/shareReport/";
    }

    /**
     * Resolves to 'api/v2/files/%s'. The single %s marks where the caller's value goes when the
     * string is passed to String.format.
     */
    public static final String IMAGE_PATH_V2_ORIGIN = API + API_VERSION_2 + "/files/%s";

    /**
     * Adds three %d query values, so String.format needs one argument for %s and then three
     * integers, in the order w, h, q. For example, format(IMAGE_PATH_V2, "x", 200, 100, 80) yields
     * 'api/v2/files/x?w=200&h=100&q=80'. Passing a non-integer where a %d sits throws
     * IllegalFormatConversionException.
     */
    public static final String IMAGE_PATH_V2 = IMAGE_PATH_V2_ORIGIN + "?w=%d&h=%d&q=%d";

    public static final String API_STATISTICS = "api/buried-point";


    public static class File {

        /**
         * Fixed from AWS_EVTAVO when File is first initialized. The 'AdPush/...' part follows that
         * host's trailing slash.
         */
        public static final String APP_PATH_UPDATE_CRASH = AWS_EVTAVO+"AdPush/api/test_upload_log";


        /**
         * The same literal also appears as H5.APP_PATH_STORAGE_HEADER_FLAG and
         * ThinkMain.APP_PATH_STORAGE_HEADER_FLAG. These are three separate constants, so editing
         * one does not change the other two.
         */
        public final static String APP_PATH_STORAGE_HEADER_FLAG = "tsplus_upload";
    }

    public static class Log {
        public static final String UPLOAD_FILE = THINK_GOLO + "api/publicUpload";
        public static final String UPLOAD_LOG_CONFIG = THINK_GOLO + "api/diagLog/save";
        public static final String GET_USER_LOG_CONFIG = THINK_GOLO + "api/userLog/config";

    }


    /**
     * Mixes three kinds of value: absolute URLs on THINK_USER, host-less paths built from API, and
     * a few full URLs on other hosts. User.APP_PATH_LOGIN and the other THINK_USER fields are not
     * compile-time constants, so reading any of them initializes User. That fixes every such field
     * from the host values current at that moment.
     */
    public static class User {
        public final static String APP_PATH_GET_CURRENT_USER_INFO = THINK_USER +"api/user";

        public final static String APP_PATH_SET_CURRENT_USER_INFO = THINK_USER +"api/user/set";

        /**
         * Resolves to 'api/v2/user'. It has no scheme or host, unlike
         * APP_PATH_SET_CURRENT_USER_INFO just above.
         */
        public final static String APP_PATH_CHANGE_USER_INFO = API + API_VERSION_2 + "/user";

        public final static String APP_PATH_GET_IM_INFO_V2 = API + API_VERSION_2 + "/easemob/password";

        public final static String APP_PATH_STORAGE_UPLAOD = API + API_VERSION_2 + "/storage";
        public final static String APP_PATH_STORAGE_UPLAOD_FILE = API + API_VERSION_2 + "/files";
        /**
         * Uses API_VERSION_3, while the neighbouring storage paths use version 2.
         */
        public final static String APP_PATH_STORAGE_UPLAOD_AVATAR = API + API_VERSION_3 + "/storage_file";

        /**
         * Holds a literal {hash} token that must be replaced before the path is used.
         * String.format leaves it untouched, because braces are not format specifiers.
         */
        public final static String APP_PATH_STORAGE_HASH = API + API_VERSION_2 + "/files/uploaded/{hash}";

        public final static String APP_PATH_LOGIN = THINK_USER +"api/login";

        public final static String APP_PATH_REGISTER = THINK_USER + "api/user/store";

        public final static String APP_PATH_GET_MEMBER_VERTIFYCODE = API + API_VERSION_2 + "/verifycodes";

        public final static String APP_PATH_GET_NON_MEMBER_VERTIFYCODE = API + API_VERSION_2 + "/verifycodes/register";

        public final static String APP_PATH_FIND_PASSWORD_V2 = API + API_VERSION_2 + "/user/retrieve-password";
        public static final String GET_EMAIL_CODE = THINK_USER +"api/send/emailCode";
        public static final String APP_PATH_FIND_PASSWORD_NEW = THINK_USER +"api/user/forgetPassword";
        public static final String APP_PATH_UPDATE_PASSWORD = THINK_USER +"api/user/updatePassword";

        public static final String APP_PATH_GET_KEYWORD = "http://app.api.vendor.example/api/replacementPName";
        /**
         * A host-less 'api/v2/auth/refresh' path, unlike GET_REFRESH_ZY_TOKEN further down, which
         * is a full URL on THINK_USER.
         */
        public static final String APP_PATH_REFRESH_TOKEN = API + API_VERSION_2 + "/auth/refresh";

        public static final String APP_GET_USERDATA = API + API_VERSION_2 + "/user/searchUserList";

        public static final String STAGING_INFO = "http://vendor-cloud.example/api/v2/user/getLuckCode";

        public static final String GET_DEVICE_CONFIG = "http://vendor-cloud.example/api/v2/getDeviceConfigBySn";
        public static final String GET_PROGRAM_ONLINE_CLOUD = "http://apicloud.vendor-portal.example/api/api/configInfo/getProgramOnline";
        public static final String GET_PROGRAM_ONLINE = "http://vendor-cloud.example/api/v2/user/getProgramOnline";

        public static final String TOOL_SHOPINFO_GET = API + API_VERSION_2 + "/user/merchantInfo";    //获取维修厂(客户)信息
        public static final String TOOL_SHOPINFO_UPDATE = API + API_VERSION_2 + "/user/merchantUpdate";    //更新维修厂(客户)信息
        public static final String TOOL_CUSTOMER_GET = API + API_VERSION_2 + "/user/customListNew";     //获取客户信息列表
        public static final String TOOL_CUSTOMER_ADD = API + API_VERSION_2 + "/user/customBatchAdd";  //增加客户
        public static final String TOOL_CUSTOMER_UPDATE = API + API_VERSION_2 + "/user/customBatchUpdate";//更新客户
        public static final String TOOL_CUSTOMER_DEL = API + API_VERSION_2 + "/user/customDelByEmail";//删除客户

        public static final String APP_PATH_UPDATE_USER_AVATAR = API + API_VERSION_2 + "/user/avatar";
        public static final String APP_PATH_GET_CUSTOMER_SERVICE = API + API_VERSION_2 + "/user/searchUserStatus";

        /**
         * Begins with 'Api/' with a capital A and carries no version, so it does not share the
         * prefix of the API-built paths around it.
         */
        public static final String TOOL_REPAIR_VIDEOLIST = "Api/ThinkTool/getVideoList";

        /**
         * Complete URLs on another host, while the address paths just below are host-less API
         * paths.
         */
        public static final String TCAR_SHOP_COUNTRY_LIST = "http://api.vendor-portal.example/Api/Index/countryList";
        public static final String TCAR_SHOP_STATE_LIST = "http://api.vendor-portal.example/Api/Index/stateList";
        public static final String TCAR_SHOP_EDIT_ADDRESS = API + API_VERSION_2 + "/user/editAddress";
        public static final String TCAR_SHOP_ADD_ADDRESS = API + API_VERSION_2 + "/user/addressAdd";
        public static final String TCAR_SHOP_DEFAULT_ADDRESS = API + API_VERSION_2 + "/user/addressSetDefault";
        public static final String TCAR_SHOP_DEL_ADDRESS = API + API_VERSION_2 + "/user/delAddress";
        public static final String TCAR_SHOP_GET_ADDRESS = API + API_VERSION_2 + "/user/getAddressList";

        public static final String ADD_REPAIR_SHOP = "http://remote.api.vendor.example/Home/HttApi/addRepairShop";
        /**
         * Each suffix here starts with '/' because API_AND_V2 ends without one, giving
         * 'api/v2/user/getCyUserInfo' for this field.
         */
        public static final String USER_INFO_STATUS = API_AND_V2 + "/user/getCyUserInfo";
        public static final String GET_CHANG_PRO_LIST = API_AND_V2 + "/user/getChangYiProList";
        public static final String CREATE_ORDER = API_AND_V2 + "/user/createCyOrder";
        public static final String GET_ORDER_LIST = API_AND_V2 + "/user/getCyOrderInfoList";
        public static final String ORDER_CANCEL = API_AND_V2 + "/user/cancelCyOrder";
        public static final String GET_ORDER_INFO = API_AND_V2 + "/user/getCyOrderInfo";
        public static final String WECHAT_PAY = API_AND_V2 + "/user/changYiScanWei";
        public static final String ALI_PAY = API_AND_V2 + "/user/changYiScanAli";
        public static final String CHECK_PAY = API_AND_V2 + "/user/changYiCheckOrder";
        public static final String GET_SHELL_CMD = THINK_USER +"api/app/init_config";
        public static final String GET_CONFIG = CLOUD_EVTAVO+"/api/api/configDeliveryInfo/getConfigInfoByAppId";
        public static final String GET_REFRESH_ZY_TOKEN = THINK_USER +"api/logo_retrieve";

        public static final String FILE_UPLOAD = "http://system.vendor-portal-cn.example/api/file_upload";

    }


    /**
     * Both base URLs in this class are final literals, so every field built only from them is a
     * compile-time constant. The agora token URL is the exception: it reads the non-final
     * TC_DOMAIN, and its value is fixed when this class is initialized.
     */
    public static final class RemoteDiagnoseConfig {

        /**
         * Serves only the Evtavo shop list and the device-info upload. Most other remote fields
         * here build on BASE_URL, and a few are standalone literals.
         */
        public static final String BASE_EVTAVO_URL = "http://system.vendor-portal.example/";

        /**
         * Not the same endpoint as GET_SHOP_LIST, which joins BASE_URL with a SmartLink path.
         */
        public static final String GET_EVTAVO_SHOP_LIST = BASE_EVTAVO_URL + "api/get-shop-list";

        /**
         * 远程诊断
         */
        public static final String BASE_URL = "http://remote-us.api.vendor.example/";

        public static final String ORDER_SERVICE_TYPE = BASE_URL + "SmartLink/Task/getSerivceItemList";

        /**
         * 远程诊断专家列表
         */
        public static final String GET_SHOP_LIST = BASE_URL + "SmartLink/StarCar/getShopList";
        /**
         * 远程诊断专家详情页
         */
        public static final String GET_SHOP_DETAIL = BASE_URL + "SmartLink/StarCar/getShopDetail";
        /**
         * 远程诊断工程师id获取列表 shop
         */
        public static final String GET_SHOPPERSON_LIST = BASE_URL + "SmartLink/StarCar/getProficientList";
        /**
         * 远程诊断工程师id获取详细信息 shop
         */
        public static final String GET_SHOPPERSON_INFO = BASE_URL + "SmartLink/StarCar/getProficientDetail";
        /**
         * 获取自己的任务列表
         */
        public static final String GET_USER_ORDER_INFOS = BASE_URL + "SmartLink/Task/im_get_order_list";

        public static final String CNCEL_ORDER = BASE_URL + "SmartLink/Task/im_modify_task";

        public static final String TCAR_INFO_LIST = BASE_URL + "SmartLink/Task/get_car_info_options";

        public static final String CANCEL_PUBLIC_ORDER = BASE_URL + "SmartLink/Order/cancelDiagnose";

        /**
         * 根据imId获取用户详情
         */
        public static final String IMUSERINFO = BASE_URL + "SmartLink/User/getUserInfoByHxId";

        /**
         * 上传文件
         */
        public static final String UPLOAD_FILE = "http://systemus.vendor-portal.example/api/publicUpload";
        public static final String BASEIMG_URL = "https://usglfile.filehost.example/";
        /**
         * The query string follows BASEIMG_URL's trailing slash directly, so the result is the
         * host, then '/', then '?action=sharefile_service.upload_file', with no path segment in
         * between.
         */
        public static final String UPLOADFILE = BASEIMG_URL + "?action=sharefile_service.upload_file";
        /**
         * 上传更多自定义数量的图片
         */
        public static final String UPLOADMOREFILE = "http://system.vendor-portal-cn.example/api/aliyun-oss";

        public static final String IM_GET_TASK_DETAIL = BASE_URL + "SmartLink/Task/im_get_task_detail";
        public static final String IM_EDIT_TASK = BASE_URL + "SmartLink/Task/im_edit_task";
        /**
         * 增加发单
         */
        public static final String IM_ORDER_TASK = BASE_URL + "SmartLink/Task/im_release_task";
        /**
         * 确认发单
         */
        public static final String CONFRIM_ORDER = BASE_URL + "SmartLink/Task/im_confirm_order";
        /**
         * 获取聊天记录
         */
        public static final String CONSULT_HISTORY = BASE_URL + "SmartLink/Task/im_get_consult_history";
        /**
         * Uses the 'orders/cancel' path, while CNCEL_ORDER above posts to 'im_modify_task'. The
         * two fields name different endpoints.
         */
        public static final String CNCEL_ORDER_FAST = BASE_URL + "SmartLink/Task/orders/cancel";
        /**
         * 获取发单信息
         */
        public static final String GET_USER_ORDER_COUNT = BASE_URL + "SmartLink/Task/get_user_order_count";
        /**
         * 远程诊断激活
         */
        public static final String UPLOAD_DEVICE_INFO = BASE_EVTAVO_URL + "api/store-factory-sn";

        public static final String GET_TASK_EVALUATE = BASE_URL + "SmartLink/StarCar/getEvaluateList";
        public static final String USER_TASK_EVALUATE = BASE_URL + "SmartLink/StarCar/setTaskEvaluate";

        /**
         * 获取远程订单 支付信息页面 价格
         */
        public static final String GET_REMOTE_ORDER_FREE_INFO = BASE_URL + "SmartLink/User/getDiagnoseState";
        // 规则
        public static final String GET_REMOTE_ORDER_PRICE_RULE = BASE_URL + "SmartLink/ServiceCharges";

        public static final String GET_REMOTE_ORDER = BASE_URL + "SmartLink/Order/getSubscribeOrder";

        public static final String PAY_STATUS = BASE_URL + "SmartLink/Pay/getOrderPayStatus";

        public static final String REMOTE_ORDER_CHANGE_TIME = BASE_URL + "SmartLink/Order/updateSubscribeOrder";

        public static final String CREDIT_CARD_PAY = BASE_URL + "SmartLink/Pay/creditPayOrder";
        //微信支付
        public static final String WEI_XIN_PAY = BASE_URL + "SmartLink/Pay/payOrderQrcode";
        //小于等于0
        public static final String FREE_PAY = BASE_URL + "SmartLink/Pay/payFreeOrder";

        // 申请退款
        public static final String APPLY_DRAWBACK = BASE_URL + "SmartLink/Pay/refundApply";
        // 修改退款申请状态（取消退款申请）
        public static final String MODIFYREFUSEDSTATUS = BASE_URL + "SmartLink/Pay/modifyRefundStatus";

        //agora
        public static final String GET_AGORA_TOKEN =  TC_DOMAIN + ApiConfig.API + ApiConfig.API_VERSION_2 +"/user/getImToken";

        /**
         * Joins BASE_URL with an 'api/' path rather than the 'SmartLink/' prefix used by most
         * BASE_URL fields in this class.
         */
        public static final String SEND_IM_DATA = BASE_URL + "api/contacts";
    }


    public static class UPDATE {
        /**
         * Has the same '/user/getToolApkList' suffix as ThinkMain.TOOL_APP_UPDATE but under v3
         * where that field uses v2, so the two name different endpoints.
         */
        public static final String TOOL_APP_UPDATE = API + API_VERSION_3 + "/user/getToolApkList";//获取APP版本信息

    }

    /**
     * 新查激活接口
     */
    public static class ONE_KEY_ACTIVE_AND_LOGIN {

        /**
         * These six URLs take ONE_KEY_ACTIVE_AND_LOGIN_URL when this class is first initialized.
         * Reassigning that field afterwards leaves them unchanged.
         */
        public static final String DEVICE_ACTIVE_AND_LOGIN_BY_DEVICE_CODE = ONE_KEY_ACTIVE_AND_LOGIN_URL + "api/device/device_active_and_login_by_device_code";
        public static final String DEVICE_ACTIVE_BY_DEVICE_CODE = ONE_KEY_ACTIVE_AND_LOGIN_URL + "api/device/device_active_by_device_code";
        public static final String DEVICE_CODE_BIND = ONE_KEY_ACTIVE_AND_LOGIN_URL + "api/device/device_code_bind";
        public static final String GET_DEVICE_CODE_BIND = ONE_KEY_ACTIVE_AND_LOGIN_URL + "api/device/get_device_code_bind";
        public static final String GET_DEVICE_INFO_BY_CODE = ONE_KEY_ACTIVE_AND_LOGIN_URL + "api/device/get_device_info";
        public static final String SET_CONTACT_WAY = ONE_KEY_ACTIVE_AND_LOGIN_URL + "api/user/setContactWay";

    }


    /**
     * Holds full web-page URLs. FAQ, REWARDS, SERVICE_AGREEMENT, PRIVACY_POLICY and
     * PRODUCTS_BUY_THINKDIAG are fixed from H5_PATH_DOMAIN when this class is initialized. FAQ,
     * SERVICE_AGREEMENT, PRIVACY_POLICY and REWARDS end in 'lang/' or 'uname/' with nothing after
     * it.
     */
    public static final class H5ApiConfig {


        public static final String FAQ = H5_PATH_DOMAIN + "home/Thinktool/support/sid/1/client/android/lang/";  //faq
        public static final String CHANG_YI = "http://www.partner.example/system-xingka/index.php";
        public static final String REWARDS = H5_PATH_DOMAIN + "home/Thinktool/appRewards/client/android/uname/";  //积分商城

        public static final String REWARDSPOINT = "https://h5.vendor-portal.example/integral?logintype=androidapp&em=ThinkTool";  //积分

        public static final String SERVICE_AGREEMENT = H5_PATH_DOMAIN + "home/index/evtavoService/lang/";   //服务条款
        public static final String PRIVACY_POLICY = H5_PATH_DOMAIN + "home/index/evtavoPrivacy/lang/";
        public static final String PRODUCTS_BUY_THINKDIAG = H5_PATH_DOMAIN + "home/index/products_summary/goodsid/3";  //故障码库to付费的usb连接ThinkTool
        public static final String CAR_LIST = "https://vendor-portal.example/coverage/tool_diag";
        public static final String LEARN = "http://studymachine.vendor-portal.example/#/diagnosticstudy";
        public static final String TRAFFIC_QUERY = "https://h5.vendor-portal-cn.example/traffic/";  //交通罚单

    }

    public static class H5 {
        public final static String APP_PATH_STORAGE_HEADER_FLAG = "tsplus_upload";

        /**
         * Uses a different path from H5ApiConfig.PRIVACY_POLICY, although both start from
         * H5_PATH_DOMAIN.
         */
        public static final String PRIVACY_POLICY = H5_PATH_DOMAIN + "home/Topdon/privacy/sid/1/client/android/lang/";
    }

    public static class Car {
        /**
         * TPMS 相关接口
         */
        //获取tpms列表
        public static final String TCAR_TPMS_LIST = API + API_VERSION_2 + "/user/getPressDeviceList";
        //解绑tpms
        public static final String TCAR_UNBIND_TPMS = API + API_VERSION_2 + "/user/unbindPressureDevice";

        //绑定tpms
        public static final String TCAR_BIND_TPMS = API + API_VERSION_2 + "/user/bindingPressureDevice";

        public static final String GET_KOREAN_DEALERS = "http://distrisbutor.admin.vendor-cn.example/api/isDeviceToKorea";

        /**
         * Holds the same string as SN.TCAR_SHOP_SOFT_REGISTER. They are separate constants, so a
         * change to one has to be repeated in the other.
         */
        public static final String TCAR_REGISTER_SN = API + API_VERSION_2 + "/user/registerProductForPad";


        public static final String Device_Sn_LIST = API + API_VERSION_2 + "/user/getDeviceList";

        public static final String Device_Sn_LIST_NEW = API + API_VERSION_2 + "/user/newGetDeviceList";
    }

    public static class SN {
        public final static String TCAR_SHOP_SOFT_REGISTER = API + API_VERSION_2 + "/user/registerProductForPad";

        public final static String SHARE_TO_EMAIL_EVTAVO = "http://systemus.vendor-portal.example/api/order-confirmation";

    }

    /**
     * Mostly host-less paths built from API. Five fields, TOOL_SCREEN_AD and the four payapi
     * entries, are complete URLs on their own hosts.
     */
    public static class ThinkMain {

        public final static String ONLINECAR = API + API_VERSION_2 + "/user/getProSoftList";
        public final static String TOOL_SCREEN_AD = "http://ad.vendor-cloud.example/ad/index/index/";
        public final static String APP_PATH_DELETE_ORDER = API + API_VERSION_2 + "/user/cancelOrder";
        /**
         * Written as a literal starting with '/api/v2/' rather than built from API. This path and
         * GET_ORDER_DETAIL therefore carry a leading slash that the API-built paths lack.
         */
        public final static String APP_PATH_DELETE_ORDER_TOOL = "/api/v2/user/cancelOrderTool";
        public final static String APP_PATH_GETORDERLIST = API + API_VERSION_2 + "/user/diagOrderList";
        public final static String GET_ORDER_DETAIL = "/api/v2/user/getToolOrderInfo";


        public final static String DEVICE_STATE = API + API_VERSION_2 + "/user/getDeviceType";

        public static final String THINKMODULE_BUY_LIST = API + API_VERSION_2 + "/user/getPartBySn";
        public static final String THINKMODULE_CONFIG_USBID = API + API_VERSION_2 + "/user/configDown";

        public static final String TCODE_PAY = API + API_VERSION_2 + "/user/tcodeProsPay";

        public static final String APP_PATH_START_ALIPAY_SCAN = API + API_VERSION_2 + "/user/alipayScan";
        public static final String APP_PATH_POST_START_CHECK = "http://payapi.vendor-portal-cn.example/api/v2/checkWeiOrder";
        public static final String APP_PATH_POST_START_CHECK_ALI = "http://payapi.vendor-portal-cn.example/api/v2/checkAliOrder";
        /**
         * Full URLs on a separate payment host, unlike APP_PATH_START_ALIPAY_SCAN above, which is
         * a host-less API path.
         */
        public static final String APP_PATH_POST_START_ALIPAY = "http://payapi.vendor-portal-cn.example/api/v2/alipay";
        public static final String APP_PATH_POST_START_WECHAT = "http://payapi.vendor-portal-cn.example/api/v2/weipay";

        public final static String APP_PATH_STORAGE_HEADER_FLAG = "tsplus_upload";

        /*
        商城首页获取系数列表，用于匹配车系
         */
        public static final String TCAR_SHOP_SOFT_LIST = API + API_VERSION_2 + "/user/getSoftList";

        public static final String TCAR_SHOP_HARD_LIST = API + API_VERSION_2 + "/user/getHardList";

        public static final String TCAR_SHOP_CREATE_ORDER = API + API_VERSION_2 + "/user/makeDiagOrder";

        public static final String TCAR_SHOP_GET_POINT = API + API_VERSION_2 + "/user/getPointTax";


        //ThinkTool 预约评论
        public static final String TCAR_SEND_COMMENT = API + API_VERSION_2 + "/user/pointComment";
        public static final String TCAR_GET_COMMENT_LIST = API + API_VERSION_2 + "/user/getPointCommentList";
        //商城默认支付
        public static final String TCAR_SHOP_DEFAULT_PAYDIAG = API + API_VERSION_2 + "/user/authStartDiag";
        /**
         * Version 2 counterpart of UPDATE.TOOL_APP_UPDATE, which uses v3.
         */
        public static final String TOOL_APP_UPDATE = API + API_VERSION_2 + "/user/getToolApkList";//获取APP版本信息
        //new tool get detail
        public static final String TOOL_GET_DEVICE_DETAIL = API + API_VERSION_2 + "/user/getToolParts";//获取工具设备信息
        public static final String TCAR_GET_BANNER_LIST = API + API_VERSION_2 + "/user/getBannerList";//获取展示banner广告
    }


}

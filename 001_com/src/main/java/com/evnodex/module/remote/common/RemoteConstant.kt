/*
 * Collects the remote-service constants in nested objects: endpoint URLs, an error code, request
 * parameter names, message type tags and a stored preference key. Each endpoint is a const string
 * built at compile time by joining a base URL with a path. Changing a base therefore moves every
 * endpoint built on it.
 */
package com.evnodex.module.remote.common

object RemoteConstant {

    object API {
        /**
         * Older endpoints add a ThinkLink path to this base, while newer ones build on the v3 base
         * below.
         */
        private const val BASE_URL = "https://api.remote.example/"
        private const val BASE_URL_V3 = "https://api.remote.example/ThinkLink/v3/"

        const val GET_SHOP_LIST = BASE_URL + "ThinkLink/StarCar/getShopList"
        const val GET_SHOP_DETAIL = BASE_URL + "ThinkLink/StarCar/getShopDetail"
        const val REMOTE_TASK_PROCESS = BASE_URL_V3 + "orders/get-task-process-info"
        const val GET_REMOTE_STATE = BASE_URL_V3 + "device/remote-state"
        const val REMOTE_ORDER = BASE_URL_V3 + "orders"
        const val REMOTE_ORDER_SOLVE = BASE_URL_V3 + "order_solves"
        const val REMOTE_ORDER_HISTORY_DATA = BASE_URL_V3 + "device-history-data"
        const val REMOTE_USER = BASE_URL_V3 + "users"
        const val GET_REMOTE_RECHARGE_INFO =
            BASE_URL + "ThinkLink/lanjin/recharge/partner"  //获取远程充值平台信息
        const val GET_REMOTE_RECHARGE_USER_INFO =
            BASE_URL + "ThinkLink/lanjin/recharge/user_info"  //获取远程充值用户信息
        /**
         * The only endpoint on a different host, so it is written in full instead of being built
         * from a base.
         */
        const val ADVERT = "https://user.remote.example/api/get/advertise/show"
        const val TCODE = BASE_URL_V3 + "device-packages"
        const val TCODE_RECORD = BASE_URL_V3 + "device-packages-records"
        const val USING_TCODE = BASE_URL_V3 + "device-packages/using"

        const val IMUSERINFO = BASE_URL + "ThinkLink/User/getUserInfoByHxId"
        const val TCAR_INFO_LIST = BASE_URL + "ThinkLink/Task/get_car_info_options"
        const val CONFRIM_ORDER = BASE_URL + "ThinkLink/Task/im_confirm_order"
        const val ORDER_SERVICE_ITEM = BASE_URL_V3 + "service-items"
        const val SEND_VERIFY_CODE_EMAIL = BASE_URL_V3 + "verify-email"
        const val CHECK_CARINFO = BASE_URL_V3 + "has-vehicle-info"
        const val UPDATE_VERSION_INFO = BASE_URL_V3 + "apk_upgrade"

    }

    object ERROR_CODE {
        const val TCODE_EMPTY = 31001  //余额不足错误码
    }

    /**
     * Request field names. The CAR_ entries cover the vehicle fields brand, models, engin,
     * displace and year.
     */
    object PARAM {
        const val STATUS = "status"
        const val TASK_TYPE = "task_type"
        const val SECRET_KEY = "secret_key"
        const val SIZE = "page_size"
        const val PARTS_CONTENT = "partsContents"
        const val PARTS_DESC = "partsDESC"
        const val AGREE = "agree"
        const val CAR_BRAND = "brand"
        const val CAR_MODELS = "models"
        const val CAR_ENGIN = "engin"
        const val CAR_DISPLACE = "displace"
        const val CAR_YEAR = "year"

        const val CANCEL_STATUS = "cancel_status"
        const val CANCEL_REASON = "cancel_reason"
        const val ORDER_ID = "order_id"
        const val OPER_TYPE_AGREE_PRICE = "agree_pay"
        const val OPER_TYPE_UPDATE_TIME = "update_start_at"
        const val OPER_TYPE_UPDATE = "update_order"
        const val OPER_TYPE_DIAGNOSE = "diagnose"
        const val OPER_TYPE_CANCEL = "cancel"

    }

    /**
     * String tags for message types. The values mix hyphens and underscores, so each one must be
     * copied exactly rather than derived from its constant name.
     */
    object MESSAGE_TYPE {
        //app确认开始远程服务
        const val ORDER_CONFIRM_START = "start"
        const val UPDATE_ORDER_CARINFO = "update-car-information"   //大爷修改了车辆信息，修改订单车辆信息成功后执行
        const val AUTO_CANCEL_ORDER = "auto_cancel_order" //初始金过期，自动取消订单
        const val ORDER_TO_OTHER_SHOP = "special_accept" //指定当前商店接收此订单
        const val CUSTOM_REMIND_MESSAGE = "message_diy_toast"    //透传自定义送消息
        const val BLINK_END_TASK = "end-task"
    }

    /**
     * Key under which a stored flag is kept; the trailing comment gives the prompt it controls.
     */
    object SP_KEY {
        const val NEED_DEVICE_LINK_HINT = "need_device_link_hint"  // 点击远程诊断 ->弹框提示要不要连接车辆设备
    }


}

/*
 * Holds shared constants: three integer chat-type codes and string keys, most named as message
 * attributes or extras. No behaviour or state lives here. Every member is a public static final
 * compile-time constant, so Java copies each value into the classes that use it, and a changed
 * value reaches those callers only after they are recompiled. Some keys share one string value, so
 * differently named constants can address the same attribute.
 */
package com.hyphenate.easeui;

public class EaseConstant {
    /**
     * The chat-type codes are the distinct ints 1, 2 and 3; anything compared against them must
     * use these exact values.
     */
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;
    /**
     * The EXTRA_ keys "chatType" and "userId" are camelCase while most keys below are snake_case,
     * so each key must be used exactly as spelled here.
     */
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_CONSUMER_HOTLINE = "consumer_hotline";
    public static final String EXTRA_ONLINE_STATE = "online_state";

    // 环信推送相关
    public static final String IS_COMING_CALL = "is_coming_call";
    public static final String CHANEL_NAME = "channelName";

    /**
     * 扩展消息属性相关
     */
    //@消息相关
    public static final String MESSAGE_ATTR_AT_MSG = "em_at_list";
    /**
     * Holds the value "ALL" rather than an attribute name; its name pairs it with the em_at_list
     * key above.
     */
    public static final String MESSAGE_ATTR_VALUE_AT_MSG_ALL = "ALL";

    //大表情相关
    public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";
    public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";

    /**云诊断相关*/
    public static final String MESSAGE_ATTR_CAR_VIN = "vin";
    public static final String MESSAGE_ATTR_CAR_BRAND = "brand";
    public static final String MESSAGE_ATTR_CAR_MODELS = "models";
    public static final String MESSAGE_ATTR_CAR_YEAR = "year";
    public static final String MESSAGE_ATTR_IS_SURE = "is_sure";
    public static final String MESSAGE_ATTR_SERIAL_NUM = "serial_number";

    /**电话消息类型*/
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    public static final String MESSAGE_ATTR_CALL_MESSAGE = "call_message";

    /**诊断消息*/
    public static final String MESSAGE_ATTR_TASK_ID = "task_id";
    public static final String MESSAGE_ATTR_TASK_TYPE = "task_type";
    /**远程诊断消息*/
    public static final String MESSAGE_ATTR_REMOTE_CONTROL_FINISH = "remote_control_finish";
    /**云诊断消息*/
    public static final String MESSAGE_ATTR_CAR_INFO = "car_info";
    /**诊断文件*/
    public static final String MESSAGE_ATTR_DIAGNOSE_FILE = "diagnose_file";
    /**故障描述*/
    public static final String MESSAGE_ATTR_FAULT_DESCRIPTION = "fault_description";
    /**报告消息*/
    public static final String MESSAGE_ATTR_REPORT_NAME = "report_name";
    public static final String MESSAGE_ATTR_REPORT_URL = "report_url";

    /**诊断金额*/
    public static final String MESSAGE_ATTR_PRICE = "price";
    public static final String MESSAGE_ATTR_PAY_STATUS = "pay_status";
    /**支付成功*/
    public static final String MESSAGE_ATTR_PRICE_IMAGE = "price_image";

    //诊断结束
    public static final String MESSAGE_ATTR_DIAGNOSE_FINISH = "diagnose_finish";

    /**
     * 接订单(抢单)
     */
    public static final String MESSAGE_ATTR_ORDER_NUM = "order_no";
    public static final String MESSAGE_ATTR_ORDER_TIME = "order_time";
    public static final String MESSAGE_ATTR_SERVICE = "service";

    /**
     * Despite the name, the stored key is "order_state", close to but distinct from "order_status"
     * on the next line, so these two constants address different attributes.
     */
    public static final String MESSAGE_ATTR_CUSTOM_TYPE = "order_state";
    public static final String MESSAGE_ATTR_ORDER_STATUS = "order_status";
    public static final String MESSAGE_ATTR_IS_SHOW = "is_show";

    //sunflower相关
    public static final String MESSAGE_ATTR_ORDER_CREATE_TIME = "created_at";
    public static final String MESSAGE_ATTR_SUNFLOWER_SESSION = "sunflower_session";
    public static final String MESSAGE_ATTR_SUNFLOWER_DATA = "sunflower_data";
    //向日葵 打开页面
    public static final String MESSAGE_ATTR_SUNFLOWER_ADDRESS = "sunflower_address";
    //付款后标识已支付（向日葵链接）
    public static final String MESSAGE_ATTR_ORDER_PAYED = "order_payed";
    //助力经销商那边抢单失败的提醒消息
    public static final String MESSAGE_ATTR_RECEIVED_ORDER_HELP = "received_order_help";
    //解约或者激活的车商付完款后在聊天界面显示自己的当前状态字段
    public static final String MESSAGE_ATTR_PAYED_HX_ID = "b_hx_id";

    /**
     * 经销商首页改单消息类型
     */
    public static final String MESSAGE_ATTR_GRAD_ORDER_RECEIVED = "grab_order";
    public static final String MESSAGE_ATTR_START_ORDER_RIGHT_NOW = "start_order_right_now";
    public static final String MESSAGE_ATTR_GRAD_ORDER_CANCEL = "cancel_grab_order";
    public static final String MESSAGE_ATTR_GRAD_ORDER_CHANGE_TIME = "grab_order_change_time";
    public static final String MESSAGE_ATTR_GRAB_ORDER_REMIND = "grab_order_remind";

    /**
     * 侧边栏个人信息内容
     */
    public static final String MESSAGE_USER_NAME = "cUserName";
    public static final String MESSAGE_EMAIL = "cEmail";

    /**
     * 改单消息类型
     */
    public static final String MESSAGE_ATTR_GRAB_ORDER = "grab_order";
    public static final String MESSAGE_ATTR_CANCEL_GRAB_ORDER = "cancel_grab_order";
    public static final String MESSAGE_ATTR_CHANGE_GRAB_ORDER = "grab_order_change_time";
    public static final String MESSAGE_ATTR_DIAGNOSE_FILE_NAME = "diagnose_file_name";
    public static final String MESSAGE_ATTR_DIAGNOSE_FILE_URL = "diagnose_file_url";
    public static final String MESSAGE_ATTR_GIVEUP_ORDER = "giveup_order";
    //客户或者收订人撤回消息的时候
    public static final String MESSGAE_ATTR_CANCEL_MSG = "cancel_msg";

    /**
     * Its prefix is MESSAGE_TYPE_ rather than MESSAGE_ATTR_, and its value "message_recall"
     * differs from the "cancel_msg" key above, so the two are not interchangeable.
     */
    public static final String MESSAGE_TYPE_RECALL = "message_recall";//撤回消息类型

    public static final String MESSGAE_ATTR_ORDER_ID = "order_id";
    public static final String MESSGAE_ATTR_SERVICE_TYPE_ID = "service_type_id";
    public static final String MESSGAE_ATTR_SERVICE_TYPE_NAME = "service_type_name";
    public static final String MESSGAE_ATTR_START_AT = "start_at";
    public static final String MESSGAE_ATTR_ITEM_NAME = "item_name";
    public static final String MESSGAE_ATTR_TO_CHAT_USER_ICON = "to_chat_user_icon";
    public static final String MESSGAE_ATTR_TOTAL_AMOUNT = "total_amount";
    public static final String MESSGAE_ATTR_TO_CHAT_USER_NAME = "to_chat_user_name";
    /**
     * "changeTime" and "changeTimeR" differ only by a trailing R and are separate from the
     * snake_case "grab_order_change_time" key above.
     */
    public static final String MESSGAE_ATTR_CHANGE_TIME = "changeTime";
    public static final String MESSGAE_ATTR_CHANGE_TIME_R = "changeTimeR";
}

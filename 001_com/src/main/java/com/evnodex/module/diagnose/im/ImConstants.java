/*
 * Holds fixed string keys and integer codes shared by the chat screens. They cover intent extras,
 * message attribute names, account-state reasons, conference fields and operations, and chat-type
 * numbers. The class has no behavior; every sender and reader must use these exact spellings and
 * values.
 */
package com.evnodex.module.diagnose.im;

public class ImConstants {
    public static final String EXTRA_CHAT_TYPE = "chatType";

    /**
     * 消息扩展
     */
    public static final String MSG_ATTR_EXTENSION = "msg_extension";
    /**
     * 消息扩展-会议ID
     */
    public static final String MSG_ATTR_CONF_ID = "conferenceId";
    /**
     * 消息扩展-会议密码
     */
    public static final String MSG_ATTR_CONF_PASS = "password";

    /**
     * Fields in a nested interface are implicitly public, static and final, so COMMON_MESSAGE is
     * used exactly like the constants above.
     */
    public interface SharedPreferenceKey{
        String COMMON_MESSAGE = "common_message";
    }

    /**
     * The stored key string is used exactly as spelled here; changing it would make values saved
     * under the old key unreadable.
     */
    public static final String IM_PASSWORD_KEY = "im_passwork_key";

    // constants
    public static final int CHATTYPE_SINGLE = 1;
    /**
     * Chat types are compared as plain numbers: 1 single, 2 group, 3 chatroom.
     */
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACCOUNT_CONFLICT = "conflict";
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";
    public static final String ACCOUNT_KICKED_BY_CHANGE_PASSWORD = "kicked_by_change_password";
    public static final String ACCOUNT_KICKED_BY_OTHER_DEVICE = "kicked_by_another_device";

    //   用户
    public static final String EXTRA_USER_ID = "userId";

    //im-server
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";

    public static final String MESSAGE_TYPE_RECALL = "message_recall";

    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    public static final String EXTRA_CONFERENCE_ID = "confId";
    /**
     * This uses the same string, "password", as MSG_ATTR_CONF_PASS, so putting both into one
     * Bundle or map under their keys would overwrite one value.
     */
    public static final String EXTRA_CONFERENCE_PASS = "password";

    public static final String EM_CONFERENCE_ID = "em_conference_id";
    public static final String EM_CONFERENCE_PASSWORD = "em_conference_password";
    public static final String EM_CONFERENCE_TYPE = "em_conference_type";
    public static final String EM_MEMBER_NAME = "em_member_name";
    public static final String EM_CONFERENCE_OP = "em_conference_op";
    public static final String EXTRA_CONFERENCE_INVITER = "inviter";
    public static final String EXTRA_CONFERENCE_GROUP_ID = "group_id";
    public static final String EXTRA_CONFERENCE_IS_CREATOR = "is_creator";
    public static final String MESSAGE_ATTR_AT_MSG = "em_at_list";
    /**
     * This value marks a mention of all members in the list stored under MESSAGE_ATTR_AT_MSG.
     */
    public static final String MESSAGE_ATTR_VALUE_AT_MSG_ALL = "ALL";

    //会议操作
    public static final String OP_INVITE = "invite";
    public static final String OP_REQUEST_TOBE_SPEAKER = "request_tobe_speaker";
    /**
     * The three conference operation names are matched as exact strings, so their spelling must
     * stay the same on both the sending and the receiving side.
     */
    public static final String OP_REQUEST_TOBE_AUDIENCE = "request_tobe_audience";

    //表情
    public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";
    public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";

    //音视频
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";

    //机器人
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

    //订单帮助
    public static final String MESSAGE_ATTR_ORDER_HELP = "order_help";

    //是否为订单
    public static final String MESSAGE_ATTR_IS_ORDER = "is_order";
}

/*
 * Holds the string keys for extended user attributes carried with chat messages. Senders and
 * readers use these constants instead of literal keys, so both sides name each value the same way.
 */
package com.hyphenate.easeui.utils;

/**
 * Contains only public static final strings, so no state is ever changed here.
 */
public class EaseMessageExtendUtils {



    //客户端用户扩展key
    public final static String kChatUserId="ChatUserId";
    public final static String kChatUser_city="city";               //城市
    public final static String kChatUser_distance="distance";       //距离
    public final static String kChatUser_name="name";               //姓名
    /**
     * The user id in the golo system, kept apart from kChatUserId and the IM account.
     */
    public final static String kChatUser_golo_user_id="golo_user_id";
    public final static String kChatUser_logo_url="logo_url";
    public final static String kChatUser_customer_name="customer_name";
    public final static String kChatUser_service_num="service_num";//订单数量
    public final static String kChatUser_positive_rating="positive_rating";
    public final static String kChatUser_repair_model="repair_model";
    public final static String kChatUser_opening_hours="opening_hours";
    public final static String kChatUser_b_id="b_id";

    public final static String kChatUser_is_sign="is_sign"; //是否是签约商


    public final static String kChatUser_im_user_name="im_user_name"; //门店登陆IM用的账号


}

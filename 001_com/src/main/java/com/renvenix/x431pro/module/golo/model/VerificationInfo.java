/*
 * Holds one friend verification message, such as a request, acceptance or refusal, and the
 * SUB_TYPE constants name the sub types 0 to 4. It can be built through its constructors and
 * setters, or filled from a ChatMessage with put. That call maps the message's sub type, room id,
 * sub content, time and text onto type, user_id, nick_name, time and content. The class is
 * Serializable, so an instance can be passed or stored whole.
 */
package com.renvenix.x431pro.module.golo.model;

import java.io.Serializable;

import message.model.ChatMessage;

public class VerificationInfo implements Serializable {

    /**
     * 验证请求 REQUEST_FRIEND
     */
    public static final int SUB_TYPE_VERIFICATION_REQUEST = 0;
    /**
     * 接受 ACCEPT_FRIEND
     */
    public static final int SUB_TYPE_VERIFICATION_ACCEPT = 1;
    /**
     * 拒绝 REFUSE_FRIEND
     */
    public static final int SUB_TYPE_VERIFICATION_REFUSE = 2;
    /**
     * 通知好友（接受请求）
     */
    public static final int SUB_TYPE_VERIFICATION_AGREE_TARGET = 3;
    /**
     * 通知好友（拒绝请求）
     */
    public static final int SUB_TYPE_VERIFICATION_REFUSE_TARGET = 4;

    private Long id;

    private String user_id;

    private String nick_name;

    private String content;

    /**
     * Stored as a primitive long while the accessors use Long, so setTime(null) or a null time in
     * the full constructor throws NullPointerException on unboxing.
     */
    private long time;

    /**
     * Starts at 0, the request sub type, for the no-argument and id-only constructors, but setType
     * or the full constructor can make it null.
     */
    private Integer type = 0;

    private String face_url;

    /**
     * Starts false, and put leaves it as it is.
     */
    private boolean isRead = false;

    private String bind_id;

    public VerificationInfo() {
    }

    public VerificationInfo(Long id) {
        this.id = id;
    }

    public VerificationInfo(Long id, String user_id, String nick_name,
                            String content, Long time, Integer type, String face_url, boolean isRead, String bind_id) {
        this.id = id;
        this.user_id = user_id;
        this.nick_name = nick_name;
        this.content = content;
        this.time = time;
        this.type = type;
        this.face_url = face_url;
        this.isRead = isRead;
        this.bind_id = bind_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getFace_url() {
        return face_url;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    /**
     * Copies five values from the message and leaves id, face_url, isRead and bind_id untouched,
     * so a new instance filled this way keeps a null id.
     */
    public void put(ChatMessage chatMessage) {
        setType(chatMessage.getSubType());
        setUser_id(chatMessage.getRoomId());
        setNick_name(chatMessage.getSubContent());
        setTime(chatMessage.getTime());
        setContent(chatMessage.getText());
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getBind_id() {
        return bind_id;
    }

    public void setBind_id(String bind_id) {
        this.bind_id = bind_id;
    }

}

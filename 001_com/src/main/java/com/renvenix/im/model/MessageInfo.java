package com.renvenix.im.model;

/**
 * One entry of the message list: the peer, the last message, its time and the unread count.
 */
public class MessageInfo {
    private Long id;
    private String user_id;
    private String user_name;
    private String content;
    private Long time;
    private Integer type;
    private Integer no_read;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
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

    public Integer getNo_read() {
        return no_read;
    }

    public void setNo_read(Integer no_read) {
        this.no_read = no_read;
    }
}

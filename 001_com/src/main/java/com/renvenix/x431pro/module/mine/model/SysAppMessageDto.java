/*
 * Serializable holder for one system push message, keeping its id, title, creator and creation
 * time as strings that are each set or read through bean-style accessors.
 */
package com.renvenix.x431pro.module.mine.model;


import java.io.Serializable;

/**
 * @Description:系统推送消息
 */
public class SysAppMessageDto implements Serializable {


    /**
     * Fixed version id, so serialized instances stay readable after compatible class changes;
     * changing it makes earlier serialized data fail to deserialize.
     */
    private static final long serialVersionUID = -5394747854907447074L;

    /**消息Id*/
    private String appMsgId;

    /**消息标题*/
    private String messageTitle;

    /**消息创建者*/
    private String msgCreator;

    /**创建时间*/
    private String createTime;

    public String getAppMsgId() {
        return appMsgId;

    }

    public void setAppMsgId(String appMsgId) {
        this.appMsgId = appMsgId;
    }

    public String getMessageTitle() {
        return messageTitle;

    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;

    }

    public String getMsgCreator() {
        return msgCreator;

    }

    public void setMsgCreator(String msgCreator) {
        this.msgCreator = msgCreator;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // Joins all four fields into a debug string; a null field prints as the text null inside
        // its quotes, for example appMsgId='null'.
        String result = "SysAppMessageDto{" +
                "appMsgId='" + appMsgId + '\'' +
                ", messageTitle='" + messageTitle + '\'' +
                ", msgCreator='" + msgCreator + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
        return result;
    }
}

/*
 * Abstract Handler base that adds no behaviour and serves only as a shared table of message codes
 * for the chat screen. Senders and subclass handlers use it to agree on what each what value
 * means.
 */
package com.renvenix.im.handler;

import android.os.Handler;

public abstract class GoloHandler extends Handler {
    /* 聊天界面
     */
    public static final int LAST_CHAT_LOG = 1001;  //最后聊天
    public static final int LAST_SHARE_LOG = 2001;  //最后分享
    /**
     * Chat actions occupy the consecutive range 100000 to 100021. A new code needs a value not
     * already used here, since subclasses switch on these numbers.
     */
    public static final int CHAT_INSERT_FACE = 100000; //插入表情
    public static final int CHAT_DELETE_FACE = 100001; //删除表情
    public static final int CHAT_SELECT_FACE = 100002; //选择表情
    public static final int CHAT_SELECT_PICTURE = 100003; //选择图片
    public static final int CHAT_SELECT_FILE = 100004;  //选择文件
    public static final int CHAT_SELECT_ADD_FRIEND = 100005; //选择增加好友
    public static final int CHAT_REQUEST_LOAD = 100006; //加载更多
    public static final int CHAT_NEW_MESSAGE = 100007; //最新消息
    public static final int CHAT_REQUEST_UPDATE = 100008; //消息更新
    public static final int CHAT_SELECT_CARD = 100009; //选择名片
    public static final int CHAT_SELECT_REMOTE = 100010; //选择远程诊断
    public static final int CHAT_SELECT_VIDEO = 100011; //选择视频
    public static final int CHAT_INSERT_PIC_FACE = 100012; //插入图片表情
    public static final int CHAT_HIDDEN_BOTTOM = 100013; //隐藏底部菜单
    public static final int CHAT_INSERT_CUSTOM_FACE = 100014; //插入自定义表情
    public static final int CHAT_SELECT_COMMON = 100015; //选择常用语
    public static final int CHAT_SEND_COMMON_TEXT = 100016; //发送常用语文本
    public static final int CHAT_COMMON_BACK = 100017; //常用语返回
    public static final int CHAT_COMMON_EDIT = 100018; //常用语编辑
    public static final int CHAT_SELECT_TALK = 100019; //选择对话
    public static final int CHAT_TRACK = 100020; //选择轨迹
    public static final int CHAT_SELECT_CAMERA = 100021; //选择照相
}

/*
 * Serializable holder for the outcome of one speech command: a result code, the text to show, and
 * the command ID. The DEAL_* constants grade how a command was handled. The STAUTS_* constants,
 * from 160 to 165, are further status values. The class stores whichever code is set and does not
 * check it.
 */
package com.renvenix.x431pro.activity.speech.model;

import android.text.TextUtils;

import java.io.Serializable;

public class SpeechCMDResult implements Serializable {
    //command result
    public static final int DEAL_ERROR = -1;//fail
    public static final int DEAL_SUCCESS = 0;
    public static final int DEAL_SUCCESS_FIX = 1;
    public static final int DEAL_SUCCESS_FIX_SHOW = 2;


    public static final int STAUTS_SUCCESS = 160;
    public static final int STAUTS_NEED_LOGIN = 163;
    public static final int STAUTS_AI_NOT_SUPPORT_SN = 161;
    public static final int STAUTS_AI_NEED_SELECT_SN = 162;
    public static final int STAUTS_AI_DOWNLOAD_AUTOSEARCH = 164;

    public static final int STAUTS_IS_DIAGFLAG = 165;

    private int result;//deal result
    private String content;// show speech context
    private int cmdID;  //speech type
    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        // 去掉第一个"]"及其之前的字符
        if(TextUtils.isEmpty(content)||!content.contains("]")||content.indexOf("]")>=content.length()-1)
        {
            // Text is kept as it is when it is null, empty or has no ']', or when the first ']' is
            // its last character, so "abc]" stays "abc]".
            this.content=content;
        }
        else
        {
            // Only the first ']' counts: "[1]open" becomes "open" and "a]b]c" becomes "b]c".
            this.content = content.substring(content.indexOf("]") + 1);
        }
    }

    public int getCmdID() {
        return cmdID;
    }

    public void setCmdID(int cmdID) {
        this.cmdID = cmdID;
    }
}

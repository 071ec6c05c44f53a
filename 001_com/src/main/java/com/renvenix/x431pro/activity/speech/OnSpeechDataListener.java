package com.renvenix.x431pro.activity.speech;

/**
 * A true return marks the command handled, but other visible listeners still receive it.
 */
public interface OnSpeechDataListener {
    /**
     * 处理语音指令
     *
     * @param cmd  指令id
     * @param data 指令数据
     * @return true 表示已处理该指令
     */
    boolean onSpeechDataSuccess(int cmd, Object data);
}

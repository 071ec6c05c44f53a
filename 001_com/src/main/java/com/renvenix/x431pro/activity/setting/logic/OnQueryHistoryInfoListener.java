/*
 * Callback pair the history manager uses to deliver a loaded log list or a failure code.
 */
package com.renvenix.x431pro.activity.setting.logic;

import com.renvenix.x431pro.module.setting.model.DiagLogHistoryInfo;

import java.util.List;

public interface OnQueryHistoryInfoListener {
    void onFialure(int code, int state, String message);

    void onSuccess(List<DiagLogHistoryInfo> historyInfoList);
}

/*
 * Declares IM operations: saving and fetching ImUserBindingInfo by evtavoId with or without
 * sessionId, deciding whether user info needs updating, reporting online status, removing or
 * replacing a remote view, and opening a chat by int type with a Bundle.
 */
package com.evtavo.thinkbase.service.diagnose;

import android.content.Context;
import android.os.Bundle;

import com.evtavo.thinkbase.bean.ImUserBindingInfo;
import com.evtavo.thinkbase.service.ResultCallback;

public interface ThinkImRequest {

    void updateOrAddImUserBindingInfo(ImUserBindingInfo imUserBindingInfo);

    /**
     * Looks up by evtavoId and sessionId together. getImUserBindingInfoByIm uses evtavoId
     * alone.
     */
    ImUserBindingInfo getImUserBindingInfo(String evtavoId, String sessionId);

    ImUserBindingInfo getImUserBindingInfoByIm(String evtavoId);

    /**
     * 判断是否需要更新信息
     *
     * @param evtavoId
     * @return
     */
    boolean judgeNeedUpdateUserInfo(String evtavoId);

    /**
     * Returns nothing; the status arrives through the callback's onSuccess map or its onFailure
     * ErrorInfo.
     */
    void checkUserOnlineStatus(String evtavoId, ResultCallback callback);

    void removeRemoteView(Context context);

    void replaceRemove(Context context);

    void toChat(int type, Bundle bundle);

}

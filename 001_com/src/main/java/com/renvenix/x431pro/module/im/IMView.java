package com.renvenix.x431pro.module.im;

import com.evtavo.bean.ImUserInfoBean;

/** The screen told by IMPresenter how the IM sign-in went (callType as asked) and the unread count. */
public interface IMView {
    void loginImSuccess(int callType);

    void loginImSuccess(ImUserInfoBean imUserInfo);

    void loginImFail(String msg);

    void initUnReadMsgCount(int unReadMsgCount);

    void unReadMsgCountChanged(int unReadMsgCount);
}

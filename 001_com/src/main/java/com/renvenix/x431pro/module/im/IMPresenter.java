package com.renvenix.x431pro.module.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkim.core.im.ThinkClient;
import com.evtavo.thinkim.core.im.listener.LoginCallback;
import com.orhanobut.hawk.Hawk;

/**
 * Signs the app's user in to the IM service before a remote screen opens, and tells the view
 * (when there is one) on the main thread.
 */
public class IMPresenter {
    private final IMView mView;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public IMPresenter(IMView view, Context context) {
        mView = view;
        mContext = context;
    }

    /** Signs in the stored user; callType comes back in loginImSuccess. */
    public void checkEaseLoginState(final int callType) {
        UserInfoBean user = Hawk.get("user_info");
        if (user == null) {
            fail("not signed in");
            return;
        }
        ThinkClient.getInstance().login(String.valueOf(user.getUser_id()), user.getName(), "", new LoginCallback() {
            @Override
            public void onSuccess() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mView != null) mView.loginImSuccess(callType);
                    }
                });
            }

            @Override
            public void onFail(String msg, int errorCode) {
                fail(msg);
            }
        });
    }

    private void fail(final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mView != null) mView.loginImFail(msg);
            }
        });
    }
}

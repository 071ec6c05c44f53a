package com.renvenix.im;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.im.db.GoloDBManager;
import com.renvenix.im.listener.OnIMDataListener;
import com.renvenix.im.listener.OnIMViewListener;
import com.renvenix.im.listener.OnIMViewRightListener;
import com.renvenix.im.listener.OnTimeCounterListener;
import com.renvenix.im.manager.ChatManager;
import com.renvenix.x431pro.activity.golo.others.AsyLock;
import com.renvenix.x431pro.module.golo.model.FriendInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Ties the IM screens to the IM database: it switches the IM activity's left and right pages,
 * tells the registered screens about data changes (by code, on the main thread), gives the
 * unread count, and runs the count-down of a remote diagnosis wait in a text view.
 */
public class IMPresenter {
    private static IMPresenter instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnIMDataListener> dataListeners = new ArrayList<>();
    private OnIMViewListener viewListener;
    private OnIMViewRightListener rightListener;
    private TextView timeViewer;
    private OnTimeCounterListener timeListener;
    private int secondsLeft;
    private List<FriendInfo> friendList;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            showTime();
            if (secondsLeft > 0) {
                handler.postDelayed(this, 1000);
            } else if (timeListener != null) {
                timeListener.timeout();
            }
        }
    };

    private IMPresenter(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized IMPresenter getInstance(Context context) {
        if (instance == null) {
            instance = new IMPresenter(context);
        }
        return instance;
    }

    public void setImViewListener(OnIMViewListener listener) {
        viewListener = listener;
    }

    public void setImViewRightListener(OnIMViewRightListener listener) {
        rightListener = listener;
    }

    /** Shows the page target on the left (main) side of the IM screen. */
    public void popFragment(String target, Bundle options) {
        if (viewListener != null) {
            viewListener.replaceIMFragment(target, options);
        }
    }

    /** Shows the page target on the right side of the IM screen. */
    public void popRightFragment(String target, Bundle options) {
        if (rightListener != null) {
            rightListener.replaceIMRightFragment(target, options);
        }
    }

    public synchronized void addViewDataListener(OnIMDataListener listener) {
        if (!dataListeners.contains(listener)) {
            dataListeners.add(listener);
        }
    }

    public synchronized void removeViewDataListener(OnIMDataListener listener) {
        dataListeners.remove(listener);
    }

    /** Tells every registered screen, on the main thread, that the data of code changed (arg: e.g. the room type). */
    public void notifyViewDataChangedInHandler(final int code, final int arg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<OnIMDataListener> listeners;
                synchronized (IMPresenter.this) {
                    listeners = new ArrayList<>(dataListeners);
                }
                for (OnIMDataListener listener : listeners) {
                    listener.notifyDataSetChanged(code, arg);
                }
            }
        });
    }

    /** The unread messages of all conversations. */
    public int getUnReadNum() {
        return GoloDBManager.getInstance(context).countUnReadNum();
    }

    /** Drops the remote diagnosis order with userId and its conversation row, and tells the screens. */
    public void cancleRequestOrder(String userId) {
        GoloDBManager db = GoloDBManager.getInstance(context);
        db.delOrderInfo(userId);
        db.delMessageInfo(userId, 1);
    }

    /**
     * Asked when a conversation row has no user name. The golo user-information request is not
     * in this tree, so the name stays empty until the user's information is stored
     * (GoloDBManager.insertUserInfo).
     */
    public void loadUserInfoByID(String userId) {
    }

    /** The text view that shows the count-down (mm:ss) and the listener told when it ends. */
    public void initTimeViewer(TextView viewer, OnTimeCounterListener listener) {
        timeViewer = viewer;
        timeListener = listener;
    }

    /** Starts counting down seconds seconds. */
    public void startTimeCounter(int seconds) {
        handler.removeCallbacks(tick);
        secondsLeft = seconds;
        showTime();
        handler.postDelayed(tick, 1000);
    }

    public void cancelTimeCounter() {
        handler.removeCallbacks(tick);
    }

    private void showTime() {
        if (timeViewer != null) {
            timeViewer.setText(String.format(Locale.US, "%02d:%02d", secondsLeft / 60, secondsLeft % 60));
        }
    }

    /** The friend list last loaded, or null before the first load. */
    public List<FriendInfo> getList() {
        return friendList;
    }

    /**
     * The stored friends. An empty list asks for it again (40021); with showProgress the progress
     * view shows meanwhile.
     */
    public List<FriendInfo> getFriendList(boolean showProgress, RelativeLayout progress) {
        friendList = GoloDBManager.getInstance(context).getFriendList();
        if (friendList.isEmpty()) {
            if (showProgress && progress != null) {
                progress.setVisibility(View.VISIBLE);
            }
            requestAsyCode(40021);
        }
        return friendList;
    }

    /**
     * Asks for the data of code: 40021 the friend list (its rows get their last message and unread
     * count again, once at a time: the lock holds until the screens are told, so a screen that reads
     * an empty list on the notice does not ask again); the screens are told with code.
     */
    public void requestAsyCode(int code) {
        if (code == 40021) {
            if (AsyLock.isLocked(code)) {
                return;
            }
            AsyLock.putAsyLock(code);
            GoloDBManager.getInstance(context).updateFriendList(context);
        }
        notifyViewDataChangedInHandler(code, 0);
        if (code == 40021) {
            handler.post(() -> AsyLock.removeAsyLock(code));
        }
    }

    /** Marks the conversation with userId read. */
    public void setNoReadByUserId(String userId) {
        ChatManager.getInstance(context).markAsRead(userId, message.business.MessageParameters.Type.single.name());
        GoloDBManager.getInstance(context).maskReadedMessageInfo(userId);
        notifyViewDataChangedInHandler(40028, 0);
    }

    /** Drops the messages with userId and the conversation row. */
    public void delMessage(String userId) {
        ChatManager.getInstance(context).clearMessageByUser(userId);
        GoloDBManager.getInstance(context).delMessageInfo(userId, 0);
    }

    /** Drops the remark (rename) of the friend userId. */
    public void delFriendRemark(String userId) {
        GoloDBManager db = GoloDBManager.getInstance(context);
        FriendInfo info = db.getFriendInfo(userId);
        if (info != null) {
            info.setRename(null);
            db.updateFriendInfo(info);
        }
    }

    /** The customer service friends by user id. */
    public HashMap<String, FriendInfo> getCustom() {
        HashMap<String, FriendInfo> map = new HashMap<>();
        for (FriendInfo info : GoloDBManager.getInstance(context).getCusFriendList()) {
            map.put(info.getUser_id(), info);
        }
        return map;
    }
}

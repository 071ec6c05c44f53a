package com.evnodex.module.diagnose.remoteorder;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evnodex.module.diagnose.activity.ShopConversationActivity;
import com.evnodex.module.diagnose.remoteorder.listener.OnAppointmentOrderListener;
import com.evtavo.thinkbase.bean.PublicOrderDetail;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkim.core.im.module.thinkorder.common.OrderMessageConstans;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's appointment orders published to the shops: keeps them by task id, counts down the
 * time shops have to take an order (until its appointment time, or GRAB_WINDOW_MS after it was
 * published when it is for now), follows the shops' order messages, and tells the listeners.
 */
public class AppointmentOrderManager {

    /** How long shops can take an order that has no appointment time. */
    public static final long GRAB_WINDOW_MS = 30 * 60 * 1000L;
    private static final long TICK_MS = 1000L;

    private static volatile AppointmentOrderManager instance;

    private final Map<String, PublicOrderDetail> mOrders = new LinkedHashMap<>();
    private final List<OnAppointmentOrderListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<String> mLessMinuteNotified = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mTicking;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            tick();
            if (mTicking) {
                mHandler.postDelayed(this, TICK_MS);
            }
        }
    };

    public static AppointmentOrderManager getInstance() {
        if (instance == null) {
            synchronized (AppointmentOrderManager.class) {
                if (instance == null) {
                    instance = new AppointmentOrderManager();
                }
            }
        }
        return instance;
    }

    public void addAppointmentOrderListener(OnAppointmentOrderListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void remoteAppointmentOrderListener(OnAppointmentOrderListener listener) {
        mListeners.remove(listener);
    }

    /**
     * The order as the server has it now: stored, and the listeners told.
     */
    public synchronized void updateLocalOrderStatusForWebData(PublicOrderDetail orderDetail) {
        if (orderDetail == null || TextUtils.isEmpty(orderDetail.getTask_id())) {
            return;
        }
        mOrders.put(orderDetail.getTask_id(), orderDetail);
        for (OnAppointmentOrderListener listener : mListeners) {
            listener.onUpdateOrder(orderDetail);
        }
        startTicking();
    }

    public synchronized void clearAllOrder() {
        mOrders.clear();
        mLessMinuteNotified.clear();
        stopTicking();
    }

    public synchronized void cancelAppointmentOrderSuccess(String taskId, String reason) {
        if (taskId != null) {
            mOrders.remove(taskId);
        }
        for (OnAppointmentOrderListener listener : mListeners) {
            listener.onCancelOrderSuccess(taskId);
        }
    }

    public synchronized PublicOrderDetail getOrderDetailByHxid(String hxId) {
        if (TextUtils.isEmpty(hxId)) {
            return null;
        }
        for (PublicOrderDetail order : mOrders.values()) {
            if (order.getTechnician_info() != null && hxId.equals(order.getTechnician_info().getHx_id())) {
                return order;
            }
        }
        return null;
    }

    /**
     * Whether the order taskId was taken by the shop of the chat hxId.
     */
    public synchronized boolean isCurrentChatUser(String taskId, String hxId) {
        PublicOrderDetail order = taskId == null ? null : mOrders.get(taskId);
        return order != null && order.getTechnician_info() != null && !TextUtils.isEmpty(hxId)
                && hxId.equals(order.getTechnician_info().getHx_id());
    }

    /**
     * When shops can no longer take the order (milliseconds).
     */
    long getGradEndTime(PublicOrderDetail order) {
        long startAt = order.getStartAtTimeMill();
        return startAt > 0 ? startAt : order.getCreate_time() * 1000L + GRAB_WINDOW_MS;
    }

    /**
     * Nobody took the order in time.
     */
    public boolean isOrderGradTimeOut(PublicOrderDetail order) {
        return !order.isOrderReceived() && System.currentTimeMillis() >= getGradEndTime(order);
    }

    /**
     * The appointment time of the order has come.
     */
    public boolean isOrderTimeGradTimeOut(PublicOrderDetail order) {
        long startAt = order.getStartAtTimeMill();
        return startAt > 0 && System.currentTimeMillis() >= startAt;
    }

    public synchronized long getGradOrderCountDownTime(String taskId) {
        PublicOrderDetail order = taskId == null ? null : mOrders.get(taskId);
        if (order == null) {
            return 0;
        }
        return Math.max(0, getGradEndTime(order) - System.currentTimeMillis());
    }

    /**
     * "mm:ss" under an hour, "HH:mm:ss" under a day, else "N天 HH:mm:ss".
     */
    public String formatGradOrderCountDownTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (days > 0) {
            return String.format(Locale.US, "%d天 %02d:%02d:%02d", days, hours, minutes, secs);
        }
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * The time of day ("HH:mm") until which shops can take the order; null when unknown.
     */
    public synchronized String getGradOrderEndTimeHM(String taskId) {
        PublicOrderDetail order = taskId == null ? null : mOrders.get(taskId);
        if (order == null) {
            return null;
        }
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(getGradEndTime(order));
    }

    /**
     * Opens the chat with the shop that took the order.
     */
    public void gotoShopConversation(PublicOrderDetail order) {
        if (order == null || order.getTechnician_info() == null) {
            return;
        }
        Context context = AppUtils.getApp();
        Intent intent = new Intent(context, ShopConversationActivity.class);
        intent.putExtra("userId", order.getTechnician_info().getHx_id());
        intent.putExtra("b_id", order.getTechnician_info().getB_id());
        intent.putExtra("user_name", order.getTechnician_info().getNickname());
        intent.putExtra("user_icon_url", order.getTechnician_info().getHeadimgurl());
        intent.putExtra("im_call_type", 2);
        intent.putExtra("is_coming_call", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A shop took ("grab_order") or gave back ("cancel_grab_order") one of the orders.
     */
    public synchronized void handleRemoteOrderEmMessage(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            if (!(message.getBody() instanceof EMCustomMessageBody)) {
                continue;
            }
            Map<String, String> params = ((EMCustomMessageBody) message.getBody()).getParams();
            if (params == null) {
                continue;
            }
            String taskId = params.get("task_id");
            PublicOrderDetail order = taskId == null ? null : mOrders.get(taskId);
            if (order == null) {
                continue;
            }
            String event = params.get(OrderMessageConstans.Attribute.CUSTOM_EVENT);
            if (OrderMessageConstans.MESSAGE_TYPE.GRAD_ORDER.equals(event)) {
                PublicOrderDetail.TechnicianInfo shop = new PublicOrderDetail.TechnicianInfo();
                shop.setHx_id(message.getFrom());
                shop.setB_id(params.get("b_id"));
                shop.setNickname(params.get("name"));
                shop.setHeadimgurl(params.get("logo_url"));
                order.setTechnician_info(shop);
                order.setAccept_technician_id(params.get("b_id") != null ? params.get("b_id") : message.getFrom());
                order.setStatus("8");
            } else if (OrderMessageConstans.MESSAGE_TYPE.GRAD_ORDER_CANCEL.equals(event)) {
                order.setTechnician_info(null);
                order.setAccept_technician_id(null);
                order.setStatus("7");
            } else {
                continue;
            }
            for (OnAppointmentOrderListener listener : mListeners) {
                listener.onUpdateOrder(order);
            }
        }
    }

    private synchronized void tick() {
        if (mOrders.isEmpty()) {
            stopTicking();
            return;
        }
        long now = System.currentTimeMillis();
        for (PublicOrderDetail order : mOrders.values()) {
            if (order.isOrderFinish()) {
                continue;
            }
            if (!order.isOrderReceived()) {
                String left = formatGradOrderCountDownTime(getGradEndTime(order) - now);
                for (OnAppointmentOrderListener listener : mListeners) {
                    listener.onGradOrderCoundDown(order.getTask_id(), left);
                }
            } else if (order.getStartAtTimeMill() > 0 && !mLessMinuteNotified.contains(order.getTask_id())) {
                long left = order.getStartAtTimeMill() - now;
                if (left <= 60 * 1000L) {
                    mLessMinuteNotified.add(order.getTask_id());
                    int minute = (int) Math.max(0, left / 60000);
                    for (OnAppointmentOrderListener listener : mListeners) {
                        listener.onDiagnoseOrderLessMinute(order.getTask_id(), minute);
                    }
                }
            }
        }
    }

    private void startTicking() {
        if (!mTicking) {
            mTicking = true;
            mHandler.postDelayed(mTick, TICK_MS);
        }
    }

    private void stopTicking() {
        mTicking = false;
        mHandler.removeCallbacks(mTick);
    }
}

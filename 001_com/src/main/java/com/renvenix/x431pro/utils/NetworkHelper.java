/*
 * Tracks whether the device can reach the internet and pushes each result to registered listeners.
 * After init registers a connectivity broadcast receiver, every connectivity change calls
 * checkNetwork. checkNetwork reads the network type on an io thread and, if a network exists,
 * checks reachability by ping. It stores the result in the shared available flag and reports it to
 * every listener on the main thread. isAvailable returns the last stored result, and ping is a
 * separate blocking check that runs the system ping command.
 */
package com.renvenix.x431pro.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.blankj.utilcode.util.NetworkUtils;
import com.evtavo.thinkbase.utils.AppUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 网络帮助类
 */
public final class NetworkHelper {

    /**
     * 换行
     */
    public static final String COMMAND_LINE_END = "\n";

    /**
     * 退出
     */
    public static final String COMMAND_EXIT = "exit\n";

    /**
     * 日志Tag
     */
    public static final String TAG = NetworkHelper.class.getSimpleName();

    /**
     * 网络状态是否可用
     */
    private static volatile boolean available;

    private NetworkHelper() {

    }

    /**
     * 所有网络状态监听者
     */
    private static final List<OnNetworkStateListener> NETWORK_STATE_LISTENERS = new ArrayList<>();

    /**
     * 网络检测任务
     */
    private static Disposable disposable;

    /**
     * 初始化
     *
     * @param applicationContext Context
     */
    public static void init(Context applicationContext) {
        // Each call registers another receiver, so calling init twice would run two checks per
        // connectivity broadcast.
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("lxy", "网络变更  --  " + NetworkUtils.getNetworkType());
                checkNetwork();
            }
        };
        applicationContext.registerReceiver(receiver, filter);
    }

    /**
     * 增加网络状态监听
     *
     * @param networkStateListener OnNetworkStateListener
     */
    public static void addNetworkStateListener(OnNetworkStateListener networkStateListener) {
        NETWORK_STATE_LISTENERS.add(networkStateListener);
    }

    /**
     * 移除网络状态监听
     *
     * @param networkStateListener OnNetworkStateListener
     */
    public static void removeNetworkStateListener(OnNetworkStateListener networkStateListener) {
        NETWORK_STATE_LISTENERS.remove(networkStateListener);
    }

    /**
     * 检查网络
     */
    public static void checkNetwork() {
        // With no listener registered no check is run, so the available flag keeps its previous
        // value until a listener is added and another broadcast arrives.
        if (NETWORK_STATE_LISTENERS.isEmpty()) {
            return;
        }
        // A check still pending from an earlier broadcast is disposed before the new one is
        // subscribed, so the field always refers to the newest check.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Observable.empty completes as soon as it is subscribed, so the doOnComplete block runs
        // once on an io-scheduler thread, keeping the blocking ping off the caller's thread.
        disposable = Observable.empty()
                .timeout(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .doOnComplete(() -> {
                    final NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
                    // No network at all means unavailable without pinging; any other network type
                    // still needs a successful ping, so a connected network that cannot reach the
                    // internet gives false.
                    if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_NO) {
                        available = false;
                    } else {
                        available = NetworkUtils.isAvailableByPing();
                    }
                    // 回到主线程通知监听者
                    new Handler(Looper.getMainLooper()).post(() -> {
                        // Listeners get the network type read before the ping and the flag value
                        // at the moment the posted runnable runs.
                        for (OnNetworkStateListener listener : NETWORK_STATE_LISTENERS) {
                            listener.onStateChange(available, networkType);
                        }
                    });
                }).subscribe();
    }

    /**
     * 获取是否能上网
     */
    public static boolean ping(){
        // Blocks until the ping process exits, so call it off the main thread. Exit status 0 gives
        // true; any other status, an IOException or an InterruptedException gives false, and
        // result is used only for the log line in finally.
        String result = null;
        Process p = null;
        try {
             String ip = "www.apple.com";// ping 的地址，可以换成任何一种可靠的外网
            // The target host depends on AppUtils.isCN().
            if (AppUtils.isCN()) {
                ip = "223.5.5.5";
            }
            ip = "ping -c 1 " + ip;
            p = Runtime.getRuntime().exec(ip);// ping 一次
            DataOutputStream outputStream = new DataOutputStream(p.getOutputStream());
            outputStream.write(ip.getBytes());
            outputStream.writeBytes(COMMAND_LINE_END);
            outputStream.flush();


            outputStream.writeBytes(COMMAND_EXIT);
            outputStream.flush();

            // ping -c 1 sends a single echo request; exit status 0 means a reply came back.
            int stat = p.waitFor();
            if (stat == 0) {
                result = "success";
                return true;
            } else {
                result = "failed";
                return false;
            }

        } catch (IOException e) {
            result = "IOException";
        } catch (InterruptedException e) {
            result = "InterruptedException";
        } finally {
            Log.d("----result---", "result = " + result);
            // The process is destroyed on every path, including after an exception.
            if (p != null) {
                p.destroy();
            }
        }
        return false;
    }

    /**
     * 获取是否可用
     *
     * @return 是否可用
     */
    public static synchronized boolean isAvailable() {
        // Returns the flag from the latest finished check; it is false until the first check
        // completes.
        return available;
    }

    /**
     * Callbacks arrive on the main thread through the Handler posted in checkNetwork; a listener
     * keeps being called until it is removed.
     */
    public interface OnNetworkStateListener {

        /**
         * 网络的状态变化
         *
         * @param available   是否可用
         * @param networkType 网络类型
         */
        void onStateChange(boolean available, NetworkUtils.NetworkType networkType);
    }
}

/*
 * Shows the progress of a remote diagnosis session in two panels: a connection status panel and a
 * diagnosing panel. Callbacks from RemoteConnectInterface move the panels through stages: reading
 * the VIN, connecting to the server, configuring, and then diagnosing. Most stage changes also
 * send their text through AutoRemoteMessageInterface, so the other party sees the same progress.
 * isCanDiag tracks whether the diagnosing panel has been reached, and it decides whether reconnect
 * and networkSpeed change that panel. Only the constructor that takes the message interface
 * inflates the layout.
 */
package com.evtavo.diagremote;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.evtavo.main.R;
import com.evtavo.main.databinding.LayoutConnectStatusBinding;
import com.evtavo.main.databinding.LayoutOnDiagnosingBinding;
import com.evtavo.main.databinding.RemoteMainBinding;
import com.evtavo.main.utils.FastClickUtils;

public class RemoteView extends LinearLayout implements RemoteConnectInterface {

    private AutoRemoteMessageInterface messageInterface;
    /**
     * Set true by configuration success or a data stream update, and cleared at the start of every
     * connectRemoteState call.
     */
    private boolean isCanDiag = false;
    public RemoteMainBinding remoteMainBinding;
    public LayoutConnectStatusBinding connectStatusBinding;
    public LayoutOnDiagnosingBinding diagnoseBinding;
    /**
     * Once cleared by error code 8, it stops later error texts from being sent, until a successful
     * VIN read sets it again.
     */
    private boolean isVoltagel = true;

    public RemoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RemoteView(Context context, AutoRemoteMessageInterface messageInterface) {
        super(context);
        // Running initView before messageInterface is assigned works because resetView only
        // changes indicators and sends no message.
        initView();
        this.messageInterface = messageInterface;
    }


    public int onBindLayout() {//绑定xml根布局
        return R.layout.remote_main;
    }

    private void initView() {
        remoteMainBinding =
                DataBindingUtil.inflate(LayoutInflater.from(getContext()), onBindLayout(), this, true);
        connectStatusBinding = remoteMainBinding.layoutConnectStatus;
        diagnoseBinding = remoteMainBinding.layoutOnDiagnosing;
        resetView();
    }


    public String getString(int id) {
        return getResources().getString(id);
    }

    public Context getActivity() {
        return getContext();
    }


    @Override
    public void connectSucess() {
        // The panels and indicators go back to their starting state, and then the current network
        // type is reported as the first message.
        resetView();
        sendMessage(getNetWorkType());

    }

    @Override
    public void destoryRemote(int i) {
        this.setVisibility(GONE);
        // The session end text is built by formatting i into the im_remote_end_time string.
        sendMessage(String.format(getString(R.string.im_remote_end_time), i));
    }

    @Override
    public void connectRemoteState(int i, int code, String vin, String connectedAddress) {
        isCanDiag = false;
        switch (i) {
            case 1:
                if (code == 0) {
                    isVoltagel = true;
                    showReadVin(getString(R.string.vin_read_carInfo));
                } else {
                    showReadVinErro(code);
                }
                break;
            case 2:
                // The connecting text is shown only when FastClickUtils.isFastTimeClick(5000)
                // returns false; otherwise this update is skipped.
                if (!FastClickUtils.isFastTimeClick(5000)) {//超过5秒判定为最新
                    if (!StringUtils.isEmpty(connectedAddress)){
                        showConnect(vin,getString(R.string.bluetooth_connecting)+" "+connectedAddress);

                    }else {

                        showConnect( vin,getString(R.string.remote_connect_server));
                    }
                }
                break;
            case 3:
                showaitTest(getString(ResourceUtils.getStringIdByName("consuccess")), getString(R.string.im_remote_configing));
                break;
            case 4:
                if(connectStatusBinding != null) {
                    // An empty VIN still counts as success, so only the generic success text is
                    // shown and sent, without a VIN suffix.
                    if (StringUtils.isEmpty(vin)) {

                        connectStatusBinding.readVin.setText(getString(R.string.im_remote_vin_suc));
                        sendMessage(getString(R.string.im_remote_vin_suc));


                    } else {
                        connectStatusBinding.readVin.setText("VIN:" + vin);
                        sendMessage(getString(R.string.im_remote_vin_suc) + "VIN:" + vin);
                    }

                }
                break;
        }
    }

    /**
     * 有连接 但是重连了
     */
    @Override
    public void reconnectRemoteState(int code) {
        reconnect();
    }

    @Override
    public void diagnoseState(int i, int code, String string, String servicString, String TAG, String socket, String physical, String device) {

        // Stage 4 means configuration succeeded, so the view swaps to the diagnosing panel; stage
        // 5 carries the two data counts, and other stages are ignored.
        switch (i) {
            case 4:

                isCanDiag = true;
                sendMessage(getString(R.string.im_remote_config_suc));
                connectStatusBinding.getRoot().setVisibility(GONE);
                diagnoseBinding.getRoot().setVisibility(VISIBLE);
                break;
            case 5:
                diagnoseStart(string, servicString);
                break;

        }

    }

    /**
     * Shows the status panel with the VIN step loading and the other two steps waiting; the VIN
     * text is left as it is.
     */
    public void resetView() {
        connectStatusBinding.getRoot().setVisibility(VISIBLE);
        diagnoseBinding.getRoot().setVisibility(GONE);
        connectStatusBinding.readVinLoading.loading();
        connectStatusBinding.connectServerIconLoading.waiting();
        connectStatusBinding.waitTestLoading.waiting();

    }

    /**
     * Resets only the server and wait steps, leaving the VIN step untouched.
     */
    public void setState() {
        connectStatusBinding.connectServerIconLoading.waiting();

        connectStatusBinding.waitTestLoading.waiting();

    }


    public void showReadVin(String erroCode) {

        connectStatusBinding.readVinLoading.loading();
        connectStatusBinding.readVin.setText(erroCode);
        sendMessage(erroCode);

    }

    /**
     * 获取蓝牙或者vin码失败
     */
    public void showReadVinErro(int code) {
        resetView();
        connectStatusBinding.readVinLoading.fault();
        String erroTips = getErroTips(code);
        connectStatusBinding.readVin.setText(getErroTips(code));
        // Trace with isVoltagel true and code 8: the tip is sent once here and the flag turns
        // false, so the second send is skipped. A later error with any code then sends nothing
        // until stage 1 with code 0 sets the flag again. Any other code, while the flag is true,
        // sends once.
        if (code == 8) {
            sendMessage(erroTips);
            isVoltagel = false;
        }
        if (isVoltagel)
            sendMessage(erroTips);

    }

    public void showConnect(String vin, String text) {
        connectStatusBinding.readVinLoading.success();
        if (!StringUtils.isEmpty(vin)) {
            connectStatusBinding.readVin.setText(vin);
        }
        connectStatusBinding.connectServerIconLoading.loading();
        connectStatusBinding.connectServerText.setText(text);
        sendMessage(text);
    }

    /**
     * 重连时重置连接状态显示
     */
    public void reconnect() {
        // The disconnect message and the panel swap happen only if diagnosing had been reached;
        // the status steps are rewound in every case.
        if (isCanDiag) {
            connectStatusBinding.getRoot().setVisibility(VISIBLE);
            diagnoseBinding.getRoot().setVisibility(GONE);
            sendMessage(getString(R.string.im_remote_connect_disconnect));
        }
        connectStatusBinding.connectServerIconLoading.loading();
        connectStatusBinding.connectServerText.setText(R.string.remote_connect_server);
        connectStatusBinding.waitTestLoading.waiting();
        connectStatusBinding.waitTestIcon.setText(R.string.remote_wait_connect);
        connectStatusBinding.tagWaitTest.setText(R.string.remote_wait_connect);

    }

    /**
     * 进入可以车辆配置
     */
    public void showaitTest(String string1, String string2) {
        connectStatusBinding.connectServerIconLoading.success();
        // A null first string keeps the server text that is already shown.
        if (string1 != null) {
            connectStatusBinding.connectServerText.setText(string1);
        }
        connectStatusBinding.waitTestLoading.loading();
        connectStatusBinding.waitTestIcon.setText(string2);
        sendMessage(string2);
    }


    public void diagnoseStart(String string, String servicString) {
        isCanDiag = true;
        diagnoseBinding.maintenanceSendQuant.setText(string);
        diagnoseBinding.technicianSendQuant.setText(servicString);
        // Both counts are shown locally and then forwarded, local first and remote second.
        messageInterface.sendDataStram(string, servicString);
    }

    public String getErroTips(int code) {
        // Codes 1 to 8 each map to a fixed tip; 0, negative numbers and anything above 8 fall to
        // the generic tip.
        switch (code) {
            case 1:
                return getString(ResourceUtils.getStringIdByName("msg_serialport_connect_state_fail"));
            case 2:
                return getString(R.string.remote_erro_tips);

            case 3:
                return getString(R.string.remote_erro_unburned_number);
            case 4:
                return getString(ResourceUtils.getStringIdByName("system_upgrade_getver_failed"));
            case 5:
                return getString(R.string.remote_erro_tips2);
            case 6:
                return getString(R.string.remote_erro_tips3);
            case 7:
                return getString(R.string.remote_erro_tips4);
            case 8:
                return getString(R.string.remote_erro_tips5);

            default:
                return getString(R.string.remote_erro_tips6);
        }
    }

    public void sendMessage(String text) {
        messageInterface.sendRemoteMessage(text);
    }

    private String getNetWorkType() {
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        int resId = R.string.im_remote_net_type_no_network;
        // Types without a case, such as NETWORK_NO, keep the no-network string set as the default
        // above.
        switch (networkType) {
            case NETWORK_ETHERNET:
                resId = R.string.im_remote_net_type_wired;
                break;
            case NETWORK_WIFI:
                resId = R.string.im_remote_net_type_wifi;
                break;
            case NETWORK_2G:
                resId = R.string.im_remote_net_type_2g;
                break;
            case NETWORK_3G:
                resId = R.string.im_remote_net_type_3g;
                break;
            case NETWORK_4G:
                resId = R.string.im_remote_net_type_4g;
                break;
            case NETWORK_NO:
            default:
                break;
        }
        return getContext().getString(resId);
    }

    @Override
    public void networkSpeed(int i) {
        // Colours and labels change only on the diagnosing panel. The thresholds are inclusive: 20
        // ms or less is good, 21 to 40 is normal, above 40 is bad. For example, 35 gives the
        // orange pair and the normal label.
        if (isCanDiag) {
            diagnoseBinding.netSpeedTime.setText(i + "ms");
            int bg;
            int color;
            if (i <= 20) {
                bg = R.color.color_EFF8F3;
                color = R.color.color_148900;
                diagnoseBinding.netType.setText(getString(R.string.im_remote_net_state_nice));
            } else if (i > 20 && i <= 40) {
                bg = R.color.color_FFF6F0;
                color = R.color.color_DA7C16;
                diagnoseBinding.netType.setText(getString(R.string.im_remote_net_state_normal));
            } else {
                bg = R.color.color_FAE8E8;
                color = R.color.color_95383C;
                diagnoseBinding.netType.setText(getString(R.string.im_remote_net_state_bad));

            }
            Drawable background = diagnoseBinding.clNetState.getBackground();
            // The background colour is replaced only when it is a plain ColorDrawable; the text
            // colours are set in every case.
            if (background instanceof ColorDrawable) {
                ((ColorDrawable) background).setColor(ColorUtils.getColor(bg));
            }

            color = ColorUtils.getColor(color);
            diagnoseBinding.netSpeedTime.setTextColor(color);
            diagnoseBinding.maintenanceSendQuant.setTextColor(color);
            diagnoseBinding.technicianSendQuant.setTextColor(color);
        }
        // The speed is forwarded even before diagnosing starts.
        messageInterface.sendSpeed(i);
    }

    /**
     * Receives everything the view reports: status texts, the two data counts, and each speed
     * reading.
     */
    public interface AutoRemoteMessageInterface {
        void sendRemoteMessage(String content);

        void sendDataStram(String local, String remote);

        void sendSpeed(int i);
    }
}

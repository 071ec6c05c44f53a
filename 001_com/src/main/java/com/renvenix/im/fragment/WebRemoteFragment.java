/*
 * Drives a remote-diagnostics "waiting" switch inside the IM screens and shows the state of that
 * wait. Turning the switch on loads the server address and then asks WebRemoteHandler to select
 * the vehicle software. A later notice() carrying the selected software broadcasts "SHOW_WEB_TIP",
 * connects the socket and starts an IMPresenter countdown whose timeout closes everything again.
 * The static flag and car name let a recreated fragment restore the switch, the countdown view and
 * the vehicle label. Alongside this, a background request fetches the web address used in the tip
 * text, and friend, message and speech commands move between fragments.
 */
package com.renvenix.im.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.common.tools.MyTools;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.im.IMPresenter;
import com.renvenix.im.listener.OnIMDataListener;
import com.renvenix.im.listener.OnTimeCounterListener;
import com.renvenix.im.listener.OnWebRemoteListener;
import com.renvenix.socket.RemoteSocketControler;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.speech.model.SpeechCMDResult;
import com.renvenix.x431pro.activity.speech.util.SpeechSynthesizeUtil;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.cloud.action.INETParseAction;
import com.renvenix.x431pro.module.cloud.socket.InetAddressPresenter;
import com.renvenix.x431pro.module.cloud.socket.WebRemoteHandler;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

public class WebRemoteFragment extends BaseFragment implements OnIMDataListener, OnWebRemoteListener, View.OnClickListener {
    /**
     * Static, so the waiting state outlives this fragment instance; onCreateFragmentView restores
     * the switch from it and shows the countdown row when it is true.
     */
    private static boolean IS_WAITING_WEB_REMOTE = false;
    /**
     * Static vehicle name set by notice() from the selected software bundle; onResume shows it
     * again, and closing the switch through initTimeCounter(false) clears it.
     */
    private static String car_name = "";
    private static String package_id = "";
    private ImageView switch_btn;
    private ImageView image_web_remote, image_web_remote_bottom;
    private LinearLayout view_time_counter;
    private TextView tv_time_counter;
    private TextView tv_car_name_web;
    private boolean isChecked;
    private LinearLayout tipNoRead;
    private LinearLayout tipNoRead_bottom;
    private TextView btn_web_text;
    private TextView btn_web_text_bottom;
    private LinearLayout btnFriends;
    private LinearLayout btnFriends_bottom;
    private LinearLayout btnMessages;
    private LinearLayout btnMessages_bottom;
    private LinearLayout group_btn;
    private LinearLayout group_btn_bottom;
    private LinearLayout view_bg;
    private String ip;
    private String port;
    private String key;
    /**
     * Passed unchanged to IMPresenter.startTimeCounter in notice(), so its unit is whatever that
     * counter uses.
     */
    private final int WAITING_TIME = 900;//等待时间
    private final int REQ_GET_WEBURL = 0xA021;
    private TextView web_remote_tips;
    private TextView time_tips;
    private String web_remote_url;
    private String web_remote_tip;
    private final int TIME_OUT_TIP = 0x2100;
    /**
     * Delay in milliseconds before TIME_OUT_TIP fires, so an address request gets 15000 ms to
     * answer.
     */
    private final int NET_WORK_MAX_WAIT_TIME = 15 * 1000;
    /**
     * Shared guard between the handler and the address callbacks: whichever of timeout, success or
     * failure comes first sets it, and the others then return early; delaySendTimeout resets it to
     * false before each request.
     */
    private boolean isTimeOut = false;
    /**
     * Created without a Looper, so it posts to the thread that builds the fragment; it only
     * handles the timeout message posted by delaySendTimeout.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TIME_OUT_TIP) {
                isTimeOut = true;
                // The flag is set even when the activity is gone, so a late network callback is
                // still ignored.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getInetAddressFailed();
                }
            }
        }
    };

    /**
     * 设置按钮状态
     */
    public void setChecked(boolean isOpen) {
        // Only updates state and looks: it writes both the instance and the static flag but starts
        // or stops nothing, so callers must follow it with initTimeCounter or socket calls
        // themselves.
        this.isChecked = isOpen;
        IS_WAITING_WEB_REMOTE = isOpen;
        if (isOpen) {
            // Toggles the container around the tip text rather than the text itself, so the tips
            // are hidden while waiting and shown while closed.
            if (web_remote_tips.getParent() != null) {
                ((View) web_remote_tips.getParent()).setVisibility(View.GONE);
            }
            switch_btn.setBackgroundResource(Tools.getThemeRes(getActivity(), R.attr.checked_bg));
        } else {
            if (web_remote_tips.getParent() != null) {
                ((View) web_remote_tips.getParent()).setVisibility(View.VISIBLE);
            }
            switch_btn.setBackgroundResource(R.drawable.thottle_check_close);
        }
    }

    /**
     * 初始化计时器
     */
    private void initTimeCounter(boolean isOpen) {
        // Opening takes one of two paths and closing stops the countdown; callers pass the value
        // they just gave to setChecked.
        if (isOpen) {
            // A running diagnosis blocks remote waiting: the switch is forced back off and the
            // confirm button closes down to DiagnoseActivity.
            if (MainActivity.isDiagFlag()) {
                setChecked(false);
                final MessageDialog noticeDialog = new MessageDialog(getActivity(),
                        R.string.dialog_title_default,
                        R.string.exit_diag_notice_before_remote_diag, true);
                noticeDialog.setAlphaOnClickListener(R.string.btn_confirm, false, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        noticeDialog.dismiss();
                        Tools.closeAndShowActivity(getActivity(), DiagnoseActivity.class, null);
                    }
                });
                noticeDialog.show();
            } else {
                // The loading dialog stays up until initInetAddress dismisses it on success, on
                // failure, at timeout, or at once when the address is already stored.
                LoadDialog.show(mContext, mContext.getString(R.string.get_service_address_info), true);
                initInetAddress();
            }
        } else {
            // Clears the vehicle both on screen and in the static field, so onResume will not
            // bring the old name back.
            IMPresenter.getInstance(mContext).cancelTimeCounter();
            view_time_counter.setVisibility(View.GONE);
            tv_car_name_web.setText("");
            WebRemoteFragment.car_name = "";
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_remote_fragment, container, false);
        btn_web_text = (TextView) view.findViewById(R.id.btn_web_text);
        btn_web_text_bottom = (TextView) view.findViewById(R.id.btn_web_text_bottom);
        tv_time_counter = (TextView) view.findViewById(R.id.tv_time_counter);
        tv_car_name_web = (TextView) view.findViewById(R.id.tv_car_name_web);
        image_web_remote = (ImageView) view.findViewById(R.id.image_web_remote);
        image_web_remote.setImageResource(Tools.getThemeRes(getActivity(), R.attr.matco_remote_diagnostics_pressed));
        image_web_remote_bottom = (ImageView) view.findViewById(R.id.image_web_remote_bottom);
        image_web_remote_bottom.setImageResource(Tools.getThemeRes(getActivity(), R.attr.matco_remote_diagnostics_pressed));
        btn_web_text.setTextColor(Tools.getThemeColorRes(getActivity(), R.attr.matco_text_color));
        btn_web_text_bottom.setTextColor(Tools.getThemeColorRes(getActivity(), R.attr.matco_text_color));

        switch_btn = (ImageView) view.findViewById(R.id.switch_btn);
        web_remote_tips = (TextView) view.findViewById(R.id.web_remote_tips);
        web_remote_tips.setMovementMethod(ScrollingMovementMethod.getInstance());
        web_remote_tips.setLineSpacing(12, 1);
        // Runs before view_time_counter is looked up; this is fine because setChecked touches only
        // the tips and the switch.
        setChecked(WebRemoteFragment.IS_WAITING_WEB_REMOTE);
        switch_btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // When offline the switch is forced off and initTimeCounter is skipped, so no
                // address request or dialog appears.
                if (getActivity() != null && !CommonUtils.isNetworkConnected(getActivity())) {
                    NToast.shortToast(mContext, R.string.common_network_unavailable);
                    setChecked(false);
                    return;
                }
                // Flips the current state; setChecked already mirrors it into the static flag
                // before initTimeCounter acts on it.
                if (isChecked) {
                    setChecked(false);
                } else {
                    setChecked(true);
                }
                WebRemoteFragment.IS_WAITING_WEB_REMOTE = isChecked;
                initTimeCounter(isChecked);
            }
        });

        view_time_counter = (LinearLayout) view.findViewById(R.id.view_time_counter);
        // Brings back the countdown row when a wait started by an earlier instance is still
        // running.
        if (IS_WAITING_WEB_REMOTE) {
            view_time_counter.setVisibility(View.VISIBLE);
        }

        tipNoRead = (LinearLayout) view.findViewById(R.id.message_no_read);
        tipNoRead.setVisibility(View.VISIBLE);

        tipNoRead_bottom = (LinearLayout) view.findViewById(R.id.message_no_read_bottom);
        tipNoRead_bottom.setVisibility(View.VISIBLE);

        btnFriends = (LinearLayout) view.findViewById(R.id.btn_friend);
        btnFriends.setOnClickListener(this);
        btnMessages = (LinearLayout) view.findViewById(R.id.btn_message);
        btnMessages.setOnClickListener(this);
        LinearLayout linear_web = (LinearLayout) view.findViewById(R.id.btn_web_remote);
        linear_web.setOnClickListener(this);

        btnFriends_bottom = (LinearLayout) view.findViewById(R.id.btn_friend_bottom);
        btnFriends_bottom.setOnClickListener(this);
        btnMessages_bottom = (LinearLayout) view.findViewById(R.id.btn_message_bottom);
        btnMessages_bottom.setOnClickListener(this);

        group_btn_bottom = (LinearLayout) view.findViewById(R.id.group_btn_bottom);
        group_btn = (LinearLayout) view.findViewById(R.id.group_btn);

        view_bg = (LinearLayout) view.findViewById(R.id.view_bg);
        time_tips = (TextView) view.findViewById(R.id.time_tips);
        // Matco builds clear the button bar backgrounds; on non-MM3 devices the text turns black
        // on a themed background, and other builds get a black list background.
        if (GDApplication.is_matco()) {
            group_btn_bottom.setBackgroundColor(getResources().getColor(R.color.transparent));
            group_btn.setBackgroundColor(getResources().getColor(R.color.transparent));
            if (Tools.isMM3(mContext)) {
                view_bg.setBackgroundColor(getResources().getColor(R.color.transparent));
            } else {
                TextView titile = (TextView) view.findViewById(R.id.web_remote_title);
                titile.setTextColor(getResources().getColor(R.color.black));
                web_remote_tips.setTextColor(getResources().getColor(R.color.black));
                tv_car_name_web.setTextColor(getResources().getColor(R.color.black));
                time_tips.setTextColor(getResources().getColor(R.color.black));
                view_bg.setBackgroundColor(Tools.getThemeColorRes(getActivity(), R.attr.web_remote_color_bg));
            }
        } else {
            RelativeLayout web_list_contrainer = (RelativeLayout) view.findViewById(R.id.web_list_contrainer);
            web_list_contrainer.setBackgroundColor(getResources().getColor(R.color.black));
        }
        return view;
    }

    @Override
    public void notice(int messageid) {
        // Ignored unless the fragment is attached and its activity is alive; any message id other
        // than the firmware-info one does nothing.
        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            final int ID_RETURN_SELECT_SOFTINFO = 4113;//固件信息返回
            if (messageid == ID_RETURN_SELECT_SOFTINFO) {
                Bundle bundle = WebRemoteHandler.getInstance().getBundle();
                // No selected software means the wait cannot go on, so the UI returns to the
                // closed state.
                if (bundle == null) {
                    tv_car_name_web.setText("");
                    setChecked(false);
                    view_time_counter.setVisibility(View.GONE);
                } else {
                    if (getActivity() != null) {
                        if (!CommonUtils.isNetworkConnected(getActivity())) {
                            NToast.shortToast(mContext, R.string.common_network_unavailable);
                            setChecked(false);
                            return;
                        }
                    }
                    // The package id and vehicle name come from the handler's bundle; the Chinese
                    // name key is used only when the language code equals "zh", ignoring case.
                    package_id = bundle.getString("softpackageid");
                    if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
                        car_name = bundle.getString("carname_zh");
                    } else {
                        car_name = bundle.getString("carname");
                    }
                    String serialNum = bundle.getString("serialNum");
                    // Tells listeners to show the web tip for this serial number, the same
                    // broadcast onActivityCreated sends without a serial.
                    Intent intent = new Intent("SHOW_WEB_TIP");
                    intent.putExtra("IS_SHOW", true);
                    intent.putExtra("SOFT_SN", serialNum);
                    mContext.sendBroadcast(intent);
                    tv_car_name_web.setText(getString(R.string.web_remote_vehicles, car_name));
                    // Reconnects are allowed before connecting; the countdown timeout and speech
                    // command 3 turn them off again.
                    WebRemoteHandler.getInstance().setIs_allowReconnet(true);
                    WebRemoteHandler.getInstance().connectSocket();
                    view_time_counter.setVisibility(View.VISIBLE);
                    // The countdown starts here, after a vehicle is selected, not when the switch
                    // is tapped.
                    IMPresenter.getInstance(mContext).startTimeCounter(WAITING_TIME);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.personal_infomation_remote_diagnose);
        //监听计时器回调
        IMPresenter.getInstance(mContext).initTimeViewer(tv_time_counter, new OnTimeCounterListener() {

            @Override
            public void timeout() {
                WebRemoteFragment.IS_WAITING_WEB_REMOTE = false;
                setChecked(false);
                view_time_counter.setVisibility(View.GONE);
                WebRemoteHandler.getInstance().setIs_allowReconnet(false);
                if (!MainActivity.isDiagFlag()) {
                    RemoteSocketControler.getInstance().closeConnect();
                }
            }
        });

        // Registers this fragment so unread-count changes arrive through notifyDataSetChanged.
        IMPresenter.getInstance(getActivity()).addViewDataListener(this);

        // With no stored user_id the unread tips keep the VISIBLE state set in
        // onCreateFragmentView.
        if (!TextUtils.isEmpty(PreferencesManager.getInstance(mContext).get("user_id", ""))) {
            initNoReadTip();
        }
        // Must run before any switch tap: it loads the stored address into ip, port and key that
        // initInetAddress checks, and makes this fragment the handler's listener for notice().
        init();
        Intent intent = new Intent("SHOW_WEB_TIP");
        intent.putExtra("IS_SHOW", true);
        Bundle bundle = WebRemoteHandler.getInstance().getBundle();
        intent.putExtra("IS_SHOW", true);
        // The serial is attached only when the switch is open and a software bundle exists;
        // otherwise listeners get the show flag alone.
        if (isChecked && bundle != null) {
            intent.putExtra("SOFT_SN", bundle.getString("serialNum"));
        }
        mContext.sendBroadcast(intent);
    }

    private void init() {
        // ip and port are read without a default, while key defaults to an empty string.
        ip = PreferencesManager.getInstance(mContext).get("remote_host_ip");
        port = PreferencesManager.getInstance(mContext).get("remote_host_port");
        key = PreferencesManager.getInstance(mContext).get("remote_host_key", "");
        WebRemoteHandler.getInstance().setListener(this);
    }

    /**
     * 初始化未读数提醒
     */
    private void initNoReadTip() {
        int num = IMPresenter.getInstance(getActivity()).getUnReadNum();
        if (num > 0) {
            tipNoRead.setVisibility(View.VISIBLE);
            tipNoRead_bottom.setVisibility(View.VISIBLE);
        } else {
            tipNoRead.setVisibility(View.GONE);
            tipNoRead_bottom.setVisibility(View.GONE);
        }
    }

    private void initInetAddress() {
        // Any one blank value triggers a fresh fetch; for example, a stored ip and port with an
        // empty key still goes to the network.
        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(port) || TextUtils.isEmpty(key)) {
            // The timeout is posted before the request, so a request that hangs reports failure
            // after 15000 ms.
            delaySendTimeout();
            InetAddressPresenter inetAddressPresenter = new InetAddressPresenter(mContext);
            String serialNoStr = PreferencesManager.getInstance(mContext).get("serialNo");
            inetAddressPresenter.getRemoteInetAddress(serialNoStr, new PresenterCallback() {
                @Override
                public void onSuccess(Bundle bundle) {
                    // A result arriving after the timeout already reported failure is dropped.
                    if (isTimeOut) {
                        return;
                    }
                    isTimeOut = true;
                    mHandler.removeMessages(TIME_OUT_TIP);
                    LoadDialog.dismiss(mContext);
                    // After selecting the software, the three values are read again from
                    // preferences, so later taps take the direct branch if they are now all
                    // non-empty.
                    WebRemoteHandler.getInstance().selectWebRemoteCarSoft();
                    ip = PreferencesManager.getInstance(mContext).get("remote_host_ip");
                    port = PreferencesManager.getInstance(mContext).get("remote_host_port");
                    key = PreferencesManager.getInstance(mContext).get("remote_host_key", "");
                }

                @Override
                public void onFailure(int statusCode) {
                    if (isTimeOut) {
                        return;
                    }
                    isTimeOut = true;
                    mHandler.removeMessages(TIME_OUT_TIP);
                    getInetAddressFailed();
                }
            });
        } else {
            // The address is already known, so software selection starts at once with no timeout
            // posted.
            LoadDialog.dismiss(mContext);
            WebRemoteHandler.getInstance().selectWebRemoteCarSoft();
        }
    }

    /**
     * Shared by the timeout and the failure callback; it closes the dialog, shows a toast and
     * resets the switch only while the fragment is attached.
     */
    private void getInetAddressFailed() {
        if (isAdded()) {
            LoadDialog.dismiss(mContext);
            NToast.shortToast(mContext, R.string.get_transit_service_address_failed);
            setChecked(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also refreshes the tip text on every resume, because initOrientation issues the URL
        // request.
        initOrientation();

        // Shows the stored vehicle name again only while a wait is visibly running.
        if (view_time_counter != null && view_time_counter.getVisibility() == View.VISIBLE && !StringUtils.isEmpty(car_name)) {
            if (tv_car_name_web != null) {
                tv_car_name_web.setText(getString(R.string.web_remote_vehicles, car_name));
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initOrientation();
    }

    /**
     * Portrait shows the bottom button bar and landscape the top one; any other orientation leaves
     * both unchanged.
     */
    private void initOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
            group_btn.setVisibility(View.GONE);
            group_btn_bottom.setVisibility(View.VISIBLE);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            group_btn.setVisibility(View.VISIBLE);
            group_btn_bottom.setVisibility(View.GONE);
        }
        // The tip text depends on orientation, so the URL is requested again after each layout
        // switch.
        request(REQ_GET_WEBURL);
    }

    @Override
    public void notifyDataSetChanged(int id, int... pos) {
        if (!isAdded()) {
            return;
        }
        initNoReadTip();
    }

    @Override
    public void onClick(View v) {
        // Friends pops the back stack or, if it is empty, shows DefaultFragment on the right;
        // messages pops when it can and then always opens MessageListFragment.
        switch (v.getId()) {
            case R.id.btn_friend:
            case R.id.btn_friend_bottom:
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                } else {
                    IMPresenter.getInstance(mContext).popRightFragment(DefaultFragment.class.getName(), null);
                }
                break;
            case R.id.btn_message:
            case R.id.btn_message_bottom:
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                    IMPresenter.getInstance(mContext).popFragment(MessageListFragment.class.getName(), null);
                } else {
                    IMPresenter.getInstance(mContext).popFragment(MessageListFragment.class.getName(), null);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the web tip for listeners once this view is gone.
        Intent intent = new Intent("SHOW_WEB_TIP");
        intent.putExtra("IS_SHOW", false);
        mContext.sendBroadcast(intent);
    }

    @Override
    public Object doInBackground(int id) throws HttpException {
        switch (id) {
            case REQ_GET_WEBURL:
                INETParseAction action = new INETParseAction(mContext);
                return action.getWebRemoteDomainURL();
            default:
                return super.doInBackground(id);
        }
    }

    @Override
    public void onSuccess(int id, Object result) {
        switch (id) {
            case REQ_GET_WEBURL:
                web_remote_url = (String) result;
                // Landscape shows only the request tip; portrait adds a second paragraph formatted
                // with the web address and the stored serial number.
                if (MyTools.isLandSpace(mContext)) { //横屏
                    web_remote_tip = mContext.getResources().getString(R.string.web_remote_request_tip);
                } else {
                    web_remote_tip = mContext.getResources().getString(R.string.web_remote_request_tip) + "\n\n" + mContext.getResources().getString(R.string.web_remote_info_message_tip, web_remote_url, PreferencesManager.getInstance(mContext).get("serialNo"));
                }
                web_remote_tips.setText(web_remote_tip);
                break;
        }
    }

    /***
     * 发送超时
     */
    public void delaySendTimeout() {
        // Resetting the flag first lets the new request's callbacks act until this timeout or a
        // result sets it again.
        isTimeOut = false;
        Message msg = new Message();
        msg.what = TIME_OUT_TIP;
        mHandler.sendMessageDelayed(msg, NET_WORK_MAX_WAIT_TIME);
    }

    @Override
    public SpeechCMDResult speechCMD(int cmdId) {
        // Result 0 means the command was carried out; 1 means the switch was already in the asked
        // state and a spoken notice was played instead; ids other than 0 to 3 return 0 and do
        // nothing.
        SpeechCMDResult result = new SpeechCMDResult();
        result.setResult(0);
        boolean isLandSpace = MyTools.isLandSpace(mContext);
        switch (cmdId) {
            case 0:
                // Landscape uses the top button bar and portrait the bottom one, matching the bars
                // initOrientation shows.
                if (isLandSpace) {
                    onClick(btnFriends);
                } else {
                    onClick(btnFriends_bottom);
                }
                break;
            case 1:
                if (isLandSpace) {
                    onClick(btnMessages);
                } else {
                    onClick(btnMessages_bottom);
                }
                break;
            case 2:
                // Unlike a tap, this path does not check the network before opening.
                if (!isChecked) {
                    // Opens the switch and starts waiting, as a tap on the switch does.
                    setChecked(true);
                    initTimeCounter(isChecked);
                } else {
                    SpeechSynthesizeUtil.getInstance().startSpeaking(R.string.speech_remote_switch_is_open);
                    result.setResult(1);
                }
                break;
            case 3:
                // Closing by voice does what the countdown timeout does: it stops the counter,
                // blocks reconnects and closes the socket unless a diagnosis is running.
                if (isChecked) {
                    setChecked(false);
                    initTimeCounter(false);
                    WebRemoteHandler.getInstance().setIs_allowReconnet(false);
                    if (!MainActivity.isDiagFlag()) {
                        RemoteSocketControler.getInstance().closeConnect();
                    }
                } else {
                    SpeechSynthesizeUtil.getInstance().startSpeaking(R.string.speech_remote_switch_is_close);
                    result.setResult(1);
                }
                break;
        }
        return result;
    }
}

/*
 * Shows the details and order status of one chat partner's shop inside a shop conversation screen,
 * and hosts the remote diagnosis panel for that chat. initData reads the business id, shop name
 * and chat user id from the arguments. It then starts two signed network requests: one fills the
 * shop panel, the other fills the order counts and current order. A listener on the
 * AppointmentOrderManager singleton keeps the appointment order section in step; it is registered
 * in initData and removed in onDestroy. startRemoteDiag and endRemoteDiag add and remove a
 * RemoteView plus its RemoteConnect, relay the connection's events to that view and send speed and
 * stream figures to the chat partner as chat CMD messages.
 */
package com.evnodex.module.diagnose.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431.diag.databinding.ShopChatDetailLayoutBinding;
import com.renvenix.x431pro.tools.screencast.tools.Consumer;
import com.renvenix.x431pro.utils.DialogComment;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.evnodex.module.diagnose.activity.OrderInformationAllActivity;
import com.evnodex.module.diagnose.activity.ShopConversationActivity;
import com.evnodex.module.diagnose.remoteorder.AppointmentOrderManager;
import com.evnodex.module.diagnose.remoteorder.listener.OnAppointmentOrderSimpleListener;
import com.evnodex.module.diagnose.request.RemoteDiagnoseRequest;
import com.evnodex.module.diagnose.viewmodel.MessageViewModel;
import com.evnodex.module.diagnose.viewmodel.OrderDetailViewModel;
import com.evnodex.utils.SpannableUtils;
import com.orhanobut.hawk.Hawk;
import com.evtavo.bean.ShopDetailItem;
import com.evtavo.bean.UserOrderInfoItem;
import com.evtavo.diagremote.RemoteConnect;
import com.evtavo.diagremote.RemoteConnectInterface;
import com.evtavo.diagremote.RemoteView;
import com.evtavo.main.DataResposity.SoftBaseModel;
import com.evtavo.main.utils.SignUtils;
import com.evtavo.net.bean.ErrorInfo;
import com.evtavo.thinkbase.bean.PublicOrderDetail;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkbase.mvvm.BaseMvvmFragment;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.widget.LoadDialog;

import java.util.HashMap;
import java.util.Map;

public class ShopChatDetailFragment extends BaseMvvmFragment {
    private static final String TAG = ShopChatDetailFragment.class.getSimpleName();
    ShopChatDetailLayoutBinding mShopChatDetailLayoutBinding;
    private MessageViewModel messageViewModel;
    private String mShopName;
    private String mBusinessId;
    private String mToChatUserId;
    private String mTaskId;
    /**
     * String codes for the shop's is_sign field; setShopData checks only SIGNED_SHOP and
     * EVTAVO_SHOP, and every other code, COMMON_SHOP and PERSON_TECH included, falls to the
     * default tag.
     */
    public static final String COMMON_SHOP = "0";
    public static final String PERSON_TECH = "1";
    public static final String SIGNED_SHOP = "2";
    public static final String SIGNED_PROFESSOR = "3";
    public static final String EVTAVO_SHOP = "4";

    /**
     * Source of the shop detail and user order count requests; getShopDetail and getUserOrderData
     * subscribe to what it returns.
     */
    private SoftBaseModel mSoftBaseModel = new SoftBaseModel();
    private OrderDetailViewModel mOrderViewModel;
    /**
     * Optional outside callback that gets each successful order count result after this fragment
     * has drawn it; it is set through setDiagnoseOrderInfoConsumer.
     */
    private Consumer<UserOrderInfoItem> mDiagnoseOrderInfoConsumer;
    /**
     * Both stay null until startRemoteDiag runs; endRemoteDiag nulls remoteView but keeps the last
     * remoteConnect.
     */
    RemoteConnect remoteConnect;
    RemoteView remoteView;
    /**
     * Status codes matched against UserOrderInfoItem.OrderInfo.getStatus(); showOrderInfo reacts
     * only to the first two.
     */
    public final static int ORDER_WAITING_PAY_INDEX = 1;
    public final static int ORDER_WAITING_DIAGNOSE_INDEX = 2;
    public final static int ORDER_DIAGNOSE_ING = 3;
    public final static int ORDER_APPOINTMENT_WAITING_DIAGNOSE_INDEX = 8;
    private final RemoteDiagnoseRequest diagnoseRequest = new RemoteDiagnoseRequest();
    /**
     * Passes every order update pushed by AppointmentOrderManager to setRemoteOrderData, which
     * drops orders that belong to another chat user.
     */
    OnAppointmentOrderSimpleListener onRemoteOrderSimpleListener = new OnAppointmentOrderSimpleListener() {
        @Override
        public void onUpdateOrder(PublicOrderDetail orderDetail) {
            setRemoteOrderData(orderDetail);
        }
    };

    /**
     * The bundle should carry "b_id", "user_name" and "userId", because initData and
     * startRemoteDiag read those keys from it.
     */
    public static ShopChatDetailFragment getInstance(Bundle bundle) {
        ShopChatDetailFragment fragment = new ShopChatDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before initViewModel, since the observers set up there and the
        // later UI calls all go through mShopChatDetailLayoutBinding.
        mShopChatDetailLayoutBinding = ShopChatDetailLayoutBinding.inflate(inflater);
        initViewModel();
        return mShopChatDetailLayoutBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Scoped to the hosting activity, so remote messages posted from startRemoteDiag reach
        // anyone who observes the same activity-level MessageViewModel.
        messageViewModel = new ViewModelProvider(mActivity).get(MessageViewModel.class);
        mShopChatDetailLayoutBinding.tvOrderNum.setOnClickListener(view1 -> {
            mActivity.startActivity(new Intent(getContext(), OrderInformationAllActivity.class));
        });
        // The click listener is set before the base class's onViewCreated runs, so the order
        // center link is wired before that base method does its own setup.
        super.onViewCreated(view, savedInstanceState);
        view.setBackground(null);

    }

    /**
     * Replaces the arguments and runs initData again, so every request is sent again for the new
     * chat user. Each call also registers the appointment listener once more.
     */
    public void onNewIntent(Bundle bundle) {
        setArguments(bundle);
        initData();
    }

    @Override
    protected void initViewModel() {
        // The order view model is created before initViewObservable, because that method observes
        // its customerOrderRequest.
        mOrderViewModel = getFragmentViewModel(OrderDetailViewModel.class);
        initViewObservable();
    }


    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.shop_chat_detail_layout, 0, null);
    }

    public void changeState(String state) {
        mShopChatDetailLayoutBinding.orderInfoDetail.setDiagnoseOrderState(state);
    }

    @Override
    public void initViewObservable() {
        // Runs when an appointment cancel finishes. It closes the loading dialog, finds this chat
        // user's appointment order and reports the cancel to the manager, passing the result as a
        // string or null.
        mOrderViewModel.customerOrderRequest.mCancelOrderItem.observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                LoadDialog.dismissDiaglog();
                PublicOrderDetail orderDetail = AppointmentOrderManager.getInstance().getOrderDetailByHxid(mToChatUserId);
                if (orderDetail != null) {
                    AppointmentOrderManager.getInstance().cancelAppointmentOrderSuccess(orderDetail.getTask_id(), o != null ? o.toString() : null);
                }
            }
        });
        // Any network error from the order request also closes the loading dialog, so a failed
        // cancel does not leave it open.
        mOrderViewModel.customerOrderRequest.getNetStateEvent().observe(getViewLifecycleOwner(), new Observer<ErrorInfo>() {
            @Override
            public void onChanged(ErrorInfo errorInfo) {
                LoadDialog.dismissDiaglog();
            }
        });

    }

    @Override
    public int onBindLayout() {
        return R.layout.shop_chat_detail_layout;
    }

    @Override
    public void initView(View root) {

    }

    @Override
    public void initData() {
        // Without arguments nothing is loaded and no listener is registered.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // A missing "b_id" becomes an empty string, which makes getShopDetail hide the shop panel
        // and skip the request.
        this.mBusinessId = bundle.getString("b_id", "");
        this.mShopName = bundle.getString("user_name");
        this.mToChatUserId = bundle.getString("userId");
        getShopDetail();
        getUserOrderData();
        mOrderViewModel.requestAppointmentOrder();
        AppointmentOrderManager.getInstance().addAppointmentOrderListener(onRemoteOrderSimpleListener);
        setRemoteOrderData(AppointmentOrderManager.getInstance().getOrderDetailByHxid(mToChatUserId));
    }

    public void setShopData(ShopDetailItem shopInfo) {

        ((ShopConversationActivity) getActivity()).mToolbar.setLeftText(shopInfo.getName());
        // The shop name goes both to the toolbar's left text and to the detail card; the toolbar
        // cast requires the host to be a ShopConversationActivity.
        mShopChatDetailLayoutBinding.includeShopInfo.tvDetailName.setText(shopInfo.getName());
        String isSign = shopInfo.getIs_sign();
        // is_sign is compared as a string code. Only SIGNED_SHOP and EVTAVO_SHOP get their own
        // tag; every other code gets the normal tag. A null is_sign throws NullPointerException at
        // the switch.
        switch (isSign) {
            case SIGNED_SHOP:
                mShopChatDetailLayoutBinding.includeShopInfo.tvShopTag.setText(com.evtavo.main.R.string.shop_sign);
                mShopChatDetailLayoutBinding.includeShopInfo.tvShopTag.setBackgroundResource(com.evtavo.main.R.drawable.shop_type_sign);
                break;
            case EVTAVO_SHOP:
                mShopChatDetailLayoutBinding.includeShopInfo.tvShopTag.setText(com.evtavo.main.R.string.shop_type_official);
                mShopChatDetailLayoutBinding.includeShopInfo.tvShopTag.setBackgroundResource(com.evtavo.main.R.drawable.shop_type_official);
                break;
            default:
                mShopChatDetailLayoutBinding.includeShopInfo.tvShopTag.setText(com.evtavo.main.R.string.shop_type_normal);
                mShopChatDetailLayoutBinding.includeShopInfo.tvShopTag.setBackgroundResource(com.evtavo.main.R.drawable.shop_type_normal);
                break;
        }
        // positive_rating is a fraction in text form that is turned into a percentage string; for
        // example "0.5" gives 0.5f * 100 = 50.0, shown as "50.0" followed by a separate "%". An
        // empty or null rating shows "0". A non-numeric rating throws NumberFormatException, which
        // the RxJava subscriber in getShopDetail routes to its error consumer, and that hides the
        // panel.
        String score = !StringUtils.isEmpty(shopInfo.getPositive_rating()) ? String.valueOf(Float.parseFloat(shopInfo.getPositive_rating()) * 100) : "0";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Left column: service count in accent color, a line break, then the contact person in
        // black. Each value is bold through SpannableUtils.getBoldColorSpan.
        spannableStringBuilder.append(StringUtils.getString(R.string.shop_ser_num)).append(SpannableUtils.getBoldColorSpan(R.color.color_B9474E, shopInfo.getService_num())).append("\n").append(StringUtils.getString(R.string.shop_detail_connector)).append(SpannableUtils.getBoldColorSpan(android.R.color.black, shopInfo.getHead_person()));
        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder();
        // Right column: the score plus "%", then the technician count followed by the people unit
        // string; the technician number is turned into text with String.valueOf.
        spannableStringBuilder2.append(StringUtils.getString(R.string.shop_com_score)).append(SpannableUtils.getBoldColorSpan(R.color.color_B9474E, score)).append(SpannableUtils.getBoldColorSpan(android.R.color.black, "%")).append("\n").append(StringUtils.getString(R.string.shop_detail_technician)).append(SpannableUtils.getBoldColorSpan(R.color.color_B9474E, String.valueOf(shopInfo.getTechnician_num()))).append(SpannableUtils.getBoldColorSpan(android.R.color.black, " " + StringUtils.getString(R.string.remote_people)));
        mShopChatDetailLayoutBinding.includeShopInfo.tvDetailContentLeft.setText(spannableStringBuilder);
        mShopChatDetailLayoutBinding.includeShopInfo.tvDetailContentRight.setText(spannableStringBuilder2);
        // A null city shows the "unsure location" text, while an empty city is shown as it is.
        mShopChatDetailLayoutBinding.includeShopInfo.tvLocation.setText(shopInfo.getCity() == null ? StringUtils.getString(R.string.unsure_location) : shopInfo.getCity());
        String repairModel = shopInfo.getRepair_model();
        if (repairModel != null) {
            // The repair model list comes separated by pipes and is shown comma separated, for
            // example "A|B|C" becomes "A, B, C". When it is null, the text view keeps its earlier
            // content.
            mShopChatDetailLayoutBinding.includeShopInfo.tvRepairModel.setText(repairModel.replace("|", ", "));
        }
    }

    public void setOrderData(int total, String shopName, int finishOrderNum) {
        // The order center link shows the total number of orders, formatted into the
        // im_order_center string.
        mShopChatDetailLayoutBinding.tvOrderNum.setText(String.format(getResources().getString(R.string.im_order_center), total));
        String tips = String.format(StringUtils.getString(R.string.im_remote_diagnose_num), shopName, finishOrderNum);
        // The tip text is colored from where the finished count starts to the end of the string,
        // so the start index has to be found inside the localized template.
        int finishOrderNumIndex = getLastIndex(shopName);
        SpannableString tipsSpannableString = new SpannableString(tips);
        // The span end is the real text's length, so a count with more or fewer digits than the
        // probe still ends correctly. The start only lines up when the template puts the count
        // after the shop name, or when probe and real count have the same length.
        tipsSpannableString.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.color_B9474E)), finishOrderNumIndex, tips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mShopChatDetailLayoutBinding.includeShopInfo.tvDetailTips.setText(tipsSpannableString);
    }

    private int getLastIndex(String shopName) {
        // Formats the same template with the same shop name and a known probe count of -999. The
        // offset of "-999" in that result is where the real count begins in setOrderData's text.
        // If the template left the number out, indexOf would return -1 and setSpan would reject
        // the start.
        String tips = String.format(StringUtils.getString(R.string.im_remote_diagnose_num), shopName, -999);
        return tips.indexOf(String.valueOf(-999));
    }

    public void getShopDetail() {
        // With no business id there is no shop to look up, so the panel stays hidden and no
        // request is sent.
        if (TextUtils.isEmpty(mBusinessId)) {
            mShopChatDetailLayoutBinding.shopInfoDetail.setVisibility(View.GONE);
        } else {
            // The panel becomes visible only after a successful reply. Any failure, including an
            // exception thrown while setShopData fills the views, goes to the error consumer and
            // hides it.
            mSoftBaseModel.getShopDetail(getShopDetailParams()).subscribe(new io.reactivex.functions.Consumer<ShopDetailItem>() {
                @Override
                public void accept(ShopDetailItem shopDetailItem) throws Exception {
                    mShopChatDetailLayoutBinding.shopInfoDetail.setVisibility(View.VISIBLE);
                    setShopData(shopDetailItem);
                }
            }, new io.reactivex.functions.Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mShopChatDetailLayoutBinding.shopInfoDetail.setVisibility(View.GONE);
                }
            });
        }
    }

    public void setDiagnoseOrderInfoConsumer(Consumer<UserOrderInfoItem> diagnoseOrderInfoConsumer) {
        mDiagnoseOrderInfoConsumer = diagnoseOrderInfoConsumer;
    }

    public void getUserOrderData() {
        // Errors are dropped, so after a failed request the order count, tip text and order card
        // keep what they showed before.
        mSoftBaseModel.getUserOrderCount(getUserOrderCountParams()).subscribe(new io.reactivex.functions.Consumer<UserOrderInfoItem>() {
            @Override
            public void accept(UserOrderInfoItem userOrderInfoItem) throws Exception {
                setUserOrderInfo(userOrderInfoItem);
                if (mDiagnoseOrderInfoConsumer != null) {
                    mDiagnoseOrderInfoConsumer.accept(userOrderInfoItem);
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    private void setUserOrderInfo(UserOrderInfoItem userOrderInfoItem) {
        // The tip text uses mShopName, so setShopName or the "user_name" argument must be set
        // before the reply arrives.
        setOrderData(userOrderInfoItem.getTotal(), mShopName, userOrderInfoItem.getFinish_total());
        // Users with no current order keep their earlier order card and mTaskId.
        if (userOrderInfoItem.getOrder() != null) {
            showOrderInfo(userOrderInfoItem.getOrder());
            mTaskId = userOrderInfoItem.getOrder().getTask_id();
        }
    }

    public void showOrderInfo(UserOrderInfoItem.OrderInfo orderInfo) {
        // The fourth argument is passed as null, while setRemoteOrderData passes a state text in
        // that position for appointment orders.
        mShopChatDetailLayoutBinding.orderInfoDetail.setDiagnoseOrderInfo(orderInfo.getPrice(), orderInfo.getOrder_id(), orderInfo.getCreated_at(), null);
        int status = orderInfo.getStatus();
        // Only unpaid (1) and waiting for diagnosis (2) set a state text; any other status leaves
        // the previous state in place.
        switch (status) {
            case ORDER_WAITING_PAY_INDEX:
                mShopChatDetailLayoutBinding.orderInfoDetail.setDiagnoseOrderState(getResources().getString(R.string.im_remote_diagnose_unpay));
                break;
            case ORDER_WAITING_DIAGNOSE_INDEX:
                mShopChatDetailLayoutBinding.orderInfoDetail.setDiagnoseOrderState(getString(R.string.status_wait_diagnose));
                break;
            default:
                break;
        }
    }

    public void setOrderInfoStatus(String tips) {
        mShopChatDetailLayoutBinding.orderInfoDetail.setDiagnoseOrderState(tips);
    }

    public void showCommentDialog(String toChatUserId, String taskId) {
        // The task id is stored and the confirm request is sent only once the dialog returns a
        // result, so dismissing the dialog without a result changes nothing.
        new DialogComment().setResultInfoConsumer(info -> {
            mTaskId = taskId;
            // The comment values are built for the given task id and sent to the same chat user
            // through RemoteDiagnoseRequest.
            diagnoseRequest.setConfirmOrder(toChatUserId, info.getCommentParameter(taskId));

        }).show(getChildFragmentManager());
    }

    private Map<String, String> getShopDetailParams() {
        Map<String, String> map = new HashMap<>();
        PreferencesManager.getInstance(getContext()).get("t_user_id");
        String token = PreferencesManager.getInstance(getContext()).get("token");
        // A user_info entry must be stored in Hawk, otherwise the cast value is null and
        // getUser_id() throws NullPointerException.
        map.put("hx_id", ((UserInfoBean) (Hawk.get("user_info"))).getUser_id().toString());
        map.put("b_id", mBusinessId);
        // The sign is computed over hx_id and b_id with the stored token before it is put into the
        // map, so the sign is not part of its own input.
        map.put("sign", SignUtils.getSign(token, map));
        return map;
    }

    private Map<String, String> getUserOrderCountParams() {
        Map<String, String> map = new HashMap<>();
        String userId = PreferencesManager.getInstance(getContext()).get("user_id");
        String token = PreferencesManager.getInstance(getContext()).get("token");
        // Uses the same user_info precondition as getShopDetailParams; here String.valueOf turns
        // the user id into text.
        UserInfoBean infoBean = (UserInfoBean) Hawk.get("user_info");
        map.put("user_id", userId);
        map.put("hx_id", String.valueOf(infoBean.getUser_id()));
        map.put("b_id", mBusinessId);
        // user_id, hx_id and b_id are all in the map before signing, so the server gets a sign
        // computed over exactly those three values.
        map.put("sign", SignUtils.getSign(token, map));
        return map;
    }


    public void setBusinessId(String businessId) {
        mBusinessId = businessId;
    }

    public void setShopName(String shopName) {
        mShopName = shopName;
    }

    public void sendSpeedMsg(String toUserId, String msg) {
        // A command message carries no visible chat text. The action "time" and the "time"
        // attribute hold the speed value, which startRemoteDiag's sendSpeed callback turns into a
        // string.
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setAttribute("time", msg);
        EMCmdMessageBody cmdBody = new EMCmdMessageBody("time");
        cmdMsg.setTo(toUserId);
        cmdMsg.addBody(cmdBody);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }

    public void sendStreamMsg(String toUserId, String upload, String download) {
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setAttribute("upload", upload);
        cmdMsg.setAttribute("download", download);
        EMCmdMessageBody cmdBody = new EMCmdMessageBody("stream");
        cmdMsg.setTo(toUserId);
        // The upload and download values go both into message attributes and into the command
        // body's params, so a receiver can read them from either place.
        Map<String, String> params = cmdBody.getParams();
        params.put("upload", upload);
        params.put("download", download);
        cmdMsg.addBody(cmdBody);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }

    public void startRemoteDiag() {
        // The target is read again from the arguments instead of mToChatUserId, so getArguments()
        // must be non-null when a remote diagnosis starts.
        String toUserId = getArguments().getString("userId");
        // When a session is already running, its view is removed and its connection destroyed
        // first, so two RemoteConnect instances never feed the panel at once.
        if (remoteView != null) {
            mShopChatDetailLayoutBinding.scrollView.removeView(remoteView);
            if (remoteConnect != null) {
                remoteConnect.onDestroy();
            }
        }
        // Called with 0 here and with 1 in endRemoteDiag, so a start and its matching end always
        // set opposite values.
        AppUtils.set0Host1usb(0);
        // The view's callbacks go to three places: text messages to the shared MessageViewModel,
        // speed and stream figures to the chat partner as CMD messages.
        remoteView = new RemoteView(getActivity(), new RemoteView.AutoRemoteMessageInterface() {

            @Override
            public void sendRemoteMessage(String msg) {
                messageViewModel.message.setValue(msg);
            }

            @Override
            public void sendSpeed(int msg) {
                sendSpeedMsg(toUserId, msg + "");
            }

            @Override
            public void sendDataStram(String upload, String download) {
                sendStreamMsg(toUserId, upload, download);
            }
        });
        // The panel spans the full width, wraps its height and has a 10 dp margin on every side.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = SizeUtils.dp2px(10);
        layoutParams.topMargin = margin;
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        layoutParams.bottomMargin = margin;
        mShopChatDetailLayoutBinding.scrollView.addView(remoteView, layoutParams);
        // Every connection event is passed to the current remoteView. These callbacks read the
        // field when they run, so endRemoteDiag has to destroy the connection before it nulls the
        // view.
        remoteConnect = new RemoteConnect(getActivity(), new RemoteConnectInterface() {
            @Override
            public void connectSucess() {
                remoteView.connectSucess();
                // After a successful connect the root scroll view is scrolled to the bottom so the
                // panel's new state is visible; the cast assumes the layout root is a
                // NestedScrollView.
                NestedScrollView view = (NestedScrollView) mShopChatDetailLayoutBinding.getRoot();
                view.fullScroll(View.FOCUS_DOWN);

            }

            @Override
            public void destoryRemote(int code) {
                remoteView.destoryRemote(code);
            }

            @Override
            public void connectRemoteState(int step, int timer, String vinText, String vintData) {
                remoteView.connectRemoteState(step, timer, vinText, vintData);
            }

            @Override
            public void reconnectRemoteState(int time) {
                remoteView.reconnectRemoteState(time);
            }

            @Override
            public void diagnoseState(int state, int timer, String installNumberText, String installNumberData, String speedText, String speedData, String syncText, String syncData) {
                remoteView.diagnoseState(state, timer, installNumberText, installNumberData, speedText, speedData, syncText, syncData);
            }

            @Override
            public void networkSpeed(int speed) {
                remoteView.networkSpeed(speed);
            }
        });
        // The screen is kept on only after connect has been called, and onPause clears the flag
        // again.
        remoteConnect.connect();
        final NestedScrollView view = (NestedScrollView) mShopChatDetailLayoutBinding.getRoot();
        view.fullScroll(View.FOCUS_DOWN);
        if (getActivity() != null) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void endRemoteDiag() {
        // No null check is made, so startRemoteDiag must have run before this method.
        remoteConnect.onDestroy();
        AppUtils.set0Host1usb(1);
        if (remoteView != null) {
            mShopChatDetailLayoutBinding.scrollView.removeView(remoteView);
            remoteView = null;
        }
        final NestedScrollView view = (NestedScrollView) mShopChatDetailLayoutBinding.getRoot();
        // The view scrolls back to the top once the panel is gone, and the keep-screen-on flag set
        // by startRemoteDiag is cleared.
        view.fullScroll(View.FOCUS_UP);
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void setRemoteOrderData(PublicOrderDetail orderDetail) {
        // Orders that are missing or belong to another chat user clear the appointment section,
        // because the manager broadcasts updates for every chat.
        if (orderDetail == null || !AppointmentOrderManager.getInstance().isCurrentChatUser(orderDetail.getTask_id(), mToChatUserId)) {
            mShopChatDetailLayoutBinding.orderInfoDetail.setAppointmentOrderInfo(null, null, null, null, null);
            return;
        }
        // The task id is kept even when the order has finished, so later calls such as the comment
        // flow can use it.
        mTaskId = orderDetail.getTask_id();
        // A finished order closes any open dialog from the order view model and clears the
        // section.
        if (orderDetail.isOrderFinish()) {
            mOrderViewModel.dismissDialog();
            mShopChatDetailLayoutBinding.orderInfoDetail.setAppointmentOrderInfo(null, null, null, null, null);
        } else if (orderDetail.isOrderReceived()) {
            // A received order shows its start time in "yyyy-MM-dd HH:mm" form and the
            // waiting-for-diagnosis state. Its click runs the cancel request, whose result reaches
            // the observers set up in initViewObservable. Orders in any other state leave the
            // section unchanged.
            String date = DateUtil.getSimpleDateFormat("yyyy-MM-dd HH:mm", orderDetail.getStartAtTimeMill());
            String status = getString(R.string.status_wait_diagnose);
            mShopChatDetailLayoutBinding.orderInfoDetail.setAppointmentOrderInfo(orderDetail.getPrice(), orderDetail.getOrder_id(), date, status, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOrderViewModel.cancelRemoteOrder(getContext(), orderDetail.getTask_id(), false, true);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keep-screen-on flag is set again on resume only while AppUtils.isRemote() is true.
        if (AppUtils.isRemote()) {
            if (getActivity() != null)
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is cleared on every pause; onResume sets it again only while a remote session
        // is running.
        if (getActivity() != null)
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public String getToolbarTitle() {
        return "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in initData so the manager singleton stops calling this
        // destroyed fragment and no longer keeps a reference to it.
        AppointmentOrderManager.getInstance().remoteAppointmentOrderListener(onRemoteOrderSimpleListener);

    }
}

/*
 * Runs a one-to-one chat screen on top of the chat kit's EaseChatFragment and adds custom messages
 * for diagnostic reports, car details, order payment and remote-control sessions. Setup reads the
 * arguments and fetches the partner's profile. It may send a stored report once per partner, and
 * it subscribes to a shared MessageViewModel whose posted strings go out as automatic texts. User
 * actions come in through the more-button popup, through onActivityResult for picker results, and
 * through the EaseChatFragmentHelper callbacks for avatar, bubble and menu clicks. Each custom
 * message built here puts its kind under the "order_state" param, and onMessageBubbleClick reads
 * that key back; onDestroyView removes the observer and the car-info footer.
 */
package com.evnodex.module.diagnose.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.SpinnerPopupWindow;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatSunflowerPresenter;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.PathUtil;
import com.hyphenate.util.UriUtils;
import com.hyphenate.util.VersionUtils;
import com.evnodex.module.diagnose.activity.ShopConversationActivity;
import com.evnodex.module.diagnose.activity.ShopDetailActivity;
import com.evnodex.module.diagnose.activity.ThinkReportListActivity;
import com.evnodex.module.diagnose.request.RemoteDiagnoseRequest;
import com.evnodex.module.diagnose.viewmodel.MessageViewModel;
import com.evnodex.module.thinkfile.ThinkFileManager;
import com.evtavo.bean.ImUserInfoBean;
import com.evtavo.main.utils.SignUtils;
import com.evtavo.thinkbase.bean.thinkfle.ThinkFileBean;
import com.evtavo.thinkbase.bean.thinkfle.ThinkFileHistory;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.evtavo.thinkbase.router.DiagnoseRouter;
import com.evtavo.thinkbase.service.diagnose.ThinkImRequest;
import com.evtavo.thinkbase.utils.AppUtils;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.impl.Router;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own EaseChatFragmentHelper; setUpView registers it, so the kit sends avatar,
 * bubble, extend-menu and row-provider callbacks to the methods below.
 */
public class ShopChatFragment extends BaseShopChatFragment implements EaseChatFragment.EaseChatFragmentHelper {
    /**
     * Extend-menu item ids; of these, onExtendMenuItemClick reacts to ITEM_FILE alone.
     */
    private static final int ITEM_VIDEO_CALL = 14;
    private static final int ITEM_VOICE_CALL = 13;
    private static final int ITEM_FILE = 12;
    private static final String TAG = "ShopChatFragment";
    private static final int ITEM_COMMON_MESSAGE = 15;
    /**
     * Request codes for startActivityForResult. They share an id space with
     * DIAGNOSE_FILE_REQUEST_CODE, not with the ITEM_ ids, so ITEM_FILE and
     * REQUEST_CODE_SELECT_FILE can both be 12 without clashing.
     */
    private static final int REQUEST_CODE_SELECT_VIDEO = 11;
    private static final int REQUEST_CODE_SELECT_FILE = 12;
    private static final int REQUEST_CODE_GROUP_DETAIL = 13;
    private static final int REQUEST_CODE_CONTEXT_MENU = 14;
    private static final int REQUEST_CODE_SELECT_AT_USER = 15;
    /**
     * Row type values returned by CustomChatRowProvider.getCustomChatRowType; 0 there means "no
     * custom row", and the values used stay under the 20 reported by getCustomChatRowTypeCount.
     */
    private static final int MESSAGE_TYPE_SENT_VOICE_CALL = 1;
    /**
     * message type: receive voice call
     **/
    private static final int MESSAGE_TYPE_RECV_VOICE_CALL = 2;
    /**
     * message type: sent video call
     **/
    private static final int MESSAGE_TYPE_SENT_VIDEO_CALL = 3;
    /**
     * message type: receive video call
     **/
    private static final int MESSAGE_TYPE_RECV_VIDEO_CALL = 4;

    private static final int MESSAGE_TYPE_CONFERENCE_INVITE = 5;

    private static final int MESSAGE_TYPE_LIVE_INVITE = 6;

    /**
     * message type: recall action
     **/
    private static final int MESSAGE_TYPE_RECALL = 9;
    private static final int MESSAGE_TYPE_ORDER = 10;
    /**
     * Recipient of every message built in this class, taken from the "userId" argument; it is also
     * the id recorded in the "SENDED" preference.
     */
    private String mToChatUserId;
    /**
     * Taken from "b_id" or set later through setBusinessId; onAvatarClick opens the shop detail
     * screen only while this is non-empty.
     */
    private String mBusinessId;
    private String mShopName;
    /**
     * From "is_send_report"; together with the "SENDED" list it decides whether setUpView sends
     * the stored report.
     */
    private boolean isSendReport;
    /**
     * From "im_call_type"; when it is 2, the fetched profile is ignored and the name and icon from
     * the arguments stay on screen.
     */
    private int mCallingType;
    /**
     * The footer currently added by sendCarInfoSelect. It is kept so the cancel button, the send
     * button and onDestroyView remove that same view instance.
     */
    private View mCarInfoView;
    ThinkImRequest thinkImRequest;


    /**
     * Request code for ThinkReportListActivity; its OK result carries the report extras read by
     * sendDiagnoseFileMessage(Bundle).
     */
    private static final int DIAGNOSE_FILE_REQUEST_CODE = 1886;

    /**
     * The members that need to be displayed in the PopupWindow
     */
    private List<String> popWindowData;
    /**
     * A new popup is built on every open of the more menu, so this field always refers to the most
     * recent one.
     */
    private SpinnerPopupWindow mSpinner;
    /**
     * Scoped to the host activity, not to this fragment, so anything else holding the same
     * activity's MessageViewModel can post texts for this chat to send.
     */
    private MessageViewModel mViewModel;

    /**
     * The bundle should carry the keys read in getIntentData ("userId", "b_id", "user_name",
     * "is_send_report", "im_call_type", "user_icon_url"); onAvatarClick also reads
     * "chat_user_type", which defaults to 1.
     */
    public static ShopChatFragment getInstance(Bundle bundle) {

        ShopChatFragment fragment = new ShopChatFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public ShopChatFragment() {
        super();
        popWindowData = new ArrayList<>();
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        // The screen's bottom bar is this chat's input bar (ShopConversationActivity), so the kit's own stays hidden.
        inputMenu.setVisibility(View.GONE);
        Component.inject(this);
        // Must come before the "SENDED" check, because that check reads mToChatUserId and
        // isSendReport, which are filled here.
        getIntentData();
        setChatFragmentHelper(this);
        mViewModel = new ViewModelProvider(getActivity()).get(MessageViewModel.class);
        // Worked example of the whole-id match: with SENDED "a,b" and partner "b", ",a,b,"
        // contains ",b,", so nothing is sent; with partner "ab", ",a,b," lacks ",ab,", so the
        // report goes out.
        String sendedID = PreferencesManager.getInstance(getContext()).get("SENDED", "");
        // A report is sent to each chat partner at most once, and only when "is_send_report" is
        // true. "SENDED" holds the ids already served as one comma-joined string, and the check
        // matches whole ids in that string.
        if (!("," + sendedID + ",").contains("," + mToChatUserId + ",") && isSendReport) {
            // Extends the list: an empty SENDED becomes "c", and "a,b" becomes "a,b,c". The id is
            // saved before the report is sent, so that partner is skipped on later opens even if
            // the send does not go through.
            StringBuffer sb = new StringBuffer();

            if (!"".equals(sendedID)) {
                sb.append(sendedID + "," + mToChatUserId);
                PreferencesManager.getInstance(getContext()).put("SENDED",sb.toString());
            }else{
                sb.append(mToChatUserId);
                PreferencesManager.getInstance(getContext()).put("SENDED",sb.toString());
            }
            // The report fields come from the MAKE, MODEL, YEAR, VIN and PATH preferences, not
            // from the arguments.
            sendDiagnoseFileMessageFromFile();
        }

        // Every value posted to the shared view model's message is sent as an automatic text,
        // also while the screen is stopped; onDestroyView removes the observer.
        mViewModel.message.observeForever(mMessageObserver);
    }

    /**
     * Kept in a final field so that onDestroyView can remove the very instance that setUpView
     * registered.
     */
    private final Observer<String> mMessageObserver = new Observer<String>() {
        @Override
        public void onChanged(String s) {
            sendAutoTextMessage(s, 0);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Needs non-null arguments, which getInstance supplies. The argument name and icon are shown
     * at once and are replaced if the profile request returns a usable result.
     */
    private void getIntentData() {
        mToChatUserId = getArguments().getString("userId");
        mBusinessId = getArguments().getString("b_id");
        mShopName = getArguments().getString("user_name");
        isSendReport = getArguments().getBoolean("is_send_report");
        mCallingType = getArguments().getInt("im_call_type");

        messageList.setToChatUserHeadIconUrl(getArguments().getString("user_icon_url"));
        messageList.setToChatUserName(mShopName);
        // Fetch the chat partner's IM user information
        RemoteDiagnoseRequest remoteDiagnoseRequest = new RemoteDiagnoseRequest();
        remoteDiagnoseRequest.getImUserinfo(getImUserinfoParams(mToChatUserId), mToChatUserId, new RemoteDiagnoseRequest.ImUserInfoCallback() {
            @Override
            public void getImUserInfo(ImUserInfoBean imUserInfoBean) {

                // A null profile leaves the name and icon from the arguments in place.
                if (imUserInfoBean == null) {
                    return;
                }
                // For call type 2, the fetched profile is dropped and the argument values remain.
                if (2 == mCallingType) {
                    return;
                }
                messageList.setToChatUserHeadIconUrl(imUserInfoBean.getLogo_url());
                messageList.setToChatUserName(imUserInfoBean.getName());

                // Redraws the rows so the new avatar and name appear on messages that are already
                // shown.
                messageList.refresh();
            }
        });
    }

    /**
     * Obtain the parameters of user information
     */
    private Map<String, String> getImUserinfoParams(String h_id) {
        // Builds the request map with the partner id under "hx_id". The signature is computed from
        // the token over the map as it stands, so any param added after the sign line would not be
        // covered by it.
        PreferencesManager.getInstance(getContext()).get("user_id");
        String token = PreferencesManager.getInstance(getContext()).get("token");

        Map<String, String> params = new HashMap<>();
        params.put("hx_id", h_id);
        params.put("sign", SignUtils.getSign(token, params));
        return params;
    }

    /**
     * Attaches the more-menu popup to a button that the caller owns; the keyboard is hidden before
     * the popup opens.
     */
    public void setMoreBtnListener(View more_btn) {
        more_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();
                morePopWindow(v);
            }
        });
    }

    /**
     * Display PopupWindow
     */
    private void morePopWindow(View more_btn) {
        // The list is reused between opens, so it is cleared first; without this the three labels
        // would pile up on each open.
        popWindowData.clear();
        popWindowData.add(getResources().getString(R.string.btn_report));
        popWindowData.add(getResources().getString(R.string.im_diagnose_image));
        popWindowData.add(getResources().getString(R.string.photograph));
        // Instantiate PopupWindow
        mSpinner = new SpinnerPopupWindow(getActivity(), R.layout.layout_popwindow_bottom);
        mSpinner.setListViewWidth(300);

        mSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The action is chosen by comparing the tapped label text with the resource
                // strings, so the three labels must differ; if two matched, the first branch would
                // win.
                if (popWindowData.get(position).equals(getResources().getString(R.string.btn_report))) {
                    gotoDiagnoseFileActivity();
                } else if (popWindowData.get(position).equals(getResources().getString(R.string.im_diagnose_image))) {
                    selectPicFromLocal(); // List of images on local images
                } else if (popWindowData.get(position).equals(getResources().getString(R.string.photograph))) {
                    selectPicFromCamera(); // Open the camera photo
                }

            }
        });
        mSpinner.showUp(more_btn,popWindowData,0);
    }

    /**
     * Go to the detection report activity
     */
    private void gotoDiagnoseFileActivity() {
        // The chosen report comes back in onActivityResult under DIAGNOSE_FILE_REQUEST_CODE.
        Intent intent = new Intent(getContext(), ThinkReportListActivity.class);
        startActivityForResult(intent, DIAGNOSE_FILE_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case DIAGNOSE_FILE_REQUEST_CODE:
                    // Send diagnostic report message
                    if (data != null) {
                        // The extras may be null; the Bundle overload then returns without
                        // sending.
                        sendDiagnoseFileMessage(data.getExtras());
                    }
                    break;
                case REQUEST_CODE_SELECT_FILE: // Send file
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            sendFileByUri(uri);
                        }
                    }
                    break;
                case REQUEST_CODE_SELECT_AT_USER:// @someone
                    if (data != null) {
                        String username = data.getStringExtra("username");
                        inputAtUsername(username, false);
                    }
                    break;
                case REQUEST_CODE_SELECT_VIDEO:
                    if (data != null) {
                        // A missing "dur" extra sends the video with duration 0.
                        int duration = data.getIntExtra("dur", 0);
                        String videoPath = data.getStringExtra("path");
                        String uriPath = data.getStringExtra("uri");
                        EMLog.d(TAG, "path = " + videoPath + " uriString = " + uriPath);
                        // A file path builds the thumbnail straight from the file; otherwise the
                        // "uri" string is turned into a content Uri, and a frame is read through
                        // MediaMetadataRetriever.
                        if (!TextUtils.isEmpty(videoPath)) {
                            // The thumbnail goes to a new file in the video directory, named with
                            // the current milliseconds, so each pick writes its own file.
                            File file = new File(PathUtil.getInstance().getVideoPath(), "thvideo" + System.currentTimeMillis());
                            try {
                                FileOutputStream fos = new FileOutputStream(file);
                                try {
                                    Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
                                    ThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                } finally {
                                    // The stream is closed before sendVideoMessage runs, so the
                                    // thumbnail file is complete when it is attached; any
                                    // exception skips the send and is only logged.
                                    fos.close();
                                }
                                sendVideoMessage(videoPath, file.getAbsolutePath(), duration);
                            } catch (Exception e) {
                                e.printStackTrace();
                                EMLog.e(TAG, e.getMessage());
                            }

                        } else {
                            Uri videoUri = UriUtils.getLocalUriFromString(uriPath);
                            File file = new File(PathUtil.getInstance().getVideoPath(), "thvideo" + System.currentTimeMillis());
                            try {
                                FileOutputStream fos = new FileOutputStream(file);

                                // getFrameAtTime with no argument returns a representative frame
                                // of the video, which is saved as a JPEG at quality 100.
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                try {
                                    retriever.setDataSource(getContext(), videoUri);
                                    Bitmap frameAtTime = retriever.getFrameAtTime();
                                    frameAtTime.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                } finally {
                                    // The nested finally closes the output stream even if
                                    // releasing the retriever throws.
                                    try {
                                        retriever.release();
                                    } finally {
                                        fos.close();
                                    }
                                }
                                sendVideoMessage(videoUri, file.getAbsolutePath(), duration);
                            } catch (Exception e) {
                                // On failure only the stack trace is printed, and no video message
                                // is sent.
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Taps on one's own avatar, and taps made while no business id is known, do nothing; otherwise
     * ShopDetailActivity opens for the chat partner.
     */
    @Override
    public void onAvatarClick(String username) {
        //handling when user click avatar
        if (username != null && username.equals(EMClient.getInstance().getCurrentUser())) {
            return;
        }
        if (TextUtils.isEmpty(mBusinessId)){
            return;
        }
        int chatUserType = getArguments().getInt("chat_user_type", 1);
       Intent intent = new Intent(getContext(), ShopDetailActivity.class);
       intent.putExtra("userId",mToChatUserId);
        intent.putExtra("chat_user_type",chatUserType);
        intent.putExtra("b_id",mBusinessId);
        getContext().startActivity(intent);
    }

    @Override
    public void onAvatarLongClick(String username) {
        //handling when user long click avatar
    }

    /**
     * Lets the host supply the business id after creation, which turns on avatar clicks in
     * onAvatarClick.
     */
    public void setBusinessId(String businessId){
        this.mBusinessId = businessId;
    }

    /**
     * Returns true only for custom messages whose "order_state" is "diagnose_file". Every other
     * case returns false, including a call-record text after it has started a new call.
     */
    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        EMMessageBody messageBody = message.getBody();
        if (messageBody instanceof EMCustomMessageBody) {
            Map<String, String> paramsMap = ((EMCustomMessageBody) messageBody).getParams();
            String key = paramsMap.get("order_state");

            if ("diagnose_file".equals(key)) {
                setDiagnoseClickEvent(paramsMap);
                return true;
            }
        }

        if (messageBody instanceof EMTextMessageBody) {

            String msg = ((EMTextMessageBody) messageBody).getMessage();
            // A call-record text re-dials when tapped. The "im_call_type" attribute picks the kind
            // (0 voice, 1 video), and the default 2 matches neither branch, so nothing happens.
            if (isSpecialMessage(msg)) {
                int callType = message.getIntAttribute("im_call_type", 2);
                if (callType == 0) {
                    // voice
                    if (!AppUtils.isNetworkConnected(getContext())) {
                        NToast.shortToast(getContext(), R.string.im_unconnect_network_tip);
                    } else {
                        if (getActivity() instanceof ShopConversationActivity) {
                            ((ShopConversationActivity)getActivity()).resetIntentComingCall(false);
                            ((ShopConversationActivity)getActivity()).ImUserCallingEvent(ShopConversationActivity.FragmentType.VOICE_CALL);
                        }
                    }
                } else if (callType == 1) {
                    // video
                    if (!AppUtils.isNetworkConnected(getContext())) {
                        NToast.shortToast(getContext(), R.string.im_unconnect_network_tip);
                    } else {
                        if (getActivity() instanceof ShopConversationActivity) {
                            ((ShopConversationActivity)getActivity()).resetIntentComingCall(false);
                            ((ShopConversationActivity)getActivity()).ImUserCallingEvent(ShopConversationActivity.FragmentType.VIDEO_CALL);
                        }
                    }
                }
                return false;
            }
        }


        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
    }

    @Override
    public void onEnterToChatDetails() {
        //handling click event of group chat detail
    }

    /**
     * Reject and cancel texts must match exactly, but the call-time string only has to appear
     * inside the text, so longer texts that contain it also count as call records.
     */
    private boolean isSpecialMessage(String msg) {
        if (getResources().getString(R.string.im_calling_reject).equals(msg)
                || msg.contains(getResources().getString(R.string.im_calling_time))
                || getResources().getString(R.string.im_calling_cancel).equals(msg)) {
            return true;
        }
        return false;
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        //set message extension
    }

    /**
     * Opens the online report linked in a diagnose file message
     */
    private void setDiagnoseClickEvent(Map<String, String> paramsMap) {
        // An empty or missing "report_url" shows a toast instead of opening the online report.
        String reportUrl = paramsMap.get("report_url");
        if (TextUtils.isEmpty(reportUrl)) {
            NToast.shortToast(getContext(), R.string.im_diagnose_file_tip);
        } else {
            Router.withApi(DiagnoseRouter.class).toOnLineReport(true,reportUrl,"",-1L,"");
        }
    }

    /**
     * Check if the car information is available
     */
    public void showCarInfoSelector() {
        // The lookup runs on the io scheduler: it takes the first ThinkFile entry and the first
        // history for that entry's id, VIN and package, copies make, model and year from the file
        // onto the history, and emits it. Zero or one item is emitted, and errors are swallowed.
        Observable.create((ObservableEmitter<ThinkFileHistory> emitter) -> {
            // 先获取本地车辆信息
            List<ThinkFileBean> fileList = ThinkFileManager.getInstance().getThinkFileList(1, 1);
            // With no stored file the stream completes without an item, so no footer is shown.
            if (fileList == null || fileList.isEmpty()) {
                emitter.onComplete();
                return;
            }

            ThinkFileBean fileBean = fileList.get(0);
            // The id is concatenated with "" because the history lookup takes it as a String.
            List<ThinkFileHistory> historyList = ThinkFileManager.getInstance().getThinkFileHistory("" + fileBean.getId(), fileBean.getVin(), fileBean.getSoftPackId());
            if (historyList != null && !historyList.isEmpty()) {
                // 有车辆历史
                ThinkFileHistory history = historyList.get(0);
                history.setMake(fileBean.getMake());
                history.setModel(fileBean.getModel());
                history.setYear(fileBean.getYear());
                emitter.onNext(history);
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ThinkFileHistory thinkFileBean) -> {
                    if (thinkFileBean != null) {
                        // Runs on the main thread because of observeOn, which sendCarInfoSelect
                        // needs in order to inflate and add a list footer.
                        sendCarInfoSelect(thinkFileBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // errors are ignored
                    }
                });
    }

    /**
     * Shows the car details as a footer under the chat list, with cancel and send buttons that
     * both remove that footer.
     */
    private void sendCarInfoSelect(ThinkFileHistory thinkFileBean) {
        NLog.d("dev","isMainThread:" + Looper.myLooper().equals(Looper.getMainLooper()));
        // Inflated with no parent, because the view is attached as a list footer and not into a
        // layout.
        mCarInfoView = LayoutInflater.from(getContext()).inflate(R.layout.item_car_info, null);
        TextView makeView = mCarInfoView.findViewById(com.hyphenate.easeui.R.id.tv_car_make);
        TextView modelView = mCarInfoView.findViewById(com.hyphenate.easeui.R.id.tv_car_model);
        TextView yearView = mCarInfoView.findViewById(com.hyphenate.easeui.R.id.tv_car_year);
        TextView vinView = mCarInfoView.findViewById(com.hyphenate.easeui.R.id.tv_car_vin);
        Button cancelBtn = mCarInfoView.findViewById(com.hyphenate.easeui.R.id.btn_cancel);
        Button sendBtn = mCarInfoView.findViewById(com.hyphenate.easeui.R.id.btn_send);

        makeView.setText(thinkFileBean.getMake());
        modelView.setText(thinkFileBean.getModel());
        yearView.setText(thinkFileBean.getYear());
        vinView.setText(thinkFileBean.getVin());
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageList.getListView().removeFooterView(mCarInfoView);
            }
        });
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is sent first, and the footer is removed afterwards.
                sendCarInfoImMessage(thinkFileBean);
                messageList.getListView().removeFooterView(mCarInfoView);
            }
        });
        messageList.getListView().addFooterView(mCarInfoView);
    }

    /**
     * Send vehicle information message
     */
    public void sendCarInfoImMessage(ThinkFileHistory thinkFileBean) {
        // Uses the same brand, models, year and vin keys as the diagnose_file messages, and
        // "order_state" set to "car_info" tells the two apart.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        message.setTo(mToChatUserId);

        EMCustomMessageBody body = new EMCustomMessageBody("car_info");
        Map<String, String> params = new HashMap<>();
        params.put("order_state", "car_info");
        params.put("brand", thinkFileBean.getMake());
        params.put("models", thinkFileBean.getModel());
        params.put("year", thinkFileBean.getYear());
        params.put("vin", thinkFileBean.getVin());

        body.setParams(params);
        message.addBody(body);
        sendMessage(message);
    }

    /**
     * Customize the chat bubble for voice/video calls and messages that were withdrawn
     */
    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {
        /**
         * Decides custom bubbles: call records and recalled texts get their own row types, and
         * custom messages flagged "order_help" get EaseChatSunflowerPresenter.
         */
        @Override
        public int getCustomChatRowTypeCount() {
            return 20;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            // Only TXT messages are checked, and the flags are tested in the order voice, video,
            // recall; a text with both call flags set is typed as a voice call.
            if (message.getType() == EMMessage.Type.TXT) {
                if (message.getBooleanAttribute("is_voice_call", false)) {
                    // The direction picks the variant: a received voice call gives 2, and a sent
                    // one gives 1.
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE_CALL :
                            MESSAGE_TYPE_SENT_VOICE_CALL;
                } else if (message.getBooleanAttribute("is_video_call", false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VIDEO_CALL :
                            MESSAGE_TYPE_SENT_VIDEO_CALL;
                } else if (message.getBooleanAttribute("message_recall", false)) {
                    return MESSAGE_TYPE_RECALL;
                }
            }
            // 0 means the message has no custom row type.
            return 0;
        }


        @Override
        public EaseChatRowPresenter getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            if (message.getType() == EMMessage.Type.CUSTOM) {
                if (message.getBooleanAttribute("order_help", false)) {
                    return new EaseChatSunflowerPresenter();
                }
            }
            // Any message that is not a flagged CUSTOM message gets null here.
            return null;
        }
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        // A new provider is returned on each call; it holds no state of its own.
        return new CustomChatRowProvider();
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        // Only ITEM_FILE starts an action, and every item returns false.
        switch (itemId) {
            case ITEM_FILE:
                selectFileFromLocal();
                break;
        }
        return false;
    }

    protected void selectFileFromLocal() {
        Intent intent = new Intent();
        // When targeting Q, ACTION_OPEN_DOCUMENT is used; otherwise ACTION_GET_CONTENT. The picker
        // is limited to openable items of any MIME type, and the Uri is handled under
        // REQUEST_CODE_SELECT_FILE.
        if (VersionUtils.isTargetQ(getActivity())) {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }

    /**
     * Send My order payment message
     */
    public void sendOrderPayedMessage(String task_id) {
        // Unlike the other builders here, this one sends through the chat manager directly instead
        // of through sendMessage.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        message.setTo(mToChatUserId);

        EMCustomMessageBody body = new EMCustomMessageBody("order_payed");
        Map<String, String> params = new HashMap<>();
        params.put("order_state", "order_payed");
        params.put("task_id", task_id);

        body.setParams(params);
        message.addBody(body);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Send diagnostic report message
     */
    public void sendDiagnoseFileMessage(Bundle diagnoseFileResult) {
        // Missing extras become empty strings, and the "url" extra is stored as "report_url",
        // which setDiagnoseClickEvent later opens.
        if (diagnoseFileResult == null) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        message.setTo(mToChatUserId);

        EMCustomMessageBody body = new EMCustomMessageBody("diagnose_file");
        Map<String, String> params = new HashMap<>();
        params.put("order_state", "diagnose_file");

        params.put("brand", diagnoseFileResult.getString("make", ""));
        params.put("models", diagnoseFileResult.getString("model", ""));
        params.put("year", diagnoseFileResult.getString("year", ""));
        params.put("vin", diagnoseFileResult.getString("vin", ""));
        params.put("report_url", diagnoseFileResult.getString("url", ""));

        body.setParams(params);
        message.addBody(body);
        sendMessage(message);
    }

    /**
     * Send diagnostic report message
     */
    public void sendDiagnoseFileMessage(ThinkFileHistory think) {

        // Fills the same params from a history entry, using its path as "report_url".
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        message.setTo(mToChatUserId);

        EMCustomMessageBody body = new EMCustomMessageBody("diagnose_file");
        Map<String, String> params = new HashMap<>();
        params.put("order_state", "diagnose_file");
        params.put("brand", think.getMake());
        params.put("models", think.getModel());
        params.put("year", think.getYear());
        params.put("vin", think.getVin());
        params.put("report_url", think.getPath());

        body.setParams(params);
        message.addBody(body);
        sendMessage(message);
    }

    /**
     * Send the diagnostic report whose details are stored in preferences
     */
    public void sendDiagnoseFileMessageFromFile() {
        // Sends with whatever the preferences hold at this moment; it is called from setUpView for
        // a first chat when a report is to be sent.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        message.setTo(mToChatUserId);

        EMCustomMessageBody body = new EMCustomMessageBody("diagnose_file");
        Map<String, String> params = new HashMap<>();
        params.put("order_state", "diagnose_file");
        params.put("brand", PreferencesManager.getInstance(getContext()).get("MAKE"));
        params.put("models", PreferencesManager.getInstance(getContext()).get("MODEL"));
        params.put("year", PreferencesManager.getInstance(getContext()).get("YEAR"));
        params.put("vin", PreferencesManager.getInstance(getContext()).get("VIN"));
        params.put("report_url", PreferencesManager.getInstance(getContext()).get("PATH"));

        body.setParams(params);
        message.addBody(body);
        sendMessage(message);

    }

    /**
     * Send remote control finished message with the session and address
     */
    public void sendRemoteControlFinishImMessage(String sessionID, String addressId) {
        // Same layout as sendSunflowerImMessage; only the event name and "order_state" differ
        // ("remote_control_finish").
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        message.setTo(mToChatUserId);
        EMCustomMessageBody body = new EMCustomMessageBody("remote_control_finish");
        Map<String, String> params = new HashMap<>();
        params.put("order_state", "remote_control_finish");
        params.put("sunflower_session", sessionID);
        params.put("sunflower_address", addressId);
        body.setParams(params);
        message.addBody(body);
        sendMessage(message);
    }

    /**
     * Send remote control session data message
     */
    public void sendSunflowerImMessage(String sessionID, String addressId) {
        // Carries the session id and address under the "sunflower_session" and "sunflower_address"
        // keys, tagged "sunflower_data".
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        message.setTo(mToChatUserId);

        EMCustomMessageBody body = new EMCustomMessageBody("sunflower_data");
        Map<String, String> params = new HashMap<>();
        params.put("order_state", "sunflower_data");
        params.put("sunflower_session", sessionID);
        params.put("sunflower_address", addressId);
        body.setParams(params);
        message.addBody(body);
        sendMessage(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // observeForever is not tied to a lifecycle, so without this removal later posts would
        // still send texts and keep this fragment referenced after its view is gone.
        if (mViewModel != null) {
            mViewModel.message.removeObserver(mMessageObserver);
        }
        // Removes the car-info footer if one is still attached, so the list does not keep the old
        // footer view.
        if (mCarInfoView != null && messageList.getListView().getFooterViewsCount() > 0) {
            messageList.getListView().removeFooterView(mCarInfoView);
        }
    }

}

/*
 * Backs an order detail screen with an OrderRequest and a RemoteDiagnoseRequest, and releases both
 * in onCleared. Appointment lookup and order cancellation build their parameter maps from the
 * UserInfoBean stored in Hawk under "user_info", then hand them to OrderRequest. Cancelling first
 * shows a reason dialog, and the dialog's callback sends the request. The dialog is kept in
 * cancelOrderDialog so dismissDialog can close it. Payment is announced to the chat peer by a
 * custom instant message, not by a server request.
 */
package com.evnodex.module.diagnose.viewmodel;

import android.content.Context;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431pro.common.LoginTools;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.evnodex.module.diagnose.remoteorder.AppointmentOrderManager;
import com.evnodex.module.diagnose.remoteorder.util.AppointmentOrderDialogUtil;
import com.evnodex.module.diagnose.request.OrderRequest;
import com.evnodex.module.diagnose.request.RemoteDiagnoseRequest;
import com.orhanobut.hawk.Hawk;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkbase.dialog.MessageDialog;
import com.evtavo.thinkbase.mvvm.viewmodel.BaseViewModel;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.widget.LoadDialog;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailViewModel extends BaseViewModel {
    public OrderRequest customerOrderRequest;
    public RemoteDiagnoseRequest diagnoseRequest;

    public OrderDetailViewModel() {
        customerOrderRequest = new OrderRequest();
        diagnoseRequest = new RemoteDiagnoseRequest();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        customerOrderRequest.onCleared();
        diagnoseRequest.onCleared();
    }

    public void sendOrderPayedMessage(String task_id, String mToChatUserId) {
        // A CUSTOM message with event "order_payed" carries the order state and task id as params.
        // It is addressed to the peer's chat user id and sent through the EMClient chat manager.
        EMMessage eMMessage = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        eMMessage.setTo(mToChatUserId);
        EMCustomMessageBody eMCustomMessageBody = new EMCustomMessageBody("order_payed");
        Map<String, String> params = new HashMap<>();
        params.put("order_state", "order_payed");
        params.put("task_id", task_id);
        eMCustomMessageBody.setParams(params);
        eMMessage.addBody(eMCustomMessageBody);
        EMClient.getInstance().chatManager().sendMessage(eMMessage);
    }

    public void requestAppointmentOrder() {
        // When no one is logged in, nothing is requested.
        if (LoginTools.isLogin(AppUtils.getApp())){
            customerOrderRequest.getAppointmentOrder(getAppointmentOrderParams());
        }
    }

    public void cancelRemoteOrder(Context context, String task_id, boolean isModify, boolean isMaster){
         // The dialog text depends on isModify and isMaster. Nothing is sent until the user picks
         // a reason.
         cancelOrderDialog = AppointmentOrderDialogUtil.getInstance().showModifyCancelOrderDialog(isModify, isMaster, new AppointmentOrderDialogUtil.OnCancelReasonListener() {
            @Override
            public void onCancelReasonID(int reason_id, String reason) {
                // With a task id, a loading dialog is shown and the cancel request is sent with
                // the reason id and text. Without one, no request is made and the manager's
                // cancel-success handler is called with the null id.
                if(task_id!=null){
                    LoadDialog.show(context);
                    customerOrderRequest.cancelPublicOrder(cancelOrderParams(task_id, isModify, reason_id), reason);
                }else{
                    AppointmentOrderManager.getInstance().cancelAppointmentOrderSuccess(task_id,null);
                }
            }
        });
    }

    /**
     * Requires a UserInfoBean under "user_info" in Hawk. Its user id is sent as hx_id.
     */
    private Map<String, String> getAppointmentOrderParams() {

        Map<String, String> params = new HashMap<>();

        params.put("hx_id", ((UserInfoBean) Hawk.get("user_info")).getUser_id().toString());
        return params;
    }

    /**
     * Builds the cancel request: hx_id from the stored user, task_id, and cancel_status as the
     * reason id in decimal, for example reason 2 gives "2".
     */
    private Map<String, String> cancelOrderParams(String orderId, boolean isModify, int reason_id) {
        PreferencesManager preferencesManager = PreferencesManager.getInstance(AppUtils.getApp());
        preferencesManager.get("t_user_id");
        Map<String, String> params = new HashMap<>();
        params.put("hx_id", ((UserInfoBean) Hawk.get("user_info")).getUser_id().toString());
        params.put("task_id", orderId);
        // is_edit is added only for a modify-cancel, so when present its value is always "true".
        if (isModify) {
            params.put("is_edit", String.valueOf(isModify));
        }
        params.put("cancel_status", String.valueOf(reason_id));
        return params;
    }

    /**
     * Set by cancelRemoteOrder and cleared only by dismissDialog.
     */
    private MessageDialog cancelOrderDialog;

    public void dismissDialog(){
        // A dialog that is already closed is left in the field. A shown one is dismissed and
        // dropped, so repeat calls do nothing.
        if(cancelOrderDialog!=null && cancelOrderDialog.isShowing()){
            cancelOrderDialog.dismiss();
            cancelOrderDialog = null;
        }

    }
}

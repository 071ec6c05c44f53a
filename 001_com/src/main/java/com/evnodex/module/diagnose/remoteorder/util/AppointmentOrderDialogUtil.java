/*
 * Builds and shows the dialogs of the remote appointment-order flow through one lazily created
 * shared instance. Each public method resolves its texts from the application or top activity, and
 * most route through one private showMessageDialog. That method skips display when the top
 * activity matches an ignore list, dismisses the dialog it showed last, then builds a
 * MessageDialog on the current top activity. Because that last dialog sits in one field, at most
 * one message dialog from this class is on screen at a time; the received-order dialog is a
 * fragment dialog outside that field. Cancel and modify choices reach callers through
 * OnCancelReasonListener.
 */
package com.evnodex.module.diagnose.remoteorder.util;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.RegexUtils;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.remote.RemoteDiagnosisActivity;
import com.renvenix.x431pro.utils.DialogTechnicianTakenOrder;
import com.evnodex.module.diagnose.activity.ShopConversationActivity;
import com.evnodex.module.diagnose.remoteorder.activity.RemoteOrderDetailActivity;
import com.evnodex.module.diagnose.remoteorder.activity.SendHelpOrderActivity;
import com.evnodex.module.diagnose.remoteorder.view.OrderCancelDialogReasonView;
import com.evtavo.thinkbase.bean.PublicOrderDetail;
import com.evtavo.thinkbase.dialog.MessageDialog;
import com.evtavo.thinkbase.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class AppointmentOrderDialogUtil {
    /**
     * Created on the first getInstance call and never reset afterwards, so the same instance and
     * its messageDialog field serve every caller.
     */
    private static AppointmentOrderDialogUtil instance;

    public static AppointmentOrderDialogUtil getInstance() {
        if (instance == null) {
            synchronized (AppointmentOrderDialogUtil.class) {
                // The second null check inside the lock stops a thread that waited on the lock
                // from creating another instance after the first thread already did.
                if (instance == null) {
                    instance = new AppointmentOrderDialogUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private AppointmentOrderDialogUtil() {
    }

    /**
     * 修改取消订单对话框
     */
    public MessageDialog showModifyCancelOrderDialog(boolean isToModify, boolean isShowCancelReason, OnCancelReasonListener onCancelReasonListener) {
        MessageDialog showModifyOrderDialog;
        // isToModify wins over isShowCancelReason; only when both are false does the plain cancel
        // dialog appear. These calls pass no ignore list, so the result is never null for that
        // reason.
        if (isToModify) {
            showModifyOrderDialog = showModifyOrderDialog(onCancelReasonListener);
            return showModifyOrderDialog;
        } else if (isShowCancelReason) {
            showModifyOrderDialog = showCancelReasonOrderDialog(onCancelReasonListener);
            return showModifyOrderDialog;
        } else {
            showModifyOrderDialog = showCancelOrderDialog(onCancelReasonListener);
            return showModifyOrderDialog;
        }
    }

    /**
     * 修改订单对话框
     */
    private MessageDialog showModifyOrderDialog(final OnCancelReasonListener onCancelReasonListener) {
        MessageDialog showMessageDialog = showMessageDialog(null, R.string.order_diagnose_edit_order,
                R.string.order_dialog_message_modify, R.string.confirm, R.string.cancel,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCancelReasonListener != null) {
                            // A plain confirm reports reason ID 0 with an empty reason; the cancel
                            // button has no listener, so the caller hears nothing when it is
                            // pressed.
                            onCancelReasonListener.onCancelReasonID(0, "");
                        }
                    }
                }, null);
        return showMessageDialog;
    }

    /**
     * 取消预约单对话框
     */
    private MessageDialog showCancelOrderDialog(final OnCancelReasonListener onCancelReasonListener) {
        MessageDialog showMessageDialog = showMessageDialog(null, R.string.order_diagnose_cancel_order,
                R.string.order_dialog_message_cancel, R.string.yes, R.string.no,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onCancelReasonListener != null) {
                            onCancelReasonListener.onCancelReasonID(0, "");
                        }
                    }
                }, null);
        return showMessageDialog;
    }

    /**
     * 显示取消预约原因对话框
     */
    private MessageDialog showCancelReasonOrderDialog(final OnCancelReasonListener onCancelReasonListener) {
        // The top activity supplies both the reason strings and the context that the custom reason
        // view is built with.
        Activity topActivity = AppUtils.getTopActivity();
        final List<String> reasonList = new ArrayList<>();
        reasonList.add(topActivity.getString(R.string.order_cancel_reason1));
        reasonList.add(topActivity.getString(R.string.order_cancel_reason2));
        reasonList.add(topActivity.getString(R.string.order_cancel_reason3));
        final OrderCancelDialogReasonView reasonView = new OrderCancelDialogReasonView(topActivity);
        reasonView.setData(reasonList);
        MessageDialog showMessageDialog = showMessageDialog(null, reasonView, R.string.order_diagnose_cancel_order,
                R.string.confirm, R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCancelReasonListener != null) {
                            int rid = reasonView.getSelectedReasonID();
                            // Reason IDs are taken as 1-based against reasonList: an ID of 2 reads
                            // reasonList.get(1), the second reason string.
                            onCancelReasonListener.onCancelReasonID(rid, reasonList.get(rid - 1));
                        }
                    }
                }, null);
        return showMessageDialog;
    }

    /**
     * 发单超时对话框
     */
    public void showGradTimeOutDialog() {
        // Skipped while the order detail activity is on top, because showMessageDialog compares
        // its local class name with this list.
        showMessageDialog(Arrays.asList(new String[]{RemoteOrderDetailActivity.class.getName()}), R.string.order_send_timeout_title, R.string.order_send_timeout_desc,
                R.string.order_resend, R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The top activity is looked up again at click time, so the resend screen
                        // starts from whatever activity is on top then, not when the dialog
                        // appeared.
                        Activity topActivity = AppUtils.getTopActivity();
                        topActivity.startActivity(new Intent(topActivity, SendHelpOrderActivity.class));
                    }
                }, null);
    }

    /**
     * 收到订单对话框
     */
    public void showReceiveOrderDialog(PublicOrderDetail data, final View.OnClickListener mOnClickListener) {
        Activity topActivity = AppUtils.getTopActivity();
        // Repeats the ignore check inline, because this dialog does not go through
        // showMessageDialog; a match simply returns without showing anything.
        List<String> ignoreActivityName = Arrays.asList(new String[]{RemoteOrderDetailActivity.class.getName()});
        Iterator it = ignoreActivityName.iterator();
        while (it.hasNext()) {
            if (topActivity.getLocalClassName().equals((String) it.next())) {
                return;
            }
        }
        // DialogTechnicianTakenOrder is shown through the support fragment manager, so a
        // non-FragmentActivity on top gets no dialog. It also leaves any open messageDialog in
        // place.
        if (topActivity instanceof FragmentActivity) {
            new DialogTechnicianTakenOrder().setData(data).setOnClickListener(mOnClickListener).show(((FragmentActivity) AppUtils.getTopActivity()).getSupportFragmentManager(), "technicianTakenOrderDialog");
        }
    }

    /**
     * 提示诊断开始对话框
     *
     * @param minute 剩余分钟数，不大于0时提示已超时
     */
    public void showDiagnoseTimeStartDialog(int minute, final View.OnClickListener alpha) {
        // A positive minute picks the reminder texts with the count filled in, so 5 formats the
        // message with 5. A minute of 0 or -3 picks the timeout title and message.
        String title = AppUtils.getApp().getString(minute > 0 ? R.string.order_dialog_diagnose_minute_remind_title : R.string.order_dialog_diagnose_timeout_title);
        showMessageDialog(Arrays.asList(new String[]{ShopConversationActivity.class.getName()}), null, title, minute > 0 ? AppUtils.getApp().getString(R.string.order_dialog_diagnose_minute_remind_message, new Object[]{Integer.valueOf(minute)}) : AppUtils.getApp().getString(R.string.order_dialog_diagnose_timeout_message), AppUtils.getApp().getString(R.string.now_go), AppUtils.getApp().getString(R.string.cancel), alpha, null);
    }

    /**
     * 商家取消预约单对话框
     */
    public void showBusinessCancelOrderDialog(String cancelResult) {
        // A single acknowledge button: beta text is null, so no second button is set, and a null
        // cancelResult leaves the message unset.
        showMessageDialog(null, null, AppUtils.getApp().getString(R.string.order_business_cancel_dialog_title), cancelResult, AppUtils.getApp().getString(R.string.im_guide_i_know), null, null, null);
    }

    /**
     * 显示确认诊断时间对话框
     */
    public void showConfirmDiagnoseTimeDialog(PublicOrderDetail confirmOrder, String startTime, String costSpenttime, final View.OnClickListener alpha, final View.OnClickListener beta) {
        String startTimeString;
        View convertView = LayoutInflater.from(AppUtils.getApp()).inflate(R.layout.dialog_confirm_diagnose_time, null);
        TextView textOrderNo = (TextView) convertView.findViewById(R.id.tv_order_no);
        TextView textServiceType = (TextView) convertView.findViewById(R.id.tv_order_service_type);
        TextView textFaultLabel = (TextView) convertView.findViewById(R.id.tv_order_fault_desc_title);
        TextView textFaultDesc = (TextView) convertView.findViewById(R.id.tv_order_fault_desc);
        TextView textCarInfo = (TextView) convertView.findViewById(R.id.tv_order_carinfo);
        TextView textServiceTime = (TextView) convertView.findViewById(R.id.tv_order_service_time);
        TextView textServiceDuration = (TextView) convertView.findViewById(R.id.tv_order_service_duration);
        String str = "";
        // Null order ID or item name show as empty text instead of failing.
        textOrderNo.setText(confirmOrder.getOrder_id() != null ? confirmOrder.getOrder_id() : str);
        textServiceType.setText(confirmOrder.getItem_name() != null ? confirmOrder.getItem_name() : str);
        textCarInfo.setText(confirmOrder.getBrand() + "/" + confirmOrder.getModels() + "/" + confirmOrder.getYear());
        if (confirmOrder.isEmptyFaultDescription()) {
            // Hiding the label together with the text keeps an empty description from leaving a
            // bare label.
            textFaultLabel.setVisibility(View.GONE);
            textFaultDesc.setVisibility(View.GONE);
        } else {
            textFaultDesc.setText(confirmOrder.getFault_description());
            textFaultLabel.setVisibility(View.VISIBLE);
            textFaultDesc.setVisibility(View.VISIBLE);
        }
        // 10位为秒级时间戳，13位为毫秒级时间戳
        if (RegexUtils.isMatch("[0-9]{10}", startTime)) {
            startTimeString = DateUtil.getSimpleDateFormat("yyyy-MM-dd HH:mm", Long.parseLong(startTime) * 1000);
        } else if (RegexUtils.isMatch("[0-9]{13}", startTime)) {
            startTimeString = DateUtil.getSimpleDateFormat("yyyy-MM-dd HH:mm", Long.parseLong(startTime));
        } else {
            // Anything else, such as a preformatted time, is displayed unchanged.
            startTimeString = startTime;
        }
        textServiceTime.setText(startTimeString + "(" + AppUtils.getApp().getString(R.string.business_changed) + ")");
        // str still holds "" here, so a null duration displays as empty text.
        if (costSpenttime != null) {
            str = costSpenttime;
        }
        textServiceDuration.setText(str);
        // No ignore list is passed, so this dialog is always created and confirmDialog is
        // non-null.
        MessageDialog confirmDialog = showMessageDialog(null, convertView, R.string.dialog_confirm_diagnose_time_title, R.string.no_problem, R.string.have_question, alpha, beta);
        // Touching outside cannot close it, which leaves the two buttons as the way to answer.
        confirmDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 远程诊断对话框
     */
    public void showDiagnoseOrderDialog(View.OnClickListener alpha) {
        // Suppressed when either the shop conversation or the remote diagnosis activity is on top.
        showMessageDialog(Arrays.asList(new String[]{ShopConversationActivity.class.getName(),
                RemoteDiagnosisActivity.class.getName()}), R.string.dialog_title_default, R.string.shop_remote_diagnose_wait, R.string.im_start_remote_diagnose,
                R.string.no, alpha, null);
    }

    /**
     * Text-only overload: resolves all four resource IDs through the application and passes no
     * content view.
     */
    private MessageDialog showMessageDialog(List<String> ignoreActivityName, int title, int message, int alpha, int beta, View.OnClickListener alphaClickListener, View.OnClickListener betaClickListener) {
        return showMessageDialog(ignoreActivityName, null, AppUtils.getApp().getString(title), AppUtils.getApp().getString(message), AppUtils.getApp().getString(alpha), AppUtils.getApp().getString(beta), alphaClickListener, betaClickListener);
    }

    /**
     * Custom-view overload: the content view replaces the message, so the message is null and
     * never set.
     */
    private MessageDialog showMessageDialog(List<String> ignoreActivityName, View contentView, int title, int alpha, int beta, View.OnClickListener alphaClickListener, View.OnClickListener betaClickListener) {
        return showMessageDialog(ignoreActivityName, contentView, AppUtils.getApp().getString(title), null, AppUtils.getApp().getString(alpha), AppUtils.getApp().getString(beta), alphaClickListener, betaClickListener);
    }

    /**
     * The last dialog shown by showMessageDialog, kept so that the next call can dismiss it first.
     */
    private MessageDialog messageDialog;

    /**
     * 显示消息对话框
     *
     * @param ignoreActivityName 忽略的Activity类名
     */
    private MessageDialog showMessageDialog(List<String> ignoreActivityName, final View contentView, String title, String message, String alphaText, String betaText, View.OnClickListener alphaClickListener, View.OnClickListener betaClickListener) {
        Activity topActivity = AppUtils.getTopActivity();
        // A match returns null before dismissDialog runs, so a dialog already on screen stays up.
        if (ignoreActivityName != null && ignoreActivityName.size() > 0) {
            for (String name : ignoreActivityName) {
                if (topActivity.getLocalClassName().equals(name)) {
                    return null;
                }
            }
        }
        // Closing the previous dialog first keeps two of these dialogs from stacking.
        dismissDialog();
        // The anonymous subclass hands MessageDialog the caller's view, which is null for
        // text-only dialogs.
        this.messageDialog = new MessageDialog(topActivity) {
            @Override
            public View createContentView() {
                return contentView;
            }
        };
        this.messageDialog.setTitle(title);
        // Null message or button text skips the matching setter, so that part gets nothing from
        // this call.
        if (message != null) {
            this.messageDialog.setMessage(message);
        }
        if (alphaText != null) {
            this.messageDialog.setAlphaOnClickListener(alphaText, true, alphaClickListener);
        }
        if (betaText != null) {
            this.messageDialog.setBetaOnClickListener(betaText, true, betaClickListener);
        }
        this.messageDialog.show();
        return this.messageDialog;
    }

    private void dismissDialog() {
        // The field is cleared only when the dialog is still showing; one that is already closed
        // stays referenced until the next dialog replaces it.
        if (this.messageDialog != null && this.messageDialog.isShowing()) {
            this.messageDialog.dismiss();
            this.messageDialog = null;
        }
    }

    /**
     * Receives 0 with an empty reason from the plain confirm dialogs, or the selected 1-based ID
     * and its text from the reason dialog.
     */
    public interface OnCancelReasonListener {
        void onCancelReasonID(int reasonId, String reason);
    }
}

/*
 * Turns remote diagnosis status messages into dialogs, toasts and callbacks to the subclass. Each
 * message that reaches handleMessage first disables the app home control. Then, by its what code,
 * it shows a wait, fail, stop, exit or retry dialog, or passes a MSG_ code through handlerStatue.
 * One MessageDialog and one WaitDialog are held in fields and replaced as new messages arrive.
 * isCanleable keeps a blocking dialog up until its button is pressed, and a Timer can post
 * MSG_RETRY_DIALOG_EXIT after ten seconds.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.remotediag.DealDiagMessageHandler;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.AppHomeUtils;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.dialog.WaitDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 远程诊断状态监听
 */
public abstract class RemoteDiagHandler extends Handler{
    /**
     * 启动诊断
     */
    public static final int MSG_LaunchDiagnose = 101;
    /**
     * 退出远程诊断提示消息
     */
    public static final int MSG_ExitTip = 102;
    /**
     * 退出远程诊断
     */
    public static final int MSG_ExitRemoteDiag = 103;
    /**
     * 发送开始指令
     */
    public static final int MSG_SendStart = 104;
    /**
     * 清空所有Dialog
     */
    public static final int MSG_CLOSE_DIALOG = 105;
    /**
     * 提示等待对端
     */
    public static final int MSG_WAIT_DIALOG = 106;
    /**
     * 失败提示框弹起
     */
    public static final int MSG_RETRY_DIALOG = 107;
    public static final int MSG_OVERRECORD = 108;
    /**
     * 停止传输
     */
    public static final int MSG_StopSocket = 109;
    /**
     * 失败提示框弹起
     */
    public static final int MSG_RETRY_DIALOG_TIP = 110;
    /**
     * 退出远程诊断
     */
    public static final int MSG_RETRY_DIALOG_EXIT = 111;
    /**
     * 提示错误
     */
    public static final int MSG_ExitFailConnect = 100;

    /**
     * The no-argument Handler super constructor binds this handler to the calling thread's Looper,
     * so it must be built on a thread that has one; the context is used for every dialog and
     * toast.
     */
    public RemoteDiagHandler(Context context) {
        this.mContext = context;
    }

    /**
     * Receives the MSG_ code for the subclass to act on: MSG_LaunchDiagnose, MSG_SendStart,
     * MSG_ExitRemoteDiag, MSG_StopSocket or MSG_ExitFailConnect, depending on the message or the
     * button pressed.
     */
    public abstract void handlerStatue(int statues);
    private Context mContext;
    private MessageDialog mDialog = null;
    private WaitDialog waitDialog = null;
    private int statues=0;
    /**
     * While false, dimissAllDialog leaves dialogs up. The exit, fail and stop dialogs set it
     * false; their buttons set it back to true, and so does cancelAllDialog when it dismisses a
     * showing mDialog.
     */
    private boolean isCanleable=true;
    /**
     * A single Timer thread runs the auto-exit task; timerTask holds the pending task so it can be
     * cancelled.
     */
    private java.util.Timer timer=new java.util.Timer();
    private TimerTask timerTask=null;

    @Override
    public void handleMessage(Message msg) {
        // Runs for every message, including codes that match no case.
        AppHomeUtils.setAppHomeEnable(mContext, false);
        switch (msg.what) {
            // The numeric cases are raw status codes, not the MSG_ constants; codes 6 and 4 show a
            // wait dialog and then ask the subclass to launch diagnosis or to send the start
            // command.
            case 6:
                waitProgressDialog(R.string.dialog_remotediag_handler_06);
                handlerStatue(RemoteDiagHandler.MSG_LaunchDiagnose);
                break;
            case MSG_ExitTip:
                showExitDiag(R.string.dialog_remotediag_handler_MSG_ExitTip);
                break;
            case MSG_WAIT_DIALOG:
                // Outside remote mode this message does nothing beyond disabling the home control.
                if (MainActivity.isRemoteFlag()) {
                    waitProgressDialog(R.string.remotediag_wait_for_other);
                }
                break;
            case MSG_RETRY_DIALOG:
                // True makes the retry dialog's wait-again button reopen the wait dialog; false
                // just closes it.
                showRetryDialog(true);
                break;
            case MSG_RETRY_DIALOG_TIP:
                showRetryDialog(false);
                break;

            case 4:
                waitProgressDialog(R.string.dialog_remotediag_handler_04);
                handlerStatue(RemoteDiagHandler.MSG_SendStart);
                break;

            case 8:
                showStopDialog(R.string.dialog_remotediag_handler_08);
                break;

            case MSG_CLOSE_DIALOG:
                dimissAllDialog();
                break;

            case MSG_RETRY_DIALOG_EXIT:
                handlerStatue(RemoteDiagHandler.MSG_ExitRemoteDiag);
                break;

            case 0:
                waitProgressDialog(R.string.dialog_remotediag_handler_00);
                break;
            case 1:
                showFailDialog(R.string.dialog_remotediag_handler_01);
                break;
            case 10:
                showFailDialog(R.string.dialog_remotediag_handler_0A);
                break;
            case 11:
                // Code 11 only toasts, so any open dialog stays as it is.
                NToast.shortToast(mContext, R.string.dialog_remotediag_handler_0B);
                break;
            case 2:
                waitProgressDialog(R.string.dialog_remotediag_handler_02);
                break;
            case 3:
                showFailDialog(R.string.dialog_remotediag_handler_03);
                break;
            case 5:
                showFailDialog(R.string.dialog_remotediag_handler_05);
                break;
            case 7:
                // Code 7 shows its failure dialog only when CommonUtils.isFastCMD(5000) returns
                // false; otherwise the message is dropped.
                if(!CommonUtils.isFastCMD(5*1000))
                    showFailDialog(R.string.dialog_remotediag_handler_07);
                break;
            case 9:
                showStopDialog(R.string.dialog_remotediag_handler_09);
                break;
        }

    }


    private void showExitDiag(int StringId) {
        // Dismissal must come before isCanleable is set false, because dimissAllDialog skips
        // everything once the flag is false and the old dialog would stay up.
        dimissAllDialog();
        isCanleable=false;

        mDialog = new MessageDialog(mContext, R.string.dialog_remotediag_handler_title, StringId, false);
        mDialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isCanleable=true;
                handlerStatue(MSG_ExitRemoteDiag);
            }
        });
        mDialog.setBetaOnClickListener(R.string.btn_canlce, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCanleable=true;
            }
        });
        mDialog.show();
    }

    private void showFailDialog(int StringId) {
        dimissAllDialog();
        isCanleable=false;
        // The remote session is stopped through the shared DealDiagMessageHandler before the
        // dialog shows, so it ends even if the user never confirms.
        DealDiagMessageHandler.getInstance().stopRemoteDiag();
        mDialog = new MessageDialog(mContext, R.string.dialog_remotediag_handler_title, StringId, false);
        mDialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCanleable=true;
                handlerStatue(MSG_ExitFailConnect);
            }
        });
        mDialog.show();
    }

    private void showStopDialog(int StringId) {
        dimissAllDialog();
        isCanleable=false;
        mDialog = new MessageDialog(mContext, R.string.dialog_remotediag_handler_title, StringId, false);
        mDialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCanleable=true;
                handlerStatue(MSG_ExitFailConnect);
            }
        });
        mDialog.show();
    }

    /**
     * This dialog leaves isCanleable unchanged, so a later message or MSG_CLOSE_DIALOG can still
     * replace or close it.
     */
    private void showRetryDialog(final boolean isWait) {
        dimissAllDialog();
        mDialog = new MessageDialog(mContext, R.string.dialog_remotediag_handler_title,R.string.dialog_long_time_wait_error, false);
        mDialog.setAlphaOnClickListener(R.string.btn_exit, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerStatue(MSG_StopSocket);
            }
        });
        mDialog.setBetaOnClickListener(R.string.btn_wait_argin, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NLog.e("Sanda", "------->isWait="+isWait);
                if(isWait){
                    waitProgressDialog(R.string.remotediag_wait_for_other);
                }
            }
        });
        mDialog.show();
    }

    /**
     * Guarded dismiss: while isCanleable is false a pending exit, fail or stop dialog survives
     * MSG_CLOSE_DIALOG and new dialogs; cancelAllDialog is the unguarded form.
     */
    public void dimissAllDialog() {
        if (isCanleable)
        cancelAllDialog();
    }

    /**
     * Also closes the context's LoadDialog. It resets isCanleable only if mDialog was showing, and
     * it always cancels a pending auto-exit.
     */
    public void cancelAllDialog(){
        LoadDialog.dismiss(mContext);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            isCanleable=true;
            mDialog = null;
        }

        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
            waitDialog = null;
        }
        timerStop();
    }


    /**
     * Replaces any showing wait dialog and does not check isCanleable, so it can appear over a
     * blocking message dialog.
     */
    private void waitProgressDialog(int StringId) {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
            waitDialog = null;
        }
        waitDialog = new WaitDialog(mContext, false, R.string.dialog_title_default, StringId);
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.show();
    }


    /**
     * 取消时钟
     */
    public synchronized void timerStop() {
        try {
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
     * 定时器，用于10秒后自动退出
     */
    public void timerActionExit(final Context context) {
        // Stopping first keeps at most one auto-exit pending. The task runs on the Timer thread
        // and posts MSG_RETRY_DIALOG_EXIT back to this handler's looper, where it becomes
        // handlerStatue(MSG_ExitRemoteDiag) after 10 * 1000 = 10000 ms.
        timerStop();
        timerTask = new TimerTask() {
            public void run() {
                sendEmptyMessage(MSG_RETRY_DIALOG_EXIT);
            }
        };
        this.timer.schedule(timerTask, 10 * 1000);
    }

    /**
     * statues is only stored and returned; handleMessage never reads it.
     */
    public int getStatues() {
        return statues;
    }

    public void setStatues(int statues) {
        this.statues = statues;
    }

}

/*
 * Builds two-button confirmation dialogs from MessageDialog and sends the confirm and cancel
 * clicks to the abstract yesOnClickListener and noOnClickListener that a subclass supplies. The
 * overloads differ in three ways: whether title and message are strings or resource ids, which
 * button labels appear, and whether a touch outside cancels the dialog. Only the four-argument int
 * showDifDialog and the View variant store the dialog in the messageDialog field, and every other
 * overload keeps it in a local variable. So closeDialog, isShowing and setCustomTheme reach only a
 * dialog opened by those two. messageId is written only by the four-argument int showDifDialog,
 * and it decides whether closeDialog dismisses.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.Tools;

public abstract class SelectMessageDialog {
    /**
     * Dialog from the last storing overload; it stays null until one of them runs, and the next
     * such call replaces it without dismissing the old one.
     */
    public MessageDialog messageDialog;
    /**
     * Message resource id from the last four-argument int showDifDialog call; closeDialog compares
     * it with dialog_diagnose_exit, and it keeps its old value across the other overloads.
     */
    private int messageId;
    /**
     * Uses string title and message, and is the only overload that also applies custom theme 1;
     * the dialog stays local, so closeDialog and isShowing never see it.
     */
    public void showDialog(Context mContext, String title, String message,boolean cancelable) {
        MessageDialog messageDialog = new MessageDialog(mContext, title, message, cancelable);
        messageDialog.setButtonBackground(2);
        messageDialog.setCustomTheme(1);
        messageDialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                yesOnClickListener();
            }
        });

        messageDialog.setBetaOnClickListener(R.string.btn_canlce, true,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        noOnClickListener();
                    }
                });
        messageDialog.show();
    }

    /**
     * Same two buttons and background as the string showDialog, but takes resource ids and applies
     * no custom theme.
     */
    public void showDialog(Context mContext, int title, int message,boolean cancelable) {
        MessageDialog messageDialog = new MessageDialog(mContext, title, message, cancelable);
        messageDialog.setButtonBackground(2);
        messageDialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                yesOnClickListener();
            }
        });

        messageDialog.setBetaOnClickListener(R.string.btn_canlce, true,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        noOnClickListener();
                    }
                });
        messageDialog.show();
    }

    /**
     * Shows the same dialog as the four-argument int showDialog.
     */
    public void showDialog(Context mContext, int title, int message,int icon,boolean cancelable) {
        showDialog(mContext, title, message, cancelable);
    }

    /**
     * Dismisses only when a stored dialog is showing and the recorded message id is
     * dialog_diagnose_exit; any other message, or a dialog kept local, is left open.
     */
    public void closeDialog() {
        if (messageDialog!=null&&messageDialog.isShowing()) {
            if (messageId == R.string.dialog_diagnose_exit) {
                messageDialog.dismiss();
            }
        }
    }

    /**
     * Runs on the confirm button click; the subclass decides what confirming does.
     */
    public abstract  void  yesOnClickListener();
    /**
     * Runs on the cancel button click.
     */
    public abstract  void  noOnClickListener();

    /**
     * Has effect only on a dialog already stored in the field; before any storing call it does
     * nothing.
     */
    public void setCustomTheme(int theme){
        if (messageDialog!=null) {
            messageDialog.setCustomTheme(theme);
        }
    }

    public void showDifDialog(final Context mContext, int title, int message, boolean cancelable) {
       // Recorded before the dialog is built so that closeDialog can later recognise this message
       // and dismiss the dialog.
       messageId = message;
        messageDialog = new MessageDialog(mContext, title, message,cancelable);

        messageDialog.setAlphaOnClickListener(R.string.btn_confirm, true,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        yesOnClickListener();
                    }
                });

        messageDialog.setBetaOnClickListener(R.string.btn_canlce, true,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        noOnClickListener();
                    }
                });
        messageDialog.setButtonBackground(2);

        messageDialog.show();
    }

    /**
     * Labels fall back when zero. For example, leftNum 0 gives btn_confirm, and leftNum set to
     * some string id uses that string; rightNum works the same way with btn_canlce. This variant
     * always lets a touch outside cancel the dialog.
     */
    public void showDifDialog(final Context mContext, int title, int message,int leftNum,int rightNum, boolean cancelable) {
        MessageDialog messageDialog = new MessageDialog(mContext, title, message, cancelable);
        messageDialog.setAlphaOnClickListener(leftNum==0?R.string.btn_confirm:leftNum, true,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        yesOnClickListener();
                    }
                });

        messageDialog.setBetaOnClickListener(rightNum==0?R.string.btn_canlce:rightNum, true,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        noOnClickListener();
                    }
                });
        messageDialog.setButtonBackground(2);
        messageDialog.setCanceledOnTouchOutside(true);
        messageDialog.show();
    }

    /**
     * Same as the six-argument variant, except that isOutsideCancel decides whether a touch
     * outside the dialog cancels it.
     */
    public void showDifDialog(final Context mContext, int title, int message,int leftNum,int rightNum, boolean cancelable,boolean isOutsideCancel) {
        MessageDialog messageDialog = new MessageDialog(mContext, title, message, cancelable);
        messageDialog.setAlphaOnClickListener(leftNum==0?R.string.btn_confirm:leftNum, true,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        yesOnClickListener();
                    }
                });

        messageDialog.setBetaOnClickListener(rightNum==0?R.string.btn_canlce:rightNum, true,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        noOnClickListener();
                    }
                });
        messageDialog.setButtonBackground(2);
        messageDialog.setCanceledOnTouchOutside(isOutsideCancel);
        messageDialog.show();
    }

    /**
     * String version of the confirm and cancel dialog; the dialog is local, so closeDialog cannot
     * reach it.
     */
    public void showDifDialog(final Context mContext, String title, String message, boolean cancelable) {
        MessageDialog messageDialog = new MessageDialog(mContext, title, message, cancelable);
        messageDialog.setAlphaOnClickListener(R.string.btn_confirm, true,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        yesOnClickListener();
                    }
                });

        messageDialog.setBetaOnClickListener(R.string.btn_canlce, true,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        noOnClickListener();
                    }
                });
        messageDialog.setButtonBackground(2);

        messageDialog.show();
    }

    public void showDifDialog(final Context mContext,View view, String title, String message, boolean cancelable) {
        if(Tools.isPadV(mContext)){
            GDApplication.isPadXPro();
        }
        // Stored in the field, but messageId keeps whatever an earlier int showDifDialog set, so
        // closeDialog dismisses this dialog only if that earlier message was dialog_diagnose_exit.
        messageDialog =  new MessageDialog(mContext,title, message, cancelable);

        messageDialog.setAlphaOnClickListener(R.string.btn_confirm, true,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        yesOnClickListener();
                    }
                });

        messageDialog.setBetaOnClickListener(R.string.btn_canlce, true,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        noOnClickListener();
                    }
                });
        messageDialog.setButtonBackground(2);
        messageDialog.show();
    }

    /**
     * True only while a stored dialog exists and is showing; a dialog from a local-only overload
     * reads as not showing.
     */
    public boolean isShowing() {
        if (messageDialog!=null&&messageDialog.isShowing()) {
            return true;
        }
        return false;
    }
}

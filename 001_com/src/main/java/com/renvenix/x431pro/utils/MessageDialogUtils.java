/*
 * Shows one message dialog at a time for the stored Context, with either two buttons or one. The
 * overloads that take resource IDs or use default labels resolve their strings through mContext.
 * They then pass them to the string-based builders, which create a MessageDialog with a title,
 * wire the buttons and show it. Each button click dismisses the dialog and clears mNoticeDialog
 * before notifying IDialogCallBack, so closeNoticeDialog does nothing once a button has been
 * pressed.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

public class MessageDialogUtils {
    /**
     * Dialog currently open from this helper, or null. Every show method dismisses and replaces
     * it, and the button handlers and closeNoticeDialog set it back to null.
     */
    private MessageDialog mNoticeDialog;
    private Context mContext;

    public MessageDialogUtils(Context context) {
        this.mContext = context;
    }


    /**
     * Calling this twice, or when no dialog is open, does nothing because of the null check.
     */
    public void closeNoticeDialog() {
        if (mNoticeDialog != null) {
            mNoticeDialog.dismiss();
            mNoticeDialog = null;
        }
    }

    /**
     * Uses the yes and cancel string resources and is not cancelable, so only the two buttons
     * close the dialog.
     */
    public void showNoticeDialog(int messageID, final IDialogCallBack callback) {
        showNoticeDialog(R.string.yes, R.string.cancel, messageID, false, callback);
    }

    public void showNoticeDialog(int yesRes, int cancelRes, int messageID, boolean cancelable, final IDialogCallBack callback) {
        showNoticeDialog(mContext.getString(yesRes), mContext.getString(cancelRes),
                mContext.getString(messageID), cancelable, callback);
    }

    public void showNoticeDialog(String message, final IDialogCallBack callback) {
        showNoticeDialog(mContext.getString(R.string.yes), mContext.getString(R.string.cancel), message, false, callback);
    }

    /**
     * Core two-button builder that every other two-button overload ends in; the title is always
     * dialog_title_default.
     */
    public void showNoticeDialog(String yesButtonName, String cancelButtonName, String message, boolean cancelable, final IDialogCallBack callback) {
        // Dismisses any earlier notice first, so dialogs never stack and the old one is not left
        // open without a reference.
        if (mNoticeDialog != null) {
            mNoticeDialog.dismiss();
            mNoticeDialog = null;
        }
        mNoticeDialog = new MessageDialog(mContext, mContext
                .getString(R.string.dialog_title_default),
                message, true);
        // The alpha button carries yesButtonName and reports onAlphaClick.
        mNoticeDialog.setAlphaOnClickListener(yesButtonName,
                false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is cleared before the callback runs, so a callback that opens
                        // a new notice through this helper keeps that new dialog in mNoticeDialog.
                        mNoticeDialog.dismiss();
                        mNoticeDialog = null;
                        if (callback != null) {
                            callback.onAlphaClick();
                        }
                    }
                });
        // The beta button carries cancelButtonName and reports onBetaClick.
        mNoticeDialog.setBetaOnClickListener(cancelButtonName,
                false, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mNoticeDialog.dismiss();
                        mNoticeDialog = null;
                        if (callback != null) {
                            callback.onBetaClick();
                        }
                    }
                });
        mNoticeDialog.setButtonBackground(2);
        // When cancelable is false, both the back key and touches outside are blocked, leaving the
        // buttons as the only way to close.
        mNoticeDialog.setCancelable(cancelable);
        mNoticeDialog.setCanceledOnTouchOutside(cancelable);
        mNoticeDialog.show();
    }

    /**
     * Uses the default title and the yes label and is not cancelable.
     */
    public void showOneButtonNoticeDialog(String message, final IDialogCallBack callback) {

        showOneButtonNoticeDialog(message, R.string.dialog_title_default, R.string.yes, false, callback);
    }

    /**
     * Only the alpha button is set here, so onBetaClick is never called from this dialog.
     */
    public void showOneButtonNoticeDialog(String message, int titleID, int btnRes, boolean
            cancelable, final IDialogCallBack callback) {
        if (mNoticeDialog != null) {
            mNoticeDialog.dismiss();
            mNoticeDialog = null;
        }
        mNoticeDialog = new MessageDialog(mContext, mContext.getString(titleID),
                message, true);
        mNoticeDialog.setAlphaOnClickListener(btnRes, false,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mNoticeDialog != null) {
                            mNoticeDialog.dismiss();
                            mNoticeDialog = null;
                        }
                        if (callback != null) {
                            callback.onAlphaClick();
                        }

                    }
                });
        mNoticeDialog.setCanceledOnTouchOutside(cancelable);
        mNoticeDialog.setCancelable(cancelable);
        mNoticeDialog.show();
    }


    /**
     * Callers of the one-button dialogs must still implement onBetaClick, even though it is not
     * triggered there.
     */
    public interface IDialogCallBack {
        void onAlphaClick();

        void onBetaClick();
    }
}

package com.renvenix.x431pro.utils;

import android.content.Context;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class MessageDialogUtils {
    private MessageDialog mNoticeDialog;
    private Context mContext;

    public MessageDialogUtils(Context context) {
        this.mContext = context;
    }


    public void closeNoticeDialog() {
        AppMethodBeat.i(89784);
        if (mNoticeDialog != null) {
            mNoticeDialog.dismiss();
            mNoticeDialog = null;
        }
        AppMethodBeat.o(89784);
    }

    public void showNoticeDialog(int messageID, final IDialogCallBack callback) {
        AppMethodBeat.i(89785);
        showNoticeDialog(R.string.yes, R.string.cancel, messageID, false, callback);
        AppMethodBeat.o(89785);
    }

    public void showNoticeDialog(int yesRes, int cancelRes, int messageID, boolean cancelable, final IDialogCallBack callback) {
        AppMethodBeat.i(89786);
        showNoticeDialog(mContext.getString(yesRes), mContext.getString(cancelRes),
                mContext.getString(messageID), cancelable, callback);
        AppMethodBeat.o(89786);
    }

    public void showNoticeDialog(String message, final IDialogCallBack callback) {
        AppMethodBeat.i(89787);
        showNoticeDialog(mContext.getString(R.string.yes), mContext.getString(R.string.cancel), message, false, callback);
        AppMethodBeat.o(89787);
    }

    public void showNoticeDialog(String yesButtonName, String cancelButtonName, String message, boolean cancelable, final IDialogCallBack callback) {
        AppMethodBeat.i(89788);
        if (mNoticeDialog != null) {
            mNoticeDialog.dismiss();
            mNoticeDialog = null;
        }
        mNoticeDialog = new MessageDialog(mContext, mContext
                .getString(R.string.dialog_title_default),
                message, true);
        mNoticeDialog.setAlphaOnClickListener(yesButtonName,
                false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppMethodBeat.i(89781);
                        mNoticeDialog.dismiss();
                        mNoticeDialog = null;
                        if (callback != null) {
                            callback.onAlphaClick();
                        }
                        AppMethodBeat.o(89781);
                    }
                });
        mNoticeDialog.setBetaOnClickListener(cancelButtonName,
                false, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AppMethodBeat.i(89782);
                        mNoticeDialog.dismiss();
                        mNoticeDialog = null;
                        if (callback != null) {
                            callback.onBetaClick();
                        }
                        AppMethodBeat.o(89782);
                    }
                });
        mNoticeDialog.setButtonBackground(2);
        mNoticeDialog.setCancelable(cancelable);
        mNoticeDialog.setCanceledOnTouchOutside(cancelable);
        mNoticeDialog.show();
        AppMethodBeat.o(89788);
    }

    public void showOneButtonNoticeDialog(String message, final IDialogCallBack callback) {
        AppMethodBeat.i(89789);

        showOneButtonNoticeDialog(message, R.string.dialog_title_default, R.string.yes, false, callback);
        AppMethodBeat.o(89789);
    }

    public void showOneButtonNoticeDialog(String message, int titleID, int btnRes, boolean
            cancelable, final IDialogCallBack callback) {
        AppMethodBeat.i(89790);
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
                        AppMethodBeat.i(89783);
                        if (mNoticeDialog != null) {
                            mNoticeDialog.dismiss();
                            mNoticeDialog = null;
                        }
                        if (callback != null) {
                            callback.onAlphaClick();
                        }
                        AppMethodBeat.o(89783);

                    }
                });
        mNoticeDialog.setCanceledOnTouchOutside(cancelable);
        mNoticeDialog.setCancelable(cancelable);
        mNoticeDialog.show();
        AppMethodBeat.o(89790);
    }


    public interface IDialogCallBack {
        void onAlphaClick();

        void onBetaClick();
    }
}

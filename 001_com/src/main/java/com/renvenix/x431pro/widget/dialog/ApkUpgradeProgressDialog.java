/*
 * A download progress dialog. Its progress bar, state text, drawable and colour setters post to
 * the view, so a download thread can call them. dismiss() is overridden: when
 * isNeedNoticeWhenDismiss is true it shows a yes/no "skip download" prompt instead of closing.
 * Answering yes calls dismissDialogEx(true), which closes the dialog and then calls the subclass's
 * skipDownLoad. dismissDialog and dismissWithNote close the dialog without asking.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

public abstract class ApkUpgradeProgressDialog extends BaseDialog {

    private View mContentView;
    private ProgressBar mProgressBar;
    private TextView mTvState;
    private Context context;
    private MessageDialog noticeDialog;
    /**
     * When false, the overridden dismiss() does nothing, so the dialog closes only through
     * dismissDialog, dismissDialogEx or dismissWithNote.
     */
    private boolean isNeedNoticeWhenDismiss = true;

    public ApkUpgradeProgressDialog(Context context) {
        super(context);
        this.context = context;
        this.setTitle(R.string.soft_download);
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_progress_dialog, null);
        mProgressBar = (ProgressBar) mContentView.findViewById(R.id.pb_progress_item);
        mTvState = (TextView) mContentView.findViewById(R.id.tv_state_item);
    }

    @Override
    public View createContentView() {
        return mContentView;
    }

    /**
     * Posting to the view runs setText on the UI thread whatever thread calls this.
     */
    public void setState(final String state) {
        if (mTvState != null) {
            mTvState.post(new Runnable() {
                @Override
                public void run() {
                    mTvState.setText(state);
                }
            });
        }
    }

    public void setState(final int strId) {
        if (mTvState != null) {
            mTvState.post(new Runnable() {
                @Override
                public void run() {
                    mTvState.setText(strId);
                }
            });
        }
    }

    public void setProgress(final int progress) {
        if (mProgressBar != null) {
            mProgressBar.post(new Runnable() {
                @Override
                public void run() {
                    mProgressBar.setProgress(progress);
                }
            });
        }
    }

    public ProgressBar getmProgressBar() {
        return mProgressBar;
    }

    /**
     * The drawable id is resolved when the posted Runnable runs, not when this is called.
     */
    public void setProgressDrawable(final int drawableId) {
        if (mProgressBar != null) {
            mProgressBar.post(new Runnable() {
                @Override
                public void run() {
                    mProgressBar.setProgressDrawable(getContext().getResources().getDrawable(drawableId));
                }
            });
        }
    }

    /**
     * 设置是否需要在dialog消失的时候显示通知
     */
    public void setIsNeedNoticeWhenDismissDiaglog(boolean isNeedNoticeWhenDismissDiaglog) {
        this.isNeedNoticeWhenDismiss = isNeedNoticeWhenDismissDiaglog;
    }

    public void settvStateColor(final int colorId) {
        if (mTvState != null) {
            mTvState.post(new Runnable() {
                @Override
                public void run() {
                    mTvState.setTextColor(getContext().getResources().getColor(colorId));
                }
            });
        }
    }

    /**
     * The dialog closes first, then isSkip is reported to the subclass.
     */
    public void dismissDialogEx(boolean isSkip) {
        this.dismissDialog();
        skipDownLoad(isSkip);
    }

    /**
     * Calls the base dismiss directly, skipping the confirmation in the override.
     */
    public void dismissDialog() {
        super.dismiss();
    }

    /**
     * Dialog.cancel, which handles the back key, ends in dismiss(), so those closes also reach the
     * confirmation prompt.
     */
    @Override
    public void dismiss() {
        if (this.isNeedNoticeWhenDismiss) {
            showSkipDiaglog();
        }
    }

    private void showSkipDiaglog() {
        // Stops a second prompt opening while one is already on screen.
        if (noticeDialog != null && noticeDialog.isShowing()) {
            return;
        }
        noticeDialog = new MessageDialog(context, R.string.skip_apk_download);
        noticeDialog.setButtonBackground(2);
        // "No" closes only the prompt, and the download dialog stays open.
        noticeDialog.setBetaOnClickListener(R.string.no, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });
        noticeDialog.setAlphaOnClickListener(R.string.yes, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
                dismissDialogEx(true);
            }
        });
        // The prompt cannot be cancelled, so the user must answer yes or no.
        noticeDialog.setCancelable(false);
        noticeDialog.noAnimation();
        noticeDialog.show();
    }

    public void closeNoticeDiaglog() {
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
        }
    }

    public String getState() {
        if (mTvState != null) {
            return mTvState.getText().toString();
        }
        return "";
    }

    /**
     * 关闭所有提示框
     */
    public void dismissWithNote() {
        // Uses dismissDialog, so closing here never triggers the skip prompt.
        if (isShowing()) {
            dismissDialog();
        }
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
        }
    }

    public abstract void skipDownLoad(boolean isSkip);

}

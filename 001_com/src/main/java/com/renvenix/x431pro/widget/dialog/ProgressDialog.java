/*
 * Shows software-download progress, with a state line and an optional cancel button. Every
 * progress and state setter posts its update to the target view's queue, so a download running on
 * a worker thread can report through it. dismiss is overridden: when isNeedNoticeWhenDismiss is
 * set, it closes the dialog and then opens a non-cancelable yes/no MessageDialog. Yes leads to
 * dismissDialogEx(true) and No to dismissDialogEx(false), and each passes the choice to the
 * subclass's skipDownLoad. finishDialog, dismissDialogEx and dismissWithNote call super.dismiss
 * directly and skip the notice.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

/**
 *下载软件进度框。
 */
public abstract class ProgressDialog extends BaseDialog {
	private Context context;
	private ProgressBar mProgressBar;
	private TextView mTvState;
	private View mContentView;
	/**
	 * The yes/no notice, kept so a repeated dismiss can detect it and dismissWithNote or
	 * closeNoticeDiaglog can close it.
	 */
	private MessageDialog noticeDialog;
	private Button cancelButton;
	/**
	 * Defaults to true, so a plain dismiss prompts the user unless a caller clears this flag.
	 */
	private boolean isNeedNoticeWhenDismiss = true;

	public ProgressDialog(Context context) {
		super(context);
		this.context = context;
		setTitle(R.string.soft_download);
		mContentView = LayoutInflater.from(context).inflate(
				R.layout.layout_progress_dialog, null);

		mProgressBar = (ProgressBar) mContentView
				.findViewById(R.id.pb_progress_item);
		mTvState = (TextView) mContentView.findViewById(R.id.tv_state_item);
		cancelButton = (Button) mContentView
				.findViewById(R.id.cancel);

	}

	@Override
	public View createContentView() {
		return mContentView;
	}

	public void setState(final String state) {
		if (mTvState != null) {
			// Posting runs the update on the thread that owns the view, so worker threads can call
			// this.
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

	public void setProgressDrawable(final int drawableId) {
		if (mProgressBar != null) {
			mProgressBar.post(new Runnable() {

				@Override
				public void run() {
					// The drawable is resolved from the dialog's context when the posted task
					// runs.
					mProgressBar.setProgressDrawable(getContext()
							.getResources().getDrawable(drawableId));
				}
			});
		}
	}

	/**
	 * 消失的时候，是否需要提示下载停止
	 * 
	 * @param isNeedNotice
	 */
	public void setIsNeedNoticeWhenDismissDiaglog(boolean isNeedNotice) {
		this.isNeedNoticeWhenDismiss = isNeedNotice;
	}

	public void settvStateColor(final int colorId) {
		if (mTvState != null) {
			mTvState.post(new Runnable() {

				@Override
				public void run() {
					mTvState.setTextColor(getContext().getResources().getColor(
							colorId));
				}
			});
		}
	}

	public abstract void skipDownLoad(boolean isSkip);

	/**
	 * Closes the dialog without the notice, then reports the user's skip choice to the subclass.
	 */
	public void dismissDialogEx(boolean isSkip) {
		super.dismiss();
		skipDownLoad(isSkip);
	}

	/**
	 * ---支持软件升级---只关闭进度框
	 */
	public void finishDialog() {
		// Calls neither skipDownLoad nor the notice.
		super.dismiss();
	}

	public void dismiss() {

		super.dismiss();
		// For example, with the flag left at true, any dismiss such as the cancel button's shows
		// the skip prompt after the dialog closes.
		if (isNeedNoticeWhenDismiss) {
			showSkipDiaglog();
		}

	}

	private void showSkipDiaglog() {
		// Returns early so repeated dismiss calls do not stack a second notice while one is
		// already visible.
		if (noticeDialog != null && noticeDialog.isShowing()) {
			return;
		}
		noticeDialog = new MessageDialog(context,
				R.string.skip_soft_download_tip);
		noticeDialog.setButtonBackground(2);
		noticeDialog.setBetaOnClickListener(R.string.no, false,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Closes the notice first, then the skip choice is reported as false.
						noticeDialog.dismiss();
						dismissDialogEx(false);
					}
				});
		noticeDialog.setAlphaOnClickListener(R.string.yes, true,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						noticeDialog.dismiss();
						dismissDialogEx(true);
					}
				});
		// Non-cancelable, so the user must answer Yes or No and skipDownLoad always receives a
		// choice.
		noticeDialog.setCancelable(false);
		noticeDialog.show();
	}

	public void closeNoticeDiaglog() {
		if (noticeDialog != null) {
			if (noticeDialog.isShowing()) {
				noticeDialog.dismiss();
			}
		}
	}

	public String getState() {
		if (mTvState != null) {
			return mTvState.getText().toString();
		}
		// Returns an empty string when the state view is absent.
		return "";
	}

	/**
	 * 关闭该dialog，同时关闭noticeDiaglog
	 */
	public void dismissWithNote() {
		// Closes this dialog through super.dismiss, so no new notice appears, then closes any
		// notice already showing.
		if (isShowing()) {
			super.dismiss();
		}

		if (noticeDialog != null && noticeDialog.isShowing()) {
			noticeDialog.dismiss();
		}

	}

	public void setCancel() {
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calls the overridden dismiss, so the skip notice follows when the flag is set.
				dismiss();
			}
		});
	}

	public void setCancel(View.OnClickListener onClickListener) {
		cancelButton.setVisibility(View.VISIBLE);
		// The caller's listener replaces the default one, so dismiss and the notice run only if
		// that listener triggers them.
		cancelButton.setOnClickListener(onClickListener);
	}
}

package com.renvenix.x431pro.activity.diagnose.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.progress.ProgressbarGraduation;

/**
 * Dialog for user tips
 **/
public class MessageBoxDialog {
	/** Dialog for show progress */
	private Dialog processDialog;

	private Dialog messageDialog;

	/** The dialog text view will changed with received message */
	private TextView title, message;
	private ProgressbarGraduation progressbarGraduation;

	private Messenger mService;

	private Handler mHandler;

	public MessageBoxDialog() {
		processDialog = null;
		messageDialog = null;
		mService = null;
		// A Handler built with no Looper binds to the constructing thread, so construct this
		// object on a thread with a Looper (the UI thread). Code 0 updates the progress dialog,
		// including its ratio. Code 1 updates the title and message only.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					Bundle data = (Bundle) msg.obj;
					// A queued progress update is dropped if closeDialog has cleared processDialog
					// first.
					if (processDialog == null) {
						return;
					}
					title = (TextView) processDialog.findViewById(R.id.title);
					message = (TextView) processDialog.findViewById(R.id.message);
					setTitle(data.getString("MessageTitle", ""));
					setMessage(data.getString("MessageContent", ""));
					setProgress(data.getInt("MessageRatio", 0));
					break;
				case 1:
					Bundle _data = (Bundle) msg.obj;
					title = (TextView) messageDialog.findViewById(R.id.title);
					message = (TextView) messageDialog.findViewById(R.id.message);
					setTitle(_data.getString("MessageTitle", ""));
					setMessage(_data.getString("MessageContent", ""));
					break;
				}
			}
		};
	}

	private void setAttributesData2Progressbar(Context mContext) {
		// The scale is 0 to 100, so the ratio passed to setProgress is a percentage.
		progressbarGraduation.setProgressMax(100);
		progressbarGraduation.setProgressMin(0);
		progressbarGraduation.setLabelCount(0);
		progressbarGraduation.setLabelTextSize(20.0f);
		// -1 means the theme does not set the attribute. The fallback colour is orange, replaced
		// by blue under the GDApplication default-theme check.
		if (Tools.getThemeColorRes(mContext, R.attr.activebutton_normal) == -1) {
			progressbarGraduation.setColor(Color.argb(255, 246, 139, 0));
			if (GDApplication.is_matco_DefaultTheme()) {
				progressbarGraduation.setColor(Color.argb(255, 0x25, 0x77, 0xCC));
			}
		} else {
			progressbarGraduation.setColor(mContext.getResources().getColor(R.color.phoenix_blue));
		}
		progressbarGraduation.setmRadius(mContext.getResources().getDimension(R.dimen.dp_5));
	}

	/** Get dialog for show progress */
	private Dialog getProgerssDialog(Context mContext, Bundle data, Messenger service) {
		mService = service;
		if (processDialog == null) {
			processDialog = new Dialog(mContext, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
			// A transparent window background leaves only the inflated layout visible.
			processDialog.getWindow().getDecorView().getBackground().setAlpha(0);
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.progress_dialog_title, null);
			title = (TextView) view.findViewById(R.id.title);
			title.setText(data.getString("MessageTitle", ""));
			message = (TextView) view.findViewById(R.id.message);
			progressbarGraduation = (ProgressbarGraduation) view.findViewById(R.id.pbDataProgressbar);
			setAttributesData2Progressbar(mContext);
			progressbarGraduation.setTextIsDisplayable(true);
			processDialog.setContentView(view);
			processDialog.setCancelable(false);
		}
		// This runs on every call, not only the first, so a reused dialog shows the new bundle's
		// text and ratio.
		if (data != null) {
			setMessage(data.getString("MessageContent", ""));
			setTitle(data.getString("MessageTitle", ""));
			setProgress(data.getInt("MessageRatio", 0));
		}
		return processDialog;
	}

	/** Get dialog for show message */
	private Dialog getMessageDialog(Context mContext, Bundle data, Messenger service) {
		mService = service;
		if (messageDialog == null) {
			messageDialog = new Dialog(mContext, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.progress_dialog_title, null);
			// title and message are shared by both dialogs. Each dialog takes them back before its
			// text is written (on show and on each update), and setTitle and setMessage write to
			// their current owner.
			title = (TextView) view.findViewById(R.id.title);
			title.setText(data.getString("MessageTitle", ""));
			message = (TextView) view.findViewById(R.id.message);
			messageDialog.setContentView(view);
			messageDialog.setCancelable(false);
		}
		title = (TextView) messageDialog.findViewById(R.id.title);
		message = (TextView) messageDialog.findViewById(R.id.message);
		// The text is applied on every call, so a reused dialog shows the new bundle's text.
		if (data != null) {
			setMessage(data.getString("MessageContent", ""));
			setTitle(data.getString("MessageTitle", ""));
		}

		return messageDialog;
	}

	/** This func will changed the display message */
	public void setMessage(String str) {
		if (message != null) {
			message.setText(str);
		}
	}

	public void setTitle(String str) {
		if (title != null)
			title.setText(str);
	}

	/** This func will changed the progress ratio */
	public void setProgress(int ratio) {
		if (progressbarGraduation != null) {
			progressbarGraduation.setProgress(ratio);
		}
	}

	/** call this func to show the progress dialog with progress ratio */
	public void showProgressDialog(Context mContext, Bundle data, Messenger Service) {
		// While the dialog is showing, updates are posted through the handler instead of
		// rebuilding the dialog.
		if (processDialog != null && processDialog.isShowing()) {
			mHandler.obtainMessage(0, data).sendToTarget();
		} else {
			processDialog = getProgerssDialog(mContext, data, Service);
			processDialog.show();
		}
	}

	/** Call this func to show a message dialog */
	public void showMessageDialog(Context mContext, Bundle data, final Messenger mService) {
		if (messageDialog != null && messageDialog.isShowing()) {
			mHandler.obtainMessage(1, data).sendToTarget();
		} else {
			messageDialog = getMessageDialog(mContext, data, mService);
			messageDialog.show();
		}
	}

	/** Call this func to close the dialogs that are showing */
	public void closeDialog() {
		if (messageDialog != null && messageDialog.isShowing()) {
			messageDialog.dismiss();
		}
		// The progress dialog is discarded after dismissal, so the next show inflates a fresh one.
		// The message dialog is kept for reuse.
		if (processDialog != null && processDialog.isShowing()) {
			processDialog.dismiss();
			processDialog = null;
		}
	}
}

/*
 * Manages one shared loading dialog that shows a looping animated image and an optional message.
 * The static dialog field is shared by both show methods and by dismissProgressDialog.
 * showProgressDialog replaces any dialog already showing. The cancelable variant leaves a showing
 * dialog in place; when it does show one, the back key dismisses it and posts cancelDialog to the
 * caller's handler.
 */
package com.renvenix.golo3.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.general.lib.R;
import com.renvenix.golo3.tools.GoloLog;

public class AITProgressDialog {
	/**
	 * Holds only the latest dialog; each show call overwrites it, so dismissProgressDialog acts on
	 * the last one shown.
	 */
	public static Dialog dialog = null;

	/**
	 * The message code sent to the handler when the back key closes the cancelable dialog; callers
	 * can compare the message's what value with it.
	 */
	public final static int cancelDialog = -1000;

	/**显示加载对话框*/
   public static void showProgressDialog(Context context, int id){
        if (context == null) {
            return;
        }
        String message = context.getString(id);
        showProgressDialog(context, message);
    }
	
	public static void showProgressDialog(Context context, String msg) {
		// Nothing is shown for a null context or for an activity that is already finishing.
		if(context==null||((Activity) context).isFinishing()) {
			return;
		}
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception ex) {
			}
			dialog = null;
		}
		dialog = new Dialog(context, R.style.dialog_normal_Dim);
		dialog.show();
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.loading_layout_ait, null);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);

		ImageView imageView = (ImageView) view.findViewById(R.id.progressbar_img);
		// 设置加载图片
		imageView.setBackgroundResource(R.drawable.ait_loading_anim_dialog);
		// Reads back the background set just above as an AnimationDrawable; setOneShot(false)
		// makes it loop, and clearing the image drawable leaves only the animation visible.
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
		animationDrawable.setOneShot(false);
		imageView.setImageDrawable(null);
		animationDrawable.start();
		if (!TextUtils.isEmpty(msg)) {
			((TextView) view.findViewById(R.id.tv_progress)).setText(msg);
		}
	}

	public static void showProgressDialogCancel(Context context, String msg, final Handler handler) {

		// Unlike showProgressDialog, this keeps a dialog that is already showing and returns; both
		// checks run only for Activity contexts.
		if (context instanceof Activity) {
			if (((Activity) context).isFinishing()) {
				return;
			}
			if (dialog != null && dialog.isShowing()) {
				return;
			}
		}
		dialog = new Dialog(context);
		dialog.show();
		View view = LayoutInflater.from(context).inflate(R.layout.loading_layout_ait, null);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		if (msg != null) {
			((TextView) view.findViewById(R.id.tv_progress)).setText(msg);
		}

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					dialog.dismiss();
					handler.sendEmptyMessage(cancelDialog);
				}
				// Returning false lets the dialog's default key handling run as well.
				return false;
			}
		});
	}

    /**
     * Returns true only when a showing dialog was dismissed without an exception; the context
     * argument is not read, and the static field keeps its reference afterwards.
     */
    public static boolean dismissProgressDialog(Context context) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ex) {
                GoloLog.e(AITProgressDialog.class.getSimpleName(), "dismiss this progressDialog Error." + ex.getMessage());
                return false;
            }
            return true;
        }
        return false;
    }
}

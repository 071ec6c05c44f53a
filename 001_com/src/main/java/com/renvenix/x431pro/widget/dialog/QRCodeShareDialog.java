/*
 * Shows a dialog with either a QR code image or a failure panel, chosen by setConnectNetwork,
 * while the image itself comes from the caller as a Drawable. The constructor applies the dialog
 * theme to the context, then inflates the layout and sets it as the content.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;

public class QRCodeShareDialog extends Dialog {
	private Context mContext;
	private View mContentView;

	private LinearLayout llCodeGenerateSuccess;
	private FrameLayout flCodeGenerateFailed;

	private ImageView ivQRCode;

	public QRCodeShareDialog(Context context) {
		super(context);
		mContext = context;
		getContext().setTheme(R.style.dialog_normal);
		this.setCancelable(true);
		mContentView = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_layout_share_by_qr_code, null, false);
		this.setContentView(mContentView);

		llCodeGenerateSuccess = (LinearLayout) mContentView
				.findViewById(R.id.ll_qr_code_generate_success);
		flCodeGenerateFailed = (FrameLayout) mContentView
				.findViewById(R.id.fl_qr_code_generate_failed);
		ivQRCode = (ImageView) mContentView.findViewById(R.id.iv_generated_qr_code);
	}

	/**
	 * A null Boolean throws on unboxing; true shows the success panel and false the failure panel.
	 */
	public void setConnectNetwork(Boolean isConnect){
		if (isConnect) {
			llCodeGenerateSuccess.setVisibility(View.VISIBLE);
			flCodeGenerateFailed.setVisibility(View.GONE);
		} else {
			llCodeGenerateSuccess.setVisibility(View.GONE);
			flCodeGenerateFailed.setVisibility(View.VISIBLE);
		}
	}

	public void setIvQRCode(Drawable drawable) {
		// Sets the drawable as the view background, not as its image source.
		ivQRCode.setBackground(drawable);
	}



	@Override
	public void show() {
		super.show();

	}
}

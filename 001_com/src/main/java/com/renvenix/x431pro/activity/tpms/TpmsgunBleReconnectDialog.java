/*
 * A dialog pinned to the bottom edge at full width that shows one text message, set either from a
 * resource id or from a string.
 */
package com.renvenix.x431pro.activity.tpms;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

public class TpmsgunBleReconnectDialog extends Dialog {
	private TextView tv_show_message;

	public TpmsgunBleReconnectDialog(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		// Set before setContentView so the layout is inflated under this style.
		getContext().setTheme(R.style.style_dialog);
		setContentView(R.layout.tpmsgun_reconnect_dialog);
		tv_show_message = (TextView) findViewById(R.id.tv_show_message);
		Window window = this.getWindow();
		if (null != window) {
			window.setGravity(Gravity.BOTTOM);
			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.y = 0;
			lp.width =  WindowManager.LayoutParams.MATCH_PARENT;
			lp.height =  WindowManager.LayoutParams.WRAP_CONTENT;
			// No dimming behind and a fully transparent decor background, so only the layout's own
			// drawing covers the screen beneath.
			lp.dimAmount = 0.0f;
			window.setAttributes(lp);
			window.getDecorView().getBackground().setAlpha(0);
		}
	}
	public void setMessage(int resId){
		tv_show_message.setText(resId);
	}
	public void setMessage(String resText){
		tv_show_message.setText(resText);
	}
}

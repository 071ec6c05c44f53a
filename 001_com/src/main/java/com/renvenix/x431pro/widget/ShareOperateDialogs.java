/*
 * Shows a caller-supplied list of share options in a cancelable dialog. The list view uses
 * ShareDialogAdapter over the given strings, taps go straight to the caller's item listener, and
 * the window is sized to a fraction of the given screen width.
 */
package com.renvenix.x431pro.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.browser.adapter.ShareDialogAdapter;

/**
 * 
 * 分享的公共类
 * 
 */
public class ShareOperateDialogs extends Dialog {
	private AdapterView.OnItemClickListener mListener;
	private ShareDialogAdapter adapter;
	private ListView listview;
	private String[] items;

	public ShareOperateDialogs(Context context,
			AdapterView.OnItemClickListener mListener, String[] items, int screenWidth) {
		super(context, R.style.shareOperateDialog);
		this.mListener = mListener;
		this.items = items;
		listview = (ListView) LayoutInflater.from(getContext()).inflate(
				R.layout.aamsg_operate_dialogs_listview, null);
		adapter = new ShareDialogAdapter(getContext(), this.items);
		listview.setAdapter(adapter);
		setContentView(listview);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		getWindow().setBackgroundDrawableResource(android.R.color.black);
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		// Takes 80 percent of the passed width, so a 1080-pixel screen gives 864. The
		// multiplication runs before the integer division so the fraction is not lost.
		attributes.width =screenWidth *8/ 10;
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(attributes);
		listview.setOnItemClickListener(mListener);
	}

	public boolean isShown() {
		return isShowing();
	}

}

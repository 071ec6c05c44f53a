/*
 * Makes the window resize for the soft keyboard and start with the keyboard hidden while the
 * dialog is shown. onStart saves the window's previous soft-input mode and onStop puts it back,
 * using the window that onStart stored.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialog2 extends BaseDialog {

	private Window mWindow;
	private int mLastSoftInputMode;
	
	public BaseDialog2(Context context) {
		super(context);
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		mWindow = getWindow();
		mLastSoftInputMode = mWindow.getAttributes().softInputMode; // 记录之前的状态
		// 调整窗口大小并隐藏软键盘
		mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		mWindow.setSoftInputMode(mLastSoftInputMode); // 恢复之前的状态
	}
}

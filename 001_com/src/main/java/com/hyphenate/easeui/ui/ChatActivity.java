package com.hyphenate.easeui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.easeui.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Hosts one EaseChatFragment for a single chat partner, identified by the "userId" extra.
 */
public class ChatActivity extends EaseBaseActivity {

	private EaseChatFragment mChatFragment;
	// 聊天用户的id
	private String mToChatUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppMethodBeat.i(142205);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		ImmersionBar.with(this).transparentStatusBar().keyboardEnable(true).init();
		// The launching intent must carry extras; the same bundle becomes the fragment's arguments
		// below.
		mToChatUserId = getIntent().getExtras().getString("userId");
		Log.i("lqi", "toChatUserName: " + mToChatUserId);
		mChatFragment = new EaseChatFragment();
		//传入参数
		mChatFragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().add(R.id.container, mChatFragment).commit();
		AppMethodBeat.o(142205);
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		AppMethodBeat.i(142206);
		String notifyIntentUserName = intent.getStringExtra("userId");
		// 同一聊天用户则沿用当前页面，否则关闭后重新打开
		if (mToChatUserId.equals(notifyIntentUserName))
			super.onNewIntent(intent);
		else
		{
			// A different user closes this instance and relaunches with the new intent, so the
			// fragment starts fresh with the new arguments.
			finish();
			startActivity(intent);
		}
		AppMethodBeat.o(142206);
	}

	@Override
	public void onBackPressed() {
		AppMethodBeat.i(142207);
		// Back presses go only to the fragment; the activity's default back handling is not called
		// here.
		mChatFragment.onBackPressed();
		AppMethodBeat.o(142207);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		AppMethodBeat.at(this, hasFocus);
	}
}

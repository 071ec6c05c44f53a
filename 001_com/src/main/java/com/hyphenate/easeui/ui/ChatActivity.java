/*
 * Hosts one chat screen. It reads the peer's id from the launch extras, passes the whole extras
 * bundle to a new chat fragment, and sends back presses to that fragment. A repeated launch keeps
 * this screen only when the user id is the same.
 */
package com.hyphenate.easeui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.easeui.R;

public class ChatActivity extends EaseBaseActivity {

	private EaseChatFragment mChatFragment;
	// 聊天用户的id
	private String mToChatUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		ImmersionBar.with(this).transparentStatusBar().keyboardEnable(true).init();
		// The launch intent must carry extras; getExtras() returns null without them, and this
		// line would then throw.
		mToChatUserId = getIntent().getExtras().getString("userId");
		Log.i("lqi", "toChatUserName: " + mToChatUserId);
		mChatFragment = new EaseChatFragment();
		//传入参数
		mChatFragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().add(R.id.container, mChatFragment).commit();
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		String notifyIntentUserName = intent.getStringExtra("userId");
		// 同一聊天用户则沿用当前页面，否则关闭后重新打开
		if (mToChatUserId.equals(notifyIntentUserName))
			super.onNewIntent(intent);
		else
		{
			finish();
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		mChatFragment.onBackPressed();
	}
}

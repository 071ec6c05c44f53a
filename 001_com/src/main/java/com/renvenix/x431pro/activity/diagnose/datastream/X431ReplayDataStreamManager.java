/*
 * Notifies replay data-stream changes asynchronously: notifyDataStreamChanged posts a message, and
 * the handler later calls innerNotifyDataStreamChanged on the ReplayDataStreamManager. A weak
 * reference lets the manager be collected while messages are still pending.
 */
package com.renvenix.x431pro.activity.diagnose.datastream;

import android.os.Handler;
import android.os.Message;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class X431ReplayDataStreamManager extends ReplayDataStreamManager {

	private static final int MSG_NOTIFY_DATA_STREAM_CHANGED = 1;
	private Handler mNotifyHandler;

	public X431ReplayDataStreamManager(List<ArrayList<BasicDataStreamBean>> replayStream, long timeStamp) {
		super(replayStream, timeStamp);
		// The Handler attaches to the current thread's Looper, so construction needs a Looper
		// thread, and all notifications arrive on that thread.
		mNotifyHandler = new NotifyHandler(this);
	}

	@Override
	void notifyDataStreamChanged() {
		Message msg = mNotifyHandler.obtainMessage(MSG_NOTIFY_DATA_STREAM_CHANGED);
		// The message is queued even at zero delay, so notification happens after the current call
		// returns.
		mNotifyHandler.sendMessageDelayed(msg, 0);
	}

	private static class NotifyHandler extends Handler {
		private WeakReference<ReplayDataStreamManager> mRef;
		
		NotifyHandler(ReplayDataStreamManager dsManager) {
			mRef = new WeakReference<ReplayDataStreamManager>(dsManager);
		}
		
		@Override
		public void handleMessage(Message msg) {
			ReplayDataStreamManager replayManager = mRef.get();
			// A collected manager makes the pending message a no-op.
			if (replayManager == null) {
				return;
			}
			switch (msg.what) {
			case MSG_NOTIFY_DATA_STREAM_CHANGED:
				replayManager.innerNotifyDataStreamChanged();
				break;
			}
		}
	}
}

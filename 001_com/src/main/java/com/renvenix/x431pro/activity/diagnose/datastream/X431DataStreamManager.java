/*
 * Defers data-stream change notifications by posting a message to an Android Handler, which later
 * calls innerNotifyDataStreamChanged on the manager. The handler holds the manager only weakly, so
 * a queued message for a collected manager is dropped.
 */
package com.renvenix.x431pro.activity.diagnose.datastream;

import android.os.Handler;
import android.os.Message;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class X431DataStreamManager extends DataStreamManager {
	
	private static final int MSG_NOTIFY_DATA_STREAM_CHANGED = 1;

	private Handler mNotifyHandler;

	public X431DataStreamManager(List<ArrayList<BasicDataStreamBean>> datastream, long timeStamp) {
		super(datastream, timeStamp);
		// The no-argument Handler binds to the constructing thread's Looper, so this must run on a
		// Looper thread, which then receives every notification.
		mNotifyHandler = new NotifyHandler(this);
	}

	@Override
	void notifyDataStreamChanged() {
		Message msg = mNotifyHandler.obtainMessage(MSG_NOTIFY_DATA_STREAM_CHANGED);
		// Even with zero delay the call is queued, not run inline; each call adds its own message,
		// so several calls give several notifications.
		mNotifyHandler.sendMessageDelayed(msg, 0);
	}

	private static class NotifyHandler extends Handler {
		private WeakReference<DataStreamManager> mRef;
		
		NotifyHandler(DataStreamManager dsManager) {
			mRef = new WeakReference<DataStreamManager>(dsManager);
		}
		
		@Override
		public void handleMessage(Message msg) {
			// Null means the manager was already collected while the message waited.
			DataStreamManager dsManager = mRef.get();
			if (dsManager == null) {
				return;
			}
			switch (msg.what) {
			case MSG_NOTIFY_DATA_STREAM_CHANGED:
				dsManager.innerNotifyDataStreamChanged();
				break;
			}
		}
	}
}

/*
 * Wraps an Android Handler on a given Looper so subclasses only implement handleMessage, which
 * runs on that looper's thread and receives everything sent through the methods here.
 */
package message.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class BaseHandler{
	private Handler.Callback callback=new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			return BaseHandler.this.handleMessage(msg);
		}
	};
	private Handler handler;

	public abstract boolean handleMessage(Message msg);

	public BaseHandler(Looper looper) {
		handler = new Handler(looper, callback);
	}

	public final void sendEmptyMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	public final void sendMessage(int what, int arg1,
			int arg2, Object obj) {
		Message msg = handler.obtainMessage(what, arg1, arg2, obj);
		msg.sendToTarget();

	}

	/**
	 * 发送一个延迟的消息
	 * */
	public final void sendMessageDelayed(int what, long delayTime) {
		// Pending messages with this code are dropped first, so only the latest delayed one fires.
		handler.removeMessages(what);
		handler.sendEmptyMessageDelayed(what, delayTime);
	}

}

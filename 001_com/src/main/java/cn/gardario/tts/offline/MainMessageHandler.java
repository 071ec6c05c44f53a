/*
 * Forwards each message it handles to a replaceable listener, dropping messages while none is set,
 * and offers shortcuts that post a message with or without an object to this handler's own queue.
 */
package cn.gardario.tts.offline;

import android.os.Handler;
import android.os.Message;

public class MainMessageHandler extends Handler {
	public interface HandlerMessageListener {
		void onHandleMessage(Message msg);
	}


	private HandlerMessageListener listener;

	public MainMessageHandler(HandlerMessageListener listener) {
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		if (listener != null) {
			listener.onHandleMessage(msg);
		}
	}

	public void sendMessage(int what, Object obj) {
		obtainMessage(what, obj).sendToTarget();
	}

	public void sendMessage(int what) {
		sendEmptyMessage(what);
	}

	public void setListener(HandlerMessageListener listener) {
		this.listener = listener;
	}

}

/*
 * Runs work on the main thread. postMainThread fills or wraps a pooled Message and sends it
 * through one handler on the main looper, created lazily under a lock. On dispatch, a Runnable
 * callback runs first; otherwise subclasses may claim the message, and unclaimed ones get default
 * Handler handling.
 */
package com.brivatia.sunlogin.jni;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class JavaCxxManager extends JavaCxxObject {
	private Handler mMainHandler;
	
	/**
	 * Subclasses return true to claim a message. The base returns false, so messages without a
	 * callback fall through to default Handler handling.
	 */
	protected boolean onDispatchMessage(Message msg) {
		return false;
	}
	
	class MsgHandler extends Handler {

		public MsgHandler(Looper looper) {
			super(looper);
		}
		
		@Override
		public void dispatchMessage(Message msg) {
			Runnable callback = msg.getCallback();
			boolean consume = false;
			if (callback != null) {
				callback.run();
				consume = true;
			} else {
				consume = onDispatchMessage(msg);
			}
			if (!consume) {
				super.dispatchMessage(msg);
			}
		}
		
	}
	
	public boolean postMainThread(int what, int arg1, int arg2, Object obj) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		return postMainThread(msg);
	}

	public boolean postMainThread(Runnable runnable) {
		return postMainThread(Message.obtain(null, runnable));
	}

	public boolean postMainThread(Message msg) {
		if (mMainHandler == null) {
			synchronized(this){
				if (mMainHandler == null) {
					mMainHandler = new MsgHandler(Looper.getMainLooper());
				}
			}
		}
		msg.setTarget(mMainHandler);
		msg.sendToTarget();
		return true;
	}
	
}

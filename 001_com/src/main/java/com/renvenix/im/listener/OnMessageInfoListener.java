/*
 * Callback that says whether a MessageInfo was added or updated, using the two type constants.
 */
package com.renvenix.im.listener;

import com.renvenix.im.model.MessageInfo;

public interface OnMessageInfoListener {
	public static final int MESSAGE_ADD = 0;
	public static final int MESSAGE_UPDATE = 1;
	
	public void notifyMessageInfoChanged(int type, MessageInfo messageInfo);
}

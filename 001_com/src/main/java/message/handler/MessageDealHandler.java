/*
 * Turns chat message add and update notifications into Handler messages and replays them as
 * onMessageAdd or onMessageUpdate calls on the handler's looper thread, so callers on any thread
 * reach the subclass there. Every message, handled or not, is then also passed to
 * CustomDealMessage, which does nothing unless overridden.
 */
package message.handler;

import android.os.Looper;
import android.os.Message;

import message.model.ChatMessage;

public abstract class MessageDealHandler extends BaseHandler {

	// 消息处理Handler
	public static final int ON_MESSAGE_ADD = 0;
	public static final int ON_MESSAGE_UPDATE = 1;
	public static final int ON_MESSAGE_COUNT_UPDATE = 2;
	public static final int ON_MESSAGE_HISTORY_UPDATE = 3;
	public static final int ON_HISTORY_LIST_REFRESH = 4;

	public static final int MESSAGE_IN = 0; // 接收消息
	public static final int MESSAGE_OUT = 1;// 发送消息
	public static final int MESSAGE_NULL = 2;// 不显示

	public abstract void onMessageAdd(ChatMessage message, int messageDirection);

	public abstract void onMessageUpdate(ChatMessage message);

	public MessageDealHandler(Looper looper) {
		super(looper);
	}

	public void notifyMessageAdd(ChatMessage message, int messageDirection) {
		// The direction, one of MESSAGE_IN, MESSAGE_OUT or MESSAGE_NULL, travels in arg1.
		sendMessage(ON_MESSAGE_ADD, messageDirection, 0, message);
	}

	public void notifyMessageUpdate(ChatMessage message) {
		sendMessage(ON_MESSAGE_UPDATE, 0, 0, message);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case ON_MESSAGE_ADD:
			ChatMessage sendMessage = (ChatMessage) msg.obj;
			onMessageAdd(sendMessage, msg.arg1);
			break;
		case ON_MESSAGE_UPDATE:
			ChatMessage receiveMessage = (ChatMessage) msg.obj;
			onMessageUpdate(receiveMessage);
			break;
		// Other codes, such as ON_MESSAGE_COUNT_UPDATE, get no built-in handling and reach only
		// CustomDealMessage.
		default:
			break;
		}
		CustomDealMessage(msg);
		return true;
	}

	public void CustomDealMessage(Message msg) {

	}
}

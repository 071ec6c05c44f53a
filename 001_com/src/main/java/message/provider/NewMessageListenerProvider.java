package message.provider;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;

import message.handler.MessageDealHandler;

/**  新消息接收监听提供者*/
public class NewMessageListenerProvider {
	/**
	 * A static registry that lives for the whole process, shared by all callers.
	 */
	private static ArrayList<MessageDealHandler> messageHandlers;

	static {
		AppMethodBeat.i(140380);
		messageHandlers = new ArrayList<MessageDealHandler>();
		AppMethodBeat.o(140380);
	}
	
	/**
	 * Returns the live list, not a copy, so changes made through it change the registry.
	 */
	public static ArrayList<MessageDealHandler> getMessageHandlers() {
		return messageHandlers;
	}
	
	/**
	 * 增加消息的处理
	 * */
	public static void addMessageHandlers(MessageDealHandler messageHandler) {
		AppMethodBeat.i(140377);
		// There is no duplicate check. A handler added twice is held twice, and each remove drops
		// only one entry.
		messageHandlers.add(messageHandler);
		AppMethodBeat.o(140377);
	}
	
	/**
	 * 移除消息的处理
	 * */
	public static void removeMessageHandlers(MessageDealHandler messageHandler) {
		AppMethodBeat.i(140378);
		messageHandlers.remove(messageHandler);
		AppMethodBeat.o(140378);
	}
	
	/**
	 * 清空所有的handler
	 * */
	public static void clearMessageHandlers() {
		AppMethodBeat.i(140379);
		messageHandlers.clear();
		AppMethodBeat.o(140379);
	}
}

/*
 * Keeps one process-wide list of message handlers that other code registers, removes and reads
 * through static methods.
 */
package message.provider;

import java.util.ArrayList;

import message.handler.MessageDealHandler;

/**  新消息接收监听提供者*/
public class NewMessageListenerProvider {
	private static ArrayList<MessageDealHandler> messageHandlers;

	static {
		messageHandlers = new ArrayList<MessageDealHandler>();
	}
	
	public static ArrayList<MessageDealHandler> getMessageHandlers() {
		// Returns the shared list itself, so changes made through it affect every caller.
		return messageHandlers;
	}
	
	/**
	 * 增加消息的处理
	 * */
	public static void addMessageHandlers(MessageDealHandler messageHandler) {
		// Duplicates are allowed; remove drops one occurrence.
		messageHandlers.add(messageHandler);
	}
	
	/**
	 * 移除消息的处理
	 * */
	public static void removeMessageHandlers(MessageDealHandler messageHandler) {
		messageHandlers.remove(messageHandler);
	}
	
	/**
	 * 清空所有的handler
	 * */
	public static void clearMessageHandlers() {
		messageHandlers.clear();
	}
}

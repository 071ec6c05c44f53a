/*
 * Holds three static, process-wide lists: message handlers, line-track listeners and car-mode
 * listeners. Callers add, remove and read them through static methods. Every caller shares the
 * same list objects for as long as the class is loaded. The getters hand back the live list
 * itself, so code that iterates it sees later additions and removals. Only the message-handler
 * list has a clear method.
 */
package com.renvenix.im.provider;

import com.renvenix.im.handler.MessageDealHandlerCustom;

import java.util.ArrayList;

import message.event.CarModeChangeListener;
import message.event.lineTrackListener;
import message.handler.MessageDealHandler;

public class MessageListenerProvider {
	private static ArrayList<MessageDealHandlerCustom> messageHandlers = new ArrayList<MessageDealHandlerCustom>();

	/**
	 * @return the messageHandlers
	 */
	public static ArrayList<MessageDealHandlerCustom> getMessageHandlers() {
		// Returns the same list object that the add, remove and clear methods change, not a
		// snapshot.
		return messageHandlers;
	}

	/**
	 * @param messageHandler
	 *            the messageHandler to add
	 */
	public static void addMessageHandlers(
			MessageDealHandlerCustom messageHandler) {
		// Duplicates are kept: adding the same handler twice makes it appear twice in the list.
		MessageListenerProvider.messageHandlers.add(messageHandler);
	}

	/**
	 * @param messageHandler
	 *            the messageHandler to remove
	 */
	public static void removeMessageHandlers(
			MessageDealHandler messageHandler) {
		// ArrayList.remove(Object) drops only the first element equal to the argument and does
		// nothing if none matches.
		MessageListenerProvider.messageHandlers.remove(messageHandler);
	}

	public static void clearMessageHandlers() {
		MessageListenerProvider.messageHandlers.clear();
	}

	private static ArrayList<lineTrackListener> lineTrackListener_ = new ArrayList<lineTrackListener>();

	/**
	 * @return the linetrackListener
	 */
	public static ArrayList<lineTrackListener> getLineTrackListener() {
		return lineTrackListener_;
	}

	/**
	 * @param lineTrackListener
	 *            the lineTrackListener to add
	 */
	public static void addLineTrackListener(
			lineTrackListener lineTrackListener) {
		MessageListenerProvider.lineTrackListener_.add(lineTrackListener);
	}

	/**
	 * @param lineTrackListener
	 *            the lineTrackListener to remove
	 */
	public static void removeLineTrackListener(
			lineTrackListener lineTrackListener) {
		// As with handlers, a listener added twice must be removed twice before it is gone from
		// the list.
		MessageListenerProvider.lineTrackListener_.remove(lineTrackListener);
	}

	/**
	 * 车辆状态
	 */
	private static ArrayList<CarModeChangeListener> carModeListener_ = new ArrayList<CarModeChangeListener>();

	/**
	 * @return the carModeListener
	 */
	public static ArrayList<CarModeChangeListener> getCarModeListener() {
		return carModeListener_;
	}

	/**
	 * @param carModeListener
	 *            the carModeListener to add
	 */
	public static void addCarModeListener(CarModeChangeListener carModeListener) {
		MessageListenerProvider.carModeListener_.add(carModeListener);
	}

	/**
	 * @param carModeListener
	 *            the carModeListener to remove
	 */
	public static void removeCarModeListener(
			CarModeChangeListener carModeListener) {
		MessageListenerProvider.carModeListener_.remove(carModeListener);
	}
}

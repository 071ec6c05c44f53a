/*
 * Keeps one shared registry that maps the "msgType:cmdCode" key of an EventFilter to a Vector of
 * listeners, and delivers each Event to the list under its key. Adding and removing listeners are
 * synchronized on the manager. postEvent reads the map without that lock, copies the list and
 * calls each listener in order. A main-thread caller gets each call at once, inside postEvent. Any
 * other caller has each call posted to the main looper, so every onEvent runs on the main thread.
 */
package com.renvenix.golo3.message;

import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Executor;

/**
 * EventManager 事件管理器。用于管理事件机制，做事件的注册，删除以及事件分发
 */
public class EventManager {

	private EventManager() {
		eventListeners = new Hashtable<String, List<EventListener>>();
		handler = new Handler(Looper.getMainLooper());
		// Hands work to the main-thread Handler; postEvent uses it only when called off the main
		// thread.
		mEventPoster = new Executor() {
			@Override
			public void execute(Runnable command) {
				handler.post(command);
			}
		};
	}

	private Hashtable<String, List<EventListener>> eventListeners = null;
	private final Handler handler;
	private final Executor mEventPoster;

	public static volatile EventManager instance = null;

	public static EventManager getInstance() {
		if (instance == null) {
			synchronized (EventManager.class) {
				try {
					if (instance == null) {
						instance = new EventManager();
					}
				} catch (Throwable e) {
					throw e;
				}
			}
		}
		return instance;
	}

	/**
	 * 注册事件机制
	 * 
	 * @param eventFilter
	 *            指定事件过滤器
	 * @param eventListener
	 *            为绑定事件过滤器的监听类
	 */
	public synchronized void addEventListener(EventFilter eventFilter,
			EventListener eventListener) {
		String key = eventFilter.toString();

		List<EventListener> listeners = eventListeners.get(key);
		if (listeners == null) {
			listeners = new Vector<EventListener>();
			// Vector allows duplicates, so a listener added twice under one key is called twice
			// per event.
			eventListeners.put(key, listeners);
		}
		listeners.add(eventListener);
	}

	/**
	 * 删除注册事件机制
	 * 
	 * @param eventListener
	 *            为绑定事件过滤器的监听类
	 */
	public synchronized void deleteEventListener(EventListener eventListener) {
		if (eventListener != null) {
			for( List<EventListener> listeners : eventListeners.values()){
				// Vector.remove drops only the first equal entry, so one copy of a doubly added
				// listener remains; emptied lists stay in the map.
				listeners.remove(eventListener);
			}
		}
	}

	/**
	 * 删除注册事件机制
	 * 
	 * @param eventFilter
	 *            指定事件过滤器
	 */
	public synchronized void deleteEventListener(EventFilter eventFilter) {
		String key = eventFilter.toString();

		List<EventListener> listeners = eventListeners.get(key);
		if (listeners != null) {
			// Clearing first also empties any list a caller got earlier from getEventListeners.
			listeners.clear();
		}
		eventListeners.remove(key);
	}

	/**
	 * 根据事件过滤器获取事件监听列表
	 * 
	 * @param eventFilter
	 *            事件过滤器
	 * @return 事件监听列表
	 */
	public List<EventListener> getEventListeners(EventFilter eventFilter) {
		String key = eventFilter.toString();
		return eventListeners.get(key);
	}

	/**
	 * 根据事件对象获取事件监听列表
	 * 
	 * @param event
	 *            事件对象
	 * @return 事件监听列表
	 */
	public List<EventListener> getEventListeners(Event<?> event) {
		String key = new EventFilter(event.getMsgType(), event.getCmdCode())
				.toString();
		return eventListeners.get(key);
	}

	/**
	 * post事件
	 * 
	 * @param event
	 */
	public void postEvent(final Event<?> event) {
		List<EventListener> listeners = this.getEventListeners(event);
		if (listeners != null) {
			// Listeners may add or remove listeners while an event is delivered without disturbing
			// this loop.
			EventListener[] snapshot = listeners.toArray(new EventListener[0]);
			for (int i = 0; i < snapshot.length; i++) {
				final EventListener listener = snapshot[i];
				if (Looper.getMainLooper() != Looper.myLooper()) {
					mEventPoster.execute(new Runnable() {
						@Override
						public void run() {
							listener.onEvent(event);
						}
					});
				} else {
					// The same Event object goes to every listener, so a result set by one is seen
					// by the next.
					listener.onEvent(event);
				}
			}
		}
	}

}

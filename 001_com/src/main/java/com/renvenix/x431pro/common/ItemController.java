/*
 * Fans a selected item id out to every registered listener and remembers the last non-zero
 * selection. Listeners are kept in a HashMap keyed by tag, so they are called in no set order.
 * setSelectLastItem replays the remembered id to all of them.
 */
package com.renvenix.x431pro.common;

import java.util.HashMap;

/**
 * 选中控制器
 */
public class ItemController {
	public static final int NONE = 0;
	/**
	 * 当前改变的item
	 */
	public int mLastItem = NONE;
	
	/**
	 * 监听集合
	 */
	private HashMap<String, MultiControlListener> listeners;
	
	public ItemController() {
		listeners = new HashMap<String, MultiControlListener>();
	}
	
	public interface MultiControlListener {
		void selectItem(int itemId);
	}

	/**
	 * A null listener is ignored. Adding under an existing tag replaces the earlier listener, and
	 * a null tag is allowed as a HashMap key.
	 */
	public void addTitleListener(MultiControlListener listener, String tag) {
		if (listener != null) {
			if (listeners != null)
				listeners.put(tag, listener);
		}
	}

	public void removeTitleListenerByTag(String tag) {
		if (listeners != null) {
			if (tag != null && listeners.containsKey(tag)) {
				listeners.remove(tag);
			}

		}
	}


	/**
	 * 选择某个Item
	 * 
	 */
	public void selectItem(int item) {
		// Listeners are notified before mLastItem is updated, so during the callback getmLastItem
		// still returns the previous selection.
		if (listeners != null && !listeners.isEmpty()) {
			for (MultiControlListener listener : listeners.values()) {
				listener.selectItem(item);
			}
		}
		// Selecting NONE (0) is passed on to listeners but not remembered, so a later
		// setSelectLastItem restores the last real item.
		if (item != 0) {
			mLastItem = item;
		}
	}
	
	/**
	 * Before any non-zero selection, this sends NONE to every listener.
	 */
	public void setSelectLastItem() {
		selectItem(mLastItem);
	}
	
	public int getmLastItem() {
		return mLastItem;
	}
}

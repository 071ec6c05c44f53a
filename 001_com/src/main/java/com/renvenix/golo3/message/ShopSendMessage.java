/*
 * Fires SHOP_JUMP_ID through the inherited fireEvent each time sendJumpMsg runs.
 */
package com.renvenix.golo3.message;

import com.renvenix.golo3.tools.PropertyObservable;

public class ShopSendMessage extends PropertyObservable{

	public static final int SHOP_JUMP_ID = 131073;

	public void sendJumpMsg(){
		fireEvent(SHOP_JUMP_ID);
	}
}

/*
 * A single callback that receives an integer code for the implementer to interpret.
 */
package com.renvenix.im.listener;

public interface OnWebRemoteListener {
	public void notice(int what);
}

/*
 * A single no-argument callback that an implementer supplies to react to a timeout.
 */
package com.renvenix.im.listener;

public interface OnTimeCounterListener {
	public void timeout();
}

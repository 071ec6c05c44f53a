/*
 * Callback that takes a target string and an options Bundle to replace a fragment.
 */
package com.renvenix.im.listener;

import android.os.Bundle;

public interface OnIMViewListener {
	
	public void replaceIMFragment(String target, Bundle options);
	
}

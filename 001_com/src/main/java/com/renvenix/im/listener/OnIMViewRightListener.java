/*
 * Callback that takes a target string and an options Bundle for a right-side fragment replacement.
 */
package com.renvenix.im.listener;

import android.os.Bundle;

public interface OnIMViewRightListener {
	public void replaceIMRightFragment(String target, Bundle options);
	
}

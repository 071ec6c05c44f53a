/*
 * Reports the outcome: success carries a Bundle, failure carries nothing.
 */
package com.renvenix.x431pro.activity.diagnose.listenter;

import android.os.Bundle;

public interface IAutoCodeResult {
	
	void onSuccess(Bundle bundle);
	
	void onFailed();

}

/*
 * Lets an info fragment register, and later remove, its key-down callback with the host.
 */
package com.renvenix.x431pro.activity.diagnose.listenter;

public interface InfoFragmentCallback {
	
	void setOnAcitivityCallback(OnKeyDownListenter activityCallback);

    void removeCallbackListener();

}

/*
 * Camera activity that holds a screen-dim wake lock from onCreate until onDestroy, so the screen
 * stays on while it is alive. When DeviceLog.MYLOG_SWITCH is set, it logs each lifecycle step
 * before passing it to UvcCameraActivity.
 */
package com.renvenix.uvccamera;

import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

public class UvcDoubleCameraActivity extends UvcCameraActivity{
	private final static String TAG = UvcDoubleCameraActivity.class.getSimpleName();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG," onCreate ");
		mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
		mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Lock");
		// The lock is taken before super.onCreate and has no timeout, so only releaseLock ends it.
		mWakeLock.acquire();
		super.onCreate(savedInstanceState);
}

	private PowerManager.WakeLock mWakeLock=null;
	private PowerManager mPowerManager=null;
	/**
	 * onDestroy,释放WAKE_LOCK
	 */
	private void releaseLock(){
		// Releasing a reference-counted wake lock that is not held throws a RuntimeException, so
		// isHeld is checked first.
		if(mWakeLock!=null && mWakeLock.isHeld()){
			mWakeLock.release();
		}
	}

	@Override
	protected void onResume() {
		if (DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "onResume");
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "onPause");
		super.onPause();
	}

	@Override
	protected void onStart() {
		if (DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "onStart");
		super.onStart();
	}

	@Override
	protected void onStop() {
		if (DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "onDestroy");
		// The lock is released before the superclass tears down, so the screen may dim again once
		// the activity is gone.
		releaseLock();
		super.onDestroy();
	}
}

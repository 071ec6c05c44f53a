package com.renvenix.uvccamera;

import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Keeps the screen on, dimmed, for the whole activity lifetime.
 */
public class UvcDoubleCameraActivity extends UvcCameraActivity{
	private final static String TAG = UvcDoubleCameraActivity.class.getSimpleName();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppMethodBeat.i(141429);
		Log.d(TAG," onCreate ");
		mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
		// The lock is taken before super.onCreate and has no timeout. It stays held until
		// onDestroy calls releaseLock.
		mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Lock");
		mWakeLock.acquire();
		super.onCreate(savedInstanceState);
		AppMethodBeat.o(141429);
}

	private PowerManager.WakeLock mWakeLock=null;
	private PowerManager mPowerManager=null;
	/**
	 * onDestroy,释放WAKE_LOCK
	 */
	private void releaseLock(){
		AppMethodBeat.i(141430);
		// Calling release on a lock that is not held throws, so the isHeld check makes repeated
		// calls harmless.
		if(mWakeLock!=null && mWakeLock.isHeld()){
			mWakeLock.release();
		}
		AppMethodBeat.o(141430);
	}

	@Override
	protected void onResume() {
		AppMethodBeat.i(141431);
		if (DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "onResume");
		super.onResume();
		AppMethodBeat.o(141431);
	}

	@Override
	protected void onPause() {
		AppMethodBeat.i(141432);
		if (DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "onPause");
		super.onPause();
		AppMethodBeat.o(141432);
	}

	@Override
	protected void onStart() {
		AppMethodBeat.i(141433);
		if (DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "onStart");
		super.onStart();
		AppMethodBeat.o(141433);
	}

	@Override
	protected void onStop() {
		AppMethodBeat.i(141434);
		if (DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "onStop");
		super.onStop();
		AppMethodBeat.o(141434);
	}

	@Override
	protected void onDestroy() {
		AppMethodBeat.i(141435);
		if (DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "onDestroy");
		releaseLock();
		super.onDestroy();
		AppMethodBeat.o(141435);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		AppMethodBeat.at(this, hasFocus);
	}
}

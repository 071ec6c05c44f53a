/*
 * Lazily builds one shared speech-recognition dialog, guarded by a double-checked singleton, and
 * resets its prompt each time it is requested. On Android 6.0 and later it first checks overlay
 * permission. Without that permission, event 152 is fired and the method returns whatever dialog
 * already exists, which is null if none was built yet.
 */
package com.renvenix.x431pro.logic;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.SpeechRecognitionDialog;

public class SpeechRecognitionLogic {
	private SpeechRecognitionDialog speechRecognitionDialog;
	private static SpeechRecognitionLogic instance;

	/**
	 * The second null check inside the lock stops two threads that both saw null from each
	 * creating an instance.
	 */
	public static SpeechRecognitionLogic getInstance() {
		if (instance == null) {
			synchronized (SpeechRecognitionLogic.class) {
				if (instance == null) {
					instance = new SpeechRecognitionLogic();
				}
			}
		}
		return instance;
	}

	/**
	 * x_abnormal only matters the first time the dialog is built; later calls reuse that dialog
	 * and ignore it.
	 */
	public SpeechRecognitionDialog getSpeechRecognitionDialog(int x_abnormal) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!Settings.canDrawOverlays(GDApplication.getContext())) {
				// No overlay permission yet: ask for it through an event
				Singlton.getInstance(MessageEventCodeManager.class).fireEvent(152);
			} else {
				alertDialod(GDApplication.getContext(), x_abnormal);
			}
		} else {
			alertDialod(GDApplication.getContext(), x_abnormal);
		}
		return speechRecognitionDialog;
	}

	/**
	 * Sets the prompt to the help text and empties the case text, so a reused dialog opens in a
	 * fresh state.
	 */
	private void alertDialod(Context mContext, int x_abnormal) {
		if (speechRecognitionDialog == null) {
			speechRecognitionDialog = new SpeechRecognitionDialog(mContext, x_abnormal);
		}
		speechRecognitionDialog.setContent(mContext.getString(R.string.what_can_i_help_you));
		speechRecognitionDialog.setCase("");

	}
}

/*
 * Opens help in one of two modes, chosen from the intent extras. With both a module and a keyword
 * it shows HelpShowFileFragment and passes it those extras; otherwise it shows HelpFragment.
 * Fragments are added only on a fresh start, not when the activity is recreated from saved state.
 * Multitasking is enabled while resumed and disabled on pause, just after a screenshot is taken.
 */
package com.renvenix.x431pro.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.utils.image.BitmapUtils;


public class HelpActivity extends BaseActivity {
	private String strModule = null;

	private String strKeyword = null;

	private boolean bOnlyShowFile = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		Bundle bundle = null;
		Intent intent = getIntent();
		if (null != intent) {
			bundle = intent.getExtras();
			if (null != bundle) {
				strModule = bundle.getString(HelpStringConstant.str_Module);
				strKeyword = bundle.getString(HelpStringConstant.str_KeyWord);

				// Both values must be present; a module alone still opens the general help screen.
				if ((null != strModule) && (null != strKeyword)) {
					bOnlyShowFile = true;
				}
			}
		}

		if (null != intent) {
			Log.d("HelpActivity", "intent=" + intent.getAction());
		} else {
			Log.d("HelpActivity", "intent=" + "null");
		}

		// On recreation the saved state is non-null, so no second fragment is added.
		if (null == savedInstanceState) {
			if (bOnlyShowFile) {
				addFragment(HelpShowFileFragment.class.getName(), bundle);
			} else {
				addFragment(HelpFragment.class.getName());
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setEnableMultitasking(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The screenshot is taken before multitasking is turned off.
		BitmapUtils.shotActivityNoStatusBar(this, "HelpActivity");
		setEnableMultitasking(false);
	}
}

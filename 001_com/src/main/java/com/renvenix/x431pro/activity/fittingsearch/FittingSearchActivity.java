/*
 * Opens a landscape web screen whose content is a BeimaiWebFragment, but only when the network is
 * up and the login check passes. The start overloads all lead into the two-argument one. The fault
 * overload builds fault-specific extras and passes its own Intent, while the one-argument form
 * passes null so that a plain Intent is created. initViews hands the Intent extras to the
 * fragment, and exitFlow runs the base exit only after the fragment's parts-data upload calls
 * back.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.fittingsearch.model.LyResponse;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.FittingsReq.PartsData;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.MultiWindowUtil;

public class FittingSearchActivity extends BaseWebActivity {

	public static void start(Activity activity) {
		start(activity, null);
	}

	public static void start(Activity activity, Intent intent) {
		if (activity == null) {
			return;
		}
		// Network is checked before login; when offline the method shows a toast and returns
		// without starting anything.
		if (!CommonUtils.isNetworkConnected(GDApplication.getContext())) {
			NToast.shortToast(GDApplication.getContext(), R.string.common_network_unavailable);
			return;
		}
		if (LoginTools.isLogin(activity, 3)) {
			// A caller-supplied Intent is used as is, so extras added by the fault overload are
			// kept.
			if (intent == null) {
				intent = new Intent(activity, FittingSearchActivity.class);
			}
			// When multi-window is enabled the launch goes through MultiWindowUtil.startActivity2
			// instead of a plain startActivity.
			if (MultiWindowUtil.enable()) {
				MultiWindowUtil.startActivity2(activity, intent);
			} else {
				activity.startActivity(intent);
			}
		}
	}
	
	public static void start(final BaseActivity activity, String vin, String cmd, String troubleMessage, LyResponse.DataBean data, final String carSeries) {
		if (activity == null) {
			return;
		}
  		BeimaiUtil.log("FittingSearchActivity.start---vin=" + vin + ",code=" + cmd + ",memo=" + troubleMessage + ",data=" + data + ",system=" + carSeries);
		Intent intent = new Intent(activity, FittingSearchActivity.class);
		intent.putExtras(BeimaiWebFragment.getArgsByFault(activity, vin, cmd, troubleMessage, data, carSeries));
		start(activity, intent);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.homepage_smalleco_fittings_search);
	}

	@Override
	protected void initViews() {
		Intent intent = getIntent();
		// A missing Intent gives null args, which are passed to addFragment unchanged.
		Bundle args = (intent != null) ? intent.getExtras() : null;
		addFragment(BeimaiWebFragment.class.getName(), args);
	}

	@Override
	protected String getUrl() {
		// No page address is supplied here; the page comes from the fragment added in initViews.
		return null;
	}

	@Override
	protected long getReportId() {
		return -1;
	}

	@Override
	protected boolean isInReportPage() {
		return false;
	}

	@Override
	public void exitFlow() {
		// The lookup uses the fragment class name as the tag, the same string passed to
		// addFragment in initViews.
		Fragment f = getSupportFragmentManager().findFragmentByTag(BeimaiWebFragment.class.getName());
		if (f instanceof BeimaiWebFragment) {
			((BeimaiWebFragment)f).uploadPartsData(new BeimaiWebFragment.GetPartsDataCallback() {
                @Override
                public void onReceiveValue(PartsData value) {
					// The base exit runs from inside the upload callback, so leaving the screen
					// waits for that callback.
					FittingSearchActivity.super.exitFlow();
                }
            });
		}
	}
}

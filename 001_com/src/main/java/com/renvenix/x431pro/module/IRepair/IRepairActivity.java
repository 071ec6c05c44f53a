/*
 * Shows the repair guide web page for one fault code, building its URL from the code, VIN, user id
 * and theme carried as intent extras. start launches the page either inside the MainActivity host
 * or as a new single-top task. A later launch that carries a code arrives in onNewIntent and
 * reloads the page in place. On resume the activity checks the overlay permission and sends the
 * user to the system settings screen once if it is missing; onActivityResult reports the outcome.
 * onDestroy and exitFlow both call IRepairUtil.cancelFloatingBtn.
 */
package com.renvenix.x431pro.module.IRepair;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;

public class IRepairActivity extends BaseWebActivity {

	/**
	 * These extra names are reused as the parameter keys passed to CommonUtils.Url.getUrl in
	 * getUrl.
	 */
	private static final String KEY_CODE = "code";
	private static final String KEY_VIN = "vin";
	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_THEME = "theme";
	private static final String KEY_FALG = "flag";

	/** 跳转悬浮窗授权界面Code */
	private static final int REQ_AUTHORIZATION = 100;

	/**
	 * Intent whose extras feed getUrl. It is null until the first getUrl call and is replaced by
	 * each onNewIntent that passes its check.
	 */
	private Intent mIntent;

	/**
	 * True between onResume and onPause; read through isShowing.
	 */
	private boolean mIsShowing;

	/**
	 * Limits the settings redirect to once per instance. onResume runs again when the settings
	 * screen returns, so without this flag a denied permission would reopen settings on every
	 * resume.
	 */
	private boolean mAuthRequested;

	/**
	 * Starts from getLastActivityIntent and adds the four extras. The user id is read from
	 * preferences at launch time, not when the URL is built.
	 */
	public static void start(BaseActivity activity, String code, String vin) {
		IRepairUtil.log("IRepairActivity.start" + "---faultCode=" + code + "  vin:" + vin);
		Intent intent = getLastActivityIntent(activity);
		intent.putExtra(KEY_CODE, code);
		intent.putExtra(KEY_VIN, vin);
		intent.putExtra(KEY_USER_ID, PreferencesManager.getInstance(activity).get("user_id"));
		intent.putExtra(KEY_THEME, CommonUtils.Url.getTheme());
		if (activity.getParent() != null && activity.getParent() instanceof MainActivity) {
			Tools.destroyAndShowActivity(activity, IRepairActivity.class, intent);
		} else {
			intent.setClass(activity, IRepairActivity.class);
			// With NEW_TASK plus SINGLE_TOP, an IRepairActivity already on top receives
			// onNewIntent instead of a second instance being created.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
		}
	}
	
	public boolean isShowing() {
		return mIsShowing;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mIsShowing = true;
		// 判断版本如果小于23，直接显示。否则，判断是否可以绘制控件
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
			// Only the first resume without permission opens settings. Later resumes without
			// permission show nothing and do not call showFloatingBtn.
			if (!mAuthRequested) {
				mAuthRequested = true;
				NToast.shortToast(this, R.string.authorization_request);
				Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
				startActivityForResult(intent, REQ_AUTHORIZATION);
			}
		} else {
			IRepairUtil.showFloatingBtn(this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The intent is ignored unless the web callback exists and the new intent has a non-empty
		// code; in that case the previous extras stay in use.
		if(iBaseWebCallBack != null && !TextUtils.isEmpty(intent.getStringExtra(KEY_CODE))) {
			NLog.i("haizhi", "IRepairActivity onNewIntenturl reload URL");
			mIntent = intent;
			iBaseWebCallBack.loadUrl(getUrl());
		}
	}

	@Override
	protected void onPause() {
		mIsShowing = false;
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeadVisibility(View.GONE);
	}

	@Override
	protected void initViews() {
		addFragment(IRepairWebFragment.class.getName(), IRepairWebFragment.getArgs(getUrl()));
	}

	@Override
	protected String getActivityTitle() {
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
	protected String getUrl() {
		// Falls back to the launch intent, so a getUrl call before any onNewIntent uses the extras
		// from start.
		if (mIntent == null) {
			mIntent = getIntent();
		}
		String url = IRepairUtil.test ? "http://test-server.example/repair_guide/client/dist/guide.html" : CommonUtils.Url.getUrl(Constants.Url.WEB_IREPAIR_REPAIR_GUIDE);
		// Passes the base URL followed by alternating key/value pairs, all read from mIntent.
		url = CommonUtils.Url.getUrl(new String[] { url, KEY_CODE, mIntent.getStringExtra(KEY_CODE), KEY_VIN, mIntent.getStringExtra(KEY_VIN),
			KEY_USER_ID, mIntent.getStringExtra(KEY_USER_ID), KEY_THEME, mIntent.getStringExtra(KEY_THEME) });
		IRepairUtil.log("url=" + url);
		NLog.i("haizhi", "url=" + url);
		return url;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQ_AUTHORIZATION) {
			// No API level check is needed here, because this request code is only sent from the
			// API 23+ branch of onResume.
			if(!Settings.canDrawOverlays(this)) {
				NToast.shortToast(this, R.string.authorization_failure);
			} else {
				NToast.shortToast(this, R.string.authorization_success);
				IRepairUtil.showFloatingBtn(this);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		IRepairUtil.cancelFloatingBtn();
	}

	@Override
	public void exitFlow() {
		IRepairUtil.cancelFloatingBtn();
		super.exitFlow();
	}
}

/*
 * Shows the app name with its installed version and two rows that open a WebActivity with the
 * service agreement or the privacy policy. All view lookup and wiring happens in initView, which
 * runs from onResume, so mContentView must already be inflated by onCreateFragmentView. A click
 * maps the row id to flag 0 or 1. showWebActivity then picks a config key by region (Euro project,
 * Chinese locale, or all) and falls back to a fixed address when the lookup fails or is empty. It
 * passes the title and address as the "title" and "urlkey" extras.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.common.tools.MyTools;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.login.WebActivity;
import com.renvenix.x431pro.activity.mine.MutiItemController;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;

public class VersionInfoFragmentForMacto extends BaseFragment implements View.OnClickListener {
	protected View mContentView;
	private TextView tvVersionInfo;
	private String strAppName;

	private String verLocal = "";
	private PackageInfo info;
	private ConfigDBManager configDB;

	private View viewServiceAgreement;
	private View viewPrivacyPolicy;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initView reads mContentView without a null check, so this inflation must happen before
		// the first resume.
		mContentView = inflater.inflate(R.layout.fragment_version_info_mt,container, false);
		return mContentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// initView runs on every resume, so the text, title and listeners are rebuilt each time
		// the fragment comes back.
		initView();
		MutiItemController.getInstance().selectItem(29);
		if (mContentView != null) {
			int pddding = (int) getResources().getDimension(R.dimen.padding_left_multi_fragment);
			mContentView.setPadding(pddding, 0, pddding, 0);
		}
	}

	private void initView() {
		// The title is set only in portrait orientation.
		if (!MyTools.isLandSpace(mContext)) {
			setTitle(R.string.version_imformation);
		}
		resetTitleRightMenu(new int[] {R.drawable.select_right_top_btn_home});
		// On MM3 this replaces the home button set just above with a single 0 entry, so the two
		// calls must stay in this order.
		if (Tools.isMM3(mContext)) {
			resetTitleRightMenu(new int[] {0});
		}
		
		tvVersionInfo = (TextView) mContentView.findViewById(R.id.tv_version_info);
		strAppName = getResources().getString(R.string.app_name);

		// If the lookup fails, verLocal keeps its previous value, which starts as "", giving text
		// such as "AppName V".
		try {
			String pkName = getActivity().getPackageName();
			info = getActivity().getPackageManager().getPackageInfo(pkName, 0);
			verLocal = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		tvVersionInfo.setText(strAppName + " V" + verLocal);

		viewServiceAgreement = mContentView.findViewById(R.id.rl_service_agreement);
		viewServiceAgreement.setOnClickListener(this);
		viewPrivacyPolicy = mContentView.findViewById(R.id.rl_privacy_policy);
		viewPrivacyPolicy.setOnClickListener(this);

		// Hiding both rows on MM3 means neither click can reach showWebActivity there.
		if (Tools.isMM3(mContext)) {
			viewServiceAgreement.setVisibility(View.GONE);
			viewPrivacyPolicy.setVisibility(View.GONE);
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rl_service_agreement) {
			showWebActivity(0);
		} else if (id == R.id.rl_privacy_policy) {
			showWebActivity(1);
		}
	}

	private void showWebActivity(int flag) {
		Intent intent = new Intent(mContext, WebActivity.class);
		// The config manager is fetched on first use and reused on later clicks.
		if (configDB == null) {
			configDB = ConfigDBManager.getInstance(mContext);
		}
		String title = "";
		String url = "";
		// Any flag other than 0 is treated as the privacy policy.
		if (flag == 0) {
			try {
				if (Tools.isEuroProject(mContext)) {
					url = configDB.getUrlByKey("agreement_eu");
				} else if (Tools.isChineseLocal(mContext)) {
					url = configDB.getUrlByKey("agreement_cn");
				} else {
					url = configDB.getUrlByKey("agreement_all");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (StringUtils.isEmpty(url)) {
				url = "https://docs.example/static/agree/agreemen.html";
			}
			title = getString(R.string.service_agreement);
		} else {
			try {
				if (Tools.isEuroProject(mContext)) {
					url = configDB.getUrlByKey("privacy_policy_eu");
				} else if (Tools.isChineseLocal(mContext)) {
					url = configDB.getUrlByKey("privacy_policy_cn");
				} else {
					url = configDB.getUrlByKey("privacy_policy_all");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (StringUtils.isEmpty(url)) {
				url = "https://docs.example/static/agree/privacy_policy.html";
			}
			title = getString(R.string.privacy_policy);
		}
		intent.putExtra("title", title);
		intent.putExtra("urlkey", url);
		startActivity(intent);
	}
}

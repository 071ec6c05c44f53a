/*
 * A fragment that shows a tab pager of software-management pages and a label for choosing which
 * device serial number the pages work on. updateSNListData reads preferences and the SerialNumber
 * table to pick serialNo and fill userSerialNumberList. refreshSN then posts MSG_REFRESH_SN to
 * mUIHandler, which draws the label, adds the drop-down arrow and click listener, and publishes
 * serialNo to the activity-scoped view model. Clicking the label rebuilds the list at once and
 * opens a SpinnerPopupWindow; a pick goes to Tools.setSN with the same handler and message code.
 * initData must run before any refresh, because it creates the preferences, DAO, label and handler
 * that the refresh uses.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.activity.login.LoginFunction;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.db.SerialNumber;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.dialog.LoadDialogForUpgrade;
import com.renvenix.x431pro.widget.dialog.LoginDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.dialog.SpinnerPopupWindow;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class listens for clicks only on the serial-number label. The PropertyListener callback is
 * registered in onActivityCreated but has an empty body.
 */
public class DiagnosticSoftwareClearFragmentNew extends BaseFragment implements View.OnClickListener, PropertyListener {

	private ClearEditText searchInputCars;
	private int choiceCount;
	private Map<String, CarIcon> choiceMap = new HashMap<String, CarIcon>();

    private static final String SYSTEM_REASON = "reason";
    private static final String SYSTEM_HOME_KEY = "homekey";
    
	private CarIconManager carIconManager;
	private CarIconUtils carIconUtils;
	private SerialNumberDao serialNumberDao;
	private SpinnerPopupWindow spinner;
	private String serialNo;
	private String serialNo_Prefix;
	private TextView tv_spinner_serialNo;

	private PreferencesManager preferManager;

	/**
	 * These codes pick the branch in mUIHandler. checkUserAndToken posts the literals 5 and 6, so
	 * it depends on MSG_RELOGIN and MSG_RELOGINEX keeping those values.
	 */
	private final int MSG_REFRESH_SN = 1;
	private final int MSG_RELOGIN = 5;
    private final int MSG_RELOGINEX = 6;
	private BroadcastReceiver mBroadcast;
	private Handler mUIHandler;
	/**
	 * Stays null until the first updateSNListData, which is why the refresh branch checks for
	 * null. Its size decides whether the label can open the picker.
	 */
	private List<SerialNumber> userSerialNumberList;

	private boolean isFirstEnter = true;
	private boolean isClickHome;

	private LinearLayout bottom_layout_child;


	private TabLayout mTabLayout;
	private ViewPager mViewPager;
	/**
	 * mFragments and mTitles are parallel lists: index i is both the tab position and the pager
	 * page.
	 */
	private List<Fragment> mFragments = new ArrayList<>();
	private List<String> mTitles = new ArrayList<>();

	private LinearLayout software_clear_sn;
	private DiagnosticSoftwareViewModel mViewModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mContext = getActivity();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_diagnostic_software_clear_new, container, false);
		mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout_car_icon);
		mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
		// The search box belongs to the hosting activity, and the cast needs that activity to be a
		// BaseActivity. Switching tabs clears its text.
		searchInputCars = ((BaseActivity)getActivity()).addSearchView();
		initTabAndPage();
		return view;
	}

	public ClearEditText getSearchInputCars() {
		return searchInputCars;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setOnConfigurationChanged();
	}

	private void setOnConfigurationChanged() {
		if (spinner != null) {
			spinner.dismissPopupWindow();
		}
	}

	@Override 
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The view model is scoped to the activity, so every fragment of that activity that asks
		// for DiagnosticSoftwareViewModel gets this same instance and its currentSerialNo.
		mViewModel = new ViewModelProvider(getActivity()).get(DiagnosticSoftwareViewModel.class);
		// The listener is removed in onDestroy. Events that arrive in the meantime reach
		// onMessageReceive, which ignores them.
		Singlton.getInstance(MessageEventCodeManager.class).addListener(this, new int[]{39317, 146});
		initData();
	}

	private boolean hideMode = true;
	private LoadDialogForUpgrade loadDialogForUpgrade;
	private boolean isReset;
	private LoginDialog mLogin;

	private void initData() {
		setBGNoTransparent(true);
		hideMode = true;
		isReset = true;
		loadDialogForUpgrade = new LoadDialogForUpgrade(getActivity(),
				false, getResources().getString(R.string.caricon_loading),false);
		preferManager = PreferencesManager.getInstance(mContext);
		serialNumberDao = DBManager.getInstance(mContext).getDaoSession().getSerialNumberDao();
		// mContentView is the base fragment's root view, so the label is looked up there and not
		// in the view returned by onCreateFragmentView.
		tv_spinner_serialNo = (TextView) mContentView.findViewById(R.id.tv_spinner_serialNo);

		// The handler must exist before the receiver is registered, because the receiver calls
		// updateSNList and that posts to mUIHandler.
		initUIHandler();

		IntentFilter filter = new IntentFilter();
		filter.addAction("login_change_serialno"); // 监听登录 SN 的变化
		filter.addAction("softs_added");

		mBroadcast = new BroadcastReceiver() {

			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// When the login serial number changes, the list and label are rebuilt from the
				// database and preferences.
				if (action.equalsIgnoreCase("login_change_serialno")) {
					Log.e("devlog", "login_change_serialno");
					updateSNList();

				} else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
	                String reason = intent.getStringExtra(SYSTEM_REASON);
	                if (SYSTEM_HOME_KEY.equals(reason)) {
						isClickHome = true;
	                }
	            }
			}
		};

		// The receiver is registered on the activity context and unregistered in whichever of
		// onDestroyView or onDestroy runs first. Setting mBroadcast to null there keeps the second
		// call from unregistering it again.
		mContext.registerReceiver(mBroadcast, filter);


	}

	boolean isDiagShow;
	@Override
	public void onPause() {
		super.onPause();
		// Marks that the fragment was paused, so the next onResume skips its refresh.
		isDiagShow = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Trace: the first resume refreshes. A pause sets the flag, the next resume clears it and
		// returns, and the same happens after each later pause. So only a resume with no pause
		// before it refreshes.
		if (isDiagShow){ // 暂停后恢复时跳过一次刷新
			isDiagShow = !isDiagShow;
			return;
		}
		setOnConfigurationChanged();
		updateSNList();
	}

	@Override
	public void onStop() {
		super.onStop();
		isClickHome = true;
	}

	@Override
	public void onDestroy() {
		if (mBroadcast != null && mContext != null) {
			mContext.unregisterReceiver(mBroadcast);
			mBroadcast = null;
		}
		Singlton.getInstance(MessageEventCodeManager.class).removeListener(this);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		if (mBroadcast != null && mContext != null) {
			mContext.unregisterReceiver(mBroadcast);
			mBroadcast = null;
		}
		super.onDestroyView();
	}

	/**
	 * Returns true only when user_id and token are non-empty, token is not the text "null", and
	 * login_state is not "0" (a missing value counts as "0"). On false it posts MSG_RELOGIN if the
	 * isconflict flag is set, otherwise MSG_RELOGINEX. So every failing call queues one UI
	 * message.
	 */
	private boolean checkUserAndToken() {
		String userId = PreferencesManager.getInstance(mContext).get("user_id");
		String token = PreferencesManager.getInstance(mContext).get("token");
		String loginState = preferManager.get("login_state", "0");
		boolean loginBack = true;

		if (userId == null || token == null || token.isEmpty() || token.equals("null") || userId.isEmpty()
				|| token.equals("null")) {
			loginBack = false;
		}

		if (loginState != null) {
			if (loginState.equals("0")) {
				loginBack = false;
			}
		}

		if (!loginBack) {
			if (PreferencesManager.getInstance(mContext).get("isconflict", false)) {
				Message message = mUIHandler.obtainMessage(5, 0, 0);
				mUIHandler.sendMessage(message);
			} else {
				Message message = mUIHandler.obtainMessage(6, 0, 0);
				mUIHandler.sendMessage(message);
			}
		}

		return loginBack;
	}

	/**
	 * update SN list
	 */
	private void updateSNList() {
		/***************** update SNList *****************/
		updateSNListData();

		refreshSN();
	}

	/**
	 * Builds serialNo and userSerialNumberList without touching the UI. The DAO and preferences
	 * are re-fetched if null, so the method does not depend on initData having set them.
	 */
	private void updateSNListData() {
		if (serialNumberDao == null) {
			serialNumberDao = DBManager.getInstance(mContext).getDaoSession().getSerialNumberDao();
		}

		if (preferManager == null) {
			preferManager = PreferencesManager.getInstance(mContext);
		}

		// scanner serial No
		serialNo = preferManager.get("savedUpgradeSerialNo");
		// Fallback chain: savedUpgradeSerialNo, then carSerialNo, then heavydutySerialNo. Example:
		// saved and car values empty, heavy-duty value "X", so serialNo becomes "X" and "X" is
		// written back as savedUpgradeSerialNo.
		if (TextUtils.isEmpty(serialNo)) {
			serialNo = preferManager.get("carSerialNo");
			String heavSerialNo = preferManager.get("heavydutySerialNo");
			if (TextUtils.isEmpty(serialNo)) {
				serialNo = heavSerialNo;
			}
			preferManager.put("savedUpgradeSerialNo", serialNo);

		}

		List<SerialNumber> serialNumbers = serialNumberDao.loadAll();

		userSerialNumberList = new ArrayList<SerialNumber>();
		for (SerialNumber serialNumber : serialNumbers) {
			// A row is kept only if one of the three serial-type checks accepts it. Because of
			// short-circuiting, checkUserAndToken runs only for rows not marked as mine, and each
			// failing call posts a message.
			if ((Tools.isCarSerialNo(serialNumber.getSerialNo(), mContext)
					|| Tools.isHeavyduty(serialNumber.getSerialNo(), mContext)
					|| Tools.isCarAndHeavySerialNo(serialNumber.getSerialNo(), mContext))) {
				if (serialNumber.getIsMine() || !checkUserAndToken()) {
					userSerialNumberList.add(serialNumber);
				}
			}
		}

		// With no usable rows the shown serial is cleared, even if a value was found in
		// preferences.
		if (userSerialNumberList.size() == 0) {
			serialNo = "";
		}
	}

	private void refreshSN() {
		// The UI update goes through the handler. Handler() with no Looper binds to the thread
		// that called initUIHandler, the main thread during onActivityCreated.
		Message message = mUIHandler.obtainMessage(MSG_REFRESH_SN, 0, 0);
		mUIHandler.sendMessage(message);
	}

	private void initUIHandler() {
		mUIHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case MSG_REFRESH_SN:
						if (tv_spinner_serialNo == null) {
							return;
						}
						// If serialNo is empty and the user is not logged in, the stored
						// carSerialNo is shown instead.
						tv_spinner_serialNo.setText(serialNo);

						if ("".equals(serialNo)) {
							if (!checkUserAndToken()) {
								String carSN = preferManager.get("carSerialNo");
                                tv_spinner_serialNo.setText(carSN);
							}
						}

						// Example: zero or one row gives a plain, non-clickable label. Two or more
						// rows add the arrow and click listener, and only then is serialNo pushed
						// to the view model.
						if (userSerialNumberList == null || userSerialNumberList.size() <= 1) {
							tv_spinner_serialNo.setCompoundDrawables(null, null, null, null);
							tv_spinner_serialNo.setOnClickListener(null);
						} else {
							Drawable drawable = mContext.getResources().getDrawable(
									GDApplication.is_matco() ? R.drawable.mt_arrow_down
											: R.drawable.up_orange_arrow);
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							tv_spinner_serialNo.setCompoundDrawables(null, null, drawable, null);
							tv_spinner_serialNo.setOnClickListener(DiagnosticSoftwareClearFragmentNew.this);
							mViewModel.currentSerialNo.setValue(serialNo);
						}
						break;
					case MSG_RELOGIN:
						// On a login conflict: broadcast logout, clear the token, set the conflict
						// flag, and turn off login state and auto login. Confirming the dialog
						// moves on to MSG_RELOGINEX.
						tv_spinner_serialNo.setText(serialNo);
						if (mContext != null) {

							mContext.sendBroadcast(new Intent("logout"));
							PreferencesManager.getInstance(mContext).put("token", "");
							PreferencesManager.getInstance(mContext).put("isconflict", true);
							PreferencesManager.getInstance(mContext).put("login_state", "0");
							PreferencesManager.getInstance(mContext).put("if_auto_login", "0");
						}

						MessageDialog dialog = new MessageDialog(mContext, R.string.login_conflict_dialog_title,
								R.string.login_conflict_dialog_content);
						dialog.setButtonBackground(2);
						dialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Message message = mUIHandler.obtainMessage(MSG_RELOGINEX, 0, 0);
								mUIHandler.sendMessage(message);

							}
						});
						dialog.setBetaOnClickListener(R.string.btn_canlce,true, null);
						dialog.show();

						break;
                    case MSG_RELOGINEX:
                        tv_spinner_serialNo.setText(serialNo);
                        // A new login dialog is created only when none is showing, so repeated
                        // messages do not stack dialogs.
                        if (mLogin == null || !mLogin.isShowing()) {
                            mLogin = new LoginFunction(mContext).showLoginDialog();
                        }
                        break;
					default:
						break;
				}
			}
		};
	}

	/**
	 * A synchronous version of the refresh path, used just before the picker opens so the list
	 * matches the current database. It uses the same more-than-one rule, but always uses the
	 * orange arrow regardless of is_matco.
	 */
	private void updateSNListImmediately() {
		updateSNListData();
		tv_spinner_serialNo.setText(serialNo);

		if (userSerialNumberList.size() > 1) {
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.up_orange_arrow);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv_spinner_serialNo.setCompoundDrawables(null, null, drawable, null);

			tv_spinner_serialNo.setOnClickListener(this);
		} else {
			tv_spinner_serialNo.setCompoundDrawables(null, null, null, null);

			tv_spinner_serialNo.setOnClickListener(null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_spinner_serialNo:
			// A fast repeat click is ignored, so the popup is not built twice.
			if (Tools.isFastClick())// 防止快速重复点击
				return;

			updateSNListImmediately();

			initSpinnerView();
			// Tab positions match mFragments indexes, so the selected tab's page is re-marked as
			// visible after the refresh.
			mFragments.get(mTabLayout.getSelectedTabPosition()).setUserVisibleHint(true);
			break;
		}
	}

	private void initSpinnerView() {
		// With no rows there is nothing to choose, so no popup opens and the arrow stays as it is.
		if (userSerialNumberList.size() < 1) {
			return;
		}

		// The down arrow shows while the popup is open. onDismiss puts back the up arrow.
		Drawable drawable = mContext.getResources().getDrawable(R.drawable.down_orange_arrow);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv_spinner_serialNo.setCompoundDrawables(null, null, drawable, null);

		tv_spinner_serialNo.setOnClickListener(this);

		final List<String> spinnerlist = new ArrayList<String>();
		for (SerialNumber serialNumber : userSerialNumberList) {
			spinnerlist.add(serialNumber.getSerialNo());
		}

		spinner = new SpinnerPopupWindow(mContext);
		spinner.setListViewWidth(tv_spinner_serialNo.getWidth());
		spinner.setTextViewHeight(tv_spinner_serialNo.getHeight());

		spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position >= 0) {
					try {
						String sn = spinnerlist.get(position);
						// Choosing the serial already shown does nothing. Any other choice goes to
						// Tools.setSN, which is given mUIHandler and MSG_REFRESH_SN.
						if (sn.equals(tv_spinner_serialNo.getText().toString())) {
							return;
						} else {
							serialNo = sn;
							Tools.setSN(serialNo, mContext, mUIHandler, MSG_REFRESH_SN);
							isReset = true;
							tv_spinner_serialNo.setText(serialNo);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		spinner.setOnDismissListener(new PopupWindow.OnDismissListener() {

			public void onDismiss() {
				Drawable drawable = mContext.getResources().getDrawable(R.drawable.up_orange_arrow);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tv_spinner_serialNo.setCompoundDrawables(null, null, drawable, null);

			}
		});
		// The popup is anchored to the label and sized from its width and height, set just above.
		spinner.show(tv_spinner_serialNo, spinnerlist, 0);
	}

	@Override
	public void onMessageReceive(Object sender, int eventID, Object... paraObjects) {
	}

	private void initTabAndPage() {
		mTitles.add(mContext.getString(R.string.remove_software));
		// The removal page is always tab 0. The hide/show page is added as tab 1 only when
		// Tools.isEnableHideSoftware allows it.
		mFragments.add(DiagnosticSoftwareDeleteFragment.newInstance(null));
		mTabLayout.setupWithViewPager(mViewPager);

    	if(Tools.isEnableHideSoftware(mContext)){
    		mTitles.add(mContext.getString(R.string.hide_software));
    		mFragments.add(DiagnosticSoftwareHideOrShowFragment.newInstance(null));
    	}
   		
		// After setupWithViewPager, setting the adapter makes the TabLayout create one tab per
		// page. initTabView relies on this when it calls getTabAt for each title.
		SoftwareHideAndClearPage mAdapter = new SoftwareHideAndClearPage(getChildFragmentManager());
		mViewPager.setAdapter(mAdapter);
		initTabView();
	}

	private void initTabView() {
		for (int i = 0; i < mTitles.size(); i++) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.car_icon_tab_item, null);
			mTabLayout.getTabAt(i).setCustomView(view);
			TabViewHolder viewHolder = new TabViewHolder(view);
			view.setTag(viewHolder);
			viewHolder.tvTabTitle.setText(mTitles.get(i));
		}
		// The first tab is styled as selected by hand, because the listener is added afterwards
		// and does not fire for the initial selection.
		setTab(mTabLayout.getTabAt(0).getCustomView(), true);
		mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				setTab(tab.getCustomView(), true);
				mFragments.get(tab.getPosition()).setUserVisibleHint(true);
				// Switching pages clears the shared search box, so a filter typed on one page does
				// not carry over to the other.
				searchInputCars.setText("");
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				setTab(tab.getCustomView(), false);
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}

	private void setTab(View tabView, boolean isSelect) {
		if (tabView == null) {
			return;
		}
		// The tag holds the TabViewHolder stored in initTabView. A tab with no custom view is
		// skipped.
		TabViewHolder tabViewHolder = (TabViewHolder) tabView.getTag();
		if (isSelect) {
			tabView.setBackgroundResource(R.drawable.common_btn_bg_tcar);
			tabViewHolder.tvTabTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
		} else {
			tabView.setBackgroundResource(R.color.transparent);
			tabViewHolder.tvTabTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black));
		}
	}

	private static class TabViewHolder {
		public TextView tvTabTitle;

		public TabViewHolder(View tabView) {
			tvTabTitle = tabView.findViewById(R.id.tv_tab);
		}
	}

	private class SoftwareHideAndClearPage extends FragmentPagerAdapter {

		public SoftwareHideAndClearPage(FragmentManager fragmentManager) {
			// With this behavior only the current page reaches the resumed state; the other pages
			// stop at started.
			super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		}

		@Override
		public Fragment getItem(int position) {
			// The adapter returns the instances created in initTabAndPage. FragmentPagerAdapter
			// calls getItem only when the fragment manager holds no fragment for that position.
			Fragment fragment = mFragments.get(position);
			return fragment;
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTitles.get(position);
		}
	}
}

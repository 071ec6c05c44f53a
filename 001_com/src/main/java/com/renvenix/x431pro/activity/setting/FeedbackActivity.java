/*
 * Shows the feedback screen as a set of swipeable fragment pages for one chosen device serial
 * number. In the default mode it has three pages: diagnostic-log vehicles, feedback history and
 * offline manager. When the intent asks for data-collection mode it has two pages: collection
 * history and local files. Serial numbers come from the database, are filtered, and are offered in
 * a popup; each change of serial refreshes car icons in the background and then re-resumes the
 * current page. onCreate depends on order: views, then header, then pages, then serials, because
 * each step reads fields the one before it set.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.golo3.afinal.async.AsyncTask;
import com.renvenix.location.MyLocationLogic;
import com.renvenix.location.model.LocationInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.SecondaryHomePageActivity;
import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.activity.other.OtherActivityForRed;
import com.renvenix.x431pro.activity.upgrade.logic.DownloadLogic;
import com.renvenix.x431pro.common.MatcoUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.SerialNumber;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.utils.image.BitmapUtils;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.ViewPagerFragmentAdapter;
import com.renvenix.x431pro.widget.dialog.SpinnerPopupWindow;
import com.gyf.immersionbar.ImmersionBar;
import com.evtavo.thinkbase.utils.Gloading;

import java.util.ArrayList;
import java.util.List;

	public class FeedbackActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
		private LinearLayout topTitle;
		private TextView tvTopFeedback, tvTopHistory, tvTopOffline;
		private MyViewPager viewPager;
		private PagerSlidingTabStrip tabs;
		private List<Fragment> mFragmentList = new ArrayList<>();
		/**
		 * Index of the selected page, 0 until onPageSelected runs; refreshFragment and
		 * onConfigurationChanged read it.
		 */
		private int curPosition;
		private ViewPagerFragmentAdapter mViewPagerFragmentAdapter;
		private TextView tvSerialNo, tvFeedbackTip;
		private String mSerialNo;
		/**
		 * Filtered serials in database load order; a popup row index is used directly as an index
		 * into this list.
		 */
		private List<String> allSerialNo = new ArrayList<>();
		/**
		 * Null until registBreadcast runs, and set back to null after unregistering so onDestroy
		 * unregisters it at most once.
		 */
		private BroadcastReceiver SNChangedBroadcast = null;
		private Gloading.Holder mHolder;

		private LinearLayout layoutFeedbackProcress;// 上报进度
		/**
		 * Filled by initTabs and read only by updateTitleSelectForDataManager.
		 */
		private int NORMAL_COLOR, SELECTED_COLOR;
		private int TAB_LEFT_NORMAL, TAB_LEFT_PRESS,TAB_MID_NORMAL,TAB_MID_PRESS,TAB_RIGHT_NORMAL,TAB_RIGHT_PRESS;
		private boolean isDataCollectManager = false;// 数据管理模式：true


		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_viewpagers);
			if (getIntent() != null) {
				isDataCollectManager = getIntent().getBooleanExtra("isDataCollectManager", false);
			}

			// The saved serial may be null; initSerialNo then falls back to the first serial in
			// the filtered list.
			mSerialNo = PreferencesManager.getInstance(mContext).get("serialNo");
			initView();
			initTabs();
			initPagers();
			initSerialNo();
			registBreadcast();
			startLocation();
			
			// Data-collection mode reuses the feedback header: the left label gets the history
			// text, the middle label is hidden, and the tip and progress views are hidden for
			// good.
			if (isDataCollectManager){
			setTitle(R.string.data_manager);
			tvTopHistory.setVisibility(View.GONE);
			tvTopFeedback.setText(R.string.data_collection_history);
			tvFeedbackTip.setVisibility(View.GONE);
			layoutFeedbackProcress.setVisibility(View.GONE);
		}
		}

		/**
		 * Rebuilds allSerialNo from every stored SerialNumber. A row is kept only if it is a car,
		 * heavy-duty or combined serial, is not the demo serial, is marked as the user's own, and
		 * does not match the prefix rule.
		 */
		private void initSerialNo() {
			allSerialNo.clear();
			List<SerialNumber> serialNumbers = DBManager.getInstance(mContext)
					.getDaoSession().getSerialNumberDao().loadAll();
			for (SerialNumber serialNumber : serialNumbers) {
				if ((Tools.isCarSerialNo(serialNumber.getSerialNo(), mContext)
						|| Tools.isHeavyduty(serialNumber.getSerialNo(),
								mContext) || Tools.isCarAndHeavySerialNo(
								serialNumber.getSerialNo(), mContext))
						// 对ADAS里面的demo过滤掉
						&& !MatcoUtils.hd_demo_serialNo
								.equals(serialNumber.getSerialNo())
						&& serialNumber.getIsMine()) {
					// 过滤指定前缀的序列号
					if (com.renvenix.physics.utils.Tools.isMatchCommonPrefixRule(
							serialNumber.getSerialNo(), "90002,96075,")) {
						// A serial accepted by the checks above is still dropped when the prefix
						// rule matches.
						continue;
					}
					allSerialNo.add(serialNumber.getSerialNo());
				}
			}
			// The fallback applies only when no serial is set: with no saved serial and a list of
			// [A, B], A is chosen. A saved serial that is not in the list is kept as it is.
			if (mSerialNo == null && !allSerialNo.isEmpty()) {
				mSerialNo = allSerialNo.get(0);
			}
			NLog.i("msp", "size: " + allSerialNo.size() + "  " + mSerialNo);
			// Updates the serial label first, then makes sure icons exist for that serial and
			// refreshes the current page.
			refreshSN();
			changeSerialNo(mSerialNo);
		}

		/**
		 * Both actions are registered, but onReceive acts only on login_change_serialno.
		 */
		private void registBreadcast() {
			IntentFilter filter = new IntentFilter("login_change_serialno");
			filter.addAction("changeSerialnum");
			SNChangedBroadcast = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// Broadcasts that arrive while the activity is closing are ignored, so its
					// views are not touched.
					if (isFinishing()) {
						return;
					}
					if (intent.getAction().equalsIgnoreCase("login_change_serialno")) {
						// Re-reads the stored serial, rebuilds the list, and re-resumes the
						// visible page so it shows data for the new serial.
						String newSerialNo = PreferencesManager.getInstance(mContext).get("serialNo");
						if (mSerialNo != null && !mSerialNo.equals(newSerialNo)) {
							mSerialNo = newSerialNo;
						} else {
							mSerialNo = newSerialNo;
						}
						initSerialNo();
						refreshFragment();
					}
				}
			};
			// Registered on mContext; onDestroy unregisters it from the same context.
			mContext.registerReceiver(SNChangedBroadcast, filter);
		}

		private void startLocation(){
			// Each location fix that is not null is stored in the DownloadLogic singleton.
			// Location errors are ignored.
			MyLocationLogic.getInstance().startLocation(mContext,
					new MyLocationLogic.LocationCallBack() {
						@Override
						public void onLocationChange(LocationInfo locationInfo) {
							// 保存当前定位信息
							if (null != locationInfo && null != mContext) {
								DownloadLogic.getInstance(mContext).setmLocationInfo(
										locationInfo);
							}
						}

						@Override
						public void onLocationError() {
						}
					});
		}

		/**
		 * Chooses header drawables and text colors. In the throttle variant the normal and pressed
		 * drawables are swapped compared with the default, the selected color comes from the
		 * theme, and the normal color is white; otherwise selected is white and normal is black.
		 */
		private void initTabs() {

			if (GDApplication.isThrottle()) {
				TAB_LEFT_NORMAL = Tools.getThemeRes(mContext, R.attr.diag_module_top_button_left_pressed);
				TAB_LEFT_PRESS = Tools.getThemeRes(mContext, R.attr.diag_module_top_button_left);
				TAB_MID_NORMAL = Tools.getThemeRes(mContext, R.attr.diag_module_top_button_mid_pressed);
				TAB_MID_PRESS = Tools.getThemeRes(mContext, R.attr.diag_module_top_button_mid);
				TAB_RIGHT_NORMAL = Tools.getThemeRes(mContext, R.attr.diag_module_top_button_right_pressed);
				TAB_RIGHT_PRESS = Tools.getThemeRes(mContext, R.attr.diag_module_top_button_right);


				SELECTED_COLOR = Tools.getThemeColorRes(mContext, R.attr.setting_normal_text_color);
				NORMAL_COLOR = getResources().getColor(R.color.white);
			} else {
				TAB_LEFT_NORMAL = Tools.getThemeRes(mContext, R.attr.diag_module_top_button_left);
				TAB_LEFT_PRESS = Tools.getThemeRes(mContext, R.attr.diag_module_top_button_left_pressed);
				TAB_MID_NORMAL = Tools.getThemeRes(mContext, R.attr.diag_module_top_button_mid);
				TAB_MID_PRESS = Tools.getThemeRes(mContext, R.attr.diag_module_top_button_mid_pressed);
				TAB_RIGHT_NORMAL = Tools.getThemeRes(mContext, R.attr.diag_module_top_button_right);
				TAB_RIGHT_PRESS = Tools.getThemeRes(mContext, R.attr.diag_module_top_button_right_pressed);

				SELECTED_COLOR = getResources().getColor(R.color.white);
				NORMAL_COLOR = getResources().getColor(R.color.black);
			}

			tabs.setTabBackgroundNormal(R.color.white);
			// Must run before the visibility switch below, which uses topTitle.
			initTopTitle();

			// Throttle and matco builds use the custom three-label header instead of the tab strip
			// and clear the plain title.
			if (GDApplication.isThrottle() || GDApplication.is_matco()) {// 油门
				setTitle("");
				topTitle.setVisibility(View.VISIBLE);
				tabs.setVisibility(View.GONE);
			} else {
				topTitle.setVisibility(View.GONE);
				tabs.setVisibility(View.VISIBLE);

			}
		}

		/**
		 * Inflates the variant's header, installs it as the middle title menu, and routes clicks
		 * on its three labels to onClick.
		 */
		private void initTopTitle() {
			if (GDApplication.isMaxLite()) {
				topTitle = (LinearLayout) inflater.inflate(R.layout.layout_feedback_title_maxlite, null);
			} else {
				topTitle = (LinearLayout) inflater.inflate(R.layout.layout_feedback_title, null);
			}
			resetTitleMiddleMenu(topTitle);
			tvTopFeedback = (TextView) topTitle.findViewById(R.id.tv_top_feedback);
			tvTopFeedback.setOnClickListener(this);
			tvTopHistory = (TextView) topTitle.findViewById(R.id.tv_top_history);
			tvTopHistory.setOnClickListener(this);
			tvTopOffline = (TextView) topTitle.findViewById(R.id.tv_top_offline);
			tvTopOffline.setOnClickListener(this);
			// In focus-adapt builds all three labels are marked selected at once.
			if(GDApplication.isFocusAdapt()){
				tvTopFeedback.setSelected(true);
				tvTopHistory.setSelected(true);
				tvTopOffline.setSelected(true);
			}
		}

		private void initView() {
			setTitle(R.string.setting_onekey_feedback_txt);
			viewPager = (MyViewPager) findViewById(R.id.myviewpager);
			// A limit of 2 keeps all three pages alive; from page 0, pages 1 and 2 stay loaded, so
			// switching pages does not rebuild them.
			viewPager.setOffscreenPageLimit(2);

			tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs_feedback);
			tvSerialNo = (TextView) findViewById(R.id.tv_serialNo);
			tvFeedbackTip = (TextView) findViewById(R.id.tv_feedback_tip);
			layoutFeedbackProcress = (LinearLayout) findViewById(R.id.ll_feedback_progress);
		}

		/**
		 * The fragment list and the title list are built in the same order. onClick and
		 * updateTitleSelect rely on that order: 0 is the first page, 1 the second and 2 the third.
		 */
		private void initPagers() {
			List<String> strTab = new ArrayList<>();
			if (isDataCollectManager) {
				mFragmentList.add(Fragment.instantiate(mContext, DataCollectHistoryFragment.class.getName()));
				mFragmentList.add(Fragment.instantiate(mContext, LocalDataCollectFileFragment.class.getName()));

				strTab.add(getString(R.string.data_collection_history));
				strTab.add(getString(R.string.offline_feedback_manager));
			} else {
				mFragmentList.add(Fragment.instantiate(mContext, DiagnosticLogVehicleListFragment.class.getName()));
				mFragmentList.add(Fragment.instantiate(mContext, OneKeyFeedbackHistoryFragment.class.getName()));
				mFragmentList.add(Fragment.instantiate(mContext, FeedbackOfflineManagerFragment.class.getName()));

				strTab.add(getString(R.string.setting_onekey_feedback_txt));
				strTab.add(getString(R.string.diagloghistory_btn));
				strTab.add(getString(R.string.offline_feedback_manager));
			}
			
			mViewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), mFragmentList);
			mViewPagerFragmentAdapter.setTitleList(strTab);
			viewPager.setAdapter(mViewPagerFragmentAdapter);
			viewPager.addOnPageChangeListener(this);

			// Paints the header for page 0 even if no page-selection callback arrives for the
			// first page.
			updateTitleSelect(0);

			tabs.setTextSize(18);
			tabs.setViewPager(viewPager);
			tabs.setOnPageChangeListener(this);
			// An "index" extra opens a chosen page; without it the pager starts on page 0.
			if (getIntent() != null && getIntent().hasExtra("index")) {
				viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
			} else {
				viewPager.setCurrentItem(0);
			}
		}

		/**
		 * Resets all three labels to a white background with black text, then highlights only the
		 * label for the given position. Positions other than 0, 1 and 2 leave every label plain.
		 */
		private void updateTitleSelect(int position) {
			if (isDataCollectManager){
				updateTitleSelectForDataManager(position);
				return;
			}
			tvTopFeedback.setBackgroundResource(R.color.white);
			tvTopFeedback.setTextColor(getResources().getColor(R.color.text_black));
			tvTopFeedback.setActivated(false);
			tvTopHistory.setBackgroundResource(R.color.white);
			tvTopHistory.setTextColor(getResources().getColor(R.color.text_black));
			tvTopHistory.setActivated(false);
			tvTopOffline.setBackgroundResource(R.color.white);
			tvTopOffline.setTextColor(getResources().getColor(R.color.text_black));
			tvTopOffline.setActivated(false);
			switch (position) {
			case 0: {
				tvTopFeedback.setBackgroundResource(R.drawable.normal_button_bg_selector);
				tvTopFeedback.setTextColor(getResources().getColor(R.color.white));
				tvTopFeedback.setActivated(true);
			}
				break;
			case 1: {
				tvTopHistory.setBackgroundResource(R.drawable.normal_button_bg_selector);
				tvTopHistory.setTextColor(getResources().getColor(R.color.white));
				tvTopHistory.setActivated(true);
			}
				break;
			case 2: {
				tvTopOffline.setBackgroundResource(R.drawable.normal_button_bg_selector);
				tvTopOffline.setTextColor(getResources().getColor(R.color.white));
				tvTopOffline.setActivated(true);
			}
				break;
			default:
				break;
			}
			
			// The tip is shown only while the page holds DiagnosticLogVehicleListFragment, which
			// is page 0 in the default mode.
			if (mFragmentList.get(position) instanceof DiagnosticLogVehicleListFragment){
				tvFeedbackTip.setVisibility(View.VISIBLE);
			}else{
				tvFeedbackTip.setVisibility(View.GONE);
			}
		}
		
		/**
		 * Data-collection mode has two pages, but the offline label's click passes 2. It is mapped
		 * to 1 so the right label lights up. The middle label is hidden in this mode, so it is
		 * left alone.
		 */
		private void updateTitleSelectForDataManager(int position) {
			if (position == 2) {
				position = 1;
			}

			tvTopFeedback.setBackgroundResource(TAB_LEFT_NORMAL);
			tvTopFeedback.setTextColor(NORMAL_COLOR);
			tvTopFeedback.setActivated(false);
			tvTopOffline.setBackgroundResource(TAB_RIGHT_NORMAL);
			tvTopOffline.setTextColor(NORMAL_COLOR);
			tvTopOffline.setActivated(false);
			switch (position) {
			case 0: {
				tvTopFeedback.setBackgroundResource(TAB_LEFT_PRESS);
				tvTopFeedback.setTextColor(SELECTED_COLOR);
				tvTopFeedback.setActivated(true);
			}
				break;
			case 1: {
				tvTopOffline.setBackgroundResource(TAB_RIGHT_PRESS);
				tvTopOffline.setTextColor(SELECTED_COLOR);
				tvTopOffline.setActivated(true);
			}
				break;
			default:
				break;
			}
		}
		
		@Override
		protected void onResume() {
			super.onResume();
		    // Binds the status-bar and title-bar views so the layout does not slide under the
		    // status bar.
		    ImmersionBar.with(this)
		    .statusBarView(R.id.top_view)//解决状态栏和布局重叠问题
		    .titleBar(R.id.layout_head)//解决状态栏和布局重叠问题

		    .init();
		    // When this activity is hosted inside a parent activity, the parent's status bar is
		    // styled instead of this one's.
		    if(getParent()!=null){
                ImmersionBar.with(getParent()).statusBarColorTransform(R.color.black).fitsSystemWindows(false)
                .barAlpha(0).init();
            }else{
                ImmersionBar.with(this).statusBarColorTransform(R.color.black).fitsSystemWindows(false)
                .barAlpha(0).init();
            }

            // Multitasking is on only while the screen is in the foreground; onPause turns it off
            // again.
            setEnableMultitasking(true);
            if (isDataCollectManager){
                // Only data-collection mode adds the reward menu entry that rightClick handles.
                resetTitleRightMenu(new int[] {R.string.bind_reward_mine_reward});
            }
			if (GDApplication.isThrottle() || GDApplication.is_matco()) {

				}
			
		}

		@Override
		protected void onPause() {
			super.onPause();
			// Hides the soft keyboard if a view has focus, so it does not stay open over the next
			// screen.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			// 截图保存
			BitmapUtils.shotActivityNoStatusBar(this, "FeedbackActivity");
			setEnableMultitasking(false);
		}


		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			// Reapplies header colors and backgrounds for the current page after the configuration
			// changes.
			updateTitleSelect(curPosition);
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			if (SNChangedBroadcast != null && mContext != null) {
				mContext.unregisterReceiver(SNChangedBroadcast);
				SNChangedBroadcast = null;
			}
		}
		@Override
		public void onClick(View view) {
			int id = view.getId();
			// Each branch highlights the label first and then moves the pager; onPageSelected then
			// repeats the highlight for the same position.
			if (id == R.id.tv_feedback_history || id == R.id.tv_top_history) {
				updateTitleSelect(1);
				viewPager.setCurrentItem(1);
			} else if (id == R.id.tv_feedback || id == R.id.tv_top_feedback) {
				updateTitleSelect(0);
				viewPager.setCurrentItem(0);
				// The target fragment's onResume is called directly so its data is reloaded even
				// when it was already the current page.
				if (mFragmentList.get(viewPager.getCurrentItem()) != null) {
					mFragmentList.get(viewPager.getCurrentItem()).onResume();
				}
			} else if (id == R.id.tv_offline_mamager || id == R.id.tv_top_offline) {
				updateTitleSelect(2);
				viewPager.setCurrentItem(2);
				if (mFragmentList.get(viewPager.getCurrentItem()) != null) {
					mFragmentList.get(viewPager.getCurrentItem()).onResume();
				}
			} else if (id == R.id.tv_serialNo) {
				// With an empty list there is nothing to choose. refreshSN attaches this click
				// only when there are at least two serials.
				if (allSerialNo.size() < 1) {
					return;
				}
				SpinnerPopupWindow spinnerPopupWindow = new SpinnerPopupWindow(mContext);
				spinnerPopupWindow.setListViewWidth(tvSerialNo.getWidth());
				spinnerPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
						try {
							// The popup's position is used directly as an index into allSerialNo.
							// Any exception during the switch is caught and printed.
							if (pos >= 0) {
								String selectedSerialNo = allSerialNo.get(pos);
								// Choosing the serial that is already active does nothing.
								if (!selectedSerialNo.equals(mSerialNo)) {
									mSerialNo = selectedSerialNo;
									refreshSN();
									changeSerialNo(mSerialNo);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				spinnerPopupWindow.show(tvSerialNo, allSerialNo, 0);
			}
		}

		/**
		 * With two or more serials the label gets the spinner style and becomes clickable. With
		 * one or none, its drawables are cleared and it stops responding to clicks; for example, a
		 * list of size 1 shows plain text.
		 */
		private void refreshSN() {
			tvSerialNo.setText(mSerialNo);
			if (allSerialNo.size() > 1) {
				tvSerialNo.setTextAppearance(FeedbackActivity.this, Tools.getThemeRes(FeedbackActivity.this,
						R.attr.feedback_spinner));
				tvSerialNo.setOnClickListener(this);
			} else {
				tvSerialNo.setCompoundDrawables(null, null, null, null);
				tvSerialNo.setOnClickListener(null);
			}
		}

		/**
		 * May return null when no serial was saved and no database row passed the filter.
		 */
		public String getSerialNo() {
			return mSerialNo;
		}

		/**
		 * Re-resumes the fragment at curPosition, but only once it is attached to the activity;
		 * before that, the call does nothing.
		 */
		private void refreshFragment() {
			final Fragment fragment = mFragmentList.get(curPosition);
			if (fragment.isAdded()) {
				fragment.onResume();
			}
		}

		/**
		 * If the car-icon table has no entry for this serial, the icons are updated on a
		 * background task and the page is refreshed afterwards, unless the activity is finishing.
		 * Otherwise the page is refreshed right away.
		 */
		private void changeSerialNo(final String serial) {
			if (!DBManager.getInstance(mContext).getDaoSession().getCarIconDao().isSerialNoExist(serial)) {
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						CarIconUtils.getInstance(mContext).update(serial, false);
						return null;
					}

					@Override
					protected void onPostExecute(Void aVoid) {
						super.onPostExecute(aVoid);
						if (isFinishing()) {
							return;
						}
						refreshFragment();
					}
				}.execute();
			} else {
				refreshFragment();
			}
		}

		@Override
		protected void leftClick(View view) {
			super.leftClick(view);
		}

		/**
		 * Menu items carry their resource id as an Integer tag under view_tag_menu, and that id
		 * picks the action. Any exception is caught and printed.
		 */
		@Override
		public void rightClick(int clickIndex, View view) {
			super.rightClick(clickIndex, view);
			if (view != null) {
				try {
					Object tag = view.getTag(R.id.view_tag_menu);
					if (tag instanceof Integer) {

						int iRes = (int) tag;
						if (iRes == R.string.bind_reward_mine_reward) {
							startActivity(new Intent(this, BindRewardInfoActivity.class));
						} else if (iRes == R.drawable.select_right_top_btn_home) {
							// Inside MainActivity the parent shows its home page; otherwise this
							// activity does.
							if (getParent()!=null&&getParent() instanceof MainActivity){
								((MainActivity) getParent()).showHomePage();
							}else{
								showHomePage();
							}
						} else if (iRes == R.drawable.select_right_top_btn_report) {
							// RED, padx-style and report-on-home builds open ReportActivity
							// directly. Other builds broadcast action_show_report, with this class
							// as the source.
							if (Tools.isRED(mContext) || Tools.isPadxStyle()||GDApplication.isShowReportInHomePage()) {
								startActivity(new Intent(mContext, ReportActivity.class));
							} else {
								Intent intent = new Intent("action_show_report");
								intent.putExtra("fromActivity", FeedbackActivity.class);
								sendBroadcast(intent);
							}
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

        /**
         * Records the page for later refreshes and keeps the header in step with swipes.
         */
        @Override
        public void onPageSelected(int position) {
            curPosition = position;
            updateTitleSelect(position);
        }

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
			// Only the key-down event of the back key is intercepted; every other key goes to the
			// base class.
			if(keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN){
				// In the new RED variant, back closes this screen, shows OtherActivityForRed, and
				// consumes the key.
				if(Tools.isREDNew(mContext)){
					Tools.closeAndShowActivity(FeedbackActivity.this,OtherActivityForRed.class);
					return true;
				}
				// In ADAS1 builds hosted in a parent, with no fragment back-stack entries, back
				// switches the parent to the secondary home page.
				if (getFragmentManager().getBackStackEntryCount() == 0 && GDApplication.isADAS1() && getParent() != null) {
					((MainActivity) getParent()).showActivity(SecondaryHomePageActivity.class.getName());
					return true;
				}
			}
			return super.onKeyDown(keyCode, keyEvent);
		}

		@Override
		public boolean isDestoryOnFinish() {
			return true;
		}
	}

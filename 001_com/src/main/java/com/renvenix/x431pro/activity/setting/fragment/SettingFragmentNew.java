/*
 * Builds a settings menu whose rows either open a detail page in the host activity's other pane,
 * start another activity, or run an action such as toggling login or clearing the cache. Each
 * onResume calls initViews, which finds the rows, makes this fragment their click listener and
 * hides rows based on stored preferences and feature checks. Clicks go through onClick, which
 * blocks everything while SettingActivityForMacto.isFixing is set and drops fast repeats. It then
 * calls replaceFragment, which empties the back stack first unless state has already been saved. A
 * tablet item-index listener, an IM data listener and broadcast receivers keep the row highlight,
 * the login label and message counts current; they are added in onActivityCreated and initViews,
 * and removed in onDestroy and onDestroyView.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.im.IMPresenter;
import com.renvenix.im.listener.OnIMDataListener;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.data.fragment.BackupRestoreFragment;
import com.renvenix.x431pro.activity.diagnose.DiagnosticSoftwareClearActivity;
import com.renvenix.x431pro.activity.info.RepairInfoFragment;
import com.renvenix.x431pro.activity.mine.AITEquipmentFragment;
import com.renvenix.x431pro.activity.mine.CardStatusFragment;
import com.renvenix.x431pro.activity.mine.ModifyPasswordFragment;
import com.renvenix.x431pro.activity.mine.MutiItemController;
import com.renvenix.x431pro.activity.mine.MyOrderFragment;
import com.renvenix.x431pro.activity.mine.PersonInformationFragment;
import com.renvenix.x431pro.activity.mine.ShowSampleDSFragment;
import com.renvenix.x431pro.activity.mine.VCIManagementFragment;
import com.renvenix.x431pro.activity.mine.VehicleVoltageActivity;
import com.renvenix.x431pro.activity.onlineservice.OnlineServiceActivity;
import com.renvenix.x431pro.activity.setting.AboutFragment;
import com.renvenix.x431pro.activity.setting.DiagsoftRewardFragment;
import com.renvenix.x431pro.activity.setting.DisplayFragment;
import com.renvenix.x431pro.activity.setting.PrintEditInfoFragment;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.renvenix.x431pro.common.ItemController;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.utils.CarWalletUtils;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.DataCleanManager;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.image.BitmapUtils;
import com.renvenix.x431pro.widget.MarqueeScrollView;
import com.renvenix.x431pro.widget.dialog.SelectMessageDialog;

public class SettingFragmentNew extends BaseFragment implements View.OnClickListener, OnIMDataListener {

	private  View ll_wifi_print, ll_print_info, ll_general, ll_display, ll_sample_ds, ll_dpu_link_manager;
	private View ll_clear_cache, ll_modify_password, ll_login, ll_setting, ll_car_icon_clear, ll_wallet_reward, ll_vehicle_voltage;
	/**
	 * Read from preferences or feature checks on each initViews; when false, the online service
	 * row, or the order and card status rows, are hidden.
	 */
	private boolean mbEnableOnlineService = false, mbEnablePayPalPinCard = false;
	private View ll_online_service, ll_my_order, ll_card_status, ll_about, ll_personal_info,ll_cars_wallet,ll_ait_equipment,ll_free_period,
			ll_default_page, ll_favorites;
	private MarqueeScrollView btnCarIconClear;
	private View ll_backup_restore;
	TextView btnLogin;
	/**
	 * True from onSaveInstanceState until the next onResume; replaceFragment skips popping the
	 * back stack while it is set, because the support FragmentManager throws IllegalStateException
	 * when the stack is popped after state is saved.
	 */
	private boolean mIsSaved;
	/**
	 * Keeps LogBroadcastReceiver from being registered again on later onResume calls, since
	 * initViews runs on every resume.
	 */
	private boolean mLogReceiverRegistered = false;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// IM callbacks arrive in notifyDataSetChanged; this listener is removed again in
		// onDestroy.
		IMPresenter.getInstance(getActivity()).addViewDataListener(SettingFragmentNew.this);
		/**
		 * 平板添加的数据监听.
		 */
		MutiItemController.getInstance().addTitleListener(new ItemController.MultiControlListener() {
			@Override
			public void selectItem(int index) {
				// Each row's activated flag is set to whether index equals that row's code, so at
				// most one row here is lit. For example, index 4 activates ll_dpu_link_manager and
				// clears the rest; an index not listed, such as 0, clears them all.
				setViewActivited(ll_general, index == 28);
				setViewActivited(ll_dpu_link_manager, index == 4);
				setViewActivited(ll_ait_equipment, index == 40);
				setViewActivited(ll_print_info, index == 17);
				setViewActivited(ll_personal_info, index == 10);
				setViewActivited(ll_free_period, index == 35);
				setViewActivited(ll_display, index == 42);
				setViewActivited(ll_wifi_print, index == 18);
				setViewActivited(ll_sample_ds, index == 31);
				setViewActivited(ll_car_icon_clear, index == 14);
				setViewActivited(ll_backup_restore, index == 32);
				setViewActivited(ll_modify_password, index == 11);
				setViewActivited(ll_about, index == 20);
				setViewActivited(ll_login, index == 12);
			}
        }, SettingFragmentNew.class.getName());

		// Registers mSnChangeReceiver for "login_change_serialno" through mContext; onDestroyView
		// undoes it.
		registerReceiver();
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to container
		// itself.
		View view = inflater.inflate(R.layout.fragment_setting_new, container, false);
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mIsSaved = true;
	}

	private void initViews() {
		setTitle(R.string.tab_menu_setting);
		// In landscape the controller reselects its last item so the side pane keeps its page; in
		// portrait it goes back to item 0.
		if (MyTools.isLandSpace(mContext)) {
			MutiItemController.getInstance().setSelectLastItem();
		} else {
			MutiItemController.getInstance().selectItem(0);
		}
		// 修复期间不显示右上角的主页按钮
       if (SettingActivityForMacto.isFixing){
       	   resetTitleRightMenu( new int[]{0} );
	   } else {
       	    resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
	   }
        
		// Found through the activity window, which includes this fragment's layout once it is
		// attached; some later rows are looked up in mContentView instead.
		btnCarIconClear = (MarqueeScrollView) getActivity().findViewById(R.id.btn_car_icon_clear);
		if(GDApplication.isThrottle()){
			btnCarIconClear.setText(R.string.matco_software_customization);
		}

		ll_general = getActivity().findViewById(R.id.ll_general);
		ll_general.setOnClickListener(this);


		ll_dpu_link_manager = getActivity().findViewById(R.id.ll_dpu_link_manager);
		ll_dpu_link_manager.setOnClickListener(this);


		ll_ait_equipment = getActivity().findViewById(R.id.ll_ait_equipment);
		ll_ait_equipment.setOnClickListener(this);


		ll_personal_info = getActivity().findViewById(R.id.ll_personal_info);
		ll_personal_info.setOnClickListener(this);


		ll_free_period = getActivity().findViewById(R.id.ll_mine_free_upgrade_period);
		ll_free_period.setOnClickListener(this);


		ll_display = getActivity().findViewById(R.id.ll_mine_display);
		ll_display.setOnClickListener(this);

		ll_wifi_print = getActivity().findViewById(R.id.ll_wifi_printset);
		ll_wifi_print.setOnClickListener(this);
		ll_sample_ds = getActivity().findViewById(R.id.ll_sample_ds);
		ll_sample_ds.setOnClickListener(this);
		// The preference defaults to false, so the row stays hidden unless "is_enable_sample_ds"
		// was stored as true.
		ll_sample_ds.setVisibility(PreferencesManager
				.getInstance(getActivity()).get("is_enable_sample_ds", false) ? View.VISIBLE
				: View.GONE);
		ll_car_icon_clear = getActivity().findViewById(R.id.ll_car_icon_clear);
		ll_car_icon_clear.setOnClickListener(this);
		ll_backup_restore = getActivity().findViewById(R.id.ll_backup_restore);
		ll_backup_restore.setOnClickListener(this);
		// One filter carries the three actions handled by LogBroadcastReceiver;
		// RECEIVER_NOT_EXPORTED stops other apps from delivering them.
		IntentFilter filter = new IntentFilter("refreshtip");
		filter.addAction("login");
		filter.addAction("logout");
		if (!mLogReceiverRegistered) {
			getActivity().registerReceiver(LogBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			mLogReceiverRegistered = true;
		}
		
		ll_modify_password = getActivity().findViewById(R.id.ll_modify_password);
		ll_modify_password.setOnClickListener(this);
		ll_about = getActivity().findViewById(R.id.ll_about);
		ll_about.setOnClickListener(this);
		
		ll_login = getActivity().findViewById(R.id.ll_login);
		ll_login.setOnClickListener(this);
		
		ll_my_order = getActivity().findViewById(R.id.ll_my_order);
		ll_my_order.setOnClickListener(this);
		ll_card_status = getActivity().findViewById(R.id.ll_card_status);
		ll_card_status.setOnClickListener(this);
		ll_setting = getActivity().findViewById(R.id.ll_setting);
		ll_setting.setOnClickListener(this);
		ll_online_service = getActivity().findViewById(R.id.ll_online_service);
		ll_online_service.setOnClickListener(this);
		// A missing "enable_online_service" preference reads as false and hides the row.
		mbEnableOnlineService = PreferencesManager.getInstance(getActivity()).get("enable_online_service", false);
		if (!mbEnableOnlineService) {
			ll_online_service.setVisibility(View.GONE);
		}

		mbEnablePayPalPinCard = Tools.isEnablePaypalPincard(getActivity());
		// The order and card status rows are hidden together, from a single check.
		if (!mbEnablePayPalPinCard) {
			ll_my_order.setVisibility(View.GONE);
			ll_card_status.setVisibility(View.GONE);
		}
		ll_default_page = getActivity().findViewById(R.id.ll_default_page);
		ll_default_page.setOnClickListener(this);

		ll_print_info = getActivity().findViewById(R.id.ll_print_info);
		ll_print_info.setOnClickListener(this);

		ll_favorites = getActivity().findViewById(R.id.ll_favorites);
		ll_favorites.setOnClickListener(this);

		ll_clear_cache = getActivity().findViewById(R.id.ll_clear_cache);
		ll_clear_cache.setOnClickListener(this);

		btnLogin = (TextView) getActivity().findViewById(R.id.btn_login);
		ll_login = getActivity().findViewById(R.id.ll_login);
		ll_login.setOnClickListener(this);

		// 电压监测
		ll_vehicle_voltage = mContentView.findViewById(R.id.ll_vehicle_voltage);
		ll_vehicle_voltage.setVisibility(PreferencesManager.getInstance(mContext).get("enable_vehicle_voltage", false) ? View.VISIBLE : View.GONE);
		ll_vehicle_voltage.setOnClickListener(this);

		// Sets the login label from the current state on each resume; changes made later come in
		// through the login and logout broadcasts.
		if (btnLogin != null) {
			if (LoginTools.isLogin(getActivity())) {
				btnLogin.setText(R.string.exit_login);
			} else {
				btnLogin.setText(R.string.login_right);
			}
		}
		// Hidden on every resume, whatever other settings say.
		ll_default_page.setVisibility(View.GONE); // 隐藏默认启动页面
		// When is_matco() is false these two rows keep the visibility set in the layout.
		if (GDApplication.is_matco()) {
			ll_car_icon_clear.setVisibility(View.VISIBLE);
			ll_backup_restore.setVisibility(View.VISIBLE);
		}

		// 判断是否开启车钱包
		ll_cars_wallet =  mContentView.findViewById(R.id.ll_cars_wallet);
		// Car wallet and reward rows each follow their own CarWalletUtils check on every resume.
		ll_cars_wallet.setVisibility(CarWalletUtils.isCarWalletEnable(mContext) ? View.VISIBLE : View.GONE);
		ll_cars_wallet.setOnClickListener(this);
		//完美奖励
		ll_wallet_reward = mContentView.findViewById(R.id.ll_perfect_reward);
		ll_wallet_reward.setVisibility(CarWalletUtils.isOpenIntegral(mContext) ? View.VISIBLE : View.GONE);
		ll_wallet_reward.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing the flag lets replaceFragment pop the back stack again; initViews then
		// refreshes visibility and labels.
		mIsSaved = false;
		initViews();
	}

	@Override
	public void onClick(View view) {
		// While a fix is in progress, every click only shows a toast and nothing opens.
		if(SettingActivityForMacto.isFixing){
			NToast.shortToast(getActivity(),R.string.downloadbin_exit_hit);
			return;
		}
		// The InputMethodManager is fetched on the first click and cached; the keyboard is hidden
		// before any navigation.
		if(imm == null){
			imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		// When CommonUtils.isFastClick(300L) flags the tap as a fast repeat, it is dropped after
		// the keyboard has been hidden.
		if (CommonUtils.isFastClick(300L)) {
			return;
		}
		int i = view.getId();
		// The second argument, 0 or 1, is the categoryId, but this class's replaceFragment does
		// not pass it on to super.
		if (i == R.id.ll_general) {
			replaceFragment(GeneralFragmentForMacto.class.getName(), 0);
			showOrHideContiner();
		} else if (i == R.id.ll_dpu_link_manager) {
			// The VCI page is only built when no fragment with its class-name tag exists, so
			// repeated taps keep the current instance; the pane is still shown.
			if(getActivity().getSupportFragmentManager().findFragmentByTag(VCIManagementFragment.class.getName()) == null){
				replaceFragment(VCIManagementFragment.class.getName(), 1);
			}
			showOrHideContiner();
		} else if (i == R.id.ll_ait_equipment) {
			replaceFragment(AITEquipmentFragment.class.getName(), 1);
			showOrHideContiner();
		} else if (i == R.id.ll_personal_info) {
			// The personal info and modify password pages open only when
			// LoginTools.isLogin(mContext, 1) returns true; otherwise nothing is replaced here.
			if(LoginTools.isLogin(mContext, 1)) {
				replaceFragment(PersonInformationFragment.class.getName(), 1);
				showOrHideContiner();
			}
		} else if (i == R.id.ll_mine_free_upgrade_period) {
			replaceFragment(DiagsoftRewardFragment.class.getName(), 1);
			showOrHideContiner();
		} else if (i == R.id.ll_mine_display) {
			// The display page is replaced without calling showOrHideContiner, unlike most rows.
			replaceFragment(DisplayFragment.class.getName(), 0);
		} else if (i == R.id.ll_wifi_printset) {
			replaceFragment(WifiPrintSettingFragmentForMacto.class.getName(), 0);
			showOrHideContiner();
		} else if (i == R.id.ll_sample_ds) {
			replaceFragment(ShowSampleDSFragment.class.getName(), 0);
			showOrHideContiner();
		} else if (i == R.id.ll_car_icon_clear) {
			Tools.closeAndShowActivity(getActivity(), DiagnosticSoftwareClearActivity.class, null);
		} else if (i == R.id.ll_backup_restore) {
			replaceFragment(BackupRestoreFragment.class.getName(), 0 );
			showOrHideContiner();
		} else if (i == R.id.ll_modify_password) {
			if(LoginTools.isLogin(mContext, 1)) {
				replaceFragment(ModifyPasswordFragment.class.getName(), 1);
				showOrHideContiner();
			}
		} else if (i == R.id.ll_about) {
			replaceFragment(AboutFragment.class.getName(), 1);
			showOrHideContiner();
		} else if (i == R.id.ll_login) {
			LoginTools.toggle(getActivity());
		} else if (i == R.id.ll_clear_cache) {

			// Yes clears the app data and then kills the process for launcher builds or restarts
			// the app otherwise; No does nothing.
			new SelectMessageDialog() {
				@Override
				public void noOnClickListener() {

				}

				@Override
				public void yesOnClickListener() {
					DataCleanManager.cleanApplicationData(mContext);
					if (GDApplication.isIs_launcher_project()) {
						android.os.Process.killProcess(android.os.Process.myPid());
					} else {
						CommonUtils.restartApp();
					}
				}
			}.showDialog(mContext, R.string.dialog_title_default, R.string.clear_cache_tip, true);

		} else if (i == R.id.ll_my_order) {
			// The serial number falls back from "serialNo" to "carSerialNo" to
			// "heavydutySerialNo". For example, an empty serialNo and a stored carSerialNo pass
			// carSerialNo; if all three are empty, the last value read is passed as it is.
			Bundle bundle = new Bundle();
			String serialNo = PreferencesManager.getInstance(getActivity()).get("serialNo");
			if (TextUtils.isEmpty(serialNo)) {
				serialNo = PreferencesManager.getInstance(getActivity()).get("carSerialNo");
				if (TextUtils.isEmpty(serialNo)) {
					serialNo = PreferencesManager.getInstance(getActivity()).get("heavydutySerialNo");
				}
			}
			bundle.putString("serialNo", serialNo);
			replaceFragment(MyOrderFragment.class.getName(), bundle, 1);
			showOrHideContiner();
		} else if (i == R.id.ll_card_status) {
			replaceFragment(CardStatusFragment.class.getName(), 1);
			showOrHideContiner();
		} else if (i == R.id.ll_setting) {
			Tools.closeAndShowActivity(getActivity(), SettingActivity.class, null);
		} else if (i == R.id.ll_online_service) {
			OnlineServiceActivity.start(getActivity());
		} else if (i == R.id.ll_default_page) {
			replaceFragment(DefaultPageFragment.class.getName(), 0);
			showOrHideContiner();
		} else if (i == R.id.ll_print_info) {
			replaceFragment(PrintEditInfoFragment.class.getName(), 0);
			showOrHideContiner();
		} else if (i == R.id.ll_favorites) {
			replaceFragment(RepairInfoFragment.class.getName(), 0);
			showOrHideContiner();
		} else if (i == R.id.ll_vehicle_voltage){
			startActivity(new Intent(mContext, VehicleVoltageActivity.class));
		}
	}

	/**
	 * Updates the login label, or triggers a message refresh, from app broadcasts; btnLogin is
	 * null-checked because it is only set in initViews.
	 */
	BroadcastReceiver LogBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Actions are matched ignoring case; any other action does nothing.
			if (action.equalsIgnoreCase("refreshtip")) {
				refreshMessageTips();
			} else if (action.equalsIgnoreCase("login")) {
				if (btnLogin != null) {
					btnLogin.setText(R.string.exit_login);
				}
			} else if (action.equalsIgnoreCase("logout")) {
				if (btnLogin != null) {
					btnLogin.setText(R.string.login_right);
				}
			}
		}
	};

	/**
	 * 刷新消息提醒
	 */
	private void refreshMessageTips() {

		// The message count broadcast is only sent when a non-empty user_id is stored.
		if (!TextUtils.isEmpty(PreferencesManager
				.getInstance(mContext).get("user_id", ""))) {
			Intent intent = new Intent("mineMessageNumChanged");
			getActivity().sendBroadcast(intent);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in initViews, along with the IM listener and the tablet
		// title listener keyed by this class name.
		getActivity().unregisterReceiver(LogBroadcastReceiver);
		IMPresenter.getInstance(getActivity()).removeViewDataListener(SettingFragmentNew.this);
		MutiItemController.getInstance().removeTitleListenerByTag(SettingFragmentNew.class.getName());
	}

	@Override
	public void notifyDataSetChanged(int cmdId, int... args) {
		// Both command ids lead to the same "mineMessageNumChanged" broadcast; any other id is
		// ignored.
		switch (cmdId) {
		case 40028:
		case 40031:
			Intent intent = new Intent("mineMessageNumChanged");
			getActivity().sendBroadcast(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * 选中后改变背景色和文字颜色(平板).
	 * @param view 支持setActivited的控件.
	 * @param selected 激活状态.
	 */
	public void setViewActivited(View view, boolean selected) {
		// The null check covers selectItem firing before initViews has found the rows.
		if (view != null) {
			view.setActivated(selected);
		}
	}
	
	@Override
	public void replaceFragment(String fragmentClassName, int categoryId) {
		// Passes an empty Bundle so every page gets non-null arguments.
		replaceFragment(fragmentClassName, new Bundle(), categoryId);
	}
	
	@Override
	public void replaceFragment(String fragmentClassName, Bundle args, int categoryId) {
		// With a null name and the inclusive flag, every back stack entry is popped, so the pane
		// holds only the new page. This is skipped when the stack is empty or when mIsSaved is
		// true.
		if (getFragmentManager().getBackStackEntryCount() > 0 && !mIsSaved) {
			// 1 = POP_BACK_STACK_INCLUSIVE
			getActivity().getSupportFragmentManager().popBackStackImmediate(null, 1);
		}
		super.replaceFragment(fragmentClassName, args, false);
	}
	
	/** Shows the page in the host's right pane (SettingActivity or SettingActivityForMacto). */
	private void showOrHideContiner() {
		((MutiActivity) getActivity()).showOrHideContiner();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The title is reset only in landscape and when the host is not in full screen; the item
		// selection below follows the same rule as initViews.
		if (MyTools.isLandSpace(mContext) && !MutiActivity.isFullScreen) {
			setTitle(R.string.tab_menu_setting);
		}
		if (MyTools.isLandSpace(mContext)) {
			MutiItemController.getInstance().setSelectLastItem();
		} else {
			MutiItemController.getInstance().selectItem(0);
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Calls BitmapUtils.shotActivityNoStatusBar with the label "MineFragment" on every pause.
		BitmapUtils.shotActivityNoStatusBar(getActivity(), "MineFragment");
	}
	@Override
	public void onDestroyView() {
		// Drops the serial-number receiver before the view is torn down.
		unRegisterReceiver();
		super.onDestroyView();
	}
	
	/**
	 * Created once and reused; unRegisterReceiver sets it to null, so the next registerReceiver
	 * builds a new instance.
	 */
	private BroadcastReceiver mSnChangeReceiver;
	private InputMethodManager imm;
	
	private void registerReceiver() {
		if (mSnChangeReceiver == null) {
			mSnChangeReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					refreshUiVehicleVoltage();
				}
			};
		}
		mContext.registerReceiver(mSnChangeReceiver, new IntentFilter("login_change_serialno"));
	}

	private void refreshUiVehicleVoltage() {
	}

	private void unRegisterReceiver() {
		// The null check makes a second call do nothing instead of unregistering a receiver that
		// is no longer registered.
		if (mSnChangeReceiver != null) {
			mContext.unregisterReceiver(mSnChangeReceiver);
			mSnChangeReceiver = null;
		}
	}
}

/*
 * Builds a home screen grid of feature tiles and passes lifecycle, key, result and message events
 * on to a HomePagePresenter. onCreate reads feature flags from PreferencesManager, creates each
 * tile once with its click handler, and sets up the presenter and HomePageLogic. The grid itself
 * is filled later, each time onResume or onConfigurationChanged calls resetViews and then
 * resetConfigurationChanged. That step picks a three-row landscape layout or a five-row portrait
 * layout, reusing the same tile objects and row containers every time. The saved login state
 * decides which badge counts go to HomePageLogic and whether the login menu shows.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.im.IMPresenter;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.logic.PackagePurchaseLogic;
import com.renvenix.x431pro.activity.speech.SpeechDiagManager;
import com.renvenix.x431pro.common.ApplicationTheme;
import com.renvenix.x431pro.logic.HomePageLogic;
import com.renvenix.x431pro.module.base.ModelArea;
import com.renvenix.x431pro.utils.AppHomeUtils;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.image.BitmapUtils;
import com.renvenix.x431pro.widget.BaseView;
import com.renvenix.x431pro.widget.dialog.LoadDialogForUpgrade;

/**
 * Tiles and row containers are fields so that each layout rebuild can detach and reattach the same
 * objects instead of creating new ones.
 */
public class SecondaryHomePageActivity extends BaseActivity {
	/**
	 * One LayoutParams instance is set on several row containers, so changing a field on it
	 * changes all of those rows at once.
	 */
	private LinearLayout.LayoutParams layoutParams;
	private LinearLayout.LayoutParams mergeLayoutParams;
	private LinearLayout.LayoutParams mergeLayoutParamsRight;
	/**
	 * The root comes from the inflated layout in onCreate; every other container here is created
	 * in code by initBaseView.
	 */
	private LinearLayout container;
	private LinearLayout container_one_merged;
	private LinearLayout container_one_merged_two_left;
	private LinearLayout container_one_merged_two_right;
	private LinearLayout container_one;
	private LinearLayout container_two;
	private LinearLayout container_three;
	private LinearLayout container_four;
	private LinearLayout container_five;

	private BaseView learn;//操作技巧
	private BaseView remote_diag;
	private BaseView upgrade_center;
	private BaseView diag_feedback;
	private BaseView diag;
	private BaseView diag_record;
	private BaseView maintenance_information;
	private BaseView personal;
	private BaseView other;
	private BaseView special_function;
	private BaseView online_programming;
	private BaseView setting;
	private BaseView online_service;
	private BaseView ai_diag;
	private BaseView golo;

	/**
	 * Read only once, in onCreate, so changing the preference takes effect only when the activity
	 * is created again; the online-service flag, by contrast, is read again on every landscape
	 * rebuild.
	 */
	private boolean isEnable_Online_Programming;
	private boolean isGolo;

	private int gridMargin;
	private int iconMarginTopHorizontal;
	private int iconMarginTopVertical;
	private int titlePaddingTopHorizontal;
	private int titlePaddingTopVertical;
	private Typeface titleTextStyle;
	private int titleTextSize;
	private int titleTextGravity;

	/**
	 * Refreshed from the current configuration on each rebuild, not from the Configuration passed
	 * to onConfigurationChanged.
	 */
	private int mCurrentOrientation;
	public static final int REQUESTCODE_ICARZOO_ID = 0xA001;
	private final int REQUESTCODE_SCAN_PLATE = 4873;
	/**
	 * Weight given to ai_diag and diag in the first landscape row when online programming is on,
	 * against 1 for the online_programming tile, giving a 2.05 : 2.05 : 1 split.
	 */
	private float doubleUnit = 2.05f;
	private boolean isEnable_Toolbox;
	private PackagePurchaseLogic packagePurchaseLogic;
	private LoadDialogForUpgrade loadDialogForUpgrade;
	private HomePageLogic homePageLogic;

	private HomePagePresenter homePagePresenter;
	/**
	 * Log tag for the NLog calls in the ai_diag click handler.
	 */
	private String TAG="haizhi";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate, ahead of any view setup; keep this order.
		LangManager.setCustLange(SecondaryHomePageActivity.this);
		super.onCreate(savedInstanceState);
		// Registers for event code 2456; matching messages arrive in onMessageReceive and are
		// passed to the presenter.
		Singlton.getInstance(MessageEventCodeManager.class).addListener(this, 2456);
		isEnable_Online_Programming = PreferencesManager.getInstance(mContext).get("enable_online_programming", false);
		isEnable_Toolbox = PreferencesManager.getInstance(mContext).get("enable_Toolbox", false);
		isGolo = PreferencesManager.getInstance(mContext).get("is_golo", false);
		// Inflates home_page_activity with one right-hand title menu entry, which rightClick sees
		// as index 0; findViewById for the container only works after this.
		initView(getResources().getString(R.string.personal_infomation_diagnose), 0, R.layout.home_page_activity, new int[]{R.string.login_right});
		container = (LinearLayout) findViewById(R.id.container);

		// Style values must exist before the tiles are built, and the tiles must exist before
		// HomePageLogic receives remote_diag, upgrade_center and diag_feedback.
		initStyleParam();
		initBaseView();

		// Assigned after the tiles are built; the click listeners read homePagePresenter only when
		// a tile is tapped, so this later assignment is enough.
		homePagePresenter = new HomePagePresenter(SecondaryHomePageActivity.this);
		homePageLogic = new HomePageLogic(SecondaryHomePageActivity.this, remote_diag, upgrade_center, golo,setting, diag_feedback);
		// Both search keys are reset to empty text every time the activity is created.
		PreferencesManager.getInstance(mContext).put("search_key", "");
		PreferencesManager.getInstance(mContext).put("search_key_simulation", "");
		
		homePagePresenter.onCreateLogic();
		// Used only by the ai_diag handler to query purchase info when no local record exists.
		packagePurchaseLogic = new PackagePurchaseLogic(this, null, null);
	}

	/**
	 * Must run before each rebuild: row containers are re-added to container, and Android throws
	 * IllegalStateException when adding a view that already has a parent, so every container is
	 * emptied first.
	 */
	void resetViews() {
		container.removeAllViews();
		container_one_merged.removeAllViews();
		container_one_merged_two_left.removeAllViews();
		container_one_merged_two_right.removeAllViews();

		container_one.removeAllViews();
		container_two.removeAllViews();
		container_three.removeAllViews();
		container_four.removeAllViews();
		container_five.removeAllViews();
	}

	/**
	 * getDimension returns pixels as a float and the int cast truncates, so a dimension of 12.75px
	 * becomes a margin of 12.
	 */
	private void initStyleParam() {
		gridMargin = (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value);
		iconMarginTopHorizontal = (int) mContext.getResources().getDimension(R.dimen.home_page_margin_top);
		iconMarginTopVertical = (int) mContext.getResources().getDimension(R.dimen.dp_20);
		titleTextGravity = Gravity.BOTTOM;
		titleTextStyle = Typeface.DEFAULT_BOLD;
		titleTextSize = 0;
		titlePaddingTopHorizontal = 15;
		titlePaddingTopVertical = 15;
	}

	void initBaseView() {
		// Row and tile weights: plain rows get 1, container_one_merged gets 0.67, and the right
		// merged column gets 0.333, about a third of the left column's 1.
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		mergeLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 0.67f);
		mergeLayoutParamsRight = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 0.333f);

		container_one_merged = new LinearLayout(mContext);
		container_one_merged_two_left = new LinearLayout(mContext);
		container_one_merged_two_right = new LinearLayout(mContext);
		container_one = new LinearLayout(mContext);
		container_two = new LinearLayout(mContext);
		container_three = new LinearLayout(mContext);
		container_four = new LinearLayout(mContext);
		container_five = new LinearLayout(mContext);

		// A LinearLayout is horizontal by default, so rows that are left alone place tiles side by
		// side; only the right merged column stacks vertically.
		container_one_merged.setOrientation(LinearLayout.HORIZONTAL);
		container_one_merged.setLayoutParams(mergeLayoutParams);
		container_one_merged_two_right.setOrientation(LinearLayout.VERTICAL);
		container_one_merged_two_left.setLayoutParams(layoutParams);
		container_one_merged_two_right.setLayoutParams(mergeLayoutParamsRight);
		container_one.setLayoutParams(layoutParams);
		container_two.setLayoutParams(layoutParams);
		container_three.setLayoutParams(layoutParams);
		container_four.setLayoutParams(layoutParams);
		container_five.setLayoutParams(layoutParams);

	
		// Each builder call returns the configured BaseView, which is kept in its field and later
		// sized and built again on every layout pass.
		learn = new BaseView(this).buildLearnItem(this)
				.icon(R.drawable.home_page_operational_skills)
				.title(R.string.home_learn)
				.listener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						homePagePresenter.startLearnDiagnose(); 
					}
				});
		// AI diagnosis is gated on a purchase record tied to the AI serial number.
		ai_diag = new BaseView(this).icon(R.drawable.ai_diag)
				.title(R.string.ai_diag)
				.listener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {		
						// Looked up on each click, so a record saved by an earlier purchase query
						// is seen on the next tap.
						ModelArea car = CommonUtils.getModelCar(mContext, Tools.getAISerialNumber(mContext));
						NLog.i(TAG, "智能诊断开启 本地是否有购买记录:" + car.isRecord());
						// With no local record, a network query runs first; with a record,
						// diagnosis starts at once (the final else branch).
						if (!car.isRecord()) {
							if (CommonUtils.isNetworkConnected(mContext)) {
								// A new dialog replaces the field on each tapped query; the
								// callback dismisses whichever dialog the field holds when it
								// runs.
								loadDialogForUpgrade = new LoadDialogForUpgrade(
										mContext, false, mContext
										.getResources().getString(
												R.string.caricon_loading), false);
								loadDialogForUpgrade.show();
								packagePurchaseLogic	.getSoftPackPurchaseInfo(new PackagePurchaseLogic.IPurchaseCallBack() {
									@Override
									public void onFinished(boolean isALLSuccess) {
										loadDialogForUpgrade.dismiss();
										NLog.i(TAG,"查询结束，本地是否有购买记录:" + CommonUtils.getModelCar(mContext, Tools.getAISerialNumber(mContext)).isRecord());
										// Starts diagnosis when the query reports full success,
										// without checking the record again; the reread value is
										// only logged. On failure the dialog closes and nothing
										// else happens.
										if(isALLSuccess) { 
											homePagePresenter.startAiDiagnose(true);										
										 }
									}
								});
						} else {
								// Without a network connection, only a toast is shown and no query
								// is made.
								NToast.shortToast(mContext,
										R.string.common_network_unavailable);
							}
						} else {
							homePagePresenter.startAiDiagnose(true);
						}

					}
				});
		diag = new BaseView(this).icon(R.drawable.home_page_diag)
				.title(R.string.personal_infomation_local_diagnose)
				.listener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						homePagePresenter.startTraditionDiagnose();
					}
				});

		upgrade_center = new BaseView(this).icon(R.drawable.home_page_upgrade_center)
				.title(R.string.home_softupdate_text)
				.listener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						homePagePresenter.enterUpgradeCenter();
					}
				});
		special_function = new BaseView(this).icon(R.drawable.home_page_special_function)
				.title(R.string.diagnose_reset_title)
				.listener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						homePagePresenter.enterSpecialFunction();
					}
				});
		// Same pattern as the other tiles, written as a lambda.
		online_programming = new BaseView(this).icon(R.drawable.home_online_programming_background)
				.title(R.string.home_online_programming_text)
				.listener(v -> homePagePresenter.enterOnlineProgramming());
		remote_diag = new BaseView(this).icon(R.drawable.home_page_remote_diag)
				.title(R.string.dialog_remotediag_handler_title)
				.listener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						homePagePresenter.enterRemoteDiagnose();
					}
				});
		diag_feedback = new BaseView(this).icon(R.drawable.home_page_diag_feedback)
				.title(R.string.setting_onekey_feedback_txt)
				.listener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						homePagePresenter.enterDiagnoseFeedback();
					}
				});
		diag_record = new BaseView(this).icon(R.drawable.home_page_diag_record)
				.title(R.string.diagnostic_history)
				.listener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						homePagePresenter.enterHistoryDiagnose();
					}
				});
		maintenance_information = new BaseView(this).icon(R.drawable.home_page_maintenance_information)
				.title(R.string.home_maintance_text)
				.listener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						homePagePresenter.enterMaintenanceInfo();
					}
				});
		personal = new BaseView(this).icon(R.drawable.home_page_personal)
				.title(R.string.personal_center)
				.listener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						homePagePresenter.enterPersonalCenter();
					}
				});
		// Called once at build time; later wallet or tip updates are not shown here.
		personal.resetPersonTipWallet(mContext);
		online_service = new BaseView(this).icon(R.drawable.home_page_online_service)
				.title(R.string.mine_customer_service_title)
				.listener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						homePagePresenter.enterOnlineService();
					}
				});
		other = new BaseView(this).icon(R.drawable.home_page_other)
				.title(R.string.other)
				.listener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						homePagePresenter.enterOthers();
					}
				});
	}

	/**
	 * Rebuilds the grid for the new orientation while keeping the same tile objects.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		resetViews();
		resetConfigurationChanged();
	}

	/**
	 * Only PORTRAIT and LANDSCAPE are handled; any other orientation value adds nothing, so the
	 * grid stays empty after resetViews.
	 */
	private void resetConfigurationChanged() {
		mCurrentOrientation = getResources().getConfiguration().orientation;
		if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
			resetBaseViewsVertical();
		} else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			resetBaseViewsHorizontal();
		}
	}

	/**
	 * Landscape layout has three rows. The online_service tile and the online_programming tile can
	 * appear only in the first branch; the else branch never shows online_programming, even when
	 * that flag is on.
	 */
	void resetBaseViewsHorizontal() {
		// Both conditions are checked on every rebuild, so toggling the preference shows up on the
		// next resume or rotation.
		if (Tools.isChineseLocal()
				&& PreferencesManager.getInstance(mContext).get(
						"enable_home_page_online_service",
						false)) {// 中文且开启在线服务时显示在线服务
			// With online programming on, ai_diag gets doubleUnit (2.05); otherwise its weight
			// comes from the home_page_weight_width dimension.
			if (isEnable_Online_Programming)
				container_one.addView(ai_diag
						.weight(doubleUnit, gridMargin)
						.titleTextStyle(titleTextGravity, titleTextStyle,
								titleTextSize, titlePaddingTopHorizontal)
						.resetIconMarginTopHorizontal(iconMarginTopHorizontal)
						.build());
			else
				container_one
						.addView(ai_diag
								.weight(getResources().getDimension(
										R.dimen.home_page_weight_width),
										gridMargin)
								.titleTextStyle(titleTextGravity,
										titleTextStyle, titleTextSize,
										titlePaddingTopHorizontal)
								.resetIconMarginTopHorizontal(
										iconMarginTopHorizontal).build());

			// diag uses the home_page_weight_height dimension, not the width one, when online
			// programming is off.
			if (isEnable_Online_Programming)
				container_one
						.addView(diag
								.weight(doubleUnit, gridMargin)
								.titleTextStyle(titleTextGravity, titleTextStyle,
										titleTextSize, titlePaddingTopHorizontal)
								.resetIconMarginTopHorizontal(
										iconMarginTopHorizontal).build());
			else
				container_one
						.addView(diag
								.weight(getResources().getDimension(
										R.dimen.home_page_weight_height),
										gridMargin)
								.titleTextStyle(titleTextGravity,
										titleTextStyle, titleTextSize,
										titlePaddingTopHorizontal)
								.resetIconMarginTopHorizontal(
										iconMarginTopHorizontal).build());

			// The third tile in row one is added only when the flag read in onCreate is set.
			if (isEnable_Online_Programming) {
				container_one.addView(online_programming
						.weight(1, gridMargin)
						.titleTextStyle(titleTextGravity, titleTextStyle,
								titleTextSize, titlePaddingTopHorizontal)
						.resetIconMarginTopHorizontal(iconMarginTopHorizontal)
						.build());
				
			}

			// Row two holds the same five tiles in the same order in both branches.
			container_two.addView(upgrade_center
					.weight(1, gridMargin)
					.titleTextStyle(titleTextGravity, titleTextStyle,
							titleTextSize, titlePaddingTopHorizontal)
					.resetIconMarginTopHorizontal(iconMarginTopHorizontal)
					.build());
			container_two.addView(diag_record
					.weight(1, gridMargin)
					.titleTextStyle(titleTextGravity, titleTextStyle,
							titleTextSize, titlePaddingTopHorizontal)
					.resetIconMarginTopHorizontal(iconMarginTopHorizontal)
					.build());
			container_two.addView(special_function
					.weight(1, gridMargin)
					.titleTextStyle(titleTextGravity, titleTextStyle,
							titleTextSize, titlePaddingTopHorizontal)
					.resetIconMarginTopHorizontal(iconMarginTopHorizontal)
					.build());
			container_two.addView(remote_diag
					.weight(1, gridMargin)
					.titleTextStyle(titleTextGravity, titleTextStyle,
							titleTextSize, titlePaddingTopHorizontal)
					.resetIconMarginTopHorizontal(iconMarginTopHorizontal)
					.build());
			container_two.addView(diag_feedback
					.weight(1, gridMargin)
					.titleTextStyle(titleTextGravity, titleTextStyle,
							titleTextSize, titlePaddingTopHorizontal)
					.resetIconMarginTopHorizontal(iconMarginTopHorizontal)
					.build());

			container_three.addView(maintenance_information
					.weight(1, gridMargin)
					.titleTextStyle(titleTextGravity, titleTextStyle,
							titleTextSize, titlePaddingTopHorizontal)
					.resetIconMarginTopHorizontal(iconMarginTopHorizontal)
					.build());
			container_three.addView(personal
					.weight(1, gridMargin)
					.titleTextStyle(titleTextGravity, titleTextStyle,
							titleTextSize, titlePaddingTopHorizontal)
					.resetIconMarginTopHorizontal(iconMarginTopHorizontal)
					.build());
			// online_service appears only in this branch, so this row ends with four tiles once
			// other is added below.
			container_three.addView(online_service
					.weight(1, gridMargin)
					.titleTextStyle(titleTextGravity, titleTextStyle,
							titleTextSize, titlePaddingTopHorizontal)
					.resetIconMarginTopHorizontal(iconMarginTopHorizontal)
					.build());
		}else { // 非中文或未开启时隐藏在线服务
			// Row one here always uses the dimension weights, the same as the first branch with
			// online programming off.
			container_one
					.addView(ai_diag
							.weight(getResources().getDimension(
									R.dimen.home_page_weight_width),
									gridMargin)
						.titleTextStyle(titleTextGravity,titleTextStyle, titleTextSize,titlePaddingTopHorizontal)
						.resetIconMarginTopHorizontal(iconMarginTopHorizontal).build());

			container_one.addView(diag
							.weight(getResources().getDimension(
									R.dimen.home_page_weight_height),
									gridMargin)
					.titleTextStyle(titleTextGravity,titleTextStyle, titleTextSize,titlePaddingTopHorizontal)
					.resetIconMarginTopHorizontal(iconMarginTopHorizontal).build());

			container_two.addView(upgrade_center
					.weight(1, gridMargin)
					.titleTextStyle(titleTextGravity, titleTextStyle,
							titleTextSize, titlePaddingTopHorizontal)
					.resetIconMarginTopHorizontal(iconMarginTopHorizontal)
					.build());
			container_two.addView(diag_record
					.weight(1, gridMargin)
					.titleTextStyle(titleTextGravity, titleTextStyle,
							titleTextSize, titlePaddingTopHorizontal)
					.resetIconMarginTopHorizontal(iconMarginTopHorizontal)
					.build());
			container_two.addView(special_function
					.weight(1, gridMargin)
					.titleTextStyle(titleTextGravity, titleTextStyle,
							titleTextSize, titlePaddingTopHorizontal)
					.resetIconMarginTopHorizontal(iconMarginTopHorizontal)
					.build());
			container_two.addView(remote_diag
					.weight(1, gridMargin)
					.titleTextStyle(titleTextGravity, titleTextStyle,
							titleTextSize, titlePaddingTopHorizontal)
					.resetIconMarginTopHorizontal(iconMarginTopHorizontal)
					.build());
			container_two.addView(diag_feedback
					.weight(1, gridMargin)
					.titleTextStyle(titleTextGravity, titleTextStyle,
							titleTextSize, titlePaddingTopHorizontal)
					.resetIconMarginTopHorizontal(iconMarginTopHorizontal)
					.build());

			container_three.addView(maintenance_information
					.weight(1, gridMargin)
					.titleTextStyle(titleTextGravity, titleTextStyle,
							titleTextSize, titlePaddingTopHorizontal)
					.resetIconMarginTopHorizontal(iconMarginTopHorizontal)
					.build());
			container_three.addView(personal
					.weight(1, gridMargin)
					.titleTextStyle(titleTextGravity, titleTextStyle,
							titleTextSize, titlePaddingTopHorizontal)
					.resetIconMarginTopHorizontal(iconMarginTopHorizontal)
					.build());

		} 
		// Added after both branches, so row three has four tiles in the first branch and three in
		// the else branch.
		container_three.addView(other
				.weight(1, gridMargin)
				.titleTextStyle(titleTextGravity, titleTextStyle,
						titleTextSize, titlePaddingTopHorizontal)
				.resetIconMarginTopHorizontal(
						iconMarginTopHorizontal).build());

		// Rows four and five are not attached in landscape; they were emptied by resetViews and
		// stay detached.
		container.addView(container_one);
		container.addView(container_two);
		container.addView(container_three);

	}

	/**
	 * Portrait layout has five rows: two tiles, three tiles, two tiles plus a filler, then one
	 * filler each in rows four and five. Maintenance, personal, online service, other and online
	 * programming are not placed in this layout.
	 */
	void resetBaseViewsVertical() {
		// The weight comes from the _port dimension, separate from the landscape dimension used
		// for the same tile.
		container_one
				.addView(ai_diag
						.weight(getResources().getDimension(
								R.dimen.home_page_weight_width_port),
								gridMargin)
						.titleTextStyle(titleTextGravity, titleTextStyle,
								titleTextSize, titlePaddingTopVertical)
						.resetIconMarginTopVertical(iconMarginTopVertical)
						.build());
		container_one
				.addView(diag
						.weight(1, gridMargin)
						.titleTextStyle(titleTextGravity, titleTextStyle,
								titleTextSize, titlePaddingTopVertical)
						.resetIconMarginTopVertical(iconMarginTopVertical)
						.build());

		container_two
				.addView(upgrade_center
						.weight(1, gridMargin)
						.titleTextStyle(titleTextGravity, titleTextStyle,
								titleTextSize, titlePaddingTopVertical)
						.resetIconMarginTopVertical(iconMarginTopVertical)
						.build());
		container_two
				.addView(special_function
						.weight(1, gridMargin)
						.titleTextStyle(titleTextGravity, titleTextStyle,
								titleTextSize, titlePaddingTopVertical)
						.resetIconMarginTopVertical(iconMarginTopVertical)
						.build());
		container_two
				.addView(remote_diag
						.weight(1, gridMargin)
						.titleTextStyle(titleTextGravity, titleTextStyle,
								titleTextSize, titlePaddingTopVertical)
						.resetIconMarginTopVertical(iconMarginTopVertical)
						.build());

		container_three
				.addView(diag_feedback
						.weight(1, gridMargin)
						.titleTextStyle(titleTextGravity, titleTextStyle,
								titleTextSize, titlePaddingTopVertical)
						.resetIconMarginTopVertical(iconMarginTopVertical)
						.build());
		// diag_record's weight comes from home_page_weight_height_port, while the other tiles in
		// this row use 1.
		container_three
				.addView(diag_record
						.weight(getResources().getDimension(
								R.dimen.home_page_weight_height_port),
								gridMargin)
						.titleTextStyle(titleTextGravity, titleTextStyle,
								titleTextSize, titlePaddingTopVertical)
						.resetIconMarginTopVertical(iconMarginTopVertical)
						.build());
		// A new BaseView(this, false) with no icon, title or listener set here fills out the row;
		// a fresh one is created on each rebuild.
		container_three
				.addView(new BaseView(this, false)
						.weight(1, gridMargin)
						.titleTextStyle(titleTextGravity, titleTextStyle,
								titleTextSize, titlePaddingTopVertical)
						.resetIconMarginTopVertical(iconMarginTopVertical)
						.build());

		// Rows four and five each hold only one such filler view.
		container_four
				.addView(new BaseView(this, false)
						.weight(1, gridMargin)
						.titleTextStyle(titleTextGravity, titleTextStyle,
								titleTextSize, titlePaddingTopVertical)
						.resetIconMarginTopVertical(iconMarginTopVertical)
						.build());
		container_five
				.addView(new BaseView(this, false)
						.weight(1, gridMargin)
						.titleTextStyle(titleTextGravity, titleTextStyle,
								titleTextSize, titlePaddingTopVertical)
						.resetIconMarginTopVertical(iconMarginTopVertical)
						.build());

		// All five rows are attached in portrait, in order from top to bottom.
		container.addView(container_one);
		container.addView(container_two);
		container.addView(container_three);
		container.addView(container_four);
		container.addView(container_five);

	}

	
	/**
	 * The grid is first filled here, not in onCreate, and is rebuilt on every resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Only under the isADAS1 check: the parent activity's theme is set to 4 and loaded, and
		// the title bar background is replaced.
		if (GDApplication.isADAS1()) {
			ApplicationTheme.setTheme(getParent(), 4);
			ApplicationTheme.loadTheme(getParent());
			setHeadBackground(R.drawable.title_bar_bg);
		}
		resetViews();
		resetConfigurationChanged();
		AppHomeUtils.setHomePageActivityForeground(mContext, true);
		// Signed in only when the stored login_state is exactly "1"; a missing value defaults to
		// "0".
		boolean isSign = "1".equals(PreferencesManager.getInstance(mContext).get(
				"login_state", "0"));
		if (isSign) { 
			if (!TextUtils.isEmpty(PreferencesManager.getInstance(mContext)
					.get("user_id", ""))) {
				// The IM unread count (tip 32) and the soft count are refreshed only when a
				// user_id is also stored.
				int unReadNum = IMPresenter.getInstance(mContext).getUnReadNum();
				homePageLogic.updateTip(32, unReadNum);
				homePageLogic.updateSoftNum();
			}
			// The stored shopStatistics value, default 0, is shown as tip 1024 on every signed-in
			// resume.
			int get = PreferencesManager.getInstance(mContext).get("shopStatistics", 0);
			homePageLogic.updateTip(1024, get);
			// Hides the login menu while signed in; the signed-out branch restores it with the
			// same login_right entry that initView set.
			resetRightTitleMenuVisible(false);
		} else {
			// Signed out, tips 32, 1024 and 4 are all reset to zero so that no stale counts
			// remain.
			homePageLogic.updateTip(
					32, 0);
			homePageLogic.updateTip(1024, 0);
			homePageLogic.updateTip(4, 0);
			resetTitleRightMenu(new int[]{R.string.login_right});
		}
		// The presenter's command listener is set only when speech diagnosis is supported;
		// onDestroy removes the presenter as a speech listener.
		if (Tools.isSupportSpeech(mContext)) {// 判断是否支持语音诊断功能
			homePagePresenter.setActivityCmdListener();
		}
		homePagePresenter.onResumeLogic(); 

	}

	@Override
	protected void onPause() {
		super.onPause();
		AppHomeUtils.setHomePageActivityForeground(mContext, false);
		// Captures the activity without the status bar under the name "HomePageActivityNew" each
		// time the activity pauses.
		BitmapUtils.shotActivityNoStatusBar(this, "HomePageActivityNew");
		
		homePagePresenter.onPauseLogic();
	}

	/**
	 * Releases HomePageLogic and the presenter after super.onDestroy; the speech listener is
	 * removed first.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SpeechDiagManager.getInstance().removeSpeechListener(homePagePresenter);
		homePageLogic.replease();
		homePagePresenter.onDestroyLogic();

	}

	@Override
	protected void onStart() {
		super.onStart();
		homePagePresenter.onStartLogic();

	}

	@Override
	protected void onStop() {
		super.onStop();
		homePagePresenter.onStopLogic();
	}

	/**
	 * Index 0 is the single login_right menu entry, so tapping it starts the presenter's login
	 * flow.
	 */
	@Override
	public void rightClick(int index, View v) {
		super.rightClick(index, v);
		if(index==0){
			homePagePresenter.onLogin();
		}
	}

	/**
	 * Only back-key down events go to the presenter, and its return value decides whether the
	 * event is consumed; every other key gets the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			return homePagePresenter.onActivityBack(keyCode,event);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The base class handles the message first, and then the presenter gets it, including event
	 * 2456 registered in onCreate.
	 */
	@Override
	public void onMessageReceive(Object sender, int what, Object... args) {
		super.onMessageReceive(sender, what, args);
		homePagePresenter.onMessageReceive(sender,what,args);

	}

	/**
	 * All results, including the request codes declared above, are handled by the presenter after
	 * the base class.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		homePagePresenter.onActivityResult(requestCode,resultCode,data);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);	
	}

}

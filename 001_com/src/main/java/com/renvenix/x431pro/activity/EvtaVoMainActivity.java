/*
 * Builds a home screen of icon tiles below a title made from the app name and version. onCreate
 * applies theme and language, registers for a message event, reads layout dimensions into fields,
 * creates every tile, then lays tiles into row containers by screen orientation. The style fields
 * and tile views are shared state that the orientation methods read, so they must be set first. In
 * landscape the QC, diagnose and reset tiles form one row and TPMS and OBD a second row.
 */
package com.renvenix.x431pro.activity;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.common.ApplicationTheme;
import com.renvenix.x431pro.widget.BaseView;

/* package */class EvtaVoMainActivity extends BaseActivity {

	private LinearLayout container ;
	private LinearLayout container_one ;
	private LinearLayout container_two ;
	private LinearLayout container_three ;

	private BaseView mViewQC;//品检
	private BaseView mViewDiag;//诊断
	private BaseView mViewReset;//重置
	private BaseView mViewTPMS;
	private BaseView mVieWOBD;
	private BaseView mViewFeedback;//一键反馈
	private BaseView mViewRemote;
	private BaseView mViewShop;
	private BaseView mViewFile;
	private BaseView mVieWStudy;
	private BaseView mViewUpdate;
	private BaseView mViewMoudle;
	private BaseView mViewSetting;

	// 网格边界宽度
	private int gridMargin;
	// 横屏时图标上边距
	private int iconMarginTopHorizontal;
	// 竖屏时图标上边距
	private int iconMarginTopVertical;
	// 标题属性
	private int titleTextGravity;
	private Typeface titleTextStyle;
	private int titleTextSize ;
	private int titlePaddingTopHorizontal;
	private int titlePaddingTopVertical;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and language are loaded before super.onCreate and before initView inflates any
		// layout, so the views created later are built with them.
		ApplicationTheme.loadTheme(this);
		LangManager.setCustLange(this);
		super.onCreate(savedInstanceState);
		// Registers this activity with the shared MessageEventCodeManager instance for event code
		// 2456.
		Singlton.getInstance(MessageEventCodeManager.class).addListener(this, 2456);
		String mAppTitle = getResources().getString(R.string.app_name);
		String appVersion = null ;
		try{
			appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			NLog.e(e);
			// If the package lookup fails, the version becomes empty, so the title reads "<app
			// name> V" rather than "<app name> Vnull"; with versionName "1.2" it reads "<app name>
			// V1.2".
			appVersion = "" ;
		}
		initView(mAppTitle + " V" + appVersion, 0, R.layout.home_page_activity, new int[]{R.string.login_right});
		// The container comes from the home_page_activity layout passed to initView, so it is
		// looked up only after that call.
		container = (LinearLayout) findViewById(R.id.container);
		// The order matters: the orientation methods read the style fields and the tile views, so
		// calling resetConfigurationChanged earlier would pass zero margins and touch null tiles.
		initStyleParam() ;
		initBaseView() ;
		resetConfigurationChanged() ;
	}

	private void initStyleParam(){
		// getDimension returns pixels as a float and the cast truncates, so 12.75 px becomes 12.
		gridMargin = (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value);

		iconMarginTopHorizontal = (int) mContext.getResources().getDimension(R.dimen.home_page_margin_top);
		iconMarginTopVertical = (int) mContext.getResources().getDimension(R.dimen.dp_20);

		titleTextGravity = Gravity.BOTTOM;
		titleTextStyle = Typeface.DEFAULT_BOLD;
		titleTextSize = 0;
		titlePaddingTopHorizontal = 15;
		titlePaddingTopVertical = 15;

	}

	private void initBaseView() {
		// One LayoutParams instance is shared by all three rows, so a later change to it affects
		// every row; MATCH_PARENT with weight 1 gives the rows equal claims on the parent's space.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		container_one = new LinearLayout(mContext);
		container_two = new LinearLayout(mContext);
		container_three = new LinearLayout(mContext);

		container_one.setLayoutParams(params);
		container_two.setLayoutParams(params);
		container_three.setLayoutParams(params);
		// Tiles are only configured here with icon, title and click listener; they are placed into
		// rows later by the orientation-specific methods.
		mViewQC = new BaseView(this)
				.icon(R.drawable.home_page_qc).title(R.string.home_page_title_qc).listener(v -> {

				});
		mViewDiag = new BaseView(this)
				.icon(R.drawable.home_page_diagnose).title(R.string.home_page_title_diagnose).listener(v -> {

				});
		mViewReset = new BaseView(this)
				.icon(R.drawable.home_page_reset).title(R.string.home_page_title_reset).listener(v -> {

				});

		mViewTPMS =  new BaseView(this)
				.icon(R.drawable.home_page_tpms).title(R.string.home_page_title_tpms).listener(v -> {

				});
		mVieWOBD = new BaseView(this)
				.icon(R.drawable.home_page_obd).title(R.string.home_page_title_obd).listener(v -> {

				});
		mViewFeedback = new BaseView(this)
				.icon(R.drawable.home_page_feedback).title(R.string.setting_onekey_feedback_txt).listener(v -> {

				});

		mViewRemote = new BaseView(this)
				.icon(R.drawable.home_page_remotediag).title(R.string.home_page_title_remotediag).listener(v -> {

				});

		mViewShop = new BaseView(this)
				.icon(R.drawable.home_page_shop).title(R.string.home_page_title_shop).listener(v -> {

				});
		mViewFile = new BaseView(this)
				.icon(R.drawable.home_page_file).title(R.string.home_page_title_file).listener(v -> {

				});
		mVieWStudy = new BaseView(this)
				.icon(R.drawable.home_page_study).title(R.string.home_page_title_study).listener(v -> {

				});
		mViewUpdate = new BaseView(this)
				.icon(R.drawable.home_page_update).title(R.string.home_page_title_update).listener(v -> {

				});
		mViewMoudle = new BaseView(this)
				.icon(R.drawable.home_page_moudle).title(R.string.home_page_title_moudle).listener(v -> {

				});
		mViewSetting =  new BaseView(this)
				.icon(R.drawable.home_page_setting_normal).title(R.string.home_page_title_setting).listener(v -> {

				});

	}

	private void resetConfigurationChanged() {
		// Any orientation other than portrait or landscape, such as ORIENTATION_UNDEFINED, matches
		// neither branch and lays out nothing.
		int currentorientation = getResources().getConfiguration().orientation;
		if (currentorientation == Configuration.ORIENTATION_PORTRAIT) {
			resetBaseViewsVertical();
		} else if (currentorientation == Configuration.ORIENTATION_LANDSCAPE) {
			resetBaseViewsHorizontal();
		}
	}

	private void resetBaseViewsHorizontal() {

		// Each tile gets the same weight and grid margin, the bottom-aligned bold title settings,
		// and the landscape icon top margin before build.
		container_one.addView(
				mViewQC.weight(1, gridMargin)
						.titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal)
						.resetIconMarginTopHorizontal(iconMarginTopHorizontal).build()
		);
		container_one.addView(
				mViewDiag.weight(1, gridMargin)
						.titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal)
						.resetIconMarginTopHorizontal(iconMarginTopHorizontal).build()
		);
		container_one.addView(
				mViewReset.weight(1, gridMargin)
						.titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal)
						.resetIconMarginTopHorizontal(iconMarginTopHorizontal).build()
		);


		container_two.addView(
				mViewTPMS.weight(1, gridMargin)
						.titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal)
						.resetIconMarginTopHorizontal(iconMarginTopHorizontal).build()
		);
		container_two.addView(
				mVieWOBD.weight(1, gridMargin)
						.titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal)
						.resetIconMarginTopHorizontal(iconMarginTopHorizontal).build()
		);
		// The rows are attached only after they are filled. This must run once per created
		// activity, because adding container_one again while it already has a parent throws
		// IllegalStateException.
		container.addView(container_one);
		container.addView(container_two);
	}

	private void resetBaseViewsVertical() {

	}

}

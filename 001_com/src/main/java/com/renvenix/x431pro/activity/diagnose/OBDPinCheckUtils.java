/*
 * Builds and runs the OBD pin check page, which has a 16-pin connector grid and a two-column
 * result table drawn in both a portrait and a landscape variant. The host calls setActivity, then
 * getView; getView inflates a ViewPager and calls initView to build its single page. initView runs
 * again whenever the window percent changes, and it replays the cached voltage and result lists so
 * the rebuilt page shows the same data. The start button sends a launch Intent for the AUTOSEARCH
 * package to DiagnoseCallBackUtils, and incoming data arrives through dealResultResult.
 * endDiagnose and finishDiagnose reset the button and the diagnose state, and clearData drops the
 * cached lists.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.bean.BasicVoltagePinBean;
import com.renvenix.diagnosemodule.bean.VoltageBpsBean;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.utils.MessageDialogUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.diagnose.DiagnoseCallBackUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;

import java.util.ArrayList;
import java.util.List;

public class OBDPinCheckUtils {
	/**
	 * Holds the page built by the latest initView; each rebuild replaces it along with every view
	 * field looked up from it.
	 */
	protected View mContentView;
	private Activity activity;
	private LinearLayout view_container;
	private Context mContext;

	/**
	 * Stores the Configuration.ORIENTATION_* value that the info and result views currently match;
	 * onConfigurationChanged compares against it.
	 */
	private int screen_switch;
	private Button btn_start_diagnose;

	/**
	 * Scratch color: getColoumTabView sets it to white and getColoumView to black just before
	 * building their cells.
	 */
	private int textColor;
	private int backGroundTitleID;
	private int backGroundItem1ID;
	/**
	 * Zero width with weight 1, so the two cells of a result row split the row's width equally.
	 */
	private LinearLayout.LayoutParams layoutParams1;
	private LinearLayout.LayoutParams layoutParams2;
	private PathUtils pathUtils;
	private String m_current_sn;
	private LinearLayout.LayoutParams mainParams;
    private MessageDialogUtils messageDialogUtils;
    private TextView view_text_info_vertical,view_text_info_horizontal;
    private View view_result_vertical, view_result_horizontal;
    private LinearLayout view_container_result_vertical, view_container_result_horizontal;
	private int dp_TextPadiing;
	private int textSizeID;
	private int textSizeTipID;
	private int dp_TabTextPadiing;
	private int padding;

    /**
     * Created lazily on the first call, and callers then share its views and cached lists.
     */
    private static OBDPinCheckUtils instance = null;
    public static OBDPinCheckUtils getInstance() {
        if (instance == null) {
            instance = new OBDPinCheckUtils();
        }
        return instance;
    }

	public OBDPinCheckUtils() {
		viewPager = null;
		textViewList = new ArrayList<TextView>();
		isGetResult = false;
		windowPercent = 100;
		isMultiWindow = false;
		beanListVoltage = null;
		beanListResult = null;
	}

	private boolean isGetResult;
	/**
	 * Rebuilds only when the percent really changes, although the flag is always stored. For
	 * example, 50 then 50 rebuilds nothing, while 50 then 33 rebuilds with the smaller sizes. It
	 * relies on setActivity and getView having run, because initView needs the context, the
	 * activity and the pager.
	 */
	public void setMultiWindowAndRefresh(boolean isMulti,int percent){
		isMultiWindow = isMulti;
    	if (windowPercent != percent) {
    		windowPercent = percent;
    		initView();
		}
	}

	/**
	 * Stores the values without rebuilding, so they take effect at the next initView, for example
	 * through getView.
	 */
	public void setMultiWindow(boolean isMulti,int percent) {
		isMultiWindow = isMulti;
		windowPercent = percent;
	}

	private int color_black;
	private int color_white;
	/**
	 * Must run before getView, since initView and the pin colors read the context and the two
	 * colors resolved here.
	 */
	public void setActivity(Activity act){
		activity = act;
		mContext = act;
		color_black = act.getResources().getColor(R.color.black);
		color_white = mContext.getResources().getColor(R.color.white);
	}

	/**
	 * The layout params and background ids are set before initView because the row builders it
	 * calls read them.
	 */
	public View getView(){
		isGetResult = false;
		View root = activity.getLayoutInflater().inflate(R.layout.layout_viewpager, null);
		viewPager = (ViewPager) root.findViewById(R.id.pager);
		layoutParams1 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,1);
		layoutParams2 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,2);
		mainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		backGroundTitleID = R.drawable.rectangle_bk_4;
		backGroundItem1ID = R.drawable.rectangle_bk_5;
		initView();

		return root;
	}

	private int windowPercent;
    private boolean isMultiWindow;

	public void initView(){
		// The defaults are sp_20 text, dp_15 padding and a dp_50 left padding on the landscape
		// result. Only 33, 50 and 67 override them, and any other value, including the initial
		// 100, keeps the defaults. For example, 50 gives dp_10 padding, sp_16 text and sp_12 tips
		// but keeps the dp_50 left padding, because only 67 changes that to dp_10.
		textSizeTipID = textSizeID = mContext.getResources().getDimensionPixelSize(R.dimen.sp_20);
		dp_TextPadiing = (int) mContext.getResources().getDimension(R.dimen.dp_15);
		dp_TabTextPadiing = (int) mContext.getResources().getDimension(R.dimen.dp_15);
		padding = (int) mContext.getResources().getDimension(R.dimen.dp_50);
		switch (windowPercent) {
		case 33:
			//显示结果大小和padding
			dp_TextPadiing = (int) mContext.getResources().getDimension(R.dimen.dp_8);
			dp_TabTextPadiing = (int) mContext.getResources().getDimension(R.dimen.dp_8);
			textSizeID = mContext.getResources().getDimensionPixelSize(R.dimen.sp_16);
			textSizeTipID = mContext.getResources().getDimensionPixelSize(R.dimen.sp_10);
			break;
		case 50:
			//显示结果大小和padding
			dp_TextPadiing = (int) mContext.getResources().getDimension(R.dimen.dp_10);
			dp_TabTextPadiing = (int) mContext.getResources().getDimension(R.dimen.dp_10);
			textSizeID = mContext.getResources().getDimensionPixelSize(R.dimen.sp_16);
			textSizeTipID = mContext.getResources().getDimensionPixelSize(R.dimen.sp_12);
			break;
		case 67:
			dp_TextPadiing = (int) mContext.getResources().getDimension(R.dimen.dp_12);
			dp_TabTextPadiing = (int) mContext.getResources().getDimension(R.dimen.dp_12);
			textSizeID = mContext.getResources().getDimensionPixelSize(R.dimen.sp_18);
			padding = (int) mContext.getResources().getDimension(R.dimen.dp_10);
			textSizeTipID = mContext.getResources().getDimensionPixelSize(R.dimen.sp_14);
			break;
		default:
			break;
		}

		LayoutInflater inflater = activity.getLayoutInflater();
		// Each call inflates a new page, so the view fields always point at the latest one.
		mContentView = inflater.inflate(R.layout.fragment_obd_pin_check, null);
		LinearLayout rootView = (LinearLayout) mContentView.findViewById(R.id.obd_pin_root_view);
		rootView.setBackgroundColor(mContext.getResources().getColor(R.color.grey_300));
		view_container = (LinearLayout) mContentView.findViewById(R.id.view_container);
		view_text_info_vertical = (TextView) mContentView.findViewById(R.id.view_text_info_vertical);
		view_text_info_vertical.setMovementMethod(ScrollingMovementMethod.getInstance());
		view_text_info_vertical.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeTipID);
		view_text_info_horizontal = (TextView) mContentView.findViewById(R.id.view_text_info_horizontal);
		view_text_info_horizontal.setMovementMethod(ScrollingMovementMethod.getInstance());
		view_result_horizontal = mContentView.findViewById(R.id.view_result_horizontal);
		view_result_horizontal.setPadding(padding, 0, 0, 0);

		view_result_vertical = mContentView.findViewById(R.id.view_result_vertical);
		view_container_result_vertical = (LinearLayout) mContentView.findViewById(R.id.view_container_result_vertical);
		view_container_result_horizontal = (LinearLayout) mContentView.findViewById(R.id.view_container_result_horizontal);

		boolean isLandSpace = MyTools.isLandSpace(mContext);

		// The orientation is read from the device at build time; after that, only
		// onConfigurationChanged updates it.
		screen_switch = isLandSpace ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
		// Both tables start with a header and one "---" placeholder row until a result list
		// arrives.
		view_container_result_horizontal.addView(getColoumTabView());
		view_container_result_vertical.addView(getColoumTabView());
		view_container_result_vertical.addView(getColoumView("---", "---"));
		view_container_result_horizontal.addView(getColoumView("---", "---"));
		// Cleared so that setPinText only finds the pin views of the new page.
		textViewList.clear();
		initScreenSwitchView();
		// Each of the 8 columns holds two pins: the top one is tagged i+1 (1 to 8) and the bottom
		// one i+9 (9 to 16). For example, i=3 gives pins 4 and 12. setPinText matches these tags
		// against pin numbers.
		for (int i = 0; i < 8 ; i++) {
			View view = inflater.inflate(R.layout.layout_item_obd_pin, null);
			TextView item1 = (TextView) view.findViewById(R.id.tv_pin_top);
			item1.setTag(i+1);
			TextView item2 = (TextView) view.findViewById(R.id.tv_pin_bottom);
			item2.setTag(i+9);
			textViewList.add(item1);
			textViewList.add(item2);
			view_container.addView(view);
			// The first column hides its left connector and the last hides its right one and
			// relabels its indexes 8 and 16. Middle columns hide their index labels. The top pins
			// of columns 3 and 4 (pins 4 and 5) are shown as grey GND, although setPinText still
			// overwrites them if data for those pins arrives.
			if (i == 0) {
				view.findViewById(R.id.view_left).setVisibility(View.INVISIBLE);
			} else if(i == 7) {
				((TextView) view.findViewById(R.id.tv_index_top)).setText("8");
				((TextView) view.findViewById(R.id.tv_index_bottom)).setText("16");
				view.findViewById(R.id.view_right).setVisibility(View.INVISIBLE);
			} else {
				view.findViewById(R.id.tv_index_top).setVisibility(View.INVISIBLE);
				view.findViewById(R.id.tv_index_bottom).setVisibility(View.INVISIBLE);
				if (i == 3 || i == 4) {
					item1.setText("GND");
					item1.setBackgroundResource(R.color.gray_title4);
					item1.setTextColor(mContext.getResources().getColor(R.color.color_8e8e93));
				}
			}

		}
		ArrayList<View> views = new ArrayList<View>();
		views.add(mContentView);
		// Every rebuild gives the pager a new adapter that holds only the new page.
		viewPagerAdapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(viewPagerAdapter);
        //按钮
        btn_start_diagnose = (Button) mContentView.findViewById(R.id.btn_start_diagnose);
        btn_start_diagnose.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeID);
        btn_start_diagnose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// While an OBD_PIN_CHECK diagnosis is marked as running, a tap only logs and
				// returns; endDiagnose clears that mark.
				if (DiagnoseUtils.getInstance().isDiagType("OBD_PIN_CHECK")) {
					NLog.i("haizhi","检测中，请稍等");
					return;
				} else {
					//判断是否有软件
					if (Tools.isAutoseachExist(activity)) {
						m_current_sn = Tools.getAISerialNumber(mContext);
						if (pathUtils == null) {
							pathUtils = new PathUtils(mContext);
		                }
						// The check goes ahead only if the FunPara.so lookup for the current
						// serial number reports VOLTAGE_BPS support for AUTOSEARCH; otherwise a
						// dialog explains that it is not supported.
						if (pathUtils.isSupportFunType(m_current_sn, "AUTOSEARCH", "FunPara.so", "VOLTAGE_BPS")) {
							NLog.i("haizhi","支持OBD PIN CHECK");
							Intent intent = getSoftIntent();
							// A null Intent means the package is not downloaded, so the user gets
							// a download hint instead.
							if (intent != null) {
								btn_start_diagnose.setText(R.string.start_detection);
								DiagnoseCallBackUtils.getInstance().startDiagnose(intent, 2);
							} else {
								//下载
								NToast.longToast(mContext, mContext.getString(R.string.vinscan_download_tip, CarIconUtils.getInstance(activity).getShowNameByPackageID(activity,"AUTOSEARCH")));
							}
						} else {
							//没有OBD的软件
							showMessageBox(mContext.getString(R.string.obd_pin_soft_not_support_message, CarIconUtils.getInstance(activity).getShowNameByPackageID(activity,"AUTOSEARCH")));
						}
					}
				}
			}
		});

        // Replays the cached data onto the new page, voltages before results. The callback is
        // null, so no feedback message is sent again.
        if (beanListVoltage != null) {
        	dealResultResult(null, beanListVoltage);
		}

        if (beanListResult != null) {
        	dealResultResult(null, beanListResult);
		}
	}

	/**
	 * Returns an Intent only when the AUTOSEARCH icon for m_current_sn exists and is marked as
	 * downloaded, so m_current_sn has to be set first, as the click handler does. The diagnoseType
	 * it carries is the same OBD_PIN_CHECK string that the click handler checks.
	 */
	private Intent getSoftIntent() {

		String packageId = "AUTOSEARCH";
		CarIcon carIcon = CarIconUtils.getInstance(mContext).getCarIconBySoftId(m_current_sn, packageId);
		if (carIcon != null && carIcon.getIsDownload()) {
			carIcon.getVehiclePath();
			Bundle bundle = new Bundle();
			bundle.putString("versionlist", carIcon.getVersionlist());
			bundle.putString("carname", carIcon.getName());
			bundle.putString("carname_zh", carIcon.getCarBrand(mContext));
			bundle.putString("softpackageid", carIcon.getSoftPackageId());
			bundle.putString("FunType", "{FunType=10}");
			bundle.putString("model", "10");
			bundle.putString("startDiagnose", "startDiagnose");
			bundle.putString("diagnoseType", "OBD_PIN_CHECK");
			Intent intent = new Intent();
			intent.putExtras(bundle);
			return intent;
		}

		return null;
	}
	private List<TextView> textViewList = new ArrayList<TextView>();
	/**
	 * Searches the 16 pin views for the tag equal to index and writes only the first match. Pin 16
	 * is drawn white on rectangle_bk_3 and all other pins black on white. An index outside 1 to 16
	 * changes nothing.
	 */
	private void setPinText(int index, String text){
		boolean isChange = (index== 16);
		for (TextView tv : textViewList) {
			if (index ==(Integer) tv.getTag()) {
				tv.setText(text);
				tv.setBackgroundResource(isChange ? R.drawable.rectangle_bk_3 : R.color.white);
				tv.setTextColor(isChange ? color_white : color_black);
				break;
			}
		}
	}
	private ArrayList<BasicVoltagePinBean> beanListVoltage = null;
	private ArrayList<BasicVoltagePinBean> beanListResult = null;
	/**
	 * Only the first bean of the list is read, and an empty list throws from get(0). A data type
	 * of 0 means pin voltages and any other value means result rows. Each branch caches the whole
	 * list for replay after a rebuild. The two acknowledgements differ only in their last byte: 0
	 * for voltages and 1 for results.
	 */
	public void dealResultResult(IFragmentCallback miFragmentCallback, ArrayList<BasicVoltagePinBean> beanList) {
		BasicVoltagePinBean basicVoltagePinBean = beanList.get(0);
		ArrayList<VoltageBpsBean> voltageBpsBeanArrayList = basicVoltagePinBean.getVoltageBpsBeanArrayList();
		if (basicVoltagePinBean.getDataType() == 0) {
			beanListVoltage = beanList;
			for (int i = 0; i < voltageBpsBeanArrayList.size(); i++) {
				VoltageBpsBean voltageBpsBean = voltageBpsBeanArrayList.get(i);
				setPinText(voltageBpsBean.getPinIndex(), voltageBpsBean.getValue());
			}
			// 发送处理了电压
            if(miFragmentCallback != null)
				miFragmentCallback.SendByteDataFeedbackMessage("82", new byte[]{0x00, 0x00,0x01, 0x00});
		} else {
			beanListResult = beanList;
			isGetResult = true;
			// Clears both tables, placeholder included, and sets the orientation visibility again.
			// It then adds a header and one row per bean to each table. For example, 3 beans give
			// each table a header plus 3 rows.
			view_container_result_horizontal.removeAllViews();
			view_container_result_vertical.removeAllViews();
			initScreenSwitchView();
			view_container_result_horizontal.addView(getColoumTabView());
			view_container_result_vertical.addView(getColoumTabView());

			for (int i = 0; i < voltageBpsBeanArrayList.size(); i++) {
				VoltageBpsBean voltageBpsBean = voltageBpsBeanArrayList.get(i);
				view_container_result_vertical.addView(getColoumView(voltageBpsBean.getTitle(), voltageBpsBean.getValue()));
				view_container_result_horizontal.addView(getColoumView(voltageBpsBean.getTitle(), voltageBpsBean.getValue()));
			}
			// 发送结果类型
            if(miFragmentCallback != null)
				miFragmentCallback.SendByteDataFeedbackMessage("82", new byte[]{0x00, 0x00,0x01, 0x01});
		}
	}

	/**
	 * Header row: bold white pin and result titles with tab padding and equal widths.
	 */
	private LinearLayout getColoumTabView(){
		textColor = mContext.getResources().getColor(R.color.white);
		LinearLayout linearLayout = new LinearLayout(mContext);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setLayoutParams(mainParams);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.addView(getTextItemView(mContext.getString(R.string.obd_pin),Gravity.CENTER,backGroundTitleID,Typeface.BOLD,dp_TabTextPadiing,textColor,layoutParams1));
		linearLayout.addView(getTextItemView(mContext.getString(R.string.obd_check_result),Gravity.CENTER,backGroundTitleID,Typeface.BOLD,dp_TabTextPadiing,textColor,layoutParams1));
		return linearLayout;
	}

	/**
	 * Data row: plain black title and value cells padded by dp_TextPadiing.
	 */
	private LinearLayout getColoumView(String title, String value){
		textColor = mContext.getResources().getColor(R.color.black);
		LinearLayout linearLayout = new LinearLayout(mContext);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setLayoutParams(mainParams);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.addView(getTextItemView(title,Gravity.CENTER,backGroundItem1ID,Typeface.NORMAL,dp_TextPadiing,textColor,layoutParams1));
		linearLayout.addView(getTextItemView(value,Gravity.CENTER,backGroundItem1ID,Typeface.NORMAL,dp_TextPadiing,textColor,layoutParams1));
		return linearLayout;
	}

	/**
	 * colorID is a resolved color value, not a resource id, and the text size is always textSizeID
	 * in pixels.
	 */
	private TextView getTextItemView(String text,int textGravity,int textBackGroundID,int typeface,int textPadding,int colorID,LinearLayout.LayoutParams textLayoutParams){
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setGravity(textGravity);
        textView.setBackgroundResource(textBackGroundID);
        textView.setPadding(textPadding, textPadding, textPadding, textPadding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeID);
		textView.setTypeface(Typeface.defaultFromStyle(typeface));
        textView.setLayoutParams(textLayoutParams);
        textView.setTextColor(colorID);
        return textView;
	}

	/**
	 * Only an orientation change swaps the variants. The tables are not rebuilt, because both
	 * variants are kept filled. The host has to forward the configuration to this method.
	 */
	public void onConfigurationChanged(android.content.res.Configuration newConfig) {
		if (screen_switch != newConfig.orientation) {
			screen_switch = newConfig.orientation;
			initScreenSwitchView();
		}
	};

	/**
	 * Before the first initView these views are null, so the call does nothing. Portrait shows the
	 * vertical info and result views, and any other orientation shows the horizontal ones.
	 */
	private void initScreenSwitchView() {
    	if (view_text_info_vertical == null || view_text_info_horizontal == null || view_result_vertical == null || view_result_horizontal == null) {
			return;
		}
		view_text_info_vertical.setVisibility(screen_switch == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
		view_text_info_horizontal.setVisibility(screen_switch == Configuration.ORIENTATION_PORTRAIT ? View.GONE : View.VISIBLE);
		view_result_vertical.setVisibility(screen_switch == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
		view_result_horizontal.setVisibility(screen_switch == Configuration.ORIENTATION_PORTRAIT ? View.GONE : View.VISIBLE);
	}

	private void initMulitiWindowView(int percent){

		NLog.i("haizhi", "------initMulitiWindowView------" + percent);
		view_text_info_vertical.setVisibility(percent <= 60 ? View.VISIBLE : View.GONE);
		view_text_info_horizontal.setVisibility(percent <= 60 ? View.GONE : View.VISIBLE);
		view_result_vertical.setVisibility(percent <= 60 ? View.VISIBLE : View.GONE);
		view_result_horizontal.setVisibility(percent <= 60 ? View.GONE : View.VISIBLE);
	}

	/**
	 * The dialog helper is created once and then reused.
	 */
	private void showMessageBox(String message) {
        if (messageDialogUtils == null) {
            messageDialogUtils = new MessageDialogUtils(mContext);
        }
        messageDialogUtils.showOneButtonNoticeDialog(message, null);
	}

	/**
	 * Needs initView to have run, because the button comes from it. Clearing the diagnose type
	 * lets the next tap pass the in-progress check.
	 */
	public void endDiagnose() {
		// 恢复按钮
		btn_start_diagnose.setText(R.string.start_detection);
		DiagnoseUtils.getInstance().clearDiagInfo();
		DiagnoseUtils.getInstance().cleanDiagnoseType();
	}

	/**
	 * The server is unbound and the temporary .so deleted only when asked, while endDiagnose
	 * always runs.
	 */
	public void finishDiagnose(DiagnoseActivity DiagnoseActivity, boolean isNeedUnbindServer){
		if (isNeedUnbindServer) {
			DiagnoseActivity.unbindDiagnoseServer();
			// 删除so
			DiagnoseUtils.deleteTempSo(DiagnoseActivity);
		}
		// 恢复按钮
		endDiagnose();
	}

	/**
	 * Stops the next rebuild from replaying old data; views already on screen keep their content.
	 */
	public void clearData(){
		beanListVoltage = null;
		beanListResult = null;
	}

	private ViewPagerAdapter viewPagerAdapter;
	private ViewPager viewPager;

}

/*
 * The fragment shows the vehicle found for a VIN, and optionally a plate, and makes the user
 * settle brand, model and year before starting a diagnosis, a repair-record view, a quick
 * cloud-history diagnosis, data collection or a health check. initView puts the layout into a
 * one-page ViewPager, and initData then fills the fields from the shared Bundle held by
 * DiagnoseUtils and builds de-duplicated option lists from the candidate AutoCodeBean list. Each
 * action first passes isCustomerCheckTheVehicleInfo, which needs all three isCar*Check flags and
 * copies package id, gearbox and similar details from the matching bean. dealAIPackageID then
 * resolves the package id, may ask the user to pick one of several ids, and either downloads
 * missing software or hands off to diagnoseLogic, which branches on DIAGNOSE_MODE and the button
 * type. Activity results (plate scan, instruction screen) arrive in onFragmentResult; the listener
 * is registered in onActivityCreated and removed by deleteLisener.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.CloudDiagnose.AutoCodePresenter;
import com.renvenix.x431pro.activity.CloudDiagnose.CloudHistoryDataPresenter;
import com.renvenix.x431pro.activity.CloudDiagnose.CloudHistoryDataPresenter.ICloudHistroyDataCallBack;
import com.renvenix.x431pro.activity.CloudDiagnose.CommonPresenter;
import com.renvenix.x431pro.activity.CloudDiagnose.CommonPresenter.IDataCollectIsAllowCallBack;
import com.renvenix.x431pro.activity.CloudDiagnose.PlateUploadPresenter;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarGeniusUtil;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.activity.diagnose.listenter.OnKeyDownListenter;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerManager;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.activity.speech.model.SpeechCMDResult;
import com.renvenix.x431pro.activity.speech.util.SpeechSynthesizeUtil;
import com.renvenix.x431pro.logic.RightTitleClickInterface;
import com.renvenix.x431pro.module.SecondHandCar.SecondHandCarUtil;
import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;
import com.renvenix.x431pro.module.cloud.model.CloudDiagSystemInfo;
import com.renvenix.x431pro.module.cloud.model.CloudReportListInfo;
import com.renvenix.x431pro.module.cloud.model.CloudTools;
import com.renvenix.x431pro.module.cloud.model.CloudVINInfo;
import com.renvenix.x431pro.module.history.action.VINInfoDao;
import com.renvenix.x431pro.module.setting.model.DataCollectIsAllowResponse;
import com.renvenix.x431pro.utils.ADASLogicUtl;
import com.renvenix.x431pro.utils.ADASLogicUtl.ADASRequestCallBack;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.SoftDownLoadUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.diagnose.HealthDiagnoseUtils;
import com.renvenix.x431pro.utils.diagnose.HealthDiagnoseUtils.IDensoWebJSCallBack;
import com.renvenix.x431pro.utils.diagnose.HealthDiagnoseUtils.IHealthCallBack;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.dialog.SpinnerPopupWindow;
import com.renvenix.x431pro.widget.dialog.VinScanSelectVehieclesDialog;

import java.util.ArrayList;
import java.util.List;

public class VehiclesInfoCheckFragment extends BaseFragment implements OnClickListener, OnActivityResultListenter,
		OnKeyDownListenter {
	/** 显示业务视窗 */
	private View mainView;
	/** 诊断页面布局文件 */
	private LinearLayout view_diag_btns, view_plate, view_check_vin_info_and_btns, view_health_diag_btns,
			current_view_btns;
	/** 确认车型信息显示控件 */
	private TextView tv_vin_info, tv_vin_info_for_check, tv_plate_info, tv_spinner_brand, tv_spinner_model,
			tv_spinner_year, tv_brand_icon, tv_model_icon, tv_year_icon, tv_correted, tv_diagnose, tv_scan_history;
	/** 选择确定车型 */
	private Button btn_vin_confirm, btn_vin_check;

	/** 车牌识别摄像控件 */
	private ImageView btn_camera, image_correct_icon;

	/**
	 * Popup for the selector currently being edited; it is kept in a field so that
	 * onConfigurationChanged can dismiss it before the views are rebuilt.
	 */
	private SpinnerPopupWindow spinner;
	/**
	 * Current vehicle selection. initVehicleInfo fills each of these from the Bundle only while it
	 * is empty, so a value the user picked survives a later initData call. m_CarVender starts as
	 * null rather than "".
	 */
	private String m_VIN = "", m_Plate = "", m_Brand = "", m_Model = "", m_Year = "", m_Displacement = "",
			m_GearBox = "", m_Diag_car_model = "", m_CarVender;

	/**
	 * Candidate vehicles read from the "vehicles_list" Bundle entry. They feed the three option
	 * lists, and resetOtherInfo uses them to find the bean that matches the chosen brand and
	 * model.
	 */
	private ArrayList<AutoCodeBean> m_AutoCodeBeanList;
	/**
	 * Distinct brand, model and year values, in order of first appearance. initModelList rebuilds
	 * the model and year lists whenever the brand changes.
	 */
	private ArrayList<String> mStringArray_brand = new ArrayList<String>();
	private ArrayList<String> mStringArray_model = new ArrayList<String>();
	private ArrayList<String> mStringArray_year = new ArrayList<String>();

	/**
	 * The adapter holds a single page, mainView. initView creates a new one each time it runs.
	 */
	private ViewPagerAdapter viewPagerAdapter;
	private ViewPager viewPager = null;
	private RelativeLayout btn_diagnose, second_hand_car;
	private RelativeLayout btn_repair_record;
	private RelativeLayout btn_quick_diagnose;
	private TextView tv_quick_diag;
	/**
	 * The host activity seen as InfaceFragmentParent. It is set in onActivityCreated, and
	 * deleteLisener clears this fragment from it.
	 */
	private InfaceFragmentParent infaceFragmentParent = null;
	// 打开摄像头
	private final int REQUESTCODE_SCAN_PLATE = 0x1302;
	/**
	 * Request code matched in onFragmentResult; that case also clears isOpenInstructionActivity.
	 */
	private final int REQUESTCODE_SHOW_INSTRUCTON = 0x1307;
	/**
	 * Message codes handled by mHandler. Both re-enable the two diagnose buttons and then show a
	 * tip that names m_PackageID.
	 */
	private final int DOWN_LOAD_FAILED = 0x2101;
	private final int DOWN_LOAD_SUCCESS = 0x2102;
	/** 是否启用车牌自动识别 */
	private boolean m_isVinByPlateMode = false;
	/**
	 * Set by the confirm button. initData checks it so that a view rebuilt after a configuration
	 * change keeps the confirmed layout.
	 */
	private boolean m_isConfirm = false;
	protected IFragmentCallback mCallback = null;
	/**
	 * Taken from the fragment arguments in onAttach and possibly replaced from the shared Bundle
	 * in initData. Mode 0 shows the quick-diagnose button and applies the ECUAID config lookup;
	 * modes 9, 10 and 13 go through dealOtherModeDiag.
	 */
	private int DIAGNOSE_MODE = 0;
	/**
	 * Placeholder text, "---" plus the select label on each side, shown in a selector that has two
	 * or more choices and no pick yet.
	 */
	private String SELECT_TIP;
	private boolean isDataCollection = false;
	private boolean isHealthDiagnose = false;
	/**
	 * True when the Bundle has an "isDensoDemo" key. The second health button then opens the
	 * "DEMO" package instead of resolving the real one.
	 */
	private boolean isHealthDemo = false;
	private Bundle m_Bundle;
	/** 下载包ID */
	private String m_PackageID;
	/**
	 * Each flag becomes true once its value is fixed, either because there is at most one choice
	 * or because the user picked one. All three must be true before any action runs.
	 */
	private boolean isCarBrandCheck = false, isCarModelCheck = false, isCarYearCheck = false;
	/**
	 * These values match the type argument that onClick passes to dealAIPackageID and
	 * diagnoseLogic: 0 diagnose, 1 repair record, 2 quick diagnose.
	 */
	private final int diagnoseButtonLogic = 0;
	private final int repairButtonLogic = 1;
	private final int quickDiagnoseButtonLogic = 2;

	/**
	 * Handles DOWN_LOAD_FAILED and DOWN_LOAD_SUCCESS on the main thread.
	 */
	protected Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// getString needs an attached fragment, so messages that arrive after detach are
			// dropped.
			if (!isAdded()) {
				return;
			}
			if (msg.what == DOWN_LOAD_FAILED) {
				btn_quick_diagnose.setEnabled(true);
				btn_diagnose.setEnabled(true);
				showComfirmDiaglogMessage(getString(R.string.soft_download_tip, m_PackageID), null);
			} else if (msg.what == DOWN_LOAD_SUCCESS) {
				btn_quick_diagnose.setEnabled(true);
				btn_diagnose.setEnabled(true);
				showComfirmDiaglogMessage(getString(R.string.soft_download_ok_tip, m_PackageID), null);
			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (getArguments() != null && getArguments().containsKey("diagnose_mode")) {
			DIAGNOSE_MODE = getArguments().getInt("diagnose_mode");
		}
		SELECT_TIP = "---" + getString(R.string.btn_select) + "---";
		DataStreamDrawerManager.getInstance().initDrawerLayout(getActivity(), false);
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_viewpager, container, false);
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		isDataCollection = DiagnoseUtils.getInstance().isDataCollection();
		isHealthDiagnose = DiagnoseUtils.getInstance().isAIHealthDiagnose();
		// The casts throw ClassCastException when the host lacks an interface. That is caught and
		// logged; if the first cast fails, mCallback is not registered either.
		try {
			// 分发库activity接口
			infaceFragmentParent = (InfaceFragmentParent) getActivity();
			if (infaceFragmentParent != null) {
				infaceFragmentParent.setOnFragmentResultListenter(this);
			}
			mCallback = (IFragmentCallback) getActivity();
			if (mCallback != null) {
				mCallback.setOnAcitivityCallback(this);
			}
		} catch (Exception e) {
			NLog.e("XEE", "infaceFragmentParent Error:" + e.toString());
		}
		m_isVinByPlateMode = PreferencesManager.getInstance(mContext).get("is_enable_license_plate_auto_detect", false);
		resetTitleRightMenu(R.drawable.select_right_top_btn_home, R.drawable.select_right_top_btn_exit_diag);
		setRightTitleClickInterface(rightTitleClickInterface);
		setTitle(R.string.Historical_records_title_txt);
		setBottomMenuVisibility(false);
		// Removes any RepariRecordFragment left behind so that the repair-record flow can add a
		// fresh one later.
		DiagnoseUtils.getInstance().deleteFragment(getActivity(), RepariRecordFragment.class.getName());
		initView();
		// The AI-diagnosing flag is cleared again in onDestroyView and before the jump to
		// CarIconActivity in showComfirmDiaglogMessage.
		DiagnoseUtils.getInstance().setAiDiagnosing(true);
	}

	private void initView() {
		// Also called from onConfigurationChanged, so every view reference and listener is
		// replaced and initData runs again. The option lists are not cleared, but initData adds
		// only values not already present, so nothing is duplicated.
		mainView = (View) getActivity().getLayoutInflater().inflate(R.layout.fragment_vehicles_list_info, null);
		image_correct_icon = (ImageView) mainView.findViewById(R.id.image_correct_icon);
		btn_camera = (ImageView) mainView.findViewById(R.id.btn_camera);
		btn_camera.setOnClickListener(this);
		tv_vin_info = (TextView) mainView.findViewById(R.id.tv_vin_info);
		tv_vin_info_for_check = (TextView) mainView.findViewById(R.id.tv_vin_info_for_check);
		tv_plate_info = (TextView) mainView.findViewById(R.id.tv_plate_info);
		tv_spinner_year = (TextView) mainView.findViewById(R.id.tv_spinner_year);
		tv_spinner_brand = (TextView) mainView.findViewById(R.id.tv_spinner_brand);
		tv_spinner_model = (TextView) mainView.findViewById(R.id.tv_spinner_model);
		btn_vin_confirm = (Button) mainView.findViewById(R.id.btn_vin_confirm);
		btn_vin_confirm.setOnClickListener(this);
		btn_vin_check = (Button) mainView.findViewById(R.id.btn_vin_check);
		btn_vin_check.setOnClickListener(this);
		tv_brand_icon = (TextView) mainView.findViewById(R.id.tv_brand_icon);
		tv_model_icon = (TextView) mainView.findViewById(R.id.tv_model_icon);
		tv_year_icon = (TextView) mainView.findViewById(R.id.tv_year_icon);
		tv_spinner_brand.setOnClickListener(this);
		tv_spinner_model.setOnClickListener(this);
		tv_spinner_year.setOnClickListener(this);
		view_plate = (LinearLayout) mainView.findViewById(R.id.view_plate);
		view_check_vin_info_and_btns = (LinearLayout) mainView.findViewById(R.id.view_check_vin_info_and_btns);
		view_diag_btns = (LinearLayout) mainView.findViewById(R.id.view_diag_btns);
		// The visible action row is the normal one unless health diagnosis is active; in that case
		// the health row takes its place and gets its own listeners.
		current_view_btns = view_diag_btns;
		if (isHealthDiagnose) {
			view_diag_btns.setVisibility(View.GONE);
			view_health_diag_btns = (LinearLayout) mainView.findViewById(R.id.view_health_diag_btns);
			view_health_diag_btns.setVisibility(View.VISIBLE);
			current_view_btns = view_health_diag_btns;
			initHealthBtnsClickEvent();
		}

		// Quick diagnose is shown only in mode 0.
		btn_quick_diagnose = (RelativeLayout) mainView.findViewById(R.id.btn_quick_diagnose);
		if (DIAGNOSE_MODE == 0) {
			btn_quick_diagnose.setVisibility(View.VISIBLE);
			if (btn_quick_diagnose != null) {
				btn_quick_diagnose.setOnClickListener(this);
			}
		}
		btn_diagnose = (RelativeLayout) mainView.findViewById(R.id.btn_diagnose);
		btn_diagnose.setOnClickListener(this);
		btn_repair_record = (RelativeLayout) mainView.findViewById(R.id.btn_repair_record);
		btn_repair_record.setOnClickListener(this);

		second_hand_car = (RelativeLayout) mainView.findViewById(R.id.second_hand_car);
		// The second-hand-car entry is shown whenever the feature is enabled, but it only gets a
		// click listener outside data-collection mode.
		second_hand_car.setVisibility(SecondHandCarUtil.enable() ? View.VISIBLE : View.GONE);
		if (SecondHandCarUtil.enable() && !isDataCollection) {
			second_hand_car.setOnClickListener(this);
		}

		// A one-element page list, so the ViewPager never has a second page to swipe to.
		final ArrayList<View> list = new ArrayList<View>();
		list.add(mainView);
		viewPagerAdapter = new ViewPagerAdapter(list);
		viewPager.setAdapter(viewPagerAdapter);

		// The plate row is shown only for a Chinese locale; otherwise it keeps its layout
		// visibility.
		if (Tools.isChineseLocal()) {
			view_plate.setVisibility(View.VISIBLE);
		}

		// In data-collection mode the diagnose and scan-history buttons get new icons and labels.
		// The null check covers layouts that lack any of the four views.
		if (isDataCollection) {
			ImageView imageDiagnose = (ImageView) mainView.findViewById(R.id.image_diagnose);
			ImageView imageScanHistory = (ImageView) mainView.findViewById(R.id.image_scan_history);
			tv_diagnose = (TextView) mainView.findViewById(R.id.tv_diagnose);
			tv_scan_history = (TextView) mainView.findViewById(R.id.tv_scan_history);

			if (imageDiagnose != null && imageScanHistory != null && tv_diagnose != null && tv_scan_history != null) {
				imageDiagnose.setImageResource(R.drawable.data_collect_model);
				imageScanHistory.setImageResource(R.drawable.ui_collect_icon);
				tv_diagnose.setText(getString(R.string.data_collection_1));
				tv_scan_history.setText(getString(R.string.data_collection_2));
			}
		}

		initData();
	}

	private void initData() {
		// All state comes from the Bundle stored in DiagnoseUtils. If it is null, only the global
		// VIN and the text views are refreshed, with the current field values.
		m_Bundle = DiagnoseUtils.getInstance().getBundle();
		if (m_Bundle != null) {
			if (m_Bundle.containsKey("diagnose_mode")) {
				DIAGNOSE_MODE = m_Bundle.getInt("diagnose_mode");
			}
			// The assignment inside the condition records demo mode. The three entry paths (demo,
			// after VIN correction, after plate scan) are exclusive, in that order of priority.
			if (isHealthDemo = m_Bundle.containsKey("isDensoDemo")) {
				view_check_vin_info_and_btns.setVisibility(View.GONE);
				current_view_btns.setVisibility(View.VISIBLE);
				m_Plate = m_Bundle.getString("plate");
				NLog.i("XEE", "电装DEMO演示 DIAGNOSE_MODE：" + DIAGNOSE_MODE);
			} else if (m_Bundle.containsKey("corrected")) {
				NLog.i("XEE", "VIN 矫正之后进来的 ");
				current_view_btns.setVisibility(View.VISIBLE);
				image_correct_icon.setVisibility(View.VISIBLE);
				view_check_vin_info_and_btns.setVisibility(View.GONE);
				NLog.i("XEE", "VIN 矫正之后进来的 " + " DIAGNOSE_MODE：" + DIAGNOSE_MODE);
			} else if (m_Bundle.containsKey("isScanPlateIN")) {
				NLog.i("XEE", "扫描车牌直接进入的 ");
				// On the plate-scan path the stored scan plate is cleared, the action row is
				// hidden and the confirm/correct row is shown, so the user must confirm first.
				DiagnoseUtils.getInstance().setScanPlate("");
				current_view_btns.setVisibility(View.GONE);
				btn_camera.setVisibility(View.INVISIBLE);
				view_check_vin_info_and_btns.setVisibility(View.VISIBLE);
			}
			// This runs after the branch so that a confirmation made before a rebuild overrides
			// whatever layout the entry path chose.
			if (m_isConfirm) {
				view_check_vin_info_and_btns.setVisibility(View.GONE);
				image_correct_icon.setVisibility(View.VISIBLE);
				current_view_btns.setVisibility(View.VISIBLE);
			}
			m_VIN = m_Bundle.getString("vin");
			// Fills only the fields that are still empty, so a user's brand, model or year choice
			// is not overwritten on a rebuild.
			initVehicleInfo(m_Bundle);
			tv_vin_info.setText(m_VIN);
			tv_vin_info_for_check.setText(m_VIN);
			tv_plate_info.setText(m_Plate);
			m_AutoCodeBeanList = m_Bundle.getParcelableArrayList("vehicles_list");

			if (m_AutoCodeBeanList != null) {
				NLog.i("XEE",
						" VehiclesInfoCheckFragment initData:" + m_PackageID + " size:" + m_AutoCodeBeanList.size()
								+ " m_CarVender" + m_CarVender);

				// Beans with an empty auto code are skipped. For example, beans (BMW, X5, 2018)
				// and (BMW, X3, 2018) give brands [BMW], models [X5, X3] and years [2018].
				for (AutoCodeBean autoCodeBean : m_AutoCodeBeanList) {
					if (!MyTools.isEmpty(autoCodeBean.getAutoCode())) {
						if (!mStringArray_brand.contains(autoCodeBean.getCarBrand())) {
							mStringArray_brand.add(autoCodeBean.getCarBrand());
						}
						if (!mStringArray_model.contains(autoCodeBean.getCarModel())) {
							mStringArray_model.add(autoCodeBean.getCarModel());
						}
						if (!mStringArray_year.contains(autoCodeBean.getYear())) {
							mStringArray_year.add(autoCodeBean.getYear());
						}
					}
				}
			}
			initSpinnerView(tv_spinner_brand, mStringArray_brand);
			initSpinnerView(tv_spinner_model, mStringArray_model);
			initSpinnerView(tv_spinner_year, mStringArray_year);

			// Each call returns the new check flag. In the example above, brand and year, with one
			// choice each, become checked and show their value; model, with two choices, shows
			// SELECT_TIP and stays unchecked.
			isCarBrandCheck = initVehicleInfoCheckView(tv_spinner_brand, m_Brand, tv_brand_icon,
					mStringArray_brand.size(), isCarBrandCheck);
			isCarModelCheck = initVehicleInfoCheckView(tv_spinner_model, m_Model, tv_model_icon,
					mStringArray_model.size(), isCarModelCheck);
			isCarYearCheck = initVehicleInfoCheckView(tv_spinner_year, m_Year, tv_year_icon, mStringArray_year.size(),
					isCarYearCheck);
			// Values not yet checked are blanked so that resetOtherInfo and insertVINDBData never
			// act on a preselected model or year the user has not confirmed.
			m_Brand = isCarBrandCheck ? m_Brand : "";
			m_Model = isCarModelCheck ? m_Model : "";
			m_Year = isCarYearCheck ? m_Year : "";
		}
		// The VIN is published in the shared DiagnoseConstants field so that other diagnose code
		// can read it.
		DiagnoseConstants.VIN_CODE = m_VIN;
		tv_vin_info.setText(m_VIN);
		tv_vin_info_for_check.setText(m_VIN);
		tv_plate_info.setText(m_Plate);
		DiagnoseUtils.getInstance().setCurrentFragmentName(VehiclesInfoFragment.class.getName());
		if (isHealthDiagnose) {
			HealthDiagnoseUtils.getInstance().setmVin(m_VIN);
		}
		NLog.e("haizhi", "--进入智能诊断车型检查界面  传递的类型是---" + DIAGNOSE_MODE + "  是否数据采集:" + isDataCollection + " packageID:"
				+ m_PackageID);
	}

	/**
	 * 初始化车型信息检测视图
	 */
	private boolean initVehicleInfoCheckView(TextView tv_spinner, String value, TextView tv_icon, int stringArraySize,
			boolean isCheck) {
		if (stringArraySize > 1) {
			if (!isCheck) {
				tv_spinner.setText(SELECT_TIP);
			} else {
				tv_spinner.setText(value);
			}
			tv_icon.setVisibility(View.VISIBLE);
		} else {
			tv_spinner.setText(value);
			isCheck = true;
		}
		return isCheck;
	}

	/**
	 * 判断客户是否检查了车型信息
	 */
	private boolean isCustomerCheckTheVehicleInfo() {
		if (!isCarBrandCheck || !isCarModelCheck || !isCarYearCheck) {
			// 请先确认车型信息
			NToast.shortToast(getActivity(), R.string.check_vehicle_info_first);
			return false;
		} else {
			resetOtherInfo();
		}
		return true;
	}

	/**
	 * 根据数据源初始化控件风格
	 * 
	 * @param tv_spinner
	 * @param stringArrayList
	 */
	private void initSpinnerView(TextView tv_spinner, ArrayList<String> stringArrayList) {
		// A tag protocol. With fewer than two items the arrow and the click listener are removed
		// and the tag is set to 1. With two or more, they are restored only when the tag is 1,
		// which means a view that was never tagged keeps its layout drawable and the listener that
		// initView set.
		if (stringArrayList.size() < 2) {
			tv_spinner.setCompoundDrawables(null, null, null, null);
			tv_spinner.setOnClickListener(null);
			tv_spinner.setTag(1);
		} else {
			if (tv_spinner.getTag() != null && (int) tv_spinner.getTag() == 1) {
				Drawable drawable = mContext.getResources().getDrawable(R.drawable.mt_arrow_down);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tv_spinner.setCompoundDrawables(null, null, drawable, null);
				tv_spinner.setOnClickListener(this);
				tv_spinner.setTag(2);
			}
		}
	}

	private void initVehicleInfo(Bundle bundle) {
		// Each field is read from the Bundle only while empty. getString returns null when a key
		// is absent, so fields can end up null.
		if (MyTools.isEmpty(m_PackageID)) {
			m_PackageID = bundle.getString("autoCode");
		}
		if (MyTools.isEmpty(m_Plate)) {
			m_Plate = bundle.getString("plate");
		}
		if (MyTools.isEmpty(m_Brand)) {
			m_Brand = bundle.getString("carBrand");
		}
		if (MyTools.isEmpty(m_Model)) {
			m_Model = bundle.getString("market_car_model");
		}
		if (MyTools.isEmpty(m_Year)) {
			m_Year = bundle.getString("year");
		}
		if (MyTools.isEmpty(m_CarVender)) {
			m_CarVender = bundle.getString("carVender");
		}
		if (MyTools.isEmpty(m_Diag_car_model)) {
			m_Diag_car_model = bundle.getString("diag_car_model");
		}
		if (MyTools.isEmpty(m_GearBox)) {
			m_GearBox = bundle.getString("gearBox");
		}
		if (MyTools.isEmpty(m_Displacement)) {
			m_Displacement = bundle.getString("displacement");
		}
		// A known plate hides the camera button, so the plate cannot be rescanned from here.
		if (!TextUtils.isEmpty(m_Plate)) {
			btn_camera.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Rebuilds the model and year lists for the chosen brand. Years are filtered by brand only,
	 * not by model. For example, brand BMW with beans (X5, 2018) and (X5, 2019) gives models [X5],
	 * which is auto-selected and checked, and years [2018, 2019], which need a pick.
	 */
	private void initModelList() {
		mStringArray_model.clear();
		mStringArray_year.clear();
		for (AutoCodeBean autoCodeBean : m_AutoCodeBeanList) {
			if (!mStringArray_model.contains(autoCodeBean.getCarModel())) {
				if (m_Brand.equalsIgnoreCase(autoCodeBean.getCarBrand())) {
					mStringArray_model.add(autoCodeBean.getCarModel());
				}
			}
			if (!mStringArray_year.contains(autoCodeBean.getYear())) {
				if (m_Brand.equalsIgnoreCase(autoCodeBean.getCarBrand())) {
					mStringArray_year.add(autoCodeBean.getYear());
				}
			}
		}

		// Exactly one model is selected automatically. Several reset the choice to SELECT_TIP.
		// None counts as checked with an empty value, so the gate does not block on an empty list.
		if (mStringArray_model.size() > 0) {
			if (mStringArray_model.size() == 1) {
				tv_spinner_model.setText(mStringArray_model.get(0));
				tv_model_icon.setVisibility(View.GONE);
				m_Model = mStringArray_model.get(0);
				isCarModelCheck = true;
			} else {
				isCarModelCheck = false;
				m_Model = "";
				tv_spinner_model.setText(SELECT_TIP);
				tv_model_icon.setVisibility(View.VISIBLE);
			}
		} else {
			isCarModelCheck = true;
			tv_model_icon.setVisibility(View.GONE);
			m_Model = "";
			tv_spinner_model.setText("");
		}
		// Updates the selector's arrow and clickability to match the new list size.
		initSpinnerView(tv_spinner_model, mStringArray_model);

		if (mStringArray_year.size() > 0) {
			if (mStringArray_year.size() == 1) {
				tv_spinner_year.setText(mStringArray_year.get(0));
				tv_year_icon.setVisibility(View.GONE);
				m_Year = mStringArray_year.get(0);
				isCarYearCheck = true;
			} else {
				isCarYearCheck = false;
				m_Year = "";
				tv_spinner_year.setText(SELECT_TIP);
				tv_year_icon.setVisibility(View.VISIBLE);
			}
		} else {
			tv_year_icon.setVisibility(View.GONE);
			isCarYearCheck = true;
			m_Year = "";
			tv_spinner_year.setText("");
		}
		initSpinnerView(tv_spinner_year, mStringArray_year);
	}

	/**
	 * Scans every bean. The year is not part of the match, and when several beans share brand and
	 * model the last one wins. For example, (BMW, X5, 2018, package A) followed by (BMW, X5, 2019,
	 * package B) leaves m_PackageID as B.
	 */
	private void resetOtherInfo() {
		for (AutoCodeBean autoCodeBean : m_AutoCodeBeanList) {
			if (m_Model.equalsIgnoreCase(autoCodeBean.getCarModel())
					&& m_Brand.equalsIgnoreCase(autoCodeBean.getCarBrand())) {
				m_Displacement = autoCodeBean.getDisplacement();
				m_GearBox = autoCodeBean.getGearBox();
				m_Diag_car_model = autoCodeBean.getDiagCarModel();
				m_PackageID = autoCodeBean.getAutoCode();
				m_CarVender = autoCodeBean.getCarVender();
				NLog.i("haizhi", "变更信息AutoCode:" + m_PackageID + " m_Brand:" + m_Brand + " m_Model:" + m_Model
						+ " m_Diag_car_model:" + m_Diag_car_model + " m_Year:" + m_Year + " m_GearBox:" + m_GearBox
						+ " m_Displacement:" + m_Displacement + " m_CarVender:" + m_CarVender + " m_PackageID:"
						+ m_PackageID);
			}
		}
	}

	/*
	 * 将vin，车牌等信息存入数据库
	 */
	private void insertVINDBData() {
		Bundle bundle = new Bundle();
		bundle.putString("autoCode", m_PackageID);
		bundle.putString("market_car_model", m_Model);
		bundle.putString("year", m_Year);
		bundle.putString("displacement", m_Displacement);
		bundle.putString("gearBox", m_GearBox);
		bundle.putString("carVender", m_CarVender);
		bundle.putString("carBrand", m_Brand);
		bundle.putString("diag_car_model", m_Diag_car_model);
		bundle.putString("plate", m_Plate);
		bundle.putString("vin", m_VIN);
		// Saves the current VIN, plate, package and vehicle details, with the data-collection
		// flag, through VINInfoDao.
		CloudVINInfo info = new CloudVINInfo();
		info.setVin(m_VIN);
		info.setPlate(m_Plate);
		info.setPackage_id(m_PackageID);
		info.setModel(m_Model);
		info.setYear(m_Year);
		info.setCar_brand(m_Brand);
		info.setDiagnose_model(m_Diag_car_model);
		info.setVender(m_CarVender);
		info.setDisplacement(m_Displacement);
		info.setTrans(m_GearBox);
		info.setDataCollection(isDataCollection);
		VINInfoDao.getInstance(mContext).insertVINData(info);
	}

	@Override
	public void onClick(View v) {
		// Clicks that come too quickly one after another are ignored, so a double tap cannot start
		// two flows.
		if (Tools.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		// Confirming swaps the confirm/correct row for the action row and marks the confirmation
		// so that initData can restore it.
		case R.id.btn_vin_confirm:
			// 点击确认
			view_check_vin_info_and_btns.setVisibility(View.GONE);
			current_view_btns.setVisibility(View.VISIBLE);
			image_correct_icon.setVisibility(View.VISIBLE);
			m_isConfirm = true;
			break;
		// Correction replaces this fragment with AutoDiagnoseFragment, passing on the plate and
		// the current mode.
		case R.id.btn_vin_check:
			// 点击修正
			DiagnoseUtils.getInstance().setCurrentFragmentName(AutoDiagnoseFragment.class.getName());
			Bundle bundle = new Bundle();
			bundle.putString("license_plate", m_Plate);
			bundle.putInt("diagnose_mode", DIAGNOSE_MODE);
			deleteAndAddFragment(AutoDiagnoseFragment.class.getName(), bundle);
			break;
		// Picking the brand sets the brand flag. Only a different brand rebuilds the model and
		// year lists, so picking the same brand again keeps the existing model and year choices.
		case R.id.tv_spinner_brand:
			spinner = new SpinnerPopupWindow(mContext);
			spinner.setListViewWidth(tv_spinner_brand.getWidth());
			spinner.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (position >= 0) {
						try {
							isCarBrandCheck = true;
							if (!m_Brand.equalsIgnoreCase(mStringArray_brand.get(position))) {
								m_Brand = mStringArray_brand.get(position);
								tv_spinner_brand.setText(m_Brand);
								initModelList();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			spinner.show(tv_spinner_brand, mStringArray_brand, 0);
			break;
		// The model and year pickers store the chosen entry and set their flag; the exception
		// handler covers a position past the list.
		case R.id.tv_spinner_model:
			spinner = new SpinnerPopupWindow(mContext);
			spinner.setListViewWidth(tv_spinner_model.getWidth());
			spinner.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (position >= 0) {
						try {
							m_Model = mStringArray_model.get(position);
							tv_spinner_model.setText(m_Model);
							isCarModelCheck = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			spinner.show(tv_spinner_model, mStringArray_model, 0);
			break;
		case R.id.tv_spinner_year:
			spinner = new SpinnerPopupWindow(mContext);
			spinner.setListViewWidth(tv_spinner_year.getWidth());
			spinner.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (position >= 0) {
						try {
							m_Year = mStringArray_year.get(position);
							tv_spinner_year.setText(m_Year);
							isCarYearCheck = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			spinner.show(tv_spinner_year, mStringArray_year, 0);
			break;
		// Quick and normal diagnose disable both buttons until downLoadSoft, a dialog button,
		// onResume or onFragmentResult enables them again. Repair record leaves them enabled.
		case R.id.btn_quick_diagnose:
			if (!isCustomerCheckTheVehicleInfo()) {
				return;
			}
			btn_diagnose.setEnabled(false);
			btn_quick_diagnose.setEnabled(false);
			dealAIPackageID(2);
			break;
		case R.id.btn_diagnose:
			if (!isCustomerCheckTheVehicleInfo()) {
				return;
			}
			btn_diagnose.setEnabled(false);
			btn_quick_diagnose.setEnabled(false);
			dealAIPackageID(0);
			break;
		case R.id.btn_repair_record:
			if (!isCustomerCheckTheVehicleInfo()) {
				return;
			}
			dealAIPackageID(1);
			break;
		// When the scanner cannot be started, the user is prompted to download it. A scan result
		// comes back in onFragmentResult under REQUESTCODE_SCAN_PLATE.
		case R.id.btn_camera:
			if (!MyTools.scanVinOrPlateNumber(getActivity(), REQUESTCODE_SCAN_PLATE, 1)) {
				Tools.showNeedDownLoadVehiclesDialog(getActivity(),
						getActivity().getString(R.string.license_plate_scanapk));
			}
			break;
		case R.id.second_hand_car:
			if (!isCustomerCheckTheVehicleInfo()) {
				return;
			}
			// Passes the VIN and the checked year to the second-hand-car dialog.
			SecondHandCarUtil.showDialog(getActivity(), m_VIN, m_Year);
			break;
		}
	}

	/**
	 * 诊断逻辑
	 *
	 */
	private void diagnoseLogic(int type) {
		if (DIAGNOSE_MODE == 9 || DIAGNOSE_MODE == 10 || DIAGNOSE_MODE == 13) {
			dealOtherModeDiag();
		} else {
			if (type == 0) {
				if (isDataCollection) {
					gotoCollectData(0);
				} else {
					gotoDiagnoseByType(false, 1);
				}
			} else if (type == 1) {
				if (isDataCollection) {
					gotoCollectData(1);
					return;
				}
				insertVINDBData();
				Bundle bundle = new Bundle();
				bundle.putString("vin", m_VIN);
				bundle.putString("plate", m_Plate);
				bundle.putString("brand", m_Brand);
				bundle.putString("model", m_Model);
				bundle.putString("year", m_Year);
				bundle.putString("package_id", m_PackageID);
				deleteAndAddFragment(RepariRecordFragment.class.getName(), bundle, true);
			} else if (type == 2) {
				// For a real package the cloud history is fetched by VIN, with a loading dialog.
				// On failure, dealAIPackageID(0) reruns the package-id resolution and takes the
				// normal diagnose path. ECUAID goes straight to a VIN-model diagnosis.
				if (!"ECUAID".equals(m_PackageID)) {
					LoadDialog.show(mContext);
					btn_diagnose.setEnabled(false);
					btn_quick_diagnose.setEnabled(false);
					new CloudHistoryDataPresenter(mContext).getHistoryDataByVIN(m_VIN,
							new ICloudHistroyDataCallBack() {

								@Override
								public void onSuccess(CloudReportListInfo cloudReportListInfo,
										List<CloudDiagSystemInfo> system_list) {
									LoadDialog.dismiss(mContext);
									CloudTools.gotoDiagnoseByCloudHistory(getActivity(), m_VIN, m_Brand, m_Year,
											system_list, m_PackageID);
								}

								@Override
								public void onFailed(int resultCode) {
									LoadDialog.dismiss(mContext);
									dealAIPackageID(0);
								}
							});
				} else {
					gotoDiagnoseByType(false, 1);
				}
			}
		}
	}

	/**
	 * Mode 10 asks for the ADAS page and, on success, diagnoses with the returned request code as
	 * the diagnose model, while failure does nothing here. Mode 9 diagnoses with model 9. Mode 13
	 * runs the car-genius flow and exits AI diagnosis when the result is -1.
	 */
	private void dealOtherModeDiag() {
		switch (DIAGNOSE_MODE) {
		case 10:
			new ADASLogicUtl(mContext).gotoADASPage(m_PackageID, new ADASRequestCallBack() {

				@Override
				public void onSuccessAdasRequest(int requsetCode) {
					gotoDiagnoseByType(false, requsetCode);
				}

				@Override
				public void onFailureAdasRequest(int requsetCode, int statusCode, String responseString) {

				}
			});
			break;
		case 9:
			gotoDiagnoseByType(false, 9);
			break;
		case 13:
			CarGeniusUtil.getInstance(mContext).gotoCarGeniusLogic(getActivity(), m_VIN, m_PackageID,
					new CarGeniusUtil.IGeniusCallBack() {
						@Override
						public void onResult(int resultCode) {
							if (resultCode == -1) {
								exitAiDiag();
							}
						}
					});
			break;
		default:
			break;
		}
	}

	/**
	 * 根据诊断模式 跳转相应的界面 isNormalDiag true 代表的是普通诊断
	 * 
	 * 
	 * @param isNormalDiag
	 * @param diagModel
	 *            诊断模式
	 */
	private void gotoDiagnoseByType(boolean isNormalDiag, int diagModel) {
		CarIcon carIcon = CarIconUtils.getInstance(mContext).getCarIconForDownLoad(m_PackageID);
		if (!carIcon.getIsDownload()) {
			downLoadSoft();
		} else { // 下载过这车型软件
			insertVINDBData();
			if (m_AutoCodeBeanList != null && m_AutoCodeBeanList.size() > 1) {
				new AutoCodePresenter(mContext).feedBackAutoCodeBean(m_VIN, m_Model, m_Year, m_CarVender);
			}
			PreferencesManager.getInstance(mContext).put("is_next_wifi_priority", false);
			// isNormalDiag chooses the package-id launch; false launches by VIN model with
			// diagModel. A result of 2 leads to the purchase prompt with the icon's area id, so
			// confirming it moves to CarIconActivity.
			int result = isNormalDiag ? Tools.gotoDiagnoseByPackageID(getActivity(), m_PackageID, "") : Tools
					.gotoDiagnoseByVINModel(getActivity(), "", m_PackageID, diagModel);
			if (result == 2) {
				// 未购买，弹出购买对话框提醒
				NLog.i("haizhi", "该软件未购买 AreaId：" + carIcon.getAreaId());
				showComfirmDiaglogMessage(getString(R.string.did_not_purchase_this_car_software), carIcon.getAreaId());
			}
		}
	}

	private DataCollectIsAllowResponse dataCollectIsAllowResponse = null;

	/**
	 * Needs downloaded software and a network connection. Server code 10000 opens the instruction
	 * step, 10007 asks the user for consent first, and any other code shows the not-allowed
	 * notice.
	 */
	private void gotoCollectData(final int type) {
		CarIcon carIcon = CarIconUtils.getInstance(mContext).getCarIconForDownLoad(m_PackageID);
		if (!carIcon.getIsDownload()) {
			downLoadSoft();
			return;
		}
		if (CommonUtils.isNetworkConnected(mContext)) {
			// The previous response is cleared before each request, so the field holds only the
			// latest answer.
			dataCollectIsAllowResponse = null;
			new CommonPresenter(mContext).getIsAllowCollectData(m_PackageID, m_Brand, m_Model, m_Year, type,
					new IDataCollectIsAllowCallBack() {

						@Override
						public void onSuccess(DataCollectIsAllowResponse mDataCollectIsAllowResponse) {
							dataCollectIsAllowResponse = mDataCollectIsAllowResponse;
							int resultCode = mDataCollectIsAllowResponse.getCode();
							NLog.i("haizhi", "resultCode = " + resultCode);
							if (10000 == resultCode) {
								showCollectInstruction(type);
							} else if (10007 == resultCode) {
								showSelectMessageBox(getString(R.string.allow_collect_tip), type);
							} else {
								showComfirmDiaglogMessage(getString(R.string.not_allow_collect_tip), null);
							}
						}

						@Override
						public void onFailed() {
							NToast.shortToast(mContext, mContext.getString(R.string.common_network_error));
						}
					});
		} else {
			NToast.shortToast(mContext, mContext.getString(R.string.network));
		}

	}

	/**
	 * Returns when detached or when the flag is already set. Otherwise it sets
	 * isOpenInstructionActivity, which onFragmentResult clears under REQUESTCODE_SHOW_INSTRUCTON.
	 */
	private void showCollectInstruction(int type) {
		if(getActivity() == null || isOpenInstructionActivity){
			return;
		}
		isOpenInstructionActivity = true;
	}
	private boolean isOpenInstructionActivity;
	/**
	 * Resolves the final package id from the bean-derived value. In mode 0 a non-ECUAID id is
	 * looked up again in the ECUAID config using the device serial number and the VIN.
	 */
	private void dealAIPackageID(final int type) {
		NLog.i("haizhi", "确认选择信息 DIAGNOSE_MODE:" + DIAGNOSE_MODE + " AutoCode:" + m_PackageID + " m_Brand:" + m_Brand
				+ " m_Model:" + m_Model + " m_Diag_car_model:" + m_Diag_car_model + " m_Year:" + m_Year + " m_GearBox:"
				+ m_GearBox + " m_Displacement:" + m_Displacement + " m_CarVender:" + m_CarVender + " m_PackageID:"
				+ m_PackageID);
		m_PackageID = DiagnoseUtils.getInstance().getDealZyOrTyPackageID(mContext, m_PackageID);
		if (!"ECUAID".equalsIgnoreCase(m_PackageID)) {
			if (DIAGNOSE_MODE == 0) {
				m_PackageID = new PathUtils(mContext).getPackageIDByECUAIDCFG(PreferencesManager.getInstance(mContext)
						.get("serialNo"), m_PackageID, m_VIN);
			}
		}

		// The result may list several ids separated by commas, for example "A,B". The user then
		// picks one in a dialog; the choice replaces m_PackageID and is downloaded or diagnosed
		// with the same type.
		if (!MyTools.isEmpty(m_PackageID) && m_PackageID.contains(",")) {
			showSelectVehiclesDialogFromVINIdentify(m_PackageID.split(","), new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (selectDialog != null) {
						selectDialog.dismiss();
					}
					CarIcon icon = (CarIcon) parent.getItemAtPosition(position);
					m_PackageID = icon.getSoftPackageId();
					if (!icon.getIsDownload()) {
						downLoadSoft();
					} else {
						diagnoseLogic(type);
					}
				}
			});
		} else {
			// A single id is downloaded if missing, and otherwise goes straight to diagnoseLogic.
			CarIcon carIcon = CarIconUtils.getInstance(mContext).getCarIconForDownLoad(m_PackageID);
			if (!carIcon.getIsDownload()) {
				downLoadSoft();
			} else {
				diagnoseLogic(type);
			}
		}
	}

	private VinScanSelectVehieclesDialog selectDialog = null;

	/**
	 * 显示选择车型对话框，供客户从多个车型中选择
	 * 
	 * @param vehiclesArray
	 *            车型包ID数组
	 */
	public void showSelectVehiclesDialogFromVINIdentify(String[] vehiclesArray, OnItemClickListener listener) {
		if (vehiclesArray == null) {
			return;
		}
		List<CarIcon> list = new ArrayList<CarIcon>();
		for (String vehicle : vehiclesArray) {
			if (MyTools.isEmpty(vehicle)) {
				continue;
			}
			if (vehicle.equalsIgnoreCase("ECUAID")) {
				CarIcon mcarIcon = new CarIcon();
				mcarIcon.setName(mContext.getResources().getString(R.string.other_name));
				mcarIcon.setName_zh(mcarIcon.getName());
				mcarIcon.setSoftPackageId(vehicle);
				mcarIcon.setIsDownload(true);
				list.add(mcarIcon);
			} else {
				vehicle = vehicle.toUpperCase();
				list.add(CarIconUtils.getInstance(mContext).getCarIconForDownLoad(vehicle));
			}
		}
		// Only one selection dialog exists at a time, and it cannot be cancelled, so the user must
		// pick an entry.
		if (selectDialog != null) {
			selectDialog.dismiss();
		}
		selectDialog = new VinScanSelectVehieclesDialog(mContext, list, listener);
		selectDialog.setCancelable(false);
		selectDialog.show();
	}

	/**
	 * 下载包服务
	 */
	private void downLoadSoft() {
		btn_diagnose.setEnabled(true);
		btn_quick_diagnose.setEnabled(true);
		if (Tools.isBlockchainUser(mContext)) {
			MessageDialog dialog = new MessageDialog(mContext) {
				@Override
				public void doningBetaClick(View v, int tag) {
					super.doningBetaClick(v, tag);

				}
			};
			dialog.setTitle(R.string.common_title_tips);
			dialog.setMessage(R.string.soft_not_download_chain);
			dialog.setBetaOnClickListener(R.string.confirm, true, null);
			dialog.show();
			return;
		}
		if (MyTools.getDownLoadPackageID(m_PackageID).equals(DiagnoseUtils.getInstance().getmCurrentDownloadSoft())) {
			NLog.i("XEE", "正在下载" + m_PackageID + "不再新开下载线程");
			DiagnoseUtils.getInstance().showDownLoadDialog();
		} else {
			new SoftDownLoadUtils(getActivity(), MyTools.getDownLoadPackageID(m_PackageID)).downLoadSoft();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (spinner != null) {
			spinner.dismissPopupWindow();
		}
		initView();
	}

	/**
	 * Index 0 goes home. Index 1 exits AI diagnosis, but only while MainActivity is not in a
	 * diagnosis.
	 */
	protected RightTitleClickInterface rightTitleClickInterface = new RightTitleClickInterface() {
		@Override
		public void rightTitleClick(int index, View v) {
			switch (index) {
			case 0:
				gotoHomePage();
				break;
			case 1:
				if (!MainActivity.isDiagFlag()) {
					exitAiDiag();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onPrintStateListenter() {

	}

	@Override
	public void onResume() {
		super.onResume();
		btn_diagnose.setEnabled(true);
		btn_quick_diagnose.setEnabled(true);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		deleteLisener();
		DiagnoseUtils.getInstance().setAiDiagnosing(false);
		if (isHealthDiagnose) {
			HealthDiagnoseUtils.getInstance(mContext).setiDensoWebJSCallBack(null);
		}
	}

	@Override
	public boolean dispatchFragmentKeyEvent(KeyEvent mKeyEvent) {
		return false;
	}

	@Override
	public long getKeyCode() {
		return 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
				&& !MainActivity.isDiagFlag()) {
			exitAiDiag();
			return true;
		}
		return false;
	}

	@Override
	public void onFragmentResult(int requestCode, int resultCode, final Intent data) {
		btn_diagnose.setEnabled(true);
		btn_quick_diagnose.setEnabled(true);
		switch (requestCode) {
		case REQUESTCODE_SCAN_PLATE:
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					// The chained assignment stores the scanned plate both globally and locally.
					// The picture path is kept globally and uploaded with the plate.
					DiagnoseConstants.LICENSEPLATE = m_Plate = bundle.getString("result");
					DiagnoseConstants.LICENSEPLATE_PIC_PATH = bundle.getString("resultPath");
					new PlateUploadPresenter(getActivity()).upLoadPlate(DiagnoseConstants.LICENSEPLATE_PIC_PATH,
							m_Plate);
					tv_plate_info.setText(m_Plate);
				}
			}
			break;
		// An instruction result with a "type" extra sets the data-collection subtype. Type 0
		// launches by VIN model with model 1; any other type launches by package id.
		case REQUESTCODE_SHOW_INSTRUCTON:
			{
				isOpenInstructionActivity = false ;
				if (resultCode == Activity.RESULT_OK && data.hasExtra("type")) {
					DiagnoseUtils.getInstance().setDataCollectSubType(data.getIntExtra("type", 0));
					gotoDiagnoseByType(data.getIntExtra("type", 0) == 0 ? false : true, 1);
				}
			}
			break;
		}
	}

	/**
	 * 处理语音命令
	 */
	@Override
	public SpeechCMDResult speechCMD(int speechCode) {
		SpeechCMDResult speechCmdResult = new SpeechCMDResult();
		speechCmdResult.setResult(0);
		switch (speechCode) {
		case 0:
			if (current_view_btns.getVisibility() == View.GONE) {
				onClick(btn_vin_confirm);
			} else {
				SpeechSynthesizeUtil.getInstance().startSpeaking(R.string.speech_has_confirm_vin);
				speechCmdResult.setResult(1);
			}
			break;
		case 1:
			if (current_view_btns.getVisibility() == View.GONE) {
				onClick(btn_vin_check);
			} else {
				SpeechSynthesizeUtil.getInstance().startSpeaking(R.string.speech_vin_has_corrected_vin);
				speechCmdResult.setResult(1);
			}
			break;
		case 2:
			if (current_view_btns.getVisibility() == View.VISIBLE) {
				onClick(btn_diagnose);
			} else {
				SpeechSynthesizeUtil.getInstance().startSpeaking(R.string.speech_do_this_before_check);
				speechCmdResult.setResult(1);
			}
			break;
		case 3:
			if (current_view_btns.getVisibility() == View.VISIBLE) {
				onClick(btn_repair_record);
			} else {
				SpeechSynthesizeUtil.getInstance().startSpeaking(R.string.speech_do_this_before_check);
				speechCmdResult.setResult(1);
			}
			break;
		}
		return speechCmdResult;
	}

	private MessageDialog noticeDialog;

	/**
	 * 弹出对话框提示再次购买
	 * 
	 * @param msg
	 */
	private void showComfirmDiaglogMessage(String msg, final String area_id) {
		if (noticeDialog != null) {
			noticeDialog.dismiss();
			noticeDialog = null;
		}
		noticeDialog = new MessageDialog(getActivity(), getString(R.string.dialog_title_default), msg, true);
		noticeDialog.setAlphaOnClickListener(R.string.btn_confirm, false, new OnClickListener() {
			@Override
			public void onClick(View v) {
				noticeDialog.dismiss();
				// 恢复按钮可以点击
				btn_diagnose.setEnabled(true);
				btn_quick_diagnose.setEnabled(true);
				if (TextUtils.isEmpty(area_id)) {
					return;
				}
				if (getActivity() != null && getActivity().getParent() != null
						&& getActivity().getParent() instanceof MainActivity) {
					DiagnoseUtils.getInstance().cleanDiagnoseType();
					DiagnoseUtils.getInstance().setBundle(null);
					DiagnoseUtils.getInstance().setAiDiagnosing(false);
					deleteLisener();
					MainActivity mainActivity = (MainActivity) getActivity().getParent();
					mainActivity.getLocalActivityManager().destroyActivity(getActivity().getClass().getSimpleName(),
							true);
					Tools.destroyAndShowActivity(mainActivity, CarIconActivity.class,
							new Intent().putExtra("package_area_id", area_id));
				}
			}
		});
		noticeDialog.show();
	}

	/**
	 * Consent dialog for data collection. Confirm continues to the instruction step; cancel only
	 * closes it. Both buttons re-enable the diagnose buttons.
	 */
	private void showSelectMessageBox(String msg, final int type) {
		if (noticeDialog != null) {
			noticeDialog.dismiss();
			noticeDialog = null;
		}
		noticeDialog = new MessageDialog(getActivity(), getString(R.string.dialog_title_default), msg, true);
		noticeDialog.setAlphaOnClickListener(R.string.btn_confirm, false, new OnClickListener() {
			@Override
			public void onClick(View v) {
				noticeDialog.dismiss();
				// 恢复按钮可以点击
				btn_diagnose.setEnabled(true);
				btn_quick_diagnose.setEnabled(true);
				showCollectInstruction(type);
			}
		});
		noticeDialog.setBetaOnClickListener(R.string.cancel, false, new OnClickListener() {
			@Override
			public void onClick(View v) {
				noticeDialog.dismiss();
				// 恢复按钮可以点击
				btn_diagnose.setEnabled(true);
				btn_quick_diagnose.setEnabled(true);
			}
		});
		noticeDialog.show();
	}

	/**
	 * Listeners are removed first so that no result reaches this fragment during exit. A
	 * traditional-diagnose session keeps its diagnose type; any other session clears it.
	 */
	private void exitAiDiag() {
		deleteLisener();
		if (DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.TRADITION_DIAG)) {
			CloudTools.exitAiDiagnose(getActivity(), true);
		} else {
			DiagnoseUtils.getInstance().cleanDiagnoseType();
			CloudTools.exitAiDiagnose(getActivity(), false);
		}
	}

	private void deleteLisener() {
		if (infaceFragmentParent != null) {
			infaceFragmentParent.setOnFragmentResultListenter(null);
		}
		if (mCallback != null) {
			mCallback.setOnAcitivityCallback(null);
		}
	}

	/**
	 * 处理 在线电装诊断的按钮点击
	 */
	private void initHealthBtnsClickEvent() {
		HealthDiagnoseUtils.getInstance(mContext).setiDensoWebJSCallBack(new IDensoWebJSCallBack() {

			@Override
			public void startHealthDiagnose() {
				dealAIPackageID(0);
			}
		});
		view_health_diag_btns.getChildAt(0).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isCustomerCheckTheVehicleInfo()) {
					return;
				}
				insertVINDBData();
				// The VIN record is saved before the check starts. On success the vehicle-check
				// view opens for the same check id and VIN.
				HealthDiagnoseUtils.getInstance().startAiHealthDiagnose(
						"2", new IHealthCallBack() {

							@Override
							public void status(boolean isSuceess) {
								if (isSuceess) {
									HealthDiagnoseUtils.getInstance().showVehicleCheckView(
											"2", m_VIN);
								}
							}

						});
			}
		});

		view_health_diag_btns.getChildAt(1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isCustomerCheckTheVehicleInfo()) {
					return;
				}
				// Refreshes the diagnose id, then opens the demo package in demo mode, or goes
				// through normal package resolution otherwise.
				HealthDiagnoseUtils.getInstance().refreshDiagID();
				if (isHealthDemo) {
					Tools.gotoDiagnoseByPackageID(getActivity(), "DEMO", "");
				} else {
					dealAIPackageID(0);
				}
			}
		});

		view_health_diag_btns.getChildAt(2).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isCustomerCheckTheVehicleInfo()) {
					return;
				}
				insertVINDBData();
				HealthDiagnoseUtils.getInstance().startAiHealthDiagnose("1",
						new IHealthCallBack() {

							@Override
							public void status(boolean isSuceess) {
								if (isSuceess) {
									HealthDiagnoseUtils.getInstance().showVehicleCheckView(
											"1", m_VIN);
								}
							}
						});
			}
		});

		view_health_diag_btns.getChildAt(3).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isCustomerCheckTheVehicleInfo()) {
					return;
				}
				insertVINDBData();
				// Check "3" opens a web page for the VIN on success instead of the vehicle-check
				// view.
				HealthDiagnoseUtils.getInstance().startAiHealthDiagnose(
						"3", new IHealthCallBack() {

							@Override
							public void status(boolean isSuceess) {
								if (isSuceess) {
									HealthDiagnoseUtils.getInstance().gotoWebUrl(
											"3", m_VIN, null, false);
								}
							}
						});
			}
		});
	}
}

/*
 * Shows the vehicle that was identified (VIN, plate, brand, model, year and engine details) as the
 * only page of a ViewPager, and offers diagnosis, repair record, plate scan, second-hand-car and
 * health-diagnosis actions. onAttach and onActivityCreated register this fragment with its host,
 * and each onResume rebuilds the page through initView, initData and updataDiagSoftInfo. Vehicle
 * data comes from the fragment bundle or from the shared DiagCarInfo, is copied into
 * DiagnoseConstants statics and is saved as a VIN record. The diagnose buttons are disabled when
 * tapped and enabled again by onResume, by activity results, by dialog buttons and by mHandler,
 * which receives software download and unzip results.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.CloudDiagnose.CommonPresenter;
import com.renvenix.x431pro.activity.CloudDiagnose.DiagSoftINIInfoPresenter;
import com.renvenix.x431pro.activity.CloudDiagnose.PlateUploadPresenter;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.activity.diagnose.listenter.OnKeyDownListenter;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerManager;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.activity.upgrade.listener.SimpleOnDownloadListener;
import com.renvenix.x431pro.logic.RightTitleClickInterface;
import com.renvenix.x431pro.module.SecondHandCar.SecondHandCarUtil;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.cloud.model.CloudTools;
import com.renvenix.x431pro.module.cloud.model.CloudVINInfo;
import com.renvenix.x431pro.module.history.action.VINInfoDao;
import com.renvenix.x431pro.module.setting.model.DataCollectIsAllowResponse;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.ComponentUtil;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.diagnose.HealthDiagnoseUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.StringUtils;

import java.util.ArrayList;

/**
 * 车辆信息界面
 *
 */

public class VehiclesInfoFragment extends BaseFragment implements OnKeyDownListenter,
		OnClickListener, OnActivityResultListenter {

	/**
	 * These start as empty strings, but initData replaces them with bundle or DiagCarInfo values,
	 * which may be null. m_Engine_Info is reset only when a displacement is present; otherwise
	 * initData appends to the text left from the previous call.
	 */
	private String m_VIN = "", m_Plate = "", m_Brand = "", m_Model = "", m_Year = "", m_Engine_Info = "";
	/**
	 * The engine values feed only the engine text views. m_PackageID picks the diagnostic software
	 * used for the car icon lookup, the download dialogs and the diagnosis launch.
	 */
	private String m_Engine, m_Displacement, m_Cylinders, m_Camshaft, m_PackageID;
	private RelativeLayout btn_diagnose;
	private ImageView btn_camera;
	private ViewPagerAdapter viewPagerAdapter;
	private ViewPager viewPager;
	/**
	 * Cast from the host activity in onAttach. This fragment registers itself through
	 * setOnAcitivityCallback, and deleteLisener clears that registration.
	 */
	protected IFragmentCallback mCallback;
	private View mainView;
	private TextView tv_plate_info, tv_vin_info, tv_mode_info, tv_year_info, tv_brand_info,
			tv_engine_info, tv_engine_size_info, tv_diagnose, tv_scan_history, tv_quick_diag,
			tv_diag_info;
	/**
	 * Parent that routes activity results to onFragmentResult. It is registered in
	 * onActivityCreated and cleared in deleteLisener.
	 */
	private InfaceFragmentParent infaceFragmentParent = null;

	private RelativeLayout btn_repair_record;
	private RelativeLayout second_hand_car;
	private LinearLayout view_plate;
	/**
	 * A plate-scan result sets this to false so the next onResume keeps the current view and the
	 * scanned plate instead of rebuilding the page. onResume sets it back to true afterwards.
	 */
	private boolean isNeedInitView = true;
	private boolean isDataCollection = false;
	/**
	 * 0 makes initView show the quick diagnose button. The bundle key "diagnose_mode" overwrites
	 * it in initData, which runs after initView has read it, so a bundle value takes effect on the
	 * next initView.
	 */
	private int DIAGNOSE_MODE = 0;
	private boolean isHealthDiagnose = false;
	private LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
	private LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2.0F);

	@Override
	public long getKeyCode() {
		return 0;
	}

	@Override
	public boolean dispatchFragmentKeyEvent(KeyEvent event) {
		return false;
	}

	/**
	 * Looked up only when DIAGNOSE_MODE is 0, but the click, result, dialog and handler code
	 * enable and disable it together with btn_diagnose.
	 */
	private RelativeLayout btn_quick_diagnose;
	/**
	 * Request code given to the plate scanner and matched in onFragmentResult.
	 */
	private final int REQUESTCODE_SCAN_PLATE = 4866;
	/**
	 * Only one notice dialog is kept at a time; both show methods dismiss and drop the previous
	 * one before creating a new one.
	 */
	private MessageDialog noticeDialog;
	/**
	 * Records whether the car icon for m_PackageID is downloaded. While it is false, onResume runs
	 * updataDiagSoftInfo again; a successful unzip message sets it to true.
	 */
	private boolean isDiagSoftDownload = true;

	/**
	 * Sets up the data stream drawer, then casts the host. If the host does not implement
	 * IFragmentCallback, it rethrows the ClassCastException with a message naming the required
	 * interface, so the failure shows at attach time.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			DataStreamDrawerManager.getInstance().initDrawerLayout(getActivity(), false);
			mCallback = (IFragmentCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement FragmentCallback.OnMenuOnClickListener");
		}
	}

	/**
	 * Inflates only the ViewPager container; the page inside it is built later by initView from
	 * onResume. The fragment also registers for activity callbacks here, since mCallback was set
	 * in onAttach.
	 */
	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_viewpager, container, false);
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		if (mCallback!=null) {
			mCallback.setOnAcitivityCallback(this);
		}
		return view;
	}

	/**
	 * Listeners are removed first so no result reaches this fragment while it exits. The
	 * traditional diagnosis type exits with true and keeps its type; any other type is cleared and
	 * exits with false.
	 */
	private void exitAiDiag(){
		deleteLisener();
		if(DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.TRADITION_DIAG)){
			CloudTools.exitAiDiagnose(getActivity(), true);
		} else {
			DiagnoseUtils.getInstance().cleanDiagnoseType();
			CloudTools.exitAiDiagnose(getActivity(), false);
		}
	}

	/**
	 * initView sets this to true before it chooses a layout. It also decides whether
	 * updataDiagSoftInfo uses the icon's Chinese display name and whether initDiagSoftIniInfo
	 * sends a request.
	 */
	private boolean isCNProjiect = true;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			infaceFragmentParent = (InfaceFragmentParent) getActivity();
			if (infaceFragmentParent != null) {
				infaceFragmentParent.setOnFragmentResultListenter(this);
			}

		}catch (Exception e){
			NLog.e("XEE","infaceFragmentParent Error:"+e.toString());
		}

		// These flags must be set before onResume calls initView, which uses them to pick the
		// button panel, icons and texts.
		isDataCollection = DiagnoseUtils.getInstance().isDataCollection();
		isHealthDiagnose = DiagnoseUtils.getInstance().isAIHealthDiagnose();
		resetTitleRightMenu(R.drawable.select_right_top_btn_home,
				R.drawable.select_right_top_btn_exit_diag);
		setRightTitleClickInterface(rightTitleClickInterface);
		setBottomMenuVisibility(false);
		// Removes any RepariRecordFragment by class name, so a repair record page opened from here
		// is always a fresh one.
		DiagnoseUtils.getInstance().deleteFragment(getActivity(), RepariRecordFragment.class.getName());
		// Passes DiagnoseUtils the download listener with showToast false; its download and unzip
		// results come back through mHandler.
		showDownloadDialog(false);
		DiagnoseUtils.getInstance().setAiDiagnosing(true);
	}

	/**
	 * Builds a new page each time it runs: on every onResume unless a plate scan just returned,
	 * and on each configuration change. Views and listeners are looked up again each time, and
	 * initData then refills the page.
	 */
	private void initView() {
		isCNProjiect = true;
		LayoutInflater layoutInflater = getActivity().getLayoutInflater();

		if (isCNProjiect) {
			setTitle(R.string.Historical_records_title_txt);
			mainView = layoutInflater.inflate(R.layout.fragment_vehicles_info, null);
			tv_plate_info = (TextView) mainView.findViewById(R.id.tv_plate_info);
			btn_camera = (ImageView) mainView.findViewById(R.id.btn_camera);
			view_plate = (LinearLayout)mainView.findViewById(R.id.view_plate);
			
			// Outside CN the plate row is hidden, but the plate is still read, stored in
			// DiagnoseConstants and saved with the VIN record.
			if (!AppUtils.isCN()) {
				view_plate.setVisibility(View.GONE);
			}
		} else {
			setTitle(R.string.intelligent_recognition_result);
			mainView = layoutInflater.inflate(R.layout.fragment_vehicles_info_us, null);
			tv_diag_info = (TextView) mainView.findViewById(R.id.tv_diag_info);
			tv_diag_info.setMovementMethod(new ScrollingMovementMethod());
			tv_engine_info = (TextView) mainView.findViewById(R.id.tv_engine_info);
			tv_engine_size_info = (TextView) mainView.findViewById(R.id.tv_engine_size_info);
			tv_diagnose = (TextView) mainView.findViewById(R.id.tv_diagnose);

			tv_scan_history = (TextView) mainView.findViewById(R.id.tv_scan_history);
			tv_quick_diag = (TextView) mainView.findViewById(R.id.tv_quick_diag);
		}

		//健康诊断操作页 start
        if(isHealthDiagnose){
            if (mainView.findViewById(R.id.view_diag_btns)!=null){
                mainView.findViewById(R.id.view_diag_btns).setVisibility(View.GONE);
            }
            LinearLayout view_health_diag_btns = (LinearLayout) mainView.findViewById(R.id.view_health_diag_btns);
            if (view_health_diag_btns!=null) {
				view_health_diag_btns.setVisibility(View.VISIBLE);
                initHealthBtnsClickEvent(view_health_diag_btns);
			}
        }
		//健康诊断操作页 end

		tv_vin_info = (TextView) mainView.findViewById(R.id.tv_vin_info);
		tv_brand_info = (TextView) mainView.findViewById(R.id.tv_spinner_brand);
		tv_mode_info = (TextView) mainView.findViewById(R.id.tv_spinner_model);
		tv_year_info = (TextView) mainView.findViewById(R.id.tv_spinner_year);
		// Each row is hidden through the text view's parent, so its label and value disappear
		// together. The engine views are assigned only in the non-CN branch, so they may be null
		// here.
		if(Tools.isHideCarModelYear(mContext)){
			((View)tv_mode_info.getParent()).setVisibility(View.GONE);
			((View)tv_year_info.getParent()).setVisibility(View.GONE);
			if(null != tv_engine_info){
				((View)tv_engine_info.getParent()).setVisibility(View.GONE);
			}
			if(null != tv_engine_size_info){
				((View)tv_engine_size_info.getParent()).setVisibility(View.GONE);
			}
		}

		if (DIAGNOSE_MODE == 0) {
			btn_quick_diagnose = (RelativeLayout) mainView.findViewById(R.id.btn_quick_diagnose);
			btn_quick_diagnose.setVisibility(View.VISIBLE);
			if (btn_quick_diagnose != null) {
				btn_quick_diagnose.setOnClickListener(this);
			}
		}

		btn_diagnose = (RelativeLayout) mainView.findViewById(R.id.btn_diagnose);
		btn_diagnose.setOnClickListener(this);
		btn_repair_record = (RelativeLayout) mainView.findViewById(R.id.btn_repair_record);
		btn_repair_record.setOnClickListener(this);

		//data collection start
		if (isDataCollection) {
			ImageView image_diagnose = (ImageView) mainView.findViewById(R.id.image_diagnose);
			ImageView image_scan_history = (ImageView) mainView.findViewById(R.id.image_scan_history);
			tv_diagnose = (TextView) mainView.findViewById(R.id.tv_diagnose);
			tv_scan_history = (TextView) mainView.findViewById(R.id.tv_scan_history);

			if (image_diagnose!=null&&image_scan_history!=null&&tv_diagnose!=null&&tv_scan_history!=null){
				image_diagnose.setImageResource(R.drawable.data_collect_model);
				image_scan_history.setImageResource(R.drawable.ui_collect_icon);
				tv_diagnose.setText(getString(R.string.data_collection_1));
				tv_scan_history.setText(getString(R.string.data_collection_2));
			}
		}
		//data collection end

		if (btn_camera != null) {
			btn_camera.setOnClickListener(this);
			// The camera button is shown only when ComponentUtil reports a camera.
			btn_camera.setVisibility(ComponentUtil.hasCamera()?View.VISIBLE:View.GONE);
		}

		second_hand_car = (RelativeLayout)mainView.findViewById(R.id.second_hand_car);
		// In data-collection mode the second-hand car entry keeps its layout visibility and gets
		// no click listener.
		if (second_hand_car!=null&&!isDataCollection) {
			second_hand_car.setVisibility(SecondHandCarUtil.enable()?View.VISIBLE:View.GONE);
			if (SecondHandCarUtil.enable()){
				second_hand_car.setOnClickListener(this);
			}
		}

		// The pager gets a new adapter with this page as its only view, so each initView replaces
		// the page shown before.
		ArrayList<View> views = new ArrayList<View>();
		views.add(mainView);
		viewPagerAdapter = new ViewPagerAdapter(views);
		viewPager.setAdapter(viewPagerAdapter);

		initData();
	}

	/**
	 * The bundle takes priority. Without a bundle, the current DiagCarInfo is used; if that is
	 * also null, the fields keep their previous values. With the bundle the brand comes from
	 * "carBrand", and with DiagCarInfo it comes from the car series. Chinese characters are
	 * stripped from the model in both cases.
	 */
	private void initData() {
		Bundle bundle = getBundle();
		if(bundle != null) {
			m_VIN = bundle.getString("vin");
			m_Plate = bundle.getString("plate");
			m_Model = StringUtils.removeChineseRegex(bundle.getString("market_car_model"));
			m_Brand = bundle.getString("carBrand");
			m_Year = bundle.getString("year");
			m_Engine = bundle.getString("engine");
			m_Displacement = bundle.getString("displacement");
			m_Cylinders = bundle.getString("cylinders");
			m_Camshaft = bundle.getString("camshaft");
			m_PackageID = bundle.getString("autoCode");
			if (bundle.containsKey("diagnose_mode")) {
				DIAGNOSE_MODE = bundle.getInt("diagnose_mode");
			}
		} else {
			DiagCarInfo info = DiagnoseUtils.getInstance().getmDiagCarInfo();
			if(info != null){
				m_VIN = info.getVin();
				m_Plate = info.getPlate();
				m_Model = StringUtils.removeChineseRegex(info.getModel());
				m_Year = info.getYear();
				m_Engine = info.getEngine();
				m_Displacement = info.getDisplacement();
				m_Cylinders = info.getCylinders();
				m_Camshaft = info.getCamshaft();
				m_Brand = info.getCar_series();
				m_PackageID = info.getPackageId();
			}
		}
		NLog.i("VehiclesInfo", "DIAGNOSE_MODE:" + DIAGNOSE_MODE + " isDataCollection:" + isDataCollection);
		// Runs before the plate is replaced below, so the VIN record that updataDiagSoftInfo
		// inserts still holds the plate from the bundle or DiagCarInfo.
		updataDiagSoftInfo();
		// The plate shown and kept always comes from DiagnoseConstants.LICENSEPLATE. A scan result
		// writes that same static, so a scanned plate survives later initData calls.
		m_Plate = DiagnoseConstants.LICENSEPLATE;
		DiagnoseConstants.VIN_CODE = m_VIN;
		DiagnoseConstants.MARKET_CAR_MODEL = m_Model;
		DiagnoseConstants.RECORD_YEAR = m_Year;
		tv_vin_info.setText(m_VIN);
		if (tv_plate_info != null) {
			tv_plate_info.setText(m_Plate);
		}
		tv_vin_info.setText(m_VIN);
		tv_mode_info.setText(m_Model);
		tv_year_info.setText(m_Year);

		if (tv_engine_info != null) {
			if(MyTools.isEmpty(m_Engine))
				m_Engine = "";
			tv_engine_info.setText(m_Engine);
		}

		// Example: displacement "2.0L", cylinders "4" and camshaft "DOHC" give "2.0L 4 DOHC".
		// Empty parts are skipped.
		if (tv_engine_size_info != null) {
			if(!MyTools.isEmpty(m_Displacement))
				m_Engine_Info = m_Displacement + " ";
			
			if(!MyTools.isEmpty(m_Cylinders))
				m_Engine_Info += m_Cylinders + " ";
			
			if(!MyTools.isEmpty(m_Camshaft))
				m_Engine_Info += m_Camshaft;
			
			tv_engine_size_info.setText(m_Engine_Info);
		}
		initPlate(m_Plate);
		DiagnoseUtils.getInstance().setCurrentFragmentName(VehiclesInfoFragment.class.getName());

		// The health module is given this VIN for its later checks.
		if(isHealthDiagnose){
            HealthDiagnoseUtils.getInstance().setmVin(m_VIN);
        }
	}

	/**
	 * Does nothing in a layout without a plate view. A null or empty plate shows the scanning
	 * prompt instead.
	 */
	private void initPlate(String result) {

		if (tv_plate_info == null) {
			return;
		}

		if (!TextUtils.isEmpty(result)) {
			tv_plate_info.setText(result);
		} else {
			tv_plate_info.setText(R.string.diagnose_car_scanning);
		}
	}

	/**
	 * Finds the car icon by the serial number stored in preferences plus the package id. The brand
	 * is taken from the icon only when the icon is downloaded, the package is not "ECUAID" and no
	 * brand is set yet. Each call ends by saving a VIN record.
	 */
	private void updataDiagSoftInfo() {
		PreferencesManager sp = PreferencesManager.getInstance(mContext);
		String serialNo = sp.get("serialNo");
		CarIcon carIcon = CarIconUtils.getInstance(mContext).getCarIconBySoftId(serialNo, m_PackageID);
		if (carIcon != null && carIcon.getIsDownload()) {
			if (!"ECUAID".equals(m_PackageID) && MyTools.isEmpty(m_Brand)) {
				if (isCNProjiect) {
					m_Brand = carIcon.getZhShowName(mContext);
				} else {
					m_Brand = carIcon.getName();
				}
			}
			isDiagSoftDownload = true;
		} else {
			isDiagSoftDownload = false;
		}
		// For the ECUAID package the brand is shown only when it differs from the package name and
		// from its Chinese label; otherwise the brand view keeps its current text. Any other
		// package shows the brand, or the package id when the brand is empty.
		if ("ECUAID".equalsIgnoreCase(m_PackageID)) {
			if (!"ECUAID".equalsIgnoreCase(m_Brand) && !"电控助手".equals(m_Brand)) {
				tv_brand_info.setText(m_Brand);
			}
		} else {
			if (!TextUtils.isEmpty(m_Brand)) {
				tv_brand_info.setText(m_Brand);
			} else {
				tv_brand_info.setText(m_PackageID);
			}
		}
		initDiagSoftIniInfo();
		insertVINDBData();
	}

	private void initDiagSoftIniInfo() {

		// Only non-CN builds fetch the software INI text. The text view exists only in the non-CN
		// layout, so both callbacks check it for null.
		if (!isCNProjiect) {
			DiagSoftINIInfoPresenter diagSoftINIInfoPresenter = new DiagSoftINIInfoPresenter(mContext);
			diagSoftINIInfoPresenter.getDiagnoseSoftINIInfo(m_PackageID,
					new PresenterCallback() {
						@Override
						public void onSuccess(Bundle data) {

							if (tv_diag_info != null) {
								String ini_title = data.getString("ini_title");
								String ini_text = data.getString("ini_text");
								tv_diag_info.setText(ini_title + ini_text);
							}
						}

						@Override
						public void onFailure(int code) {

							if (tv_diag_info != null) {
								// On failure the view shows the download tip, formatted with the
								// brand name.
								tv_diag_info.setText(getString(R.string.vinscan_download_tip, m_Brand));
							}
						}
					});
		}
	}

	/**
	 * Copies the current field values, including the data-collection flag, into a new CloudVINInfo
	 * and inserts it. Besides updataDiagSoftInfo, the health check buttons call this before they
	 * start.
	 */
	private void insertVINDBData() {
		CloudVINInfo cloudVINInfo = new CloudVINInfo();
		cloudVINInfo.setVin(m_VIN);
		cloudVINInfo.setPlate(m_Plate);
		cloudVINInfo.setPackage_id(m_PackageID);
		cloudVINInfo.setModel(m_Model);
		cloudVINInfo.setYear(m_Year);
		cloudVINInfo.setCar_brand(m_Brand);
		cloudVINInfo.setDataCollection(isDataCollection);
		NLog.i("XEE", "车辆信息界面更新VIN库："+m_VIN+" "+m_PackageID+" "+m_Plate+" "+m_Brand+" "+m_Model+" "+m_Year);
		VINInfoDao.getInstance(mContext).insertVINData(cloudVINInfo);
	}

	/**
	 * Index 0 is the home button and index 1 the exit-diagnosis button, in the order given to
	 * resetTitleRightMenu. Exit is ignored while MainActivity.isDiagFlag() is true.
	 */
	protected RightTitleClickInterface rightTitleClickInterface = new RightTitleClickInterface() {
		@Override
		public void rightTitleClick(int btnIndex, View v) {
			switch (btnIndex) {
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
	public void onClick(View v) {
		if(Tools.isFastClick())
			return;
		
		int id = v.getId();
		if (id == R.id.btn_quick_diagnose || id == R.id.btn_diagnose) {
			btn_diagnose.setEnabled(false);
			btn_quick_diagnose.setEnabled(false);
			// The icon is found by package id alone here, unlike in updataDiagSoftInfo, and is
			// asked to query path support before the launch.
			CarIcon carIcon = CarIconUtils.getInstance(mContext).getCarIconBySoftId(m_PackageID);
			if (carIcon != null) {
				carIcon.querySupportNewPath();
			}
			// Both diagnose buttons start a normal diagnosis (false). In data-collection mode they
			// instead start collection type 0, and the history button starts type 1.
			if (isDataCollection) {
				gotoCollectData(0);
			} else {
				gotoDiagnoseByType(false);
			}
		} else if (id == R.id.btn_repair_record) {
			if (isDataCollection) {
				gotoCollectData(1);
			} else {
				// The repair record page gets the vehicle fields under its own keys ("brand",
				// "model", "package_id"), which differ from the keys this fragment reads.
				Bundle bundle = new Bundle();
				bundle.putString("vin", m_VIN);
				bundle.putString("plate", m_Plate);
				bundle.putString("brand", m_Brand);
				bundle.putString("model", m_Model);
				bundle.putString("year", m_Year);
				bundle.putString("package_id", m_PackageID);
				deleteAndAddFragment(
						RepariRecordFragment.class.getName(), bundle, true);
			}
		} else if (id == R.id.btn_camera) {
			// When the scan cannot be started this way, a dialog tells the user to download the
			// plate scanner. A scan result returns through onFragmentResult with
			// REQUESTCODE_SCAN_PLATE.
			if (!MyTools.scanVinOrPlateNumber(getActivity(),
					REQUESTCODE_SCAN_PLATE, 1)) {
				String tipStr = getActivity().getString(R.string.license_plate_scanapk);
				Tools.showNeedDownLoadVehiclesDialog(getActivity(), tipStr);
			}
		} else if (id == R.id.second_hand_car) {
			SecondHandCarUtil.showDialog(getActivity(), m_VIN, m_Year);
		}
	}

	/**
	 * 跳转到诊断页面
	 */
	private void gotoDiagnoseByType(boolean quickDiag) {
		// If the software download is not finished, the download dialog is shown with a toast.
		// Otherwise the Wi-Fi priority preference is cleared and the launch goes by package id
		// (quick) or by VIN model with an empty VIN. A result of 2 shows the not-purchased message
		// with the icon's area id, and that dialog's confirm button opens the car icon screen for
		// that area.
		if (DiagnoseUtils.getInstance().isDiagSoftDownLoadFinished() ) {
			if (getActivity() == null) {
				return;
			}
			PreferencesManager.getInstance(mContext).put("is_next_wifi_priority", false);
			int result;
			if (quickDiag) {
				result = Tools.gotoDiagnoseByPackageID(getActivity(), m_PackageID, "");
			} else {
				result = Tools.gotoDiagnoseByVINModel(getActivity(), "", m_PackageID);
			}
			if (result == 2) {
				NLog.i("VehiclesInfo", "该软件未购买 AreaId："+ CarIconUtils.getInstance(mContext)
						.getCarIconForDownLoad(m_PackageID).getAreaId());
				showComfirmDiaglogMessage(getString(R.string.did_not_purchase_this_car_software), CarIconUtils.getInstance(mContext)
						.getCarIconForDownLoad(m_PackageID).getAreaId());
			}
		} else {
			showDownloadDialog(true);
		}
	}

	/**
	 * Holds the last response of the collection permission check; it is set to null before each
	 * new request.
	 */
	private DataCollectIsAllowResponse dataCollectIsAllowResponse = null;
	/**
	 * Requires a finished software download and a network connection, and each failed check shows
	 * its own toast or dialog. Result code 10000 goes straight to the instruction step and 10007
	 * asks the user first. Any other code shows the not-allowed message without an area id, so its
	 * confirm button only enables the buttons again.
	 */
	private void gotoCollectData(final int type) {
		if (DiagnoseUtils.getInstance().isDiagSoftDownLoadFinished()) {
			if (CommonUtils.isNetworkConnected(mContext)) {
				dataCollectIsAllowResponse = null;
				CommonPresenter commonPresenter = new CommonPresenter(mContext);
				commonPresenter.getIsAllowCollectData(m_PackageID, m_Brand, m_Model, m_Year, type, new CommonPresenter.IDataCollectIsAllowCallBack() {
					@Override
					public void onSuccess(DataCollectIsAllowResponse response) {
						int resultCode = response.getCode();
						dataCollectIsAllowResponse = response;
						NLog.i("VehiclesInfo", "resultCode = " + resultCode);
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
		} else {
			showDownloadDialog(true);
		}
	}

	private boolean isOpenInstructionActivity = false;
	/**
	 * The flag stops repeated entry. Only a REQUESTCODE_SHOW_INSTRUCTON result in onFragmentResult
	 * clears it.
	 */
	private void showCollectInstruction(int type) {
		if (getActivity()==null||isOpenInstructionActivity) {
			return;
		}
		isOpenInstructionActivity = true;
	}

	/**
	 * Request code matched in onFragmentResult for the collection instruction step.
	 */
	private final int REQUESTCODE_SHOW_INSTRUCTON = 4867;
	/**
	 * 返回结果
	 */
	@Override
	public void onFragmentResult(int requestCode, int resultCode, Intent data) {
		// Every result enables both diagnose buttons again before it is dispatched by request
		// code.
		btn_diagnose.setEnabled(true);
		btn_quick_diagnose.setEnabled(true);
		switch (requestCode) {
		case REQUESTCODE_SCAN_PLATE:
			// Set for both OK and cancelled scans, so the next onResume keeps the current page. On
			// OK with extras, the plate and the picture path go into DiagnoseConstants, the plate
			// is shown and both are uploaded.
			isNeedInitView = false;
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					m_Plate = bundle.getString("result");
					DiagnoseConstants.LICENSEPLATE = m_Plate;
					DiagnoseConstants.LICENSEPLATE_PIC_PATH = bundle
							.getString("resultPath");
					initPlate(m_Plate);
					PlateUploadPresenter plateUploadPresenter = new PlateUploadPresenter(getActivity());
					plateUploadPresenter.upLoadPlate(
							DiagnoseConstants.LICENSEPLATE_PIC_PATH,
							m_Plate);
				}
			}
			break;
		case REQUESTCODE_SHOW_INSTRUCTON:
			isOpenInstructionActivity = false;
			if (resultCode == Activity.RESULT_OK) {
				// The "type" extra becomes the data-collection subtype. 0 starts a normal
				// diagnosis, and any other value starts a quick diagnosis by package id; for
				// example, type 1 calls gotoDiagnoseByType(true).
				if (data.hasExtra("type")) {
					DiagnoseUtils.getInstance().setDataCollectSubType(data.getIntExtra("type", 0));
					gotoDiagnoseByType(data.getIntExtra("type", 0) == 0 ? false : true);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Rebuilds the whole page so it fits the new configuration, which reloads the data through
	 * initData.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		initView();
	}

	/**
	 * Rebuilds the page unless a plate scan just returned, retries the software lookup while the
	 * icon is not downloaded, and enables the diagnose buttons left disabled by a tap.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (isNeedInitView) {
			initView();
		}
		isNeedInitView = true;
		if(!isDiagSoftDownload) {
			updataDiagSoftInfo();
		}
		btn_diagnose.setEnabled(true);
		btn_quick_diagnose.setEnabled(true);
	}

	/**
	 * Acts only on back-key down while no diagnosis is running. The traditional type exits and
	 * consumes the key. Any other type clears the diagnosis type and the saved bundle, exits, and
	 * returns false, so the back key is passed on.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (!MainActivity.isDiagFlag()) {
				deleteLisener();
				if (DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.TRADITION_DIAG)) {
					CloudTools.exitAiDiagnose(getActivity(), true);
					return true;
				} else {
					DiagnoseUtils.getInstance().cleanDiagnoseType();
					DiagnoseUtils.getInstance().setBundle(null);
					CloudTools.exitAiDiagnose(getActivity(), false);
				}
			}
		}

		return false;
	}

	/**
	 * Resets the AI-diagnosing mark set in onActivityCreated and removes both listener
	 * registrations. It also clears the health web callback so it stops pointing at this fragment.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		DiagnoseUtils.getInstance().setAiDiagnosing(false);
		deleteLisener();
		if (isHealthDiagnose) {
			HealthDiagnoseUtils.getInstance(mContext).setiDensoWebJSCallBack(null);
		}
	}

	/**
	 * Both parts are null-checked, so repeated calls from the exit, back-key, dialog and destroy
	 * paths do no harm.
	 */
	private void deleteLisener() {
		if (infaceFragmentParent != null) {
			infaceFragmentParent.setOnFragmentResultListenter(null);
		}
		if (mCallback != null) {
			mCallback.setOnAcitivityCallback(null);
		}
	}

	/**
	 * Callbacks that arrive after the fragment is detached are ignored. A nonzero download state,
	 * or a nonzero unzip state, posts DOWNLOADFAILED; an unzip state of 0 posts DOWNLOADSUCCESSE.
	 * The UI work is then done in mHandler.
	 */
	private void showDownloadDialog(boolean showToast) {
		DiagnoseUtils.getInstance().showDownLoadDialog(showToast, new SimpleOnDownloadListener(){
			@Override
			public void onDownloadResult(String packageId, int state) {
				if (!isAdded()) {
					return;
				}
				if (state != 0) {
					mHandler.sendEmptyMessage(DOWNLOADFAILED);
				}
			}

			@Override
			public void onUnzipResult(String packageId, int state) {
				if (!isAdded()) {
					return;
				}
				if (state == 0) {
					mHandler.sendEmptyMessage(DOWNLOADSUCCESSE);
				} else {
					mHandler.sendEmptyMessage(DOWNLOADFAILED);
				}
			}

			@Override
			public void skipDownLoad() {
			}
		});
	}

	/**
	 * Pass a null area id for plain notices; confirm then only closes the dialog and enables the
	 * buttons. With an area id, and when the host is a child of MainActivity, confirm clears the
	 * diagnosis state, removes listeners, destroys the host by its simple class name and opens
	 * CarIconActivity for that area.
	 */
	private void showComfirmDiaglogMessage(String message, final String area_id) {
		if (noticeDialog != null) {
			noticeDialog.dismiss();
			noticeDialog = null;
		}
		noticeDialog = new MessageDialog(getActivity(), getString(R.string.dialog_title_default),
				message, true);
		noticeDialog.setAlphaOnClickListener(R.string.btn_confirm, false,new OnClickListener() {
			@Override
			public void onClick(View view) {
				noticeDialog.dismiss();
				btn_diagnose.setEnabled(true);
				btn_quick_diagnose.setEnabled(true);
				if (!TextUtils.isEmpty(area_id) && getActivity() != null && getActivity().getParent() != null && getActivity().getParent() instanceof MainActivity) {
					DiagnoseUtils.getInstance().cleanDiagnoseType();
					DiagnoseUtils.getInstance().setBundle(null);
					DiagnoseUtils.getInstance().setAiDiagnosing(false);
					deleteLisener();
					MainActivity parentActivity = (MainActivity) getActivity().getParent();
					LocalActivityManager localActivityManager = parentActivity.getLocalActivityManager();
					localActivityManager.destroyActivity(getActivity().getClass().getSimpleName(), true);
					Tools.destroyAndShowActivity(parentActivity, CarIconActivity.class,
							new Intent().putExtra("package_area_id", area_id));
				}
			}
		});
		noticeDialog.show();
	}

	/**
	 * Confirm continues to the collection instruction step with the same type, and cancel only
	 * closes the dialog. Both enable the diagnose buttons again.
	 */
	private void showSelectMessageBox(String message, final int type) {
		if (noticeDialog != null) {
			noticeDialog.dismiss();
			noticeDialog = null;
		}
		noticeDialog = new MessageDialog(getActivity(), getString(R.string.dialog_title_default), message, true);
		noticeDialog.setAlphaOnClickListener(R.string.btn_confirm, false,new OnClickListener() {
			@Override
			public void onClick(View view) {
				noticeDialog.dismiss();
				btn_diagnose.setEnabled(true);
				btn_quick_diagnose.setEnabled(true);
				showCollectInstruction(type);
			}
		});
		noticeDialog.setBetaOnClickListener(R.string.cancel, false, new OnClickListener() {
			@Override
			public void onClick(View view) {
				noticeDialog.dismiss();
				btn_diagnose.setEnabled(true);
				btn_quick_diagnose.setEnabled(true);
			}
		});
		noticeDialog.show();
	}

	/**
	 * Message codes used by the download listener; mHandler tells them apart by value.
	 */
	private final int DOWNLOADFAILED = 8704;
	private final int DOWNLOADSUCCESSE = 8705;
	/**
	 * Messages are dropped once the fragment is detached. Success marks the software as
	 * downloaded, so onResume stops repeating the lookup, and then reloads the INI info; the brand
	 * text is not updated here. Failure shows the download tip with the package id.
	 */
	protected Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!isAdded()) {
				return;
			}
			switch (msg.what) {
				case DOWNLOADFAILED:
					btn_diagnose.setEnabled(true);
					btn_quick_diagnose.setEnabled(true);
					showComfirmDiaglogMessage(getString(R.string.soft_download_tip, m_PackageID), null);
					break;
				case DOWNLOADSUCCESSE:
					btn_diagnose.setEnabled(true);
					btn_quick_diagnose.setEnabled(true);
					isDiagSoftDownload = true;
					showComfirmDiaglogMessage(getString(R.string.soft_download_ok_tip, m_PackageID), null);
					initDiagSoftIniInfo();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * The web callback and the button at index 1 both start a normal diagnosis; index 1 refreshes
	 * the diagnosis id first. Indices 0, 2 and 3 save a VIN record and start health check "2", "1"
	 * and "3". Their follow-up view or web page opens only when the status callback reports true.
	 * The child order in the layout must match these indices.
	 */
	private void initHealthBtnsClickEvent(LinearLayout view_health_diag_btns){
        HealthDiagnoseUtils.getInstance(mContext).setiDensoWebJSCallBack(new HealthDiagnoseUtils.IDensoWebJSCallBack() {
            @Override
            public void startHealthDiagnose() {
                gotoDiagnoseByType(false);
            }
        });

        view_health_diag_btns.getChildAt(0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                insertVINDBData();
                HealthDiagnoseUtils.getInstance().startAiHealthDiagnose("2", new HealthDiagnoseUtils.IHealthCallBack() {
                    @Override
                    public void status(boolean isYearOfProduction) {
                        if (isYearOfProduction){
                            HealthDiagnoseUtils.getInstance().showVehicleCheckView("2", m_VIN);
                        }
                    }
                });
            }
        });

        view_health_diag_btns.getChildAt(1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
               HealthDiagnoseUtils.getInstance().refreshDiagID();
               gotoDiagnoseByType(false);
            }
        });

        view_health_diag_btns.getChildAt(2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                insertVINDBData();
                HealthDiagnoseUtils.getInstance().startAiHealthDiagnose("1", new HealthDiagnoseUtils.IHealthCallBack() {
                    @Override
                    public void status(boolean isYearOfProduction) {
                        if (isYearOfProduction){
                            HealthDiagnoseUtils.getInstance().showVehicleCheckView("1", m_VIN);
                        }
                    }
                });
            }
        });

        view_health_diag_btns.getChildAt(3).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                insertVINDBData();
                HealthDiagnoseUtils.getInstance().startAiHealthDiagnose("3", new HealthDiagnoseUtils.IHealthCallBack() {
                    @Override
                    public void status(boolean isYearOfProduction) {
                        if (isYearOfProduction){
                            HealthDiagnoseUtils.getInstance().gotoWebUrl("3", m_VIN, null,false);
                        }
                    }
                });
            }
        });
    }

	@Override
	public void onPrintStateListenter() {

	}

    /**
     * The speech entry points reuse the button click path, so the fast-click check and the
     * data-collection routing apply to them too.
     */
    @Override
    public void speechGotoRepairReport() {
		onClick(btn_repair_record);
    }

    @Override
    public void speechGotoAiDiagnose() {
		onClick(btn_diagnose);
    }

}

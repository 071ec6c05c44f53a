/*
 * Automates vehicle identification and the start of diagnosis. Once the activity exists, it reads
 * VIN, plate, diagnose type and package ID, then asks DiagnoseUtils to decode the VIN, falling
 * back to AutoSearch if decoding fails. Every route that produces a package ID ends in
 * dealAIPackageID, which does one of four things: shows a selection dialog for a comma-separated
 * list, reports the choices in background mode, starts diagnosis, or starts download and install.
 * Download and unzip callbacks post messages to mHandler, which updates the step UI and calls
 * gotoDiagnose after a successful install. The host activity drives the rest through the listener
 * methods and broadcasts, and the m_ fields and status flags carry state between these calls.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.common.tools.MyTools;
import com.renvenix.common.tools.model.AutoSearchSoftInfo;
import com.renvenix.common.tools.model.ResultFromAutoSearch;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.listenter.IAutoCodeResult;
import com.renvenix.x431pro.activity.diagnose.listenter.IAutoDiagnoseListener;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.activity.diagnose.listenter.OnKeyDownListenter;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerManager;
import com.renvenix.x431pro.activity.upgrade.listener.SimpleOnDownloadListener;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.dialog.VinScanSelectVehieclesDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动获取VIN之后，再通过VIN识别系统，然后自动获取PackageID下载安装软件并进入诊断
 *
 */
public class AutoCodeDiagnoseFragment extends BaseFragment implements
		IAutoDiagnoseListener, OnKeyDownListenter {

	/**
	 * Log tag used by most NLog calls in this class.
	 */
	private String TAG = "XEE";
	private View mainView;
	private ViewPagerAdapter viewPagerAdapter;
	/**
	 * Vehicle details start as empty strings and are overwritten by the VIN decode, AutoSearch or
	 * the work order; MyTools.isEmpty tests on them decide which messages and fallbacks apply.
	 */
	protected String m_VIN = "", m_Plate = "", m_Brand = "", m_Model = "",
			m_Year = "";
	/**
	 * May hold a single package ID or a comma-separated list; dealAIPackageID splits the list and
	 * replaces it with the chosen entry.
	 */
	protected String m_PackageID = "";
	/**
	 * Set in onAttach from the host activity, which must implement IFragmentCallback.
	 */
	protected IFragmentCallback mCallback = null;

	// 超时提示
	protected final int TIME_OUT_TIP = 8448;
	/**
	 * Delay of 30 * 1000 = 30,000 ms before the TIME_OUT_TIP message fires if AutoSearch has not
	 * reported a result.
	 */
	private final int AUTOSEARCH_MAX_WAIT_TIME = 30 * 1000;

	/**
	 * Message codes handled by mHandler; the download listener and delaySendTimeout post them.
	 */
	private final int DOWN_LOAD_FAILED = 8449;
	private final int SOFT_INSTALL_SUCCESS = 8450;
	private final int DOWN_LOAD_SUCCESS = 8451;
	private final int DOWN_LOAD_ING = 8452;
	private final int INSTALL_ING = 8453;

	/**
	 * Makes the background "device connected" status go out only once per fragment instance.
	 */
	private boolean isConnectDevice = false;

	// 各种状态类型定义
	private final int CONNECT_TYPE = 0;// 连接设备
	/**
	 * Step types passed as the first argument of sendDiagProgressStatusMsgToICarzoo.
	 */
	private final int SOFT_DOWNLOAD_TYPE = 1;// 车型软件下载
	private final int SOFT_INSTALL_TYPE = 2;// 车型软件安装
	private final int SOFT_SELECT_TYPE = 3;// 车型软件选择
	private final int IDENTIFY_TYPE = 4;// 车型识别
	private final int DIAGNOSE_START_TYPE = 5;// 开始诊断

	// 返回结果状态定义
	private final int STATUS_SUCCESS = 1;
	/**
	 * Status values passed alongside the step type in progress messages.
	 */
	private final int STATUS_STARTING = 0;
	private final int STATUS_FAILED = 2;

	/**
	 * Diagnose type read from the work order: "1" selects background mode (see isBackgroundDiag),
	 * and "2" selects a separate branch in gotoDiagnose.
	 */
	private String m_DiagnoseType;

	/**
	 * Set by runAutosearch; it suppresses the delayed start status in connectDevice and shortens
	 * the message in showDecodeResult.
	 */
	private boolean hasGotoAutoSearch = false;
	/**
	 * Filled only when the package ID contains commas; the selection broadcast indexes into it.
	 */
	private String[] packagidArray; // 存放来自力洋接口的匹配软件包数组

	private VinScanSelectVehieclesDialog selectDialog = null;
	private ViewPager viewPager = null;
	/**
	 * These three flags keep the step progress so initView can restore the step indicators when
	 * the view is rebuilt.
	 */
	private boolean isDecodeVinSuccess = false;
	private boolean isConnectSuccessfully = false;
	private boolean isNeedShowNextStep = false;
	private MessageDialog noticeDialog;

	private ImageView image_connecter, image_obd, image_allow_step1;
	private ProgressBar progressbar_step1, progressbar_step2;
	private TextView tv_step1, tv_step2, tv_message_tip;
	/**
	 * Last progress value posted to mHandler; download and unzip callbacks both compare against it
	 * so repeated values are not re-sent.
	 */
	private int postion;

	/**
	 * 接收选择软件和取消诊断的广播
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		// Handles X431_SELECT_DIAG_SOFT, a chosen list index for background selection, and
		// X431_CANCEL_DIAGNOSE.
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			NLog.d(TAG, " receive action: " + action);

			// Broadcasts that arrive after the fragment is detached are ignored, because the
			// handlers touch views and resources.
			if(!isAdded()){
				return;
			}

			if (action.equalsIgnoreCase("X431_SELECT_DIAG_SOFT")) {
				// 如果接收是车型选择广播
				int selectItem = intent.getIntExtra("select_item", 0);
				// 如果用户放弃车型选择，则取消诊断
				if (-1 == selectItem) {
					// A select_item of -1 means the choice was abandoned, so the activity is
					// finished with code 5.
					DiagnoseUtils.getInstance().finishAcitivityForResult(5, "");
					return;
				}

				// Range check keeps an out-of-range index from throwing; for example, index 2 with
				// a two-entry array is ignored.
				if (isAdded() && packagidArray != null && selectItem < packagidArray.length) {
					NLog.i(TAG, "收到选择的软件：" + packagidArray[selectItem]);
					m_PackageID = packagidArray[selectItem];
					dealAIPackageID();

				}
			} else if (action.equalsIgnoreCase("X431_CANCEL_DIAGNOSE")) {
				NLog.i(TAG, "收到终止诊断的命令");

				// While a diagnosis is running, the service is unbound and the activity is
				// finished only if no system status beans remain; otherwise it is finished
				// directly.
				if(MainActivity.isDiagFlag()){
					DiagnoseUtils.getInstance().unbindDiagnoseSeriver();
					if(DiagnoseUtils.getInstance().getM_BasicSystemStatusBeanList().size() == 0 ){
						DiagnoseUtils.getInstance().finishAcitivityForResult(5, "");
					}

				}else{
					DiagnoseUtils.getInstance().finishAcitivityForResult(5, "");
				}
			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (IFragmentCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement FragmentCallback.OnMenuOnClickListener");
		}

		// The drawer manager is initialised with its flag set to false before any view is created.
		DataStreamDrawerManager.getInstance().initDrawerLayout(getActivity(),
				false);
		if (GDApplication.isPadX()) {
			setBackGround(R.attr.some_page_of_background_theme);
		}

	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// Only the pager shell is inflated here; initView adds the real content page in
		// onActivityCreated.
		View view = inflater.inflate(R.layout.layout_viewpager, container,
                false);

		viewPager = (ViewPager) view.findViewById(R.id.pager);
		// Title precedence: torque or throttle builds first, then matco without throttle, then the
		// default identification title.
		if (Tools.isTorque(mContext) || GDApplication.isThrottle()) {
			setTitle(R.string.auto_detect);
		} else if (GDApplication.is_matco() && !GDApplication.isThrottle()) {
			setTitle(R.string.max_vin);
		} else {
			setTitle(R.string.intelligent_identification_vehicles);
		}

		setBottomMenuVisibility(false);

		return view;
	}

	/**
	 * Inflates the step layout and wraps it as the single page of the ViewPager. It must run after
	 * onCreateFragmentView, because viewPager is needed.
	 */
	private void initView() {
		LayoutInflater l = getActivity().getLayoutInflater();
		mainView = l.inflate(R.layout.fragment_auto_code_diagnose, null);
		image_connecter = (ImageView) mainView
				.findViewById(R.id.image_connecter);
		image_obd = (ImageView) mainView.findViewById(R.id.image_obd);
		image_allow_step1 = (ImageView) mainView
				.findViewById(R.id.image_allow_step1);
		progressbar_step1 = (ProgressBar) mainView
				.findViewById(R.id.progressbar_step1);
		progressbar_step2 = (ProgressBar) mainView
				.findViewById(R.id.progressbar_step2);
		tv_step1 = (TextView) mainView.findViewById(R.id.tv_step1);
		tv_step2 = (TextView) mainView.findViewById(R.id.tv_step2);
		tv_message_tip = (TextView) mainView.findViewById(R.id.tv_message_tip);

		ArrayList<View> viewList = new ArrayList<View>();
		viewList.add(mainView);
		viewPagerAdapter = new ViewPagerAdapter(viewList);
		viewPager.setAdapter(viewPagerAdapter);

		// On matco and Pad X variants, theme attributes supply the OBD icon and progress drawables
		// instead of the layout defaults.
		if (GDApplication.is_matco() || GDApplication.isPadX() || GDApplication.isPadXPro()) {// 按主题适配图标
			image_obd.setImageResource(Tools.getThemeRes(mContext,
					R.attr.vin_scan_decode_vin));
			progressbar_step1.setIndeterminateDrawable(mContext.getResources()
					.getDrawable(
							Tools.getThemeRes(mContext,
									R.attr.vin_scan_progress)));
			progressbar_step2.setIndeterminateDrawable(mContext.getResources()
					.getDrawable(
							Tools.getThemeRes(mContext,
									R.attr.vin_scan_progress)));
		}

		// Restores step state: decode success without a connection re-applies step one, and a
		// successful connection re-applies step two.
		if (isDecodeVinSuccess && !isConnectSuccessfully) {
			updataDecodeVINStatus(isDecodeVinSuccess, isNeedShowNextStep);
		} else if (isConnectSuccessfully) {
			updataConnectUIStatus(isConnectSuccessfully);
		}

	}

	/**
	 * 更新vin识别的UI状态
	 */
	public void updataDecodeVINStatus(boolean isSuccessfully,
			boolean isShowNextStep) {
		// Stops the step-one spinner. Failure shows red "failed" text; success optionally reveals
		// step two with an orientation-specific arrow icon.
		progressbar_step1.setVisibility(View.INVISIBLE);
		if (!isSuccessfully) {
			tv_step1.setText(R.string.failed);
			tv_step1.setTextColor(mContext.getResources().getColor(
					R.color.red_500));
		} else {
			tv_step1.setText(R.string.success);
			// isShowNextStep is true only from gotoDiagnose, so step two appears only when
			// diagnosis is about to start.
			if (isShowNextStep) {
				if (MyTools.isLandSpace(mContext)) {
					if (GDApplication.is_matco() || GDApplication.isPadX() || GDApplication.isPadXPro()) {
						image_allow_step1.setImageResource(Tools.getThemeRes(mContext,R.attr.vin_scan_allow_normal_h));
					}else {
						image_allow_step1.setImageResource(R.drawable.vin_scan_allow_normal_h);
					}
				} else {
					if (GDApplication.is_matco() || GDApplication.isPadX() || GDApplication.isPadXPro()) {
						image_allow_step1.setImageResource(Tools.getThemeRes(mContext,R.attr.vin_scan_allow_normal_v));
					}else {
						image_allow_step1.setImageResource(R.drawable.vin_scan_allow_normal_v);
					}
				}

				progressbar_step2.setVisibility(View.VISIBLE);
				tv_step2.setVisibility(View.VISIBLE);
				if (GDApplication.is_matco() || GDApplication.isPadX() || GDApplication.isPadXPro()) {
					image_connecter.setImageResource(Tools.getThemeRes(mContext,R.attr.vin_scan_connect_vin));
				}else {
					image_connecter.setImageResource(R.drawable.vin_scan_step1_normal);
				}
			}

		}
	}

	/**
	 * 更新设置连接结果的UI状态
	 * @param isConnect
	 */
	public void updataConnectUIStatus(boolean isConnect) {
		// Stops the step-two spinner and shows success, or failure in red.
		progressbar_step2.setVisibility(View.INVISIBLE);
		if (isConnect) {
			tv_step2.setText(R.string.success);
		} else {
			tv_step2.setText(R.string.failed);
			tv_step2.setTextColor(mContext.getResources().getColor(
					R.color.red_500));
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The auto-diagnose flag stays true until gotoDiagnose clears it (except in ecology
		// background mode) or onDestroyView resets it.
		DiagnoseUtils.getInstance().setIsAutoDiagnose(true);
		initView();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("X431_SELECT_DIAG_SOFT");
		intentFilter.addAction("X431_CANCEL_DIAGNOSE");
		// Registered here and unregistered in onDestroyView, so the two calls must stay paired.
		mContext.registerReceiver(receiver, intentFilter);

		// 设置接口
		mCallback.setIAutoDiagnoseListener(this);

		mCallback.setOnAcitivityCallback(this);

		// 读取VIN、车牌、诊断类型及软件包ID
		String[] vinPlateInfo = DiagnoseUtils.getInstance()
				.getVinAndPlateInfoFromAPK();
		DiagnoseConstants.VIN_CODE = vinPlateInfo[0];
		m_VIN = vinPlateInfo[0];
		DiagnoseConstants.LICENSEPLATE = vinPlateInfo[1];
		m_Plate = DiagnoseConstants.LICENSEPLATE;
		m_DiagnoseType = vinPlateInfo[2];
		m_PackageID = vinPlateInfo[3];
		// 处理ZY或者TY车系的packageID
		m_PackageID = DiagnoseUtils.getInstance().getDealZyOrTyPackageID(
				mContext, m_PackageID);

		showMessage(getResources().getString(
				R.string.diagnose_report_plate_number)
				+ DiagnoseConstants.LICENSEPLATE, true);
		if (!MyTools.isEmpty(m_VIN)) {
			showMessage(
					getResources()
							.getString(R.string.Historical_records_vin_txt)
							+ DiagnoseConstants.VIN_CODE, true);
		}

		// With no VIN and no package ID there is nothing to identify from, so the activity is
		// finished with code 1, unless the device is an ecology F6.
		if (MyTools.isEmpty(m_VIN) && MyTools.isEmpty(m_PackageID) && !Tools.isEcologyF6(mContext)) {
			// VIN和软件包ID都为空，无法识别车型
			DiagnoseUtils.getInstance().finishAcitivityForResult(
					1, "");
			return;
		} else {

			// Background mode reports step type 4 with status 0 before the VIN decode starts.
			if (isBackgroundDiag()) {
				DiagnoseUtils.getInstance().sendDiagProgressStatusMsgToICarzoo(
						4, 0, "正在识别车型");
			}

			showMessage(mContext.getString(R.string.identify_now), false);
			getAutoCodeByVin();
		}
	}

	/**
	 * Called by the host with the device connection result. Success may emit background statuses;
	 * failure finishes with code 4.
	 */
	@Override
	public void connectDevice(boolean isSuccessfuly) {
		NLog.i(TAG, "蓝牙连接返回:" + isSuccessfuly);

		if (isSuccessfuly) {

			// The connect status is sent only the first time and only in background mode; the
			// start status follows 1000 ms later unless the AutoSearch route is in progress.
			if (!isConnectDevice && isBackgroundDiag()) {
				DiagnoseUtils.getInstance().sendDiagProgressStatusMsgToICarzoo(
						CONNECT_TYPE, STATUS_SUCCESS, "设备连接成功");

				isConnectDevice = true;

				// 延迟1秒发送启动诊断状态
				if (!hasGotoAutoSearch) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if(!isAdded()){
								return;
							}
							DiagnoseUtils.getInstance()
									.sendDiagProgressStatusMsgToICarzoo(
											DIAGNOSE_START_TYPE, STATUS_STARTING,
											"启动诊断，请稍等");
						}
					}, 1000);
				}
			}

			// The success UI is shown only once a package ID is known; before that the connection
			// is only recorded through isConnectDevice.
			if (!MyTools.isEmpty(m_PackageID)) {
				isConnectSuccessfully = true;
				showMessage("设备连接成功,开始启动诊断...", false);
				updataConnectUIStatus(isSuccessfuly);
			}

		} else {
			isConnectSuccessfully = false;
			showMessage("设备连接失败", false);
			updataConnectUIStatus(isSuccessfuly);
			DiagnoseUtils.getInstance().finishAcitivityForResult(
					4, "");
		}

	}

	/**
	 * 通过车辆vin识别车型
	 */
	private void getAutoCodeByVin() {
		// Asks DiagnoseUtils to decode DiagnoseConstants.VIN_CODE. Success supplies the package ID
		// and details and continues to dealAIPackageID; failure falls back to runAutosearch.
		DiagnoseUtils.getInstance().startAutoCodeSearch(this.getActivity(),
				DiagnoseConstants.VIN_CODE, new IAutoCodeResult() {

					@Override
					public void onSuccess(Bundle data) {
						if(!isAdded()){
							return;
						}
						// These bundle keys overwrite the work-order values, including the plate.
						m_PackageID = data.getString("autoCode");
						m_Brand = data.getString("carBrand");
						m_Model = data.getString("market_car_model");
						m_Year = data.getString("year");
						m_Plate = data.getString("plate");

						sendCarInfoToICarzoo();

						dealAIPackageID();
					}

					@Override
					public void onFailed() {
						if(!isAdded()){
							return;
						}
						// 运行autosearch 识别车软件包
						runAutosearch();
					}
				});

	}

	/**
	 * Marks the AutoSearch route and launches it, with the VIN when one is known. The result comes
	 * back later through startAutoSearch and getResultByAutoSearchInTypeModel or
	 * getVinByAutoSearch.
	 */
	private void runAutosearch() {
		hasGotoAutoSearch = true;
		showMessage("开启AutoSearch识别车辆...", true);
		// 获取无解码结果，直接进去autosearch识别系统，后台消息
		if (isBackgroundDiag()) {
			DiagnoseUtils.getInstance().sendDiagProgressStatusMsgToICarzoo(0,
					0, "开始连接设备");
		}

		// 如果VIN为空，则不带VIN进入AutoSearch
		if (MyTools.isEmpty(m_VIN)) {
			Tools.gotoAutoSearch(getActivity(), "8");
		} else {
			Tools.gotoAutoSearchByVIN(getActivity(), m_VIN);
		}
	}

	private boolean isEcologyBackgroundDiag() {
		return Tools.isEcology(mContext) && isBackgroundDiag();
	}

	/**
	 * 进入诊断
	 */
	private void gotoDiagnose() {
		// Marks step one as successful and reveals step two. isNeedShowNextStep lets initView
		// restore this state.
		updataDecodeVINStatus(true, true);
		isNeedShowNextStep = true;

		// Auto-diagnose mode is kept only for ecology background diagnosis; all other cases clear
		// it before launching.
		if(!isEcologyBackgroundDiag()){
			DiagnoseUtils.getInstance().setIsAutoDiagnose(false);
		}

		if (isBackgroundDiag()) {
			if (isConnectDevice) {
				DiagnoseUtils.getInstance().sendDiagProgressStatusMsgToICarzoo(
						DIAGNOSE_START_TYPE, STATUS_STARTING, "启动诊断，请稍等");
			} else {
				DiagnoseUtils.getInstance().sendDiagProgressStatusMsgToICarzoo(
						0, 0, "开始连接设备");
			}
		}

		// Background launch uses the package ID with argument "5". Status 1 finishes with code 2,
		// status 2 finishes with code 9, and any other status leaves the fragment in place.
		if (isBackgroundDiag()) {// 后台诊断
			int statuts = Tools.gotoDiagnoseByPackageID(getActivity(), m_PackageID,"5");
			if (statuts == 1) {
                DiagnoseUtils.getInstance().finishAcitivityForResult(
                        2, "");
            } else if (statuts == 2) {
                DiagnoseUtils.getInstance().finishAcitivityForResult(
                        9, "");
            }
		} else {
			if ("2".equalsIgnoreCase(m_DiagnoseType)) {

                // Calls within 3000 ms under the 0X1115 key are dropped, so a second trigger, such
                // as install success racing a selection, does not launch twice.
                if (MyTools.isFastClick(3000l, 0X1115)) {
                    return;
                }

                // An ecology device with a package ID but no VIN launches by package ID; all other
                // type-"2" cases use VIN-model launch mode 1.
                if (Tools.isEcology(mContext) && MyTools.isEmpty(m_VIN) && !MyTools.isEmpty(m_PackageID)) {
                    int statuts = Tools.gotoDiagnoseByPackageID(getActivity(), m_PackageID);
                    if (statuts == 1) {
                        NLog.e("haizhi", "没有下载:" + m_PackageID);
                        DiagnoseUtils.getInstance().finishAcitivityForResult(
                                2, "");
                    } else if (statuts == 2) {
                        DiagnoseUtils.getInstance().finishAcitivityForResult(
                                9, "");
                    }
                } else {

                    gotoDiagnoseByVINModel(1);

                }
            } else {
                // Non-background, non-type-"2" launches are throttled with the plain 3000 ms
                // fast-click check.
                if (CommonUtils.isFastClick(3000l)) { // 防止重复点击
                    return;
                }
				gotoDiagnoseByVINModel(1);
			}
		}

	}

	/**
	 * 指定模式进入诊断
	 * @param model
	 */
	private void gotoDiagnoseByVINModel(int model) {
		// Launches with an empty VIN string and the given model, mapping statuses to finish codes
		// the same way gotoDiagnose does: 1 gives 2, 2 gives 9.
		int statuts = Tools.gotoDiagnoseByVINModel(getActivity(), "",
				m_PackageID, model);
		if (statuts == 1) {
            DiagnoseUtils.getInstance().finishAcitivityForResult(
                    2, "");
        } else if (statuts == 2) {
            DiagnoseUtils.getInstance().finishAcitivityForResult(
                    9, "");
        }
	}

	@Override
	public void getVinByAutoSearch(String vin, String cvnStr, String softID) {
		// Receives the AutoSearch result, or empty strings from the timeout in mHandler, and
		// merges the soft ID with the work-order package ID before continuing to dealAIPackageID.
		NLog.i("haizhi", "getVinByAutoSearch vin:" + vin + " softid:" + softID);
		// Cancels the pending timeout so it cannot fire a second, empty result after a real one.
		mHandler.removeMessages(TIME_OUT_TIP);// 及时移除发送的超时消息
		m_VIN = vin;
		DiagnoseConstants.VIN_CODE = vin;
		// 处理ZY或者TY车系的packageID
		String tempPackageID = DiagnoseUtils.getInstance()
				.getDealZyOrTyPackageID(mContext, softID);

		// 如果工单带过来的PACKAGEID为空，则采用自动识别的包号
		// 如果工单的ID和自动识别的ID俩者都不为空，且匹配，则用工单的。
		// 如果工单的ID和自动识别的ID俩者都不为空，但不匹配，则使用自动识别的
		if (MyTools.isEmpty(m_PackageID)) {// 如果工单ID为空，则使用自动识别的
			m_PackageID = tempPackageID;
		} else {
            // Uses a case-insensitive substring test. Work order "pkg1" with AutoSearch
            // "PKG1,PKG2" is kept; with "PKG3" the AutoSearch ID replaces it, and the brand, model
            // and year are cleared because they described the old package.
            if (!MyTools.isEmpty(tempPackageID) && !tempPackageID.toUpperCase().contains(m_PackageID.toUpperCase())) {// 俩者都不为空且不匹配，则采用autosearch返回的
                NLog.e("haizhi", "autoSearch读取来软件包ID与工单的软件包ID不匹配 改用autoSearch读取这个值： softid:" + tempPackageID + "  工单softid:" + m_PackageID);
                m_PackageID = tempPackageID;
                m_Brand = "";
                m_Model = "";
                m_Year = "";
            }
		}
		isDecodeVinSuccess = true;

		sendCarInfoToICarzoo();

		dealAIPackageID();

	}

	/**
	 * Parsed AutoSearch result, set by getResultByAutoSearchInTypeModel and read by
	 * updateModelAndYearFromAutoSearch.
	 */
	private ResultFromAutoSearch resultFromAutoSearchInTypeModel;

	/**
	 * Finds the AutoSearch entry whose soft ID equals m_PackageID ignoring case, and fills only
	 * empty model, year and brand fields; the scan stops at the first match.
	 */
	private void updateModelAndYearFromAutoSearch(){
		// 车型或年款为空时，采用autosearch返回的值
		if (resultFromAutoSearchInTypeModel != null
				&& resultFromAutoSearchInTypeModel
				.getAutoSearchSoftInfoArrayList().size() > 0) {
			boolean needCacheToVindao = false;
			for (AutoSearchSoftInfo softInfo : resultFromAutoSearchInTypeModel
					.getAutoSearchSoftInfoArrayList()) {
				if (softInfo.getSoftID().equalsIgnoreCase(m_PackageID)) {
					if (MyTools.isEmpty(m_Model)) {
						m_Model = softInfo.getModel();
						needCacheToVindao = true;
					}

					if (MyTools.isEmpty(m_Year)) {
						m_Year = softInfo.getYear();
						needCacheToVindao = true;
					}

					if (MyTools.isEmpty(m_Brand)) {
						m_Brand = CarIconUtils.getInstance(mContext)
								.getCarBrandByPackageID(m_PackageID);
					}
					break;
				}
			}
			// Only a filled-in model or year triggers updateAutoSearchResultToVinDao; a brand
			// looked up from the package ID alone does not.
			if (needCacheToVindao) {
				NLog.i("haizhi", "说明力洋没有返回车型或年款，但是AUTOSEARCH返回了车型年款，则采用autosearch返回的车型:"
						+ m_Model + " 年款:" + m_Year + " 品牌:" + m_Brand);
				DiagnoseUtils.getInstance().updateAutoSearchResultToVinDao(
						resultFromAutoSearchInTypeModel, m_PackageID);
			}

		}
	}

	/**
	 * 处理软件包ID
	 */
	private void dealAIPackageID() {
		// packageid为空 ，直接退出诊断模式
		if (MyTools.isEmpty(m_PackageID)) {
			// An empty package ID ends identification: step one shows failure and the activity is
			// finished with code 1.
			updataDecodeVINStatus(false, false);
			isDecodeVinSuccess = false;
			DiagnoseUtils.getInstance().finishAcitivityForResult(
					1, "");
			return;
		}
		updataDecodeVINStatus(true, false);

		// 如果PAckageid中包含有为“，”的情况
		if (m_PackageID.contains(",")) {
			// For example, "A,B" becomes ["A","B"]; the array is kept so the selection broadcast
			// can map an index back to an ID.
			packagidArray = m_PackageID.split(",");// 开始接收来自力洋的多个车系软件包处理

			// 如果是后台诊断，并且不是Ecology，则把所有车系名称传给icarzoo
			if (isBackgroundDiag() && !Tools.isEcology(mContext)) {
				// Builds comma-joined display names, for example three IDs give "n1,n2,n3". After
				// sending them, the method returns and waits for the X431_SELECT_DIAG_SOFT
				// broadcast.
				String tempPackage = "";
				if (packagidArray != null && packagidArray.length > 0) {
					for (int i = 0; i < packagidArray.length; i++) {
						if (i == packagidArray.length - 1) {
							tempPackage += CarIconUtils.getInstance(mContext)
									.getCarIconForDownLoad(packagidArray[i])
									.getZhShowName(mContext);
						} else {
							tempPackage += CarIconUtils.getInstance(mContext)
									.getCarIconForDownLoad(packagidArray[i])
									.getZhShowName(mContext) + ",";
						}
					}
				}

				DiagnoseUtils.getInstance().sendDiagProgressStatusMsgToICarzoo(
						SOFT_SELECT_TYPE, STATUS_STARTING, tempPackage);
				return;
			}

			// In foreground mode the user picks one vehicle line, and the picked item decides
			// between diagnosis and download.
			showSelectVehiclesDialogFromVINIdentify(packagidArray,
					new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							if (selectDialog != null) {
								selectDialog.dismiss();
							}
							CarIcon item = (CarIcon) parent
									.getItemAtPosition(position);
							// The chosen item's single package ID replaces the comma list before
							// details are filled in and shown.
							m_PackageID = item.getSoftPackageId();
							// 处理款型年份
							updateModelAndYearFromAutoSearch();

							showDecodeResult();

							// Software that is already downloaded goes straight to diagnosis;
							// otherwise it is downloaded and installed first, and mHandler then
							// calls gotoDiagnose.
							if (item.getIsDownload()) {
								gotoDiagnose();
							} else {
								gotoDownLoadSoft();
							}

						}
					});
		} else {
			// 处理款型年份
			updateModelAndYearFromAutoSearch();

			// A single package ID takes the same path as a selected item, without a dialog.
			showDecodeResult();

			CarIcon item = CarIconUtils.getInstance(mContext)
					.getCarIconForDownLoad(m_PackageID);
			if (item.getIsDownload()) {
				gotoDiagnose();
			} else {
				gotoDownLoadSoft();
			}

		}

	}

	private void showDecodeResult() {
		// Appends brand, model and year labels only when each is non-empty. For example, a missing
		// model yields just the brand and year parts.
		String showMsg = "";

		if (!MyTools.isEmpty(m_Brand)) {
			showMsg += " 品牌:" + m_Brand;
		}

		if (!MyTools.isEmpty(m_Model)) {
			showMsg += " 车型:" + m_Model;
		}

		if (!MyTools.isEmpty(m_Year)) {
			showMsg += " 年款:" + m_Year;
		}

		// After AutoSearch with no vehicle details, only the ID is shown with the success prefix.
		if (hasGotoAutoSearch) {
			if (MyTools.isEmpty(showMsg)) {
				showMessage("识别成功 ID:" + m_PackageID, true);
				return;
			}
		}
		if (MyTools.isEmpty(m_VIN)) {
			showMessage("ID:" + m_PackageID + showMsg, true);
		} else {
			showMessage("识别成功 ID:" + m_PackageID + showMsg, true);
		}
	}

	/**
	 * 从VIN识别中，展示多个车系让用户通过选择车系的名称来明确车系，并根据返回的packageID进行下载安装
	 */
	public void showSelectVehiclesDialogFromVINIdentify(String vehiclesArray[],
			AdapterView.OnItemClickListener onItemClick) {
		// Empty IDs are skipped and the rest are uppercased before lookup, so the dialog can list
		// fewer items than the array holds.
		if (vehiclesArray == null)
			return;
		// 将传递进来packageID生成显示车系名称
		List<CarIcon> list = new ArrayList<CarIcon>();
		for (String packageID : vehiclesArray) {
			if (!MyTools.isEmpty(packageID)) {
				String upPackageID = packageID.toUpperCase();
				list.add(CarIconUtils.getInstance(mContext)
						.getCarIconForDownLoad(upPackageID));
			}
		}

		// Any previous dialog is dismissed so only one selection dialog is shown at a time.
		if (selectDialog != null) {
			selectDialog.dismiss();
		}

		selectDialog = new VinScanSelectVehieclesDialog(mContext, list,
				onItemClick);
		// Not cancelable, so the dialog closes only through an item click, which dismisses it in
		// the listener.
		selectDialog.setCancelable(false);
		selectDialog.show();

	}

	/**
	 * 下载车型软件
	 */
	private void gotoDownLoadSoft() {
		// Background mode announces the download with progress arguments -1 and 100.
		if (isBackgroundDiag()) {
			DiagnoseUtils.getInstance().sendDiagProgressStatusMsgToICarzoo(1,
					0, "车型软件未下载，开始下载,请稍等", -1, 100);
		}

		// Downloading needs both a network connection and a logged-in user; otherwise the activity
		// is finished with code 7.
		if (CommonUtils.isNetworkConnected(mContext) && LoginTools.isLogin(mContext)) {
            DiagnoseUtils.getInstance().downSpecailSoft(mContext, MyTools.getDownLoadPackageID(m_PackageID), new SimpleOnDownloadListener() {
                @Override
                public void onStartDownLoad(String carBrand) {
                    super.onStartDownLoad(carBrand);
                }

                @Override
                public void onDownloading(String packageId, int progress) {
                    super.onDownloading(packageId, progress);
                    // Posts only when the percentage changes, so repeated callbacks with the same
                    // value do not flood the handler.
                    if (progress != postion) {
                        Message message = Message.obtain(mHandler);
                        message.what = DOWN_LOAD_ING;
                        message.obj = progress;
                        message.sendToTarget();
                        postion = progress;
                    }
                }

                @Override
                public void onDownloadResult(String packageId, int result) {
                    super.onDownloadResult(packageId, result);
                    if(!isAdded()){
                        return;
                    }

                    // A non-zero result is sent with the code in obj; mHandler treats -200
                    // separately.
                    if (result != 0) {
                        Message message = new Message();
                        message.what = DOWN_LOAD_FAILED;
                        message.obj = result;
                        mHandler.sendMessage(message);

                    } else {
                        mHandler.sendEmptyMessage(DOWN_LOAD_SUCCESS);
                    }
                }

                @Override
                public void onStartUnZip(String packageId) {
                    super.onStartUnZip(packageId);
                }

                @Override
                public void onUnzipping(String packageId, int progress) {
                    super.onUnzipping(packageId, progress);
                    if (progress != postion) {
                        Message message = Message.obtain(mHandler);
                        message.what = INSTALL_ING;
                        message.obj = progress;
                        message.sendToTarget();
                        postion = progress;
                    }
                }

                @Override
                public void skipDownLoad() {
                    if(!isAdded()){
                        return;
                    }
                }

                @Override
                public void onUnzipResult(String packageId, int result) {
                    if(!isAdded()){
                        return;
                    }


                    if (result == 0) {
                        mHandler.sendEmptyMessage(SOFT_INSTALL_SUCCESS);
                    } else {
                        // An install failure reuses DOWN_LOAD_FAILED without obj, so the handler
                        // shows the generic download message.
                        mHandler.sendEmptyMessage(DOWN_LOAD_FAILED);
                    }
                }
            });
		} else {
			DiagnoseUtils.getInstance().finishAcitivityForResult(
					7, "");
		}

	}

	private boolean isBackgroundDiag() {
		// Background mode is diagnose type "1", compared ignoring case.
		return "1".equalsIgnoreCase(m_DiagnoseType);
	}

    private void showComfirmDiaglogMessage(String message) {
        // Background diagnosis never shows this dialog; the handler finishes the activity directly
        // instead.
        if(isBackgroundDiag()){
            return;
        }

        // Any open notice dialog is dismissed before a new one is created.
        if (null != noticeDialog) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }

        noticeDialog = new MessageDialog(getActivity(),
				getString(R.string.dialog_title_default), message, true);
        noticeDialog.setAlphaOnClickListener(R.string.btn_confirm, false, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
                AutoCodeDiagnoseFragment.this.noticeDialog.dismiss();
				// Confirming closes the dialog and finishes the activity with code 7.
				DiagnoseUtils.getInstance().finishAcitivityForResult(
						7, "");
			}
        });
        noticeDialog.show();
    }

	/**
	 * 发送车辆信息给ICarzoo
	 */
	private void sendCarInfoToICarzoo() {
		// Car info is sent only in background mode, as an identify-type success whose payload is
		// JSON.
		if (!isBackgroundDiag()) {
			return;
		}
		JSONObject carInfoJS = new JSONObject();
		try {
			carInfoJS.put("vin", m_VIN);
			// When no brand is known, the package ID is sent in its place.
			carInfoJS.put("brand", MyTools.isEmpty(m_Brand) ? m_PackageID : m_Brand);
			carInfoJS.put("model", m_Model);
			carInfoJS.put("year", m_Year);
			carInfoJS.put("plate", m_Plate);
			DiagnoseUtils.getInstance().sendDiagProgressStatusMsgToICarzoo(
					IDENTIFY_TYPE, STATUS_SUCCESS, carInfoJS.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created with the no-argument Handler constructor, so messages run on the looper of the
	 * thread that builds the fragment; there the callbacks can update views.
	 */
	protected Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Messages that arrive after the fragment is detached are dropped.
			if (!isAdded()) {
				return;
			}
			switch (msg.what) {

			case TIME_OUT_TIP:// AutoSearch超时
				// On timeout a running diagnosis is unbound, and processing continues with an
				// empty AutoSearch result; the work-order package ID then decides whether
				// identification can go on.
				if (MainActivity.isDiagFlag()) {
					DiagnoseUtils.getInstance().unbindDiagnoseSeriver();
				}
				getVinByAutoSearch("", "", "");
				break;
			case DOWN_LOAD_FAILED:
				// 安装失败时消息不带结果码
				if (msg.obj != null && -200 == ((Integer) msg.obj)) {
					showComfirmDiaglogMessage(getString(R.string.txt_less_storage_space));
				} else {
					showComfirmDiaglogMessage(getString(
							R.string.soft_download_tip, m_PackageID));
				}


                tv_message_tip.setTextColor(mContext.getResources().getColor(
                        R.color.red_500));

                showMessage("车型软件下载失败", false);

                if (isBackgroundDiag()) {
                    DiagnoseUtils.getInstance().finishAcitivityForResult(msg.obj != null && ((Integer) msg.obj).intValue() ==  -200 ? 10 : 7, "");
                }

				break;
			case DOWN_LOAD_SUCCESS:// 下载完成
				if (isBackgroundDiag()) {
					DiagnoseUtils.getInstance()
							.sendDiagProgressStatusMsgToICarzoo(
									SOFT_DOWNLOAD_TYPE, STATUS_SUCCESS,
									"车型软件下载成功", 100, 100);
				}

				showMessage("车型软件下载成功,开始安装", false);
				break;
			case SOFT_INSTALL_SUCCESS:
				if (isBackgroundDiag()) {
					DiagnoseUtils.getInstance()
							.sendDiagProgressStatusMsgToICarzoo(
									SOFT_INSTALL_TYPE, STATUS_SUCCESS,
									"车型软件安装成功", 100, 100);
				}

				// A successful install is the point where diagnosis starts after a download.
				gotoDiagnose();
				showMessage("车型软件安装成功", false);
				break;
			case DOWN_LOAD_ING:
				if (isBackgroundDiag()) {
					DiagnoseUtils.getInstance()
							.sendDiagProgressStatusMsgToICarzoo(
									SOFT_DOWNLOAD_TYPE, STATUS_STARTING,
									"车型软件下载中", (Integer) msg.obj, 100);
				}

				// Progress text is transient (needNewLine false), so each update replaces the
				// previous percentage line.
				showMessage("车型软件下载中 ..." + msg.obj + "%", false);
				break;
			case INSTALL_ING:
				if (isBackgroundDiag()) {
					DiagnoseUtils.getInstance()
							.sendDiagProgressStatusMsgToICarzoo(
									SOFT_INSTALL_TYPE, STATUS_STARTING,
									"正在安装车型软件", (Integer) msg.obj, 100);
				}

				showMessage("正在安装车型软件 ..." + msg.obj + "%", false);
				break;
			default:
				break;
			}

		}
	};
	/**
	 * Accumulates the permanent message lines shown in tv_message_tip.
	 */
	private String oldString = "";
	
	/**
	 * Arms the AutoSearch timeout; getVinByAutoSearch removes it when a result arrives in time.
	 */
	public void delaySendTimeout(){
		Message msg = new Message();
		msg.what = TIME_OUT_TIP;
		mHandler.sendMessageDelayed(msg, AUTOSEARCH_MAX_WAIT_TIME);
	}

	@Override
	public void showMessage(String msg) {
		showMessage(msg, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		DiagnoseUtils.getInstance().setIsAutoDiagnose(false);
		if (mCallback != null) {
			mCallback.setIAutoDiagnoseListener(null);
			mCallback.setOnAcitivityCallback(null);
		}

		mContext.unregisterReceiver(receiver);
	}

	/**
	 * A permanent line is appended to oldString. A transient line is shown after the log but not
	 * stored, so the next call replaces it; for example, "a" permanent then "b" transient shows
	 * "a\nb\n".
	 */
	private void showMessage(String msg, boolean needNewLine) {
		tv_message_tip.setVisibility(View.VISIBLE);
		if (needNewLine) {
			oldString += msg + "\n";
			tv_message_tip.setText(oldString);
		} else {
			tv_message_tip.setText(oldString + msg + "\n");
		}
	}

	@Override
	public void readIMStatus(String vin, String cvn, String softID, boolean isSuccessfully) {

	}

	@Override
	public void onPrintStateListenter() {
		
	}

	public static final int UPLOAD_REPORT_START_TYPE = 6;

	@Override
	public void startAutoSearch() {
		delaySendTimeout();
	}

	@Override
	public void getResultByAutoSearchInTypeModel(String autoSearchResultStr) {
		// Parses the result string, publishes its VIN, and forwards the VIN and soft IDs through
		// the same merge path as getVinByAutoSearch.
		resultFromAutoSearchInTypeModel = MyTools.getResultFromAutoSearch(autoSearchResultStr);
		DiagnoseConstants.VIN_CODE =resultFromAutoSearchInTypeModel.getVin();
		getVinByAutoSearch(resultFromAutoSearchInTypeModel.getVin(), "", resultFromAutoSearchInTypeModel.getSoftIds());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses are always consumed; the activity is finished with code 3 only during a
		// normal diagnosis as reported by DiagnoseUtils.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (DiagnoseUtils.getInstance().isCarzooNormalDiag()) {
				DiagnoseUtils.getInstance().finishAcitivityForResult(
						3, "");
			}

			return true;
		}
		return false;
	}

}

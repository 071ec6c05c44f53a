/*
 * Runs a VIN-driven diagnosis screen as two ViewPager pages: page 0 offers scanning or typing a
 * VIN, and page 1 shows a four-step progress chart. onAttach registers the fragment with the
 * parent activity for activity results, initView registers it with the diagnose callback as
 * auto-diagnose and data-update listener, and onDestroyView removes all three registrations.
 * connectDevice drives step 1, while updateFlowChartData drives steps 2 to 4 and answers each
 * update with feedback message "93". A successful scan stores the VIN in the static
 * DiagnoseConstants.VIN_CODE, turns to page 1 and starts diagnosis with the serial number and
 * package id from the arguments bundle.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.bean.BasicFlowChartBean;
import com.renvenix.diagnosemodule.bean.BasicFlowChartData;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.SmallEcologyDiagActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.listenter.IAutoDiagnoseListener;
import com.renvenix.x431pro.activity.diagnose.listenter.ISelectSNCallback;
import com.renvenix.x431pro.activity.diagnose.listenter.OnDiagnoseDataUpdateListenter;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.activity.vin.InputVinFragment;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;

import java.util.ArrayList;

public class AutoWriteVinDiagnoseFragment extends BaseDiagnoseFragment implements
		IAutoDiagnoseListener,OnActivityResultListenter,OnDiagnoseDataUpdateListenter{
	/**
	 * Message code handled by mHandler; connectDevice drops any pending message with this code
	 * before leaving the page on a failed connection.
	 */
	protected final int TIME_OUT_TIP = 8448;
	private final int DOWN_LOAD_FAILED = 8449;
	private final int DOWN_LOAD_SUCCESS = 8450;
	private final int NET_WORK_MAX_WAIT_TIME = 10 * 1000;
	private final int AUTOSEARCH_MAX_WAIT_TIME = 30 * 1000;
	private final String AUTOSEARCH_TIME_OUT_TYPE = "AUTOSEARCH_TIME_OUT";
	private ImageView image_allow_step1;
	private ImageView image_allow_step2;
	private ImageView image_allow_step3;
	private ImageView image_connecter;
	private ImageView image_read_vin;
	private ImageView image_auto_diag;
	private ImageView image_auto_save_data;
	private ProgressBar progressbar_step1;
	private ProgressBar progressbar_step2;
	private ProgressBar progressbar_step3;
	private ProgressBar progressbar_step4;
	private TextView tv_step1;
	private TextView tv_step2;
	private TextView tv_step3;
	private TextView tv_step4;
	private TextView tv_message_tip;
	/**
	 * Set on the first successful connection and not reset in this class; initView replays it onto
	 * the step 1 views when the connection result arrived before those views existed.
	 */
	private boolean isConnectSuccessfully = false;
	private TextView title2;
	private TextView title3;
	private TextView title4;
	/**
	 * Latest lists received in updateFlowChartData; each call overwrites them.
	 */
	private ArrayList<BasicFlowChartData> arrFlowPoint;
	private ArrayList<BasicFlowChartData> arrBtn;
	private View mainView;
	private View mView;
	private ViewPagerAdapter viewPagerAdapter;
	private ViewPager viewPager = null;
	/**
	 * Request code given to the scan app launch in scanVin and matched in onFragmentResult.
	 */
	private final int REQUESTCODE_SCAN_VIN = 18;
	private InfaceFragmentParent infaceFragmentParent = null;
    /**
     * Page index taken from the arguments; 0 selects the VIN input title in getMainTitle and the
     * scan page in initView, any other value the flow chart title.
     */
    private int position = 0;
	/**
	 * Arguments bundle; supplies serialNum and softpackageid for diagnosis and is passed on
	 * unchanged to InputVinFragment.
	 */
	private Bundle bundle;
	/**
	 * A value of 1 from the arguments starts diagnosis by VIN model as soon as the activity is
	 * created.
	 */
	private int flag = 0;


	/**
	 * Only the empty ViewPager is inflated here; its pages are built and attached later in
	 * initView.
	 */
	@Override public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_viewpager, container, false);
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		return view;
	}
	
    /**
     * If the host activity does not implement InfaceFragmentParent, the ClassCastException is
     * caught and logged, and scan results then never reach onFragmentResult.
     */
    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			infaceFragmentParent = (InfaceFragmentParent) activity;
			if(infaceFragmentParent!=null){
				infaceFragmentParent.setOnFragmentResultListenter(this);
			}
		} catch (Exception e) {
			NLog.e("XEE", "BaseDiagnoseFragment infaceFragmentParent Error:" +
					e.toString());
		}
	}
	
	@Override
	public String getMainTitle() {
		if(position == 0){
			return getString(R.string.vin_input);
		}
		return getString(R.string.flow_chart_fragment_title);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // Read before initView runs, because initView uses position to pick the first page.
        Bundle bundles =getBundle();
		if(bundles!=null){
            bundle = bundles;
            position = bundles.getInt("position");
            flag = bundles.getInt("flag");
        }
		// bundles is non-null whenever flag is 1, since flag only changes inside the null check
		// above.
		if(flag == 1){
			Tools.gotoDiagnoseByVINModel(getActivity(),bundles.getString("serialNum"),bundles.getString("softpackageid"));
		}
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		getMainTitle();
	}
	
	/**
	 * Clears the auto and AI diagnosing flags and unregisters every listener so that later
	 * diagnose events do not touch views that no longer exist.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		DiagnoseUtils.getInstance().setIsAutoDiagnose(false);
		if (getCallBack() != null) {
			getCallBack().setOnAcitivityCallback(null);
			getCallBack().setIAutoDiagnoseListener(null);
			getCallBack().setOnDataUpdateListener(null);
		}
		if(this.infaceFragmentParent!=null){
			this.infaceFragmentParent.setOnFragmentResultListenter(null);
		}
		DiagnoseUtils.getInstance().setAiDiagnosing(false);
	}
	
	// 监听返回按键
	private boolean isClickBack = false; 
	/**
	 * Ignores all messages once the fragment is detached. For TIME_OUT_TIP whose obj is
	 * AUTOSEARCH_TIME_OUT_TYPE, it does nothing in IM diagnosis mode and otherwise unbinds the
	 * diagnose service when MainActivity reports diagnosing; obj must be non-null, because
	 * toString is called on it.
	 */
	protected Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (!isAdded()) {
				return;
			}
			switch (msg.what) {
			case TIME_OUT_TIP:
				if (AUTOSEARCH_TIME_OUT_TYPE.equals(msg.obj.toString())) {
					if (DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.IM_DIAG)) { 
					} else if (MainActivity.isDiagFlag()) {
						DiagnoseUtils.getInstance().unbindDiagnoseSeriver();
					}
				}
				break;

			}
		}
	};

	
	/**
	 * Listeners are registered first so that connect and flow chart events reach this fragment;
	 * both pages are inflated without a parent so the adapter can attach them.
	 */
	public void initView(){
		getCallBack().setIAutoDiagnoseListener(this);
		getCallBack().setOnDataUpdateListener(this);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		mainView = inflater.inflate(R.layout.auto_write_vin_fragment, null);
		image_allow_step1 = (ImageView) mainView
				.findViewById(R.id.image_allow_step1);
		image_allow_step2 = (ImageView) mainView
				.findViewById(R.id.image_allow_step2);
		image_allow_step3 = (ImageView) mainView
				.findViewById(R.id.image_allow_step3);
		image_connecter = (ImageView) mainView
				.findViewById(R.id.image_connecter);
		image_read_vin = (ImageView) mainView.findViewById(R.id.image_read_vin);
		image_auto_diag = (ImageView) mainView
				.findViewById(R.id.image_auto_diag);
		image_auto_save_data = (ImageView) mainView
				.findViewById(R.id.image_auto_save_data);
		progressbar_step1 = (ProgressBar) mainView
				.findViewById(R.id.progressbar_step1);
		progressbar_step2 = (ProgressBar) mainView
				.findViewById(R.id.progressbar_step2);
		progressbar_step3 = (ProgressBar) mainView
				.findViewById(R.id.progressbar_step3);
		progressbar_step4 = (ProgressBar) mainView
				.findViewById(R.id.progressbar_step4);
		tv_step1 = (TextView) mainView.findViewById(R.id.tv_step1);
		tv_step2 = (TextView) mainView.findViewById(R.id.tv_step2);
		tv_step3 = (TextView) mainView.findViewById(R.id.tv_step3);
		tv_step4 = (TextView) mainView.findViewById(R.id.tv_step4);
		title2 = (TextView) mainView.findViewById(R.id.title2);
		title3 = (TextView) mainView.findViewById(R.id.title3);
		title4 = (TextView) mainView.findViewById(R.id.title4);
		tv_message_tip = (TextView) mainView.findViewById(R.id.tv_message_tip);
		
		mView = inflater.inflate(R.layout.vinscan_viewpage, null);
		mView.findViewById(R.id.img_vinscan_obd).setOnClickListener(onClickListener);
		mView.findViewById(R.id.img_vinscan_input).setOnClickListener(onClickListener);

		// List order fixes the page indices: 0 is the scan chooser, 1 the progress chart.
		ArrayList<View> list = new ArrayList<View>();
		list.add(mView);
		list.add(mainView);


		viewPagerAdapter = new ViewPagerAdapter(list);
		viewPager.setAdapter(viewPagerAdapter);
		viewPager.setCurrentItem(position);

		// The matco theme swaps the connector image and all four spinners for theme attribute
		// resources.
		if (GDApplication.is_matco()) {
			image_connecter.setImageResource(Tools.getThemeRes(mContext,R.attr.vin_scan_connect_vin));
			progressbar_step1.setIndeterminateDrawable(mContext.getResources().
					getDrawable(Tools.getThemeRes(mContext,R.attr.vin_scan_progress)));
			progressbar_step2.setIndeterminateDrawable(mContext.getResources().
					getDrawable(Tools.getThemeRes(mContext,R.attr.vin_scan_progress)));
			progressbar_step3.setIndeterminateDrawable(mContext.getResources().
					getDrawable(Tools.getThemeRes(mContext,R.attr.vin_scan_progress)));
			progressbar_step4.setIndeterminateDrawable(mContext.getResources().
					getDrawable(Tools.getThemeRes(mContext,R.attr.vin_scan_progress)));
		}
		if (isConnectSuccessfully) {
			updataConnectUIStatus(isConnectSuccessfully);
		}
	}


	/**
	 * A repeated success report is ignored. A failure cancels the timeout message and leaves for
	 * the home page after one second. The UI is then drawn from the stored flag, not from the
	 * argument.
	 */
	@Override public void connectDevice(boolean isSuccessfuly) {
		NLog.i("tester", "AutoWriteVinDiagnoseFragment   connectDevice");
		if (isConnectSuccessfully && isSuccessfuly) {
			return;
		}

		if (isSuccessfuly) {
			isConnectSuccessfully = true;
		} else {
			mHandler.removeMessages(TIME_OUT_TIP);
			gotoMainPage(true);
		}
		updataConnectUIStatus(isConnectSuccessfully);
	}
	
	
	
	@Override public void getResultByAutoSearchInTypeModel(String serialNo) {
		
	}

	
	@Override
	public void getVinByAutoSearch(String vinCode, String cvn, String softPackgeId) {
		
	}
	
	@Override
	public void readIMStatus(String sn, String cvn, String versionv,
			boolean isSuccess) {
		
	}

	/**
	 * Resets the shared diagnose type and bundle and detaches the activity and auto-diagnose
	 * callbacks before leaving. With the delay, the current step status stays on screen for 1000
	 * ms.
	 */
	public void gotoMainPage(boolean isNeedDelay){
			DiagnoseUtils.getInstance().cleanDiagnoseType();
			DiagnoseUtils.getInstance().setBundle(null);
			getCallBack().setOnAcitivityCallback(null);
			getCallBack().setIAutoDiagnoseListener(null);
		if(isNeedDelay){
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					gotoHomepage();
				}
			}, 1 * 1000);
		}else{
			gotoHomepage();
		}
	}
	
	
	
	/**
	 * Acts only when the hosting activity is a child of MainActivity. It destroys that child under
	 * its simple class name, then shows the small ecology diagnose activity or the home page.
	 * Otherwise nothing happens.
	 */
	private void gotoHomepage() {
		 if(getActivity()!=null && (getActivity().getParent() != null
                 && (getActivity().getParent()) instanceof MainActivity)){
		  MainActivity mainActivity = (MainActivity)getActivity().getParent();
		mainActivity.getLocalActivityManager().destroyActivity(getActivity().getClass().getSimpleName(), true);
		if(Tools.isAllEcologyStyle(mContext)){
			// 小生态样式：返回小生态诊断界面
			((MainActivity) getActivity().getParent()).showActivity(SmallEcologyDiagActivity.class.getName());
		}else{
			((MainActivity) getActivity().getParent()).showHomePage();
		}
		 }
	}

	/**
	 * On success it ends step 1 with the success text, picks the arrow image by orientation and
	 * theme, and starts the step 2 spinner. On failure it shows the failed text in red; both paths
	 * hide the message tip.
	 */
	private void updataConnectUIStatus(boolean isConnect) {
		if (isConnect) {
			progressbar_step1.setVisibility(View.INVISIBLE);
			tv_step1.setText(R.string.success);
			tv_message_tip.setVisibility(View.INVISIBLE);
			if (MyTools.isLandSpace(mContext)) {
				if (GDApplication.is_matco()) {
					image_allow_step1.setImageResource(Tools.getThemeRes(mContext,R.attr.vin_scan_allow_normal_h));
				} else {
					image_allow_step1.setImageResource(R.drawable.vin_scan_allow_normal_h);
				}
			} else {	
				if (GDApplication.is_matco()) {
					image_allow_step1.setImageResource(Tools.getThemeRes(mContext,R.attr.vin_scan_allow_normal_v));
				} else {
					image_allow_step1.setImageResource(R.drawable.vin_scan_allow_normal_v);
				}
			}
			
			progressbar_step2.setVisibility(View.VISIBLE);
			if (GDApplication.is_matco()) {
				image_read_vin.setImageResource(Tools.getThemeRes(mContext,R.attr.vin_scan_read_vin));
			} else {
				image_read_vin.setImageResource(R.drawable.vin_scan_step2_normal);
			}
			
			tv_step2.setVisibility(View.VISIBLE);
		} else {
			progressbar_step1.setVisibility(View.INVISIBLE);
			tv_step1.setText(R.string.failed);
			tv_step1.setTextColor(mContext.getResources().getColor(R.color.red_500));
			tv_message_tip.setVisibility(View.INVISIBLE);
		}
	}



/**
 * Element i of the list drives step i+2: status 1 shows its spinner and images, status 2 hides the
 * spinner and shows success, and any other status only sets the title. Elements past index 2 are
 * ignored. For example, statuses [2, 2, 1] mark steps 2 and 3 successful and leave step 4
 * spinning. An empty list only sends the acknowledgement.
 */
private void updateFlowPoint(ArrayList<BasicFlowChartData> arrFlowPoint){
		// After back was pressed, every update first sends "93" with 0x00, ahead of the usual
		// 0xFF.
		if (isClickBack) {
			getCallBack().SendByteDataFeedbackMessage("93", new byte[] {(byte) 0x00});
		}
		int size = arrFlowPoint.size();
		for (int i = 0; i < size; i++) {
			BasicFlowChartData data = arrFlowPoint.get(i);
			int status = data.getStatus();
			if (i == 0) {
				title2.setText("2." + data.getTitle());
				if (status == 1) {
					image_read_vin.setImageResource(R.drawable.vin_scan_step2_normal);
					image_allow_step1.setImageResource(R.drawable.vin_scan_allow_normal_h);
					progressbar_step2.setVisibility(View.VISIBLE);
					tv_step2.setVisibility(View.VISIBLE);
					NLog.i("tester", "writh vin");
				} else if (status == 2) {
					progressbar_step2.setVisibility(View.GONE);
					tv_step2.setText(R.string.success);
				}
			}
			if (i == 1) {
				title3.setText("3." + data.getTitle());
				if (status == 1) {
					// Starting step 3 also hides the step 2 spinner, even if step 2 never reported
					// status 2.
					progressbar_step2.setVisibility(View.GONE);
					tv_step3.setVisibility(View.VISIBLE);
					image_auto_diag.setImageResource(R.drawable.vin_diag_step3_normal);
					image_allow_step2.setImageResource(R.drawable.vin_scan_allow_normal_h);
					progressbar_step3.setVisibility(View.VISIBLE);
					NLog.i("tester", "diag");
				} else if (status == 2) {
					progressbar_step3.setVisibility(View.GONE);
					tv_step3.setText(R.string.success);
				}
			}
			if (i == 2) {
				title4.setText("4." + data.getTitle());
				if (status == 1) {
					tv_step4.setVisibility(View.VISIBLE);
					image_auto_save_data.setImageResource(R.drawable.vin_save_step4_normal);
					image_allow_step3.setImageResource(R.drawable.vin_scan_allow_normal_h);
					progressbar_step4.setVisibility(View.VISIBLE);
					NLog.i("tester", "save data");
				} else if (status == 2) {
					progressbar_step4.setVisibility(View.GONE);
					tv_step4.setText(R.string.success);
					// Only after the last step reports success does the screen wait 3000 ms and
					// then replace itself with the flow chart result fragment, so the "success"
					// text is visible before the switch.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (isAdded()) {
								deleteAndAddFragment(FlowChartDataShowFragment.class.getName(), null);
							}
						}
					}, 3000);
				}
			}
			
		}
		// Every update is acknowledged with "93" and 0xFF after the views change, whatever the
		// list held.
		getCallBack().SendByteDataFeedbackMessage("93", new byte[] {(byte) 0xFF});
	}

	
	/**
	 * Both buttons stop early if the serial number does not support auto search or auto search is
	 * missing. The scan button also drops fast repeated clicks and asks for a serial number when
	 * none is set; the chosen value is not used here. The input button records InputVinFragment as
	 * current and swaps to it with the arguments bundle.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.img_vinscan_obd) {
				if (CommonUtils.isFastClick()) {
					return;
				}
				if (Tools.isNotSupportAutoSearchBySN(mContext)) {
					return;
				}
				if(!Tools.isAutoseachExist(getActivity())){
					return;
				}
				if (!Tools.checkCarOrHdSerialNumber(mContext)) {
					DiagnoseUtils.getInstance().showSelectSNDiaglog(
							mContext, new ISelectSNCallback() {
								@Override
								public void getSelectSN(String selectSN) {
									scanVin();
								}
							});
				} else {
					scanVin();
				}
			} else if (id == R.id.img_vinscan_input) {
				if (Tools.isNotSupportAutoSearchBySN(mContext)) {
					return;
				}
				if(!Tools.isAutoseachExist(getActivity())){
					return;
				}
				DiagnoseUtils.getInstance().setCurrentFragmentName(InputVinFragment.class.getName());
				deleteAndAddFragment(InputVinFragment.class.getName(), bundle, true);
			}
		}
	};

	/**
	 * The button list is stored and passed on; only the flow point list changes views.
	 */
	@Override
	public void updateFlowChartData(BasicFlowChartBean data) {
		arrBtn = data.getArrBtn();
		arrFlowPoint = data.getArrFlowPoint();
		updateBottombutton(arrBtn);
		updateFlowPoint(arrFlowPoint);
	}

	private void updateBottombutton(ArrayList<BasicFlowChartData> arrBtn) {
		
	}

	/**
	 * 启动VIN码扫描。
	 */
	private void scanVin() {
		// The scan result returns through onFragmentResult, which depends on the registration made
		// in onAttach.
		if (!MyTools.scanVinOrPlateNumber(getActivity(),REQUESTCODE_SCAN_VIN,0)){
			//如果未安装Vin扫描APP，弹出是否需要下载提示
			Tools.showNeedDownLoadVehiclesDialog(getActivity(), getActivity().getString(R.string.vin_scanapk));
		}

	}

	@Override
	public void onFragmentResult(int requestCode, int resultCode, Intent data) {
		// Any other request code, or a cancelled scan, is ignored. Previous diagnose data is
		// cleared on every successful return, even when the extras are null.
		if (requestCode ==REQUESTCODE_SCAN_VIN && resultCode == Activity.RESULT_OK) {
			Bundle bundles = data.getExtras();
			// 每次走扫描vin码流程时,清除之前的数据
			DiagnoseUtils.getInstance().clearDiagInfo();
			if (bundles != null) {
				DiagnoseConstants.VIN_CODE = bundles.getString("result");
				NLog.i("tester", "REQUESTCODE_SCAN_VIN   vin:" + DiagnoseConstants.VIN_CODE);
				// Switches to the progress page; position is not updated, so getMainTitle still
				// follows the starting page.
				viewPager.setCurrentItem(1);
				getMainTitle();

				Tools.gotoDiagnoseByVINModel(getActivity(),bundle.getString("serialNum"),bundle.getString("softpackageid"));
			}
		}
	}

	@Override public long getKeyCode() {
		return 0;
	}

	@Override public boolean dispatchFragmentKeyEvent(KeyEvent event) {
		return false;
	}

	/**
	 * Back is consumed and never leaves the screen; it only sets isClickBack, which changes the
	 * acknowledgements sent by later flow chart updates.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isClickBack = true;
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override public void startAutoSearch() {

	}

	/**
	 * Shown until the next connection status update hides it again.
	 */
	@Override public void showMessage(String message) {
		tv_message_tip.setVisibility(View.VISIBLE);
		tv_message_tip.setText(message);
	}

}

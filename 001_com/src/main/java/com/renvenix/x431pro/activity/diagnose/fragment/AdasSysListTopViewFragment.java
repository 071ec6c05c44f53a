/*
 * Drives an ADAS diagnosis screen that switches among four function items (system select, system
 * scan, calibration functions, health report) shown on five ViewPager pages, and reflects scan
 * progress pushed in through refreshTopoViewtData. System data comes from the SysListTopViewUtils
 * singleton. Each refresh reloads all systems, filters and sorts the ADAS subset, and groups it by
 * type for the topology view, then pushes the result into the fault list, select grid and scan
 * list adapters. User actions become "82" feedback messages sent through
 * getCallBack().SendByteDataFeedbackMessage, or pause, stop and back flags set on
 * SysListTopViewUtils. Bottom buttons are built once from string IDs and then shown or hidden by
 * matching their label text against dataStatus, currentFuncItem and systemScanStyle;
 * onActivityCreated must run initViews before refreshCurrentItem, because every click path uses
 * the views initViews creates.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MenuCreate;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.ReportInputDialogManager;
import com.renvenix.x431pro.activity.diagnose.adapter.AdasSystemScanAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.SystemStateCodePagerAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.SystemStatusCodeListAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.adasCaliFuncAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.adasCaliFuncSubAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.adasSystemSelectAdapter;
import com.renvenix.x431pro.activity.diagnose.model.AdasCaliFuncBean;
import com.renvenix.x431pro.activity.diagnose.model.CaliFuncSubitemBean;
import com.renvenix.x431pro.activity.diagnose.view.ADASSysListTopoView;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.common.BtnUtil;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.module.codeAssist.model.IdentifixUtils;
import com.renvenix.x431pro.module.dataStatistics.DtcHelpActivity;
import com.renvenix.x431pro.module.dataStatistics.DtcHelpUtil;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.renvenix.x431pro.module.matco.MatcoDatabaseUtil;
import com.renvenix.x431pro.module.search.BaiduSearchQrCodeUtil;
import com.renvenix.x431pro.module.search.WebSearchUtil;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.date.DateStyle;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.evnodex.eventbus.CommonEvent;
import com.evnodex.module.report.offline.OfflineReportActivity;
import com.evnodex.module.report.utils.TCarReportUtils;
import com.evnodex.widget.TCarProgressBar;
import com.evtavo.thinkbase.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Implements OnActivityResultListenter so that onFragmentResult receives the VIN scan result from
 * the code-assist screen opened by onSubItemCodeAssistBtnClick.
 */
public class AdasSysListTopViewFragment extends BaseDiagnoseFragment implements
		OnActivityResultListenter {
	private ExpandableListView mListView;
	/**
	 * Maps a system scan status constant to an opaque ARGB colour; it is handed to
	 * ADASSysListTopoView in initViews, so initColor (run from onAttach) must fill it first.
	 */
	private HashMap<Integer, Integer> mapSystemScanStatus2Color = new LinkedHashMap<Integer, Integer>();
	/**
	 * Colour types 1 to 12 mapped to 24-bit RGB values that carry no alpha byte, unlike the scan
	 * status colours below.
	 */
	private HashMap<Integer, Integer> mapColorType2Color = new LinkedHashMap<Integer, Integer>();
	/**
	 * Synthetic root node named "ADAS" for the topology view; its choice flag mirrors whether
	 * every ADAS system is chosen, as recomputed by checkDataIsAllChoice.
	 */
	private BasicSysListTopSystemInfoBean rootSysList;
	/**
	 * Every system reported by SysListTopViewUtils; replaced on each refreshTopoViewtData, so it
	 * is never edited in place here.
	 */
	private ArrayList<BasicSysListTopSystemInfoBean> arrAllSystemInfo;
	/**
	 * ADAS-only subset of arrAllSystemInfo, sorted by sysTypeSort; it feeds the topology map, the
	 * select grid, the ADAS report list and the ID lists sent by retForChoiceDiag.
	 */
	private ArrayList<BasicSysListTopSystemInfoBean> arrAdasSystemInfo = new ArrayList<BasicSysListTopSystemInfoBean>();
	/**
	 * ADAS systems grouped by the type string from Tools.AdasSystemTypeForStr; the same map object
	 * is given to the topology view, so its lines and this map must be rebuilt together.
	 */
	private HashMap<String, ArrayList<BasicSysListTopSystemInfoBean>> mapLine2ArrSys;
	/**
	 * Pager pages in a fixed order set by initTabs: 0 topology, 1 fault list, 2 system select
	 * grid, 3 calibration grid, 4 health scan list; every setCurrentItem call in this class relies
	 * on these indices.
	 */
	private List<View> pagerViews = new ArrayList<View>();
	private LayoutInflater inflate;
	/**
	 * Bit mask of available scan modules, read once in onActivityCreated and tested by NeedShowBtn
	 * to decide which function entries appear.
	 */
	private int scanModuleButtonType;
	private ADASSysListTopoView sysListTopoView;
	private SystemStatusCodeListAdapter mSystemStatusErrCodeAdapter;
	private TCarProgressBar progressbarGraduation;
	private MessageDialog messageDialog;
	/**
	 * Current UI state, one of the SysListTopViewUtils.UIShowType_ constants; button visibility,
	 * navigation guards and back handling all branch on it.
	 */
	private int dataStatus;
	private RadioGroup tabs;
	private RadioButton rb_top;
	private RadioButton rb_list;
	private MyViewPager myViewPager;
	public LayoutInflater inflater;
	private View topoView;
	private View sysListView;
	private View systemSelectView;
	private View HealthScanView;
	private View CaliFuncView;
	private FrameLayout fl_menu_topo;
	/**
	 * 0 when the last scan was started from system scan (item 1), 1 when started from health
	 * report (item 3); decides which item owns the continue and clear buttons at scan end.
	 */
	private int systemScanStyle;
	/**
	 * Cleared when clear-code is sent so the stop button stays hidden during that run; set again
	 * when a new scan starts or when a non-scanning status arrives.
	 */
	private boolean showPauseBtn = true;
	private RelativeLayout bottom_layout_adas;
	private LinearLayout bottom_left_layout;
	private TextView bottom_left_text_one;
	private TextView bottom_left_text_two;
	private TextView bottom_left_text_three;
  	private LinearLayout bottom_right_layout;
	public MenuCreate menuCreate;
	private ListView systemScanList;
	private AdasSystemScanAdapter adasSystemScanAdapter;
	private GridView mSelectGridview;
	private adasSystemSelectAdapter mAdasGridAdapter;

	/**
	 * Request code passed to the code-assist screen and matched again in onFragmentResult.
	 */
	private final int REQUESTCODE_SCAN_VIN = 4898;
	/**
	 * Bottom button position (the view tag set in initBottomBtn) mapped to its label string ID,
	 * which rightBottomClickEvent uses to tell which button was pressed.
	 */
	private HashMap<Integer, Integer> mapPos2FuncStrID = new HashMap<Integer, Integer>();
  	/**
  	 * Selected function item: 0 system select, 1 system scan, 2 calibration functions, 3 health
  	 * report; each click writes it to SysListTopViewUtils and onActivityCreated reads it back from
  	 * there.
  	 */
  	private int currentFuncItem;
	private LinearLayout ll_function_list;
	private CheckBox img_adas_switch;
	private LinearLayout ll_system_scan_item;
	private GridView mCaliFuncGridview;

	private adasCaliFuncAdapter mAdasCaliFuncAdapter;
	private GridView caliSubGridview;
	private adasCaliFuncSubAdapter subAdapter;
	private TextView tv_adas_system_select;
	private TextView tv_adas_system_scan;
	private TextView tv_adas_cali_func;
	private TextView tv_adas_health_report;
	/**
	 * Report time stamp captured when the input dialog opens with status 0; openReport later
	 * copies it into the report bundle.
	 */
	private String date;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_sys_list_show_adas,container,false);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Bundle b = getArguments();
		if(b != null){
			// A missing "dataType" key falls back to the select-item state; with no arguments at
			// all, dataStatus keeps its field default.
			dataStatus = b.getInt("dataType", SysListTopViewUtils.UIShowType_SelectItem);
			NLog.i("", "data status:" + dataStatus);
		}
		// initColor reads colours through getResources, which needs the fragment to be attached,
		// so it runs after super.onAttach.
		initColor();
	}
	@Override
	public void onStart() {
		super.onStart();
		setSubtitle();
	}

	private void setSubtitle() {
		// Only for diagnose input type "10" is the head title replaced with the upper-cased car
		// software name, a space and the software version, e.g. "abc" and "1.2" become "ABC 1.2".
		if(DiagnoseConstants.DIAG_INPUT_TYPE.equals("10")){
			TextView subTitleView = (TextView) getActivity().findViewById(R.id.tv_head_title);         
			DiagnoseRunningInfo diagnoseRunningInfo = DiagnoseUtils.getInstance().getDiagnoseRunningInfo();
			subTitleView.setText(diagnoseRunningInfo.getCarSoftName().toUpperCase(Locale.getDefault())+" "+diagnoseRunningInfo.getSoftVersion());
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registers this fragment as the callback's data update listener before any view is built.
		getCallBack().setOnDataUpdateListener(this);
		inflate = LayoutInflater.from(mContext);
		systemScanStyle = SysListTopViewUtils.getInstance().getSystemScanStyle();
		currentFuncItem = SysListTopViewUtils.getInstance().getCurrentFuncItem();
		resetRightVisible(PRINT_BUTTON,false);
		NLog.i("", "onActivityCreated systemScanStyle:" + systemScanStyle
				+ ",currentFuncItem:" + currentFuncItem);
		arrAllSystemInfo = SysListTopViewUtils.getInstance()
				.getArrSysListTopSystemInfo();
		// The ADAS subset is derived from arrAllSystemInfo, so that list must be loaded first, and
		// mapLine2ArrSys below is in turn derived from this subset.
		arrAdasSystemInfo = getArrAdasSysListInfo();
		


		scanModuleButtonType = SysListTopViewUtils.getInstance()
				.getScanModuleButtonType();
		mapLine2ArrSys = getTopoViewSysInfo();
		inflater = LayoutInflater.from(mContext);
		menuCreate = new MenuCreate(getActivity(), inflater);
		setBottomMenuVisibility(false);
		// rootSysList must exist before initViews builds the topology view around it.
		initOBDItem();
		initViews();
		// When item 0 is stored but the select entry is hidden (no ADAS systems), the first
		// visible entry is taken in the order scan, calibration, health report; if none is visible
		// the item stays 0.
		if(currentFuncItem == 0){
			if(tv_adas_system_select.getVisibility() == View.GONE){
				if(tv_adas_system_scan.getVisibility() == View.GONE){
					if(tv_adas_cali_func.getVisibility() == View.GONE){
						if(tv_adas_health_report.getVisibility() == View.VISIBLE){
							currentFuncItem = 3;
						}
					}else{
						currentFuncItem = 2;
					}
				}else{
					currentFuncItem = 1;
				}
				
			}
		}
		// Applies the chosen item, which sets the pager page, the highlighted entry and the bottom
		// buttons.
		refreshCurrentItem(currentFuncItem);
	}

	/**
	 * Filters arrAllSystemInfo to ADAS systems, stamps each with a sort key derived from its type,
	 * and sorts ascending by that key. The system type string is parsed as a decimal int, so a
	 * non-numeric type throws NumberFormatException. The beans are the same instances held in
	 * arrAllSystemInfo, so choice flags set through one list show in the other.
	 */
	private ArrayList<BasicSysListTopSystemInfoBean> getArrAdasSysListInfo() {
		ArrayList<BasicSysListTopSystemInfoBean> arrList = new ArrayList<BasicSysListTopSystemInfoBean>();
		for(BasicSysListTopSystemInfoBean bean : arrAllSystemInfo){
			if(bean.isAdasSys()){
				// The sort key is stored on the bean itself, so it is recomputed on each refresh
				// from the current type.
				bean.setSysTypeSort(Tools.AdasSysTypeForInteger(Integer.parseInt(bean.getSystemType())));
				arrList.add(bean);
			}
		}
		// Collections.sort is stable, so systems with equal sort keys keep the order they had in
		// arrAllSystemInfo.
		Collections.sort( arrList,new Comparator() {
            @Override
            public int compare(Object o1,Object o2) {
            	BasicSysListTopSystemInfoBean b1,b2;
            	b1 = (BasicSysListTopSystemInfoBean) o1;
            	b2 = (BasicSysListTopSystemInfoBean) o2;
                return b1.getSysTypeSort() - b2.getSysTypeSort();
            }
        });
		return arrList;
	}

	/**
	 * Starts the graduated progress bar hidden; showOrHideAllCheckBoxAndProgress later shows it
	 * only while scanning and only on pager page 1 or 4.
	 */
	private void setAttributesData2Progressbar() {
		progressbarGraduation.setVisibility(View.GONE);
		
	}

	/**
	 * Orders systems by ascending scan status value; used with the stable Collections.sort,
	 * systems sharing a status keep their incoming order.
	 */
	class SortRuleCollator implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {
			return ((BasicSysListTopSystemInfoBean) lhs).getScanStatus()
					- ((BasicSysListTopSystemInfoBean) rhs).getScanStatus();
		}
	}

	@Override
	public void refreshTopoViewtData(int dType) {
		NLog.e("", "refreshTopoViewtData data status:" + dType);
		int oldDataStatus = dataStatus;
		if (dataStatus != dType) {
			dataStatus = dType;
			showBottomBtnByStatus();
		}

		// Progress is the percentage of systems scanned so far: on the health report against the
		// total scan count, otherwise against the number of ADAS systems; e.g. serial 3 of 12
		// gives 25, and integer division makes 1 of 3 give 33.
		if (dataStatus == SysListTopViewUtils.UIShowType_CurrScanning) {
			if(currentFuncItem == 3){
				progressbarGraduation
				.setProgress((SysListTopViewUtils.getInstance().getCurrScanSn()*100)/SysListTopViewUtils.getInstance().getSumScanSystemNumber());
			}else if(arrAdasSystemInfo.size() != 0){
				progressbarGraduation
				.setProgress((SysListTopViewUtils.getInstance().getCurrScanSn()*100)/arrAdasSystemInfo.size());
			}
		}
		if (dataStatus == SysListTopViewUtils.UIShowType_CurrScanning) {
			sysListTopoView.startScanningTimer();
		} else if (dataStatus == SysListTopViewUtils.UIShowType_ScannDTCEND) {
			sysListTopoView.stopScanningTimer();
		} else {
			LoadDialog.dismiss(mContext);
			showPauseBtn = true;
		}
		// Choice boxes stay hidden in the topology view after every refresh.
		sysListTopoView.setShowChoice(false);
		arrAllSystemInfo = SysListTopViewUtils.getInstance()
				.getArrSysListTopSystemInfo();
		arrAdasSystemInfo = getArrAdasSysListInfo();
		mapLine2ArrSys = getTopoViewSysInfo();
		// Passing true lets the progress bar show, but only while scanning and only on pager page
		// 1 or 4.
		showOrHideAllCheckBoxAndProgress(true);
		setDataToRefresh(oldDataStatus);
		// Re-applies the current item so its page, highlight and buttons match the new state.
		refreshCurrentItem(currentFuncItem);
	}

	/**
	 * True only when every bit of btnType is set in the mask; e.g. mask 0b0110 with btnType 0b0100
	 * gives true, while btnType 0b1100 gives false.
	 */
	private boolean NeedShowBtn(int btnType) {
		return (scanModuleButtonType & btnType) == btnType;
	}

	/**
	 * Same all-bits test, but against the scan-end button mask held by SysListTopViewUtils.
	 */
	private boolean NeedShowBtnScanEnd(int btnType) {
		return (SysListTopViewUtils.getInstance().getScanedBtnType() & btnType) == btnType;
	}

	/**
	 * With true returns all systems, with false only ADAS ones, each time in a new list sorted by
	 * scan status and typed as the base status bean; the beans themselves are the shared
	 * instances.
	 */
	private ArrayList<BasicSystemStatusBean> getListViewData(
			boolean showScanStatus) {
		ArrayList<BasicSystemStatusBean> arrayLists = new ArrayList<BasicSystemStatusBean>();
		ArrayList<BasicSysListTopSystemInfoBean> arrSysInfo = new ArrayList<BasicSysListTopSystemInfoBean>();
		if (showScanStatus) {
			for (BasicSysListTopSystemInfoBean sysInfo : arrAllSystemInfo) {
				arrSysInfo.add(sysInfo);
			}
		} else {
			for (BasicSysListTopSystemInfoBean sysInfo : arrAllSystemInfo) {
				if(sysInfo.isAdasSys()){
					arrSysInfo.add(sysInfo);
				}
			}
		}
		Collections.sort(arrSysInfo,new SortRuleCollator());
		for (BasicSysListTopSystemInfoBean sysInfo : arrSysInfo) {
			arrayLists.add(sysInfo);
		}
		return arrayLists;
	}

	/**
	 * The fault list always shows the ADAS systems without check boxes, while the health scan list
	 * shows every system and is told the state so it can mark the one being scanned.
	 */
	private void setDataToRefresh(int oDataStatus) {
		sysListTopoView.setUpdateData(mapLine2ArrSys);
		ArrayList<BasicSystemStatusBean> arrayLists = getListViewData(false);
		mSystemStatusErrCodeAdapter.setShowCheckBox(false);
		mSystemStatusErrCodeAdapter.updateList(arrayLists);
		
		ArrayList<BasicSystemStatusBean> arrList = getListViewData(true);
		adasSystemScanAdapter.updateList(arrList);
		adasSystemScanAdapter.setDataStatus(dataStatus);
		// While scanning, the scan list jumps to the row being scanned on each refresh.
		if (dataStatus == SysListTopViewUtils.UIShowType_CurrScanning
				|| dataStatus == SysListTopViewUtils.UIShowType_ScannDTCEND) {
			systemScanList.setSelection(adasSystemScanAdapter.getScanningPosition());
		} else if (dataStatus != oDataStatus
				&& dataStatus==SysListTopViewUtils.UIShowType_ScannEnd) {
			systemScanList.post(new Runnable() {
				public void run() {
					systemScanList.setSelection(0);
				}
			});
		}
	}

	/**
	 * Both maps are cleared before filling so the result depends only on this call, even if the
	 * fragment is attached again.
	 */
	private void initColor() {
		mapColorType2Color.clear();
		mapColorType2Color.put(1, 0xD81515);
		mapColorType2Color.put(2, 0x2775C0);
		mapColorType2Color.put(3, 0x1FAC61);
		mapColorType2Color.put(4, 0xED9100);
		mapColorType2Color.put(5, 0x19C1BF);
		mapColorType2Color.put(6, 0x95B70E);
		mapColorType2Color.put(7, 0x9B41B5);
		mapColorType2Color.put(8, 0xB0754E);
		mapColorType2Color.put(9, 0xC921AF);
		mapColorType2Color.put(10, 0xDDD615);
		mapColorType2Color.put(11, 0xFF5384);
		mapColorType2Color.put(12, 0x2B6B31);

		
		mapSystemScanStatus2Color.clear();
		// Only the not-scanned colour comes from resources; the other statuses use fixed ARGB
		// literals with full alpha.
		mapSystemScanStatus2Color.put(
						BasicSysListTopSystemInfoBean.STATUS_NOT_SCAN,
						getResources().getColor(R.color.white));
		mapSystemScanStatus2Color.put(
						BasicSysListTopSystemInfoBean.STATUS_FINISH_NORMAL,
						0xff1fac61);
		mapSystemScanStatus2Color.put(
						BasicSysListTopSystemInfoBean.STATUS_FINISH_ABNORMAL,
						0xffcc3333);
		mapSystemScanStatus2Color.put(
						BasicSysListTopSystemInfoBean.STATUS_NOT_EQUIP,
						0xffaeaeae);
		mapSystemScanStatus2Color.put(
				BasicSysListTopSystemInfoBean.STATUS_SCANNED_NO_CHECK_DTC, 0xff0000FF);
	}

	/**
	 * The root node carries no system data; its name "ADAS" is what choiceItem checks to ignore
	 * taps on it.
	 */
	private void initOBDItem() {
		rootSysList = new BasicSysListTopSystemInfoBean();
		rootSysList.setSystemName("ADAS");
	}

	/**
	 * Groups ADAS systems into per-type lists keyed by Tools.AdasSystemTypeForStr of the numeric
	 * system type; e.g. two systems of the same type land in one list of size 2 in
	 * arrAdasSystemInfo order. The HashMap keeps no key order, so the line order comes from the
	 * topology view, not from this map.
	 */
	private HashMap<String, ArrayList<BasicSysListTopSystemInfoBean>> getTopoViewSysInfo() {
		HashMap<String, ArrayList<BasicSysListTopSystemInfoBean>> mapLine = new HashMap<String, ArrayList<BasicSysListTopSystemInfoBean>>();
		for (int i = 0; i < arrAdasSystemInfo.size(); i++) {
			String key = Tools
					.AdasSystemTypeForStr(Integer.parseInt(arrAdasSystemInfo
							.get(i).getSystemType()));
			if (mapLine.containsKey(key)) {
				mapLine.get(key).add(arrAdasSystemInfo.get(i));
			} else {
				ArrayList<BasicSysListTopSystemInfoBean> arrList = new ArrayList<BasicSysListTopSystemInfoBean>();
				arrList.add(arrAdasSystemInfo.get(i));
				mapLine.put(key, arrList);
			}
		}
		return mapLine;
	}

	/**
	 * Wires the topology and list radio tabs to pager pages 0 and 1 and inflates the five pager
	 * pages. Paging by swipe is turned off, so pages change only through setCurrentItem.
	 */
	private void initTabs() {
		tabs = (RadioGroup) getActivity().findViewById(R.id.tabs);
		rb_top = (RadioButton) getActivity().findViewById(R.id.rb_top);
		rb_list = (RadioButton) getActivity().findViewById(R.id.rb_list);
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Topology tab: shows page 0 with the progress bar hidden, recomputes the root
				// choice, then redraws.
				if (checkedId == R.id.rb_top) {
					rb_top.setTypeface(Typeface.DEFAULT_BOLD);
					rb_list.setTypeface(Typeface.DEFAULT);
					myViewPager.setCurrentItem(0);
					showOrHideAllCheckBoxAndProgress(false);
					checkDataIsAllChoice();
					sysListTopoView.invalidate();
				} else if (checkedId == R.id.rb_list) {
					rb_top.setTypeface(Typeface.DEFAULT);
					rb_list.setTypeface(Typeface.DEFAULT_BOLD);
					myViewPager.setCurrentItem(1);
					showOrHideAllCheckBoxAndProgress(true);
					checkDataIsAllChoice();
					mSystemStatusErrCodeAdapter.notifyDataSetChanged();
				}
			}
		});
		myViewPager = (MyViewPager) getActivity().findViewById(R.id.viewPager);
		myViewPager.setScrollable(false);
		topoView = inflate.inflate(R.layout.fragment_sys_list_top_view, null);
		sysListView = inflate.inflate(
				R.layout.layout_systemstatecode_list_topo, null);
		systemSelectView = inflate.inflate(R.layout.item_grid_diagnose_viewpage,null);
		CaliFuncView = inflate.inflate(R.layout.item_cali_grid_viewpage, null);
		HealthScanView = inflate.inflate(R.layout.adas_system_scan_list,null);
		// Cleared first so a second call does not append another set; the add order below defines
		// the page indices used everywhere else.
		pagerViews.clear();
		pagerViews.add(topoView);
		pagerViews.add(sysListView);
		pagerViews.add(systemSelectView);
		pagerViews.add(CaliFuncView);
		pagerViews.add(HealthScanView);
		SystemStateCodePagerAdapter mAdapter = new SystemStateCodePagerAdapter(
				mContext, pagerViews);
		myViewPager.setAdapter(mAdapter);
	}

	@Override
	public void onFragmentResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUESTCODE_SCAN_VIN) {
			String vinCodeString = "";
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					vinCodeString = bundle.getString("result");
				}
			}
			if (!MyTools.isEmpty(vinCodeString))
				IdentifixUtils.getInstance(mContext).setVinInfo(vinCodeString);
		}
	}

	/**
	 * Returns the fault code at groupPosition of the first ADAS system whose ID matches, or null
	 * when no ADAS system matches; a position outside that system's fault list throws from
	 * List.get.
	 */
	private BasicFaultCodeBean getDTCBySysIDandPos(String sysID, int groupPosition) {
		for (BasicSysListTopSystemInfoBean bean : arrAdasSystemInfo) {
			if (bean.getSystemID().equals(sysID)) {
				return bean.getSystemFaultCodeBean()
						.get(groupPosition);
			}
		}
		return null;
	}

	/**
	 * Opens code assist with the fault's title and context; a VIN scanned there comes back through
	 * onFragmentResult using the same request code.
	 */
	public void onSubItemCodeAssistBtnClick(String sysID, int groupPosition) {
		BasicFaultCodeBean basicFaultCodeBean = getDTCBySysIDandPos(sysID, groupPosition);
		if (null != basicFaultCodeBean) {
			IdentifixUtils.getInstance(mContext).gotoCodeAssist(getActivity(),REQUESTCODE_SCAN_VIN,basicFaultCodeBean.getTitle(),basicFaultCodeBean.getContext());
		}
	}

	/**
	 * Needs a selected row in the fault list adapter (first select index above -1); otherwise it
	 * shows a prompt and returns null. With onlyReturnFaultCode the key is the fault title alone.
	 * Otherwise the title is prefixed by the car software name and a space unless that name is
	 * DEMO, e.g. "ABC" and "C1234" give "ABC C1234".
	 */
	private String getSearchKey(boolean onlyReturnFaultCode, String sysID, int groupPosition) {
		if (mSystemStatusErrCodeAdapter.getSelectItem()[0] > -1) {
			BasicFaultCodeBean basicFaultCodeBean = getDTCBySysIDandPos(sysID, groupPosition);
			if(onlyReturnFaultCode){
				return basicFaultCodeBean.getTitle();
			}
			StringBuilder sb = new StringBuilder();
			String manufacturer = getCallBack()
					.getDiagnoseRunningInfo().getCarSoftName();
			if (manufacturer.equalsIgnoreCase("DEMO")
					|| manufacturer.equalsIgnoreCase("") || manufacturer.equalsIgnoreCase("")) {
				sb.append(basicFaultCodeBean.getTitle());
			} else {
				sb.append(manufacturer).append(" ")
						.append(basicFaultCodeBean.getTitle());
			}
			return sb.toString();
		} else {
			new MessageDialog(mContext).show(
					getString(R.string.dialog_title_default),
					getString(R.string.toast_need_select_before));
			return null;
		}
	}
	/**
	 * On the Tools.isOurAuto branch a fixed portal page opens with no key; otherwise the full key
	 * is searched through the QR-code dialog when that is enabled, or through the web search
	 * screen. A null key (no row selected) ends after the prompt from getSearchKey.
	 */
	private void doDTCSearch(String sysID, int groupPosition) {
		if (Tools.isOurAuto(mContext)) {
			CommonTools.startUri(mContext, Uri.parse("https://www.dtc-portal.example/"));
		} else {
			String key = getSearchKey(false, sysID, groupPosition);
			if (null != key) {
				if (BaiduSearchQrCodeUtil.enable()) {
					BaiduSearchQrCodeUtil.showDialog(getActivity(),key);
				} else {
					WebSearchUtil.start(getActivity(), key);
				}
			}
		}
	}


	/**
	 * Acts only while selecting or after a scan has ended. It sends a 10-byte "82" feedback made
	 * of a fixed six-byte header followed by the first four bytes decoded from the hex system ID,
	 * so the ID must decode to at least four bytes.
	 */
	public void onEnterSystemBtnClick(String sysID) {
		if (dataStatus == SysListTopViewUtils.UIShowType_SelectItem
				|| dataStatus == SysListTopViewUtils.UIShowType_ScannEnd) {
			byte[] data = new byte[10];
			byte[] dataTmp = ByteHexHelper.hexStringToBytes(sysID);
			data[0] = 0x00;
			data[1] = 0x00;
			data[2] = 0x07;
			data[3] = 0x01;
			data[4] = 0x00;
			data[5] = 0x01;
			data[6] = dataTmp[0];
			data[7] = dataTmp[1];
			data[8] = dataTmp[2];
			data[9] = dataTmp[3];
			getCallBack().SendByteDataFeedbackMessage("82", data);
		}
	}

	/**
	 * Picks one search route from the button configuration: a database entry with serial number,
	 * VIN and fault title, a help screen with the fault title, or the general DTC search. Any
	 * exception from these routes is printed and caught here, so it does not propagate out of the
	 * click.
	 */
	public void onSubItemSearchBtnClick(String sysID, int groupPosition) {
		try {
			if(BtnUtil.enableMatcoDatabase()){
				MatcoDatabaseUtil.enterDatabase(
						mContext,
						Tools.getCurrentSerialNo(mContext),
						DiagnoseUtils.getInstance().getmDiagCarInfo()
								.getVin(), getSearchKey(true, sysID, groupPosition));
			}else if(BtnUtil.enableDtcHelp()){
				String query = getSearchKey(true, sysID, groupPosition);
				DtcHelpUtil.onEvent(mContext, query);
				DtcHelpActivity.start(getActivity(), query);
			}else{
				doDTCSearch(sysID, groupPosition);
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the fault code list for the ADAS systems with check boxes off; the adapter gets this
	 * fragment through setSystemListTopFragment, which lets it reach the sub-item button handlers
	 * above.
	 */
	private void initViewForList() {
		mListView = (ExpandableListView) sysListView.findViewById(R.id.systemStateCodeList);
		ArrayList<BasicSystemStatusBean> arrayLists = getListViewData(false);
		mSystemStatusErrCodeAdapter = new SystemStatusCodeListAdapter(getActivity(), arrayLists,SystemStatusCodeListAdapter.ERRORCODE, false,(BaseActivity) getActivity());
		mSystemStatusErrCodeAdapter.setbSystemStatusEx(true);
		mSystemStatusErrCodeAdapter.setSystemListTopFragment(this);
		mSystemStatusErrCodeAdapter.setShowCheckBox(false);
		mListView.setAdapter(mSystemStatusErrCodeAdapter);
	}

	/**
	 * Builds both grids. In the four-column ADAS system grid, a tap enters that system through
	 * onEnterSystemBtnClick. In the calibration grid, a tap swaps in the sub-item grid for that
	 * function. A sub-item tap sends a 4-byte "82" feedback whose last byte is the sub-item
	 * position plus 0x80, e.g. position 2 sends 0x82.
	 */
	private void initViewForGridlist() {
		mSelectGridview = (GridView) systemSelectView.findViewById(R.id.gridview);
		mSelectGridview.setNumColumns(4);
		// Sorted by scan status through getGridviewData, which sorts a copy and leaves the type
		// order of arrAdasSystemInfo intact.
		final ArrayList<BasicSysListTopSystemInfoBean> arrList = getGridviewData();
		mAdasGridAdapter = new adasSystemSelectAdapter(mContext,arrList);
		mSelectGridview.setAdapter(mAdasGridAdapter);
		mSelectGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				   String systemID = ((BasicSysListTopSystemInfoBean) parent.getItemAtPosition(position)).getSystemID();
				   onEnterSystemBtnClick(systemID);
			}
		});
		
		// Calibration entries are built from the parallel title and system type lists kept by
		// SysListTopViewUtils.
		ArrayList<String> titleList = SysListTopViewUtils.getInstance().getArrTitle();
		ArrayList<Integer> typeList = SysListTopViewUtils.getInstance().getArrSystemType();
		ArrayList<AdasCaliFuncBean> arrCali = Tools.getCaliNameFortype(mContext, typeList, titleList);
		mCaliFuncGridview = (GridView) CaliFuncView.findViewById(R.id.gridview);
		mCaliFuncGridview.setNumColumns(4);
		mAdasCaliFuncAdapter = new adasCaliFuncAdapter(mContext,arrCali);
		mCaliFuncGridview.setAdapter(mAdasCaliFuncAdapter);
		mCaliFuncGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				List<CaliFuncSubitemBean> arrBean = ((AdasCaliFuncBean)parent.getItemAtPosition(position)).getBeanList();
				// Hides the function grid and shows that function's sub-items; onKeyDown reverses
				// this swap when back is pressed on item 2.
				if(subAdapter != null){
					caliSubGridview.setVisibility(View.VISIBLE);
					mCaliFuncGridview.setVisibility(View.GONE);
					subAdapter.updateList(arrBean);
				}
				
			}
		});
		
		caliSubGridview = (GridView) CaliFuncView.findViewById(R.id.gv_subitem);
		caliSubGridview.setNumColumns(4);
		subAdapter = new adasCaliFuncSubAdapter(mContext);
		caliSubGridview.setAdapter(subAdapter);
		caliSubGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CaliFuncSubitemBean subBean = (CaliFuncSubitemBean)parent.getItemAtPosition(position);
				// The cast to byte keeps only the low eight bits of position plus 0x80.
				getCallBack().SendByteDataFeedbackMessage("82", new byte[]{0x00, 0x00, 0x01,(byte) (subBean.getPos()+0x80)});
				
			}
		});
		
	}

	/**
	 * Copies the ADAS list before sorting by scan status, so arrAdasSystemInfo keeps its type
	 * order for the topology map and the ID lists.
	 */
	private ArrayList<BasicSysListTopSystemInfoBean> getGridviewData() {
		ArrayList<BasicSysListTopSystemInfoBean> arrList = new ArrayList<BasicSysListTopSystemInfoBean>(arrAdasSystemInfo);
		Collections.sort(arrList,new SortRuleCollator());
		return arrList;
	}

	/**
	 * Fills the three left texts: the plate (only on a Chinese locale), series, model and year
	 * joined by spaces, and a VIN line only when a VIN exists. It then builds the five right
	 * buttons. The map entries below must follow the same order as the IDs passed to
	 * initBottomBtn, since each button's tag is its index.
	 */
	private void doSthForBottom() {
		bottom_layout_adas = (RelativeLayout) getActivity().findViewById(R.id.bottom_layout_adas);
		bottom_left_layout = (LinearLayout) getActivity().findViewById(R.id.bottom_left_layout);
		bottom_left_text_one = (TextView) getActivity().findViewById( R.id.bottom_left_text_one);
		bottom_left_text_two = (TextView) getActivity().findViewById( R.id.bottom_left_text_two);
		bottom_left_text_three = (TextView) getActivity().findViewById( R.id.bottom_left_text_three);
		DiagCarInfo diagcarInfo = DiagnoseUtils.getInstance()
				.getmDiagCarInfo();
		String plate = diagcarInfo.getPlate();
		if (!Tools.isChineseLocal()) {
			plate = "";
		}
		String[] leftTexts = {
				plate,
				diagcarInfo.getCar_series() + " "
						+ diagcarInfo.getModel() + " "
						+ diagcarInfo.getYear(),
				!TextUtils.isEmpty(diagcarInfo.getVin()) ? getActivity()
						.getResources().getString(R.string.vin_code)
						+ " " + diagcarInfo.getVin() : "" };
		
		updataBottomLeftText(leftTexts);
		initBottomBtn(R.string.btn_start_scan,
				R.string.btn_stop_reportrecord,
				R.string.btn_report, R.string.btn_clear_code,
				R.string.btn_system_scan_continue
				);
		mapPos2FuncStrID.clear();
		mapPos2FuncStrID.put(0, R.string.btn_start_scan);
		mapPos2FuncStrID.put(1, R.string.btn_stop_reportrecord);
		mapPos2FuncStrID.put(2, R.string.btn_report);
		mapPos2FuncStrID.put(3, R.string.btn_clear_code);
		mapPos2FuncStrID.put(4, R.string.btn_system_scan_continue);
	}

	/**
	 * Stop shows while a scan is active on item 1 or 3, unless clear-code has hidden it. Report
	 * shows at scan end. Continue and clear show at scan end when the scan-end mask allows them
	 * and the current item is the one that started the scan (item 1 with style 0, item 3 with
	 * style 1). Start scan shows on items 1 and 3 when selecting, or when no scan is active and
	 * continue is not on offer for this item.
	 */
	private void showBottomBtnByStatus() {
		boolean bShowStop = (dataStatus != SysListTopViewUtils.UIShowType_SelectItem
				&& dataStatus != SysListTopViewUtils.UIShowType_ScannEnd)
				&& ((currentFuncItem == 1 || currentFuncItem == 3) && showPauseBtn);
		resetBottomBtnVisibility(getString(R.string.btn_stop_reportrecord),
				bShowStop);
		boolean bShowReport = dataStatus == SysListTopViewUtils.UIShowType_ScannEnd;
		resetBottomBtnVisibility(getString(R.string.btn_report), bShowReport);
		boolean bShowContinue = dataStatus == SysListTopViewUtils.UIShowType_ScannEnd
				&& NeedShowBtnScanEnd(SysListTopViewUtils.SLTOP_CONT)
				&& (currentFuncItem == 1 && systemScanStyle == 0
				|| currentFuncItem == 3 && systemScanStyle == 1);
		resetBottomBtnVisibility(getString(R.string.btn_system_scan_continue),bShowContinue);
		boolean bShowClear = dataStatus == SysListTopViewUtils.UIShowType_ScannEnd && NeedShowBtnScanEnd(SysListTopViewUtils.SLTOP_OCD) 
				&& (currentFuncItem == 1 && systemScanStyle == 0
				|| currentFuncItem == 3 && systemScanStyle == 1);
		resetBottomBtnVisibility(getString(R.string.btn_clear_code),bShowClear);
		// e.g. at scan end on item 1 with style 0 and the continue bit set, start scan is hidden
		// and continue is shown; on item 3 in the same state, start scan shows again and continue
		// hides.
		boolean bShowScan = (currentFuncItem == 1 || currentFuncItem == 3)
				&& (dataStatus == SysListTopViewUtils.UIShowType_SelectItem
				|| dataStatus != SysListTopViewUtils.UIShowType_CurrScanning
				&& dataStatus != SysListTopViewUtils.UIShowType_ScannDTCEND
				&& !(NeedShowBtnScanEnd(SysListTopViewUtils.SLTOP_CONT)
				&& (currentFuncItem == 1 && systemScanStyle == 0 || currentFuncItem == 3
				&& systemScanStyle == 1))
				);
		resetBottomBtnVisibility(getString(R.string.btn_start_scan),	bShowScan);
	}

	/**
	 * Returns every ADAS system ID, whatever its choice flag.
	 */
	private ArrayList<String> getSelectItemSystemID() {
		ArrayList<String> arrayLists = new ArrayList<String>();
		for (BasicSysListTopSystemInfoBean sysInfo : arrAdasSystemInfo) {
			arrayLists.add(sysInfo.getSystemID());
		}
		return arrayLists;
	}

	private ReportInputDialogManager reportInputDialogManager;

	@Override
	public void showInputReportDialog(int reportStatus) {
		if (reportInputDialogManager == null) {
			reportInputDialogManager = new ReportInputDialogManager(
					getActivity());
		}
		switch (reportStatus) {
		case 1:
		case 2:
		case 3:
		case 4:
			reportInputDialogManager.showInputReportDialog(this,
					1, reportStatus);
			break;
		case 0:
			date = DateUtils.currentDateTime(DateStyle.YYYY_MM_DD_HH_MM_SS);
			reportInputDialogManager.showInputReportDialog(this,
					1, reportStatus, date);
			break;
		default:
			break;
		}
	}

	/**
	 * Collects every system that finished scanning, normal or abnormal; not-scanned, not-equipped
	 * and scanned-without-DTC-check entries are left out. openReport uses this list on the health
	 * report item.
	 */
	ArrayList<BasicSystemStatusBean> getScannedSysListForReport() {
		ArrayList<BasicSystemStatusBean> listForReport = new ArrayList<BasicSystemStatusBean>();
		for (BasicSysListTopSystemInfoBean SysInfo : arrAllSystemInfo) {
			int scanStatus = SysInfo.getScanStatus();
			if (scanStatus == BasicSysListTopSystemInfoBean.STATUS_FINISH_NORMAL
					|| scanStatus == BasicSysListTopSystemInfoBean.STATUS_FINISH_ABNORMAL) {
				listForReport.add(SysInfo);
			}
		}
		return listForReport;
	}
	
	/**
	 * Same finished-scan filter limited to ADAS systems; openReport uses it on every item other
	 * than the health report.
	 */
	ArrayList<BasicSystemStatusBean> getScanneAdasForReport() {
		ArrayList<BasicSystemStatusBean> adasListForReport = new ArrayList<BasicSystemStatusBean>();
		for(BasicSysListTopSystemInfoBean SysInfo:arrAdasSystemInfo){
			int scanStatus = SysInfo.getScanStatus();
			if (scanStatus == BasicSysListTopSystemInfoBean.STATUS_FINISH_NORMAL
					|| scanStatus == BasicSysListTopSystemInfoBean.STATUS_FINISH_ABNORMAL) {
				adasListForReport.add(SysInfo);
			}
		}
		return adasListForReport;
	}
	@Override
	public void onSelectReportFormatBack() {
		openReport();
	}

	
	/**
	 * e.g. scan branch 4 with two IDs: blen is 3 + 8 = 11 and the array is 14 bytes; bytes 1 and 2
	 * are 0x00 0x0B, byte 3 is 4, bytes 4 and 5 are 0x00 0x02, and bytes 6 to 13 hold the two IDs.
	 * Each ID must decode to at least four bytes, and only its first four are copied.
	 */
	public void retForChoiceDiag(int scanBranch,
			ArrayList<String> arraySystem) {
		int sysCount = arraySystem.size();
		byte[] sysID;
		// Frame: 0x00, length (2 bytes), scan branch, system count (2 bytes), then 4-byte system IDs
		int blen = 3 + 4 * sysCount;
		// The leading marker and two length bytes are not counted in blen, hence the extra 3.
		byte[] returnData = new byte[3 + blen];

		returnData[0] = 0x00;
		returnData[1] = (byte) ((blen >> 8) & 0xFF);
		returnData[2] = (byte) (blen & 0xFF);
		returnData[3] = (byte) scanBranch;
		returnData[4] = (byte) ((sysCount >> 8) & 0xFF);
		returnData[5] = (byte) (sysCount & 0xFF);
		int blen0 = 6;
		for (int i = 0; i < sysCount; i++) {
			sysID = ByteHexHelper.hexStringToBytes(arraySystem.get(i));
			System.arraycopy(sysID, 0, returnData, blen0, 4);
			blen0 += 4;
		}
		getCallBack().SendByteDataFeedbackMessage("82", returnData);
	}

	@Override
	public void rightBottomClickEvent(int funcStrID, View mDiagFuncView) {
		super.rightBottomClickEvent(funcStrID, mDiagFuncView);
		if(Tools.isFastClick(1500L)){
			return;
		}
		int textID = mapPos2FuncStrID.get(funcStrID);
		// Stop only sets the pause flag on SysListTopViewUtils; no message is sent from here.
		if (textID == R.string.btn_stop_reportrecord) {
			SysListTopViewUtils.getInstance().setBtnClickedInScanning(
					SysListTopViewUtils.Ret_IN_SCANNING_PAUSE);
		} else if (textID == R.string.btn_system_scan_continue) {
			getCallBack().SendByteDataFeedbackMessage("82", new byte[] {});
		} else if (textID == R.string.btn_clear_code) {
			if(currentFuncItem == 1 && systemScanStyle == 0){
				ArrayList<String> arrList = new ArrayList<String>();
				for(BasicSysListTopSystemInfoBean bean :arrAdasSystemInfo){
					arrList.add(bean.getSystemID());
				}
				if(arrList.size() != 0 ){
					showPauseBtn = false;
					retForChoiceDiag(4, arrList);
				}
			}else{
				showPauseBtn = false;
				getCallBack().SendByteDataFeedbackMessage("82", new byte[] {});
			}
		} else if (textID == R.string.btn_report) {
			if(CommonUtils.isFastClick()){
				return;
			}
			if (AppUtils.isNeedAddTechnicianInfo()) {
				if (TCarReportUtils.getInstance(getActivity()).getPrinterBean().getReportUrl() == null || TCarReportUtils.getInstance(getActivity()).getPrinterBean().getId() == null) {
					showInputReportDialog(0);
				} else {
					Intent intent = new Intent(mContext, OfflineReportActivity.class);
					intent.putExtra("", TCarReportUtils.getInstance(getActivity()).getPrinterBean().getId());
					mContext.startActivity(intent);
				}
			} else {
				openReport();
			}
		} else if (textID == R.string.btn_start_scan) {
			// Clears the stored report info that openReport checks, so a new scan does not reopen
			// the previous report.
			TCarReportUtils.getInstance(getActivity()).setPrinterBeanNull();
			if (dataStatus != SysListTopViewUtils.UIShowType_CurrScanning
					&& dataStatus != SysListTopViewUtils.UIShowType_ScannDTCEND) {
				if (NeedShowBtnScanEnd(SysListTopViewUtils.SLTOP_CONT)
						&& dataStatus == SysListTopViewUtils.UIShowType_ScannEnd) {
					showStopDialog();
				} else {
					if(currentFuncItem == 1){
						systemScanStyle = 0;
						SysListTopViewUtils.getInstance().setSystemScanStyle(0);
						getCallBack().SendByteDataFeedbackMessage("82", new byte[] {});
					}else if(currentFuncItem == 3){
						systemScanStyle = 1;
						SysListTopViewUtils.getInstance().setSystemScanStyle(1);
						getCallBack().SendByteDataFeedbackMessage("82", new byte[] {});
					}
					showPauseBtn = true;
				}
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The stored report info is cleared when the view goes away as well.
		TCarReportUtils.getInstance(getActivity()).setPrinterBeanNull();
	}

	/**
	 * If a report URL and ID are already stored, that report opens, in the offline activity or in
	 * a web view depending on AppUtils.isNeedAddTechnicianInfo. Otherwise the finished systems
	 * (all of them on the health report, ADAS only elsewhere) go into a bundle with the date and
	 * file name, and TCarReportUtils builds and uploads it. receiveEvent passes the resulting
	 * upload and save events back to TCarReportUtils.
	 */
	private void openReport() {

		if (TCarReportUtils.getInstance(getActivity()).getPrinterBean().getReportUrl() != null
				&& TCarReportUtils.getInstance(getActivity()).getPrinterBean().getId() != null) {
			NLog.wxt("报告已经存在，直接打开报告界面：reportUrl:"+TCarReportUtils.getInstance(getActivity()).getPrinterBean().getReportUrl());
			if (AppUtils.isNeedAddTechnicianInfo()) {
				Intent intent = new Intent(mContext, OfflineReportActivity.class);
				intent.putExtra("", TCarReportUtils.getInstance(getActivity()).getPrinterBean().getId());
				mContext.startActivity(intent);
			} else {
				NormalWebActivity.start(mContext, TCarReportUtils.getInstance(getActivity()).getPrinterBean().getReportUrl(), mContext.getString(R.string.btn_report), true, TCarReportUtils.getInstance(getActivity()).getPrinterBean().getId()
				);
			}
		} else {
			ArrayList<BasicSystemStatusBean> arrSelectionTest = new ArrayList<BasicSystemStatusBean>();
			if(currentFuncItem == 3){
				arrSelectionTest = getScannedSysListForReport();
			}else{
				arrSelectionTest = getScanneAdasForReport();
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("SystemStatus", arrSelectionTest);
			bundle.putBoolean("CommonFaultCode",true);
			bundle.putString("Flag", "SystemStatus");
			bundle.putString("fileName", fileName);
			bundle.putString("date", date);
			bundle.putString("ReportDate", "");
            bundle.putBoolean("needOpenReport", true);
			TCarReportUtils.getInstance(getActivity()).initReportInfoAndUpload(bundle);
		}
	}

	/**
	 * Sends scan branch 11 with every ADAS system ID; nothing is sent when there are none.
	 */
	private void ScanAdasSystem() {
		ArrayList<String> arrList = new ArrayList<String>();
		for (BasicSysListTopSystemInfoBean bean : arrAdasSystemInfo) {
			arrList.add(bean.getSystemID());
		}

		if (arrList.size() != 0) {
			retForChoiceDiag(11, arrList);
		}
	}

	/**
	 * Collects systems from the full list, not only ADAS, that have at least one fault code and
	 * pushes the diagnostic plan fragment onto the stack with them; with none, only a toast is
	 * shown.
	 */
	private void ForDiagPlan() {
		
		ArrayList<BasicSysListTopSystemInfoBean> arrSystemSelect=new ArrayList<BasicSysListTopSystemInfoBean>();
		for(BasicSysListTopSystemInfoBean sysInfo:arrAllSystemInfo){
			if(sysInfo.getSystemFaultCodeBean().size()>0){
				arrSystemSelect.add(sysInfo);
			}
		}
		if(arrSystemSelect.size() == 0){
			NToast.longToast(mContext, R.string.no_dtc);
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("DiagPlan", arrSystemSelect);
		DiagnosticPlanFragment diagPlanFmt=new DiagnosticPlanFragment();
		diagPlanFmt.setArguments(bundle);
		getCallBack().addFragmentStack(diagPlanFmt,
				AdasSysListTopViewFragment.class.getName(), true);

	}

		/**
		 * The root counts as chosen only if every ADAS system is chosen; an empty list leaves it
		 * chosen.
		 */
		public void checkDataIsAllChoice(){
			boolean bAllChoice = true;
			for(BasicSysListTopSystemInfoBean sysInfo : arrAdasSystemInfo){
				if(sysInfo.isbChoice() == false){
					bAllChoice = false;
					break;
				}
			}
			rootSysList.setbChoice(bAllChoice);
		}
			
 @Subscriber(mode = ThreadMode.MAIN)
    public void receiveEvent(CommonEvent event) {
    	if (event != null && event.isSuccessful())  {
    		if (event.getEventType() == 134) {
        		NLog.wxt( "报告上传成功：TcarEventType:DIAG_REPORT_UPLOAD_SUCCESS");
        		Bundle data = (Bundle) event.getData();
        		TCarReportUtils.getInstance(getActivity()).onReportUploadSuccess(data);
        	} else if (event.getEventType() == 135) {
        		NLog.wxt( "报告上传失败：TcarEventType:DIAG_REPORT_UPLOAD_FAIL");
        		TCarReportUtils.getInstance(getActivity()).onReportUploadFail();
        	}else if (event.getEventType() == 136) {
        		NLog.wxt( "报告缓存本地成功：TcarEventType:DIAG_REPORT_SAVED_SUCCESS");
        		Bundle data = (Bundle) event.getData();
        		TCarReportUtils.getInstance(getActivity()).onReportSavedSuccess(data);
        	} else if (event.getEventType() == 137) {
        		NLog.wxt( "报告缓存本地失败：TcarEventType:DIAG_REPORT_SAVED_FAIL");
        		TCarReportUtils.getInstance(getActivity()).onReportSavedFail();
        	}
    	}
    }
	/**
	 * Call order matters. initFuncList finds the function entries. doSthForBottom creates the
	 * buttons that showBottomBtnByStatus then toggles. initTabs inflates the pages that the
	 * topology view and the adapters attach to. The event bus registration here pairs with the
	 * unregister in onDestroy.
	 */
	private void initViews() {
		setTitle(R.string.adas_diag);
		initFuncList();
		doSthForBottom();
		initTabs();
		showBottomBtnByStatus();
		EventBus.getDefault().register(this);
		progressbarGraduation = (TCarProgressBar) mContentView
				.findViewById(R.id.pbbar);
		setAttributesData2Progressbar();
		fl_menu_topo = (FrameLayout) topoView.findViewById(R.id.fl_menu_topo);
		sysListTopoView = new ADASSysListTopoView(mContext, rootSysList,
				mapLine2ArrSys, mapSystemScanStatus2Color);
		sysListTopoView.setShowChoice(false);
		fl_menu_topo.addView(sysListTopoView);
		sysListTopoView
				.setonDownActionListener(new ADASSysListTopoView.onDownActionListener() {

					@Override
					public void onDown(float x, float y) {
						BasicSysListTopSystemInfoBean bean = sysListTopoView
								.getSelectedBean();
						if (bean != null) {
							bean.setbChoice(!bean.isbChoice());
							checkDataIsAllChoice();
							sysListTopoView.invalidate();
						}
						
					}

					@Override
					public void onSelectItemDown(int mLineNum,boolean bSelect) {
						if (mLineNum == 0) {
							rootSysList.setbChoice(!bSelect);
							for(String type : mapLine2ArrSys.keySet()){
								ArrayList<BasicSysListTopSystemInfoBean> arrList = mapLine2ArrSys.get(type);
								for(BasicSysListTopSystemInfoBean item : arrList){
									item.setbChoice(!bSelect);
								}
							}
						} else {
							// Other lines are looked up by the same type string that built
							// mapLine2ArrSys, so line numbers must match the system type numbers.
							ArrayList<BasicSysListTopSystemInfoBean> arrList = mapLine2ArrSys
									.get(Tools.AdasSystemTypeForStr(mLineNum));
							for (BasicSysListTopSystemInfoBean bean : arrList) {
								bean.setbChoice(!bSelect);
							}
						}
						checkDataIsAllChoice();
						sysListTopoView.invalidate();
					}

					@Override
					public void choiceItem(float x, float y) {
						// Opening the fault drawer is blocked while a scan is running.
						if(dataStatus == SysListTopViewUtils.UIShowType_CurrScanning){
							return;
						}
							BasicSysListTopSystemInfoBean bean = sysListTopoView
									.getSelectedBean();
							// The root node is named "ADAS", so tapping it opens nothing; the
							// drawer side 5 is the same one onKeyDown checks and closes.
							if (null != bean && !bean.getSystemName().equals("ADAS")) {
								DrawerLayout d_layout = (DrawerLayout) mContentView;
								d_layout.setScrimColor(0x33000000);
								d_layout.openDrawer(5);
								SysListTopViewRightDTCFragment sysDTCFragment = new SysListTopViewRightDTCFragment();
								sysDTCFragment.setData(bean);
								// commitAllowingStateLoss lets the replace go through even after
								// the activity state has been saved, at the cost of that change
								// not being restored.
								getActivity()
										.getSupportFragmentManager()
										.beginTransaction()
										.replace(
												R.id.drawer_topoview_fragment_contanier_right,
												sysDTCFragment,
												SysListTopViewRightDTCFragment.class
														.getName())
										.commitAllowingStateLoss();
							}
					}

				});
		initViewForList();
		initViewForGridlist();
		initViewForAllSystemList();
	}

	private void initViewForAllSystemList() {
		// The health scan list shows every system, not only ADAS ones, and is told the current
		// state from the start.
		systemScanList = (ListView) HealthScanView.findViewById(R.id.systemScanList);
		ArrayList<BasicSystemStatusBean> arrList = getListViewData(true);
		adasSystemScanAdapter = new AdasSystemScanAdapter(mContext,arrList);
		adasSystemScanAdapter.setDataStatus(dataStatus);
		systemScanList.setAdapter(adasSystemScanAdapter);
	}

	/**
	 * The switch collapses or expands the left function list, moving its own left margin between 0
	 * and dp_220 while keeping the dp_70 bottom margin, and tells the topology view through
	 * hideSideberRefresh or changeScanTime. Visibility: select shows only with ADAS systems, scan
	 * and health report follow module mask bits, and calibration is made visible only when
	 * calibration titles exist.
	 */
	private void initFuncList() {
		ll_function_list = (LinearLayout) getActivity().findViewById(R.id.ll_function_list);
		ll_system_scan_item = (LinearLayout) getActivity().findViewById(R.id.ll_system_scan_item);
		img_adas_switch = (CheckBox) getActivity().findViewById(R.id.img_adas_switch);
		// The same LayoutParams instance is edited and re-applied on each toggle, so both branches
		// must set every margin they need.
		final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_adas_switch.getLayoutParams();
		img_adas_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					ll_function_list.setVisibility(View.GONE);
					img_adas_switch.setBackgroundResource(R.drawable.adas_switch_on);
					layoutParams.setMargins(0, 0, 0, (int)mContext.getResources().getDimension(R.dimen.dp_70));
					img_adas_switch.setLayoutParams(layoutParams);
					if(sysListTopoView != null){
						sysListTopoView.hideSideberRefresh();
					}
				}else{
					ll_function_list.setVisibility(View.VISIBLE);
					img_adas_switch.setBackgroundResource(R.drawable.adas_switch_off);
					layoutParams.setMargins((int)mContext.getResources().getDimension(R.dimen.dp_220), 0, 0, (int)mContext.getResources().getDimension(R.dimen.dp_70));
					img_adas_switch.setLayoutParams(layoutParams);
					if(sysListTopoView != null){
						sysListTopoView.changeScanTime();
					}
				}
				
			}
		});
		tv_adas_system_select = (TextView) getActivity().findViewById(R.id.tv_adas_system_select);
		tv_adas_system_select.setOnClickListener(this);
		tv_adas_system_scan = (TextView) getActivity().findViewById(R.id.tv_adas_system_scan);
		tv_adas_system_scan.setOnClickListener(this);
		tv_adas_cali_func = (TextView) getActivity().findViewById(R.id.tv_adas_cali_func);
		tv_adas_cali_func.setOnClickListener(this);
		tv_adas_health_report = (TextView) getActivity().findViewById(R.id.tv_adas_health_report);
		tv_adas_health_report.setOnClickListener(this);
		tv_adas_system_select.setVisibility(arrAdasSystemInfo.size() != 0 ? View.VISIBLE : View.GONE);
		tv_adas_system_scan.setVisibility(NeedShowBtn(SysListTopViewUtils.SS_SCAN_SELECT) ? View.VISIBLE : View.GONE);
		tv_adas_health_report.setVisibility(NeedShowBtn(SysListTopViewUtils.SS_SCAN_ALL) ? View.VISIBLE : View.GONE);
		if(SysListTopViewUtils.getInstance().getArrTitle().size() != 0){
			tv_adas_cali_func.setVisibility(View.VISIBLE);
		}
		// The dark theme swaps the list colours, the dividers and each entry's background and left
		// icon.
		if(GDApplication.is_matco_DefaultTheme()){
				ll_function_list.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_muti_left_bg_black));
				ll_function_list.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.setting_item_divider_black));
				ll_function_list.setDividerPadding(2);
				ll_function_list.setShowDividers(2);
				tv_adas_system_select.setBackgroundResource(R.drawable.selector_left_item_bg_black);
				setDrawableLeft(tv_adas_system_select,R.drawable.adas_system_select_black);
				tv_adas_system_scan.setBackgroundResource(R.drawable.selector_left_item_bg_black);
				setDrawableLeft(tv_adas_system_scan,R.drawable.adas_system_scan_black);
				tv_adas_cali_func.setBackgroundResource(R.drawable.selector_left_item_bg_black);
				setDrawableLeft(tv_adas_cali_func, R.drawable.adas_cali_func_black);
				tv_adas_health_report.setBackgroundResource(R.drawable.selector_left_item_bg_black);
				setDrawableLeft(tv_adas_health_report,R.drawable.adas_health_report_black);
				TextView tv_divider_bg = (TextView) getActivity().findViewById(R.id.tv_divider_bg);
				tv_divider_bg.setBackgroundResource(R.drawable.adas_tab_bottom_line_black);
		}

		
	}

	/**
	 * Sets the icon on the left only, with dp_10 padding and white text.
	 */
	private void setDrawableLeft(TextView view, int drawableID) {
		view.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(drawableID),null,null,null);
		view.setCompoundDrawablePadding((int)mContext.getResources().getDimension(R.dimen.dp_10));
		view.setTextColor(ContextCompat.getColor(mContext, R.color.white));
	}

	/**
	 * Resets all four entries so the caller can then highlight exactly one.
	 */
	private void clearFunclistStatus() {
		tv_adas_system_select.setActivated(false);
		tv_adas_system_select.setTypeface(Typeface.DEFAULT);
		
		tv_adas_system_scan.setActivated(false);
		tv_adas_system_scan.setTypeface(Typeface.DEFAULT);
		
		tv_adas_cali_func.setActivated(false);
		tv_adas_cali_func.setTypeface(Typeface.DEFAULT);
		
		tv_adas_health_report.setActivated(false);
		tv_adas_health_report.setTypeface(Typeface.DEFAULT);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_adas_system_select) {
			if(dataStatus == SysListTopViewUtils.UIShowType_CurrScanning || dataStatus == SysListTopViewUtils.UIShowType_ScannDTCEND){
				showDialog();
				return;
			}
			clickFunctionItem(0);
		} else if (id == R.id.tv_adas_system_scan) {
			if(currentFuncItem == 1){
				return;
			}
			if(dataStatus == SysListTopViewUtils.UIShowType_CurrScanning || dataStatus == SysListTopViewUtils.UIShowType_ScannDTCEND){
				showDialog();
				return;
			}
			clickFunctionItem(1);
		} else if (id == R.id.tv_adas_cali_func) {
			if(dataStatus == SysListTopViewUtils.UIShowType_CurrScanning || dataStatus == SysListTopViewUtils.UIShowType_ScannDTCEND){
				showDialog();
				return;
			}
			clickFunctionItem(2);
		} else if (id == R.id.tv_adas_health_report) {
			if(currentFuncItem == 3){
				return;
			}
			if(dataStatus == SysListTopViewUtils.UIShowType_CurrScanning || dataStatus == SysListTopViewUtils.UIShowType_ScannDTCEND){
				showDialog();
				return;
			}
			clickFunctionItem(3);
		}
		super.onClick(v);
	}

	/**
	 * The parameter hides the field; each click method below writes the field itself.
	 */
	private void refreshCurrentItem(int currentFuncItem) {
		NLog.i("", "refreshCurrentItem:" + currentFuncItem);
		switch (currentFuncItem) {
		case 0:
			clickSystemSelect();
			break;
		case 1:
			clickSystemScan();
			break;
		case 2:
			clickCaliFunc();
			break;
		case 3:
			clickHealthReport();
			break;
		default:
			break;
		}
	}

	/**
	 * System scan also forces the topology page and tab, because clickSystemScan does not change
	 * the pager page by itself.
	 */
	private void clickFunctionItem(int type) {
		refreshCurrentItem(type);
		if(type == 1){
			myViewPager.setCurrentItem(0);
			((RadioButton)mContentView.findViewById(R.id.rb_top)).setChecked(true);
			showOrHideAllCheckBoxAndProgress(false);
			checkDataIsAllChoice();
			sysListTopoView.invalidate();
		}
	}

	/**
	 * Item 0 shows the select grid on page 2 with the scan row and progress bar hidden.
	 */
	private void clickSystemSelect() {
		currentFuncItem = 0;
		SysListTopViewUtils.getInstance().setCurrentFuncItem(currentFuncItem);
		clearFunclistStatus();
		tv_adas_system_select.setActivated(true);
		tv_adas_system_select.setTypeface(Typeface.DEFAULT_BOLD);
		myViewPager.setCurrentItem(2);
		ll_system_scan_item.setVisibility(View.GONE);
		progressbarGraduation.setVisibility(View.GONE);
		showBottomBtnByStatus();
	}

	/**
	 * Leaves the pager on its current page and shows the scan row, so the topology or list tab
	 * stays as chosen.
	 */
	private void clickSystemScan() {
		currentFuncItem = 1;
		SysListTopViewUtils.getInstance().setCurrentFuncItem(currentFuncItem);
		clearFunclistStatus();
		tv_adas_system_scan.setActivated(true);
		tv_adas_system_scan.setTypeface(Typeface.DEFAULT_BOLD);
		ll_system_scan_item.setVisibility(View.VISIBLE);
		showOrHideAllCheckBoxAndProgress(true);
		showBottomBtnByStatus();
	}

	/**
	 * Item 2 shows the calibration grid on page 3 with the scan row and progress bar hidden.
	 */
	private void clickCaliFunc() {
		currentFuncItem = 2;
		SysListTopViewUtils.getInstance().setCurrentFuncItem(currentFuncItem);
		clearFunclistStatus();
		tv_adas_cali_func.setActivated(true);
		tv_adas_cali_func.setTypeface(Typeface.DEFAULT_BOLD);
		myViewPager.setCurrentItem(3);
		ll_system_scan_item.setVisibility(View.GONE);
		progressbarGraduation.setVisibility(View.GONE);
		showBottomBtnByStatus();
	}

	/**
	 * Item 3 shows the health scan list on page 4; the progress bar appears only while a scan
	 * runs.
	 */
	private void clickHealthReport() {
		currentFuncItem = 3;
		SysListTopViewUtils.getInstance().setCurrentFuncItem(currentFuncItem);
		clearFunclistStatus();
		tv_adas_health_report.setActivated(true);
		tv_adas_health_report.setTypeface(Typeface.DEFAULT_BOLD);
		myViewPager.setCurrentItem(4);
		ll_system_scan_item.setVisibility(View.GONE);
		showOrHideAllCheckBoxAndProgress(true);
		showBottomBtnByStatus();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode ==  KeyEvent.KEYCODE_BACK) {
			if(currentFuncItem == 2 && caliSubGridview.getVisibility() == View.VISIBLE){
				caliSubGridview.setVisibility(View.GONE);
				mCaliFuncGridview.setVisibility(View.VISIBLE);
				return true;
			}

			if (mContentView !=null&&((DrawerLayout) mContentView).isDrawerOpen(5)) {
				((DrawerLayout) mContentView).closeDrawer(5);
				return true;
			}
		 if(dataStatus == SysListTopViewUtils.UIShowType_SelectItem || dataStatus == SysListTopViewUtils.UIShowType_ScannEnd )	{
		   getCallBack().SendByteDataFeedbackMessage("82", new byte[]{});
		 }else if(dataStatus == SysListTopViewUtils.UIShowType_CurrScanning || dataStatus == SysListTopViewUtils.UIShowType_ScannDTCEND){
		   showBackDialog();
		 }else{
			SysListTopViewUtils.getInstance().setBtnClickedInScanning(SysListTopViewUtils.Ret_IN_SCANNING_BACKUP);
		 }
		 return true;		
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The progress bar shows only while a scan is active, flag is true and the pager is on page 1
	 * or 4; every other case hides it.
	 */
	private void showOrHideAllCheckBoxAndProgress(boolean flag) {
		if((dataStatus == SysListTopViewUtils.UIShowType_CurrScanning || dataStatus ==SysListTopViewUtils.UIShowType_ScannDTCEND)
				&& flag && (myViewPager.getCurrentItem() == 1 || myViewPager.getCurrentItem() == 4)){
			progressbarGraduation.setVisibility(View.VISIBLE);
		}else{
			progressbarGraduation.setVisibility(View.GONE);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			if(myViewPager.getCurrentItem() == 0){
				myViewPager.setCurrentItem(1);
				((RadioButton)mContentView.findViewById(R.id.rb_list)).setChecked(true);
				showOrHideAllCheckBoxAndProgress(true);
			}
			mContentView.findViewById(R.id.rb_top).setVisibility(View.GONE);
		}else{
			mContentView.findViewById(R.id.rb_top).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean dispatchFragmentKeyEvent(android.view.KeyEvent event) {

		// Returns false for every key event, leaving them all to the caller's default handling.
		return false;
	}

	
	/**
	 * Count of visible bottom buttons, adjusted in resetBottomBtnVisibility and used for button
	 * widths and bottom bar visibility.
	 */
	private int visCount = 0;
	/**
	 * Bottom buttons in creation order; each index equals the tag given to that button.
	 */
	private List<View> views = new ArrayList<View>();

	public void checkReset(ViewGroup ll) {
		if (ll != null) {
			ll.removeAllViews();
		}
	}

	/**
	 * Rebuilds the right button row from label IDs, tagging each button with its index, which
	 * rightBottomClick passes on. A null array yields no buttons and hides the row; e.g. the five
	 * IDs from doSthForBottom give visCount 5.
	 */
	private void initBottomBtn(int... str) {
		views.clear();
		int bntSize = str == null ? 0 : str.length;
		bottom_right_layout = (LinearLayout) getActivity().findViewById(R.id.bottom_right_layout);
		if (bottom_right_layout != null) {
			checkReset(bottom_right_layout);
			bottom_layout_adas.setVisibility(View.VISIBLE);
			bottom_right_layout.setVisibility(bntSize >0 ? View.VISIBLE:View.GONE);
			for (int i = 0; i < bntSize; i++) {
				View view = menuCreate.getBottomButtonView( str[i]);
				view.setMinimumWidth(150);
				view.setTag(i);
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						rightBottomClick((Integer) v.getTag(), v);
					}
				});
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
				// Non-last buttons get a right margin of WindowUtils.px2dip(10) instead of 10.
				if (i != bntSize - 1) {
					view.setLayoutParams(layoutParams);
					layoutParams.setMargins(10, 5, WindowUtils.px2dip(10.0F), 5);
				} else {
					layoutParams.setMargins(10, 5, 10, 5);
				}
				views.add(view);
				bottom_right_layout.addView(view, layoutParams);
			}
			visCount = views.size();
		}

		resetBottomRight();
	}
	@Override
	public void resetBottomRight() {
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,	(int) getResources().getDimension(R.dimen.home_page_bottom_menu_height));
		rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rl.addRule(RelativeLayout.CENTER_VERTICAL);
		if (bottom_left_layout != null) {
			bottom_left_layout.setVisibility(View.VISIBLE);
		}
		// With more than five buttons, all of them are removed and re-added in their creation
		// order.
		if (bottom_right_layout != null && views.size() >5) {
			bottom_right_layout.removeAllViews();
			for (View view : views) {
				bottom_right_layout.addView(view);
			}
		}
		if (bottom_right_layout != null) {
			bottom_right_layout.setLayoutParams(rl);
			bottom_right_layout.setGravity(Gravity.CENTER_VERTICAL);
		}

		String language = Tools.getMatchedLanguage(getActivity());
		int showMuitiMenuCount = 6;
		if ("".equalsIgnoreCase(language)
				|| "".equalsIgnoreCase(language)
				|| "".equalsIgnoreCase(language)) {
			showMuitiMenuCount = 4;
		}
		LinearLayout.LayoutParams layoutParams = null;
		if (visCount > showMuitiMenuCount) {
			
			float iconWidth = 0;
			if (GDApplication.isProS2()){
				iconWidth = 148;
			} else {
				iconWidth = (WindowUtils.getDisplayScreenWidthAndHeight(getActivity())[0] - (int) getResources().getDimension(R.dimen.home_page_item_margin_value) * 2 * (visCount+1)) / visCount;
			}
			layoutParams = new LinearLayout.LayoutParams(
					(int) iconWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int mutiMenuDivHeight = 2;
		if (GDApplication.isPadXPro()) {
			mutiMenuDivHeight = 10;
		}
		layoutParams.setMargins(10, 0 + mutiMenuDivHeight, 0, 0
				+ mutiMenuDivHeight);
		// Widths and margins are applied to every button unless is_matco is true and isMaxLite is
		// false.
		if (bottom_right_layout != null && (!GDApplication.is_matco())
				|| bottom_right_layout != null
				&& (GDApplication.isMaxLite())) {
			for (int i = 0; i < views.size(); i++) {
				View view = views.get(i);
				view.setLayoutParams(layoutParams);
			}
		}
	}
	/**
	 * Finds a button by comparing str with the text of its first child, so it relies on
	 * getBottomButtonView returning a RelativeLayout whose first child is a TextView. visCount
	 * changes only on a real visibility change, so repeated calls with the same value do not
	 * drift. After each change the bottom bar is hidden or shown according to visCount and the
	 * build flags.
	 */
	public void resetBottomBtnVisibility(String str, boolean visibility) {
		for (int i =0 ; i < views.size();i ++) {
			if (str.equals(((TextView)((RelativeLayout)views.get(i)).getChildAt(0)).getText().toString())) {
				View view = views.get(i);
				if (view != null) {
					if (visibility) {
						if (view.getVisibility() != View.VISIBLE) {
							visCount ++;
						}
						view.setVisibility(View.VISIBLE);
						resetBottomRight();
					} else {
						if (view.getVisibility() == View.VISIBLE) {
							visCount --;
						}
						view.setVisibility(View.GONE);
						resetBottomRight();
						if (Tools.isArtiminiProject(mContext)) {
							if (visCount == 3) {
								resetBottomRight();
							}
						}
					}
					// The bar hides at zero buttons only under is_matco or in a new-frame
					// DiagnoseActivity; it is shown with any visible button unless the remote car
					// user flag is set.
					if (visCount == 0 && GDApplication.is_matco()) {
						bottom_layout_adas.setVisibility(View.GONE);
					}else if (visCount >0 && !isRemoteCarUserFlag()) {
						bottom_layout_adas.setVisibility(View.VISIBLE);
					} else if (visCount == 0 && (getActivity() instanceof DiagnoseActivity &&((DiagnoseActivity)getActivity()).isNewFrame())) {
						bottom_layout_adas.setVisibility(View.GONE);
					}
				}
			}
		}
	}
	
	@Override
	public void updataBottomLeftText(String[] bottomText) {
		hideBottomLeftText();
		if (bottomText == null) {
			return;
		}
		initBottomLeft(bottomText);
	}
	/**
	 * Null or empty strings hide their view. Entries past the third keep writing into the third
	 * view, so only the last of them stays.
	 */
	public void initBottomLeft(String[] bottomText) {
		TextView textView = null;
		for (int i = 0; i < bottomText.length; i++) {
			String string = bottomText[i];
			if (i == 0) {
				textView = bottom_left_text_one;
			} else if (i == 1) {
				textView = bottom_left_text_two;
			} else if (i == 2) {
				textView = bottom_left_text_three;
			}
			if (textView != null) {
				if (string != null && !MyTools.isEmpty(string)) {
					textView.setText(string.trim());
					textView.setVisibility(View.VISIBLE);
					bottom_left_layout.setVisibility(View.VISIBLE);
				} else {
					textView.setVisibility(View.GONE);
				}
			}
		}
	}
	@Override
	public void hideBottomLeftText() {
		bottom_left_text_one.setVisibility(View.GONE);
		bottom_left_text_two.setVisibility(View.GONE);
		bottom_left_text_three.setVisibility(View.GONE);
	}

	@Override
	public long getKeyCode() {
		return 0;
	}

	/**
	 * Forwards the button position to rightBottomClickInterface, an inherited field; nothing
	 * happens when it is null.
	 */
	protected void rightBottomClick(int position, View mDiagFuncView) {
		if (this.rightBottomClickInterface != null) {
			this.rightBottomClickInterface.rightBottomClick(position, mDiagFuncView);
		}
	}
	/**
	 * Replaces any open message dialog. Confirming sets the stop flag and shows a loading dialog
	 * that refreshTopoViewtData dismisses once a non-scanning status arrives; if the scan has
	 * already ended when confirm is pressed, nothing is done.
	 */
	private void showDialog() {
		if (messageDialog != null) {
			if (messageDialog.isShowing()) {
				messageDialog.dismiss();
			}
		}
		messageDialog = new MessageDialog(mContext,
				R.string.dialog_title_default,
				R.string.stop_system_scanning, false);
		messageDialog.setAlphaOnClickListener(R.string.btn_confirm, true,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (dataStatus == SysListTopViewUtils.UIShowType_CurrScanning || dataStatus ==SysListTopViewUtils.UIShowType_ScannDTCEND) {
							SysListTopViewUtils.getInstance()
									.setBtnClickedInScanning(
											SysListTopViewUtils.Ret_IN_SCANNING_STOP);
							LoadDialog.show(mContext, R.string.stop_scanning_loading);
						}
					}
				});
		messageDialog.setBetaOnClickListener(R.string.btn_canlce, true, null);
		messageDialog.show();
	}
	
	/**
	 * Confirming jumps back to the item that started the unfinished scan (item 1 for style 0, item
	 * 3 for style 1) so it can be continued there.
	 */
	private void showStopDialog() {
		if (messageDialog != null) {
			if (messageDialog.isShowing()) {
				messageDialog.dismiss();
			}
		}
		messageDialog = new MessageDialog(mContext,
				R.string.dialog_title_default,
				R.string.please_complete_scanning, false);
		messageDialog.setAlphaOnClickListener(R.string.btn_confirm, true,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(systemScanStyle == 0){
							clickFunctionItem(1);
						}else if(systemScanStyle == 1){
							clickFunctionItem(3);
						}
					}
				});
		messageDialog.setBetaOnClickListener(R.string.btn_canlce, true, null);
		messageDialog.show();
	}

	/**
	 * Confirming sets the back flag on SysListTopViewUtils; cancelling leaves the scan running.
	 */
	private void showBackDialog() {
		if (messageDialog != null) {
			if (messageDialog.isShowing()) {
				messageDialog.dismiss();
			}
		}
		messageDialog = new MessageDialog(mContext,
				R.string.dialog_title_default, R.string.stop_current_scanning,
				false);
		messageDialog.setAlphaOnClickListener(R.string.btn_confirm, true,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						SysListTopViewUtils
								.getInstance()
								.setBtnClickedInScanning(
										SysListTopViewUtils.Ret_IN_SCANNING_BACKUP);
					}
				});
		messageDialog.setBetaOnClickListener(R.string.btn_canlce, true, null);
		messageDialog.show();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		SysListTopViewUtils.getInstance().setShowSystemTopView(false);
	}
	@Override
	public void onResume() {
		super.onResume();
		SysListTopViewUtils.getInstance().setShowSystemTopView(true);
	}
}

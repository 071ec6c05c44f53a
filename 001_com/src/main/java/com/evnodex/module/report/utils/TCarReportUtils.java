/*
 * Builds a vehicle diagnosis report from results passed in a Bundle, saves a print record in the
 * local database and starts its cloud upload, then opens a report or print-preview screen when the
 * upload or save callbacks are called. One process-wide instance keeps the report type, the result
 * lists and the flag between these calls, and a static PrinterBean carries the record from the
 * first save to the callbacks. initReportInfoAndUpload must run first: it reads the Bundle's
 * "Flag" to pick the report type and lists, then calls uploadReport. uploadReport converts the
 * lists to CloudData, fills the record's JSON, stores it through createDiagnoseReportJsonAndSave
 * and hands the data to CloudReportUploadUtils. The success callbacks add the URL or file path to
 * the same record and open a screen for its database id; the fail callbacks only clear a global
 * flag and dismiss the loading dialog.
 */
package com.evnodex.module.report.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.blankj.utilcode.util.GsonUtils;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.MulodoBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.CloudDiagnose.CloudReportUploadUtils;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.TTSPlayer.face.VoiceManager;
import com.renvenix.x431pro.activity.diagnose.adapter.SystemStatusCodeListAdapter;
import com.renvenix.x431pro.activity.setting.logic.FactoryInfoPresent;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.module.cloud.model.CloudDataManager;
import com.renvenix.x431pro.module.diagnose.model.ADASResultInfo;
import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;
import com.renvenix.x431pro.module.user.model.ShopInfo;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PrintInfoProperties;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.date.DateStyle;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.google.gson.Gson;
import com.evnodex.TCPrinter.ui.PrintPreviewActivity;
import com.evnodex.model.PrinterBean;
import com.evnodex.module.report.ReportManager;
import com.evnodex.module.report.offline.OfflineReportActivity;
import com.evnodex.utils.StringUtils;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.StatisticsUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class TCarReportUtils {
	/**
	 * Result codes for createDiagnoseReportJsonAndSave: 1 fills the record from the current car
	 * info before upload, 2 adds the saved file path and 3 adds the report id and URL.
	 */
	public static final int REPORT_NOT_UPLOAD_OR_SAVED = 1;
	public static final int REPORT_SAVED_SUCCESS = 2;
	public static final int REPORT_UPLOAD_SUCCESS = 3;
	// 故障码列表
	private ArrayList<BasicFaultCodeBean> faultCodeList = null;
	// 系统状态列表 有故障码和无故障码的合并
	private ArrayList<BasicSystemStatusBean> systemStatusList = null;
	// 系统状态列表 有故障码
	private ArrayList<BasicSystemStatusBean> systemStatusList_err = null;
	// 系统状态列表 无故障码
	private ArrayList<BasicSystemStatusBean> systemStatusList_normal = null;
	// 里程数据结果集
	private ArrayList<MulodoBean> mulodoBeanList = null;
	// 是否统计故障系统
	private boolean bNeedSumSys = false;
	// 保存故障列表某个系统(key:系统名,value:数目)
	private HashMap<String, Integer> strSys2Num = new HashMap<String, Integer>();
	private boolean is_showODO = false;
	private boolean is_USA = false;
	/**
	 * The same number goes to getReportTypeTitle, where 1 and 3 fall to the default full-report
	 * title.
	 */
	private int mReportType = 0; // 0：故障码 1：系统状态 2：数据流 3：IM就绪 7：ADAS 13：里程检查
	private boolean m_isRemote = false;
	private String ReportDate;
	private PreferencesManager preferManager;
	private LayoutInflater inflate;
	private long reportId;
	private DiagCarInfo web_tech_diagCarInfo;
	private String reportUrl;
	private DiagReportOrHistoryInfo reportInfo;
	private FactoryInfoPresent factoryInfoPresent;
	private String date;
	private Activity mContext;
	public static String ARABIC = "Arabic";
	private static TCarReportUtils instance;

	private TCarReportUtils(Activity context) {
		mContext = context;
	}

	/**
	 * Process-wide single instance. Each call with a non-null Activity makes it the mContext
	 * used from then on.
	 */
	public static TCarReportUtils getInstance(Activity context) {
		if (instance == null) {
			synchronized (TCarReportUtils.class) {
				if (instance == null) {
					instance = new TCarReportUtils(context);
				}
			}
		}
		// Rebinding on each non-null call ties toasts, dialogs and activity launches to the latest
		// caller; a null argument keeps the earlier Activity, and a null first call leaves
		// mContext null.
		if (context != null) {
			instance.mContext = context;
		}
		return instance;
	}

	/**
	 * Shared by the whole flow: uploadReport sets its JSON, createDiagnoseReportJsonAndSave writes
	 * it and stores the row id back, and the callbacks hand that id to the next screen. It lasts
	 * across reports until setPrinterBeanNull replaces it.
	 */
	private static PrinterBean printerBean = new PrinterBean();

	public PrinterBean getPrinterBean() {
		return printerBean;
	}

	public void setPrinterBeanNull() {
		// A new object means fields set for the previous report, such as its JSON, relation data
		// or id, do not carry into the next one.
		printerBean = new PrinterBean();
	}

	/**
	 * True opens the report screen after upload or save; false goes to print preview instead. It
	 * is reset to true when the Bundle lacks the key, but a null Bundle leaves it as it was.
	 */
	private boolean needOpenReport = true;

	/**
	 * 初始化报告所需的信息
	 * 
	 * @param bundle
	 */
	public void initReportInfoAndUpload(Bundle bundle) {
		NLog.wxt("初始化报告需要的信息");
		StatisticsUtils.click("key_click_diagnose_report");
		reportInfo = getDiagReportOrHistoryInfo(date, ReportDate, mReportType);
		is_showODO = PreferencesManager.getInstance(mContext).get(
				"is_show_odo", false);
		is_USA = Tools.isUSAProject(mContext);
		preferManager = PreferencesManager.getInstance(mContext);
		factoryInfoPresent = new FactoryInfoPresent(mContext);
		// With a null Bundle every field keeps its earlier value and uploadReport still runs on
		// them.
		if (bundle != null) {
			if (bundle.containsKey("date")) {
				date = bundle.getString("date");
			}
			if (bundle.containsKey("imDataType")) {
				imDataType = bundle.getString("imDataType");
			}
			if (bundle.containsKey("ReportDate")) {
				// ReportDate falls back to date, which keeps its earlier value when the Bundle has
				// no "date" key.
				ReportDate = bundle.getString("ReportDate");
			} else {
				ReportDate = date;
			}
			if (bundle.containsKey("isEOBD_IM_report")) {
				isEOBD_IM_report = bundle.getBoolean("isEOBD_IM_report");
			}
			if (bundle.containsKey("isRemote")) {
				m_isRemote = bundle.getBoolean("isRemote");
			}
			// A web-tech report saves repair type, customer and remark to preferences, where
			// getDiagReportOrHistoryInfo reads them back, and puts its mileage in the global
			// DIAG_ODO_DATA that the mileage fields use.
			if (bundle.containsKey("isWebTechReport")) {
				isWebTechReport = bundle.getBoolean("isWebTechReport", false);
				web_tech_diagCarInfo = new DiagCarInfo().getWebTechDiagCarInfo(
						bundle.getString("reportJson"),
						bundle.getString("inputjson"));
				PreferencesManager
						.getInstance(mContext)
						.put("repair_type",
								web_tech_diagCarInfo
										.getRemote_report_repair_type());
				PreferencesManager
						.getInstance(mContext)
						.put("report_customer_name",
								web_tech_diagCarInfo.getReport_customer());
				PreferencesManager.getInstance(mContext).put(
						"car_remark", web_tech_diagCarInfo.getReport_remark());
				DiagnoseConstants.DIAG_ODO_DATA = web_tech_diagCarInfo
						.getMileage();
			}
			if (bundle.containsKey("needOpenReport")) {
				needOpenReport = bundle.getBoolean("needOpenReport");
			} else {
				needOpenReport = true;
			}
			// Flag picks the report type and the Bundle key that holds the results; it stays in
			// the field for uploadReport, getReportKind and the callbacks. A null or unmatched
			// flag, "FaultCode" included, takes the fault-code branch.
			flag = bundle.getString("Flag");
			if (flag != null && flag.equalsIgnoreCase("SystemStatus")) {
				mReportType = 1;
				systemStatusList = (ArrayList<BasicSystemStatusBean>) bundle
						.getSerializable("SystemStatus");
				if (systemStatusList != null) {
					// The combined list is split into systems with fault codes and systems
					// without, using the adapter's filter.
					systemStatusList_err = SystemStatusCodeListAdapter.filterList(systemStatusList, SystemStatusCodeListAdapter.ERRORCODE);
					systemStatusList_normal = SystemStatusCodeListAdapter.filterList(systemStatusList, SystemStatusCodeListAdapter.NORMALCODE);
				} else {
					// With no list in the Bundle both halves become empty, while systemStatusList
					// itself stays null.
					systemStatusList_err = new ArrayList<BasicSystemStatusBean>();
					systemStatusList_normal = new ArrayList<BasicSystemStatusBean>();
				}
			} else if (flag != null && flag.equalsIgnoreCase("IMReadiness")) {
				mReportType = 3;
				systemStatusList_err = (ArrayList<BasicSystemStatusBean>) bundle
						.getSerializable("IMReadiness");
				// IM readiness has no split: the whole list is both the error half and the
				// combined list.
				systemStatusList = systemStatusList_err;
			} else if (flag != null && flag.equalsIgnoreCase("ADASResult")) {
				mReportType = 7;
				// Only the ADAS result is stored; this branch leaves the status lists as they
				// were.
				adasResultInfo = (ADASResultInfo) bundle
						.getSerializable("ADASResult");
			} else if (flag != null && flag.equalsIgnoreCase("DataStream")) {
				mReportType = 2;
				systemStatusList = (ArrayList<BasicSystemStatusBean>) bundle
						.getSerializable("DataStream");
			} else if (flag != null && flag.equalsIgnoreCase("ODOCheck")) {
				mReportType = 13;
				mulodoBeanList = (ArrayList<MulodoBean>) bundle
						.getSerializable("ODOCheck");
			} else {
				mReportType = 0;
				faultCodeList = (ArrayList<BasicFaultCodeBean>) bundle
						.getSerializable("FaultCode");
				// Wraps the fault codes in one system entry so the fault-code report goes through
				// the same status-list path as the other types.
				createSystemStateListError();
			}
			// getBoolean returns false for a missing key, so per-system counting is on unless the
			// Bundle sets CommonFaultCode to true.
			bNeedSumSys = !bundle.getBoolean("CommonFaultCode");
			if (faultCodeList != null && bNeedSumSys) {
				SumFaultCodeData();
			}
		}
		// Runs for a null Bundle too.
		uploadReport();
	}

	/**
	 * 生成JSON数据,并保存到本地
	 * 
	 * @param resultCode
	 * @param reportBundle 报告上传或保存返回的数据
	 */
	public void createDiagnoseReportJsonAndSave(int resultCode,
			Bundle reportBundle) {
		NLog.wxt("生成JSON数据并保存到本地");
		DiagCarInfo mDiagCarInfo = DiagnoseUtils.getInstance()
				.getmDiagCarInfo();
		// Stays empty when the upload result has no report_url.
		String url = "";
		// Only code 1 fills the car details; codes 2 and 3 add to the record built by the earlier
		// code-1 call, so the same object and id are written again.
		if (resultCode == REPORT_UPLOAD_SUCCESS) {
			// Codes 2 and 3 read reportBundle, so it must be non-null for them; both callbacks
			// check that before calling.
			printerBean.setReportID(reportBundle.getString("report_id"));
			String reportUrlValue = reportBundle.getString("report_url");
			if (reportUrlValue != null) {
				url = StringUtils.formatUrl(reportUrlValue);
			}
			NLog.wxt("报告地址：" + url);
			printerBean.setReportUrl(url);
		} else if (resultCode == REPORT_SAVED_SUCCESS) {
			printerBean.setFilepath(reportBundle.getString("logoFilePathName"));
		} else if (resultCode == REPORT_NOT_UPLOAD_OR_SAVED) {
			// Report type by flag: FaultCode "1", DataStream "2", QuickCheckPrint "3", ODOCheck
			// "18", and "3" for anything else, such as SystemStatus, IMReadiness or a null flag.
			if (flag != null && flag.equalsIgnoreCase("FaultCode")) {
				printerBean.setReportType("1");
			} else if (flag != null && flag.equalsIgnoreCase("DataStream")) {
				printerBean.setReportType("2");
			} else if (flag != null && flag.equalsIgnoreCase("QuickCheckPrint")) {
				printerBean.setReportType("3");
			} else if ("ODOCheck".equalsIgnoreCase(flag)) {
				printerBean.setReportType("18");
			} else {
				printerBean.setReportType("3");// 不是全检,云打印的code都是 3
			}
			printerBean.setReportTime(DateUtils.formatTimestamp(String.valueOf(System.currentTimeMillis())));
			// The only code-1 call in this class comes from uploadReport after its null check on
			// the car info, so mDiagCarInfo is non-null on that path.
			printerBean.setSn(mDiagCarInfo.getSerialNo());
			printerBean.setVin(mDiagCarInfo.getVin());
			printerBean.setMake(mDiagCarInfo.getCar_series());
			printerBean.setModel(mDiagCarInfo.getModel());
			printerBean.setYear(mDiagCarInfo.getYear());
			printerBean.setDisplacement(mDiagCarInfo.getDisplacement());
			printerBean.setVersion(mDiagCarInfo.getSoftVersion());
			printerBean.setSoftPackageId(mDiagCarInfo.getPackageId());
			printerBean.setPlate(mDiagCarInfo.getPlate());
			printerBean.setMileage(mDiagCarInfo.getMileage());
			printerBean.setDiagnosetime(DateUtils.formatTimestamp(String.valueOf(mDiagCarInfo.getDiag_start_time())));

			if(AppUtils.isNeedAddTechnicianInfo()){
				// The unit-bearing mileage wins; otherwise the raw mileage gets " km" unless it
				// already names km or miles, e.g. "12000" becomes "12000 km" while "8000 miles" is
				// kept.
				String mileage = DiagnoseConstants.DIAG_ODO_DATA_WITH_UNIT;
				if(TextUtils.isEmpty(mileage)){
					mileage = DiagnoseConstants.DIAG_ODO_DATA;
					if(mileage != null && !mileage.contains("km")
							&& !mileage.contains("miles")){
						mileage = mileage + " km";
					}
				}
				printerBean.setMileage(mileage);
				// Cleared after use so a later report does not pick up this mileage.
				DiagnoseConstants.DIAG_ODO_DATA_WITH_UNIT = "";
				printerBean.setRepairType(mDiagCarInfo.getReport_repair_type());
				printerBean.setRepairTypeInt(mDiagCarInfo.getReport_repair_type_int());
				printerBean.setPics(mDiagCarInfo.getPics());
				// Shop details are merged with this car's fee, order number, tester, customer and
				// remark, then stored as JSON in expand3.
				ShopInfo shopInfo = Tools.getShop();
				shopInfo.setService_fee(mDiagCarInfo.getService_fee());
				shopInfo.setService_fee_unit(mDiagCarInfo.getService_fee_unit());
				shopInfo.setRepairOrderNo(mDiagCarInfo.getRepairOrderNo());
				shopInfo.setTester(mDiagCarInfo.getReport_tester());
				shopInfo.setCustomer(mDiagCarInfo.getReport_customer());
				shopInfo.setRemarks(mDiagCarInfo.getReport_remark());
				Gson gson = new Gson();
				String expand3 = gson.toJson(shopInfo);
				printerBean.setExpand3(expand3);

			}
			// When other reports are linked, their list goes into relationData and the type
			// becomes "10", replacing the flag-based type; clearing the list keeps it from being
			// attached to the next report.
			if(ReportManager.INSTANCE.isWriteOtherReport()){
				printerBean.setRelationData(GsonUtils.toJson(ReportManager.INSTANCE.getOtherReportList()));
				printerBean.setReportType("10");
				ReportManager.INSTANCE.clearOtherReportList();
			}
		}
		NLog.wxt("printerBean is null:" + (printerBean == null));
		// insertOrReplace returns the row id; storing it on the bean lets the later code-2 or
		// code-3 save replace that row instead of adding a new one, and the callbacks pass it to
		// the next screen.
		long id = DBManager.getInstance(GDApplication.getContext()).getDaoSession().getPrinterBeanDao().insertOrReplace(printerBean);
		printerBean.setId(id);
		NLog.wxt("printerBean id:" + printerBean.getId());
		NLog.wxt("保存数据库数据：" + printerBean.toString());
	}

	private void createSystemStateListError() {
		// The system name is the session's system id or, when that is empty, the last segment of
		// the current path, e.g. "A>B>Engine" gives "Engine"; with no ">" it stays empty.
		String systemName = DiagnoseInfo.getInstance().getSysId();
		if (TextUtils.isEmpty(systemName)) {
			String fullPath = (DiagnoseConstants.DIAGNOSE_CURRENT_PATH);
			if (fullPath != null && fullPath.contains(">")) {
				String[] paths = fullPath.split(">");
				systemName = paths[paths.length - 1];
			}
		}
		BasicSystemStatusBean basicSystemStatusBean = new BasicSystemStatusBean();
		basicSystemStatusBean.setSystemName(systemName);
		basicSystemStatusBean.setSystemFaultCodeBean(faultCodeList);
		//默认情况DTC有故障码时，归到 有故障码
		if (DiagnoseConstants.IS_SET_NO_DTC) {
			systemStatusList_normal = new ArrayList<BasicSystemStatusBean>();
			basicSystemStatusBean.getSystemFaultCodeBean().clear();
			systemStatusList_normal.add(basicSystemStatusBean);
			systemStatusList = systemStatusList_normal;
		} else {
			systemStatusList_err = new ArrayList<BasicSystemStatusBean> ();
			systemStatusList_err.add(basicSystemStatusBean);
			systemStatusList = systemStatusList_err;
		}
	}

	/**
	 * 统计故障列表数据
	 */
	private void SumFaultCodeData() {
		String temp;
		// Counts fault codes per system into strSys2Num, skipping empty statuses. The key is the
		// second "|" field of the status, e.g. "Active|ABS" counts under "ABS"; with no "|" the
		// code's getSys() is used; for "Active|" split gives one field, so the whole status
		// becomes the key.
		for (int i = 0, N = faultCodeList.size(); i < N; i++) {
			temp = faultCodeList.get(i).getStatus();
			if (TextUtils.isEmpty(temp)) {
				continue;
			}
			if (temp.contains("|")) {
				String[] strings = temp.split("\\|");
				if (strings.length > 1) {
					temp = strings[1];
				}
			} else {
				temp = faultCodeList.get(i).getSys();
			}
			if (strSys2Num.containsKey(temp)) {
				strSys2Num.put(temp, strSys2Num.get(temp) + 1);
			} else {
				strSys2Num.put(temp, 1);
			}
		}
	}

	/**
	 * Empty until initReportInfoAndUpload reads "Flag" from the Bundle.
	 */
	private String flag = "";

	private boolean isEOBD_IM_report;

	private boolean isWebTechReport = false;

	/**
	 * 根据标识，获取对应的显示名称
	 *
	 * @return
	 */
	private String getReportKind() {

		// "FaultCode" and "DataStream" get their own names; any other flag, null included, gets
		// the full-fault name. All spaces are then removed from the localized text.
		String report_kind = "";

		if ("FaultCode".equalsIgnoreCase(flag)) {
			report_kind = mContext.getString(R.string.tv_fault_title);
		} else if ("DataStream".equalsIgnoreCase(flag)) {
			report_kind = mContext.getString(R.string.data_stream);
		} else {
			report_kind = mContext.getString(R.string.all_fault_title);
		}

		report_kind = report_kind.replace(" ", "");

		return report_kind;
	}

	/**
	 * 上传报告
	 *
	 */
	public void uploadReport() {
		// Without car info nothing is shown, saved or uploaded.
		if (DiagnoseUtils.getInstance().getmDiagCarInfo() == null) {
			return;
		}
		DiagnoseUtils.getInstance().updateReport_kind(getReportKind());
		DiagnoseUtils.getInstance().updateReport_type_title(
				getReportTypeTitle(mReportType));
		DiagnoseUtils.getInstance().setEndRemoteTime();
		// The network check only chooses the toast and the voice prompt; the save and upload below
		// run either way.
		if (CommonUtils.isNetworkConnected(mContext)) {
			NToast.shortToast(mContext, R.string.save_pdf_report);
			if (DiagnoseUtils.getInstance().isQuickCheckPrint())
				VoiceManager.getInstance(mContext).ToolSpeak(
						R.string.save_pdf_report);

		} else {
			NToast.shortToast(mContext,
					R.string.report_show_upload_fail_network_err);
			if (DiagnoseUtils.getInstance().isQuickCheckPrint()) {
				VoiceManager
						.getInstance(mContext)
						.ToolSpeak(
								R.string.common_network_unavailable);
			}
		}
		ArrayList<BasicSystemStatusBean> currentSystemStatusList = new ArrayList<BasicSystemStatusBean>();
		ArrayList<CloudData> cloudDatas;
		// Quick check uses the session's complete status list instead of systemStatusList.
		if (flag != null && flag.equalsIgnoreCase("QuickCheckPrint")) {
			currentSystemStatusList = DiagnoseUtils.getInstance()
					.getM_BasicSystemStatusBeanList();
		}
		if (flag != null && flag.equalsIgnoreCase("QuickCheckPrint")) {
			cloudDatas = CloudDataManager.getInstance(
					mContext).getCloudDataList(
					DiagnoseUtils.getInstance().getmDiagCarInfo(),
					currentSystemStatusList, true);
		} else if (flag != null && flag.equalsIgnoreCase("ODOCheck")) {
			cloudDatas = CloudDataManager.getInstance(
					mContext).getCloudDataODOCheckList(
					DiagnoseUtils.getInstance().getmDiagCarInfo(),
					mulodoBeanList);
		} else {
			cloudDatas = CloudDataManager.getInstance(
					mContext).getCloudDataList(
					DiagnoseUtils.getInstance().getmDiagCarInfo(),
					systemStatusList);
		}
		// When conversion gives no data nothing is saved, uploaded or shown.
		if (cloudDatas != null && cloudDatas.size() > 0) {
			ArrayList<String> contentList = new ArrayList<String>();
			for (int i = 0; i < cloudDatas.size(); i++) {
				// Type "2" is status content: for SystemStatus and QuickCheckPrint each one is
				// appended and the JSON rewritten as the whole list so far, e.g. two entries give
				// "[a, b]" through ArrayList.toString; other flags keep only the last one, wrapped
				// in brackets.
				if (cloudDatas.get(i).getType().equals("2")) {

					// 系统状态和快速检测打印：把所有内容合并成一个JSON数组
					if (flag != null
							&& (flag.equalsIgnoreCase("SystemStatus")
							|| flag.equalsIgnoreCase("QuickCheckPrint"))) {
						contentList.add(cloudDatas.get(i).getContent());
						printerBean.setJson(contentList.toString());
					} else {
						printerBean.setJson("[" + cloudDatas.get(i).getContent() + "]");
					}
				} else if (cloudDatas.get(i).getType().equals("3")) {
					// Type "3" is used for ODO check, whose JSON is the mileage result list
					// serialized by Gson.
					if (flag != null && flag.equalsIgnoreCase("ODOCheck")
							&& mulodoBeanList != null) {
						Gson gson = new Gson();
						printerBean.setJson(gson.toJson(mulodoBeanList));
					}
				}
			}
			NLog.d("wxt", "先保存本地数据库再上传获取报告地址");
			// Saving before the upload gives the record a database id, which the success callback
			// later reuses to update the same row.
			createDiagnoseReportJsonAndSave(REPORT_NOT_UPLOAD_OR_SAVED, null);
			new CloudReportUploadUtils(mContext).startUploadReport(cloudDatas);
			LoadDialog.showWithoutTitle(mContext,
					mContext.getString(R.string.report_show_uploading));
		}
	}

	private String getReportTypeTitle(int mReportType) {
		String report_title = "";
		// 0 is fault code, 2 data stream, 7 and 11 ADAS, 13 ODO check; every other type, 1 and 3
		// included, gets the full-report title.
		switch (mReportType) {
			case 0:
				report_title = mContext
						.getString(R.string.thinkfile_fault_code);
				break;

			case 2:
				report_title = mContext
						.getString(R.string.data_stream_diagnosis_report);
				break;

			case 7:
			case 11:
				report_title = mContext.getString(R.string.thinkfile_adas_report);
				break;
			case 13:
				report_title = mContext.getString(R.string.odo_check_report);
				break;
			default:
				report_title = mContext.getString(R.string.thinkfile_full_report);
				break;
		}
		return report_title;
	}

	/**
	 * 获取报告信息实体类
	 * 
	 * @param time
	 * @param reportTime
	 * @param type
	 * @return
	 */
	public DiagReportOrHistoryInfo getDiagReportOrHistoryInfo(String time,
			String reportTime, int type) {
		// Builds the report header: a title by type, repair type and customer from preferences,
		// shop name and address, times, and vehicle fields that fall back from the car info to the
		// diagnose session to saved preferences.
		PreferencesManager sp = PreferencesManager.getInstance(mContext);
		FactoryInfoPresent present = new FactoryInfoPresent(mContext);
		PrintInfoProperties.getInstance();
		DiagReportOrHistoryInfo info = new DiagReportOrHistoryInfo();
		info.setType(type);
		info.setRepairType(sp.get("repair_type", 0));
		info.setStrTester(present.getLastTester());
		info.setStrCustomer(sp.get("report_customer_name"));
		switch (type) {

		case 0: // 故障码
			info.setTitle(mContext
					.getString(R.string.print_automobile_fault_diagnosis_test_report));
			break;

		case 1:// 报告 故障码(系统状态)
			info.setTitle(mContext
					.getString(R.string.print_automobile_fault_diagnosis_test_report));
			break;

		case 2: // 数据流
			info.setTitle(mContext
					.getString(R.string.data_stream_diagnosis_report));
			break;

		case 3:
			// isEOBDIMReport always returns false in this class, so on MM3 the IM readiness title
			// is used.
			if (Tools.isMM3(mContext)) {
				info.setTitle(isEOBDIMReport() ? "EOBD Report" : mContext.getResources().getString(R.string.im_readiness_report));
			} else {
				info.setTitle(mContext.getString(R.string.report_full_inspection));
			}
			break;

		case 7: // ADAS
			info.setTitle(mContext.getString(R.string.report_adas_title));

			break;
		case 9: // ADILI
			info.setTitle(mContext.getString(R.string.report_adili_title));

			break;

		case 12:// OBFCM
			info.setTitle(mContext.getString(R.string.obfcm_report));
			break;

		case 13:// 里程校正
			info.setTitle(mContext.getString(R.string.odo_check_report));
			break;
		default:
			info.setTitle(mContext
					.getString(R.string.print_automobile_fault_diagnosis_test_report));
			break;
		}
		// Repair types 0, 1 and 2 get a label; any other value leaves the label unset.
		switch (sp.get("repair_type", 0)) {
		case 0:
			info.setStrRepairType(mContext.getString(R.string.pre_repair));
			break;

		case 1:
			info.setStrRepairType(mContext.getString(R.string.post_repair));
			break;

		case 2:
			info.setStrRepairType(mContext.getString(R.string.diagnostic));
			break;
		}
		ShopInfo shopInfo = Tools.getShop();
		info.setReportLogoPath(shopInfo.getShopPhoto());
		info.setStrShopName(shopInfo.getCompany_fullname());
		StringBuilder builder = new StringBuilder();
		// Chinese-locale builds join province, city, district and street with no separator;
		// otherwise each non-empty address line, the city and the province follow one another with
		// spaces, e.g. "1 Main St", "Springfield" and "IL" give "1 Main St Springfield IL".
		if (Tools.isChineseLocal() && !Tools.isMM3(mContext) && !GDApplication.is_matco() && !Tools.isReportStyleTable(mContext)) {
			builder.append(shopInfo.getProvince());
			builder.append(shopInfo.getCity());
			builder.append(shopInfo.getDistrict());
			builder.append(shopInfo.getCompany_address());
			info.setStrProvince(shopInfo.getProvince());
		}else{
			if (!TextUtils.isEmpty(shopInfo.getAddressline1())) {
				builder.append(shopInfo.getAddressline1());
				builder.append(" ");
			}
			if (!TextUtils.isEmpty(shopInfo.getAddressline2())) {
				builder.append(shopInfo.getAddressline2());
				builder.append(" ");
			}
			if (!TextUtils.isEmpty(shopInfo.getCity())) {
				builder.append(shopInfo.getCity());
				builder.append(" ");
			}
			if (!TextUtils.isEmpty(shopInfo.getAddressProvince())) {
				builder.append(shopInfo.getAddressProvince());
			}
			info.setStrProvince(shopInfo.getAddressProvince());
		}
		info.setStrAddr(builder.toString());
		info.setStrZipCode(shopInfo.getZip_code());
		info.setStrEmail(shopInfo.getEmail());
		info.setStrFax(shopInfo.getFax());
		info.setStrPhone(shopInfo.getTelephone());
		info.setStrAddressLine1(shopInfo.getAddressline1());
		info.setStrAddressLine2(shopInfo.getAddressline2());
		info.setStrCity(shopInfo.getCity());
		info.setStrCustomer(sp.get("report_customer_name"));
		info.setStrRemark(sp.get("car_remark"));
		info.setStrRemoteReportURL(sp.get("remote_report_url"));
		info.setStrServiceFee(sp.get("report_diag_service_fee"));
		// A missing time becomes the current time; a missing report time is the current time
		// reformatted into the YYYY_MM_DD_HH_MM_SS_A style.
		if (com.renvenix.x431pro.utils.StringUtils.isEmpty(time)) {
			time = DateUtils.currentDateTime(DateStyle.YYYY_MM_DD_HH_MM_SS);
		}
		if (com.renvenix.x431pro.utils.StringUtils.isEmpty(reportTime)) {
			reportTime = DateUtils.getFormatDate(
					DateUtils.currentDateTime(DateStyle.YYYY_MM_DD_HH_MM_SS),
					DateStyle.YYYY_MM_DD_HH_MM_SS_A);
		}
		info.setStrTime(time);
		info.setStrReportTime(reportTime);

		DiagCarInfo diagCarInfo;
		// isWebTechReport always returns false in this class, so the car info comes from the
		// diagnose session.
		if (isWebTechReport()) {
			diagCarInfo = getWebTechCarInfo();
		} else {
			diagCarInfo = DiagnoseUtils.getInstance().getmDiagCarInfo();
		}
		String temp = "";
		// Each vehicle field prefers the car info; the serial number falls back to the saved
		// "serialNo" and the plate to the global LICENSEPLATE.
		temp = diagCarInfo != null ? diagCarInfo.getSerialNo() : "";
		info.setStrSerialNo(com.renvenix.x431pro.utils.StringUtils.isEmpty(temp) ? sp.get("serialNo")
				: temp);

		temp = diagCarInfo != null ? diagCarInfo.getPlate() : "";
		info.setDiagnoseReportPlatenumber(com.renvenix.x431pro.utils.StringUtils.isEmpty(temp) ? DiagnoseConstants.LICENSEPLATE : temp);

		// VIN order: car info, then the diagnose session, then the saved "car_vin".
		if (diagCarInfo != null) {
			if (TextUtils.isEmpty(diagCarInfo.getVin())) {
				temp = DiagnoseInfo.getInstance().getVin();
			} else {
				temp = diagCarInfo.getVin();
			}
		} else {
			temp = DiagnoseInfo.getInstance().getVin();
		}
		info.setStrCarVin(TextUtils.isEmpty(temp) ? sp.get("car_vin") : temp);

		info.setStrODO(Tools.getInitMileage(mContext,
				DiagnoseConstants.DIAG_ODO_DATA, true));

		temp = diagCarInfo != null ? diagCarInfo.getSoftVersion() : "";
		info.setStrSoftVer(temp);

		temp = diagCarInfo != null ? diagCarInfo.getApkVersion() : "";
		info.setStrApkVer(temp);

		temp = diagCarInfo != null ? diagCarInfo.getCar_series() : "";
		temp = com.renvenix.x431pro.utils.StringUtils.isEmpty(temp) ? DiagnoseInfo.getInstance().getMake()
				: temp;
		// On RED builds the saved CARMAKE replaces any make found above.
		if (Tools.isRED(mContext)) {
			// RED 用车型存储选中的Make
			temp = sp.get(Constants.CARMAKE);
		}
		info.setStrcarType(temp);

		temp = diagCarInfo != null ? diagCarInfo.getModel() : "";
		info.setStrCarMode(com.renvenix.x431pro.utils.StringUtils.isEmpty(temp) ? DiagnoseInfo
				.getInstance().getModel() : temp);

		temp = diagCarInfo != null ? diagCarInfo.getYear() : "";
		info.setStrCarYear(com.renvenix.x431pro.utils.StringUtils.isEmpty(temp) ? DiagnoseInfo
				.getInstance().getYear() : temp);
		temp = DiagnoseConstants.DIAGNOSE_CURRENT_PATH;
		info.setStrPath(temp == null ? "" : temp);
		info.setStrEngineSize(DiagnoseUtils.getInstance().getEngineInfo());

		String sensing = sp.get("report_sensing_html");
		// The saved sensing text is HTML; only its plain text goes into the report.
		info.setStrSensing(Html.fromHtml(sensing).toString());
		String imagePath = sp.get("report_select_image_path");
		info.setStrSelectImagePath(imagePath);
		if (Tools.isRED(mContext)) {
			String report_comment = sp.get("report_comment", "");
			info.setStrComment(report_comment);
			String report_vehicle_info = sp.get("report_vehicle_info", "");
			info.setStrVehicleInfo(report_vehicle_info);
		}
		return info;
	}

	/**
	 * 根据细化的内部智能诊断项设置的判断 是否是EOBD 构造报告
	 * @return
	 */
	protected boolean isEOBDIMReport() {
		return false;
	}

	/**
	 * 是否是Web端拿到数据构造的报告
	 * 
	 * @return
	 */
	protected boolean isWebTechReport() {
		return false;
	}

	/**
	 * 设置ADAS定标结果等相关信息
	 */
	private ADASResultInfo adasResultInfo;

	/**
	 * Keeps the result Bundle globally, writes its report id and URL into the saved record, then
	 * opens a screen for that record's id.
	 */
	public void onReportUploadSuccess(Bundle bundle) {
		NLog.d("wxt",
				"报告上传成功：TcarEventType:" + "DIAG_REPORT_UPLOAD_SUCCESS");
		Constants.ALLSCAN_REPORT_BUNDLE = bundle;
		if (bundle != null) {
			createDiagnoseReportJsonAndSave(REPORT_UPLOAD_SUCCESS, bundle);
			if (DiagnoseUtils.getInstance().isQuickCheckPrint()) {
				VoiceManager
						.getInstance(mContext)
						.ToolSpeak(
								R.string.voice_report_upload_finished);
			}
			// When a report screen is wanted, builds that need technician info open the offline
			// report by id; others open a web view with the URL and the report type parsed as an
			// int, which the code-1 save set to a numeric string.
			if (needOpenReport) {
				reportUrl = bundle
						.getString("report_url");
				NLog.wxt("id:" + printerBean.getId());
				NLog.wxt("打开报告界面：reportUrl:" + reportUrl);
				String title = mContext.getString(R.string.btn_report);
				// Printing is turned off for data-stream reports and on for all others.
				if (flag != null && flag.equalsIgnoreCase("DataStream")) {
					DiagnoseConstants.DISABLE_PRINT = true;
				} else {
					DiagnoseConstants.DISABLE_PRINT = false;
				}
				if(AppUtils.isNeedAddTechnicianInfo()){
					Intent intent = new Intent(mContext, OfflineReportActivity.class);
					intent.putExtra("id",printerBean.getId());
					mContext.startActivity(intent);
				}else{
					NormalWebActivity.start(mContext, reportUrl, title, true, printerBean.getId(), Integer.parseInt(printerBean.getReportType()));
				}
			} else {
				// While printing is in progress only a toast is shown; otherwise print preview
				// opens, printing at once only for QuickCheckPrint.
				if (Constants.isPrinting) {
					NLog.i("wxt", "正在打印中，暂不跳转");
					NToast.shortToast(mContext, R.string.printer_printing);
					return;
				}
				if(printerBean != null) {
					NLog.i("wxt", "打开打印预览界面：报告的数据库id:" + printerBean.getId());
					Intent intent = new Intent(mContext, PrintPreviewActivity.class);
					intent.putExtra("id", printerBean.getId());
					intent.putExtra("directPrint", "QuickCheckPrint".equalsIgnoreCase(flag));
					mContext.startActivity(intent);
				}
			}
		}
	}

	public void onReportUploadFail() {
		NLog.d("wxt", "报告上传成功：TcarEventType:" + "DIAG_REPORT_UPLOAD_FAIL");
		// Acts only while the global upload flag is set, and clears it first, so a repeated
		// failure event does nothing more.
		if (Constants.isUploadInDiagnose) {
			Constants.isUploadInDiagnose = false;
			VoiceManager
					.getInstance(mContext)
					.ToolSpeak(
							R.string.cloud_report_upload_failed);
			LoadDialog.dismiss(mContext);
		}
	}

	public void onReportSavedSuccess(Bundle data) {
		NLog.d("wxt", "报告保存成功："
				+ "TcarEventType:" + "DIAG_REPORT_SAVED_SUCCESS");
		if (data != null) {
			createDiagnoseReportJsonAndSave(REPORT_SAVED_SUCCESS, data);
			// A saved report always opens the offline report screen, whatever the build; a false
			// needOpenReport goes to print preview as on upload.
			if (needOpenReport) {
				Intent intent = new Intent(mContext, OfflineReportActivity.class);
				intent.putExtra("id",printerBean.getId());
				mContext.startActivity(intent);

			} else {
				if (Constants.isPrinting) {
					NLog.i("wxt", "正在打印中，暂不跳转");
					NToast.shortToast(mContext, R.string.printer_printing);
					return;
				}
				if(printerBean != null) {
					NLog.i("wxt", "打开打印预览界面：报告的数据库id:" + printerBean.getId());
					Intent intent = new Intent(mContext, PrintPreviewActivity.class);
					intent.putExtra("id", printerBean.getId());
					intent.putExtra("directPrint", "QuickCheckPrint".equalsIgnoreCase(flag));
					mContext.startActivity(intent);
				}
			}
		}
	}

	public void onReportSavedFail() {
		NLog.d("wxt", "报告保存成功："
				+ "TcarEventType:" + "DIAG_REPORT_SAVED_FAIL");
		// The global flag is cleared first, so only the first failure dismisses the dialog.
		if (Constants.isUploadFailSave) {
			Constants.isUploadFailSave = false;
			LoadDialog.dismiss(mContext);
		}
	}

	protected DiagCarInfo getWebTechCarInfo() {
		return null;
	}

	private String imDataType = "133";

}

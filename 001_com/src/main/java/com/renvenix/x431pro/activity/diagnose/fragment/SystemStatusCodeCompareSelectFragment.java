/*
 * Shows the saved system-status reports for the current vehicle and lets the user pick one to
 * compare with the status list handed in. onActivityCreated reads that list from the bundle key
 * "SystemStatus", removes any open SystemStatusCodeCompareFragment, then calls initView. initView
 * queries reports by VIN and car series, fills the list and switches between the empty and data
 * layouts. Tapping a row takes that report's status list and, if at least one of the two lists
 * holds error-code entries, opens the compare fragment with both lists in place of this one.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.adapter.SystemStatusCodeCompareSelectAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.SystemStatusCodeListAdapter;
import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.diagnose.ReportDBUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment of select system code  for compare
 *
 */
public class SystemStatusCodeCompareSelectFragment extends BaseDiagnoseFragment {

	private ListView mListView;
	private SystemStatusCodeCompareSelectAdapter mAdapter;
	private List<DiagReportOrHistoryInfo> listReport = null;
	/**
	 * Current status list from the bundle; it is the fixed side of every comparison and stays null
	 * if the bundle lacks "SystemStatus".
	 */
	private ArrayList<BasicSystemStatusBean> systemStatusList = null;
	/**
	 * Status list of the most recently tapped report, overwritten on each tap.
	 */
	private ArrayList<BasicSystemStatusBean> chosenSystemStatusList = null;
	private LinearLayout noRecordView;
	private LinearLayout dataView;
	/**
	 * Keys that resetRightEnable uses to find the right-hand buttons.
	 */
	protected String HOME_BUTTON = "home";
	protected String PRINT_BUTTON = "print";
	protected String EXIT_BUTTON = "exit";

	public void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);

		Bundle bundle = getBundle();
		if (bundle != null && bundle.containsKey("SystemStatus")) {
			systemStatusList = (ArrayList<BasicSystemStatusBean>) bundle.getSerializable("SystemStatus");
		}
		// Removes a compare fragment left from an earlier pick, so the one added on a row tap is
		// the only one on the stack.
		DiagnoseUtils.getInstance().deleteFragment(getActivity(), SystemStatusCodeCompareFragment.class.getName());
		initView();
	}

	@Override
	public String getMainTitle() {
		return getString(R.string.btn_compares_results);
	}

	private void initView() {

		setTitle(R.string.sys_code_compare_select_hint);

		// Print, home and exit are all disabled while the user is choosing a report.
		resetRightEnable(PRINT_BUTTON, false);
		resetRightEnable(HOME_BUTTON, false);
		resetRightEnable(EXIT_BUTTON, false);

		DiagCarInfo diagCarInfo = DiagnoseUtils.getInstance().getmDiagCarInfo();
		// VIN rule: use the car info VIN when car info exists and its VIN is non-empty, otherwise
		// DiagnoseInfo's VIN; for example, car info with an empty VIN still falls back to
		// DiagnoseInfo.
		String vin = "";
		if (diagCarInfo != null) {
			if (TextUtils.isEmpty(diagCarInfo.getVin())) {
				vin = DiagnoseInfo.getInstance().getVin();
			} else {
				vin = diagCarInfo.getVin();
			}
		} else {
			vin = DiagnoseInfo.getInstance().getVin();
		}

		// Filters reports by VIN and by car series, which is an empty string when there is no car
		// info; the last two filters are passed empty.
		listReport = ReportDBUtils.querySystemStateCodeReportByArgs(
				mContext, 
				vin, 
				diagCarInfo != null ? diagCarInfo.getCar_series() : "", 
				"", 
				"");
		
		mListView = (ListView) getActivity().findViewById(R.id.lv_system_code_list);
				
		mAdapter = new SystemStatusCodeCompareSelectAdapter(mContext, listReport);
		
		dataView = (LinearLayout) getActivity().findViewById(R.id.ll_data_view);
		noRecordView = (LinearLayout) getActivity().findViewById(R.id.ll_no_record_view);
		// An empty result shows the no-record layout and hides the list container.
		if (listReport.size() == 0 || listReport==null) {
			noRecordView.setVisibility(View.VISIBLE);
			dataView.setVisibility(View.GONE);
		} else {
			noRecordView.setVisibility(View.GONE);
			dataView.setVisibility(View.VISIBLE);
		}
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Each list position maps directly to the report at the same index in listReport.
				chosenSystemStatusList = SystemStatusCodeCompareSelectFragment.this.listReport.get(position).getSystemStateBeanList();
				
				// Without both lists there is nothing to compare, so a toast is shown and no
				// fragment opens.
				if (chosenSystemStatusList == null || systemStatusList == null) {
					Toast.makeText(mContext,
							mContext.getResources().getString(R.string.system_code_compare_no_fault_code),
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					// Only entries that filterList keeps for ERRORCODE count. The toast appears
					// only when both lists have none; for example, 0 in the chosen report and 2 in
					// the current list still opens the compare view.
					if ((SystemStatusCodeListAdapter.filterList(chosenSystemStatusList, SystemStatusCodeListAdapter.ERRORCODE).size() == 0)
					&& (SystemStatusCodeListAdapter.filterList(systemStatusList, SystemStatusCodeListAdapter.ERRORCODE).size() == 0))
					{
						Toast.makeText(mContext,
								mContext.getResources().getString(R.string.system_code_compare_no_fault_code),
								Toast.LENGTH_SHORT).show();
					} else {
						Bundle bundle = new Bundle();
						bundle.putSerializable("ChosenSystemStatus",
								chosenSystemStatusList);
						bundle.putSerializable("SystemStatus",
								systemStatusList);
						
						// The compare fragment receives the chosen list under "ChosenSystemStatus"
						// and the current list under "SystemStatus".
						deleteAndAddFragment(SystemStatusCodeCompareFragment.class.getName(), bundle, true);
						
					}
				}
			}
		});
	}

	

	/**
	 * Returns false, so this fragment never consumes a key press.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
				return false;
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_systemstatuscode_compare_select, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// mListView is assigned in initView during onActivityCreated, which runs before onResume.
		mListView.requestFocus();
	}

}

/*
 * Shows a grid of repair-information entries and opens the matching screen for a tapped entry.
 * initData builds the entry list, which initView hands to RepairInfoGridAdapter, so initData must
 * run first. The same list drives the column count in onResume and onConfigurationChanged. Each
 * entry carries a fixed id, and clicks dispatch on that id. The instant-help entry leads to
 * showSosDialog, which finds a serial number and passes it to SOSFragment.
 */
package com.renvenix.x431pro.activity.info;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renvenix.common.tools.MyTools;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.info.adapter.RepairInfoGridAdapter;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.info.RepairInfoBean;
import com.renvenix.x431pro.utils.db.SerialNumber;
import com.renvenix.x431pro.utils.db.base.DBManager;

import java.util.ArrayList;
import java.util.List;

public class RepairInfoActivityEuroFragment extends BaseFragment {
	
	private GridView gdRepair;
	/**
	 * Entries in display order; the ES project gets five (ids 0 to 4), and other builds get only
	 * ids 0 and 2.
	 */
	private List<RepairInfoBean> repairInfoBeans;
	private RepairInfoGridAdapter adapter;

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Three columns appear only in landscape with more than two entries; a non-ES build, with
		// its two entries, stays at two columns even in landscape.
		if (MyTools.isLandSpace(mContext) && repairInfoBeans.size() > 2) {
			gdRepair.setNumColumns(3);
		} else {
			gdRepair.setNumColumns(2);
		}
	}

	private void initData() {
		repairInfoBeans = new ArrayList<>();
		RepairInfoBean productsOfficial = new RepairInfoBean(0, R.string.data_euro, R.drawable.euro_workshop_selector);
		repairInfoBeans.add(productsOfficial);
		//只有ES项目才有Call Center
		if(GDApplication.is_es_project()){
			RepairInfoBean callCenter = new RepairInfoBean(1, R.string.call_center, R.drawable.icono_call_center);
			repairInfoBeans.add(callCenter);
		}
		RepairInfoBean repairHelp = new RepairInfoBean(2, R.string.repair_help, R.drawable.euro_info_selector);
		repairInfoBeans.add(repairHelp);
		//只有ES项目才有technical video和instant help
		if(GDApplication.is_es_project()){
			RepairInfoBean technicalVideo = new RepairInfoBean(3, R.string.technical_video, R.drawable.videos_icon);
			repairInfoBeans.add(technicalVideo);
			RepairInfoBean instantHelp = new RepairInfoBean(4, R.string.instant_help, R.drawable.instant_help);
			repairInfoBeans.add(instantHelp);
		}
	}

	private void initView() {
		setTitle(R.string.home_maintance_text);
		resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
		gdRepair = (GridView) mContentView.findViewById(R.id.gd_repair);
		adapter = new RepairInfoGridAdapter(mContext, repairInfoBeans);
		gdRepair.setAdapter(adapter);
		gdRepair.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long rowId) {
				// Dispatch uses the entry id, not the position, because positions shift when the
				// ES-only entries are absent: in a non-ES build position 1 holds id 2.
				int id = repairInfoBeans.get(position).getId();
				switch (id) {
					case 0:
						replaceFragment(InfoEuroFragment.class.getName(), 1);
						break;
					case 1:
						NormalWebActivity.start(getActivity(), "http://www.workshop.example/techinfo", getString(R.string.producto_oficial));
						break;
					case 2:
						InfoActivity.start(getActivity(), true);
						break;
					case 3:
						NormalWebActivity.start(getActivity(), "https://www.youtube.com/user/workshopchannel/playlists", getString(R.string.technical_video));
						break;
					case 4:
						// The SOS screen opens only when LoginTools.isLogin(mContext, 1) returns
						// true; otherwise the tap does nothing here.
						if (LoginTools.isLogin(mContext, 1)) {
							showSosDialog();
						}
						
						break;
					default:
						break;
				}
			}
		});
	}
	private void showSosDialog() {
		// The serial number comes from the "serialNo" preference; when that is empty, the first
		// stored serial marked as the user's own is used instead.
		String serialNo = PreferencesManager.getInstance(mContext).get(
				"serialNo", "");
		if (TextUtils.isEmpty(serialNo)) {
			List<SerialNumber> serials = DBManager.getInstance(mContext).getDaoSession().getSerialNumberDao().getAllSerialList();
			if (serials != null && !serials.isEmpty()) {
				for (int i = 0; i < serials.size(); i++) {
					if (serials.get(i).getIsMine()) {
						serialNo = serials.get(i).getSerialNo();
						break;
					}
				}
			}
		}
		
		// With no serial from either source, a toast is shown and SOSFragment is not opened.
		if (TextUtils.isEmpty(serialNo)) {
			NToast.shortToast(mContext, R.string.sos_serial_empty);
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("serialNo", serialNo);
		replaceFragment(SOSFragment.class.getName(), bundle);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Repeats the onResume rule, so rotating the screen changes the column count without
		// waiting for a resume.
		if (MyTools.isLandSpace(mContext) && repairInfoBeans.size() > 2) {
			gdRepair.setNumColumns(3);
		} else {
			gdRepair.setNumColumns(2);
		}
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_repair_info_euro, container, false);
	}
}

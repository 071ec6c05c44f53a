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
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

public class RepairInfoActivityEuroFragment extends BaseFragment {
	
	private GridView gdRepair;
	private List<RepairInfoBean> repairInfoBeans;
	private RepairInfoGridAdapter adapter;

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
    	AppMethodBeat.i(70267);
		super.onActivityCreated(savedInstanceState);
		initData();
		initView();
		AppMethodBeat.o(70267);
	}

	@Override
	public void onResume() {
		AppMethodBeat.i(70268);
		super.onResume();
		if (MyTools.isLandSpace(mContext) && repairInfoBeans.size() > 2) {
			gdRepair.setNumColumns(3);
		} else {
			gdRepair.setNumColumns(2);
		}
		AppMethodBeat.o(70268);
	}

	private void initData() {
		AppMethodBeat.i(70269);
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
		AppMethodBeat.o(70269);
	}

	private void initView() {
		AppMethodBeat.i(70270);
		setTitle(R.string.home_maintance_text);
		resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
		gdRepair = (GridView) mContentView.findViewById(R.id.gd_repair);
		adapter = new RepairInfoGridAdapter(mContext, repairInfoBeans);
		gdRepair.setAdapter(adapter);
		gdRepair.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long rowId) {
				AppMethodBeat.i(70266);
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
						if (LoginTools.isLogin(mContext, 1)) {
							showSosDialog();
						}
						
						break;
					default:
						break;
				}
				AppMethodBeat.o(70266);
			}
		});
		AppMethodBeat.o(70270);
	}
	private void showSosDialog() {
		AppMethodBeat.i(70271);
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
		
		if (TextUtils.isEmpty(serialNo)) {
			NToast.shortToast(mContext, R.string.sos_serial_empty);
			AppMethodBeat.o(70271);
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("serialNo", serialNo);
		replaceFragment(SOSFragment.class.getName(), bundle);
		AppMethodBeat.o(70271);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		AppMethodBeat.i(70272);
		super.onConfigurationChanged(newConfig);
		if (MyTools.isLandSpace(mContext) && repairInfoBeans.size() > 2) {
			gdRepair.setNumColumns(3);
		} else {
			gdRepair.setNumColumns(2);
		}
		AppMethodBeat.o(70272);
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		AppMethodBeat.i(70273);
		View inflate = inflater.inflate(R.layout.fragment_repair_info_euro, container, false);
		AppMethodBeat.o(70273);
		return inflate;
	}
}

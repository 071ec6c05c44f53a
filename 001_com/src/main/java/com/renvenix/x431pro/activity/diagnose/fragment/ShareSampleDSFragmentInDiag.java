/*
 * A diagnosis screen that lists shared sample data streams, fetched page by page from a server for
 * a given software ID and system ID. Pulling down reloads the first page and pulling up loads the
 * next one. Tapping an entry broadcasts its streams and closes the activity. request decides
 * whether a fetch may go out, doInBackground calls the server, and onSuccess passes the list to
 * addSampleDSInfo, which merges it, sorts it and works out the next page number. isToastTip is set
 * by the pull handlers, so only a user pull can show a "no new/more data" toast.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.mine.adapter.ShareSampleDSAdapter;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.common.MatcoUtils;
import com.renvenix.x431pro.module.sampleDS.action.SampleDSAction;
import com.renvenix.x431pro.module.sampleDS.model.SampleDSInfo;
import com.renvenix.x431pro.module.sampleDS.model.SampleDSInfoResponse;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.SampleDSUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ShareSampleDSFragmentInDiag extends BaseDiagnoseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, View.OnClickListener {
	private static final int REQ_GET_SAMPLE_DS_NEW = 10002;

	private static final int REQ_GET_SAMPLE_DS_MORE = 10003;

	private static final int PAGESIZE = 10;

	/**
	 * One-based page number for the next "more" request. It is recomputed after every merge from
	 * the list size, never incremented directly.
	 */
	private int mCurrentPage = 1;

	private ShareSampleDSAdapter adapter;

	private ArrayList<SampleDSInfo> sampleDSInfoList = new ArrayList<SampleDSInfo>();

	private PullToRefreshListView lvShareSampleDS;

	private SampleDSAction sampleDSAction;

	private LinearLayout emptyView;
	/**
	 * True only between a pull gesture and its result. It is cleared once a toast is shown or the
	 * request fails, so automatic reloads stay silent.
	 */
	private boolean isToastTip;
	
	private String softId;
	
	private String systemID;

	/**
	 * Streams of the tapped entry, converted and broadcast by onSelectItem.
	 */
	ArrayList<BasicSampleDataStreamBean> arChoiceSampleDS;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_share_sample_ds, container, false);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Before initViews runs the list does not exist yet, so a visibility change that early
		// skips the fetch.
		if (isVisibleToUser && lvShareSampleDS != null) {
			request(REQ_GET_SAMPLE_DS_NEW);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		sampleDSAction = new SampleDSAction(mContext);
		// A missing key leaves softId or systemID null, and that null is passed on unchanged to
		// the server call.
		if(getArguments() != null && getArguments().getString("softID") != null){
			softId = getArguments().getString("softID");
		}
		if(getArguments() != null && getArguments().getString("systemID") != null){
			systemID = getArguments().getString("systemID");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		setTitle(getMainTitle());
	}

	/**
	 * Returns without doing anything for null. Otherwise each bean is converted in place before
	 * the list is serialized under "SampleDSFileInfo" and sent with the action "sampleDSData".
	 */
	public void onSelectItem(SampleDSUtils.SampleDSFileInfo sampleDSFileInfo) {
		if (sampleDSFileInfo == null) return;
		arChoiceSampleDS = sampleDSFileInfo.getArSampleDataStream();
		for(int i = 0; i<arChoiceSampleDS.size(); i++){
			arChoiceSampleDS.get(i).doConversion();
		}
		Intent intent = new Intent();
		intent.setAction("sampleDSData");
		Bundle bundle=new Bundle();
		bundle.putSerializable("SampleDSFileInfo", arChoiceSampleDS);
		intent.putExtras(bundle);
		getActivity().sendBroadcast(intent);
		getActivity().finish();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads only when the page is visible. setUserVisibleHint covers the case where the page
		// becomes visible while already resumed.
		if (getUserVisibleHint()) {
			refreshView();
		}
	}

	private void initViews() {
		resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
		mContentView.findViewById(R.id.top_layput).setVisibility(View.GONE);
		emptyView = (LinearLayout) mContentView.findViewById(R.id.view_no_data_tip);
		// The list is looked up in the activity's view tree, not in mContentView.
		lvShareSampleDS = (PullToRefreshListView) getActivity().findViewById(R.id.lv_share_simple_ds);
		lvShareSampleDS.setMode(PullToRefreshBase.Mode.BOTH);
		lvShareSampleDS.setOnRefreshListener(this);
		if(GDApplication.isThrottle()){
			lvShareSampleDS.setBackground(mContext.getResources().getDrawable(Tools.getThemeRes(mContext, R.attr.muti_right_background)));
		}
		adapter = new ShareSampleDSAdapter(mContext, sampleDSInfoList);
		lvShareSampleDS.setAdapter(adapter);
		lvShareSampleDS.setOnItemClickListener(this);
	}

	private void refreshView() {
		showProgressDialog();
		request(REQ_GET_SAMPLE_DS_NEW);
	}

	public void dismissProgressDialog() {
		LoadDialog.dismiss(mContext);
	}

	public void showProgressDialog() {
		LoadDialog.show(mContext);
	}

	@Override
	public void request(int requsetCode) {
		// On this device type a fetch needs both registration and a network connection; other
		// devices need only a login check.
		if (Tools.isMM3(mContext)) {
			if (MatcoUtils.isMatcoRegister(mContext) && CommonUtils.isNetworkConnected(mContext)) {
				super.request(requsetCode);
			} else {
				// No request goes out on this path, so the dialog shown by refreshView and the pull
				// spinner are closed here.
				dismissProgressDialog();
				lvShareSampleDS.onRefreshComplete();
			}
		} else {
			// Without a login, the dialog and the pull spinner are closed here, because no
			// response will arrive to close them.
			if (!LoginTools.isLogin(mContext, 1)) {
				dismissProgressDialog();
				lvShareSampleDS.onRefreshComplete();
				return;
			}
			super.request(requsetCode);
		}
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		switch (requestCode) {
		case REQ_GET_SAMPLE_DS_NEW:
			// A "new" request always asks for page 1; only the "more" request uses mCurrentPage.
			return sampleDSAction.getExpertDataFlow(softId, systemID, 1, PAGESIZE);
		case REQ_GET_SAMPLE_DS_MORE:
			return sampleDSAction.getExpertDataFlow(softId, systemID, mCurrentPage, PAGESIZE);
		default:
			break;
		}
		return super.doInBackground(requestCode);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public boolean showRightTopButton() {
		return false;
	}

	@Override
	public String getMainTitle() {
		return getString(R.string.fragment_title_sample_ds);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		// The view is gone, so the result is dropped without touching any widgets.
		if (mContentView == null) {
			return;
		}
		dismissProgressDialog();
		lvShareSampleDS.onRefreshComplete();
		SampleDSInfoResponse response;
		switch (requestCode) {
		case REQ_GET_SAMPLE_DS_NEW:
			if (result != null) {
				response = (SampleDSInfoResponse) result;
				if (response.isSuccess()) {
					if (response.getData() != null) {
						if (response.getData().getList() != null) {
							// Flag 0 marks a first-page reload and 1 marks a next-page load;
							// addSampleDSInfo uses it to pick which end of the list to compare.
							addSampleDSInfo(response.getData().getList(), 0);
						}
					}
				}
			}
			break;
		case REQ_GET_SAMPLE_DS_MORE:
			if (result != null) {
				response = (SampleDSInfoResponse) result;
				if (response.isSuccess()) {
					if (response.getData() != null) {
						if (response.getData().getList() != null) {
							addSampleDSInfo(response.getData().getList(), 1);
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	private void addSampleDSInfo(ArrayList<SampleDSInfo> sampleDSInfos, int flag) {
		if (sampleDSInfos != null && !sampleDSInfos.isEmpty()) {
			// The first non-empty result is taken whole, with no duplicate checks.
			if (sampleDSInfoList.isEmpty()) {
				sampleDSInfoList.addAll(sampleDSInfos);
			} else {
				// If the fresh first page starts with the same entry already at the top, the data
				// is treated as unchanged and nothing is merged.
				if (flag == 0
						&& sampleDSInfoList.get(0).equals(sampleDSInfos.get(0))) {
					if(isToastTip){
						isToastTip = false;
						NToast.shortToast(mContext, R.string.no_new_data);
					}
				} else if (flag == 1
						&& sampleDSInfoList.get(sampleDSInfoList.size() - 1)
								.equals(sampleDSInfos.get(sampleDSInfos.size() - 1))) {
					if(isToastTip){
						NToast.shortToast(mContext, R.string.no_more_data);
						isToastTip = false;
					}

				} else {
					// Otherwise only entries not already present, judged by equals, are appended,
					// so overlapping pages add no duplicates.
					for (int i = 0; i < sampleDSInfos.size(); i++) {
						SampleDSInfo sampleDSInfo = sampleDSInfos.get(i);
						if (!sampleDSInfoList.contains(sampleDSInfo)) {
							sampleDSInfoList.add(sampleDSInfo);
						}
					}
				}
			}
		}
		// Sorts by id, highest first. For ids 5 and 9, compare(5, 9) gives 9 - 5 = 4, which is
		// positive, so 9 comes before 5.
		Collections.sort(sampleDSInfoList, new Comparator<SampleDSInfo>() {

			@Override
			public int compare(SampleDSInfo foo, SampleDSInfo bar) {
				return (int) (bar.getId() - foo.getId());
			}
		});
		// For example, 23 entries give 23 / 10 + 1 = 3, so the next "more" request asks for page
		// 3. Exactly 20 entries also give page 3.
		mCurrentPage = sampleDSInfoList.size() / PAGESIZE + 1;
		adapter.notifyDataSetChanged();

		// This runs after every success, including empty or ignored results, so the empty tip
		// always matches the list.
		if (sampleDSInfoList.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
			lvShareSampleDS.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			lvShareSampleDS.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		if (mContentView == null) {
			return;
		}
		// Cleared so that a later automatic refresh shows no stale toast.
		isToastTip = false;
		lvShareSampleDS.onRefreshComplete();
		dismissProgressDialog();
		super.onFailure(requestCode, state, result);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		request(REQ_GET_SAMPLE_DS_NEW);
		// The flag is set right after the request is issued and is read when the result comes back
		// through onSuccess.
		isToastTip = true;
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		request(REQ_GET_SAMPLE_DS_MORE);
		isToastTip = true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
		// The code treats position 1 as the first entry, so it subtracts one to get the index into
		// sampleDSInfoList.
		onSelectItem(sampleDSInfoList.get(position - 1).toSampleDSFileInfo());
	}
	
}

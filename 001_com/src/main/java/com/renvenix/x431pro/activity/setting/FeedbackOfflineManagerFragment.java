/*
 * Lists offline diagnostic-log feedback records built by DiagnoseLogOfflineFeedbackManager for the
 * serial number the host FeedbackActivity supplies, lets the user select them, and uploads the
 * selection. The list is rebuilt when the page becomes visible, on resume and on pull-to-refresh.
 * The first bottom button toggles select all and unselect; the second starts the upload. Each
 * upload request takes the head of mSelectList in doInBackground and sends it through
 * SettingAction. After a successful reply the local files and the record are deleted, and the next
 * request is issued until mSelectList is empty. The view is then rebuilt.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvenix.diagnosemodule.diagnoselog.DiagnoseLogOfflineFeedbackManager;
import com.renvenix.diagnosemodule.diagnoselog.OfflineFeedbackItem;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.setting.adapter.FeedbackOfflineAdapter;
import com.renvenix.x431pro.module.setting.action.SettingAction;
import com.renvenix.x431pro.module.setting.model.UploadDiagnosticLogResponse;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseLogInfoSearchUtil;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.evtavo.thinkbase.utils.Gloading;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackOfflineManagerFragment extends BaseFragment {
	
	private DiagnoseLogOfflineFeedbackManager offlineManager;
	private SettingAction settingAction;
	private String mSerialNo;
	/**
	 * One request id routes the upload through doInBackground, onSuccess and onFailure; request()
	 * is called with it for each queued item.
	 */
	private static final int REQ_SEND_OFFLINE_FEEDBACK = 150;
	private View mBottomContainer;
	private Gloading.Holder mHolder;
	private List<OfflineFeedbackItem> mList;
	/**
	 * Copy of the selected items taken when upload is pressed; each upload request removes its
	 * first element, so it shrinks to empty as the upload goes on.
	 */
	private List<OfflineFeedbackItem> mSelectList;
	private ViewGroup bottom_layout;
	private FeedbackOfflineAdapter mAdapter;
	private PullToRefreshListView listviewOffline;
	/**
	 * Most recently dequeued item, read later by the response callback and by onSuccess to find
	 * which files and record to delete.
	 */
	private OfflineFeedbackItem offlineFeedbackItem ;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The manager is built before initViews because any refresh reads from it; records are
		// looked up under PathUtils.getPackagePath().
		offlineManager = new DiagnoseLogOfflineFeedbackManager(mContext, PathUtils.getPackagePath());
		initViews();
	}
	
	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_feedback_offline_manager, container, false);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// setUserVisibleHint can arrive before the view exists, so the refresh waits for
		// mContentView; onResume covers that case later.
		if (isVisibleToUser && null != mContentView) {
			refreshView();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Only the visible page reloads on resume, so a hidden page in a pager does not rebuild
		// its list.
		if (getUserVisibleHint()) {
			refreshView();
		}
	}
	

	private void initViews() {
		mBottomContainer = mContentView.findViewById(R.id.fl_bottom);
		// Kept hidden until refreshData finds at least one record.
		mBottomContainer.setVisibility(View.GONE);
		bottom_layout = (ViewGroup) mContentView.findViewById(R.id.bottom_layout);
		// Button 0 is select/unselect and button 1 is upload; their clicks arrive in
		// rightBottomClickEvent as viewNum 0 and 1.
		resetBottomRightMenuByFragment(bottom_layout, rightBottomClickInterface,R.string.common_select ,R.string.upload_log);
		listviewOffline = (PullToRefreshListView) mContentView.findViewById(R.id.lv_offline);
		mHolder = Gloading.getDefault().wrap(mContentView.findViewById(R.id.frame_layout));
		mList = new ArrayList<OfflineFeedbackItem>();
		mAdapter = new FeedbackOfflineAdapter(mContext, mList);
		listviewOffline.setAdapter(mAdapter);
		listviewOffline.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The reload waits 1000 ms, then onRefreshComplete hides the pull indicator.
				listviewOffline.postDelayed(new Runnable() {

					@Override
					public void run() {
						refreshView();
						listviewOffline.onRefreshComplete();
					}
				}, 1000);
			}
		});
		listviewOffline.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list position is one higher than the adapter index, for example tapping the
				// first record gives position 1 and checks item 0.
				mAdapter.setItemCheck(position -1);
				// When the selected count equals getCount() - 1, the button label changes from
				// select to unselect; otherwise it changes back.
				if (mAdapter.getSelectMaskCount() == (mAdapter.getCount() - 1)) {
					resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_select),getString(R.string.common_unselect));
				} else {
					resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_unselect),getString(R.string.common_select));
				}
			}
		});
	}
	
	

	private void refreshView() {
		// Delayed refreshes and upload callbacks can arrive after the fragment is detached, when
		// getActivity and getString would fail.
		if(!isAdded()) {
			return;
		}
		refreshData();
	}
	
	private void refreshData() {
		mHolder.showLoading();
		// Assumes the host is FeedbackActivity; the serial number decides which offline records
		// are built.
		mSerialNo = ((FeedbackActivity) getActivity()).getSerialNo();
		mList.clear();
		mList.addAll(offlineManager.buildOfflineFeedbackItems(mSerialNo));
		mAdapter.notifyDataSetChanged();
		// After the rebuild the label is reset to select, replacing unselect.
		resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_unselect), getString(R.string.common_select));
		if (null != mList && !mList.isEmpty()) {
			mBottomContainer.setVisibility(View.VISIBLE);
			mHolder.showLoadSuccess(); 
		} else {
			mBottomContainer.setVisibility(View.GONE);
			mHolder.showEmpty();
		}
	}

	@Override
	public Object doInBackground(int id) throws HttpException {
		if (id == REQ_SEND_OFFLINE_FEEDBACK) {
			// Only mList is checked here; mSelectList was found non-empty before each request call
			// in this class.
			if (null != mList && !mList.isEmpty()) {
				offlineFeedbackItem = mSelectList.remove(0);
				final DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo info = new DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo();
				info.setDeviceSN(offlineFeedbackItem.getDeviceSN());
				final String logZipPath = offlineManager.getOfflineFeedbackZipFullFilename(offlineFeedbackItem.getZipFilename());
				info.setZipFilePath(logZipPath);
				info.setVehicleSoftname(offlineFeedbackItem.getVehicleType());
				info.setCreateDate(offlineFeedbackItem.getCreateDate());
				info.setModel(offlineFeedbackItem.getModel());
				info.setYear(offlineFeedbackItem.getYear());
				info.setVIN(offlineFeedbackItem.getVin());
				
				
				// A record missing its serial or vehicle name, or whose zip is gone, counts as
				// damaged: its zip and record are deleted and nothing is sent.
				if (StringUtils.isEmpty(info.getDeviceSN()) || StringUtils.isEmpty(info.getVehicleSoftname()) || !new File(logZipPath).exists()) {
					// 序列号，车型信息为空,或者压缩包不存在,认为该条日志被损坏了,删除记录
					FileUtils.deleteFile(info.getZipFilePath());
					offlineManager.deleteOfflineFeedbackItem(offlineFeedbackItem.getZipFilename());
					return null;
				}
				
				// SettingAction is created on first use and reused for every later upload.
				if(settingAction == null){
					settingAction = new SettingAction(mContext);
				}
				settingAction.sendDiagnosticLog(info, offlineFeedbackItem.getRemark() , offlineFeedbackItem.getLogType() , offlineFeedbackItem.getLang(), offlineFeedbackItem.getSubLogType(),
						new SettingAction.HttpResponseEntityCallBack<String>() {
					@Override
					public void onResponse(final int appCode , final String errorMsg) {
						// The reply is moved to the UI thread because it shows toasts and can
						// refresh the list.
						mContext.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// appCode 0 means sent: the raw log, the zip and the record are
								// deleted. Any other code shows a toast and keeps the record, so
								// it appears again after a refresh.
								if (appCode == 0) {
									// 删除日志文件及压缩包
									if (!TextUtils.isEmpty(offlineFeedbackItem.getDiagnoseLogFullFilePath())) {
										FileUtils.deleteFile(offlineFeedbackItem.getDiagnoseLogFullFilePath());
									}
									if (!TextUtils.isEmpty(logZipPath)) {
										FileUtils.deleteFile(logZipPath);
									}
									offlineManager.deleteOfflineFeedbackItem(offlineFeedbackItem.getZipFilename());
								}  else {
									NToast.shortToast(mContext, R.string.feedback_error_tips_offline_656);
								}
								// 如果还有反馈记录没上传,继续上传
								if (null != mSelectList && !mSelectList.isEmpty()) {
									// Each new request dequeues the next head of mSelectList; the
									// chain stops once the copy is empty.
									request(REQ_SEND_OFFLINE_FEEDBACK);
								} else {
									refreshView();
								}
							}
						});
					}
				});
				return null;
			}
		}
		// Other request ids, or an empty mList, fall through to the base class.
		return super.doInBackground(id);
	}
	@Override
	public void onSuccess(int requestCode, Object result) {
		// Results arriving after the view is gone are ignored.
		if (mContentView == null) {
			return;
		}
		switch (requestCode) { 
			case REQ_SEND_OFFLINE_FEEDBACK: 
				if(result != null) {
					UploadDiagnosticLogResponse diagnosticLog = (UploadDiagnosticLogResponse)result;
					// Codes 0 and 657 are both treated as delivered and clean up the files and
					// record. 656 shows the offline error toast. Any other code changes nothing.
					if(diagnosticLog.getCode() == 0 || diagnosticLog.getCode() == 657){
						if(!TextUtils.isEmpty(diagnosticLog.getExtraOriginalfullFilenamePath()))
							FileUtils.deleteFile(diagnosticLog.getExtraOriginalfullFilenamePath());
						if(!TextUtils.isEmpty(diagnosticLog.getExtraZipfullFilenamePath()))
							FileUtils.deleteFile(diagnosticLog.getExtraZipfullFilenamePath());
						offlineManager.deleteOfflineFeedbackItem(offlineFeedbackItem.getZipFilename());
					}else if(diagnosticLog.getCode() == 656) {
						NToast.shortToast(mContext, R.string.feedback_error_tips_offline_656);
					}
				}
				// 如果还有反馈记录没上传,继续上传
				if (null != mSelectList && !mSelectList.isEmpty()) {
					request(REQ_SEND_OFFLINE_FEEDBACK);
				} else {
					// The success toast appears when the queue is empty, whatever codes the single
					// items returned.
					NToast.shortToast(mContext, R.string.tbox_upload_success);
					refreshView();
				}
				break;
			default: 
				break; 
		}
		super.onSuccess(requestCode, result);
	}
	
	@Override
	public void rightBottomClickEvent(int viewNum, View view) {
		switch(viewNum) {
			case 0:
				if (null == mList || mList.isEmpty()) {
					return;
				}
				// 全选/全否
				if (getString(R.string.common_unselect).equalsIgnoreCase(getBottomRightViewText(bottom_layout,0))) {
					mAdapter.antiSelectItem();
					resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_unselect), getString(R.string.common_select));
				} else {
					mAdapter.selectAllItem();
					resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_select), getString(R.string.common_unselect));
				}
				break;
			case 1:
				// The selected models are copied here. An empty selection or no network shows a
				// toast and starts nothing; otherwise the upload begins with the first item.
				mSelectList = mAdapter.getSelectModels();
				if (null == mSelectList || mSelectList.isEmpty()) {
					// 没有选中的反馈记录
					NToast.shortToast(mContext, R.string.empty_diaglog_flle);
					return;
				}
				if (!CommonUtils.isNetworkConnected(mContext)) {
					NToast.shortToast(mContext, R.string.network);
					return;
				}
				request(REQ_SEND_OFFLINE_FEEDBACK);
				break;
			default:
				break;
			}
	}
	
	@Override
	public void onFailure(int requestCode, int state, Object result) {
		if (mContentView == null) {
			return;
		}
		switch (requestCode) {

		case REQ_SEND_OFFLINE_FEEDBACK:
			// A failure only stops the pull indicator; the remaining queued items are not
			// requested again.
			listviewOffline.onRefreshComplete();
			break;
		default:
			break;
		}
		super.onFailure(requestCode, state, result);
	}

}

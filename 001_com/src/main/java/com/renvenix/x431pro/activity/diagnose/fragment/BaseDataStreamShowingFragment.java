/*
 * Base class for data stream display screens. On activity creation it registers itself with the
 * DataStreamManager singleton as a stream observer and keeps that same instance as its page
 * observer. On view destruction it drops the page observer and unregisters. Subclasses report the
 * visible slice through setCurrentShowDataRange and page turns through updateDataStreamPage, and
 * these helpers do nothing outside that window. onAttach takes the host activity as the callback
 * and sets the remote flag that silences sendDialog.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.datastream.DataStreamManager;
import com.renvenix.x431pro.activity.diagnose.datastream.DataStreamObserver;
import com.renvenix.x431pro.activity.diagnose.datastream.DataStreamPageObserver;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;

import java.util.List;

/**
 * 数据流展示基类
 */
public abstract class BaseDataStreamShowingFragment extends BaseFragment implements DataStreamObserver {
	/**
	 * Public key strings for subclasses and callers; this class never reads them itself.
	 */
	public static final String KEY_STREAM_CUR_PAGE = "DataStreamCurPage";
	public static final String KEY_MASK = "DataStreamMask";
	public static final String KEY_SHOWING_TYPE = "DataStreamShow_Type";
	public static final String KEY_STREAM_COUNT = "DataStreamCount";
	public static final String KEY_STREAM_HAVE_VALUE_STATIS = "DataStreamShow_HaveValueStatus";
	/**
	 * These bounds are static, so every instance shares them; this class neither reads nor writes
	 * them.
	 */
	public static int current_page_stream_endPos = 1;
	public static int current_page_stream_startPos = 0;
	protected DataStreamPageObserver mDataStreamPageObserver;
	/**
	 * This flag is static and shared by every data stream fragment, and it is accessed only
	 * through the two methods below.
	 */
	private static Boolean mChanngelChanged = false;

	public static void setChanngelChangedStatus(boolean bol) {
		synchronized (mChanngelChanged) {
			mChanngelChanged = bol;
		}
	}

	public static boolean isChanngelChanged() {
		synchronized (mChanngelChanged) {
			return mChanngelChanged;
		}
	}

	protected IFragmentCallback mCallback = null;
	public boolean isCombinedGrapNoSelect = false;
	public String mHaveValueStatus = "";
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (DataStreamManager.getInstance() != null) {
			DataStreamManager.getInstance().registerObserver(this);
		}
		// This is assigned even when getInstance returned null, so the range and page helpers must
		// check for null before use.
		mDataStreamPageObserver = DataStreamManager.getInstance();
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the activity does not implement IFragmentCallback, the catch leaves mCallback
			// null and mIsRemoteUserFlag false, so sendDialog then does nothing.
			mCallback = (IFragmentCallback) activity;
			// A diagnose status of 0 or a set web remote flag counts as remote, and while remote
			// sendDialog shows nothing.
			mIsRemoteUserFlag = mCallback.getDiagnoseRunningInfo().getDiagnoseStatue() == 0 || MainActivity.isWebRemoteFlag();
		} catch (ClassCastException e) {
			mCallback = null;
		}
		
		// Re-read from preferences on every attach, defaulting to false when unset.
		isCombinedGrapNoSelect = PreferencesManager.getInstance(getActivity()).get("is_combined_grap_no_select", false);
	}

	@Override
	public boolean getFragmentNeedSetRightTitleClickInterface() {
		return false;
	}
	
	public void onDestroyView() {
		// Cleared before unregistering so later range or page calls become no-ops instead of
		// reaching the manager.
		mDataStreamPageObserver = null;
		if (DataStreamManager.getInstance() != null) {
			DataStreamManager.getInstance().unregisterObserver(this);
		}
		super.onDestroyView();
	}

	protected void setCurrentShowDataRange(int fromCount, int accounts) {
		if (mDataStreamPageObserver != null) {
			// Reports a half-open range: fromCount 10 with accounts 5 reports 10 to 15, covering
			// items 10 through 14.
			mDataStreamPageObserver.CurrentPageShowDataRange(fromCount, fromCount + accounts);// 不包括endPos
		}
	}

	protected void updateDataStreamPage(int position) {
		if (mDataStreamPageObserver != null) {
			mDataStreamPageObserver.onDataStreamPageChanged(position);
		}
	}
	protected boolean mIsRemoteUserFlag = false;

	protected void sendDialog(String strTitle, String strMsg) {
		if (mIsRemoteUserFlag) {
			return;
		}
		
		// Reached only for local sessions; needs a callback from onAttach.
		if (mCallback != null) {
			mCallback.sendCustomDialog("100", "90", strTitle, strMsg, 12);
		}
	}


	/**
	 * Left empty here; subclasses that need special stream additions override it.
	 */
	@Override
	public void updateSpeciaDatastreamAddition(long timeMillis,
			List<BasicDataStreamBean> arrDataStream) {
	}

	
	
}

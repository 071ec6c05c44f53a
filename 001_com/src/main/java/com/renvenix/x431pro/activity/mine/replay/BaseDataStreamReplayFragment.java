/*
 * Base class for replay data-stream fragments. It registers itself with the
 * ReplayDataStreamManager singleton in onActivityCreated and unregisters in onDestroyView. Between
 * those two calls it keeps the same singleton as its DataStreamPageObserver for page changes. In
 * onAttach it picks up the host activity as an IFragmentCallback when the host implements that
 * interface. It also sets a remote-user flag there.
 */
package com.renvenix.x431pro.activity.mine.replay;

import android.app.Activity;
import android.os.Bundle;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.datastream.DataStreamObserver;
import com.renvenix.x431pro.activity.diagnose.datastream.DataStreamPageObserver;
import com.renvenix.x431pro.activity.diagnose.datastream.ReplayDataStreamManager;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;

import java.util.List;

public abstract class BaseDataStreamReplayFragment extends BaseFragment implements DataStreamObserver {
    public static final String KEY_STREAM_CUR_PAGE = "DataStreamCurPage";
    public static final String KEY_STREAM_COUNT = "DataStreamCount";
    public static final String KEY_MASK = "DataStreamMask";
    public static final String KEY_SHOWING_TYPE = "DataStreamShow_Type";

    protected IFragmentCallback mCallback = null;
    protected DataStreamPageObserver mDataStreamPageObserver;
    protected boolean mIsRemoteUserFlag = false;

    /**
     * Empty default, so subclasses only override it if they handle this update.
     */
    @Override
    public void updateSpeciaDatastreamAddition(long pid, List<BasicDataStreamBean> bdsbList) {
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ReplayDataStreamManager.getInstance().registerObserver(this);
        // The manager is both the source of stream updates and the target of page-change requests.
        mDataStreamPageObserver = ReplayDataStreamManager.getInstance();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (IFragmentCallback) activity;
            // True when the diagnose status equals 0 or MainActivity reports the web-remote flag.
            mIsRemoteUserFlag = mCallback.getDiagnoseRunningInfo().getDiagnoseStatue() == 0 ||
                    MainActivity.isWebRemoteFlag();
        } catch (ClassCastException e) {
            // A host that is not an IFragmentCallback leaves mCallback null, which turns
            // sendDialog into a no-op.
            mCallback = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before unregistering, so a later updateDataStreamPage call does nothing instead
        // of reaching the manager.
        mDataStreamPageObserver = null;
        ReplayDataStreamManager.getInstance().unregisterObserver(this);
        super.onDestroyView();
    }

    /**
     * 切换页码
     */
    protected void updateDataStreamPage(int pageNum) {
        if (null != mDataStreamPageObserver) {
            mDataStreamPageObserver.onDataStreamPageChanged(pageNum);
        }
    }

    protected void sendDialog(String title, String msg) {
        if (null != mCallback) {
            mCallback.sendCustomDialog("100", "90", title, msg, 12);
        }
    }
}

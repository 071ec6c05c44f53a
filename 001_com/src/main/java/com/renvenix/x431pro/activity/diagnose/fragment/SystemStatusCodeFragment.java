package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.LeftSystemListAdapter;

import java.util.ArrayList;

/**
 * The systems of a full-system scan with their fault codes ("SystemStatus" in the bundle): the
 * systems with faults, each expandable to its codes. The list keeps which systems are open.
 */
public class SystemStatusCodeFragment extends BaseDiagnoseFragment {

    public ArrayList<Integer> expendList = new ArrayList<Integer>();
    private ExpandableListView mListView;
    private LeftSystemListAdapter mAdapter;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListView = new ExpandableListView(getActivity());
        return mListView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments() != null ? getArguments() : getBundle();
        ArrayList<BasicSystemStatusBean> list = null;
        if (bundle != null && bundle.containsKey("SystemStatus")) {
            list = (ArrayList<BasicSystemStatusBean>) bundle.getSerializable("SystemStatus");
        }
        if (list == null) {
            list = new ArrayList<BasicSystemStatusBean>();
        }
        mAdapter = new LeftSystemListAdapter(getActivity(), list, LeftSystemListAdapter.ERRORCODE, true,
                (BaseActivity) getActivity());
        mAdapter.setSystemStatusCodeFragment(this);
        mListView.setAdapter(mAdapter);
        for (Integer group : new ArrayList<Integer>(expendList)) {
            if (group < mAdapter.getGroupCount()) {
                mListView.expandGroup(group);
            }
        }
    }

    @Override
    public void updateSystemStatusListener(ArrayList<BasicSystemStatusBean> result, boolean showRefresh) {
        if (mAdapter != null) {
            mAdapter.updateList(result, LeftSystemListAdapter.ERRORCODE);
        }
    }
}

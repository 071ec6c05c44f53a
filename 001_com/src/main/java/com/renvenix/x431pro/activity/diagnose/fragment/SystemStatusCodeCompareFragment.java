/*
 * Compares an earlier chosen list of system status entries with the current one, both taken from
 * the fragment's bundle and first filtered to their error-code items.
 * Tools.getCompareSystemStatusBeanData merges them into one list, which is shown in an expandable
 * list with every group opened. Column headings read history and current in the USA project, pre
 * and post otherwise. The back key removes this fragment from the back stack, and on destroy the
 * isAdd flag of each current entry is set to false.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.adapter.SystemStatusCodeCompareAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.SystemStatusCodeListAdapter;
import com.renvenix.x431pro.utils.Tools;

import java.util.ArrayList;

/**
 * 系统代码比较页面
 */
public class SystemStatusCodeCompareFragment extends BaseDiagnoseFragment {
    private TextView tv_sys_code_pre;
    private TextView tv_sys_code_post;
    private SystemStatusCodeCompareAdapter mAdapter;
    private ArrayList<BasicSystemStatusBean> preList;// 上
    private ArrayList<BasicSystemStatusBean> currentList;// 下
    private ArrayList<BasicSystemStatusBean> comparedList;// 对比后列表集合
    private ExpandableListView mListView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both lists start empty, so the comparison and onDestroy still have lists when a bundle
        // key is absent.
        preList = new ArrayList<BasicSystemStatusBean>();
        currentList = new ArrayList<BasicSystemStatusBean>();
        Bundle bundle = getBundle();
        if (bundle.containsKey("ChosenSystemStatus")) {
            preList = (ArrayList<BasicSystemStatusBean>) bundle.getSerializable("ChosenSystemStatus");
            if (preList != null) {
                // Both lists are filtered to their fault-code items alike, so the comparison sees
                // equally filtered data.
                preList = SystemStatusCodeListAdapter.filterList(preList, SystemStatusCodeListAdapter.ERRORCODE);
            }
        }
        if (bundle.containsKey("SystemStatus")) {
            currentList = (ArrayList<BasicSystemStatusBean>) bundle.getSerializable("SystemStatus");
            currentList = SystemStatusCodeListAdapter.filterList(currentList, SystemStatusCodeListAdapter.ERRORCODE);
        }
        initView();

    }

    @Override
    public String getMainTitle() {
        return getString(R.string.btn_compares_results);
    }

    private void initView() {
        setTitle(R.string.btn_compares_results);
        tv_sys_code_pre = (TextView) getActivity().findViewById(R.id.tv_sys_code_pre);
        tv_sys_code_post = (TextView) getActivity().findViewById(R.id.tv_sys_code_post);
        // Only the two column heading texts differ between the projects; the comparison itself
        // does not.
        if (GDApplication.is_LAUNCH_USA_Project()) {
            tv_sys_code_pre.setText(R.string.history);
            tv_sys_code_post.setText(R.string.current);
        } else {
            tv_sys_code_pre.setText(R.string.pre);
            tv_sys_code_post.setText(R.string.post);
        }

        // Print, home and exit are disabled on this page.
        resetRightEnable(PRINT_BUTTON, false);
        resetRightEnable(HOME_BUTTON, false);
        resetRightEnable(EXIT_BUTTON, false);
        //设置adapter
        mListView = (ExpandableListView) getActivity().findViewById(R.id.lv_sys_code_list);
        // 对两个列表的数据进行对比处理
        comparedList = Tools.getCompareSystemStatusBeanData(preList, currentList);
        mAdapter = new SystemStatusCodeCompareAdapter(mContext, comparedList);
        mListView.setAdapter(mAdapter);
        //通过循环实现listview的默认展开
        for (int i = 0; i < comparedList.size(); i++) {
            mListView.expandGroup(i);
        }
    }

    /**
     * 创建一个布局Fragment到主Activity中
     *
     * @see Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)
     */
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_systemstatuscode_compare, container, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            // Pops the back stack down to and including the entry named after this class, and
            // reports the key as handled.
            case KeyEvent.KEYCODE_BACK:
                // 当前Fragment中处理返回事件
                getFragmentManager().popBackStackImmediate(SystemStatusCodeCompareFragment.class.getName(),
                        getFragmentManager().POP_BACK_STACK_INCLUSIVE);
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 设置当前焦点在listview上，为了按返回键的时候能返回premenu
        mListView.requestFocus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs over each entry of the current list, including when the bundle supplied none and
        // the list is empty.
        for (int i = 0; i < currentList.size(); i++) {
            currentList.get(i).setIsAdd(false);
        }
    }
}

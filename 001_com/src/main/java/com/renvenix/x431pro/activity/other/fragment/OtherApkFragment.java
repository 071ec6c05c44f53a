/*
 * Shows the entries returned by InstallApkUtils.getInstallApks in a grid and opens the tapped one
 * with InstallApkUtils.openResolveInfo. onActivityCreated loads the list before it builds the
 * view, because the adapter and the click listener both read the same resolveInfoList. The grid
 * switches to five columns when GDApplication.isProS2() is true; otherwise the layout's column
 * count stays.
 */
package com.renvenix.x431pro.activity.other.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.other.InstallApkUtils;
import com.renvenix.x431pro.activity.other.adapter.OtherApkAdapter;
import com.renvenix.x431pro.activity.other.moudle.ResolveInfoWrap;

import java.util.List;

/**
 * function: other apk fragment
 */
public class OtherApkFragment extends BaseFragment {

    private GridView gdOtherApk;
    private OtherApkAdapter apkAdapter;
    /**
     * Shared by the adapter and the click handler; a grid position indexes this list directly.
     */
    private List<ResolveInfoWrap> resolveInfoList;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_other_apk, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must run before iniView, or the adapter would get a null list and show no
        // cells.
        initData();
        iniView();
    }

    private void initData() {
        resolveInfoList = InstallApkUtils.getInstallApks(mContext);
    }

    private void iniView() {
        gdOtherApk = (GridView) mContentView.findViewById(R.id.gd_other_app);

        //S系列，更改显示列数为5
        if (GDApplication.isProS2()) {
            gdOtherApk.setNumColumns(5);
        }

        apkAdapter = new OtherApkAdapter(mContext, resolveInfoList);
        gdOtherApk.setAdapter(apkAdapter);
        gdOtherApk.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position equals the list index because the adapter maps positions
                // one to one onto this same list.
                ResolveInfoWrap resolveInfoWrap = resolveInfoList.get(position);
                InstallApkUtils.openResolveInfo(getActivity(), resolveInfoWrap);
            }
        });
    }


}

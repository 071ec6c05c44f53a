package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ScrollView;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431pro.activity.diagnose.datastream.SingleLargeGraph;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;

import java.util.ArrayList;
import java.util.List;

/**
 * The graph tab of the live data page: one graph per data stream item, two to a row, each
 * following the item's values as they arrive.
 */
public class GraphGridFragment extends BaseDataStreamShowingFragment {

    private static final int COLUMNS = 2;
    private static final int CELL_HEIGHT = 320;

    private GridLayout mGrid;
    private final ArrayList<SingleLargeGraph> mGraphs = new ArrayList<SingleLargeGraph>();
    private double mMaxValue;
    private double mMinValue;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        mGrid = new GridLayout(getActivity());
        mGrid.setColumnCount(COLUMNS);
        scrollView.addView(mGrid);
        return scrollView;
    }

    @Override
    public void updateDataStream(long times, List<ArrayList<BasicDataStreamBean>> data, List<BasicDataStreamBean> ds,
                                 SerializableMap translationMap) {
        if (mGrid == null || data == null) {
            return;
        }
        while (mGraphs.size() < data.size()) {
            FrameLayout cell = new FrameLayout(getActivity());
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            params.height = CELL_HEIGHT;
            mGrid.addView(cell, params);
            SingleLargeGraph graph = new SingleLargeGraph(getActivity(), cell);
            graph.resetGraphStyle(mGraphs.size(), 0xFF1565C0, true);
            graph.show();
            mGraphs.add(graph);
        }
        for (int i = 0; i < data.size(); i++) {
            mGraphs.get(i).updateData(data.get(i), times, translationMap);
        }
    }

    /** The limits the user set in the max/min dialog. */
    public void onSetMaxMin(double maxValue, double minValue) {
        mMaxValue = maxValue;
        mMinValue = minValue;
    }
}

package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;

/**
 * Page 1 of the learning feedback screen: the feedback sent before. LearnFeedBackActivity hides
 * its red dot once this list holds an entry.
 */
public class RecordFeedBackFragment extends BaseFragment {

    private ArrayList<Object> list = new ArrayList<>();

    public ArrayList<Object> getList() {
        return list;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<Object>(getActivity(), android.R.layout.simple_list_item_1, list));
        return listView;
    }
}

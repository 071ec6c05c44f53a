package com.renvenix.x431pro.activity.diagnose;

import java.util.ArrayList;
import com.renvenix.x431pro.activity.BaseFragment;

public class RecordFeedBackFragment extends BaseFragment {

    private ArrayList<Object> list = new ArrayList<>();

    public ArrayList<Object> getList() {
        return list;
    }
}

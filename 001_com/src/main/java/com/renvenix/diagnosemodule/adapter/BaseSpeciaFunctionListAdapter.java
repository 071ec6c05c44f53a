/*
 * Adapts BasicSpeciaFunctionBean items laid out colums to a row, with count, items and ids taken
 * from the public list and position. Its feedback command maps a cell position to its row number
 * shifted by 80, and its type string is the constant "36".
 */
package com.renvenix.diagnosemodule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;

import java.util.ArrayList;

public class BaseSpeciaFunctionListAdapter extends BaseAdapter {
    private Context mContext;
    public ArrayList<BasicSpeciaFunctionBean> list;
    /**
     * The default 2 is always overwritten by the constructor argument; a value of 0 makes
     * getFeedbackCmd divide by zero.
     */
    public int colums = 2;

    public BaseSpeciaFunctionListAdapter(ArrayList<BasicSpeciaFunctionBean> list,
                                         Context context, int colums) {
        this.list = list;
        this.mContext = context;
        this.colums = colums;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    /**
     * With colums 2, position 5 gives 5 / 2 = 2 by integer division, so the command is "82".
     */
    public String getFeedbackCmd(int position) {
        // row index offset by 80
        String feedbackCmd = String
                .valueOf(position / colums + 80);
        return feedbackCmd;
    }

    public String getFeedbackType() {
        return "36";
    }

}

package com.renvenix.diagnosemodule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;

/**
 * Fault-code adapter. It shares the caller's list rather than copying it.
 */
public class BaseFaultCodeListAdapter extends BaseAdapter {
    private Context mContext;
    public ArrayList<BasicFaultCodeBean> list;

    public BaseFaultCodeListAdapter(ArrayList<BasicFaultCodeBean> list,
                                    Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(56551);
        int count = list.size();
        AppMethodBeat.o(56551);
        return count;
    }

    @Override
    public Object getItem(int position) {
        AppMethodBeat.i(56553);
        // A position outside 0..size-1 throws IndexOutOfBoundsException.
        Object object = list.get(position);
        AppMethodBeat.o(56553);
        return object;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    public String getFeedbackCmd(int position) {
        AppMethodBeat.i(56555);
        // The command is the zero-based position as decimal text, e.g. position 3 gives "3".
        String feedbackCmd = String.valueOf(position);
        AppMethodBeat.o(56555);
        return feedbackCmd;
    }
    public String getFeedbackType() {
        // A constant type tag for this list kind. The menu adapters use "1" and the
        // special-function adapter uses "36".
        return "14";
    }

}

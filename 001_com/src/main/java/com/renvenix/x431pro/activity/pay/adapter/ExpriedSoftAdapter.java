/*
 * Feeds a ListView with one row per X431PadDtoSoft, showing its soft name and free-use end time in
 * the two text views of the softexpireditme layout. The list is held by reference and swapped
 * through updateListView, which asks the attached view to redraw; a null list gives zero rows.
 */
package com.renvenix.x431pro.activity.pay.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.upgrade.model.X431PadDtoSoft;

import java.util.List;

/**
 * 平板软件列表适配器
 * 
 */
public class ExpriedSoftAdapter extends BaseAdapter {
    /**
     * Held by reference, so changes the caller makes to this same list appear here after the next
     * notifyDataSetChanged.
     */
    List<X431PadDtoSoft> x431PadSoftList;
    private Handler mHandler;
    private Context mContext;

    public ExpriedSoftAdapter(Context context, List<X431PadDtoSoft> x431Padsoft_updateList,
            Handler mHandler) {
        mContext = context;
        this.x431PadSoftList = x431Padsoft_updateList;
        this.mHandler = mHandler;
    }

    /**
     * Replaces the backing list and redraws; passing null empties the list view.
     */
    public void updateListView(List<X431PadDtoSoft> newList) {
        x431PadSoftList = newList;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        if (x431PadSoftList!= null)
            return x431PadSoftList.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (x431PadSoftList != null) {
            return x431PadSoftList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View viewInfo = convertView;
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so inflation and view lookups
        // happen only for new rows.
        if (viewInfo == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            viewInfo = mInflater.inflate(R.layout.softexpireditme, null);
            holder.tv_softname = (TextView) viewInfo.findViewById(R.id.tv_softname);
            holder.tv_softexpiredtime = (TextView) viewInfo.findViewById(R.id.tv_softexpiredtime);
            viewInfo.setTag(holder);
        } else {
            holder = (ViewHolder) viewInfo.getTag();
        }
        if (x431PadSoftList != null) {
            final X431PadDtoSoft softInfo = x431PadSoftList.get(position);
            holder.tv_softname.setText(softInfo.getSoftName());
            // The end time is shown exactly as getFreeUseEndTime returns it, with no formatting.
            holder.tv_softexpiredtime.setText(softInfo.getFreeUseEndTime());
        }
        return viewInfo;
    }

    static final class ViewHolder {
        TextView tv_softname;
        TextView tv_softexpiredtime;
    }

}

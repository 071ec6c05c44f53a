/*
 * Shows combined-menu beans as rows of title and value text, reusing recycled row views through a
 * ViewHolder kept in each view's tag. getView reads the current list reference on every call, so a
 * new list has to be passed through updateList for the rows to redraw.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicCombineMenuBean;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;

/**
 * <p>
 * 合并菜单适配器{@code BaseAdapter}
 */
public class CombineMenuShowListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    ArrayList<BasicCombineMenuBean> list;


    public CombineMenuShowListAdapter(ArrayList<BasicCombineMenuBean> list,
                                      Context context, int firtItem) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int pos) {
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    /**
     * Scratch holder field that every getView call overwrites; it only carries the current row's
     * views from the inflate-or-reuse branch to the binding lines.
     */
    ViewHolder viewHolder = null;
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_list_combinemenu, null);
            viewHolder.title = (TextView) convertView
                    .findViewById(R.id.title);
            viewHolder.value = (TextView) convertView
                    .findViewById(R.id.value);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView
                    .getTag();
        }
        viewHolder.title.setText(list.get(pos).getTitle());
        viewHolder.value.setText(list.get(pos).getValue());

        // Sets the row's view id to its position, so row 3 gets id 3.
        convertView.setId(pos);
        return convertView;
    }

    /**
     * Stores the new list reference in place of the old one, then asks the list view to redraw.
     */
    public void updateList(ArrayList<BasicCombineMenuBean> arr_list) {
        list = arr_list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView title;
        TextView value;
    }
}

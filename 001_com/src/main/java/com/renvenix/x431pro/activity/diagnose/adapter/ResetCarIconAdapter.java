/*
 * Shows a list of menu beans as single text rows, each showing the bean's title in upper case
 * under the device's default locale. The list starts as null, so getCount returns 0 until setList
 * supplies one. setList only stores the reference; the list view is not told about the change
 * here.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.x431.diag.R;

import java.util.List;
import java.util.Locale;

public class ResetCarIconAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<BasicMenuBean> list;
    private Context mContext;
    private ViewHolder holder;
    private static final String tag = ResetCarIconAdapter.class.getSimpleName();
    public ResetCarIconAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public List<BasicMenuBean> getList() {
        return list;
    }

    public void setList(List<BasicMenuBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        if (this.list != null) {
            return this.list.size();
        } else
            return 0;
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
       
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing the parent with attachToRoot false applies the row's XML layout parameters
            // without adding the row to the parent at this point.
            convertView = mInflater.inflate(R.layout.diagnose_reset_caricon_item, parent, false);
            holder.car_name = (TextView) convertView.findViewById(R.id.car_name);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BasicMenuBean bmb = null;
        // A failed lookup, such as a null list or a position past the end, is printed and not
        // rethrown. The row then keeps whatever text its recycled view already had.
        try {
            bmb = this.list.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bmb != null) {
            // Upper-casing uses the default locale, so results can differ by device language.
            String menuTitle  = bmb.getTitle().toUpperCase(Locale.getDefault());
            holder.car_name.setText(menuTitle);
        }
        
        return convertView;
    }

    class ViewHolder {
        TextView car_name;
    }

}

/*
 * Supplies bold title cells for a Gallery of action test command buttons, one cell per
 * BasicButtonBean. updateList swaps in a new command list only when its size or any title differs
 * from the current one, so the Gallery is not redrawn for a list with the same titles.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;

public class SpeciaFunctionButtonAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    /**
     * Set once in the constructor and only replaced by updateList; getCount treats null as empty.
     */
    ArrayList<BasicButtonBean> activeTestButton = null; //动作测试按钮

    public SpeciaFunctionButtonAdapter(Context mContext, ArrayList<BasicButtonBean> commandList) {
        activeTestButton = commandList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        if (null == activeTestButton) {
            return 0;
        }
        return activeTestButton.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the button bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    ViewHolder viewHolder = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_button_activetest, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.title.getPaint().setFakeBoldText(true);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.title.setText(activeTestButton.get(position).getTitle());
        // Gallery needs its own LayoutParams type, so every bound cell is set to wrap its content.
        convertView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT));
        return convertView;
    }

    class ViewHolder {
        TextView title;
    }

    // 动作测试命令组按钮列表
    public void updateList(ArrayList<BasicButtonBean> commandList) {
        // Expects both lists to be non-null; a size change replaces the list at once.
        if (activeTestButton.size() != commandList.size()) {
            activeTestButton = commandList;
            notifyDataSetChanged();
        } else {
            for (int i = 0; i < activeTestButton.size(); i++) {
                // Titles are compared in order; the first difference replaces the list and
                // refreshes, while lists that match on every title keep the old objects.
                if (!activeTestButton.get(i).getTitle().equals(commandList.get(i).getTitle())) {
                    this.activeTestButton = commandList;
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }
}

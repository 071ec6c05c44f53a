/*
 * Shows a list of SysAppMessageDto entries, one title per row. setList swaps the backing list and
 * redraws, and getView reuses rows through the Item holder stored as the view's tag. Each bind
 * writes the message's title, or an empty string when the title is null or empty, so a recycled
 * row never keeps an earlier message's title.
 */
package com.renvenix.x431pro.activity.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.mine.model.SysAppMessageDto;

import java.util.ArrayList;
import java.util.List;

public class MyMessagAdapter extends BaseAdapter {

    private List<SysAppMessageDto> list;
    private LayoutInflater inflater;
    private static final String TAG = MyMessagAdapter.class.getSimpleName();

    public MyMessagAdapter(Context context) {
        // Starting with an empty list lets the adapter be attached before setList is called.
        this.list = new ArrayList<SysAppMessageDto>();
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<SysAppMessageDto> list) {
        // A null list is accepted here and shows as zero rows through getCount.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        Item holder = null;
        if (convertView == null) {
            holder = new Item();
            convertView = inflater.inflate(R.layout.mine_mymessage_item, null);
            holder.tv_message_title = (TextView) convertView
                    .findViewById(R.id.tv_message_title);
            convertView.setTag(holder);
        } else {
            holder = (Item) convertView.getTag();
        }

        SysAppMessageDto sysAppMessageDto = list.get(position);
        // Logs each message as its row is bound.
        NLog.d("dev", "sysAppMessageDto=" + sysAppMessageDto);
        if (!TextUtils.isEmpty(sysAppMessageDto.getMessageTitle())) {
            holder.tv_message_title.setText(sysAppMessageDto.getMessageTitle());
        } else {
            holder.tv_message_title.setText("");
        }

        return convertView;
    }

    class Item {
        TextView tv_message_title;

    }
}

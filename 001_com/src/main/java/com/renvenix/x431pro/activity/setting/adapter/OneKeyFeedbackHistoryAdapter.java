/*
 * Feeds a list of diagnostic-log feedback records into list rows. Each row shows a trimmed log
 * name, the feedback time, a status icon and an unread marker. The list starts empty and is
 * replaced as a whole through setList, and getCount, getItem and getView all read that one list.
 * getView inflates the row layout only when no recycled row is passed in; otherwise it reuses the
 * holder stored in that row's tag.
 */
package com.renvenix.x431pro.activity.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.setting.model.DiagLogHistoryInfo;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OneKeyFeedbackHistoryAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Shared by every getView call and overwritten on each one, so it only holds the holder of the
     * row most recently bound.
     */
    private ViewHolder holder;
    private Context mContext;
    /**
     * Can become null through setList(null), in which case getCount reports 0 rows.
     */
    private List<DiagLogHistoryInfo> mList;

    public OneKeyFeedbackHistoryAdapter(Context context) {
        mList = new ArrayList<DiagLogHistoryInfo>();
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }

    public Object getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        if (mList == null || mList.size() <= position) {
            return null;
        } else {
            return mList.get(position);
        }
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        holder = new ViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.onekey_feedback_log_history_list_item, null);
            holder.tv_name_version = (TextView) convertView.findViewById(R.id.tv_name_version);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.ivState = (ImageView) convertView.findViewById(R.id.iv_state);
            holder.redDot = (ImageView) convertView.findViewById(R.id.red_dot);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder tagged at inflation, so the freshly created holder
            // above is discarded in favour of it.
            holder = (ViewHolder) convertView.getTag();
        }
        if (null != mList && mList.size() > 0) {
            // Name and time are written only when the record has a non-empty serial number.
            if (!TextUtils.isEmpty(mList.get(position).getSerialNo())) {
                String time = mList.get(position).getFeedbackTime();
                // The log name is first cut by StringUtils.subText using the serial number and
                // ".", and the local subText then drops the last 14 characters of that result.
                String name = subText(StringUtils.subText(mList.get(position).getLogName(), mList.get(position).getSerialNo(), "."), "");
                holder.tv_name_version.setText(name);
                holder.tv_time.setText(time);
            }
            // State 0 is shown as pending, state 2 as done, and any other value as in progress.
            if (mList.get(position).getCurrentState() == 0) {
                holder.ivState.setImageResource(R.drawable.feedback_pending);
                resetTextColor(holder, mContext.getResources().getColor(R.color.center_red));
            } else if (mList.get(position).getCurrentState() == 2) {
                holder.ivState.setImageResource(R.drawable.feedback_done);
                resetTextColor(holder, mContext.getResources().getColor(R.color.green_press));
            } else {
                holder.ivState.setImageResource(R.drawable.feedback_inprocess);
                resetTextColor(holder, mContext.getResources().getColor(R.color.center_blue));
            }
            // The dot appears only for finished feedback (state 2) whose read flag is still 0.
            holder.redDot.setVisibility((mList.get(position).getCurrentState() == 2 && mList.get(position).getReaded() == 0)
                    ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    private void resetTextColor(ViewHolder holder, final int color) {
    }

    /**
     * Strips the given prefix and the trailing 14 characters from the name.
     */
    public String subText(String str, String time) {
        String timeSample = time;
        // For a str of 30 characters and a time of 3, the result is substring(3, 16), which is 13
        // characters. It throws when str.length() - 14 is less than time.length().
        int secondLength = str.length() - 14;
        return str.substring(timeSample.length(), secondLength);
    }


    public static class ViewHolder {
        public TextView tv_name_version;
        public TextView tv_time;
        public ImageView ivState;
        public ImageView redDot;
    }

    public List<DiagLogHistoryInfo> getList() {
        return mList;
    }

    /**
     * Keeps the caller's list object rather than a copy, and does not call notifyDataSetChanged,
     * so the caller must trigger the refresh.
     */
    public void setList(List<DiagLogHistoryInfo> list) {
        this.mList = list;
    }
}

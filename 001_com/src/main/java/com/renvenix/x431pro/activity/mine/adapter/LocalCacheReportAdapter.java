/*
 * Shows locally stored ReportFileInfo entries as rows with a name, a formatted time and a
 * checkbox, keeping the selection on the beans themselves through setCheck and isCheck. The
 * selection methods (select all, select the first max, clear all, toggle one) change those flags
 * and call notifyDataSetChanged, and getView rebuilds each row's box, activated state and listener
 * from them. getSelectMaskCount and getMaskString read the same flags back for the caller, and the
 * first row also carries a tip line with the total number of reports.
 */
package com.renvenix.x431pro.activity.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.mine.model.ReportFileInfo;
import com.renvenix.x431pro.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 我的报告存在本地
 */
public class LocalCacheReportAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<ReportFileInfo> mList;
    /**
     * Holds the row last bound; getView overwrites it on every call, so it only means something
     * during that call.
     */
    private ViewHolder holder;
    /**
     * Scratch value for the name being bound, set again for each row.
     */
    private String mReportName;

    public LocalCacheReportAdapter(Context context, List<ReportFileInfo> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;
    }

    public void updateList(List<ReportFileInfo> list) {
        this.mList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void selectAllItem() {
        if (mList != null && mList.size() > 0) {
            for (int j = 0; j < mList.size(); j++) {
                mList.get(j).setCheck(true);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Checks only the first max entries: with 3 reports and max 5 all three are checked, with max
     * 2 only the first two. A max of zero or less checks none but still refreshes, and entries
     * past max keep whatever flag they had.
     */
    public void selectAllItem(int max) {
        if (mList != null && mList.size() > 0) {
            for (int j = 0; j < max; j++) {
                if (j < mList.size()) {
                    mList.get(j).setCheck(true);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void antiSelectItem() {
        if (mList != null && mList.size() > 0) {
            for (int j = 0; j < mList.size(); j++) {
                mList.get(j).setCheck(false);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns false rather than failing for a null or empty list or a position past the end.
     */
    private boolean isSelectItem(int position) {
        if (mList != null && mList.size() > 0) {
            if (position < mList.size()) {
                return mList.get(position).isCheck();
            }
        }
        return false;
    }

    /**
     * Flips one entry's flag and returns the new value, so the caller can tell whether the tap
     * selected or cleared it; which must be a valid index.
     */
    public boolean setItemCheck(int which) {
        boolean isCheck = !mList.get(which).isCheck();
        mList.get(which).setCheck(isCheck);
        notifyDataSetChanged();
        return isCheck;
    }

    public void setItemCheck(int which, boolean isCheck) {
        mList.get(which).setCheck(isCheck);
        notifyDataSetChanged();
    }

    /**
     * Counts checked entries in one pass; unlike isSelectItem it expects a non-null list.
     */
    public int getSelectMaskCount() {
        int count = 0;
        for (int idx = 0; idx < mList.size(); idx++) {
            if (mList.get(idx).isCheck()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Gives one character per report in list order, 1 for checked and 0 otherwise: three reports
     * with only the second checked give 010, and an empty list gives an empty string.
     */
    public String getMaskString() {
        StringBuilder mask = new StringBuilder();
        for (int idx = 0; idx < mList.size(); idx++) {
            if (isSelectItem(idx)) {
                mask.append("1");
            } else {
                mask.append("0");
            }
        }
        return mask.toString();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {// 开始是空的
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.mine_report_list_item, null);
            holder.tv_myreport_name = (TextView) convertView.findViewById(R.id.tv_report_name);
            holder.tv_myreport_check = (CheckBox) convertView.findViewById(R.id.cb_list_select);
            holder.tv_myreport_time = (TextView) convertView.findViewById(R.id.tv_report_time);
            holder.tvTips = (TextView) convertView.findViewById(R.id.tv_tips);
            convertView.setTag(holder);
            // These theme changes are applied only when a row is inflated, since recycled rows
            // already carry them; the first branch clears backgrounds and uses the theme's normal
            // text color, the second uses the item background attribute with white and grey text.
            if (GDApplication.is_matco()) {
                holder.tvTips.setBackgroundResource(0);
                holder.tvTips.setTextColor(Tools.getThemeColorRes(mContext, R.attr.setting_normal_text_color));

                holder.local_report_item_area = (LinearLayout) convertView.findViewById(R.id.local_report_item_area);
                holder.local_report_item_area.setBackgroundResource(0);
                holder.tv_myreport_name.setTextColor(Tools.getThemeColorRes(mContext, R.attr.setting_normal_text_color));
                holder.tv_myreport_time.setTextColor(Tools.getThemeColorRes(mContext, R.attr.setting_normal_text_color));
            } else if (GDApplication.isPadXPro()) {
                holder.local_report_item_area = (LinearLayout) convertView.findViewById(R.id.local_report_item_area);
                holder.local_report_item_area.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diagnoseItemBackground));
                holder.tv_myreport_name.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tv_myreport_time.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                holder.tvTips.setBackgroundResource(0);
                holder.tvTips.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mList != null) {
            mReportName = mList.get(position).getReportName();
            // Drops the text from the last dot on: scan.pdf becomes scan and a.b.pdf becomes a.b,
            // while a name without a dot is shown whole.
            if (mReportName.contains(".")) {
                mReportName = mReportName.substring(0, mList.get(position).getReportName().lastIndexOf("."));
            }
            holder.tv_myreport_name.setText(mReportName);
            // English is used for the date when Tools.isUSAProject returns true, otherwise the
            // device locale, with a fixed year-month-day and 24-hour time pattern.
            Locale locale;
            if (Tools.isUSAProject(mContext)) {
                locale = Locale.ENGLISH;
            } else {
                locale = Locale.getDefault();
            }
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
            holder.tv_myreport_time.setText(sdr.format(mList.get(position).getReportTime()));
        }
        // 多选状态
        holder.tv_myreport_check.setVisibility(View.VISIBLE);
        // The box always shows and mirrors the bean's flag; tapping it toggles the flag through
        // setItemCheck, whose refresh redraws the row.
        holder.tv_myreport_check.setChecked(isSelectItem(position));
        holder.tv_myreport_check.setEnabled(false);
        holder.tv_myreport_check.setEnabled(true);
        holder.tv_myreport_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setItemCheck(position);
            }
        });
        // 选中变色
        if (isSelectItem(position)) {
            convertView.setActivated(true);
        } else {
            convertView.setActivated(false);
        }
        convertView.setId(position);
        // Only the row at position 0 shows the tip, filled with the total report count; every
        // other row hides it because a recycled view may have been row 0 before.
        if (position == 0) {
            holder.tvTips.setVisibility(View.VISIBLE);
            holder.tvTips.setText(mContext.getString(R.string.report_tip_title, mList.size()));
        } else {
            holder.tvTips.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_myreport_name, tv_myreport_time, tvTips;
        CheckBox tv_myreport_check;
        LinearLayout local_report_item_area;
    }
}

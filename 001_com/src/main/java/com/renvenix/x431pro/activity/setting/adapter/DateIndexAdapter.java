/*
 * Builds a date index for a history list: one "all" entry followed by one entry per distinct date
 * string, each showing how many items it holds. initDateList sorts the given strings newest first
 * and groups them, and both the constructor and setData call it. getView renders "title(count)"
 * and highlights the entry at selectPosition, which setSelectPosition changes and setData resets.
 */
package com.renvenix.x431pro.activity.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.history.model.HistoryDateBean;
import com.renvenix.x431pro.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 日期adapter
 */
public class DateIndexAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Index of the highlighted entry; 0 is the "all" entry whenever any dates exist.
     */
    private int selectPosition;
    /**
     * Rebuilt by initDateList: index 0 holds every date, and later indices hold one group per
     * distinct date.
     */
    private List<HistoryDateBean> dateBeanList = new ArrayList<HistoryDateBean>();
    private List<String> dateList;
    private ChildHolder childHolder = null;

    public DateIndexAdapter(Context context, List<String> date) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.dateList = date;
        initDateList();
    }

    /**
     * Resets the highlight to the "all" entry, because old positions no longer match the rebuilt
     * groups.
     */
    public void setData(List<String> date) {
        this.dateList = date;
        initDateList();
        selectPosition = 0;
        notifyDataSetChanged();
    }

    /**
     * Sorts dateList in place, so the caller's list is reordered, then rebuilds dateBeanList from
     * it.
     */
    private void initDateList() {
        dateBeanList.clear();
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        if (null != dateList) {
            // Negating the comparison puts later dates first; strings are parsed as
            // day/month/year.
            Collections.sort(dateList, new Comparator<String>() {
                @Override
                public int compare(String date1, String date2) {
                    try {
                        return -dateFormat.parse(date1).compareTo(dateFormat.parse(date2));
                    } catch (Exception e) {
                        // A pair that fails to parse compares as -1.
                        return -1;
                    }
                }
            });
        }

        if (dateList != null && dateList.size() > 0) {
            // The "all" entry shares the sorted list itself rather than a copy.
            ArrayList<String> sublist = (ArrayList<String>) dateList;

            HistoryDateBean historyDateBean = new HistoryDateBean();
            historyDateBean.setTitle(mContext.getString(R.string.all_photo));
            historyDateBean.setSublist(sublist);
            dateBeanList.add(historyDateBean);

            String title = "";
            // Grouping relies on equal strings being adjacent after the sort. For example,
            // ["01/02/2020", "03/02/2020", "01/02/2020"] sorts to ["03/02/2020", "01/02/2020",
            // "01/02/2020"] and yields all(3), 03/02/2020(1) and 01/02/2020(2).
            for (String data : dateList) {
                if (!data.equals(title)) {
                    HistoryDateBean historyDate = new HistoryDateBean();
                    sublist = new ArrayList<String>();
                    title = data;
                    historyDate.setTitle(data);
                    dateBeanList.add(historyDate);

                    historyDate.setSublist(sublist);
                    sublist.add(data);
                } else {
                    sublist.add(data);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return dateBeanList == null ? 0 : dateBeanList.size();
    }

    /**
     * Returns the entry's title, not the bean.
     */
    @Override
    public Object getItem(int position) {
        return dateBeanList.get(position).getTitle();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_date_index, null);
            childHolder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        HistoryDateBean bean = dateBeanList.get(position);
        // Shows the group title followed by its item count in parentheses.
        childHolder.tv_day.setText(bean.getTitle() + "(" + bean.getSublist().size() + ")");

        // The selected entry gets white text on the pressed theme background, and the others get
        // black text on the normal one. Both branches set every property so recycled rows do not
        // keep an old highlight.
        if (selectPosition == position) {
            childHolder.tv_day.setTextColor(mContext.getResources().getColor(R.color.white));
            childHolder.tv_day.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.im_item_bg_pressed));
            convertView.setActivated(true);
        } else {
            childHolder.tv_day.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.im_item_bg));
            childHolder.tv_day.setTextColor(mContext.getResources().getColor(R.color.black));
            convertView.setActivated(false);
        }
        return convertView;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    class ChildHolder {
        TextView tv_day;
    }

}

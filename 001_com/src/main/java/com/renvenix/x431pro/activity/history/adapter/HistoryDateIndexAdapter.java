/*
 * Turns a list of history timestamp strings into a two-level ExpandableListView. Each group is the
 * text before an entry's last hyphen, and its children are the distinct day strings under it.
 * initDateList sorts the strings in descending order and builds the HistoryDateBean groups, each
 * with its day list and entry count; the row methods read only those beans. One selection pair
 * (group, child, -1 meaning none) is set through setItemSelect. It decides which group is
 * expanded, which rows are activated and coloured, and what getCurrentItem returns. The layout and
 * colour variant comes from device flags read once in the constructor.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.history.model.HistoryDateBean;
import com.renvenix.x431pro.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HistoryDateIndexAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<String> dateList;
    /**
     * Rebuilt in place by initDateList on each data change, so it is never null. It is the only
     * source the view and selection methods read.
     */
    private List<HistoryDateBean> dateBeanList = new ArrayList<>();
    private List<String> subList;
    private Handler handler;

    /**
     * Selected group and child positions; -1 means nothing is selected at that level. A group
     * chosen with no child is stored as (group, -1).
     */
    private int itemGroupSelect = -1;
    private int itemChildSelect = -1;
    private ExpandableListView mDateListView;

    /**
     * Set for throttle or PadX devices. It picks the throttle layouts and leaves the colours those
     * layouts define alone.
     */
    private boolean isThrottle = false;
    /**
     * When set, the padx23 layouts are used, and this check comes before isThrottle when a layout
     * is chosen.
     */
    private boolean isPadx23 = false;

    public HistoryDateIndexAdapter(Context context, List<String> strings) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        dateList = strings;
        initDateList();
        // Bound to the looper of the thread that builds the adapter.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Any message sent to this handler redraws every row from the current beans and
                // selection.
                notifyDataSetChanged();
                super.handleMessage(msg);
            }
        };
        // These flags are read only here, so a row inflated under one variant is never rebuilt for
        // another.
        isThrottle = GDApplication.isThrottle() || GDApplication.isPadX();
        isPadx23 = GDApplication.isPadXPro();
    }

    public void setData(List<String> dateList) {
        // The caller's list is kept, not copied, and initDateList sorts it in place.
        this.dateList = dateList;
        initDateList();
        // The list is told at once, so it never lays out the new groups under the old count.
        notifyDataSetChanged();
    }

    private void initDateList() {
        dateBeanList.clear();
        if (dateList != null) {
            // Sorting in descending order puts entries with equal prefixes next to each other.
            // Both dedupe loops below depend on that, because they compare each entry only with
            // the last one kept.
            Collections.sort(dateList, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return -lhs.compareTo(rhs);
                }
            });
        }
        // Each entry must contain a hyphen and a space. Otherwise lastIndexOf or indexOf returns
        // -1 and substring throws.
        if (dateList != null && dateList.size() > 0) {
            String date = "";
            for (String item : dateList) {
                // For an entry shaped "Y-M-D T", cutting at the last hyphen gives the group title
                // "Y-M".
                String tmp = item.substring(0, item.lastIndexOf("-"));
                if (!tmp.equals(date)) {
                    HistoryDateBean bean = new HistoryDateBean();
                    bean.setTitle(tmp);
                    dateBeanList.add(bean);
                    date = tmp;
                }
            }
            // Each group scans the whole list, so the cost grows as groups times entries.
            for (HistoryDateBean item : dateBeanList) {
                ArrayList<String> list = new ArrayList<>();
                String subDate = "";
                int count = 0;
                for (String date_l : dateList) {
                    // The text before the first space is the day key, for example "Y-M-D" from
                    // "Y-M-D T".
                    String tmp = date_l.substring(0, date_l.indexOf(" "));
                    if (tmp.startsWith(item.getTitle())) {
                        // The count covers every matching entry, not just distinct days. Three
                        // entries on two days give a sublist of 2 and a count of 3.
                        count++;
                        if (!subDate.equals(tmp)) {
                            subDate = tmp;
                            list.add(subDate);
                        }
                    }
                }
                item.setSublist(list);
                item.setNumbers(count);
            }
        }
    }

    @Override
    public int getGroupCount() {
        if (dateBeanList == null) {
            return 0;
        }
        return dateBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null or empty sublist is reported as zero children, so a group with no days has
        // nothing to expand.
        if (dateBeanList.get(groupPosition).getSublist() == null || dateBeanList.get(groupPosition).getSublist().size() <= 0) {
            return 0;
        }
        return dateBeanList.get(groupPosition).getSublist().size();
    }

    public void setmDateListView(ExpandableListView mDateListView) {
        this.mDateListView = mDateListView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dateBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dateBeanList.get(groupPosition).getSublist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // The ids are plain positions, so they stay stable only while setData does not reorder the
        // groups.
        return true;
    }

    /**
     * A single field shared by every call. It holds only the holder of the row being bound right
     * now.
     */
    private Holder holder = null;

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new Holder();
            if (isPadx23) {
                convertView = inflater.inflate(R.layout.item_history_data_padx23, null);
            } else {
                convertView = inflater.inflate(isThrottle ? R.layout.item_history_data_throttle : R.layout.item_history_date, null);
            }
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.icExpand = (ImageView) convertView.findViewById(R.id.ic_expand);
            holder.ic_expand_btn = (RelativeLayout) convertView.findViewById(R.id.ic_expand_btn);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Guards against binding a recycled row for a group that vanished after setData. The row
        // is returned as it was.
        if (dateBeanList.size() <= groupPosition) {
            return convertView;
        }

        String dateStr = dateBeanList.get(groupPosition).getTitle();
        dateStr = getTime(dateStr);
        // The number in brackets is the group's entry count from initDateList, not its child
        // count.
        String title = dateStr + "( " + dateBeanList.get(groupPosition).getNumbers() + " )";
        holder.tv_date.setText(title);
        holder.icExpand.setActivated(isExpanded);
        if (mDateListView != null) {
            // With no selection, each group is collapsed as it is drawn. When only a group is
            // selected, that group is expanded as it is drawn. A child selection leaves expansion
            // as the user set it.
            if (itemGroupSelect == -1 && itemChildSelect == -1) {
                mDateListView.collapseGroup(groupPosition);
                holder.icExpand.setActivated(false);
                convertView.setActivated(false);
            } else if (itemGroupSelect == groupPosition && itemChildSelect == -1) {
                mDateListView.expandGroup(groupPosition);
                holder.icExpand.setActivated(true);
                convertView.setActivated(true);
            } else {
                convertView.setActivated(false);
            }
        }
        // Only the padx23 and default variants recolour the title; throttle layouts keep their own
        // colours.
        if (isPadx23) {
            if (itemGroupSelect == groupPosition) {
                holder.tv_date.setTextColor(mContext.getResources().getColor(R.color.classic_blue));
            } else {
                holder.tv_date.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        } else if (!isThrottle) {
            if (itemGroupSelect == groupPosition) {
                holder.tv_date.setTextColor(mContext.getResources().getColor(R.color.yellow_orange));
            } else {
                holder.tv_date.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        }

        return convertView;
    }

    private ChildHolder childHolder = null;

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            childHolder = new ChildHolder();
            if (isPadx23) {
                convertView = inflater.inflate(R.layout.item_history_data_sub_padx23, null);
            } else {
                convertView = inflater.inflate(isThrottle ? R.layout.item_history_data_sub_throttle : R.layout.item_history_date_sub, null);
            }
            childHolder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        // Same guard as in getGroupView, here against a stale group position after the data has
        // shrunk.
        if (dateBeanList.size() <= groupPosition) {
            return convertView;
        }
        subList = dateBeanList.get(groupPosition).getSublist();

        if (subList != null && subList.size() > 0) {
            String day = subList.get(childPosition);
            day = getTime(day);
            childHolder.tv_day.setText(day);

        }

        // A child is highlighted only when both indices match, so a selection of the group alone
        // highlights no child.
        if (itemGroupSelect == groupPosition && itemChildSelect == childPosition) {
            // Throttle rows change only their activated state; the padx23 and default rows also
            // set their text colour, and the default rows set a themed background.
            if (!isThrottle) {
                if (isPadx23) {
                    childHolder.tv_day.setTextColor(mContext.getResources().getColor(R.color.classic_blue));
                } else {
                    childHolder.tv_day.setTextColor(mContext.getResources().getColor(R.color.white));
                    childHolder.tv_day.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.im_item_bg_pressed));
                }
            }
            convertView.setActivated(true);
        } else {
            if (!isThrottle) {
                if (isPadx23) {
                    childHolder.tv_day.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                } else {
                    childHolder.tv_day.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.im_item_bg));
                    childHolder.tv_day.setTextColor(mContext.getResources().getColor(R.color.black));
                }
            }
            convertView.setActivated(false);
        }
        return convertView;
    }

    /**
     * Rewrites hyphenated dates only for USA builds. "Y-M-D" becomes "M/D/Y" and "Y-M" becomes
     * "M/Y"; any other number of parts, and every non-USA build, returns the text unchanged.
     */
    private String getTime(String string) {
        // Text without a hyphen is returned as it is, so only date-shaped titles are rewritten.
        if (TextUtils.isEmpty(string) || !string.contains("-")) {
            return string;
        }
        try {
            if (Tools.isUSAProject(mContext)) {
                String[] sp = string.split("-");
                if (sp.length == 3) {
                    string = sp[1] + "/" + sp[2] + "/" + sp[0];
                } else if (sp.length == 2) {
                    string = sp[1] + "/" + sp[0];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class Holder {
        TextView tv_date;
        ImageView icExpand;
        RelativeLayout ic_expand_btn;
    }

    class ChildHolder {
        TextView tv_day;
    }

    /**
     * Stores the pair and redraws at once, which makes getGroupView expand or collapse the groups
     * to match.
     */
    public void setItemSelect(int groupPosition, int childPosition) {
        this.itemGroupSelect = groupPosition;
        this.itemChildSelect = childPosition;
        notifyDataSetChanged();
    }

    /**
     * Unlike setItemSelect, this does not redraw. The rows keep their old look until something
     * else calls notifyDataSetChanged.
     */
    public void clearItemSelect() {
        this.itemGroupSelect = -1;
        this.itemChildSelect = -1;
    }

    /**
     * Returns the selected day, or the group title when there is no valid child selection, or ""
     * when there is no valid group. The "" cases also reset the selection and redraw.
     */
    public String getCurrentItem() {
        if (dateBeanList == null || dateBeanList.isEmpty() || itemGroupSelect == -1) {
            setItemSelect(-1, -1);
            return "";
        }
        if (itemChildSelect == -1) {
            if (itemGroupSelect < 0 || itemGroupSelect >= dateBeanList.size()) {
                setItemSelect(-1, -1);
                return "";
            }
            return dateBeanList.get(itemGroupSelect).getTitle();
        } else {
            if (itemGroupSelect < 0 || itemGroupSelect >= dateBeanList.size()) {
                setItemSelect(-1, -1);
                return "";
            }
            if (dateBeanList.get(itemGroupSelect).getSublist() != null && itemChildSelect >= 0 && itemChildSelect < dateBeanList.get(itemGroupSelect).getSublist().size()) {
                return dateBeanList.get(itemGroupSelect).getSublist().get(itemChildSelect);
            }
            // A child index outside the sublist falls back to the group title, and the stale child
            // index is kept.
            return dateBeanList.get(itemGroupSelect).getTitle();
        }
    }
}

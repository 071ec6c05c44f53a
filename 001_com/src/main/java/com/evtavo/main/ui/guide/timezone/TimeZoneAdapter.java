/*
 * List adapter for time-zone rows given as "name,id" strings. Each row shows the name and is
 * highlighted when its position equals selectedId. A tap moves the highlight to that row and
 * applies the id as the system time zone.
 */
package com.evtavo.main.ui.guide.timezone;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtavo.main.R;
import com.evtavo.main.widget.NavigationListItem;
import com.evtavo.thinkbase.utils.Tools;

import java.util.List;

public class TimeZoneAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Adapter position of the highlighted row. The value -1 matches no row, so nothing is
     * highlighted until it is set.
     */
    private int selectedId = -1;

    public TimeZoneAdapter(List<String> data) {
        super(R.layout.timezone_list_item, data);
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        // Rebinds every row so both the old and the new selection redraw.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // "Pacific,America/Los_Angeles" gives the name "Pacific" and the id "America/Los_Angeles".
        // An item without a comma throws when time[1] is read.
        String[] time = item.split(",");
        String timeZoneName = time[0];
        String timeZoneId = time[1];
        NavigationListItem navigationListItem = helper.getView(R.id.navigation_language);
        //设置当前时区选中
        if (helper.getPosition() == selectedId) {
            navigationListItem.setTitle(timeZoneName, null);
            navigationListItem.setSelect();
        } else {
            navigationListItem.setTitle(timeZoneName, null);
            navigationListItem.setUnSelect();
        }
        navigationListItem.setOnClickListener(view -> {
            setSelectedId(helper.getPosition());
            //设置系统时区
            Tools.setSystemTimeZone(getContext(), timeZoneId);
        });
    }
}

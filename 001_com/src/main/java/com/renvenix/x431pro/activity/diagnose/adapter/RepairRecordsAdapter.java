/*
 * Shows cloud report records as a date-grouped list; each row has a fault-code count, a system
 * count, a time and a view-record button. The list arrives through setData, which also redraws.
 * Either or both fragments registered through the two setters receive gotoReportWeb(index) when a
 * row's button is tapped. Layout and colours follow device variant checks: the pad variant and
 * both colours are fixed in the constructor, and other styling is applied per inflated view.
 * getView compares each record's day only with the previous row's, so same-day records are grouped
 * under one header only when they are adjacent.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.fragment.RepariRecordFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.ReportListFragment;
import com.renvenix.x431pro.module.cloud.model.CloudReportListInfo;
import com.renvenix.x431pro.utils.Tools;

import java.util.List;

public class RepairRecordsAdapter extends BaseAdapter {
    private List<CloudReportListInfo> data;
    private Context context;
    private LayoutInflater layoutInflater;
    private ViewHodler viewHodler;
    private ReportListFragment reportListFragment;
    private RepariRecordFragment repariRecordFragment;
    private boolean isPADX23 = false;
    private int color_red;
    private int color_normal;

    /**
     * @param mContext 构造函式
     */
    public RepairRecordsAdapter(Context mContext) {
        // The variant flag and both colours are resolved once here. color_red marks rows with at
        // least one fault code, and color_normal marks the rest.
        isPADX23 = GDApplication.isPadXPro();
        layoutInflater = LayoutInflater.from(mContext);
        this.context = mContext;
        if (isPADX23) {
            color_red = mContext.getResources().getColor(R.color.color_FF202A);
            color_normal = mContext.getResources().getColor(R.color.white);
        } else {
            color_red = mContext.getResources().getColor(R.color.red_500);
            color_normal = Tools.getThemeColorRes(mContext, R.attr.setting_normal_text_color);
        }
    }

    /**
     * @param data 报告列表数据
     *             设置数据
     */
    public void setData(List<CloudReportListInfo> data) {
        // Stores the list by reference and redraws. Passing null empties the list view, because
        // getCount then returns 0.
        this.data = data;
        this.notifyDataSetChanged();
    }

    /**
     * @param repariRecordFragment 实例
     *                             设置维修记录实例，修改相应数据
     */
    public void setRepairRecordsAdapter(RepariRecordFragment repariRecordFragment) {
        // Both fragments may be set at once. A tap notifies each non-null one, the repair-record
        // fragment first.
        this.repariRecordFragment = repariRecordFragment;
    }

    /**
     * @param reportListFragment 实例
     *                           设置云报告历史实例，修改相应数据
     */
    public void setReportListAdapter(ReportListFragment reportListFragment) {
        this.reportListFragment = reportListFragment;
    }

    @Override
    public int getCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        if (data == null) {
            return null;
        }
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int index, View view, ViewGroup parent) {
        if (view == null) {
            if (isPADX23) {
                view = layoutInflater.inflate(R.layout.item_repair_records_padx23, null);
            } else
                view = layoutInflater.inflate(R.layout.item_repair_records, null);
            viewHodler = new ViewHodler();
            viewHodler.tv_time_year = (TextView) view.findViewById(R.id.tv_time_year);
            viewHodler.tv_time_data = (TextView) view.findViewById(R.id.tv_time_data);
            viewHodler.tv_time = (TextView) view.findViewById(R.id.tv_time);
            viewHodler.tv_sys_number = (TextView) view.findViewById(R.id.tv_sys_number);
            viewHodler.tv_code_number = (TextView) view.findViewById(R.id.tv_code_number);
            viewHodler.btn_view_record = (TextView) view.findViewById(R.id.btn_view_record);
            viewHodler.view_null = (LinearLayout) view.findViewById(R.id.view_null);
            viewHodler.view_item_bg = (LinearLayout) view.findViewById(R.id.view_item_bg);
            viewHodler.view_time_info = (LinearLayout) view.findViewById(R.id.view_time_info);
            // Variant styling runs only when a view is first inflated; recycled views keep what
            // they were given. The branches are exclusive. In the final branch the pad variant
            // gets no extra styling, and the others get either multi-line button text or a shadow
            // background.
            if (Tools.isMM3(context)) {
                viewHodler.view_item_bg.setBackgroundResource(R.drawable.setting_item_background_mt);
                viewHodler.btn_view_record.setTextColor(context.getResources().getColor(R.color.white));
                viewHodler.btn_view_record.setBackground(Tools.initBottomButtonBgSelector(context));
            } else if (GDApplication.is_matco()) {
                viewHodler.btn_view_record.setBackground(Tools.initBottomButtonBgSelector(context));
            } else {
                if (!isPADX23) {
                    if (Tools.isArtiminiProject(context)) {
                        viewHodler.btn_view_record.setSingleLine(false);
                    } else {
                        viewHodler.view_item_bg.setBackgroundResource(R.drawable.bg_item_shadow);
                    }
                }
            }

            view.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) view.getTag();
        }
        // getView is only asked for positions below getCount, so data is non-null here.
        final CloudReportListInfo info = data.get(index);
        viewHodler.tv_code_number.setText(context.getString(R.string.diag_fault_code_number) + info.getDtcnumber());
        if (info.getDtcnumber() > 0) {
            viewHodler.tv_code_number.setTextColor(color_red);
        } else {
            viewHodler.tv_code_number.setTextColor(color_normal);
        }
        viewHodler.tv_sys_number.setText(context.getString(R.string.diag_sys_number) + info.getSysnumber());
        // The record date is parsed from a string as an int and widened to long, and a non-numeric
        // value throws NumberFormatException. The same value feeds the year, date and time labels
        // below.
        long data_ms = Integer.valueOf(info.getRec_date());
        // The first row always shows its date header, without the spacer view_null above it. Every
        // later row compares its yyyy-MM-dd day with the previous row's.
        if (index == 0) {
            viewHodler.view_null.setVisibility(View.GONE);
            viewHodler.tv_time_year.setVisibility(View.VISIBLE);
            viewHodler.tv_time_data.setVisibility(View.VISIBLE);
            if (isPADX23) {
                viewHodler.view_time_info.setVisibility(View.VISIBLE);
            }
        } else {
            long date_ms_next = Integer.valueOf(data.get(index - 1).getRec_date());
            // On the same day as the previous row, the year and date labels turn INVISIBLE rather
            // than GONE, so they still take up their space. The spacer is hidden, and on the pad
            // variant the whole time-info block is removed. A new day shows the spacer as a gap
            // before the header.
            if (Tools.getDateFormat(date_ms_next, "yyyy-MM-dd").equalsIgnoreCase(Tools.getDateFormat(data_ms, "yyyy-MM-dd"))) {
                if (isPADX23) {
                    viewHodler.view_time_info.setVisibility(View.GONE);
                }
                viewHodler.tv_time_year.setVisibility(View.INVISIBLE);
                viewHodler.tv_time_data.setVisibility(View.INVISIBLE);

                viewHodler.view_null.setVisibility(View.GONE);

            } else {
                viewHodler.view_null.setVisibility(View.VISIBLE);
                viewHodler.tv_time_year.setVisibility(View.VISIBLE);
                viewHodler.tv_time_data.setVisibility(View.VISIBLE);
                if (isPADX23) {
                    viewHodler.view_time_info.setVisibility(View.VISIBLE);
                }
            }
        }


        viewHodler.tv_time_year.setText(Tools.getDateFormat(data_ms, "yyyy"));
        viewHodler.tv_time_data.setText(Tools.getDateFormat(data_ms, "MM/dd"));
        viewHodler.tv_time.setText(Tools.getDateFormat(data_ms, "HH:mm:ss"));
        // A new listener is set on every bind, so the captured index always matches the row this
        // recycled view currently shows.
        viewHodler.btn_view_record.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (repariRecordFragment != null) {
                    repariRecordFragment.gotoReportWeb(index);
                }
                if (reportListFragment != null) {
                    reportListFragment.gotoReportWeb(index);
                }
            }
        });
        return view;
    }

    class ViewHodler {
        TextView tv_code_number;
        TextView tv_sys_number;
        TextView tv_time;
        TextView tv_time_data;
        TextView tv_time_year;
        TextView btn_view_record;
        LinearLayout view_null;
        LinearLayout view_time_info;
        LinearLayout view_item_bg;
    }
}

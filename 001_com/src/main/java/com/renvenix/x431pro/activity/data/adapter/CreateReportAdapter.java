/*
 * Shows cloud report records as rows of time, VIN and vehicle name, each with a check box, and
 * keeps track of which record is checked. setData swaps in the caller's list and redraws. getView
 * binds each row and sends check box changes to checkReport, which updates the flags on the shared
 * record objects and redraws. getCheckedReport then returns the first record still flagged.
 */
package com.renvenix.x431pro.activity.data.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.cloud.model.CloudReportListInfo;
import com.renvenix.x431pro.utils.Tools;

import java.util.List;

/**
 * 创建报告adapter
 */
public class CreateReportAdapter extends BaseAdapter {
    /**
     * 报告记录信息
     */
    private List<CloudReportListInfo> data;

    /**
     * Holder for the row being bound right now; getView reassigns it on every call, so it is only
     * meaningful inside a single getView call.
     */
    private ViewHodler viewHodler;

    private LayoutInflater layoutInflater;

    private Context context;


    /**
     * Caches a row's child views in the row's tag so a recycled row skips the findViewById
     * lookups.
     */
    class ViewHodler {
        TextView tv_time;
        TextView tv_vin;
        TextView tv_car_name;
        CheckBox checkBox;
    }

    public CreateReportAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * 设置数据源
     *
     * @param data
     */
    public void setData(List<CloudReportListInfo> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setData is called, or after it is given null, the list shows no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with a record when setData replaces the
        // list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_create_report, null);
            viewHodler = new ViewHodler();
            viewHodler.checkBox = (CheckBox) convertView.findViewById(R.id.cb_create_report);
            viewHodler.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHodler.tv_vin = (TextView) convertView.findViewById(R.id.tv_vin);
            viewHodler.tv_car_name = (TextView) convertView.findViewById(R.id.tv_car_name);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }
        CloudReportListInfo report = data.get(position);
        // rec_date is parsed as an int string and widened to long for Tools.getDateFormat; a
        // non-numeric value throws NumberFormatException here.
        long recDate = Integer.valueOf(report.getRec_date()).intValue();

        // a recycled view still carries the listener bound to its previous position
        viewHodler.checkBox.setOnCheckedChangeListener(null);
        // Runs after the listener is cleared, so restoring the stored flag does not call
        // checkReport.
        viewHodler.checkBox.setChecked(report.isCheck());
        // A recycled row may have had its VIN hidden, so the VISIBLE branch must restore
        // visibility as well as the text.
        if (TextUtils.isEmpty(report.getVin())) {
            viewHodler.tv_vin.setVisibility(View.GONE);
        } else {
            viewHodler.tv_vin.setVisibility(View.VISIBLE);
            viewHodler.tv_vin.setText(report.getVin());
        }
        viewHodler.tv_car_name.setText(report.getVehicle_series());
        viewHodler.tv_time.setText(Tools.getDateFormat(recDate,
                "yyyy-MM-dd HH:mm:ss"));
        // The listener captures this row's final position, so it must be rebound on every getView
        // call.
        viewHodler.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkReport(position, isChecked);
            }
        });


        // For report type "TP" this overrides the vehicle series set above with the vehicle info,
        // or "TPMS" when that is empty.
        if ("TP".equals(report.getReport_type())) {
            if (!TextUtils.isEmpty(report.getVehicle_info())) {
                viewHodler.tv_car_name.setText(report.getVehicle_info());
            } else {
                viewHodler.tv_car_name.setText("TPMS");
            }
        }
        return convertView;
    }

    /**
     * Checking position 2 in a list of 4 sets record 2 and clears 0, 1 and 3, while unchecking
     * clears only that record. The size guard skips a stale position after a shorter list arrives,
     * and notifyDataSetChanged rebinds the visible rows so the cleared boxes show unchecked.
     */
    private void checkReport(int position, boolean isCheck) {
        if (position >= data.size()) return;
        data.get(position).setCheck(isCheck);
        if (isCheck) {
            for (int i = 0; i < data.size(); i++) {
                if (i != position) {
                    data.get(i).setCheck(false);
                }
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns the first checked record, or null when none is checked. It reads data.size()
     * directly, so setData must have been given a list first.
     */
    public CloudReportListInfo getCheckedReport() {
        CloudReportListInfo result = null;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isCheck()) {
                result = data.get(i);
                break;
            }

        }
        return result;
    }
}

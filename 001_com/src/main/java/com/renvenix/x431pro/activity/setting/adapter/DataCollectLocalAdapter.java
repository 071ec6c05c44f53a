/*
 * Lists diagnose log files stored on the device that can be selected for upload, reusing the
 * history row layout. setData supplies the records, and getView fills each row with make, VIN,
 * creation time, file name, file type and a fixed "to be uploaded" state. Selection lives in each
 * record's checked flag. setAllItemIsSelectStatus sets that flag, getIsAllItemSelect reads it
 * back, and getSelectedFiles gathers the checked records.
 */
package com.renvenix.x431pro.activity.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地
 */
public class DataCollectLocalAdapter extends BaseAdapter {
    private List<DiagnoseLogFileInfo> data;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Holder of the row most recently bound; reassigned on every getView call.
     */
    private ViewHodler viewHodler;

    public DataCollectLocalAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Keeps the caller's list reference and redraws; the selection helpers below all read this
     * same list.
     */
    public void setData(List<DiagnoseLogFileInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * No list yet means zero rows.
     */
    @Override
    public int getCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        if (data == null) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds or recycles a row and binds the record at this position to it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_data_collect_history, null);
            viewHodler = new ViewHodler();
            viewHodler.tv_data_collect_car_name = (TextView) convertView.findViewById(R.id.tv_data_collect_car_name);
            viewHodler.tv_data_collect_vin = (TextView) convertView.findViewById(R.id.tv_data_collect_vin);
            viewHodler.tv_data_collect_create_time = (TextView) convertView.findViewById(R.id.tv_data_collect_create_time);
            viewHodler.tv_data_collect_uploaded_time = (TextView) convertView.findViewById(R.id.tv_data_collect_uploaded_time);
            viewHodler.tv_data_collect_filename = (TextView) convertView.findViewById(R.id.tv_data_collect_filename);
            viewHodler.tv_data_collect_state = (TextView) convertView.findViewById(R.id.tv_data_collect_state);
            viewHodler.tv_data_collect_file_type = (TextView) convertView.findViewById(R.id.tv_data_collect_file_type);
            viewHodler.check_box_select = (CheckBox) convertView.findViewById(R.id.check_box_select);

            convertView.setTag(viewHodler);
            // Local files are always selectable and have no upload time, so the checkbox is always
            // shown and the uploaded-time field is always hidden.
            viewHodler.check_box_select.setVisibility(View.VISIBLE);
            viewHodler.tv_data_collect_uploaded_time.setVisibility(View.GONE);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }
        DiagnoseLogFileInfo fileInfo = data.get(position);
        viewHodler.tv_data_collect_car_name.setText(fileInfo.getVehicleMake());
        viewHodler.tv_data_collect_vin.setText(fileInfo.getVehicleVin());
        // A create date of 0 means none, and the field is cleared. The value is divided by
        // 1000 before formatting; for example, 1500000000000 becomes 1500000000.
        if (0 != fileInfo.getCreateDate()) {
            viewHodler.tv_data_collect_create_time.setText(Tools.getDateFormat(fileInfo.getCreateDate()/1000, "yyyy-MM-dd HH:mm:ss"));
        } else {
            viewHodler.tv_data_collect_create_time.setText("");
        }
        // Drops every ".dat" in the name, so "scan_07.dat" shows as "scan_07".
        viewHodler.tv_data_collect_filename.setText(fileInfo.getFilename().replace(".dat",""));
        // File type 0 is shown as simulation, and any other value as playback.
        viewHodler.tv_data_collect_file_type.setText(fileInfo.getFile_type() == 0 ? context.getResources().getString(R.string.simulation) : context.getResources().getString(R.string.play_back));
        // Every local file shows the same black "to be uploaded" state, since nothing here has
        // been checked yet.
        viewHodler.tv_data_collect_state.setTextColor(context.getResources().getColor(R.color.black));
        viewHodler.tv_data_collect_state.setText(context.getResources().getString(R.string.to_be_uploaded));

        // Both activated and checked are restored from the record, so recycled rows do not keep
        // another file's selection.
        if (fileInfo.isChecked()) {
            viewHodler.check_box_select.setActivated(true);
            viewHodler.check_box_select.setChecked(true);
        } else {
            viewHodler.check_box_select.setActivated(false);
            viewHodler.check_box_select.setChecked(false);
        }
        return convertView;
    }

    /**
     * Sets the flag on every record and redraws, so all rows reflect it.
     */
    public void setAllItemIsSelectStatus(boolean isAllSelect) {
        for (DiagnoseLogFileInfo fileInfo : data) {
            fileInfo.setChecked(isAllSelect);
        }
        notifyDataSetChanged();
    }

    /**
     * Scans the whole list without stopping early; an empty list gives true because no record is
     * found unchecked.
     */
    public Boolean getIsAllItemSelect(){
        Boolean isSelectAll = true;
        for (DiagnoseLogFileInfo fileInfo : data) {
            if (!fileInfo.isChecked()) {
                isSelectAll = false;
            }
        }
        return isSelectAll;
    }

    /**
     * Returns null when no list is set; otherwise returns a new list of the checked records in
     * display order, which may be empty.
     */
    public List<DiagnoseLogFileInfo> getSelectedFiles() {
        if (data == null) {
            return null;
        }
        List<DiagnoseLogFileInfo> fileInfoList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isChecked()) {
                fileInfoList.add(data.get(i));
            }
        }
        return fileInfoList;
    }

    class ViewHodler {
        TextView tv_data_collect_car_name;
        TextView tv_data_collect_vin;
        TextView tv_data_collect_create_time;
        TextView tv_data_collect_uploaded_time;
        TextView tv_data_collect_filename;
        TextView tv_data_collect_state;
        TextView tv_data_collect_file_type;
        CheckBox check_box_select;
    }
}

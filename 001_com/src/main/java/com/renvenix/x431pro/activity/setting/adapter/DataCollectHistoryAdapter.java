/*
 * Binds a list of data-collection file records to rows of one shared item layout. The rows show
 * car name, VIN, times, file name, file type, check status and a failure reason. The caller
 * supplies records through setData, and each call to getView reads one record and fills a recycled
 * or new row. The type given at construction decides, once per inflated row, whether a selection
 * checkbox is shown. setAllItemIsSelectStatus writes the selection flag into the records
 * themselves, so the next redraw picks it up.
 */
package com.renvenix.x431pro.activity.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.setting.model.DataCollectFileInfo;
import com.renvenix.x431pro.utils.Tools;

import java.util.List;

public class DataCollectHistoryAdapter extends BaseAdapter {
    private List<DataCollectFileInfo> data;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Holder of the row most recently bound; getView reassigns it on every call before using it.
     */
    private ViewHodler viewHodler;
    /**
     * When type equals this value the rows get a visible checkbox and a hidden uploaded-time
     * field. Any other type, including the 0 used by the one-argument constructor, keeps the
     * layout's own visibility.
     */
    private final int LOCATION_TYPE = 1;
    private int type = 0;

    public DataCollectHistoryAdapter(Context context) {
        this(context, 0);
    }

    public DataCollectHistoryAdapter(Context context, int type) {
        this.type = type;
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Stores the caller's list reference as is and redraws, so later changes to that list show up
     * on the next redraw.
     */
    public void setData(List<DataCollectFileInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * A null list counts as zero rows, so the adapter can be attached before setData is called.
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
     * Reuses the holder stored in the view's tag when a row is recycled, then overwrites every
     * field from the record at this position.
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
            viewHodler.tv_data_collect_file_type = (TextView) convertView.findViewById(R.id.tv_data_collect_file_type);
            viewHodler.tv_data_collect_state = (TextView) convertView.findViewById(R.id.tv_data_collect_state);
            viewHodler.tv_data_collect_reason = (TextView) convertView.findViewById(R.id.tv_data_collect_reason);
            viewHodler.check_box_select = (CheckBox) convertView.findViewById(R.id.check_box_select);
            convertView.setTag(viewHodler);
            // Visibility is set only when a row is inflated, since a recycled row keeps it and all
            // rows of one adapter share the same type.
            if (LOCATION_TYPE == type) {
                viewHodler.check_box_select.setVisibility(View.VISIBLE);
                viewHodler.tv_data_collect_uploaded_time.setVisibility(View.GONE);
            }
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }
        DataCollectFileInfo dataCollectFileInfo = data.get(position);
        // Falls back to the software id when the brand is empty.
        viewHodler.tv_data_collect_car_name.setText(TextUtils.isEmpty(dataCollectFileInfo.getCar_brand()) ? dataCollectFileInfo.getSoftware_id() : dataCollectFileInfo.getCar_brand());
        viewHodler.tv_data_collect_vin.setText(dataCollectFileInfo.getVin());
        // Only a non-empty, digits-only start time is formatted; for example "abc" or "" gives a
        // blank field, so a recycled row never shows a stale time.
        if (!TextUtils.isEmpty(dataCollectFileInfo.getDiagnose_start_time()) && TextUtils.isDigitsOnly(dataCollectFileInfo.getDiagnose_start_time())) {
            viewHodler.tv_data_collect_create_time.setText(Tools.getDateFormat(Integer.valueOf(dataCollectFileInfo.getDiagnose_start_time()), "yyyy-MM-dd HH:mm:ss"));
        } else {
            viewHodler.tv_data_collect_create_time.setText("");
        }

        if (!TextUtils.isEmpty(dataCollectFileInfo.getCreated()) && TextUtils.isDigitsOnly(dataCollectFileInfo.getCreated())) {
            viewHodler.tv_data_collect_uploaded_time.setText(Tools.getDateFormat(Integer.valueOf(dataCollectFileInfo.getCreated()), "yyyy-MM-dd HH:mm:ss"));
        } else {
            viewHodler.tv_data_collect_uploaded_time.setText("");
        }

        // Removes every ".zip" in the name, so "log_01.zip" shows as "log_01".
        if (!TextUtils.isEmpty(dataCollectFileInfo.getFile_name())) {
            viewHodler.tv_data_collect_filename.setText(dataCollectFileInfo.getFile_name().replace(".zip", ""));
        } else {
            viewHodler.tv_data_collect_filename.setText("");
        }
        // File type 1 is shown as simulation, and any other value as playback.
        viewHodler.tv_data_collect_file_type.setText(dataCollectFileInfo.getFile_type() == 1 ? context.getResources().getString(R.string.simulation) : context.getResources().getString(R.string.play_back));
        // Statuses 1, 2, 3 and 0 map to success, failed, to be checked and not checked, each with
        // its own color. Any other value leaves the text and color last set on a recycled row.
        switch (dataCollectFileInfo.getStatus()) {
            case 1:
                viewHodler.tv_data_collect_state.setTextColor(context.getResources().getColor(R.color.color_green_14c921));
                viewHodler.tv_data_collect_state.setText(context.getResources().getString(R.string.checked_success));
                break;
            case 2:
                viewHodler.tv_data_collect_state.setTextColor(context.getResources().getColor(R.color.color_FF202A));
                viewHodler.tv_data_collect_state.setText(context.getResources().getString(R.string.checked_failed));
                break;
            case 3:
                viewHodler.tv_data_collect_state.setTextColor(context.getResources().getColor(R.color.color_blue_2a85e3));
                viewHodler.tv_data_collect_state.setText(context.getResources().getString(R.string.to_be_checked));
                break;
            case 0:
                viewHodler.tv_data_collect_state.setTextColor(context.getResources().getColor(R.color.color_orange_e67a1a));
                viewHodler.tv_data_collect_state.setText(context.getResources().getString(R.string.not_checked));
                break;
        }
        // The reason line appears only for a failed record (status 2) that has a remark; otherwise
        // it is hidden and cleared for reuse.
        if (!TextUtils.isEmpty(dataCollectFileInfo.getRemark()) && dataCollectFileInfo.getStatus() == 2) {
            viewHodler.tv_data_collect_reason.setVisibility(View.VISIBLE);
            viewHodler.tv_data_collect_reason.setText(context.getString(R.string.data_collection_check_fail_reason) + dataCollectFileInfo.getRemark());
        } else {
            viewHodler.tv_data_collect_reason.setVisibility(View.GONE);
            viewHodler.tv_data_collect_reason.setText("");
        }
        // Both activated and checked are set from the record so the checkbox matches the model
        // after recycling.
        if (LOCATION_TYPE == type) {
            if (dataCollectFileInfo.isCheck()) {
                viewHodler.check_box_select.setActivated(true);
                viewHodler.check_box_select.setChecked(true);
            } else {
                viewHodler.check_box_select.setActivated(false);
                viewHodler.check_box_select.setChecked(false);
            }
        }
        return convertView;
    }

    /**
     * Changes the flag on every record, not on the views, so the redraw from notifyDataSetChanged
     * applies it to all rows, including ones scrolled off screen.
     */
    public void setAllItemIsSelectStatus(boolean isAllSelect) {
        for (DataCollectFileInfo info : data) {
            info.setCheck(isAllSelect);
        }
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is inflated.
     */
    class ViewHodler {
        TextView tv_data_collect_car_name;
        TextView tv_data_collect_vin;
        TextView tv_data_collect_create_time;
        TextView tv_data_collect_uploaded_time;
        TextView tv_data_collect_filename;
        TextView tv_data_collect_file_type;
        TextView tv_data_collect_state;
        TextView tv_data_collect_reason;
        CheckBox check_box_select;
    }
}

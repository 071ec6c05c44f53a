/*
 * Lists one ADAS result as a header row followed by one row per measured item. initData wraps the
 * result into ADASDemDataWrap entries: type 1 for the single header and type 0 for each DemData.
 * getView fills one inflated layout for both kinds by toggling which half is visible. The header
 * reads system, function, success or failure and type from the held ADASResultInfo, while data
 * rows show title, measured value and expected value.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.ADASDemDataWrap;
import com.renvenix.x431pro.module.diagnose.model.ADASResultInfo;

import java.util.ArrayList;

public class ReportAdasResultAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private ViewHolder viewHolder;
    private ADASResultInfo info;
    private ArrayList<ADASDemDataWrap> demDataWrapList;

    public ReportAdasResultAdapter(Context context, ADASResultInfo info) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.info = info;
        // The row list is built once here. Header text is read from info at each bind, but the
        // number of data rows is fixed at construction.
        initData(info);
    }

    private void initData(ADASResultInfo info) {
        // With null info the list stays null and getCount reports 0. With a null or empty item
        // list there is still the header, so the count is 1. Example: three DemData entries give
        // four rows, and positions 1 to 3 map to entries 0 to 2.
        if (info != null) {
            demDataWrapList = new ArrayList<>();
            // type 1: header row, type 0: data row
            ADASDemDataWrap headerData = new ADASDemDataWrap(1, null);
            demDataWrapList.add(headerData);
            if (info.getArrayList() != null && !info.getArrayList().isEmpty()) {
                for (ADASResultInfo.DemData demData : info.getArrayList()) {
                    ADASDemDataWrap dataWrap = new ADASDemDataWrap(0, demData);
                    demDataWrapList.add(dataWrap);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return demDataWrapList == null ? 0 : demDataWrapList.size();
    }

    @Override
    public Object getItem(int position) {
        return demDataWrapList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_report_adas, null);
            viewHolder = new ViewHolder();
            viewHolder.layoutSystem = convertView.findViewById(R.id.ll_system);
            viewHolder.layoutValue = convertView.findViewById(R.id.ll_value);
            viewHolder.tvSystem = convertView.findViewById(R.id.tv_system);
            viewHolder.tvResult = convertView.findViewById(R.id.tv_result);
            viewHolder.tvType = convertView.findViewById(R.id.tv_type);
            viewHolder.tvName = convertView.findViewById(R.id.tv_name);
            viewHolder.tvValue = convertView.findViewById(R.id.tv_value);
            viewHolder.tvStandValue = convertView.findViewById(R.id.tv_stand_value);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ADASDemDataWrap dataWrap = demDataWrapList.get(position);
        // Both layouts live in one inflated view, and the unused half is set GONE on every bind. A
        // recycled view that switches between header and data row therefore shows only the right
        // half.
        if (dataWrap.getType() == 1) {
            viewHolder.layoutSystem.setVisibility(View.VISIBLE);
            viewHolder.layoutValue.setVisibility(View.GONE);
            // The two escaped characters put a double em dash between the system and function
            // names.
            viewHolder.tvSystem.setText(info.getSystemName() + " \u2014\u2014 " + info.getFunctionName());
            // Only a result of exactly 1 counts as success; any other value shows "failed" in red.
            if (info.getResult() == 1) {
                viewHolder.tvResult.setText(R.string.success);
                viewHolder.tvResult.setTextColor(mContext.getResources().getColor(R.color.green));
            } else {
                viewHolder.tvResult.setText(R.string.failed);
                viewHolder.tvResult.setTextColor(mContext.getResources().getColor(R.color.red));
            }
            viewHolder.tvType.setText(info.getAdasTypeShow());
        } else {
            viewHolder.layoutSystem.setVisibility(View.GONE);
            viewHolder.layoutValue.setVisibility(View.VISIBLE);
            ADASResultInfo.DemData demData = dataWrap.getDemData();
            viewHolder.tvName.setText(demData.getTitle());
            viewHolder.tvValue.setText(demData.getValue());
            viewHolder.tvStandValue.setText(demData.getExpectedValue());
        }
        return convertView;
    }

    class ViewHolder {
        View layoutSystem;
        View layoutValue;

        TextView tvSystem;
        TextView tvResult;
        TextView tvType;
        TextView tvName;
        TextView tvValue;
        TextView tvStandValue;
    }
}

/*
 * Lists saved diagnostic reports for selection, each row showing a display name and a time string.
 * For file names ending in .tc or .pdf, the row shows a prefix chosen by the report's repair type
 * followed by the file name without its directory or extension. Other names are shown exactly as
 * stored, with no prefix.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;

import java.util.List;

public class SystemStatusCodeCompareSelectAdapter extends BaseAdapter {
    private List<DiagReportOrHistoryInfo> listReport;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Reassigned on every getView call to the holder of the row being bound.
     */
    ViewHolder viewHolder = null;


    public SystemStatusCodeCompareSelectAdapter(Context mContext, List<DiagReportOrHistoryInfo> listReport) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.listReport = listReport;
    }

    @Override
    public int getCount() {
        // Requires a non-null listReport.
        return listReport.size();
    }

    @Override
    public Object getItem(int position) {
        return listReport.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_list_system_code_compare_select, null);
            viewHolder.tvPreReportName = (TextView) convertView.findViewById(R.id.tv_pre_report_name);
            viewHolder.tvPreReportTime = (TextView) convertView.findViewById(R.id.tv_pre_report_time);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (listReport != null) {
            String preName = listReport.get(position).getPdfFileName();
            // The pre-repair prefix is the default and stays for any repair type other than 0 to
            // 2.
            String prefix = mContext.getResources().getString(
                    R.string.compare_report_pre_prefix);
            // 0: pre-repair report, 1: post-repair report, 2: diagnostic report
            switch (listReport.get(position).getRepairType()) {
                case 0:
                    prefix = mContext.getResources().getString(
                            R.string.compare_report_pre_prefix);
                    break;
                case 1:
                    prefix = mContext.getResources().getString(
                            R.string.compare_report_post_prefix);
                    break;
                case 2:
                    prefix = mContext.getResources().getString(
                            R.string.compare_report_diagnostic_prefix);
                    break;
                default:
                    break;
            }
            String time = listReport.get(position).getStrTime();
            String fileName=preName;
            // For example, "reports/Car_01.pdf" with repair type 1 becomes the post-repair prefix
            // plus "Car_01". A name without "/" gives lastIndexOf -1, so the substring starts at
            // index 0; the matched extension guarantees a dot for the end index.
            if (preName.endsWith(".tc")||preName.endsWith(".pdf")){
                fileName = preName.substring(preName.lastIndexOf("/") + 1,
                        preName.lastIndexOf("."));
                fileName=prefix + fileName;
            }
            viewHolder.tvPreReportName.setText(fileName);
            viewHolder.tvPreReportTime.setText(time);
        }
        return convertView;
    }


    /**
     * Cached name and time views of a report row, stored in its tag.
     */
    class ViewHolder {
        TextView tvPreReportName;
        TextView tvPreReportTime;
    }
}

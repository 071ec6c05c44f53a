/*
 * Renders the system rows of a quick-check printout, turning each BasicSystemStatusBean into a
 * title plus a status icon. getView splits a name containing "(" into a bold short part and an
 * italic full part. It then picks colour and icon from getIsNew(): any value other than 255 gets
 * the normal style. A value of 255 gets either an in-progress or a not-equipped icon, depending on
 * whether the name contains one of three scan-progress strings from resources. Views are recycled
 * through a ViewHolder stored as the view tag.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;

public class QuickCheckPrintAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private ViewHolder viewHolder = null;
    private ArrayList<BasicSystemStatusBean> mSystemList;

    public QuickCheckPrintAdapter(ArrayList<BasicSystemStatusBean> mList, Context c) {
        inflater = LayoutInflater.from(c);
        this.mContext = c;
        mSystemList = mList;
    }

    @Override
    public int getCount() {
        if (mSystemList != null){
            return mSystemList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bean, so a caller that needs the bean must
        // index the list it passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_quick_check_print, null);
            viewHolder.system_result_title = (TextView) convertView.findViewById(R.id.system_result_title);
            viewHolder.img_show_status = (ImageView) convertView.findViewById(R.id.img_show_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BasicSystemStatusBean basicSystemStatusBean = mSystemList.get(position);
        String systemName = basicSystemStatusBean.getSystemName();

        // 名称含括号时：缩写加粗，全称斜体
        if (systemName != null && systemName.contains("(")) {
            // 系统缩写
            String systemNameShort = systemName.substring(0, systemName.indexOf("("));
            // 系统全称
            String systemNameFull = systemName.substring(systemName.indexOf("("), systemName.length());

            NLog.e("ykw", "系统缩写:" + systemNameShort + ",系统全称:" + systemNameFull);
            // Example: "ABS(Anti-lock Brake System)" gives "ABS" in bold and "(Anti-lock Brake
            // System)" in italic. The bracket stays in the full part because the second substring
            // starts at the first "(". The name text is passed through Html.fromHtml, so any
            // markup characters in it are interpreted too.
            viewHolder.system_result_title.setText(Html.fromHtml("<b>" + systemNameShort + "</b><i>" + systemNameFull + "</i>"));
        } else {
            // A null name or a name without "(" is shown as-is, with no styling.
            viewHolder.system_result_title.setText(systemName);
        }

        // These three localized strings are only compared against the name in the 255 branch, but
        // they are fetched on every bind.
        String tcar_full_system_scan_initializing = mContext.getString(R.string.tcar_full_system_scan_initializing);
        String tcar_full_system_scan_system = mContext.getString(R.string.tcar_full_system_scan_system);
        String tcar_full_system_scan_communicating = mContext.getString(R.string.tcar_full_system_scan_communicating);

        int isNew = basicSystemStatusBean.getIsNew();

        // Any status other than 255 gets the normal colour and icon. Only 255 leads to the name
        // check below, where both outcomes share the unsupported text colour and differ only in
        // icon.
        if (isNew != 255) {
            viewHolder.system_result_title.setTextColor(ContextCompat.getColor(mContext, R.color.crp_text_color_normal));
            viewHolder.img_show_status.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.quick_test_sys_normal));
        } else {
            // 扫描进行中
            if (systemName != null && (systemName.contains(tcar_full_system_scan_initializing) || systemName.contains(tcar_full_system_scan_system) || systemName.contains(tcar_full_system_scan_communicating))) {
                viewHolder.system_result_title.setTextColor(ContextCompat.getColor(mContext, R.color.unsupport_color_normal));
                viewHolder.img_show_status.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.scan_system_inprocess));
            } else {
                viewHolder.system_result_title.setTextColor(ContextCompat.getColor(mContext, R.color.unsupport_color_normal));
                viewHolder.img_show_status.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.quick_test_sys_not_equip));
            }


        }
        return convertView;
    }

    class ViewHolder {
        TextView system_result_title;
        ImageView img_show_status;
    }
}

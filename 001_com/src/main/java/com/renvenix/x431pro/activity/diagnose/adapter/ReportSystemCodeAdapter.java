/*
 * Builds one report row per system-status bean in one of three modes fixed at construction: fault
 * codes, a plain system list, or readiness codes. getView inflates a row or reuses one, hides both
 * value columns, and then fills the row for the current mode. In fault-code mode it adds one line
 * per fault code to the row's error container and appends a code count to the system name. The
 * GDApplication flags isNewUSReport and isThrottle are read on every call and pick the layouts,
 * the text colours and the count format.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.List;

public class ReportSystemCodeAdapter extends BaseAdapter {
    /**
     * Values for mCodeState. Any value other than ERRORCODE or IM_READINESS is drawn as the plain
     * system list.
     */
    public static final int ERRORCODE = 1;// 表錯
    public static final int NORMALCODE = 2;// 系統
    public static final int IM_READINESS = 3;// 就绪码

    private int mCodeState = ERRORCODE;// 表错就显示表错。系统就显示系统

    private Context mContext;
    private List<BasicSystemStatusBean> listSystemStateBean;
    private ViewHolder viewHolder;
    private LayoutInflater inflater;
    /**
     * Read only in readiness mode, where the value "134" also shows the system ID column. The
     * three-argument constructor keeps the default "133".
     */
    private String imDataType = "133";// "133"就绪码模式1 "134"就绪码模式2

    /**
     * The list is stored, not copied. getCount treats a null list as empty, but getView and
     * getItem index it directly.
     */
    public ReportSystemCodeAdapter(Context context, List<BasicSystemStatusBean> list, int codeState) {
        mContext = context;
        listSystemStateBean = list;
        mCodeState = codeState;
        inflater = LayoutInflater.from(context);
    }

    public ReportSystemCodeAdapter(Context context, List<BasicSystemStatusBean> list, int codeState, String imDataType) {
        mContext = context;
        listSystemStateBean = list;
        mCodeState = codeState;
        inflater = LayoutInflater.from(context);
        this.imDataType = imDataType;
    }

    @Override
    public int getCount() {
        return listSystemStateBean == null ? 0 : listSystemStateBean.size();
    }

    @Override
    public Object getItem(int position) {
        return listSystemStateBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The holder field is reassigned on every call, from a new holder or from the view's tag, so
     * it always belongs to the row being bound.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            if (GDApplication.isNewUSReport()) {
                convertView = inflater.inflate(R.layout.item_report_system_code_new, null);
            } else {
                convertView = inflater.inflate(R.layout.item_report_system_code, null);
            }

            viewHolder = new ViewHolder();
            viewHolder.tvSystem = (TextView) convertView.findViewById(R.id.tv_systemname);
            viewHolder.tvValue = (TextView) convertView.findViewById(R.id.tv_systemvalue);
            viewHolder.tvStatusValue = (TextView) convertView.findViewById(R.id.tv_status_value);
            viewHolder.errorInfo = (LinearLayout) convertView.findViewById(R.id.ll_error_info);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both value columns are hidden at the start of every bind, so a recycled row that showed
        // them in readiness mode drops them. Only the IM_READINESS branch shows them again.
        viewHolder.tvValue.setVisibility(View.GONE);
        viewHolder.tvStatusValue.setVisibility(View.GONE);

        BasicSystemStatusBean basicSystemStatusBean = listSystemStateBean.get(position);
        // Surrounding spaces are removed before any count suffix is added.
        String systemName = basicSystemStatusBean.getSystemName().trim();
        // Fault lines left over from a recycled row are cleared first; without this they would
        // pile up on each reuse.
        viewHolder.errorInfo.removeAllViews();
        // Fault lines are built only in fault-code mode and only when the bean has at least one
        // code. A null or empty code list leaves the container empty and the name as it is.
        if (null != basicSystemStatusBean.getSystemFaultCodeBean()
                && !basicSystemStatusBean.getSystemFaultCodeBean().isEmpty()
                && mCodeState == ReportSystemCodeAdapter.ERRORCODE) {
            // On the new US report, a system "ABS" with 3 codes becomes "ABS (3)". Otherwise a
            // localized string formatted with the count is appended after a space.
            if (GDApplication.isNewUSReport()) {
                systemName = systemName + " (" + basicSystemStatusBean.getSystemFaultCodeBean().size() + ")";
            } else {
                systemName = systemName + " " + mContext.getString(R.string.reoort_error_number, basicSystemStatusBean.getSystemFaultCodeBean().size());
            }

            for (int i = 0; i < basicSystemStatusBean.getSystemFaultCodeBean().size(); i++) {
                BasicFaultCodeBean bean = basicSystemStatusBean.getSystemFaultCodeBean().get(i);
                View faultCodeView;
                // The per-line layout is chosen by isThrottle, while the row layout is chosen by
                // isNewUSReport.
                if (GDApplication.isThrottle()) {
                    faultCodeView = inflater.inflate(R.layout.item_report_system_code_textview_new, null);
                } else {
                    faultCodeView = inflater.inflate(R.layout.item_report_system_code_textview, null);
                }
                TextView tvContent = (TextView) faultCodeView.findViewById(R.id.tv_item_report_content);
                TextView tvState = (TextView) faultCodeView.findViewById(R.id.tv_item_report_state);

                // Lines are numbered from 1, so the second code reads "2.<title> <context>".
                tvContent.setText((i + 1) + "." + bean.getTitle() + " " + bean.getContext());
                tvState.setText(bean.getStatus());

                if (mCodeState == ReportSystemCodeAdapter.ERRORCODE) {
                    if (GDApplication.isNewUSReport()) {
                        tvContent.setTextColor(mContext.getResources().getColor(R.color.black));
                    } else {
                        tvContent.setTextColor(mContext.getResources().getColor(R.color.red));
                    }
                    tvState.setTextColor(mContext.getResources().getColor(R.color.red));
                } else {
                    tvContent.setTextColor(mContext.getResources().getColor(R.color.black));
                    if (GDApplication.isNewUSReport()) {
                        tvState.setTextColor(mContext.getResources().getColor(R.color.report_normal_color_text_color));
                    } else {
                        tvState.setTextColor(mContext.getResources().getColor(R.color.black));
                    }
                }
                viewHolder.errorInfo.addView(faultCodeView);
            }
        }

        // The name is set once per mode after the loop, so it already carries any count suffix. In
        // fault-code mode it is red on the new US report and black otherwise.
        if (mCodeState == ReportSystemCodeAdapter.ERRORCODE) {
            viewHolder.tvSystem.setText(systemName);
            if (GDApplication.isNewUSReport()) {
                viewHolder.tvSystem.setTextColor(mContext.getResources().getColor(R.color.red));
            } else {
                viewHolder.tvSystem.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        } else if (mCodeState == ReportSystemCodeAdapter.IM_READINESS) {
            // Readiness mode shows the system type next to the name. It shows the system ID as
            // well only when imDataType is "134".
            viewHolder.tvSystem.setText(systemName);

            viewHolder.tvValue.setVisibility(View.VISIBLE);
            viewHolder.tvValue.setText(basicSystemStatusBean.getSystemType());

            if (imDataType.equals("134")) {
                viewHolder.tvStatusValue.setVisibility(View.VISIBLE);
                viewHolder.tvStatusValue.setText(basicSystemStatusBean.getSystemID());
            }

            viewHolder.tvSystem.setTextColor(mContext.getResources().getColor(R.color.black));
            viewHolder.tvValue.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            // The old layout puts a 1-based index before the name, so position 0 shows "1.Engine".
            // The new US report shows the name alone.
            if (GDApplication.isNewUSReport()) {
                viewHolder.tvSystem.setText(systemName);
            } else {
                viewHolder.tvSystem.setText((position + 1) + "." + systemName);
            }

            viewHolder.tvSystem.setTextColor(mContext.getResources().getColor(R.color.report_normal_color_text_color));
        }

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        TextView tvSystem;
        TextView tvValue;
        TextView tvStatusValue;
        LinearLayout errorInfo;
    }
}

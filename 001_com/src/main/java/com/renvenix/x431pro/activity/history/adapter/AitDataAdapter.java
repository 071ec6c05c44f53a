/*
 * Binds a list of cloud report records to rows of a list, one item_ait_records layout per record.
 * The constructor reads device and theme flags once. getView uses them to style a row only when it
 * is first inflated, and rewrites the per-record text, colours and visibility on every bind,
 * because rows are recycled. Consecutive records from the same day share one date header, so rows
 * are grouped by comparing each record with the one before it. A click on a row's view-record
 * button sends its index to the history utils if one was set, or else to the item-click callback.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.history.BaseHistoryUtils;
import com.renvenix.x431pro.module.cloud.model.CloudReportListInfo;
import com.renvenix.x431pro.utils.Tools;

import java.util.List;

public class AitDataAdapter extends BaseAdapter {

    /**
     * Stored by reference in setData and may be null; getCount then reports 0, so getView is never
     * asked for a row and needs no null check of its own.
     */
    private List<CloudReportListInfo> data;
    private Context context;
    private LayoutInflater layoutInflater;
    private BaseHistoryUtils historyDiagUtils;
    private IOnItemClickCallBack onItemClickCallBack;
    /**
     * Holds the most recently bound row's views and is replaced on every getView call; it does not
     * keep per-row state.
     */
    private ViewHodler viewHodler;
    private boolean isHalfSreenShow = false;//是否是半屏模式
    private boolean isMM3 = false;
    private boolean isThrottle = false;
    private int caiIcon_size_dp;//车型图标的宽度/高度
    private int blackColor;
    private LinearLayout.LayoutParams layoutParams;//根据车型图标的宽度/高度设置车型图标背景的宽度/高度

    /**
     * Theme drawable for the car icon background; the throttle attribute replaces the common one
     * when isThrottle is set.
     */
    private int car_icon_bg_common_bg;

    public AitDataAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        isHalfSreenShow = Tools.isTorque(context);
        isMM3 = Tools.isMM3(context);
        // Throttle and PadX devices share the same icon background and white tip text.
        isThrottle = GDApplication.isThrottle() || GDApplication.isPadX();

        blackColor = context.getResources().getColor(R.color.black);
        // getDimension returns a float that is cut to int, and applyDimension then multiplies it
        // by the display density as a dp value; for example, 240 at density 2.0 becomes 480, and
        // that value is used for both sides of the square layoutParams.
        caiIcon_size_dp = (int) context.getResources().getDimension(R.dimen.dp_120);
        caiIcon_size_dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, caiIcon_size_dp, context.getResources().getDisplayMetrics());
        layoutParams = new LinearLayout.LayoutParams(caiIcon_size_dp, caiIcon_size_dp);

        car_icon_bg_common_bg = Tools.getThemeRes(context, R.attr.car_icon_bg_common);
        if (isThrottle) {
            car_icon_bg_common_bg = Tools.getThemeRes(context, R.attr.throttle_caricon_bg_new_one);
        }
    }


    /**
     * Keeps the caller's list itself rather than a copy and redraws at once; passing null empties
     * the view.
     */
    public void setData(List<CloudReportListInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setHistoryUtils(BaseHistoryUtils historyDiagUtils) {
        this.historyDiagUtils = historyDiagUtils;
    }

    public void setOnItemClickCallBack(IOnItemClickCallBack onItemClickCallBack) {
        this.onItemClickCallBack = onItemClickCallBack;
    }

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

        // A position past the end throws from List.get; getCount keeps the framework within range.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        // Styling that depends only on device and theme flags is applied here, once per inflated
        // row; recycled rows keep it and go straight to the per-record binding below.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_ait_records, null);
            viewHodler = new ViewHodler();
            viewHodler.tv_time_year = convertView.findViewById(R.id.tv_time_year);
            viewHodler.tv_time_data = convertView.findViewById(R.id.tv_time_data);
            viewHodler.tv_time = convertView.findViewById(R.id.tv_time);
            viewHodler.tv_sys_number = convertView.findViewById(R.id.tv_sys_number);
            viewHodler.tv_code_number = convertView.findViewById(R.id.tv_code_number);
            viewHodler.btn_view_record = convertView.findViewById(R.id.btn_view_record);
            viewHodler.tv_package_id = convertView.findViewById(R.id.tv_package_id);
            viewHodler.tv_vin = convertView.findViewById(R.id.tv_vin);
            viewHodler.tv_car_name = convertView.findViewById(R.id.tv_car_name);
            viewHodler.tv_icon_bottom_tip = convertView.findViewById(R.id.tv_icon_bottom_tip);
            viewHodler.tv_icon_title_tip = convertView.findViewById(R.id.tv_icon_title_tip);
            viewHodler.view_null = convertView.findViewById(R.id.view_null);
            viewHodler.view_item_bg = convertView.findViewById(R.id.view_item_bg);
            viewHodler.view_car_icon_bg = convertView.findViewById(R.id.view_car_icon_bg);

            if (isMM3) {
                viewHodler.view_item_bg.setBackgroundResource(R.drawable.setting_item_background_mt);
                viewHodler.btn_view_record.setTextColor(context.getResources().getColor(R.color.white));
                viewHodler.btn_view_record.setBackground(Tools.initBottomButtonBgSelector(context));
                viewHodler.view_car_icon_bg.setBackgroundResource(car_icon_bg_common_bg);
                viewHodler.tv_package_id.setTextColor(context.getResources().getColor(R.color.white));
                viewHodler.tv_icon_bottom_tip.setVisibility(View.GONE);
                viewHodler.tv_icon_title_tip.setVisibility(View.GONE);
                viewHodler.view_car_icon_bg.setLayoutParams(layoutParams);
            } else if (GDApplication.is_matco()) {
                viewHodler.ll_item_ait_records = convertView
                        .findViewById(R.id.ll_item_ait_records);
                viewHodler.ll_item_ait_records.setBackground(context.getResources().getDrawable(Tools.getThemeRes(context, R.attr.setting_normal_item_background)));
                viewHodler.btn_view_record.setTextColor(context.getResources().getColor(R.color.black));
                viewHodler.btn_view_record.setBackground(Tools.initBottomButtonBgSelector(context));
            } else {
                if (GDApplication.isPadXPro()) {
                    viewHodler.tv_icon_bottom_tip.setTextColor(context.getResources().getColor(R.color.gray_959595));
                } else {
                    viewHodler.view_item_bg.setBackgroundResource(R.drawable.bg_item_shadow);
                }
            }
            // Placed after the mode branch, so the icon tips are hidden in any mode when this
            // check holds.
            if(Tools.isHideX431AndLaunch(context)) {
                viewHodler.tv_icon_bottom_tip.setVisibility(View.GONE);
                viewHodler.tv_icon_title_tip.setVisibility(View.GONE);
            }

            // Also placed after the mode branch, so on a PadXPro device that is a throttle device
            // too, the white tip text replaces the gray set above.
            if (isThrottle) {
                viewHodler.view_car_icon_bg.setBackgroundResource(car_icon_bg_common_bg);
                viewHodler.tv_icon_bottom_tip.setTextColor(context.getResources().getColor(R.color.white));
            }

            // setTextSize with a bare number uses sp units, so these fields show at 18sp in
            // half-screen mode.
            if (isHalfSreenShow) {
                viewHodler.btn_view_record.setTextSize(18);
                viewHodler.tv_vin.setTextSize(18);
                viewHodler.tv_car_name.setTextSize(18);
                viewHodler.tv_sys_number.setTextSize(18);
                viewHodler.tv_code_number.setTextSize(18);
                viewHodler.tv_time.setTextSize(18);
            }

            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }
        CloudReportListInfo info = data.get(index);
        // In MM3 mode the icon background and package-id colour alternate: odd indices get the
        // select background with black text, and even ones get the common background with white
        // text. Both cases are set on each bind because a recycled row may carry the other style.
        if (isMM3) {
            if (index % 2 != 0) {
                viewHodler.view_car_icon_bg.setBackgroundResource(R.drawable.select_car_icon_bg_mt);
                viewHodler.tv_package_id.setTextColor(blackColor);
            } else {
                viewHodler.view_car_icon_bg.setBackgroundResource(car_icon_bg_common_bg);
                viewHodler.tv_package_id.setTextColor(context.getResources().getColor(R.color.white));
            }
        }

        viewHodler.tv_code_number.setText(context.getString(R.string.diag_fault_code_number) + data.get(index).getDtcnumber());
        // A fault count above zero shows in red; zero resets to the theme text colour, which a
        // recycled red row would otherwise keep.
        if (info.getDtcnumber() > 0) {
            viewHodler.tv_code_number.setTextColor(context.getResources().getColor(R.color.red_500));
        } else {
            viewHodler.tv_code_number.setTextColor(Tools.getThemeColorRes(context, R.attr.setting_normal_text_color));
        }

        viewHodler.tv_sys_number.setText(context.getString(R.string.diag_sys_number) + data.get(index).getSysnumber());

        // The record date passes through Integer.valueOf, so it must fit in an int; the same time
        // value then feeds every date format below.
        long time = Integer.valueOf(data.get(index).getRec_date());

        // The first row always shows the date header without a separator. Any later row compares
        // its yyyy-MM-dd with the previous record's. For days A, A, B, row 0 shows the header, row
        // 1 hides it with INVISIBLE so its space is kept, and row 2 shows the separator and
        // header. The grouping holds only when same-day records are adjacent in the list.
        if (index == 0) {
            viewHodler.view_null.setVisibility(View.GONE);
            viewHodler.tv_time_year.setVisibility(View.VISIBLE);
            viewHodler.tv_time_data.setVisibility(View.VISIBLE);
        } else {
            CloudReportListInfo info1 = data.get(index - 1);
            long time1 = Integer.valueOf(info1.getRec_date());
            if (!Tools.getDateFormat(time1, "yyyy-MM-dd").equalsIgnoreCase(Tools.getDateFormat(time, "yyyy-MM-dd"))) {
                viewHodler.view_null.setVisibility(View.VISIBLE);
                viewHodler.tv_time_year.setVisibility(View.VISIBLE);
                viewHodler.tv_time_data.setVisibility(View.VISIBLE);
            } else {
                viewHodler.tv_time_year.setVisibility(View.INVISIBLE);
                viewHodler.tv_time_data.setVisibility(View.INVISIBLE);
                viewHodler.view_null.setVisibility(View.GONE);
            }
        }
        viewHodler.tv_package_id.setText(info.getSoftpackageid());//设置软件包ID
        viewHodler.tv_vin.setText(info.getVin());//设置VIN码
        viewHodler.tv_car_name.setText(info.getVehicle_series());//设置车型名称
        viewHodler.tv_time_year.setText(Tools.getDateFormat(time, "yyyy"));
        viewHodler.tv_time_data.setText(Tools.getDateFormat(time, "MM/dd"));
        viewHodler.tv_time.setText(Tools.getDateFormat(time, "yyyy-MM-dd HH:mm:ss"));

        // A new listener is set on each bind so it captures this row's index rather than one from
        // a recycled row; the history utils takes priority, and with neither set the click does
        // nothing.
        viewHodler.btn_view_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyDiagUtils != null) {
                    historyDiagUtils.gotoReportWeb(index);
                } else {
                    if (onItemClickCallBack != null) {
                        onItemClickCallBack.gotoReportWeb(index);
                    }
                }
            }
        });

        // TPMS reports overwrite the package id, and the car name if vehicle info is non-empty, so
        // this block must stay after the earlier setText calls. The else branch restores the
        // counts that a recycled TPMS row may have hidden.
        if ("TP".equals(info.getReport_type())) {//tpms报告
            viewHodler.tv_package_id.setText("TPMS");
            if (!TextUtils.isEmpty(info.getVehicle_info())) {
                viewHodler.tv_car_name.setText(info.getVehicle_info());
            }
            viewHodler.tv_sys_number.setVisibility(View.GONE);
            viewHodler.tv_code_number.setVisibility(View.GONE);
        } else {
            viewHodler.tv_sys_number.setVisibility(View.VISIBLE);
            viewHodler.tv_code_number.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHodler {
        TextView tv_sys_number;
        TextView tv_code_number;
        TextView btn_view_record;
        TextView tv_vin;
        TextView tv_car_name;
        TextView tv_package_id;
        TextView tv_time_year;
        TextView tv_time_data;
        TextView tv_time;
        TextView tv_icon_bottom_tip;
        TextView tv_icon_title_tip;

        LinearLayout view_item_bg;
        LinearLayout view_null;
        RelativeLayout view_car_icon_bg;
        LinearLayout ll_item_ait_records;
    }

    public interface IOnItemClickCallBack {
        void gotoReportWeb(int index);
    }
}

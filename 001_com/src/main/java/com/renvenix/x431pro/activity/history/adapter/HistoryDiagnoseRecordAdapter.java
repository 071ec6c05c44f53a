/*
 * Renders diagnostic history records as list rows and keeps track of which rows are selected for
 * deletion. getView builds or reuses a row through a ViewHolder and binds the title, VIN, time,
 * system count, fault-code count and the truck, new-energy and diesel labels. Clicks either toggle
 * a row's selection (in delete mode) or go to the BaseHistoryUtils callbacks that diagnose again
 * or open the record's details. Selection is stored on each VehicleInfo as selectState 0 or 1, not
 * in the adapter, so the toggle and select-all methods change the shared list and then redraw.
 * setHistoryUtils must be called before a checkbox is clicked, because the checkbox listener calls
 * it without a check.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.CariconCommercialNewEnergy;
import com.renvenix.x431pro.activity.history.BaseHistoryUtils;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.module.history.model.VehicleInfo;
import com.renvenix.x431pro.utils.ResetHelper;
import com.renvenix.x431pro.utils.Tools;

import java.util.List;

public class HistoryDiagnoseRecordAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<VehicleInfo> mList;
    /**
     * Holds the holder of the row bound most recently; each getView call overwrites it, so it is
     * only meaningful inside that call.
     */
    private ViewHolder viewHodler;
    private BaseHistoryUtils historyDiagUtils;
    private int currClickedPos = -1;
    // true for non-Chinese locales or when brand icons are hidden
    private boolean isOverSean;
    /**
     * While true, clicking the diagnose button or the row body toggles the row's selection instead
     * of navigating; it starts false.
     */
    private boolean bDelMode = false;
    /**
     * Read once in the constructor; it only enlarges the car icon area of newly inflated rows.
     */
    private boolean isC5 = false;

    public boolean getDelMode() {
        return bDelMode;
    }

    public void setHistoryUtils(BaseHistoryUtils historyDiagUtils) {
        this.historyDiagUtils = historyDiagUtils;
    }

    public void setCurrClickedPosition(int pos) {
        currClickedPos = pos;
    }

    /**
     * Stores the list by reference and does not redraw, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void setData(List<VehicleInfo> list) {
        mList = list;
    }

    public List<VehicleInfo> getData() {
        return mList;
    }

    public HistoryDiagnoseRecordAdapter(Context context, List<VehicleInfo> vList) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mList = vList;
        // Computed once, so a language change made later only takes effect in a new adapter.
        isOverSean = !LangManager.getLanguage().equalsIgnoreCase("zh") || Tools.isNeedHideIcon(mContext);
        isC5 = CommonTools.isHUAWEIC5();
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view rather than an exception.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Assumes position is inside the list; it throws for an index out of range.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final VehicleInfo item = (VehicleInfo) getItem(position);
        if (item == null) {
            return null;
        }
        // View lookups and device-specific styling run only for newly inflated rows; recycled rows
        // get their holder back from the tag.
        if (convertView == null) {
            viewHodler = new ViewHolder();
            convertView = mInflater.inflate(R.layout.history_diagnose_record_item, null);
            viewHodler.cb_item_select = (CheckBox) convertView.findViewById(R.id.cb_item_select);
            viewHodler.btn_diagnose = (Button) convertView.findViewById(R.id.btn_diagnose);
            viewHodler.tv_package_id = (TextView) convertView.findViewById(R.id.tv_package_id);
            viewHodler.tv_history_plate = (TextView) convertView.findViewById(R.id.tv_history_plate);
            viewHodler.tv_history_vin = (TextView) convertView.findViewById(R.id.tv_history_vin);
            viewHodler.tv_history_sys_info = (TextView) convertView.findViewById(R.id.tv_history_sys_info);
            viewHodler.tv_diagnose_time = (TextView) convertView.findViewById(R.id.tv_diagnose_time);
            viewHodler.tv_icon_title_tip = (TextView) convertView.findViewById(R.id.tv_icon_title_tip);
            viewHodler.tv_icon_bottom_tip = (TextView) convertView.findViewById(R.id.tv_icon_bottom_tip);
            viewHodler.view_history_item_bg = (LinearLayout) convertView.findViewById(R.id.view_history_item_bg);
            // The background is captured from the freshly inflated layout so that a recycled row
            // that showed the selected shape can be reset to it.
            viewHodler.defaultItemBg = viewHodler.view_history_item_bg.getBackground();
            viewHodler.view_car_icon_bg = (RelativeLayout) convertView.findViewById(R.id.view_car_icon_bg);
            viewHodler.heavy_truck_label = (TextView) convertView.findViewById(R.id.heavy_truck_label);
            viewHodler.new_energy_label = (TextView) convertView.findViewById(R.id.new_energy_label);
            viewHodler.diesel_car_label = (TextView) convertView.findViewById(R.id.diesel_car_label);
            if (Tools.isTorque(mContext)) {
                viewHodler.tv_icon_bottom_tip.setTextColor(mContext.getResources().getColor(R.color.grey_700));
            }
            if (isC5) {
                // A fixed 110dp by 110dp square, converted to pixels for the current screen
                // density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowUtils.dip2px(110), WindowUtils.dip2px(110));
                viewHodler.view_car_icon_bg.setLayoutParams(params);
            }
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHolder) convertView.getTag();
        }
        // Listeners are set again on every bind so that each captures the current position; a
        // recycled row would otherwise act on the position it showed before.
        viewHodler.btn_diagnose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bDelMode) {
                    setItemCheck(position);
                    return;
                }

                if (historyDiagUtils != null) {
                    historyDiagUtils.GotoDiag(position);
                }
            }
        });
        // The checkbox toggles the row even outside delete mode and then reports the change
        // through setCheckFlag.
        viewHodler.cb_item_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setItemCheck(position);
                historyDiagUtils.setCheckFlag();
            }
        });
        viewHodler.view_history_item_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (bDelMode) {
                    setItemCheck(position);
                    return;
                }

                if (historyDiagUtils != null) {
                    historyDiagUtils.clickToHistoryInfo(position);
                }
            }
        });
        // The checkbox and the background both come from selectState on every bind, so recycled
        // rows never keep another item's selection.
        viewHodler.cb_item_select.setChecked(isSelectItem(position));
        if (item != null) {
            if (item.getSelectState() == 1) {
                viewHodler.view_history_item_bg.setBackgroundResource(R.drawable.shape);
            } else {
                viewHodler.view_history_item_bg.setBackgroundDrawable(viewHodler.defaultItemBg);
            }
            item.getLicenseNumber();
            String vin = item.getVIN();
            if (!TextUtils.isEmpty(vin)) {
                viewHodler.tv_history_vin.setText(vin);
                viewHodler.tv_history_vin.setText(mContext.getResources().getString(R.string.vin_code) + " " + vin);
                viewHodler.tv_history_vin.setVisibility(View.VISIBLE);
            } else {
                viewHodler.tv_history_vin.setVisibility(View.GONE);
            }
            String carTitle;
            // With no car name the trimmed vehicle UID becomes the title.
            if (TextUtils.isEmpty(item.getCar_name())) {
                carTitle = item.getVehicleUID().trim();
            } else {
                carTitle = item.getCar_name();
            }

            // One brand key is replaced by a different display name, ignoring case; otherwise,
            // only when isOverSean is set and the title contains "RESET" (case-sensitive), the
            // title is rewritten through ResetHelper.
            if ("BENZ".equalsIgnoreCase(carTitle)) {
                carTitle = "MERCEDES";
            } else if (isOverSean && !TextUtils.isEmpty(carTitle) && carTitle.contains("RESET")) {
                carTitle = ResetHelper.getResetText(mContext, carTitle, carTitle);
            }

            // The title is always shown upper-cased, for example "abc reset" becomes "ABC RESET".
            viewHodler.tv_package_id.setText(carTitle.toUpperCase());

            viewHodler.tv_diagnose_time.setText(item.getTimeStamp());
            // Label and count are joined with no separator, for example the label followed by 3
            // becomes the label text ending in "3".
            String platText = mContext.getResources().getString(R.string.diag_sys_number) + item.getSys_number();
            String sysInfoText = mContext.getResources().getString(R.string.code_number) + item.getNumDTC();

            viewHodler.tv_history_plate.setText(platText);
            viewHodler.tv_history_sys_info.setText(sysInfoText);
            // These branches only hide the tips; nothing in this method makes them visible again.
            if (Tools.isHideX431AndLaunch(mContext)) {
                viewHodler.tv_icon_title_tip.setVisibility(View.GONE);
                viewHodler.tv_icon_bottom_tip.setVisibility(View.GONE);
            }
            if (Tools.isArtiminiProject(mContext)
                    || Tools.isPhoenixPro(mContext)) {
                viewHodler.tv_package_id.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHodler.tv_package_id.setSingleLine(false);
                viewHodler.tv_icon_title_tip.setVisibility(View.GONE);
                viewHodler.tv_icon_bottom_tip.setVisibility(View.GONE);
            }

            // Every label is set in both directions so that a recycled row never keeps the
            // previous item's label.
            if (CariconCommercialNewEnergy.isTruck(item.getAreaId())) {
                viewHodler.heavy_truck_label.setVisibility(View.VISIBLE);
            } else {
                viewHodler.heavy_truck_label.setVisibility(View.GONE);
            }

            // The new-energy and diesel labels show only when isOverSean is false.
            if (CariconCommercialNewEnergy.isNewEnergy(item.getVehicleUID()) && !isOverSean) {
                viewHodler.new_energy_label.setVisibility(View.VISIBLE);
            } else {
                viewHodler.new_energy_label.setVisibility(View.GONE);
            }

            if (!isOverSean) {
                if (CariconCommercialNewEnergy.isDiesel(item.getVehicleUID())) {
                    viewHodler.diesel_car_label.setVisibility(View.VISIBLE);
                } else {
                    viewHodler.diesel_car_label.setVisibility(View.GONE);
                }
            } else {
                viewHodler.diesel_car_label.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Toggles one item: state 0 becomes 1 and any other value becomes 0 (for example 1 or 2 both
     * become 0), then the whole list is redrawn. It throws if which is out of range.
     */
    public void setItemCheck(int which) {
        int flag;
        if (mList.get(which).getSelectState() == 0) {
            flag = 1;
        } else {
            flag = 0;
        }
        mList.get(which).setSelectState(flag);
        notifyDataSetChanged();
    }

    /**
     * Returns false for a null or empty list; otherwise it expects a valid position.
     */
    private boolean isSelectItem(int position) {
        if (mList != null && mList.size() > 0) {
            return mList.get(position).getSelectState() == 1;
        } else {
            return false;
        }
    }

    /**
     * Marks every item as selected; with an empty list it does nothing, not even a redraw.
     */
    public void selectAllItem() {
        if (null != mList && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelectState(1);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Clears selection on every non-null item, skipping null entries, then redraws.
     */
    public void unselectAllItem() {
        if (null != mList && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) != null) {
                    mList.get(i).setSelectState(0);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Caches a row's views and its original background so that binding does not repeat the
     * findViewById lookups.
     */
    public class ViewHolder {
        Button btn_diagnose;
        CheckBox cb_item_select;
        TextView tv_history_plate;
        TextView tv_diagnose_time;
        TextView tv_history_vin;
        TextView tv_package_id;
        TextView tv_history_sys_info;
        TextView tv_icon_title_tip;
        TextView tv_icon_bottom_tip;
        LinearLayout view_history_item_bg;
        Drawable defaultItemBg;
        RelativeLayout view_car_icon_bg;
        TextView heavy_truck_label;
        TextView new_energy_label;
        TextView diesel_car_label;
    }
}

/*
 * Backs a list of recently used vehicles. Each row shows the brand name, split onto two lines
 * before any parenthesis, plus badges for truck, new-energy and diesel packages. A tap on the
 * row's button reports its position through the callback. Rows are recycled through a ViewHolder
 * kept in the view's tag, so styling set at inflation persists while text, click listener and
 * badges are reset on every bind. The overseas flag is fixed at construction and suppresses the
 * new-energy and diesel badges.
 */
package com.renvenix.x431pro.activity.WebRemote.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.WebRemote.model.RecentVehicleInfo;
import com.renvenix.x431pro.activity.diagnose.CariconCommercialNewEnergy;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;

import java.util.List;

public class RecentHistoryAdatper extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<RecentVehicleInfo> mList;
    /**
     * Scratch reference to the holder most recently bound by getView; it carries no per-row state
     * between calls.
     */
    private ViewHolder viewHodler;
    private IOnItemClickCallBack onItemClickCallBack;

    public void setOnItemClickCallBack(IOnItemClickCallBack onItemClickCallBack) {
        this.onItemClickCallBack = onItemClickCallBack;
    }

    public RecentHistoryAdatper(Context context, List<RecentVehicleInfo> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;

        // When a custom font is needed, this overwrites an application-wide field that getView
        // later applies to the brand text.
        if (CommonUtils.isNeedCustomFont()) {
            GDApplication.typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/SOURCEHANSERIFSC-HEAVY.OTF");
        }
        // Overseas means any language other than Chinese, or icons must be hidden. It is read
        // once, so a language change needs a new adapter.
        isOverSean = !LangManager.getLanguage().equalsIgnoreCase("zh") || Tools.isNeedHideIcon(mContext);
    }

    /**
     * Stores the given list reference and redraws. A null list shows as empty, because getCount
     * returns 0.
     */
    public void setData(List<RecentVehicleInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public List<RecentVehicleInfo> getData() {
        return mList;
    }

    @Override
    public int getCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check; positions must be below getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay stable across setData.
        return position;
    }

    private boolean isOverSean = false;

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Styling in this branch runs once per inflated view and depends only on device flags, so
        // recycled rows keep it.
        if (view == null) {
            viewHodler = new ViewHolder();
            view = mInflater.inflate(R.layout.history_recent_record_item, null);
            viewHodler.btn_quicke_remote = (RelativeLayout) view.findViewById(R.id.btn_quicke_remote);
            viewHodler.tv_package_id = (TextView) view.findViewById(R.id.tv_package_id);
            viewHodler.tv_icon_title_tip = (TextView) view.findViewById(R.id.tv_icon_title_tip);
            viewHodler.tv_icon_bottom_tip = (TextView) view.findViewById(R.id.tv_icon_bottom_tip);
            viewHodler.heavy_truck_label = (TextView) view.findViewById(R.id.heavy_truck_label);
            viewHodler.new_energy_label = (TextView) view.findViewById(R.id.new_energy_label);
            viewHodler.diesel_car_label = (TextView) view.findViewById(R.id.diesel_car_label);


            if (Tools.isTorque(mContext)) {
                viewHodler.tv_icon_bottom_tip.setTextColor(mContext.getResources().getColor(R.color.grey_700));
            }

            if (GDApplication.isPadX()) {
                viewHodler.btn_quicke_remote.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.throttle_caricon_bg_new_one));
                viewHodler.tv_icon_bottom_tip.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (GDApplication.isPadXPro()) {
                viewHodler.tv_package_id.setTextColor(mContext.getResources().getColor(R.color.white));
            }
            viewHodler.tv_package_id.setTypeface(GDApplication.typeface);

            view.setTag(viewHodler);
        } else {
            viewHodler = (ViewHolder) view.getTag();
        }
        RecentVehicleInfo recentVehicleInfo = (RecentVehicleInfo) getItem(position);
        viewHodler.tv_package_id.setText(getFormatString(recentVehicleInfo.getCar_brand()));
        // A fresh listener is set on every bind, so a recycled row reports its current position
        // and not the one it was inflated for.
        viewHodler.btn_quicke_remote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickCallBack != null) {
                    onItemClickCallBack.selectCar(position);
                }
            }
        });
        if (Tools.isHideX431AndLaunch(mContext)) {

            viewHodler.tv_icon_title_tip.setVisibility(View.GONE);
            viewHodler.tv_icon_bottom_tip.setVisibility(View.GONE);
        }

        // Each badge is set both visible and gone across the branches, so a recycled row never
        // keeps a badge from its previous vehicle. The truck badge depends on area id; the others
        // depend on package id.
        if (CariconCommercialNewEnergy.isTruck(recentVehicleInfo.getArea_id())) {
            viewHodler.heavy_truck_label.setVisibility(View.VISIBLE);
        } else {
            viewHodler.heavy_truck_label.setVisibility(View.GONE);
        }
        if (CariconCommercialNewEnergy.isNewEnergy(recentVehicleInfo.getCar_packageid()) && !isOverSean) {
            viewHodler.new_energy_label.setVisibility(View.VISIBLE);
        } else {
            viewHodler.new_energy_label.setVisibility(View.GONE);

        }
        // The diesel badge appears only in the domestic case and only for diesel packages; when
        // overseas it is always hidden.
        if (!isOverSean) {
            if (CariconCommercialNewEnergy.isDiesel(recentVehicleInfo.getCar_packageid())) {
                viewHodler.diesel_car_label.setVisibility(View.VISIBLE);
            } else {
                viewHodler.diesel_car_label.setVisibility(View.GONE);
            }
        } else {
            viewHodler.diesel_car_label.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Inserts CRLF before the first ASCII parenthesis, or before the first full-width one if there
     * is no ASCII one. For example, "Benz(AMG)" becomes "Benz", a line break, then "(AMG)". A null
     * brand throws.
     */
    private String getFormatString(String car_brand) {
        if (car_brand.contains("(") || car_brand.contains("（")) {
            int index = 0;
            if (car_brand.contains("(")) {
                index = car_brand.indexOf("(");
            } else if (car_brand.contains("（")) {
                index = car_brand.indexOf("（");
            }
            car_brand = car_brand.substring(0, index) + "\r\n" + car_brand.substring(index);
        }
        return car_brand;
    }

    /**
     * Cached child views of one row, kept in the row's tag so findViewById runs only at inflation.
     */
    public class ViewHolder {
        RelativeLayout btn_quicke_remote;
        TextView tv_package_id;
        TextView tv_icon_title_tip;
        TextView tv_icon_bottom_tip;
        TextView heavy_truck_label;
        TextView new_energy_label;
        TextView diesel_car_label;

    }

    /**
     * Receives the adapter position of the tapped row; the receiver looks the item up itself, for
     * example through getData.
     */
    public interface IOnItemClickCallBack {
        void selectCar(int position);
    }
}

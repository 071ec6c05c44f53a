/*
 * Shows vehicles as grid cells with a name and an icon. The caller supplies the vehicles through
 * setList. getView takes the Chinese display name or the upper-cased name depending on a flag
 * fixed at construction, then loads the icon from a file, a file path or a drawable resource,
 * depending on the vehicle's icon value.
 */
package com.renvenix.x431pro.activity.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;

import java.util.List;
import java.util.Locale;

/**
 * Description: 车辆列表Adapter
 */
public class DiagnosticLogVehicleAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<CarIcon> list;
    private Context mContext;
    /**
     * Holder of the cell most recently bound; reassigned on every getView call.
     */
    private ViewHolder holder;
    /**
     * Computed once: Chinese names are used only when the app language is "zh" and
     * Tools.isNeedHideIcon returns false, so a later language change needs a new adapter.
     */
    private Boolean isChinese;
    private CarIcon bean;
    private String vehicle_picture_uri;

    public DiagnosticLogVehicleAdapter(Context ctx) {
        this.mContext = ctx;
        this.mInflater = LayoutInflater.from(mContext);
        isChinese = LangManager.getLanguage().equalsIgnoreCase("zh") && !Tools.isNeedHideIcon(mContext);//是否显示中文名称
    }

    public List<CarIcon> getList() {
        return list;
    }

    /**
     * Does not notify the view, so the caller must call notifyDataSetChanged after replacing the
     * list.
     */
    public void setList(List<CarIcon> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when the position is past the end or no list is set.
        if (null != list && list.size() > position) {
            return list.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates against the parent without attaching it, so the grid cell's layout parameters
     * apply.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.diagnosticlogvehiclegridviewitem, parent, false);
            holder.vehicle_pic = (ImageView) convertView.findViewById(R.id.vehicle_pic);
            holder.tv_vehicle_name = (TextView) convertView.findViewById(R.id.tv_vehicle_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bean = list.get(position);
        // In the non-Chinese case the name is upper-cased with the device's default locale.
        if (isChinese) {
            holder.tv_vehicle_name.setText(bean.zhShowName);
        } else {
            holder.tv_vehicle_name.setText(bean.getName().toUpperCase(Locale.getDefault()));
        }

        // Picks the icon address: ICONCN.PNG in the vehicle folder when no icon is set, the icon
        // as a file path when it contains the soft package id, or an assets address otherwise.
        if (TextUtils.isEmpty(bean.getIcon())) {
            vehicle_picture_uri = "file://" + bean.getVehiclePath() + "/ICONCN.PNG";
        } else if (bean.getIcon().contains(bean.getSoftPackageId())) {
            vehicle_picture_uri = "file://" + bean.getIcon();
        } else {
            vehicle_picture_uri = "assets://icon/" + bean.getIcon() + ".png";
        }
        // The load uses the same three cases. The two file cases go through Glide with a folder
        // placeholder, and only the first catches and logs an exception.
        if (TextUtils.isEmpty(bean.getIcon())) {
            vehicle_picture_uri = "file://" + bean.getVehiclePath() + "/ICONCN.PNG";
            try {
                Glide.with(mContext).load(vehicle_picture_uri).placeholder(R.drawable.icon_file_directory).into(holder.vehicle_pic);
            } catch (Exception e) {
                NLog.e(e);
            }
        } else if (bean.getIcon().contains(bean.getSoftPackageId())) {
            vehicle_picture_uri = "file://" + bean.getIcon();
            Glide.with(mContext).load(vehicle_picture_uri).placeholder(R.drawable.icon_file_directory).into(holder.vehicle_pic);
        } else {
            // For other icon values, the icon string is looked up by name among the app's
            // drawables and set directly.
            int img = mContext.getResources().getIdentifier(bean.getIcon(), "drawable", mContext.getPackageName());
            holder.vehicle_pic.setImageResource(img);
        }
        return convertView;
    }

    /**
     * Caches the cell's image and name views so they are looked up only when a cell is inflated.
     */
    public class ViewHolder {
        public ImageView vehicle_pic;
        public TextView tv_vehicle_name;
    }
}

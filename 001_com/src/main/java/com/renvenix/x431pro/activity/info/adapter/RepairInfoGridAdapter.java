/*
 * Binds a list of RepairInfoBean items to grid cells, each showing an icon and a title taken from
 * the bean's resource ids. Cells are recycled through a ViewHolder stored as the view's tag, and a
 * list passed to the constructor is held by reference, not copied.
 */
package com.renvenix.x431pro.activity.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.info.RepairInfoBean;

import java.util.ArrayList;
import java.util.List;

public class RepairInfoGridAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * Holds only the holder of the cell being bound at the moment; getView reassigns it on every
     * call.
     */
    private ViewHolder viewHolder = null;
    
    /**
     * Starts empty, so the one-argument constructor gives zero cells; the two-argument constructor
     * replaces it with the caller's list, which may be null.
     */
    private List<RepairInfoBean> repairInfoBeans = new ArrayList<RepairInfoBean>();
    
    public RepairInfoGridAdapter(Context context) {
        this.mContext = context;
        
    }
    
    public RepairInfoGridAdapter(Context context, List<RepairInfoBean> repairInfoBeans) {
        this.mContext = context;
        this.repairInfoBeans = repairInfoBeans;
    }
    
    @Override
    public int getCount() {
        // A null list counts as zero cells.
        return repairInfoBeans == null ? 0 : repairInfoBeans.size();
    }
    
    @Override
    public Object getItem(int position) {
        return repairInfoBeans.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is inflated against the parent but not attached to it, and its holder is
        // stored as the tag so that recycled cells skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gd_repair_info, parent,false);
            
            viewHolder.ivSitePicture = (ImageView)convertView.findViewById(R.id.iv_repair);
            viewHolder.tvSiteName = (TextView)convertView.findViewById(R.id.tv_repair);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        
        RepairInfoBean repairInfoBean = repairInfoBeans.get(position);
        viewHolder.tvSiteName.setText(repairInfoBean.getTitleStrId());
        viewHolder.ivSitePicture.setImageResource(repairInfoBean.getIconResId());
        
        return convertView;
    }
    
    class ViewHolder {
        ImageView ivSitePicture;
        
        TextView tvSiteName;
    }
}

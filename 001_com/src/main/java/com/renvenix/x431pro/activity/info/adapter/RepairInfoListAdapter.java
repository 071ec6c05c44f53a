/*
 * Fills a grid of collected web sites, each cell an image with an optional site name. When site
 * collection is supported, one extra cell with an add icon follows the last site. setData swaps in
 * the sites and a list of background drawables that is matched to them by position. Fallback and
 * add images come from flavor checks made in a fixed order: isMaxLite, then isMM3, then the
 * default drawable.
 */
package com.renvenix.x431pro.activity.info.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.SiteCollection;

import java.util.ArrayList;
import java.util.List;

public class RepairInfoListAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    private Context mContext;
    private List<SiteCollection> siteCollections = new ArrayList<SiteCollection>();
    private ViewHolder viewHolder = null;
    /**
     * Background for each position; it may be shorter than the site list, and it stays null until
     * setData is called.
     */
    private List<Drawable> backgrounds;
    
    public RepairInfoListAdapter(Context context) {
        this.mContext = context;
    }
    
    /**
     * Both lists are kept by reference, and the grid is refreshed at once.
     */
    public void setData(List<SiteCollection> sites, List<Drawable> backgrounds) {
        this.siteCollections = sites;
        this.backgrounds = backgrounds;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        // One slot is added for the add cell at the end: with 3 sites the count is 4 and position
        // 3 is the add cell. Without support the count equals the site count, so no position
        // reaches the add branch in getView.
        if (Tools.supportSiteCollection(mContext)) {
            return siteCollections.size() + 1;
        } else {
            return siteCollections.size();
        }
    }
    
    @Override
    public Object getItem(int position) {
        return siteCollections.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so layout params declared on the item's root element are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_repair_info, null);
            
            viewHolder.ivSitePicture = (ImageView)convertView.findViewById(R.id.repair_info_grid_img);
            viewHolder.tvSiteName = (TextView)convertView.findViewById(R.id.tv_site_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        
        // The position one past the last site is the add cell; its name is cleared because a
        // recycled cell may still hold a site name.
        if (position == siteCollections.size()) {
            viewHolder.ivSitePicture.setVisibility(View.VISIBLE);
            viewHolder.tvSiteName.setVisibility(View.GONE);
            if (GDApplication.isMaxLite()){
                viewHolder.ivSitePicture.setBackground(mContext.getResources().getDrawable(R.drawable.web_add_maxlite));
            }else if (Tools.isMM3(mContext)){
                viewHolder.ivSitePicture.setBackground(mContext.getResources().getDrawable(R.drawable.web_add_mt));
            }else {
                viewHolder.ivSitePicture.setBackground(mContext.getResources().getDrawable(R.drawable.web_add));
            }
            viewHolder.tvSiteName.setText("");
        } else {
            String name = siteCollections.get(position).getSiteName();
            viewHolder.ivSitePicture.setVisibility(View.VISIBLE);
    
            // Visibility is set again on every bind because a recycled cell may come from the add
            // cell, where the name was hidden.
            if (Tools.supportSiteCollection(mContext)){
                viewHolder.tvSiteName.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvSiteName.setVisibility(View.GONE);
            }
            // A site with no matching drawable, for example position 5 when only 5 backgrounds
            // exist, gets the not-found image, chosen in the same flavor order as the add icon.
            if (position < backgrounds.size()) {
                viewHolder.ivSitePicture.setBackground(backgrounds.get(position));
            } else {
                if (GDApplication.isMaxLite()){
                    viewHolder.ivSitePicture.setBackground(mContext.getResources().getDrawable(R.drawable.web_not_found_maxlite));
                } else if (Tools.isMM3(mContext)){
                    viewHolder.ivSitePicture.setBackground(mContext.getResources().getDrawable(R.drawable.web_not_found_mt));
                } else {
                    viewHolder.ivSitePicture.setBackground(mContext.getResources().getDrawable(R.drawable.web_not_found));
                }
            }
            viewHolder.tvSiteName.setText(name);
        }
        
        return convertView;
    }
    
    class ViewHolder {
        ImageView ivSitePicture;
        
        TextView tvSiteName;
    }
}

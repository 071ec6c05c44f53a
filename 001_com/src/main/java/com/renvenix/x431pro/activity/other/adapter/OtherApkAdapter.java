/*
 * Supplies the grid cells for a list of ResolveInfoWrap entries, each cell showing one icon and
 * one label. getView inflates a cell only when no recycled view is given, and caches its child
 * views in a ViewHolder stored as the view's tag. For each position it fills the icon and text in
 * one of two ways. Type 0 entries load them from the wrapped ResolveInfo through the
 * PackageManager. Every other type uses the stored drawable id and label. Two GDApplication flags
 * then adjust the cell height and the icon tint.
 */
package com.renvenix.x431pro.activity.other.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.other.moudle.ResolveInfoWrap;
import com.renvenix.x431pro.utils.CommonUtils;

import java.util.List;

/**
 * function: install apk adapter
 */
public class OtherApkAdapter extends BaseAdapter {

    private Context mContext;
    private List<ResolveInfoWrap> resolveInfos;
    /**
     * Taken once from the constructor's context and used on every bind to load icons and labels
     * for type 0 entries.
     */
    private PackageManager packageManager;

    public OtherApkAdapter(Context context, List<ResolveInfoWrap> resolveInfos) {
        this.mContext = context;
        this.resolveInfos = resolveInfos;
        this.packageManager = context.getPackageManager();
    }

    @Override
    public int getCount() {
        // A null list gives an empty adapter, so the grid shows no cells instead of failing here.
        return resolveInfos == null ? 0 : resolveInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return resolveInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The cell is inflated against the parent with attachToRoot false, so the parent's layout
        // params apply while the grid still adds the view itself; the holder saves repeated
        // findViewById calls on reused cells.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_other_apk, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ll_list_item = (LinearLayout) convertView.findViewById(R.id.ll_list_item);
            viewHolder.ivApp = (ImageView) convertView.findViewById(R.id.iv_other_app);
            viewHolder.tvApp = (TextView) convertView.findViewById(R.id.tv_other_app);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (GDApplication.isProS2()) {
            ViewGroup.LayoutParams layoutParams = viewHolder.ll_list_item.getLayoutParams();
            // This runs on every bind, recycled cells included; 205 dp is converted to pixels for
            // the current screen density.
            layoutParams.height = (int) CommonUtils.dpToPixel(205, mContext);
            viewHolder.ll_list_item.setLayoutParams(layoutParams);
        }
        ResolveInfoWrap resolveInfoWrap = resolveInfos.get(position);
        // Type 0 means the entry wraps a ResolveInfo, and loadIcon/loadLabel query the
        // PackageManager again on each bind.
        if (resolveInfoWrap.getType() == 0) {
            viewHolder.ivApp.setImageDrawable(resolveInfoWrap.getResolveInfo().loadIcon(packageManager));
            viewHolder.tvApp.setText(resolveInfoWrap.getResolveInfo().loadLabel(packageManager));
        } else {
            // Non-zero types rely on drawableId and lab, which the three-argument constructor of
            // ResolveInfoWrap sets.
            viewHolder.ivApp.setImageResource(resolveInfoWrap.getDrawableId());
            viewHolder.tvApp.setText(resolveInfoWrap.getLab());
        }
        // Under this flag every branch sets a filter, so a recycled cell never keeps the tint of
        // another entry; types 0, 7 and 49 get a fully transparent filter that leaves the icon as
        // drawn, and all other types get the fixed #3a3b3d tint.
        if (GDApplication.is_euromini_project()) {
            if (resolveInfoWrap.getType() == 0) {
                viewHolder.ivApp.setColorFilter(Color.parseColor("#00000000"));
            } else {
                if (7 == resolveInfoWrap.getType() || 49 == resolveInfoWrap.getType()) {
                    viewHolder.ivApp.setColorFilter(Color.parseColor("#00000000"));
                } else {
                    viewHolder.ivApp.setColorFilter(Color.parseColor("#3a3b3d"));
                }
            }
        }
        return convertView;
    }

    /**
     * Holds the three child views found once at inflate time; the cell carries it as its tag.
     */
    class ViewHolder {
        LinearLayout ll_list_item;
        ImageView ivApp;
        TextView tvApp;
    }
}

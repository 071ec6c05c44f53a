/*
 * Supplies rows for a list of share targets from ResolveInfoLink entries; each row is inflated
 * from item_share and shows a name and an icon. A null list counts as zero rows. getView reuses
 * recycled rows through a ViewHolder stored as the view's tag. Link entries show their own name
 * and icon resource as given. Other entries fall back to the ResolveInfo label when the name is
 * empty, and to the ResolveInfo icon when the icon id is 0.
 */
package com.renvenix.x431pro.activity.share.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.share.ResolveInfoLink;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.ArrayList;

public class ShareAdapter extends BaseAdapter {

    private Context mContext;
    ArrayList<ResolveInfoLink> mList = null;
    private LayoutInflater inflater;

    public ShareAdapter(ArrayList<ResolveInfoLink> list, Context context) {
        this.mList = list;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change if the list is
        // reordered.
        return position;
    }

    /**
     * Reassigned on each getView call and only meaningful during that call, for the row being
     * bound.
     */
    private ViewHolder viewHolder = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_share, null);
            viewHolder.name = (TextView) convertView
                    .findViewById(R.id.tv_share);
            viewHolder.iview = (ImageView) convertView
                    .findViewById(R.id.im_icon);
            // Storing the holder as the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Link entries use their stored name and icon directly, with no PackageManager fallback.
        if (mList.get(position).isLink()) {
            viewHolder.name.setText(mList.get(position).getName());
            viewHolder.iview.setImageResource(mList.get(position).getIcon());
        } else {
            // An empty name falls back to the app label from the ResolveInfo, loaded through
            // PackageManager.
            if (!StringUtils.isEmpty(mList.get(position).getName())) {
                viewHolder.name.setText(mList.get(position).getName());
            } else {
                viewHolder.name.setText(mList.get(position)
                        .getResolveInfo()
                        .loadLabel(mContext.getPackageManager()));
            }
            int icon = mList.get(position).getIcon();
            // 0 is never a valid resource id, so it marks "no icon given" and the ResolveInfo's
            // icon is loaded instead.
            if (icon != 0) {
                viewHolder.iview.setImageResource(icon);
            } else {
                // The drawable is also kept on the holder.
                viewHolder.mDrawable = mList.get(position).getResolveInfo()
                        .loadIcon(mContext.getPackageManager());
                viewHolder.iview.setImageDrawable(viewHolder.mDrawable);
            }
        }

        return convertView;
    }

    class ViewHolder {
        TextView name;
        ImageView iview;
        Drawable mDrawable;
    }
}

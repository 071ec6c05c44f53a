/*
 * Supplies rows for a list of share links from ShareLinkInfo entries, each row inflated from
 * item_share with a name and an icon. A null list counts as zero rows. Recycled rows are reused
 * through a ViewHolder kept in the view tag, and each row shows the entry's name and icon resource
 * with no fallback.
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
import com.renvenix.x431pro.module.report.model.ShareLinkInfo;

import java.util.ArrayList;

public class ShareLinkAdapter extends BaseAdapter {

    private Context mContext;
    ArrayList<ShareLinkInfo> mList = null;
    private LayoutInflater inflater;

    public ShareLinkAdapter(ArrayList<ShareLinkInfo> list, Context context) {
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
        // The position doubles as the id, so ids follow list order.
        return position;
    }

    /**
     * Reassigned on each getView call, for the row being bound at that time.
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
            // The tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Goes through getItem, which reads from mList, so the entry is the one at this position.
        ShareLinkInfo shareLinkInfo = (ShareLinkInfo) getItem(position);
        viewHolder.name.setText(shareLinkInfo.getName());
        // The icon must be a valid drawable resource id, since it is set directly with no check.
        viewHolder.iview.setImageResource(shareLinkInfo.getIcon());

        return convertView;
    }

    class ViewHolder {
        TextView name;
        ImageView iview;
        Drawable mDrawable;
    }
}

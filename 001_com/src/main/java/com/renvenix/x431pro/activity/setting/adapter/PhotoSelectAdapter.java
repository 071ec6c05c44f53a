package com.renvenix.x431pro.activity.setting.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evtavo.thinkbase.bean.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The screenshots to choose from: a tap on a shot's check mark selects or unselects it (kept in the
 * selected list) and tells the handler (message 0, arg1 the count selected); a tap on the shot
 * itself is the grid's item click.
 */
public class PhotoSelectAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<PhotoInfo> selected;
    private final Handler handler;
    private List<PhotoInfo> mList;

    public PhotoSelectAdapter(Context context, List<PhotoInfo> list, List<PhotoInfo> selected, Handler handler) {
        mContext = context;
        mList = list == null ? new ArrayList<PhotoInfo>() : list;
        this.selected = selected;
        this.handler = handler;
    }

    public void setmList(List<PhotoInfo> list) {
        mList = list == null ? new ArrayList<PhotoInfo>() : list;
        notifyDataSetChanged();
    }

    public List<PhotoInfo> getDatas() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public PhotoInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoListAdapter.PhotoViewHolder holder;
        if (convertView == null) {
            FrameLayout cell = new FrameLayout(mContext);
            holder = new PhotoListAdapter.PhotoViewHolder();
            holder.mIvPhoto = new ImageView(mContext);
            cell.addView(holder.mIvPhoto);
            holder.mIvChecked = new ImageView(mContext);
            holder.mIvChecked.setImageResource(android.R.drawable.checkbox_on_background);
            cell.addView(holder.mIvChecked);
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (PhotoListAdapter.PhotoViewHolder) convertView.getTag();
        }
        final PhotoInfo photo = getItem(position);
        holder.mIvPhoto.setImageBitmap(PhotoListAdapter.thumbnail(photo.getPhotoPath()));
        holder.mIvChecked.setActivated(selected.contains(photo));
        final ImageView check = holder.mIvChecked;
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected.contains(photo)) {
                    selected.remove(photo);
                } else {
                    selected.add(photo);
                }
                check.setActivated(selected.contains(photo));
                if (handler != null) {
                    handler.obtainMessage(0, selected.size(), 0).sendToTarget();
                }
            }
        });
        return convertView;
    }
}

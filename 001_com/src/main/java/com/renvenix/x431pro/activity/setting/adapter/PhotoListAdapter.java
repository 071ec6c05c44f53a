package com.renvenix.x431pro.activity.setting.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evtavo.thinkbase.bean.PhotoInfo;

import java.util.List;

/**
 * The photos of the chosen folder as small pictures, each with a check mark that is lit (activated)
 * while the photo is selected.
 */
public class PhotoListAdapter extends BaseAdapter {
    private static final int THUMB_SIZE = 160;
    private final Context mContext;
    private final List<PhotoInfo> photos;
    private final List<PhotoInfo> selected;

    public PhotoListAdapter(Context context, List<PhotoInfo> photos, List<PhotoInfo> selected) {
        mContext = context;
        this.photos = photos;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public PhotoInfo getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        if (convertView == null) {
            FrameLayout cell = new FrameLayout(mContext);
            holder = new PhotoViewHolder();
            holder.mIvPhoto = new ImageView(mContext);
            holder.mIvPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(holder.mIvPhoto, new FrameLayout.LayoutParams(THUMB_SIZE, THUMB_SIZE));
            holder.mIvChecked = new ImageView(mContext);
            holder.mIvChecked.setImageResource(android.R.drawable.checkbox_on_background);
            cell.addView(holder.mIvChecked, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        PhotoInfo photo = getItem(position);
        holder.mIvPhoto.setImageBitmap(thumbnail(photo.getPhotoPath()));
        holder.mIvChecked.setActivated(selected != null && selected.contains(photo));
        return convertView;
    }

    static Bitmap thumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static class PhotoViewHolder {
        public ImageView mIvPhoto;
        public ImageView mIvChecked;
    }
}

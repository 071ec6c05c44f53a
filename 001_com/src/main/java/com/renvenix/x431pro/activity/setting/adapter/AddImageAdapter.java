/*
 * Backs a list of picked photos followed by one trailing add tile, which disappears once the
 * maximum number of photos is reached. The count and the view type both come from comparing
 * listFile's size with maxChooseSize, so every position past the last photo is an add tile. Taps
 * on a photo, on its delete icon or on the add tile all go to the single OnItemClickListener with
 * the position. The listener tells them apart by the clicked view and by getItemViewType. The
 * adapter keeps a reference to the caller's list, not a copy.
 */
package com.renvenix.x431pro.activity.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.setting.logic.PhotoSelectContral;
import com.evtavo.thinkbase.bean.PhotoInfo;

import java.util.List;

public class AddImageAdapter extends BaseAdapter {

    public static final int VIEW_TYPE_IMAGE = 0;
    public static final int VIEW_TYPE_ADD = 1;


    private LayoutInflater inflater;
    private Context mContext;

    private OnItemClickListener itemClickListener;

    private List<PhotoInfo> listFile;

    private AddImageViewHolder viewHolder;

    /**
     * Zero means not set; getCount replaces it with PhotoSelectContral.MAX_CHOOSE_SIZE the first
     * time it runs with a non-empty list.
     */
    private int  maxChooseSize = 0;

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public AddImageAdapter(Context mContext, List<PhotoInfo> listFile) {
        super();
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.listFile = listFile;
    }

    public void setMaxChooseSize(int maxChooseSize){
        this.maxChooseSize = maxChooseSize;
    }
    @Override
    public int getCount() {
        // A null or empty list still yields one cell: the add tile.
        if (listFile == null || listFile.isEmpty()){
            return 1;
        } else {
            if (maxChooseSize == 0) {
                maxChooseSize = PhotoSelectContral.MAX_CHOOSE_SIZE;
            }
            // Example with a maximum of 9: 3 photos give 4 cells (3 photos plus the add tile),
            // while 9 photos give 9 cells and no add tile. Photos beyond the maximum are not
            // shown.
            return listFile.size() < maxChooseSize ? listFile.size() + 1 : maxChooseSize;
        }
    }

    @Override
    public Object getItem(int position) {
        if (listFile == null || listFile.isEmpty())
            return "";
        // The add tile's position returns an empty string instead of a PhotoInfo.
        return position >= listFile.size() ? "" : listFile.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types are reported to match getItemViewType, so a recycled convertView is only
        // handed back for a cell of the same kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 这里主要的作用就是，第一个样式返回的是 0 ，而第二个样式(即下面返回的是1)
        if (listFile == null || listFile.isEmpty()){
            return VIEW_TYPE_ADD;
        }
        return position >= listFile.size() ? VIEW_TYPE_ADD : VIEW_TYPE_IMAGE;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new AddImageViewHolder();
            convertView = inflater.inflate(R.layout.item_add_image,parent,false);
            viewHolder.ivPicture = (ImageView) convertView.findViewById(R.id.iv_photo);
            viewHolder.ivdelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            viewHolder.view =convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AddImageViewHolder) convertView.getTag();
        }
        // Listeners are reattached on every bind because the lambdas capture position, and a
        // recycled view would otherwise report the position it was first bound to.
        viewHolder.ivPicture.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onClick(v, position);
            }
        });
        viewHolder.ivdelete.setOnClickListener(v -> {
            if (itemClickListener != null){
                itemClickListener.onClick(v, position);
            }
        });
        // Add tiles show the add_bg drawable and hide the delete icon; image tiles load the photo
        // file and show the delete icon.
        int IType = getItemViewType(position);
        if (IType == VIEW_TYPE_ADD) {
            viewHolder.ivPicture.setImageResource(R.drawable.add_bg);
            viewHolder.ivdelete.setVisibility(View.GONE);
        } else {
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
            // Both the memory and the disk cache are skipped, so a file rewritten at the same path
            // is read again instead of being served from Glide's cache. The image is
            // center-cropped and given 10-pixel rounded corners.
            Glide.with(mContext).load("file://" + listFile.get(position).getPhotoPath()).centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).apply(options).into(viewHolder.ivPicture);
            viewHolder.ivdelete.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Holds the child views of one cell and is stored as that view's tag.
     */
    public  class AddImageViewHolder{
        public View view;
        public ImageView ivPicture;
        public ImageView ivdelete;
    }
}

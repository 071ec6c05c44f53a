/*
 * Pages through a list of photos, one zoomable PhotoView per page, with Glide loading each photo
 * from its stored path. The view created for a page doubles as its key object, which is why
 * isViewFromObject compares by identity and destroyItem casts the key back to a View in order to
 * remove it.
 */
package com.renvenix.x431pro.activity.setting.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.evtavo.thinkbase.bean.PhotoInfo;

import java.util.List;

public class PhotoViewAdapter extends PagerAdapter {
    private Activity mActivity;
    private List<PhotoInfo> mList;

    public PhotoViewAdapter(Activity activity, List<PhotoInfo> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Assumes a non-null list, even though getCount tolerates null by reporting 0 pages.
        PhotoInfo photoInfo = mList.get(position);

        PhotoView imageView = new PhotoView(mActivity);
        imageView.enable();
        Glide.with(mActivity).load(photoInfo.getPhotoPath()).into(imageView);


        // The pager expects the page view to be attached to the container before instantiateItem
        // returns.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public int getCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

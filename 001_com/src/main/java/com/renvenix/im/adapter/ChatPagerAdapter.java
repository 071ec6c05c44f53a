/*
 * Shows a fixed list of prebuilt views as ViewPager pages. The page at a position is the list
 * element at that index, attached to the container when requested and detached when discarded.
 */
package com.renvenix.im.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ChatPagerAdapter extends PagerAdapter {
    private ArrayList<View> data;

    public ChatPagerAdapter(ArrayList<View> data) {
        this.data = data;
    }

    public int getCount() {
        return this.data.size();
    }

    /**
     * Returns the held list itself, the same one passed to the constructor, not a copy.
     */
    public ArrayList<View> getViews() {
        return this.data;
    }

    public boolean isViewFromObject(View view, Object o) {
        // A page's key object is the view returned by instantiateItem, so matching means comparing
        // it with the view.
        return view.equals(o);
    }

    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(this.data.get(position));
        return this.data.get(position);
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

package com.renvenix.im.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;

/**
 * Pages are the caller's views, shown in list order. The list is held as given, so getViews
 * returns that same list.
 */
public class ChatPagerAdapter extends PagerAdapter {
    private ArrayList<View> data;

    public ChatPagerAdapter(ArrayList<View> data) {
        this.data = data;
    }

    public int getCount() {
        AppMethodBeat.i(59041);
        int size = this.data.size();
        AppMethodBeat.o(59041);
        return size;
    }

    public ArrayList<View> getViews() {
        return this.data;
    }

    public boolean isViewFromObject(View view, Object o) {
        AppMethodBeat.i(59042);
        boolean equals = view.equals(o);
        AppMethodBeat.o(59042);
        return equals;
    }

    /**
     * Each view serves as its own page key, which isViewFromObject relies on when it compares the
     * view with that key.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        AppMethodBeat.i(59043);
        container.addView(this.data.get(position));
        Object obj = this.data.get(position);
        AppMethodBeat.o(59043);
        return obj;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        AppMethodBeat.i(59044);
        container.removeView((View) object);
        AppMethodBeat.o(59044);
    }
}

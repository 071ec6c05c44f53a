/*
 * Pages through the views handled by ViewPagerAdapter and gives each page the title at the same
 * index in names. A position beyond the array gets a placeholder title, and updateTitle swaps the
 * names and refreshes. A null array keeps the current names.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;

import java.util.ArrayList;

public class HistoryIndexPagerAdpter extends ViewPagerAdapter {
    private String[] names = new String[0];

    public HistoryIndexPagerAdpter(final ArrayList<View> pageViews, final String... names) {
        super(pageViews);
        if (names != null) {
            this.names = names;
        }
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return position >= names.length ? "NULL TITLE" : names[position];
    }

    public void updateTitle(final String... names) {
        if (names != null) {
            this.names = names;
        }
        notifyDataSetChanged();
    }
}

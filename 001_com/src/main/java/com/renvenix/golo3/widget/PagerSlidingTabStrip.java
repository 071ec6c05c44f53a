package com.renvenix.golo3.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs over a ViewPager: one tab per page with the page's title, the current one marked; a tap
 * shows its page. An adapter that is a MessageTagProvider gets a message count badge per tab.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /** A pager adapter whose tabs carry message badges (setMessageCount, setMessageVisible). */
    public interface MessageTagProvider {
        CharSequence getPageTitle(int position);
    }

    private final LinearLayout tabsContainer;
    private final List<TextView> titles = new ArrayList<>();
    private final List<TextView> badges = new ArrayList<>();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    private int current;

    public PagerSlidingTabStrip(Context context) {
        super(context);
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        current = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (delegate != null) {
                    delegate.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                setCurrentPage(position);
                if (delegate != null) {
                    delegate.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) {
                    delegate.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    /** Builds the tabs again from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        titles.clear();
        badges.clear();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setGravity(Gravity.CENTER);
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            tab.addView(title);
            TextView badge = new TextView(getContext());
            badge.setTextColor(Color.WHITE);
            badge.setBackgroundColor(Color.RED);
            badge.setVisibility(View.GONE);
            if (adapter instanceof MessageTagProvider) {
                tab.addView(badge);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            titles.add(title);
            badges.add(badge);
        }
        setCurrentPage(Math.min(current, Math.max(0, count - 1)));
    }

    public void setCurrentPage(int index) {
        current = index;
        for (int i = 0; i < titles.size(); i++) {
            titles.get(i).setTextColor(i == index ? Color.BLUE : Color.DKGRAY);
        }
        if (pager != null && pager.getCurrentItem() != index && index < titles.size()) {
            pager.setCurrentItem(index);
        }
    }

    /** Shows count on the tab index (a count of 0 or less hides the badge). */
    public void setMessageCount(int index, int count) {
        if (index < badges.size()) {
            badges.get(index).setText(String.valueOf(count));
            badges.get(index).setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void setMessageVisible(int index, boolean visible) {
        if (index < badges.size()) {
            badges.get(index).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}

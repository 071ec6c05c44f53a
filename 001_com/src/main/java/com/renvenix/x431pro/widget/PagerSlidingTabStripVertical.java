package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tabs of a ViewPager stacked top to bottom: one title per page, the selected one highlighted;
 * a tap selects its page. With shouldExpand the tabs share the height.
 */
public class PagerSlidingTabStripVertical extends ScrollView {
    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    private boolean shouldExpand;
    private boolean dividerPaddingShow = true;
    private int textSize = 14;

    public PagerSlidingTabStripVertical(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStripVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.VERTICAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int px) {
                if (delegate != null) delegate.onPageScrolled(position, offset, px);
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
                if (delegate != null) delegate.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) delegate.onPageScrollStateChanged(state);
            }
        });
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) return;
        int gap = dividerPaddingShow ? (int) getResources().getDisplayMetrics().density : 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            LinearLayout.LayoutParams lp = shouldExpand
                    ? new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = gap;
            tabsContainer.addView(tab, lp);
        }
        updateTabStyles(pager.getCurrentItem());
    }

    private void updateTabStyles(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tab.setTextColor(i == selected ? Color.WHITE : Color.DKGRAY);
            tab.setBackgroundColor(i == selected ? Color.rgb(0x1E, 0x6F, 0xD9) : Color.rgb(0xE6, 0xE6, 0xE6));
        }
    }

    public void setTextSize(int sp) {
        textSize = sp;
        if (pager != null) updateTabStyles(pager.getCurrentItem());
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        if (pager != null) notifyDataSetChanged();
    }

    public void setIsdividerPaddingShow(boolean show) {
        dividerPaddingShow = show;
        if (pager != null) notifyDataSetChanged();
    }
}

package com.evtavo.thinkbase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tabs for a ViewPager: one text per page title; a tap selects the page, the selected tab is
 * underlined by an indicator of the given height.
 */
public class HeavydutyPagerSlidingTabStrip extends LinearLayout {
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    private int indicatorHeight = 6;
    private boolean dividerPaddingShow = true;

    public HeavydutyPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public HeavydutyPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void setIndicatorHeight(int height) {
        indicatorHeight = height;
        invalidate();
    }

    public void setIsdividerPaddingShow(boolean show) {
        dividerPaddingShow = show;
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int pad = dividerPaddingShow ? 24 : 0;
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(v -> pager.setCurrentItem(index));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        updateSelection();
    }

    private void updateSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(pager != null && pager.getCurrentItem() == i);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateSelection();
        if (pager == null || indicatorHeight <= 0 || getChildCount() == 0) {
            return;
        }
        android.view.View tab = getChildAt(Math.min(pager.getCurrentItem(), getChildCount() - 1));
        canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
    }
}

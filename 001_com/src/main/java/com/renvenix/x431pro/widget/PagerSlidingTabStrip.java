package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tabs for a ViewPager: one title per page (the adapter's page titles), the selected one underlined by the
 * indicator and drawn in the text colour; a tap selects its page. With shouldExpand the tabs share the width.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    private int currentPosition;
    private float currentOffset;
    private boolean shouldExpand;
    private boolean sameWidth;
    private boolean dividerPaddingShow = true;
    private int indicatorHeight;
    private int textSize = 14;
    private int textColor = Color.DKGRAY;
    private int selectedTextColor = Color.BLACK;
    private int tabPaddingLeftRight;
    private int tabPaddingTop;
    private int tabMarginRight;
    private int customize;
    private int tabBackground;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (3 * density);
        tabPaddingLeftRight = (int) (16 * density);
        indicatorPaint.setColor(Color.BLACK);
        dividerPaint.setColor(0x1A000000);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int px) {
                currentPosition = position;
                currentOffset = offset;
                invalidate();
                if (delegate != null) delegate.onPageScrolled(position, offset, px);
            }

            @Override
            public void onPageSelected(int position) {
                updateTabTextStyles(position);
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
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPaddingLeftRight, tabPaddingTop, tabPaddingLeftRight, 0);
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            if (tabBackground != 0) tab.setBackgroundResource(tabBackground);
            LinearLayout.LayoutParams lp = shouldExpand || sameWidth
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            lp.rightMargin = tabMarginRight;
            tabsContainer.addView(tab, lp);
        }
        currentPosition = pager.getCurrentItem();
        updateTabTextStyles(currentPosition);
    }

    /** Draws the tab titles, the selected one in the selected colour. */
    public void updateTabTextStyles(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tab.setTextColor(i == selected ? selectedTextColor : textColor);
        }
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        if (pager != null) notifyDataSetChanged();
    }

    public void setSameWidth(boolean sameWidth) {
        this.sameWidth = sameWidth;
        if (pager != null) notifyDataSetChanged();
    }

    public void setIndicatorHeight(int px) {
        indicatorHeight = px;
        invalidate();
    }

    public void setIndicatorColorResource(int colorRes) {
        indicatorPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setTextColorResource(int colorRes) {
        selectedTextColor = ContextCompat.getColor(getContext(), colorRes);
        updateTabTextStyles(currentPosition);
    }

    /** The colour of the titles (the selected one too). */
    public void setTextColor(int color) {
        textColor = color;
        selectedTextColor = color;
        updateTabTextStyles(currentPosition);
    }

    /** Title size (sp) and the tabs' side padding (px). */
    public void setTextSizeAndPadding(int sp, int padding) {
        textSize = sp;
        tabPaddingLeftRight = padding;
        if (pager != null) notifyDataSetChanged();
    }

    /** The background (drawable or colour resource) of every tab. */
    public void setTabBackgroundNormal(int resId) {
        tabBackground = resId;
        if (pager != null) notifyDataSetChanged();
    }

    public void setTextSize(int sp) {
        textSize = sp;
        updateTabTextStyles(currentPosition);
    }

    /** Whether the dividers between tabs are drawn. */
    public void setIsdividerPaddingShow(boolean show) {
        dividerPaddingShow = show;
        invalidate();
    }

    public void setTabMarginRight(int px) {
        tabMarginRight = px;
        if (pager != null) notifyDataSetChanged();
    }

    public void setTabPaddingTop(int px) {
        tabPaddingTop = px;
        if (pager != null) notifyDataSetChanged();
    }

    public void setTabPaddingLeftRight(int px) {
        tabPaddingLeftRight = px;
        if (pager != null) notifyDataSetChanged();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    /** The colour of the titles not selected. */
    public void setTextNotSelectColor(int color) {
        textColor = color;
        updateTabTextStyles(currentPosition);
    }

    /** The background (drawable or colour resource) of every tab. */
    public void setTabBackground(int resId) {
        setTabBackgroundNormal(resId);
    }

    /** A variant look of the tabs (1: the indicator spans the whole tab). */
    public void setCustomize(int customize) {
        this.customize = customize;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabsContainer.getChildCount() == 0) return;
        int height = getHeight();
        if (dividerPaddingShow) {
            for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                canvas.drawRect(tab.getRight(), height / 4f, tab.getRight() + 1, height * 3 / 4f, dividerPaint);
            }
        }
        if (indicatorHeight <= 0) return;
        View current = tabsContainer.getChildAt(Math.min(currentPosition, tabsContainer.getChildCount() - 1));
        float left = current.getLeft();
        float right = current.getRight();
        if (currentOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = currentOffset * next.getLeft() + (1f - currentOffset) * left;
            right = currentOffset * next.getRight() + (1f - currentOffset) * right;
        }
        if (customize != 1) {
            float inset = (right - left) / 6f;
            left += inset;
            right -= inset;
        }
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }
}

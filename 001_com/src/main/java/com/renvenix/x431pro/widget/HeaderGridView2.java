/*
 * Scrollable screen that shows an optional header view above a grid and scrolls the whole thing as
 * one column. The ScrollView holds a vertical LinearLayout whose first child is an empty
 * FrameLayout slot for the header and whose second child is a grid that measures itself at full
 * height. Because the grid never scrolls on its own, the outer ScrollView does all the scrolling,
 * including moving to keyboard-selected items.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renvenix.x431pro.activity.diagnose.adapter.CarIconAdapter;
import com.renvenix.x431pro.activity.diagnose.caricon.TabElemetOnClickListener;

/**
 * 基于ScrollView实现
 */
public class HeaderGridView2 extends ScrollView {

	/**
	 * Sole direct child of the ScrollView; it stacks the header slot at index 0 and the grid at
	 * index 1.
	 */
	private LinearLayout container;

	private GridView gridView;

	/**
	 * Last view passed to addHeaderViewMaxLite, or null when no header was set.
	 */
	private View header;

	public HeaderGridView2(Context context) {
		this(context, null);
	}

	public HeaderGridView2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

    public HeaderGridView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Before each measure pass, the heights of the container, header and grid are reset to
        // MATCH_PARENT.
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.height = LayoutParams.MATCH_PARENT;
        if (header != null) {
            lp = header.getLayoutParams();
            lp.height = LayoutParams.MATCH_PARENT;
        }
	        lp = gridView.getLayoutParams();
	        lp.height = LayoutParams.MATCH_PARENT;

	        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    }

    private void init() {
        container = new LinearLayout(getContext());
        addView(container, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gridView = new WrapContentGridView(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        // Empty placeholder at index 0; addHeaderViewMaxLite looks it up by that index, so the
        // grid must stay second.
        container.addView(new FrameLayout(getContext()), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        container.addView(gridView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Spacing values are in pixels.
        gridView.setHorizontalSpacing(10);
        gridView.setVerticalSpacing(10);
        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Scrolls to the selected item's position, offset by the grid's position in the container.
                scrollTo((int) view.getX(), (int) (gridView.getY() + view.getY()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * 设置最顶部视图
     *
     * @param header view
     */
    public void addHeaderViewMaxLite(View header) {
        this.header = header;
        // The cast relies on index 0 being the FrameLayout added in init. A second call stacks
        // another header in the same frame, and the field then keeps only the newest one.
        ViewGroup parent = (ViewGroup) container.getChildAt(0);
        parent.addView(header);
        // 10 px of bottom padding on the header slot separates the header from the first grid row.
        parent.setPadding(0, 0, 0, 10);
        invalidate();
    }

    public GridView getGridView() {
        return gridView;
    }

    public View getHeader() {
        return header;
    }

    public void setNumColumns(int num) {
        gridView.setNumColumns(num);
        invalidate();
	}

	public void setAdapter(CarIconAdapter adapter) {
		gridView.setAdapter(adapter);
	}

    public void setOnItemClickListener(TabElemetOnClickListener listener) {
        gridView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(TabElemetOnClickListener listener) {
        gridView.setOnItemLongClickListener(listener);
    }

    /**
     * 支持在ScrollView中使用的GridView
     */
    private class WrapContentGridView extends GridView {
        public WrapContentGridView(Context context) {
            super(context);
        }

        public WrapContentGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public WrapContentGridView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // MeasureSpec keeps the mode in the top two bits, so MAX_VALUE >> 2 is the largest
            // size that fits. With AT_MOST, the grid takes the height of all its rows instead of a
            // height limited by the screen.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }
}

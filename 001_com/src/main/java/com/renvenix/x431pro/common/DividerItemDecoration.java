/*
 * Draws a solid divider line of one colour below each RecyclerView row. getItemOffsets reserves
 * dividerHeight pixels under every row, plus above the first row, and onDrawOver paints a
 * rectangle into each gap below a visible child.
 */
package com.renvenix.x431pro.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 绘制RecyclerView的分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
	private int dividerHeight;
	private Paint paint;
	
	public DividerItemDecoration(int dividerHeight, int dividerColor) {
		super();
		this.dividerHeight = dividerHeight;
		paint = new Paint();
		paint.setColor(dividerColor);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
		// getViewLayoutPosition returns -1 (RecyclerView.NO_POSITION) when the view has no layout
		// position, and such views get no offset.
		if (position > -1) {
			if (position == 0) {
				// The first row also gets a top gap, so the list starts with a space, but
				// onDrawOver paints only below each child.
				outRect.set(0, dividerHeight, 0, dividerHeight);
			} else {
				outRect.set(0, 0, 0, dividerHeight);
			}
		}
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		// The line spans the parent's width minus its horizontal padding.
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();
		// 在每个子view的底部绘制分割线
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			// The rectangle starts at the child's bottom edge and fills the dividerHeight gap
			// reserved in getItemOffsets.
			int top = child.getBottom();
			int bottom = top + dividerHeight;
			c.drawRect(left, top, right, bottom, paint);
		}
	}
}

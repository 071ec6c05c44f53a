/*
 * An ExpandableListView that, once given its enclosing ScrollView, asks that ScrollView not to
 * intercept touches from ACTION_DOWN until ACTION_UP, so that the list can scroll inside it.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;
import android.widget.ScrollView;

public class ExpandableListViewForScorllView extends ExpandableListView {
	/**
	 * Optional; while it is null, touch handling is plain ExpandableListView behaviour.
	 */
	private ScrollView scrollView;

	public ExpandableListViewForScorllView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);	
	}
	
	public  ExpandableListViewForScorllView(Context context) {
		super(context);	
	}
	
	public  ExpandableListViewForScorllView(Context context, AttributeSet attrs) {
		super(context, attrs);	
	}
	

	
	// Keeps the enclosing ScrollView from stealing the gesture while it lasts
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if(scrollView!=null)
			scrollView.requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			if(scrollView!=null)
			scrollView.requestDisallowInterceptTouchEvent(false);
			break;
		default:
			break;
		}
		// In every case the event still goes on to the list's own handling.
		return super.onTouchEvent(event);

	}

	public ScrollView getScrollView() {
		return scrollView;
	}

	public void setScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

}

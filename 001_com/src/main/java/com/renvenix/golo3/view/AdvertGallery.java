/*
 * Gallery that turns each fling into a one-item step: it feeds a left or right D-pad key to
 * onKeyDown, so a fast swipe moves the selection by one item instead of scrolling freely.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.renvenix.golo3.control.BaseFragment;

public class AdvertGallery extends Gallery
{

	public AdvertGallery(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public AdvertGallery(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AdvertGallery(Context context)
	{
		super(context);
	}

	private BaseFragment m_iact;

	public void setImageActivity(BaseFragment act)
	{
		m_iact = act;
	}

	/**
	 * A finger moving right (e2's x greater than e1's) counts as scrolling left and sends
	 * DPAD_LEFT; returning true consumes the fling.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// 判断是左滑还是右滑
		boolean scrollingLeft = isScrollingLeft(e1, e2);
		int keyCode;
		if (scrollingLeft)
		{
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		}
		else
		{
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		onKeyDown(keyCode, null);
		getSelectedItemPosition();
		return true;
	}


	/**
	 * 判断翻页方向
	 */
	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2)
	{
		return e2.getX() > e1.getX();
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
}

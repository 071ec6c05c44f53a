/*
 * Shows a vertical index of "#" and A to Z, with each letter in an equal slot. A touch maps its y
 * to a slot, and when the slot changes the listener and an optional TextView get the letter and
 * the slot is highlighted. Lifting or cancelling clears the highlight and hides the TextView, and
 * every touch event is consumed.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renvenix.general.lib.R;
import com.renvenix.golo3.tools.WindowUtils;

/**
 *字母索引控件
 */
public class SideBar extends View {

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/**
	 * Shared by every SideBar, and both drawing and touch mapping divide by its length, 27.
	 */
	public static String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",};
	/**
	 * Highlighted slot index, or -1 when nothing is touched.
	 */
	private int choose = -1;//选中
	private Paint paint = new Paint();
	private TextView mTextDialog;//最后显示的结果

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**此方法用于ACtivity显示中间信息用**/
	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();//得到View的高度
		int width = getWidth();//得到View的宽度
		// Integer slot height, so a 540 px view gives 20 and letter i has its baseline at
		// 20*(i+1).
		int singleHeight = height / letters.length;//得到单个字母的高度

		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.rgb(33, 65, 98));//设置颜色
			paint.setAntiAlias(true);
			if (height > 800) {
				paint.setTextSize(WindowUtils.dip2px(14F));
			}else {
				paint.setTextSize(WindowUtils.dip2px(13F));
			}
			if (i == choose) {//判断是否是选中的
				paint.setColor(Color.parseColor("#F8F8FF"));//如果选中，则设置为白色的
				paint.setFakeBoldText(true);//加粗
			}
			float x = width / 2 - paint.measureText(letters[i]) / 2;//计算字母居中的横坐标
			float y = singleHeight * i + singleHeight;
			//绘制每个分别的字符
			canvas.drawText(letters[i], x, y, paint);
			// Clears the selected letter's white bold style before the next letter.
			paint.reset();//重新开始画
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();//点击的Y坐标
		final int oldChoose = choose;//取选中的属性
		final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
		// A y of 100 in a 540 px view gives 100/540*27 = 5, which is "E". Truncation maps a y
		// slightly above the top to 0, and values outside 0..26 are ignored.
		final int c = (int) (y / getHeight() * letters.length);//算出当前的点击位置
		// Every action other than ACTION_UP and ACTION_CANCEL, including DOWN and MOVE, takes the default branch.
		switch (action) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				setBackgroundDrawable(new ColorDrawable(0x00000000));//ACTION_UP是点击抬起时候的动作
				choose = -1;
				invalidate();//重画
				if (mTextDialog != null) {
					mTextDialog.setVisibility(View.INVISIBLE);
				}
				break;
			default:
				setBackgroundResource(R.drawable.sidebar_background);
				// Fires only on a slot change, so moving within one letter repeats nothing.
				if (oldChoose != c) {//选中位置发生变化
					if (c >= 0 && c < letters.length) {
						if (listener != null) {
							listener.onTouchingLetterChanged(letters[c]);//回调当前选中的字母
						}
						if (mTextDialog != null) {
							mTextDialog.setText(letters[c]);
							mTextDialog.setVisibility(View.VISIBLE);
						}
						choose = c;
						invalidate();//点击的也是需要重画的
					}
				}
				break;
		}
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

}

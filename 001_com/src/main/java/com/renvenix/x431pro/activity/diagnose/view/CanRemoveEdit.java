/*
 * EditText that draws an underline and shows a right-side clear icon only while it holds text. The
 * icon is whatever right compound drawable was last set; setCompoundDrawables remembers it so
 * setEditTextDrawable can hide and restore it on each text change. A lift near the right edge
 * sends a REMOVE_KEY message carrying the view's tag to the handler given to removeListener and
 * cancels the touch; this class itself does not clear the text.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.EditText;

import com.renvenix.x431.diag.R;

/**
 * 带清除键的EditText框
 */
public class CanRemoveEdit extends EditText {
	/**
	 * The message "what" value for clear-icon taps; code handling messages on the handler can
	 * match on it.
	 */
	private final int REMOVE_KEY = 123123;
	private Drawable dRight;
	private Rect rBounds;
	
	private Paint mPaint;
	private Handler handler;
	public CanRemoveEdit(Context context) {
		super(context);
		initEditText();
		// Only this constructor sets the text size.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textsize_small_S));
	}

	public CanRemoveEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		initEditText();
	}

	public CanRemoveEdit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initEditText();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Underline inset 6 dp from each side and 5 dp above the bottom, drawn with mPaint's 2 px
		// stroke in the default paint color.
		canvas.drawLine(getResources().getDimension(R.dimen.dp_6), getHeight() - getResources().getDimension(R.dimen.dp_5), 							
				getWidth() - getResources().getDimension(R.dimen.dp_6), getHeight() - getResources().getDimension(R.dimen.dp_5), mPaint);
	}

	/**
	 * 初始化edittext
	 */
	private void initEditText() {
		mPaint = new Paint();
		mPaint.setStrokeWidth(2f);
		mPaint.setStyle(Paint.Style.STROKE);
		// Applies the empty/non-empty rule once up front; after that each text change reapplies
		// it.
		setEditTextDrawable();
		this.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				setEditTextDrawable();
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	public void setEditTextDrawable(){
		// Empty text removes every compound drawable, not only the right one; non-empty text sets
		// only the right one, so left, top and bottom drawables never show alongside it.
		if (this.getText().toString().length() == 0) {
			this.setCompoundDrawables(null, null, null, null);
		} else {
			this.setCompoundDrawables(null, null, dRight, null);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// dRight is kept so the clear icon and its tap area work again once the view is reattached.
		rBounds = null;
	}

	/**
	 * 抬起位置落在右侧清除图标区域（控件右边向左三个图标宽度内）时，视为点击了清除键，
	 * 通知handler并取消本次触摸事件
	 */
	@Override  
    public boolean onTouchEvent(MotionEvent event) {  
        if (dRight != null) {  
            if (event.getAction() == MotionEvent.ACTION_UP) { 
                // With a 30 px icon, a lift whose view-relative X is beyond getWidth() - 90 counts as a tap
                // on the clear icon.
                rBounds = dRight.getBounds();  
                final int x = (int) event.getX();  
                if (x > (this.getWidth() - rBounds.width()*3)) {
                	if(handler != null){
                		// The tag travels as the message object, so one handler can tell several
                		// fields apart.
                		Message message = handler.obtainMessage(REMOVE_KEY, getTag());
        				handler.sendMessage(message);
                	}
                    // Turning the lift into a cancel makes super handle it as an aborted gesture,
                    // so no click is performed.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }  
        }  
        return super.onTouchEvent(event);  
    }
	 @Override  
     public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
		 // A null right drawable is not stored, so hiding the icon keeps dRight for the next time
		 // text appears.
		 if (right != null) 
			 dRight = right;  
         super.setCompoundDrawables(left, top, right, bottom);  
     }
	 
	 
	/**
	 * Stores the handler that receives REMOVE_KEY messages; passing null stops them.
	 */
	public void removeListener(Handler handler){
		this.handler = handler;
	}
}

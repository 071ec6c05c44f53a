/*
 * An EditText that shows a clear icon at its right edge while it has text, and can optionally
 * capitalise words or format ten-digit North American phone numbers as the user types. init fixes
 * the icon and registers the view as its own focus and text listener. onTextChanged then keeps the
 * icon in step with the text, and onTouchEvent treats a release over the icon area as a request to
 * empty the field and tell the OnClearLister. Reformatting calls setText from inside
 * onTextChanged, which fires onTextChanged again, so each reformat must reach text that needs no
 * further change.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LcEditText;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.WordUtils;

/**
 * 带删除功能的输入框
 */
public class ClearEditText extends LcEditText implements View.OnFocusChangeListener,
		TextWatcher {
	/**
	 * 删除按钮的引用
	 */
	private Drawable mClearDrawable;
	
	private OnClearLister onClearLister;

    /**
     * When true, the clear icon follows the text length whatever the focus; when false, it shows
     * only while the field is focused. The constructor starts it at true.
     */
    private boolean isShowDel;

    private boolean firstLetterCaps;
    private boolean isNAPhoneFormat;
	
	
	public void setOnClearLister(OnClearLister onClearLister) {
		this.onClearLister = onClearLister;
	}

	public boolean isShowDel() {
		return isShowDel;
	}

	public boolean isFirstLetterCaps() {
		return firstLetterCaps;
	}

	public void setFirstLetterCaps(boolean firstLetterCaps) {
		this.firstLetterCaps = firstLetterCaps;
	}

    public boolean isNAPhoneFormat() {
        return isNAPhoneFormat;
    }

    public void setNAPhoneFormat(boolean NAPhoneFormat) {
        isNAPhoneFormat = NAPhoneFormat;
    }

	public void setShowDel(boolean showDel) {
		isShowDel = showDel;
	}

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}
	
	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		isShowDel = true;
        firstLetterCaps = false;
        isNAPhoneFormat = false;
		init();
	}

	private void init() {
		// 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片

		mClearDrawable = getCompoundDrawables()[2];
		if (null == mClearDrawable) {
            if(Tools.isMM3(GDApplication.getContext())) {
                mClearDrawable = getResources().getDrawable(
                        R.drawable.share_img_delete);
            }else {
                mClearDrawable = getResources().getDrawable(
                        R.drawable.search_clear);
            }
		}
		// Bounds must be set because setClearIconVisible uses setCompoundDrawables, which draws
		// with the drawable's own bounds.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
				mClearDrawable.getIntrinsicHeight());
		// 默认设置隐藏图标
		setClearIconVisible(false);
		// 设置焦点改变的监听
		setOnFocusChangeListener(this);
		// 设置输入框里面内容发生改变的监听
		addTextChangedListener(this);
	}

	/**
	 * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件 当我们按下的位置 在 EditText的宽度 -
	 * 图标到控件右边的间距 - 图标的宽度 和 EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，
	 * 竖直方向就没有考虑
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The right drawable is non-null only while the icon is visible, so taps are ignored while
		// it is hidden.
		if (getCompoundDrawables()[2] != null) {
			// Only the finger release counts, and x must lie between the icon's left edge minus a
			// 20-pixel margin and the view's width.
			boolean tappedX = (event.getAction() == MotionEvent.ACTION_UP)
					&& (event.getX() > (getWidth() - getPaddingRight()
							- mClearDrawable.getIntrinsicWidth() - 20))
					&& (event.getX() < ((getWidth())));
			if (tappedX) {
				this.setText("");
				if (null != onClearLister) {
					onClearLister.onClearLister();
				}
			}
		}
		// The event still reaches the EditText, so cursor placement and focus behave as usual.
		return super.onTouchEvent(event);
	}

	/**
	 * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
	 */
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	/**
	 * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
	 * 
	 * @param visible
	 *            是否显示 是否可以删除内容
	 */
	public void setClearIconVisible(boolean visible) {
		// A disabled field never shows the icon, and the other three drawables are kept as they
		// are.
		Drawable right = visible && isEnabled() ? mClearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	/**
	 * 当输入框里面内容发生变化的时候回调的方法
	 */
	public void onTextChanged(CharSequence s, int start, int count, int after) {
        if(isShowDel()){
            setClearIconVisible(getText().length() > 0);
        }else{
            if (hasFocus()) {
                setClearIconVisible(getText().length() > 0);
            } else {
                setClearIconVisible(false);
            }
        }
        String content = ""+getText().toString();

        if (isFirstLetterCaps()){

            try {
                String gg = WordUtils.capitalize(content);

                // If the capitalised text differs, it replaces the field and the cursor moves to
                // the end. The nested onTextChanged then finds no difference and stops.
                if (!gg.equals("" + getText().toString())) {
                    this.setText("" + gg);
                    setSelection(getText().length());
                }

            }catch (Exception exp){
                exp.printStackTrace();
            }
        }

        if (isNAPhoneFormat()){
            if (TextUtils.isDigitsOnly(content)){
                if (content.length()==10){
                    // Exactly ten digits become, for example, "(555) 123-4567". The setText call
                    // re-enters this method with text that is no longer digits-only.
                    String gg = "(" + content.substring(0, 3) + ") " + content.substring(3, 6) + "-" + content.substring(6, 10);
                    this.setText(gg);
                    setSelection(getText().length());
                }
            }else{
                // Text with other characters is reduced to its digits. On re-entry after
                // formatting, "(555) 123-4567" yields ten digits and is left alone; after a
                // deletion such as "(555) 123-456", the nine digits "555123456" replace the text.
                StringBuilder phoneBuilder = new StringBuilder();
                for (int i =0;i<content.length();i++){
                    char c = content.charAt(i);
                    if (c >= '0' && c <= '9'){
                        phoneBuilder.append(c);
                    }
                }
                String p = phoneBuilder.toString();
                if (p.length() != 10) {
                    this.setText(p);
                    setSelection(getText().length());
                }
                }
            }
	}

	/**
	 * 设置晃动动画
	 */
	public void setShakeAnimation() {
		this.setAnimation(shakeAnimation(5));
	}


	/**
	 * 晃动动画
	 * @param counts 1秒钟晃动多少下
	 * @return
	 */
	public static Animation shakeAnimation(int counts) {
		// The view moves from 0 to 10 pixels horizontally, and CycleInterpolator repeats that
		// swing counts times within the 1000 ms duration, so counts is the number of shakes per
		// second.
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
       
		
	}

	public interface OnClearLister {
		public void onClearLister();
	}
  

	
}

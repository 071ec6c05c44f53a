/*
 * Input field that shows a clear icon in its right drawable slot, but only while it has focus and
 * contains text; a tap on that icon's strip empties the field. It inherits the weighted length
 * limit from ByteLimitEditText, whose afterTextChanged still runs. Its onTextChanged override
 * replaces the parent's empty one to keep the icon in step with the text. Back key presses seen
 * before the IME are reported to an optional listener.
 */
package com.evtavo.thinkbase.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtavo.thinkbase.R;

/**
 * 注册，登陆输入框
 */
@SuppressLint("AppCompatCustomView")
public class DeleteEditText extends ByteLimitEditText implements View.OnFocusChangeListener {
    /**
     * 删除按钮的引用
     */
    private Drawable mClearDrawable;
    /**
     * Optional; when null, back presses are not reported.
     */
    private BackListener listener;
    /**
     * 控件是否有焦点
     */
    private boolean hasFoucs;
    private static final int DEFAULT_DELETE_IMG = R.drawable.login_inputbox_clean;
    private Context mContext;

    public DeleteEditText(Context context) {
        this(context, null);
    }

    public DeleteEditText(Context context, AttributeSet attrs) {
        // Passes the platform edit-text style so the field keeps standard EditText styling.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public DeleteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {

        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        mClearDrawable = getCompoundDrawables()[2];
        // Uses the XML drawableRight when present, otherwise the built-in clean icon.
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(mContext, DEFAULT_DELETE_IMG);
        }
        // Thrown only if even the default resource yields no drawable.
        if (mClearDrawable == null) {
            throw new NullPointerException("You can add drawableRight attribute in XML");
        }
        // Bounds are needed because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // draws with the drawable's own bounds.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);

    }

    @SuppressLint({"ClickableViewAccessibility", "WrongConstant"})
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap is judged on finger lift. The hit strip lies between the total right padding,
        // which includes the icon, and the plain right padding. Example: width 500, total right
        // padding 80 and right padding 20 give a hit range of x in (420, 480).
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Reads the current slot rather than mClearDrawable, so taps there do nothing while
            // the icon is hidden.
            Drawable drawable = getCompoundDrawables()[2];
            //只有设置了图片才判断是否点击了清除图标
            if (drawable != null) {
                boolean canDelete = false;
                if (event.getX() > getWidth() - getTotalPaddingRight() && (event.getX() < ((getWidth() - getPaddingRight())))) {
                    canDelete = true;
                }
                // 判断touch位置是否有效
                if (canDelete) {
                    // Clearing fires onTextChanged, which hides the icon while focused.
                    setText("");
                }
            }
        }
        // The event still reaches super, so normal cursor and focus handling goes on.
        return super.onTouchEvent(event);
    }


    /**
     * 当DeleteEditText焦点发生变化的时候，触发的回调
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Stored for onTextChanged, which updates the icon only while focused; losing focus always
        // hides it here.
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }


    /**
     * 设置清除图标的显示或者隐藏
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // Keeps the left, top and bottom drawables as they are.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }


    /**
     * Parameter names differ from the TextWatcher order, but only s is used.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
    }

    public interface BackListener {
        void back(TextView v);
    }

    public void setBackListener(BackListener listener) {
        this.listener = listener;
    }


    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Not filtered by key action, so the listener runs for both key down and key up.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (listener != null)
                listener.back(this);
        }
        // Returns false so the back key still goes on to the IME and the normal handling.
        return false;
    }
}

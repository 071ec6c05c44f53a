/*
 * An edit field that shows a list of strings in a popup below an anchor view and writes the chosen
 * entry into itself. Subclasses supply the adapter, and callers set the strings with setList and
 * the anchor with setView; with no anchor the popup never appears. The popup, its layout and its
 * ListView are built on the first show and reused afterwards, so getBaseAdapter is asked only
 * once. Choosing a row records its index, fills the text, notifies the callback, then closes the
 * popup through the handler. Typing starts disabled, and once setEnableEdit(true) is called only a
 * tap on the right-hand icon opens the list.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LcEditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renvenix.x431.diag.R;

import java.util.ArrayList;

public abstract class BaseDropDownEditText extends LcEditText {
	private View anchorView;
	private PopupWindow pw;
	private ListView listview;
	private Drawable mClearDrawable;
	protected Context mContext;
	private ISelectItemCallBack iSelectItemCallBack;
	private View dropDownView;
	protected ArrayList<String> list = new ArrayList<String>();
	/**
	 * -1 means nothing chosen yet; it changes on a list click or through setSelectItemPostion.
	 */
	protected int mCurrenSelectItem = -1;
	/**
	 * Message 1 closes the popup. An item click posts it, so the dismissal runs on a later pass of
	 * the looper instead of inside the click callback.
	 */
	Handler handle = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1 && pw != null) {
				pw.dismiss();
			}
		};
	};
	private boolean isEnableEdit = false;

	public abstract BaseAdapter getBaseAdapter();

	public BaseDropDownEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init();
	}

	public BaseDropDownEditText(Context context) {
		this(context, null);
		mContext = context;
	}

	public BaseDropDownEditText(Context context, AttributeSet attrs) {
		// 这里构造方法也很重要，不加这个很多属性不能再XML里面定义
		this(context, attrs, android.R.attr.editTextStyle);
		mContext = context;
	}

	private void init() {
		// Index 2 is the right-hand compound drawable. An icon set in XML is kept; otherwise the
		// spinner arrow is used. Bounds are set because setCompoundDrawables draws with the
		// drawable's existing bounds.
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(R.drawable.spinner_down);
		}
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		setClearIconVisible(true);
		// Starts with editing off; setEnableEdit(true) is what allows typing.
		setEnabled(false);
	}

	public void setSelectItemCallBack(ISelectItemCallBack iSelectItemCallBack) {
		this.iSelectItemCallBack = iSelectItemCallBack;
	}

	public interface ISelectItemCallBack {
		/**
		 * 选中某一项的回调
		 * 
		 * @param position 返回选中的position
		 * @param str 选中的str
		 */
		public void onSelectItem(int position, String str);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getCompoundDrawables()[2] != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// The tap counts as on the icon when x lies strictly between width minus right
				// padding minus icon width and width minus right padding; with width 400, padding
				// 10 and icon 30, that is 360 < x < 390.
				boolean isInnerWidth = (event.getX() > (getWidth() - getPaddingRight() - mClearDrawable
						.getIntrinsicWidth()) && (event.getX() < ((getWidth() - getPaddingRight()))));

				// 可编辑时，只有点击右侧图标才弹出列表
				if (!isInnerWidth && isEnableEdit) {
					return super.onTouchEvent(event);
				}

				//隐藏键盘 
				if (mContext != null) {
					InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(anchorView.getWindowToken(), 0);
					}
				}

				// 显示下拉列表  
				if (list.size() > 0) {
					showPopupWindow(anchorView);
					// super is skipped here, so the text view does no cursor or keyboard handling
					// for a tap that opened the list.
					return false;
				} else {
					return super.onTouchEvent(event);
				}
			}
		}

		return super.onTouchEvent(event);
	}

	/**
	 * Opens the list without a touch; does nothing while the list is empty or no anchor is set.
	 */
	public void showPopupWindow() {
		if (list.size() > 0) {
			showPopupWindow(anchorView);
		}
	}

	public void setEnableEdit(boolean b) {
		isEnableEdit = b;
		setEnabled(b);
	}

	public void setList(ArrayList<String> l) {
		// null is ignored, so list never becomes null. The given list is held by reference rather
		// than copied.
		if (l != null) {
			this.list = l;
		}
	}

	public void setView(View v) {
		this.anchorView = v;
	}

	public int getSelectItemPostion() {
		return mCurrenSelectItem;
	}

	/**
	 * pos must be a valid index into list. Unlike a click in the popup, this does not call the
	 * select callback.
	 */
	public void setSelectItemPostion(int pos) {
		mCurrenSelectItem = pos;
		setText(list.get(pos));
		setSelection(list.get(pos).length());
	}

	/**
	 * The popup takes this view's width at the first show and a fixed height of 350 pixels; later
	 * shows reuse that window and its size.
	 */
	private void showPopupWindow(View anchorView) {
		if (anchorView == null) {
			return;
		}
		// 下拉列表  
		{
			if (dropDownView == null) {
				dropDownView = LayoutInflater.from(mContext).inflate(R.layout.layout_lonin_dropdown_view, null, false);
			}
			if (listview == null) {
				listview = (ListView)dropDownView.findViewById(R.id.listView1);
				listview.setAdapter(getBaseAdapter());
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
						// position indexes list directly, so the subclass adapter must show rows
						// in the same order as list.
						String selectString = list.get(position);
						mCurrenSelectItem = position;
						setText(selectString);
						setSelection(selectString.length());
						if (iSelectItemCallBack != null) {
							iSelectItemCallBack.onSelectItem(position, selectString);
						}
						handle.sendEmptyMessage(1);
					}
				});
			}
			if (pw == null) {
				pw = new PopupWindow(dropDownView, getWidth(), 350, true);
				// The popup is created focusable and gets a non-null background so that a touch
				// outside it or the back key can close it.
				pw.setBackgroundDrawable(new BitmapDrawable());
			}
			pw.showAsDropDown(anchorView);
		}
	}

	//设置删除图片  
	protected void setClearIconVisible(boolean visible) {
		// Passing false removes only the right-hand icon; the other three compound drawables stay
		// as they are.
		Drawable right = visible ? mClearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], // 画上去啦...  
				right, getCompoundDrawables()[3]);
	}

	/**************** 晃动 *****************/

	public void setShakeAnimation() {
		this.setAnimation(shakeAnimation(5));
	}

	/**
	 * 晃动动画
	 * 
	 * @param counts 1秒钟晃动多少下
	 */
	public static Animation shakeAnimation(int counts) {
		// Shifts the view sideways by up to 10 pixels. CycleInterpolator runs counts sine cycles
		// over the 1000 ms, so the offset swings between -10 and 10, five times a second when
		// counts is 5.
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}

	/**************** 晃动 *****************/ 

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A configuration change such as a rotation closes an open popup; the reused window keeps
		// its earlier width the next time it is shown.
		if (pw != null) {
			pw.dismiss();
		}
	}

}

/*
 * Extends an edit text with a dropdown arrow on its right edge. If a list of strings has been
 * supplied, tapping that arrow opens a popup list under the field. Picking an entry writes it into
 * the field and closes the popup through a handler message. The popup is rebuilt from the current
 * list each time it opens, and is dismissed when the view leaves its window. A static shake
 * animation is also offered.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LcEditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.common.tools.MyTools;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;

public class SimpleDropdownEditText extends LcEditText {

	Context mContext;

	private Drawable mClearDrawable;

	ListView listview;
	ListAdapter listViewAdapter;
	PopupWindow pw;// 弹出框
	ArrayList<String> list = new ArrayList<String>();

	public SimpleDropdownEditText(Context context) {
		this(context, null);
		mContext = context;
	}



	public SimpleDropdownEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
		mContext = context;
	}



	public SimpleDropdownEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Closes a popup that is still open, so it does not stay attached after this field is
		// removed from its window.
		if (pw != null && pw.isShowing()) {
			pw.dismiss();
		}
	}

	private void init() {
		// Index 2 is the right-hand compound drawable: an icon set in the layout wins, otherwise
		// the spinner arrow is used. Bounds are set by hand because setCompoundDrawables, unlike
		// its intrinsic-bounds variant, draws with whatever bounds the drawable already has.
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(R.drawable.spinner_down);
		}
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
				mClearDrawable.getIntrinsicHeight());
		setClearIconVisible(true);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getCompoundDrawables()[2] != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// A hit lies strictly between the icon's left edge and the inner right padding.
				// With width 400, right padding 10 and a 30-pixel icon, x must fall between 360
				// and 390.
				boolean touchable = event.getX() > (getWidth()
						- getPaddingRight() - mClearDrawable
						.getIntrinsicWidth())
						&& (event.getX() < ((getWidth() - getPaddingRight())));
				if (touchable) {
					// With an empty list the tap is not consumed and falls through to normal
					// text-field handling, such as placing the cursor.
					if (list.size() > 0) {
						showPopupWindow();
						MyTools.hideKeyboard(SimpleDropdownEditText.this);
						return true;
					}
				}

			}
		}
		return super.onTouchEvent(event);
	}

	public void setList(ArrayList<String> list) {
		// Only the reference is stored. An already open popup keeps its own adapter, so new
		// entries appear the next time it opens.
		this.list = list;
	}

	public void showPopupWindow() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_lonin_dropdown_view, null, false);
		listview = (ListView) view.findViewById(R.id.listView1);
		listViewAdapter = new DropdownListAdapter(list);
		listview.setAdapter(listViewAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				setText(list.get(position));
				handle.sendEmptyMessage(1);
			}
		});
		// The popup matches the field's current width and is focusable, so it takes touch and key
		// input while open.
		pw = new PopupWindow(view, getWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.showAsDropDown(this);
	}
	/**
	 * Runs on the looper of the thread that builds the view. Message 1 closes the popup and moves
	 * the cursor to the end of the chosen text.
	 */
	Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				pw.dismiss();
				 setSelection(length());
			}

		}
	};
	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? mClearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	/**
	 * 设置摇晃动画
	 */
	public void setShakeAnimation() {
		this.setAnimation(shakeAnimation(5));
	}

	/**
	 * Moves the view up to 10 pixels right and back. The cycle interpolator repeats that swing
	 * counts times within one second, so the 5 used above gives five shakes.
	 */
	public static Animation shakeAnimation(int counts) {
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;

	}
	
	class DropdownListAdapter extends BaseAdapter {
		ArrayList<String> list;
		
		public DropdownListAdapter(ArrayList<String> list) {
			this.list = list;
		}

		public void refreshData(ArrayList<String> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder holder = null;
			if (view == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = LayoutInflater.from(mContext);
				view = inflater.inflate(R.layout.item_list_login_dropdown, null);
				holder.text = (TextView) view.findViewById(R.id.username);
				holder.icon = (ImageView) view.findViewById(R.id.delete);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.text.setText(list.get(position));
			// The row layout carries a delete icon, which this list always hides.
			holder.icon.setVisibility(View.GONE);
			return view;
		}

		class ViewHolder {
			/** 用户登录历史记录*/
			TextView text;
			/** 删除登录历史按钮*/
			ImageView icon;
		}
	}

}

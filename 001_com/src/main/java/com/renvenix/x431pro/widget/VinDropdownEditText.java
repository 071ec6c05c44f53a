/*
 * Edit text with a right-hand dropdown icon that opens a popup list of saved VIN or plate entries.
 * A tap on the icon hides the soft keyboard if it is active and, when the list has entries, shows
 * the popup under the anchor set through setView. Picking a row copies it into the field and
 * closes the popup, along with any custom keyboard given by setKeyboardUtil or
 * setPlateKeyBoardUtil. Deleting a row edits the caller's list, then stores it base64-encoded in
 * preferences under a key chosen by the plate flag.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LcEditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.vin.KeyboardUtil;
import com.renvenix.x431pro.activity.vin.PlateKeyBoardUtil;
import com.renvenix.x431pro.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;

public class VinDropdownEditText extends LcEditText {
	private Drawable mClearDrawable;
	PopupWindow pw;
	Context mContext;
	DropdownUsernameAdapter usernameAdapter;
	PreferencesManager preferManager;
	ArrayList<String> list = new ArrayList<>();
	View view_o;
	ListView listview;
	/**
	 * -1 keeps the row layout's own text size; any other value is applied to each newly inflated
	 * row.
	 */
	private int listTextSize = -1;
	private KeyboardUtil keyboardUtil;

	public void setKeyboardUtil(KeyboardUtil keyboardUtil) {
		this.keyboardUtil = keyboardUtil;
	}

	private PlateKeyBoardUtil plateKeyBoardUtil;

	public void setPlateKeyBoardUtil(PlateKeyBoardUtil plateKeyBoardUtil) {
		this.plateKeyBoardUtil = plateKeyBoardUtil;
	}

	private int defaultHeight = 400;

	/**
	 * Preference keys for the encoded plate and VIN lists.
	 */
	private final String PLATELIST = "plate_list";
	private final String VINLIST = "vin_list";

	// Message 1 closes the dropdown and any custom keyboard
	Handler handle = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				pw.dismiss();
				// Both custom keyboards are optional and hidden only when set.
				if (keyboardUtil != null) {
					keyboardUtil.hideKeyboard();
				}
				if (plateKeyBoardUtil != null){
					plateKeyBoardUtil.hideKeyboard();
				}
			}
		}

	};
	public VinDropdownEditText(Context context) {
		this(context, null);
		mContext = context;
	}

	public VinDropdownEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
		mContext = context;
	}

	public VinDropdownEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	private void init() {
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(R.drawable.spinner_down);
		}
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
				mClearDrawable.getIntrinsicHeight());
		setClearIconVisible(true);
		preferManager = PreferencesManager.getInstance(mContext);
	}

	public void setListTextSize(int size) {
		this.listTextSize = size;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getCompoundDrawables()[2] != null) {

			// The tap zone is the icon's width left of the right padding; there is no wider mode
			// here.
			boolean isInnerWidth = event.getX() > (getWidth() - getPaddingRight() - mClearDrawable
					.getIntrinsicWidth())
					&& event.getX() < (getWidth() - getPaddingRight());
			if (event.getAction() == MotionEvent.ACTION_UP && isInnerWidth) {
				if (mContext != null) {
					InputMethodManager imm = (InputMethodManager) mContext
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					// The keyboard is hidden, but the tap still goes on to open the popup.
					boolean isOpen = imm.isActive();
					if (isOpen) {
						imm.hideSoftInputFromWindow(view_o.getWindowToken(), 0);
					}
				}

				if (list.size() > 0) {
					showPopupWindow(view_o);
					return false;

				}

			}

		}

		return super.onTouchEvent(event);
	}

	/**
	 * Leaves isPlateList as it was, so a deletion still saves under the key chosen by the last
	 * two-argument call.
	 */
	public void setList(ArrayList<String> list) {
		this.list = list;
	}

	/**
	 * Chooses which preference key deletions write to, and whether emptying the list clears
	 * last_vin_in.
	 */
	private boolean isPlateList = false;

	public void setList(ArrayList<String> list, boolean isPlateList) {
		this.list = list;
		this.isPlateList = isPlateList;
	}

	public void setView(View popupwindowshow) {
		this.view_o = popupwindowshow;
	}

	public void showPopupWindow(View view) {

		if (view != null) {
			View contentView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_lonin_dropdown_view, null, false);
			listview = (ListView) contentView.findViewById(R.id.listView1);
			usernameAdapter = new DropdownUsernameAdapter(list);
			listview.setAdapter(usernameAdapter);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					VinDropdownEditText.this.setText(list.get(position));
					VinDropdownEditText.this.setSelection(list.get(position).length());
					handle.sendEmptyMessage(1);
				}
			});

			// Fixed height of 300 px, whatever the number of entries.
			pw = new PopupWindow(contentView, getWidth(), 300, true);
			pw.setBackgroundDrawable(new BitmapDrawable());
			pw.showAsDropDown(this);
			// Screen position of the anchor; the popup's y is its bottom edge plus 5 px, so a top
			// of 200 and a height of 48 give 253.
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			pw.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] + view.getHeight() + 5);
		}

	}

	public void setClearIconVisible(boolean visible) {
		Drawable right = visible ? mClearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right,
				getCompoundDrawables()[3]);
	}

	public void setShakeAnimation() {
		this.setAnimation(shakeAnimation(5));
	}

	/**
	 * Same 10 px shake: counts cycles spread over one second.
	 */
	public static Animation shakeAnimation(int counts) {
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}

	class DropdownUsernameAdapter extends BaseAdapter {
		ArrayList<String> list;

		public DropdownUsernameAdapter(ArrayList<String> list) {
			this.list = list;
		}

		public void refreshData(ArrayList<String> listt) {
			this.list = listt;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			LayoutInflater inflater = null;
			if (convertView == null) {
				inflater = LayoutInflater.from(mContext);
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_list_vin_dropdown, null);
				holder.text = (TextView) convertView.findViewById(R.id.username);
				// Applied only at inflation, and setTextSize reads the value as sp; recycled rows
				// keep the size they were inflated with.
				if (listTextSize != -1)
					holder.text.setTextSize(listTextSize);
				holder.icon = (ImageView) convertView.findViewById(R.id.delete);

				holder.view_delete = (LinearLayout) convertView.findViewById(R.id.view_delete);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text.setText(list.get(position));

			final ViewHolder finalHolder = holder;
			holder.view_delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// There is no fast-click guard here; the row's text decides which entry is
					// removed, the first one equal to it.
					String username = (finalHolder.text.getText().toString());
					list.remove(username);
					usernameAdapter.refreshData(list);

					// If the field showed the deleted entry, it takes the first remaining one or
					// becomes empty; in the empty VIN case last_vin_in is cleared too.
					if (VinDropdownEditText.this.getText().toString().equals(username)) {
						if (list.size() > 0) {
							VinDropdownEditText.this.setText(list.get(0));
							handle.sendEmptyMessage(1);
						} else {
							VinDropdownEditText.this.setText("");
							handle.sendEmptyMessage(1);
							if (!isPlateList) {
								preferManager.put("last_vin_in", "");
							}

						}

					}

					// The whole list is rewritten after every deletion; an IOException from
					// encoding is only printed, and put is then skipped, so the stored value stays
					// as before.
					try {
						if (isPlateList) {
							preferManager.put(PLATELIST, StringUtils.base64Encode(list));
						} else {
							preferManager.put(VINLIST, StringUtils.base64Encode(list));
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView text;
			ImageView icon;
			LinearLayout view_delete;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Closes any open popup, whose width was taken before the change.
		if (pw != null) {
			pw.dismiss();
		}
	}
}

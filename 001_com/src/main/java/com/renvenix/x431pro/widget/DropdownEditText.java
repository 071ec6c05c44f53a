/*
 * An editable text field whose right-hand compound drawable works as a dropdown button: an
 * ACTION_UP inside that icon's horizontal band opens a PopupWindow listing the strings given to
 * setList. Picking a row copies it into this field, and copies the preference value stored under
 * that string into the companion EditText. A Handler message then closes the popup and puts the
 * cursor at the end. Each row's delete icon removes the entry from the shared list. Depending on
 * the value passed to setType, it then either rewrites the stored user list and record or notifies
 * an OnListItemDeletedListener.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LcEditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.common.tools.MyTools;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.RegisterInfoRecord;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;

import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;

public class DropdownEditText extends LcEditText {
	private Drawable mClearDrawable;

	ListView listview;
	DropdownUsernameAdapter usernameAdapter;
	/**
	 * Shared by reference with the caller of setList and with the adapter, so deletions in the
	 * popup shrink the caller's list too; the dropdown opens only while the list holds at least
	 * one item.
	 */
	ArrayList<String> list = new ArrayList<String>();

	EditText mEditText;
	PreferencesManager preferManager;

	PopupWindow pw;

	/**
	 * Chooses what a row deletion does beyond the shown list: 0 updates the stored user list and
	 * record, 1 calls the deletion listener, and any other value does neither.
	 */
	private int mType;

	Context mContext;

	/**
	 * Read from the drop_parent_width attribute; when true the popup is anchored to the parent
	 * view and takes the parent's width instead of this field's.
	 */
	private boolean popParentWidth;

	/**
	 * Instantiates a new dropdown edit text.
	 * 
	 * @param context
	 *            the context
	 */
	public DropdownEditText(Context context) {
		this(context, null);
		mContext = context;
	}

	/**
	 * Instantiates a new dropdown edit text.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public DropdownEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
		mContext = context;

	}

	/**
	 * Instantiates a new dropdown edit text.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 * @param defStyle
	 *            the def style
	 */
	public DropdownEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		// init runs after mContext is set, because it fetches the PreferencesManager with that
		// context.
		init();
		TypedArray tArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.DropdownEditText);
		popParentWidth = tArray.getBoolean(R.styleable.DropdownEditText_drop_parent_width, false);
		tArray.recycle();
	}

	private void init() {
		// Use the right compound drawable, or the default dropdown arrow
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(
					R.drawable.spinner_down);
		}
		// Bounds are set by hand because setCompoundDrawables, unlike the intrinsic-bounds
		// variant, draws with whatever bounds the drawable already has.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
				mClearDrawable.getIntrinsicHeight());
		setClearIconVisible(true);
		preferManager = PreferencesManager.getInstance(mContext);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A tap on the right drawable opens the dropdown list
		if (getCompoundDrawables()[2] != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// The tap counts only if x lies between the icon's left edge and the right padding
				// edge; e.g. width 400, padding 10 and icon 40 accept 350 < x < 390.
				boolean touchable = event.getX() > (getWidth() - getPaddingRight() - mClearDrawable
						.getIntrinsicWidth())
						&& (event.getX() < ((getWidth() - getPaddingRight())));
				if (touchable && list.size()>0) {
					showPopupWindow();
					MyTools.hideKeyboard(this);
					// Returning true skips the EditText's own touch handling for this tap.
					return true;
				}
			}
		}

		return super.onTouchEvent(event);
	}

	/**
	 * Keeps the caller's list object itself; the popup later reads it and removes from it.
	 */
	public void setList(ArrayList<String> SamlResponse) {
		this.list = SamlResponse;
	}

	/**
	 * Companion field that receives the preference value stored under a chosen or fallback entry;
	 * it may stay null, and every use checks for that.
	 */
	public void setPasswordText(EditText editView) {
		this.mEditText = editView;
	}

	public void setType(int type){
		mType = type;
	}

	// Message 1 closes the popup and moves the cursor to the end
	Handler handle = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// pw is set at this point, since message 1 is sent only from row clicks inside a
				// popup built by showPopupWindow.
				pw.dismiss();
				setSelection(length());
			}
		}
	};

	public void showPopupWindow() {
		// A fresh view, adapter and PopupWindow are built on every call, so the list's current
		// contents are shown each time.
		View listView = LayoutInflater.from(mContext).inflate(
				R.layout.layout_lonin_dropdown_view, null, false);
		listview = (ListView) listView.findViewById(R.id.listView1);
		usernameAdapter = new DropdownUsernameAdapter(this.list);
		listview.setAdapter(usernameAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				setText(list.get(position));
				if (mEditText != null) {
					mEditText.setText(preferManager.get(list.get(position)));
				}
				handle.sendEmptyMessage(1);
			}
		});
		int width = getWidth();
		View parent = this;
		if(popParentWidth) {
			// getParent returns a ViewParent, so this cast needs the field to sit inside a View
			// container.
			parent = (View)getParent();
			width = parent.getWidth();
		}
		// The last argument makes the popup focusable, so it takes key events while shown.
		pw = new PopupWindow(listView, width,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A non-null background lets the popup close on an outside touch or a back press.
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.showAsDropDown(parent);

	}

	// adapter
	class DropdownUsernameAdapter extends BaseAdapter {

		/**
		 * When created by showPopupWindow, this is the same list object as the outer field.
		 */
		ArrayList<String> list;

		public DropdownUsernameAdapter(ArrayList<String> list) {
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
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			ViewHolder holder;
			// Row views are reused through the ViewHolder kept in the tag; a row is inflated only
			// when no recycled view is passed in.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.item_list_login_dropdown, null);
				holder.text = (TextView) convertView
						.findViewById(R.id.username);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.delete);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text.setText(list.get(position));
			
			if(Tools.isShareMaintenance(mContext)){//远程协助,移除删除按钮
				holder.icon.setVisibility(View.GONE);
			}
			final ViewHolder finalHolder = holder;
			// A new listener is set on every bind so that it captures this row's holder; the name
			// is read from the row text at click time.
			holder.icon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String username = finalHolder.text.getText().toString();
					// Removes by value, so only the first equal entry goes, and because the list
					// is shared the caller's list shrinks as well.
					list.remove(username);
					usernameAdapter.refreshData(list);

					// The deleted entry is the one shown: switch to the first remaining one
					if (getText().toString().equals(username)) {
						// When entries remain, the first one becomes the shown text and is also
						// saved as login_username and login_password.
						if (list.size() > 0) {
							String mUserName = list.get(0);
							String mPassWord = preferManager.get(list.get(0));
							setText(list.get(0));
							if (mEditText != null) {
								mEditText.setText(preferManager.get(list.get(0)));
							}
							preferManager.put("login_username",
									mUserName);
							preferManager.put("login_password",
									mPassWord);
							handle.sendEmptyMessage(1);
						} else {
							// With nothing left, both fields and both saved login values are
							// cleared.
							setText("");
							if(mEditText!=null){
								mEditText.setText("");
							}
							handle.sendEmptyMessage(1);
							preferManager.put(
									"login_username", "");
							preferManager.put(
									"login_password", "");
						}
					}
					// Remove the entry from the stored user list as well
					if(mType == 0) {
						// If the user list cannot be decoded, neither stored value is written back.
						String usernameString = preferManager.get("username_list");
						// Empty defaults keep the removals below from failing when reading the
						// stored data throws.
						ArrayList<String> usernameList = new ArrayList<String>();
						HashMap<String, String> map = new HashMap<String, String>();
						RegisterInfoRecord userRecord = new RegisterInfoRecord();
						boolean decoded = false;
						try {
							usernameList = (ArrayList<String>) StringUtils.base64Decode(usernameString);
							// decoded turns true only once the list has been read, and it guards
							// the write-back below.
							decoded = true;
							map = userRecord.getUsernamePassword();
						} catch (StreamCorruptedException e) {
							e.printStackTrace();
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						usernameList.remove(username);
						map.remove(username);
						try {
							if (decoded) {
								userRecord.setUsernamePassword(userRecord.HashMap2String(map));
								preferManager.put("username_list",StringUtils.base64Encode(usernameList));
							}
							// The value stored under the deleted name is blanked even when the
							// list could not be read.
							preferManager.put(finalHolder.text.getText().toString(), "");
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else if(mType==1){
						// For type 1, storage is left to the listener, which receives the deleted
						// string.
						if (mOnListItemDeletedListener != null) {
							mOnListItemDeletedListener.onDeleted(username);
						}
					}
				}
			});

			return convertView;
		}

		class ViewHolder {
			TextView text;
			ImageView icon;
		}
	}

	/**
	 * Shows or hides the right drawable.
	 * 
	 * @param visible
	 */
	protected void setClearIconVisible(boolean visible) {
		// Passing null as the right drawable hides the icon; the other three drawables are kept as
		// they are.
		Drawable right = visible ? mClearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	public void setShakeAnimation() {
		this.setAnimation(shakeAnimation(5));
	}

	/**
	 * Horizontal shake animation.
	 * 
	 * @param counts
	 *            number of shake cycles
	 * @return
	 */
	public static Animation shakeAnimation(int counts) {
		// The target offset is 10 pixels along x; the CycleInterpolator turns it into counts
		// swings between -10 and +10 over 1000 ms, e.g. 5 swings of 200 ms each.
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}

	
	public void setOnListItemDeletedListener(OnListItemDeletedListener listener) {
		mOnListItemDeletedListener = listener;
	}
	
	/**
	 * Consulted only when mType is 1.
	 */
	private OnListItemDeletedListener mOnListItemDeletedListener;
	
	public  interface OnListItemDeletedListener{
		public void onDeleted(String data);
	}
	
	

}

/*
 * Builds a channel-selection screen from a BasicChannelSelectBean. The screen has a VIN field with
 * its own on-screen keyboard and a scan button, then one read-only dropdown row per choice, plus
 * bottom buttons. onAttach reads the bean, onCreateFragmentView binds the views, and
 * onActivityCreated wires the listeners and calls initView to fill the rows. User actions go back
 * to the diagnose software through getCallBack().SendEventData2DiagSoft with codes based on 0xa000
 * (buttons), 0xa100 (VIN) and 0xa200 (dropdown rows). New data from
 * updateChannelWindowsFragmentData clears the body, rebuilds it with initView and scrolls down.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicChannelSelectBean;
import com.renvenix.diagnosemodule.bean.DropDownBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.vin.KeyboardUtil;
import com.renvenix.x431pro.utils.InputFilteChar;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.InputDropdownEditText;
import com.renvenix.x431pro.widget.button.DynamicButtonGroup;

import java.util.ArrayList;

public class ChannelWindowsFragment extends BaseDiagnoseFragment {
	private static final String TAG = "ChannelWindowsFragment";
	private View mVinInputlayout;
	private LinearLayout mBodyView;
	private ScrollView mScrollview;
	private EditText mVinEditText;
	private TextView mScanButton;
	private KeyboardView mKeyboardView;
	private KeyboardUtil mKeyBoardUtil;
	private BasicChannelSelectBean mDataBean;
	private String mTitle;
	private Context mContext;
	/**
	 * Holds each dropdown row built by initView so onConfigurationChanged can resize them after
	 * rotation.
	 */
	private ArrayList<InputDropdownEditText> mDditTexts = new ArrayList<InputDropdownEditText>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Bundle bun = getArguments();
		if (bun != null) {
			mTitle = bun.getString("title");
			mDataBean = (BasicChannelSelectBean) bun.getSerializable("data");
		}
		// Falls back to an empty bean when there are no arguments or no "data" entry, so initView
		// can read it without a null check.
		if (mDataBean == null) {
			mDataBean = new BasicChannelSelectBean();
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// mContext must be set before initView, which reads resources through it; the view fields
		// used below were bound earlier in onCreateFragmentView.
		mContext = getActivity();
		setTitle(mTitle);
		mScanButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String vin = mVinEditText.getText().toString();
				// Invalid VIN text stops here and nothing is sent; otherwise the text goes out as
				// UTF-8 bytes with code 0xa100.
				if (!Tools.isVINLetter(mContext, vin)) {
					return;
				}
				try {
					byte[] buf = vin.getBytes("UTF-8");
					// 扫描
					getCallBack().SendEventData2DiagSoft(0xa100, buf);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		mKeyBoardUtil = new KeyboardUtil(mVinEditText, mKeyboardView, false);
		// The custom KeyboardView is shown only while the VIN field has focus; the click listener
		// also reopens it when the field keeps focus but back has hidden the keyboard.
		mVinEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mKeyboardView.setVisibility(View.VISIBLE);
				} else {
					mKeyboardView.setVisibility(View.GONE);
				}
			}
		});
		mVinEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mKeyboardView.setVisibility(View.VISIBLE);
			}
		});
		// setFilters replaces any filters set by the layout, so InputFilteChar alone decides what
		// can be typed into the VIN field.
		InputFilteChar ifc = new InputFilteChar(mContext, 17, null);
		mVinEditText.setFilters(new InputFilter[]{ifc});
		initView();
		// Registers this fragment for data updates and clears the extended listener.
		getCallBack().setOnDataUpdateListener(this);
		getCallBack().setOnDataUpdateListenerEx(null);

		View titleView = getActivity().findViewById(R.id.layout_fragment_left_contanier);
		if (titleView != null) {
			titleView.setVisibility(View.GONE);
		}
	}

	private void initView() {
		LinearLayout.LayoutParams itemLparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each row gets a 10dp top and bottom margin; the VIN field and every dropdown are at
		// least half the screen width, e.g. 540 px on a 1080 px wide display.
		itemLparams.topMargin = itemLparams.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.dp_10);
		int halfWidth = mContext.getResources().getDisplayMetrics().widthPixels / 2;
		mVinEditText.setText(mDataBean.getVin());
		mVinEditText.setMinWidth(halfWidth);
		mScanButton.setEnabled(mDataBean.getScanEnable());
		ArrayList<DropDownBean> list = mDataBean.getStrChoice();

		LayoutInflater inflater = LayoutInflater.from(mContext);
		for (int i = 0; i < list.size(); i++) {
			DropDownBean dataBean = list.get(i);
			View itemView = inflater.inflate(R.layout.dropdown_edit_left_text, null);
			EditText editText = (EditText) itemView.findViewById(R.id.dropdown_editText);
			// The EditText is disabled so it cannot be typed into; its value comes only from the
			// dropdown list.
			editText.setEnabled(false);
			InputDropdownEditText dditText = (InputDropdownEditText) editText;
			dditText.setDropdownListItemBg(R.color.light_gray);
			TextView titleView = (TextView) itemView.findViewById(R.id.title_Text);
			titleView.setText(dataBean.getTitle());
			dditText.setMinWidth(halfWidth);
			dditText.setTag(i);
			ArrayList<String> mList = dataBean.getLists();
			dditText.setList(mList);
			int defaultIndex = dataBean.getSelectIndex();
			// The stored selectIndex is applied only when it falls inside the list; e.g. index 3
			// with a 3-item list leaves the text empty.
			if (mList != null) {
				if (mList.size() > defaultIndex) {
					dditText.setText(mList.get(defaultIndex));
				}
			}
			mDditTexts.add(dditText);
			dditText.setItemSelectOnListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View component, int id, long arg3) {
					// The row index is read from the clicked view's tag and added to 0xa200, so
					// row 2 gives code 0xa202; the clicked position is sent big-endian in two
					// bytes, e.g. position 300 gives {0x01, 0x2C}.
					int index = (Integer) component.getTag();
					byte[] data = new byte[2];
					data[0] = (byte) (id >> 8);
					data[1] = (byte) (id);
					getCallBack().SendEventData2DiagSoft(0xa200 + index, data);
				}
			});
			mBodyView.addView(itemView, itemLparams);
		}
		View view = new View(mContext);
		// Appends a blank spacer, 20 px wide and 200 px high, after the last row.
		mBodyView.addView(view, 20, 200);
		resetBottomRightMenu(0, mDataBean.getArrButton());

		View subView = getActivity().findViewById(R.id.sub_label_parent_layout);
		if (subView != null) {
			subView.setVisibility(View.GONE);
		}
	}

	// 屏幕方向改变触发
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int halfWidth = getResources().getDisplayMetrics().widthPixels / 2;
		mVinEditText.setMinWidth(halfWidth);
		for (int i = 0; i < mDditTexts.size(); i++) {
			InputDropdownEditText dditText = mDditTexts.get(i);
			dditText.setMinWidth(halfWidth);
		}
		// The keyboard helper is rebuilt and shown again only if it was visible, so the keyboard
		// stays up after the rotation.
		if (mKeyBoardUtil != null && mKeyBoardUtil.isKeyboardLayoutShowing()) {
			mKeyBoardUtil = new KeyboardUtil(mVinEditText, mKeyboardView, false);
			mKeyBoardUtil.showKeyboard();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When isOnClickable is false the key goes to the base class. Otherwise back first
			// hides the keyboard, and only a later press sends code -1 with an empty payload.
			// Other keys return false and are not consumed.
			if (!isOnClickable()) {
				return super.onKeyDown(keyCode, event);
			}
			if (mKeyboardView.getVisibility() == View.VISIBLE) {
				mKeyboardView.setVisibility(View.GONE);
			} else {
				// 退出命令
				getCallBack().SendEventData2DiagSoft(-1, new byte[0]);
			}
			return true;
		}
		return false;
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View parentView = inflater.inflate(R.layout.channel_window_fragment, null);
		mBodyView = (LinearLayout) parentView.findViewById(R.id.body_layout);
		mVinEditText = (EditText) parentView.findViewById(R.id.vin_editText);
		mScanButton = (TextView) parentView.findViewById(R.id.scan_button);
		mKeyboardView = (KeyboardView) parentView.findViewById(R.id.keyboard_view);
		mVinInputlayout = parentView.findViewById(R.id.vin_input_layout);
		mScrollview = (ScrollView) parentView.findViewById(R.id.scrollview_layout);
		return parentView;
	}

	@Override
	public void updateChannelWindowsFragmentData(BasicBean basicBean) {
		if (basicBean != null) {
			mDataBean = (BasicChannelSelectBean) basicBean;
			// removeAllViews also drops the VIN input layout and the keyboard view, so both are
			// added back first, which keeps them above the rows that initView rebuilds.
			mBodyView.removeAllViews();
			mBodyView.addView(mVinInputlayout);
			mBodyView.addView(mKeyboardView);
			initView();
			// The scroll waits 10 ms in mHandle so the new rows can be measured before scrolling.
			mHandle.sendEmptyMessageDelayed(1, 10);
		}
	}

	@Override
	public boolean hasPrintInfo() {
		return false;
	}

	@Override
	public void rightBottomClickEvent(int index, View view) {
		super.rightBottomClickEvent(index, view);
		// The bottom button at index sends 0xa000 + index, e.g. index 1 sends 0xa001, and this
		// fragment is then removed; commitAllowingStateLoss lets the removal go through even after
		// state has been saved.
		getCallBack().SendEventData2DiagSoft(0xa000 + index, new byte[0]);
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.remove(this);
		ft.commitAllowingStateLoss();
	}

	/**
	 * Sends the same 0xa000-based code as rightBottomClickEvent but leaves the fragment in place.
	 */
	private DynamicButtonGroup.OnItemClickListener onItemClickListener = new DynamicButtonGroup.OnItemClickListener() {
		@Override
		public void onButtonClick(int position) {
			getCallBack().SendEventData2DiagSoft(0xa000 + position, new byte[0]);
		}

	};

	@SuppressLint("HandlerLeak")
	private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Moves the content down by one measured height of the scroll view.
                mScrollview.scrollBy(0, mScrollview.getMeasuredHeight());
            }
        }
    };
}

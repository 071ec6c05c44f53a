/*
 * Lets the user edit the minimum and maximum of each sample data stream item in a list, then save
 * them back to the sample file. onAttach takes the file info from the arguments and sorts its
 * items by title. The adapter shows one row per item, with two filtered edit fields. Touching a
 * field records its row and column in focusLine and focusCol. Gaining focus attaches one shared
 * text watcher, which writes each parsed edit, or NaN, into the item and flags the item bad when a
 * bound is missing or the range is inverted. The save button rechecks every item and saves only if
 * none is bad; otherwise it scrolls to the first bad row.
 */
package com.renvenix.x431pro.activity.mine;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.utils.SampleDSUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.conversion.MeasureConversion;
import com.renvenix.x431pro.widget.ClearEditText;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class ModifySampleDSFragmentForSetting extends BaseFragment implements ClearEditText.OnClearLister {

	private ListView mListView;
	
	private ModifySampleDSAdapter mAdapter = null;
	private String mFileNameNoSuffix;
	private LayoutInflater inflater;
	private ArrayList<BasicSampleDataStreamBean> arSampleDSBean;
	private SampleDSUtils.SampleDSFileInfo sampleDSFileInfo;
	/**
	 * Measurement setting read in onAttach and passed to MeasureConversion on every resume; it
	 * stays -1 until attach.
	 */
	private int curMeasuresion = -1;
	/**
	 * One watcher shared by every edit field, created on the first focus change; it is attached on
	 * focus gain and removed on focus loss, so only the focused field writes into the beans.
	 */
	MyTextWatcher mWatcher;
	/**
	 * Row index and column of the field last touched: column 1 is the minimum and 2 the maximum;
	 * -1 means no field has been touched, and the watcher ignores edits in that state.
	 */
	private int focusLine = -1, focusCol = -1;
	/*
	 * 异常数据行在集合中的位置
	 */
	private ArrayList<Integer> ardata;
	MyOnFocusChangeListener myOnFocusChangeListener = new MyOnFocusChangeListener();
	/**
	 * The field that last gained focus, cleared before saving so its watcher detaches and its last
	 * edit is already in the bean.
	 */
	View lastFocusView;
	/**
	 * Accepts partial input while typing: an optional minus, then up to seven integer digits with
	 * no leading zero or a lone 0, then optionally a dot and at most two decimals; "-", "5." and
	 * "-12.5" pass, while "012", ".5" and "1.234" fail.
	 */
	private String strReg = "^([1-9]\\d{0,6}|(-|-[1-9]\\d{0,6})|-?0)(\\.|\\.\\d{0,2})?$";
	/**
	 * A single filter array shared by both fields of every row.
	 */
	private InputFilter[] mMyFilter = new InputFilter[] { new MyInputFilter() };
	
	/**
	 * Called when a field's clear control empties it; it stores NaN at the current focusLine and
	 * focusCol, so the item stays flagged bad until a value is entered again.
	 */
	@Override
	public void onClearLister() {
		setData2SampleDSBean(Double.NaN);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// The arguments must carry the SampleDSFileInfo under this key; the list is sorted in
		// place by title before the adapter indexes it, so row positions, focusLine and the
		// indexes in ardata all refer to this sorted order.
		Bundle bundle = getArguments();
		if (bundle != null) {
			sampleDSFileInfo = (SampleDSUtils.SampleDSFileInfo) bundle
					.getSerializable("SampleDSFileInfo");
			mFileNameNoSuffix = sampleDSFileInfo.getFilename();
			arSampleDSBean = sampleDSFileInfo.getArSampleDataStream();
			Collections.sort(arSampleDSBean, new SortRuleCollator());
		}
		curMeasuresion = Tools.getApplicationMeasuresion(mContext);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	private void initView() {
		// Only one bottom button, save, is created; rightBottomClickEvent handles it as id 0.
		initBottomView(new String[] {}, new int[] { R.string.print_save_txt });

		getActivity().findViewById(R.id.head_title).setVisibility(View.GONE);

		mListView = (ListView) getActivity().findViewById(R.id.lv_sample_ds);
		mAdapter = new ModifySampleDSAdapter();
		mListView.setAdapter(mAdapter);
		setTitle(R.string.sample_datastream);
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Kept so the adapter can inflate rows with the same inflater.
		this.inflater = inflater;
		return inflater.inflate(R.layout.fragment_modify_sample_ds, container,
				false);
	}

	private void showOrHideContiner() {
		if (getActivity() instanceof MutiActivity) {
			((MutiActivity) getActivity()).showOrHideContiner();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplies the measurement setting read at attach time each time the fragment resumes.
		MeasureConversion.convertMeasure(curMeasuresion, null);
	}

	private class MyTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// No field has been touched yet, so there is no row to write into.
			if (focusLine == -1) {
				return;
			}
			try {
				// Partial input that the filter allows but that is not a number, such as "-",
				// throws here and is stored as NaN; "5." parses as 5.0.
				double value = Double.valueOf(s.toString());
				setData2SampleDSBean(value);
			} catch (NumberFormatException e) {
				setData2SampleDSBean(Double.NaN);
			}
		}

	}

	/**
	 * Builds the text as it would look after the edit and keeps the inserted text only if the
	 * result matches strReg, otherwise returning "" to drop it; for example "12.3" plus "4" gives
	 * "12.34" and is kept, but a further "5" would give "12.345" and is dropped. For a deletion
	 * the source is already empty, so returning "" still lets the deletion happen.
	 */
	private class MyInputFilter implements InputFilter {

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			StringBuilder builder = new StringBuilder(dest);
			builder.replace(dstart, dend, source.subSequence(start, end).toString());
			if (builder.toString().matches(strReg)) {
				return source;
			} else {
				return "";
			}
		}
	}

	private class MyOnFocusChangeListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			EditText et = (EditText) v;
			if (mWatcher == null) {
				mWatcher = new MyTextWatcher();
			}
			// Moves the cursor to the end and attaches the shared watcher on focus gain; on focus
			// loss the watcher is detached, so setText calls made while the field is unfocused do
			// not write into the beans.
			if (hasFocus) {
				lastFocusView = v;
				if (et.getText() != null) {
					et.setSelection(et.getText().length());
				}
				et.addTextChangedListener(mWatcher);
			} else {
				et.removeTextChangedListener(mWatcher);
			}
		}
	}

	/**
	 * Resets the bad flag only on rows recorded by the last save check; rows flagged only while
	 * typing are not in ardata and keep their flag.
	 */
	private void clearSampleInValidInfo() {
		if (null != ardata) {
			for (int i = 0; i < ardata.size(); i++) {
				arSampleDSBean.get(ardata.get(i)).setHadBadValue(false);
			}
		}
	}

	private class ModifySampleDSAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// A missing list shows as an empty list.
			return arSampleDSBean != null ? arSampleDSBean.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			if (arSampleDSBean.size() > position) {
				return arSampleDSBean.get(position);
			} else {
				return null;
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder;
			View view;
			// Filters are set once, when a row view is created; listeners are set again on every
			// bind because the touch listeners capture this row's position.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				view = inflater.inflate(R.layout.item_list_modify_sample_ds,
						null);
				viewHolder.tv_name = (TextView) view.findViewById(R.id.title);
				viewHolder.tv_unit = (TextView) view.findViewById(R.id.unit);
				viewHolder.clt_Max = (ClearEditText) view
						.findViewById(R.id.max_value);
				viewHolder.clt_Min = (ClearEditText) view
						.findViewById(R.id.min_value);
				viewHolder.clt_Max.setFilters(mMyFilter);
				viewHolder.clt_Min.setFilters(mMyFilter);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
				view = convertView;
			}
			BasicSampleDataStreamBean bean = arSampleDSBean.get(position);
			viewHolder.clt_Max.setOnFocusChangeListener(myOnFocusChangeListener);
			viewHolder.clt_Min.setOnFocusChangeListener(myOnFocusChangeListener);
			// On ACTION_UP the touched field becomes the only focusable field in its row and its
			// row and column are recorded before focus moves; returning false lets the field still
			// handle the touch itself.
			viewHolder.clt_Min
					.setOnTouchListener(new View.OnTouchListener() {
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_UP) {
								focusLine = position;
								focusCol = 1;
								viewHolder.clt_Max.setFocusable(false);
								viewHolder.clt_Max
										.setFocusableInTouchMode(false);
								viewHolder.clt_Min.setFocusable(true);
								viewHolder.clt_Min.setFocusableInTouchMode(true);
							}
							return false;
						}
					});
			viewHolder.clt_Max
					.setOnTouchListener(new View.OnTouchListener() {
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_UP) {
								if(viewHolder.clt_Max.hasFocus()){
									viewHolder.clt_Min.clearFocus();
								}
								viewHolder.clt_Min.setFocusable(false);
								viewHolder.clt_Min
										.setFocusableInTouchMode(false);
								viewHolder.clt_Max.setFocusable(true);
								viewHolder.clt_Max.setFocusableInTouchMode(true);
								focusLine = position;
								focusCol = 2;
							}
							return false;
						}
					});
			// Focus is cleared before setText so the focus listener detaches the shared watcher,
			// and filling a reused row does not write its old values into another item.
			viewHolder.clt_Max.clearFocus();
			viewHolder.clt_Min.clearFocus();
			viewHolder.clt_Min.setOnClearLister(ModifySampleDSFragmentForSetting.this);
			viewHolder.clt_Max.setOnClearLister(ModifySampleDSFragmentForSetting.this);
			viewHolder.tv_name.setText(bean.getTitle());
			viewHolder.tv_unit.setText(bean.getSrcUnit());
			// A NaN bound is shown as the text NaN.
			viewHolder.clt_Max.setText(bean.getMaximal_value() + "");
			viewHolder.clt_Min.setText(bean.getLeast_value() + "");

			// After a rebind, for example from notifyDataSetChanged when a save is refused, focus
			// returns to the field last touched, with the cursor at the end.
			if (focusLine == position) {
				if (focusCol == 1) {
					viewHolder.clt_Min.requestFocus();
					viewHolder.clt_Min.setSelection(viewHolder.clt_Min
							.getText().length());
				} else if (focusCol == 2) {
					viewHolder.clt_Max.requestFocus();
					viewHolder.clt_Max.setSelection(viewHolder.clt_Max
							.getText().length());

				}
			}

			// Text is black, or white in the matco default theme; red overrides both for a row
			// flagged bad.
			int textColor = Color.BLACK;
			if (GDApplication.is_matco_DefaultTheme()) {
				textColor = Color.WHITE;
			}
			if (bean.getHadBadValue()) {
				textColor = Color.RED;
			}
			viewHolder.clt_Min.setTextColor(textColor);
			viewHolder.clt_Max.setTextColor(textColor);
			return view;
		}
		
		class ViewHolder {
			TextView tv_name;
			TextView tv_unit;
			ClearEditText clt_Max;
			ClearEditText clt_Min;
		}
	}

	@Override
	public void rightBottomClickEvent(int id, View v) {
		super.rightBottomClickEvent(id, v);
		// Clearing focus first detaches the watcher and ends the edit, and only then are the
		// bounds checked; with no bad rows the file is saved, otherwise the list scrolls to the
		// first bad row and redraws so bad rows show in red.
		if (id == 0) {
			clearLastFocus();
			ardata = checkSampleDSRetInValidpos();
			if (ardata.size() == 0) {
				initSampleDSFileInfoAndSave();
			} else {
				NToast.shortToast(getActivity(),
						R.string.toast_sample_datastream_data_error,
						Gravity.CENTER);
				mListView.setSelection(ardata.get(0));
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 检查样本数据流的最大值和最小值是否都正确,返回错误数据在集合中的位置
	 * 
	 * @return ArrayList<Integer>
	 */
	private ArrayList<Integer> checkSampleDSRetInValidpos() {
		// A row is bad when either bound is NaN or the minimum exceeds the maximum, while equal
		// bounds pass; min 5 and max 5 pass, min 6 and max 5 fail. This check only sets flags and
		// never clears them.
		ArrayList<Integer> ardata = new ArrayList<Integer>();
		for (int i = 0; i < arSampleDSBean.size(); i++) {
			BasicSampleDataStreamBean sampleBean = arSampleDSBean.get(i);
			if (!(Double.isNaN(sampleBean.getMaximal_value()) || Double
					.isNaN(sampleBean.getLeast_value()))) {
				if (sampleBean.getLeast_value() > sampleBean.getMaximal_value()) {
					sampleBean.setHadBadValue(true);
					ardata.add(i);
				}
			} else {
				sampleBean.setHadBadValue(true);
				ardata.add(i);
			}
		}
		return ardata;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resets the flags from the last save check, leaves full screen, restores the activity
		// title in landscape and toggles the container.
		clearSampleInValidInfo();
		MutiActivity.isFullScreen = false;
		if (MyTools.isLandSpace(mContext)) {
			if (GDApplication.is_matco()) {
				getActivity().setTitle(R.string.tab_menu_setting);
			} else {
				getActivity().setTitle(R.string.personal_center);
			}
		}
		showOrHideContiner();
	}

	private void initSampleDSFileInfoAndSave() {

		// The create date is set to the current time in milliseconds just before writing, under
		// the file name taken from the arguments.
		sampleDSFileInfo.setCreateDate(System.currentTimeMillis());
		boolean bret = SampleDSUtils.saveSampleDSFile(sampleDSFileInfo,
				mFileNameNoSuffix);
		if (bret) {
			NToast.shortToast(getActivity(),
					R.string.toast_sample_datastream_save_success, Gravity.CENTER);
		} else {
			NToast.shortToast(getActivity(),
					R.string.toast_sample_datastream_save_failure, Gravity.CENTER);
		}
	}

	private void clearLastFocus() {
		if (lastFocusView != null) {
			lastFocusView.clearFocus();
		}
	}

	/**
	 * Writes the value into the maximum when focusCol is 2, and into the minimum otherwise, then
	 * recomputes the row's flag. The row is bad if the value or the other bound is NaN, or if the
	 * minimum is above the maximum. With min 10, typing max "5" flags the row; changing it to "50"
	 * clears the flag. Unlike the save check, this method can clear the flag.
	 */
	private void setData2SampleDSBean(double value) {

		if (focusCol == 2) {
			arSampleDSBean.get(focusLine).setMaximal_value(value);
			if (Double.isNaN(value)) {
				arSampleDSBean.get(focusLine).setHadBadValue(true);
				return;
			}
			if (Double.isNaN(arSampleDSBean.get(focusLine).getLeast_value())
					|| (value < arSampleDSBean.get(focusLine).getLeast_value())) {
				arSampleDSBean.get(focusLine).setHadBadValue(true);
			} else {
				arSampleDSBean.get(focusLine).setHadBadValue(false);
			}
		} else {
			arSampleDSBean.get(focusLine).setLeast_value(value);
			if (Double.isNaN(value)
					|| Double.isNaN(arSampleDSBean.get(focusLine)
							.getMaximal_value())) {
				arSampleDSBean.get(focusLine).setHadBadValue(true);
				return;
			}
			if (value > arSampleDSBean.get(focusLine).getMaximal_value()) {
				arSampleDSBean.get(focusLine).setHadBadValue(true);
			} else {
				arSampleDSBean.get(focusLine).setHadBadValue(false);
			}
		}
	}
	
	/**
	 * Orders items by title using locale collation: the Locale.CHINA collator when the default
	 * country is CN, and the default locale's collator otherwise; compare(Object) casts both
	 * arguments to BasicDataStreamBean.
	 */
	class SortRuleCollator implements Comparator {

		RuleBasedCollator collator = null;

		public SortRuleCollator() {
			Locale loc = Locale.getDefault();
			if (loc.getCountry().equalsIgnoreCase("CN")) {
				collator = (RuleBasedCollator) Collator
						.getInstance(Locale.CHINA);
			} else {
				collator = (RuleBasedCollator) Collator.getInstance(loc);
			}
		}

		@Override
		public int compare(Object arg0, Object arg1) {
			return compare((BasicDataStreamBean) arg0,
					(BasicDataStreamBean) arg1);
		}

		public int compare(BasicDataStreamBean lhs, BasicDataStreamBean rhs) {
			String strTitle_ = lhs.getTitle();
			String title_ = rhs.getTitle();
			return collator.compare(strTitle_, title_);
		}

	}
}

/*
 * Binds diagnostic data stream beans to list rows, showing each bean's title (through an optional
 * translation map), value, unit and standard range. It colours the value red when the bean is
 * flagged abnormal or falls outside a sample range looked up by ID. Beans with sub-items render as
 * expandable header rows whose children are inflated into a nested layout; the expansion state
 * lives in the TextListFragment passed to setFragmentForRefresh, which must be set before such
 * rows are drawn. A parallel list of Boolean flags, sized from the constructor's mask or
 * initCheckBox(int), records which rows are chosen for graphing, up to four through the row
 * controls. Graph and row clicks go either to the fragment or to a GraphBtnClickCallBack, and
 * itemIsActive keeps the last touched row so it is drawn activated.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamWithSubItemBean;
import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.fragment.DataStreamShowFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.TextListFragment;
import com.renvenix.x431pro.common.BtnUtil;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.conversion.MeasureConversion;
import com.renvenix.x431pro.widget.dialog.SpinnerPopupWindow;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DataStreamShowListAdapter extends BaseAdapter {

	/**
	 * Most recent unit popup; a new one is created on each unit tap and kept only so
	 * dismissPopupWindow can close it.
	 */
	SpinnerPopupWindow spinner;
	/**
	 * One selection flag per row position; only the mask's length or the initCheckBox(int) size
	 * decides how many flags exist.
	 */
	private List<Boolean> mIsSelect = new ArrayList<Boolean>();
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Position of the row last touched or set through setCheck or setItemSelect; -1 means none,
	 * and getView draws the matching row activated.
	 */
	private int itemIsActive = -1;
	private List<BasicDataStreamBean> mData = new ArrayList<BasicDataStreamBean>();
	private GraphBtnClickCallBack mCallBack;
	/**
	 * The value "1" (matched case-insensitively) turns the standard-range column on; a non-null
	 * value is required because getView calls compareToIgnoreCase on it.
	 */
	private String mShowStandValue = "0";
	private SerializableMap translationMap;
	/**
	 * Reused by getCurrChoice, which clears and refills it, so every call returns this same list
	 * object.
	 */
	private ArrayList<Integer> arrChoice = new ArrayList<Integer>();
	/**
	 * Read from preferences in the constructor; when true, rows without a unit can still be
	 * graphed and selected.
	 */
	private boolean isAllowGrapNoUnit = false;
	private boolean bChoiceMode = false;
	private boolean isRemoteUserFlag = false;
	private TextListFragment fragmentForRefresh;
	private ArrayList<BasicSampleDataStreamBean> dataSampleStreamList = null;
	/**
	 * When true, rows look up their range in dataSampleStreamList and the standard column is shown
	 * even if mShowStandValue is not "1".
	 */
	private boolean needCheckSampleDS = false;
	/**
	 * getView calls equals on this, so it must be non-null by the time rows are drawn.
	 */
	private String mType;
	/**
	 * Set only when a non-empty type is given; when true the graph button is drawn disabled and no
	 * graph click listener is attached.
	 */
	private boolean bShowIMBtnInDataStream = false;
	/**
	 * Passed to the fragment on clicks; when true, a plain row's graph tap goes to
	 * fragmentForRefresh.onGraphBtnClick instead of mCallBack.
	 */
	private boolean isTopShow = false;

	public void dismissPopupWindow() {
		if (spinner != null)
			spinner.dismissPopupWindow();
	}

	public void setFragmentForRefresh(TextListFragment fragmentForRefresh) {
		this.fragmentForRefresh = fragmentForRefresh;
	}

	public void setTopShow(boolean isTopShow) {
		this.isTopShow = isTopShow;
	}

	/**
	 * Pattern "0.##" prints at most two decimals and drops trailing zeros, e.g. 3.0 gives "3",
	 * 12.5 gives "12.5" and 1.236 gives "1.24".
	 */
	DecimalFormat decimalFormat = new DecimalFormat("0.##");

	/**
	 * Fixes the separator to '.' and turns grouping off whatever the device locale, so 1234.5
	 * prints as "1234.5" rather than "1,234.5" or "1234,5"; called once from the constructor.
	 */
	private void iniDecemalFormat() {
		decimalFormat.setGroupingUsed(false);
		DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(
				Locale.ENGLISH);
		decimalFormatSymbols.setDecimalSeparator('.');
		decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
	}

	/**
	 * The list is stored as given and searched on every bind; need alone decides whether lookups
	 * happen.
	 */
	public void setSampleMakeAndData(boolean need,
			ArrayList<BasicSampleDataStreamBean> dataSampleStreamList) {
		needCheckSampleDS = need;
		this.dataSampleStreamList = dataSampleStreamList;
	}

	/**
	 * Linear scan with a case-insensitive ID match where the first hit wins; returns null for a
	 * null or empty list, an empty ID, or no match.
	 */
	public static BasicSampleDataStreamBean getSampleDSByID(
			ArrayList<BasicSampleDataStreamBean> dataSampleStreamList, String id) {
		if (null == dataSampleStreamList || 0 == dataSampleStreamList.size()
				|| TextUtils.isEmpty(id))
			return null;
		for (int i = 0; i < dataSampleStreamList.size(); i++) {
			if (dataSampleStreamList.get(i).getId().equalsIgnoreCase(id))
				return dataSampleStreamList.get(i);
		}
		return null;
	}

	/**
	 * Same scan as getSampleDSByID, but both the child ID and the parent's ID must match, so equal
	 * child IDs under different parents stay distinct.
	 */
	public static BasicSampleDataStreamBean getSubItemSampleDSByID(
			ArrayList<BasicSampleDataStreamBean> dataSampleStreamList,
			String parentID, String id) {
		if (null == dataSampleStreamList || 0 == dataSampleStreamList.size()
				|| TextUtils.isEmpty(id) || TextUtils.isEmpty(parentID))
			return null;
		for (int i = 0; i < dataSampleStreamList.size(); i++) {
			if (dataSampleStreamList.get(i).getId().equalsIgnoreCase(id)
					&& dataSampleStreamList.get(i).getParentID()
							.equalsIgnoreCase(parentID))
				return dataSampleStreamList.get(i);
		}
		return null;
	}

	/**
	 * Leaving choice mode clears every flag but keeps the list length; entering it leaves existing
	 * flags untouched.
	 */
	public void setChoiceMode(boolean b) {
		bChoiceMode = b;
		if (!b && mIsSelect != null && mIsSelect.size() > 0) {
			for (int i = 0; i < mIsSelect.size(); i++) {
				mIsSelect.set(i, false);
			}
		}
	}

	public void setGraphBtnClickCallBack(GraphBtnClickCallBack callBack) {
		this.mCallBack = callBack;
	}

	public interface GraphBtnClickCallBack {
		void onGraphBtnClick(int position);
	}

	public void setTranslationMap(SerializableMap translationMap) {
		this.translationMap = translationMap;
	}

	/**
	 * Collects selected indices in ascending order, e.g. flags [true,false,true] yield [0,2].
	 */
	public ArrayList<Integer> getCurrChoice() {
		arrChoice.clear();
		for (int i = 0; i < mIsSelect.size(); i++) {
			if (isSelectItem(i)) {
				arrChoice.add(i);
			}
		}

		return arrChoice;
	}

	public void setStandValue(String standardValue) {
		this.mShowStandValue = standardValue;
	}

	/**
	 * The mask's length sizes the selection flags before anything else; the preference read needs
	 * mContext, so it comes after mContext is assigned.
	 */
	public DataStreamShowListAdapter(String type, String mask, Context context,
			boolean isRemoteUserFlag) {
		mType = type;
		if (!TextUtils.isEmpty(type)) {
			bShowIMBtnInDataStream = BtnUtil.enableMatcoDatabaseInIMStream();
		}
		initCheckBox(mask);
		mInflater = LayoutInflater.from(context);
		mContext = context;
		this.isAllowGrapNoUnit = PreferencesManager.getInstance(mContext).get(
				"is_allow_grap_no_unit", false);
		this.isRemoteUserFlag = isRemoteUserFlag;
		iniDecemalFormat();
	}

	/**
	 * Cached child views of one row; layout_sub_datastream is filled only for rows built in
	 * getView, not for the child rows built for sub-items.
	 */
	class ViewHolder {
		TextView title;
		TextView value;
		TextView unit;
		TextView standValue, standValue_label;
		TextView checkBox;
		TextView grap_btn;
		LinearLayout layout_grap_btn;
		TextView showTop;
		RelativeLayout relative_layout_grap;
		LinearLayout layout_sub_datastream;
		String id;
	}

	@Override
	public int getCount() {
		return mData != null ? mData.size() : 0;
	}

	/**
	 * Returns the position itself as an Integer, not the bean at that position.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rebuilds a header row's child views on every bind: it removes all existing children and
	 * inflates one fresh row per sub-bean, so child rows are never recycled. A collapsed header
	 * gets an empty, GONE layout. A child's graph tap passes the parent position together with the
	 * child's index to the fragment.
	 */
	private void dowithSubItemDataStream(final int position,
			LinearLayout itemLayout) {
		ViewHolder holder;
		final BasicDataStreamWithSubItemBean tmpBean = (BasicDataStreamWithSubItemBean) this.mData
				.get(position);
		if (!fragmentForRefresh.checkIsExplandWithSubItem(tmpBean.getSn())) {
			itemLayout.setVisibility(View.GONE);
			itemLayout.removeAllViews();
			return;
		}
		itemLayout.setVisibility(View.VISIBLE);
		itemLayout.removeAllViews();

		// Counts sub-items so each child's click handler knows its own index within the parent.
		int i = 0;
		for (final BasicDataStreamBean subBean : tmpBean
				.getArrSubItemDataStream()) {
			holder = new ViewHolder();
			View itemView = mInflater.inflate(R.layout.item_list_datastream,
					null);
			holder.title = (TextView) itemView.findViewById(R.id.title);
			holder.value = (TextView) itemView.findViewById(R.id.value);
			holder.value.getPaint().setFakeBoldText(true);
			holder.unit = (TextView) itemView.findViewById(R.id.unit);
			holder.standValue = (TextView) itemView
					.findViewById(R.id.standValue);
			holder.standValue_label = (TextView) itemView
					.findViewById(R.id.standValue_label);
			holder.checkBox = (TextView) itemView
					.findViewById(R.id.cb_list_select);
			holder.grap_btn = (TextView) itemView.findViewById(R.id.grap_btn);
			holder.layout_grap_btn = (LinearLayout) itemView
					.findViewById(R.id.layout_grap_btn);
			holder.relative_layout_grap = (RelativeLayout) itemView
					.findViewById(R.id.relative_layout_grap);
			holder.showTop = (TextView) itemView.findViewById(R.id.en_list_top);
			holder.id = subBean.getId();
			// Child rows are indented by three times item_text_padding, e.g. an 8 px dimension
			// gives 24 px of left padding.
			int oneW = (int) mContext.getResources().getDimension(
					R.dimen.item_text_padding);
			oneW *= 3;
			holder.title.setPadding(oneW, 0, 0, 10);
			holder.value.setPadding(oneW, 5, 5, 5);
			String title = subBean.getTitle();
			// The untranslated title is the lookup key; a missing or empty translation falls back
			// to the title itself.
			if (translationMap != null && translationMap.getMap() != null) {
				String translation = translationMap.getMap().get(title);
				if (!TextUtils.isEmpty(translation)) {
					holder.title.setText(translation);
				} else {
					holder.title.setText(title);
				}
			} else {
				holder.title.setText(title);
			}

			// The chosen unit index is stored in the static map under a one-entry map of {bean ID
			// → current measurement system}, so the same item keeps a separate choice per system.
			// The index is the tapped position in the bean's unit list.
			if (subBean.isCanChangeUnit()) {
				Drawable drawable = mContext.getResources().getDrawable(
						R.drawable.spinner_arrow_down);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				holder.unit.setCompoundDrawables(null, null, drawable, null);
				final TextView comb = holder.unit;
				final List spinnerlist = subBean.getUnitList();
				holder.unit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						spinner = new SpinnerPopupWindow(mContext);
						spinner.setShowScrollBar(true);

						spinner.setListViewWidth(comb.getWidth());
						spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int index, long id) {

								comb.setText((CharSequence) spinnerlist
										.get(index));

								HashMap<String, Integer> map = new HashMap<String, Integer>();
								map.put(subBean.getId(),
										Tools.getApplicationMeasuresion(mContext));
								BasicDataStreamBean.mapDataStreamID2ChoiceUnit
										.put(map, index);

							}
						});
						spinner.show_For_diagnose_SubItem(comb, spinnerlist, 0);
					}
				});
			} else {
				holder.unit.setCompoundDrawables(null, null, null, null);
				holder.unit.setOnClickListener(null);
			}
			BasicSampleDataStreamBean sampleBean = null;
			// Without a sample range both bounds stay NaN, and every comparison with NaN is false,
			// so the value is never judged out of range.
			double leastValue = Double.NaN;
			final int retPos = i;
			double maxValue = Double.NaN;
			boolean hasSampleConfig = false;
			if (needCheckSampleDS) {
				// Looks up the child by its own ID together with the header bean's ID as parent.
				sampleBean = getSubItemSampleDSByID(dataSampleStreamList,
						tmpBean.getId(), holder.id);
				if (null != sampleBean) {
					hasSampleConfig = true;
					leastValue = sampleBean.getDbLeastValue();
					maxValue = sampleBean.getDbMaximalValue();
				}
			}
			if (mShowStandValue.compareToIgnoreCase("1") == 0 || needCheckSampleDS) {
				holder.standValue.setVisibility(View.VISIBLE);
				holder.standValue_label.setVisibility(View.VISIBLE);
				holder.standValue_label
						.setText(mContext
								.getString(R.string.tv_datastream_stand_range)
								+ ":");
				// A sample range overrides the bean's own standard value text, e.g. bounds 0.5 and
				// 12 show "0.5 - 12"; the activated state marks that the range came from a sample.
				if (hasSampleConfig) {
					holder.standValue.setText(decimalFormat.format(leastValue)
							+ " - " + decimalFormat.format(maxValue));
				} else {
					holder.standValue.setText(subBean.getStandardvalue());
				}
				holder.standValue.setActivated(hasSampleConfig);
			} else {
				holder.standValue.setVisibility(View.GONE);
				holder.standValue_label.setVisibility(View.GONE);
			}

			int defaultColor = Color.rgb(49, 49, 49);
			if (GDApplication.is_matco_DefaultTheme()) {
				defaultColor = Color.WHITE;
			}

			double value = subBean.getDbValue();
			boolean isOverRange = false;
			// Out of range means above the maximum or below the minimum, e.g. range 10–20 with
			// value 25 paints the value red.
			if (hasSampleConfig && ((maxValue < value) || (leastValue > value))) {
				isOverRange = true;
			}

			if (hasSampleConfig) {
				if (isOverRange) {
					setAllTVFontColor(holder, defaultColor,
							Color.rgb(231, 57, 56), defaultColor,
							TextUtils.isEmpty(subBean.getUnit()), false);

				} else {
					setAllTVFontColor(
							holder,
							defaultColor,
							mContext.getResources().getColor(
									R.color.datastream_show_value),
							defaultColor, TextUtils.isEmpty(subBean.getUnit()),
							false);

				}
			} else {
				if (subBean.getValuestatus() != null
						&& subBean.getValuestatus().compareToIgnoreCase("1") == 0) {// 如果数据不正常，则变为红色
					setAllTVFontColor(holder, defaultColor,
							Color.rgb(231, 57, 56), defaultColor,
							TextUtils.isEmpty(subBean.getUnit()), false);
				} else {
					setAllTVFontColor(
							holder,
							defaultColor,
							mContext.getResources().getColor(
									R.color.datastream_show_value),
							defaultColor, TextUtils.isEmpty(subBean.getUnit()),
							false);
				}
			}

			if (GDApplication.is_matco_DefaultTheme()) {
				holder.value.setBackgroundColor(Color.TRANSPARENT);
			}
			holder.value.setText(subBean.getValue());
			holder.unit.setText(subBean.getUnit());
			// Child rows never show a checkbox, so choice mode and the four-item limit apply to
			// top-level rows only.
			holder.checkBox.setVisibility(View.GONE);
			holder.grap_btn.setVisibility(View.VISIBLE);

			if (bChoiceMode || bShowIMBtnInDataStream) {
				// 通过 是否数据流选择 判断 图表按钮是否可用
				holder.grap_btn.setBackground(mContext.getResources()
						.getDrawable(R.drawable.data_stream_grap_btn_disable));
			} else {

				holder.grap_btn.setBackground(mContext.getResources()
						.getDrawable(R.drawable.data_stream_grap_btn));
			}
			// No listener is attached in this case; because the child view is freshly inflated, it
			// has none left over.
			if (isRemoteUserFlag || bShowIMBtnInDataStream) {
				// 图表按钮禁用
			} else {
				holder.relative_layout_grap
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								fragmentForRefresh.onGraphBtnClick(isTopShow,
										position, true, retPos);
								// Records the parent position, so the header row is the one drawn
								// activated.
								itemIsActive = position;
							}
						});
			}

			// Explicit layout params are needed because the row was inflated with a null parent.
			itemView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			itemLayout.addView(itemView);
			itemView.setActivated(false);
			i++;
		}
	}

	/**
	 * Reuses convertView through its tag. The row is then bound either as an expandable header,
	 * when the bean carries sub-items, or as a plain value row. Every branch resets the state it
	 * sets, because a recycled view may come from the other kind of row.
	 */
	@Override
	public synchronized View getView(final int position, View convertView,
			ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			v = mInflater.inflate(R.layout.item_list_datastream, null);
			holder.title = (TextView) v.findViewById(R.id.title);
			holder.value = (TextView) v.findViewById(R.id.value);
			holder.value.getPaint().setFakeBoldText(true);
			holder.unit = (TextView) v.findViewById(R.id.unit);
			holder.standValue = (TextView) v.findViewById(R.id.standValue);
			holder.standValue_label = (TextView) v
					.findViewById(R.id.standValue_label);
			holder.checkBox = (TextView) v.findViewById(R.id.cb_list_select);
			holder.grap_btn = (TextView) v.findViewById(R.id.grap_btn);
			holder.layout_grap_btn = (LinearLayout) v
					.findViewById(R.id.layout_grap_btn);
			holder.showTop = (TextView) v.findViewById(R.id.en_list_top);
			holder.relative_layout_grap = (RelativeLayout) v
					.findViewById(R.id.relative_layout_grap);
			holder.layout_sub_datastream = (LinearLayout) v
					.findViewById(R.id.layout_sub_datastream);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		if (GDApplication.is_matco_DefaultTheme()) {
			holder.value.setBackgroundColor(Color.TRANSPARENT);
		}
		holder.id = mData.get(position).getId();
		String title = mData.get(position).getTitle();
		if (translationMap != null && translationMap.getMap() != null) {
			String translation = translationMap.getMap().get(title);
			if (!TextUtils.isEmpty(translation)) {
				holder.title.setText(translation);
			} else {
				holder.title.setText(title);
			}
		} else {
			holder.title.setText(title);
		}

		// Red, bold and top markers are static collections on DataStreamShowFragment keyed by the
		// bean's sn; colour and typeface are reset on each bind so recycled rows do not keep
		// another row's style.
		if (mType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
			Integer sn = mData.get(position).getSn();
			if (DataStreamShowFragment.arrRed.contains(sn)) {
				holder.title.setTextColor(Color.rgb(231, 57, 56));
			} else {
				int defaultColor = Color.BLACK;
				if (GDApplication.is_matco_DefaultTheme()) {
					defaultColor = Color.WHITE;
				}
				holder.title.setTextColor(defaultColor);
			}
			if (DataStreamShowFragment.arrBold.contains(sn)) {
				holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			} else {
				holder.title
						.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			}
			if (DataStreamShowFragment.arrTop.size() > 0
					&& DataStreamShowFragment.arrTop.contains(mData.get(
							position).getSn())) {
				holder.showTop.setVisibility(View.VISIBLE);
				holder.showTop.setActivated(true);
				final int currSn = mData.get(position).getSn();
				holder.showTop.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Integer.valueOf makes this remove(Object), removing the sn itself rather
						// than the element at index currSn.
						DataStreamShowFragment.arrTop.remove(Integer
								.valueOf(currSn));
						if (fragmentForRefresh != null) {
							fragmentForRefresh.refreshTextForTOP_Red_Bold();
						}
					}
				});
			} else {
				holder.showTop.setVisibility(View.GONE);
			}
		}

		// INVISIBLE keeps the space of the value, graph and unit columns; the standard column
		// keeps its space only when that column is turned on, and otherwise collapses with GONE.
		if (mData.get(position) instanceof BasicDataStreamWithSubItemBean) {
			final BasicDataStreamWithSubItemBean tmpBean = (BasicDataStreamWithSubItemBean) this.mData
					.get(position);
			holder.value.setVisibility(View.INVISIBLE);
			holder.relative_layout_grap.setVisibility(View.INVISIBLE);
			if (mShowStandValue.compareToIgnoreCase("1") == 0 || needCheckSampleDS) {
				holder.standValue.setVisibility(View.INVISIBLE);
				holder.standValue_label.setVisibility(View.INVISIBLE);
			} else {
				holder.standValue.setVisibility(View.GONE);
				holder.standValue_label.setVisibility(View.GONE);
			}
			holder.unit.setVisibility(View.INVISIBLE);
			holder.checkBox.setVisibility(View.GONE);

			Drawable drawable;
			// Arrow direction follows the fragment's expansion state for this sn, with white
			// arrows under the theme GDApplication reports.
			int resId = fragmentForRefresh
					.checkIsExplandWithSubItem(tmpBean.getSn()) ? R.drawable.spinner_arrow_up
					: R.drawable.spinner_arrow_down;

			if (GDApplication.is_matco_DefaultTheme()) {
				resId = fragmentForRefresh
						.checkIsExplandWithSubItem(tmpBean.getSn()) ? R.drawable.arrow_up_white
						: R.drawable.arrow_down_white;
			}
			drawable = mContext.getResources().getDrawable(resId);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holder.title.setCompoundDrawables(null, null, drawable, null);

			// The fragment toggles the expansion, and notifyDataSetChanged rebinds the row so
			// dowithSubItemDataStream adds or clears the children.
			holder.title.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					fragmentForRefresh.onExplandClickWithSubItem(tmpBean
							.getSn());
					notifyDataSetChanged();
				}
			});
			dowithSubItemDataStream(position, holder.layout_sub_datastream);
			if (itemIsActive == position) {
				v.setActivated(true);
			} else {
				v.setActivated(false);
			}

			return v;
		} else {

			// Restores the columns a recycled header row may have hidden and collapses its nested
			// child layout.
			holder.value.setVisibility(View.VISIBLE);
			holder.relative_layout_grap.setVisibility(View.VISIBLE);
			holder.standValue.setVisibility(View.VISIBLE);
			holder.unit.setVisibility(View.VISIBLE);
			holder.layout_sub_datastream.setVisibility(View.GONE);

			if (mType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
				// For this UI type a title tap marks the row active and hands the position to the
				// fragment.
				holder.title.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						itemIsActive = position;
						if (fragmentForRefresh != null) {
							fragmentForRefresh.doSthForItemClickFor94Type(
									isTopShow, position);
						}
					}
				});
				// Clears any expand arrow left over from a recycled header row.
				holder.title.setCompoundDrawables(null, null, null, null);
			} else {
				holder.title.setOnClickListener(null);
				holder.title.setCompoundDrawables(null, null, null, null);
			}

			// The unit is stored in the static map the same way as for child rows, keyed by this
			// row's bean ID.
			if (mData.get(position).isCanChangeUnit()) {
				Drawable drawable = mContext.getResources().getDrawable(
						R.drawable.spinner_arrow_down);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				holder.unit.setCompoundDrawables(null, null, drawable, null);
				final TextView comb = holder.unit;
				final List spinnerlist = mData.get(position).getUnitList();
				holder.unit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						spinner = new SpinnerPopupWindow(mContext);
						spinner.setShowScrollBar(true);

						spinner.setListViewWidth(comb.getWidth());
						spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int index, long id) {
								comb.setText((CharSequence) spinnerlist
										.get(index));

								HashMap<String, Integer> map = new HashMap<String, Integer>();
								map.put(mData.get(position).getId(),
										Tools.getApplicationMeasuresion(mContext));
								BasicDataStreamBean.mapDataStreamID2ChoiceUnit
										.put(map, index);

							}
						});
						spinner.show_For_diagnose(comb, spinnerlist, 0);
					}
				});
			} else {
				holder.unit.setCompoundDrawables(null, null, null, null);
				// Without a unit choice, a unit tap in this UI type acts like a title tap.
				if (mType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
					holder.unit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							itemIsActive = position;
							if (fragmentForRefresh != null) {
								fragmentForRefresh.doSthForItemClickFor94Type(
										isTopShow, position);
							}
						}
					});
				} else {
					holder.unit.setOnClickListener(null);
				}
			}

			BasicSampleDataStreamBean sampleBean = null;
			// Both bounds stay NaN when no sample matches, so the range test below cannot flag the
			// value.
			double leastValue = Double.NaN;
			double maxValue = Double.NaN;
			boolean hasSampleConfig = false;
			if (needCheckSampleDS) {
				sampleBean = getSampleDSByID(dataSampleStreamList, holder.id);
				if (null != sampleBean) {
					hasSampleConfig = true;
					leastValue = sampleBean.getDbLeastValue();
					maxValue = sampleBean.getDbMaximalValue();
				}
			}
			if (mShowStandValue.compareToIgnoreCase("1") == 0 || needCheckSampleDS) {
				holder.standValue.setVisibility(View.VISIBLE);
				holder.standValue_label.setVisibility(View.VISIBLE);
				holder.standValue_label
						.setText(mContext
								.getString(R.string.tv_datastream_stand_range)
								+ ":");
				if (hasSampleConfig) {
					holder.standValue.setText(decimalFormat.format(leastValue)
							+ " - " + decimalFormat.format(maxValue));
				} else {
					holder.standValue.setText(mData.get(position)
							.getStandardvalue());
				}
				holder.standValue.setActivated(hasSampleConfig);
			} else {
				holder.standValue.setVisibility(View.GONE);
				holder.standValue_label.setVisibility(View.GONE);
			}

			int defaultColor = Color.rgb(49, 49, 49);
			if (GDApplication.is_matco_DefaultTheme()) {
				defaultColor = Color.WHITE;
			}
			// With a sample range of 10–20, a value of 5 or 25 is painted red and 15 gets the
			// normal value colour.
			double value = mData.get(position).getDbValue();
			boolean isOverRange = false;
			if (hasSampleConfig && (maxValue < value) || (leastValue > value)) {
				isOverRange = true;
			}

			if (hasSampleConfig) {
				if (isOverRange) {
					setAllTVFontColor(holder, defaultColor,
							Color.rgb(231, 57, 56), defaultColor,
							TextUtils.isEmpty(mData.get(position).getUnit()),
							false);
				} else {
					setAllTVFontColor(
							holder,
							defaultColor,
							mContext.getResources().getColor(
									R.color.datastream_show_value),
							defaultColor,
							TextUtils.isEmpty(mData.get(position).getUnit()),
							false);
				}
			} else {
				if (mData.get(position).getValuestatus() != null
						&& mData.get(position).getValuestatus()
								.compareToIgnoreCase("1") == 0) {// 如果数据不正常，则变为红色
					setAllTVFontColor(holder, defaultColor,
							Color.rgb(231, 57, 56), defaultColor,
							TextUtils.isEmpty(mData.get(position).getUnit()),
							false);
				} else {

					setAllTVFontColor(
							holder,
							defaultColor,
							mContext.getResources().getColor(
									R.color.datastream_show_value),
							defaultColor,
							TextUtils.isEmpty(mData.get(position).getUnit()),
							false);
				}
			}

			holder.value.setText(mData.get(position).getValue());
			holder.unit.setText(mData.get(position).getUnit());

			// Applied again because setAllTVFontColor has just painted the title in the default
			// colour.
			if (mType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
				Integer sn = mData.get(position).getSn();
				if (DataStreamShowFragment.arrRed.contains(sn)) {
					holder.title.setTextColor(Color.rgb(231, 57, 56));
				}
			}

			// An already-checked row can always be unchecked. An unchecked row is selectable only
			// if it has a unit (or unit-less graphs are allowed) and fewer than four rows are
			// chosen; e.g. with four chosen, every other row shows the disabled box and gets no
			// listener.
			if (!bChoiceMode) {
				holder.checkBox.setVisibility(View.GONE);
			} else {
				holder.checkBox.setVisibility(View.VISIBLE);
				boolean bCanSel = false;
				if (checkItem(position)){
					bCanSel = true;
				}else {
					if (!TextUtils.isEmpty(mData.get(position).getUnit())
						|| isAllowGrapNoUnit) {
						if (getselectNum() < 4) {
							bCanSel = true;
						}
					}
				}
				
				if (checkItem(position)) {
					holder.checkBox.setBackground(mContext.getResources()
							.getDrawable(R.drawable.checkbox_red_checked));
				} else if (bCanSel) {
					holder.checkBox.setBackground(mContext.getResources()
							.getDrawable(R.drawable.checkbox_red_normal));
				} else {
					holder.checkBox.setBackground(mContext.getResources()
							.getDrawable(R.drawable.checkbox_red_disable));
				}

				if (bCanSel) {
					holder.checkBox.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							setItem(position);
						}
					});
				} else {
					holder.checkBox.setOnClickListener(null);
				}
			}
			// A row without a unit, when unit-less graphs are not allowed, hides the graph button
			// and drops both click listeners a recycled view may carry.
			if (TextUtils.isEmpty(mData.get(position).getUnit())
					&& !isAllowGrapNoUnit) {
				holder.grap_btn.setVisibility(View.GONE);
				holder.layout_grap_btn.setOnClickListener(null);
				holder.relative_layout_grap.setOnClickListener(null);
			} else {
				holder.grap_btn.setVisibility(View.VISIBLE);
			
				if (bChoiceMode || bShowIMBtnInDataStream) {
					// 通过 是否数据流选择 判断 图表按钮是否可用
					holder.grap_btn.setBackground(mContext.getResources()
							.getDrawable(R.drawable.data_stream_grap_btn_disable));
				} else {

					holder.grap_btn.setBackground(mContext.getResources()
							.getDrawable(R.drawable.data_stream_grap_btn));
				}
				if (isRemoteUserFlag || bShowIMBtnInDataStream) {

				} else {
					holder.relative_layout_grap
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {

									// In choice mode a graph tap toggles selection within the
									// four-item limit. Otherwise it is routed to the fragment when
									// isTopShow holds and to the callback when it does not, but in
									// both cases only if mCallBack has been set.
									if (bChoiceMode) {
										if (checkItem(position)
												|| (getselectNum() < 4))
											setItem(position);
									} else {
										if (mCallBack != null) {
											if (isTopShow) {
												fragmentForRefresh
														.onGraphBtnClick(
																true, position,
																false, 0);
											} else {
												mCallBack
														.onGraphBtnClick(position);
											}
										}
									}
									// Marks the row active without a refresh; the activated state
									// is drawn on the next bind unless setItem already triggered
									// one.
									itemIsActive = position;
								}
							});
				}
			}

			if (itemIsActive == position) {
				v.setActivated(true);
			} else {
				v.setActivated(false);
			}
		}

		return v;
	}

	/**
	 * With newPageTopFlag true every text takes the value colour; each call in this class passes
	 * false, so the title gets the title colour and the unit and standard value take the unit
	 * colour. The value typeface is reset to the default.
	 */
	private void setAllTVFontColor(ViewHolder holder, int title, int value,
			int unit, boolean noUnit, boolean newPageTopFlag) {
		if (newPageTopFlag) {
			holder.title.setTextColor(value);
		} else {
			holder.title.setTextColor(title);
		}
		holder.value.setTextColor(value);
		holder.value.setTypeface(Typeface.DEFAULT);
		if (newPageTopFlag) {
			holder.unit.setTextColor(value);
		} else {
			holder.unit.setTextColor(unit);
		}
		if (newPageTopFlag) {
			holder.standValue.setTextColor(value);
		} else {
			holder.standValue.setTextColor(unit);
		}
	}

	/**
	 * Converts the incoming list into the app's current measurement system and replaces mData;
	 * selection flags are sized separately, through the mask or initCheckBox(int).
	 */
	public void updateList(ArrayList<BasicDataStreamBean> list) {
		mData = MeasureConversion.convertMeasure(
				Tools.getApplicationMeasuresion(mContext), list);
		notifyDataSetChanged();
	}

	/**
	 * Ignores indices outside mData. In choice mode it toggles the flag like setItem, but when
	 * four are already chosen it leaves the flag unset without a toast. The index is made active
	 * and the list refreshed in every other case.
	 */
	public void setCheck(int index) {
		if (mData.size() <= 0 || mData.size() <= index
				|| mData.get(index).equals("")) {
			return;
		}
		if (bChoiceMode) {
			if (TextUtils.isEmpty(mData.get(index).getUnit())
					&& !isAllowGrapNoUnit) {

			} else {
				if (checkItem(index)) {
					mIsSelect.set(index, false);
				} else {
					if (getselectNum() < 4) {
						mIsSelect.set(index, true);
					}
				}
			}
		}
		if (itemIsActive != index) {
			itemIsActive = index;
		}
		notifyDataSetChanged();
	}

	/**
	 * Only the mask's length matters; each character adds one unset flag.
	 */
	private void initCheckBox(String mask) {
		mIsSelect.clear();
		for (int i = 0; i < mask.length(); i++) {
			mIsSelect.add(false);
		}
	}

	/**
	 * Resizes the flags to size entries, all unset, e.g. after the row count changes.
	 */
	public void initCheckBox(int size) {
		mIsSelect.clear();
		for (int i = 0; i < size; i++) {
			mIsSelect.add(false);
		}
	}

	/**
	 * Any index that is out of range reads as unselected, through the caught exception.
	 */
	private boolean isSelectItem(int position) {
		if (mIsSelect == null || mIsSelect.size() <= 0) {
			return false;
		}
		try {
			return mIsSelect.get(position);
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * No bounds handling here: index must be a valid position in mIsSelect.
	 */
	private boolean checkItem(int index) {

		if (mIsSelect.get(index)) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Toggles one row and refreshes. Checking a fifth row while four are chosen shows the limit
	 * toast and returns false with nothing changed.
	 */
	private boolean setItem(int index) {
		boolean result = false;
		if (checkItem(index)) {
			mIsSelect.set(index, false);
			notifyDataSetChanged();
			result = true;

		} else {

			if (getselectNum() == 4) {
				NToast.shortToast(mContext, R.string.graph_over_limit);
				return false;
			} else {
				mIsSelect.set(index, true);
				result = true;
			}
			notifyDataSetChanged();

		}
		return result;

	}

	/**
	 * Sets every flag to flag; the four-item limit is not applied here.
	 */
	public void setAllItemChecked(boolean flag) {
		if (mIsSelect == null || mIsSelect.size() <= 0) {
			return;
		}

		for (int i = 0; i < mIsSelect.size(); i++) {
			mIsSelect.set(i, flag);
		}

		notifyDataSetChanged();
	}

	/**
	 * Both ends are inclusive, and the range stops at the end of the flags, e.g. start 2 and end 5
	 * over four flags set indices 2 and 3.
	 */
	public void selectPageItem(int start, int end) {
		if (mIsSelect == null || mIsSelect.size() <= 0) {
			return;
		}

		for (int i = start; i < mIsSelect.size() && i <= end; i++) {
			mIsSelect.set(i, true);
		}

		notifyDataSetChanged();
	}

	/**
	 * Inverts every flag, e.g. [true,false,false] becomes [false,true,true].
	 */
	public void antiSelectItem() {
		if (mIsSelect == null || mIsSelect.size() <= 0) {
			return;
		}

		for (int i = 0; i < mIsSelect.size(); i++) {
			boolean tmp = mIsSelect.get(i);
			mIsSelect.set(i, !tmp);

		}

		notifyDataSetChanged();
	}

	/**
	 * One character per flag, e.g. [true,false,true] gives "101", the same length as the mask
	 * passed to the constructor.
	 */
	public String getMaskString() {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < mIsSelect.size(); i++) {
			sb.append(isSelectItem(i) == true ? "1" : "0");
		}

		return sb.toString();
	}

	public int getselectNum() {
		int count = 0;
		for (int i = 0; i < mIsSelect.size(); i++) {
			if (isSelectItem(i) == true) {
				count++;
			}
		}
		return count;
	}

	public int getItemSelect() {
		return itemIsActive;
	}

	public void setItemSelect(int select) {
		itemIsActive = select;
		notifyDataSetChanged();
	}

	/**
	 * 按当前单位制重新换算已有数据并刷新。
	 */
	public void reUpdateList() {
		// The current mData is the input as well as the result, so each call converts the existing
		// beans again under the measurement system in effect now.
		mData = MeasureConversion.convertMeasure(
				Tools.getApplicationMeasuresion(mContext), mData);
		notifyDataSetChanged();
	}
}

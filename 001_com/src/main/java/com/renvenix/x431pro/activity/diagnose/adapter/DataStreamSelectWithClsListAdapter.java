/*
 * Backs an expandable list of data-stream items grouped by class: each group row shows a class
 * name with a checkbox, and each child row shows one item, or two side by side in landscape. Check
 * state is stored on the BasicSelectMenuBean objects themselves, and the filter reuses those same
 * objects, so a tick made in a filtered view also shows up in the full set. `list` is what is
 * displayed and `listBackup` is the full set; MyFilter builds filtered group copies from
 * listBackup, and publishResults swaps them into list. Taps go to an OnDatastreamSelectItemClick
 * listener and to a DataStreamSelectWithClsFragment, both set after construction through the
 * setters. For the "DataStream" caller, the constructor reuses a list kept in Constants when its
 * class names match, so earlier selections carry over.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.diagnosemodule.bean.SDefDSData.BasicSelectDSWithClsBean;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.fragment.DataStreamSelectWithClsFragment;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;
import com.renvenix.x431pro.utils.FirstLetterUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.sortlistview.CharacterParser;

import java.util.ArrayList;
import java.util.List;

public class DataStreamSelectWithClsListAdapter extends BaseExpandableListAdapter implements Filterable {

	/**
	 * Currently displayed groups; MyFilter.publishResults replaces this with a filtered copy,
	 * while listBackup keeps the unfiltered groups.
	 */
	private ArrayList<BasicSelectDSWithClsBean> list; // 列表数据
	/**
	 * Full group list used to rebuild filter results and to count or collect selections, so those
	 * never depend on the active filter.
	 */
	private ArrayList<BasicSelectDSWithClsBean> listBackup;// 原始数据
	private Context mContext;
	private LayoutInflater inflater;
	private boolean isOnClickable = true;
	protected MyFilter mFilter;
	/**
	 * Optional lookup from an item title to the text to display; a missing or empty entry falls
	 * back to the raw title.
	 */
	private SerializableMap translationMap;
	/**
	 * Optional lookup from a class name to the group header text, with the same fallback to the
	 * raw name.
	 */
	private SerializableMap translationMap2;
	private OnDatastreamSelectItemClick mClickListener;
	private DataStreamSelectWithClsFragment mfromFragmen;

	public void setDatastreamSelectOnClickListen(OnDatastreamSelectItemClick listener) {
		this.mClickListener = listener;
	}

	public void setTranslationMap(SerializableMap translationMap) {
		this.translationMap = translationMap;
	}

	public void setTranslationMap2(SerializableMap translationMap2) {
		this.translationMap2 = translationMap2;
	}

	public void setItemCheckChange(DataStreamSelectWithClsFragment fromFragment) {
		this.mfromFragmen = fromFragment;
	}

	/**
	 * Both callbacks take group positions; onDatastreamSelectItemClick also gets the item's index
	 * inside the group's full item list, not the row index.
	 */
	public interface OnDatastreamSelectItemClick {
		public void onDatastreamSelectItemClick(int parent, int position);

		public void onDatastreamSelectClsItemClick(int parent);
	}

	/**
	 * fromFragment must be non-null because equals is called on it; only "DataStream" triggers the
	 * reuse of the list kept in Constants.
	 */
	public DataStreamSelectWithClsListAdapter(ArrayList<BasicSelectDSWithClsBean> list, String fromFragment, Context context, int mMenuSelectIndex) {
		super();
		this.list = list;
		this.listBackup = list;
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
		// After this block, Constants holds either the new list or an older list whose class names
		// all match it.
		if (fromFragment.equals("DataStream")) {
			if (Constants.LAST_DATA_STREAM_LIST_WITH_CLS == null) {
				Constants.LAST_DATA_STREAM_LIST_WITH_CLS = list;
			} else {
				boolean listEquals = listCompare(list, Constants.LAST_DATA_STREAM_LIST_WITH_CLS);
				if (!listEquals) {
					Constants.LAST_DATA_STREAM_LIST_WITH_CLS = list;
				}
			}

			// If the stored list has the same size and the same first and last class names, the
			// adapter shows the stored list instead of the new one, so its item beans and their
			// check flags carry over. Example: old and new both have 4 classes starting with A and
			// ending with D, so the old beans are used.
			if (Constants.LAST_DATA_STREAM_LIST_WITH_CLS != null) {
				int oldSize = Constants.LAST_DATA_STREAM_LIST_WITH_CLS.size();
				int newSize = list.size();
				if (newSize == oldSize) {
					if (list.get(0).getClsName().equals(Constants.LAST_DATA_STREAM_LIST_WITH_CLS.get(0).getClsName()) && list.get(list.size() - 1).getClsName().equals(Constants.LAST_DATA_STREAM_LIST_WITH_CLS.get(Constants.LAST_DATA_STREAM_LIST_WITH_CLS.size() - 1).getClsName())) {
						this.list = Constants.LAST_DATA_STREAM_LIST_WITH_CLS;
						this.listBackup = Constants.LAST_DATA_STREAM_LIST_WITH_CLS;
					}
				}
			}
		}

		// Stores the caller's menu index in global state that other code can read.
		Constants.MENU_SELECT_INDEX = mMenuSelectIndex;
	}

	/**
	 * Returns true only when both lists hold the same class names in the same order.
	 */
	private boolean listCompare(ArrayList<BasicSelectDSWithClsBean> lList, ArrayList<BasicSelectDSWithClsBean> rList) {
		if (lList.size() == rList.size()) {
			// First, last and middle names are checked before the full loop as a quick reject.
			// Example: size 7 compares indices 0, 6 and 3 first, then 0 to 6 in order.
			if (lList.get(0).getClsName().equals(rList.get(0).getClsName()) && lList.get(lList.size() - 1).getClsName().equals(rList.get(rList.size() - 1).getClsName()) && lList.get(lList.size() / 2).getClsName().equals(rList.get(rList.size() / 2).getClsName())) {
				for (int i = 0; i < lList.size(); i++) {
					if (!lList.get(i).getClsName().equals(rList.get(i).getClsName())) {
						return false;
					}
				}
			} else {
				return false;
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * When false, the child checkboxes are disabled in the next getChildView pass.
	 */
	public void setOnClickable(boolean is) {
		this.isOnClickable = is;
	}

	@Override
	public int getGroupCount() {
		if (null == list || list.size() == 0) {
			return 0;
		}
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (null == list || list.size() < groupPosition) {
			return 0;
		}
		// In landscape, two items share one row, so the row count is rounded up. Example: 5 items
		// gives 5/2 + 5%2 = 3 rows, and the last row has only one item.
		int mValue = list.get(groupPosition).getArrayListSelect().size();
		if (isNeedSecondCol()) {
			mValue = mValue / 2 + mValue % 2;
		}
		return mValue;
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (null == list || list.size() < groupPosition) {
			return null;
		}
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (null == list || list.size() < groupPosition) {
			return null;
		}
		if (list.get(groupPosition).getArrayListSelect().size() < childPosition) {
			return null;
		}
		return list.get(groupPosition).getArrayListSelect().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * 单分类下，勾选组的状态判断
	 *
	 */
	private int getGroupSelctStatus(int groupPosition) {
		int tempSelectSize = 0;
		for (BasicSelectMenuBean basicSelectMenuBean : list.get(groupPosition).getArrayListSelect()) {
			if (basicSelectMenuBean.isCheck()) {
				tempSelectSize++;
			}
		}
		// Returns -1 when nothing is checked, otherwise the number still unchecked, so 0 means all
		// are checked. Example: 5 items with 2 checked returns 3.
		if (tempSelectSize == 0) {
			return -1;  //全部不选中
		} else {
			return list.get(groupPosition).getArrayListSelect().size() - tempSelectSize;
		}
	}

	/**
	 * 单分类下，组点击事件
	 *
	 */
	public void onClsCheckBoxClick(int groupPosition) {
		// If any item is unchecked (status -1 or above 0), all items become checked; only a fully
		// checked group (status 0) is cleared. An empty group changes nothing.
		int tempSelectSize = getGroupSelctStatus(groupPosition);
		for (BasicSelectMenuBean basicSelectMenuBean : list.get(groupPosition).getArrayListSelect()) {
			if (tempSelectSize != 0) {
				basicSelectMenuBean.setCheck(true);
			} else {
				basicSelectMenuBean.setCheck(false);
			}
		}
		notifyDataSetChanged();
	}

	Holder holder = null;

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.item_grid_select_with_cls, null);
			holder.title = (TextView) convertView.findViewById(R.id.tv_list_title_cls);
			holder.ll_ds_select_with_cls = (LinearLayout) convertView.findViewById(R.id.ll_ds_select_with_cls);
			holder.check = (CheckBox) convertView.findViewById(R.id.cb_list_select_cls);
			holder.ivGroupIndicator = (ImageView) convertView.findViewById(R.id.ivGroupIndicator);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		String classTitle = ((BasicSelectDSWithClsBean) getGroup(groupPosition)).getClsName();
		// Header text comes from translationMap2 when it has a non-empty entry for the class name.
		if (translationMap2 != null && translationMap2.getMap() != null) {
			String group_title = translationMap2.getMap().get(classTitle);
			if (!TextUtils.isEmpty(group_title)) {
				holder.title.setText(group_title);
			} else {
				holder.title.setText(classTitle);
			}
		} else {
			holder.title.setText(classTitle);
		}
		// The header checkbox only reports the tap; toggling is left to the listener, for example
		// through onClsCheckBoxClick.
		holder.check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mClickListener != null) {
					mClickListener.onDatastreamSelectClsItemClick(groupPosition);
				}
			}
		});
		// Passes the group's dsPos together with the currently displayed list, which may be a
		// filtered copy.
		holder.ll_ds_select_with_cls.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mfromFragmen != null) {
					int dsPos = list.get(groupPosition).getDsPos();
					mfromFragmen.onGroupItemClick(dsPos, list);
				}
			}
		});
		// The header checkbox is shown checked when at least one item in the group is checked.
		if (getGroupSelctStatus(groupPosition) == -1) {
			holder.check.setChecked(false);
		} else {
			holder.check.setChecked(true);
		}
		// Groups with no rows hide the expand arrow; the arrow images depend on the theme and on
		// the expanded state.
		if (getChildrenCount(groupPosition) < 1) {
			holder.ivGroupIndicator.setVisibility(View.INVISIBLE);
		} else {
			if (isExpanded) {
				if (GDApplication.is_matco_DefaultTheme()) {
					holder.ivGroupIndicator.setImageResource(R.drawable.arrow_up_white);
				} else {
					holder.ivGroupIndicator.setImageResource(R.drawable.arrow_top);
				}
			} else {
				if (GDApplication.is_matco_DefaultTheme()) {
					holder.ivGroupIndicator.setImageResource(R.drawable.arrow_down_white);
				} else {
					holder.ivGroupIndicator.setImageResource(R.drawable.arrow_bottom);
				}
			}
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private boolean isSelectItem(int groupPosition, int position) {
		boolean check = false;
		if (null != list && list.size() > 0) {
			BasicSelectMenuBean m = list.get(groupPosition).getArrayListSelect().get(position);
			check = m.isCheck();
		}
		return check;

	}

	ViewHolder viewHolder = null;

	@Override
	public View getChildView(final int groupPosition, int childPos, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_grid_select, null);
			viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout_select);
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv_list_title);
			viewHolder.check = (CheckBox) convertView.findViewById(R.id.cb_list_select);
			// The second column is looked up only in landscape, so a recycled view created in
			// portrait has no second-column fields yet.
			if (isNeedSecondCol()) {
				viewHolder.layout2 = (LinearLayout) convertView.findViewById(R.id.layout_select2);
				viewHolder.layout2.setVisibility(View.VISIBLE);
				viewHolder.title2 = (TextView) convertView.findViewById(R.id.tv_list_title2);
				viewHolder.check2 = (CheckBox) convertView.findViewById(R.id.cb_list_select2);
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Looks up the second-column views on a row inflated in the other orientation and shows or
		// hides them to match the current one.
		if (isNeedSecondCol()) {
			if (viewHolder.layout2 == null) {
				viewHolder.layout2 = (LinearLayout) convertView.findViewById(R.id.layout_select2);
				viewHolder.title2 = (TextView) convertView.findViewById(R.id.tv_list_title2);
				viewHolder.check2 = (CheckBox) convertView.findViewById(R.id.cb_list_select2);
			}
			viewHolder.layout2.setVisibility(View.VISIBLE);
		} else {
			if (viewHolder.layout2 != null)
				viewHolder.layout2.setVisibility(View.GONE);
		}
		// Converts the row index to an index in the group's item list: in landscape, row 2 shows
		// items 4 and 5.
		int position = childPos;
		if (isNeedSecondCol()) {
			position = childPos * 2;
		}
		BasicSelectMenuBean menu = list.get(groupPosition).getArrayListSelect().get(position);
		viewHolder.id = menu.getId();
		String group_title = menu.getTitle();
		// If translationMap has no non-empty entry for the title, the untranslated title is shown
		// instead.
		if (translationMap != null && translationMap.getMap() != null) {
			group_title = translationMap.getMap().get(group_title);
			if (!TextUtils.isEmpty(group_title)) {
				viewHolder.title.setText(group_title);
			} else {
				viewHolder.title.setText(menu.getTitle());
			}
		} else {
			viewHolder.title.setText(menu.getTitle());
		}
		viewHolder.check.setVisibility(View.VISIBLE);
		viewHolder.check.setChecked(isSelectItem(groupPosition, position));
		// The activated state of the row mirrors the check flag so its background can reflect the
		// selection.
		viewHolder.layout.setActivated(isSelectItem(groupPosition, position));

		// Copied into a final local so the click listeners capture the item index rather than the
		// row index.
		final int tmpPos = position;
		viewHolder.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mClickListener != null) {
					mClickListener.onDatastreamSelectItemClick(groupPosition, tmpPos);
				}
			}
		});
		if (isNeedSecondCol()) {
			int position01 = childPos * 2 + 1;
			// The right-hand cell of the last row may have no item, when the count is odd; its
			// title then stays empty.
			boolean isNeed = position01 < list.get(groupPosition).getArrayListSelect().size();
			String secMenuTitle = "";
			if (isNeed) {
				secMenuTitle = list.get(groupPosition).getArrayListSelect().get(position01).getTitle();
			}
			if (translationMap != null && translationMap.getMap() != null) {
				group_title = translationMap.getMap().get(secMenuTitle);
				if (!TextUtils.isEmpty(group_title)) {
					viewHolder.title2.setText(group_title);
				} else {
					viewHolder.title2.setText(secMenuTitle);
				}
			} else {
				viewHolder.title2.setText(secMenuTitle);
			}

			// An empty second title means the cell has no item, so its checkbox is hidden and its
			// click handler removed, which keeps a recycled row from acting on a stale item.
			if (!TextUtils.isEmpty(secMenuTitle)) {
				viewHolder.check2.setVisibility(View.VISIBLE);
				viewHolder.check2.setChecked(isSelectItem(groupPosition, position01));
				viewHolder.layout2.setActivated(isSelectItem(groupPosition, position01));
				final int tmpPos2 = position01;
				viewHolder.layout2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mClickListener != null) {
							mClickListener.onDatastreamSelectItemClick(groupPosition, tmpPos2);
						}
					}
				});
				viewHolder.layout2.setBackgroundResource(Tools.getResIDByAttributeID(mContext, R.attr.diagnoseItemBackground));
			} else {
				viewHolder.check2.setVisibility(View.GONE);
				viewHolder.layout2.setOnClickListener(null);
				viewHolder.layout2.setActivated(false);
				viewHolder.layout2.setBackgroundResource(Tools.getResIDByAttributeID(mContext, R.attr.diagnoseItemBackground));
			}
			// The right-hand checkbox reports taps with the same item index as its cell.
			if (!isOnClickable) {
				viewHolder.check2.setEnabled(false);
			} else {
				viewHolder.check2.setEnabled(true);
				final int tmpPos2 = position01;
				viewHolder.check2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mClickListener != null) {
							mClickListener.onDatastreamSelectItemClick(groupPosition, tmpPos2);
						}
					}
				});
			}
		}
		// Disabled first, so a recycled row used when clicks are off does not stay enabled.
		viewHolder.check.setEnabled(false);
		if (isOnClickable) {
			viewHolder.check.setEnabled(true);
			viewHolder.check.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setItemCheck(groupPosition, tmpPos);
					if (mfromFragmen != null) {
						mfromFragmen.checkBoxClick();
					}
				}
			});
		}
		// When clicks are on, the left checkbox reports taps to mClickListener with the same item
		// index as its row.
		if (isOnClickable) {
			viewHolder.check.setEnabled(true);
			viewHolder.check.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mClickListener != null) {
						mClickListener.onDatastreamSelectItemClick(groupPosition, tmpPos);
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Counts over listBackup, so items hidden by the current filter are still counted.
	 */
	public int getSelectNum() {
		if (listBackup == null) {
			return 0;
		}
		int select = 0;
		for (int i = 0; i < listBackup.size(); i++) {
			for (int j = 0; j < listBackup.get(i).getArrayListSelect().size(); j++) {
				if (listBackup.get(i).getArrayListSelect().get(j).isCheck()) {
					select++;
				}
			}
		}
		return select;
	}

	/**
	 * 判断是否横屏
	 */
	private boolean isLandscape() {
		return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * 是否用双列
	 */
	private boolean isNeedSecondCol() {
		return isLandscape();
	}

	public void selectPageItem(int first, int last) {

	}

	/**
	 * Works on the displayed list; while a filter is active, only matching items are changed, but
	 * they are the same beans held in listBackup.
	 */
	public void selectAllItem() {
		if (null != list && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				for (int j = 0; j < list.get(i).getArrayListSelect().size(); j++) {
					BasicSelectMenuBean m = list.get(i).getArrayListSelect().get(j);
					m.setCheck(true);
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Same scope as selectAllItem: only the items currently displayed are cleared.
	 */
	public void unSelectItem() {
		if (null != list && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				for (int j = 0; j < list.get(i).getArrayListSelect().size(); j++) {
					BasicSelectMenuBean m = list.get(i).getArrayListSelect().get(j);
					m.setCheck(false);
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns the displayed list, which may be a filtered copy rather than the full set.
	 */
	public ArrayList<BasicSelectDSWithClsBean> getData() {
		return list;
	}

	/**
	 * 根据传入的序号列表,自动选中
	 */
	public void selectItemsCheck(ArrayList<Integer> selectSNList) {
		// Each displayed item becomes checked exactly when its diagSn is in selectSNList; a null
		// or empty list leaves all flags unchanged.
		if (selectSNList != null && selectSNList.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				for (int j = 0; j < list.get(i).getArrayListSelect().size(); j++) {
					BasicSelectMenuBean menu = list.get(i).getArrayListSelect().get(j);
					if (selectSNList.contains(menu.getDiagSn())) {
						menu.setCheck(true);
					} else {
						menu.setCheck(false);
					}
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 获取第一个选中项
	 */
	public int getCheckFirstPosition() {
		if (null != list && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				for (int j = 0; j < list.get(i).getArrayListSelect().size(); j++) {
					if (list.get(i).getArrayListSelect().get(j).isCheck()) {
						return i;
					}
				}
			}
		}
		return 0;
	}

	/**
	 * Counts checked items across the whole unfiltered set in listBackup.
	 */
	public int getSelectMaskCount() {
		int count = 0;
		for (int i = 0; i < listBackup.size(); i++) {
			for (int j = 0; j < listBackup.get(i).getArrayListSelect().size(); j++) {
				BasicSelectMenuBean menu = listBackup.get(i).getArrayListSelect().get(j);
				if (menu.isCheck()) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * 获取选中项的序号
	 */
	public ArrayList<Integer> getSelectListSerialNo() {
		ArrayList<Integer> selectSNList = new ArrayList<Integer>();
		for (int i = 0; i < listBackup.size(); i++) {
			for (int j = 0; j < listBackup.get(i).getArrayListSelect().size(); j++) {
				BasicSelectMenuBean menu = listBackup.get(i).getArrayListSelect().get(j);
				if (menu.isCheck()) {
					selectSNList.add(menu.getDiagSn());
				}
			}
		}
		return selectSNList;
	}

	/**
	 * Flips one item's flag, addressed by group and by index in its item list, and returns the new
	 * state.
	 */
	public boolean setItemCheck(int position1, int position2) {
		boolean check = false;
		check = !(this.list.get(position1).getArrayListSelect().get(position2).isCheck());
		this.list.get(position1).getArrayListSelect().get(position2).setCheck(check);
		notifyDataSetChanged();
		return check;
	}

	/**
	 * Sets the flag to the given value instead of flipping it.
	 */
	public void setItemCheck(int position, int position2, boolean check) {
		this.list.get(position).getArrayListSelect().get(position2).setCheck(check);
		notifyDataSetChanged();
	}

	@Override
	public Filter getFilter() {
		// Creates the filter on first use and returns the same instance afterwards.
		if (mFilter == null) {
			mFilter = new MyFilter();
		}
		return mFilter;
	}

	class ViewHolder {
		LinearLayout layout;

		CheckBox check;
		CheckBox check2;

		TextView title;
		TextView title2;

		String id;
		String id2;
		LinearLayout layout2;
	}

	class Holder {
		TextView tv_codenumber;
		CheckBox check;
		TextView title;
		LinearLayout ll_ds_select_with_cls;
		ImageView ivGroupIndicator;
	}

	/**
	 * Filtering runs off the UI thread under android.widget.Filter, and publishResults then runs
	 * on the UI thread.
	 */
	private class MyFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence charSequence) {
			FilterResults filterResults = new FilterResults();
			String filterText = "";
			if (charSequence != null) {
				filterText = charSequence.toString().trim();
			}
			List<BasicSelectDSWithClsBean> filterList;
			// An empty or whitespace-only query returns listBackup itself, which restores the full
			// list.
			if (TextUtils.isEmpty(filterText)) {
				filterList = listBackup;
			} else {
				filterList = new ArrayList<BasicSelectDSWithClsBean>();
				String language = LangManager.getLanguage();
				// For the "zh" language, a title also matches through the strings
				// CharacterParser.getSelling and FirstLetterUtils.getFirstLetter return for it.
				if (language.equalsIgnoreCase("zh")) {
					for (BasicSelectDSWithClsBean menu : listBackup) {
						// Each group gets a new wrapper holding the same dsPos and class name, but
						// the matched item beans are shared, so check changes made while filtered
						// carry through to listBackup.
						BasicSelectDSWithClsBean basicSelectDSWithClsBean = new BasicSelectDSWithClsBean();
						basicSelectDSWithClsBean.setDsPos(menu.getDsPos());
						basicSelectDSWithClsBean.setClsName(menu.getClsName());
						List<BasicSelectMenuBean> arrayListSelect = basicSelectDSWithClsBean.getArrayListSelect();
						for (BasicSelectMenuBean basicSelectMenuBean : menu.getArrayListSelect()) {
							String title = basicSelectMenuBean.getTitle();
							if (TextUtils.isEmpty(title)) {
								continue;
							}
							// Matching is a case-insensitive substring test; the first test that
							// passes adds the item, and the later tests are skipped.
							if (title.toLowerCase().contains(filterText.toLowerCase())) {
								arrayListSelect.add(basicSelectMenuBean);
								continue;
							}
							String selling = CharacterParser.getInstance().getSelling(title);
							if (!TextUtils.isEmpty(selling) && selling.toLowerCase().contains(filterText.toLowerCase())) {
								arrayListSelect.add(basicSelectMenuBean);
								continue;
							}
							String firstLetter = FirstLetterUtils.getFirstLetter(title);
							if (TextUtils.isEmpty(firstLetter)) {
								continue;
							}
							if (firstLetter.toLowerCase().contains(filterText.toLowerCase())) {
								arrayListSelect.add(basicSelectMenuBean);
								continue;
							}
						}
						// Groups with no matching items are left out of the result.
						if (arrayListSelect.size() > 0) {
							filterList.add(basicSelectDSWithClsBean);
						}
					}
				} else {
					// For other languages, only a case-insensitive substring match on the title is
					// used.
					for (BasicSelectDSWithClsBean menu : listBackup) {
						BasicSelectDSWithClsBean basicSelectDSWithClsBean = new BasicSelectDSWithClsBean();
						basicSelectDSWithClsBean.setClsName(menu.getClsName());
						basicSelectDSWithClsBean.setDsPos(menu.getDsPos());
						List<BasicSelectMenuBean> arrayListSelect = basicSelectDSWithClsBean.getArrayListSelect();
						for (BasicSelectMenuBean basicSelectMenuBean : menu.getArrayListSelect()) {
							if (TextUtils.isEmpty(basicSelectMenuBean.getTitle())) {
								continue;
							}
							if (basicSelectMenuBean.getTitle().toLowerCase().contains(filterText.toLowerCase())) {
								arrayListSelect.add(basicSelectMenuBean);
							}
						}
						if (arrayListSelect.size() > 0) {
							filterList.add(basicSelectDSWithClsBean);
						}
					}

				}
			}
			filterResults.values = filterList;
			filterResults.count = filterList.size();
			return filterResults;
		}

		@Override
		protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
			// With zero results, notifyDataSetInvalidated is called instead of
			// notifyDataSetChanged.
			list = (ArrayList<BasicSelectDSWithClsBean>) filterResults.values;
			if (filterResults.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
}

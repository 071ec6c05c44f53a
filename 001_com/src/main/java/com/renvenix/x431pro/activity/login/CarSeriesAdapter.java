/*
 * Feeds an expandable list where each car series is a group row with a checkbox and its sub-series
 * are the child rows. Checkbox state lives in a static map from group position to Boolean. All
 * instances share that map, and other code reads or replaces it through the static getter and
 * setter. Building an adapter resets the entries for positions 0 to size-1 to unchecked.
 */
package com.renvenix.x431pro.activity.login;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.seller.model.CarSeriesInfo;

import java.util.HashMap;
import java.util.List;

public class CarSeriesAdapter extends BaseExpandableListAdapter{

	private List<CarSeriesInfo> carSeriesList;
	private Context mContext;
	/**
	 * Keyed by group position, not by series; keys at or past the current list size are not
	 * touched by initData and keep earlier values.
	 */
	private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	public CarSeriesAdapter(Context mContext,
			List<CarSeriesInfo> carseriesLists) {
		super();
		this.mContext = mContext;
		this.carSeriesList = carseriesLists;
		initData();
	}

	/**
	 * Example: a list of 3 sets keys 0, 1 and 2 to false, which also clears checks left by an
	 * earlier adapter at those positions.
	 */
	private void initData() {
		for (int i = 0; i < carSeriesList.size(); i++) {
			isSelected.put(i, false);
		}
	}

	@Override
	public int getGroupCount() {
		return carSeriesList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose sub-list is null reports zero children, so the list does not ask getChild
		// or getChildView for its items.
		return carSeriesList.get(groupPosition).getSubList() == null ? 0 :
			carSeriesList.get(groupPosition).getSubList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		return carSeriesList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return carSeriesList.get(groupPosition).getSubList().get(childPosition);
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

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewParentHolder holder = null;
		
		// Recycled group views keep their holder in the view tag, so the two views are looked up
		// once per inflated row.
		if (convertView == null) {
			holder = new ViewParentHolder();
			LayoutInflater inflater =(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_carseries_parent, null);
			holder.tittle = (TextView) convertView.findViewById(R.id.text_carName_parent);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_parent);
			convertView.setTag(holder);
		}else {
			holder = (ViewParentHolder) convertView.getTag();
		}
		
		holder.tittle.setText(carSeriesList.get(groupPosition).getCarSeriesName());
		// The listener is replaced before setChecked: a recycled checkbox still carries the
		// listener bound to its previous position, and checking it first would write this group's
		// state into that other entry.
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					isSelected.put(groupPosition, (Boolean) true);
				}else {
					isSelected.put(groupPosition, (Boolean) false);
				}
			}
		});
		// Unboxes the stored Boolean, so the map needs an entry for every group position,
		// including after setIsSelected swaps in a new map.
		holder.checkBox.setChecked(isSelected.get(groupPosition));
		return convertView;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		Log.i("test", "getChildView"+carSeriesList.get(groupPosition).getSubList().get(childPosition).getCarSeriesName());
		
		// Child rows are recycled without a holder, so the text view is looked up on every call.
		if (convertView == null) {
			LayoutInflater inflater2 = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater2.inflate(R.layout.item_carseries_children, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.text_carName_childern);
		text.setText(carSeriesList.get(groupPosition).getSubList().get(childPosition).getCarSeriesName());
		return convertView;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	/**
     * 父组件对应ViewHolder
     *
     */
    public class ViewParentHolder {
        TextView tittle;
        CheckBox checkBox;
    }

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * Replaces the shared map for every adapter instance at once; the new map needs a key for each
	 * group position before rows bind.
	 */
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		CarSeriesAdapter.isSelected = isSelected;
	}

}

/*
 * Shows one row per AitSerialNumberBean in the mine_serialno_item layout, with the serial number
 * as text and a checked or unchecked look taken from each bean's isCheck flag. setData swaps in a
 * new list and refreshes, and getView reuses rows through the Item stored in each view's tag. Taps
 * on a row's dropdown area or its unbind button are passed, with the row position, to the
 * AITEquipmentFragment given through setAitEquipmentFragment, so that fragment must be set before
 * rows can be tapped.
 */
package com.renvenix.x431pro.activity.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.mine.AITEquipmentFragment;
import com.renvenix.x431pro.module.mine.model.AitSerialNumberBean;

import java.util.ArrayList;
import java.util.List;

public class AitSerialNumberAdapter extends BaseAdapter {
	private LayoutInflater inflater;// 视图容器
	private List<AitSerialNumberBean> list;
	private Context context = null;
	/**
	 * Receives row taps; it stays null until setAitEquipmentFragment is called.
	 */
	private AITEquipmentFragment aitEquipmentFragment;

	public AitSerialNumberAdapter(Context context) {
		list = new ArrayList<>();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setAitEquipmentFragment(AITEquipmentFragment aitEquipmentFragment) {
		this.aitEquipmentFragment = aitEquipmentFragment;
	}

	/**
	 * The list is kept by reference, so later changes to it show on the next refresh; a null list
	 * gives a count of zero and no rows.
	 */
	public void setData(List<AitSerialNumberBean> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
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
		Item item = null;
		if (convertView == null) {
			item = new Item();
			convertView = inflater.inflate(R.layout.mine_serialno_item, null);
			item.tv_serial_number = (TextView) convertView.findViewById(R.id.tv_serial_number);
			item.btn_unbinding = (Button) convertView.findViewById(R.id.btn_unbinding);
			// Made visible here, but the check-state branch below sets it again on every bind.
			item.btn_unbinding.setVisibility(View.VISIBLE);
			item.iv_checkbox = (CheckBox) convertView.findViewById(R.id.iv_checkbox);
			item.btn_spinner_down = (ImageView) convertView.findViewById(R.id.btn_spinner_down);
			item.btn_spinner_down_new = (LinearLayout) convertView.findViewById(R.id.btn_spinner_down_new);
			item.relat_item_root= (RelativeLayout) convertView.findViewById(R.id.relat_item_root);
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}

		item.tv_serial_number.setText(list.get(position).getSerial_number());
		// Checked rows show the unbind button, a ticked box and the activated state; unchecked
		// rows hide the button with GONE so it takes no space. Both branches set every one of
		// these, so a recycled row never keeps the previous item's look.
		if (list.get(position).isCheck()) {
			item.btn_unbinding.setVisibility(View.VISIBLE);
			item.iv_checkbox.setChecked(true);
			convertView.setActivated(true);
		} else {
			item.btn_unbinding.setVisibility(View.GONE);
			item.iv_checkbox.setChecked(false);
			convertView.setActivated(false);
		}
		// Listeners are replaced on each bind, so a recycled row reports the position it is bound
		// to now, not the one it was first inflated for.
		final Item finalItem = item;
		item.btn_spinner_down_new.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				aitEquipmentFragment.showPopWindown(finalItem.relat_item_root,position);
			}
		});
		item.btn_unbinding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				aitEquipmentFragment.unbindDevice(position);
			}
		});
		return convertView;
	}

	class Item {
		TextView tv_serial_number;
		TextView tv_register_time;
		Button btn_unbinding;
		CheckBox iv_checkbox;
		ImageView btn_spinner_down;
		LinearLayout btn_spinner_down_new;
		RelativeLayout relat_item_root;
	}
}

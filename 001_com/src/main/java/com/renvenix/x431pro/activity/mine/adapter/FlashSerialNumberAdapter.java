/*
 * Lists FlashSeriaNumberBean serial numbers in the mine_serialno_item layout, styling each row by
 * the bean's isCheck flag. setData replaces the list and refreshes, and getView reuses rows
 * through the Item kept in each view's tag. A tap on a row's unbind button hands that row's serial
 * number to the iCallBack given to the constructor; the dropdown views are looked up but get no
 * listener here.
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
import com.renvenix.x431pro.module.mine.model.FlashSeriaNumberBean;

import java.util.ArrayList;
import java.util.List;

public class FlashSerialNumberAdapter extends BaseAdapter {
	private LayoutInflater inflater;// 视图容器
	private List<FlashSeriaNumberBean> list;
	private Context context = null;
	/**
	 * Performs the unbind; supplied once through the constructor.
	 */
	private iCallBack mICallBack;

	public FlashSerialNumberAdapter(Context context, iCallBack mICallBack) {
		list = new ArrayList<>();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.mICallBack = mICallBack;
	}

	public void setData(List<FlashSeriaNumberBean> list) {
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
			item.btn_unbinding.setVisibility(View.VISIBLE);
			item.iv_checkbox = (CheckBox) convertView.findViewById(R.id.iv_checkbox);
			item.btn_spinner_down = (ImageView) convertView.findViewById(R.id.btn_spinner_down);
			item.btn_spinner_down_new = (LinearLayout) convertView.findViewById(R.id.btn_spinner_down_new);
			item.relat_item_root = (RelativeLayout) convertView.findViewById(R.id.relat_item_root);
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}

		item.tv_serial_number.setText(list.get(position).getSerial_number());
		// Each bind sets button visibility, box state and activation in both branches, so a
		// recycled row keeps nothing from its earlier item; GONE removes the hidden button from
		// the layout.
		if (list.get(position).isCheck()) {
			item.btn_unbinding.setVisibility(View.VISIBLE);
			item.iv_checkbox.setChecked(true);
			convertView.setActivated(true);
		} else {
			item.btn_unbinding.setVisibility(View.GONE);
			item.iv_checkbox.setChecked(false);
			convertView.setActivated(false);
		}
		// The serial number is read at tap time through the position captured at bind, and the
		// listener is reset on each bind so a recycled row reports its current item.
		item.btn_unbinding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mICallBack.onUnbindDevice(list.get(position).getSerial_number());
			}
		});
		return convertView;
	}

	class Item {
		TextView tv_serial_number;
		Button btn_unbinding;
		CheckBox iv_checkbox;
		ImageView btn_spinner_down;
		LinearLayout btn_spinner_down_new;
		RelativeLayout relat_item_root;
	}

	/**
	 * Implemented by the owner of the list to receive the serial number of the row whose unbind
	 * button was tapped.
	 */
	public interface iCallBack {
		void onUnbindDevice(String serialNo);
	}
}

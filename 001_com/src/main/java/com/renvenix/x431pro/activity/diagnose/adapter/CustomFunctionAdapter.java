/*
 * Lays out each row of a special-function table as a horizontal run of TextViews, one per cell,
 * with cell widths weighted by the scale array and an optional leading CheckBox. A row's check
 * state lives in the first bean of that row, so setItemCheck, setAllItem, isHasSelectItem and
 * getMaskString all read or write element 0. One highlighted row is tracked in itemIsActive and
 * shown through setActivated. getMaskString turns the check states into one character per row, in
 * list order.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.Tools;

import java.util.ArrayList;

/**
 * 
 * <p>
 * 特殊功能模式切换的适配器       {@code BaseAdapter}
 *
 */
public class CustomFunctionAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<ArrayList<BasicSpeciaFunctionBean>> list;
	/**
	 * Position of the highlighted row; -1 matches no row, so no row is activated until
	 * setItemIsActive is called.
	 */
	private int itemIsActive = -1;
	private Context mContext;
	/**
	 * Layout weight per column: cell i of every row uses scale[i], so the array needs at least as
	 * many entries as the widest row.
	 */
	int[] scale;
	//是否显示复选框
	boolean hasCheckBox = false;

	/**
	 * Function to set a check list
	 * 
	 * @param havaCheckBox
	 *            True or False
	 */
	public void setMultiSelect(boolean havaCheckBox) {
		this.hasCheckBox = havaCheckBox;
	}

	public CustomFunctionAdapter(ArrayList<ArrayList<BasicSpeciaFunctionBean>> list,
			Context context, int[] scale) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.mContext = context;
		this.scale = scale;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int pos) {
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	ViewHolder viewHolder = null;

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.item_listview_speciafunction, null);
			viewHolder.layout = (LinearLayout) convertView
					.findViewById(R.id.item_specia_layout);
			viewHolder.layout.setBackgroundResource(Tools.getResIDByAttributeID(mContext,R.attr.diagnoseItemBackground));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The row's children are rebuilt on every bind, because a recycled row may have held a
		// different number of cells or a checkbox.
		viewHolder.layout.removeAllViews();

		ArrayList<BasicSpeciaFunctionBean> childlist = list.get(pos);
		
		//设置左边和右边的间隔;
		int padding = (int) mContext.getResources().getDimension(R.dimen.item_text_padding);

		if (hasCheckBox) {
			CheckBox checkBox = new CheckBox(mContext);
			// The checkbox is a fixed 50 pixels wide, and its left margin matches the text
			// padding.
			LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
					50, LayoutParams.WRAP_CONTENT);
			layoutparams.setMargins(padding, 0, 0, 0);
			checkBox.setLayoutParams(layoutparams);
			checkBox.setGravity(Gravity.CENTER_VERTICAL);
			checkBox
					.setButtonDrawable(Tools.getResIDByAttributeID(mContext,R.attr.diagnose_checkbox_drawable));
			viewHolder.layout.addView(checkBox);
			checkBox.setChecked(childlist.get(0).isCheck());
			
			// The checkbox and the whole row both toggle the same row. setItemCheck flips the bean
			// and redraws, and the redraw sets the checkbox from the bean again.
			checkBox.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setItemCheck(pos);
				}
			});
			
			viewHolder.layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setItemCheck(pos);
				}
			});
		}

		// Without a checkbox the first cell gets double left padding, and textPadding is not
		// reset, so the later cells keep it too. For example, padding 10 gives every cell a left
		// padding of 20 and 10 on the other sides. With a checkbox, every side is 10.
		int textPadding = padding;
		for (int i = 0; i < childlist.size(); i++) {
			//生成一个TextView的显示文本
			TextView textView = new TextView(mContext);
			textView.setText(childlist.get(i).getTitle());
			textView.setTextAppearance(mContext,
					R.style.ListViewStyle_Item_TextView_speciafunction);
			LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
					0, LayoutParams.MATCH_PARENT);
			// With a width of 0, the weights split the row's width by ratio; scale {1,2} gives the
			// second cell two thirds.
			layoutparams.weight = (float) scale[i];

			if (i == 0 && !hasCheckBox) {
				textPadding = padding *2 ;
			}
			
			textView.setPadding(textPadding, padding, padding, padding);
			textView.setLayoutParams(layoutparams);
			textView.setBackgroundColor(Color.TRANSPARENT);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			viewHolder.layout.addView(textView);
		}

		if (itemIsActive == pos) {
			viewHolder.layout.setActivated(true);
		} else {
			viewHolder.layout.setActivated(false);
		}
		return convertView;
	}

	/**
	 * 点击各个单选框，切换其选中状态
	 * Function to set checkbox is selected or not
	 * 
	 * @param index
	 *            Position of the selected item
	 * @return 切换后的选中状态
	 */
	public boolean setItemCheck(int index) {
		// The new state is the opposite of the one stored in the row's first bean, and it is also
		// the return value.
		boolean flag = !list.get(index).get(0).isCheck();
		list.get(index).get(0).setCheck(flag);
		notifyDataSetChanged();
		return flag;
	}

	/**
	 * The list and the scale are replaced together so the column weights match the new rows before
	 * the redraw.
	 */
	public void updateList(
			ArrayList<ArrayList<BasicSpeciaFunctionBean>> arr_list,
			int[] param_scale) {
		this.list = arr_list;
		this.scale = param_scale;
		notifyDataSetChanged();
	}

	public void setItemIsActive(int pos) {
		this.itemIsActive = pos;
		notifyDataSetChanged();
	}

	/**
	 * 设置所有单选框的选中状态
	 * @param bcheck 所有的单选框状态改为选中状态和未选中状态，true和false
	 */
	public void setAllItem(boolean bcheck) {
		// A null or empty list is left as it is and no redraw is requested.
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).get(0).setCheck(bcheck);
			}
			notifyDataSetChanged();
		} else {
			return;
		}
	}

	/**
	 * 用来判断记录当前是否有单项选中
	 * @return true 有单项被选中，false，没有被选中的单项
	 */
	public boolean isHasSelectItem() {
		// Stops at the first row whose first bean is checked.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).get(0).isCheck()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断当前第pos项是否被选中
	 * @param pos  要查询的position
	 * @return 返回 true或是false， 表示是否选中
	 */
	private boolean isSelectItem(int pos) {
		if (list != null && list.size() > 0) {
			return list.get(pos).get(0).isCheck();
		} else {
			return false;
		}
	}

	/**
	 * String类型的 maskLine值
	 * @note mask的解释：0 没被选中，1表示已经被选中
	 * @return 返回mask值
	 */
	public String getMaskString() {
		// For example, rows that are checked, unchecked, checked give "101".
		StringBuilder strbuilder = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			strbuilder.append(isSelectItem(i) ? "1" : "0");
		}
		return strbuilder.toString();
	}

    /**
     * Returns the highlighted row, or -1 if none has been set.
     */
    public int getItemSelect() {
		return itemIsActive;
    }

	/**
	 * Only layout is filled in; the cells are added into it on each bind.
	 */
	class ViewHolder {
		String id;
		LinearLayout layout;
	}
}

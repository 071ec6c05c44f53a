/*
 * Shows data-stream names, each with a checkbox, and keeps the chosen positions in mchoiceLst in
 * ascending order. A tap on a row or its checkbox goes to setItemCheck. It ignores taps less than
 * a second apart and will not clear the last chosen item. It reports each change to the
 * DataStreamDrawerManager singleton and then redraws. When the count limit is on, unchosen rows
 * are disabled once maxChoiceNum items are chosen.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerManager;

import java.util.ArrayList;

/**
 * 
 * <p>
 * 数据流列表适配器 {@code BaseAdapter}
 *
 */
public class DrawerDataSelectListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<String> mdataList;
	private ArrayList<Integer> mchoiceLst;
	/**
	 * When false, maxChoiceNum is ignored and any number of rows may be chosen.
	 */
	private boolean bNeedCtrolNum;
	private int maxChoiceNum;
	long lastClickTime; // 上次点击时间，用于防止连续点击

	private Context mContext;

	public DrawerDataSelectListAdapter(Context context) {
		mdataList = new ArrayList<String>();
		mchoiceLst = new ArrayList<Integer>();
		bNeedCtrolNum = false;
		// The limit is 4 until setData or setMaxChoiceNum changes it.
		maxChoiceNum = 4;
		lastClickTime = 0;
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	public void setMaxChoiceNum(int num) {
		maxChoiceNum = num;
	}

	@Override
	public int getCount() {
		return mdataList.size();
	}

	public void setData(ArrayList<String> dataList,
			ArrayList<Integer> choiceLst, boolean NeedCtrolNum, int choiceNum) {
		// A null data list keeps the current names. The choice list object itself is stored and
		// later edited in place by setItemCheck, and checkItem calls contains on it, so it must
		// not be null.
		if (dataList != null) {
			mdataList = dataList;
		}
		mchoiceLst = choiceLst;
		bNeedCtrolNum = NeedCtrolNum;
		setMaxChoiceNum(choiceNum);
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int pos) {
		return mdataList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	ViewHolder viewHolder = null;

	@Override
	public View getView(final int tmpPos, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_drawer_grid_select,
					null);
			viewHolder.layout = (LinearLayout) convertView
					.findViewById(R.id.layout_select);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.tv_list_title);
			viewHolder.check = (CheckBox) convertView
					.findViewById(R.id.cb_list_select);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.title.setText(mdataList.get(tmpPos));
		viewHolder.check.setVisibility(View.VISIBLE);
		viewHolder.check.setChecked(isSelectItem(tmpPos));
		viewHolder.layout.setActivated(isSelectItem(tmpPos));
		// A row stays enabled if it is already chosen, so it can be cleared, or while there is
		// room left. For example, with a limit of 4 and 4 chosen, every unchosen row is disabled;
		// with 3 chosen, all rows are enabled.
		boolean isEnable = checkItem(tmpPos)
				|| (getselectNum() < maxChoiceNum || !bNeedCtrolNum);
		viewHolder.check.setEnabled(isEnable);
		if (isEnable) {

			viewHolder.check.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setItemCheck(tmpPos, true);
				}
			});

			viewHolder.layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setItemCheck(tmpPos, false);
				}
			});

		} else {// 去掉checkbox和整个自由选择的监听事件
			// Clears the listeners, because a recycled view may still hold listeners bound to
			// another position.
			viewHolder.check.setOnClickListener(null);
			viewHolder.layout.setOnClickListener(null);
		}

		return convertView;
	}

	private boolean checkItem(int pos) {
		return mchoiceLst.contains(pos);
	}

	/**
	 * Inserts before the first larger element to keep the list sorted, so [1,4,7] with 5 becomes
	 * [1,4,5,7]. setItemCheck only calls it for positions not already present.
	 */
	private void addDataByOrder(ArrayList<Integer> arr, int data) {
		for (int i = 0; i < arr.size(); i++) {
			if (arr.get(i) > data) {
				arr.add(i, data);
				return;
			}
		}
		arr.add(data);
		return;
	}
	
	/**
	 * 防止连续点击，造成数据没有即时更新
	 * @return 距上次点击不足1秒返回true
	 */
	public synchronized boolean isFastClick() {
		long time = System.currentTimeMillis();
		// lastClickTime moves only on an accepted tap. Math.abs also treats a clock set back by
		// under a second as a fast tap.
		if (Math.abs(time - lastClickTime) < 1000L) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 
	 * <p>
	 * 设置Item选中或取消选中状态
	 * @param which
	 *            选中或取消的Item位置
	 * @param isCheckBox
	 *            是否由复选框触发
	 * @return 始终返回true
	 */
	public boolean setItemCheck(int which, boolean isCheckBox) {
		// A rejected checkbox tap still redraws, because the CheckBox has already toggled itself
		// and must be reset from mchoiceLst. Row taps change nothing on screen, so they need no
		// redraw.
		if(isFastClick()) {
		    if(isCheckBox) {
                notifyDataSetChanged();
            }
            return true;
		}
		
		if (mchoiceLst.contains(which)) {
			// The last remaining choice cannot be cleared; a toast is shown instead.
			if (mchoiceLst.size() == 1) {
				NToast.shortToast(mContext, R.string.toast_need_one_item);
				if (isCheckBox) {
					notifyDataSetChanged();
				}
				return true;
			}
			// The cast to Integer makes remove delete the value, not the element at index which.
			mchoiceLst.remove((Integer) which);
		} else {
			addDataByOrder(mchoiceLst, which);
		}
		
		// Reports the position and whether it is now chosen.
		DataStreamDrawerManager.getInstance().DataStreamDrawerDataChanged(which,
				mchoiceLst.contains(which));
		notifyDataSetChanged();
		return true;
	}

	public int getselectNum() {
		return mchoiceLst.size();
	}

	private boolean isSelectItem(int pos) {
		if (mchoiceLst != null && mchoiceLst.size() > 0) {
			return mchoiceLst.contains(pos);
		} else {
			return false;
		}
	}

	class ViewHolder {
		LinearLayout layout;
		TextView title;
		CheckBox check;
	}
}

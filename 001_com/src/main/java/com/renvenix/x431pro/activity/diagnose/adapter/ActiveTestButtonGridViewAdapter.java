/*
 * Supplies bold title tiles, one per BasicButtonBean, to a gallery-style view. getView reuses
 * recycled tiles through a ViewHolder kept in the view tag. updateList compares the new list with
 * the current one, first by size and then title by title, and swaps it in and redraws only when
 * they differ, so repeated identical updates cause no refresh.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;

public class ActiveTestButtonGridViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	ArrayList<BasicButtonBean> activeTestButton = null;

	public ActiveTestButtonGridViewAdapter(Context mContext, ArrayList<BasicButtonBean> list) {
		this.activeTestButton = list;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return activeTestButton == null ? 0 : activeTestButton.size();
	}

	@Override
	public Object getItem(int position) {
		// The position itself is returned as the item, not the bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	ViewHolder viewHolder = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_button_activetest, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
			// Fake bold draws the title bold without needing a bold typeface.
			viewHolder.title.getPaint().setFakeBoldText(true);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.title.setText(activeTestButton.get(position).getTitle());

		// Gallery layout params are set on every bind so each tile wraps its title inside the
		// gallery parent.
		convertView.setLayoutParams(new Gallery.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return convertView;
	}

	class ViewHolder {
		TextView title;
	}

	/**
	 * 更新列表
	 */
	public void updateList(ArrayList<BasicButtonBean> newbuttons) {
		// Example: 3 current buttons and 4 new ones differ in size and are swapped in at once; 3
		// and 3 with equal titles at every index keep the old list and skip the redraw, even if
		// other fields changed.
		if (activeTestButton.size() != newbuttons.size()) {
			activeTestButton = newbuttons;
			notifyDataSetChanged();
			return;
		}

		for (int i = 0; i < activeTestButton.size(); i++) {
			if (!activeTestButton.get(i).getTitle()
					.equals(newbuttons.get(i).getTitle())) {
				activeTestButton = newbuttons;
				notifyDataSetChanged();
				return;
			}
		}
	}

}

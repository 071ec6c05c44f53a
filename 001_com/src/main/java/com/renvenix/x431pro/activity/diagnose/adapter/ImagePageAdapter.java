/*
 * Backs a row of page-indicator images: one item per page, with exactly the item whose position
 * equals the stored active index shown as activated. Calling setItemIsActive changes that index
 * and redraws every item.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvenix.x431.diag.R;

public class ImagePageAdapter extends BaseAdapter {
	/**
	 * Position of the activated item. It starts at the first page.
	 */
	private int itemIsActive = 0;
	private LayoutInflater inflater;
	private int pageCount = 0;
	ViewHolder viewHolder = null;

	public ImagePageAdapter(Context mContext, int pageCount) {
		this.pageCount = pageCount;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_grid_image, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.image_page);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The activated state is set on every bind, so a recycled view drops a highlight it had
		// for another position.
		viewHolder.image.setActivated(itemIsActive == position);
		return convertView;
	}

	/**
	 * The position is not range-checked. A value outside 0 to pageCount - 1 leaves no item
	 * activated.
	 */
	public void setItemIsActive(int position) {
		this.itemIsActive = position;
		notifyDataSetChanged();
	}

	public int getItemSelect() {
		return this.itemIsActive;
	}


	class ViewHolder {
		ImageView image;
	}
}

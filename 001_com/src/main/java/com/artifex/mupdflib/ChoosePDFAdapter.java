/*
 * Backs a list view of chooser entries. Callers fill it with clear() and add(), and each of these
 * tells observers to refresh. getView() turns an entry into a row showing its name and an icon
 * chosen by its type.
 */
package com.artifex.mupdflib;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedList;

public class ChoosePDFAdapter extends BaseAdapter {
	private final LayoutInflater mInflater;
	/**
	 * Insertion order is row order, and getView reads entries by position.
	 */
	private final LinkedList<ChoosePDFItem> mItems;

	public ChoosePDFAdapter(LayoutInflater inflater) {
		mInflater = inflater;
		mItems = new LinkedList<ChoosePDFItem>();
	}

	/**
	 * Observers are notified here, so the list view refreshes even if no add() follows.
	 */
	public void clear() {
		mItems.clear();
		notifyDataSetChanged();
	}

	public void add(ChoosePDFItem item) {
		mItems.add(item);
		notifyDataSetChanged();
	}

	public int getCount() {
		return mItems.size();
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	private int iconForType(ChoosePDFItem.Type type) {
		switch (type) {
		case PARENT:
			return R.drawable.ic_arrow_up;
		case DIR:
			return R.drawable.ic_dir;
		case DOC:
			return R.drawable.ic_doc;
		default:
			// Any type other than the three listed yields resource id 0.
			return 0;
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		// A recycled row is reused as it is, and its text and icon are overwritten below.
		if (convertView == null)
			v = mInflater.inflate(R.layout.picker_entry, null);
		else
			v = convertView;

		ChoosePDFItem item = mItems.get(position);
		((TextView) v.findViewById(R.id.name)).setText(item.name);
		((ImageView) v.findViewById(R.id.icon)).setImageResource(iconForType(item.type));
		((ImageView) v.findViewById(R.id.icon)).setColorFilter(Color.argb(255, 0, 0, 0));

		return v;
	}
}

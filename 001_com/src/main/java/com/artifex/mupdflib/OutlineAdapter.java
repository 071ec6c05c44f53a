/*
 * Adapts a fixed array of outline entries to a list view, showing each entry as an indented title
 * beside its page number.
 */
package com.artifex.mupdflib;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class OutlineAdapter extends BaseAdapter {
	private final LayoutInflater mInflater;
	private final OutlineItem    mItems[];

	public OutlineAdapter(LayoutInflater inflater, OutlineItem items[]) {
		mInflater = inflater;
		mItems = items;
	}

	public int getCount() {
		return mItems.length;
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		if (convertView == null)
			v = mInflater.inflate(R.layout.outline_entry, null);
		else
			v = convertView;

		// Indent is three spaces per level, capped at 8 levels, so level 10 is clamped to 8 and
		// gets 24 spaces.
		int max_level = 8;
		int level = mItems[position].level;
		if (level > max_level)
			level = max_level;
		String space = "";
		for (int i = 0; i < level; ++i)
			space = space + "   ";

		((TextView) v.findViewById(R.id.title)).setText(space + mItems[position].title);
		((TextView) v.findViewById(R.id.page)).setText(String.valueOf(mItems[position].page + 1));

		return v;
	}

}

package com.artifex.mupdflib;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.LinkedList;

/**
 * Lists picker entries in the order they were added. Each row shows the entry name and an icon
 * chosen by its type.
 */
public class ChoosePDFAdapter extends BaseAdapter {
	private final LayoutInflater mInflater;
	private final LinkedList<ChoosePDFItem> mItems;

	public ChoosePDFAdapter(LayoutInflater inflater) {
		// Every exit path calls AppMethodBeat.o with the same id that was passed to i. This is why
		// iconForType repeats the call before each return.
		AppMethodBeat.i(43811);
		mInflater = inflater;
		mItems = new LinkedList<ChoosePDFItem>();
		AppMethodBeat.o(43811);
	}

	/**
	 * Observers are notified here, so the list view refreshes even if no add() follows.
	 */
	public void clear() {
		AppMethodBeat.i(43812);
		mItems.clear();
		notifyDataSetChanged();
		AppMethodBeat.o(43812);
	}

	public void add(ChoosePDFItem item) {
		AppMethodBeat.i(43813);
		mItems.add(item);
		// Observers are notified once per added item, so loading n entries triggers n refreshes.
		notifyDataSetChanged();
		AppMethodBeat.o(43813);
	}

	public int getCount() {
		AppMethodBeat.i(43814);
		int count = mItems.size();
		AppMethodBeat.o(43814);
		return count;
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * Returns 0 for any type other than PARENT, DIR or DOC.
	 */
	private int iconForType(ChoosePDFItem.Type type) {
		AppMethodBeat.i(43815);
		switch (type) {
		case PARENT:
			AppMethodBeat.o(43815);
			return R.drawable.ic_arrow_up;
		case DIR:
			AppMethodBeat.o(43815);
			return R.drawable.ic_dir;
		case DOC:
			AppMethodBeat.o(43815);
			return R.drawable.ic_doc;
		default:
			AppMethodBeat.o(43815);
			return 0;
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		AppMethodBeat.i(43817);
		View v;
		if (convertView == null)
			v = mInflater.inflate(R.layout.picker_entry, null);
		else
			v = convertView;

		// position must be below getCount(), or the list lookup throws.
		ChoosePDFItem item = mItems.get(position);
		((TextView) v.findViewById(R.id.name)).setText(item.name);
		((ImageView) v.findViewById(R.id.icon)).setImageResource(iconForType(item.type));
		((ImageView) v.findViewById(R.id.icon)).setColorFilter(Color.argb(255, 0, 0, 0));

		AppMethodBeat.o(43817);
		return v;
	}
}

/*
 * Binds BasicAITHDIMData rows to a list view, showing a title, status icon and status text for
 * each item, and packs two items per row in landscape. The constructor and setDataForUpdata split
 * the list: in portrait the whole list becomes mListLeft, while in landscape even indices go to
 * mListLeft and odd ones to mListRight, so row n shows items 2n and 2n+1. getCount, getItem and
 * getView check orientation again on every call, so they assume the orientation has not changed
 * since the last split. The imDataType parameter is not read.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.Tools;

import java.util.ArrayList;

/**
 * 诊断结果adapter
 *
 */
public class IMReadinessAdapterNew extends BaseAdapter {
    private ArrayList<BasicAITHDIMData> mList;
    /**
     * Holds the items for the first half of each row. In portrait it is the caller's list itself,
     * not a copy.
     */
    private ArrayList<BasicAITHDIMData> mListLeft = new ArrayList<BasicAITHDIMData>();
    /**
     * Holds the odd-indexed items in landscape and stays empty in portrait. For 5 items it ends up
     * with items 1 and 3.
     */
    private ArrayList<BasicAITHDIMData> mListRight = new ArrayList<BasicAITHDIMData>();
    private Context mContext;
    private LayoutInflater inflater;
    ViewHolder viewHolder = null;

    public IMReadinessAdapterNew(ArrayList<BasicAITHDIMData> list,
	    Context context, String imDataType) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        mList = list;
        mListLeft.clear();
        mListRight.clear();

	    // landscape shows two items per row: even indices left, odd indices right
	    if (Tools.isScreenOriatationPortrait(mContext)) {
	        mListLeft = list;
	    } else {
	    	// With 5 items the left list gets items 0, 2 and 4 and the right list gets 1 and 3,
	    	// giving 3 rows.
	    	for (int i = 0; i < list.size(); i++) {
	            if (i % 2 == 0) {
	                mListLeft.add(list.get(i));
	            } else {
	                mListRight.add(list.get(i));
	            }
	        }
	    }
    }

    public void setDataForUpdata(ArrayList<BasicAITHDIMData> list) {
        mList = list;
        // A fresh list is made instead of clearing, because after a portrait split mListLeft is
        // the caller's previous list, and clearing it would empty that list.
        mListLeft = new ArrayList<BasicAITHDIMData>();
        mListRight.clear();
	    if (Tools.isScreenOriatationPortrait(mContext)) {
	        mListLeft = list;
	    } else {
	    	for (int i = 0; i < list.size(); i++) {
	            if (i % 2 == 0) {
	                mListLeft.add(list.get(i));
	            } else {
	                mListRight.add(list.get(i));
	            }
	        }
	    }
        notifyDataSetChanged();
    }

    /**
     * Returns the number of rows, which equals the left-list size. In landscape, ceil(n/2) rows
     * hold n items, because the left list takes the extra item when n is odd.
     */
    @Override
    public int getCount() {
	if (Tools.isScreenOriatationPortrait(mContext)) {
	    int size = mListLeft.size();
	    return size;
	} else {
	    if (null == mListLeft) {
		return 0;
	    } else {
		return mListLeft.size();
	    }
	}
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public Object getItem(int position) {
	if (Tools.isScreenOriatationPortrait(mContext)) {
	    Object item = mList.get(position);
	    return item;
	} else {
	    // In landscape a row's first item sits at index position*2 of the full list. For row 2
	    // that is item 4.
	    return mList.get(position * 2);
	}
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	View view;
	String title;
	String value;
	if (null == convertView) {
	    viewHolder = new ViewHolder();
	    view = inflater.inflate(R.layout.item_list_im_data_new, null);

	    viewHolder.ll_first = (LinearLayout) view
		    .findViewById(R.id.ll_im_first);
	    viewHolder.titleLeft = (TextView) view
		    .findViewById(R.id.tv_im_title_left);
	    viewHolder.valueLeft = (ImageView) view
		    .findViewById(R.id.iv_im_value_left);
	    viewHolder.strValueLeft = (TextView) view
		    .findViewById(R.id.tv_im_value_left);

	    // The right-hand views are looked up only when the row is built in landscape. Their holder
	    // fields are read only under the same orientation check.
	    if (!Tools.isScreenOriatationPortrait(mContext)) {
			viewHolder.ll_second = (LinearLayout) view
				.findViewById(R.id.ll_im_second);
			viewHolder.titleRight = (TextView) view
				.findViewById(R.id.tv_im_title_right);
			viewHolder.valueRight = (ImageView) view
				.findViewById(R.id.iv_im_value_right);
			viewHolder.strValueRight = (TextView) view
				.findViewById(R.id.tv_im_value_right);
	    }
	    view.setTag(viewHolder);
	} else {
	    viewHolder = (ViewHolder) convertView.getTag();
	    view = convertView;
	}
	title = mListLeft.get(position).getTitle();
	viewHolder.titleLeft.setText(title);
	// For 5 items, row 2 has no right item because 2 is not below 2. INVISIBLE keeps the space, so
	// the left item stays the same width as on full rows.
	if (!Tools.isScreenOriatationPortrait(mContext)) {
	    // The second half is made visible on landscape rows that have a right item, and hidden on
	    // the last row of an odd count.
	    viewHolder.ll_second.setVisibility(position < mListRight.size() ? View.VISIBLE : View.INVISIBLE);
	    if (position < mListRight.size()) {
	    	title = mListRight.get(position).getTitle();
		    viewHolder.titleRight.setText(title);
	    }
	}
	// The value string picks the icon and text. "1" to "4" show completed, "5", "6" and "8" show
	// enabled, "7" shows disable, and "255" or any other string shows unsupported with the "255"
	// text.
	value = mListLeft.get(position).getValue();
	switch (value) {
		case "1":
			viewHolder.valueLeft.setBackgroundResource(R.drawable.im_completed);
			viewHolder.strValueLeft.setText(R.string.im_value_status_1);
			break;
		case "2":
			viewHolder.valueLeft.setBackgroundResource(R.drawable.im_completed);
			viewHolder.strValueLeft.setText(R.string.im_value_status_2);
			break;
		case "3":
			viewHolder.valueLeft.setBackgroundResource(R.drawable.im_completed);
			viewHolder.strValueLeft.setText(R.string.im_value_status_3);
			break;
		case "4":
			viewHolder.valueLeft.setBackgroundResource(R.drawable.im_completed);
			viewHolder.strValueLeft.setText(R.string.im_value_status_4);
			break;
		case "5":
			viewHolder.valueLeft.setBackgroundResource(R.drawable.im_enabled);
			viewHolder.strValueLeft.setText(R.string.im_value_status_5);
			break;
		case "6":
			viewHolder.valueLeft.setBackgroundResource(R.drawable.im_enabled);
			viewHolder.strValueLeft.setText(R.string.im_value_status_6);
			break;
		case "7":
			viewHolder.valueLeft.setBackgroundResource(R.drawable.im_disable);
			viewHolder.strValueLeft.setText(R.string.im_value_status_7);
			break;
		case "8":
			viewHolder.valueLeft.setBackgroundResource(R.drawable.im_enabled);
			viewHolder.strValueLeft.setText(R.string.im_value_status_8);
			break;
		case "255":
			viewHolder.valueLeft.setBackgroundResource(R.drawable.im_unsupported);
			viewHolder.strValueLeft.setText(R.string.im_value_status_255);
			break;
		default:
			viewHolder.valueLeft.setBackgroundResource(R.drawable.im_unsupported);
			viewHolder.strValueLeft.setText(R.string.im_value_status_255);
	}

	if (!Tools.isScreenOriatationPortrait(mContext)) {
	    // The right status is set only when a right item exists. On a hidden half, the recycled
	    // row's old icon and text remain but are not shown.
	    if (position < mListRight.size()) {
		value = mListRight.get(position).getValue();
		switch (value) {
			case "1":
				viewHolder.valueRight
					.setBackgroundResource(R.drawable.im_completed);
				viewHolder.strValueRight
					.setText(R.string.im_value_status_1);
				break;
			case "2":
				viewHolder.valueRight
					.setBackgroundResource(R.drawable.im_completed);
				viewHolder.strValueRight
					.setText(R.string.im_value_status_2);
				break;
			case "3":
				viewHolder.valueRight
					.setBackgroundResource(R.drawable.im_completed);
				viewHolder.strValueRight
					.setText(R.string.im_value_status_3);
				break;
			case "4":
				viewHolder.valueRight
					.setBackgroundResource(R.drawable.im_completed);
				viewHolder.strValueRight
					.setText(R.string.im_value_status_4);
				break;
			case "5":
				viewHolder.valueRight
					.setBackgroundResource(R.drawable.im_enabled);
				viewHolder.strValueRight
					.setText(R.string.im_value_status_5);
				break;
			case "6":
				viewHolder.valueRight
					.setBackgroundResource(R.drawable.im_enabled);
				viewHolder.strValueRight
					.setText(R.string.im_value_status_6);
				break;
			case "7":
				viewHolder.valueRight
					.setBackgroundResource(R.drawable.im_disable);
				viewHolder.strValueRight
					.setText(R.string.im_value_status_7);
				break;
			case "8":
				viewHolder.valueRight
					.setBackgroundResource(R.drawable.im_enabled);
				viewHolder.strValueRight
					.setText(R.string.im_value_status_8);
				break;
			case "255":
				viewHolder.valueRight
					.setBackgroundResource(R.drawable.im_unsupported);
				viewHolder.strValueRight
					.setText(R.string.im_value_status_255);
				break;
			default:
				viewHolder.valueRight
					.setBackgroundResource(R.drawable.im_unsupported);
				viewHolder.strValueRight
					.setText(R.string.im_value_status_255);
		}
	    }
	}

	return view;
    }

    /**
     * The left fields are always filled. The second-half fields are filled only for rows inflated
     * in landscape.
     */
    class ViewHolder {
		LinearLayout ll_first;
		TextView titleLeft;
		ImageView valueLeft;
		TextView strValueLeft;
	
		LinearLayout ll_second;
		TextView titleRight;
		ImageView valueRight;
		TextView strValueRight;
    }
}

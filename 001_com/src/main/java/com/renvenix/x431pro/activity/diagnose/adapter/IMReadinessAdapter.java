/*
 * Binds a list of BasicAITHDIMData rows to an Android list view, drawing each row's title plus a
 * status icon and status text chosen from the row's value string. The imDataType string given to
 * the constructor picks the row layout: "134" inflates a layout with a second status column,
 * filled from the item's use value, while any other type uses the single-column layout.
 * setDataForUpdata swaps in a new list and asks the view to redraw. getView reuses recycled rows
 * through a ViewHolder kept in each view's tag.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;

/**
 * 诊断结果adapter
 *
 */
public class IMReadinessAdapter extends BaseAdapter {
    private ArrayList<BasicAITHDIMData> mList;
    private Context mContext;
    private LayoutInflater inflater;
	/**
	 * Starts as "133" but is always overwritten by the constructor, so the caller's value alone
	 * decides the layout.
	 */
	private String imDataType = "133";
    /**
     * Reassigned on every getView call, so it only refers to the row being bound during that call.
     */
    ViewHolder viewHolder = null;

    public IMReadinessAdapter(ArrayList<BasicAITHDIMData> list, Context context,String imDataType) {
    	mList = list;
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.imDataType = imDataType;
    }

    /**
     * Stores the caller's list reference; notifyDataSetChanged then makes the list view call
     * getCount and getView again for the visible rows.
     */
    public void setDataForUpdata (ArrayList<BasicAITHDIMData> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
		// A null list shows an empty view instead of failing, so getView is never asked for a row.
		if (null == mList) {
		    return 0;
		} else {
		    return mList.size();
		}
    }

    @Override
    public long getItemId(int position) {
    	return position;
    }

    @Override
    public Object getItem(int position) {
		// Returns the boxed position index rather than the list element, so callers of getItem get
		// an Integer.
		return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		String title;
		String value;
		String useValue;
		// A new row is inflated only when no recycled view is offered; the holder stored in its
		// tag lets later reuse skip the findViewById lookups.
		if (null == convertView) {
		    viewHolder = new ViewHolder();
			// type "134" uses the layout with an extra driving-cycle column
			if(imDataType.equals("134")) {
				view = inflater.inflate(R.layout.item_list_im_data_mt, null);
			}else {
				view = inflater.inflate(R.layout.item_list_im_data, null);
			}
			
		    viewHolder.title = (TextView) view.findViewById(R.id.tv_im_title);
		    viewHolder.value = (ImageView)view.findViewById(R.id.iv_im_value);
		    viewHolder.strValue = (TextView) view.findViewById(R.id.tv_im_value);
			// The driving-cycle views are looked up only for type "134"; for other types those
			// holder fields stay null, and they are read only under the same check further down.
			if(imDataType.equals("134")) {
				viewHolder.drivingCycleValue = (ImageView) view.findViewById(R.id.iv_im_driving_cycle_value);
				viewHolder.strDrivingCycleValue = (TextView) view.findViewById(R.id.tv_im_driving_cycle_value);
			}
		    view.setTag(viewHolder);
		} else  {
		    viewHolder = (ViewHolder) convertView.getTag();
		    view = convertView;
		}
	
		// Relies on position being below getCount, which the list view keeps.
		title = mList.get(position).getTitle();
		viewHolder.title.setText(title);
	
		value = mList.get(position).getValue();
		// Maps the value string to an icon and text: "1" to "4" use the completed icon with their
		// own text, "5", "6" and "8" the enabled icon, "7" the disable icon, and "255" or any
		// other string the unsupported icon with the "255" text. A null value would throw
		// NullPointerException from the String switch.
		switch (value) {
			case "1":	
				viewHolder.value.setBackgroundResource(R.drawable.im_completed);
				viewHolder.strValue.setText(R.string.im_value_status_1);
				break;
			case "2":
				viewHolder.value.setBackgroundResource(R.drawable.im_completed);
				viewHolder.strValue.setText(R.string.im_value_status_2);
				break;
			case "3":
				viewHolder.value.setBackgroundResource(R.drawable.im_completed);
				viewHolder.strValue.setText(R.string.im_value_status_3);
				break;
			case "4":
				viewHolder.value.setBackgroundResource(R.drawable.im_completed);
				viewHolder.strValue.setText(R.string.im_value_status_4);
				break;
			case "5":
				viewHolder.value.setBackgroundResource(R.drawable.im_enabled);
				viewHolder.strValue.setText(R.string.im_value_status_5);
				break;
			case "6":
				viewHolder.value.setBackgroundResource(R.drawable.im_enabled);
				viewHolder.strValue.setText(R.string.im_value_status_6);
				break;
			case "7":
				viewHolder.value.setBackgroundResource(R.drawable.im_disable);
				viewHolder.strValue.setText(R.string.im_value_status_7);
				break;
			case "8":
				viewHolder.value.setBackgroundResource(R.drawable.im_enabled);
				viewHolder.strValue.setText(R.string.im_value_status_8);
				break;
			case "255":
				viewHolder.value.setBackgroundResource(R.drawable.im_unsupported);
				viewHolder.strValue.setText(R.string.im_value_status_255);
				break;
			default:
				viewHolder.value.setBackgroundResource(R.drawable.im_unsupported);
				viewHolder.strValue.setText(R.string.im_value_status_255);
		}
		if(imDataType.equals("134")) {
			useValue = mList.get(position).getUseValue();
			// Applies the same mapping to the use value, except that "0" first clears the cell and
			// then ends up showing the completed icon and "1" text, exactly like "1".
			switch (useValue) {
				case "0":
					viewHolder.drivingCycleValue.setBackground(null);
					viewHolder.strDrivingCycleValue.setText("");
					viewHolder.drivingCycleValue.setBackgroundResource(R.drawable.im_completed);
					viewHolder.strDrivingCycleValue.setText(R.string.im_value_status_1);
					break;
				case "1":
					viewHolder.drivingCycleValue.setBackgroundResource(R.drawable.im_completed);
					viewHolder.strDrivingCycleValue.setText(R.string.im_value_status_1);
					break;
				case "2":
					viewHolder.drivingCycleValue.setBackgroundResource(R.drawable.im_completed);
					viewHolder.strDrivingCycleValue.setText(R.string.im_value_status_2);
					break;
				case "3":
					viewHolder.drivingCycleValue.setBackgroundResource(R.drawable.im_completed);
					viewHolder.strDrivingCycleValue.setText(R.string.im_value_status_3);
					break;
				case "4":
					viewHolder.drivingCycleValue.setBackgroundResource(R.drawable.im_completed);
					viewHolder.strDrivingCycleValue.setText(R.string.im_value_status_4);
					break;
				case "5":
					viewHolder.drivingCycleValue.setBackgroundResource(R.drawable.im_enabled);
					viewHolder.strDrivingCycleValue.setText(R.string.im_value_status_5);
					break;
				case "6":
					viewHolder.drivingCycleValue.setBackgroundResource(R.drawable.im_enabled);
					viewHolder.strDrivingCycleValue.setText(R.string.im_value_status_6);
					break;
				case "7":
					viewHolder.drivingCycleValue.setBackgroundResource(R.drawable.im_disable);
					viewHolder.strDrivingCycleValue.setText(R.string.im_value_status_7);
					break;
				case "8":
					viewHolder.drivingCycleValue.setBackgroundResource(R.drawable.im_enabled);
					viewHolder.strDrivingCycleValue.setText(R.string.im_value_status_8);
					break;
				case "255":
					viewHolder.drivingCycleValue.setBackgroundResource(R.drawable.im_unsupported);
					viewHolder.strDrivingCycleValue.setText(R.string.im_value_status_255);
					break;
				default:
					viewHolder.drivingCycleValue.setBackgroundResource(R.drawable.im_unsupported);
					viewHolder.strDrivingCycleValue.setText(R.string.im_value_status_255);
			}
		}
	
		return view;
    }

    class ViewHolder {
	TextView title;
	ImageView value;
	TextView strValue;
	ImageView drivingCycleValue;
	TextView strDrivingCycleValue;
    }
}

/*
 * Adapts a list of EncodingFrameBean entries into grid cells that each show a serial number and a
 * value. Tapping a value highlights that cell, redraws the grid and opens an input dialog to edit
 * it. On confirm, the text is left-padded with zeros to at least two characters, written to the
 * cell and bean, and passed to callback.refreshEncode. On cancel, callbackRefreshBitValues is
 * called for that position instead.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.fragment.VMEncodingFragment;
import com.renvenix.x431pro.activity.diagnose.model.EncodingFrameBean;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.dialog.InputDialog;

import java.util.List;

public class EncodeFrameGridAdapter extends BaseAdapter {

	private List<EncodingFrameBean> list;

	private LayoutInflater inflater;
	private VMEncodingFragment.Callback callback;

	/**
	 * Position of the highlighted cell, or -1 when none is highlighted; it is set by setSeclection
	 * and checked each time a cell is drawn.
	 */
	private int clickTemp = -1;

	public EncodeFrameGridAdapter(Context context) {

		inflater = LayoutInflater.from(context);
		mContext = context;

	}
    private Context mContext;
	public List<EncodingFrameBean> getList() {
		return list;
	}

	public void setList(List<EncodingFrameBean> list) {
		this.list = list;
	}

	public void setSeclection(int position) {
		NLog.d("VMEncode", "setSelection positon=" + position);
		clickTemp = position;
	}

	public VMEncodingFragment.Callback getCallback() {
		return callback;
	}

	public void setCallback(VMEncodingFragment.Callback callback) {
		this.callback = callback;
	}

	public void refreshView() {
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reassigned on every getView call, so after a bind it points at the last cell drawn, not at
	 * any particular cell.
	 */
	ViewHolder viewHolder = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// All cells share one layout, so a recycled view's tagged holder always matches.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_gridlist_encode_frame,
					null);
			viewHolder.serial_no = (TextView) convertView
					.findViewById(R.id.serial_no);
			viewHolder.serial_value = (TextView) convertView
					.findViewById(R.id.serial_value);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// holder of this row, kept for the dialog callback
		final ViewHolder rowHolder = viewHolder;
		final EncodingFrameBean bean = list.get(position);
		viewHolder.serial_no.setText(bean.getSerialNo());
		viewHolder.serial_value.setText(bean.getValue());
		// The unselected branch resets the background and text colour explicitly, because a
		// recycled view may still carry the highlight.
		if (clickTemp == position) {
			viewHolder.serial_value.setBackgroundResource(Tools
					.getResIDByAttributeID(mContext, R.attr.diag_ds_value_change_unit_bg));
			viewHolder.serial_value.setTextColor(Color.WHITE);
		} else {
			viewHolder.serial_value
					.setBackgroundResource(R.drawable.bg_vmencode_serialvalue);
			viewHolder.serial_value.setTextColor(mContext.getResources().getColor(R.color.black));
		}
		viewHolder.serial_value.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The cell is highlighted and redrawn before the dialog opens, so the cell being
				// edited is marked while the dialog is shown.
				setSeclection(position);
				notifyDataSetChanged();
				InputDialog dialog = new InputDialog(
						mContext,
						mContext.getString(R.string.edit),
						bean.getValue(),
						R.layout.layout_dialog_input_vmencode,
						mContext.getString(R.string.str_serilno)
								+ " "
								+ bean.getSerialNo()) {
					@Override
					public void yesOnClick(String valueStr) {
						int length = valueStr.length();
						// Left-pads with zeros to at least two characters, so "A" becomes "0A";
						// input of two or more characters is kept unchanged.
						while (length < 2) {// 判断长度
							valueStr = "0" + valueStr;
							length = valueStr.length();
						}
						// The view is updated at once so the change shows without a redraw, and
						// the bean is updated so later redraws keep it.
						rowHolder.serial_value.setText(valueStr);
						bean.setValue(valueStr);
						if (callback != null) {
							callback.refreshEncode(position, valueStr);
						}
					}

					@Override
					public void noOnClick(String value) {
						// Cancel leaves the bean's value untouched and asks the callback to
						// refresh the bits for this position.
						if (callback != null) {
							callback.callbackRefreshBitValues(position);
						}
					}
				};
				dialog.setCancelable(false);
				dialog.showDialog(false, true);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView serial_no;
		TextView serial_value;
	}
}

/*
 * Lists AitSerialNumberBean serial numbers, one row each with a checkbox and an unbind button. Row
 * taps and unbind taps go to the attached TpmsgunBindFragment. A row is checked when its serial
 * equals the value stored under the TpmsGunSerialNo preference key, which is read again on every
 * getView. Clicks go nowhere until setFragment is called. setDataList swaps the list and refreshes
 * the view.
 */
package com.renvenix.x431pro.activity.tpms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.tpms.fragment.TpmsgunBindFragment;
import com.renvenix.x431pro.module.mine.model.AitSerialNumberBean;

import java.util.List;

public class TpmsgunSerialnoAdapter extends BaseAdapter {
	private List<AitSerialNumberBean> dataList;
	private LayoutInflater inflater;
	private Context mContext;
    private TpmsgunBindFragment fragment;
    public TpmsgunSerialnoAdapter(Context context){
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
	}
	public void setFragment(TpmsgunBindFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list returns null here instead of throwing.
		return dataList == null ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(null == convertView) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.tpmsgun_serialbind_item, null);
			holder.tv_serialno = (TextView) convertView.findViewById(R.id.tv_serialno);
			holder.iv_checkbox = (CheckBox) convertView.findViewById(R.id.iv_checkbox);
			holder.btn_unbinding = (Button) convertView.findViewById(R.id.btn_unbinding);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// getCount is zero while dataList is null, so getView only runs once a list is set.
		final AitSerialNumberBean serialNumber = dataList.get(position);
		if (serialNumber != null ) {
			holder.tv_serialno.setText(serialNumber.getSerial_number());
			// The stored serial is read per row, so a change to the preference shows up after the
			// next refresh.
			String serilaNumber = PreferencesManager.getInstance(mContext).get("TpmsGunSerialNo");
			if (serialNumber.getSerial_number().equals(serilaNumber)) {
				// The matching bean's own flag is set as well, so the data records which serial is
				// checked, not just the row's view.
				serialNumber.setCheck(true);
				holder.iv_checkbox.setChecked(true);
			} else {
				// A recycled view keeps the previous row's checkbox state, so it is cleared
				// explicitly here.
				holder.iv_checkbox.setChecked(false);
			}
		}
		// Listeners are reattached on every bind so they capture this row's bean and position
		// instead of those of the row the view last showed.
		holder.btn_unbinding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// Does nothing until setFragment has supplied a fragment.
					if(fragment != null){
						fragment.unbindDevice(serialNumber.getSerial_number());
					}
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(fragment != null){
					fragment.selectItem(position);
				}
			}
		});
		return convertView;
	}

	/**
	 * Stores the list by reference and calls notifyDataSetChanged so the rows are rebuilt at once.
	 */
	public void setDataList(List<AitSerialNumberBean> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}



	class ViewHolder{
		TextView tv_serialno;
		CheckBox iv_checkbox;
		Button btn_unbinding;
	}
}

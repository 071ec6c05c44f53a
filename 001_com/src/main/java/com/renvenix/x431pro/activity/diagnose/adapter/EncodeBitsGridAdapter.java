/*
 * Adapts a list of VMBitsBean entries into grid rows for an encoding screen. A row is a checkbox
 * with a description when the bean's bit attribute is 0, and a spinner of choices otherwise. The
 * caller sets the list and callback before the grid draws, and refreshView redraws from the beans'
 * stored state. Checkbox toggles and spinner picks go to VMEncodingFragment.Callback along with
 * the row position, so the fragment can update the encoding. Spinner rows keep their chosen index
 * in the bean, so a redraw restores the choice.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.fragment.VMEncodingFragment;
import com.renvenix.x431pro.activity.diagnose.model.VMBitsBean;
import com.renvenix.x431pro.widget.CanNullDefSpinner;

import java.util.List;

/**
 * Each row's layout is picked from bitAtt; every other value on a row is read from its bean each
 * time the row is drawn.
 */
public class EncodeBitsGridAdapter extends BaseAdapter {

	private List<VMBitsBean> list;

	private VMEncodingFragment.Callback callback;
	private LayoutInflater inflater;
	private Context mContext;
	public EncodeBitsGridAdapter(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
	}

	public List<VMBitsBean> getList() {
		return list;
	}

	public void setList(List<VMBitsBean> list) {
		this.list = list;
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

	public VMEncodingFragment.Callback getCallback() {
		return callback;
	}

	public void setCallback(VMEncodingFragment.Callback callback) {
		this.callback = callback;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final VMBitsBean bean = list.get(position);
		NLog.d("VMEncode","getView.bean="+bean);
		// A new holder and view are built on every call rather than reusing convertView, so a
		// recycled view of the other row type can never be bound to the wrong layout.
		ViewHolder viewHolder = new ViewHolder();
		View view ;
		if (bean.getBitAtt()==0) {
			view = inflater.inflate(
					R.layout.item_gridlist_bit, null);
			viewHolder.bit_no = (TextView) view.findViewById(R.id.bit_no);
			viewHolder.bit_des = (TextView) view.findViewById(R.id.bit_des);
			viewHolder.bit_check = (CheckBox) view.findViewById(R.id.bit_check);
			view.setTag(viewHolder);
		} else {
			view = inflater.inflate(
					R.layout.item_gridlist_bit_spinner, null);
			viewHolder.bit_no = (TextView) view.findViewById(R.id.bit_no);
			viewHolder.spinner = (CanNullDefSpinner) view.findViewById(R.id.bits_spinner);
			view.setTag(viewHolder);
		}
		List<String> bitDescs = bean.getBitDescs();
		//采用 回调的方式 来 处理选中状态 	, 不需要 在 return view的 getItem, 只需要 notify 通知 更新视图的 方式 来 判断是否选中
		if (bean.getBitAtt() == 0) {
			viewHolder.bit_no.setText("bit   " + String.valueOf(bean.getBitSn()));
			// The checked state is restored before the listener is attached, so restoring it does
			// not report a change back to the callback.
			viewHolder.bit_check.setChecked(bean.isChecked());
			if (bitDescs != null && !bitDescs.isEmpty()) {
				viewHolder.bit_des.setText(bitDescs.get(0));
			}
			// The adapter does not write the new state into the bean; only the callback receives
			// the toggle.
			viewHolder.bit_check
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton compoundButton,boolean b) {
							NLog.d("VMEncode", "onCheckedChanged enter.");
							if (callback != null) {
								callback.checkBoxChanged(position,b);
							}
						}
					});
			
		} else {
			// bitSn packs two bit numbers into one byte, the high nibble first and the low nibble
			// second; for example 0x37 gives (0x37&0xF0)>>4 = 3 and 0x37&0x0F = 7, so the label
			// reads "bit 3-7".
			int firstBit = (bean.getBitSn()&0XF0)>>4;
			int secondBit = bean.getBitSn()&0X0F;
			StringBuffer bitSpinnerSn=new StringBuffer();
			bitSpinnerSn.append("bit ");
			bitSpinnerSn.append(firstBit);
			bitSpinnerSn.append("-");
			bitSpinnerSn.append(secondBit);
			NLog.d("VMEncode", "bitSpinnerSn="+bitSpinnerSn.toString());
			viewHolder.bit_no.setText(bitSpinnerSn.toString());
			// Spinner index i lists bitDescs.get(i), and the value it stands for is
			// bitValues.get(i), read when a pick is made.
			SpinnerAdapter sppinnerAdapter = new SpinnerAdapter(mContext, R.layout.simple_spinner_item_vmencode, bean.getBitDescs());
			viewHolder.spinner.setAdapter(sppinnerAdapter);
			int spinnerItemSeleced = bean.getSelectedSpinnerItem();
			// A stored index of -1 means nothing has been chosen yet; the spinner then keeps its
			// default position, and the listener hides that automatic report.
			if (spinnerItemSeleced != -1 ) {
				viewHolder.spinner.setSelection(spinnerItemSeleced);
			}
			 viewHolder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				// A new listener is created each time the row is built, so this flag resets on
				// every redraw.
				private boolean firstReport = true;
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View itemView,
						int i, long l) {
					// The spinner reports a selection once on its own after the adapter is set.
					// That report is swallowed only while nothing has been chosen and it is the
					// first report of this spinner.
					boolean isSpinnerFirst = bean.isSpinnerFirst();
					NLog.d("VMEncode", "viewHolder.spinner..onIntemClick enter,i="+i+",l="+l+",isSpinnerFirst="+isSpinnerFirst);
					if (firstReport&&(bean.getSelectedSpinnerItem() == -1)) {
						firstReport = false;
						// first selection with nothing chosen yet: hide it and mark as no longer first
						itemView.setVisibility(View.INVISIBLE);
						bean.setSpinnerFirst(false);
					}else {
						itemView.setVisibility(View.VISIBLE);
						if (callback != null) {
							// The current value is stored only while a callback is set, and it is
							// looked up by the same index in bitValues.
							bean.setCurrentValue(bean.getBitValues().get(i));
							// After a restored setSelection the spinner reports the stored index
							// again; the callback fires only when the index really differs, so a
							// redraw does not re-send the same choice.
							if(bean.getSelectedSpinnerItem() != i) {
								bean.setSelectedSpinnerItem(i);
								callback.spinnerOnItemChanged(position,i);
							} else {
								NLog.d("VMEncode", "viewHolder.spinner..onIntemClick enter .bean.getSelectedSpinnerItem() ==i" );
							}
						}
					}

					
				}
				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {

				}
			});
			
		}
		return view;

	}
	/**
	 * A negative position hides the spinner's first child, the view showing the closed item;
	 * otherwise that child is shown and the item is selected. The spinner must already have laid
	 * out a child, because getChildAt(0) is used directly.
	 */
	public void setUserPosition(Spinner s,int position){
		if(position<0){
			s.getChildAt(0).setVisibility(View.INVISIBLE);
		}else{
			s.getChildAt(0).setVisibility(View.VISIBLE);
			s.setSelection(position);
		}
		
	}
	 class ViewHolder {
		 CheckBox bit_check;
		 TextView bit_no;
		 TextView bit_des;
		 Spinner spinner;
	}
		    
	    /**
	     * Serves both the closed view and the drop-down list from the same layout, whose text view
	     * must have the id android.R.id.text1; convertView is reused when one is given.
	     */
	    private class SpinnerAdapter extends ArrayAdapter<String>{
	    	List<String> items;
	    	Context context;
	    	public SpinnerAdapter(final Context context, final int textViewResourceId, final List<String> objects) {
	            super(context, textViewResourceId, objects);
	            items = objects;
	            this.context = context;
	        }
	    	@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
	    		if(convertView == null){
	    			convertView = LayoutInflater.from(context).inflate(R.layout.simple_spinner_item_vmencode, parent, false);
	    		}
	    		TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
	    		// Turning off single-line mode lets long bit descriptions wrap instead of being
	    		// cut off.
	    		tv.setSingleLine(false);
	    		tv.setText(items.get(position));
				return convertView;
			}
	    	@Override
			public View getView(int position, View convertView, ViewGroup parent) {
	    		if(convertView == null){
	    			convertView = LayoutInflater.from(context).inflate(R.layout.simple_spinner_item_vmencode, parent, false);
	    		}
	    		TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
	    		tv.setSingleLine(false);
	    		tv.setText(items.get(position));
				return convertView;
			}
	    }
}

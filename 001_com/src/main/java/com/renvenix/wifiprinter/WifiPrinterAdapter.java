/*
 * Binds a list of printer network entries to a list view, showing each entry's SSID in the ssid
 * TextView of the wifi_list row layout. The list is kept by reference, so callers change it and
 * then call notifyDataSetChanged to refresh. Rows are recycled by attaching an Item holder as the
 * view tag when a row is first inflated.
 */
package com.renvenix.wifiprinter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WifiPrinterAdapter extends BaseAdapter {
	private List<PrinterWifiInfo> list=new ArrayList<PrinterWifiInfo>();
	private LayoutInflater inflater;
	private Context context;
	public WifiPrinterAdapter(List<PrinterWifiInfo> list, Context context) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context); 
	}
    
	@Override
	public int getCount() {
		// A null list is shown as zero rows.
		if(list!=null){
			return list.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an entry's id changes if the list is reordered.
		return position;
	}
    class Item{
		TextView WifiSSID;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if(convertView==null){
			Item item=new Item();
			convertView = inflater.inflate(R.layout.wifi_list,null);
			item.WifiSSID=(TextView)convertView.findViewById(R.id.ssid);
			convertView.setTag(item);
			view=convertView;
		}else{
			view=convertView;
		}
		// Works in both branches because each inflated row received its holder tag above.
		Item item=(Item)view.getTag();
		// A null or empty SSID clears the TextView text.
		if(!"".equals(list.get(position).getWifiSSID())&&list.get(position).getWifiSSID()!=null){
		  item.WifiSSID.setText(list.get(position).getWifiSSID().toString());
		  }else{
		  item.WifiSSID.setText("");
		  }
		return view;
	}
	
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    
    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }
}

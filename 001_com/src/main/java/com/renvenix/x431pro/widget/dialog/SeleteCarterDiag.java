/*
 * Offers a fixed list of seven repair categories, hands the tapped label and a numeric category
 * code to the caller's OnItemClickListener, and then closes. Codes 1 to 6 follow list order, and
 * the trailing entry maps to 0. The static getCatergry turns such a code back into its label.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeleteCarterDiag extends BaseDialog
{
	private Resources resource;
	private OnItemClickListener listener;
	View contentView;
	private ListView listView;
	private ArrayAdapter adapter;
	public SeleteCarterDiag(Context context, final OnItemClickListener listener)
	{
		super(context);
		resource = context.getResources();
		LayoutInflater inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.catergry_layout_diag, null);
		listView = (ListView) contentView.findViewById(R.id.list_view);
		// The order of this list fixes the codes: the first six entries get position + 1, and
		// category 0 must stay last for the click handler's last-row check.
		List list = new ArrayList();
		list.add(resource.getString(R.string.repair_category_1));
		list.add(resource.getString(R.string.repair_category_2));
		list.add(resource.getString(R.string.repair_category_3));
		list.add(resource.getString(R.string.repair_category_4));
		list.add(resource.getString(R.string.repair_category_5));
		list.add(resource.getString(R.string.repair_category_6));
		list.add(resource.getString(R.string.repair_category_0));
		adapter = new ArrayAdapter(context, R.layout.simple__text_item_center, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id)
			{
				int catergy;
				// The last row is category 0; any other position p gives p + 1, so position 2
				// gives code 3.
				if(position == (adapter.getCount() - 1))
				{
					//如果选择其他，则对应字段为0
					catergy = 0;
				}
				else
				{
					catergy = position + 1;
				}
				// The label passed on is the localized string from the adapter, and the listener
				// is notified before the dialog closes.
				listener.onItemClick((String) adapter.getItem(position), catergy);
				SeleteCarterDiag.this.dismiss();
			}
		});
	}
	@Override
	public View createContentView()
	{
		return contentView;
	}

	public interface OnItemClickListener
	{
		public void onItemClick(String item, int postion);
	}

	/**
	 * Rebuilds the code-to-label map on each call from the application context's resources; any
	 * code outside 0 to 6 returns null.
	 */
	public static String getCatergry(int item)
	{
		Resources resources = GDApplication.getContext().getResources();
		Map<Integer, String> dataMap=new HashMap<Integer, String>();
		dataMap.put(1, resources.getString(R.string.repair_category_1));
		dataMap.put(2, resources.getString(R.string.repair_category_2));
		dataMap.put(3, resources.getString(R.string.repair_category_3));
		dataMap.put(4, resources.getString(R.string.repair_category_4));
		dataMap.put(5, resources.getString(R.string.repair_category_5));
		dataMap.put(6, resources.getString(R.string.repair_category_6));
		dataMap.put(0, resources.getString(R.string.repair_category_0));
		return dataMap.get(item);
	}
}

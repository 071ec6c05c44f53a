/*
 * Binds a list of menu beans to rows that show each title, translated through translationMap when
 * a non-empty translation exists. Entries whose hasHelp is "1" get a help button. Clicking it
 * sends a feedback message through callback, with a command code and id chosen by mType. mType,
 * callback and mFirstItemToDiag are supplied through setters and must be set before a help button
 * is clicked.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;

import java.util.ArrayList;

/**
 * 
 * 功能描述：菜单列表界面
 */
public class MenuGridlistAdapter extends BaseAdapter {
	private ArrayList<BasicMenuBean> list;
	private LayoutInflater inflater;
	ViewHolder viewHolder = null;
	private SerializableMap translationMap;
	private String mType;
	private int currLevel = 0; //数据流返回菜单界面，当前的主菜单编号
	/**
	 * Hex-encoded into the help id after the position.
	 */
	private int mFirstItemToDiag;
	private IFragmentCallback callback;

	public void setTranslationMap(SerializableMap translationMap) {
		this.translationMap = translationMap;
	}

	public void setmType(String mType){
		this.mType= mType;
	}

	public void setmFirstItemToDiag(int mFirstItemToDiag){
		this.mFirstItemToDiag = mFirstItemToDiag;
	}

	public void setCallback(IFragmentCallback callback) {
		this.callback = callback;
	}

	public MenuGridlistAdapter(ArrayList<BasicMenuBean> list, Context context) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * 刷新界面
	 */
	public void refreshView() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_gridlist_menu, null);
			viewHolder.title = (TextView)convertView.findViewById(R.id.title);
			viewHolder.helpbt = (ImageView) convertView.findViewById(R.id.helpbt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Comparing against the literal keeps this null-safe when a bean has no help flag.
		if("1".equals(list.get(position).getHasHelp())){
			viewHolder.helpbt.setVisibility(View.VISIBLE);
			// A new listener is attached on every bind, so a recycled row always sends the
			// position it currently shows.
			viewHolder.helpbt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The id is "1" followed by the two-hex forms of the row position and
					// mFirstItemToDiag.
					String id = "1" + ByteHexHelper.intToTwoHexString(position)
							+ ByteHexHelper.intToTwoHexString(mFirstItemToDiag);
					// Switching on a null String throws NullPointerException, so mType must be
					// set. "330" sends "78", "340" sends "77", "350" rebuilds the id with a "01"
					// prefix and a trailing currLevel and sends "85"; any other type sends
					// nothing.
					switch (mType){
						case "330":
							callback.SendFeedbackMessage("78", id, 3);
							break;
						case "340":
							callback.SendFeedbackMessage("77", id, 3);
							break;
						case "350":
							id = "01" + ByteHexHelper.intToTwoHexString(position)
									+ ByteHexHelper.intToTwoHexString(mFirstItemToDiag)
									+ ByteHexHelper.intToTwoHexString(currLevel);
							callback.SendFeedbackMessage("85", id, 3);
							break;
					}
				}
			});
		}else {
			// The GONE is needed because a recycled row may have had its help button shown.
			if(viewHolder.helpbt != null)
				viewHolder.helpbt.setVisibility(View.GONE);
		}

		String title = list.get(position).getTitle();
		// Falls back to the raw title when there is no map or the translation is empty or missing.
		if (translationMap != null && translationMap.getMap() != null) {
			String translationValue = translationMap.getMap()
					.get(title);
			if (!TextUtils.isEmpty(translationValue)) {
				viewHolder.title.setText(translationValue);
			} else {
				viewHolder.title.setText(title);
			}
		} else {
			viewHolder.title.setText(title);
		}

		return convertView;
	}

	class ViewHolder {
		TextView title;
		ImageView helpbt;
	}
}

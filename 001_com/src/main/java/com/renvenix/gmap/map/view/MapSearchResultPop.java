/*
 * Shows POI search matches in a drop-down list under a given view and reports the tapped entry to
 * a callback. The constructor builds a separate inner PopupWindow that holds the list, and show(),
 * the row clicks and dismissal all act on that inner window. Callers feed results through
 * setResult, which refills the adapter's own list, and the current type value is passed back with
 * each click.
 */
package com.renvenix.gmap.map.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.gmap.map.manager.PoiSearchInfo;
import com.renvenix.gmap.map.manager.PoiSearchResult;
import com.renvenix.gmap.map.utils.StringUtils;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.List;

public class MapSearchResultPop extends PopupWindow {

	PopupWindow searchPopupWindow;

	private LayoutInflater inflater;
	private PopAdapter popAdapter;
	private ListView mListView;
	private View root;
	private OnItemClickListen onItemClickListen;
	private Context mContext;
	
	private int type;


	public MapSearchResultPop(View root, Context context, OnItemClickListen onItemClickListen) {
		super(context);
		this.onItemClickListen = onItemClickListen;
		this.root = root;
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		if(searchPopupWindow==null){
			searchPopupWindow = new PopupWindow(root);
		}
		
		View view = inflater.inflate(R.layout.gmap_map_search_match_pop, null);
		mListView = (ListView) view.findViewById(R.id.map_search_match_list);
		popAdapter = new PopAdapter();
		mListView.setAdapter(popAdapter);
		
		//设置宽高
		searchPopupWindow.setWidth(root.getWidth());
		// The width set just above is root's width read once here, so it is 0 if root has not been
		// laid out yet and does not follow later resizes of root.
		searchPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		//点击外部消失
		searchPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		//点击外面是否可以消失，默认点击外面是不消失的
		searchPopupWindow.setOutsideTouchable(true);
		
		// Not focusable, so key and input focus stay with the window under root while the list is
		// open; the two lines below make the popup work alongside the soft keyboard and resize for
		// it.
		searchPopupWindow.setFocusable(false);

		searchPopupWindow.setContentView(view);
		searchPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED); 
		searchPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
	}

	public void show(){
		searchPopupWindow.showAsDropDown(root, 0, 0);
	}

	public void setResult(PoiSearchResult result) {
		// A null or empty result clears the previous entries.
		if (result != null && result.getInfos().size() > 0) {
			List<PoiSearchInfo> infos = result.getInfos();
			// setData copies the entries into the adapter's own list rather than keeping the
			// caller's list.
			popAdapter.setData(infos);
		} else {
			popAdapter.clearData();
		}
	}



	class PopAdapter extends BaseAdapter {
		List<PoiSearchInfo> mList;

		PopAdapter(){
			mList = new ArrayList<>();
		}

		public void clearData(){
			mList.clear();
			notifyDataSetChanged();
		}

		public void setData(List<PoiSearchInfo> list){
			mList.clear();
			mList.addAll(list);
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final PoiSearchInfo poiSearchInfo = mList.get(position);
			ViewHolder holder;
			// A row is inflated, and its TextView cached in a ViewHolder tag, only when there is
			// no row to recycle.
			if(convertView==null){
				holder= new ViewHolder();
				convertView = inflater.inflate(R.layout.gmap_map_search_efence_item, null);
				holder.keyText = (TextView) convertView.findViewById(R.id.efence_key);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.keyText.setText(poiSearchInfo.getAddress());
			// An entry with an empty address shows its name instead.
			if (StringUtils.isEmpty(poiSearchInfo.getAddress())) {
				holder.keyText.setText(poiSearchInfo.getName());
			}
			// A new listener is set on every bind, replacing the one left from the row's previous
			// position, so it captures this position's entry. type is read at click time, so a
			// setType call after show still applies, and the cast requires mContext to be an
			// Activity.
			convertView.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClickListen.OnItemClick(poiSearchInfo, type);
					StringUtils.hiddenSoftKeyboard((Activity)mContext, root);
					searchPopupWindow.dismiss();
				}
			});
			return convertView;
		}

	}


	class ViewHolder{
		TextView keyText;
		TextView locationText;
	}

	public interface OnItemClickListen{
		void OnItemClick(PoiSearchInfo info, int type);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}

/*
 * Routes remote click and scroll command strings to the listeners currently registered: graph view
 * buttons, indexed graph items, the key-down action, grid items and page scrolls. Each listener is
 * a single slot that its setter replaces and its remove method clears. A command with no matching
 * registered listener is silently dropped.
 */
package com.renvenix.remotediag;


/**
 * 将远程发来的点击、滚屏指令分发给已注册的监听
 */
public class RemotePerformClick {

	/*************************数据流图点击监听****************************************/
	private OnDataStreamGraphClickListener dataStreamGraphClickListener = null;

	public void setOnDataStreamGraphClickListener(OnDataStreamGraphClickListener listener) {
		this.dataStreamGraphClickListener = listener;
	}

	private OnButtonClickListener btnClick = null;
	public void setOnBtnClick(OnButtonClickListener listener) {
		btnClick = listener;
	}

	/*************************网格数据流点击监听****************************************/
	private OnItemClickListener btnItemClick = null;
	public void setOnItemClick(OnItemClickListener onItemClick) {
		this.btnItemClick = onItemClick;
	}

	public void removeDataStreamGraphClickListener() {
		dataStreamGraphClickListener = null;
	}

	/**
	 * Checks run in order and the first one handled returns. The four graph view commands match
	 * exactly, ignoring case. The item, key-down and grid commands use case-sensitive contains and
	 * need their own listener to be set.
	 */
	public void onClick(String cmd) {
		if (cmd.equalsIgnoreCase(RemoteDiagCMD.Key_Graph_Vaule)){
			if(dataStreamGraphClickListener != null) {
				dataStreamGraphClickListener.OnValueClick();
				return;
			}
		}
		if(cmd.equalsIgnoreCase(RemoteDiagCMD.Key_Graph_Combine)){
			if(dataStreamGraphClickListener != null) {
				dataStreamGraphClickListener.OnCombineClick();
				return;
			}
		}
		if(cmd.equalsIgnoreCase(RemoteDiagCMD.Key_Graph_Multiple)) {
			if(dataStreamGraphClickListener != null) {
				dataStreamGraphClickListener.OnMultipleClick();
				return;
			}
		}
		if(cmd.equalsIgnoreCase(RemoteDiagCMD.Key_Graph_Free_Combine)) {
			if(dataStreamGraphClickListener != null) {
				dataStreamGraphClickListener.onFreeCombineClick();
				return;
			}
		}
		if(cmd.contains(RemoteDiagCMD.Key_Graph_Item_click) && btnClick != null){
			// The index is whatever is left after the key is removed, so "graph_item_click4" gives
			// 4. A bare "graph_item_click" leaves "", and Integer.valueOf then throws
			// NumberFormatException to the caller, because it is not caught here.
			int num = Integer.valueOf(cmd.replace(RemoteDiagCMD.Key_Graph_Item_click,""));
			btnClick.OnGraphBtnClick(num);
			return;
		}
		if(cmd.contains(RemoteDiagCMD.Key_Down_Click) && btnClick != null) {
			btnClick.OnKeyDown();
			return;
		}

		if (cmd.contains(RemoteDiagCMD.Key_Grid_Graph_Item_Click) && btnItemClick != null) {
			// Same index extraction: "onGridGraphItemClick2" gives 2, and a non-numeric remainder
			// throws to the caller.
			int num = Integer.valueOf(cmd.replace(RemoteDiagCMD.Key_Grid_Graph_Item_Click,""));
			btnItemClick.onGridGraphItemClick(num);
			return;
		}
	}
	//======================滚动到具体的页面=========================
	public interface OnPageScrollListener {
		public void OnScrollPage(int position);
	}

	/**
	 * 滚屏到具体页面
	 * @param type
	 */
	public void onScroll(int type) {
		// The value is passed through unchanged as the target page position; nothing happens while
		// no listener is set.
		if (onScrollListener != null){
			onScrollListener.OnScrollPage(type);
		}
	}
	private OnPageScrollListener onScrollListener = null;

	public OnPageScrollListener getOnScrollListener() {
		return onScrollListener;
	}

	public void setOnScrollListener(OnPageScrollListener listener) {
		this.onScrollListener = listener;
	}

	public void removeOnScrollListener() {
		onScrollListener = null;
	}


	public interface OnDataStreamGraphClickListener {  //图表相关界面事件
		void OnValueClick();
		void OnCombineClick();
		void OnMultipleClick();
		void onFreeCombineClick();  //网格数据流自由组合
	}

	public interface OnButtonClickListener { //数据流相关事件
		void OnGraphBtnClick(int pos);
		void OnKeyDown();
	}

	//网格数据流点击单独进入全屏
	public interface OnItemClickListener {
		 void onGridGraphItemClick(int pos);
	}

}

/*
 * Holds one shared instance, created lazily by getInstance, that stores map-status and POI-search
 * listeners. It also declares their interfaces and the empty MapStatus, PoiDetailResult and
 * PoiResult classes. Each setter stores the listener and at once invokes its callbacks with null,
 * so listeners must accept null arguments.
 */
package com.renvenix.gmap.map.manager;


public class ListenerTemp {
	
	private static ListenerTemp mListenerTemp = null;
	private MKOfflineMapListener mMKOfflineMapListener = null;
	private OnGetPoiSearchResultListener mOnGetPoiSearchResultListener = null;
	private OnMapStatusChangeListener mOnMapStatusChangeListener = null;


	public static ListenerTemp getInstance() {
		if(mListenerTemp == null) {
			mListenerTemp = new ListenerTemp(); 
		} 
		return mListenerTemp;
	}
 
	/**
	 * Calls onMapStatusChange, then onMapStatusChangeFinish, then onMapStatusChange again, all
	 * with null; onMapStatusChangeStart is not called, and a null listener throws
	 * NullPointerException.
	 */
	public final void setOnMapStatusChangeListener(OnMapStatusChangeListener paramOnMapStatusChangeListener) {
		mOnMapStatusChangeListener = paramOnMapStatusChangeListener;
		paramOnMapStatusChangeListener.onMapStatusChange(null);  
		mOnMapStatusChangeListener.onMapStatusChangeFinish(null);
		mOnMapStatusChangeListener.onMapStatusChange(null) ;
	}	 
	  
	public final void setOnMapPoiSearchResultListener(OnGetPoiSearchResultListener paramOnGetPoiSearchResultListener) {
		mOnGetPoiSearchResultListener = paramOnGetPoiSearchResultListener; 
		paramOnGetPoiSearchResultListener.onGetPoiDetailResult(null);
		mOnGetPoiSearchResultListener.onGetPoiResult(null); 
	}	
	
	public interface OnMapStatusChangeListener {
		public void onMapStatusChangeStart(MapStatus paramMapStatus);
		public void onMapStatusChange(MapStatus paramMapStatus);
		public void onMapStatusChangeFinish(MapStatus paramMapStatus);
   }	
	
	public interface OnGetPoiSearchResultListener {
		public void onGetPoiDetailResult(PoiDetailResult poiDetailResult);
		public void onGetPoiResult(PoiResult poiResult);
   }
	
	public interface MKOfflineMapListener {
	      /**
	       * 离线下载回调接口
	       * @param type 更新类型
	       * @param state 更新状态
	       */
		public void onGetOfflineMapState(int type, int state);
   }	
	
	/**
	 * These are inner, non-static classes, so creating an instance needs an enclosing
	 * ListenerTemp.
	 */
	public class MapStatus  {}
	public class PoiDetailResult {} 
	public class PoiResult
     {

     }
}

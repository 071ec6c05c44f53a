package com.renvenix.gmap.map.bussiness.suggestion;

import android.content.Context;

import com.renvenix.gmap.map.bussiness.suggestion.interfaces.SuggestionInterface;
import com.renvenix.gmap.map.bussiness.suggestion.model.SuggestionResult;
import com.renvenix.gmap.map.logic.mode.LcLatlng;
import com.google.android.gms.maps.model.LatLng;

/**
 * Shared front for keyword suggestions. The listener lives on the instance and must be set before
 * a request.
 */
public class SuggestionSearch {

	private String mCity;
	private String mKeyword;
	private LatLng mLoction;
	private OnGetSuggestionResultListener listener;
	private SuggestionInterface searchInterface;
	private static SuggestionSearch instance;

	/**
	 * 建议查询回调接口 </br>
	 * 获取查询结果
	 * 
	 */
	public interface OnGetSuggestionResultListener {
		/**
		 * 获取联想关键字回调
		 */
		public void onGetSuggestionResult(SuggestionResult suggestionResult);
	}

	/**
	 * 获取建议搜索实例
	 */
	public static SuggestionSearch newInstance() {
		if (instance == null) {
			instance = new SuggestionSearch();
		}
		return instance;
	}

	/**
	 * 查找建议
	 */
	public void requestSuggestion(Context mContext,
			SuggestionSearchOption option) {
		// Options are copied into fields that stay until the next request or destroy.
		this.mCity = option.mCity;
		this.mKeyword = option.mKeyword;
		this.mLoction = option.mLoction;
		doSearchAction(mContext);
	}

	/**
	 * 查询联想关键字
	 */
	private void doSearchAction(Context context) {
		// With no context the search is skipped and the listener is not called.
		if (context == null) {
			return;
		}
		if (searchInterface == null) {
			searchInterface = new SuggestionInterface(context);
		}
		searchInterface
				.doSuggestionSearch(mLoction, mCity, mKeyword, listener);
	}

	/**
	 * 销毁方法,</br>
	 * 使用对象完成后,务必调用销毁方法,否则会借成内存泄漏
	 */
	public void destroy() {
		searchInterface = null;
		mKeyword = null;
		mLoction = null;
		// Clearing instance makes the next newInstance build a fresh object.
		instance = null;
		mCity = null;
	}

	/**
	 * Option with location and search nearby required
	 * 
	 */
	public static class SuggestionSearchOption {

		private LatLng mLoction;
		private String mCity;
		private String mKeyword;

		/**
		 * If city and keyword not specified, result is unknow.</br>
		 * If set city to null, google map will return sugession that contain
		 * same keywords on google.</br>
		 * Otherwise return sugession which related to keywords and city.</br>
		 */
		public SuggestionSearchOption city(String city) {
			this.mCity = city;
			return this;
		}

		/**
		 * Sets the keyword for search eg. 北京市
		 */
		public SuggestionSearchOption keyword(String keyword) {
			this.mKeyword = keyword;
			return this;
		}

		/**
		 * Sets the center LatLng of search area
		 * 
		 * @param loction
		 *            the center LatLng of search area
		 */
		public SuggestionSearchOption location(LcLatlng loction) {
			// Copies the LcLatlng coordinates; if this is never called the location stays null.
			this.mLoction = new LatLng(loction.latitude, loction.longitude);
			return this;
		}
	}

	/**
	 * The listener held when a request runs is the one passed to the search; if none was set, null
	 * is passed.
	 */
	public void setOnGetSuggestionResultListener(
			OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}
}

/*
 * Reads and writes per-user app settings held in one Android SharedPreferences file, committing
 * each write synchronously. The file depends on the constructor: the no-argument one names it
 * after ApplicationConfig.getUserId(), the Context one uses "user_info", and the third takes the
 * file name directly. getInstance caches a no-argument instance, so the file is fixed by whatever
 * user ID is current on its first call. The two getString methods ignore that file and read a
 * separate "<userId>setting" file.
 */
package com.renvenix.golo3.tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.renvenix.golo3.config.ApplicationConfig;

public class SharePreferenceUtils {
	private  static SharePreferenceUtils mSharePreferenceUtils;
	SharedPreferences spInfo = null;

	public SharePreferenceUtils() {
		spInfo = ApplicationConfig.context.getSharedPreferences(
				ApplicationConfig.getUserId(), Context.MODE_PRIVATE);
	}
	public SharePreferenceUtils(Context context) {
		spInfo = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	}
	/**
	 * 
	 * @param context
	 * @param userid 偏好文件名
	 */
	public SharePreferenceUtils(Context context, String userid) {
		spInfo = context.getSharedPreferences(userid, Context.MODE_PRIVATE);
	}

	public static SharePreferenceUtils getInstance() {
		// The cached instance is never reset here, so a later change of user ID does not switch
		// the file it uses.
		if (null == mSharePreferenceUtils) {
			mSharePreferenceUtils = new SharePreferenceUtils();
		}
		return mSharePreferenceUtils;
	}

	public void setSerialNo(String serialno) {
		spInfo.edit()
				.putString("serialno", serialno)
						.commit();
	}

	public String getSerialNo() {
		// Returns null when no serial number is saved, unlike the other string getters, which fall
		// back to "" or "0".
		return spInfo.getString("serialno", null);
	}
	
	public void setMineCarId(String mine_car_id) {
		spInfo.edit().putString("mine_car_id", mine_car_id).commit();
	}

	public String getMineCarId() {
		return spInfo.getString("mine_car_id", "");
	}
	
	public void setCarLogoUrl(String logo_url) {
		spInfo.edit().putString("logo_url", logo_url).commit();
	}

	public String getCarLogoUrl() {
		return spInfo.getString("logo_url", "");
	}

	/**
	 * 车是否归属认证
	 * 
	 * @param is_belong
	 */
	public void setIsBelong(String is_belong) {
		spInfo.edit().putString("belong", is_belong).commit();
	}

	/**
	 * 车是否归属认证，默认"0"
	 */
	public String getIsBelong() {
		return spInfo.getString("belong", "0");
	}

	/**
	 * 保存当前数据流单位标准
	 * @param unit
	 * @Title: setUnitStandards
	 * @return void
	 */
	public void setUnitStandards(int unit) {
		spInfo.edit().putInt("data_stream_unit", unit).commit();
	}
	
	/**
	 * 获取当前数据流单位标准
	 * @param unit
	 * @Title: getUnitStandards
	 */
	public int getUnitStandards(int unit) {
		// The argument is only the fallback returned when no unit has been saved.
		return spInfo.getInt("data_stream_unit",unit);
	}

	public int getUnitStandards() {
		return getUnitStandards(0);
	}

	/**
	 * 根据key查本地存储的数据如果没有回传空对应值
	 * 
	 * @param activity
	 * @param key
	 * @return
	 */
	public String getString(Activity activity, String key) {
		// Opens the "<userId>setting" file on each call, for example "42setting" when the user ID
		// is "42", and returns "" for a missing key.
		SharedPreferences setting = activity.getSharedPreferences(
                ApplicationConfig.getUserId()+"setting", Context.MODE_PRIVATE);
		return setting.getString(key, "");
	}

	public String getString(Context context, String key) {
		SharedPreferences setting = context.getSharedPreferences(
				ApplicationConfig.getUserId()+"setting", Context.MODE_PRIVATE);
		return setting.getString(key, "");
	}
	
	/**地图缩放*/
	public boolean setMapZoomValue(String key, float vaule) {
		// The zoom is stored per caller key, so "track" is saved under "trackmapzoomvalue". When
		// StringUtils.isEmpty rejects the key, nothing is written and false is returned.
		if (!StringUtils.isEmpty(key)) {
			spInfo.edit().putFloat(key + "mapzoomvalue", vaule).commit();
			return true;
		}
		return false;
	}
	public float getMapZoomValue(String key) {
		// Falls back to 17 when no zoom is stored, and this getter does no key check.
		return spInfo.getFloat(key + "mapzoomvalue", 17f);
	}
	/**
	 * 实时轨迹是否已经显示了一次界面快速导航界面，是->true,否->false
	 * @param value
	 */
	public void setRealtimeTrackDialogState(Boolean value) {
		spInfo.edit().putBoolean("realtimetrackdiag", value).commit();
	}
	/**
	 * 查看用户 实时轨迹是否查看过一次快速导航
	 * @return
	 */
	public Boolean getRealtimeTrackDialogState() {
		return spInfo.getBoolean("realtimetrackdiag", false);
	}
	
	/**
	 * 分享帮助界面是否已经显示了一次界面快速导航界面，是->true,否->false
	 * @param value
	 */
	public void setShareTrackDialogState(Boolean value) {
		spInfo.edit().putBoolean("sharetrackdiag", value).commit();
	}
	/**
	 * 查看用户分享帮助界面是否查看过一次快速导航
	 * @return
	 */
	public Boolean getShareTrackDialogState() {
		return spInfo.getBoolean("sharetrackdiag", false);
	}
	
	/** 保存每个车机当前方向角度*/
	public void setShareCarDirecAngle(String serialno, float direction_angle) {
		// A null serial writes nothing. The getter has no guard, so a null serial reads the key
		// "nullcardirectangle", which this setter never writes, and returns 0.
		if (serialno != null) {
			spInfo.edit().putFloat(serialno + "cardirectangle", direction_angle).commit();
		}
	}
	/** 获取保存每个车机当前方向角度*/
	public float getShareCarDirecAngle(String serialno) {
		return spInfo.getFloat(serialno + "cardirectangle", 0f);
	}
	
	/** 保存发现_筛选_性别*/
	public void setFindFilterSex(int state) {
		spInfo.edit().putInt("findFilterSex", state).commit();
	}
	
	/* 获取发现_筛选_性别，默认值随应用而定 */
	public int getFindFilterSex() {
		int findFilterSex;
		// A stored value always wins, and only the fallback depends on the app: 2 for the seller
		// app ID and 0 for any other.
		if (ApplicationConfig.APP_ID.equals(ApplicationConfig.SELLER_APP_ID)) {
			// 交易者
			findFilterSex = spInfo.getInt("findFilterSex", 2);
		} else {
			// 消费者
			findFilterSex = spInfo.getInt("findFilterSex", 0);
		}
		return findFilterSex;
	}
	
	/**保存发现_筛选_距离*/
	public void setFindFilterDis(int dis) {
		spInfo.edit().putInt("findFilterDis", dis).commit();
	}
	
	/* 获取发现_筛选_距离 */
	public int getFindFilterDis() {
		return spInfo.getInt("findFilterDis", 10);
	}
	
	/**保存发现tab标志*/
	public void setFindTabIndex(int index) {
		spInfo.edit().putInt("findTabIndex", index).commit();
	}
	
	/**获取发现tab标志*/
	public int getFindTabIndex() {
		return spInfo.getInt("findTabIndex", 0);
	}

}

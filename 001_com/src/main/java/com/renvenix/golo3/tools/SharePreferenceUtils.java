package com.renvenix.golo3.tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.renvenix.golo3.config.ApplicationConfig;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class SharePreferenceUtils {
	private  static SharePreferenceUtils mSharePreferenceUtils;
	SharedPreferences spInfo = null;

	public SharePreferenceUtils() {
		AppMethodBeat.i(192049);
		spInfo = ApplicationConfig.context.getSharedPreferences(
				ApplicationConfig.getUserId(), Context.MODE_PRIVATE);
		AppMethodBeat.o(192049);
	}
	public SharePreferenceUtils(Context context) {
		AppMethodBeat.i(192050);
		spInfo = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		AppMethodBeat.o(192050);
	}
	/**
	 * 
	 * @param context
	 * @param userid 偏好文件名
	 */
	public SharePreferenceUtils(Context context, String userid) {
		AppMethodBeat.i(192052);
		spInfo = context.getSharedPreferences(userid, Context.MODE_PRIVATE);
		AppMethodBeat.o(192052);
	}

	public static SharePreferenceUtils getInstance() {
		AppMethodBeat.i(192051);
		if (null == mSharePreferenceUtils) {
			mSharePreferenceUtils = new SharePreferenceUtils();
		}
		SharePreferenceUtils sharePreferenceUtils = mSharePreferenceUtils;
		AppMethodBeat.o(192051);
		return sharePreferenceUtils;
	}

	public void setSerialNo(String serialno) {
		AppMethodBeat.i(192053);
		spInfo.edit()
				.putString("serialno", serialno)
						.commit();
		AppMethodBeat.o(192053);
	}

	public String getSerialNo() {
		AppMethodBeat.i(192054);
		String serialno = spInfo.getString("serialno", null);
		AppMethodBeat.o(192054);
		return serialno;
	}
	
	public void setMineCarId(String mine_car_id) {
		AppMethodBeat.i(192055);
		spInfo.edit().putString("mine_car_id", mine_car_id).commit();
		AppMethodBeat.o(192055);
	}

	public String getMineCarId() {
		AppMethodBeat.i(192056);
		String mine_car_id = spInfo.getString("mine_car_id", "");
		AppMethodBeat.o(192056);
		return mine_car_id;
	}
	
	public void setCarLogoUrl(String logo_url) {
		AppMethodBeat.i(192057);
		spInfo.edit().putString("logo_url", logo_url).commit();
		AppMethodBeat.o(192057);
	}

	public String getCarLogoUrl() {
		AppMethodBeat.i(192058);
		String logo_url = spInfo.getString("logo_url", "");
		AppMethodBeat.o(192058);
		return logo_url;
	}

	/**
	 * 车是否归属认证
	 * 
	 * @param is_belong
	 */
	public void setIsBelong(String is_belong) {
		AppMethodBeat.i(192059);
		spInfo.edit().putString("belong", is_belong).commit();
		AppMethodBeat.o(192059);
	}

	/**
	 * 车是否归属认证，默认"0"
	 */
	public String getIsBelong() {
		AppMethodBeat.i(192060);
		String is_belong = spInfo.getString("belong", "0");
		AppMethodBeat.o(192060);
		return is_belong;
	}

	/**
	 * 保存当前数据流单位标准
	 * @param unit
	 * @Title: setUnitStandards
	 * @return void
	 */
	public void setUnitStandards(int unit) {
		AppMethodBeat.i(192061);
		spInfo.edit().putInt("data_stream_unit", unit).commit();
		AppMethodBeat.o(192061);
	}
	
	/**
	 * 获取当前数据流单位标准
	 * @param unit
	 * @Title: getUnitStandards
	 */
	public int getUnitStandards(int unit) {
		AppMethodBeat.i(192062);
		int unit_standards = spInfo.getInt("data_stream_unit",unit);
		AppMethodBeat.o(192062);
		return unit_standards;
	}

	public int getUnitStandards() {
		AppMethodBeat.i(192063);
		int unitStandards = getUnitStandards(0);
		AppMethodBeat.o(192063);
		return unitStandards;
	}

	/**
	 * 根据key查本地存储的数据如果没有回传空对应值
	 * 
	 * @param activity
	 * @param key
	 * @return
	 */
	public String getString(Activity activity, String key) {
		AppMethodBeat.i(192064);
		SharedPreferences setting = activity.getSharedPreferences(
                ApplicationConfig.getUserId()+"setting", Context.MODE_PRIVATE);
		String result = setting.getString(key, "");
		AppMethodBeat.o(192064);
		return result;
	}

	public String getString(Context context, String key) {
		AppMethodBeat.i(192065);
		SharedPreferences setting = context.getSharedPreferences(
				ApplicationConfig.getUserId()+"setting", Context.MODE_PRIVATE);
		String result = setting.getString(key, "");
		AppMethodBeat.o(192065);
		return result;
	}
	
	/**地图缩放*/
	public boolean setMapZoomValue(String key, float vaule) {
		AppMethodBeat.i(192066);
		if (!StringUtils.isEmpty(key)) {
			spInfo.edit().putFloat(key + "mapzoomvalue", vaule).commit();
			AppMethodBeat.o(192066);
			return true;
		}
		AppMethodBeat.o(192066);
		return false;
	}
	public float getMapZoomValue(String key) {
		AppMethodBeat.i(192067);
		float values = spInfo.getFloat(key + "mapzoomvalue", 17f);
		AppMethodBeat.o(192067);
		return values;
	}
	/**
	 * 实时轨迹是否已经显示了一次界面快速导航界面，是->true,否->false
	 * @param value
	 */
	public void setRealtimeTrackDialogState(Boolean value) {
		AppMethodBeat.i(192068);
		spInfo.edit().putBoolean("realtimetrackdiag", value).commit();
		AppMethodBeat.o(192068);
	}
	/**
	 * 查看用户 实时轨迹是否查看过一次快速导航
	 * @return
	 */
	public Boolean getRealtimeTrackDialogState() {
		AppMethodBeat.i(192069);
		Boolean isShow = spInfo.getBoolean("realtimetrackdiag", false);
		AppMethodBeat.o(192069);
		return isShow;
	}
	
	/**
	 * 分享帮助界面是否已经显示了一次界面快速导航界面，是->true,否->false
	 * @param value
	 */
	public void setShareTrackDialogState(Boolean value) {
		AppMethodBeat.i(192070);
		spInfo.edit().putBoolean("sharetrackdiag", value).commit();
		AppMethodBeat.o(192070);
	}
	/**
	 * 查看用户分享帮助界面是否查看过一次快速导航
	 * @return
	 */
	public Boolean getShareTrackDialogState() {
		AppMethodBeat.i(192071);
		Boolean isShow = spInfo.getBoolean("sharetrackdiag", false);
		AppMethodBeat.o(192071);
		return isShow;
	}
	
	/** 保存每个车机当前方向角度*/
	public void setShareCarDirecAngle(String serialno, float direction_angle) {
		AppMethodBeat.i(192072);
		if (serialno != null) {
			spInfo.edit().putFloat(serialno + "cardirectangle", direction_angle).commit();
		}
		AppMethodBeat.o(192072);
	}
	/** 获取保存每个车机当前方向角度*/
	public float getShareCarDirecAngle(String serialno) {
		AppMethodBeat.i(192073);
		float direction_angle = spInfo.getFloat(serialno + "cardirectangle", 0f);
		AppMethodBeat.o(192073);
		return direction_angle;
	}
	
	/** 保存发现_筛选_性别*/
	public void setFindFilterSex(int state) {
		AppMethodBeat.i(192074);
		spInfo.edit().putInt("findFilterSex", state).commit();
		AppMethodBeat.o(192074);
	}
	
	/* 获取发现_筛选_性别，默认值随应用而定 */
	public int getFindFilterSex() {
		AppMethodBeat.i(192075);
		int findFilterSex;
		if (ApplicationConfig.APP_ID.equals(ApplicationConfig.SELLER_APP_ID)) {
			// 交易者
			findFilterSex = spInfo.getInt("findFilterSex", 2);
		} else {
			// 消费者
			findFilterSex = spInfo.getInt("findFilterSex", 0);
		}
		AppMethodBeat.o(192075);
		return findFilterSex;
	}
	
	/**保存发现_筛选_距离*/
	public void setFindFilterDis(int dis) {
		AppMethodBeat.i(192076);
		spInfo.edit().putInt("findFilterDis", dis).commit();
		AppMethodBeat.o(192076);
	}
	
	/* 获取发现_筛选_距离 */
	public int getFindFilterDis() {
		AppMethodBeat.i(192077);
		int findFilterDis = spInfo.getInt("findFilterDis", 10);
		AppMethodBeat.o(192077);
		return findFilterDis;
	}
	
	/**保存发现tab标志*/
	public void setFindTabIndex(int index) {
		AppMethodBeat.i(192078);
		spInfo.edit().putInt("findTabIndex", index).commit();
		AppMethodBeat.o(192078);
	}
	
	/**获取发现tab标志*/
	public int getFindTabIndex() {
		AppMethodBeat.i(192079);
		int findTabIndex = spInfo.getInt("findTabIndex", 0);
		AppMethodBeat.o(192079);
		return findTabIndex;
	}

}

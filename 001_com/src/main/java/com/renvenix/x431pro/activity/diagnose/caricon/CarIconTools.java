/*
 * Defines the car-series type codes used as tab and page keys and maps each one to the string
 * resource shown as its title. Both lookups compare exact values, so a combined bitmask falls
 * through to the default title. getNameResources also reads application flags, so the ALL and
 * HDCAR titles vary with configuration.
 */
package com.renvenix.x431pro.activity.diagnose.caricon;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.Tools;

/**
 * 车系图标处理工具类
 */
public final class CarIconTools {
	/**
	 * JP_QRCODE is 0 rather than a single bit, so a bitwise test such as (flags & JP_QRCODE) is
	 * always zero.
	 */
	public static final int JP_QRCODE = 0;//二维码扫描
	public static final int VINSCAN = 0x01;//VIN扫描
	public static final int ALL = 0x02;//全部
	public static final int RECENTLY = 0x04;/* 最近测试 */
	public static final int AMERICA = 0x08;/* 美国车系 */
	public static final int EUROPE = 0x10;/* 欧洲车系 */
	public static final int ASIA = 0x20;/* 亚洲车系  */
	public static final int CHINA = 0x40;/* 中国车系 */
	public static final int EV = 0x80;/* 电动车  */
	public static final int GRANULATION = 0x100;/* 微粒诊断  */
	public static final int HDCAR = 0x200;/* 重型车  */
	public static final int RESET = 0x400;/* 复位  */
	public static final int M_STATION = 0x800;/* M站  */
	public static final int AUSTRIA_EOBD = 0x1000;/* 奥地利EOBD  */
	public static final int HISTORY = 0x2000;/*历史记录*/
	public static final int JAPAN = 0x004000; /*日本车系*/
	public static final int KOREA = 0x008000; /*韩国车系*/
	/**
	 * Every constant here has a distinct value; TC_CAR sits between BUY_RENEWAL (0x400000) and BMS
	 * (0x1000000).
	 */
	public static final int TC_CAR = 0x800000; /*TC的车系*/
	/**
	 * CAR through PROGRAMMING are the heavy-duty page keys read by getHeavydutyNameResources;
	 * getNameResources has no case for them and returns the all-models title.
	 */
	public static final int CAR = 0x10000;
	public static final int ENGINE = 0x20000;
	public static final int NEW_ENERGY = 0x40000;
	public static final int ELECTRONIC_CONTROL = 0x80000;
	public static final int PROGRAMMING = 0x100000;
	public static final int BUY_RENEWAL = 0x400000;
	/* 收藏 */
	public  static  final  int FAVORITES = 0x200000;
	/* 除BMS外的所有车系 */
	public static final int ALL_WITHOUT_BMS = 0x2000000;
	/* BMS */
	public static final int BMS = 0x1000000;

	/**
	 * Any value other than the five heavy-duty keys, including 0, falls back to the car title, the
	 * same result as CAR.
	 */
	public static final int getHeavydutyNameResources(int type) {
		switch (type) {
			case CAR:
				return R.string.diagnose_car_text;
			case ENGINE:
				return R.string.diagnose_engine_text;
			case PROGRAMMING:
				return R.string.diagnose_programming_text;
			case ELECTRONIC_CONTROL :
				return R.string.diagnose_eletronic_control_text;
			case NEW_ENERGY:
				return R.string.diagnose_new_energy_text;
			default:
				return R.string.diagnose_car_text;
		}
	}

	/**
	 * This matches the exact value, so combined flags and types without a case, such as CAR,
	 * ENGINE, BMS or ALL_WITHOUT_BMS, get the all-models title.
	 */
	public static final int getNameResources(int type) {
		switch (type) {
			case JP_QRCODE:
				return R.string.scan_qrcodes;
			case VINSCAN:
				return R.string.vinscan;
			case RECENTLY:
				return R.string.diagnose_recently_title;
			case AMERICA:
				return R.string.diagnose_america_title;
			case CHINA:
				return R.string.diagnose_china_title;
			case JAPAN:
				return R.string.diagnose_Japan_title;
			case KOREA:
				return R.string.diagnose_korea_title;
			case EUROPE:
				return R.string.diagnose_europe_title;
			case ASIA:
				return R.string.diagnose_asia_title;
			case EV:
				return R.string.diagnose_new_energy_text;
			case GRANULATION:
				return R.string.particle_diagnosis;
			case HDCAR:
				// The HDCAR title depends on an application-wide flag, so the same key can read
				// differently between configurations.
				if (GDApplication.isThrottle()) {
					return R.string.heavy_duty;
				}
				return R.string.diagnose_heavyduty_title;
			case RESET:
				return R.string.diagnose_reset_title;
			case ALL:
				// These checks run in order and the first true one wins; when both the ZNA and
				// throttle flags are set, app_name is returned, not new_session.
				if(GDApplication.is_small_ecology_jaccarzy()){
					return R.string.diagnose_jaccarzy_title;
				}
				if(Tools.isHanTengProject(GDApplication.getContext())){
					return R.string.diagnose_hanteng_title;
				}
				if(GDApplication.isIs_ZNA() || GDApplication.isProS2Chinahitech()){
					return R.string.app_name;
				}
				/** 全部车系名称改为新建会话 **/
				if (GDApplication.isThrottle()) {
					return R.string.new_session;
				}
				return R.string.diagnose_all_title;

			case M_STATION:
				return R.string.m_station;
			case AUSTRIA_EOBD:
				return R.string.austria_obd;
			case HISTORY:
				return R.string.History_title_txt;
			case FAVORITES:
				return R.string.diagnose_favorites_title;
			case  BUY_RENEWAL:
				return R.string.store;
			case TC_CAR:
				return R.string.tc_car_softs;
			default:
				return R.string.diagnose_all_title;
		}
	}
}

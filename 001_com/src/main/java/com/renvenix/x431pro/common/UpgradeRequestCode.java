/*
 * Defines plain int request codes that tag upgrade-package queries, history and document lookups,
 * and the access-code, login and license steps. The codes fall in groups: 1100–1102 for
 * authorization, 2100–2117 for package queries, 2201–2203 for history, update reminders and
 * documents, and 2666 for module app info. REQ_START_CODE and the two end markers reuse the values
 * of other constants rather than holding values of their own.
 */
package com.renvenix.x431pro.common;

/**
 * Several constants share a value: 2100, 2106 and 2111 each appear twice. Because of this, a
 * switch cannot list both constants of a pair as case labels, and a received code cannot tell them
 * apart. The start-to-end span runs from 2100 to 2111, or to 2106 for the mdhd3 marker, and codes
 * 2112 to 2117 lie above both.
 */
public class UpgradeRequestCode {

	/**
	 * 起始状态
	 */
	public final static int REQ_START_CODE = 2100;

	/**
	 * 获取通用版升级包
	 */
	public final static int REQ_QUERYLATESTPUBLICSOFTS_CODE = 2100;

	/**
	 * 获取各厂商专业版升级包
	 */
	public final static int REQ_QUERYLATESTDIAGSOFTS_CODE = 2101;

	/**
	 * 获取各厂商通用版升级包
	 */
	public final static int REQ_QUERYLATESTDIVISIONSOFTS_CODE = 2102;

	/**
	 * 获取通用工具升级包
	 */
	public final static int REQ_QUERYUNIVERSALTOOL_CODE = 2103;

	/**
	 * 获取车牌识别升级包
	 */
	public final static int REQ_QUERYLICENSEPLATE_CODE = 2104;

	/**
	 * 获取VIN码识别APP升级包
	 */
	public final static int REQ_PACKAGE_VIN_RECOGNITION_APP = 2105;

	/**
	 * 获取内窥镜APP升级包
	 */
	public final static int REQ_PACKAGE_ENDOSCOPE_APP = 2106;

	/**
	 * 获取示波器升级包
	 */
	public final static int REQ_QUERYOSCILLOSCOPE_CODE = 2107;

	/**
	 * 获取传感器升级包
	 */
	public final static int REQ_QUERYSENSOR_CODE = 2108;

	/**
	 * 获取电瓶联网升级包
	 */
	public final static int REQ_QUERYBATTERY_CODE = 2109;

	/**
	 * 获取电瓶APP升级包
	 */
	public final static int REQ_PACKAGE_BATTERY_APP = 2110;

	/**
	 * 获取扫描工具APP升级包
	 */
	public final static int REQ_PACKAGE_RENVENIX_SCANNER_TOOLS_APP = 2111;

	/**
	 * 获取DPU连接管理升级包
	 */
	public final static int REQ_PACKAGE_DPULINKMANAGER = 2112;

	/**
	 * 获取以太网升级文件
	 */
	public final static int REQ_QUERYLATESTETHERNETSERVICEAPP_CODE = 2113;

	/**
	 * 获取OTA升级包
	 */
	public final static int REQ_QUERYLATESTOTAAPP_CODE = 2114;

	/**
	 * 获取iCarZoo APP升级包
	 */
	public final static int REQ_PACKAGE_ICARZOO_APP = 2115;

	/**
	 * 获取文件管理器
	 */
	public final static int REQ_GET_FIEL_MANAGER = 2116;

	/**
	 * 获取投屏软件
	 */
	public final static int REQ_GET_SCREENCAST = 2117;

	/**
	 * 结束状态
	 */
	public final static int REQ_END_CODE = 2111;

	/**
	 * mdhd3结束状态
	 */
	public final static int REQ_END_CODE_MDHD3 = 2106;

	/**
	 *查询历史专业版升级包
	 */
	public final static int REQ_QUERYHISTORYDIAGSOFTS_CODE = 2201;

	/**
	 *各厂商升级软件更新提醒
	 */
	public final static int REQ_GETCNTUPDATEINFO_CODE = 2202;

	/**
	 * 获取诊断软件文档
	 */
	public final static int REQ_GETDIAGSOFTDOC_CODE = 2203;

	/**
	 * 获取模块APP信息
	 */
	public final static int REQ_GET_EVTAVO_MODULE_APP = 2666;

	/**
	 * 获取授权码
	 */
	public final static int REQ_INTERNALACCESSCODE = 1100;

	/**
	 * 登录
	 */
	public final static int REQ_LOGIN = 1101;

	/**
	 * 获取软件信息与激活卡序列号
	 */
	public final static int REQ_OBTAINLICENSE = 1102;

}

/*
 * Holds the integer ids, 1 through 56, of the items in the personal-centre and settings menus,
 * together with one shared instance of this ItemController subclass, which is created on the first
 * call to getInstance. The ids are plain constants; they carry no behaviour, and any code that
 * compares them against an item's id sees only distinct values. Each id appears once in the
 * sequence, with no gaps and no repeats, so a value uniquely names one menu item.
 */
package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431pro.common.ItemController;

public class MutiItemController extends ItemController {
	/**
	 * 诊断报告
	 */
	public static final int REPORT = 1;
	/**
	 * 连接器
	 */
	public static final int CONNECTOR = 2;
	/**
	 * 账号管理
	 */
	public static final int ACCOUNT_MANAGEMENT = 3;
	/**
	 * DPU连接器管理
	 */
	public static final int DPU_LINK_MANAGER = 4;
	/**
	 * 未激活连接器
	 */
	public static final int ACTIVITE_CONNECTOR = 5;
	/**
	 * 恢复出厂设置
	 */
	public static final int FIXMWARE_FIX = 6;
	/**
	 * 活动信息
	 */
	public static final int NEWS = 7;
	/**
	 * 我的订单
	 */
	public static final int MY_ORDER = 8;
	/**
	 * 卡状态检测
	 */
	public static final int CARD_STATUS = 9;
	/**
	 * 个人资料
	 */
	public static final int PERSONAL_INFO = 10;
	/**
	 * 修改密码
	 */
	public static final int MODIFY_PASSWORD = 11;
	/**
	 * 设置
	 */
	public static final int SETTINGS = 12;
	/**
	 * 在线客服
	 */
	public static final int ONLINE_SERVICE = 13;
	/**
	 * 清理缓存
	 */
	public static final int CARICON_CLEAR = 14;
	/**
	 * 门店设置
	 */
	public static final int STORE_SETTING = 15;
	/**
	 * 收银统计
	 */
	public static final int STATISTICS = 16;
	/**
	 * 打印信息设置
	 */
	public static final int PRINTINFO_SETTING = 17;
	/**
	 * 默认WIFI打印机设置
	 */
	public static final int WIFIPRINT_SETTING = 18;
	/**
	 * 检查更新
	 */
	public static final int CHECK_SERVICE = 19;
	/**
	 * 关于
	 */
	public static final int ABOUT = 20;
	/**
	 * 局域网设置
	 */
	public static final int LAN_SETTING = 21;
	/**
	 * 主题设置
	 */
	public static final int THEME_SETTING = 22;
	/**
	 * 屏幕旋转
	 */
	public static final int ORIENTATION_SETTING = 23;
	/**
	 * 图标大小
	 */
	public static final int ICON_SIZE = 24;
	/**
	 * 颜色主题
	 */
	public static final int COLOR_THEME = 25;
	/**
	 * 默认页面
	 */
	public static final int DEFAULT_PAGE = 26;
	/**
	 * 我的收藏
	 */
	public static final int FAVORITES = 27;
	/**
	 * 通用设置
	 */
	public static final int GENERAL = 28;
	/**
	 * 关于 版本
	 */
	public static final int VERSION_INFO = 29;
	/**
	 * 关于 免责声明
	 */
	public static final int DISCIAMER = 30;
	/**
	 * 关于 样本数据库
	 */
	public static final int SAMPLE_DS = 31;
	/**
	 * 备份/恢复
	 */
	public static final int BACKUP_RESTORE = 32;
	/**
	 * 社交分享设置里面的邮箱信息
	 */
	public static final int EMAIL = 33;
	/**
	 * 上传信息设置里面的国家
	 */
	public static final int COUNTRY = 34;
	/**
	 * 免费升级期限
	 */
	public static final int FREE_UPGRADE_PERIOD = 35;
	/**
	 * 车管钱包电压
	 */
	public static final int VEHICLE_VOLTAGE = 36;
	/**
	 * 车管钱包
	 */
	public static final int WALLET = 37;
	/**
	 * 车管钱包奖励
	 */
	public static final int WALLET_REWARD = 38;

	/**
	 * Ids from here to the end carry no description; they continue the same sequence, so a new
	 * item should take an unused value such as 57 to stay distinct from every id above.
	 */
	public static final int CONNECT_UPGRADE = 39;

	public static final int AIT_EQUIPMENT = 40;

	public static final int SOFT_ORDER = 41;

	public static final int DISPLAY = 42;
	
	public static final int BUYER_INFO_MANAGE = 43;
	
	public static final int FLASH_EQUIPMENT = 44;
	
	public static final int SUB_SN_ADAPTER = 45;
	
	public static final int RECOMMENT_USER = 46;
	
	public static final int TPMS_REGION = 47;
	
	public static final int SCREEN_SHOT = 48;
	
	public static final int APP_LOG_COLLECT = 49;
	
	public static final int TPMSGUN_CONNECTOR = 50;
	
	public static final int BUSINESS = 51;
	
	public static final int CUSTOMER_SETTING = 52;
	
	public static final int PHOTO_ALBUM = 53;
	
	public static final int FEEDBACK = 54;
	
	public static final int TIME_ZONE_SETTING = 55;
	
	public static final int UPGRADE_MANAGER = 56;

	/**
	 * Created lazily by getInstance and then shared for the life of the process.
	 */
	private static MutiItemController instance = null;

	/**
	 * The outer null check avoids locking once the instance exists; the second check, made inside
	 * the lock, stops two threads that both saw null from each creating an instance.
	 */
	public static MutiItemController getInstance() {
		if (null == instance) {
			synchronized (MutiItemController.class) {
				if (null == instance) {
					instance = new MutiItemController();
				}
			}
		}
		return instance;
	}
	
}

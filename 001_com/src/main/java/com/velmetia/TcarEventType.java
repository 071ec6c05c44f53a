/*
 * Named event codes for messages about upgrades, Bluetooth, the driving recorder, license checks,
 * reports and software lists. The int codes fall in three ranges: 0x30–0x54 (48–84), 0x80–0x89
 * (128–137) and decimal 146–151 (0x92–0x97). Apart from EXIT_DIAGNOSE and EXIT_REMOTE, no two int
 * constants share a value. Pick a new code outside the used values.
 */
package com.velmetia;

public class TcarEventType {

    /**
     * This constant is a String, not an int, so it cannot be a case label in an int switch beside
     * the others; compare it with equals.
     */
    public static final String THINK_FILE_SAVE = "0x90";
    /**
     * In hex, this decimal block runs from 0x92 (146) to 0x97 (151).
     */
    public static final int THINK_GET_FREE_SOFT_NUM = 146;
    //获取设备SN
    public static final int GET_SN = 147;
    //购买高级版成功
    public static final int BUY_HIGH_SUCCESS = 148;
    //申领免费使用成功
    public static final int SET_FREE_SUCCESS = 149;
    //获取全部车型成功
    public static final int GET_ALL_CAR_SUCCESS = 150;
    //退出诊断
    public static final int EXIT_DIAGNOSE = 151;
    /**
     * This shares 151 with EXIT_DIAGNOSE. An int switch cannot list both as case labels, and a
     * receiver cannot tell the two events apart.
     */
    public static final int EXIT_REMOTE = 151;

    /**
     * Values here are not declared in numeric order, for example 0x37 follows 0x39 and 0x42
     * follows 0x45, so check the whole list before adding one.
     */
    public static final int DIAG_UPGRADE_GET_LIST_SUCCESS = 0x30;//获取升级列表成功
    public static final int DIAG_UPGRADE_GET_LIST_FAILED = 0x31;//获取升级列表失败
    public static final int TCAR_BLUETOOTH_CONNECT_SUCCESS = 0x32;//蓝牙连接成功
    public static final int TCAR_BLUETOOTH_CONNECT_CANCEL = 0x33;//蓝牙连接取消
    public static final int DIAGNOSE_EXIT_FINISH = 0x34;//诊断页退出
    public static final int DIAG_REPORT_UPLOAD_URL = 0x35;//诊断报告上传地址

    public static final int DIAG_DPU_GET_INFO_FAILED = 0x36;//获取DPU信息失败
    public static final int BLUETOOTH_CONNECT_SUCCESS_CARSTATUS = 0x38;//蓝牙连接成功（车况）

    public static final int UPDATA_CARCONS_DATA_STATUS = 0x39;//车况数据状态更新

    public static final int BLACKBOX_STATUS_CHANGE = 0x37;//行车记录仪状态变化

    public static final int BLACKBOX_DATASTREM_SYNC_RESULT = 0x40;//行车记录仪数据同步结果
    public static final int BLACKBOX_DATASTREM_UPLOAD_SUCCESS = 0x41;//行车记录仪数据上传成功

    public static final int GET_LINCESE_FROM_CONN_FAILED = 0x43;//从CONN获取license失败
    public static final int GET_LINCESE_FROM_SERVER_FAILED = 0x44;//从服务器获取license失败
    public static final int LICENSE_CHECK_READ_INFO_FAILED = 0x42;//license校验读取信息失败
    public static final int LINCESE_CHECK_FROM_CONN_FAILED = 0x45;//CONN校验license失败
    public static final int LINCESE_CHECK_FROM_CONN_SUCC = 0x47;//CONN校验license成功
    public static final int LINENSE_CHECK_NETWORK_FAILED = 0x49;//license校验网络错误
    public static final int ALLSCAN_DIAG_REPORT_SHOW = 0x48;//打开全车扫描报告
    /**
     * 0x54 is 84 decimal and sits beside 0x50–0x53 in value, though it is declared before them.
     */
    public static final int OBD_SCAN_SUCCESS = 0x54;//OBD扫描完成

    public static final int SOFT_NOT_SUPPORT = 0x51;//软件不支持
    public static final int DELELT_REORT_SUCC = 0x50;//删除报告成功
    public static final int GET_SOFTWARE_SUCC = 0x52;//获取软件成功
    public static final int GET_SOFTWARE_FAILED = 0x53;//获取软件失败

    public static final int DIAG_REPORT_UPLOAD_SUCCESS = 0x86; //诊断报告上传成功
    public static final int DIAG_REPORT_UPLOAD_FAIL = 0x87; //诊断报告上传失败
    public static final int DIAG_REPORT_SAVED_SUCCESS = 0x88; //诊断报告保存成功
    public static final int DIAG_REPORT_SAVED_FAIL = 0x89; //诊断报告保存失败

    /**
     * These codes, 128–137 decimal, lie between the 0x30–0x54 block and the 146–151 block, so none
     * of them collide.
     */
    public static final int GET_SOFT_LIST_ALL_UPDATE = 0x80;//获取全部软件列表（更新）
    public static final int GET_SOFT_LIST_ALL = 0x81;//获取全部软件列表
    public static final int GET_DOWNLOAD_SOFTWARE_SUC = 0x84;//获取下载软件成功
    public static final int GET_DOWNLOAD_SOFTWARE_FAILED = 0x85;//获取下载软件失败
    public static final int TOKEN_RELOGIN_INVAIT = 0x82;//token失效，需重新登录
    public static final int SN_NO_REGISTER = 0x83;//SN未注册
}

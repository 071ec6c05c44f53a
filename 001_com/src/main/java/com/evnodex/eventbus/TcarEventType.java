/*
 * Defines the integer codes that tag asynchronous event-bus messages, plus one string constant.
 * The codes cover Bluetooth connection, diagnosis report upload and saving, black box data sync,
 * online license checks, software upgrade and download, and remote sessions. Senders and receivers
 * match messages by these values, so each code must stay unique across the class. The groups are
 * not numbered in order, so a new value has to be checked against the whole list, not just its
 * neighbours.
 */
package com.evnodex.eventbus;

public class TcarEventType {
    //总线异步消息类型
    public static final int TCAR_BLUETOOTH_CONNECT_SUCCESS 		    	= 50;
    public static final int TCAR_BLUETOOTH_CONNECT_CANCEL 				= 51;

    public static final int DIAG_UPGRADE_GET_LIST_FAILED 		        = 49;
    public static final int DIAG_UPGRADE_GET_LIST_SUCCESS 			    = 48;
    /**
     * The values 48 to 54 are spread over several groups in mixed order, with 53 and 54 listed
     * after 52 out of step with their neighbours.
     */
    public static final int DIAGNOSE_EXIT_FINISH						= 52;
    public static final int DIAG_DPU_GET_INFO_FAILED                    = 54;//获取DPU信息失败

    public static final int DIAG_REPORT_UPLOAD_URL 						= 53;
    /**
     * The report upload and save outcomes use 134 to 137, far from the upload URL code 53 just
     * above, so a code's number says nothing about its group.
     */
    public static final int DIAG_REPORT_UPLOAD_SUCCESS 					= 134;
    public static final int DIAG_REPORT_UPLOAD_FAIL 					= 135;
    public static final int DIAG_REPORT_SAVED_SUCCESS 					= 136;
    public static final int DIAG_REPORT_SAVED_FAIL 					    = 137;
    /**
     * This is the only String constant in the class, so it is compared with equals rather than
     * alongside the int codes.
     */
    public static final String THINK_FILE_SAVE 							= "0x90";
    /**
     * BLAC BOX模块
     */
    public static final int UPDATA_CARCONS_DATA_STATUS                  =57;//更新车接数据状态
    public static final int BLUETOOTH_CONNECT_SUCCESS_CARSTATUS         =56;//蓝牙连接成功获取车联网集外获取状态
    public static final int BLACKBOX_STATUS_CHANGE                      =55;//收到车联网提供的Action
    public static final int BLACKBOX_DATASTREM_UPLOAD_SUCCESS                  =65;//数据流上传成功//同步到服务器成功
    public static final int BLACKBOX_DATASTREM_SYNC_RESULT                  =64;//同步到服务器后的回调

    public static final int OBD_SCAN_SUCCESS                              =84;//obd蓝牙配对成功
    /**
     * 参数联网认证模块（LICENSE_CHECK）
     */

    public static final int LICENSE_CHECK_READ_INFO_FAILED              =66;//联网认证：读取数据失败
    public static final int GET_LINCESE_FROM_CONN_FAILED                =67;//联网认证：从车组获取license失败
    public static final int GET_LINCESE_FROM_SERVER_FAILED              =68;//联网认证：从服务器获取license失败
    public static final int LINCESE_CHECK_FROM_CONN_FAILED              =69;//联网认证：向车组注册license失败
    public static final int LINCESE_CHECK_FROM_CONN_SUCC                =71;//联网认证：向车组注册license成功
    public static final int ALLSCAN_DIAG_REPORT_SHOW                    =72;//即将显示诊断报告
    public static final int LINENSE_CHECK_NETWORK_FAILED                =73;//联网认证：网络失败
    /*完美拆车*/
    public static final int SFD_UPLOAD_INFO_SUC                     =258;//拆车云端上传结果

    public static final int AUTH_TWO_FACTOR_SUC                          =257;//双因子认证成功
    public static final int OPEN_TWO_FACTOR_SUC                          =256;//上传开启双因子成功

    /**
     * DEPOSITORY模块
     */
    public static final int DELELT_REORT_SUCC=80;//删除报告成功

    public static final int SOFT_NOT_SUPPORT                                 =81;//软件升级：不支持
    public static final int GET_SOFTWARE_FAILED                                 =83;//软件升级：获取软件失败
    public static final int GET_SOFTWARE_SUCC                                 =82;//软件升级：获取软件成功
    /**
     * The upgrade-list and download codes 128 to 133 are listed out of numeric order; 130 and 131
     * report token and registration failures in the same download flow.
     */
    public static final int GET_SOFT_LIST_ALL_UPDATE=128;//收到升级通知的消息
    public static final int GET_SOFT_LIST_ALL=129;//获取列表成功
    public static final int GET_DOWNLOAD_SOFTWARE_SUC               =132;//软件下载：获取软件成功
    public static final int GET_DOWNLOAD_SOFTWARE_FAILED            =133;//软件下载：获取软件失败
    public static final int TOKEN_RELOGIN_INVAIT                    =130;//软件下载：token失效
    public static final int SN_NO_REGISTER                          =131;//软件下载：此SN未注册

    /**
     * 无忧续航相关通知
     */
    public static final int GET_SN                                 =147;//读取SN成功

    /**
     * 远程解决方案
     */

    public static final int THINK_GET_FREE_SOFT_NUM                 =146;//获取到有几套免费的

    public static final int BUY_HIGH_SUCCESS                        =148;//付费功能购买成功
    public static final int SET_FREE_SUCCESS                        =149;//获取高级免费设置成功

    public static final int GET_ALL_CAR_SUCCESS                     =150;//获取扩展车资源成功
    public static final int EXIT_REMOTE                     =151;//退出远程

    public static final int DIAGNOSE_SHOW_HOME                     =153;//显示首页正在诊断中
}

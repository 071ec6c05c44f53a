/*
 * Holds the diagnosis module's process-wide state as public static fields and defines the String
 * codes for UI screen types, feedback results, broadcast actions and DATA_TYPE_FROM_APK_TO_SO
 * values. Other classes read and write the mutable fields directly; the setters only assign
 * without checking, and isReqAllChoiceData derives one flag from two others.
 * ResetAllDiagnoseConstantsData puts a chosen subset of the mutable fields back to fixed starting
 * values, mostly equal to their initializers, while every other field keeps whatever was last
 * written. The codes are digit strings matched by exact text, and several share a value, so a
 * value alone does not identify one constant.
 */
package com.renvenix.diagnosemodule.utils;

import java.util.Locale;

/**
 * All members are static, so every field belongs to the class and an instance would carry no state
 * of its own. Fields declared static final and initialised with a literal are compile-time
 * constants that the Java compiler copies into each class reading them, so changing one of those
 * values means rebuilding those classes too; the non-final String codes are read at run time
 * instead.
 */
public class DiagnoseConstants {
    /**
     * Cleared back to false by ResetAllDiagnoseConstantsData, unlike the RECORD_ and car identity
     * strings that follow it.
     */
    public static boolean IS_SetSecondTOPVIEW = false;              //设置点击view标识
    /**
     * The RECORD_ strings and the market model, vendor and brand fields start empty and are not
     * touched by ResetAllDiagnoseConstantsData, so a value written during one session is still
     * there in the next until something overwrites it.
     */
    public static String RECORD_MODEL = "";
    public static String RECORD_YEAR = "";
    public static String RECORD_DISPLACEMENT = "";
    public static String RECORD_TRANS = "";
    public static String RECORD_ENGINESPEED = "";
    public static String RECORD_CVN = "";
    public static String RECORD_AutoEntranceID = "";
    public static String MARKET_CAR_MODEL = "";     //车型
    public static String CAR_VENDER = "";   //车厂
    public static String CAR_BRAND = "";    //车型

    public static String RECORD_SOFTIDS_AUTOSEARCH = ""; //学习诊断 记录保存
    /**
     * Boxed Boolean rather than boolean, so it can hold null if null is assigned, and unboxing it
     * in a condition would then throw NullPointerException; it starts true and
     * ResetAllDiagnoseConstantsData does not restore it.
     */
    public static Boolean CAR_NOT_NEW_ENERGY = true;    //非新能源车(鉴定-DF08里读取到高压回路后 置为false)

    /**
     * @Description: 存储根据车系在文件中的名字
     */
    public static int SUBCOPY_TYPE = -1;
    /**
     * DIAG_VERSION is final and fixed at 3, while SO_DIAG_VERSION starts at 0 and changes only
     * through outside writes; neither is touched by the reset. DIAG_LIB_OLD, in contrast, is put
     * back to false by ResetAllDiagnoseConstantsData.
     */
    public static final int DIAG_VERSION = 3;       //当前so调用方式版本
    public static int SO_DIAG_VERSION = 0;  //so库调用方式版本号(从函数里获取)
    public static boolean DIAG_LIB_OLD = false;
    /**
     * These three start as null, but ResetAllDiagnoseConstantsData sets DIAGNOSE_LIB_PATH and
     * DIAGNOSE_LANGUAGE to an empty string and leaves DIAGNOSE_VERSION alone, so readers can see
     * null before the first reset and an empty string after it and must handle both.
     */
    public static String DIAGNOSE_LIB_PATH;
    public static String DIAGNOSE_LANGUAGE;
    public static String DIAGNOSE_VERSION;
    /**
     * Of these four flags the reset clears datastreamRecord, diagDataGather and autoConcecting but
     * leaves driviceConnStatus as it was; diagDataGather also feeds isReqAllChoiceData.
     */
    public static boolean driviceConnStatus = false;
    public static boolean datastreamRecord = false;
    public static boolean diagDataGather = false;
    public static boolean autoConcecting = false;
    /**
     * Null until assigned and never reset by ResetAllDiagnoseConstantsData; as a public array
     * field it hands the same array object to every reader, so a change to its contents is seen by
     * all of them.
     */
    public static byte[] OLD_DIAG_FEEDBACK;//旧诊断内核 耐受无序报文

    /**
     * 加载了so库列表
     */
    public static String LOAD_SO_LIST = "";
    // 当前诊断车型so文件名称
    public static String CURRENT_DIAG_CAR = "DemoA";
    // 当前读取记录
    public static String REMOTEDATATYPE;
    /**
     * 数据流每页显示行数
     */
    public static int DATASTREAM_PAGE = 15;
    /**
     * 诊断完成是否显示关闭窗口
     */
    public static boolean SHOW_EXIT_DIALOG = false;

    /**
     * feedback back
     */
    public static String FEEDBACK_PUBLIC_BACK = null;

    /**
     * feedback type
     */
    public static String FEEDBACK_PUBLIC_TYPE = null;

    /**
     * 旧诊断内核交互模式 true等待模式 false中断模式
     */
    public static boolean OLD_DIAG_WAIT = true;

    /**
     * 数据流筛选
     */
    public static String DATASTREAM_MASK = "";

    /**
     * 数据流筛选临时存储
     */
    public static String DATASTREAM_TEMP_MASK = "";
    /**
     * 设备序列号
     */
    public static String DEVICE_SERIALNO = "";

    /**
     * 输入的VIN
     */
    public static String INPUT_VIN = "";

    /**
     * 诊断输入类型
     */
    public static String DIAG_INPUT_TYPE = "0";

    /**
     * 学习诊断VIN分类 改在输入或点火时
     */
    public static String VIN_CODE_For_STUDY_DIAG = "";

    /**
     * 诊断自动搜索参数
     */
    public static String DIAG_AutoSearchSetArgs = "";

    /**
     * 里程表数据
     */
    public static String DIAG_ODO_DATA = "0";

    /**
     * 里程表之带单位的字符串
     */
    public static String DIAG_ODO_DATA_WITH_UNIT = "";

    /**
     * 数据流显示样式 0 是波形 1是列表，随选随显
     */
    public static int DIAG_SHOW_DATA_STREAM_TYPE = 0;

    /**
     * 是否刷新主动测试
     */
    public static boolean ACTIVE_TEST_REFRESH = true;

    /**
     * 数据流是否记录标记
     */
    public static boolean IS_START_RECORD_DATASTREAM = true;

    /**
     * 刷新控制
     */
    public static boolean DATASTREAM_REFRESH_CONTROL = true;

    /**
     * 数据流刷新延迟
     */
    public static int DATASTREAM_REFRESH_DELAY = 300;
    /**
     * 进度条延迟显示时间
     */
    public static int PROGRESS_DIALOG_DELAY = 300;

    /**
     * 故障码刷新控制
     */
    public static boolean FAULTCODE_REFRESH = true;

    /**
     * 手动输入VIN码信息
     */
    public static String VIN_CODE = "";

    /**
     * 用于存放定制诊断上传时保存的隐私数据
     */
    public static byte[] VIN_CODE_ISSUED_BY_USER = null;

    /**
     * 当前所在路径
     */
    public static String DIAGNOSE_CURRENT_PATH = null;

    /**
     * 车型版本路径
     */
    public static String APP_VEHICLE_VERSION_PATH = null;

    /**
     * 故障码报告故障码排序
     */
    public static boolean IS_SORT = true;

    /**
     * 是否显示远程报告按钮
     */
    public static boolean SF_IS_SHOW_REPORT = false;

    /**
     * 是否设置 无故障码
     */
    public static boolean IS_SET_NO_DTC = false;
    /**
     * 后台诊断参数，标识是全系统扫描还是单系统扫描，默认为全系统
     * SCAN_ALL_SYSTEM -1     扫描车上所有系统
     * SCAN_ONE_SYSTEM -2     扫描车上单个系统
     */
    public static int diagIdentity = 0x03;

    /**
     * 特殊功能刷新控制
     */
    public static boolean SPECIAFUNCTIONCODE_REFRESH = true;

    /**
     * 车牌号 用于车牌截屏命名
     */
    public static String LICENSEPLATE = "";

    /**
     * 车牌图路径 用于车牌截屏图片保存位置
     */
    public static String LICENSEPLATE_PIC_PATH = "";

    /**
     * 是否是全部扫描
     */
    public static int ISALLSCAN = -1;
    /**
     * isVoltageShow is cleared by the reset; isAutoDiagnose and isLoadStded are not and keep their
     * last values.
     */
    public static boolean isAutoDiagnose = false;
    public static boolean isVoltageShow = false;
    public static boolean isLoadStded = false;

    /**
     * 是否是云诊断模式
     */
    public static boolean isCloudDiagnose = false;

    /**
     * 是否是远程无历史模式
     */
    public static boolean isCloudNoHistory = false;

    /**
     * 记录云诊断 界面返回时的VIN码
     */
    public static String READ_VIN = "";

    /**
     * 记录是哪个页面上传版本信息
     */
    public static int STA_DIAGMODE = 11;
    /*是否记录版本信息*/
    public static boolean IS_RECORD_VERINFO = false;
    /*移动端自学习诊断非标数据流切换标记*/
    public static boolean IS_RECORD_DATASTREAM = false;
    /*自学习诊断开始时车辆上该ECU转换非标的标记*/
    public static boolean IS_Need_RECORD = false;

    /**
     * VW数据流换满屏
     */
    public static boolean IS_VW_DATASTREAM_CHANGECHANNGEL = false;
    /**
     * 记录有些车型切到diag条件 需要再次连接 SWPID传递
     */
    public static String SWPID_SOFT_ID = "";
    /**
     * 智能选择系统开始刷新界面
     */
    public static boolean IS_SYS_QUICKTEST_SHOW_PROCESS = false;

    /**
     * 接口传来的车型Id, 厂商下用来联网
     */
    public static String SOFTPACKAGEID_FORM_LIYANG = "";

    /**
     * 是否是点击html的诊断 返回时 重新退出诊断
     */
    public static boolean IS_HTML_HER_CLICK_RET_DIAG = false;

    /**
     * 是否自定义的 dialog 底部 dailog,
     */
    public static boolean IS_Diglog_bottom = false;

    /*多选框的选择*/
    public static int MulitInputSelection = 0;

    /**
     * 取未定义DTC错误码文字
     */
    public static String STR_DiagUndefineDTC = "";
    /**
     * 从九宫格跳转异常
     */
    public static boolean IS_IMDATA_DIAG_SET = false;

    /*自学习诊断，一键操作直接各种传参*/
    public static String studyDiag_model = "";
    /**
     * Like studyDiag_model, these parameters start empty and are left untouched by
     * ResetAllDiagnoseConstantsData, so they carry over between sessions until reassigned.
     */
    public static String studyDiag_year = "";
    public static String studyDiag_brand = "";
    public static String studyDiag_base_id = "";
    public static String studyDiag_path = "";
    /**
     * Not cleared by the reset either, and because isReqAllChoiceData ORs it with diagDataGather,
     * that method can still return true right after a reset.
     */
    public static boolean isStudyDiag = false;

    /**
     * 自学习DemoA 是否以单诊请求了诊断流数据fvc
     */
    public static boolean bReqDSCMDInfoForStudyDiag = false;
    /**
     * DSSelectFragment 中是否一共请求了 3 次DSCMD
     */
    public static boolean IsDSSelectFragmentReqDSCMD = false;
    /*记录当前OBD的协议*/
    public static String obdCheckProtocal = "";
    /*记录stD_ext1 车型进入通用设置 妥协处理*/
    public static boolean IS_FT_GWMSET = false;

    /*记录DsId 是否有*/
    public static boolean DATASTREAM_HAVE_ID = true;
    /*记录VW数据流  日期数据*/
    public static String VWCHNAL_DATA="";
    /*特殊要求 (因为底层数据流接口FEEDBACK_DATASTREAM 只有在成功时候才被调用
     * 所以无法修改FEEDBACK_DATASTREAM, 而且底层还有底层的版本)*/
    public static String  FEEDBACK_DATASTREAM_REFRESH="0";
    /**
     * 特殊功能
     */
    public static String FEEDBACK_SPECIA_FUNCTION_REFRESH = "-1";
    /**
     * 故障码
     */
    public static String FEEDBACK_FAULTCODE_REFRESH = "0";
    /*特殊要求 (因为底层数据流接口FEEDBACK_DATASTREAM_PAGE 只有在成功时候才被调用
     * 所以无法修改FEEDBACK_DATASTREAM_PAGE, 而且底层还有底层的版本)*/
    public static String FEEDBACK_DATASTREAM_PAGE_REFRESH = "0";
    /*主动测试*/
    public static String FEEDBACK_ACTIVE_TEST_NORMAL = "-1";

    /*是否进入传统诊断*/
    public static boolean isEnterTraditionalDiagnose = false;
    /*是否进入保养项目*/
    public static boolean isEnterResetDiagnose = false;
    /*是否进入在线编程*/
    public static boolean isEnterOnlineProgramming = false;
    /*是否进入OBD*/
    public static boolean isEnterObd = false;
    /*是否进入车辆体检*/
    public static boolean isEnterVehicleScan = false;
    /*是否进入检查全部结果*/
    public static boolean isEnterCheckAllResult = false;
    /*系统语言*/
    public static Locale LOCAL_LANGUAGE = Locale.getDefault();

    /**
     * The broadcast action strings below are compile-time constants; a sender and a receiver only
     * match when both use exactly the same text, so changing one value without the code on the
     * other side breaks the link.
     */
    public static final String DIAG_ERROR_BROADCAST = "com.renvenix.diagnose.err";
    public static final String DIAG_EXIT_BROADCAST = "com.renvenix.diagnose.exit";
    public final static String BROADCAST_DIAGNOSE_SET_LANGUAGE = "DIAGNOSE_LANGUAGE_SET";
    public final static String SCREEN_CHANGE = "screen_change";     //SO库通知ui 刷新
    /**
     * 交互跟踪时的标志符
     */
    public static boolean isDiagInputDiaglog2UI = false;
    /**
     * Of these interaction flags only isDiagInputVIN and isDiagInputHEX are cleared by
     * ResetAllDiagnoseConstantsData; isDiagInputDiaglog2UI, isDiagAlertDiaglog2UI and isWebRemote
     * keep their last values.
     */
    public static boolean isDiagAlertDiaglog2UI = false;
    public static boolean isDiagInputVIN = false;
    public static boolean isDiagInputHEX = false;
    public static boolean isWebRemote = false;  //是否远程诊断
    /**
     * CurrentVehicleVoltage is emptied by the reset; VOLTAGE is a fixed key string, and
     * CurrentDEVICE_DISTRICT starts at "0" and keeps its last value across resets.
     */
    public static String CurrentVehicleVoltage = "";
    public static final String VOLTAGE = "VolSup";
    public static String CurrentDEVICE_DISTRICT = "0";  //当前是车 还是摩托车
    public static boolean isDIYneedsound = false;     //是否是DIY需要声音提示
    /**
     * Not final, unlike the broadcast names above, so it can be reassigned at run time and is not
     * a constant expression that a switch case label could use.
     */
    public static String DIALOG_CONTENT_PRINT = "dialog_content_print";

    //单元配置Ext1功能码
    public static final String UI_TYPE_UPLOAD_ECU_FILE_ID = "3500";     //界面类型-DOWN_ECU_FILE_ID
    /**
     * These three codes share text with unrelated codes: "3" is also FEEDBACK_MASK, "2" is also
     * DATA_TYPE_FROM_APK_TO_SO_TROUBLE_CODE and "4" is also DATA_TYPE_FROM_APK_TO_SO_SET_MODEL, so
     * the string alone does not say which constant was meant.
     */
    public static final String UPLOAD_CHANGCHENG_WRITE_ECU_RESULT = "4";    //上传配置结果
    public static final String GET_CHANGCHENG_ALL_ECU_CONFIG_CODE = "3"; //获取ECU配置值
    public static final String GET_CHANGCHENG_SINGLE_ECU_CONFIG_CODE = "2";//获取单个ECU配置值

    //单元配置VIN显示更新
    public static String CurrentOBD_CFG_VIN = "";
    /**
     * Starts at "-1" and, like CurrentOBD_CFG_VIN, is not restored by
     * ResetAllDiagnoseConstantsData.
     */
    public static String CurrentOBD_CFG_Version = "-1";     //单元配置当前分组 版本控制

    public static final String FEEDBACK_MASK = "3";     //数据流筛选
    /**
     * This "7" equals FEEDBACK_INPUTBOX_TEXT, the next-page "8" equals FEEDBACK_INPUTSTRING and
     * the previous-page "9" equals FEEDBACK_ACTIVITYTEST; a Java switch on String rejects two case
     * labels with the same value at compile time, so no pair of these can sit in one switch.
     */
    public static final String FEEDBACK_DATASTREAM_EXIT_BACK = "7"; //退出诊断
    public static final String FEEDBACK_DATASTREAM_NEXTPAGE_BACK = "8"; //下一帧
    public static final String FEEDBACK_DATASTREAM_PREPAGE_BACK = "9";  //上一帧
    public static final String FEEDBACK_DATASTREAM_PAGE_MASK = "35";    //数据流LOGO页面

    public static final String FEEDBACK_INPUTBOX_TEXT="7";  //单元  \  车辆配置读取字符串

    /**
     * ===================UI================================
     */
    public static final String UI_TYPE_DIAG_FUN_INFO = "2000";  //诊断功能信息
    /**
     * The set code 1030 is numerically above the get code 1020, and both differ from the
     * device-group UI_TYPE_DEVICE_SET_VIN "1906", so a check against one never matches the others.
     */
    public static final String UI_TYPE_SET_VIN = "1030";// UI类型：设置VIN
    public static final String UI_TYPE_GET_VIN = "1020";// UI类型：获取VIN

    //新版辅助选择
    public static String UI_TYPE_DATA_STREAM_SELECT_NEW = "9449";   //数据流筛选选中状态返回至底层
    /**
     * Declared without final, unlike the surrounding codes, so they can be replaced at run time
     * and each read returns the current value; they cannot serve as String switch case labels and
     * have to be compared with equals.
     */
    public static String UI_TYPE_DATA_STREAM_SELECT_NEW_WITH_CLS = "9417";  //带分类的数据流选择
    public static String UI_TYPE_DATA_STREAM_ALL_INFO_NEW = "9434";
    public static String UI_TYPE_DATA_STREAM_VALUE_INFO_NEW = "9403";


    public static final String UI_TYPE_DIAG_CALL_SERVICE = "2400"; //跳转接口帮助按钮
    /**
     * UI type codes are decimal digit strings compared as text, so "800" does not equal "0800" and
     * a value with surrounding spaces matches nothing; an incoming code must carry exactly these
     * characters.
     */
    public static final String UI_TYPE_NO_UI_CMD = "1000";// UI类型：无
    public static final String UI_TYPE_DISPLAY_VERSION = "1010";// UI类型：显示版本号
    public static final String UI_HIS_RECORD = "1040";// UI类型：参数记录
    public static final String UI_TYPE_SPECIAL_FUNCTION = "1100";// UI类型：特殊功能
    public static final String UI_TYPE_MESSAGEBOX_TEXT_CUSTOMBUTTON = "2300";// MessageBox 根据用户要求定制的button 显示
    public static final String UI_TYPE_SPECIAL_DATASTREAM = "2100";// 特殊数据流 | 界面显示3个按钮 一个树选择 一个立即拍照 一个数据流显示
    public static final String UI_TYPE_SPECIAL_CUSTOM_ROW_COL = "1101";// 客户定制 距离和列显示
    public static final String UI_TYPE_SPECIAL_MultiSelect = "1110";// 特殊功能多选
    public static final String UI_TYPE_COMBINE_MENU = "1200";// 组合菜单(mult select menu)
    public static final String UI_TYPE_ARGING_WINDOW = "1300";// Aging 窗口
    /**
     * Data-stream screens span several codes (500, 800, 801, 810, 900, 1730, 1740 and the 94xx
     * strings above), so code that treats every data-stream screen alike has to test each of them.
     */
    public static final String UI_TYPE_DATASTREAM = "800";// 数据流显示
    public static final String UI_TYPE_DATASTREAM_SELECT = "500";// 数据流选择
    public static final String UI_TYPE_DATASTREAM_SHOW_POS = "801";// 数据流某个通道选择
    public static final String UI_TYPE_VW_DATASTREAM = "810";// VW数据流显示
    public static final String UI_TYPE_DATASTREAM_ID_EX_STANDARDVALUE = "1740";// 数据流+ID+实际值+标准值
    public static final String UI_TYPE_MENU = "300";// 菜单显示
    public static final String UI_TYPE_BUTTON = "400";// 按钮
    public static final String UI_TYPE_ACTIVE_TEST = "600";// 主动测试
    public static final String UI_TYPE_FIXED_ITEM_ACTIVE_TEST = "610";// 固定项目主动测试
    public static final String UI_TYPE_MENU_AND_HELP_BTN_ID = "330";// 菜单显示与Help Button并存显示
    public static final String UI_TYPE_GRAPH_MENU_AND_HELP_BTN_ID = "360";
    public static final String UI_TYPE_TOPOLOGY_MENU_AND_HELP_BTN_ID = "370";
    public static final String UI_TYPE_FAULTCODE = "700";// 故障码显示
    public static final String UI_TYPE_PARALLEL_MENU = "1700";// 并行显示界面 menu
    public static final String UI_TYPE_PARALLEL_SUB_MENU = "1710";// 并行显示界面 sub menu
    public static final String UI_TYPE_SUB_FAULTCODE = "1720";// 并行显示界面 故障码
    public static final String UI_TYPE_SUB_PAGE_DATASTREAM = "1730";// 并行显示界面 数据流页面
    public static final String UI_TYPE_FAULTCODE_EXT1_TROUBLE_CODE_ID = "760";// 故障码Ext1
    public static final String UI_TYPE_PAGE_DATASTREAM = "900";// 数据流页面显示
    public static final String UI_TYPE_NOWAITMESSAGEBOX = "160";// 不等待的消息框
    // 弹出框更改 修改之后的动作
    public static final String UI_TYPE_REMOVE_DIAGLOG = "102";// 删除弹出框
    public static final String UI_TYPE_DIALOG_EXIT = "150";// 退出对话框
    public static final String UI_TYPE_DIALOG = "100";// 对话框
    public static final String UI_TYPE_UI_DIALOG = "90";
    public static final String UI_TYPE_DIALOG_ENTER = "110";
    public static final String UI_TYPE_DIALOG_ENTER_CANCEL = "120";
    public static final String UI_TYPE_DIALOG_YES_NO = "130";
    public static final String UI_TYPE_DIALOG_RETRY_CANCEL = "140";
    public static final String UI_TYPE_DIALOG_BUTTONS = "101";
    public static final String UI_TYPE_DIALOG_INPUT = "200";
    public static final String UI_TYPE_DIALOG_INPUTBOX_TEXT = "210";
    public static final String UI_TYPE_DIALOG_INPUTSTRING = "220";
    public static final String UI_TYPE_DIALOG_INPUTSTRING_CUSTEOM="245";
    /**
     * 自行封装：含背景框、输入、取消、确定
     **/
    public static final String UI_TYPE_DIALOG_INPUTSTRING_EX = "240";

    public static final String UI_TYPE_DIALOG_INPUT_NUMERIC = "230";

    // 对话框按钮反馈命令
    public static final String ALERT_OK_COMMAND = "00";
    public static final String ALERT_CANCEL_COMMAND = "01";
    public static final String ALERT_YES_COMMAND = "02";
    public static final String ALERT_NO_COMMAND = "03";
    public static final String ALERT_RETRY_COMMAND = "04";
    /**
     * The button results are the two-digit strings "00" to "04", while this one is the single
     * digit "0"; as strings "0" and "00" differ, but Integer.parseInt turns both into 0, so these
     * must stay text comparisons.
     */
    public static final String NO_BUTTON_COMMAND = "0";

    // 弹出框更改 修改之后的动作
    public static final String UI_TYPE_PROGRESSBAR = "170";// 进度框
    public static final String UI_TYPE_GGP_NAME = "180";// 发送GGPName 到已经连接的ECU
    public static final String UI_TYPE_DIALOG_FEEDBACK = "190";// 对话框反馈
    public static final String UI_TYPE_GET_DEVICE_DISTRICT = "1500";// 获取设备区域
    public static final String UI_TYPE_GET_DIAGNOSE_RECORD = "1600";// 获取诊断记录
    public static final String UI_TYPE_RESET_CARICON_MENU = "1610";// 重置车型图标菜单
    public static final String UI_TYPE_SHOW_DIALOG_INFO = "1400";// 显示弹出框信息 用于 调试
    public static final String UI_TYPE_CHANEL_SELECT = "4100";      //通道选择
    public static final String UI_TYPE_CURRENT_MENU_PATH = "1800";      //当前 诊断 路径
    public static final String UI_TYPE_LEFT_VIEW = "4200";      //左侧图片形式显示
    public static final String UI_TYPE_INFORMATION_SHOW = "4400";      //诊断通用型界面信息显示(alu文本)
    public static final String UI_TYPE_VERSION_INFORMATION = "4500";   //所有版本详细当返回列表形式
    public static final String UI_TYPE_ADDRESS = "4000";      //诊断 顶部信息地址码 模式 方式显示
    public static final String UI_TYPE_SUB_LABEL = "4300";          //诊断界面底部选项选择

    public static final String UI_TYPE_MENU2HD_ID = "350";// 带帮助按钮菜单（该按钮反馈为0x10）
    public static final String UI_TYPE_MENU2HD_ID_EX = "380";// 带帮助按钮菜单（该按钮反馈为0x10）
    public static final String UI_TYPE_IDHELP_MENU = "310";// 带帮助按钮菜单（该按钮反馈为0x10）
    public static final String UI_TYPE_HELP_MENU = "320";// 帮助按钮

    /**
     * get Car top view picture
     **/
    public static final String UI_TYPE_SHOW_DIAG_PICTURE = "1410";
    /**
     * get Car top view picture
     **/
    public static final String UI_TYPE_SHOW_PICTURE = "1420";


    public static final String UI_TYPE_SELECT_FILEDIALOG = "2200";
    public static final String UI_TYPE_FILE_MENU_AND_HELP_BTN = "340";//文件菜单

    public static final String UI_Type_QUERY_INFO_FROM_WEBSITE = "2800";
    public static final String UI_Type_DownloadFile = "2700";
    public static final String UI_Type_DownloadFileEx = "2701";
    public static final String UI_Type_EXT1_DOWNLOAD_ECU_FILES = "2703";
    public static final String UI_Type_ShowDTC_HELP = "2500";
    public static final String UI_Type_ShowFunction_HELP = "2600";
    public static final String UI_Type_VERIFY_MAINTENANCE_QUALIFICATIONS = "3100";
    /**
     * The multi-input family is 2900, 2901, 2910 and 2920; a prefix test such as startsWith("29")
     * would also match EXT1_EXECUTION_FLOW_CHART "29", so only an exact equals picks one of them.
     */
    public static final String UI_Type_MULIT_INPUT_COMB_WINDON = "2901";    //多选框+文本框
    public static final String UI_Type_MULIT_INPUT_WINDON = "2900";
    public static final String UI_Type_MULIT_INPUT_COMBOBOX_WINDON_WITH_BTN = "2910";
    public static final String UI_Type_MULIT_INPUT_COMBOBOX_WINDON_WITH_BTN_RESPONSECOMBOEVENT = "2920";//下拉框点击了下拉列表项,其他下拉框响应改变
    public static final String UI_Type_GET_NEW_VEHICLE_DATA = "3300";//获取车型最新数据
    public static final String UI_Type_GET_CURRENT_UNIT_TYPE = "3400";//获取当前单位类型
    public static final String UI_Type_CUSTOM_USE_ID = "3200";//用户定制id
    public static final String UI_Type_ShowTransDiagInfo = "3000";//显示远程诊断信息
    public static final String UI_Type_Upload2Web = "2702";//上传数据到网站
    /**
     * The short codes after this screen type are sub-function codes whose values repeat other
     * codes, for example "16" equals FEEDBACK_INPUTSTRING_EX and "17" equals
     * FEEDBACK_DATASTREAM_SELECT_MENU, so they are only distinct among themselves.
     */
    public static final String UI_Type_STD_EXT1 = "3600";//数据流功能类型
    // STD_EXT1 子功能码
    public static final String UI_Type_EXT1_DIY_CONFIG_DB_PATH = "16";
    public static final String UI_Type_EXT1_CHECK_CONFIG_DB_FAILED_WINDOW = "17";
    public static final String UI_Type_EXT1_SHOW_INPUTSRING_BY_SCAN_BARCODE = "22";
    public static final String UI_Type_EXT1_SPECIAL_FUNCTION_DYNAMICEVENT_ID = "23";
    /**
     * The fault-code screens run 700, 710, 720, 730, 740, 750 and 760, plus 1720 for the parallel
     * view; their back feedback, FEEDBACK_FAULTCODE_BACK, is the non-decimal "ff".
     */
    public static final String UI_TYPE_FREEZE = "710";// 冻结帧
    public static final String UI_TYPE_FAULTCODE_LOOPMODE = "720";// 故障码循环模式
    public static final String UI_TYPE_FAULTCODE_ACTIVE = "730";// 当前（有效）型故障码
    public static final String UI_TYPE_FAULTCODE_RETURN_VALUE = "740";// 故障码返回值
    public static final String UI_TYPE_FAULTCODE_QUERY_CRITERIA = "750";// 带过滤条件的故障码

    //设备
    public static final String UI_TYPE_DEVICE = "1900";//设备信息的开始值
    /**
     * UI_TYPE_DEVICE and this constant both hold "1900", so equals on either matches the same
     * input and only one of them can be a case label in a String switch. The device codes then run
     * 1900 to 1929, one apart with no gaps, so 1912 lies 12 above the start of the group.
     */
    public static final String UI_TYPE_DEVICE_SET_ENABLE_RECORD = "1900";// UI类型：设置记录Enable标志
    public static final String UI_TYPE_DEVICE_SET_MAKE = "1901";// UI类型：设置车辆品牌信息
    public static final String UI_TYPE_DEVICE_SET_MODEL = "1902";// UI类型：设置车辆品牌下车系信息
    public static final String UI_TYPE_DEVICE_SET_SUBMODEL = "1903";// UI类型：设置车型系下车型信息
    public static final String UI_TYPE_DEVICE_SET_ENGINE = "1904";// UI类型：设置车型下发动机信息
    public static final String UI_TYPE_DEVICE_SET_YEAR = "1905";// UI类型：设置年份信息
    public static final String UI_TYPE_DEVICE_SET_VIN = "1906";// UI类型：设置VIN
    public static final String UI_TYPE_DEVICE_SET_AT_RESULT = "1907";// UI类型：设置自动测试结果
    public static final String UI_TYPE_DEVICE_SET_SYSID = "1908";// UI类型：设置系统ID
    public static final String UI_TYPE_DEVICE_GET_SYSNUM = "1909";// UI类型：获取System Number
    public static final String UI_TYPE_DEVICE_GET_SYSIDL = "1910";// UI类型：获取系统ID
    /**
     * Declared get-before-set, but the set codes are the odd numbers 1911, 1913, 1915 and 1917 and
     * each matching get code is one higher.
     */
    public static final String UI_TYPE_DEVICE_GET_DSITEM = "1912";// UI类型：获取当前系统数据流项数
    public static final String UI_TYPE_DEVICE_SET_DSITEM = "1911";// UI类型：设置当前系统数据流项数
    public static final String UI_TYPE_DEVICE_GET_ATITEM = "1914";// UI类型：获取当前系统主动测试项数
    public static final String UI_TYPE_DEVICE_SET_ATITEM = "1913";// UI类型：设置当前系统主动测试项数
    public static final String UI_TYPE_DEVICE_GET_VEHINFO = "1916";// UI类型：获取当前系统车型信息
    public static final String UI_TYPE_DEVICE_SET_VEHINFO = "1915";// UI类型：设置当前系统车型信息
    public static final String UI_TYPE_DEVICE_GET_MENUPATH = "1918";// UI类型：获取当前系统菜单列表
    public static final String UI_TYPE_DEVICE_SET_MENUPATH = "1917";// UI类型：设置当前系统菜单列表
    public static final String UI_TYPE_DEVICE_GET_DIAG_PROCESS_WAY_ID = "1919";// 标记用 接口2需要获取进入接口类型
    public static final String UI_TYPE_DEVICE_GET_MODEL_ID = "1920";// DIY 获取车型
    public static final String UI_TYPE_DEVICE_GET_YEAR_ID = "1921";// DIY 获取车型年款
    public static final String UI_TYPE_DEVICE_SET_DISPLACEMENT_ID = "1922";// DIY 设置排量
    public static final String UI_TYPE_DEVICE_GET_DISPLACEMENT_ID = "1923";// DIY 获取排量
    public static final String UI_TYPE_DEVICE_SET_TRANS_ID = "1924";// DIY 设置变速箱
    public static final String UI_TYPE_DEVICE_GET_TRANS_ID = "1925";// DIY 获取变速箱
    public static final String UI_TYPE_DEVICE_GET_ENGINESPEED_ID = "1926";// DIY 获取发动机转速
    public static final String UI_TYPE_DEVICE_GET_AUTOENTRANCE_ID = "1927";// DIY 获取AutoEntranceID
    public static final String UI_TYPE_DEVICE_GET_SYSTEMNAME_ID = "1928"; // DIY 获取SYSTEMNAME_ID
    public static final String UI_TYPE_DEVICE_GET_SYSTEMID_ID = "1929"; // DIY 获取SYSTEMID_ID

    /**
     * Several feedback codes share a value: "1" is used by FEEDBACK_AGING_BACK,
     * FEEDBACK_NORMAL_MENU, FEEDBACK_ARGINGWINDOW_BACK and FEEDBACK_VW_DATASTREAM_PRECHANNEL_BACK,
     * and "-1" by FEEDBACK_MENU_BACK, FEEDBACK_BUTTON_CMD, FEEDBACK_DATASTREAM_BACK and
     * FEEDBACK_VW_DATASTREAM_BACK, so the value cannot tell these apart on its own.
     */
    public static final String FEEDBACK_AGING_BACK = "1";// Aging back的反馈
    public static final String FEEDBACK_DEFAULT = "0";// 缺省反馈，仅仅是成功
    public static final String FEEDBACK_NORMAL_MENU = "1";// 普通菜单的反馈
    public static final String FEEDBACK_MENU_BACK = "-1";// 菜单Back的反馈
    public static final String FEEDBACK_NEW_DIAGLOG_BUTTON = "200";// 新的对话框按钮返回
    public static final String FEEDBACK_NORMAL_BUTTON = "6";// 普通按钮的反馈
    public static final String FEEDBACK_BUTTON_CMD = "-1";// 按钮反馈
    public static final String FEEDBACK_ARGINGWINDOW_BACK = "1";// 老化窗口返回
    public static final String FEEDBACK_ARGING_WINDOW = "30";// 老化窗口反馈
    /**
     * Four-digit strings with leading zeros; parsed as numbers, "0001" would become 1 and collide
     * with FEEDBACK_NORMAL_MENU, and "0000" would collide with FEEDBACK_DEFAULT, so they have to
     * stay strings. FEEDBACK_COMBINATION_MENU "46" is a separate code.
     */
    public static final String FEEDBACK_COMBINEMENU_CLEAR = "0001";// 组合功能Clear
    public static final String FEEDBACK_COMBINEMENU_BACK = "0002";// 组合功能Back
    public static final String FEEDBACK_COMBINEMENU_SURE = "0000";// 组合功能Sure
    public static final String FEEDBACK_DATASTREAM_BACK = "-1";// 数据流Back的反馈
    public static final String FEEDBACK_VW_DATASTREAM_BACK = "-1";// VW数据流Back的反馈
    /**
     * "00" here is not equal as text to FEEDBACK_DEFAULT "0", although both parse to 0.
     */
    public static final String FEEDBACK_DATASTREAM_SELECT_BACK = "00";// 数据流选择Back的反馈
    public static final String FEEDBACK_DATASTREAM_SELECT_MENU = "17";// 选择成功OK
    public static final String FEEDBACK_DATASTREAM_ID_EX_STANDARDVALUE = "69";// 数据流
    public static final String FEEDBACK_VW_DATASTREAM_PRECHANNEL_BACK = "1";// 选择成功OK
    public static final String FEEDBACK_VW_DATASTREAM_NEXTCHANNEL_BACK = "2";// 选择成功OK
    public static final String FEEDBACK_DATASTREAM = "18";// 数据流反馈
    public static final String FEEDBACK_DATASTREAM_VW = "19";// 数据流反馈

    // 故障菜坛反馈
    public static final String FEEDBACK_FAULTCODES = "27";// 菜单反馈
    public static final String FEEDBACK_FAULTCODES_ACTIVE = "58";// 菜单反馈当前（有效）故障码
    public static final String FEEDBACK_PARALLEL_TROUBLE_CODE = "60";// 菜单反馈 并行
    public static final String FEEDBACK_PARALLEL_DATASTREAM = "61";// 菜单反馈 并行
    public static final String FEEDBACK_PARALLEL_SUB_MENU = "64";// 菜单反馈 并行
    public static final String FEEDBACK_FREEZEFRAME = "14";// 故障码冻结帧反馈
    /**
     * Unlike its neighbours this value is not decimal: Integer.parseInt("ff") throws
     * NumberFormatException, so it can only be compared as a string.
     */
    public static final String FEEDBACK_FAULTCODE_BACK = "ff";// 故障码菜单Back的反馈
    public static final String FEEDBACK_ACTIVITYTEST = "9";// 主动测试反馈
    public static final String FEEDBACK_SPECIA_FUNCTION = "36";// 特殊功能反馈

    /**
     * INPUT STRING 反馈
     */
    public static final String FEEDBACK_INPUT_NUMBER = "15";// 数字输入反馈
    public static final String FEEDBACK_INPUTSTRING_EX = "16";// New Input string Ex
    public static final String FEEDBACK_INPUTSTRING = "8";// Input string
    public static final String FEEDBACK_GET_VIN = "48";// Get VIN
    public static final String FEEDBACK_SET_VIN = "47";// Set VIN
    public static final String FEEDBACK_COMBINATION_MENU = "46";// 组合功能反馈

    /**
     * MessageBox
     */
    public static final String FEEDBACK_MESSAGEBOX = "44";// MessageBox Feedback value

    /**
     * MessageBox 自定义显示
     */
    public static final String FEEDBACK_MESSAGEBOX_TEXT_CUSTOMBUTTON = "70";// MessageBox Feedback value

    /**
     * Select File Dialog
     */
    public static final String FEEDBACK_SELECT_FILEDIALOG = "68";// Select Dialog Feedback value

    /**
     * spec data stream display
     */
    public static final String FEEDBACK_SPECIADATASTREAM = "67";

    /**
     * 重置车型图标菜单
     */
    public static final String FEEDBACK_RESET_CARICON_MENU = "56";

    public static final String FEEDBACK_SPT_DTC_HELP = "73";
    public static final String FEEDBACK_SPT_FUNCTION_HELP = "74";

    public static final String FEEDBACK_SPT_SET_DIAG_FUN_INFO = "66";
    public static final String FEEDBACK_SPT_STD_EXT1 = "93";//数据流

    // 增加自定义帮助信息
    public static final String FEEDBACK_SPT_CUSTOM_USE_ID = "106";// 用户定制按钮反馈
    public static final String FEEDBACK_SPT_FILE_MENU_AND_HELP_BTN = "77";
    public static final String FEEDBACK_SPT_MENU_AND_HELP_BTN_ID = "78";// 帮助 + 菜单

    public static final String FEEDBACK_SPT_DOWNLOAD_FILE = "75";
    public static final String FEEDBACK_SPT_INPUTSTRING_CUSTEOM = "76";
    public static final String FEEDBACK_SPT_VERYDY_MAINTENANCE = "80";//验证维修资质
    public static final String FEEDBACK_SPT_QUERY_INFO_FROM_WEBSITE = "81";//主动从网站上查询信息
    public static final String FEEDBACK_SPT_TRANS_DIAG_INFO_EX = "82";//远程诊断指导信息显示
    public static final String FEEDBACK_SPT_TRANS_DIAG_INFO = "104";//远程诊断指导信息显示反馈值
    public static final String FEEDBACK_SPT_MULTI_INPUT_WINDOW = "79";//多输入框
    public static final String FEEDBACK_SPT_GRAPH_MENU_AND_HELP_BTN_ID = "88";//帮助 + 图形菜单
    public static final String FEEDBACK_SPT_TOPOLOGY_MENU_AND_HELP_BTN_ID = "89";//帮助 + 拓扑型菜单
    public static final String FEEDBACK_SPT_UPLOAD_DATA_TO_WEB = "87";//上传诊断数据到指定网站
    public static final String FEEDBACK_SPT_DOWNLOAD_FILE_EX = "86";//从指定网站下载文本到指定目录

    public static final String FEEDBACK_SPT_TROUBLE_CODE_WITH_QUERY_CRITERIA = "92";//故障码显示：返回带过滤条件码
    public static final String FEEDBACK_SPT_GET_NEW_VEHICLE_DATA = "91";
    public static final String FEEDBACK_SPT_MENU2HD_ID_EX = "90";
    public static final String FEEDBACK_SPT_MENU2HD_ID = "85";// 帮助 + 标准菜单
    public static final String FEEDBACK_SPT_MULTI_INPUT_COMB_WINDOW = "84";// 多输入框 + 下拉列表
    public static final String FEEDBACK_SPT_SpecialMultiSelectBox = "83";// 多选框
    public static final String FEEDBACK_HIS_RECORD = "105";
    /**
     * Each history feedback value is "105", the FEEDBACK_HIS_RECORD text, followed by an index;
     * for the entries named like the device codes the index is the device code minus 1900, e.g.
     * UI_TYPE_DEVICE_GET_DSITEM 1912 gives 12 and FEEDBACK_HIS_GET_DSITEM "10512". The indexes are
     * not zero-padded, so "1051" is a prefix of "10510" to "10519" and these must be matched with
     * equals, never startsWith.
     */
    public static final String FEEDBACK_HIS_GET_SYSNUM = "1059";
    public static final String FEEDBACK_HIS_RECORD_ENABLE = "1050";
    public static final String FEEDBACK_HIS_SET_MAKE = "1051";
    public static final String FEEDBACK_HIS_SET_MODEL = "1052";
    public static final String FEEDBACK_HIS_SET_SUBMODEL = "1053";
    public static final String FEEDBACK_HIS_SET_ENGINE = "1054";
    public static final String FEEDBACK_HIS_SET_YEAR = "1055";
    public static final String FEEDBACK_HIS_SET_VIN = "1056";
    public static final String FEEDBACK_HIS_SET_AT_RESULT = "1057";
    public static final String FEEDBACK_HIS_SET_SYSID = "1058";
    public static final String FEEDBACK_HIS_GET_SYSID = "10510";
    public static final String FEEDBACK_HIS_SET_DSITEM = "10511";
    public static final String FEEDBACK_HIS_GET_DSITEM = "10512";
    public static final String FEEDBACK_HIS_SET_ATITEM = "10513";
    public static final String FEEDBACK_HIS_GET_ATITEM = "10514";
    public static final String FEEDBACK_HIS_SET_VEHINFO = "10515";
    public static final String FEEDBACK_HIS_GET_VEHINFO = "10516";
    public static final String FEEDBACK_HIS_SET_MENUPATH = "10517";
    public static final String FEEDBACK_HIS_GET_MENUPATH = "10518";
    public static final String FEEDBACK_HIS_GET_DIAG_PROCESS_WAY = "10519";
    public static final String FEEDBACK_HIS_RECORD_GET_DATA_ID = "10520";
    public static final String FEEDBACK_HIS_RECORD_SET_DATA_ID = "10521";

    // APK 传给 SO 的数据类型
    public static final String DATA_TYPE_FROM_APK_TO_SO_StartRecordHistory = "0";
    /**
     * The data-type codes run "0" to "11" without gaps; "10" and "11" begin with "1", so again
     * only exact equality separates them.
     */
    public static final String DATA_TYPE_FROM_APK_TO_SO_LicenseNumber = "1";
    public static final String DATA_TYPE_FROM_APK_TO_SO_TROUBLE_CODE = "2";
    public static final String DATA_TYPE_FROM_APK_TO_SO_SET_MAKE = "3";
    public static final String DATA_TYPE_FROM_APK_TO_SO_SET_MODEL = "4";
    public static final String DATA_TYPE_FROM_APK_TO_SO_SET_SUBMODEL = "5";
    public static final String DATA_TYPE_FROM_APK_TO_SO_SET_ENGINE = "6";
    public static final String DATA_TYPE_FROM_APK_TO_SO_SET_YEAR = "7";
    public static final String DATA_TYPE_FROM_APK_TO_SO_SET_VIN = "8";
    public static final String DATA_TYPE_FROM_APK_TO_SO_SET_SYSID = "9";
    public static final String DATA_TYPE_FROM_APK_TO_SO_SET_MENUPATH = "10";
    public static final String DATA_TYPE_FROM_APK_TO_SO_SET_ODO = "11";

    public static final String FEEDBACK_PARALLEL_MENU = "59";// 并行菜单反馈
    public static final String FEEDBACK_DISPLAY_VERSION = "54";// 显示版本号

    /**
     * 当前诊断菜单路径
     */
    public static final String FEEDBACK_CURRENT_MENU_PATH = "65";
    public static final String FEEDBACK_DIAG_RECORD = "63";// 诊断记录

    /**
     * Same text as FEEDBACK_DEFAULT; the mutable FEEDBACK_DATASTREAM_REFRESH,
     * FEEDBACK_FAULTCODE_REFRESH and FEEDBACK_DATASTREAM_PAGE_REFRESH fields also start at "0" and
     * none of them is restored by ResetAllDiagnoseConstantsData.
     */
    public static final String FEEDBACK_DEFAULT_REFRESH = "0";
    public static final String FEEDBACK_DATASTREAM_PAGE = "34";//数据流多页显示

    /**
     * DIAGNOSE_SCAN_TIME and DISABLE_PRINT are mutable and outside the reset, so they keep their
     * last values until reassigned.
     */
    public static int DIAGNOSE_SCAN_TIME =0;
    public static boolean DISABLE_PRINT = false; //判断是否开启打印报告
    public static final String CURRENT_VEHICLE_CONFIGURATION_MENU_VERSION_ID = "0"; //当前车型配置菜单版本号的默认值
    public static final String CURRENT_VEHICLE_CONFIGURATION_MENU_ID = "1";//当前车型配置帮助文档菜单Id的默认值
    /**
     * These EXT1 codes (25, 26, 28, 29) do not overlap the STD_EXT1 sub-codes 16, 17, 22 and 23,
     * but "29" still collides with a prefix test over the 29xx screen codes.
     */
    public static final String EXT1_GET_DEVICE_ADAPTER_LICENSE = "28";//权限验证
    public static final String EXT1_CENTRAL_GATEWAY_ARCHITECTURE_NETWORK_LAYOUT = "25";//中央网关架构网络拓扑图
    public static final String EXT1_DUAL_HIGH_SPEED_NETWORK_LAYOUT = "26";//双高速网络拓扑图
    public static final String EXT1_EXECUTION_FLOW_CHART = "29";//执行流程图


    public static final String FEEDBACK_DIAG_CALL_SERVICE_ALGORITHM_BASE = "72";//算法函数反馈值
    public static final String FEEDBACK_TROUBLE_CODE_ID_EX_RETURN_VALUE = "71";

    /**
     * @Description: 电子签名
     */
    public static String ACTION_AUTO_IO_COMPLETED = "action_auto_io_completed";
    /**
     * Like ACTION_AUTO_IO_COMPLETED, this name is not final, unlike the broadcast names declared
     * earlier, so it can be reassigned at run time.
     */
    public static String ACTION_SIGNATURE_FAILED = "action_signature_failed";


    // 诊断语言设置： = 0(简体中文),1(繁体中文),2(英语语言)
    public static int DiagnoseLanSetValue = 0;

    /**
     * @Description: 体验优化：动态刷新的数据, 单独开启点击提示tip
     */
    public static boolean isWillEnterGateway = false;


    /**
     * 是否能发送数据到BMS的标记
     */
    public static boolean CAN_SEND_DATA_TO_BMS = true;


    /**
     * Returns true when either diagDataGather or isStudyDiag is set: false and true gives true,
     * and only false and false gives false. The reset clears diagDataGather but not isStudyDiag,
     * so right after a reset the result depends on isStudyDiag alone.
     */
    public static boolean isReqAllChoiceData() {
        return diagDataGather || isStudyDiag;
    }


    /**
     * 初始化变量数据
     */
    public static void ResetAllDiagnoseConstantsData() {
        // The assignments here are independent, so their order does not matter. Only the listed
        // fields are restored; the RECORD_ values, car identity strings, isStudyDiag and the
        // studyDiag_ fields, isCloudDiagnose, DIAGNOSE_VERSION, LOCAL_LANGUAGE, DISABLE_PRINT,
        // DIAGNOSE_SCAN_TIME and others keep their current values, so a field that must start
        // fresh each session has to be added to this list.
        VWCHNAL_DATA ="";
        IS_SetSecondTOPVIEW = false;
        DATASTREAM_HAVE_ID = true;
        IS_FT_GWMSET = false;
        IS_IMDATA_DIAG_SET = false; //识别是否从九宫格进去的
        diagDataGather = false;
        bReqDSCMDInfoForStudyDiag = false;
        STR_DiagUndefineDTC = "";//取未定义DTC错误码文字
        MulitInputSelection = 0;
        IS_HTML_HER_CLICK_RET_DIAG = false;
        CurrentVehicleVoltage = "";
        SWPID_SOFT_ID = "";
        DIAG_AutoSearchSetArgs = "";
        SWPID_SOFT_ID = "";
        IS_SYS_QUICKTEST_SHOW_PROCESS = false;
        IS_SET_NO_DTC = false;
        IS_VW_DATASTREAM_CHANGECHANNGEL = false;
        IS_RECORD_VERINFO = false;
        IS_RECORD_DATASTREAM = false;
        // 11 matches the field's initializer, so after this call the field reads as if it had
        // never been changed.
        STA_DIAGMODE = 11;


        // These two become empty strings here rather than their initial null, so a null check
        // alone does not detect a reset value.
        DIAGNOSE_LIB_PATH = "";
        DIAGNOSE_LANGUAGE = "";
        VIN_CODE = "";
        DIAG_LIB_OLD = false;
        datastreamRecord = false;
        autoConcecting = false;
        LOAD_SO_LIST = "";
        // "DemoA" and 15 repeat the field initializers; keep these literals in step with the
        // declarations when either changes.
        CURRENT_DIAG_CAR = "DemoA";
        DATASTREAM_PAGE = 15;
        SHOW_EXIT_DIALOG = false;
        FEEDBACK_PUBLIC_BACK = null;
        FEEDBACK_PUBLIC_TYPE = null;
        OLD_DIAG_WAIT = true;
        DATASTREAM_MASK = "";
        DATASTREAM_TEMP_MASK = "";
        DEVICE_SERIALNO = "";
        INPUT_VIN = "";
        DIAG_INPUT_TYPE = "0";
        DIAG_ODO_DATA = "0";
        DIAG_SHOW_DATA_STREAM_TYPE = 0;
        ACTIVE_TEST_REFRESH = true;
        IS_START_RECORD_DATASTREAM = true;
        DATASTREAM_REFRESH_CONTROL = true;
        // Both delays go back to 300, discarding any value stored through
        // setDatastream_refresh_control or setProgressDialogDelay.
        DATASTREAM_REFRESH_DELAY = 300;
        PROGRESS_DIALOG_DELAY = 300;
        FAULTCODE_REFRESH = true;
        DIAGNOSE_CURRENT_PATH = null;
        IS_SORT = true;
        SF_IS_SHOW_REPORT = false;
        // 3 equals the initializer 0x03, so the starting identity returns and any value set
        // through setDiagIdentity is discarded.
        diagIdentity = 3;
        SPECIAFUNCTIONCODE_REFRESH = true;
        // Only drops this field's reference to the array; the array is not cleared, so any other
        // holder of the same array still sees its bytes.
        VIN_CODE_ISSUED_BY_USER = null;
        isDIYneedsound = false;
        isDiagInputVIN = false;
        isDiagInputHEX = false;
        obdCheckProtocal = "";
        isVoltageShow = false;

        // DiagnoseLanSetValue is reset, but LOCAL_LANGUAGE is not; it stays the locale read from
        // Locale.getDefault when the class was first initialised, even if the default locale
        // changes later.
        DiagnoseLanSetValue = 0;
    }


    /**
     * Set the number of lines displayed per page of the data stream
     */
    public static void setDataStreamPageNum(int num) {
        // Stores num with no range check, so 0 or a negative count is kept as given;
        // ResetAllDiagnoseConstantsData puts it back to 15.
        DATASTREAM_PAGE = num;
    }

    /**
     * 设置诊断枚举值
     *
     * @param diagIdentity
     */
    public static void setDiagIdentity(int diagIdentity) {
        // The parameter has the same name as the field, so the class-qualified name is required; a
        // bare diagIdentity = diagIdentity would only assign the parameter to itself and leave the
        // field unchanged.
        DiagnoseConstants.diagIdentity = diagIdentity;
    }

    public static int getDiagIdentity() {
        // Reads the plain static field, so it returns the same value as
        // DiagnoseConstants.diagIdentity, including writes made without the setter.
        return DiagnoseConstants.diagIdentity;
    }

    /**
     * @param no   是否刷新数据流
     * @param time 数据流刷新时间
     */
    public static void setDatastream_refresh_control(boolean no, int time) {
        // Sets both refresh fields in one call, so a caller cannot change the flag without also
        // supplying a delay; time is stored unchecked, and the reset restores true and 300.
        DATASTREAM_REFRESH_CONTROL = no;
        DATASTREAM_REFRESH_DELAY = time;
    }

    /**
     * @param time 进度条延迟显示时间
     */
    public static void setProgressDialogDelay(int time) {
        // No range check; a zero or negative time is kept until ResetAllDiagnoseConstantsData sets
        // 300 again.
        PROGRESS_DIALOG_DELAY = time;
    }
}

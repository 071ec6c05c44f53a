/*
 * Holds the fixed phrase tables of a voice assistant and the integer command codes those phrases
 * stand for. getAllLexiconText joins most of the tables into one new list of words.
 * doSthForRecognizeToDictate hands phrase lists to SpeechDiagUtil's singleton, each paired with a
 * code, after first calling its clearMapCMD. The two static isDialog checks test a single string
 * against the dialog button words. The tables are static and shared by every caller, and each
 * caller reaches the instance methods through the lazily created singleton.
 */
package com.renvenix.x431pro.activity.speech.util;

import java.util.ArrayList;

/**
 * Every table below is a public or private static ArrayList built once when the class loads. Any
 * code that adds to or removes from a public table changes what every later getAllLexiconText call
 * returns and what doSthForRecognizeToDictate registers.
 */
public class SpeechRecognizeUtil {

    /**
     * Instance field, so it is built per instance rather than once per class; with the simple
     * class name appended its value is "SpeechModel:SpeechRecognizeUtil".
     */
    private String TAG = "SpeechModel:" + SpeechRecognizeUtil.class.getSimpleName();

    public static final ArrayList<String> PRE_CMD = createArrayList("我要", "我想", "我想要", "启动", "打开", "运行", "进行", "开始", "执行", "进入");
    /**
     * Filler verbs and screen words such as "item", the ordinal prefix, "dialog", "bottom",
     * "button" and "select". The list is private and reaches callers only through
     * getAllLexiconText.
     */
    private static final ArrayList<String> arrUsedTexts = createArrayList("项", "启动", "打开", "运行", "开始", "进行", "马上", "执行", "我要", "我想", "我想要", "命令", "第", "对话框", "底部", "按钮", "选择");
    /**
     * Labels of bottom function buttons. Some labels occur twice, "数值" among them, and
     * createArrayList keeps every copy.
     */
    public static final ArrayList<String> arrBottomFunBtnTexts = createArrayList("可测车型", "更新说明", "软件介绍", "更新说明", "软件介绍", "注意事项", "蓝牙搜索", "全选", "取消选择", "图形", "选择标准数据流", "录制", "数据流采集", "自由组合", "数值", "分享", "上限下限", "上下限", "继续", "比较结果", "清码", "确定", "报告",
            "保存", "帮助", "数值", "配件查询", "搜索", "停止", "一键升级", "刷新", "继续下载");
    /**
     * Wake-up words plus one closing phrase; they are used only as lexicon entries in this class.
     */
    public static final ArrayList<String> arrWakeup = createArrayList("小元", "小征", "关闭小征");
    /**
     * Largest table, made up of vehicle makes, regions and service-function names. It is the first
     * block of getAllLexiconText's result, so its entries come before every other table's.
     */
    public static final ArrayList<String> arrUpgradeCarSoft = createArrayList("升级", "演示程序", "demo", "阿斯顿马丁", "奥迪", "奥克斯", "宝马", "迷你", "华晨", "劳斯莱斯", "宝沃", "保时捷", "保养灯归零", "吉普", "北京", "汽车", "现代", "新天地", "北旅御虎", "北汽", "福田", "幻速", "有限", "制造", "奔驰", "迈巴赫",
            "奔驰商务车", "本田", "讴歌", "本田", "广州", "比亚迪", "标致", "标致", "昌河", "成都新大地", "齿讯学习", "重庆", "嘉川", "庆铃", "大宇", "大众", "宾利", "兰博基尼", "电池匹配", "电控助手", "东风", "风神", "微卡", "小康", "CNG", "法拉利", "防盗匹配", "菲亚特", "阿巴斯", "蓝旗亚",
            "罗密欧", "丰田", "雷克萨斯", "中国", "福州", "南京", "亚菲特", "布加迪", "悦达", "富奇", "观致", "广汽", "传祺", "三菱", "京安云豹", "哈飞", "海马", "汉江", "汉腾", "航天", "华北", "鑫源", "华泰吉田", "华阳", "黄海", "吉奥", "吉利", "江淮", "轿车", "瑞风", "陆风", "江铃", "江南奥拓",
            "节气门匹配", "九龙", "卡威", "开瑞", "皮卡", "凯翼", "克莱斯勒", "道奇", "雷诺", "达西亚", "力帆", "铃木", "路虎", "捷豹", "罗孚", "马自达", "玛莎拉蒂", "美国", "福特", "林肯", "欧洲", "美亚", "绵阳", "华瑞", "新晨", "纳智捷", "南海富迪", "依维柯", "南汽新雅途", "欧宝", "南非", "沃克斯豪尔",
            "喷油嘴编码", "奇瑞", "新能源", "起亚", "秦皇岛金程", "青岛颐中", "青岛莲花", "日本", "五十铃", "泰国", "英菲尼迪", "日产", "荣威", "瑞麒", "萨博", "刹车片归零", "厦门", "大金龙", "金龙", "山东黑豹", "上海", "华普", "汇众", "赛宝", "上汽", "大通", "名爵", "双环", "双龙", "斯巴鲁",
            "斯柯达", "苏州金龙", "胎压复位", "天津", "一汽", "天马", "田野", "通宝", "通用", "别克", "凯迪拉克", "雪佛兰", "万丰奥特", "威麟", "沃尔沃", "五菱", "武汉万通", "西特", "新光", "新凯", "雪佛莱", "雪铁龙", "富康", "扬子集团", "羊城", "野马", "大发", "二发", "红塔", "吉轻", "永源", "跃进",
            "长安", "长城", "长丰猎豹", "郑州", "凯迪拉克", "中顺", "中兴", "众泰", "转向角复位", "ABS排气", "DPF再生", "EOBD", "Rest大灯自适应", "Rest天窗初始化", "Reset悬挂水平校准", "SMART");
    /**
     * Phrases for reading fault codes; doSthForRecognizeToDictate pairs them with
     * RECOGNIZE_CMD_READ_FAULT_CODE (1).
     */
    public static final ArrayList<String> arrReadDTC = createArrayList("读码", "读取故障码", "读故障码", "查故障码", "扫故障码");
    /**
     * Phrases for clearing fault codes, paired with RECOGNIZE_CMD_CLEAR_FAULT_CODE (2). "清码" also
     * appears in arrBottomFunBtnTexts, so it appears at least twice in the lexicon.
     */
    public static final ArrayList<String> arrClearDTC = createArrayList("清故障码", "清除故障码", "清DTC", "清码", "一键清码");
    /**
     * Phrases that start a quick or intelligent diagnosis, paired with RECOGNIZE_CMD_AI_DIAG (3).
     */
    public static final ArrayList<String> arrAI_DIAG = createArrayList("诊断", "测车", "检测车", "测试", "检测", "快速测车", "全车扫描", "全车检查", "全车检测", "快速检测", "快速扫描", "快速测试", "智能诊断");
    public static final ArrayList<String> arrTRADITIONAL_DIAG = createArrayList("传统诊断", "车型列表", "本地诊断", "传统诊断");
    public static final ArrayList<String> arrDIAG_HISTORY = createArrayList("维修历史", "维修记录", "诊断历史", "诊断记录");
    public static final ArrayList<String> arrUPDATE_SOFT = createArrayList("更新软件", "软件更新", "一键升级", "软件升级", "升级软件", "下载车型", "下载", "下载软件", "升级中心");
    public static final ArrayList<String> arrACCESSORIES_QUERY = createArrayList("查查配件", "配件查询", "查询配件");
    public static final ArrayList<String> arrANTI_THEFT_KEY_MATCHING = createArrayList("防盗钥匙匹配", "防盗匹配", "钥匙匹配");
    /**
     * From here down to arrCMD_DPULINK_MODEL, each list is registered with the 1001-range code of
     * the same stem, for example arrREPORT_MODEL with 1001 and arrCMD_DPULINK_MODEL with 1014.
     */
    public static final ArrayList<String> arrREPORT_MODEL = createArrayList("我的报告", "报告", "查看报告");
    public static final ArrayList<String> arrSAMPLE_DS_MODEL = createArrayList("自定义标准数据流", "标准数据流", "自定义数据流");
    public static final ArrayList<String> arrVCI_ACTIVITY_MODEL = createArrayList("接头激活", "激活接头");
    public static final ArrayList<String> arrVCI_FIX_FIRMWARE_MODEL = createArrayList("固件修复", "固件版本修复", "固件");
    public static final ArrayList<String> arrCARD_STATUS_MODEL = createArrayList("点卡状态", "点卡的状态", "点卡");
    public static final ArrayList<String> arrPERSON_INFORMATION_MODEL = createArrayList("个人信息", "我的信息", "我的状态");
    public static final ArrayList<String> arrSTORE_SETTING_MODEL = createArrayList("门店设置", "设置门店", "门店");
    public static final ArrayList<String> arrSTATISTICS_MODEL = createArrayList("数据统计", "统计数据");
    public static final ArrayList<String> arrMODIFY_PSW_MODEL = createArrayList("修改用户密码", "修改密码", "修改我的密码", "改密码");
    public static final ArrayList<String> arrPRINT_EDIT_INFO_MODEL = createArrayList("打印信息设置", "设置打印信息", "设置信息");
    public static final ArrayList<String> arrWIFI_PRINT_SETTING_MODEL = createArrayList("打印机设置", "设置打印机", "设置无线打印机", "星卡无线打印机设置", "wifi打印机设置", "无线打印机设置");
    public static final ArrayList<String> arrCMD_ABOUT_MODEL = createArrayList("版本信息", "查看版本信息", "关于");
    public static final ArrayList<String> arrCMD_VCI_MODEL = createArrayList("查看接头信息", "查看接头", "我的接头", "查看我的接头", "查看我的接头信息", "接头选择", "选择接头");
    public static final ArrayList<String> arrCMD_DPULINK_MODEL = createArrayList("接头连接管理", "接头管理", "管理接头");
    /**
     * Login and logout phrases are copied into the lexicon, but doSthForRecognizeToDictate
     * registers no code for them.
     */
    public static final ArrayList<String> arrCMD_LOGIN = createArrayList("登录", "登录账号", "账号登录");
    public static final ArrayList<String> arrCMD_LOGINOUT = createArrayList("退出登录", "退出账号", "账号退出", "取消登录", "退出当前账号");
    /**
     * Registered with RECOGNIZE_CMD_PICKUP_CAR (1017) but absent from getAllLexiconText's list;
     * the same holds for arrCMD_WORK_ORDER_MODEL with 1018.
     */
    public static final ArrayList<String> arrCMD_PICKUP_MODEL = createArrayList("接车", "街车");
    public static final ArrayList<String> arrCMD_WORK_ORDER_MODEL = createArrayList("工单", "公单");
    public static final ArrayList<String> arrCMD_REMOTE_MODEL = createArrayList("远程诊断", "远程聊天");
    public static final ArrayList<String> arrCMD_RESET_MODEL = createArrayList("特殊功能", "RESET");
    public static final ArrayList<String> arrCMD_EXIT_DIAG = createArrayList("退出诊断", "结束诊断");
    public static final ArrayList<String> arrCMD_DIAG_FEEDBACK_MODEL = createArrayList("诊断反馈", "反馈");
    public static final ArrayList<String> arrCMD_REPAIR_INFO_MODEL = createArrayList("维修帮助", "维修资料");
    public static final ArrayList<String> arrCMD_MEASURABLE_CAR_MODEL = createArrayList("可测车型");
    public static final ArrayList<String> arrCMD_CUSTOMER_SERVICE_MODEL = createArrayList("在线客服");
    public static final ArrayList<String> arrCMD_PERSON_CENTER_MODEL = createArrayList("个人中心");
    public static final ArrayList<String> arrCMD_OTHER_MODEL = createArrayList("其他", "其他功能");
    public static final ArrayList<String> arrCMD_TOOLBOX_MODEL = createArrayList("工具箱", "我的工具箱");

    /**
     * The CMD_*_BTN lists hold the spoken names of buttons on particular screens. This class
     * neither copies them into the lexicon nor registers them with SpeechDiagUtil, so any use of
     * them lies with other callers.
     */
    public static final ArrayList<String> CMD_REPORT_BTN = createArrayList("生成报告", "报告", "打开报告", "查看报告");
    public static final ArrayList<String> CMD_START_DIAG_BTN = createArrayList("诊断", "快速进入", "开始诊断", "再次诊断", "快速扫描", "进入诊断");
    public static final ArrayList<String> CMD_REPAIR_REPORT_BTN = createArrayList("维修报告", "诊断报告", "查看报告", "维修记录", "诊断记录", "查看记录");
    public static final ArrayList<String> CMD_SAVE_REPORT_BTN = createArrayList("保存报告", "生成报告", "报告保存", "保存,");
    public static final ArrayList<String> CMD_SHARE_REPORT_BTN = createArrayList("分享报告", "分享");
    public static final ArrayList<String> CMD_PRE_PAGE = createArrayList("上一页", "返回", "回退", "后退");
    public static final ArrayList<String> CMD_GO_HOME_PAGE_BTN = createArrayList("首页", "返回首页", "返回主页", "回到主页", "回到首页", "回主页", "回首页");
    public static final ArrayList<String> CMD_PRINT_BTN = createArrayList("打印信息", "打印", "打印报告");
    public static final ArrayList<String> CMD_CLEAR_FALUT_CODE_BTN = createArrayList("清楚故障码", "清码", "清除故障码");
    public static final ArrayList<String> CMD_PREVIEW_REPORT_BTN = createArrayList("查看维修记录", "查看报告", "预览报告", "查看记录");
    public static final ArrayList<String> CMD_GRAPHIC_BTN = createArrayList("图形", "打开图形", "查看图形");
    public static final ArrayList<String> CMD_RECORD_BTN = createArrayList("录制");
    public static final ArrayList<String> CMD_HELP_BTN = createArrayList("帮助", "帮助信息");
    public static final ArrayList<String> CMD_VALUE_BTN = createArrayList("查看数值", "数值");
    public static final ArrayList<String> CMD_COMBINATION_BTN = createArrayList("进入自由组合", "自由组合");
    public static final ArrayList<String> CMD_SELECT_ALL_BTN = createArrayList("全部选择", "全选", "选择全部", "全部选择", "全部都选");
    public static final ArrayList<String> CMD_UNSELCT_BTN = createArrayList("取消选择", "取消");
    public static final ArrayList<String> CMD_COMFIRM_BTN = createArrayList("确定", "确认");
    public static final ArrayList<String> CMD_COMFIRM_UPDATA_BTN = createArrayList("一键升级");
    public static final ArrayList<String> CMD_DELETE_BTN = createArrayList("删除");
    public static final ArrayList<String> CMD_REFRESH_BTN = createArrayList("刷新车型", "刷新");
    public static final ArrayList<String> CMD_DISCLAIMER_BTN = createArrayList("免责声明", "免责信息");
    public static final ArrayList<String> CMD_VIN_COMFIRM_BTN = createArrayList("VIN正确", "正确");
    public static final ArrayList<String> CMD_VIN_CORRECTED_BTN = createArrayList("智能纠错", "纠错");
    public static final ArrayList<String> CMD_REMOTE_FRIEND_BTN = createArrayList("查看友好", "好友列表", "联系人");
    public static final ArrayList<String> CMD_REMOTE_MESSAGE_BTN = createArrayList("查看消息", "消息");
    public static final ArrayList<String> CMD_REMOTE_WEB_BTN = createArrayList("远程诊断", "远程", "WEB远程", "外部远程");
    public static final ArrayList<String> CMD_REMOTE_WEB_OPEN_BTN = createArrayList("开启按钮", "开关", "远程开关", "远程连接", "远程按钮");
    public static final ArrayList<String> CMD_REMOTE_WEB_CLOSE_BTN = createArrayList("关闭按钮", "关闭远程开关", "关闭远程连接", "关闭远程按钮");
    public static final ArrayList<String> CMD_REMOTE_PRO_FILE_BTN = createArrayList("文件", "选择文件");
    public static final ArrayList<String> CMD_REMOTE_PRO_PIC_BTN = createArrayList("选择照片", "选择图片", "照片", "图片");
    public static final ArrayList<String> CMD_REMOTE_PRO_REMOTE_BTN = createArrayList("远程诊断", "远程");
    public static final ArrayList<String> CMD_REMOTE_PRO_CARMERA_BTN = createArrayList("拍照", "照相");
    public static final ArrayList<String> CMD_REMOTE_PRO_OPEN_BTN = createArrayList("展开","打开");
    public static final ArrayList<String> CMD_REMOTE_OTHER_TRAINING_VIDEO_BTN = createArrayList("培训视频", "视频培训");
    public static final ArrayList<String> CMD_REMOTE_OTHER_PRODECT_MANUAL_BTN = createArrayList("说明书", "产品说明书");
    public static final ArrayList<String> CMD_REMOTE_OTHER_AQ_BTN = createArrayList("常见问题", "常见问题解答");
    public static final ArrayList<String> CMD_REMOTE_OTHER_REGISTER_UPGRADE_BTN = createArrayList("注册和升级");
    public static final ArrayList<String> CMD_REMOTE_OTHER_MORE_BTN = createArrayList("更多", "更多功能");
    public static final ArrayList<String> CMD_REPORT_LOACAL_BTN = createArrayList("诊断报告", "本地报告");
    public static final ArrayList<String> CMD_REPORT_REMOTE_BTN = createArrayList("远程诊断报告", "远程报告");
    public static final ArrayList<String> CMD_REPORT_RECORD_REVIEW_BTN = createArrayList("诊断回放", "回放", "诊断记录回放", "记录回放");
    public static final ArrayList<String> CMD_REPORT_FILTER_BTN = createArrayList("筛选");
    public static final ArrayList<String> CMD_REPORT_RENAME_BTN = createArrayList("重命名", "改名", "重新命名");

    /**
     * Words for affirming dialog buttons, checked by isDialogAlphaBtnText. Like
     * arrCMD_DIALOG_BTN_BETA, this list is appended at the very end of the lexicon.
     */
    public static final ArrayList<String> arrCMD_DIALOG_BTN_ALPHA = createArrayList("确定", "OK", "是", "重试", "反馈", "详情");
    /**
     * Words for declining or deferring dialog buttons, checked by isDialogBetaBtnText.
     */
    public static final ArrayList<String> arrCMD_DIALOG_BTN_BETA = createArrayList("取消", "否", "跳过", "继续下载");

    /**
     * Codes 1 to 9 cover diagnosis-level commands and are declared out of numeric order. They do
     * not overlap the 1001 to 1027 range, so a new code must stay clear of both ranges.
     */
    public static final int RECOGNIZE_CMD_CLEAR_FAULT_CODE = 2;
    public static final int RECOGNIZE_CMD_AI_DIAG = 3;
    public static final int RECOGNIZE_CMD_TRADITIONAL_DIAG = 4;
    public static final int RECOGNIZE_CMD_DIAG_HISTORY = 5;
    public static final int RECOGNIZE_CMD_READ_FAULT_CODE = 1;
    public static final int RECOGNIZE_CMD_CLOSE_SPEECH_ASSISTANT = 6;
    public static final int RECOGNIZE_CMD_UPDATE_SOFT = 7;
    public static final int RECOGNIZE_CMD_ACCESSORIES_QUERY = 8;
    public static final int RECOGNIZE_CMD_ANTI_THEFT_KEY_MATCHING = 9;

    /**
     * Codes for opening pages and modules start at 1001, which keeps them distinct from the 1 to 9
     * diagnosis codes. doSthForRecognizeToDictate registers 1001 to 1018.
     */
    public static final int RECOGNIZE_CMD_REPORT_MODEL = 1001;
    public static final int RECOGNIZE_CMD_SAMPLE_DS_MODEL = 1002;
    public static final int RECOGNIZE_CMD_VCI_ACTIVITY_MODEL = 1003;
    public static final int RECOGNIZE_CMD_VCI_FIX_FIRMWARE_MODEL = 1004;
    public static final int RECOGNIZE_CMD_CARD_STATUS_MODEL = 1005;
    public static final int RECOGNIZE_CMD_PERSON_INFORMATION_MODEL = 1006;
    public static final int RECOGNIZE_CMD_STORE_SETTING_MODEL = 1007;
    public static final int RECOGNIZE_CMD_STATISTICS_MODEL = 1008;
    public static final int RECOGNIZE_CMD_MODIFY_PSW_MODEL = 1009;
    public static final int RECOGNIZE_CMD_PRINT_EDIT_INFO_MODEL = 1010;
    public static final int RECOGNIZE_CMD_WIFI_PRINT_SETTING_MODEL = 1011;
    public static final int RECOGNIZE_CMD_ABOUT_MODEL = 1012;
    public static final int RECOGNIZE_CMD_VCI_MODEL = 1013;
    public static final int RECOGNIZE_CMD_DPULINK_MODEL = 1014;
    public static final int RECOGNIZE_CMD_LOGIN = 1015;
    public static final int RECOGNIZE_CMD_LOGINOUT = 1016;
    public static final int RECOGNIZE_CMD_PICKUP_CAR = 1017;
    public static final int RECOGNIZE_CMD_WORK_ORDER_CAR = 1018;
    public static final int RECOGNIZE_CMD_REMOTE_DIAG_MODEL = 1019;
    public static final int RECOGNIZE_CMD_RESET_MODEL = 1020;
    public static final int RECOGNIZE_CMD_DIAG_FEEDBACK_MODEL = 1021;
    public static final int RECOGNIZE_CMD_REPAIR_INFO_MODEL = 1022;
    public static final int RECOGNIZE_CMD_MEASURABLE_CAR_MODEL = 1023;
    public static final int RECOGNIZE_CMD_CUSTOMER_SERVICE_MODEL = 1024;
    public static final int RECOGNIZE_CMD_PERSON_CENTER_MODEL = 1025;
    public static final int RECOGNIZE_CMD_OTHER_MODEL = 1026;
    public static final int RECOGNIZE_CMD_TOOLBOX_MODEL = 1027;

    /**
     * Holds the lazily created instance, which stays null until the first getInstance call.
     */
    private static SpeechRecognizeUtil instance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call. The
     * class declares no constructor, so the default one is used.
     */
    public static SpeechRecognizeUtil getInstance() {
        if (instance == null)
            instance = new SpeechRecognizeUtil();
        return instance;
    }

    /**
     * Upper-cases each table entry, not the argument, then compares with equals. So the entry "OK"
     * matches only the exact text "OK", and "ok" returns false. The Chinese entries are unchanged
     * by toUpperCase, and a null argument gives false because equals(null) is false.
     */
    public static boolean isDialogAlphaBtnText(String text) {
        for (int i = 0; i < arrCMD_DIALOG_BTN_ALPHA.size(); i++) {
            if (arrCMD_DIALOG_BTN_ALPHA.get(i).toUpperCase().equals(text))
                return true;
        }
        return false;
    }

    /**
     * Exact, case-sensitive match against each entry. A null or unknown text falls through the
     * loop and returns false.
     */
    public static boolean isDialogBetaBtnText(String text) {
        for (int i = 0; i < arrCMD_DIALOG_BTN_BETA.size(); i++) {
            if (arrCMD_DIALOG_BTN_BETA.get(i).equals(text))
                return true;
        }
        return false;
    }

    /**
     * Builds a new list on every call, so a caller may change the result without touching the
     * static tables. It concatenates 32 tables in the order written below and drops no duplicates.
     */
    public ArrayList<String> getAllLexiconText() {
        // Starts empty and grows through addAll. Each addAll appends a whole table after the
        // previous one, so positions follow the call order.
        ArrayList<String> arrText = new ArrayList<>();
        // The car-make table goes first, so its entries occupy the start of the list and the
        // dialog words sit at the end.
        arrText.addAll(arrUpgradeCarSoft);
        arrText.addAll(arrUsedTexts);
        // Duplicates inside a table survive the copy. For example, "数值" occurs twice in
        // arrBottomFunBtnTexts and so at least twice in the result.
        arrText.addAll(arrBottomFunBtnTexts);
        arrText.addAll(arrWakeup);
        arrText.addAll(arrReadDTC);
        arrText.addAll(arrClearDTC);
        arrText.addAll(arrAI_DIAG);
        arrText.addAll(arrTRADITIONAL_DIAG);
        arrText.addAll(arrDIAG_HISTORY);
        arrText.addAll(arrUPDATE_SOFT);
        arrText.addAll(arrACCESSORIES_QUERY);
        arrText.addAll(arrANTI_THEFT_KEY_MATCHING);
        arrText.addAll(arrREPORT_MODEL);
        arrText.addAll(arrSAMPLE_DS_MODEL);
        arrText.addAll(arrVCI_ACTIVITY_MODEL);
        arrText.addAll(arrVCI_FIX_FIRMWARE_MODEL);
        arrText.addAll(arrCARD_STATUS_MODEL);
        arrText.addAll(arrPERSON_INFORMATION_MODEL);
        arrText.addAll(arrSTORE_SETTING_MODEL);
        arrText.addAll(arrSTATISTICS_MODEL);
        arrText.addAll(arrMODIFY_PSW_MODEL);
        arrText.addAll(arrPRINT_EDIT_INFO_MODEL);
        arrText.addAll(arrWIFI_PRINT_SETTING_MODEL);
        arrText.addAll(arrCMD_ABOUT_MODEL);
        arrText.addAll(arrCMD_VCI_MODEL);
        arrText.addAll(arrCMD_DPULINK_MODEL);
        // Logout is added before login here, the reverse of their declaration order; only the
        // positions of these entries in the result depend on it.
        arrText.addAll(arrCMD_LOGINOUT);
        arrText.addAll(arrCMD_LOGIN);
        arrText.addAll(arrCMD_REMOTE_MODEL);
        arrText.addAll(arrCMD_RESET_MODEL);
        // Dialog button words end the list, so the words isDialogAlphaBtnText and
        // isDialogBetaBtnText look for also appear in the returned lexicon.
        arrText.addAll(arrCMD_DIALOG_BTN_ALPHA);
        arrText.addAll(arrCMD_DIALOG_BTN_BETA);

        return arrText;
    }

    /**
     * 作用 : 为准备转听写进行一些初始化工作
     */
    public void doSthForRecognizeToDictate() {

        // Runs before any add call; every line after it pairs one phrase list with one command
        // code. For example, every phrase in arrClearDTC is passed together with code 2.
        SpeechDiagUtil.getInstance().clearMapCMD();
        // Clear-code phrases are registered before read-code phrases, the reverse of the numeric
        // order of their codes.
        SpeechDiagUtil.getInstance().addCMDsForRecognize2Dictate(arrClearDTC, RECOGNIZE_CMD_CLEAR_FAULT_CODE);
        SpeechDiagUtil.getInstance().addCMDsForRecognize2Dictate(arrReadDTC, RECOGNIZE_CMD_READ_FAULT_CODE);
        SpeechDiagUtil.getInstance().addCMDsForRecognize2Dictate(arrAI_DIAG, RECOGNIZE_CMD_AI_DIAG);
        SpeechDiagUtil.getInstance().addCMDsForRecognize2Dictate(arrTRADITIONAL_DIAG, RECOGNIZE_CMD_TRADITIONAL_DIAG);
        SpeechDiagUtil.getInstance().addCMDsForRecognize2Dictate(arrDIAG_HISTORY, RECOGNIZE_CMD_DIAG_HISTORY);
        SpeechDiagUtil.getInstance().addCMDsForRecognize2Dictate(arrUPDATE_SOFT, RECOGNIZE_CMD_UPDATE_SOFT);
        SpeechDiagUtil.getInstance().addCMDsForRecognize2Dictate(arrACCESSORIES_QUERY, RECOGNIZE_CMD_ACCESSORIES_QUERY);
        SpeechDiagUtil.getInstance().addCMDsForRecognize2Dictate(arrANTI_THEFT_KEY_MATCHING, RECOGNIZE_CMD_ANTI_THEFT_KEY_MATCHING);

        // The page and module lists follow with codes 1001 to 1018, each list keeping its own code
        // from the constants above.
        SpeechDiagUtil.getInstance().addCMDsForRecognize2Dictate(arrREPORT_MODEL, RECOGNIZE_CMD_REPORT_MODEL);
        SpeechDiagUtil.getInstance().addCMDsForRecognize2Dictate(arrSAMPLE_DS_MODEL, RECOGNIZE_CMD_SAMPLE_DS_MODEL);
        SpeechDiagUtil.getInstance().addCMDsForRecognize2Dictate(arrVCI_ACTIVITY_MODEL, RECOGNIZE_CMD_VCI_ACTIVITY_MODEL);
        SpeechDiagUtil.getInstance().addCMDsForRecognize2Dictate(arrVCI_FIX_FIRMWARE_MODEL, RECOGNIZE_CMD_VCI_FIX_FIRMWARE_MODEL);
        SpeechDiagUtil.getInstance().addCMDsForRecognize2Dictate(arrCARD_STATUS_MODEL, RECOGNIZE_CMD_CARD_STATUS_MODEL);
        SpeechDiagUtil.getInstance().addCMDsForRecognize2Dictate(arrPERSON_INFORMATION_MODEL, RECOGNIZE_CMD_PERSON_INFORMATION_MODEL);
        SpeechDiagUtil.getInstance().addCMDsForRecognize2Dictate(arrSTORE_SETTING_MODEL, RECOGNIZE_CMD_STORE_SETTING_MODEL);
        SpeechDiagUtil.getInstance().addCMDsForRecognize2Dictate(arrSTATISTICS_MODEL, RECOGNIZE_CMD_STATISTICS_MODEL);
        SpeechDiagUtil.getInstance().addCMDsForRecognize2Dictate(arrMODIFY_PSW_MODEL, RECOGNIZE_CMD_MODIFY_PSW_MODEL);
        SpeechDiagUtil.getInstance().addCMDsForRecognize2Dictate(arrPRINT_EDIT_INFO_MODEL, RECOGNIZE_CMD_PRINT_EDIT_INFO_MODEL);
        SpeechDiagUtil.getInstance().addCMDsForRecognize2Dictate(arrWIFI_PRINT_SETTING_MODEL, RECOGNIZE_CMD_WIFI_PRINT_SETTING_MODEL);
        SpeechDiagUtil.getInstance().addCMDsForRecognize2Dictate(arrCMD_ABOUT_MODEL, RECOGNIZE_CMD_ABOUT_MODEL);
        SpeechDiagUtil.getInstance().addCMDsForRecognize2Dictate(arrCMD_VCI_MODEL, RECOGNIZE_CMD_VCI_MODEL);
        SpeechDiagUtil.getInstance().addCMDsForRecognize2Dictate(arrCMD_DPULINK_MODEL, RECOGNIZE_CMD_DPULINK_MODEL);
        // Pickup and work-order phrases are registered here even though getAllLexiconText does not
        // copy them.
        SpeechDiagUtil.getInstance().addCMDsForRecognize2Dictate(arrCMD_PICKUP_MODEL, RECOGNIZE_CMD_PICKUP_CAR);
        SpeechDiagUtil.getInstance().addCMDsForRecognize2Dictate(arrCMD_WORK_ORDER_MODEL, RECOGNIZE_CMD_WORK_ORDER_CAR);
    }

    /**
     * Copies the varargs into a new mutable ArrayList in argument order, keeping repeats; called
     * with no arguments it returns an empty list. Being a static method, it can be called from the
     * static field initializers above while the class is still loading.
     */
    private static ArrayList<String> createArrayList(String... strings) {
        ArrayList<String> arrText = new ArrayList<>();
        for (String text : strings) {
            arrText.add(text);
        }
        return arrText;
    }
}

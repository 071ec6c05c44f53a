/*
 * Maps a screen's name, passed as a plain string, to a fixed display label through two separate
 * static lookups: one for activity names and one for fragment and other view names. Each method
 * switches on the exact, case-sensitive input. When a case matches, it overwrites its own
 * parameter with the label, then returns that parameter, so a name with no case comes back
 * unchanged. Nothing is stored between calls and neither method calls the other, so they can be
 * used in any order. The two tables share a single key, and it gives the same label from either
 * method.
 */
package com.renvenix.x431pro.utils;


/**
 * Declares no fields and only static methods, so callers use it without an instance; the implicit
 * public constructor still allows one to be created.
 */
public class ClassNameProvider {
    /**
     * Returns the label for an activity name, or the argument itself when no case matches.
     * Matching compares the whole string with equals semantics. So "toolsactivity", "
     * ToolsActivity" and a qualified form such as "a.b.ToolsActivity" all fall to default and come
     * back as given. Example: "ToolsActivity" sets className to "工具箱" and returns it, while
     * "UnknownActivity" returns "UnknownActivity".
     */
    public static String getActivityTitle(String className) {
        // Switching on a String dereferences it, so a null className throws NullPointerException
        // here.
        switch (className) {
            // This label is Latin text built from the key without its Activity suffix, so callers
            // cannot assume every returned label is Chinese.
            case "MineModelActivity":
                className = "MineModel";
                break;

            case "ToolsActivity":
                className = "工具箱";
                break;

            // Two stacked case labels share one body, so either name yields the same label.
            // Another alias is added by stacking one more case label here, without copying the
            // assignment.
            case "HomePageActivityNew":
            case "DiagModuleActivity":
                className = "主界面";
                break;

            case "WechatpayActivity":
                className = "微信支付";
                break;

            case "WorkOrderActivity":
                className = "工单界面";
                break;

            case "FeedbackActivity":
                className = "诊断反馈";
                break;

            case "ReportActivity":
                className = "我的报告";
                break;

            case "RepairHelpActivity":
                className = "维修帮助";
                break;

            // Distinct keys may map to one label: this key and "FeedbackActivity" both give
            // "诊断反馈". A label therefore cannot be turned back into a unique class name.
            case "SendDiagnosticLogActivity1":
                className = "诊断反馈";
                break;

            // Not every key ends in Activity; the switch only compares raw text, so whatever
            // string the caller supplies is looked up as is.
            case "AutoDiagnose":
                className = "智能诊断";
                break;

            case "RepairInfoActivity":
                className = "配件查询";
                break;

            case "ChoicePayModeActivity":
                className = "选择支付方式";
                break;

            case "UpgradeActivity":
                className = "升级中心";
                break;

            case "UpgradeDocActivity":
                className = "pdf查看";
                break;

            // Gives the same label as "RepairInfoActivity"; likewise "InfoActivity" and
            // "RepairHelpActivity" both give "维修帮助".
            case "FittingSearchActivity":
                className = "配件查询";
                break;

            // Fall-through group: "WebReportActivity" and "WalletRewardActivity" both return
            // "完善报告有奖", the same text the fragment table gives "WalletRewardFragment".
            case "WebReportActivity":
            case "WalletRewardActivity":
                className = "完善报告有奖";
                break;

            case "PicturePreviewActivity":
                className = "发送图片预览";
                break;

            case "InfoActivity":
                className = "维修帮助";
                break;

            case "CaptureActivity":
                className = "二维码扫描";
                break;

            case "EncodeActivity":
                className = "二维码";
                break;

            case "WebActivity":
                className = "服务协议和隐私条框";
                break;

            case "CarIconActivity":
                className = "车标选择界面";
                break;

            case "QueryRemainingTimeActivity":
                className = "扫码";
                break;

            case "CyActivity":
                className = "星卡资料库";
                break;

            case "IMActivity":
                className = "远程诊断";
                break;

            case "RegistMerchantActivity":
                className = "注册商家";
                break;

            case "DiagLogHistoryDetailActivity":
                className = "诊断反馈详情界面";
                break;

            // This is the only key present in both methods. getFragmentTitle maps it to the
            // identical label, so the result for this name does not depend on which method is
            // called.
            case "SmallEcologyDiagFragment":
                className = "小生态诊断";
                break;

            case "PayTypeActivity":
                className = "续期";
                break;

            // Fall-through group. "HelpFragment" in the fragment table returns the same "帮助界面"
            // label as these two activity names.
            case "HelpActivityForMatco":
            case "HelpActivity":
                className = "帮助界面";
                break;

            case "RegisterFinishActivity":
                className = "注册完成";
                break;

            case "CustomWifiControlActivity":
                className = "自定义Wifi控制";
                break;

            case "RegistWalletActivity":
                className = "注册钱包";
                break;

            case "RegistMerchantSelectCarActivity":
                className = "精修车型";
                break;

            case "RegistMerchantHomePageActivity":
                className = "注册商家主页";
                break;

            case "BindMerchantActivity":
                className = "绑定商家";
                break;

            case "RegistMerchantTermsAndPoliciesActivity":
                className = "使用条款和隐私政策";
                break;

            case "ReportShowActivity":
                className = "诊断报告详情界面";
                break;

            case "RegistActivity":
                className = "注册";
                break;

            case "FindPasswordActivity":
                className = "找回密码";
                break;

            case "ResetPasswordActivity":
                className = "重置密码";
                break;

            case "TestableModelsActivity":
                className = "可测车型";
                break;

            // "OtherFragment" in the fragment table returns the same label, but the keys differ,
            // so each name only matches in its own method.
            case "OtherActivity":
                className = "其他";
                break;

            case "VehicleVoltageActivity":
                className = "车辆电压";
                break;

            case "ActivateJointActivity":
                className = "激活接头";
                break;

            case "PlaceOrderActivity":
                className = "订单";
                break;

            case "HowToGetJointVerifyCodeActivity":
                className = "获取接头激活码";
                break;

            case "WalletPointInstructionsActivity":
                className = "如何获取积分";
                break;

            case "DiagnosticSoftwareClearActivity":
                className = "软件清理界面";
                break;

            // Another Latin label that repeats the key without its suffix, like the
            // "MineModelActivity" entry.
            case "DownloadBinActivity":
                className = "DownloadBin";
                break;

            case "PhotoSelectActivity":
                className = "图片选择";
                break;

            case "PhotoViewActivity":
                className = "图片查看";
                break;

            case "MultitaskingActivity":
                className = "多任务界面";
                break;

            case "ReplayActivity":
                className = "诊断回放";
                break;

            case "WalletRecommendActivity":
                className = "推荐车主有奖";
                break;

            case "WalletBackupInstructionsActivity":
                className = "备份钱包";
                break;

            case "CountrySelectActivity":
                className = "选择国家";
                break;

            case "BackupFolderActivity":
                className = "备份还原";
                break;

            // Unmatched names leave className as received, so the caller gets its own argument
            // back rather than null or an exception.
            default:
                break;
        }
        // className now holds either the matched label or the original argument; in the unmatched
        // case the returned reference is the very String object that was passed in.
        return className;
    }

    /**
     * Same contract for fragment and other view names: an exact, case-sensitive match yields a
     * fixed label, any other string is returned unchanged, and a null argument throws just as in
     * getActivityTitle. Example: "FaultCodeFragment" returns "故障码显示界面", while "FaultCodeFragment2"
     * returns "FaultCodeFragment2".
     */
    public static String getFragmentTitle(String className) {
        // Activity keys are not in this table, so "ToolsActivity" passed here comes back as
        // "ToolsActivity". Callers must pick the method that matches the kind of screen whose name
        // they hold.
        switch (className) {
            case "RepairInfoActivityFragment":
                className = "维修资料";
                break;

            case "FaultCodeFragment":
                className = "故障码显示界面";
                break;

            case "SystemStatusCodeFragment":
                className = "故障码报告界面";
                break;

            case "GoloSupportMapFragment":
                className = "google地图";
                break;

            case "SystemStatusCodeCompareFragment":
                className = "故障码对比";
                break;

            case "MulitInputFragment":
                className = "自定义按钮多输入界面";
                break;

            case "SystemStatusCodeCompareSelectFragment":
                className = "故障码对比结果";
                break;

            case "InputVinFragment":
                className = "VIN 输入";
                break;

            // This key, "MyMessageDetailFragment" and "FittingsSearchFragment" all return "配件搜索",
            // so the label alone does not identify the fragment.
            case "MyLatestMessageFragment":
                className = "配件搜索";
                break;

            case "MyMessageDetailFragment":
                className = "配件搜索";
                break;

            // Fall-through group: replay and live grid views share one label, and any further
            // alias can be stacked here.
            case "ReplayGridFragment":
            case "GraphGridFragment":
                className = "波形图显示";
                break;

            // "ReplayPowerBalanceFragment" returns the same label as this key.
            case "PowerBalanceFragment":
                className = "动力平衡图形界面";
                break;

            case "CardStatusFragment":
                className = "点卡状态查询";
                break;

            case "WifiPrintSettingFragment":
                className = "无线打印机设置";
                break;

            case "IconSizeFragment":
                className = "图标大小界面";
                break;

            case "RepairInfoActivityEuroFragment":
                className = "维修资料Euro";
                break;

            // Keys with a ForMacto suffix are separate entries from their base names. Matching is
            // on the whole string, not a prefix, so "WifiPrintSettingFragment" and this key get
            // different labels.
            case "WifiPrintSettingFragmentForMacto":
                className = "无线打印机设置Macto";
                break;

            case "AboutFragment":
                className = "关于界面";
                break;

            case "AboutFragmentForMacto":
                className = "关于界面控制列表界面";
                break;

            case "FeedBackFragmentManage":
                className = "诊断反馈管理";
                break;

            case "SettingFragment":
                className = "设置界面";
                break;

            case "SettingFragmentForMacto":
                className = "我界面Macto";
                break;

            case "OtherFragment":
                className = "其他";
                break;

            // Fall-through group: the old and "New" toolbox fragments both return "工具箱界面".
            case "ToolsFragment":
            case "ToolsFragmentNew":
                className = "工具箱界面";
                break;

            case "EcologyWebFragment":
                className = "Ecology使用的网页";
                break;

            case "ActiveTextListFragment":
                className = "动作测试TextList界面";
                break;

            case "CityFragment":
                className = "选择城市";
                break;

            case "FunctionNotesFragment":
                className = "功能说明";
                break;

            case "WalletFragment":
                className = "钱包页面";
                break;

            case "DiagLogHistoryDetailFragment":
                className = "诊断反馈历史详情";
                break;

            case "CountryFragment":
                className = "选择国家页面";
                break;

            case "CheckServerFragment":
                className = "检测服务器";
                break;

            case "SelectLogFileFragment":
                className = "诊断反馈选择文件";
                break;

            case "ActiveTestFragment":
                className = "动作测试界面";
                break;

            case "DataStreamShowFragment":
                className = "数据流显示界面";
                break;

            case "DiagnosisPlaybackFragment":
                className = "数据流列表";
                break;

            // Fall-through group: custom and regular data stream selection share one label.
            case "DataStreamCustomSelectFragment":
            case "DataStreamSelectFragment":
                className = "数据流选择界面";
                break;

            case "SpecMemuListFragment":
                className = "分屏菜单界面";
                break;

            case "FaultcodeStatisticsFragment":
                className = "故障码统计界面";
                break;

            case "PlayBackFragment":
                className = "诊断回放";
                break;

            case "WebHistoryReportFragment":
                className = "诊断历史网络报告的界面";
                break;

            // Same label as "DiagnosticLogVehicleListFragment" here and "FeedbackActivity" in the
            // activity table.
            case "OneKeyFeedbackFragment":
                className = "诊断反馈";
                break;

            case "SendAddInfoFragment":
                className = "加好友";
                break;

            case "CarIconFragmentForOnline":
                className = "在线编程";
                break;

            case "CarIconFragmentForAll":
                className = "车标选择界面";
                break;

            case "OneKeyClearFragment":
                className = "诊断软件清理";
                break;

            case "UpgradeFragmentForPro":
                className = "升级界面";
                break;

            case "EmailInformationFragment":
                className = "个人信息显示页面";
                break;

            // "SerialNumberFragment" returns this same label, so two different keys resolve to
            // identical text.
            case "MyMessageListFragment":
                className = "序列号选择页面";
                break;

            case "AIDiagnoseFragment":
                className = "传统诊断里的智能诊断";
                break;

            case "SerialNumberFragment":
                className = "序列号选择页面";
                break;

            case "WebRemoteDiagReportFragment":
                className = "我的报告中查看远程报告";
                break;

            case "HistoricalRecordsFragment":
                className = "诊断记录";
                break;

            // Duplicate of the activity-table key with the same label; changing one of them
            // without the other makes the two methods disagree for this name.
            case "SmallEcologyDiagFragment":
                className = "小生态诊断";
                break;

            // "LocalFileFragment" returns the same label as this key.
            case "ChooseFileFragment":
                className = "本地文件选择";
                break;
            case "PDFReportFragment":
                className = "PDF阅读";
                break;

            case "BeimaiWebFragment"://北迈网找配件
                className = "北迈网找配件";
                break;

            case "PrintEditInfoFragment":
                className = "打印编辑信息页面";
                break;

            case "UserDetailFragment":
                className = "用户详情";
                break;

            case "ReadReportFragmentNew":
                className = "报告详情";
                break;

            case "AboutFragmentForMatcoNew":
                className = "关于界面Matco";
                break;

            case "GeneralFragmentForMacto":
                className = "通用设置";
                break;

            case "ThemeSettingFragment":
                className = "主题设置界面";
                break;

            case "ReportFileFragment":
                className = "选择报告文件的界面";
                break;

            case "PayTypeFragment":
                className = "续期方式";
                break;

            case "ReportListFragment":
                className = "报告列表";
                break;

            case "FeedbackOfflineManagerFragment":
                className = "诊断反馈离线反馈";
                break;

            case "ReplayListFragment":
                className = "诊断回放列表";
                break;

            case "HelpFragment":
                className = "帮助界面";
                break;

            // Gives the same label as "WebRemoteDiagReportFragment".
            case "WebEditReportFragment":
                className = "我的报告中查看远程报告";
                break;

            case "OneKeyFeedbackHistoryFragment":
                className = "诊断反馈历史界面";
                break;

            case "DiagnosticLogVehicleListFragment":
                className = "诊断反馈";
                break;

            case "ReportShowFragment":
                className = "诊断报告界面";
                break;

            case "ScanVinPlateFragment":
                className = "通过车牌或VIN吗查询相关车辆信息";
                break;
            case "InternetAccessSelectFragment":
                className = "注册";
                break;
            case "ProMessageFragment":
                className = "新golo的消息聊天界面";
                break;

            case "VehicleCheckFragment":
                className = "车辆检查";
                break;

            case "VehicleCommonCheckFragment":
                className = "常规检测";
                break;

            case "VehicleTirePressureCheckFragment":
                className = "胎压检测";
                break;

            case "VehiclesInfoCheckFragment":
                className = "车牌查询到的车辆信息纠错及诊断界面";
                break;

            case "HealthReportFragment":
                className = "本地诊断报告";
                break;

            case "StatisticsFragment":
                className = "数据统计界面,显示车族网H5界面";
                break;

            case "VehicleElectronicCheckFragment":
                className = "电控检测";
                break;

            // Keyed by the Fragment name, while "VehicleVoltageActivity" in the activity table
            // gives the same label under its own key.
            case "VehicleVoltageFragment":
                className = "车辆电压";
                break;

            case "RepariRecordFragment":
                className = "维修记录";
                break;

            case "CommonQuestionAnswerFragment":
                className = "帮助信息";
                break;

            case "FAQHelpFragment":
                className = "FAQ帮助界面";
                break;

            case "SpeciaDatastreamFragment":
                className = "动力平衡界面";
                break;

            case "DataStreamReplayFragment":
                className = "诊断记录回放";
                break;

            case "VehiclesInfoFragment":
                className = "车辆信息";
                break;

            case "ReportPagersFragment":
                className = "新的我的报告界面";
                break;

            case "VerificationCodeFragment":
                className = "验证码";
                break;

            case "DefaultFragment":
                className = "默认界面";
                break;

            case "MenuListFragment":
                className = "诊断主菜单界面";
                break;

            case "ReplayCombinedFragment":
                className = "图形回放";
                break;

            case "FirmwareFixFragment":
                className = "固件修复界面";
                break;

            case "CombineMenuFragment":
                className = "组合菜单测试界面";
                break;

            case "VerificationCodeDetailFragment":
                className = "获取接头激活码";
                break;

            case "InfoEuroFragment":
                className = "维修资料页面";
                break;

            case "PayPalOrderDetailFragment":
                className = "PayPal订单详情";
                break;

            // Same label as "RepairHelpActivity" in the activity table.
            case "RepairHelpFragment":
                className = "维修帮助";
                break;

            case "QueryRemainingTimeFragment":
                className = "共享维修";
                break;

            case "MyOrderFragment":
                className = "我的订单界面";
                break;

            case "PayPalPayFragment":
                className = "PayPal";
                break;

            case "WalletPointDetailFragment":
                className = "积分明细界面";
                break;

            case "WalletRewardFragment":
                className = "完善报告有奖";
                break;

            case "WalletPointInstructionsFragment":
                className = "如何获取积分界面";
                break;

            case "WalletRecommendFragment":
                className = "推荐有奖";
                break;

            case "InternetTypeSelectFragment":
                className = "Internet设置界面";
                break;

            case "WalletBackupInstructionsFragment":
                className = "备份钱包界面";
                break;

            case "VideoPlayFragment":
                className = "视屏播放界面";
                break;

            case "AgingWindowFragment":
                className = "老化测试界面";
                break;

            // Identity mapping: the label equals the key. A caller therefore cannot detect a
            // matched name by comparing the result with its argument.
            case "BaseDataStreamShowingFragment":
                className = "BaseDataStreamShowingFragment";
                break;

            case "WorkOrderListFragment":
                className = "工单列表页面";
                break;

            case "ChangeEmailFragment":
                className = "修改邮箱界面";
                break;

            case "RepairInfoFragment":
                className = "收藏";
                break;

            case "ChangeSexFragment":
                className = "修改性别";
                break;

            case "ModifyPasswordFragment":
                className = "修改密码";
                break;

            case "WebRemoteFragment":
                className = "web远程诊断";
                break;

            case "PinCardPayFragment":
                className = "点卡支付";
                break;

            case "ShowSampleDSFragment":
                className = "自定义标准数据流";
                break;

            case "SelectSoftVersionFragment":
                className = "选择车型版本界面";
                break;

            case "TrialSelectFragment":
                className = "试用提示";
                break;

            // Keys here need not be fragments; this and "SelectReportFormat" have no Fragment
            // suffix, and still match only by exact text.
            case "CycleViewPager":
                className = "可循环，可轮播的viewpager";
                break;

            case "SelectReportFormat":
                className = "请选择报告生成的类型";
                break;

            case "TranslationFragment":
                className = "翻译界面";
                break;

            // Shares its label with "PowerBalanceFragment".
            case "ReplayPowerBalanceFragment":
                className = "动力平衡图形界面";
                break;

            case "TimeOutRemindFragment":
                className = "到期提醒设置";
                break;

            case "ModifySampleDSFragment":
                className = "样本数据流";
                break;

            case "DisclaimerFragment":
                className = "软件免责声明显示界面";
                break;

            case "DisclaimerFragmentForMacto":
                className = "软件免责声明显示界面Matco";
                break;

            case "ProvinceFragment":
                className = "选择省份页面";
                break;

            case "APKDownloadFragment":
                className = "APK下载界面";
                break;

            case "SpeciaFunctionFragment":
                className = "处理特殊功能界面";
                break;

            case "ThemeSettingFragmentForMacto":
                className = "主题设置界面Macto";
                break;

            case "HistoryFragment":
                className = "诊断历史";
                break;

            case "ThemeSettingFragmentForThrottle":
                className = "主题设置界面Throttle";
                break;

            case "LanguageSettingFragment":
                className = "语言设置";
                break;

            // The HD entry is a separate key; "SelectRemoteDiagSoftFragmentHD" does not fall back
            // to this case, because matching never strips suffixes.
            case "SelectRemoteDiagSoftFragment":
                className = "远程的时候选择车型的界面";
                break;
            case "SelectRemoteDiagSoftFragmentHD":
                className = "远程的时候选择车型的界面重卡";
                break;
            case "TrainingVideoMoreFragment":
                className = "更多培训视频";
                break;
            case "TrainingVideoFragment":
                className = "培训视频";
                break;
            case "AutoCodeDiagnoseFragment":
                className = "小生态工单智能诊断";
                break;
            case "ResetCarIconMenuFragment":
                className = "Reset 车型图标";
                break;
            case "DownloadFragment":
                className = "下载界面";
                break;
            case "AutoIMDiagnoseFragment":
                className = "Im智能诊断";
                break;
            case "TrainVideoPlayFragment":
                className = "培训视频回放界面";
                break;
            case "FriendListFragment":
                className = "好友列表";
                break;
            case "LocalFileFragment":
                className = "本地文件选择";
                break;
            // This key is Chinese text rather than a class name. It matches only when the caller
            // passes exactly that text, and returns a different Chinese label.
            case "隐私协议":
                className = "账户管理页面";
                break;
            case "PersonInformationFragment":
                className = "个人信息显示页面";
                break;
            // The label literal ends with a space, and the method returns it as is, so callers
            // that compare or lay out this label see that extra character.
            case "SearchFriendFragment":
                className = "好友搜索界面 ";
                break;
            case "AddFriendFragment":
                className = "加好友";
                break;
            // Another identity mapping whose result equals its input, like
            // "BaseDataStreamShowingFragment".
            case "AgreementWebFragment":
                className = "AgreementWebFragment";
                break;
            // This key and "VerificationFragment" both return "好友验证信息".
            case "AddRemarksFragment":
                className = "好友验证信息";
                break;
            case "VerificationFragment":
                className = "好友验证信息";
                break;
            case "ChangePhoneFragment":
                className = "修改电话";
                break;
            case "ChangePersonInfoFragment":
                className = "修改个人信息";
                break;
            case "PinCardOrderDetailFragment":
                className = "点卡订单详情";
                break;
            case "DataStreamDrawerFragment":
                className = "抽屉界面";
                break;
            // These DPU link-mode keys lack a Fragment suffix and are matched like any other
            // string.
            case "DPUWiFiLinkModeSettings":
                className = "DPUWiFi连接模式设置";
                break;
            case "DPUUSBLinkModeSettings":
                className = "DPUUSB连接模式设置";
                break;

            case "DPULinkManagerFragment":
                className = "DPULink管理";
                break;

            case "RemoteReportFragment":
                className = "远程诊断报告";
                break;
            case "PdfSearchFragment":
                className = "Pdf搜索界面";
                break;

            case "ApplySettingFragment":
                className = "诊断单位制设置";
                break;

            case "StoreSettingFragment":
                className = "门店设置界面";
                break;

            case "ProfileFragmentForThrottle":
                className = "我页面";
                break;

            case "RemoteDefaultFragment":
                className = "远程连接过程中的过渡界面";
                break;

            case "DiagnosticCommunityWebFragment":
                className = "诊断社区";
                break;

            case "StartWifiPrinterSet":
                className = "连接打印机（1/3）";
                break;

            // The label is Latin text with a slash, returned exactly as written.
            case "IMReadinessFragment":
                className = "I/M Readiness";
                break;

            case "WalletRecommendCodeFragment":
                className = "推荐有奖";
                break;

            // Same label that "AutoDiagnose" gets in the activity table.
            case "AutoDiagnoseFragment":
                className = "智能诊断";
                break;

            case "MessageListFragment":
                className = "消息列表";
                break;

            case "IdentifixSettingsFragment":
                className = "Identifix设置";
                break;

            case "CarIconFragmentForReset":
                className = "汽车诊断页面Reset";
                break;

            // Shares "升级界面" with "UpgradeFragmentForPro".
            case "UpgradeFragment":
                className = "升级界面";
                break;

            case "DiagsoftRewardFragment":
                className = "免费升级期限";
                break;

            // Shares "诊断软件清理" with "OneKeyClearFragment".
            case "DiagnosticSoftwareClearFragment":
                className = "诊断软件清理";
                break;

            // Same label as "ShowSampleDSFragment", so the settings variant is indistinguishable
            // by its title.
            case "ModifySampleDSFragmentForSetting":
                className = "自定义标准数据流";
                break;

            case "BackupRestoreFragment":
                className = "备份还原";
                break;

            case "TaoBaoSearchFragment":
                className = "淘宝搜索";
                break;

            case "ClearDiagSingleCarVersionFragment":
                className = "清除车辆版本";
                break;

            // Shares "帮助信息" with "CommonQuestionAnswerFragment".
            case "HelpShowFileFragment":
                className = "帮助信息";
                break;

            case "TextListFragment":
                className = "样本数据流文本类型";
                break;

            case "ChangeFaceFragment":
                className = "修改头像";
                break;

            case "FittingsSearchFragment":
                className = "配件搜索";
                break;

            case "CarzooBaseWebFragment":
                className = "车族网";
                break;

            case "ConnectorActivateFragment":
                className = "接头激活页面";
                break;

            case "AppraiseFragment":
                className = "golo 评价界面";
                break;

            case "VersionInfoFragmentForMacto":
                className = "版本信息Matco";
                break;

            case "MineFragment":
                className = "我界面";
                break;

            // Unmatched names, activity names included, leave className untouched.
            default:
                break;
        }
        // Returns the label or the unchanged argument; as in getActivityTitle, the unmatched case
        // hands back the caller's own String reference.
        return className;
    }
}

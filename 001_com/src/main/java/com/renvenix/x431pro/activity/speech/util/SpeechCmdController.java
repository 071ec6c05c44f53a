/*
 * Routes a recognised speech utterance to an action on the screen that registered last. Screens
 * register through setCmdListener (fragment mode) or setActivityCmdListener (activity mode). The
 * shared singleton keeps the latest listener, fragment and activity, and isFragmentModel decides
 * which path dealCMDWords takes. In fragment mode the words are checked first against global
 * commands (exit diagnosis, previous page, home, print), then against the commands of the
 * registered fragment's class, and last against exactMatch, whose module number goes to the
 * activity listener's gotoModel. Results built here use -1 for not handled, 0 for handled and 1
 * for handled after a spoken error.
 */
package com.renvenix.x431pro.activity.speech.util;

import android.app.Activity;
import android.text.TextUtils;

import com.renvenix.common.tools.MyTools;
import com.renvenix.framework.utils.NLog;
import com.renvenix.im.fragment.DefaultFragment;
import com.renvenix.im.fragment.FriendListFragment;
import com.renvenix.im.fragment.MessageListFragment;
import com.renvenix.im.fragment.ProMessageFragment;
import com.renvenix.im.fragment.RemoteDefaultFragment;
import com.renvenix.im.fragment.WebRemoteFragment;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAllNew;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForReset;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.ReportShowFragment;
import com.renvenix.x431pro.activity.diagnose.SmallEcologyDiagFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.DataStreamSelectFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.DataStreamShowFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.FaultCodeFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.GraphGridFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.MenuListFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.RepariRecordFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.SpeciaFunctionFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.TextListFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.VehiclesInfoCheckFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.VehiclesInfoFragment;
import com.renvenix.x431pro.activity.info.RepairInfoActivity;
import com.renvenix.x431pro.activity.mine.ReportPagersFragment;
import com.renvenix.x431pro.activity.other.OtherActivity;
import com.renvenix.x431pro.activity.other.OtherFragment;
import com.renvenix.x431pro.activity.repairhelp.TrainingVideoFragment;
import com.renvenix.x431pro.activity.setting.AboutFragment;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.activity.speech.listener.ISpeechAcitivtyListener;
import com.renvenix.x431pro.activity.speech.listener.ISpeechCmdListener;
import com.renvenix.x431pro.activity.speech.model.SpeechCMDResult;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.activity.tools.ToolsActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragmentForPro;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 语音指令管理类
 */
public class SpeechCmdController {
    private String TAG = "SPEECH";
    /**
     * Listener of the registered fragment; in fragment mode every page-level command is forwarded
     * to it.
     */
    private ISpeechCmdListener cmdListener = null;
    /**
     * Listener of the registered activity; dealActivityCMDWords dereferences it without a null
     * check, and it is reached both in activity mode and as the last fallback in fragment mode.
     */
    private ISpeechAcitivtyListener iSpeechAcitivtyListener = null;
    /**
     * Shared by both modes: taken from the registered fragment or passed in directly, then read by
     * exactMatch's destination checks and by the spoken error messages.
     */
    private Activity currentActivity;
    /**
     * Its runtime class selects which page branch of dealCMDWords runs.
     */
    private BaseFragment baseFragment;
    private static SpeechCmdController instance;

    /**
     * True after setCmdListener accepts a fragment and false after setActivityCmdListener; the
     * other mode's listener is kept, so only the latest registration picks the path.
     */
    private boolean isFragmentModel = false;

    /**
     * Optional lead-in phrase put before every pattern below; it is non-capturing, so group
     * numbers are unchanged, and lazy, so the engine first tries without it. For 我要打开宝马 with
     * CMD_OPEN_CAR_SOFT, group 1 fails on 我 with an empty prefix, so the prefix takes 我要, group 1
     * takes 打开 and group 2 takes 宝马.
     */
    private final String mPreCmd = "(?:我想看|我想要|我要看|打开|执行|启动|我要|)??";
    /**
     * Group 1 has no empty alternative, so find may match later in the sentence; for 帮我打开宝马 the
     * match starts at 打开 and group 2 greedily takes the rest, 宝马.
     */
    private final String CMD_OPEN_CAR_SOFT = "(选择|开始诊断|进入|打开)([\\s\\S]*)";
    /**
     * Ordinal pattern: group 2 holds the number between 第 and a counter word; it is greedy, so it
     * reaches up to the last 条, 项 or 份 in the sentence.
     */
    private final String CMD_PREVIEW_REPORT_INDEX = "(查看第|进入第|打开第)([\\s\\S]*)(条|项|份)";
    /**
     * The empty last alternative lets a match always succeed at index 0, so a name is extracted
     * only when a verb opens the sentence. Group 2 is greedy and group 3 can be empty, so for
     * 进入发动机系统 group 1 is 进入 (进入系统 fails first) and group 2 keeps 发动机系统.
     */
    private final String CMD_SYSTEM_CLICK = "(打开系统|进入系统|选择系统|选择|进入|打开|选|)([\\s\\S]*)(系统|项|)";
    /**
     * Same shape as the system pattern: with the empty alternative, 发动机 alone matches with an
     * empty group 1 and yields no keyword.
     */
    private final String CMD_MENU_CLICK = "(选择菜单|打开菜单|进入菜单|选择|进入|打开|菜单|选|)([\\s\\S]*)(菜单|项|)";
    /**
     * Download verb plus the rest of the sentence; the empty alternative again limits extraction
     * to sentences that begin with the verb.
     */
    private final String CMD_DOWNLOAD = "(下载|更新|升级|)([\\s\\S]*)";
    /**
     * Delete verb plus target; a sentence that is only 删除 gives an empty group 2.
     */
    private final String CMD_DELETE_STH = "(删除|卸载|)([\\s\\S]*)";

    public boolean isReadFaultCodeMode() {
        return isReadFaultCodeMode;
    }

    public void setReadFaultCodeMode(boolean readFaultCodeMode) {
        isReadFaultCodeMode = readFaultCodeMode;
    }

    /**
     * Set true by exactMatch when a read-fault-code phrase matches; nothing in this class sets it
     * back, so callers clear it through setReadFaultCodeMode.
     */
    private boolean isReadFaultCodeMode = false;

    public boolean isClearFaultCodeMode() {
        return isClearFaultCodeMode;
    }

    public void setClearFaultCodeMode(boolean clearFaultCodeMode) {
        isClearFaultCodeMode = clearFaultCodeMode;
    }

    /**
     * Set true by exactMatch on a clear-fault-code phrase and, like the read flag, cleared only
     * through its setter.
     */
    private boolean isClearFaultCodeMode = false;
    /**
     * Fragment that was registered just before a ProMessageFragment took over; setPreListener
     * restores it.
     */
    private BaseFragment fragment_bk;
    /**
     * Listener paired with fragment_bk, saved at the same moment.
     */
    private ISpeechCmdListener iSpeechCmdListener_bk;

    /**
     * Lazily creates the shared instance on first call. The constructor is public too, and an
     * instance made directly shares none of this registration state.
     */
    public static SpeechCmdController getInstance() {
        if (instance == null) {
            instance = new SpeechCmdController();
        }
        return instance;
    }

    public SpeechCmdController() {

    }

    /**
     * Registers a fragment and its listener and switches to fragment mode; every later
     * dealCMDWords call is dispatched on this fragment's class.
     */
    public void setCmdListener(ISpeechCmdListener cmdListener, BaseFragment fragment) {
        // These four fragment types are ignored, so the previous registration stays in force while
        // they are shown.
        if (fragment instanceof TextListFragment || fragment instanceof GraphGridFragment || fragment instanceof DefaultFragment
                || fragment instanceof RemoteDefaultFragment) {
            return;
        }
        // A null or detached fragment changes nothing; for the same reason setPreListener does
        // nothing when no backup was saved.
        if (fragment != null && fragment.getActivity() != null) {
            // Before a ProMessageFragment replaces the registration, the current pair is saved so
            // setPreListener can bring it back.
            if (fragment instanceof ProMessageFragment) {
                iSpeechCmdListener_bk = this.cmdListener;
                fragment_bk = baseFragment;
            }
            this.cmdListener = cmdListener;
            this.baseFragment = fragment;
            currentActivity = fragment.getActivity();
            isFragmentModel = true;
            NLog.i(TAG, "Activity:" + baseFragment.getActivity().getClass().getName() + " Fragment:" + baseFragment.getClass().getName());
        }
    }

    /**
     * Re-registers the pair saved when a ProMessageFragment took over, by going through
     * setCmdListener. The backup is not cleared, so a second call registers the same pair again.
     */
    public void setPreListener() {
        setCmdListener(iSpeechCmdListener_bk, fragment_bk);
    }

    /**
     * Switches to activity mode without clearing the fragment listener; currentActivity is
     * dereferenced in the log line, so it must not be null.
     */
    public void setActivityCmdListener(ISpeechAcitivtyListener iSpeechAcitivtyListener, Activity currentActivity) {
        this.iSpeechAcitivtyListener = iSpeechAcitivtyListener;
        this.currentActivity = currentActivity;
        isFragmentModel = false;
        NLog.i(TAG, "---onResume Activity--:" + currentActivity.getClass().getName());
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Maps the words to a module number through exactMatch. Unmatched words still go to
     * gotoModel(0), so whether they count as handled is decided by the activity listener.
     */
    private SpeechCMDResult dealActivityCMDWords(String words) {
        int index = exactMatch(words);
        if (index != -1) {
            SpeechCMDResult result = iSpeechAcitivtyListener.gotoModel(index);
            return result;
        } else {
            return iSpeechAcitivtyListener.gotoModel(0);
        }
    }

    /**
     * Checks run in a fixed order and the first hit returns, so a phrase in a global list such as
     * CMD_PRE_PAGE shadows the same phrase in a page list. Page branches that do not act only set
     * content, and control then reaches the activity-level fallback at the end.
     */
    public SpeechCMDResult dealCMDWords(String words) {
        SpeechCMDResult result = new SpeechCMDResult();
        if (MyTools.isEmpty(words)) {
            result.setResult(-1);
            return result;
        }
        // In activity mode only the exactMatch table applies; no fragment command is tried.
        if(!isFragmentModel) {
            return dealActivityCMDWords(words);
        }
        // All three parts are needed in fragment mode; otherwise -1 is returned without trying the
        // activity fallback.
        if ((cmdListener == null) || (baseFragment == null) || (currentActivity == null)) {
            result.setResult(-1);
            return result;
        }
        // Exit diagnosis is offered only while the diagnose flag is set on DiagnoseActivity and
        // the report page is not shown.
        if (MainActivity.isDiagFlag()) {
            if ((!(baseFragment instanceof ReportShowFragment)) && (currentActivity instanceof DiagnoseActivity)) {
                if (exactMatchArrayList(SpeechRecognizeUtil.arrCMD_EXIT_DIAG, words)) {
                    cmdListener.speechExitDiagnose();
                    result.setResult(0);
                    return result;
                }
                // Later branches that set content overwrite this text. It survives only for
                // SpeciaFunctionFragment, SmallEcologyDiagFragment or a fragment class with no
                // branch.
                result.setContent("退出诊断");
            }
        }
        // Previous page and home are tested before any page-specific list, so they work on every
        // registered fragment.
        if (exactMatchArrayList(SpeechRecognizeUtil.CMD_PRE_PAGE, words)) {// 上一页
            cmdListener.speechGotoPrepage();
            result.setResult(0);
            return result;
        } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_GO_HOME_PAGE_BTN, words)) {// 返回首页
            cmdListener.speechGotoHome();
            result.setResult(0);
            return result;
        }
        // Print needs both the diagnose flag and DiagnoseActivity, unlike the navigation commands
        // above.
        if (MainActivity.isDiagFlag() && exactMatchArrayList(SpeechRecognizeUtil.CMD_PRINT_BTN, words) && (currentActivity instanceof DiagnoseActivity)) {// 打印
            cmdListener.speechPrintInfo();
            result.setResult(0);
            return result;
        }
        NLog.i(TAG, "开始解析指定界面指令:" + baseFragment.getClass().getName());
        // On the system list the report and clear-fault commands come first, and any other
        // sentence is treated as a system name.
        if (baseFragment instanceof SystemStatusCodeFragment) {
            if (exactMatchArrayList(SpeechRecognizeUtil.CMD_REPORT_BTN, words)) {// 生成报告
                cmdListener.speechCreateReport();
                result.setResult(0);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_CLEAR_FALUT_CODE_BTN, words)) {// 清除故障码
                cmdListener.speechClearFaultCode();
                result.setResult(0);
                return result;
            } else if (words.contains("相关配件")) {
                // Any sentence containing 相关配件 returns -1 at once, skipping even the
                // activity-level fallback.
                result.setResult(-1);
                return result;
            } else {
                // The whole sentence is upper-cased and offered as a system name first. The
                // listener's empty return means it entered a system.
                words = words.toUpperCase();
                String systemName = cmdListener.speechEnterSystem(words);
                if (TextUtils.isEmpty(systemName)) {
                    result.setResult(0);
                    return result;
                }
                // Second try with the verb removed: for 进入ABS系统 the keyword is ABS系统, offered
                // again only when the first try returned a name.
                String cmd = getCMDKeyWord(CMD_SYSTEM_CLICK, words);
                NLog.i("speech", "systemName:" + cmd);
                if (!TextUtils.isEmpty(cmd) && TextUtils.isEmpty(cmdListener.speechEnterSystem(cmd))) {
                    result.setResult(0);
                    return result;
                }
                // Both tries returned a non-empty name, so the first one is kept as content and
                // control falls to the activity fallback.
                result.setContent(systemName);
            }
        } else if (baseFragment instanceof MenuListFragment) {
            // Menu pages use the same two-step lookup as systems: whole sentence first, then the
            // keyword after a leading verb. An empty name from speechGotoModel means handled.
            words = words.toUpperCase();
                String menuName = cmdListener.speechGotoModel(words);
                if (TextUtils.isEmpty(menuName)) {
                    result.setResult(0);
                    return result;
                }
                String cmd = getCMDKeyWord(CMD_MENU_CLICK, words);
                NLog.i("speech", "menuName:" + cmd);
                if (!TextUtils.isEmpty(cmd) && TextUtils.isEmpty(cmdListener.speechGotoModel(cmd))) {
                    result.setResult(0);
                    return result;
                }
                result.setContent(menuName);
        } else if (baseFragment instanceof ReportShowFragment) {
            // Report page: save and share are its only commands; share reports failure through a
            // boolean.
            if (exactMatchArrayList(SpeechRecognizeUtil.CMD_SAVE_REPORT_BTN, words)) {// 保存报告
                cmdListener.speechSaveReport();
                result.setResult(0);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_SHARE_REPORT_BTN, words)) {// 分享
                // A refused share is spoken to the user and returns 1, so the caller knows the
                // command was understood but failed.
                if (!cmdListener.speechShareReport()) {
                    SpeechSynthesizeUtil.getInstance().startSpeaking(currentActivity.getString(R.string.speech_share_report_err));
                    result.setResult(1);
                    return result;
                }
                result.setResult(0);
                return result;
            } else {
                // Content lists the commands this page accepts.
                result.setContent("分享,\n保存报告");
            }
        } else if (baseFragment instanceof SpeciaFunctionFragment) {// 特殊功能：无界面指令
        } else if (baseFragment instanceof DataStreamShowFragment) {// 数据流
            // Data stream page: six button lists, each mapped to one listener call; the first list
            // that matches wins.
            if (exactMatchArrayList(SpeechRecognizeUtil.CMD_REPORT_BTN, words)) {// 生成报告
                cmdListener.speechCreateReport();
                result.setResult(0);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_GRAPHIC_BTN, words)) {// 图形
                cmdListener.speechGraphic();
                result.setResult(0);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_RECORD_BTN, words)) {// 录制
                cmdListener.speechRecord();
                result.setResult(0);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_HELP_BTN, words)) {// 帮助
                cmdListener.speechHelp();
                result.setResult(0);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_VALUE_BTN, words)) {// 值
                cmdListener.speechValue();
                result.setResult(0);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_COMBINATION_BTN, words)) {// 组合值
                cmdListener.speechCombination();
                result.setResult(0);
                return result;
            } else {
                result.setContent("查看报告,\n图形");
            }
        } else if (baseFragment instanceof VehiclesInfoFragment) {
            // Vehicle info page: start diagnosis and repair record both map to direct listener
            // calls.
            if (exactMatchArrayList(SpeechRecognizeUtil.CMD_START_DIAG_BTN, words)) {// 打开诊断
                cmdListener.speechGotoAiDiagnose();
                result.setResult(0);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_REPAIR_REPORT_BTN, words)) {// 维修记录
                cmdListener.speechGotoRepairReport();
                result.setResult(0);
                return result;
            } else {
                result.setContent("开始诊断,\n维修记录\n");
            }
        } else if (baseFragment instanceof CarIconFragmentForAllNew) {
            // Car list: a sentence that begins with an open verb yields the brand name, and the
            // listener's own result is returned unchanged, including its code.
            String softName = getCMDKeyWord(CMD_OPEN_CAR_SOFT, words);
            NLog.i("speech", "softName:" + softName);
            if (!TextUtils.isEmpty(softName)) {
                return cmdListener.speechGotoTraditionDiagnose(softName);
            }
            // Content lists sample commands for this page.
            result.setContent("进入DEMO,\n打开宝马\n");
        } else if (baseFragment instanceof CarIconFragmentForReset) {
            // Reset car list works like the full car list, with its own content text.
            String softName = getCMDKeyWord(CMD_OPEN_CAR_SOFT, words);
            NLog.i("speech", "softName:" + softName);
            if (!TextUtils.isEmpty(softName)) {
                return cmdListener.speechGotoTraditionDiagnose(softName);
            }
            result.setContent("进入电池匹配");
        } else if (baseFragment instanceof FaultCodeFragment) {
            // Fault code page accepts only the report command.
            if (exactMatchArrayList(SpeechRecognizeUtil.CMD_REPORT_BTN, words)) {// 报告
                cmdListener.speechCreateReport();
                result.setResult(0);
                return result;
            } else {
                result.setContent("打开报告\n");
            }

        } else if (baseFragment instanceof DataStreamSelectFragment) {
            // Three independent checks in order: select all, unselect all, then confirm.
            if (exactMatchArrayList(SpeechRecognizeUtil.CMD_SELECT_ALL_BTN, words)) {// 选择全部
                cmdListener.speechSelectAll();
                result.setResult(0);
                return result;
            }
            if (exactMatchArrayList(SpeechRecognizeUtil.CMD_UNSELCT_BTN, words)) {// 全不选
                cmdListener.speechUnSelect();
                result.setResult(0);
                return result;
            }
            if (exactMatchArrayList(SpeechRecognizeUtil.CMD_COMFIRM_BTN, words)) {// 确定
                // A refused confirm is spoken to the user and returns 1.
                if (!cmdListener.speechComfirm()) {
                    SpeechSynthesizeUtil.getInstance().startSpeaking(currentActivity.getString(R.string.toast_need_one_item));
                    result.setResult(1);
                    return result;
                }
                result.setResult(0);
                return result;
            }
            result.setContent("确定");
        } else if (baseFragment instanceof SmallEcologyDiagFragment) {
            // 无界面指令
        } else if (baseFragment instanceof ReportPagersFragment) {
            // Numbers 0 to 9 index this page's own action table. The listener's SpeechCMDResult
            // replaces the local one, so its code is returned as given.
            if (exactMatchArrayList(SpeechRecognizeUtil.CMD_REPORT_LOACAL_BTN, words)) {// 本地
                result = cmdListener.speechCMD(0);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_REPORT_REMOTE_BTN, words)) {// 远程
                result = cmdListener.speechCMD(1);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_REPORT_RECORD_REVIEW_BTN, words)) {// 诊断过程
                result = cmdListener.speechCMD(2);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_SELECT_ALL_BTN, words)) {// 全选
                result = cmdListener.speechCMD(3);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_UNSELCT_BTN, words)) {// 全不选
                result = cmdListener.speechCMD(4);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_SHARE_REPORT_BTN, words)) {// 分享
                result = cmdListener.speechCMD(5);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_DELETE_BTN, words)) {// 删除
                result = cmdListener.speechCMD(6);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_REPORT_FILTER_BTN, words)) {// 筛选
                result = cmdListener.speechCMD(7);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_REMOTE_OTHER_MORE_BTN, words)) {
                result = cmdListener.speechCMD(8);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_REPORT_RENAME_BTN, words)) {// 重命名
                result = cmdListener.speechCMD(9);
                return result;
            } else {
                result.setContent("本地报告,\n远程报告");
            }
        } else if (baseFragment instanceof VehiclesInfoCheckFragment) {
            // Same scheme with this page's table 0 to 3; the same number means a different action
            // on each page.
            if (exactMatchArrayList(SpeechRecognizeUtil.CMD_VIN_COMFIRM_BTN, words)) {// 确定
                result = cmdListener.speechCMD(0);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_VIN_CORRECTED_BTN, words)) {// 智能纠错
                result = cmdListener.speechCMD(1);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_START_DIAG_BTN, words)) {// 开始诊断
                result = cmdListener.speechCMD(2);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_REPAIR_REPORT_BTN, words)) {// 维修记录
                result = cmdListener.speechCMD(3);
                return result;
            } else {
                result.setContent("车架号正确,\n智能纠错,\n开始诊断,\n");
            }
        } else if (baseFragment instanceof RepariRecordFragment) {
            // Repair record page: start diagnosis, latest report, or a spoken ordinal.
            if (exactMatchArrayList(SpeechRecognizeUtil.CMD_START_DIAG_BTN, words)) {// 开始诊断
                cmdListener.speechGotoAiDiagnose();
                result.setResult(0);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_PREVIEW_REPORT_BTN, words)) {// 最新报告
                // The latest report is page index 0.
                cmdListener.speechViewPageByNum(0);
                result.setResult(0);
                return result;
            } else {
                // The spoken ordinal is 1-based and pages are 0-based: for 打开第3份, if getNumber
                // yields 3, page 2 is requested.
                int num = getCMDIndex(CMD_PREVIEW_REPORT_INDEX, words) - 1;
                // Only a page the listener accepts counts as handled; otherwise the sample
                // commands become content.
                if (num != -1 && cmdListener.speechViewPageByNum(num)) {
                    result.setResult(0);
                    return result;
                }else{
                    result.setContent("快速进入,\n查看维修记录,\n");
                }

            }
        } else if (baseFragment instanceof UpgradeFragmentForPro) {
            // Upgrade page: a sentence beginning with a download verb names a package. If the
            // listener refuses it, the delete pattern is tried next.
            String softName = getCMDKeyWord(CMD_DOWNLOAD, words);
            NLog.i("speech", "softName:" + softName);
            if (!TextUtils.isEmpty(softName) && cmdListener.speechDownLoadSoft(softName)) {
                result.setResult(0);
                return result;
            }
            // For a sentence beginning with 下载, group 1 of the delete pattern is empty, so the
            // keyword is empty and the button checks below run. The same happens for a bare 删除.
            String delete = getCMDKeyWord(CMD_DELETE_STH, words);
            NLog.i("speech", "delete:" + delete);
            if (!TextUtils.isEmpty(delete)) {
                // A named delete that the listener refuses is spoken with the name filled in and
                // returns 1, so button checks are skipped.
                if (cmdListener.speechDeleteSth(delete)) {
                    result.setResult(0);
                    return result;
                } else {
                    SpeechSynthesizeUtil.getInstance().startSpeaking(currentActivity.getString(R.string.speech_not_download_diag_soft, delete));
                    result.setResult(1);
                    return result;
                }
            }
            // Select all, unselect all and refresh map to direct listener calls with no failure
            // case.
            if (exactMatchArrayList(SpeechRecognizeUtil.CMD_SELECT_ALL_BTN, words)) {// 选择全部
                cmdListener.speechSelectAll();
                result.setResult(0);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_UNSELCT_BTN, words)) {// 全不选
                cmdListener.speechUnSelect();
                result.setResult(0);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_REFRESH_BTN, words)) {// 刷新
                cmdListener.speechRefresh();
                result.setResult(0);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_DELETE_BTN, words)) {// 删除
                // speechDelete returns -3, -2 or -1 for three spoken errors; any other value
                // counts as success.
                int kk = cmdListener.speechDelete();
                switch (kk) {
                    case -3:
                        SpeechSynthesizeUtil.getInstance().startSpeaking(currentActivity.getString(R.string.speech_current_page_no_this_cmd));
                        result.setResult(1);
                        return result;
                    case -2:
                        SpeechSynthesizeUtil.getInstance().startSpeaking(currentActivity.getString(R.string.common_unselect_any));
                        result.setResult(1);
                        return result;
                    case -1:
                        SpeechSynthesizeUtil.getInstance().startSpeaking(currentActivity.getString(R.string.delete_division_tip));
                        result.setResult(1);
                        return result;
                    default:
                        result.setResult(0);
                        return result;
                }
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_COMFIRM_UPDATA_BTN, words)) {// 确认更新
                // Confirm update fails only when the listener reports nothing selected, which is
                // spoken.
                if (!cmdListener.speechComfirm()) {
                    SpeechSynthesizeUtil.getInstance().startSpeaking(currentActivity.getString(R.string.common_unselect_any));
                    result.setResult(1);
                    return result;
                }
                result.setResult(0);
                return result;
            } else {
                result.setContent("升级法拉利\n");
            }
        } else if (baseFragment instanceof AboutFragment) {
            // About page: only the disclaimer phrase acts, through speechGotoModel with 1; other
            // sentences leave empty content.
            String content = "";
            if (exactMatchArrayList(SpeechRecognizeUtil.CMD_DISCLAIMER_BTN, words)) {// 免责声明
                content = cmdListener.speechGotoModel("1");
                if (TextUtils.isEmpty(content)) {
                    result.setResult(0);
                    return result;
                }
            }
            result.setContent(content);
        } else if (baseFragment instanceof FriendListFragment) {
            // Friend list table: 0 for messages, 1 for web remote.
            if (exactMatchArrayList(SpeechRecognizeUtil.CMD_REMOTE_MESSAGE_BTN, words)) {// 消息
                result = cmdListener.speechCMD(0);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_REMOTE_WEB_BTN, words)) {// 网页远程
                result = cmdListener.speechCMD(1);
                return result;
            } else {
                result.setContent("查看消息,\n远程诊断,\n");
            }
        } else if (baseFragment instanceof MessageListFragment) {
            // Message list table: 0 for friends, 1 for web remote.
            if (exactMatchArrayList(SpeechRecognizeUtil.CMD_REMOTE_FRIEND_BTN, words)) {// 好友
                result = cmdListener.speechCMD(0);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_REMOTE_WEB_BTN, words)) {// 网页远程
                result = cmdListener.speechCMD(1);
                return result;
            } else {
                result.setContent("好友列表,\n远程诊断,\n");
            }
        } else if (baseFragment instanceof WebRemoteFragment) {
            // Web remote table: 0 friends, 1 messages, 2 switch on, 3 switch off.
            if (exactMatchArrayList(SpeechRecognizeUtil.CMD_REMOTE_FRIEND_BTN, words)) {// 好友
                result = cmdListener.speechCMD(0);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_REMOTE_MESSAGE_BTN, words)) {// 消息
                result = cmdListener.speechCMD(1);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_REMOTE_WEB_OPEN_BTN, words)) {// 我要开启
                result = cmdListener.speechCMD(2);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_REMOTE_WEB_CLOSE_BTN, words)) {// 我要关闭
                result = cmdListener.speechCMD(3);
                return result;
            } else {
                result.setContent("打开远程开关\n");
            }
        } else if (baseFragment instanceof ProMessageFragment) {
            // This page's own table 0 to 4; the listener's result is returned unchanged.
            if (exactMatchArrayList(SpeechRecognizeUtil.CMD_REMOTE_PRO_FILE_BTN, words)) {// 个人文件
                result = cmdListener.speechCMD(0);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_REMOTE_PRO_PIC_BTN, words)) {// 查看图片
                result = cmdListener.speechCMD(1);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_REMOTE_PRO_REMOTE_BTN, words)) {// 远程协助
                result = cmdListener.speechCMD(2);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_REMOTE_PRO_CARMERA_BTN, words)) {// 新拍照
                result = cmdListener.speechCMD(3);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_REMOTE_PRO_OPEN_BTN, words)) {// 我要开启
                result = cmdListener.speechCMD(4);
                return result;
            } else {
                result.setContent("远程诊断,\n拍照,\n");
            }
        } else if (baseFragment instanceof OtherFragment) {
            // Table 0 to 2 on this page, 0 to 1 on the training video page below.
            if (exactMatchArrayList(SpeechRecognizeUtil.CMD_REMOTE_OTHER_TRAINING_VIDEO_BTN, words)) {// 培训视频
                result = cmdListener.speechCMD(0);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_REMOTE_OTHER_PRODECT_MANUAL_BTN, words)) {// 产品手册
                result = cmdListener.speechCMD(1);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_REMOTE_OTHER_AQ_BTN, words)) {// 常见问题
                result = cmdListener.speechCMD(2);
                return result;
            } else {
                result.setContent("培训视频\n");
            }
        } else if (baseFragment instanceof TrainingVideoFragment) {
            if (exactMatchArrayList(SpeechRecognizeUtil.CMD_REMOTE_OTHER_REGISTER_UPGRADE_BTN, words)) {// 注册与升级
                result = cmdListener.speechCMD(0);
                return result;
            } else if (exactMatchArrayList(SpeechRecognizeUtil.CMD_REMOTE_OTHER_MORE_BTN, words)) {// 更多视频
                result = cmdListener.speechCMD(1);
                return result;
            } else {
                result.setContent("注册和升级");
            }
        }
        // Reaching here means no page command acted. The activity table is tried next, and the
        // page result with its content is returned only if the activity listener answers -1.
        result.setResult(-1);
        SpeechCMDResult result1 = dealActivityCMDWords(words);
        if (-1 == result1.getResult()) {
            return result;
        } else {
            return result1;
        }
    }

    /**
     * Prepends mPreCmd and looks only at the first find. It returns the upper-cased group 2 when
     * group 1 holds a verb, and an empty string otherwise, also when the verb is followed by
     * nothing.
     */
    private String getCMDKeyWord(String matcher, String words) {
        String matchStr = mPreCmd + matcher;
        Pattern p1 = Pattern.compile(matchStr);
        Matcher m = p1.matcher(words);
        if (m.find()) {
            NLog.i(TAG, "第1个匹配值keyWord:" + m.group(1));
            NLog.i(TAG, "第2个匹配值keyWord:" + m.group(2));
            if (!TextUtils.isEmpty(m.group(1))) {
                return m.group(2).toUpperCase();
            }
        }
        NLog.e(TAG, "getCMDIndex:" + matcher + " 未匹配:" + words);
        return "";
    }

    /**
     * Same match as getCMDKeyWord, but group 2 goes through ChineseNumberUtil and is cast to int;
     * -1 means no verb or no match.
     */
    private int getCMDIndex(String matcher, String words) {
        String matchStr = mPreCmd + matcher;
        Pattern p1 = Pattern.compile(matchStr);
        Matcher m = p1.matcher(words);
        if (m.find()) {
            NLog.i(TAG, "第1个匹配值index:" + m.group(1));
            NLog.i(TAG, "第2个匹配值index:" + m.group(2));
            if (!TextUtils.isEmpty(m.group(1))) {
                NLog.i(TAG, "第2个匹配值index:" + (int) ChineseNumberUtil.getInstance().getNumber(m.group(2)));
                return (int) ChineseNumberUtil.getInstance().getNumber(m.group(2));
            }
        }
        NLog.e(TAG, "getCMDIndex:" + matcher + " 未匹配:" + words);
        return -1;
    }

    /**
     * Returns group 1, the matched verb phrase, or an empty string when it is empty or absent.
     */
    private String getCMDWords(String matcher, String words) {
        String matchStr = mPreCmd + matcher;
        Pattern p1 = Pattern.compile(matchStr);
        Matcher m = p1.matcher(words);
        if (m.find()) {
            NLog.i(TAG, "第1个匹配值:" + m.group(1));
            if (!TextUtils.isEmpty(m.group(1))) {
                return m.group(1);
            }
        }
        NLog.e("speech", "getCMDWords:" + matcher + " 未匹配:" + words);
        return "";
    }

    /**
     * Joins the list into one alternation group: for the entries 上一页 and 返回 it builds (上一页|返回),
     * then returns the entry found. Entries are inserted as regex text, not quoted.
     */
    private String getCMDString(ArrayList<String> arrayList, String words) {
        String matcher = "";
        for (int i = 0; i < arrayList.size(); i++) {
            if (i == 0) {
                matcher = "(" + arrayList.get(i);
            } else if (i != (arrayList.size() - 1)) {
                matcher = matcher + "|" + arrayList.get(i);
            } else {
                matcher = matcher + "|" + arrayList.get(i) + ")";
            }
        }
        NLog.i("speech", "mach:" + matcher);
        return getCMDWords(matcher, words);
    }

    // 返回 gotoModel 使用的模块编号，未匹配时返回 -1
    private int exactMatch(String words) {
        // Every PRE_CMD phrase is removed wherever it occurs, and the rest must equal a list entry
        // ignoring case. Lists are checked in a fixed order, so a phrase in two lists gets the
        // earlier number.
        for (String cmd : SpeechRecognizeUtil.PRE_CMD) {
            words = words.replace(cmd, "");
        }
        for (String cmd : SpeechRecognizeUtil.arrReadDTC) {
            if (cmd.equalsIgnoreCase(words)) {
                // Side effect that callers can read through isReadFaultCodeMode before acting on
                // module 1.
                isReadFaultCodeMode = true;
                return 1;
            }
        }
        for (String cmd : SpeechRecognizeUtil.arrClearDTC) {
            if (cmd.equalsIgnoreCase(words)) {
                isClearFaultCodeMode = true;
                return 2;
            }
        }
        for (String cmd : SpeechRecognizeUtil.arrAI_DIAG) {
            if (cmd.equalsIgnoreCase(words)) {
                return 3;
            }
        }
        for (String cmd : SpeechRecognizeUtil.arrTRADITIONAL_DIAG) {
            if (cmd.equalsIgnoreCase(words)) {
                return 4;
            }
        }
        for (String cmd : SpeechRecognizeUtil.arrDIAG_HISTORY) {
            if (cmd.equalsIgnoreCase(words)) {
                return 5;
            }
        }
        // Numbers above 1000 come from the same table as 1 to 9; the scan order, not the numeric
        // order, decides precedence.
        for (String cmd : SpeechRecognizeUtil.arrCMD_PICKUP_MODEL) {
            if (cmd.equalsIgnoreCase(words)) {
                return 1017;
            }
        }
        for (String cmd : SpeechRecognizeUtil.arrCMD_WORK_ORDER_MODEL) {
            if (cmd.equalsIgnoreCase(words)) {
                return 1018;
            }
        }
        for (String cmd : SpeechRecognizeUtil.arrCMD_RESET_MODEL) {
            if (cmd.equalsIgnoreCase(words)) {
                return 1020;
            }
        }
        // When the current activity is already the destination, its list is skipped. The phrase
        // then gives -1 unless a later list matches, and the caller sends gotoModel(0).
        if (!(currentActivity instanceof UpgradeActivity)) {
            for (String cmd : SpeechRecognizeUtil.arrUPDATE_SOFT) {
                if (cmd.equalsIgnoreCase(words)) {
                    return 7;
                }
            }
        }
        for (String cmd : SpeechRecognizeUtil.arrCMD_LOGIN) {
            if (cmd.equalsIgnoreCase(words)) {
                return 1015;
            }
        }
        for (String cmd : SpeechRecognizeUtil.arrCMD_LOGINOUT) {
            if (cmd.equalsIgnoreCase(words)) {
                return 1016;
            }
        }
        for (String cmd : SpeechRecognizeUtil.arrCMD_REMOTE_MODEL) {
            if (cmd.equalsIgnoreCase(words)) {
                return 1019;
            }
        }
        for (String cmd : SpeechRecognizeUtil.arrCMD_PERSON_CENTER_MODEL) {
            if (cmd.equalsIgnoreCase(words)) {
                return 1025;
            }
        }

        // The same destination guard applies to feedback, repair info, testable models, other and
        // tools.
        if (!(currentActivity instanceof FeedbackActivity)) {
            for (String cmd : SpeechRecognizeUtil.arrCMD_DIAG_FEEDBACK_MODEL) {
                if (cmd.equalsIgnoreCase(words)) {
                    return 1021;
                }
            }
        }

        if (!(currentActivity instanceof RepairInfoActivity)) {
            for (String cmd : SpeechRecognizeUtil.arrCMD_REPAIR_INFO_MODEL) {
                if (cmd.equalsIgnoreCase(words)) {
                    return 1022;
                }
            }
        }

        if (!(currentActivity instanceof TestableModelsActivity)) {
            for (String cmd : SpeechRecognizeUtil.arrCMD_MEASURABLE_CAR_MODEL) {
                if (cmd.equalsIgnoreCase(words)) {
                    return 1023;
                }
            }
        }
        if (!(currentActivity instanceof OtherActivity)) {
            for (String cmd : SpeechRecognizeUtil.arrCMD_OTHER_MODEL) {
                if (cmd.equalsIgnoreCase(words)) {
                    return 1026;
                }
            }
        }
        if (!(currentActivity instanceof ToolsActivity)) {
            for (String cmd : SpeechRecognizeUtil.arrCMD_TOOLBOX_MODEL) {
                if (cmd.equalsIgnoreCase(words)) {
                    return 1027;
                }
            }
        }


        for (String cmd : SpeechRecognizeUtil.arrACCESSORIES_QUERY) {
            if (cmd.equalsIgnoreCase(words)) {
                return 8;
            }
        }
        for (String cmd : SpeechRecognizeUtil.arrANTI_THEFT_KEY_MATCHING) {
            if (cmd.equalsIgnoreCase(words)) {
                return 9;
            }
        }
        for (String cmd : SpeechRecognizeUtil.arrREPORT_MODEL) {
            if (cmd.equalsIgnoreCase(words)) {
                return 1001;
            }
        }
        for (String cmd : SpeechRecognizeUtil.arrSAMPLE_DS_MODEL) {
            if (cmd.equalsIgnoreCase(words)) {
                return 1002;
            }
        }
        for (String cmd : SpeechRecognizeUtil.arrVCI_ACTIVITY_MODEL) {
            if (cmd.equalsIgnoreCase(words)) {
                return 1003;
            }
        }
        for (String cmd : SpeechRecognizeUtil.arrVCI_FIX_FIRMWARE_MODEL) {
            if (cmd.equalsIgnoreCase(words)) {
                return 1004;
            }
        }
        for (String cmd : SpeechRecognizeUtil.arrCARD_STATUS_MODEL) {
            if (cmd.equalsIgnoreCase(words)) {
                return 1005;
            }
        }
        for (String cmd : SpeechRecognizeUtil.arrPERSON_INFORMATION_MODEL) {
            if (cmd.equalsIgnoreCase(words)) {
                return 1006;
            }
        }
        for (String cmd : SpeechRecognizeUtil.arrSTORE_SETTING_MODEL) {
            if (cmd.equalsIgnoreCase(words)) {
                return 1007;
            }
        }
        for (String cmd : SpeechRecognizeUtil.arrSTATISTICS_MODEL) {
            if (cmd.equalsIgnoreCase(words)) {
                return 1008;
            }
        }
        for (String cmd : SpeechRecognizeUtil.arrMODIFY_PSW_MODEL) {
            if (cmd.equalsIgnoreCase(words)) {
                return 1009;
            }
        }
        for (String cmd : SpeechRecognizeUtil.arrPRINT_EDIT_INFO_MODEL) {
            if (cmd.equalsIgnoreCase(words)) {
                return 1010;
            }
        }
        for (String cmd : SpeechRecognizeUtil.arrWIFI_PRINT_SETTING_MODEL) {
            if (cmd.equalsIgnoreCase(words)) {
                return 1011;
            }
        }
        for (String cmd : SpeechRecognizeUtil.arrCMD_ABOUT_MODEL) {
            if (cmd.equalsIgnoreCase(words)) {
                return 1012;
            }
        }
        for (String cmd : SpeechRecognizeUtil.arrCMD_VCI_MODEL) {
            if (cmd.equalsIgnoreCase(words)) {
                return 1013;
            }
        }
        for (String cmd : SpeechRecognizeUtil.arrCMD_DPULINK_MODEL) {
            if (cmd.equalsIgnoreCase(words)) {
                return 1014;
            }
        }
        for (String cmd : SpeechRecognizeUtil.arrCMD_CUSTOMER_SERVICE_MODEL) {
            if (cmd.equalsIgnoreCase(words)) {
                return 1024;
            }
        }
        // -1 makes dealActivityCMDWords call gotoModel(0).
        return -1;
    }

    /**
     * True only when the whole sentence, with every PRE_CMD phrase removed, equals an entry
     * ignoring case; a sentence that merely contains an entry does not match.
     */
    private boolean exactMatchArrayList(ArrayList<String> arrayList, String words) {
        for (String cmd : SpeechRecognizeUtil.PRE_CMD) {
            words = words.replace(cmd, "");
        }
        for (String cmd : arrayList) {
            if (cmd.equalsIgnoreCase(words)) {
                NLog.i(TAG, "exactMatchArrayList:" + cmd);
                return true;
            }
        }
        return false;
    }
}

package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.evnodex.utils.StagingTipsManager;
import com.evtavo.thinkstore.ThinkStoreActivity;
import com.renvenix.im.IMActivity;
import com.renvenix.im.OnlineServiceActivity;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ADAS.ADASActivity;
import com.renvenix.x431pro.activity.data.ReplayActivity;
import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.activity.fittingsearch.FittingSearchActivity;
import com.renvenix.x431pro.activity.help.HelpActivity;
import com.renvenix.x431pro.activity.history.HistoryActivity;
import com.renvenix.x431pro.activity.info.InfoActivity;
import com.renvenix.x431pro.activity.info.RepairInfoActivity;
import com.renvenix.x431pro.activity.login.LoginFunction;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.other.OtherActivity;
import com.renvenix.x431pro.activity.other.OtherActivityForRed;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.renvenix.x431pro.activity.speech.OnSpeechDataListener;
import com.renvenix.x431pro.activity.speech.SpeechDiagManager;
import com.renvenix.x431pro.activity.speech.listener.ISpeechAcitivtyListener;
import com.renvenix.x431pro.activity.speech.model.SpeechCMDResult;
import com.renvenix.x431pro.activity.speech.util.SpeechCmdController;
import com.renvenix.x431pro.activity.speech.util.SpeechRecognizeUtil;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.activity.tools.ToolsActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.logic.HomePageLogic;
import com.renvenix.x431pro.module.diagnosticCommunity.DiagnosticCommunityActivity;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;

/**
 * What the home screens (HomePageActivityNew, SecondaryHomePageActivity, the "other" pages) do when a tile is
 * pressed: each entry opens its screen inside MainActivity (Tools.closeAndShowActivity) or starts a diagnosis
 * kind through DiagnoseUtils; feedback, remote diagnosis and the special functions go through HomePageLogic,
 * whose return codes (160 shown, 163 login needed) the entries pass on. The last one created is getInstance().
 */
public class HomePagePresenter implements IHomePagePresenter, OnSpeechDataListener, ISpeechAcitivtyListener {
    /** MessageEventCodeManager code of a pick in the multitask switcher; the payload is the screen's class name. */
    public static final int MULITITASK_CLICK = 2456;

    private static HomePagePresenter instance;
    private final Activity activity;
    private final HomePageLogic homePageLogic;

    public HomePagePresenter(Activity activity) {
        this.activity = activity;
        this.homePageLogic = new HomePageLogic(activity);
        instance = this;
    }

    public static HomePagePresenter getInstance() {
        return instance;
    }

    private void show(Class<?> cls) {
        Tools.closeAndShowActivity(activity, cls, null);
    }

    private DiagnoseUtils diagnose() {
        return DiagnoseUtils.getInstance();
    }

    // ---- events ----

    /** A pick in the multitask switcher (a screen's simple class name) shows that screen again. */
    @Override
    public void onMessageReceive(Object obj, int type, Object... args) {
        if (type != MULITITASK_CLICK || args == null || args.length == 0 || args[0] == null) return;
        if (activity.getParent() instanceof MainActivity) {
            ((MainActivity) activity.getParent()).showActivity(args[0].toString());
        }
    }

    /** The title's login entry (shown while signed out) asks for the account. */
    @Override
    public void onLogin() {
        new LoginFunction(activity).reLogin();
    }

    @Override
    public void onCreateLogic() {
    }

    @Override
    public void onStartLogic() {
    }

    /** Each return to the home checks the instalment reminders (StagingTipsManager fires 629145 when it has news). */
    @Override
    public void onResumeLogic() {
        new StagingTipsManager().showStagingTip(activity);
    }

    @Override
    public void onPauseLogic() {
    }

    @Override
    public void onStopLogic() {
    }

    @Override
    public void onDestroyLogic() {
        SpeechDiagManager.getInstance().removeSpeechListener(this);
        if (instance == this) instance = null;
    }

    public void onConfigurationChanged() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data, activity);
    }

    /** A result that reached another screen (the top one) on the home page's behalf. */
    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity from) {
    }

    /** Back on the home page leaves the app in the background rather than closing it. */
    @Override
    public boolean onActivityBack(int keyCode, KeyEvent event) {
        Activity top = activity.getParent() != null ? activity.getParent() : activity;
        top.moveTaskToBack(true);
        return true;
    }

    @Override
    public void setActivityCmdListener() {
        SpeechDiagManager.getInstance().addSpeechDataListener(this);
        SpeechCmdController.getInstance().setActivityCmdListener(this, activity);
    }

    /**
     * A spoken module command (SpeechCmdController's numbers; 0: no command matched) opens its home entry, or the screen
     * that SpeechCmdController names for it (repair info, testable models, other).
     */
    @Override
    public SpeechCMDResult gotoModel(int modelID) {
        SpeechCMDResult result = new SpeechCMDResult();
        switch (modelID) {
            case SpeechRecognizeUtil.RECOGNIZE_CMD_READ_FAULT_CODE:
            case SpeechRecognizeUtil.RECOGNIZE_CMD_CLEAR_FAULT_CODE:
            case SpeechRecognizeUtil.RECOGNIZE_CMD_AI_DIAG: startAiDiagnose(true); break;
            case SpeechRecognizeUtil.RECOGNIZE_CMD_TRADITIONAL_DIAG: startTraditionDiagnose(); break;
            case SpeechRecognizeUtil.RECOGNIZE_CMD_DIAG_HISTORY: enterHistoryDiagnose(); break;
            case SpeechRecognizeUtil.RECOGNIZE_CMD_UPDATE_SOFT: enterUpgradeCenter(); break;
            case SpeechRecognizeUtil.RECOGNIZE_CMD_ACCESSORIES_QUERY: enterFittingSearch(); break;
            case SpeechRecognizeUtil.RECOGNIZE_CMD_REPORT_MODEL: enterMyReport(); break;
            case SpeechRecognizeUtil.RECOGNIZE_CMD_REMOTE_DIAG_MODEL: enterRemoteDiagnose(); break;
            case SpeechRecognizeUtil.RECOGNIZE_CMD_RESET_MODEL: enterSpecialFunction(); break;
            case SpeechRecognizeUtil.RECOGNIZE_CMD_DIAG_FEEDBACK_MODEL: enterDiagnoseFeedback(); break;
            case SpeechRecognizeUtil.RECOGNIZE_CMD_REPAIR_INFO_MODEL: show(RepairInfoActivity.class); break;
            case SpeechRecognizeUtil.RECOGNIZE_CMD_MEASURABLE_CAR_MODEL: TestableModelsActivity.start(activity); break;
            case SpeechRecognizeUtil.RECOGNIZE_CMD_CUSTOMER_SERVICE_MODEL: enterOnlineService(); break;
            case SpeechRecognizeUtil.RECOGNIZE_CMD_PERSON_CENTER_MODEL: enterPersonalCenter(); break;
            case SpeechRecognizeUtil.RECOGNIZE_CMD_OTHER_MODEL: show(OtherActivity.class); break;
            case SpeechRecognizeUtil.RECOGNIZE_CMD_TOOLBOX_MODEL: enterToolBox(); break;
            default: result.setResult(SpeechCMDResult.DEAL_ERROR);
        }
        return result;
    }

    @Override
    public boolean onSpeechDataSuccess(int cmd, Object data) {
        return false;
    }

    /** The vehicle kinds offered online are fetched by the car icon screens themselves. */
    public void getOnlineCarType() {
    }

    /** Says that the downloaded software cannot be used on this connector. */
    public void showisDownNotUseDiaglog() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_title_default)
                .setMessage(R.string.soft_down_not_use_tip)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    // ---- diagnosis ----

    @Override
    public int startAiDiagnose(boolean isGTS5) {
        return diagnose().startAIDiagnose(activity);
    }

    @Override
    public void startTraditionDiagnose() {
        diagnose().startDiagnoseActivity(activity, DiagnoseUtils.TRADITION_DIAG);
    }

    @Override
    public void startLearnDiagnose() {
        diagnose().startDiagnoseActivity(activity, DiagnoseUtils.LEARN_DIAG);
    }

    @Override
    public void enterSpecialFunction() {
        homePageLogic.specialFunction();
    }

    @Override
    public void enterIMReadiness() {
        homePageLogic.IMReadiness();
    }

    @Override
    public void enterOnlineProgramming() {
        homePageLogic.onlineProgramming();
    }

    @Override
    public void enterQuickCheckPrint() {
        diagnose().startAIDiagnose(activity, 5);
    }

    @Override
    public void enterDataCollection(boolean isGTS5) {
        diagnose().startAIDiagnose(activity, 20);
    }

    @Override
    public void enterHealthDiagnose(boolean isGTS5) {
        diagnose().startAIDiagnose(activity, 30);
    }

    @Override
    public void enterDataAcquisition(Activity activity) {
        diagnose().startAIDiagnose(activity, 20);
    }

    @Override
    public void enterADAS() {
        show(ADASActivity.class);
    }

    @Override
    public void enterTmpsDiagnose() {
        diagnose().startDiagnoseActivity(activity, DiagnoseUtils.TPMS_DIAG, 0);
    }

    @Override
    public void startTpmsgunDiagnose() {
        diagnose().startDiagnoseActivity(activity, DiagnoseUtils.TPMSGUN_DIAG, 0);
    }

    @Override
    public void enterOBD(Activity activity) {
        diagnose().startDiagnoseActivity(activity, DiagnoseUtils.EOBD_DIAG, 0);
    }

    @Override
    public void enterVoltageTest() {
        diagnose().startDiagnoseActivity(activity, DiagnoseUtils.OBD_PIN_CHECK, 0);
    }

    @Override
    public void enterHistoryDiagnose() {
        diagnose().startDiagnoseActivity(activity, DiagnoseUtils.HISTORY_DIAG);
    }

    @Override
    public void enterEcologyModel(String type, int version) {
        diagnose().startDiagnoseActivity(activity, DiagnoseUtils.TRADITION_DIAG);
    }

    @Override
    public void enterSmallEco() {
        show(com.renvenix.x431pro.activity.diagnose.SmallEcologyDiagActivity.class);
    }

    @Override
    public void enterCarGenius() {
        diagnose().startAIDiagnose(activity);
    }

    // ---- screens ----

    @Override
    public int enterDiagnoseFeedback() {
        return homePageLogic.showFeedback();
    }

    @Override
    public int enterRemoteDiagnose() {
        return homePageLogic.showRomoteDiag();
    }

    @Override
    public void enterUpgradeCenter() {
        show(UpgradeActivity.class);
    }

    /** Diagnosis history and reports. */
    public void enterHistory() {
        show(HistoryActivity.class);
    }

    @Override
    public void enterMaintenanceInfo() {
        show(InfoActivity.class);
    }

    /** The store. */
    public void enterMall() {
        show(ThinkStoreActivity.class);
    }

    @Override
    public void enterPersonalCenter() {
        show(MineActivity.class);
    }

    @Override
    public void enterOnlineService() {
        show(OnlineServiceActivity.class);
    }

    @Override
    public void enterOthers() {
        show(OtherActivityForRed.class);
    }

    @Override
    public void enterDiagnoseCommunity() {
        show(DiagnosticCommunityActivity.class);
    }

    @Override
    public void enterLocalReport() {
        show(ReportActivity.class);
    }

    @Override
    public void enterMyReport() {
        show(ReportActivity.class);
    }

    @Override
    public void enterTmpsReport() {
        show(ReportActivity.class);
    }

    @Override
    public void enterRemoteReport() {
        show(ReportActivity.class);
    }

    @Override
    public void enterComplexReport() {
        show(ReportActivity.class);
    }

    @Override
    public void enterFlashEquipmentReport() {
        show(ReportActivity.class);
    }

    @Override
    public void enterPlayBack() {
        show(ReplayActivity.class);
    }

    @Override
    public void enterSettings() {
        show(SettingActivityForMacto.class);
    }

    @Override
    public void enterTabletSetting() {
        activity.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
    }

    @Override
    public void enterHelp() {
        show(HelpActivity.class);
    }

    @Override
    public void enterFittingSearch() {
        show(FittingSearchActivity.class);
    }

    @Override
    public void enterGoloCompany() {
        show(IMActivity.class);
    }

    @Override
    public void enterToolBox() {
        show(ToolsActivity.class);
    }

    @Override
    public void enterWalletRecommend() {
        show(MineActivity.class);
    }
}

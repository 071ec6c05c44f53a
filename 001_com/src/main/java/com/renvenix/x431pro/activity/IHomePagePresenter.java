/*
 * Declares what a home-page presenter must provide to its host activity. This covers lifecycle
 * hooks that mirror create, start, resume, pause, stop and destroy, forwarding of activity results
 * and the back key, and a generic message callback. It also covers one entry method per
 * home-screen feature. Some entry methods take the host Activity or a boolean flag.
 * startAiDiagnose, enterDiagnoseFeedback and enterRemoteDiagnose return an int whose meaning is
 * left to the implementation.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

public interface IHomePagePresenter {

    void onMessageReceive(Object obj, int type, Object... args);

    void onLogin();

    void onCreateLogic();

    void onStartLogic();

    void onResumeLogic();

    void onPauseLogic();

    void onStopLogic();

    void onDestroyLogic();

    /**
     * Parameters match Activity.onActivityResult, so a host activity can forward its own call
     * unchanged.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Parameters match Activity.onKeyDown, so the host can pass its key events straight through
     * and act on the returned boolean.
     */
    boolean onActivityBack(int keyCode, KeyEvent event);

    void enterDataAcquisition(Activity activity);

    void enterOthers();

    void enterDiagnoseCommunity();

    void enterIMReadiness();

    void setActivityCmdListener();

    int startAiDiagnose(boolean isGTS5);

    void startTraditionDiagnose();

    void enterVoltageTest();

    int enterDiagnoseFeedback();

    int enterRemoteDiagnose();

    void enterLocalReport();

    void enterMyReport();

    void enterTmpsReport();

    void enterRemoteReport();

    void enterComplexReport();

    void enterUpgradeCenter();

    void enterFlashEquipmentReport();

    void enterEcologyModel(String type, int version);

    void enterOnlineProgramming();

    void enterOnlineService();

    void enterHistoryDiagnose();

    void enterSettings();

    void enterHelp();

    void enterDataCollection(boolean isGTS5);

    void enterFittingSearch();

    void enterTmpsDiagnose();

    void enterSpecialFunction();

    void enterPlayBack();

    void enterGoloCompany();

    void enterTabletSetting();

    void enterOBD(Activity activity);

    void startTpmsgunDiagnose();

    void enterToolBox();

    void enterPersonalCenter();

    void enterADAS();
    void enterMaintenanceInfo();
    void enterHealthDiagnose(boolean isGTS5);
    void enterQuickCheckPrint();
    void enterWalletRecommend();
    void enterCarGenius();
    void enterSmallEco();
    void startLearnDiagnose();
}

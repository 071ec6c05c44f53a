/*
 * Contract that diagnose fragments use to reach their host. Through it they start and leave a
 * diagnose run, push fragments, register key-down and data-update listeners, and send user input
 * back to the diagnostic software. Listeners set through the setOn and setI methods are dropped
 * again with removeCallbackListener.
 */
package com.renvenix.x431pro.activity.diagnose.listenter;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.renvenix.remotediag.RemotePerformClick;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.renvenix.x431pro.module.diagnose.model.RemoteDiagRunningInfo;

import java.util.ArrayList;

public interface IFragmentCallback {

    void launchDiagnose(String hexSeed, String reportUrl);

    DiagnoseRunningInfo getDiagnoseRunningInfo();

    void exitDiagnoseRunning(int gotoTab);

    /**
     * mArgs is a String, not a Bundle; isPush selects whether the fragment is pushed onto the
     * stack.
     */
    void addFragmentStack(Fragment mFragment, String mArgs, boolean isPush);

    /**
     * Registers the fragment that receives key presses and print requests forwarded by the host.
     */
    void setOnAcitivityCallback(OnKeyDownListenter activityCallback);

    /**
     * Registers the receiver for diagnose data pushed by the host; an Ex variant takes the same
     * listener type.
     */
    void setOnDataUpdateListener(OnDiagnoseDataUpdateListenter listener);

    void setOnDataUpdateListenerEx(OnDiagnoseDataUpdateListenter listener);

    void removeCallbackListener();

    void setDiagnoseRunningInfo(DiagnoseRunningInfo diagnoseRunningInfo);

    void setAutoConnBluetooth();

    void setInitVoltage();

    void setMainTitle(String mainTitle);

    void connectDrive(int type, String mainTitle, String objectId);

    void sendCustomDialog(String title, String message, String leftTitle, String rightTitle, int dialogState);

    /**
     * Sends a user choice for the item dsIndex back to the diagnostic software, with a string
     * value and a status code.
     */
    void SendFeedbackMessage(String dsIndex, String strValue, int statuValue);

    void SendFeedbackPageStreamMessage(String dsIndex, String strValue, int isRecord, int type);

    void SendFeedbackMaskMessage(String dsIndex, ArrayList<String> strValueList, int type);

    /**
     * Raw-byte variant of the feedback calls, for replies that are not plain strings.
     */
    void SendByteDataFeedbackMessage(String dsIndex, byte[] data);

    void SendEventData2DiagSoft(int saveFlag, byte[] data);

    void SendEventDataTpmsgunSoft(byte[] data);

    void setDatastreamRecordFlag(boolean isRecord, int recordStatu);

    // remote Diagnose
    void setIAutoDiagnoseListener(IAutoDiagnoseListener iAutoDiagnoseListener);

    /**
     * Registers where the URL of an uploaded report is delivered.
     */
    void setIUploadReportListener(IUploadReportListener uploadReportListener);

    void setIRemoteReportListener(IRemoteReportListener iRemoteReportListener);

    void launchRemoteDiag(int serialNo);

    void  showRemoteDialog(int cancel);
    RemoteDiagRunningInfo getRemoteDiagRunningInfo();
    RemotePerformClick getRemotePerformClick();

    boolean isLeftViewFragmentOpen();

    int getWidthExcludeLeftViewFragment();

    /**
     * Prints a page, with the report WebView as the source, and returns an int result.
     */
    int printData(String page, WebView reportWebView);
    boolean isNewFrame();
}

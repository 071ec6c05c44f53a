/*
 * Decides, as one step in a chain of diagnose start checks, whether a connected Smartbox 3.0 needs
 * a system or application update before diagnosis goes on. diagnoseInit must run before
 * diagnoseStart. diagnoseStart then does one of three things: passes control on at once, reuses
 * versions cached per serial number in DPUDownloadbinVersionManager, or queries the device and
 * caches the result. The system version is compared first, and the application version only when
 * the system is current. A confirmed update sets the break flag and reports failure, and
 * startFailedAction then opens the update screen with the type and tip text saved at confirmation.
 */
package com.renvenix.x431pro.activity.diagnose.assist;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.diagnosemodule.DiagnoseEdgeParameters;
import com.renvenix.diagnosemodule.IDiagnoseEdgeLogic;
import com.renvenix.diagnosemodule.IDiagnoseEdgeLogicCallback;
import com.renvenix.physics.DPUDownloadbinVersionManager;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.Smartbox30Update;
import com.renvenix.physics.utils.MLog;
import com.renvenix.physics.utils.Tools;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.mine.Smartbox30SystemUpdateActivity;
import com.renvenix.x431pro.activity.mine.smartbox.ISmartbox30QueryVersionCallback;
import com.renvenix.x431pro.activity.mine.smartbox.Smartbox30UpdateController;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

/**
 * Diagnose start step that checks whether the Smartbox 3.0 system or application needs an update.
 */
public class Smartbox30SystemUpdateDiagnoseEdgeLogic implements IDiagnoseEdgeLogic {
    private static final String TAG = Smartbox30SystemUpdateDiagnoseEdgeLogic.class.getSimpleName();
    private Context mContext;
    private DiagnoseEdgeParameters mDiagnoseEdgeParameters;
    private IDiagnoseEdgeLogic mDiagnoseEdgeLogic;
    private IDiagnoseEdgeLogicCallback mDiagnoseEdgeLogicCallback;
    private DPUDownloadbinVersionManager mDPUDownloadbinVersionManager;
    /**
     * Set true only when the user confirms an update in the dialog; isNeedBreak reports it to the
     * chain.
     */
    private boolean mIsNeedBreak;
    /**
     * 0 for system and 1 for application; saved on confirmation and handed to the update screen as
     * an extra.
     */
    private int mSmartbox30UpdateType;
    private String mNewVersionTips;
    private Handler mHandler;

    public Smartbox30SystemUpdateDiagnoseEdgeLogic() {
        // Created without an explicit looper, so it binds to the looper of the thread that
        // constructs this object. Dialogs, and callbacks reached from the version check, are
        // posted to it; handleMessage adds nothing.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }
    /**
     * Receives the device query result. On success it caches both versions under the serial number
     * and sets the flag to 1, so later starts skip the query. It then checks the system version
     * with true, because the loading dialog is still showing. A null result sets the flag to -1,
     * so later starts skip the check entirely.
     */
    ISmartbox30QueryVersionCallback mSmartbox30QueryVersionCallback = new ISmartbox30QueryVersionCallback() {
        @Override
        public void queryVersionFinished(Smartbox30Update.Smartbox30Version smartbox30Version) {
            if (smartbox30Version != null) {
                if (!TextUtils.isEmpty(smartbox30Version.getSystemVersion())) {
                    mDPUDownloadbinVersionManager.setSmartbox30SystemVersion(mDiagnoseEdgeParameters.getSerialNo(), Smartbox30UpdateController.unifyVersionFormat(smartbox30Version.getSystemVersion()));
                }
                if (!TextUtils.isEmpty(smartbox30Version.getApplicationVersion())) {
                    mDPUDownloadbinVersionManager.setSmartbox30ApplicationVersion(mDiagnoseEdgeParameters.getSerialNo(), Smartbox30UpdateController.unifyVersionFormat(smartbox30Version.getApplicationVersion()));
                }
                // The versions are stored before the check because the application step reads its
                // version back from the manager, not from this result.
                mDPUDownloadbinVersionManager.setSmartbox30SupportUpdateFlag(mDiagnoseEdgeParameters.getSerialNo(), "1");
                checkNeedUpgradeSystem(Smartbox30UpdateController.unifyVersionFormat(smartbox30Version.getSystemVersion()), true);
            } else {
                // Posted so the dismissal and the callback run on the handler's thread rather than
                // the thread that delivered the query result.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadDialog.dismiss(mContext);
                        mDPUDownloadbinVersionManager.setSmartbox30SupportUpdateFlag(mDiagnoseEdgeParameters.getSerialNo(), "-1");
                        mDiagnoseEdgeLogicCallback.diagnoseStartSuccessfully(Smartbox30SystemUpdateDiagnoseEdgeLogic.this, next());
                    }
                });
            }
        }
    };
    @Override
    public void diagnoseInit(Context context,
                             DiagnoseEdgeParameters diagnoseEdgeParameters,
                             IDiagnoseEdgeLogicCallback diagnoseEdgeLogicCallback) {
        if (MLog.isDebug) {
            MLog.d(TAG, "Smartbox30SystemUpdateDiagnoseEdgeLogic diagnoseInit");
        }
        // Resets per-run state, so a reused instance starts with no break, type 0 and no leftover
        // tip text.
        mSmartbox30UpdateType = 0;
        mContext = context;
        mDiagnoseEdgeParameters = diagnoseEdgeParameters;
        mDiagnoseEdgeLogicCallback = diagnoseEdgeLogicCallback;
        mDPUDownloadbinVersionManager = DPUDownloadbinVersionManager.getInstance(PathUtils.getPackagePath());
        mIsNeedBreak = false;
        mNewVersionTips = "";
    }

    @Override
    public void diagnoseStart() {
        if (Tools.isMatchSmartbox30SupportSerialnoPrefix(mContext, mDiagnoseEdgeParameters.getSerialNo())) {
            // Only a USB link with standalone-chip Ethernet, or a Wi-Fi link, runs the check.
            // Every other mode, and any serial number without a matching prefix, passes straight
            // to the next step.
            if ((DeviceFactoryManager.getInstance().getLinkMode() == DeviceFactoryManager.LINK_MODE_USB
                    && DeviceFactoryManager.getInstance().isStandAloneChipEthernet(mContext))
                    || DeviceFactoryManager.getInstance().getLinkMode() == DeviceFactoryManager.LINK_MODE_WIFI) {
                // 0 means never queried for this serial, positive means versions are cached, and
                // negative means the query returned nothing. For example, a first start sees 0 and
                // queries, while later starts see 1 and compare cached versions.
                int smartbox30SupportUpdateFlag = mDPUDownloadbinVersionManager.getSmartbox30SupportUpdateFlag(mDiagnoseEdgeParameters.getSerialNo());
                if (smartbox30SupportUpdateFlag == 0) {
                    // The loading dialog is shown only on this path, which is why the query
                    // callback passes true down the checks so it gets dismissed.
                    LoadDialog.show(mContext);
                    Smartbox30UpdateController.queryVersion(mSmartbox30QueryVersionCallback);
                } else if (smartbox30SupportUpdateFlag > 0) {
                    // Cached path: no loading dialog was shown, so false stops the later steps
                    // from dismissing one.
                    checkNeedUpgradeSystem(mDPUDownloadbinVersionManager.getSmartbox30SystemVersion(mDiagnoseEdgeParameters.getSerialNo()), false);
                } else if (smartbox30SupportUpdateFlag < 0) {
                    mDiagnoseEdgeLogicCallback.diagnoseStartSuccessfully(Smartbox30SystemUpdateDiagnoseEdgeLogic.this, next());
                }
            } else {
                mDiagnoseEdgeLogicCallback.diagnoseStartSuccessfully(Smartbox30SystemUpdateDiagnoseEdgeLogic.this, next());
            }
        } else {
            mDiagnoseEdgeLogicCallback.diagnoseStartSuccessfully(Smartbox30SystemUpdateDiagnoseEdgeLogic.this, next());
        }
    }

    /**
     * Check if the system needs to be upgraded
     * @param deviceSystemVersion
     */
    private void checkNeedUpgradeSystem(String deviceSystemVersion, boolean isSmartbox30SupportUpdateFlag) {
        checkNeedUpgrade(deviceSystemVersion, 0, isSmartbox30SupportUpdateFlag);
    }

    /**
     * Check if the application needs to be upgraded
     * @param deviceApplicationVersion
     */
    private void checkNeedUpgradeApplication(String deviceApplicationVersion, boolean isSmartbox30SupportUpdateFlag) {
        checkNeedUpgrade(deviceApplicationVersion, 1, isSmartbox30SupportUpdateFlag);
    }

    /**
     * Type 0 compares the downloaded system version with the device version, and type 1 does the
     * same for the application version. Any other type gets an empty downloaded version, never
     * needs an update and falls to the posted success path.
     */
    private void checkNeedUpgrade(final String deviceVersion, final int smartbox30UpdateType, final boolean isSmartbox30SupportUpdateFlag) {
        String finalDownloadSmartbox30Version = smartbox30UpdateType == 0
                ? Smartbox30UpdateController.getSmartbox30SystemVersion(mContext, mDiagnoseEdgeParameters.getSerialNo())
                : smartbox30UpdateType == 1
                ? Smartbox30UpdateController.getSmartbox30ApplicationVersion(mContext, mDiagnoseEdgeParameters.getSerialNo())
                : "";
        boolean isNeedCheckToUpdate = false;
        if (smartbox30UpdateType == 0) {
            isNeedCheckToUpdate = Smartbox30UpdateController.isNeedUpgradeSystem(finalDownloadSmartbox30Version, deviceVersion);
        } else if (smartbox30UpdateType == 1) {
            isNeedCheckToUpdate = Smartbox30UpdateController.isNeedUpgradeApplication(finalDownloadSmartbox30Version, deviceVersion);
        }
        if (isNeedCheckToUpdate) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isSmartbox30SupportUpdateFlag) {
                        LoadDialog.dismiss(mContext);
                    }
                    MessageDialog dialog = new MessageDialog(mContext);
                    dialog.setTitle(R.string.custom_diaglog_title);
                    if (smartbox30UpdateType == 0) {
                        dialog.setMessage(R.string.smartbox30_auto_update_system_new_version_checked_tips);
                    } else if (smartbox30UpdateType == 1) {
                        dialog.setMessage(R.string.smartbox30_auto_update_application_new_version_checked_tips);
                    }
                    // Not cancelable, so the chain waits until one of the two buttons is pressed.
                    dialog.setCancelable(false);
                    dialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // startFailedAction reads the type and tip text set here, so they must
                            // be stored before diagnoseStartFailed is reported.
                            mIsNeedBreak = true;
                            if (smartbox30UpdateType == 0) {
                                mSmartbox30UpdateType = 0;
                                // The tip formats the device version first and the downloaded
                                // version second.
                                mNewVersionTips = String.format(mContext.getString(R.string.smartbox30_auto_update_system_new_version_tips), deviceVersion, finalDownloadSmartbox30Version);
                            } else if (smartbox30UpdateType == 1) {
                                mSmartbox30UpdateType = 1;
                                mNewVersionTips = String.format(mContext.getString(R.string.smartbox30_auto_update_application_new_version_tips), deviceVersion, finalDownloadSmartbox30Version);
                            }
                            mDiagnoseEdgeLogicCallback.diagnoseStartFailed(Smartbox30SystemUpdateDiagnoseEdgeLogic.this, next());
                        }
                    });
                    dialog.setBetaOnClickListener(R.string.cancel, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Declining the update lets diagnosis proceed as if no update were
                            // found.
                            mDiagnoseEdgeLogicCallback.diagnoseStartSuccessfully(Smartbox30SystemUpdateDiagnoseEdgeLogic.this, next());
                        }
                    });
                    dialog.show();
                }
            });
        } else {
            // A current system leads to the application check, with the same dismiss flag passed
            // on. A current application ends the step successfully.
            if (smartbox30UpdateType == 0) {
                checkNeedUpgradeApplication(mDPUDownloadbinVersionManager.getSmartbox30ApplicationVersion(mDiagnoseEdgeParameters.getSerialNo()), isSmartbox30SupportUpdateFlag);
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isSmartbox30SupportUpdateFlag) {
                            LoadDialog.dismiss(mContext);
                        }
                        mDiagnoseEdgeLogicCallback.diagnoseStartSuccessfully(Smartbox30SystemUpdateDiagnoseEdgeLogic.this, next());
                    }
                });
            }
        }
    }

    @Override
    public IDiagnoseEdgeLogic next() {
        return mDiagnoseEdgeLogic;
    }

    @Override
    public void setNext(IDiagnoseEdgeLogic diagnoseEdgeLogic) {
        mDiagnoseEdgeLogic = diagnoseEdgeLogic;
    }

    @Override
    public boolean isNeedBreak() {
        return mIsNeedBreak;
    }

    /**
     * Opens the update screen with auto-update enabled, using the type and tip saved on
     * confirmation. Without a confirmation they still hold 0 and the empty string from
     * diagnoseInit.
     */
    @Override
    public void startFailedAction() {
        Intent intent = new Intent();
        intent.setClass(mContext, Smartbox30SystemUpdateActivity.class);
        intent.putExtra("is_need_auto_do_smartbox30_update", true);
        intent.putExtra("smartbox30_update_type", mSmartbox30UpdateType);
        intent.putExtra("smartbox30_auto_update_new_version_tips", mNewVersionTips);
        if (MLog.isDebug) {
            MLog.d(TAG, "start Smartbox30SystemUpdateActivity");
        }
        mContext.startActivity(intent);
    }

    @Override
    public boolean isForbidden() {
        // This step is never disabled.
        return false;
    }

    @Override
    public int getSortNo() {
        return 100;
    }

    @Override
    public String toString() {
        // Builds a one-line description with the forbidden flag, the sort number and whether a
        // next step is linked.
        String nextIsNull = null;
        if (next() == null) {
            nextIsNull = "next() is null";
        } else {
            nextIsNull = "next() is not null";
        }
        return TAG + " isForbidden()=" + isForbidden() + " ," + "getSortNo()=" + getSortNo() + ", " + " " + nextIsNull;
    }
}

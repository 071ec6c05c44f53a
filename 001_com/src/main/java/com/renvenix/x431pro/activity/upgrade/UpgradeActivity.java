/*
 * Hosts the upgrade screen inside a parent MainActivity. A native library is loaded when the class
 * initializes, and onCreate picks one of two upgrade fragments based on the stored
 * "upgrade_center_version" preference. On each resume it passes the page position and BMS flag
 * from the current intent to the Pro fragment. It also starts location tracking, keeps the latest
 * fix for a public getter, and listens for package added, replaced and removed broadcasts to
 * update the DownloadFragment's installed state. The back key goes to whichever fragment is
 * present; otherwise the parent switches to a home or car-icon activity.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.location.MyLocationLogic;
import com.renvenix.location.TipGpsOption;
import com.renvenix.location.model.LocationInfo;
import com.renvenix.location.utils.LocalUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.SecondaryHomePageActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;

public class UpgradeActivity extends BaseActivity {

    /**
     * Holds the last non-null location from the callback and stays null until the first fix
     * arrives.
     */
    private LocationInfo mLocationInfo;

    /**
     * Static, so the saved upgrade serial number is cleared only on the first onCreate in the
     * process, unless setIsClearSaveUpgradeSn(false) re-arms it.
     */
    private static boolean isClearSaveUpgradeSn;

    /**
     * Set when the native library fails to load. onCreate then returns before registering the
     * receiver, and onDestroy uses the same flag to skip unregistering.
     */
    private static boolean isError = false;

    /**
     * Read from the "isBMS" extra in onResume, and only while the Pro fragment exists. It decides
     * whether back goes to the car-icon screen or the home page.
     */
    private boolean isBms;

    static {
        try {
            // The link error is caught rather than rethrown, so the class still initializes and
            // onCreate can report the failure instead of crashing.
            System.loadLibrary("LICENSE");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            isError = true;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isError) {
            Toast.makeText(GDApplication.getContext(), R.string.can_not_load_so, Toast.LENGTH_LONG).show();
            // When the library is missing, the activity shows a toast, broadcasts a request to go
            // home and removes itself from the parent's local activity manager. The cast assumes
            // the parent is a MainActivity.
            sendBroadcast(new Intent("goto_homepage_pad3"));
            ((MainActivity) getParent()).getLocalActivityManager().destroyActivity(UpgradeActivity.class.getSimpleName(), true);
            return;
        }
        setContentView(R.layout.layout_common_fragment);
        if (!isClearSaveUpgradeSn) {
            PreferencesManager.getInstance(getApplicationContext()).remove("savedUpgradeSerialNo");
            isClearSaveUpgradeSn = true;
        }

        registBroadcastReciver();

        // The fragment is added only when none is present, so a recreation does not stack a second
        // copy.
        if (savedInstanceState == null
                || (getSupportFragmentManager().findFragmentByTag(UpgradeFragmentForPro.class.getName()) == null
                && getSupportFragmentManager().findFragmentByTag(UpgradeFragment.class.getName()) == null)) {
            // "V2.0" (case-insensitive) selects UpgradeFragmentForPro, and all three branches pass
            // the same intent extras, which may be null. Any other value uses the older
            // UpgradeFragment without arguments.
            if (PreferencesManager.getInstance(getApplicationContext())
                    .get("upgrade_center_version").equalsIgnoreCase("V2.0")) {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null && bundle.containsKey("position")) {
                    //当前版本为V2.0版本时，并且跳转到要显示的具体界面
                    addFragment(UpgradeFragmentForPro.class.getName(), bundle);
                } else if (bundle != null && bundle.containsKey("subscribeToken")) {// 消息跳转进来
                    addFragment(UpgradeFragmentForPro.class.getName(), bundle);
                } else {
                    addFragment(UpgradeFragmentForPro.class.getName(), bundle);
                }

            } else {
                addFragment(UpgradeFragment.class.getName());
            }

        }

        // The GPS tip dialog is requested only on Android 9 or later with GPS off, and it cannot
        // be dismissed with back.
        MyLocationLogic.getInstance().startLocation(this, new TipGpsOption()
                        .showTipDialog(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !LocalUtils.isGpsOpen(this))
                        .title(getString(com.renvenix.location.R.string.gps_title))
                        .message(getString(R.string.turn_on_gps))
                        .cancleDialogOnBack(false),
                new MyLocationLogic.LocationCallBack() {
                    @Override
                    public void onLocationError() {
                        //定位服务不可用
                    }

                    @Override
                    public void onLocationChange(LocationInfo locationInfo) {
                        //locationInfo没有就不显示定位信息
                        if (locationInfo != null) {
                            //更新定位信息
                            mLocationInfo = locationInfo;
                        }
                    }
                });
    }

    protected final String tag = UpgradeActivity.class.getSimpleName();

    /**
     * Nothing is written to outState, so the framework does not save fragment state here; onCreate
     * therefore checks by tag before adding a fragment.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //does not call super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onResume reads getIntent(), so replacing it here makes a re-delivered intent's
        // "position" and "isBMS" extras take effect on the next resume.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        // The position is forwarded only in V2.0 mode and only if the Pro fragment has already
        // been added under its class-name tag.
        if (PreferencesManager.getInstance(getApplicationContext())
                .get("upgrade_center_version").equalsIgnoreCase("V2.0")) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.containsKey("position")) {
                //当前版本为V2.0版本时
                //并且跳转到要显示的具体界面
                NLog.d(tag, "position" + ": " + bundle.getInt("position"));
                UpgradeFragmentForPro upgradeFragmentForPro = (UpgradeFragmentForPro) getSupportFragmentManager()
                        .findFragmentByTag(UpgradeFragmentForPro.class.getName());
                if (upgradeFragmentForPro != null)
                    upgradeFragmentForPro.setPagePosition(bundle.getInt("position"));
            }
        }

        // isBms becomes false when the intent has no extras, and it keeps its previous value when
        // no Pro fragment is found.
        Bundle ibundle = getIntent().getExtras();
        UpgradeFragmentForPro upgradeFragmentForPro = (UpgradeFragmentForPro) getSupportFragmentManager()
                .findFragmentByTag(UpgradeFragmentForPro.class.getName());
        if (upgradeFragmentForPro != null) {
            if (ibundle != null) {
                isBms = ibundle.getBoolean("isBMS");
            } else {
                isBms = false;
            }
            upgradeFragmentForPro.setIsBMS(isBms);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors onCreate, which returns before registering the receiver when the library failed
        // to load.
        if (!isError) {
            unRegistBroadcastReciver();
        }

    }

    /**
     * Receives only package broadcasts with a "package" data URI, and each branch forwards the
     * result to the DownloadFragment if one is attached.
     */
    private BroadcastReceiver mUeventBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("Sanda", "mUeventBroadcastReceiver=" + intent.getAction());

            if (intent.getAction()
                    .equals("android.intent.action.PACKAGE_ADDED")) {
                String data = intent.getDataString();
                // Strips the scheme prefix: for "package:com.example.app", indexOf returns 0 and 0
                // + 8 gives "com.example.app". The replaced and removed branches pass the full
                // data string, prefix included.
                String packageName = data.substring(data.indexOf("package:") + 8);
                NLog.d(tag, "ACTION_PACKAGE_ADDED: " + packageName);
                DownloadFragment df = (DownloadFragment) getSupportFragmentManager()
                        .findFragmentByTag(DownloadFragment.class.getName());
                if (df != null) {
                    NLog.d(tag, "ACTION_PACKAGE_ADDED: fragment is OK!");
                    df.updateAPKInstalledState(packageName, true);
                }
                return;
            } else if (intent.getAction().
                    equals("android.intent.action.PACKAGE_REPLACED")) {
                String data = intent.getDataString();
                NLog.d(tag, "ACTION_PACKAGE_REPLACED: " + data);
                DownloadFragment df = (DownloadFragment) getSupportFragmentManager()
                        .findFragmentByTag(DownloadFragment.class.getName());
                if (df != null) {
                    df.updateAPKInstalledState(data, true);
                }
                return;
            } else if (intent.getAction().
                    equals("android.intent.action.PACKAGE_REMOVED")) {
                String data = intent.getDataString();
                NLog.d(tag, "ACTION_PACKAGE_REMOVED: " + data);
                DownloadFragment df = (DownloadFragment) getSupportFragmentManager()
                        .findFragmentByTag(DownloadFragment.class.getName());
                if (df != null) {
                    df.updateAPKInstalledState(data, false);
                }
                return;
            }
        }
    };

    private void unRegistBroadcastReciver() {
        unregisterReceiver(mUeventBroadcastReceiver);
    }

    private void registBroadcastReciver() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);//安装
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);//卸载
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);//覆盖安装
        // Package broadcasts carry a "package:" data URI, so the filter needs this scheme to match
        // them at all.
        intentFilter.addDataScheme("package");
        registerReceiver(mUeventBroadcastReceiver, intentFilter);

    }

    /**
     * Passing false makes the next onCreate clear the saved serial number again.
     */
    public static void setIsClearSaveUpgradeSn(boolean bIsClearSaveUpgradeSn) {
        isClearSaveUpgradeSn = bIsClearSaveUpgradeSn;
    }


    public LocationInfo getmLocationInfo() {
        return mLocationInfo;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back handling goes in this order: on ADAS1 with an empty back stack, to the secondary
        // home page; then to the DownloadFragment; then, if there is a parent, to the car-icon or
        // home activity.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0 && GDApplication.isADAS1() && getParent() != null) {
                ((MainActivity) getParent()).showActivity(SecondaryHomePageActivity.class.getName());
                return true;
            }
            DownloadFragment df = (DownloadFragment) getSupportFragmentManager()
                    .findFragmentByTag(DownloadFragment.class.getName());
            if (df != null) {
                // If the fragment does not consume the key, default back handling runs.
                if (!df.onKeyDown(keyCode, event))
                    return super.onKeyDown(keyCode, event);
                return true;
            } else if (getParent() != null) {
                if (isBms) {
                    ((MainActivity) getParent()).showSelectedActivity(
                            CarIconActivity.class, null);
                } else {
                    ((MainActivity) getParent()).showActivity(
                            HomePageActivityNew.class, null);
                }
                return true;
            }
            // Reached only when there is no DownloadFragment and no parent activity.
            UpgradeFragmentForPro pro = (UpgradeFragmentForPro) getSupportFragmentManager()
                    .findFragmentByTag(UpgradeFragmentForPro.class.getName());
            if (pro != null) {
                if (!pro.onKeyDown(keyCode, event))
                    return super.onKeyDown(keyCode, event);
                return true;
            } else if (getParent() != null) {
                if (isBms) {
                    ((MainActivity) getParent()).showSelectedActivity(
                            CarIconActivity.class, null);
                } else {
                    ((MainActivity) getParent()).showActivity(
                            HomePageActivityNew.class, null);
                }
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}

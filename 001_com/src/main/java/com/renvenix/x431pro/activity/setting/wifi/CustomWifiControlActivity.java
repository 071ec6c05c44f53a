/*
 * Shows an on/off switch, a refresh button and a list of access points for the dual-WiFi
 * controller. Blocking calls to CustomWiFiControlForDualWiFi run on short-lived worker threads,
 * which report back by posting messages to WifiScanner; the UI is updated there, on the main
 * thread. Each onResume checks the enabled state, and the handler then starts or stops a scan
 * loop. In that loop, tick message 0 starts a thread that scans, waits, reads the results and
 * posts them back; the handler shows them and schedules the next tick. pause and forceScan bump a
 * generation counter so that stale results are dropped. Tapping an entry stops the loop and opens
 * a connect dialog, and every way out of the dialog restarts scanning.
 */
package com.renvenix.x431pro.activity.setting.wifi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.physics.utils.MLog;
import com.renvenix.physics.wifi.custom.AccessPointCustomInterface;
import com.renvenix.physics.wifi.custom.CustomWiFiControlForDualWiFi;
import com.renvenix.x431.diag.R;

import java.util.List;

/**
 * 双wifi共存的wifi控制
 *
 */
public class CustomWifiControlActivity extends Activity
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {
    private static final String TAG = "CustomWifiControlActivity";

    /**
     * Obtained in initialize; most of its blocking calls are made on worker threads, except
     * isEnabled in the refresh click.
     */
    private CustomWiFiControlForDualWiFi mCustomWiFiControlForDualWiFi;
    private Context mContext;
    private ImageView mWifiOC;
    private TextView mWifiRefreshState;
    private Button mWifiRefresh;
    private ListView mWifiList;
    private ProgressDialog progressDialog;
    /**
     * Written by the scan worker thread just before it posts WIFI_GET_SCAN_RESULT_DONE, and read
     * by the handler when that message is accepted.
     */
    private List<AccessPointCustomInterface> listAccessPointCustomInterface;
    /**
     * Passed to getScanResult on every scan; onCreate sets it to false.
     */
    private boolean isDebugForScanResult;  //是否是测试scanResult解析
    /**
     * Delay between accepting a result and the next tick; with the 3000 ms sleep in the worker,
     * one cycle takes about 7 seconds plus the time the scan call takes.
     */
    private static final int WIFI_RESCAN_INTERVAL_MS = 4 * 1000;
    /**
     * Switch state shown by the icon. A click flips it at once, the handler flips it back if
     * setWifiEnabled returns false, and the state check overwrites it.
     */
    private boolean isSwtichState;

    /**
     * Message codes handled by WifiScanner; 0 is the scan tick, so these codes must stay distinct
     * from 0 and from each other.
     */
    private final int WIFI_ENABLED_SETTING_DONE = 2;
    private final int WIFI_GET_SCAN_RESULT_DONE = 3;
    private final int WIFI_MANUAL_CONNECT_NETWORK_DONE = 4;
    private final int WIFI_MANUAL_CONNECT_NETWORK_START = 5;
    private final int WIFI_CHECK_STATE_DONE = 6;
    private final int WIFI_MANUAL_CONNECT_NETWORK_FAIL = 7;

    private final boolean IS_DATA_TEST = true;
    private WifiScanner mWifiScanner;
    private CustomWifiListAdapter mWifiListAdapter;
    private EditText passwordEditText;
    private EditText routeRageEditText;
    private EditText networkGatewayEditText;
    /**
     * Created once and reused, so each showWifiConnectDialog call resets the title, view and all
     * listeners before showing.
     */
    private AlertDialog.Builder builder;
    /**
     * Entry the dialog acts on; the connect thread and the later DONE and START messages still
     * read it after the dialog has closed.
     */
    private AccessPointCustomInterface mSelectAPCI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_wifi_control_layout);
        isDebugForScanResult = false;
        MLog.openDebug(true);
        mContext = CustomWifiControlActivity.this;
        // findViews must run before initialize, which sets listeners on those views.
        // initProgressDialog must run before onResume, because checkWifiState shows the dialog.
        findViews();
        initialize();
        initProgressDialog();
        isSwtichState = false;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground queries the state again; WIFI_CHECK_STATE_DONE then either
        // starts a scan or clears the list and stops the loop.
        checkWifiState();
    }

    @Override
    public void onPause() {
        super.onPause();
        // No new scan threads start while the activity is hidden. A thread already sleeping still
        // finishes, but its result fails the generation check.
        mWifiScanner.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (MLog.isDebug) MLog.d(TAG, "CustomWifiControlActivity onDestroy  ");

    }

    private void findViews() {
        mWifiOC = findViewById(R.id.custom_wifi_switch_wifi);
        mWifiRefresh = findViewById(R.id.custom_wifi_refresh);
        mWifiRefreshState = findViewById(R.id.custom_wifi_refresh_state);
        mWifiList = findViewById(R.id.custom_wifi_list);
    }


    private void initialize() {
        mWifiScanner = new WifiScanner();
        mCustomWiFiControlForDualWiFi = CustomWiFiControlForDualWiFi.getInstance(mContext);
        mWifiOC.setOnClickListener(this);
        mWifiRefresh.setOnClickListener(this);
        mWifiList.setEmptyView(this.findViewById(R.id.empty_view));
        mWifiListAdapter = new CustomWifiListAdapter(mContext);
        mWifiList.setAdapter(mWifiListAdapter);
        mWifiList.setOnItemClickListener(this);
    }


    /**
     * The adapter copies the entries into its own list; a null list clears it.
     */
    public void refreshData(List<AccessPointCustomInterface> accessPointCustomInterfaces) {
        mWifiListAdapter.refreshData(accessPointCustomInterfaces);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // Stops ticks and discards any in-flight result while the dialog is open, so the list does
        // not change under the selection.
        mWifiScanner.pause();
        // Position indexes straight into the adapter's list, which is the object later shown and
        // updated.
        mSelectAPCI = (AccessPointCustomInterface) mWifiListAdapter.getItem(position);
        showWifiConnectDialog();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }



    private void onScanResults(final List<AccessPointCustomInterface> accessPointCustomInterfaces) {
        refreshData(accessPointCustomInterfaces);
    }

    private void checkWifiState() {
        // The switch stays disabled until WIFI_CHECK_STATE_DONE enables it again, so a toggle
        // cannot overlap the query.
        mWifiOC.setEnabled(false);
        progressDialogShow(getString(R.string.text_get_custom_wifi_state));
        new Thread() {
            @Override
            public void run() {
                super.run();
                boolean STATE = mCustomWiFiControlForDualWiFi.isEnabled();
                // The boolean travels boxed in Message.obj and is cast back in the handler.
                Message message = mWifiScanner.obtainMessage(WIFI_CHECK_STATE_DONE, STATE);
                mWifiScanner.sendMessage(message);
            }
        }.start();
    }


    private void showWifiConnectDialog() {

        if (builder == null) {
            builder = new AlertDialog.Builder(mContext);
        }
        builder.setTitle(mSelectAPCI.ssid);
        // A fresh layout on every call, so the three fields always point at the dialog now
        // showing; the connect thread reads their text.
        View view = getLayoutInflater().inflate(R.layout.diaglog_wifi_input, null);
        passwordEditText = view.findViewById(R.id.wifi_password);
        routeRageEditText = view.findViewById(R.id.wifi_route_range);
        networkGatewayEditText = view.findViewById(R.id.wifi_network_gateway);
        builder.setView(view);
        builder.setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Both cancel paths restart scanning, because onItemClick paused it.
                mWifiScanner.forceScan();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                mWifiScanner.forceScan();
            }
        });
        builder.setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // START is posted before the blocking call, so the handler shows progress
                        // and keeps scanning paused while manualConnectNetwork runs.
                        mWifiScanner.sendEmptyMessage(WIFI_MANUAL_CONNECT_NETWORK_START);
                        mCustomWiFiControlForDualWiFi.manualConnectNetwork(mSelectAPCI.ssid, passwordEditText.getText().toString(), routeRageEditText.getText().toString(), networkGatewayEditText.getText().toString());
                        // Success is judged only by getState returning 3 for this ssid after the
                        // call; any other value takes the fail path, which just dismisses and
                        // rescans.
                        if (mCustomWiFiControlForDualWiFi.getState(mSelectAPCI.ssid) == 3) {
                            Message message = mWifiScanner.obtainMessage(WIFI_MANUAL_CONNECT_NETWORK_DONE, mSelectAPCI.ssid);
                            mWifiScanner.sendMessage(message);
                        } else {
                            mWifiScanner.sendEmptyMessage(WIFI_MANUAL_CONNECT_NETWORK_FAIL);
                        }

                    }
                }.start();
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.custom_wifi_switch_wifi:
                // The message is picked from the state before the flip: when the switch shows on,
                // the close text is used.
                if (isSwtichState) {
                    progressDialogShow(getString(R.string.text_close_custom_wifi));
                } else {
                    progressDialogShow(getString(R.string.text_open_custom_wifi));
                }

                // Flipped before the worker starts, so the icon changes at once and the worker
                // reads the new target value from the field.
                isSwtichState = !isSwtichState;
                setWifiOpenOrClose(isSwtichState);
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        boolean STATE = mCustomWiFiControlForDualWiFi.setWifiEnabled(isSwtichState);
                        MLog.d(TAG, "mCustomWiFiControlForDualWiFi.setWifiEnabled STATE=" + STATE);
                        Message message = mWifiScanner.obtainMessage(WIFI_ENABLED_SETTING_DONE, STATE);
                        mWifiScanner.sendMessage(message);
                    }
                }.start();
                break;
            case R.id.custom_wifi_refresh:
                // Does nothing when disabled. isEnabled is called on the main thread here.
                if (mCustomWiFiControlForDualWiFi.isEnabled()) {
                    progressDialogShow(getString(R.string.text_wifi_refreshing));
                    // The progress dialog is dismissed by this new scan's result, which carries
                    // the bumped generation.
                    mWifiScanner.forceScan();
                }
                break;
            default:
                break;
        }
    }

    private void onWifiEnabled(boolean isEnable) {
        setWifiOpenOrClose(isEnable);
        // Disabled: the list is hidden, the entries cleared and the loop stopped. Enabled: a scan
        // starts at once.
        mWifiList.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        if (!isEnable) {
            mWifiListAdapter.refreshData(null);
            mWifiScanner.pause();
        } else {
            mWifiScanner.forceScan();
        }
    }

    private void setWifiOpenOrClose(boolean mOpenClose) {
        if (mOpenClose == true) {
            mWifiOC.setImageResource(R.drawable.custom_open_button_open);
        } else {
            mWifiOC.setImageResource(R.drawable.custom_open_button_close);
        }
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // It cannot be cancelled, so every path that shows it relies on a handler message to
        // dismiss it: state check, toggle, an accepted scan result, connect done or connect fail.
        progressDialog.setCancelable(false);
    }
    private void progressDialogShow(String text) {
        progressDialog.setMessage(text);
        progressDialog.show();
    }


    /**
     * Created on the main thread with the no-argument constructor, so handleMessage runs on the
     * main looper and may touch views.
     */
    private class WifiScanner extends Handler {
        /**
         * Each scan thread copies this value at start, and its result is kept only if it still
         * matches. For example, a tick starts at 5 and the user then taps an entry, so pause makes
         * it 6; the result arrives with 5, is dropped, and no next tick is scheduled.
         */
        private int mScanGeneration;

        void resume() {
            // Queues a tick only if none is pending, so a second loop is not started.
            if (!hasMessages(0)) {
                sendEmptyMessage(0);
            }
        }

        void forceScan() {
            // The increment invalidates any in-flight result, then any delayed tick is replaced by
            // an immediate one.
            mScanGeneration++;
            removeMessages(0);
            sendEmptyMessage(0);
        }

        /**
         * Removes the queued tick and discards the result of a scan thread already sleeping.
         */
        void pause() {
            mScanGeneration++;
            removeMessages(0);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    mWifiRefreshState.setText(R.string.text_wifi_refreshing);
                    // Captured on the main thread before the worker starts, so later pause or
                    // forceScan calls cannot change the value this scan reports.
                    final int generation = mScanGeneration;
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            mCustomWiFiControlForDualWiFi.startScan();
                            try {
                                // Fixed wait between starting the scan and reading results. An
                                // interrupt only prints the stack trace, and reading goes on.
                                sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            listAccessPointCustomInterface = mCustomWiFiControlForDualWiFi.getScanResult(isDebugForScanResult);
                            if (MLog.isDebug) {
                                for (int i = 0; i < listAccessPointCustomInterface.size(); i++) {
                                    MLog.d(TAG, listAccessPointCustomInterface.get(i).toString());
                                }
                            }
                            // The generation goes in arg1 for the check in
                            // WIFI_GET_SCAN_RESULT_DONE.
                            sendMessage(obtainMessage(WIFI_GET_SCAN_RESULT_DONE, generation, 0));
                        }
                    }.start();
                    break;
                case WIFI_ENABLED_SETTING_DONE:
                    mWifiRefreshState.setText(R.string.text_wifi_refreshed);
                    progressDialog.dismiss();
                    // false means the request failed, so the optimistic flip is undone. From off,
                    // a tap sets true and shows the on icon; if the call returns false, the value
                    // goes back to false and onWifiEnabled(false) hides the list.
                    boolean mState = (boolean) message.obj;
                    if (!mState) {
                        isSwtichState = !isSwtichState;
                    }
                    mWifiOC.setEnabled(true);
                    onWifiEnabled(isSwtichState);
                    break;
                case WIFI_GET_SCAN_RESULT_DONE:
                    // A stale result neither dismisses nor reschedules; the pause or forceScan
                    // that bumped the counter decides what happens next.
                    if (message.arg1 != mScanGeneration) {
                        break;
                    }
                    progressDialog.dismiss();
                    mWifiRefreshState.setText(R.string.text_wifi_refreshed);
                    onScanResults(listAccessPointCustomInterface);
                    // The next tick is scheduled only after an accepted result, so each generation
                    // has at most one scan thread running at a time.
                    sendEmptyMessageDelayed(0, WIFI_RESCAN_INTERVAL_MS);
                    break;
                case WIFI_MANUAL_CONNECT_NETWORK_START:
                    progressDialogShow(getString(R.string.bluetooth_connecting) + " " + mSelectAPCI.ssid);
                    mWifiScanner.pause();
                    break;
                case WIFI_MANUAL_CONNECT_NETWORK_DONE:
                    progressDialog.dismiss();
                    // Sets the summary on the selected object, which the adapter's list also
                    // references, so the row shows connected text until the forced scan replaces
                    // the entries.
                    mSelectAPCI.summary = getString(R.string.bluetooth_connected);
                    mWifiListAdapter.notifyDataSetChanged();
                    mWifiScanner.forceScan();
                    break;
                case WIFI_MANUAL_CONNECT_NETWORK_FAIL:
                    progressDialog.dismiss();
                    mWifiScanner.forceScan();
                    break;
                case WIFI_CHECK_STATE_DONE:
                    boolean mState1 = (boolean) message.obj;
                    progressDialog.dismiss();
                    // The queried state replaces any local value, whatever a toggle left behind.
                    isSwtichState = mState1;
                    mWifiOC.setEnabled(true);
                    onWifiEnabled(isSwtichState);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}

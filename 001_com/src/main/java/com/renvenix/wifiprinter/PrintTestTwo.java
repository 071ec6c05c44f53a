/*
 * Lets the user pick a local Wi-Fi network, choose its security type, enter its password, and join
 * it; once the join is confirmed it broadcasts a step-advance intent. onCreateView wires the
 * widgets, turns Wi-Fi on, pre-fills the current SSID and registers the receiver for scan-refresh
 * broadcasts. The scan button opens a dialog of scanned networks; picking one fills the SSID and
 * infers the spinner's security entry from its capabilities. connect() starts the join, then a
 * polling thread checks for the target SSID and reports through handler. The flags bisNeedloop,
 * bIsNeedConnect and m_bIsSelect, and the target mstrSSID, carry state between these steps.
 */
package com.renvenix.wifiprinter;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renvenix.wifiprinter.WifiConnect.WifiCipherType;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
public class PrintTestTwo extends Fragment {

    /**
     * Message codes that the polling thread and onResume post to handler; the switch in
     * handleMessage only compares them, so they just need to differ.
     */
    private static final int HASCONNET = 296;
    private static final int NOTCONNET = 297;

    EditText editSsid = null;
    Spinner spinnerWps = null;
    EditText editPwd = null;
    TextView editShow = null;

    Button btnScan;
    Button btnConnet;
    CheckBox btnShowPsw;
    RelativeLayout linepsw;
    ListView listssid;

    private WifiManager wifimanager;
    Context context;

    WifiPrinterAdapter wifiAdapter = null;
    /**
     * Static, so it is shared by every instance; searchcrit_view reassigns it to the status line
     * of each new dialog, which stays visible while a refresh runs.
     */
    static TextView tvDigShow;
    /**
     * Backing list of wifiAdapter; scanWifi clears and refills this same list in place, so the
     * adapter sees new results after notifyDataSetChanged without being replaced.
     */
    private List<PrinterWifiInfo> wifilist = new ArrayList<PrinterWifiInfo>();
    private PrinterWifiInfo wifiInfo;
    private ArrayAdapter<String> mAdapter;
    private String[] mStringArray;
    /**
     * Stays false until the user picks a network in the dialog; until then the spinner listener
     * leaves the connect button and status text untouched, including for the callback fired when
     * the adapter is first set.
     */
    private boolean m_bIsSelect = false;
    /**
     * Action of the internal broadcast that ReFreshWifi sends and br receives.
     */
    private static final String SEARCH_WIFIRESULT = "Search_WIFI";
    /**
     * Loop condition of the getCurrentInfo thread; connect's timer sets it to true before polling
     * starts, and it turns false on success or at the deadline.
     */
    boolean bisNeedloop = true;
    LinearLayout lineStyle;
    Dialog dialog;
    /**
     * Target SSID recorded by connect(); the polling thread and onResume compare the live
     * connection against it.
     */
    String mstrSSID;
    Button butRefresh;
    /**
     * True when the network picked in the dialog differs from the current one; only then does the
     * connect button start a connection instead of just advancing the step.
     */
    boolean bIsNeedConnect = false;
    String strPrinterFullName = Constant.CURPRITERNAME;
    /**
     * Current connection's SSID without surrounding quotes, refreshed at creation and on every
     * dialog pick.
     */
    String mStrinCurWIfi;

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Cloning the inflater with the shared theme wrapper makes the layout inflate with that
        // theme instead of the container's.
        LayoutInflater localInflater = inflater.cloneInContext(Constant.contextThemeWrapper);
        // Inflate the layout for this fragment
        View view = localInflater.inflate(R.layout.activity_print_test_two, container, false);
        context = this.getActivity();
        btnScan = (Button) view.findViewById(R.id.butscan);
        btnShowPsw = (CheckBox) view.findViewById(R.id.isshowpwd);
        btnConnet = (Button) view.findViewById(R.id.btnConnet);
        btnScan.setOnClickListener(new ClickListener());
        btnConnet.setOnClickListener(new ClickListener());

        linepsw = (RelativeLayout) view.findViewById(R.id.linepassword);
        // The password row and the security row below stay hidden until a network other than the
        // current one is picked in the dialog.
        linepsw.setVisibility(View.GONE);

        lineStyle = (LinearLayout) view.findViewById(R.id.linestyle);
        lineStyle.setVisibility(View.GONE);

        editSsid = (EditText) view.findViewById(R.id.pt2ssid);
        editPwd = (EditText) view.findViewById(R.id.pwd);
        editShow = (TextView) view.findViewById(R.id.show);
        editShow.setMovementMethod(ScrollingMovementMethod.getInstance());
        editPwd.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editShow.setTextColor(context.getResources().getColor(R.color.black));
        // Pressing Done hides the keyboard and calls connect() directly, whatever the value of
        // bIsNeedConnect.
        editPwd.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    connect();
                    return true;
                }
                return false;
            }
        });

        wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on here so that the connection info read next and later scans can
        // return data.
        if (!wifimanager.isWifiEnabled()) {
            wifimanager.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = wifimanager.getConnectionInfo();
        if (wifiInfo != null) {
            if (wifiInfo.getSSID() != null) {
                String name = wifiInfo.getSSID();
                // WifiInfo.getSSID wraps a readable name in double quotes; when the first
                // character is a quote, the first and last characters are dropped, e.g. "Home" in
                // quotes becomes Home.
                if (name.indexOf("\"") == 0) {
                    name = name.substring(1, name.length() - 1);
                }
                mStrinCurWIfi = name;
                editSsid.setText(name);
            }
        }
        spinnerWps = (Spinner) view.findViewById(R.id.wps);
        // Entry positions of this array matter: onItemClick selects spinner positions by index,
        // and connect() matches the selected label's text.
        mStringArray = context.getResources().getStringArray(R.array.key_labels);
        mAdapter = new TestArrayAdapter(context, mStringArray);
        spinnerWps.setAdapter(mAdapter);
        spinnerWps.setOnItemSelectedListener(new ItemSelectedListenerImpl());
        IntentFilter filter = null;
        filter = new IntentFilter();
        filter.addAction(SEARCH_WIFIRESULT);
        // Registered on every view creation and unregistered in onDestroyView, so the two must
        // stay paired.
        context.registerReceiver(br, filter);

        // The password starts as plain text; the checkbox then switches between plain and masked
        // display.
        editPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        editPwd.postInvalidate();
        btnShowPsw.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    editPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    editPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                editPwd.postInvalidate();
            }
        });
        return view;
    }

    /**
     * The window token comes from the activity's focused view, so nothing happens when no view has
     * focus.
     */
    public void HideKeyBorad() {
        if (this.getActivity().getCurrentFocus() != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(this.getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 连接WiFi
     */
    public void connect() {
        String curssid = null;
        String network = null;
        String pwd = null;

        curssid = editSsid.getText().toString().trim();
        // Slashes are removed before substring matching, so a label written like WPA/WPA2 becomes
        // WPAWPA2 and still matches the WPA test.
        network = spinnerWps.getSelectedItem().toString().trim();
        network = network.replace("/", "");
        pwd = editPwd.getText().toString().trim();
        mstrSSID = curssid;
        // 检查网络是否为空
        if (curssid == null || curssid.equals("")) {
            Constant.showToast(context, context.getResources().getString(R.string.SelectSSID), Toast.LENGTH_LONG);
            return;
        }

        // 检查密码是否为空
        if (pwd == null || pwd.equals("")) {
            Constant.showToast(context, context.getResources().getString(R.string.InputPWD), Toast.LENGTH_LONG);
            return;
        }
        // SSIDs containing the printer hotspot prefix are rejected here, the same prefix scanWifi
        // filters out of the list.
        if (curssid.indexOf("X-431PRINTER-") != -1) {
            String conWifiError = context.getResources().getString(R.string.SelectLocalSSID);
            // 不能选择打印机热点，请选择本地网络
            editShow.setTextColor(context.getResources().getColor(R.color.red));
            editShow.setText(conWifiError);
            return;
        }

        // Both buttons stay disabled until a NOTCONNET message re-enables them; after HASCONNET
        // they remain disabled.
        btnScan.setEnabled(false);
        btnConnet.setEnabled(false);
        btnConnet.setTextColor(context.getResources().getColor(R.color.hui));
        WifiConnect wificonnect = new WifiConnect(wifimanager);
        // The first match wins in the order WPA, WEP, NONE; a label containing none of them makes
        // no connect call, but polling still starts below.
        if (-1 != network.indexOf("WPA")) {
            wificonnect.connect(mstrSSID, pwd, WifiCipherType.WIFICIPHER_WPA);
        } else if (-1 != network.indexOf("WEP")) {
            wificonnect.connect(mstrSSID, pwd, WifiCipherType.WIFICIPHER_WEP);
        } else if (-1 != network.indexOf("NONE")) {
            wificonnect.connect(mstrSSID, pwd, WifiCipherType.WIFICIPHER_NOPASS);
        }
        // After 1.5 s the one-shot timer cancels itself, resets bisNeedloop (which an earlier poll
        // may have left false) and starts polling.
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                timer.cancel();
                bisNeedloop = true;
                getCurrentInfo();
            }
        };
        timer.schedule(task, 1500);

        // Shown right away; the handler later overwrites it with the success or failure text.
        editShow.setText(context.getResources().getString(R.string.conneting));

    }

    /**
     * One class serves both buttons and tells them apart by object identity.
     */
    class ClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == btnScan) {
                // A new dialog is built on every scan click, and searchcrit_view fills it from a
                // scan done while it is being built.
                dialog = new MyWifiDialog(context, R.style.MyDialog);
                dialog.setContentView(searchcrit_view());
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
            } else if (v == btnConnet) {
                editShow.setTextColor(context.getResources().getColor(R.color.black));
                editShow.setText("");
                HideKeyBorad();
                // When the picked network is already the current one, no join is attempted; the
                // step-3 broadcast is sent only if Constant.InterNet is false, otherwise the click
                // does nothing more.
                if (bIsNeedConnect) {
                    connect();
                } else if (!Constant.InterNet) {
                    Intent intent = new Intent();
                    intent.setAction("WifiprinterStep");
                    intent.putExtra("step", 3);
                    context.sendBroadcast(intent);
                }
            }
        }

    }

    /**
     * startScan only requests a scan, and getScanResults returns the last finished results, so the
     * list is built straight away from whatever the system already holds. Hidden networks with an
     * empty SSID are skipped, and for a repeated SSID only its first scan entry is kept.
     */
    private void scanWifi() {
        List<ScanResult> scanresult;
        wifimanager.startScan();

        scanresult = wifimanager.getScanResults();

        wifilist.clear();
        List<String> listName = new ArrayList<String>();
        for (ScanResult result : scanresult) {
            if (result.SSID.indexOf("X-431PRINTER-") == -1) {
                if (!result.SSID.isEmpty() && !listName.contains(result.SSID)) {
                    listName.add(result.SSID);
                    wifiInfo = new PrinterWifiInfo();
                    // Three leading spaces pad the name for display; onItemClick trims them off
                    // again.
                    wifiInfo.setWifiSSID("   " + result.SSID);
                    // The raw capabilities string is stored so onItemClick can infer the security
                    // type from it.
                    wifiInfo.setWifiConnectState(result.capabilities);
                    wifilist.add(wifiInfo);
                }
            }
        }

    }

    private class ItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Choosing NONE after a dialog pick disables connect and shows the unsupported
            // message; any other entry re-enables it and clears the status.
            if (mStringArray[position].equals("NONE") && m_bIsSelect) {
                btnConnet.setEnabled(false);
                btnConnet.setTextColor(context.getResources().getColor(R.color.hui));
                editShow.setTextColor(context.getResources().getColor(R.color.red));
                editShow.setText(context.getResources().getString(R.string.Notsurpost));
            } else if (m_bIsSelect) {
                btnConnet.setEnabled(true);
                btnConnet.setTextColor(context.getResources().getColor(R.color.white));
                editShow.setTextColor(context.getResources().getColor(R.color.red));
                editShow.setText("");
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Each call reassigns listssid, tvDigShow, wifiAdapter and butRefresh, so these fields always
     * refer to the most recently built dialog.
     */
    private View searchcrit_view() {
        LayoutInflater nflater = LayoutInflater.from(Constant.contextThemeWrapper);
        View dialog_main_view = nflater.inflate(R.layout.activity_dialog, null, false);
        listssid = (ListView) dialog_main_view.findViewById(R.id.list);

        TextView title = (TextView) dialog_main_view.findViewById(R.id.tvTitle);
        title.setText(context.getResources().getString(R.string.ConnetLocalNet));

        tvDigShow = (TextView) dialog_main_view.findViewById(R.id.tvShowinfo);
        tvDigShow.setVisibility(View.GONE);
        tvDigShow.setText(context.getResources().getString(R.string.refreshwifilist));

        scanWifi();

        wifiAdapter = new WifiPrinterAdapter(wifilist, context);

        listssid.setAdapter(wifiAdapter);
        listssid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The current SSID is re-read at click time, because the connection may have
                // changed since the view was created.
                WifiInfo connwifi = wifimanager.getConnectionInfo();
                if (connwifi != null) {
                    if (connwifi.getSSID() != null) {
                        String name = connwifi.getSSID();
                        if (name.indexOf("\"") == 0) {
                            name = name.substring(1, name.length() - 1);
                        }
                        mStrinCurWIfi = name;
                    }
                }
                m_bIsSelect = true;
                PrinterWifiInfo wifiinfo = wifilist.get(position);
                // trim removes the display padding added by scanWifi, so the text can be compared
                // with the current SSID.
                String strssid = wifiinfo.getWifiSSID().trim();
                editSsid.setText(strssid);
                editPwd.setText("");

                // Picking the network the device is already on hides the password and security
                // rows, so the connect button will only advance the step.
                if (strssid.equals(mStrinCurWIfi)) {
                    bIsNeedConnect = false;
                    linepsw.setVisibility(View.GONE);
                    lineStyle.setVisibility(View.GONE);
                } else {
                    bIsNeedConnect = true;
                    linepsw.setVisibility(View.VISIBLE);
                    lineStyle.setVisibility(View.VISIBLE);
                }
                // The uppercased capabilities are searched for bracketed tokens, and i becomes the
                // spinner position to select. Single-protocol cases are tested before mixed ones:
                // [WPA2-PSK-CCMP][ESS] gives 6, while [WPA-PSK-CCMP][WPA2-PSK-CCMP] fails the
                // first four tests and gives 8. Anything unmatched, such as [ESS] alone, leaves 0.
                String strStyle = wifiinfo.getWifiCapabilities().toString().toUpperCase();

                int i = 0;
                if (-1 != strStyle.indexOf("[WPA-PSK-CCMP]") && -1 == strStyle.indexOf("[WPA2-PSK-CCMP]")) {
                    i = 4;
                } else if (-1 != strStyle.indexOf("[WPA-PSK-TKIP]") && -1 == strStyle.indexOf("[WPA2-PSK-TKIP]")) {
                    i = 3;
                } else if (-1 != strStyle.indexOf("[WPA2-PSK-CCMP]") && -1 == strStyle.indexOf("[WPA-PSK-CCMP]")) {
                    i = 6;
                } else if (-1 != strStyle.indexOf("[WPA2-PSK-TKIP]") && -1 == strStyle.indexOf("[WPA-PSK-TKIP]")) {
                    i = 5;
                } else if ((-1 != strStyle.indexOf("[WPA-PSK-CCMP]") && -1 != strStyle.indexOf("[WPA2-PSK-CCMP]"))
                        || (-1 != strStyle.indexOf("[WPA-PSK-TKIP+CCMP]")
                        && -1 != strStyle.indexOf("[WPA2-PSK-TKIP+CCMP]"))
                        || (-1 != strStyle.indexOf("[WPA-PSK-CCMP+TKIP]")
                        && -1 != strStyle.indexOf("[WPA2-PSK-CCMP+TKIP]"))) {
                    i = 8;
                } else if (-1 != strStyle.indexOf("[WPA-PSK-TKIP][WPA2-PSK-TKIP]")) {
                    i = 7;
                } else if (-1 != strStyle.indexOf("[WEP]")) {
                    i = 1;
                }

                // Position 0 is treated as unsupported; the message is appended to the existing
                // status text and the connect button is disabled.
                if (i == 0) {
                    String conWifiError = context.getResources().getString(R.string.Notsurpost);
                    editShow.setTextColor(context.getResources().getColor(R.color.red));
                    editShow.append(conWifiError);
                    btnConnet.setEnabled(false);
                    btnConnet.setTextColor(context.getResources().getColor(R.color.hui));
                } else {
                    editShow.setText("");
                    btnConnet.setVisibility(View.VISIBLE);
                    btnConnet.setEnabled(true);
                    btnConnet.setTextColor(context.getResources().getColor(R.color.white));
                }

                // Passing false selects the entry without animation.
                spinnerWps.setSelection(i, false);
                editPwd.setFocusable(true);
                editPwd.setFocusableInTouchMode(true);
                editPwd.requestFocus();
                editPwd.requestFocusFromTouch();
                dialog.dismiss();
            }
        });
        butRefresh = (Button) dialog_main_view.findViewById(R.id.btnrefresh);
        butRefresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The list is emptied at once so the dialog shows no stale entries; the refresh
                // button stays disabled until br re-enables it, so only one refresh runs at a
                // time.
                wifilist.clear();
                if (wifiAdapter != null) {
                    wifiAdapter.notifyDataSetChanged();
                }
                tvDigShow.setVisibility(View.VISIBLE);
                butRefresh.setEnabled(false);
                butRefresh.setTextColor(context.getResources().getColor(R.color.hui1));
                ReFreshWifi reFreshWifi = new ReFreshWifi(context);
                reFreshWifi.start();
            }
        });
        return dialog_main_view;
    }

    /**
     * This runs off the main thread. The list is rebuilt on the main thread and completion is sent
     * through a broadcast, so the adapter and button are updated there, not here.
     */
    public class ReFreshWifi extends Thread {
        /**
         * Used only to send the completion broadcast.
         */
        Context context;

        ReFreshWifi(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            // The 3 s pause gives the requested scan time to finish before the results are read.
            wifimanager.startScan();
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            handler.post(new Runnable() {

                @Override
                public void run() {
                    wifilist.clear();
                    scanWifi();
                    if (wifiAdapter != null) {
                        wifiAdapter.notifyDataSetChanged();
                    }
                }
            });
            Intent intent = new Intent(SEARCH_WIFIRESULT);
            context.sendBroadcast(intent);
            // This extra thread only posts the hiding of the dialog's status line to the handler's
            // thread.
            Thread t = new Thread(new Runnable() {

                @Override
                public void run() {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            tvDigShow.setVisibility(View.GONE);
                        }
                    });
                }
            });
            t.start();

        }

    }

    /**
     * Reports whether the Wi-Fi network is connected; polling uses it so that a matching SSID
     * alone is not taken as success.
     */
    public boolean isWifiConnect() {
        boolean bState = false;
        ConnectivityManager conManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        bState = networkInfo.isConnected();
        return bState;
    }

    /**
     * The deadline is fixed 35 s after the thread object is created. Every pass sleeps 3 s first,
     * so the first check comes about 4.5 s after connect() (the 1.5 s timer plus 3 s), and a pass
     * past the deadline posts NOTCONNET.
     */
    public void getCurrentInfo() {
        new Thread() {

            long endTime = System.currentTimeMillis() + 35 * 1000;

            @Override
            public void run() {
                while (bisNeedloop) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    if (wifimanager.isWifiEnabled()) {
                        WifiInfo curwifi = wifimanager.getConnectionInfo();
                        if (curwifi != null) {
                            if (curwifi.getSSID() != null) {
                                String name = curwifi.getSSID();
                                String str = context.getResources().getString(R.string.curConnet);
                                str += name;
                                // Quotes are stripped, as elsewhere, before the case-insensitive
                                // comparison with the target SSID.
                                if (name.indexOf("\"") == 0) {
                                    name = name.substring(1, name.length() - 1);
                                }
                                if (mstrSSID != null && name.equalsIgnoreCase(mstrSSID) && isWifiConnect()) {
                                    handler.sendEmptyMessage(HASCONNET);
                                    bisNeedloop = false;
                                }
                            }
                        }
                    }
                    if (System.currentTimeMillis() > endTime) {
                        bisNeedloop = false;

                        Message m = new Message();
                        m.what = NOTCONNET;
                        handler.sendMessage(m);
                    }
                }
            }
        }.start();
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the fragment, so
     * handleMessage runs there and can update views. HASCONNET shows the success text and then
     * arranges the step broadcast; NOTCONNET shows the failure text and re-enables the buttons
     * that connect() disabled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HASCONNET:
                    editShow.setTextColor(context.getResources().getColor(R.color.black));
                    editShow.setText(context.getResources().getString(R.string.connettolan) + " " + mstrSSID
                            + " ..." + "\n" + context.getResources().getString(R.string.connetok));

                    // The step-3 broadcast goes out 1 s later on the timer's own thread and is
                    // skipped when Constant.InterNet is true; no view is touched there.
                    final Timer timer = new Timer();
                    TimerTask task = new TimerTask() {

                        @Override
                        public void run() {
                            timer.cancel();
                            if (!Constant.InterNet) {
                                Intent intent = new Intent();
                                intent.setAction("WifiprinterStep");
                                intent.putExtra("step", 3);
                                context.sendBroadcast(intent);
                            }
                        }
                    };
                    timer.schedule(task, 1000);
                    break;
                case NOTCONNET:
                    editShow.setTextColor(context.getResources().getColor(R.color.red));
                    editShow.setText("\n" + context.getResources().getString(R.string.Reason3));
                    btnConnet.setEnabled(true);
                    btnConnet.setTextColor(context.getResources().getColor(R.color.white));
                    btnScan.setEnabled(true);
                    break;
            }
        }
    };

    /**
     * Re-enables the refresh button once ReFreshWifi's broadcast arrives, but only if a dialog
     * adapter exists.
     */
    BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(SEARCH_WIFIRESULT)) {
                {
                    if (wifiAdapter != null) {
                        wifiAdapter.notifyDataSetChanged();
                        butRefresh.setEnabled(true);
                        butRefresh.setTextColor(context.getResources().getColor(R.color.white));
                    }
                }
            }
        }

    };

    @Override
    public void onDestroyView() {
        // Matches the registration in onCreateView.
        context.unregisterReceiver(br);
        super.onDestroyView();
    }

    /**
     * Returns the current connection's SSID with surrounding quotes removed.
     */
    private String getWifiSSID() {
        WifiManager mwifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = mwifimanager.getConnectionInfo();
        String name = wifiInfo.getSSID();
        if (name.indexOf("\"") == 0) {
            name = name.substring(1, name.length() - 1);
        }
        return name;
    }

    @Override
    public void onResume() {
        // equalsIgnoreCase returns false for a null argument, so success is reported only after
        // connect() has set a target that the device is now on.
        if (getWifiSSID().equalsIgnoreCase(mstrSSID)) {
            handler.sendEmptyMessage(HASCONNET);
        }
        super.onResume();
    }

}

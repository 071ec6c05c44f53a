/*
 * Lists the locally installed TPMS gun software versions for one vehicle package. It lets the user
 * start diagnosis, either by tapping the same version twice or by pressing the confirm button. It
 * also checks whether the TPMS gun firmware needs an update. onActivityCreated builds the list
 * from CarIconUtils and starts a request whose background step reads each version's HINI or INI
 * description; mHandler then redraws the list and the panel for the selected row. Firmware work
 * goes through TpmsgunPresenter, whose successResult and errorResult callbacks either download a
 * public package or compare local and device firmware versions before opening
 * TpmsgunFirmwareUpdateActivity.
 */
package com.renvenix.x431pro.activity.tpms.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.physics.DPUDownloadbinVersionManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.SelectCarVerAdapter;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseDiagnoseFragment;
import com.renvenix.x431pro.activity.diagnose.listenter.OnDelectDataListenter;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerManager;
import com.renvenix.x431pro.activity.tpms.TpmsgunFirmwareUpdateActivity;
import com.renvenix.x431pro.activity.tpms.listener.BaseTpmsListener;
import com.renvenix.x431pro.activity.tpms.presenter.TpmsgunPresenter;
import com.renvenix.x431pro.activity.upgrade.listener.SimpleOnDownloadListener;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.diagnose.model.CarVersionInfo;
import com.renvenix.x431pro.module.diagnosticCommunity.DiagnosticCommunityUtil;
import com.renvenix.x431pro.module.tpms.TpmsGunUtil;
import com.renvenix.x431pro.module.upgrade.model.LatestPublicSoftsResponse;
import com.renvenix.x431pro.module.upgrade.model.X431PadDtoSoft;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.conversion.INIFileBulider;
import com.renvenix.x431pro.utils.db.CarVersion;
import com.renvenix.x431pro.utils.db.SerialNumber;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.utils.thread.FixedThreadPool;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.dialog.SelectMessageDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fragment takes three roles: row clicks from the version list, delete requests from the
 * adapter, and presenter results through BaseTpmsListener.
 */
public class TpmsSoftinfoFragment extends BaseDiagnoseFragment implements AdapterView.OnItemClickListener, OnDelectDataListenter,BaseTpmsListener {
    private static final String tag="ykw";
    private CarIconUtils carIconUtils;
    private String carName;
    private Context context;
    private SelectCarVerAdapter mAdapter;
    private String packageid;
    private String serialNo;
    private String areaID;
    private WebView hiniWebview;
    private TextView tvINIText;
    private TextView tvINITitle;
    /**
     * Versions shown in the list, built by getMaxVerList. It is null when CarIconUtils returns no
     * versions, which doInBackground, onItemClick and message 1 check.
     */
    private ArrayList<CarVersionInfo> verlist;
    /**
     * Folder of the currently described version. docReadable and messages 0 and 1 recompute it,
     * and docReadable uses it to look up the language-specific HINI file.
     */
    private String versionPath;
    private static final int RESETTIME = 0x111;
    private static final int ENABLE_BUTTON = 0x112;
    private static final int DISABLE_BUTTON = 0x113;
    private static final int DOWN_LOAD_SUCCESS = 0x114;
    private static final int RESETBTN = 0x123;
    /**
     * Static, so the 1500 ms window in isFastClick is shared by every instance of this fragment.
     * It holds the time of the last click that was let through.
     */
    private static long lastClickTime;
    /**
     * Version of the row last tapped. A second tap on a row with the same version within 2000 ms
     * of firstClickTime starts diagnosis.
     */
    private String doubleClickFlag = "";
    /**
     * Request code that doInBackground and onSuccess below both handle; any other code falls
     * through to the base class.
     */
    private final int REQUEST_INITEXT = 10007;
    private ListView mListView;
    private long firstClickTime = 0;
    private PathUtils pathUtils;
    /**
     * Together with isLoading this gates isEnableLaunchDiag: once a launch has started, further
     * launches are refused until 10000 ms have passed since this time.
     */
    private long startDiagTime = 0;
    /**
     * Row index last clicked. docReadable marks this row as active, so it must be assigned before
     * docReadable runs.
     */
    private int lastItem = 0;
    private boolean hasHini = false;
    private boolean isLoading = false;
    /**
     * Background work and download callbacks post to this handler so that views are changed from
     * one thread. Codes 0 and 1 are plain literals that share one branch and differ from the hex
     * constants.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ENABLE_BUTTON:
                case DISABLE_BUTTON:
                    // Button 2 is the confirm button that starts diagnosis. It is disabled while
                    // DiagnoseUtils.deleteTempSo runs in onActivityCreated and enabled again
                    // afterwards.
                    resetBottomRightEnable(2, msg.what == ENABLE_BUTTON);
                    break;

                case RESETBTN:
                    resetBottomRightEnable(2, true);
                    break;

                case RESETTIME:
                    // A fresh Timer for each message. After 6000 ms it re-enables button 2, but
                    // only if that button is still disabled, and it does so by going back through
                    // RESETBTN.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (!getBottomRightView(2).isEnabled()) {
                                mHandler.sendEmptyMessage(RESETBTN);
                            }
                        }
                    }, 6000);
                    break;
                case 0:
                case 1:
                    // Uses the adapter's selection rather than lastItem. The size check returns
                    // early when the list is null or the index lies past the end, for example
                    // after a deletion has shrunk the list.
                    int selected = mAdapter.getItemSelect();
                    if (verlist == null || verlist.size() <= selected) {
                        return;
                    }
                    mAdapter.updateList(verlist);
                    String hiniFile = verlist.get(selected).getHiniName();
                    // An entry with a HINI name, set by getINIText or docReadable, is shown as a
                    // local page in the WebView. Otherwise the title and body split from the plain
                    // INI text are shown.
                    if (!TextUtils.isEmpty(hiniFile)) {
                        hiniWebview.loadUrl("file:///" + hiniFile);
                    } else {
                        tvINITitle.setText(verlist.get(selected).getIniTitle());
                        tvINIText.setText(verlist.get(selected).getIniText());
                    }
                    // Keeps versionPath in step with the row that has just been drawn, so a later
                    // docReadable or delete works on the same folder.
                    versionPath = pathUtils.getVersionPath(
                            mContext, serialNo, packageid,
                            verlist.get(selected).getVersion());
                    break;
                case DOWN_LOAD_SUCCESS:
                    // msg.obj carries the isForce flag that the download listener boxed in
                    // onUnzipResult; it decides how strict StartDownloadbin is.
                    boolean isForce = (boolean) msg.obj;
                    StartDownloadbin(isForce);
                    break;
            }
        }
    };

    /**
     * Worked example: a click at 1000 ms is accepted and stored. A click at 2000 ms is 1000 ms
     * later, so it returns true and the stored time stays 1000. A click at 2600 ms is 1600 ms
     * later, so it passes and becomes the new reference. Math.abs also blocks clicks when the
     * clock has moved backwards.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (Math.abs(time - lastClickTime) < 1500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fragment arguments take priority; getBundle is consulted only when no arguments were
        // set. With neither, carName, packageid and areaID stay null.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getBundle();
        }
        if (bundle != null) {
            // Chinese UI language reads the carname_zh key; every other language reads carname.
            if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
                carName = bundle.getString("carname_zh");
            } else {
                carName = bundle.getString("carname");
            }
            packageid = bundle.getString("softpackageid");
            areaID = bundle.getString("areaId");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context is the host activity and is used later by PathUtils, deleteTempSo and
        // startDownloadbin.
        context = getActivity();
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_exit_diag});
        this.setTitle(R.string.fragment_title_selectcarver);
        // Runs on the pool thread and brackets the deletion with messages, so button 2 is disabled
        // on the handler thread before deleteTempSo starts and enabled only after it ends.
        FixedThreadPool.getInstance().executeRunnable(new Runnable() {

            @Override
            public void run() {
                mHandler.sendEmptyMessage(DISABLE_BUTTON);
                DiagnoseUtils.deleteTempSo(context);
                mHandler.sendEmptyMessage(ENABLE_BUTTON);
            }
        });

        // pathUtils and carIconUtils must exist before initView, which uses both to build the list
        // and the first version path.
        pathUtils = new PathUtils(context);
        carIconUtils = CarIconUtils.getInstance(mContext);
        // The "reset" area reads the carSerialNo preference instead of serialNo. onResume repeats
        // the same choice, and serialNo must be set before initView queries the versions.
        if ("reset".equalsIgnoreCase(areaID)) {
            serialNo = PreferencesManager.getInstance(getActivity()).get("carSerialNo");
        } else {
            serialNo = PreferencesManager.getInstance(getActivity()).get("serialNo");
        }

        // The presenter has to exist before initInfoData, which asks it for firmware information.
        presenter =new TpmsgunPresenter(mContext,this);
        initView();

        // Loads every version's description text; the result reaches mHandler as message 0 through
        // onSuccess.
        request(REQUEST_INITEXT, false);

        tpmsgunSerialNo = PreferencesManager.getInstance(mContext).get("TpmsGunSerialNo");
        // Draws the initial selection at once, without waiting for the description request to
        // finish.
        mHandler.obtainMessage(1).sendToTarget();
        // In factory mode the gun serial lookup, the firmware check and the bind dialog are all
        // skipped.
        if(!TpmsGunUtil.isFactory){
            initInfoData();
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        View localView = inflater.inflate(R.layout.fragment_tpm_softinfo, container, false);
        return localView;
    }


    /**
     * Worked example: with isLoading set and startDiagTime at 50000 ms, a call at 57000 ms returns
     * false because 7000 is under 10000. A call at 61000 ms returns true.
     */
    private boolean isEnableLaunchDiag() {
        if (!isLoading) {
            return true;
        }
        long timer = System.currentTimeMillis();
        long different = timer - startDiagTime;
        if (Math.abs(different) < 10000) {
            return false;
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isEnableLaunchDiag()) {
            return;
        }
        // lastItem is stored even when the list turns out to be empty below.
        lastItem = position;
        if (verlist == null || verlist.size() <= 0) {
            return;
        }
        mAdapter.setItemIsActive(position);
        // Clears the shared diagnose path before a possible launch.
        DiagnoseConstants.DIAGNOSE_CURRENT_PATH = "";
        // 同一版本两次点击间隔小于2秒则启动诊断
        if (doubleClickFlag.equals(verlist.get(position).getVersion())) {
            long secondClickTime = System.currentTimeMillis();
            // Worked example: the first tap at 3000 ms and a second tap on the same version at
            // 4500 ms give 1500, which is under 2000, so diagnosis starts and isLoading blocks
            // repeats for 10 s.
            if (secondClickTime - firstClickTime < 2000) {
                isLoading = true;
                startDiagTime = System.currentTimeMillis();
                DiagnoseUtils.getInstance().startDiagnoseActivity(getActivity(), "TPMSGUN_DIAG", 0);
            } else {
                // The second tap came too late. The flag is cleared, so the next tap on this
                // version starts a new pair instead of launching.
                doubleClickFlag = "";
                firstClickTime = secondClickTime;
            }
        } else {
            // A tap on a different version only selects it: it records the first tap, redraws
            // through message 1 and switches between the HINI view and the text view.
            firstClickTime = System.currentTimeMillis();
            doubleClickFlag = verlist.get(position).getVersion();
            mHandler.obtainMessage(1).sendToTarget();
            docReadable(position);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Versions come from CarIconUtils for the current serial number and package, filtered by
        // language there.
        List<CarVersion> verlistTemp = carIconUtils.getMatchedVersionListByLanguage(serialNo, packageid);
        setTitle(R.string.fragment_title_selectcarver);
        // The three bottom buttons are bind, upgrade and confirm, in that order, and
        // rightBottomClickEvent receives them as ids 0, 1 and 2.
        initBottomView(new String[] {},
                R.string.mine_tpmsgun_bind_title, R.string.downloadbin_upgrade, R.string.btn_confirm);
        // verlist may come back null, and the adapter is then built with null.
        verlist = getMaxVerList(verlistTemp);

        mListView = (ListView) getActivity().findViewById(R.id.lv_carver);

        mAdapter = new SelectCarVerAdapter(getActivity(), verlist, carName, this);
        mAdapter.setSoftPackageId(packageid);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        hiniWebview = (WebView) getActivity().findViewById(R.id.wb_hini);
        WebSettings ws = hiniWebview.getSettings();
        // JavaScript is enabled for the HINI pages loaded from local files.
        ws.setJavaScriptEnabled(true);

        tvINIText = (TextView) getActivity().findViewById(R.id.tv_ini_text);
        tvINITitle = (TextView) getActivity().findViewById(R.id.tv_ini_title);
        // Lets long INI text scroll inside the TextView.
        tvINIText.setMovementMethod(new ScrollingMovementMethod());


        // Set default select the first item doc readable
        if (verlist != null && !verlist.isEmpty()) {
            // Before any click, the path points at the first row, which is the newest version
            // after getMaxVerList.
            versionPath = pathUtils.getVersionPath(mContext, serialNo, packageid, verlist.get(0).getVersion());
        }
        // Shows the description panel for row 0. When verlist is null, docReadable falls back to
        // an empty versionPath.
        docReadable(lastItem);
        // 设置底部view 车型信息
        DiagnoseUtils.getInstance().initBottomLeftTextVehicleInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        DataStreamDrawerManager.getInstance().initDrawerLayout(getActivity(), false);
        mListView.requestFocus();
        // Reads the serial again on every resume, so a value changed while the fragment was paused
        // is picked up.
        if ("reset".equalsIgnoreCase(areaID)) {
            serialNo = PreferencesManager.getInstance(getActivity()).get("carSerialNo");
        } else {
            serialNo = PreferencesManager.getInstance(getActivity()).get("serialNo");
        }

        // The cast fails if the host is not a BaseActivity; the exception is only printed.
        try {
            ((BaseActivity) getActivity()).configurationChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Marks the diag screen as open; onDestroy clears the same flag.
        MainActivity.setIsMatcoDiagFlag(true);
    }

    @Override
    public void rightBottomClickEvent(int id, View v) {
        super.rightBottomClickEvent(id, v);
        // -1 means no row is selected, and then all three bottom buttons do nothing.
        if (mAdapter.getItemSelect() == -1) {
            return;
        }
        if (id == 0) {//TPMS枪连接
            // Binding a gun needs a logged-in user; otherwise the click does nothing here.
            if (LoginTools.isLogin(mContext, 1)) {
                replaceFragment(TpmsgunBindFragment.class.getName());
            }
        } else if (id == 1) {//更新
            if (!CommonUtils.isNetworkConnected(mContext)) {
                NToast.shortToast(mContext, mContext.getString(R.string.common_network_unavailable));
                return;
            }
            // With isForce true, StartDownloadbinActivity skips its local version check and asks
            // the presenter for the firmware package with force set. The answer arrives in
            // successResult.
            StartDownloadbinActivity(true, true, true);
        } else if (id == 2) {
            startDiagnose();
        }
    }

    private void startDiagnose() {
        // Two guards in order: a 1500 ms click debounce, then the 10 s launch window. Both pass
        // before isLoading is set.
        if (isFastClick()) {
            return;
        }
        if (!isEnableLaunchDiag()) {
            return;
        }
        isLoading = true;
        startDiagTime = System.currentTimeMillis();
        // Mode 0 is the value also passed by the double-tap path to startDiagnoseActivity.
        Intent intent = getIntent("TPMSGUN_DIAG",0);
        DiagnoseUtils.getInstance().showIconFragment(intent);
    }



    public Intent getIntent(String type,int downLoad) {
        Intent intent = new Intent();
        intent.putExtra("diagnose_flag", type);
        intent.putExtra("diagnose_mode", downLoad);
        return intent;
    }

    /**
     * Returns null for null or empty input. Entries without a soft package id are skipped. A
     * single entry, or none after filtering, is returned as built.
     */
    private ArrayList<CarVersionInfo> getMaxVerList(List<CarVersion> verlist) {

        if (verlist == null || verlist.isEmpty()) {
            return null;
        }
        ArrayList<CarVersionInfo> carVersionInfo = new ArrayList<CarVersionInfo>();
        ArrayList<CarVersionInfo> carVersionInfoMax = new ArrayList<CarVersionInfo>();

        for (CarVersion carVersion : verlist) {

            if (StringUtils.isEmpty(carVersion.getSoftPackageId())) {
                continue;
            }
            CarVersionInfo ver = new CarVersionInfo();
            ver.setVersion(carVersion.getVersionNo());
            ver.setLanguage(carVersion.getLanguageList());
            carVersionInfo.add(ver);
        }
        // Sorts with ComparatorInfo and then reverses, so the element compareVersion ranks highest
        // comes first.
        if (carVersionInfo.size() > 1) {
            Collections.sort(carVersionInfo, new ComparatorInfo());
            Collections.reverse(carVersionInfo);
            // Matco builds keep every version, newest first. Other builds keep only the first one,
            // so the list has at most one row.
            if (GDApplication.is_matco()) {
                carVersionInfoMax.addAll(carVersionInfo);
            } else {
                carVersionInfoMax.add(carVersionInfo.get(0));
            }
            return carVersionInfoMax;
        } else {
            return carVersionInfo;
        }
    }

    @Override
    public void delSoftByPosition(final int position) {
        // Asks for confirmation with the car name and version, for example "[name - V1.00]",
        // formatted into the delete message.
        String content = String.format(getString(R.string.dialog_content_delthissoftfile),
                "[" + carName + " - " + verlist.get(position).getVersion() + "]");
        // 弹出删除软件确认框
        SelectMessageDialog delSoftFileMsgBox = new SelectMessageDialog() {
            // Order matters: the directory and the carList entry are looked up through
            // verlist.get(position), so both run before verlist.remove(position). Row 0 is then
            // made active, message 1 redraws it, and need_refresh is stored for other screens to
            // read.
            @Override
            public void yesOnClickListener() {
                // 删除本地文件
                FileUtils.deleteDirectory(pathUtils.getVersionPath(
                        mContext, serialNo, packageid,
                        verlist.get(position).getVersion()));
                // 删除carList 中对应的数据
                carIconUtils.removeTheCarVersion(serialNo, packageid,
                        verlist.get(position).getVersion());

                // 删除 本地 verList 中的对应数据， 并更新到UI adapter
                verlist.remove(position);
                mAdapter.updateList(verlist);
                mAdapter.setItemIsActive(0);
                mHandler.obtainMessage(1).sendToTarget();
                PreferencesManager.getInstance(getActivity()).put("need_refresh", true);
            }

            @Override
            public void noOnClickListener() {
            }
        };
        delSoftFileMsgBox.showDialog(getActivity(),
                getString(R.string.dialog_title_default), content, false);
    }

    /**
     * Negative positions are ignored. Otherwise it caches the HINI name on the entry and shows
     * either the WebView or the INI text layout.
     */
    private void docReadable(int position) {
        if (position < 0) {
            return;
        }
        // Any failure in the lookup, such as a null list or an index out of range, leaves
        // versionPath empty instead of throwing.
        try {
            versionPath = pathUtils.getVersionPath(mContext, serialNo, packageid,
                    verlist.get(position).getVersion());
        } catch (Exception e) {
            versionPath = "";
        }
        // Marks lastItem, not position, as active; onItemClick sets both to the same value before
        // calling here.
        mAdapter.setItemIsActive(lastItem);
        // The HINI lookup keys on the country code upper-cased with the default locale.
        String lan = LangManager.getCountry();
        lan = lan.toUpperCase(Locale.getDefault());
        String hinitFile = INIFileBulider.getLanHINIFile(lan, versionPath);
        // Without a HINI file the entry keeps any HINI name set earlier, but the layout switches
        // to the text panel.
        if (hinitFile != null) {
            hasHini = true;
            verlist.get(position).setHiniName(hinitFile);
        } else {
            hasHini = false;
        }
        if (hasHini) {
            hiniWebview.setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.layout_ini).setVisibility(View.GONE);
        } else {
            hiniWebview.setVisibility(View.GONE);
            getActivity().findViewById(R.id.layout_ini).setVisibility(View.VISIBLE);
        }
    }

    /**
     * A raw Comparator, so each argument is cast to CarVersionInfo; any other element type throws
     * ClassCastException.
     */
    public class ComparatorInfo implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            CarVersionInfo info1 = (CarVersionInfo) o1;
            CarVersionInfo info2 = (CarVersionInfo) o2;
            // Versions are ordered numerically, segment by segment between the dots.
            return CarIconUtils.compareVersion(info1.getVersion(), info2.getVersion());
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case REQUEST_INITEXT:
                Boolean b = false;
                if (verlist == null) {
                    return b;
                }
                getINIText();
                b = true;
                return b;

            default:
                break;
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case REQUEST_INITEXT:
                if ((Boolean) result) {
                    mHandler.obtainMessage(0).sendToTarget();
                }
                break;

            default:
                super.onSuccess(requestCode, result);
                break;
        }
    }

    /**
     * For each version it stores the HINI file name if one exists for the country. Otherwise it
     * reads the plain INI text and splits off its first line as a title.
     */
    private void getINIText() {
        String lan = LangManager.getCountry();
        lan = lan.toUpperCase(Locale.getDefault());
        for (int i = 0; i < verlist.size(); i++) {
            String path = pathUtils.getVersionPath(
                    mContext, serialNo, packageid,
                    verlist.get(i).getVersion());
            String hiniFile = INIFileBulider.getLanHINIFile(lan, path);

            if (hiniFile != null) {
                verlist.get(i).setHiniName(hiniFile);
            } else {
                String intText = INIFileBulider.getLanINIFile(lan, path, null);
                // Worked example: "Title\nLine A" splits into two parts, so the title is "Title"
                // and the text becomes "    \nLine A". replace swaps every occurrence of the first
                // line, not just the leading one.
                String[] temp = intText.split("\n");
                if (temp.length > 1) {
                    verlist.get(i).setIniTitle(temp[0]);
                    verlist.get(i).setIniText(intText.replace(temp[0], "    "));
                } else {
                    // Single-line text gets a blank title, and the whole string is used as the
                    // body.
                    verlist.get(i).setIniTitle(" ");
                    verlist.get(i).setIniText(intText);
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //  标记退出diag 界面
        MainActivity.setIsMatcoDiagFlag(false);
    }

    /***
     * 进入经验交流界面
     */
    @Override
    protected void experiences() {
        // Opens the experience page for this package and car name; the last two arguments are
        // null.
        DiagnosticCommunityUtil.Experiences.experiences(getActivity(), packageid, carName, null, null);
    }



    /**============================================TPMS ====================================================**/

    private String tpmsgunSerialNo;                //TPMS枪序列号
    /**
     * Created in onActivityCreated before initInfoData runs, and used by every firmware path
     * below.
     */
    private TpmsgunPresenter presenter;

    /**
     * A stored gun serial goes straight to a non-forced firmware query. Without one, the serial is
     * first looked up in the local database.
     */
    private void initInfoData() {
        if (StringUtils.isEmpty(tpmsgunSerialNo)) {
            uploadTpmsgunSerialnum();
        } else {
            presenter.getDownloadbinSoftver(false);
        }
    }

    /**
     * Keeps the database serials that Tools.isTpmsGunSerialNo accepts and whose cc matches the
     * logged-in user_id.
     */
    private void uploadTpmsgunSerialnum(){
        String cc= PreferencesManager.getInstance(mContext).get("user_id");
        List<SerialNumber> serialNumberList = DBManager.getInstance(mContext).getDaoSession().getSerialNumberDao().getAllSerialList();
        List<SerialNumber> values = new ArrayList<>();

        for (SerialNumber serialNumber : serialNumberList) {
            if(Tools.isTpmsGunSerialNo(serialNumber.getSerialNo())){
                if(!StringUtils.isEmpty(serialNumber.getCc()) && serialNumber.getCc().equals(cc)){
                    values.add(serialNumber);
                    // A default serial is saved at once. If several are marked default, the last
                    // one in list order wins.
                    if(serialNumber.getIsDefault()){
                        tpmsgunSerialNo = serialNumber.getSerialNo();
                        PreferencesManager.getInstance(mContext).put("TpmsGunSerialNo", serialNumber.getSerialNo());
                    }
                }

            }
        }
        if (values.size()>0) {
            // Without a default, the first match is used and saved under TpmsGunSerialNo before
            // the firmware query.
            if (StringUtils.isEmpty(tpmsgunSerialNo)) {
                tpmsgunSerialNo = values.get(0).getSerialNo();
                PreferencesManager.getInstance(mContext).put("TpmsGunSerialNo", tpmsgunSerialNo);
            }
            presenter.getDownloadbinSoftver(false);
        }else if(!TpmsGunUtil.isFactory){
            showMessageDialog();
        }
    }


    /**************************************TPMS枪相关：开始 ***********************/

    /**
     * 显示 绑定对话框
     */
    private void showMessageDialog() {

        // The dialog offers two choices: going back, which exits diagnosis with code 3, or opening
        // TpmsgunBindFragment to bind a gun.
        String msgText = mContext.getString(R.string.needpay_tpmsgun_connector);
        MessageDialog buyDialog = new MessageDialog(getActivity(),
                getString(R.string.dialog_title_default), msgText, false);
        buyDialog.setButtonBackground(2);
        buyDialog.setGammaOnClickListener(R.string.common_back, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCallBack().exitDiagnoseRunning(3);
            }
        });
        buyDialog.setAlphaOnClickListener(R.string.btn_ait_binding, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//去绑定
                replaceFragment(TpmsgunBindFragment.class.getName());
            }
        });
        buyDialog.show();
    }

    @Override
    public void successResult(Object obj, boolean isForce) {
        if (obj == null) {
            return;
        } else if (obj instanceof LatestPublicSoftsResponse) {
            // 处理公共软件升级包信息
            LatestPublicSoftsResponse lpsp = (LatestPublicSoftsResponse) obj;
            List<X431PadDtoSoft> publicX431PadSoftList = lpsp.getX431PadSoftList();
            if (publicX431PadSoftList != null && publicX431PadSoftList.size() > 0) {
                for (X431PadDtoSoft x431PadSoft : publicX431PadSoftList) {
                    NLog.i(tag,"公共软件：" + x431PadSoft.toString());
                    // Only softType "2" entries are considered; setType(2) and the device firmware
                    // version are stored on the entry before the download call.
                    if ("2".equals(x431PadSoft.getSoftType())) {
                        x431PadSoft.setType(2);
                        if (presenter != null) {
                            //获取本地接头固件版本号
                            String devicever = presenter.getFirmwareVersion(tpmsgunSerialNo);

                            x431PadSoft.setMaxOldVersion(devicever);
                            // Forced mode downloads the first type 2 package without comparing.
                            // Otherwise it downloads only when compareVersion2 ranks the server
                            // version above the device firmware version. Either download returns
                            // at once, so the fallback below is skipped.
                            if(isForce){//强制升级固件
                                //自动下载更新
                                presenter.downSpecailSoft(mContext, tpmsgunSerialNo, x431PadSoft.getSoftPackageID(),
                                        x431PadSoft.getSoftName(), x431PadSoft.getVersionNo(), true, getDownLoadListener(isForce), true);
                                return;
                            }else{
                                //固件比较
                                if (StringUtils.compareVersion2(x431PadSoft.getVersionNo(),devicever)) {
                                    //自动下载更新
                                    presenter.downSpecailSoft(mContext, tpmsgunSerialNo, x431PadSoft.getSoftPackageID(),
                                            x431PadSoft.getSoftName(), x431PadSoft.getVersionNo(), true, getDownLoadListener(isForce), true);
                                    return;
                                }
                            }

                        }

                    }

                }
            }
            //未找到匹配固件，则主动执行固件对比
            StartDownloadbinActivity(false, false, false);

        }
    }

    /**
     * A failed query ends the same way as a response without a suitable package: a local
     * comparison with no forced download.
     */
    @Override
    public void errorResult(String errorMsg) {
        //未找到匹配固件，则主动执行固件对比
        StartDownloadbinActivity(false, false, false);
    }

    /**
     * 下载公共特征包回调
     */
    private SimpleOnDownloadListener getDownLoadListener(final boolean isForce){
        // Only the unzip result and the isAdded guards act; the other callbacks just call the base
        // listener. isForce is captured so the handler can pass it on.
        return new SimpleOnDownloadListener() {

            @Override
            public void onStartDownLoad(String packageId) {
                super.onStartDownLoad(packageId);

            }


            @Override
            public void onDownloading(String packageId, int progress) {
                super.onDownloading(packageId, progress);

            }

            @Override
            public void onDownloadResult(String packageId, int result) {
                super.onDownloadResult(packageId, result);
                if (!isAdded()) {
                    return;
                }

            }

            @Override
            public void onStartUnZip(String packageId) {
                super.onStartUnZip(packageId);

            }


            @Override
            public void onUnzipping(String packageId, int progress) {
                super.onUnzipping(packageId, progress);

            }

            @Override
            public void onUnzipResult(String packageId, int result) {
                if (!isAdded()) {
                    return;
                }

                // Result 0 is the success case. It posts DOWN_LOAD_SUCCESS, and the handler calls
                // StartDownloadbin with the same isForce.
                if (result == 0) {
                    mHandler.sendMessage(Message.obtain(mHandler,DOWN_LOAD_SUCCESS, isForce));
                }
            }

            @Override
            public void skipDownLoad() {
                if (!isAdded()) {
                    return;
                }
            }

        };
    }
    /**
     * 比较固件版本，需要时跳转到固件更新页面
     */
    private void StartDownloadbinActivity(boolean isNeedFix, boolean isNeedDownload,boolean isForce) {
        // Forced requests skip the comparison and ask the presenter again with force set, so the
        // package is downloaded through successResult.
        if (isForce) {
            presenter.getDownloadbinSoftver(true);
            return;
        }
        String downloadver = presenter.getFirmwareVersion(tpmsgunSerialNo);
        String deviceVersion = DPUDownloadbinVersionManager.getInstance(PathUtils.getPackagePath()).getDownloadbinVersion(tpmsgunSerialNo);
        String downloadPath = TpmsGunUtil.getInstance(mContext).getDownloadBinPath(tpmsgunSerialNo);
        NLog.i(tag,"固件信息 本地下位机版本downloadver:" + downloadver
                + ",接头下位机版本：" + deviceVersion
                + ",下位机文件路径 downloadPath:" + downloadPath);
        // No local firmware version is known, and a download was allowed, so the presenter is
        // asked for the package instead of comparing. Callers passing false for isNeedDownload
        // continue to the comparison.
        if (StringUtils.isEmpty(downloadver) && isNeedDownload) {
            presenter.getDownloadbinSoftver(isForce);
            return;
        }
        //判断是否需要更新固件
        if (isNeedUpdateDownloadbin(downloadver, deviceVersion) || isNeedFix) {
            // isNeedFix opens the update screen even when the versions give no reason to.
            startDownloadbin(downloadver, deviceVersion, downloadPath);
        }
    }


    /**
     * 下载特征包成功后调用，根据版本判断是否需要更新固件并跳转
     */
    public void StartDownloadbin(boolean isForce) {

        // Called from the handler after a package has been unzipped. Versions are read again so
        // the newly unpacked firmware is seen.
        String downloadver = presenter.getFirmwareVersion(tpmsgunSerialNo);
        String deviceVersion = DPUDownloadbinVersionManager.getInstance(PathUtils.getPackagePath()).getDownloadbinVersion(tpmsgunSerialNo);
        String downloadPath = TpmsGunUtil.getInstance(mContext).getDownloadBinPath(tpmsgunSerialNo);
        NLog.i(tag,"固件信息 本地下位机版本downloadver:" + downloadver
                + ",接头下位机版本：" + deviceVersion
                + ",下位机文件路径 downloadPath:" + downloadPath);
        // Forced: opens the update screen whenever a local firmware version exists, whatever the
        // device reports.
        if (isForce) {//强制更新固件
            if (!StringUtils.isEmpty(downloadver)) {
                startDownloadbin(downloadver, deviceVersion, downloadPath);
            }
        } else {
            // Non-forced: opens the update screen only when the local version is newer and the
            // device version is known.
            if (isNeedUpdateDownloadbin(downloadver, deviceVersion) && !StringUtils.isEmpty(deviceVersion)) {
                startDownloadbin(downloadver, deviceVersion, downloadPath);

            }
        }
    }

    /**
     * 判断本地软件下位机版本是否高于接头下位机版本
     *
     * @param downloadver   本地软件下位机版本
     * @param deviceVersion 接头下位机版本
     */
    public static boolean isNeedUpdateDownloadbin(String downloadver, String deviceVersion) {
        boolean isNeed = false;
        // An empty local or device version always returns false, so no update is offered when
        // either side is unknown.
        if (StringUtils.isEmpty(downloadver)) {
            return false;
        }
        if (TextUtils.isEmpty(deviceVersion)) {
            return isNeed;
        }
        // The dot-separated parts compare as numbers, so "V2.0" is newer than "V1.45". An update is
        // needed only when the local version is strictly greater. Equal versions return false.
        if (StringUtils.compareVersion2(downloadver, deviceVersion)) {
            isNeed = true;
        }
        return isNeed;
    }

    /**
     * 跳转到固件更新页面
     * @param downloadver   本地下位机版本
     * @param deviceVersion 接头下位机版本
     * @param downloadPath  下位机文件路径
     */
    private void startDownloadbin(String downloadver, String deviceVersion, String downloadPath) {
        // Passes both versions and the firmware file path to TpmsgunFirmwareUpdateActivity, which
        // is started from the host activity stored in onActivityCreated.
        Intent downBinIntent = new Intent();
        downBinIntent.setClass(context, TpmsgunFirmwareUpdateActivity.class);
        downBinIntent.putExtra("DownloadBin_Ver", downloadver);
        downBinIntent.putExtra("DownloadBin_Dev_Ver", deviceVersion);
        downBinIntent.putExtra("DownloadBin_Path", downloadPath);
        context.startActivity(downBinIntent);
    }


    /**************************************TPMS枪相关： 结束 ***********************/

    /**
     *  处理 导航菜单栏 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back exits the running diagnosis with code 0 and consumes the key, so the default back
        // handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getCallBack().exitDiagnoseRunning(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

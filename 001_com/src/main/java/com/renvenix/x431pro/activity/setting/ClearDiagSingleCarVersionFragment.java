/*
 * Lists the installed software versions of one vehicle package for a device serial number, lets
 * the user pick a version to read its INI description, and deletes a version's files and icon
 * record on confirmation. The versions come from CarIconUtils in initView, and the INI texts are
 * then loaded into those same version objects through the request/doInBackground/onSuccess cycle.
 * Each refresh goes through mHandler, which shows the adapter's selected row. verlist is the
 * shared state: the background load copies it under its lock, and deletion removes from it under
 * the same lock.
 */
package com.renvenix.x431pro.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.adapter.SelectCarVerAdapter;
import com.renvenix.x431pro.activity.diagnose.listenter.OnDelectDataListenter;
import com.renvenix.x431pro.module.diagnose.model.CarVersionInfo;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.conversion.LanChaset;
import com.renvenix.x431pro.utils.db.CarVersion;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.SelectMessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ClearDiagSingleCarVersionFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnDelectDataListenter {
    private SelectCarVerAdapter mAdapter;
    private String carName;
    private ArrayList<CarVersionInfo> verlist;
    private ListView mListView;
    private PathUtils pathUtils;
    private CarIconUtils carIconUtils;
    private String serialNo;
    private String packageid;
    private TextView tvINIText;
    private TextView tvINITitle;
    /**
     * Version string of the last row tapped; compared with the next tap's version, together with
     * firstClickTime, to tell a repeat tap from a new selection.
     */
    private String doubleClickFlag = "";


    private Context context;
    /**
     * Request code that routes the INI loading through doInBackground and onSuccess.
     */
    private final int REQUEST_INITEXT = 0x2717;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The car name shown in the list and in the delete dialog comes from "carname_zh" when
            // the app language is Chinese, otherwise from "carname".
            if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
                carName = arguments.getString("carname_zh");
            } else {
                carName = arguments.getString("carname");
            }
            packageid = arguments.getString("softpackageid");
            serialNo = arguments.getString("serialNo");
        }
    }

    @Override
    public void setBundle(Bundle bundle) {
        // Repeats the argument parsing of onAttach for a bundle handed in later, so the same keys
        // and language rule apply.
        super.setBundle(bundle);
        if (bundle != null) {
            if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
                carName = bundle.getString("carname_zh");
            } else {
                carName = bundle.getString("carname");
            }
            packageid = bundle.getString("softpackageid");
            serialNo = bundle.getString("serialNo");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: pathUtils and carIconUtils must exist before initView builds verlist,
        // and verlist must exist before the INI request reads it. Message 1 then shows the
        // selected row at once, with an empty title until the INI texts arrive.
        context = getActivity();
        pathUtils = new PathUtils((FragmentActivity) context);
        carIconUtils = CarIconUtils.getInstance(mContext);
        initView();
        request(REQUEST_INITEXT, false);
        mHandler.obtainMessage(1).sendToTarget();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_carver, container, false);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != verlist && verlist.size() > 0) {
            // Tapping the same version again within two seconds does nothing. After two seconds
            // the flag is cleared, so the next tap on that row goes through the selection branch
            // again. Tapping a different version selects it and refreshes the INI view.
            if (doubleClickFlag.equals(verlist.get(position).getVersion())) {
                long secondClickTime = System.currentTimeMillis();
                if (secondClickTime - firstClickTime < 2 * 1000) {

                } else {
                    doubleClickFlag = "";
                    firstClickTime = secondClickTime;
                }
            } else {
                firstClickTime = System.currentTimeMillis();
                doubleClickFlag = verlist.get(position).getVersion();
                mAdapter.setItemIsActive(position);
                mHandler.obtainMessage(1).sendToTarget();
            }

        }
    }


    private void initView() {
        // verlist stays null when the package has no matching versions; the handler and
        // onItemClick both check for that.
        verlist = getVerList(carIconUtils.getMatchedVersionListByLanguage(serialNo, packageid));
        mListView = (ListView) getActivity().findViewById(R.id.lv_carver);
        mAdapter = new SelectCarVerAdapter(getActivity(), verlist, carName, this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        tvINIText = (TextView) getActivity().findViewById(R.id.tv_ini_text);
        tvINITitle = (TextView) getActivity().findViewById(R.id.tv_ini_title);
        tvINIText.setMovementMethod(new ScrollingMovementMethod());
        View linear_button = getActivity().findViewById(R.id.linear_button_bottom);
        // The bottom button bar and the INI layout are hidden for this screen.
        linear_button.setVisibility(View.GONE);
        View linear_ini = getActivity().findViewById(R.id.layout_ini);
        linear_ini.setVisibility(View.GONE);
    }

    private ArrayList<CarVersionInfo> getVerList(List<CarVersion> carVers) {
        ArrayList<CarVersionInfo> mcarverlist = null;
        // Returns null rather than an empty list for missing or empty input. Entries with an empty
        // soft package id are dropped, so list positions count only the kept versions.
        if (carVers == null || carVers.isEmpty()) {
            return null;
        }
        mcarverlist = new ArrayList<>();
        CarVersionInfo carver = null;
        for (CarVersion ver : carVers) {
            if (!StringUtils.isEmpty(ver.getSoftPackageId())) {
                carver = new CarVersionInfo();
                carver.setVersion(ver.getVersionNo());
                carver.setLanguage(ver.getLanguageList());
                mcarverlist.add(carver);
            }
        }
        return mcarverlist;
    }


    @Override
    public void delSoftByPosition(final int position) {
        // position is the row index supplied by the adapter, and it is captured final for use in
        // the dialog callbacks.
        String sMessage = String.format(getString(R.string.dialog_content_delthissoftfile), "[" + carName + " - " + verlist.get(position).getVersion() + "]");
        SelectMessageDialog selectDialog = new SelectMessageDialog() {

            @Override
            public void yesOnClickListener() {
                // 删除这个版本号路径的文件以及icon
                FileUtils.deleteDirectory(pathUtils.getVersionPath(mContext, serialNo, packageid, verlist.get(position).getVersion()));
                //删除图标
                carIconUtils.removeTheCarVersion(serialNo, packageid, verlist.get(position).getVersion());

                // Locks on the same list that getINIText copies, so a removal cannot happen while
                // the copy is being made.
                synchronized (verlist) {
                    verlist.remove(position);
                }
                mAdapter.updateList(verlist);
                // Selection falls back to the first row, and the handler then shows that row's INI
                // text or returns early if the list is now empty.
                mAdapter.setItemIsActive(0);
                mHandler.obtainMessage(1).sendToTarget();
            }

            @Override
            public void noOnClickListener() {
            }
        };

        selectDialog.showDialog(getActivity(), getString(R.string.dialog_title_default), sMessage, false);
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case REQUEST_INITEXT:
                // With no versions there is nothing to read, and returning false makes onSuccess
                // skip the refresh.
                if (verlist == null) {
                    return false;
                }
                getINIText();
                return true;
            default:
                break;
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case REQUEST_INITEXT:
                // Only a true result, meaning the INI texts were filled in, triggers a redraw
                // through message 0.
                boolean isSuccess = (Boolean) result;
                if (isSuccess) {
                    mHandler.obtainMessage(0).sendToTarget();
                }
                break;
            default:
                super.onSuccess(requestCode, result);
                break;
        }
    }

    private long firstClickTime = 0L;


    /**
     * handleMessage ignores msg.what, so messages 0 and 1 both redraw the list and show the
     * selected row's title and text. A Handler created with no arguments is bound to the looper of
     * the thread that constructs the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int position = mAdapter.getItemSelect();
            // Guards against a null list and against a selected index past the end, for example
            // after the last row is deleted.
            if (verlist == null || verlist.size() <= position) {
                return;
            }
            mAdapter.updateList(verlist);
            tvINITitle.setText(verlist.get(position).getIniTitle());
            tvINIText.setText(verlist.get(position).getIniText());
        }
    };

    private void getINIText() {
        // Fills the INI title and text of every version from files under that version's directory.
        // It first tries INI_ plus the upper-cased country code, read with the charset LanChaset
        // gives for that country, then INI_EN read as GB2312, and otherwise uses a single space.
        String countryCode = LangManager.getCountry().toUpperCase(Locale.getDefault());
        String iniText;
        String filePath;
        String iniPath;
        ArrayList<CarVersionInfo> versions;
        synchronized (verlist) {
            // The copy is shallow, so setting titles on its elements updates the same
            // CarVersionInfo objects that verlist and the adapter hold.
            versions = new ArrayList<>(verlist);
        }
        for (int i = 0; i < versions.size(); i++) {
            filePath = pathUtils.getVersionPath(context, serialNo, packageid, versions.get(i).getVersion());
            iniPath = filePath + File.separator + "INI_" + countryCode;
            if (FileUtils.isFileExits(iniPath)) {
                iniText = FileUtils.readFileAddNewLine(iniPath, LanChaset.getChaset(countryCode));
            } else {
                iniPath = filePath + File.separator + "INI_" + "EN";
                if (FileUtils.isFileExits(iniPath)) {
                    iniText = FileUtils.readFileAddNewLine(iniPath, "GB2312");
                } else {
                    iniText = " ";
                }
            }
            String[] iniTexts = iniText.split("\n");
            // When the file has more than one line, the first line becomes the title and each
            // occurrence of it in the text becomes four spaces. For example, "Title\nLine2" gives
            // the title "Title" and the text "    \nLine2". A single-line file gives the title " "
            // and keeps the whole text.
            if (iniTexts.length > 1) {
                versions.get(i).setIniTitle(iniTexts[0]);
                versions.get(i).setIniText(iniText.replace(iniTexts[0], "    "));
            } else {
                versions.get(i).setIniTitle(" ");
                versions.get(i).setIniText(iniText);
            }
        }
    }
}

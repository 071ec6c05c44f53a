package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.adapter.SelectCarVerAdapter;
import com.renvenix.x431pro.activity.diagnose.listenter.OnDelectDataListenter;
import com.renvenix.x431pro.module.diagnose.model.CarVersionInfo;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarVersion;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the installed versions of the chosen vehicle software (newest first) with their notes;
 * picking one starts the diagnosis with that version: inside the diagnose screen through its
 * VIN_START_DIAG receiver, elsewhere by opening the diagnose screen with the software.
 */
public class SelectSoftVersionFragment extends BaseFragment implements OnDelectDataListenter {

    private Bundle args;
    private String serialNo;
    private String packageId;
    private String carName;
    private final ArrayList<CarVersionInfo> versions = new ArrayList<>();
    private SelectCarVerAdapter adapter;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // DiagnoseUtils hands the software's bundle on through setBundle (gotoSelectSoftFragment)
        args = getBundle() != null ? getBundle() : getArguments() != null ? getArguments() : new Bundle();
        packageId = args.getString("softpackageid", "");
        serialNo = args.getString("serialNum");
        if (TextUtils.isEmpty(serialNo)) {
            serialNo = PreferencesManager.getInstance(getActivity()).get("serialNo");
        }
        carName = "zh".equalsIgnoreCase(LangManager.getLanguage()) && args.getString("carname_zh") != null
                ? args.getString("carname_zh") : args.getString("carname", packageId);
        loadVersions();
        ListView listView = new ListView(getActivity());
        adapter = new SelectCarVerAdapter(getActivity(), versions, carName, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startDiagnose(position);
            }
        });
        return listView;
    }

    private void loadVersions() {
        versions.clear();
        CarIconUtils carIconUtils = CarIconUtils.getInstance(getActivity());
        List<CarVersion> list = carIconUtils.getMatchedVersionListByLanguage(serialNo, packageId);
        ArrayList<CarVersionInfo> infos = carIconUtils.getVerList(list);
        if (infos != null) {
            versions.addAll(infos);
        }
        Collections.sort(versions, new Comparator<CarVersionInfo>() {
            @Override
            public int compare(CarVersionInfo lhs, CarVersionInfo rhs) {
                return Double.compare(versionNumber(rhs), versionNumber(lhs));
            }
        });
    }

    private static double versionNumber(CarVersionInfo info) {
        try {
            return Double.parseDouble(info.getVersion().replace("V", "").replace("v", ""));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private String libPath(CarVersionInfo info) {
        return new PathUtils(getActivity()).getSoftLibPath(getActivity(), serialNo, packageId, info.getVersion());
    }

    private void startDiagnose(int position) {
        if (position < 0 || position >= versions.size()) {
            return;
        }
        CarVersionInfo info = versions.get(position);
        String language = TextUtils.isEmpty(info.getLanguage()) ? Tools.getMatchedLanguage(getActivity()) : info.getLanguage();
        if (getActivity() instanceof DiagnoseActivity) {
            Intent intent = new Intent("VIN_START_DIAG");
            intent.putExtras(args);
            intent.putExtra("carName", carName);
            intent.putExtra("serialNo", serialNo);
            intent.putExtra("softPackageid", packageId);
            intent.putExtra("softVersion", info.getVersion());
            intent.putExtra("softLan", language);
            intent.putExtra("areaId", args.getString("areaId"));
            intent.putExtra("path", libPath(info));
            intent.putExtra("language", language);
            // the input type the software's bundle names (as directStartDiag reads it), else the plain diagnosis
            intent.putExtra("diagModel", Integer.parseInt(args.getString("model", "0")));
            intent.setPackage(getActivity().getPackageName());
            getActivity().sendBroadcast(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtras(args);
            intent.putExtra("startDiagnose", true);
            // directStartDiag starts this version, with its own path and language
            intent.putExtra("softVersion", info.getVersion());
            Tools.destroyAndShowActivity(getActivity(), DiagnoseActivity.class, intent);
        }
    }

    /** The arrow of a version row opens or closes its notes. */
    public void onItemOpenOrNot(int position, boolean isOpen) {
        for (int i = 0; i < versions.size(); i++) {
            versions.get(i).setIsOpen(i == position && !isOpen);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The notes of a version as HTML: 2 the disclaimer page named by the version's ini, 3 the
     * coverage page, which is also shown at once.
     */
    public String putHtmlString2WebView(int position, int type) {
        if (position < 0 || position >= versions.size()) {
            return "";
        }
        CarVersionInfo info = versions.get(position);
        String name = type == 2 ? info.getHiniName() : "COVERAGE.html";
        String html = readText(new File(libPath(info), name == null ? "" : name));
        if (type == 3) {
            new MessageDialog(getActivity()).show(info.getVersion(), android.text.Html.fromHtml(html));
        }
        return html;
    }

    private static String readText(File file) {
        if (!file.isFile()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** Deletes an installed version's files and drops it from the list. */
    @Override
    public void delSoftByPosition(int position) {
        if (position < 0 || position >= versions.size()) {
            return;
        }
        deleteTree(new File(libPath(versions.get(position))));
        versions.remove(position);
        adapter.notifyDataSetChanged();
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}

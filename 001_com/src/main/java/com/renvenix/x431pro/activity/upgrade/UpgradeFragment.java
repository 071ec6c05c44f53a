package com.renvenix.x431pro.activity.upgrade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.Lang;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.upgrade.adapter.UpgradeGranulationAdapter;
import com.renvenix.x431pro.activity.upgrade.logic.UpgradeCenterLogic;
import com.renvenix.x431pro.module.upgrade.action.UpgradeAction;
import com.renvenix.x431pro.module.upgrade.model.DownloadSoftDto;
import com.renvenix.x431pro.module.upgrade.model.LatestDiagSoftsResponse;
import com.renvenix.x431pro.module.upgrade.model.LatestPublicSoftsResponse;
import com.renvenix.x431pro.module.upgrade.model.X431PadDtoSoft;
import com.renvenix.x431pro.utils.icon.CarIconUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The upgrade centre: the newest diagnostic and public software of the current serial number
 * (upgrade service), sorted by UpgradeCenterLogic; the checked ones go to DownloadFragment, which
 * downloads and installs them.
 */
public class UpgradeFragment extends BaseFragment implements AdapterClickListenter, View.OnClickListener {
    public static final String KEY_DOWNLOAD_LIST = "downloadList";
    private static final int REQ_QUERY_UPGRADE_LIST = 0x501;

    protected UpgradeGranulationAdapter adapter;
    protected UpgradeCenterLogic upgradeCenterLogic;
    protected ExpandableListView listView;
    private View emptyView;
    private String serialNo;

    /** Whether the list must be asked for again when the screen shows next (after a download). */
    public static class RefreshUtil {
        private static boolean isNeedRefresh;

        public static void setIsNeedRefresh(boolean needRefresh) {
            isNeedRefresh = needRefresh;
        }

        public static boolean isNeedRefresh() {
            return isNeedRefresh;
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upgrade_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        serialNo = PreferencesManager.getInstance(mContext).get("serialNo");
        upgradeCenterLogic = new UpgradeCenterLogic(mContext, CarIconUtils.getInstance(mContext));
        listView = (ExpandableListView) mContentView.findViewById(R.id.lv_upgrade);
        adapter = new UpgradeGranulationAdapter(mContext, this);
        adapter.setView(listView);
        listView.setAdapter(adapter);
        emptyView = mContentView.findViewById(R.id.tv_upgrade_empty);
        mContentView.findViewById(R.id.btn_upgrade).setOnClickListener(this);
        request(REQ_QUERY_UPGRADE_LIST);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (RefreshUtil.isNeedRefresh()) {
            RefreshUtil.setIsNeedRefresh(false);
            request(REQ_QUERY_UPGRADE_LIST);
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        if (requestCode != REQ_QUERY_UPGRADE_LIST) {
            return super.doInBackground(requestCode);
        }
        UpgradeAction action = new UpgradeAction(mContext);
        String lanId = LangManager.getLangId(LangManager.getLanguage(mContext));
        String defaultLanId = LangManager.getLangId(Lang.EN);
        List<X431PadDtoSoft> list = new ArrayList<>();
        LatestDiagSoftsResponse diag = action.queryLatestDiagSofts(PreferencesManager.getInstance(mContext).get("user_id"), serialNo, lanId, defaultLanId);
        if (diag != null && diag.getX431PadSoftList() != null) {
            list.addAll(diag.getX431PadSoftList());
        }
        LatestPublicSoftsResponse pub = action.queryLatestPublicSofts(serialNo, lanId, defaultLanId);
        if (pub != null && pub.getX431PadSoftList() != null) {
            list.addAll(pub.getX431PadSoftList());
        }
        upgradeCenterLogic.mergerVehicle(list);
        upgradeCenterLogic.sortUpgradeList(list);
        return list;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        if (requestCode != REQ_QUERY_UPGRADE_LIST || mContentView == null) {
            return;
        }
        List<X431PadDtoSoft> list = onListLoaded((List<X431PadDtoSoft>) result);
        adapter.setList(list);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The list as the screen shows it (UpgradeFragmentForPro keeps only the BMS packages for the BMS screen). */
    protected List<X431PadDtoSoft> onListLoaded(List<X431PadDtoSoft> list) {
        return list;
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        startDownloadDiagSoftWare();
    }

    /** Opens DownloadFragment with the checked software. */
    public void startDownloadDiagSoftWare() {
        List<DownloadSoftDto> downloads = upgradeCenterLogic.saveCheckedDownloadList(adapter.getList());
        if (downloads == null || downloads.isEmpty()) {
            NToast.shortToast(mContext, R.string.upgrade_none_selected);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DOWNLOAD_LIST, (Serializable) new ArrayList<>(downloads));
        bundle.putString("serialNo", serialNo);
        RefreshUtil.setIsNeedRefresh(true);
        replaceFragment(DownloadFragment.class.getName(), bundle, true);
    }

    @Override
    public void attentions(DownloadSoftDto download) {
    }

    @Override
    public void measurabeCar(DownloadSoftDto download) {
    }

    @Override
    public void softWareIntroduction(DownloadSoftDto download) {
    }

    @Override
    public void upgradeIntroduction(DownloadSoftDto download) {
    }

    @Override
    public void extension(int type, Object object) {
    }

    @Override
    public void showUpgradeMorePop(X431PadDtoSoft x431PadDtoSoft, View view) {
    }

    @Override
    public void queryHistoryDiagSofts(View view, String softPackageID, long ref, String name, int fromType) {
    }

    @Override
    public void selectAllChanged() {
        adapter.notifyDataSetChanged();
    }
}

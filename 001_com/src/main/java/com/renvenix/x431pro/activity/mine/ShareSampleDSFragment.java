/*
 * Shows a paged, pull-to-refresh list of sample data streams shared under the current device
 * serial number, loaded through SampleDSAction. The current serial is read from preferences and
 * checked against the user's own car or heavy-duty serials in the local SerialNumber table. It can
 * be changed from a popup when more than one serial is owned, or by a "login_change_serialno"
 * broadcast. Resume, visibility, pulls and serial switches all go through request(), which clears
 * the list when the serial differs from lastSerialNo. doInBackground fetches a page, and onSuccess
 * merges it through addSampleDSInfo, which sorts the list and sets the next page number. Tapping a
 * row opens ModifySimpleDSActivity with that entry.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.data.ModifySimpleDSActivity;
import com.renvenix.x431pro.activity.mine.adapter.ShareSampleDSAdapter;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.common.MatcoUtils;
import com.renvenix.x431pro.module.sampleDS.action.SampleDSAction;
import com.renvenix.x431pro.module.sampleDS.model.SampleDSInfo;
import com.renvenix.x431pro.module.sampleDS.model.SampleDSInfoResponse;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.SampleDSUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.SerialNumber;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.SpinnerPopupWindow;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

/**
 * 共享的简单数据流
 */
public class ShareSampleDSFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * doInBackground and onSuccess both switch on these two codes; MORE is simply NEW plus one.
     */
    private static final int REQ_GET_SAMPLE_DS_NEW = 0x2712; // 刷新
    private static final int REQ_GET_SAMPLE_DS_MORE = REQ_GET_SAMPLE_DS_NEW + 1; // 加载更多
    /**
     * Also used in addSampleDSInfo to work out the next page number from the list size.
     */
    private static final int PAGESIZE = 10;
    /**
     * One-based page asked for by load-more; it is set again from the list size after every merge,
     * not counted up per request.
     */
    private int mCurrentPage = 1;
    private SampleDSAction sampleDSAction;
    private PreferencesManager preferManager;
    private TextView tv_serialNo;
    private LinearLayout emptyView;
    private PullToRefreshListView lvShareSampleDS;
    private ShareSampleDSAdapter adapter;
    /**
     * Set to true by a manual pull and cleared after the first "no new data" or "no more data"
     * toast, or on failure, so only a user pull can trigger those toasts.
     */
    private boolean isToastTip;
    private ArrayList<SampleDSInfo> sampleDSInfoList = new ArrayList<SampleDSInfo>();
    private SerialNumberDao serialNumberDao;
    private ArrayList<SerialNumber> userSerialNumberList;
    private String mCurrentSerialNo;
    /**
     * Serial whose entries the list now holds; it starts empty so that request() can tell when the
     * serial has changed and the old entries must go.
     */
    private String lastSerialNo;
    ArrayList<BasicSampleDataStreamBean> arChoiceSampleDS;
    Vector<SampleDSUtils.SampleDSFileInfo> listSampleDSFile;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share_sample_ds, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onActivityCreated has built the list view, so no request is
        // made until lvShareSampleDS exists.
        if (isVisibleToUser && lvShareSampleDS != null) {
            request(REQ_GET_SAMPLE_DS_NEW);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sampleDSAction = new SampleDSAction(mContext);
        preferManager = PreferencesManager.getInstance(mContext);
        serialNumberDao = DBManager.getInstance(mContext).getDaoSession().getSerialNumberDao();
        mCurrentSerialNo = preferManager.get("serialNo");
        lastSerialNo = "";
        // Order matters: updateSNList needs the DAO and mCurrentSerialNo set above, and
        // refreshSerialNo needs both the views from initViews and the list built by updateSNList.
        initViews();
        updateSNList();
        refreshSerialNo();
        registBreadcast();
    }

    public void onSelectItem(SampleDSUtils.SampleDSFileInfo sampleDSFileInfo) {
        if (sampleDSFileInfo != null) {
            this.arChoiceSampleDS = sampleDSFileInfo.getArSampleDataStream();
            // Each stream bean runs doConversion before the file info is serialized into the
            // intent for ModifySimpleDSActivity.
            for (int index = 0; index < this.arChoiceSampleDS.size(); index++) {
                this.arChoiceSampleDS.get(index).doConversion();
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("SampleDSFileInfo", sampleDSFileInfo);
            Intent intent = new Intent(mContext, ModifySimpleDSActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when this page is the visible one, so a hidden page makes no request on
        // resume.
        if (getUserVisibleHint()) {
            refreshView();
        }
    }

    private void initViews() {
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        tv_serialNo = (TextView) mContentView.findViewById(R.id.tv_serialNo);
        emptyView = (LinearLayout) mContentView.findViewById(R.id.view_no_data_tip);
        // The list is looked up in the activity's view tree, not in mContentView.
        lvShareSampleDS = (PullToRefreshListView) getActivity().findViewById(R.id.lv_share_simple_ds);
        // BOTH turns on pull-down, which refreshes page 1, and pull-up, which loads the next page.
        lvShareSampleDS.setMode(PullToRefreshBase.Mode.BOTH);
        lvShareSampleDS.setOnRefreshListener(this);
        if (GDApplication.isThrottle()) {
            lvShareSampleDS.setBackground(mContext.getResources().getDrawable(Tools.getThemeRes(mContext, R.attr.muti_right_background)));
        }
        adapter = new ShareSampleDSAdapter(mContext, sampleDSInfoList);
        lvShareSampleDS.setAdapter(adapter);
        lvShareSampleDS.setOnItemClickListener(this);
        mContentView.findViewById(R.id.tv_feedback_tip).setVisibility(View.GONE);
        mContentView.findViewById(R.id.layout_tabs).setVisibility(View.GONE);
    }

    private BroadcastReceiver SNChangedBroadcast = null;

    private void registBreadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("login_change_serialno");
        SNChangedBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equalsIgnoreCase("login_change_serialno")) {
                    String newSerialNo = preferManager.get("serialNo");
                    // A null serial or one equal to the current serial is ignored, so repeated
                    // broadcasts do not trigger repeated reloads.
                    if (newSerialNo != null && !newSerialNo.equals(mCurrentSerialNo)) {
                        mCurrentSerialNo = newSerialNo;
                        refreshView();
                    }
                }
            }
        };
        // Registered on mContext and unregistered in onDestroyView; the field is then nulled so it
        // is not unregistered twice.
        mContext.registerReceiver(SNChangedBroadcast, filter);
    }

    private void refreshView() {
        updateSNList();
        refreshSerialNo();
        // The progress dialog shown here is dismissed by the early exits in request(), by
        // onSuccess or by onFailure.
        showProgressDialog();
        request(REQ_GET_SAMPLE_DS_NEW);
    }

    /**
     * 更新序列号列表
     */
    private void updateSNList() {
        List<SerialNumber> serialNumberList = serialNumberDao.loadAll();// 从数据库获取序列号
        userSerialNumberList = new ArrayList<SerialNumber>();
        for (SerialNumber item : serialNumberList) {
            // Keeps a serial only if it is a car, heavy-duty or combined serial and is also marked
            // as the user's own.
            if (!Tools.isCarSerialNo(item.getSerialNo(), mContext) && !Tools.isHeavyduty(item.getSerialNo(), mContext)
                    && !Tools.isCarAndHeavySerialNo(item.getSerialNo(), mContext)) {
                continue;
            }
            if (!item.getIsMine()) {
                continue;
            }
            userSerialNumberList.add(item);
        }
        // If the current serial is empty or not owned, it falls back to "serialNo", then
        // "carSerialNo", then "heavydutySerialNo", in that order. For example, with the first two
        // empty, the heavy-duty serial is used.
        if (StringUtils.isEmpty(mCurrentSerialNo) || !isMineSerial(mCurrentSerialNo, userSerialNumberList)) {
            String currentSn = preferManager.get("serialNo");
            if (TextUtils.isEmpty(currentSn)) {
                currentSn = preferManager.get("carSerialNo");
                String lastHeavydutySerialNo = preferManager.get("heavydutySerialNo");
                if (TextUtils.isEmpty(currentSn)) {
                    currentSn = lastHeavydutySerialNo;
                }
            }
            mCurrentSerialNo = currentSn;
        }
        // With no owned serials the current serial becomes empty, so on MM3 devices request()
        // stops before any fetch is made.
        if (userSerialNumberList.isEmpty()) {
            mCurrentSerialNo = "";
        }
    }

    /**
     * 显示序列号
     */
    private void refreshSerialNo() {
        tv_serialNo.setText(mCurrentSerialNo);
        // The arrow and the click handler are added only when there are at least two serials to
        // choose between.
        if (userSerialNumberList.size() > 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.down_red_arrow);
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
            // 19 by 11 first.
            drawable.setBounds(0, 0, 19, 11);
            tv_serialNo.setCompoundDrawables(null, null, drawable, null);
            tv_serialNo.setOnClickListener(this);
        } else {
            tv_serialNo.setCompoundDrawables(null, null, null, null);
            tv_serialNo.setOnClickListener(null);
        }
    }

    /**
     * 序列号是否我的
     */
    public boolean isMineSerial(String serialNo, List<SerialNumber> serialNumberList) {
        // A null or empty list means the serial cannot be one of the user's own.
        if (serialNumberList == null || serialNumberList.isEmpty()) {
            return false;
        }
        for (SerialNumber item : serialNumberList) {
            if (item.getSerialNo().equals(serialNo)) {
                return true;
            }
        }
        return false;
    }

    public void dismissProgressDialog() {
        LoadDialog.dismiss(mContext);
    }

    public void showProgressDialog() {
        LoadDialog.show(mContext);
    }

    @Override
    public void request(int requsetCode) {
        // MM3 devices need Matco registration, a non-empty serial and a network connection; other
        // devices need only a login. If a check fails, the dialog and the pull spinner are stopped
        // so the UI does not wait for a reply that will never come.
        if (Tools.isMM3(mContext)) {
            if (!MatcoUtils.isMatcoRegister(mContext) || TextUtils.isEmpty(mCurrentSerialNo) || !CommonUtils.isNetworkConnected(mContext)) {
                dismissProgressDialog();
                lvShareSampleDS.onRefreshComplete();
                return;
            }
            // A new serial clears the old entries so they are not merged with the new serial's
            // data, and the serial is recorded as the one now shown.
            if (!mCurrentSerialNo.equals(lastSerialNo)) {
                sampleDSInfoList.clear();
                adapter.notifyDataSetChanged();
                lastSerialNo = mCurrentSerialNo;
            }
            super.request(requsetCode);
        } else if (LoginTools.isLogin(mContext, 1)) {
            if (!mCurrentSerialNo.equals(lastSerialNo)) {
                sampleDSInfoList.clear();
                adapter.notifyDataSetChanged();
                lastSerialNo = mCurrentSerialNo;
            }
            super.request(requsetCode);
        } else {
            dismissProgressDialog();
            lvShareSampleDS.onRefreshComplete();
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case REQ_GET_SAMPLE_DS_NEW:
                // A refresh always asks for page 1, while load-more asks for mCurrentPage as last
                // set by addSampleDSInfo.
                return sampleDSAction.getSampleDSData(mCurrentSerialNo, 1, PAGESIZE);
            case REQ_GET_SAMPLE_DS_MORE:
                return sampleDSAction.getSampleDSData(mCurrentSerialNo, mCurrentPage, PAGESIZE);
            default:
                break;
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.SNChangedBroadcast != null && this.mContext != null) {
            this.mContext.unregisterReceiver(this.SNChangedBroadcast);
            this.SNChangedBroadcast = null;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // A null mContentView means the view has been destroyed, so the result is dropped without
        // touching any widget.
        if (mContentView == null) {
            return;
        }
        dismissProgressDialog();
        lvShareSampleDS.onRefreshComplete();
        switch (requestCode) {
            case REQ_GET_SAMPLE_DS_MORE:
                // Tag 1 appends for load-more and tag 0 handles a refresh. A failed response or a
                // missing list leaves the list and the empty view as they were.
                if (result != null) {
                    SampleDSInfoResponse response = (SampleDSInfoResponse) result;
                    if (response.isSuccess() && response.getData() != null && response.getData().getList() != null) {
                        addSampleDSInfo(response.getData().getList(), 1);
                    }
                }
                break;
            case REQ_GET_SAMPLE_DS_NEW:
                if (result != null) {
                    SampleDSInfoResponse response = (SampleDSInfoResponse) result;
                    if (response.isSuccess() && response.getData() != null && response.getData().getList() != null) {
                        addSampleDSInfo(response.getData().getList(), 0);
                    }
                }
                break;
        }
    }

    /**
     * Merges one fetched page into sampleDSInfoList, where tag 0 is a refresh and tag 1 is
     * load-more. The list is then sorted, the next page is set, and the list or the empty-data
     * view is shown.
     */
    private void addSampleDSInfo(ArrayList<SampleDSInfo> lst, int tag) {
        if (lst != null && !lst.isEmpty()) { // 有数据
            if (sampleDSInfoList.isEmpty()) {
                sampleDSInfoList.addAll(lst);
            } else if (tag == 0 && sampleDSInfoList.get(0).equals(lst.get(0))) { // 已经是最新了
                if (isToastTip) {
                    isToastTip = false;
                    NToast.shortToast(mContext, R.string.no_new_data);
                }
            } else if (tag == 1 && sampleDSInfoList.get(sampleDSInfoList.size() - 1).equals(lst.get(lst.size() - 1))) { // 返回了同一份数据，说明没有更多的了
                if (isToastTip) {
                    NToast.shortToast(mContext, R.string.no_more_data);
                    isToastTip = false;
                }
            } else {
                // Otherwise each fetched entry is added only if no equal entry is already in the
                // list.
                for (int i = 0; i < lst.size(); i++) {
                    SampleDSInfo model = lst.get(i);
                    if (!sampleDSInfoList.contains(model)) {
                        sampleDSInfoList.add(model);
                    }
                }
            }
        }
        Collections.sort(sampleDSInfoList, new Comparator<SampleDSInfo>() {
            @Override
            public int compare(SampleDSInfo lhs, SampleDSInfo rhs) {
                // Entries with a larger id come first.
                return (int) (rhs.getId() - lhs.getId());
            }
        });
        // Example: 25 entries gives 25 / 10 + 1 = 3, and 20 entries also gives 3, so the next
        // load-more asks for page 3.
        mCurrentPage = (sampleDSInfoList.size() / PAGESIZE) + 1;
        adapter.notifyDataSetChanged();

        if (sampleDSInfoList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            lvShareSampleDS.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            lvShareSampleDS.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        if (mContentView == null) {
            return;
        }
        // Clearing the flag means a later automatic refresh cannot show a leftover "no new data"
        // toast.
        isToastTip = false;
        lvShareSampleDS.onRefreshComplete();
        dismissProgressDialog();
        super.onFailure(requestCode, state, result);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        request(REQ_GET_SAMPLE_DS_NEW);
        isToastTip = true;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        request(REQ_GET_SAMPLE_DS_MORE);
        isToastTip = true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is shifted down by one to index sampleDSInfoList, so position 1 maps to
        // the first entry.
        onSelectItem(sampleDSInfoList.get(position - 1).toSampleDSFileInfo());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_serialNo) {
            final List<String> spinnerlist = new ArrayList<String>();
            // With no owned serials there is nothing to list, so no popup is shown.
            if (userSerialNumberList.size() < 1) return;
            for (SerialNumber item : userSerialNumberList) {
                spinnerlist.add(item.getSerialNo());
            }
            SpinnerPopupWindow pw = new com.renvenix.x431pro.widget.dialog.SpinnerPopupWindow(mContext);
            pw.setListViewWidth(tv_serialNo.getWidth());
            pw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position >= 0) {
                        try {
                            String newSerialNo = spinnerlist.get(position);
                            // Picking the serial already shown does nothing. Picking a different
                            // one updates the label and requests page 1, and request() then clears
                            // the list because lastSerialNo no longer matches.
                            if (!newSerialNo.equals(mCurrentSerialNo)) {
                                mCurrentSerialNo = newSerialNo;
                                refreshSerialNo();
                                showProgressDialog();
                                request(REQ_GET_SAMPLE_DS_NEW);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // The popup is anchored under the serial label, and its list width was set to the
            // label's width.
            pw.show(tv_serialNo, spinnerlist, 0);
        }
    }
}

/*
 * Shared presenter for a history screen with two tabs. One tab shows locally stored diagnostic
 * records for the chosen diagnostic serial number. The other shows AIT cloud reports, fetched six
 * at a time for the chosen AIT serial. Work goes by request code: request() leads to
 * doInBackground, which calls the subclass hooks or the cloud and history DAOs, and onSuccess or
 * onFailure then update lists, dialogs and the bottom-right select/delete/cancel menu. Callers set
 * the fragment with setmBaseFragment, build the layout with getView, then call initData, which
 * registers a receiver that onDestory removes.
 */
package com.renvenix.x431pro.activity.history;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.history.adapter.AitDataAdapter;
import com.renvenix.x431pro.activity.mine.WebRemoteDiagReportFragment;
import com.renvenix.x431pro.common.MatcoUtils;
import com.renvenix.x431pro.logic.RightBottomClickInterface;
import com.renvenix.x431pro.module.base.BasePresenter;
import com.renvenix.x431pro.module.cloud.action.CloudAction;
import com.renvenix.x431pro.module.cloud.model.CloudDiagSystemInfo;
import com.renvenix.x431pro.module.cloud.model.CloudReportListInfo;
import com.renvenix.x431pro.module.cloud.model.CloudReportListResponse;
import com.renvenix.x431pro.module.history.action.HistoryDao;
import com.renvenix.x431pro.module.history.model.VehicleInfo;
import com.renvenix.x431pro.module.mine.model.AitBindingBean;
import com.renvenix.x431pro.module.mine.model.AitSerialNumberBean;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.SerialNumber;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.SelectMessageDialog;
import com.renvenix.x431pro.widget.dialog.SpinnerPopupWindow;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 历史记录通用类
 */
public abstract class BaseHistoryUtils extends BasePresenter implements View.OnClickListener {

    /**
     * Bound in getView; bottom_layout_child is the bar whose buttons the select-state methods
     * below enable, relabel and hide.
     */
    protected LinearLayout bottom_layout_child;
    protected TextView tv_spinner_serialNo, tv_device_num;
    /**
     * The two containers are shown one at a time by switchTab; view_no_ait_record_tip appears
     * whenever an AIT fetch leaves no reports.
     */
    protected LinearLayout view_history_container, view_ait_container, view_no_record_tip, view_no_ait_record_tip;//画面没有AIT记录Layout

    /**
     * Local-history request codes. They share one switch with the cloud codes 20740, 20742 and
     * 20743 in doInBackground and onSuccess, so all values must stay distinct.
     */
    protected final int REQ_GETDATALIST_CODE = 10010;
    protected final int REQ_GET_HISTORY_DES_CODE = 10011;
    protected final int REQ_DEL_HISTORY_REC_CODE = 10012;
    protected final int REQ_GET_HISTORY_DES_CODE_BY_MAKE = 10013;
    protected final int REQ_GET_HISTORY_DES_CODE_ALL = 10014;

    protected BaseFragment mBaseFragment;
    protected View mContentView;
    protected Activity m_Activity;
    /**
     * strSN is the diagnostic serial whose records are shown, compared ignoring case when deciding
     * whether it changed. makeIndex is the first query argument for
     * REQ_GET_HISTORY_DES_CODE_BY_MAKE. searchDate is cleared before a full date-list reload.
     */
    protected String searchDate, strSN, makeIndex;
    private int blackColor, redColor;
    private boolean isHideBottomMenu;
    private SerialNumberDao serialNumberDao;
    private PreferencesManager preferManager;
    protected List<SerialNumber> userSerialNumberList;
    protected List<String> mLstDate = new ArrayList<String>();
    protected List<VehicleInfo> mLstDes = new ArrayList<VehicleInfo>();
    protected View lastClickListItemView = null;
    /**
     * currclickRecordItem keeps the last position opened through clickToHistoryInfo(int), and is
     * -1 until one is opened.
     */
    protected int currclickitem = 0, currclickRecordItem = -1;
    /**
     * Reset to false just before a delete request; MyCanlceLister sets it to true when the loading
     * dialog shown for that delete is cancelled.
     */
    protected boolean bUserCancle = false;
    protected HashMap<String, Integer> strDate2Num = new HashMap<String, Integer>();
    private MyCanlceLister cancleLister = new MyCanlceLister();
    protected boolean m_isSelectAll = false;
    /**
     * Id of the visible tab button, -1 before the first switchTab. A successful REQ_GET_AIT_SN
     * shows its loading dialog only when this is the AIT tab.
     */
    protected int mCurrentTab = -1;
    /**
     * Package-private so AitRefreshListener can read its size. onSuccess and addReportList may
     * swap in a new list instance, which is why each change is followed by aitDataAdapter.setData
     * with the current one.
     */
    List<CloudReportListInfo> mListCloudReportList = new ArrayList<CloudReportListInfo>();
    private List<CloudDiagSystemInfo> mSystem_list = new ArrayList<CloudDiagSystemInfo>();
    /**
     * One-based page sent with REQ_GET_CLOUD_HISTORY_LIST. After each successful load it becomes
     * size / SEARCH_SIZE + 1: 12 reports give 12 / 6 + 1 = 3, and 4 reports give 0 + 1 = 1.
     */
    int m_CurrentPage = 1;
    /**
     * Page size for cloud queries. AitRefreshListener divides by the literal 6, so both must
     * change together.
     */
    private final int SEARCH_SIZE = 6;
    /**
     * AitRefreshListener passes these three values to request() as literals, so renumbering them
     * here needs matching changes there.
     */
    private final int REQ_GET_CLOUD_HISTORY_LIST = 20740;
    private final int REQ_GET_CLOUD_HISTORY_NEW = 20742; // 获取最新报告
    private final int REQ_GET_AIT_SN = 20743;
    private TextView btn_history_tab, btn_ait_tab;
    protected TextView tv_spinner_ait_serialNo;
    protected LinearLayout history_ait_tab_layout;
    /**
     * Serial strings copied from mAitSerialNumberList in the same order. The AIT picker shows this
     * list and indexes it by the clicked position.
     */
    private List<String> m_AitSerialnumber = new ArrayList<String>();
    /**
     * Package-private so AitRefreshListener can tell whether AIT serials have been fetched yet;
     * each successful REQ_GET_AIT_SN replaces it with the response's list.
     */
    List<AitSerialNumberBean> mAitSerialNumberList = new ArrayList<AitSerialNumberBean>();
    /**
     * AIT serial that the cloud report requests query. It is set to the first fetched serial, to
     * the picker's choice, or to an empty string when none is bound.
     */
    private String m_AitSN;
    protected TextView tv_device_ait_num;
    /**
     * User id sent with REQ_GET_AIT_SN; this class never reassigns it.
     */
    private String mCurrenUserID = "";

    /**
     * The context is cast to Activity, so any other Context throws ClassCastException. The
     * serial-number DAO is obtained here, and again in updateSNList if it is null.
     */
    public BaseHistoryUtils(Context context) {
        super(context);
        mContext = context;
        m_Activity = (Activity) mContext;
        serialNumberDao = DBManager.getInstance(mContext).getDaoSession().getSerialNumberDao();
    }

    public void setActivity(Activity act) {
        m_Activity = act;
    }

    /**
     * Replaces both mContext and m_Activity with the fragment's activity. It must run while the
     * fragment is attached and before initData, which dereferences mBaseFragment.
     */
    public void setmBaseFragment(BaseFragment mBaseFragment) {
        this.mBaseFragment = mBaseFragment;
        this.mContext = this.m_Activity = mBaseFragment.getActivity();
    }

    /**
     * Binds the shared views inside the layout from the subclass's getContextView. That layout
     * must contain these ids, or findViewById returns null and the setText calls fail. The device
     * count shows 0 until refreshSN fills it.
     */
    public View getView() {
        mContentView = getContextView();
        bottom_layout_child = (LinearLayout) mContentView.findViewById(R.id.bottom_layout);

        tv_device_num = (TextView) mContentView.findViewById(R.id.tv_device_num);
        tv_device_num.setText(getDeviceNum("0"));

        tv_spinner_serialNo = (TextView) mContentView.findViewById(R.id.tv_spinner_serialNo);
        view_no_record_tip = (LinearLayout) mContentView.findViewById(R.id.view_no_record_tip);
        view_no_ait_record_tip = (LinearLayout) mContentView.findViewById(R.id.view_no_ait_record_tip);
        btn_history_tab = (TextView) mContentView.findViewById(R.id.btn_history_tab);
        btn_ait_tab = (TextView) mContentView.findViewById(R.id.btn_ait_tab);
        Tools.isSupportAitReport(mContext);
        return mContentView;
    }

    /**
     * 由子类实现
     */
    public abstract View getContextView();

    /**
     * Requires setmBaseFragment and getView first. The bottom-right menu is built with select,
     * delete and cancel, in the same order as tags 0, 1 and 2 in rightBottomClickInterface. Delete
     * and cancel start disabled because nothing is selected yet.
     */
    public void initData() {
        if (!Tools.canSearchCar(mContext)) {
            mBaseFragment.resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        }

        /**
         * 右下
         */
        mBaseFragment.resetBottomRightMenuByFragment(bottom_layout_child, rightBottomClickInterface, R.string.common_select, R.string.btn_del, R.string.cancel);
        mBaseFragment.resetBottomRightEnableByText(bottom_layout_child, mContext.getString(R.string.btn_del), false);
        mBaseFragment.resetBottomRightEnableByText(bottom_layout_child, mContext.getString(R.string.cancel), false);

        // The receiver registered here is removed in onDestory. initViews runs before the tab
        // colours used by switchTab are read.
        registerBroadcastReceiver();
        initViews();
        blackColor = mContext.getResources().getColor(R.color.black);
        redColor = mContext.getResources().getColor(R.color.red_500);
        Tools.isSupportAitReport(mContext);
    }

    private AitDataAdapter aitDataAdapter;
    /**
     * Package-private for AitRefreshListener. Each AIT branch of onSuccess and onFailure calls
     * onRefreshComplete on it so the pull indicator stops.
     */
    PullToRefreshListView view_ait_container_list_view;

    protected void refreshAITSerialNumber() {
        Tools.isSupportAitReport(mContext);
    }

    /**
     * Sets the bottom menu from the selection. If all rows are chosen, it shows the select-all
     * state. If some are chosen, it enables delete and cancel, shows cancel, and relabels the
     * first button back to select and disables it. If none are chosen, it shows the unselect
     * state. When checkHaveAllChoiced is true but no mLstDes entry is marked, both the select-all
     * and unselect updates run, the unselect one last.
     */
    public void setCheckFlag() {
        //当前选中
        boolean isSelectSomeOne = checkHaveChoiced();
        boolean isSelectAll = checkHaveAllChoiced();
        //当前全选中
        if (isSelectAll) {
            updataSelectAllStatus();
        }
        //当前选中了部分
        else if (isSelectSomeOne) {
            mBaseFragment.resetBottomRightEnableByText(bottom_layout_child, mContext.getString(R.string.btn_del), isSelectSomeOne);
            mBaseFragment.resetBottomRightEnableByText(bottom_layout_child, mContext.getString(R.string.cancel), isSelectSomeOne);
            mBaseFragment.resetBottomRightVisibilityByText(bottom_layout_child, mContext.getString(R.string.cancel), true);

            mBaseFragment.resetBottomRightViewTextByStrId(bottom_layout_child, mContext.getString(R.string.common_unselect), mContext.getString(R.string.common_select));
            mBaseFragment.resetBottomRightEnableByText(bottom_layout_child, mContext.getString(R.string.common_select), false);
            m_isSelectAll = false;
        }
        //没有选中
        if (!isSelectSomeOne) {
            updataUnSelectStatus();
        }
    }

    /**
     * The value MatcoUtils.hd_demo_serialNo is never displayed; the label keeps whatever it showed
     * before.
     */
    private void setSpinnerTextViewCurrentSN(String strsn) {
        if (MatcoUtils.hd_demo_serialNo.equals(strsn)) {
            return;
        }
        tv_spinner_serialNo.setText(strsn);
    }

    /**
     * Posts to the UI thread so worker-thread callers can use it. The arrow and click listener
     * appear only with two or more serials, so a single serial cannot open the picker.
     */
    private void refreshSN() {
        m_Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_device_num.setText(getDeviceNum(String.valueOf(userSerialNumberList.size())));
                setSpinnerTextViewCurrentSN(strSN);
                if (userSerialNumberList.size() > 1) {
                    Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.down_red_arrow);
                    // setCompoundDrawables draws with the drawable's own bounds, so without
                    // setBounds the arrow would have no size.
                    rightDrawable.setBounds(0, 0, 19, 11);
                    tv_spinner_serialNo.setCompoundDrawables(null, null, rightDrawable, null);
                    tv_spinner_serialNo.setOnClickListener(BaseHistoryUtils.this);
                } else {
                    tv_spinner_serialNo.setCompoundDrawables(null, null, null, null);
                    tv_spinner_serialNo.setOnClickListener(null);
                }
            }
        });
    }

    /**
     * Same pattern as refreshSN for the AIT label, using m_AitSerialnumber and m_AitSN; the picker
     * opens only with two or more AIT serials.
     */
    private void refreshAITSN() {
        m_Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_device_ait_num.setText(getDeviceNum(String.valueOf(m_AitSerialnumber.size())));
                tv_spinner_ait_serialNo.setText(m_AitSN);
                if (m_AitSerialnumber.size() > 1) {
                    Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.down_red_arrow);
                    rightDrawable.setBounds(0, 0, 19, 11);
                    tv_spinner_ait_serialNo.setCompoundDrawables(null, null, rightDrawable, null);
                    tv_spinner_ait_serialNo.setOnClickListener(BaseHistoryUtils.this);
                } else {
                    tv_spinner_ait_serialNo.setCompoundDrawables(null, null, null, null);
                    tv_spinner_ait_serialNo.setOnClickListener(null);
                }
            }
        });
    }

    /**
     * Resolves the current diagnostic serial and rebuilds the pickable list. The stored "serialNo"
     * wins unless it is empty or the demo value. If so, the car, heavy-duty and combined entries
     * are tried in that order, and the demo value is rejected again. The result, possibly empty,
     * is written back to "serialNo".
     */
    protected void updateSNList() {
        if (serialNumberDao == null) {
            serialNumberDao = DBManager.getInstance(mContext).getDaoSession().getSerialNumberDao();
        }
        if (preferManager == null) {
            preferManager = PreferencesManager.getInstance(mContext);
        }

        String diagnoseSNStr = preferManager.get("serialNo");
        String carSNStr = preferManager.get("carSerialNo");
        String heavyDutySNStr = preferManager.get("heavydutySerialNo");
        String carAndHeavyDutySNStr = preferManager.get("carAndHeavydutySerialNo");
        if (MatcoUtils.hd_demo_serialNo.equals(diagnoseSNStr)) {
            diagnoseSNStr = "";
        }
        if (TextUtils.isEmpty(diagnoseSNStr)) {
            if (!TextUtils.isEmpty(carSNStr)) {
                diagnoseSNStr = carSNStr;
            }
            else if (!TextUtils.isEmpty(heavyDutySNStr)) {
                diagnoseSNStr = heavyDutySNStr;
            }
            else if (!TextUtils.isEmpty(carAndHeavyDutySNStr)) {
                diagnoseSNStr = carAndHeavyDutySNStr;
            }
            if (MatcoUtils.hd_demo_serialNo.equals(diagnoseSNStr)) {
                diagnoseSNStr = "";
            }
            preferManager.put("serialNo", diagnoseSNStr);
        }
        // Must run before strSN is overwritten, because it compares the new value with the
        // previous strSN to choose between a full refresh and a date-list reload.
        refreshDataWhenChangeSN(diagnoseSNStr);
        strSN = diagnoseSNStr;

        List<SerialNumber> allSerialList = serialNumberDao.getAllSerialList();
        userSerialNumberList = new ArrayList<SerialNumber>();
        // A serial is kept only if it is not the demo value, is a car, heavy-duty or combined
        // type, and either equals one of the three stored serials or is marked as mine. For
        // example, a car-type serial that matches no stored entry and has getIsMine() false is
        // skipped.
        for (SerialNumber e : allSerialList) {
            if (MatcoUtils.hd_demo_serialNo.equals(e.getSerialNo())) {
                continue;
            }
            if (!Tools.isCarSerialNo(e.getSerialNo(), mContext)
                    && !Tools.isHeavyduty(e.getSerialNo(), mContext)
                    && !Tools.isCarAndHeavySerialNo(e.getSerialNo(), mContext)) {
                continue;
            }
            if (!(e.getSerialNo().equals(carSNStr) || e.getSerialNo().equals(heavyDutySNStr) || e.getSerialNo().equals(carAndHeavyDutySNStr)) && !e.getIsMine()) {
                continue;
            }
            userSerialNumberList.add(e);
        }
        // With nothing pickable, the current serial is blanked, so refreshSN shows an empty label.
        if (userSerialNumberList.size() == 0) {
            strSN = "";
        }
        refreshSN();
    }

    /**
     * 资源清理
     */
    public void onDestory() {
        // Setting the flag makes the next updateSNList with an unchanged serial reload the date
        // list. Unregistering a receiver that is not registered throws IllegalArgumentException,
        // which the catch only logs; this covers a second call or a call before initData.
        try {
            DiagnoseUtils.getInstance().setHasDiagnose(true);
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断用户是否已经选择所有的内容
     */
    public abstract boolean checkHaveAllChoiced();

    /**
     * 判断用户是否已经选择内容
     *
     * @return true用户已经选择部分内容 false用户没有选择任何内容
     */
    private boolean checkHaveChoiced() {
        // A record counts as chosen when getSelectState() is 1. The loop returns at the first one,
        // and an empty list gives false.
        for (int i = 0; i < mLstDes.size(); i++) {
            if (mLstDes.get(i).getSelectState() == 1)
                return true;
        }
        return false;
    }

    public boolean delVehicleInfoByID(int id) {
        return HistoryDao.getInstance(mContext).removeVehicle(id);
    }

    protected SpannableStringBuilder getDeviceNum(String strNum) {
        // Inserts the count into the device-number string resource; callers pass the count as
        // text, e.g. "0" from getView.
        String sb = mContext.getString(R.string.Historical_device_num_txt, strNum);
        return new SpannableStringBuilder(sb);
    }

    /**
     * Waits 500 ms on a new thread before asking for the date list. An interrupt is only logged,
     * and the request is still sent.
     */
    protected void requestData() {
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                request(REQ_GETDATALIST_CODE, false);
            }
        }.start();
    }

    /**
     * There is no bounds check here, unlike clickToHistoryInfo(int). nPos must index mLstDes, or
     * get throws IndexOutOfBoundsException.
     */
    public void GotoDiag(int nPos) {
        gotoDiagByVehicleInfo(mLstDes.get(nPos));
    }

    public void gotoDiagByVehicleInfo(VehicleInfo vehicleInfo) {
        if (vehicleInfo == null) {
            return;
        }
        // A result of 2 shows the not-purchased toast; other results produce no message here.
        int ret = Tools.gotoDiagByHistoryRecord(m_Activity, vehicleInfo, false);
        //诊断功能没有购买
        if (ret == 2) {
            NToast.longToast(mContext, R.string.did_not_purchase_this_car_software);
        }
    }

    /**
     * Clears the selection and disables select while the chosen date's records load.
     * updataUnSelectStatus in onSuccess re-enables select if mLstDes is then non-empty.
     */
    protected void clickDateList() {
        updataUnSelectStatus();
        mBaseFragment.resetBottomRightEnableByText(bottom_layout_child, mContext.getString(R.string.common_select), false);
        request(REQ_GET_HISTORY_DES_CODE, false);
    }

    /**
     * 监听查询到的诊断记录信息，查看诊断报告
     */
    public void clickToHistoryInfo(int position) {
        // Positions past the end of mLstDes are ignored.
        if (position >= mLstDes.size()) {
            return;
        }
        currclickRecordItem = position;
        clickToHistoryInfo(mLstDes.get(position), false);
    }

    /**
     * With isTrace, the diagnose state is reset and DiagnoseActivity is restarted with the
     * HISTORY_DETAIL_DIAG flag; otherwise HistoricalRecordsFragment replaces the current fragment.
     * Either way the record travels in a Bundle under "VehicleInfo" and is also stored in
     * DiagnoseUtils.
     */
    public void clickToHistoryInfo(VehicleInfo vehicleInfo, boolean isTrace) {
        if (vehicleInfo == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("VehicleInfo", vehicleInfo);
        if (isTrace) {
            DiagnoseUtils.getInstance().cleanDiagnoseType();
            DiagnoseUtils.getInstance().clearDiagInfo();
            DiagnoseUtils.getInstance().setBundle(bundle);
            Tools.destroyAndShowActivity(m_Activity, DiagnoseActivity.class, new Intent().putExtra("diagnose_flag", DiagnoseUtils.HISTORY_DETAIL_DIAG));
        } else {
            // Outside traditional diagnosis, the history fragment is recorded as the current
            // fragment name before it opens.
            if (!DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.TRADITION_DIAG)) {
                DiagnoseUtils.getInstance().setCurrentFragmentName(HistoricalRecordsFragment.class.getName());
            }
            DiagnoseUtils.getInstance().setBundle(bundle);
            mBaseFragment.deleteAndAddFragment(HistoricalRecordsFragment.class.getName(), bundle, true);
        }
    }

    /**
     * 当序列号发生变化时，需要刷新数据
     *
     * @param str SN号，可能是之前的SN号，也可能是新的SN号
     */
    private void refreshDataWhenChangeSN(String str) {
        // An empty serial, or one that differs from strSN ignoring case, counts as a change: "abc"
        // against "ABC" does not, while "" always does. A change refreshes the data and, unless
        // CommonUtils.isFastClick reports a rapid repeat, notifies the subclass. An unchanged
        // serial reloads the date list only when DiagnoseUtils has hasDiagnose set, which it then
        // clears.
        if (TextUtils.isEmpty(str) || !str.equalsIgnoreCase(strSN)) {
            strSN = str;
            setSpinnerTextViewCurrentSN(str);
            refreshData();
            if (CommonUtils.isFastClick()) {
                return;
            }
            //检测序列号合法信息
            snChangedNoitce();
        } else if (DiagnoseUtils.getInstance().isHasDiagnose()) {
            searchDate = "";
            request(REQ_GETDATALIST_CODE, false);
            DiagnoseUtils.getInstance().setHasDiagnose(false);
        }
    }

    public abstract void onResume();

    public void onPause() {
        if (mBaseFragment == null) {
            return;
        }
    }

    @Override
    public Object doInBackground(int requestCode)
            throws HttpException {
        // The three local-record codes wrap subclass hooks and return Boolean true, or false after
        // logging an exception. The by-make and all queries assign mLstDes directly and then fall
        // through to super.doInBackground, as unknown codes do. Cloud codes return the response
        // object that onSuccess casts.
        switch (requestCode) {
            case REQ_GETDATALIST_CODE:
                try {
                    getDateIndexList();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            case REQ_GET_HISTORY_DES_CODE:
                // Glide requires clearDiskCache to be called off the main thread, so this call
                // must stay in the background work.
                try {
                    //清空图片磁盘缓存
                    Glide.get(mContext).clearDiskCache();
                    getVehicleInfoByDateData();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            case REQ_DEL_HISTORY_REC_CODE:
                try {
                    deleteVehicleInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            case REQ_GET_HISTORY_DES_CODE_BY_MAKE:
                mLstDes = HistoryDao.getInstance(mContext).getVehicleInfoByDate(makeIndex, strSN, false, 1);
                break;
            case REQ_GET_HISTORY_DES_CODE_ALL:
                mLstDes = HistoryDao.getInstance(mContext).getVehicleInfoByDate("", strSN, false, 2);
                break;

            case REQ_GET_CLOUD_HISTORY_NEW://请求最新报告
                // The page is reset before the query, so a failed newest-report request also
                // leaves paging at 1.
                m_CurrentPage = 1;
                return new CloudAction(mContext).getCloudHistroyList("", "", "", m_AitSN, "", 1, SEARCH_SIZE, 0, 0);
            case REQ_GET_CLOUD_HISTORY_LIST://请求下一页报告
                // Asks for page m_CurrentPage of SEARCH_SIZE reports. The answer may overlap what
                // is already held, which addReportList filters by rec_date.
                return new CloudAction(mContext).getCloudHistroyList("", "", "", m_AitSN, "", m_CurrentPage, SEARCH_SIZE, 0, 0);

            case REQ_GET_AIT_SN:
                return new CloudAction(mContext).getAITBindingDevices(mCurrenUserID);
        }
        return super.doInBackground(requestCode);
    }

    /**
     * @param requestCode 请求传递来的参数
     * @param result      请求成功返回的结果
     */
    @Override
    public void onSuccess(int requestCode, Object result) {
        // Results are dropped if getView was never called. If the fragment is detached, the
        // hasDiagnose flag makes the next updateSNList with an unchanged serial reload the date
        // list.
        if (mContentView == null) {
            return;
        }
        if (!mBaseFragment.isAdded()) {
            //标记下次需要刷新
            DiagnoseUtils.getInstance().setHasDiagnose(true);
            return;
        }
        // The subclass hook runs before the base handling below, so for cloud codes it still sees
        // the previous report list and tip state.
        onSuccess(requestCode);
        switch (requestCode) {
            case REQ_GET_CLOUD_HISTORY_NEW:
                LoadDialog.dismiss(mContext);
                if (!mBaseFragment.isAdded()) {
                    return;
                }
                view_ait_container_list_view.onRefreshComplete();
                CloudReportListResponse cloudReportListResponse = (CloudReportListResponse) result;
                // The list is cleared before the response is checked, so the size check below
                // always holds. An empty answer therefore leaves an empty list with the no-record
                // tip shown.
                mListCloudReportList.clear();
                if (cloudReportListResponse == null || cloudReportListResponse.getData() == null || cloudReportListResponse.getData().size() <= 0) {
                    if (mListCloudReportList.size() == 0) {
                        NLog.i("XEE", "查询不到历史记录");
                        view_no_ait_record_tip.setVisibility(View.VISIBLE);
                    }
                } else {
                    mListCloudReportList = cloudReportListResponse.getData();
                    // For example, 6 reports give page 2, so the next pull-up asks for the second
                    // page of 6.
                    m_CurrentPage = mListCloudReportList.size() / SEARCH_SIZE + 1;
                    NLog.i("AitReport", "mListCloudReportList:" + mListCloudReportList.size());
                    view_no_ait_record_tip.setVisibility(View.GONE);
                    // 系统列表
                    if (cloudReportListResponse.getSystem_list() != null) {
                        mSystem_list.clear();
                        // The system list is replaced only when the response carries one;
                        // otherwise the previous one stays.
                        mSystem_list = cloudReportListResponse.getSystem_list();
                    }

                }
                aitDataAdapter.setData(mListCloudReportList);
                break;
            case REQ_GET_CLOUD_HISTORY_LIST:
                LoadDialog.dismiss(mContext);
                if (!mBaseFragment.isAdded()) {
                    return;
                }
                view_ait_container_list_view.onRefreshComplete();
                CloudReportListResponse response = (CloudReportListResponse) result;
                if (response == null || response.getData() == null || response.getData().size() <= 0) {
                    if (mListCloudReportList.size() == 0) {
                        view_no_ait_record_tip.setVisibility(View.VISIBLE);
                    }
                } else {
                    // addReportList may replace mListCloudReportList, so the page and adapter are
                    // updated after it.
                    addReportList(response.getData());
                    m_CurrentPage = mListCloudReportList.size() / SEARCH_SIZE + 1;
                    aitDataAdapter.setData(mListCloudReportList);
                    view_no_ait_record_tip.setVisibility(View.GONE);
                    // 系统列表
                    if (response.getSystem_list() != null) {
                        mSystem_list = response.getSystem_list();
                    }
                }
                break;
            case REQ_GET_AIT_SN:
                view_ait_container_list_view.onRefreshComplete();
                mAitSerialNumberList.clear();
                m_AitSerialnumber.clear();
                AitBindingBean aitBindingBean = (AitBindingBean) result;
                // Only code 0 with a non-empty data list is accepted; anything else leaves both
                // serial lists empty.
                if (aitBindingBean.getCode() == 0 && aitBindingBean.getData() != null && aitBindingBean.getData().size() > 0) {
                    mAitSerialNumberList = aitBindingBean.getData();
                    for (AitSerialNumberBean aitBean : mAitSerialNumberList) {
                        m_AitSerialnumber.add(aitBean.getSerial_number());
                    }
                }
                if (m_AitSerialnumber.size() > 0) {
                    // The first bound serial is always selected, discarding any earlier picker
                    // choice, and its newest reports are fetched. The loading dialog appears only
                    // if the AIT tab is visible.
                    m_AitSN = m_AitSerialnumber.get(0);
                    if (mCurrentTab == R.id.btn_ait_tab) {
                        LoadDialog.showWithoutTitle(mContext, mContext.getString(R.string.refresh_txt));
                    }
                    request(REQ_GET_CLOUD_HISTORY_NEW, true);
                } else {
                    // With no bound serial, the reports, page and adapter are reset and the tip is
                    // shown. refreshAITSN runs in both branches so the label and picker match the
                    // new list.
                    m_AitSN = "";
                    view_no_ait_record_tip.setVisibility(View.VISIBLE);
                    m_CurrentPage = 1;
                    mListCloudReportList.clear();
                    NLog.i("AitReport", "-解绑清空后 mListCloudReportList:--" + mListCloudReportList.size());
                    aitDataAdapter.setData(mListCloudReportList);
                }
                //初始化AIT序列号
                refreshAITSN();
                break;

            case REQ_GETDATALIST_CODE:
                mBaseFragment.resetBottomRightEnableByText(bottom_layout_child, mContext.getString(R.string.btn_del), false);
                mBaseFragment.resetBottomRightViewTextByStrId(bottom_layout_child, mContext.getString(R.string.common_unselect), mContext.getString(R.string.common_select));
                break;
            case REQ_DEL_HISTORY_REC_CODE:
                // After a delete, the current date's records reload. On MM3 devices, or when
                // GDApplication.isThrottle() is true, the whole date list reloads instead.
                if (!Tools.isMM3(mContext) && !GDApplication.isThrottle()) {
                    request(REQ_GET_HISTORY_DES_CODE, false);
                } else {
                    request(REQ_GETDATALIST_CODE, false);
                }
                updataUnSelectStatus();
                break;
            case REQ_GET_HISTORY_DES_CODE_BY_MAKE:
            case REQ_GET_HISTORY_DES_CODE_ALL:
            case REQ_GET_HISTORY_DES_CODE:
                // Shared by the three record queries: dismiss the loading dialog and reset the
                // selection, which enables select only if records exist.
                LoadDialog.dismiss(mContext);
                updataUnSelectStatus();
                break;
            default:
                break;
        }

    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {

        // A cloud report failure closes the dialog, stops the pull indicator and shows a toast. A
        // failed AIT serial fetch only stops the indicator. Every code then goes on to
        // super.onFailure.
        switch (requestCode) {
            case REQ_GET_CLOUD_HISTORY_NEW:
            case REQ_GET_CLOUD_HISTORY_LIST:
                LoadDialog.dismiss(mContext);
                NLog.i("XEE", "查询AIT报告失败");
                view_ait_container_list_view.onRefreshComplete();
                NToast.shortToast(mContext, R.string.get_data_fail_2);
                break;
            case REQ_GET_AIT_SN:
                view_ait_container_list_view.onRefreshComplete();
                break;
            default:
                break;
        }
        super.onFailure(requestCode, state, result);
    }


    /**
     * Merges a page into the held reports; if nothing is held, the page is taken as it is.
     * Otherwise items are skipped until the first whose numeric rec_date is below the last held
     * one, and every item from then on is appended. E.g. last held 20 with incoming 25, 20, 18, 21
     * appends 18 and 21. Integer.valueOf throws NumberFormatException on a non-numeric rec_date.
     */
    private void addReportList(List<CloudReportListInfo> listInfo) {
        if (listInfo == null) {
            return;
        }
        if (mListCloudReportList.size() == 0) {
            mListCloudReportList = listInfo;
        } else {
            int last_rec_date = Integer.valueOf(mListCloudReportList.get(mListCloudReportList.size() - 1).getRec_date());
            boolean added = false;
            for (int i = 0; i < listInfo.size(); i++) {
                if (!added) {
                    int rec_date = Integer.valueOf(listInfo.get(i).getRec_date());
                    if (rec_date < last_rec_date) {
                        mListCloudReportList.add(listInfo.get(i));
                        added = true;
                    }
                } else {
                    mListCloudReportList.add(listInfo.get(i));
                }
            }
        }
    }

    /**
     * 注册软件更新广播
     */
    protected void registerBroadcastReceiver() {
        // Only the "softs_updated" action is registered; onDestory unregisters it.
        IntentFilter changeSerialNumberFilter = new IntentFilter();
        changeSerialNumberFilter.addAction("softs_updated");
        mContext.registerReceiver(mReceiver, changeSerialNumberFilter);
    }

    //==========================================================
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            /**
             * 得到类型
             */
            if (intent.getAction().equals("softs_updated")) {
                // A non-empty stored serial equal to strSN ignoring case means nothing changed, so
                // the broadcast is ignored; an empty one is always handled as a change.
                String diagnoseSN = PreferencesManager.getInstance(mContext).get("serialNo");
                if (!TextUtils.isEmpty(diagnoseSN) && diagnoseSN.equalsIgnoreCase(strSN)) {
                    return;
                }
                strSN = diagnoseSN;
                setSpinnerTextViewCurrentSN(strSN);
                snChangedNoitce();
                initBtnStatus();
                // The date list reloads 3 s later on a new thread. An interrupt skips the reload,
                // because the request sits inside the try.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(3000);
                            request(REQ_GETDATALIST_CODE, false);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    };

    /**
     * 可由子类处理
     */
    public void snChangedNoitce() {

    }

    /**
     * 右下按钮的点击处理
     */

    private RightBottomClickInterface rightBottomClickInterface = new RightBottomClickInterface() {
        @Override
        public void rightBottomClick(int tag, View v) {
            // Tag 0 toggles select-all, 1 confirms and deletes the chosen records, and 2 clears
            // the selection.
            switch (tag) {
                case 0:
                    if (!m_isSelectAll)
                        updataSelectAllStatus();
                    else
                        updataUnSelectStatus();
                    break;
                case 1:
                    /**
                     * 点击了删除
                     */
                    //有选中项目
                    if (checkHaveChoiced()) {
                        // Reached only when at least one mLstDes entry is marked; otherwise just a
                        // toast appears.
                        String strDel = String.format(mContext.getString(R.string.history_clear_history_record));
                        new SelectMessageDialog() {

                            @Override
                            public void yesOnClickListener() {
                                // The flag is reset before the request so a cancel of the dialog
                                // shown next can be detected. Select-all is cleared because the
                                // selected records are being removed.
                                bUserCancle = false;
                                request(REQ_DEL_HISTORY_REC_CODE, false);
                                LoadDialog.show(mContext, mContext.getString(R.string.custom_diaglog_message), cancleLister);
                                if (m_isSelectAll)
                                    m_isSelectAll = false;
                            }

                            @Override
                            public void noOnClickListener() {

                            }
                        }.showDialog(m_Activity, mContext.getString(R.string.dialog_title_default), strDel, false);
                    }
                    //没有选中项目
                    else {
                        NToast.longToast(m_Activity, R.string.common_unselect_any);
                    }
                    break;
                case 2:
                    /**
                     * 点击了取消
                     */
                    updataUnSelectStatus();
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Attached to the delete progress dialog; on cancel it only sets bUserCancle.
     */
    class MyCanlceLister implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            bUserCancle = true;
        }
    }

    /**
     * Lets code outside this class route a bottom-right click through the same tag handling.
     */
    public void rightBottomClickEvent(int clickStatus, View clickView) {
        rightBottomClickInterface.rightBottomClick(clickStatus, clickView);
    }

    /**
     * The subclass marks every row first. Then delete, cancel and select are enabled, select is
     * relabelled to unselect, and cancel is hidden.
     */
    public void updataSelectAllStatus() {
        updataSelectAllStatusUI();
        m_isSelectAll = true;
        mBaseFragment.resetBottomRightEnableByText(bottom_layout_child, mContext.getString(R.string.btn_del), true);
        mBaseFragment.resetBottomRightEnableByText(bottom_layout_child, mContext.getString(R.string.cancel), true);
        mBaseFragment.resetBottomRightEnableByText(bottom_layout_child, mContext.getString(R.string.common_select), true);
        mBaseFragment.resetBottomRightEnableByText(bottom_layout_child, mContext.getString(R.string.common_select), true);

        mBaseFragment.resetBottomRightViewTextByStrId(bottom_layout_child, mContext.getString(R.string.common_select), mContext.getString(R.string.common_unselect));
        mBaseFragment.resetBottomRightVisibilityByText(bottom_layout_child, mContext.getString(R.string.cancel), false);
        m_isSelectAll = true;
    }

    /**
     * Clears the subclass rows and disables delete and cancel. The first button is relabelled back
     * to select and enabled only when mLstDes has records. When GDApplication.is_matco() is true
     * and setHideBottomMenu(true) was called, the bottom menu is hidden afterwards.
     */
    public void updataUnSelectStatus() {
        updataUnSelectStatusUI();
        m_isSelectAll = false;
        mBaseFragment.resetBottomRightEnableByText(bottom_layout_child, mContext.getString(R.string.btn_del), false);
        mBaseFragment.resetBottomRightEnableByText(bottom_layout_child, mContext.getString(R.string.cancel), false);
        mBaseFragment.resetBottomRightVisibilityByText(bottom_layout_child, mContext.getString(R.string.cancel), true);
        mBaseFragment.resetBottomRightEnableByText(bottom_layout_child, mContext.getString(R.string.common_unselect), false);

        mBaseFragment.resetBottomRightViewTextByStrId(bottom_layout_child, mContext.getString(R.string.common_unselect), mContext.getString(R.string.common_select));
        if (mLstDes.size() > 0) {
            mBaseFragment.resetBottomRightEnableByText(bottom_layout_child, mContext.getString(R.string.common_select), true);
        } else {
            mBaseFragment.resetBottomRightEnableByText(bottom_layout_child, mContext.getString(R.string.common_select), false);
        }
        if (GDApplication.is_matco() && isHideBottomMenu) {
            setBottomMenuVisibility(false);
        }
    }

    /**
     * Like updataUnSelectStatus, but select stays disabled whatever mLstDes holds and the menu is
     * never hidden; used after the serial changes, before new records arrive.
     */
    public void initBtnStatus() {
        initBtnStatusUI();
        m_isSelectAll = false;
        mBaseFragment.resetBottomRightEnableByText(bottom_layout_child, mContext.getString(R.string.btn_del), false);
        mBaseFragment.resetBottomRightEnableByText(bottom_layout_child, mContext.getString(R.string.cancel), false);
        mBaseFragment.resetBottomRightVisibilityByText(bottom_layout_child, mContext.getString(R.string.cancel), true);
        mBaseFragment.resetBottomRightEnableByText(bottom_layout_child, mContext.getString(R.string.common_unselect), false);

        mBaseFragment.resetBottomRightViewTextByStrId(bottom_layout_child, mContext.getString(R.string.common_unselect), mContext.getString(R.string.common_select));
        mBaseFragment.resetBottomRightEnableByText(bottom_layout_child, mContext.getString(R.string.common_select), false);
    }

    /**
     * update 全选 ui
     */
    public abstract void updataSelectAllStatusUI();

    /**
     * 更新底部button状态
     */
    public abstract void initBtnStatusUI();

    /**
     * update 全选取消 ui
     */
    public abstract void updataUnSelectStatusUI();

    /**
     * 初始化组件
     */
    public abstract void initViews();

    /**
     * 刷新数据回调
     */
    public abstract void refreshData();

    /**
     * 按日期加载诊断记录
     */
    public abstract void getVehicleInfoByDateData();

    public abstract boolean deleteVehicleInfo();

    public void deleteDateIndexForMatco(String searchDate) {
    }

    /**
     * 加载总体历史数据回调
     */
    public abstract void getDateIndexList();

    public abstract void onSuccess(int requestCode);

    /**
     * Empty default; updataUnSelectStatus calls it with false under the hide-menu condition.
     */
    public void setBottomMenuVisibility(boolean isViewMenu) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_spinner_serialNo) {
            // The list is rebuilt from preferences and the database before the picker opens; with
            // no serials, the picker is not shown.
            updateSNList();
            if (userSerialNumberList.size() < 1) {
                return;
            }
            SpinnerPopupWindow spinnerPopupWindow = new SpinnerPopupWindow(mContext);
            final List<String> spinnerlist = new ArrayList<String>();
            for (SerialNumber string : userSerialNumberList) {
                spinnerlist.add(string.getSerialNo());
            }
            spinnerPopupWindow.setListViewWidth(tv_spinner_serialNo.getWidth());
            spinnerPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                    if (position >= 0) {
                        try {
                            String temp = spinnerlist.get(position);
                            // Choosing the serial already shown does nothing. Otherwise the choice
                            // is stored with Tools.setSN, the label and count refresh, and the
                            // subclass is notified and reloads. A loading dialog then shows and
                            // the buttons reset; any exception is only logged.
                            if (temp.equals(tv_spinner_serialNo.getText().toString())) {
                                return;
                            }
                            strSN = temp;
                            Tools.setSN(temp, mContext, null, 0);

                            refreshSN();

                            snChangedNoitce();

                            refreshData();
                            LoadDialog.show(mContext, mContext.getString(R.string.refresh_txt));

                            initBtnStatus();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }
            });
            spinnerPopupWindow.show(tv_spinner_serialNo, spinnerlist, 0, 1);
        } else if (id == R.id.btn_history_tab || id == R.id.btn_ait_tab) {
            // Tapping the tab that is already active does nothing.
            if (v.getId() == mCurrentTab) {
                return;
            }
            switchTab(v.getId());
        } else if (id == R.id.tv_spinner_ait_serialNo) {
            if (m_AitSerialnumber.size() < 1) {
                return;
            }
            SpinnerPopupWindow ait_spinnerPopupWindow = new SpinnerPopupWindow(mContext);
            ait_spinnerPopupWindow.setListViewWidth(tv_spinner_ait_serialNo.getWidth());
            ait_spinnerPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                    if (position >= 0) {
                        try {
                            // Positions index m_AitSerialnumber directly, the same list passed to
                            // show. Choosing a new serial fetches its newest reports.
                            String temp = m_AitSerialnumber.get(position);
                            if (temp.equals(tv_spinner_ait_serialNo.getText().toString())) {
                                return;
                            }
                            m_AitSN = temp;
                            tv_spinner_ait_serialNo.setText(m_AitSN);
                            request(REQ_GET_CLOUD_HISTORY_NEW, true);
                            LoadDialog.show(mContext, mContext.getString(R.string.refresh_txt));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
            ait_spinnerPopupWindow.show(tv_spinner_ait_serialNo, m_AitSerialnumber, 0, 1);
        }
    }

    /**
     * The bottom select/delete menu shows only on the history tab; the active tab's text is red
     * and the other's black.
     */
    private void switchTab(int checkedID) {
        mCurrentTab = checkedID;

        view_history_container.setVisibility(checkedID == R.id.btn_history_tab ? View.VISIBLE : View.GONE);
        view_ait_container.setVisibility(checkedID == R.id.btn_ait_tab ? View.VISIBLE : View.GONE);

        btn_history_tab.setTextColor(checkedID == R.id.btn_history_tab ? redColor : blackColor);
        btn_ait_tab.setTextColor(checkedID == R.id.btn_ait_tab ? redColor : blackColor);

        bottom_layout_child.setVisibility(checkedID == R.id.btn_history_tab ? View.VISIBLE : View.GONE);
    }

    public void setHideBottomMenu(boolean hideBottomMenu) {
        isHideBottomMenu = hideBottomMenu;
    }

    /**
     * position must index mListCloudReportList; the report URL and VIN are passed to
     * WebRemoteDiagReportFragment.
     */
    public void gotoReportWeb(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("urlkey", mListCloudReportList.get(position).getReport_url());
        bundle.putString("vehicle_vin", mListCloudReportList.get(position).getVin());
        mBaseFragment.deleteAndAddFragment(WebRemoteDiagReportFragment.class.getName(), bundle, true);
    }
}

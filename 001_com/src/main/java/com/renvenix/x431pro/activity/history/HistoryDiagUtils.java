/*
 * Drives the diagnosis history screen with two lists: dates taken from the keys of a date-to-count
 * map loaded for strSN, and the vehicle records of the selected date. refreshData empties both
 * adapters and issues request code 10010. onSuccess then reacts per code: 10010 sets the empty tip
 * and buttons and re-selects the date, 10011 pushes both lists, and 10012 pushes only the date
 * list. The selected date index currclickitem is shared by the click, load, delete and rebuild
 * paths.
 */
package com.renvenix.x431pro.activity.history;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.history.adapter.HistoryDiagnoseRecordAdapter;
import com.renvenix.x431pro.activity.history.adapter.HistoryListViewAdapter;
import com.renvenix.x431pro.module.history.action.HistoryDao;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

import java.util.Iterator;
import java.util.Set;

/**
 * 历史记录-diag
 *
 */
public class HistoryDiagUtils extends BaseHistoryUtils implements View.OnClickListener {

    /**
     * The no-argument getInstance returns this as it is, so it is null until the context overload
     * has run.
     */
    private static HistoryDiagUtils instance;
    private ListView listView;
    private HistoryListViewAdapter lstAdapter;
    private ListView listViewRecords;
    private HistoryDiagnoseRecordAdapter listViewAdapter;

    /**
     * Orientation recorded when the views were built; onConfigurationChanged rebuilds the views
     * only when the new orientation differs from it.
     */
    private int screen_switch = 0;


    public HistoryDiagUtils(Context context) {
        super(context);
    }

    /**
     * Lazily creates one shared instance. Later calls with the same context return it; a different
     * context replaces it with a new instance built for that context.
     */
    public static HistoryDiagUtils getInstance(Context context) {
        if (instance == null || instance.mContext != context) {
            instance = new HistoryDiagUtils(context);
        }
        return instance;
    }

    public static HistoryDiagUtils getInstance(){
        return instance;
    }

    @Override
    public View getContextView() {
        return m_Activity.getLayoutInflater().inflate(R.layout.fragment_history_main, null);
    }

    @Override
    public void initViews() {
        screen_switch = mContext.getResources().getConfiguration().orientation;
        listView = (ListView) mContentView.findViewById(R.id.history_date_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A repeat click on the same row view is ignored, so the dialog and reload are not
                // repeated for the date already shown.
                if (lastClickListItemView == view) {
                    return;
                }
                lastClickListItemView = view;
                currclickitem = position;
                lstAdapter.setCurrClickedPosition(currclickitem);
                lstAdapter.notifyDataSetChanged();

                // The dialog is shown before clickDateList runs, so it covers the reload for the
                // newly picked date.
                LoadDialog.show(mContext, mContext.getString(R.string.refresh_txt));
                clickDateList();

                // A record highlight belongs to the previous date, so it is reset to -1 when
                // another date is picked.
                if (currclickRecordItem != -1) {
                    currclickRecordItem = -1;
                    listViewAdapter.setCurrClickedPosition(currclickRecordItem);
                }
            }
        });

        lstAdapter = new HistoryListViewAdapter(mContext, null);
        listView.setAdapter(lstAdapter);

        listViewRecords = (ListView) mContentView.findViewById(R.id.history_list_view);

        listViewAdapter = new HistoryDiagnoseRecordAdapter(mContext, null);
        listViewAdapter.setHistoryUtils(this);
        listViewRecords.setAdapter(listViewAdapter);
        // When date data already exists, for example on a rebuild after rotation, it goes straight
        // into the new adapter without a request.
        if (mLstDate != null && mLstDate.size() > 0) {
            lstAdapter.setData(mLstDate);
            lstAdapter.setMapData(strDate2Num);
            lstAdapter.notifyDataSetChanged();
        }
        if (currclickitem != -1) {
            // 保留选中状态
            lstAdapter.setCurrClickedPosition(currclickitem);
        }
        listViewAdapter.setData(mLstDes);
        listViewAdapter.notifyDataSetChanged();
    }


    @Override
    public void refreshData() {
        // Both lists are emptied first so stale rows do not stay visible before code 10010 is
        // handled in onSuccess.
        lstAdapter.setData(null);
        lstAdapter.setMapData(null);
        lstAdapter.notifyDataSetChanged();
        listViewAdapter.setData(null);
        listViewAdapter.notifyDataSetChanged();
        request(10010, false);
    }

    @Override
    public void onResume() {
        setCheckFlag();
        if (!listView.hasFocus()) {
            listView.requestFocus();
        }
        updateSNList();
        refreshAITSerialNumber();
    }

    /**
     * 小车点击事件通知
     */
    public void onCarIconPageSelect() {
        showLoadingDialog();
    }

    @Override
    public void getDateIndexList() {
        // Rebuilds the dates from scratch. The map is replaced by the DAO result for strSN, and
        // its keys are copied in the map's iteration order, which sets the displayed order.
        mLstDate.clear();
        strDate2Num.clear();
        strDate2Num = HistoryDao.getInstance(mContext).getOutlineOrderByDate(strSN);
        Set<String> keys = strDate2Num.keySet();
        if (keys != null) {
            Iterator<String> iter = keys.iterator();
            while (iter.hasNext()) {
                mLstDate.add(iter.next());
            }
        }
    }

    @Override
    public void getVehicleInfoByDateData() {
        // Clamps an index past the end to the last date; for example, 3 dates with index 5 becomes
        // 2 and is re-highlighted. With no dates the index would be -1, so it becomes 0 and the
        // records are cleared.
        if (mLstDate.size() <= currclickitem) {
            currclickitem = mLstDate.size() - 1;
            if (-1 == currclickitem) {
                currclickitem = 0;
                mLstDes.clear();
                return;
            } else {
                lstAdapter.setCurrClickedPosition(currclickitem);
            }
        }
        if (currclickitem != -1) {
            mLstDes = HistoryDao.getInstance(mContext).getVehicleInfoByDate(mLstDate.get(currclickitem), strSN, true);
        }
    }


    @Override
    public boolean deleteVehicleInfo() {
        // The loop stops early once bUserCancle is set; only records in select state 1 whose
        // delete by vehicle id succeeds change the counts.
        for (int i = 0; i < mLstDes.size(); i++) {
            if (bUserCancle) {
                break;
            } else {
                if (mLstDes.get(i).getSelectState() == 1 && delVehicleInfoByID(mLstDes.get(i).getVehicleId()))// 被选中的才执行删除
                {
                    // Each deletion lowers the selected date's count: for example, 2 becomes 1 and
                    // is stored back, while 1 reaches 0 and the date leaves both the map and the
                    // list.
                    int count = strDate2Num.get(mLstDate.get(currclickitem)) - 1;
                    if (count == 0) {
                        strDate2Num.remove(mLstDate.get(currclickitem));
                        mLstDate.remove(currclickitem);
                    } else {
                        strDate2Num.put(mLstDate.get(currclickitem), count);
                    }
                }
            }
        }
        // Returns true whether any record was deleted or the loop was cancelled.
        return true;
    }

    @Override
    public void onSuccess(int requestCode) {
        switch (requestCode) {
            case 10010:
                try {
                    // With dates present, delete is enabled and a selected date is re-highlighted
                    // and reloaded; the dialog is shown only for a HistoryFragment.
                    if (mLstDate.size() != 0) {
                        view_no_record_tip.setVisibility(View.GONE);
                        mBaseFragment.resetBottomRightEnableByText(bottom_layout_child, mContext.getString(R.string.btn_del), true);
                        if (currclickitem != -1) {
                            if (mBaseFragment instanceof HistoryFragment) {
                                showLoadingDialog();
                            }
                            lstAdapter.setCurrClickedPosition(currclickitem);
                            clickDateList();
                        }
                    } else {
                        // With no dates, delete and select are disabled, the empty tip is shown,
                        // leftover records are cleared and the dialog is dismissed.
                        mBaseFragment.resetBottomRightEnableByText(bottom_layout_child, mContext.getString(R.string.btn_del), false);
                        mBaseFragment.resetBottomRightEnableByText(bottom_layout_child, mContext.getString(R.string.common_select), false);
                        view_no_record_tip.setVisibility(View.VISIBLE);
                        if (mLstDes.size() != 0) {
                            mLstDes.clear();
                            listViewAdapter.setData(mLstDes);
                            listViewAdapter.notifyDataSetChanged();
                        }
                        LoadDialog.dismiss(mContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10011:
                lstAdapter.setData(mLstDate);
                lstAdapter.setMapData(strDate2Num);
                lstAdapter.notifyDataSetChanged();

                listViewAdapter.setData(mLstDes);
                listViewAdapter.notifyDataSetChanged();
                // Here the empty tip follows the record list, not the date list.
                view_no_record_tip.setVisibility(mLstDes.size() == 0 ? View.VISIBLE : View.GONE);
                break;
            case 10012:
                lstAdapter.setData(mLstDate);
                lstAdapter.setMapData(strDate2Num);
                lstAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public boolean checkHaveAllChoiced() {
        // Stops at the first record in select state 0 and stores the result in m_isSelectAll; an
        // empty record list counts as all selected.
        for (int i = 0; i < mLstDes.size(); i++) {
            if (mLstDes.get(i).getSelectState() == 0) {
                m_isSelectAll = false;
                return false;
            }
        }
        m_isSelectAll = true;
        return true;
    }

    @Override
    public void updataSelectAllStatusUI() {
        if (listViewAdapter != null) {
            listViewAdapter.selectAllItem();
        }
    }

    @Override
    public void updataUnSelectStatusUI() {
        if (listViewAdapter != null) {
            listViewAdapter.unselectAllItem();
        }
    }

    @Override
    public void initBtnStatusUI() {

        if (listViewAdapter != null) {
            listViewAdapter.unselectAllItem();
        }

    }


    protected void showLoadingDialog() {
        // Shows the dialog only when dates exist but the record list is empty; otherwise nothing
        // is shown.
        if (mLstDes != null && mLstDes.size() == 0) {
            if (mLstDate != null && mLstDate.size() > 0) {
                LoadDialog.show(mContext, mContext.getString(R.string.refresh_txt));
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (screen_switch != newConfig.orientation) {
            initViews();
        }
    }

}

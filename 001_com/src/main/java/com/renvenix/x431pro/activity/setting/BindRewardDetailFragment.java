/*
 * Shows a paged list of binding rewards for a phone number passed in by bundle, grouped into
 * expandable sections by year and month. Setup shows a loading dialog and fires the first request.
 * Each load-more gesture advances pageNum and fires the same request id, whose background call
 * builds the reward-list query from the shared paging and filter fields. Each success appends the
 * new page to rewardList, regroups the whole list, installs a fresh adapter and expands every
 * group. A failure rolls pageNum back so the same page is asked for again.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.setting.action.RewardAction;
import com.renvenix.x431pro.activity.setting.adapter.BindRewardListAdapter;
import com.renvenix.x431pro.activity.setting.bean.RewardDateBean;
import com.renvenix.x431pro.activity.setting.bean.RewardListBean;
import com.renvenix.x431pro.activity.setting.model.RewardListResponse;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖励明细
 */
public class BindRewardDetailFragment extends BaseFragment {
    /**
     * Request id shared by doInBackground, onSuccess and onFailure to tell this query apart.
     */
    private final int REQ_GET_REWARD_LIST_CODE = 501;
    private ExpandableListView mListView;
    private BindRewardListAdapter mBindRewardListAdapter;
    private RewardAction action;
    /**
     * Holds every page received so far and only grows, so each regrouping covers all loaded
     * rewards.
     */
    private ArrayList<RewardListBean> rewardList = new ArrayList<>();
    private ArrayList<RewardDateBean> dateList;
    private RefreshLayout mLoadMore;
    /**
     * Query filters; only phone is assigned in this class, from the bundle, while the rest stay
     * empty strings.
     */
    private String user_name = "", phone = "", pay_order_id = "", status = "", pay_status = "";
    /**
     * pageNum is the 1-based page last requested, pageSize the rows per page, and itemNum the
     * server's total count from the latest response.
     */
    private int pageNum = 1, pageSize = 10, itemNum = 0;
    private ImageView noDataView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.bind_reward_detail);
        resetTitleRightMenu(0);
        action = new RewardAction(mContext);
        // The bundle from getBundle takes precedence; fragment arguments are used only when it is
        // null.
        Bundle bun = getBundle();
        if (bun == null) {
            bun = getArguments();
        }
        if (bun != null) {
            if (bun.containsKey("phone")) {
                phone = bun.getString("phone");
            }
        }
        mListView = (ExpandableListView) mContentView.findViewById(R.id.exp_lv_bind_reward_record_list);
        mLoadMore = mContentView.findViewById(R.id.rl_smart_refresh);
        noDataView = mContentView.findViewById(R.id.iv_no_data_view);
        // The dialog is dismissed in onSuccess or onFailure for this request id.
        LoadDialog.show(mContext);
        request(REQ_GET_REWARD_LIST_CODE);
        mLoadMore.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LoadMoreRewardData();
            }
        });
    }

    /**
     * 加载下一页奖励数据
     */
    private void LoadMoreRewardData() {
        // More pages exist while the rows already covered are fewer than the total. With pageSize
        // 10 and itemNum 25, pages 2 and 3 are fetched (10 < 25, 20 < 25), and the next pull sees
        // 30 >= 25 and marks no more data.
        if (pageSize * pageNum < itemNum) {
            pageNum++;
            request(REQ_GET_REWARD_LIST_CODE);
        } else {
            mLoadMore.setNoMoreData(true);
        }
    }

    @Override
    public Object doInBackground(int id) throws HttpException {
        switch (id) {
            case REQ_GET_REWARD_LIST_CODE:
                // Paging values are read when the request runs, so they reflect the pageNum
                // already advanced by LoadMoreRewardData.
                String page = "" + pageNum;
                String pagesize = "" + pageSize;
                // With an empty phone this case falls through to default, and the base class
                // result is returned instead.
                if (!StringUtils.isEmpty(phone)) {
                    return action.bindRewardGetRewardList(user_name, phone, pay_order_id, status, pay_status, page, pagesize);
                }
            default:
                break;
        }
        return super.doInBackground(id);
    }

    @Override
    public void onSuccess(int id, Object result) {
        super.onSuccess(id, result);
        switch (id) {
            case REQ_GET_REWARD_LIST_CODE:
                LoadDialog.dismiss(mContext);
                // Ends the load-more spinner whether or not a result arrived.
                mLoadMore.finishLoadMore();
                if (result != null) {
                    RewardListResponse response = (RewardListResponse) result;
                    // The total count arrives as a string and is parsed on every page; it drives
                    // the paging check in LoadMoreRewardData.
                    itemNum = Integer.parseInt(response.getData().getCount());
                    // A zero total hides the list and shows the placeholder image.
                    if (itemNum == 0) {
                        mListView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    }
                    rewardList.addAll(response.getData().getList());
                    // The whole accumulated list is regrouped and a new adapter replaces the old
                    // one, so earlier pages stay shown after a load-more.
                    dateList = SortRewardList(rewardList);
                    mBindRewardListAdapter = new BindRewardListAdapter(mContext, dateList);
                    mListView.setAdapter(mBindRewardListAdapter);
                    // Opens each group so all rewards are visible without tapping headers.
                    for (int i = 0, count = mListView.getCount(); i < count; i++) {
                        mListView.expandGroup(i);
                    }
                }
                break;
        }
    }

    /**
     * 处理奖励列表数据
     */
    private ArrayList<RewardDateBean> SortRewardList(List<RewardListBean> rewardList) {
        // Groups runs of consecutive entries whose formatted creation time shares the first seven
        // characters (year and month). Each group is labelled with the full date string of its
        // first entry. Same-month entries that are not adjacent land in separate groups, so input
        // order matters. Empty input yields an empty list.
        ArrayList<RewardDateBean> newlist = new ArrayList<>();
        RewardDateBean dBean = new RewardDateBean();
        ArrayList<RewardListBean> rlist = new ArrayList<>();
        for (int i = 0; i < rewardList.size(); i++) {
            String dateStr = DateUtil.getSimpleDateFormat("yyyy-MM-dd hh:mm:ss", Long.parseLong(DateUtils.formatTimestamp(rewardList.get(i).getCreated())));
            if (i == 0) {
                rlist.add(rewardList.get(i));
                dBean.setDate(dateStr);
                dBean.setRewardListBean(rlist);
                newlist.add(dBean);
            } else {
                // Compares with the previous entry, not the group's first one; within a run both
                // give the same month. For example, months A, A, B give one group of two entries
                // and one group of one.
                String nextDateStr = DateUtil.getSimpleDateFormat("yyyy-MM-dd hh:mm:ss", Long.parseLong(DateUtils.formatTimestamp(rewardList.get(i - 1).getCreated())));
                // 按年月(yyyy-MM)分组
                if (dateStr.substring(0, 7).equals(nextDateStr.substring(0, 7))) {
                    // Same month: append to the list of the group opened last.
                    newlist.get(newlist.size() - 1).getRewardListBean().add(rewardList.get(i));
                } else {
                    // Month changed: start a new group with a fresh bean and list, so earlier
                    // groups keep their own entries.
                    dBean = new RewardDateBean();
                    rlist = new ArrayList<>();
                    rlist.add(rewardList.get(i));
                    dBean.setDate(dateStr);
                    dBean.setRewardListBean(rlist);
                    newlist.add(dBean);
                }
            }
        }
        return newlist;
    }

    @Override
    public void onFailure(int id, int status, Object obj) {
        super.onFailure(id, status, obj);
        switch (id) {
            case REQ_GET_REWARD_LIST_CODE:
                LoadDialog.dismiss(mContext);
                mLoadMore.finishLoadMore();
                // Undoes the increment from LoadMoreRewardData so the next pull retries the failed
                // page; page 1 is never lowered.
                if (pageNum > 1) {
                    pageNum--;
                }
                NToast.shortToast(mContext, getResources().getString(R.string.bind_reward_get_list_fail));
                break;
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_bind_reward_detail, container, false);
    }
}

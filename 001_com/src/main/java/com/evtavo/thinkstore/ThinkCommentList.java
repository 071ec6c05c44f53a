/*
 * Shows the comments for one software package in a pull-to-refresh list, loading 15 at a time. The
 * package id comes from the "softPid" intent extra. A refresh restarts from cursor 0, and a
 * load-more passes the id of the last comment shown. Every request goes through the view model's
 * ThinkStoreRequest, whose softComments LiveData is observed only once. Its handler either
 * replaces the list (cursor 0) or appends to it, then moves the cursor to the last id received.
 */
package com.evtavo.thinkstore;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evtavo.bean.SoftComment;
import com.evtavo.main.R;
import com.evtavo.main.databinding.MainRefreshRecyclerviewBinding;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.willy.ratingbar.BaseRatingBar;
import com.xiaojinzi.component.Component;

import java.util.ArrayList;

public class ThinkCommentList extends BaseMvvmActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Set in initViewModel; requestNetData reads its userRequest for every load.
     */
    SoftViewModel mSoftViewModel;
    CommentAdapter mCommentAdapter;
    MainRefreshRecyclerviewBinding mainRefreshRecyclerviewBinding;
    String softPackId;

    @Override
    public void initViewObservable() {
        Component.inject(this);
        mainRefreshRecyclerviewBinding = (MainRefreshRecyclerviewBinding) mBinding;
        softPackId = getIntent().getStringExtra("softPid");
        mainRefreshRecyclerviewBinding.rlSmartRefresh.autoRefresh();
        mainRefreshRecyclerviewBinding.rlSmartRefresh.setEnableFooterFollowWhenNoMoreData(false);
        mainRefreshRecyclerviewBinding.rlSmartRefresh.setEnableScrollContentWhenLoaded(false);
        mainRefreshRecyclerviewBinding.rlSmartRefresh.setOnRefreshListener(this);
        mainRefreshRecyclerviewBinding.rlSmartRefresh.setOnLoadMoreListener(this);
        mainRefreshRecyclerviewBinding.rlSmartRefresh.setRefreshHeader(new ClassicsHeader(this));
        mainRefreshRecyclerviewBinding.rlSmartRefresh.setRefreshFooter(new ClassicsFooter(this));
        // Gives the list an inset of 10 pt, converted to pixels, on each side.
        mainRefreshRecyclerviewBinding.recycle.setPadding(AdaptScreenUtils.pt2Px(10), AdaptScreenUtils.pt2Px(10), AdaptScreenUtils.pt2Px(10), AdaptScreenUtils.pt2Px(10));
        mainRefreshRecyclerviewBinding.recycle.setHasFixedSize(false);
        mainRefreshRecyclerviewBinding.recycle.setItemViewCacheSize(15);
        mainRefreshRecyclerviewBinding.recycle.setDrawingCacheEnabled(true);
        mainRefreshRecyclerviewBinding.recycle.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mainRefreshRecyclerviewBinding.recycle.setItemAnimator(new DefaultItemAnimator());
        mainRefreshRecyclerviewBinding.recycle.setLayoutManager(new LinearLayoutManager(this));
        mCommentAdapter = new CommentAdapter();
        mainRefreshRecyclerviewBinding.recycle.setAdapter(mCommentAdapter);
        mainRefreshRecyclerviewBinding.rlSmartRefresh.autoRefresh();
    }

    @Override
    public void initViewModel() {
        mSoftViewModel = getActivityViewModel(SoftViewModel.class);
    }

    public class CommentAdapter extends BaseQuickAdapter<SoftComment.Comment, BaseViewHolder> {

        public CommentAdapter() {
            super(R.layout.comment_item, new ArrayList<>());
        }

        @Override
        protected void convert(final BaseViewHolder viewHolder, SoftComment.Comment bean) {
            BaseRatingBar view = viewHolder.getView(R.id.rating_user);

            // Falls back to the user id when a comment has no user name.
            viewHolder.setText(R.id.user_name, bean.getUser_name() == null ? bean.getUser_id() : bean.getUser_name());
            view.setRating(bean.getPoint());
            viewHolder.setText(R.id.comment, bean.getComment());
        }
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.main_refresh_recyclerview, 0, null);
    }

    // id of the last loaded comment, 0 for the first page
    long page = 0;

    // true once the comment list observer has been registered
    boolean commentsObserved = false;

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requestNetData(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting the cursor makes the handler treat the reply as a first page and replace the
        // list.
        page = 0;
        requestNetData(false);
    }


    public void requestNetData(boolean tag) {


        // The request is sent on every call; only the observer registration below is guarded.
        mSoftViewModel.userRequest.getCommentList(softPackId, 15, page);
        // A second observer would run the handler twice per reply and append each page twice.
        if (commentsObserved) {
            return;
        }
        commentsObserved = true;
        mSoftViewModel.userRequest.softComments.observe(this, new Observer<SoftComment>() {
            @Override
            public void onChanged(SoftComment softComment) {
                // A non-zero cursor marks the reply as a next page; the branch depends on the
                // cursor's value when the reply arrives.
                if (page > 0) {
                    // Fewer items than the 15 requested means the end has been reached; for
                    // example, 9 items are still appended and the footer then shows no more data.
                    if (softComment.getList().size() < 15) {
                        mainRefreshRecyclerviewBinding.rlSmartRefresh.finishLoadMoreWithNoMoreData();
                    }
                    mCommentAdapter.addData(softComment.getList());
                    mainRefreshRecyclerviewBinding.rlSmartRefresh.finishLoadMore();
                    if (!softComment.getList().isEmpty()) {
                        // The last item's id becomes the cursor for the next load; an empty page
                        // leaves the cursor unchanged.
                        page = softComment.getList().get(softComment.getList().size() - 1).getId();
                    }
                } else {
                    mainRefreshRecyclerviewBinding.rlSmartRefresh.finishRefresh();
                    mCommentAdapter.setList(softComment.getList());
                    // An empty first page shows the no-data view.
                    if (softComment.getList().size() == 0) {
                        showNoDataView();
                    }
                    if (!softComment.getList().isEmpty()) {
                        page = softComment.getList().get(softComment.getList().size() - 1).getId();
                    }
                }
            }
        });


    }

    @Override
    public String getTootBarTitle() {


        return "评论";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }
}

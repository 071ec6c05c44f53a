/*
 * Shows one tab of think-file entries as a three-column grid, loaded page by page from the
 * ThinkFileRequest service inside a SmartRefresh layout. initViewObservable injects the service,
 * wires the refresh layout and adapter, and reads the tab type from the "flag" argument. onRefresh
 * and onLoadMore set the page counter and call requestNetData, which fetches on an IO thread and
 * applies the result on the main thread. The type (0 history, 1 my files) decides which item
 * fields show and which delete calls run. Tapping an item opens the detail screen, whose result
 * replaces that item in place; a long press deletes it after confirmation.
 */
package com.evtavo.thinkfile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.lihang.GlideRoundTransform;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evtavo.main.R;
import com.evtavo.main.databinding.MItemThinkFileBinding;
import com.evtavo.main.databinding.MainRefreshRecyclerviewBinding;
import com.evtavo.thinkbase.bean.thinkfle.ThinkFileBean;
import com.evtavo.thinkbase.dialog.MessageDialog;
import com.evtavo.thinkbase.mvvm.BaseMvvmFragment;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.service.diagnose.ThinkFileRequest;
import com.evtavo.thinkbase.utils.ConvertUtils;
import com.evtavo.thinkbase.utils.Gloading;
import com.evtavo.thinkbase.utils.Tools;
import com.xiaojinzi.component.Component;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ThinkFileMainFragment extends BaseMvvmFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Cast from mBinding in initViewObservable; onResume and the request callback dereference it,
     * so they rely on that method having run first.
     */
    private MainRefreshRecyclerviewBinding mMainFileBinding;

    /**
     * 0历史文件 1我的文件
     */
    private int mType = 0;

    /**
     * Taken from the activity's ViewModelProvider, so the same instance is shared by every
     * fragment of that activity; deletions post to its reflashItem.
     */
    ThinkFileViewModel mViewModel;

    private ThinkFileAdapter mThinkFileAdapter;

    /**
     * Package-private rather than private because the generated ThinkFileMainFragment_inject
     * assigns it directly when Component.inject(this) runs.
     */
    ThinkFileRequest mThinkFileRequest;
    /**
     * Wraps the RecyclerView so a refresh can switch between the empty state and the loaded list.
     */
    private Gloading.Holder mGloading;
    /**
     * One-based page sent to getThinkFileList; onRefresh resets it to 1 and onLoadMore increments
     * it.
     */
    private int mPage = 1;

    /**
     * Holds every list request so onDestroyView can dispose them all and a late result never
     * reaches a torn-down binding.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * initViewObservable reads "flag" from these arguments; a missing key reads as 0, the history
     * tab.
     */
    public static ThinkFileMainFragment newInstance(Bundle bundle) {
        ThinkFileMainFragment mainFileFragment = new ThinkFileMainFragment();
        if (bundle != null) {
            mainFileFragment.setArguments(bundle);
        }
        return mainFileFragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);//Fragment onCreateView之后调用
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initViewModel() {
        mViewModel = new ViewModelProvider(getActivity()).get(ThinkFileViewModel.class);
    }

    @Override
    public void initView(View view) {

    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.main_refresh_recyclerview, 0, null);
    }

    @Override
    public void initViewObservable() {
        // Must run before any request, since it fills mThinkFileRequest that the IO-thread
        // callable dereferences.
        Component.inject(this);
        mMainFileBinding = (MainRefreshRecyclerviewBinding) mBinding;
        mGloading = Gloading.getDefault().wrap(mMainFileBinding.recycle);
        /**
         * 刷新控件
         */
        mMainFileBinding.rlSmartRefresh.autoRefresh();
        mMainFileBinding.rlSmartRefresh.setEnableFooterFollowWhenNoMoreData(false);//当没有更多数据的时候footer跟随内容后面显示。
        mMainFileBinding.rlSmartRefresh.setEnableScrollContentWhenLoaded(false);//是否在加载完成时滚动列表显示新的内容（本方法只适用于滚动加载Footer）
        mMainFileBinding.rlSmartRefresh.setOnRefreshListener(this);
        mMainFileBinding.rlSmartRefresh.setOnLoadMoreListener(this);
        mMainFileBinding.rlSmartRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        mMainFileBinding.rlSmartRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
        /**
         * 刷新控件end
         * 列表布局
         * */
        mMainFileBinding.recycle.setHasFixedSize(false);//如果RecyclerView的大小不会受到适配器内容的改变，那么此项可设为true。因此不必去浪费CPU时间（开销）
        mMainFileBinding.recycle.setItemViewCacheSize(15);//主要是调整RecyclerView的预缓存item数量的
        mMainFileBinding.recycle.setDrawingCacheEnabled(true);//设置是否开启Cache缓存加速布局
        mMainFileBinding.recycle.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);//设置Cache的质量
        mMainFileBinding.recycle.setItemAnimator(new DefaultItemAnimator());
        // Three items per row.
        mMainFileBinding.recycle.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mThinkFileAdapter = new ThinkFileAdapter();

        mMainFileBinding.recycle.setAdapter(mThinkFileAdapter);
        // Keeps 70dp, converted to pixels, of empty space below the last row.
        mMainFileBinding.recycle.setPadding(0,0,0, ConvertUtils.dp2px(getContext(),70f));
        /**
         * 列表布局end
         */
        Bundle bundle = getArguments();
        // Bundle.getInt yields 0 when the key is absent, which selects the history behaviour.
        mType = bundle.getInt("flag");
    }

    @Override
    public int onBindLayout() {
        return R.layout.main_refresh_recyclerview;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1 and replaces the whole list, so changes made on other
        // screens show up on return.
        mMainFileBinding.rlSmartRefresh.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        // Disposed before the view is destroyed so no pending fetch posts results into it.
        mDisposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number is advanced here and captured on the main thread before the request
        // starts.
        mPage++;
        requestNetData(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always restarts from the first page.
        mPage = 1;
        requestNetData(false);
    }

    private void requestNetData(boolean isLoadMore) {
        // The lambda reads this local copy, so a later onLoadMore that bumps mPage cannot change
        // the page this request asks for.
        final int page = mPage;
        // The fetch runs on the IO scheduler; results are observed on the main thread because the
        // consumer touches views and the adapter.
        mDisposables.add(Observable.fromCallable(() -> {
            return mThinkFileRequest.getThinkFileList(mType, page);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ThinkFileBean>>() {
                    @Override
                    public void accept(List<ThinkFileBean> thinkFileBeans) throws Exception {
                        if (isLoadMore) {
                            // A page shorter than 15 items is treated as the last: 9 items marks
                            // no more data, while exactly 15 leaves load-more enabled.
                            if (thinkFileBeans.size() < 15) {
                                mMainFileBinding.rlSmartRefresh.finishLoadMoreWithNoMoreData();
                            }
                            mThinkFileAdapter.addData(thinkFileBeans);
                            mMainFileBinding.rlSmartRefresh.finishLoadMore();
                        } else {
                            // Refresh replaces the list with setList, whereas load-more appends
                            // with addData.
                            mMainFileBinding.rlSmartRefresh.finishRefresh();
                            mThinkFileAdapter.setList(thinkFileBeans);
                            // An empty first page shows the empty state instead of a blank grid.
                            if (thinkFileBeans.size() == 0) {
                                mGloading.showEmpty();
                            } else {
                                mGloading.showLoadSuccess();
                            }
                        }
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code the item click uses; the detail screen returns the edited bean
        // under "data" and its position under "pos".
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            int pos = data.getIntExtra("pos",0);
            ThinkFileBean thinkFileBean = data.getParcelableExtra("data");
            // Replaces the bean in the adapter's backing list and redraws only that row.
            mThinkFileAdapter.getData().set(pos, thinkFileBean);
            mThinkFileAdapter.notifyItemChanged(pos);
        }
    }


    /**
     * Non-static so it can read mType, mThinkFileRequest and mViewModel of the enclosing fragment.
     */
    private class ThinkFileAdapter extends BaseQuickAdapter<ThinkFileBean, BaseDataBindingHolder<MItemThinkFileBinding>> {

        public ThinkFileAdapter() {
            super(R.layout.m_item_think_file);
        }

        @Override
        protected void convert(@NonNull BaseDataBindingHolder<MItemThinkFileBinding> baseViewHolder, ThinkFileBean mThinkFileBean) {
            if (null == mThinkFileBean) {
                return;
            }
            String make = mThinkFileBean.getMake();
            // Writes back into the bean itself, so an empty make becomes the soft pack id and the
            // history delete by make later uses that value.
            mThinkFileBean.setMake(TextUtils.isEmpty(make) ? mThinkFileBean.getSoftPackId() : make);
            // The model-year check further down sets that row's visibility again, so for these
            // tabs only the VIN and image stay hidden whenever a model is present.
            if (mType != 1) {
                baseViewHolder.setGone(R.id.item_think_file_main_model_year, true);
                baseViewHolder.setGone(R.id.item_think_file_main_vin, true);
                baseViewHolder.setGone(R.id.item_think_file_main_img, true);
            }
            String model = mThinkFileBean.getModel();

            // Only comma-free models are normalized: a null model becomes "" and an empty year
            // becomes "", both stored back; a value such as "A,B" is left untouched.
            if (model == null || !model.contains(",")) {
                if (TextUtils.isEmpty(model)) {
                    model = "";
                }
                if (TextUtils.isEmpty(mThinkFileBean.getYear())) {
                    mThinkFileBean.setYear("");
                }
                mThinkFileBean.setModel(model);
            }
            // Loads the bean's image with a placeholder, cropping to the view before rounding all
            // four corners by 10.
            Glide.with(getContext()).load(mThinkFileBean.getUrlOrPath())
                    .placeholder(R.drawable.think_file_default_icon)
                    .transform(new CenterCrop(), new GlideRoundTransform(getContext(), 10f, 10f, 10f, 10f))
                    .into((ImageView) baseViewHolder.getView(R.id.item_think_file_main_img));
            // Model is never null here, since the branch above turns null into "".
            if (TextUtils.isEmpty(model)) {
                baseViewHolder.setGone(R.id.item_think_file_main_model_year, true);
            } else {
                baseViewHolder.setGone(R.id.item_think_file_main_model_year, false);
            }
            MItemThinkFileBinding dataBinding = baseViewHolder.getDataBinding();
            if (dataBinding != null) {
                dataBinding.setFileBean(mThinkFileBean);
                // Applies the binding now rather than on the next frame, so a recycled row never
                // shows the previous bean.
                dataBinding.executePendingBindings();
            }
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), ThinkFileDetailActivity.class);
                    intent.putExtra("data", mThinkFileBean);
                    intent.putExtra("flag", mType);
                    // Position captured at click time; the detail screen sends it back so
                    // onActivityResult knows which row to replace.
                    intent.putExtra("pos", baseViewHolder.getLayoutPosition());
                    // Called on the enclosing fragment, so the result arrives in its
                    // onActivityResult.
                    startActivityForResult(intent, 1000);
                }
            });
            String deleteStr = Tools.getStringIdentifier(mActivity, "mine_dialog_content_delreport");//删除提示
            baseViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    MessageDialog dialog = new MessageDialog(getContext());
                    dialog.setMessage(deleteStr);
                    dialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each branch removes both the file and its history record: type 1
                            // matches by serial number and VIN, other types by serial number and
                            // make.
                            if (mType == 1) {//1我的文件
                                mThinkFileRequest.delectThinkFile(mThinkFileBean.getSerialNo(), mThinkFileBean.getVin());
                                mThinkFileRequest.deleteThinkFileHistory(mThinkFileBean.getSerialNo(), mThinkFileBean.getVin());
                            } else {//0历史文件
                                mThinkFileRequest.delectThinkFileByMake(mThinkFileBean.getSerialNo(), mThinkFileBean.getMake());
                                mThinkFileRequest.deleteThinkFileHistoryByMake(mThinkFileBean.getSerialNo(), mThinkFileBean.getMake());
                            }
                            //删除本地
                            mThinkFileAdapter.remove(mThinkFileBean);
                            // Removal and full redraw happen right after the service calls;
                            // posting 0 lets any observer of the shared view model react to the
                            // deletion.
                            mThinkFileAdapter.notifyDataSetChanged();
                            mViewModel.reflashItem.postValue(0);

                        }
                    });
                    dialog.show();
                    // Returning true consumes the long press so the click listener does not also
                    // open the detail screen.
                    return true;
                }
            });

        }
    }
}

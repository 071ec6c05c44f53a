/*
 * Shows saved report history as an expandable list grouped by creation day, and reloads it on
 * pull-to-refresh, on every resume, and whenever the shared view model's reflashItem value
 * changes. getData fetches all history records on an IO thread through the injected
 * ThinkFileRequest. It then splits them into day labels (mDate) and per-day record lists (mChild)
 * on the main thread. The inner adapter holds those same two list objects, so filling them and
 * calling notifyDataSetChanged is how the screen updates. Each reload path clears both lists
 * before calling getData, because getData only appends. Rows open a report on tap, ask to delete
 * it on long press, and can start ShareToEmailActivity.
 */
package com.evtavo.thinkfile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evtavo.main.R;
import com.evtavo.main.databinding.ThinkFileMainReportBinding;
import com.evtavo.thinkbase.bean.thinkfle.ThinkFileHistory;
import com.evtavo.thinkbase.common.ApiConfig;
import com.evtavo.thinkbase.dialog.MessageDialog;
import com.evtavo.thinkbase.mvvm.BaseMvvmFragment;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.router.DiagnoseRouter;
import com.evtavo.thinkbase.service.diagnose.ThinkFileRequest;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.impl.Router;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ThinkFileReportMainFragment extends BaseMvvmFragment implements OnRefreshListener {

    private ThinkFileMainReportBinding mReportBinding;
    /**
     * Taken from the activity's ViewModelProvider, so any fragment of the same activity that sets
     * reflashItem makes this list reload.
     */
    ThinkFileViewModel mViewModel;

    /**
     * One record list per day, index-aligned with mDate: entry g holds the records for label g.
     * The adapter reads this same object, so it is cleared and refilled, never reassigned.
     */
    private List<List<ThinkFileHistory>> mChild;

    /**
     * Day labels formatted as yyyy-MM-dd, one per group, in the order the records arrive.
     */
    private List<String> mDate;

    /**
     * Bucket for the day currently being filled while getData walks the records; it is pushed into
     * mChild when the day changes or the last record is reached.
     */
    private List<ThinkFileHistory> mHistories;

    private ReportExpandableListViewAdapter mReportExpandbleApter;

    /**
     * The load in flight; disposed before a new load starts and when the view is destroyed, so a
     * late result never reaches a released binding.
     */
    private Disposable mDisposable;

    /**
     * Set by Component.inject through ThinkFileReportMainFragment_inject; getData and the delete
     * action both use it.
     */
    ThinkFileRequest thinkFileRequest;

    public static ThinkFileReportMainFragment newInstance(Bundle bundle){
        ThinkFileReportMainFragment fragment = new ThinkFileReportMainFragment();
        // Arguments are attached only when a bundle is given; otherwise getArguments stays null.
        if(null != bundle) fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewModel() {
        mViewModel = new ViewModelProvider(getActivity()).get(ThinkFileViewModel.class);
        mViewModel.reflashItem.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // getData appends to these lists, so they are emptied first, or the new groups
                // would follow the old ones.
                mDate.clear();
                mChild.clear();
                getData();
            }
        });
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        DataBindingConfig dataBindingConfig = new DataBindingConfig(R.layout.think_file_main_report,
                0,null);
        return dataBindingConfig;
    }

    @Override
    public void initViewObservable() {
        // Fills thinkFileRequest; this has to happen before the first getData runs, which
        // dereferences that field.
        Component.inject(this);
        mReportBinding = (ThinkFileMainReportBinding) mBinding;
    }

    @Override
    public int onBindLayout() {
        return R.layout.think_file_main_report;
    }

    @Override
    public void initView(View view) {
        // Created once and handed to the adapter by reference; later reloads clear these objects
        // so the adapter keeps seeing current data.
        mDate = new ArrayList<>();
        mChild = new ArrayList<>();
        mReportExpandbleApter = new ReportExpandableListViewAdapter(mDate,mChild);
        mReportBinding.expanFileReport.setAdapter(mReportExpandbleApter);
        initLoadingStatusViewIfNeed(mReportBinding.expanFileReport);
        mReportBinding.rlSmartRefresh.setEnableFooterFollowWhenNoMoreData(false);
        mReportBinding.rlSmartRefresh.setEnableScrollContentWhenLoaded(false);
        mReportBinding.rlSmartRefresh.setOnRefreshListener(this);
        mReportBinding.rlSmartRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        mReportBinding.rlSmartRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh drives the header and calls onRefresh through the listener set in initView,
        // so the list is rebuilt each time the fragment resumes.
        mReportBinding.rlSmartRefresh.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        if (mDisposable != null) mDisposable.dispose();
        super.onDestroyView();
    }

    /**
     * Cancels any running load, fetches every history record off the main thread, and groups them
     * into mDate and mChild on the main thread. Callers must clear both lists first.
     */
    public void getData(){
        if (mDisposable != null) mDisposable.dispose();
        // The caller has just cleared the lists, so the adapter is told now and the list view
        // stops showing rows whose data is gone while the fetch runs.
        mReportExpandbleApter.notifyDataSetChanged();
        // With RxJava's fromCallable, a thrown exception or a null result goes to the error
        // consumer below, which only stops the refresh.
        mDisposable = Observable.fromCallable(() -> {
            return thinkFileRequest.getAllThinkFileHistory();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ThinkFileHistory>>() {
                    @Override
                    public void accept(List<ThinkFileHistory> thinkFileHistories) throws Exception {
                        // group consecutive histories by their creation day
                        for(int i = 0;i<thinkFileHistories.size();i++){
                            // Grouping compares each record only with the one before it, so
                            // same-day records must be adjacent. Days A, A, B, A give three
                            // groups: A with 2 records, B with 1, A with 1.
                            String timeDate = TimeUtils.millis2String(thinkFileHistories.get(i).getCreateTime(),"yyyy-MM-dd");
                            // The first record always opens the first day label.
                            if(i == 0){
                                mDate.add(timeDate);
                            }else{
                                if(!timeDate.equals(TimeUtils.millis2String(thinkFileHistories.get(i - 1).getCreateTime(),"yyyy-MM-dd"))){
                                    mDate.add(timeDate);
                                }
                            }
                            // The first record starts a fresh bucket, which drops any bucket left
                            // from the previous load.
                            if(i == 0){
                                mHistories = new ArrayList<>();
                            }else{
                                // On a day change the finished bucket is stored before a new one
                                // starts, which keeps mChild aligned with the label added just
                                // above.
                                if(!timeDate.equals(TimeUtils.millis2String(thinkFileHistories.get(i - 1).getCreateTime(),"yyyy-MM-dd"))){
                                    mChild.add(mHistories);
                                    mHistories = new ArrayList<>();
                                }
                            }
                            mHistories.add(thinkFileHistories.get(i));
                            // The last bucket has no following day change to flush it, so it is
                            // stored here. An empty result skips the loop and leaves both lists
                            // empty.
                            if(i == thinkFileHistories.size()- 1){
                                mChild.add(mHistories);
                            }
                        }
                        mReportExpandbleApter.notifyDataSetChanged();
                        // With no records the empty view is shown. Otherwise at least one group
                        // exists, so expanding group 0 opens the first day in the list.
                        if(thinkFileHistories.size() == 0){
                            showNoDataView();
                        }else{
                            showContent();
                            mReportBinding.expanFileReport.expandGroup(0);
                        }
                        // The refresh header is stopped on both the success and error paths;
                        // without this it would keep spinning.
                        mReportBinding.rlSmartRefresh.finishRefresh();
                    }
                }, throwable -> mReportBinding.rlSmartRefresh.finishRefresh());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Same clear-then-load sequence as the reflashItem observer.
        mDate.clear();
        mChild.clear();
        getData();
    }


    /**
     * Exposes each mGroup label as a group and the matching mChild entry as its children; both
     * lists are the fragment's own objects.
     */
    class ReportExpandableListViewAdapter extends BaseExpandableListAdapter{

        List<List<ThinkFileHistory>> mChild;

        List<String> mGroup;

        ReportExpandableListViewAdapter(List<String> vinList, List<List<ThinkFileHistory>> pdfReportBeens){
            mGroup = vinList;
            mChild = pdfReportBeens;
        }
        @Override
        public int getGroupCount() {
            return mGroup.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Assumes mChild has an entry for every group index, which getData's grouping
            // provides.
            return mChild.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mGroup.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mChild.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group and child ids are plain positions, which is why hasStableIds returns false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder mHolder = null;
            // Inflates a row only when no recycled view is given, and caches its views in a holder
            // kept in the view's tag.
            if(convertView == null){
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.think_file_report_group,null);
                mHolder = new GroupHolder();
                mHolder.mTextView = (TextView) convertView.findViewById(R.id.tv_time);
                mHolder.mArrow = convertView.findViewById(R.id.arrow);
                convertView.setTag(mHolder);
            }else{
                mHolder = (GroupHolder) convertView.getTag();
            }
            String vinString = mGroup.get(groupPosition);
            // Shows the text after the last '/'. A yyyy-MM-dd label has none, so lastIndexOf
            // returns -1, the substring starts at 0, and the whole label is shown.
            String vinStringSub = vinString.substring(vinString.lastIndexOf("/") + 1);
            mHolder.mTextView.setText(vinStringSub);
            // The arrow image reflects whether this group is currently open.
            if (isExpanded) {
                mHolder.mArrow.setImageResource(R.drawable.ic_arrow_bottom);
            } else {
                mHolder.mArrow.setImageResource(R.drawable.ic_arrow_up1);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder mHolder = null;
            if(convertView == null){
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.think_file_report_child,null);
                mHolder = new ChildHolder();
                mHolder.mData = (TextView) convertView.findViewById(R.id.text_data);
                mHolder.mType = (TextView) convertView.findViewById(R.id.type_text);
                mHolder.mTypeImage = (ImageView) convertView.findViewById(R.id.type_image);
                mHolder.mTypeEmail = (TextView) convertView.findViewById(R.id.sendMail);
                mHolder.mBrand = (TextView) convertView.findViewById(R.id.brand);
                mHolder.mVin = (TextView) convertView.findViewById(R.id.vin);
                convertView.setTag(mHolder);
            }else{
                mHolder = (ChildHolder) convertView.getTag();
            }
            ThinkFileHistory history = mChild.get(groupPosition).get(childPosition);
            // Each known type code picks the label and icon for the row; codes 10 and 11 share the
            // combined-report label.
            if (history.getType() == 1) {
                mHolder.mType.setText(R.string.thinkfile_fault_code);
                mHolder.mTypeImage.setImageResource(R.drawable.think_file_fault_code);
            } else if (history.getType() == 2) {
                mHolder.mType.setText(R.string.thinkfile_flow_report);
                mHolder.mTypeImage.setImageResource(R.drawable.think_file_record_icon);
                mHolder.mVin.setVisibility(View.VISIBLE);
                mHolder.mVin.setText(String.format("VIN: %s", mChild.get(groupPosition).get(childPosition).getVin()));
            } else if (history.getType() == 3) {
                mHolder.mType.setText(R.string.thinkfile_full_report);
                mHolder.mTypeImage.setImageResource(R.drawable.think_file_report);
                mHolder.mVin.setVisibility(View.VISIBLE);
                mHolder.mVin.setText(String.format("VIN: %s", mChild.get(groupPosition).get(childPosition).getVin()));
            } else if (history.getType() == 7) {
                mHolder.mType.setText(R.string.thinkfile_adas_report);
                mHolder.mTypeImage.setImageResource(R.drawable.think_file_report);
            } else if (history.getType() == 10 || history.getType() == 11) {
                mHolder.mType.setText(R.string.combined_report);
                mHolder.mTypeImage.setImageResource(R.drawable.icon_combined_report);
            }
                else if (history.getType() == 12) {
                mHolder.mType.setText(R.string.data_record);
                mHolder.mTypeImage.setImageResource(R.drawable.think_file_record_icon);
            } else if (history.getType() == 13) {
                mHolder.mType.setText(R.string.report_obd_m);
                mHolder.mTypeImage.setImageResource(R.drawable.think_file_report);
            }else if (history.getType() == 16) {
                mHolder.mType.setText(R.string.obfcm_report);
                mHolder.mTypeImage.setImageResource(R.drawable.think_file_report);
            } else if (history.getType() == 15) {
                mHolder.mType.setText(R.string.battery_pack_report);
                mHolder.mTypeImage.setImageResource(R.drawable.think_file_report);
            } else if (history.getType()== 18){
                mHolder.mType.setText(R.string.odo_check_report);
                mHolder.mTypeImage.setImageResource(R.drawable.think_file_report);
            }
            // After the type chain, the VIN line is made visible and filled for every row,
            // whatever its type.
            mHolder.mVin.setVisibility(View.VISIBLE);
            mHolder.mVin.setText(String.format("VIN: %s", mChild.get(groupPosition).get(childPosition).getVin()));
            // INVISIBLE hides the email button but keeps its layout space.
            mHolder.mTypeEmail.setVisibility(View.INVISIBLE);
            // Rows show date and minute, while the group label shows only the day.
            mHolder.mData.setText(TimeUtils.millis2String(history.getCreateTime(),"yyyy-MM-dd HH:mm"));
            // Listeners are set again on every bind, so a recycled view acts on the record it now
            // shows rather than the one it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 16 opens through toReport with the "OBFCM" tag; every other type goes
                    // to toOffineReport.
                    if (history.getType()== 16){
                        Router.withApi(DiagnoseRouter.class).toReport(history.getReportId(), "OBFCM");
                    }else{
                        Router.withApi(DiagnoseRouter.class).toOffineReport(history.getReportId());
                    }
                }
            });
            // Long press asks for confirmation. Returning true consumes the event, so the tap
            // listener does not also fire.
            convertView.setOnLongClickListener(v -> {
                MessageDialog dialog = new MessageDialog(getContext());
                dialog.setMessage(ResourceUtils.getStringIdByName("mine_dialog_content_delreport"));
                dialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After the delete call, both lists are cleared and reloaded so the
                        // removed record and any emptied day disappear.
                        thinkFileRequest.deleteThinkFileHistory(history.getVin(),history.getReportId());
                        mDate.clear();
                        mChild.clear();
                        getData();
                    }
                });
                dialog.show();
                return true;
            });

            mHolder.mTypeEmail.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = history.getPath();
                    if (!TextUtils.isEmpty(url)) {
                        // When the path contains diagnose_record_id, everything before that marker
                        // is replaced by the report base URL. A path ending in
                        // "diagnose_record_id/5" becomes the base URL + "diagnose_record_id/5",
                        // and "?style=12" is then appended.
                        int index = url.indexOf("diagnose_record_id");
                        if (index != -1) {
                            String report_url = ApiConfig.getReportUrl(true);
                            url = report_url + url.substring(index);
                        }
                    }
                    url = url+"?style=12";
                    String vin =  mChild.get(groupPosition).get(childPosition).getVin();
                    Intent intent = new Intent(getContext(),
                            ShareToEmailActivity.class);
                    intent.putExtra("share_url", url);
                    // The VIN extra is added only when the record has a non-empty VIN.
                    if (!TextUtils.isEmpty(vin)) {
                        intent.putExtra("vin", vin);
                    }
                    startActivity(intent);
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for the row click and long-click handlers to respond.
            return true;
        }

        /**
         * Views of one group row, cached in the row's tag.
         */
        class GroupHolder{
            TextView mTextView;

            ImageView mArrow;
        }

        /**
         * Views of one child row, cached in the row's tag; mBrand is looked up but not set in
         * getChildView.
         */
        class ChildHolder{
            TextView mType;

            TextView mTypeEmail;

            ImageView mTypeImage;

            TextView mData;

            TextView mBrand;

            TextView mVin;
        }
    }

    /**
     * Loading happens through the refresh in onResume and getData, so nothing is done here.
     */
    @Override
    public void initData() {
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
}

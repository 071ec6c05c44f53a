/*
 * Fetches the refuse history records for one task and shows them in a list. The task id arrives as
 * the "taskId" intent extra in initView, and initData asks the view model's request object for the
 * history using a signed parameter map. The observer set up in initViewObservable then switches
 * between a no-data view and the filled list each time the LiveData emits.
 */
package com.evnodex.module.diagnose.activity;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431.diag.databinding.ActivityOrderNegotationRecordBinding;
import com.evnodex.module.diagnose.adapter.HistoryRecordnfosAdapter;
import com.evnodex.module.diagnose.viewmodel.NegoationRecordOrderViewModel;
import com.evtavo.bean.RefuseHistoryBean;
import com.evtavo.main.utils.SignUtils;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NegotiationRecordActivity extends BaseMvvmActivity {

    private NegoationRecordOrderViewModel mViewModel;
    private ActivityOrderNegotationRecordBinding mOrderNegotationRecordBinding;

    private HistoryRecordnfosAdapter mHistoryRecordnfosAdapter;

    /**
     * Read once from the intent in initView and sent as task_id by getRequestParams, so it stays
     * null if the extra is missing.
     */
    private String taskId;

    @Override
    public void initViewObservable() {
        mViewModel.customerOrderRequest.getAllRefuseHistorys().observe(NegotiationRecordActivity.this, new Observer<List<RefuseHistoryBean>>() {
            @Override
            public void onChanged(List<RefuseHistoryBean> refuseHistoryBeans) {
                // An empty list shows the no-data view and leaves the adapter untouched; otherwise
                // the whole adapter list is replaced and redrawn, so each emission shows only the
                // latest result.
                if(refuseHistoryBeans.isEmpty()){
                    showNoDataView();
                }else{
                    showContent();
                    mHistoryRecordnfosAdapter.setList(refuseHistoryBeans);
                    mHistoryRecordnfosAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public void initView() {
        mOrderNegotationRecordBinding = (ActivityOrderNegotationRecordBinding) mBinding;
        taskId =  getIntent().getStringExtra("taskId");
        HistoryListRv();

    }


    private void HistoryListRv(){
        mHistoryRecordnfosAdapter = new HistoryRecordnfosAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // Reverse layout draws the first list item at the bottom, so with entries A, B, C the
        // screen shows C on top and A at the bottom.
        linearLayoutManager.setReverseLayout(true);
        mOrderNegotationRecordBinding.rvHistoryData.setLayoutManager(linearLayoutManager);
        mOrderNegotationRecordBinding.rvHistoryData.setAdapter(mHistoryRecordnfosAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        mViewModel.customerOrderRequest.getRefuseHistoryRecord(getRequestParams());
    }



    private Map<String,String> getRequestParams(){
        String userId = PreferencesManager.getInstance(getContext()).get("user_id");
        String token = PreferencesManager.getInstance(getContext()).get("token");

        Map<String,String> params = new HashMap<>();
        params.put("user_id",userId);
        params.put("task_id",taskId);
        // The sign is put last, so SignUtils.getSign sees a map holding just user_id and task_id,
        // signed with the stored token.
        params.put("sign", SignUtils.getSign(token,params));
        return params;

    }

    @Override
    public void initViewModel() {
        mViewModel = getActivityViewModel(NegoationRecordOrderViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_order_negotation_record, 0, null);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_order_negotation_record;
    }
}

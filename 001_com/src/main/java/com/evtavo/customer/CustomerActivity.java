package com.evtavo.customer;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtavo.main.DataResposity.SoftBaseModel;
import com.evtavo.main.R;
import com.evtavo.net.bean.ErrorInfo;
import com.evtavo.thinkbase.mvvm.BaseActivity;
import com.evtavo.thinkbase.service.diagnose.ThinkFileRequest;
import com.evtavo.thinkbase.utils.NToast;
import com.xiaojinzi.component.Component;

import java.util.ArrayList;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The customers of the signed-in user. Opened with "choosecustomer" it returns the tapped customer
 * (and its first VIN as "choose_customer_vin"); "add" opens CustomerAddActivity.
 */
public class CustomerActivity extends BaseActivity {
    private static final int ADD_CUSTOMER = 1;
    // Injected by CustomerActivity_inject
    public ThinkFileRequest thinkFileRequest;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private CustomerAdapter mAdapter;
    private boolean choose;

    @Override
    public int onBindLayout() {
        return R.layout.activity_customer_list;
    }

    @Override
    public String getTootBarTitle() {
        return getString(R.string.customer_title);
    }

    @Override
    public void initView() {
        Component.inject(this);
        choose = getIntent().getBooleanExtra("choosecustomer", false);
        RecyclerView list = findViewById(R.id.rv_customer);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CustomerAdapter();
        list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!choose) {
                return;
            }
            CustmerInfoBean bean = mAdapter.getItem(position);
            Intent data = new Intent();
            data.putExtra("choosecustomer", bean);
            if (bean.getVins() != null && !bean.getVins().isEmpty()) {
                data.putExtra("choose_customer_vin", bean.getVins().get(0).getVin());
            }
            setResult(RESULT_OK, data);
            finish();
        });
        mToolbar.addRightAction(mToolbar.new TextAction(R.string.customer_add,
                v -> startActivityForResult(new Intent(this, CustomerAddActivity.class), ADD_CUSTOMER)));
    }

    @Override
    public void initData() {
        showInitLoadView();
        disposables.add(new SoftBaseModel().getCustmerList().subscribe(result -> {
            mAdapter.setList(result.getList() == null ? new ArrayList<>() : result.getList());
            if (mAdapter.getData().isEmpty()) {
                showNoDataView();
            } else {
                showContent();
            }
        }, t -> {
            showNetWorkErrView();
            NToast.shortToast(this, new ErrorInfo(t).getErrorMsg());
        }));
    }

    @Override
    protected void onLoadRetry() {
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_CUSTOMER && resultCode == RESULT_OK) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
    }

    private static class CustomerAdapter extends BaseQuickAdapter<CustmerInfoBean, BaseViewHolder> {
        CustomerAdapter() {
            super(R.layout.item_customer);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, CustmerInfoBean item) {
            holder.setText(R.id.tv_customer_name, item.getCustom_name());
            holder.setText(R.id.tv_customer_contact, TextUtils.isEmpty(item.getEmail())
                    ? item.getPhone_number() : item.getEmail());
        }
    }
}

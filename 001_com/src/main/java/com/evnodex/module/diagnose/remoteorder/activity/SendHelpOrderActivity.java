package com.evnodex.module.diagnose.remoteorder.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evnodex.module.diagnose.viewmodel.SendingOrderViewModel;
import com.evtavo.bean.OrderServiceType;
import com.evtavo.bean.VehicleInfo;
import com.evtavo.main.DataResposity.SoftBaseModel;
import com.evtavo.main.utils.SignUtils;
import com.evtavo.thinkbase.app.BaseApplication;
import com.evtavo.thinkbase.bean.OrderCostBean;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.utils.NToast;
import com.evtavo.thinkbase.widget.LoadDialog;
import com.orhanobut.hawk.Hawk;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431.diag.databinding.ActivitySendHelpOrderBinding;
import com.renvenix.x431pro.utils.TimePickerDialog;
import com.renvenix.x431pro.widget.dialog.SelectVehicleInfoDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Publishes a remote-diagnosis request to every shop (an appointment order): the car, the service
 * wanted, when (now or a time), with its cost; the order then opens in RemoteOrderDetailActivity.
 * Opened empty, or prefilled to resend an order (extras task_id, item_id, item_name,
 * fault_description, car_brand, car_models, car_year, car_displace, car_engin, start_at,
 * report_url, price).
 */
public class SendHelpOrderActivity extends BaseMvvmActivity {

    private ActivitySendHelpOrderBinding mBindingView;
    private SendingOrderViewModel mViewModel;
    private final SoftBaseModel mSoftBaseModel = new SoftBaseModel();
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private final List<OrderServiceType> mServiceTypes = new ArrayList<>();
    private final List<OrderCostBean> mCosts = new ArrayList<>();
    private TagAdapter<String> mServiceAdapter;
    private VehicleInfo mVehicleInfo;
    /** Appointment time in seconds; 0 means now. */
    private long mStartAtSec;

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_send_help_order, 0, null);
    }

    @Override
    public void initViewModel() {
        mViewModel = getActivityViewModel(SendingOrderViewModel.class);
    }

    @Override
    public void initView() {
        mBindingView = (ActivitySendHelpOrderBinding) mBinding;
        UserInfoBean user = Hawk.get("user_info");
        if (user != null) {
            mBindingView.tvUserName.setText(user.getName());
            Glide.with(this).load(user.getAvatar()).into(mBindingView.ivUserIcon);
        }
        mBindingView.rlCarInfo.setOnClickListener(v ->
                new SelectVehicleInfoDialog().show(getSupportFragmentManager(), SelectVehicleInfoDialog.class.getName()));
        mBindingView.rlServiceTime.setOnClickListener(v -> new TimePickerDialog()
                .setOnTimePickListener(this::setServiceTime)
                .show(getSupportFragmentManager(), TimePickerDialog.class.getName()));
        mBindingView.btnSendOrder.setOnClickListener(v -> sendOrder());

        Intent intent = getIntent();
        String brand = intent.getStringExtra("car_brand");
        if (!TextUtils.isEmpty(brand)) {
            VehicleInfo info = new VehicleInfo();
            info.setBrand(brand);
            info.setModels(intent.getStringExtra("car_models"));
            info.setYear(intent.getStringExtra("car_year"));
            info.setDisplacement(intent.getStringExtra("car_displace"));
            showVehicle(info);
        }
        String startAt = intent.getStringExtra("start_at");
        setServiceTime(TextUtils.isEmpty(startAt) || startAt.length() < 16 ? null : startAt.substring(0, 16));
    }

    @Override
    public void initViewObservable() {
        mViewModel.vehicleInfo.observe(this, this::showVehicle);
    }

    @Override
    public void initData() {
        mDisposables.add(mSoftBaseModel.getOrderServiceType().subscribe(types -> {
            mServiceTypes.clear();
            mServiceTypes.addAll(types);
            showServiceTypes();
        }, this::showError));
        mDisposables.add(mSoftBaseModel.getOrderCost().subscribe(costs -> {
            mCosts.clear();
            mCosts.addAll(costs);
            showCost();
        }, this::showError));
        mDisposables.add(mSoftBaseModel.getAppointmentOrderFreeInfo(userParams()).subscribe(info -> {
            if (info.getDiagnose_counts() > 0) {
                mBindingView.tvServiceTimeFreeHint.setVisibility(View.VISIBLE);
                mBindingView.tvServiceTimeFreeHint.setText(getString(R.string.order_free_times, info.getDiagnose_counts()));
            } else {
                mBindingView.tvServiceTimeFreeHint.setVisibility(View.GONE);
            }
        }, this::showError));
    }

    private void showVehicle(VehicleInfo info) {
        mVehicleInfo = info;
        StringBuilder text = new StringBuilder(info.getBrand() == null ? "" : info.getBrand());
        for (String part : new String[]{info.getModels(), info.getYear(), info.getDisplacement()}) {
            if (!TextUtils.isEmpty(part)) {
                text.append('/').append(part);
            }
        }
        mBindingView.tvCarInfo.setText(text.toString());
    }

    private void setServiceTime(String time) {
        if (time == null) {
            mStartAtSec = 0;
            mBindingView.tvServiceTime.setText(R.string.str_now);
        } else {
            mStartAtSec = DateUtil.getSecondByTimeStr(time, "yyyy-MM-dd HH:mm");
            mBindingView.tvServiceTime.setText(time);
        }
    }

    private void showServiceTypes() {
        String[] names = new String[mServiceTypes.size()];
        int preselected = 0;
        String itemId = getIntent().getStringExtra("item_id");
        for (int i = 0; i < names.length; i++) {
            names[i] = mServiceTypes.get(i).getItem_name();
            if (itemId != null && itemId.equals(mServiceTypes.get(i).getItem_id())) {
                preselected = i;
            }
        }
        mServiceAdapter = new TagAdapter<String>(names) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(SendHelpOrderActivity.this);
                tv.setText(s);
                tv.setPadding(24, 12, 24, 12);
                return tv;
            }
        };
        mBindingView.flServiceType.setAdapter(mServiceAdapter);
        mBindingView.flServiceType.setOnSelectListener(selectPosSet -> showCost());
        if (names.length > 0) {
            mServiceAdapter.setSelectedList(preselected);
        }
        showCost();
    }

    private OrderServiceType selectedServiceType() {
        Set<Integer> selected = mBindingView.flServiceType.getSelectedList();
        if (selected == null || selected.isEmpty()) {
            return null;
        }
        int index = selected.iterator().next();
        return index < mServiceTypes.size() ? mServiceTypes.get(index) : null;
    }

    private String selectedCost() {
        OrderServiceType type = selectedServiceType();
        if (type == null) {
            return getIntent().getStringExtra("price");
        }
        for (OrderCostBean cost : mCosts) {
            if (type.getItem_id() != null && type.getItem_id().equals(cost.getItem_id())) {
                return cost.getPrice();
            }
        }
        return getIntent().getStringExtra("price");
    }

    private void showCost() {
        String cost = selectedCost();
        mBindingView.tvServiceCost.setText(TextUtils.isEmpty(cost) ? "" : "$" + cost);
    }

    private Map<String, String> userParams() {
        Map<String, String> params = new HashMap<>();
        UserInfoBean user = Hawk.get("user_info");
        if (user != null && user.getUser_id() != null) {
            params.put("hx_id", user.getUser_id().toString());
        }
        params.put("sign", SignUtils.getSign(PreferencesManager.getInstance(this).get("token"), params));
        return params;
    }

    private void sendOrder() {
        OrderServiceType type = selectedServiceType();
        if (mVehicleInfo == null || type == null) {
            NToast.shortToast(this, R.string.order_help_incomplete);
            return;
        }
        Map<String, String> params = new HashMap<>();
        UserInfoBean user = Hawk.get("user_info");
        if (user != null && user.getUser_id() != null) {
            params.put("hx_id", user.getUser_id().toString());
        }
        params.put("serial_number", BaseApplication.getAISerialNumber(this));
        params.put("item_id", type.getItem_id());
        params.put("brand", nullToEmpty(mVehicleInfo.getBrand()));
        params.put("models", nullToEmpty(mVehicleInfo.getModels()));
        params.put("year", nullToEmpty(mVehicleInfo.getYear()));
        params.put("displacement", nullToEmpty(mVehicleInfo.getDisplacement()));
        params.put("engine_type", nullToEmpty(getIntent().getStringExtra("car_engin")));
        params.put("fault_description", nullToEmpty(getIntent().getStringExtra("fault_description")));
        params.put("report_url", nullToEmpty(getIntent().getStringExtra("report_url")));
        params.put("start_at", String.valueOf(mStartAtSec));
        String cost = selectedCost();
        if (!TextUtils.isEmpty(cost)) {
            params.put("forecast_price", cost);
        }
        String resendTaskId = getIntent().getStringExtra("task_id");
        if (!TextUtils.isEmpty(resendTaskId)) {
            params.put("task_id", resendTaskId);
        }
        params.put("sign", SignUtils.getSign(PreferencesManager.getInstance(this).get("token"), params));
        LoadDialog.show(this);
        mDisposables.add(mSoftBaseModel.sendHelpOrder(params).subscribe(item -> {
            LoadDialog.dismissDiaglog();
            Intent intent = new Intent(this, RemoteOrderDetailActivity.class);
            intent.putExtra("task_id", item.getTask_id());
            startActivity(intent);
            finish();
        }, throwable -> {
            LoadDialog.dismissDiaglog();
            showError(throwable);
        }));
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    private void showError(Throwable throwable) {
        NToast.shortToast(this, throwable.getMessage());
    }

    @Override
    protected void onDestroy() {
        mDisposables.clear();
        super.onDestroy();
    }
}

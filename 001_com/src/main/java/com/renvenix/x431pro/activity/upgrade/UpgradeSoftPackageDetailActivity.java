package com.renvenix.x431pro.activity.upgrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.module.pay.model.OrderCreateResponse;
import com.renvenix.x431pro.module.upgrade.action.SoftAction;

/**
 * A software package for sale (extras "name", "price", "packageId", "type"): "Buy" creates the
 * order and opens PackagePayActivity to pay it. The order service's answer decides; when it
 * creates no order nothing is bought.
 */
public class UpgradeSoftPackageDetailActivity extends BaseActivity {
    private static final int REQ_CREATE_ORDER = 0x601;
    private String name, price, packageId;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        name = getIntent().getStringExtra("name");
        price = getIntent().getStringExtra("price");
        packageId = getIntent().getStringExtra("packageId");
        type = getIntent().getIntExtra("type", -1);
        initView(name, 0, R.layout.activity_soft_package_detail, new int[]{0});
        ((TextView) findViewById(R.id.tv_package_name)).setText(name);
        ((TextView) findViewById(R.id.tv_package_price)).setText(price);
        findViewById(R.id.btn_buy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_buy) {
            request(REQ_CREATE_ORDER);
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        if (requestCode == REQ_CREATE_ORDER) {
            return new SoftAction(mContext).createOrder(1, packageId, PreferencesManager.getInstance(mContext).get("serialNo"));
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        if (requestCode != REQ_CREATE_ORDER) {
            return;
        }
        OrderCreateResponse response = (OrderCreateResponse) result;
        if (response != null && response.getCode() == 0) {
            Intent intent = new Intent(mContext, PackagePayActivity.class);
            intent.putExtra("price", price);
            intent.putExtra("name", name);
            intent.putExtra("orderSn", response.getOrdersn());
            intent.putExtra("type", type);
            startActivity(intent);
        } else {
            NToast.shortToast(mContext, R.string.package_order_failed);
        }
    }
}

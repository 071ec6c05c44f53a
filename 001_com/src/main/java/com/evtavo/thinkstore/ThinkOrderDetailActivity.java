package com.evtavo.thinkstore;

import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtavo.main.DataResposity.SoftBaseModel;
import com.evtavo.main.R;
import com.evtavo.net.bean.ErrorInfo;
import com.evtavo.thinkbase.app.BaseApplication;
import com.evtavo.thinkbase.bean.AuthBean;
import com.evtavo.thinkbase.bean.ProductBena;
import com.evtavo.thinkbase.mvvm.BaseActivity;
import com.evtavo.thinkbase.service.diagnose.ThinkShopCar;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.BigDecimalUtil;
import com.evtavo.thinkbase.utils.NToast;
import com.evtavo.thinkbase.utils.Tools;
import com.google.gson.Gson;
import com.xiaojinzi.component.Component;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.disposables.Disposable;

/**
 * Confirms an order of the products passed as "data" (from the cart or a product page): the list,
 * the total, and Submit, which places the order, takes the products out of the cart and opens the
 * orders.
 */
public class ThinkOrderDetailActivity extends BaseActivity {
    // Injected by ThinkOrderDetailActivity_inject
    public ThinkShopCar shoppingCarDao;
    private ArrayList<ProductBena> products;
    private Disposable disposable;

    @Override
    public int onBindLayout() {
        return R.layout.activity_think_order_confirm;
    }

    @Override
    public String getTootBarTitle() {
        return getString(R.string.store_order_confirm);
    }

    @Override
    public void initView() {
        Component.inject(this);
        products = getIntent().getParcelableArrayListExtra("data");
        if (products == null) {
            products = new ArrayList<>();
        }
        RecyclerView list = findViewById(R.id.rv_products);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ProductAdapter(products));
        BigDecimal total = BigDecimal.ZERO;
        for (ProductBena p : products) {
            total = total.add(BigDecimalUtil.mulInt(p.getPayPrice(), p.getShopNum()));
        }
        ((TextView) findViewById(R.id.tv_total)).setText(Tools.getMoneyUnit() + total.toPlainString());
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    @Override
    public void initData() {
    }

    private void submit() {
        HashMap<String, String> order = new HashMap<>();
        order.put("app_name", AppUtils.getAppName());
        order.put("product_list", new Gson().toJson(products));
        AuthBean auth = BaseApplication.getInstance().getAuthBean();
        showTransLoadingView(true);
        disposable = new SoftBaseModel().createOrder(order).subscribe(result -> {
            showTransLoadingView(false);
            for (ProductBena p : products) {
                shoppingCarDao.deleteSoftByUserId(p.getSoftPackageId(), auth == null ? null : auth.getTc_cc());
            }
            setResult(RESULT_OK);
            startActivity(new Intent(this, ThinkOrdesActivity.class));
            finish();
        }, t -> {
            showTransLoadingView(false);
            NToast.shortToast(this, new ErrorInfo(t).getErrorMsg());
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
    }

    private static class ProductAdapter extends BaseQuickAdapter<ProductBena, BaseViewHolder> {
        ProductAdapter(ArrayList<ProductBena> data) {
            super(R.layout.item_order_product, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ProductBena item) {
            holder.setText(R.id.tv_product_name, item.getSoftName());
            holder.setText(R.id.tv_product_price, Tools.getMoneyUnit() + item.getPayPrice() + " x" + item.getShopNum());
        }
    }
}

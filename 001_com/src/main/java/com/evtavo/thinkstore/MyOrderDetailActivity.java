/*
 * Shows one order's details, read as an OrderInfo parcel from the launching intent, and lets the
 * user pay it if it is unpaid. initViewObservable binds and hides views and creates the product
 * adapter, and initViewModel obtains the view model; initData depends on both having run, since it
 * uses mOrderBinding, mAdapter and mSoftViewModel. initData reads the order's tax, points and
 * freight, then getState fills status, product rows, payment info, amounts and, for physical
 * goods, the address. The buy button starts a QR-code or card payment activity depending on
 * AppUtils.isCN(), and a successful result switches the status views to paid.
 */
package com.evtavo.thinkstore;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.evtavo.bean.OrderInfo;
import com.evtavo.bean.OrderInfo.ProductListBean;
import com.evtavo.main.R;
import com.evtavo.main.databinding.OrderPayLayoutBinding;
import com.evtavo.thinkbase.bean.ShopAddress;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.DateUtils;
import com.evtavo.thinkbase.utils.RecyclerViewUtils;
import com.evtavo.thinkbase.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class MyOrderDetailActivity extends BaseMvvmActivity implements View.OnClickListener {
    /**
     * Order from the "order_data" extra; when it is null, initData skips all filling and the
     * screen keeps its defaults.
     */
    private OrderInfo mOrderInfo;
    private OrderPayLayoutBinding mOrderBinding;
    private CarIconAdapter mAdapter;
    /**
     * Request code for both payment activities; onActivityResult acts only on this code together
     * with RESULT_OK.
     */
    private static final int GO_PAY = 1001;
    /**
     * 1 while the wechat radio button is checked, 2 for any other choice; only the QR flow reads
     * it, as a boolean.
     */
    private int payType = 1;
    private SoftViewModel mSoftViewModel;
    private String mFreight;
    private double tax;
    private int point;

    @Override
    public void initViewObservable() {
        mOrderBinding = (OrderPayLayoutBinding) mBinding;
        mOrderBinding.orderLayout.setVisibility(View.VISIBLE);
        RecyclerViewUtils.setLinearLayoutManager(this, mOrderBinding.recyclerView);
        mAdapter = new CarIconAdapter();
        mOrderBinding.recyclerView.setAdapter(mAdapter);
        // These sections start hidden; getState shows head and freightText again when any product
        // has type 2.
        mOrderBinding.totalTag.setVisibility(View.GONE);
        mOrderBinding.head.setVisibility(View.GONE);
        mOrderBinding.freightText.setVisibility(View.GONE);
        mOrderBinding.enter.setVisibility(View.GONE);
        mOrderBinding.ivLine.setVisibility(View.GONE);
        mOrderBinding.top.setVisibility(View.VISIBLE);
        mOrderBinding.orderLayout.setVisibility(View.VISIBLE);
        mOrderBinding.points.setClickable(false);
        mOrderBinding.buyBtn.setOnClickListener(this);
        // Any checked id other than the wechat button, including a cleared group, counts as pay
        // type 2.
        mOrderBinding.payType.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.wechat) {
                payType = 1;
            } else {
                payType = 2;
            }
        });
    }

    @Override
    public String getTootBarTitle() {
        String orderDetail = getString(R.string.order_detail);
        return orderDetail;
    }

    @Override
    public void initData() {
        super.initData();
        // Must carry the same key the caller used when putting the parcel into the intent.
        mOrderInfo = getIntent().getParcelableExtra("order_data");
        if (mOrderInfo != null) {
            mSoftViewModel.userRequest.getOrderDetail(mOrderInfo.getOrder_no());
            mFreight = mOrderInfo.getFreight();
            mOrderBinding.origPrice.setText(Tools.getMoneyUnit() + mOrderInfo.getFreight());
            // setFlags replaces the paint's existing flags, leaving only strike-through and
            // anti-aliasing on the freight text.
            mOrderBinding.origPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // A null or empty tax becomes "0" so parseDouble does not throw; non-numeric text
            // would still throw.
            String t = TextUtils.isEmpty(mOrderInfo.getTax()) ? "0" : mOrderInfo.getTax();
            tax = Double.parseDouble(t);
            point = mOrderInfo.getPay_jifen();
            getState();
        }
    }

    public void getState() {
        // The product list must be non-null here, because it is iterated directly after being
        // handed to the adapter.
        List<ProductListBean> lists = mOrderInfo.getProduct_list();
        mAdapter.setNewInstance(lists);
        // A single type-2 product is enough to show the address header and freight row; for
        // example, types [1, 2] show them, while [1, 1] keeps them hidden.
        for (ProductListBean productListBean : lists) {
            if (productListBean.getProduct_type() == 2) {
                mOrderBinding.head.setVisibility(View.VISIBLE);
                mOrderBinding.freightText.setVisibility(View.VISIBLE);
            }
        }
        // Status 0 is unpaid, 1 is paid, and any other value is shown as failed.
        if (mOrderInfo.getStatus() == 0) {
            mOrderBinding.ivOrderState.setImageResource(R.drawable.unpaid);
            mOrderBinding.tvOrderStateText.setText(R.string.order_state_unpaid);
        } else if (mOrderInfo.getStatus() == 1) {
            mOrderBinding.ivOrderState.setImageResource(R.drawable.success);
            mOrderBinding.tvOrderStateText.setText(R.string.order_state_suc);
        } else {
            mOrderBinding.ivOrderState.setImageResource(R.drawable.order_failure);
            mOrderBinding.tvOrderStateText.setText(R.string.order_state_fail);
        }
        // The bottom bar holding the buy button is shown for every status except 1.
        mOrderBinding.bottomLayout.setVisibility(mOrderInfo.getStatus() != 1 ? View.VISIBLE : View.GONE);
        if (mOrderInfo.getStatus() == 1) {
            mOrderBinding.payType.setVisibility(View.GONE);
        } else {
            // For an unpaid or failed order, the wechat/other choice is offered only when pay_type
            // is not 1.
            mOrderBinding.payType.setVisibility(mOrderInfo.getPay_type() == 1 ? View.GONE : View.VISIBLE);
        }
        mOrderBinding.tvOrderNo.setText(mOrderInfo.getOrder_no());

        // Both the number and the creation time fall back to "--" when the order number is empty.
        if (!TextUtils.isEmpty(mOrderInfo.getOrder_no())) {
            mOrderBinding.tvOrderNo.setText(mOrderInfo.getOrder_no());
            mOrderBinding.tvOrderTime.setText(DateUtils.getTimeForAmericanZH(mOrderInfo.getCreate_time() + ""));

        } else {
            mOrderBinding.tvOrderNo.setText("--");
            mOrderBinding.tvOrderTime.setText("--");
        }

        // Pay types 1, 2, 11 and 12 map to labels; any other value leaves tvPaytype with its
        // layout text.
        if (mOrderInfo.getStatus() == 1) {
            if (mOrderInfo.getPay_type() == 1) {
                mOrderBinding.tvPaytype.setText(R.string.payment_by_credit);
            } else if (mOrderInfo.getPay_type() == 2) {
                mOrderBinding.tvPaytype.setText(R.string.payment_by_paypal);
            } else if (mOrderInfo.getPay_type() == 11) {
                mOrderBinding.tvPaytype.setText(R.string.order_payed_by_alipay);
            } else if (mOrderInfo.getPay_type() == 12) {
                mOrderBinding.tvPaytype.setText(R.string.order_payed_by_wechat);
            }
            if (!TextUtils.isEmpty(mOrderInfo.getUpdate_time() + ""))
                mOrderBinding.tvPayTime.setText(DateUtils.getTimeForAmericanZH(mOrderInfo.getUpdate_time() + ""));

        } else {
            mOrderBinding.tvPaytype.setText("--");
            mOrderBinding.tvPayTime.setText("--");
        }

        // The unit prefix is concatenated directly; tax is a double, so 0 prints as "0.0", and
        // points get a leading minus, so 5 becomes "-" + unit + "5".
        mOrderBinding.price.setText(Tools.getMoneyUnit() + mOrderInfo.getTotal_price());
        mOrderBinding.taxPrice.setText(Tools.getMoneyUnit() + tax);
        mOrderBinding.pointPrice.setText("-" + Tools.getMoneyUnit() + point);
        // These visibility checks reuse the type-2 result from the loop above instead of scanning
        // the products again.
        if (mOrderBinding.freightText.getVisibility() == View.VISIBLE)
            mOrderBinding.freightPrice.setText(Tools.getMoneyUnit() + mFreight);

        if (mOrderBinding.head.getVisibility() == View.VISIBLE)
            getAddress();
        // The bottom total shows pay_price, while the price row above shows total_price.
        mOrderBinding.totalPrice.setText(Tools.getMoneyUnit() + mOrderInfo.getPay_price());
    }

    @Override
    public void initViewModel() {
        mSoftViewModel = getActivityViewModel(SoftViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        DataBindingConfig dataBindingConfig = new DataBindingConfig(R.layout.order_pay_layout, 0, null);
        return dataBindingConfig;
    }


    /**
     * Binds each product row: type 1 shows a letter badge and serial number, and every other type
     * shows a loaded icon and a quantity.
     */
    public class CarIconAdapter extends BaseQuickAdapter<ProductListBean, BaseViewHolder> {

        public CarIconAdapter() {
            super(R.layout.sure_order_car_list_item, new ArrayList<>());
        }

        @Override
        protected void convert(final BaseViewHolder holder, final ProductListBean data) {
            // substring(0, 1) needs a non-empty soft_name or package id; an empty one would throw.
            if (data.getProduct_type() == 1) {
                holder.setGone(R.id.icon_name, false);
                holder.setGone(R.id.icon_img, true);
                holder.setGone(R.id.free_time, true);
                if (TextUtils.isEmpty(data.getSoft_name()))
                    holder.setText(R.id.icon_name, data.getSoft_package_id().substring(0, 1));
                else holder.setText(R.id.icon_name, data.getSoft_name().substring(0, 1));
                holder.setText(R.id.version_code, data.getSerial_no());
                holder.setText(R.id.price,  Tools.getMoneyUnit() + data.getPay_price());
            } else {
                holder.setGone(R.id.free_time, true);
                // setVisible(false) keeps the badge's space as INVISIBLE, whereas setGone removes
                // views from the layout.
                holder.setVisible(R.id.icon_name, false);
                holder.setGone(R.id.icon_img, false);
                holder.setText(R.id.version_code, "x" + data.getNum());
                holder.setText(R.id.price, Tools.getMoneyUnit() + data.getPay_price());
                Glide.with(MyOrderDetailActivity.this)
                        .load(data.getIcon_url())
                        .into((ImageView) holder.getView(R.id.icon_img));
            }

            if (TextUtils.isEmpty(data.getSoft_name())) {
                // Falls back to the package id with "_SF" removed, so "ABC_SF" is shown as "ABC".
                holder.setText(R.id.name, data.getSoft_package_id().replace("_SF", ""));
            } else holder.setText(R.id.name, data.getSoft_name());

            holder.setGone(R.id.seleteBox, true);
            // Hides the divider on the last row: with 3 items, position 2 gives 2 + 1 == 3, so the
            // view is gone.
            if (getData().size() == holder.getLayoutPosition() +1){
                holder.setGone(R.id.view,true);
            } else {
                holder.setGone(R.id.view, false);
            }
        }
    }

    public void getAddress() {
        Gson gson = new Gson();
        // The address is stored as a JSON string; a null string makes Gson return null, which
        // leaves the address view untouched.
        ShopAddress shopAddress = gson.fromJson(mOrderInfo.getAddress(), ShopAddress.class);
        if (shopAddress != null) {
            String name = shopAddress.getFirst_name();
            String phone = shopAddress.getPhone_number();
            // Null fields are concatenated as the text "null".
            String address = shopAddress.getCity() + "," + shopAddress.getStreet_address() + "," + shopAddress.getStreet_address_add();
            String all = name + "\n" + phone + "\n" + address;
            SpannableString spanStr = new SpannableString(all);
            // All three spans cover the name plus its trailing newline, so "Ann" gives the range 0
            // to 4; first_name must be non-null for length() to work.
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, name.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The true flag makes 24 a dip size rather than pixels.
            spanStr.setSpan(new AbsoluteSizeSpan(24, true), 0, name.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mOrderBinding.address.setText(spanStr);
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buy_btn) {

            // In the CN branch, the wechat flag comes from payType; the other branch always sends
            // payType 1 to the card activity.
            if (AppUtils.isCN()){
                Intent intent = new Intent(MyOrderDetailActivity.this, PayByQRCodeActivity.class);
                intent.putExtra("is_wechat_pay_tag", payType == 1);
                intent.putExtra("order_no", mOrderInfo.getOrder_no());
                intent.putExtra("order_price", mOrderInfo.getTotal_price());
                startActivityForResult(intent, GO_PAY);
            }else {
                Intent intent = new Intent(MyOrderDetailActivity.this, CreditCardPayActivity.class);
                intent.putExtra("order_no", mOrderInfo.getOrder_no());
                intent.putExtra("order_price",mOrderInfo.getTotal_price());
                intent.putExtra("payType",1);
                startActivityForResult(intent,GO_PAY);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GO_PAY && resultCode == RESULT_OK) {
            // Only these views change; mOrderInfo keeps its old status, and the payment type and
            // time rows are not refreshed.
            mOrderBinding.ivOrderState.setImageResource(R.drawable.success);
            mOrderBinding.tvOrderStateText.setText(R.string.order_state_suc);
            mOrderBinding.bottomLayout.setVisibility(View.GONE);
        }
    }
}

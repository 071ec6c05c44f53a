/*
 * Fills each order row. The status code picks the state text and color and may replace the
 * customer name with a placeholder, and shop_type together with b_id picks the type label. The
 * price, creation time and icon are set after that. A local defaultIconRes links the status switch
 * to the icon load at the end: when a status sets it, the row shows that drawable instead of the
 * technician's head image.
 */
package com.evnodex.module.diagnose.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.widget.RoundImageView;
import com.renvenix.x431.diag.R;
import com.evtavo.bean.OrderListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds order rows to item_order_detail. Only the Context constructor sets context, and convert
 * passes that context, or else the row view's context, to Glide. orderType is held for callers.
 */
public class OrderItemDetailAdapter extends BaseQuickAdapter<OrderListItem.ListBean, BaseViewHolder> {

    /**
     * Null unless the Context constructor was used. In that case the Glide call uses the row
     * view's context.
     */
    private Context context;
    private int orderType;

    public OrderItemDetailAdapter(Context context) {
        // The chained constructor runs first with an empty list and the item layout, and only then
        // is context assigned.
        this(new ArrayList<>());
        this.context = context;
    }

    public OrderItemDetailAdapter(List<OrderListItem.ListBean> listData) {
        this(R.layout.item_order_detail, listData);
    }

    public OrderItemDetailAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderListItem.ListBean orderDetailItem) {
        baseViewHolder.setText(R.id.tv_customer_name, orderDetailItem.getName());

        TextView shopTypeView = baseViewHolder.getView(R.id.iv_shop_type);

        baseViewHolder.setText(R.id.order_no, orderDetailItem.getOrder_id() != null ? orderDetailItem.getOrder_id() : "");

        String b_id = orderDetailItem.getB_id();

        // Rows are recycled, so the name color, state color and state text are reset on every
        // bind. The status switch then overrides only the parts it needs.
        baseViewHolder.setTextColor(R.id.tv_customer_name, 0xFF2A2A2A);
        baseViewHolder.setTextColor(R.id.tv_order_state, 0xFF95383C);
        baseViewHolder.setText(R.id.tv_order_state, "");

        // 需要显示默认头像时的资源，为空则使用技师头像
        Integer defaultIconRes = null;

        // status is a String, so a null status throws NullPointerException at this switch. Unknown
        // codes keep the reset values.
        switch (orderDetailItem.getStatus()) {
            case "2":
                baseViewHolder.setText(R.id.tv_order_state, R.string.status_wait_diagnose_ing);
                break;
            case "3":
                // Only the exact strings "0.00" and "0" count as free. An amount of "12.50" shows
                // wait-payment, while an empty or zero amount shows wait-evaluate.
                if (!TextUtils.isEmpty(orderDetailItem.getTotal_amount()) &&
                        !"0.00".equals(orderDetailItem.getTotal_amount()) &&
                        !"0".equals(orderDetailItem.getTotal_amount())) {
                    baseViewHolder.setText(R.id.tv_order_state, R.string.status_wait_payment);
                } else {
                    // 费用为0 直接就是待评估
                    baseViewHolder.setText(R.id.tv_order_state, R.string.status_wait_evaluate);
                }
                break;
            case "4":
                baseViewHolder.setText(R.id.tv_order_state, R.string.status_wait_payment);
                break;
            case "5":
                baseViewHolder.setText(R.id.tv_order_state, R.string.status_completed);
                baseViewHolder.setTextColor(R.id.tv_order_state, 0xFF65A668);
                break;
            case "6":
            case "9":
                // When no technician has accepted the order, the customer name field says that no
                // merchant took it and the icon switches to the empty business head.
                if (TextUtils.isEmpty(orderDetailItem.getAccept_technician_id())) {
                    baseViewHolder.setText(R.id.tv_customer_name, R.string.no_merchant_receives_orders);
                    defaultIconRes = R.drawable.icon_business_head_empty;
                }
                baseViewHolder.setText(R.id.tv_order_state, R.string.status_cancel);
                baseViewHolder.setTextColor(R.id.tv_order_state, 0xFF999999);
                break;
            case "7":
                // Status 7 puts the waiting text in the name field, in the same red as the state
                // text, and uses the empty business head icon.
                baseViewHolder.setText(R.id.tv_customer_name, R.string.status_wait_receive);
                baseViewHolder.setTextColor(R.id.tv_customer_name, 0xFF95383C);
                defaultIconRes = R.drawable.icon_business_head_empty;
                break;
            case "8":
                baseViewHolder.setText(R.id.tv_order_state, R.string.status_wait_diagnose);
                break;
            case "10":
                // Refund codes 1 to 5 each choose a refund text. Any other code leaves the state
                // text empty from the reset.
                switch (orderDetailItem.getRefund_status()) {

                    // refund_status
                    //0无退款
                    //1:退款申请
                    //2:退款拒绝
                    //3:退款同意
                    //4:退款撤销
                    //5:退款成功
                    case 1:
                        baseViewHolder.setText(R.id.tv_order_state, R.string.order_refund_state_initiate);
                        break;
                    case 2:
                        baseViewHolder.setText(R.id.tv_order_state, R.string.order_refund_state_refuse);
                        break;
                    case 3:
                        baseViewHolder.setText(R.id.tv_order_state, R.string.order_refund_state_agree);
                        break;
                    case 4:
                        baseViewHolder.setText(R.id.tv_order_state, R.string.order_refund_state_cancel);
                        break;
                    case 5:
                        baseViewHolder.setText(R.id.tv_order_state, R.string.order_refund_state_suc);
                        break;
                    default:
                        baseViewHolder.setTextColor(R.id.tv_order_state, 0xFF95383C);
                        break;
                }
                break;
            default:
                break;
        }

        // Only a null b_id counts as personal here. An empty-string b_id still picks the business
        // label.
        switch (orderDetailItem.getShop_type()) {
            case 1:
                //1:普通
                shopTypeView.setText(null == b_id ?
                        R.string.shop_type_person : R.string.shop_type_normal);
                break;
            case 2:
                //2:个人签约
                shopTypeView.setText(null == b_id ?
                        R.string.person_sign : R.string.shop_sign);

                break;
            case 3:
                //3:商家签约
                shopTypeView.setText(R.string.shop_type_sign);
                break;
            case 4:
                //4:官方
                shopTypeView.setText(R.string.shop_type_official);
                break;
            default:
                shopTypeView.setText(R.string.shop_type_normal);
                break;
        }

        // The type label shows only once a technician has accepted the order.
        if (TextUtils.isEmpty(orderDetailItem.getAccept_technician_id())) {
            shopTypeView.setVisibility(View.GONE);
        }else {
            shopTypeView.setVisibility(View.VISIBLE);
        }
        // The amount is prefixed with the fullwidth yen sign. The price view is gone when the
        // amount is null or empty, so the "null" text that concatenation would produce is never
        // visible.
        baseViewHolder.setText(R.id.price, "\uffe5" + orderDetailItem.getTotal_amount())
                .setGone(R.id.price, TextUtils.isEmpty(orderDetailItem.getTotal_amount()));

        // create_time is in seconds and is multiplied to milliseconds for formatting. A value of 0
        // or below shows an empty time.
        String creatTime = orderDetailItem.getCreate_time() > 0 ? DateUtil.getSimpleDateFormat("yyyy-MM-dd HH:mm", orderDetailItem.getCreate_time() * 1000) : "";
        baseViewHolder.setText(R.id.creat_time, creatTime);

        // A resource id set by the status switch takes priority. Otherwise the technician's head
        // URL is used, or an empty string when there is none.
        Object iconSrc;
        if (defaultIconRes == null) {
            iconSrc = (orderDetailItem.getTechnician_info() != null && orderDetailItem.getTechnician_info().getHeadimgurl() != null) ? orderDetailItem.getTechnician_info().getHeadimgurl() : "";
        } else {
            iconSrc = defaultIconRes;
        }

        // error and placeholder both use shop_head_no, so a failed load looks the same as a
        // pending one.
        Glide.with(context != null ? context : baseViewHolder.itemView.getContext())
                .load(iconSrc)
                .error(R.drawable.shop_head_no)
                .placeholder(R.drawable.shop_head_no)
                .into((RoundImageView) baseViewHolder.getView(R.id.iv_shop_icon));

    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}

/*
 * Builds one list row per UserOrderDTO with order number, name, formatted order time and total
 * price, plus four buttons whose visibility depends on the order status. When a button is pressed
 * with a network connection, it puts the row's order into a Bundle under "orderInfo" and sends a
 * Message to the constructor's Handler. The what field is 1, 3, 4 or 5 for detail, delete, payment
 * and bill info. The Handler's owner decides what each code does; offline, only a toast appears.
 * The list is replaced through updateListView.
 */
package com.renvenix.x431pro.activity.pay.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.pay.model.UserOrderDTO;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.date.DateUtils;

import java.util.List;

/**
 * 订单列表适配器
 * 
 */
public class OrderInfoAdapter extends BaseAdapter {
    private List<UserOrderDTO> orderList;
    /**
     * Receives every button message; it must not be null, or any click made with a network
     * connection throws.
     */
    private Handler mHandler;
    private Context mContext;

    public OrderInfoAdapter(Context context, List<UserOrderDTO> orderList, Handler mHandler) {
        mContext = context;
        this.orderList = orderList;
        this.mHandler = mHandler;
    }

    /**
     * Swaps the backing list by reference and redraws; null empties the list.
     */
    public void updateListView(List<UserOrderDTO> newList) {
        orderList = newList;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        if (orderList != null)
            return orderList.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (orderList != null) {
            return orderList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View viewInfo = convertView;
        ViewHolder holder;
        // New rows look up all eight child views once and keep them in a ViewHolder tag; recycled
        // rows reuse that tag.
        if (viewInfo == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            viewInfo = mInflater.inflate(R.layout.orderitem, null);
            holder.tv_order_number = (TextView) viewInfo.findViewById(R.id.tv_order_number);
            holder.tv_product_name = (TextView) viewInfo.findViewById(R.id.tv_product_name);
            holder.tv_create_date = (TextView) viewInfo.findViewById(R.id.tv_create_date);
            holder.tv_total_price = (TextView) viewInfo.findViewById(R.id.tv_total_price);
            holder.btnProductDetail = (Button) viewInfo.findViewById(R.id.btnProductDetail);
            holder.btnDeleteOrder = (Button) viewInfo.findViewById(R.id.btnDeleteOrder);
            holder.btnOrderPayment = (Button) viewInfo.findViewById(R.id.btnOrderPayment);
            holder.btnBillinfo = (Button) viewInfo.findViewById(R.id.btnBillinfo);
            viewInfo.setTag(holder);
        } else {
            holder = (ViewHolder) viewInfo.getTag();
        }
        if (orderList != null) {
            final UserOrderDTO orderinfo = orderList.get(position);
            holder.tv_order_number.setText(orderinfo.getOrdersn());
            holder.tv_product_name.setText(orderinfo.getOrdername());
            String date = DateUtils.getTimesDate("yyyy-MM-dd HH:mm:ss",
                    orderinfo.getOrdertime());
            holder.tv_create_date.setText(date);
            // Price text is a currency sign followed by the default string form of getTotalprice,
            // so a value of 128.5 shows as the sign then 128.5.
            holder.tv_total_price.setText("\uffe5" + orderinfo.getTotalprice()+"");
            // Visibility is set in both branches because rows are recycled, and a row that last
            // showed a status-0 order would otherwise keep its delete and payment buttons. Status
            // 0 shows delete and payment and hides bill info; any other value, such as 2, shows
            // only bill info beside the detail button.
            if(orderinfo.getStatus()!= 0){
                holder.btnDeleteOrder.setVisibility(View.GONE);
                holder.btnOrderPayment.setVisibility(View.GONE);
                holder.btnBillinfo.setVisibility(View.VISIBLE);
            }else{
                holder.btnDeleteOrder.setVisibility(View.VISIBLE);
                holder.btnOrderPayment.setVisibility(View.VISIBLE);
                holder.btnBillinfo.setVisibility(View.GONE);
            }
            // 订单中商品信息
            holder.btnProductDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offline clicks only show a short toast and send nothing to the handler.
                    if (!CommonUtils.isNetworkConnected(mContext)) {
                        NToast.shortToast(mContext, R.string.common_network_unavailable);
                        return;
                    }
                    // 订单中详细货物信息
                    Message message = new Message();
                    Bundle data = new Bundle();
                    // The order travels as a Serializable, so the handler reads it back with
                    // getSerializable("orderInfo").
                    data.putSerializable("orderInfo", orderinfo);
                    message.setData(data);
                    // Code 1 marks the product-detail request.
                    message.what = 1;
                    mHandler.sendMessage(message);
                }
            });
            // 删除订单
            holder.btnDeleteOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonUtils.isNetworkConnected(mContext)) {
                        NToast.shortToast(mContext, R.string.common_network_unavailable);
                        return;
                    }
                    // 删除订单
                    Message message = new Message();
                    Bundle data = new Bundle();
                    data.putSerializable("orderInfo", orderinfo);
                    message.setData(data);
                    // Code 3 marks the delete request; the button is visible only for status 0.
                    message.what = 3;
                    mHandler.sendMessage(message);
                }
            });
            //支付订单
            holder.btnOrderPayment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonUtils.isNetworkConnected(mContext)) {
                        NToast.shortToast(mContext, R.string.common_network_unavailable);
                        return;
                    }
                    // 支付订单
                    Message message = new Message();
                    Bundle data = new Bundle();
                    data.putSerializable("orderInfo", orderinfo);
                    message.setData(data);
                    // Code 4 marks the payment request, likewise reachable only for status 0.
                    message.what = 4;
                    mHandler.sendMessage(message);
                }
            });
            //获取发票与支付信息
            holder.btnBillinfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonUtils.isNetworkConnected(mContext)) {
                        NToast.shortToast(mContext, R.string.common_network_unavailable);
                        return;
                    }
                    // 获取发票与支付信息
                    Message message = new Message();
                    Bundle data = new Bundle();
                    data.putSerializable("orderInfo", orderinfo);
                    message.setData(data);
                    // Code 5 marks the bill and payment info request, reachable only for orders
                    // whose status is not 0.
                    message.what = 5;
                    mHandler.sendMessage(message);
                }
            });
        }
        return viewInfo;
    }

    /**
     * Holds a row's child views so getView skips findViewById on recycled rows.
     */
    static final class ViewHolder {
        TextView tv_order_number;
        TextView tv_product_name;
        TextView tv_create_date;
        TextView tv_total_price;
        Button btnProductDetail;
        Button btnDeleteOrder;
        Button btnOrderPayment;
        Button btnBillinfo;
    }

}

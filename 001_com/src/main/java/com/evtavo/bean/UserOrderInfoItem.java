package com.evtavo.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * How many orders the user placed with a shop, how many are finished, and the one in progress.
 */
public class UserOrderInfoItem implements Serializable {
    private int total;
    private int finish_total;
    private OrderInfo order;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getFinish_total() {
        return finish_total;
    }

    public void setFinish_total(int finish_total) {
        this.finish_total = finish_total;
    }

    public OrderInfo getOrder() {
        return order;
    }

    public void setOrder(OrderInfo order) {
        this.order = order;
    }

    /**
     * The order in progress: status 1 waits for payment, 2 for the diagnosis. The amount is one
     * value, read as price and written as total_amount (the order-paid chat message gives it so).
     */
    public static class OrderInfo implements Serializable {
        private String task_id;
        private String order_id;
        @SerializedName(value = "price", alternate = {"total_amount"})
        private String price;
        private int status;
        private String created_at;

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getPrice() {
            return price;
        }

        public void setTotal_amount(String total_amount) {
            this.price = total_amount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}

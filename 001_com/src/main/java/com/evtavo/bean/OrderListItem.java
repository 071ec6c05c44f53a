package com.evtavo.bean;

import java.io.Serializable;

import java.util.List;

/**
 * A page of the user's remote-diagnosis orders with the counts per state.
 */
public class OrderListItem implements Serializable {
    private CountBean count;
    private List<ListBean> list;

    public CountBean getCount() {
        return count;
    }

    public void setCount(CountBean count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Number of orders per state, as the server gives them.
     */
    public static class CountBean implements Serializable {
        private String total;
        private String un_pay;
        private String wait_diagnose;
        private String wait_confirm;
        private String refund;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getUn_pay() {
            return un_pay;
        }

        public void setUn_pay(String un_pay) {
            this.un_pay = un_pay;
        }

        public String getWait_diagnose() {
            return wait_diagnose;
        }

        public void setWait_diagnose(String wait_diagnose) {
            this.wait_diagnose = wait_diagnose;
        }

        public String getWait_confirm() {
            return wait_confirm;
        }

        public void setWait_confirm(String wait_confirm) {
            this.wait_confirm = wait_confirm;
        }

        public String getRefund() {
            return refund;
        }

        public void setRefund(String refund) {
            this.refund = refund;
        }
    }
    /**
     * One order: status "2" to "10" as OrderItemDetailAdapter shows them; create_time in seconds.
     */
    public static class ListBean implements Serializable {
        private String task_id;
        private String order_id;
        private String name;
        private String b_id;
        private String hx_id;
        private String status;
        private String total_amount;
        private String accept_technician_id;
        private int refund_status;
        private int shop_type;
        private String type;
        private long create_time;
        private TechnicianInfo technician_info;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getB_id() {
            return b_id;
        }

        public void setB_id(String b_id) {
            this.b_id = b_id;
        }

        public String getHx_id() {
            return hx_id;
        }

        public void setHx_id(String hx_id) {
            this.hx_id = hx_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public String getAccept_technician_id() {
            return accept_technician_id;
        }

        public void setAccept_technician_id(String accept_technician_id) {
            this.accept_technician_id = accept_technician_id;
        }

        public int getRefund_status() {
            return refund_status;
        }

        public void setRefund_status(int refund_status) {
            this.refund_status = refund_status;
        }

        public int getShop_type() {
            return shop_type;
        }

        public void setShop_type(int shop_type) {
            this.shop_type = shop_type;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public TechnicianInfo getTechnician_info() {
            return technician_info;
        }

        public void setTechnician_info(TechnicianInfo technician_info) {
            this.technician_info = technician_info;
        }
    }
    /**
     * The shop or technician who took the order.
     */
    public static class TechnicianInfo implements Serializable {
        private String b_id;
        private String hx_id;
        private String nickname;
        private String headimgurl;
        private String head_person;
        private String city;
        private String is_sign;
        private String positive_rating;
        private String repair_model;
        private String service_num;

        public String getB_id() {
            return b_id;
        }

        public void setB_id(String b_id) {
            this.b_id = b_id;
        }

        public String getHx_id() {
            return hx_id;
        }

        public void setHx_id(String hx_id) {
            this.hx_id = hx_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getHead_person() {
            return head_person;
        }

        public void setHead_person(String head_person) {
            this.head_person = head_person;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getIs_sign() {
            return is_sign;
        }

        public void setIs_sign(String is_sign) {
            this.is_sign = is_sign;
        }

        public String getPositive_rating() {
            return positive_rating;
        }

        public void setPositive_rating(String positive_rating) {
            this.positive_rating = positive_rating;
        }

        public String getRepair_model() {
            return repair_model;
        }

        public void setRepair_model(String repair_model) {
            this.repair_model = repair_model;
        }

        public String getService_num() {
            return service_num;
        }

        public void setService_num(String service_num) {
            this.service_num = service_num;
        }
    }
}

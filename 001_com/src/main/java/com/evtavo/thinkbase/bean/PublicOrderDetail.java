package com.evtavo.thinkbase.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * An appointment order published to the shops (remote order v2): status "7" waits for a technician,
 * "9" is given up; once a technician accepted it (accept_technician_id) and it is not given up, it
 * counts as received. create_time is in seconds; subscribe.start_at in seconds or milliseconds.
 */
public class PublicOrderDetail implements Serializable {
    private String task_id;
    private String order_id;
    private String status;
    private String item_id;
    private String item_name;
    private String brand;
    private String models;
    private String year;
    private String displacement;
    private String engine_type;
    private String fault_description;
    private String price;
    private String forecast_price;
    private long create_time;
    private String accept_technician_id;
    private TechnicianInfo technician_info;
    private Subscribe subscribe;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModels() {
        return models;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getEngine_type() {
        return engine_type;
    }

    public void setEngine_type(String engine_type) {
        this.engine_type = engine_type;
    }

    public String getFault_description() {
        return fault_description;
    }

    public void setFault_description(String fault_description) {
        this.fault_description = fault_description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getForecast_price() {
        return forecast_price;
    }

    public void setForecast_price(String forecast_price) {
        this.forecast_price = forecast_price;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getAccept_technician_id() {
        return accept_technician_id;
    }

    public void setAccept_technician_id(String accept_technician_id) {
        this.accept_technician_id = accept_technician_id;
    }

    public TechnicianInfo getTechnician_info() {
        return technician_info;
    }

    public void setTechnician_info(TechnicianInfo technician_info) {
        this.technician_info = technician_info;
    }

    public Subscribe getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(Subscribe subscribe) {
        this.subscribe = subscribe;
    }

    public boolean isNewOrder() {
        return "7".equals(status);
    }

    public boolean isOrderGiveUp() {
        return "9".equals(status);
    }

    public boolean isOrderFinish() {
        return isOrderGiveUp();
    }

    public boolean isOrderReceived() {
        return !isOrderFinish() && accept_technician_id != null;
    }

    public boolean isEmptyFaultDescription() {
        return TextUtils.isEmpty(fault_description);
    }

    /**
     * The appointment time in milliseconds (a 10-digit value is seconds); 0 when there is none.
     */
    public long getStartAtTimeMill() {
        if (subscribe == null || subscribe.getStart_at() == null) {
            return 0;
        }
        long startAt = subscribe.getStart_at();
        return String.valueOf(startAt).length() == 10 ? startAt * 1000 : startAt;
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

    /**
     * The appointment: when, and the diagnosis report sent with it.
     */
    public static class Subscribe implements Serializable {
        private Long start_at;
        private String report_url;

        public Long getStart_at() {
            return start_at;
        }

        public void setStart_at(Long start_at) {
            this.start_at = start_at;
        }

        public String getReport_url() {
            return report_url;
        }

        public void setReport_url(String report_url) {
            this.report_url = report_url;
        }
    }
}

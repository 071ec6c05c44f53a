/*
 * Holds one order with its totals, status, times and purchased product lines, and moves it between
 * Android components as a Parcelable. The nested ProductListBean describes one line item, is both
 * Parcelable and Serializable, and its name field accepts two JSON spellings through Gson. The
 * order is written and read field by field in a fixed order, with the product list nested through
 * its own CREATOR, so both sides of the Parcel code and the nested class must change together.
 * Prices stay as the strings received, and only getFreight puts in a default.
 */
package com.evtavo.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderInfo implements Parcelable {
    /**
     * id :
     * order_no :
     * launch_order :
     * transaction_id :
     * user_id :
     * cc :
     * pay_jifen : 0
     * pay_price : 9721.98
     * total_price : 9721.98
     * launch_price : 10350.00
     * tax : 0.00
     * freight : 0.00
     * currency_id : 2
     * pay_type : 8
     * status : 3
     * device_sn :
     * create_time : 1648187153
     * update_time : 1649060517
     * delete_time : 0
     * ip_address :
     * client_type : 0
     * address :
     * is_soft : 1
     * is_sf : 0
     * product_list : [{"id":135606,"order_no":"","product_id":"14","serial_no":"","currency_id":"2","product_type":20,"num":1,"icon_url":"","pay_price":"9521.98","diag_price":"829.00","soft_package_id":"14","softName":"MaxiIM KM100"}]
     */

    private long id;
    private String order_no;
    private String launch_order;
    private String transaction_id;
    private int user_id;
    private int cc;
    private int pay_jifen;
    /**
     * pay_price, total_price, launch_price, tax and freight are strings such as "9721.98". They
     * keep the server's formatting but must be parsed before any sum or comparison.
     */
    private String pay_price;
    private String total_price;
    private String launch_price;
    private String tax;
    private String freight;
    /**
     * currency_id is an int here but a String in ProductListBean, so comparing the two needs a
     * conversion.
     */
    private int currency_id;
    private int pay_type;
    private int status;
    private String device_sn;
    /**
     * create_time, update_time and delete_time are longs and go through writeLong and readLong,
     * never the int calls.
     */
    private long create_time;
    private long update_time;
    private long delete_time;
    private String ip_address;
    private int client_type;
    private String address;
    private int is_soft;
    private int is_sf;
    private int app_name;

    /**
     * Declared apart from the other ints and also parcelled last, after the variable-length
     * product list.
     */
    private int is_buy_tpms;
    /**
     * May be null; writeTypedList writes a length of -1 for a null list and createTypedArrayList
     * reads that back as null, so null survives a round trip instead of becoming an empty list.
     */
    private List<ProductListBean> product_list;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getLaunch_order() {
        return launch_order;
    }

    public void setLaunch_order(String launch_order) {
        this.launch_order = launch_order;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getCc() {
        return cc;
    }

    public void setCc(int cc) {
        this.cc = cc;
    }

    public int getPay_jifen() {
        return pay_jifen;
    }

    public void setPay_jifen(int pay_jifen) {
        this.pay_jifen = pay_jifen;
    }

    public String getPay_price() {
        return pay_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getLaunch_price() {
        return launch_price;
    }

    public void setLaunch_price(String launch_price) {
        this.launch_price = launch_price;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getFreight() {
        // TextUtils.isEmpty covers both null and "", so an order without freight reads as "0";
        // getTax has no such default and can return null.
        return TextUtils.isEmpty(freight) ? "0" : freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public int getCurrency_id() {
        return currency_id;
    }

    public void setCurrency_id(int currency_id) {
        this.currency_id = currency_id;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public long getDelete_time() {
        return delete_time;
    }

    /**
     * Takes an int while the field and getter use long; the argument is widened, so a value above
     * Integer.MAX_VALUE can reach the field only through the Parcel constructor or reflection.
     */
    public void setDelete_time(int delete_time) {
        this.delete_time = delete_time;
    }

    public String getIp_address() {
        return ip_address;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public int getClient_type() {
        return client_type;
    }

    public void setClient_type(int client_type) {
        this.client_type = client_type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIs_soft() {
        return is_soft;
    }

    public void setIs_soft(int is_soft) {
        this.is_soft = is_soft;
    }

    public int getIs_sf() {
        return is_sf;
    }

    public void setIs_sf(int is_sf) {
        this.is_sf = is_sf;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list change this order.
     */
    public List<ProductListBean> getProduct_list() {
        return product_list;
    }

    public int getApp_name() {
        return app_name;
    }

    public void setApp_name(int app_name) {
        this.app_name = app_name;
    }

    public int getIs_buy_tpms() {
        return is_buy_tpms;
    }

    public void setIs_buy_tpms(int is_buy_tpms) {
        this.is_buy_tpms = is_buy_tpms;
    }

    /**
     * Keeps the passed list without copying it.
     */
    public void setProduct_list(List<ProductListBean> product_list) {
        this.product_list = product_list;
    }

    @Override
    public int describeContents() {
        // 0 because nothing written here, the nested products included, is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with OrderInfo(Parcel): same order and same types, with writeLong for
        // id and the three times. Reading a long back as an int would misalign every later field.
        dest.writeLong(this.id);
        dest.writeString(this.order_no);
        dest.writeString(this.launch_order);
        dest.writeString(this.transaction_id);
        dest.writeInt(this.user_id);
        dest.writeInt(this.cc);
        dest.writeInt(this.pay_jifen);
        dest.writeString(this.pay_price);
        dest.writeString(this.total_price);
        dest.writeString(this.launch_price);
        dest.writeString(this.tax);
        dest.writeString(this.freight);
        dest.writeInt(this.currency_id);
        dest.writeInt(this.pay_type);
        dest.writeInt(this.status);
        dest.writeString(this.device_sn);
        dest.writeLong(this.create_time);
        dest.writeLong(this.update_time);
        dest.writeLong(this.delete_time);
        dest.writeString(this.ip_address);
        dest.writeInt(this.client_type);
        dest.writeString(this.address);
        dest.writeInt(this.is_soft);
        dest.writeInt(this.is_sf);
        dest.writeInt(this.app_name);
        // writeTypedList writes the element count, then each ProductListBean through its own
        // writeToParcel without a class name, so the reader must know the element type and pass
        // ProductListBean.CREATOR.
        dest.writeTypedList(this.product_list);
        // Read only after the whole product list has been read, so it must remain after the list
        // on both sides.
        dest.writeInt(this.is_buy_tpms);
    }

    /**
     * Leaves numbers at 0 and strings and product_list null, for code that fills the order through
     * setters.
     */
    public OrderInfo() {
    }

    protected OrderInfo(Parcel in) {
        this.id = in.readLong();
        this.order_no = in.readString();
        this.launch_order = in.readString();
        this.transaction_id = in.readString();
        this.user_id = in.readInt();
        this.cc = in.readInt();
        this.pay_jifen = in.readInt();
        this.pay_price = in.readString();
        this.total_price = in.readString();
        this.launch_price = in.readString();
        this.tax = in.readString();
        this.freight = in.readString();
        this.currency_id = in.readInt();
        this.pay_type = in.readInt();
        this.status = in.readInt();
        this.device_sn = in.readString();
        this.create_time = in.readLong();
        this.update_time = in.readLong();
        this.delete_time = in.readLong();
        this.ip_address = in.readString();
        this.client_type = in.readInt();
        this.address = in.readString();
        this.is_soft = in.readInt();
        this.is_sf = in.readInt();
        this.app_name = in.readInt();
        // Builds a new ArrayList from the parcel, or null for a null list, using each element's
        // CREATOR; it is never the sender's list instance.
        this.product_list = in.createTypedArrayList(ProductListBean.CREATOR);
        this.is_buy_tpms = in.readInt();
    }

    /**
     * Android finds CREATOR by name to rebuild an OrderInfo from a Parcel; newArray only allocates
     * an array of nulls.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            return new OrderInfo(source);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };

    /**
     * Serializable as well as Parcelable, so a line item can also go through Java serialization;
     * every field is a String or an int, which serialize without extra code. The enclosing
     * OrderInfo is only Parcelable.
     */
    public static  class ProductListBean implements Parcelable, Serializable {
        /**
         * id : 135606
         * order_no :
         * product_id : 14
         * serial_no :
         * currency_id : 2
         * product_type : 20
         * num : 1
         * icon_url :
         * pay_price : 9521.98
         * diag_price : 829.00
         * soft_package_id : 14
         * softName : MaxiIM KM100
         */

        private int id;
        private String order_no;
        /**
         * product_id, currency_id and soft_package_id are strings ("14", "2" in the sample), while
         * id, product_type and num are ints, matching how the sample JSON writes each one.
         */
        private String product_id;
        private String serial_no;
        private String currency_id;
        private int product_type;
        private int num;
        private String icon_url;
        private String pay_price;
        private String diag_price;
        private String soft_package_id;
        /**
         * Gson reads this field from either "soft_name" or "softName", whichever the JSON holds,
         * and always writes it out as "soft_name"; if both keys appear, the one read last wins.
         */
        @SerializedName(value = "soft_name", alternate = "softName")
        private String soft_name;
        /**
         * With no annotation and Gson's default naming, softId is mapped only from the key
         * "softId".
         */
        private String softId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getSerial_no() {
            return serial_no;
        }

        public void setSerial_no(String serial_no) {
            this.serial_no = serial_no;
        }

        public String getCurrency_id() {
            return currency_id;
        }

        public void setCurrency_id(String currency_id) {
            this.currency_id = currency_id;
        }

        public int getProduct_type() {
            return product_type;
        }

        public void setProduct_type(int product_type) {
            this.product_type = product_type;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getPay_price() {
            return pay_price;
        }

        public void setPay_price(String pay_price) {
            this.pay_price = pay_price;
        }

        public String getDiag_price() {
            return diag_price;
        }

        public void setDiag_price(String diag_price) {
            this.diag_price = diag_price;
        }

        public String getSoft_package_id() {
            return soft_package_id;
        }

        public void setSoft_package_id(String soft_package_id) {
            this.soft_package_id = soft_package_id;
        }

        public String getSoft_name() {
            return soft_name;
        }

        public void setSoft_name(String soft_name) {
            this.soft_name = soft_name;
        }

        public String getSoftId() {
            return softId;
        }

        public void setSoftId(String softId) {
            this.softId = softId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as the Parcel constructor; soft_name and softId are the last two strings
            // and must keep that order on both sides.
            dest.writeInt(this.id);
            dest.writeString(this.order_no);
            dest.writeString(this.product_id);
            dest.writeString(this.serial_no);
            dest.writeString(this.currency_id);
            dest.writeInt(this.product_type);
            dest.writeInt(this.num);
            dest.writeString(this.icon_url);
            dest.writeString(this.pay_price);
            dest.writeString(this.diag_price);
            dest.writeString(this.soft_package_id);
            dest.writeString(this.soft_name);
            dest.writeString(this.softId);
        }

        /**
         * Leaves ints at 0 and strings null, for code that builds a line item without a Parcel.
         */
        public ProductListBean() {
        }

        protected ProductListBean(Parcel in) {
            this.id = in.readInt();
            this.order_no = in.readString();
            this.product_id = in.readString();
            this.serial_no = in.readString();
            this.currency_id = in.readString();
            this.product_type = in.readInt();
            this.num = in.readInt();
            this.icon_url = in.readString();
            this.pay_price = in.readString();
            this.diag_price = in.readString();
            this.soft_package_id = in.readString();
            this.soft_name = in.readString();
            this.softId = in.readString();
        }

        /**
         * OrderInfo passes this CREATOR to createTypedArrayList to rebuild each line item in its
         * product list.
         */
        public static final Creator<ProductListBean> CREATOR = new Creator<ProductListBean>() {
            @Override
            public ProductListBean createFromParcel(Parcel source) {
                return new ProductListBean(source);
            }

            @Override
            public ProductListBean[] newArray(int size) {
                return new ProductListBean[size];
            }
        };
    }
}

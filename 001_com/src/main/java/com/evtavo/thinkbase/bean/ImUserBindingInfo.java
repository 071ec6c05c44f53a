/*
 * Holds a chat user's binding record in two groups of fields. Public String fields start as
 * key-like literals such as "chatuser_id" and "b_id". Private data fields hold values such as
 * name, logo_url, user_type, b_id and savetime. Instances are built empty, through the
 * all-argument constructor, or from a Parcel via CREATOR. writeToParcel and the Parcel constructor
 * walk the same twenty-three values in one fixed order, so the two must always be changed
 * together. Getters and setters read or replace one field each and do no checks.
 */
package com.evtavo.thinkbase.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImUserBindingInfo implements Parcelable {
    /**
     * This is the only boxed field and may be null, so the parcel code stores it behind a presence
     * byte instead of writing it directly.
     */
    private Long id;
    /**
     * The User_* fields start as literal strings, not null. An instance made with the no-argument
     * constructor keeps these literals until a setter, the full constructor or unparcelling
     * replaces them.
     */
    public String UserIdhx="chatuser_id";//userid
    public String UserIdcuStomer="chatuser_id_customer";//userid
    public String User_b_id="b_id";//b_id
    public String User_is_sign="is_sign";//is_sign
    public String User_golo_user_id="golo_user_id";//golo_user_id
    public String User_name="name";//name
    public String User_repair_model="repair_model";//repair_model
    public String User_opening_hours="opening_hours";//opening_hours
    public String User_positive_rating="positive_rating";//positive_rating
    public String User_city="city";//city
    public String User_logo_url="logo_url";//logo_url
    public String User_distance="distance";//distance
    public String User_service_num="service_num";//service_num
    private static final long serialVersionUID = 4113706643912321111L;
    private String name;
    private String logo_url;
    private String golo_user_id;
    /**
     * user_type and b_id are plain ints, so an unset value reads as 0 and is still parcelled with
     * writeInt.
     */
    private int user_type;
    private int b_id;
    private String is_sign;
    /**
     * Defaults to 0. The code never fills it from a clock; only the constructor, the parcel or the
     * setter set it.
     */
    private long savetime;
    private String user_id;
    /**
     * It is declared after the data fields but parcelled right after User_service_num. The
     * declaration order of fields does not decide the parcel order.
     */
    public String User_customer_name="customer_name";//商家名称

    /**
     * Copies each argument straight onto its field, replacing the literal defaults of the User_*
     * fields. The parameters follow the parcel layout, and nearly all are Strings, so swapping two
     * positions compiles and silently stores values in the wrong fields.
     */
    public ImUserBindingInfo(Long id, String UserIdhx, String UserIdcuStomer,
            String User_b_id, String User_is_sign, String User_golo_user_id,
            String User_name, String User_repair_model, String User_opening_hours,
            String User_positive_rating, String User_city, String User_logo_url,
            String User_distance, String User_service_num, String User_customer_name,
            String name, String logo_url, String golo_user_id, int user_type, int b_id,
            String is_sign, long savetime, String user_id) {
        this.id = id;
        this.UserIdhx = UserIdhx;
        this.UserIdcuStomer=UserIdcuStomer;
        this.User_b_id = User_b_id;
        this.User_is_sign = User_is_sign;
        this.User_golo_user_id = User_golo_user_id;
        this.User_name = User_name;
        this.User_repair_model = User_repair_model;
        this.User_opening_hours = User_opening_hours;
        this.User_positive_rating = User_positive_rating;
        this.User_city = User_city;
        this.User_logo_url = User_logo_url;
        this.User_distance = User_distance;
        this.User_service_num = User_service_num;
        this.User_customer_name=User_customer_name;
        this.name = name;
        this.logo_url = logo_url;
        this.golo_user_id = golo_user_id;
        this.user_type = user_type;
        this.b_id = b_id;
        this.is_sign = is_sign;
        this.savetime = savetime;
        this.user_id = user_id;

    }
    /**
     * Leaves id null, each User_* field at its literal default, the other strings null and the
     * numbers 0.
     */
    public ImUserBindingInfo() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getUserIdhx() {
        return this.UserIdhx;
    }
    public void setUserIdhx(String UserIdhx) {
        this.UserIdhx = UserIdhx;
    }
    public String getUserIdcuStomer() {
        return this.UserIdcuStomer;
    }
    public void setUserIdcuStomer(String UserIdcuStomer) {
        this.UserIdcuStomer = UserIdcuStomer;
    }
    public String getUser_b_id() {
        return this.User_b_id;
    }
    public void setUser_b_id(String User_b_id) {
        this.User_b_id = User_b_id;
    }
    public String getUser_is_sign() {
        return this.User_is_sign;
    }
    public void setUser_is_sign(String User_is_sign) {
        this.User_is_sign = User_is_sign;
    }
    public String getUser_golo_user_id() {
        return this.User_golo_user_id;
    }
    public void setUser_golo_user_id(String User_golo_user_id) {
        this.User_golo_user_id = User_golo_user_id;
    }
    public String getUser_name() {
        return this.User_name;
    }
    public void setUser_name(String User_name) {
        this.User_name = User_name;
    }
    public String getUser_repair_model() {
        return this.User_repair_model;
    }
    public void setUser_repair_model(String User_repair_model) {
        this.User_repair_model = User_repair_model;
    }
    public String getUser_opening_hours() {
        return this.User_opening_hours;
    }
    public void setUser_opening_hours(String User_opening_hours) {
        this.User_opening_hours = User_opening_hours;
    }
    public String getUser_positive_rating() {
        return this.User_positive_rating;
    }
    public void setUser_positive_rating(String User_positive_rating) {
        this.User_positive_rating = User_positive_rating;
    }
    public String getUser_city() {
        return this.User_city;
    }
    public void setUser_city(String User_city) {
        this.User_city = User_city;
    }
    public String getUser_logo_url() {
        return this.User_logo_url;
    }
    public void setUser_logo_url(String User_logo_url) {
        this.User_logo_url = User_logo_url;
    }
    public String getUser_distance() {
        return this.User_distance;
    }
    public void setUser_distance(String User_distance) {
        this.User_distance = User_distance;
    }
    public String getUser_service_num() {
        return this.User_service_num;
    }
    public void setUser_service_num(String User_service_num) {
        this.User_service_num = User_service_num;
    }

    /**
     * Rebuilds instances from a Parcel through the protected constructor. newArray only allocates
     * an array of the requested size filled with nulls.
     */
    public static final Creator<ImUserBindingInfo> CREATOR = new Creator<ImUserBindingInfo>() {
        @Override
        public ImUserBindingInfo createFromParcel(Parcel in) {
            return new ImUserBindingInfo(in);
        }

        @Override
        public ImUserBindingInfo[] newArray(int size) {
            return new ImUserBindingInfo[size];
        }
    };

    /**
     * Reads values in exactly the order writeToParcel wrote them. A Parcel carries no field names,
     * so reading one value out of order shifts every later read.
     */
    protected ImUserBindingInfo(Parcel in) {
        // A leading byte of 0 marks a null id, and any other byte means a long follows. For
        // example, id 42 is written as byte 1 then long 42, and read back as 42.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        // A string written as null comes back as null here. Unparcelling does not restore the
        // literal defaults of the User_* fields.
        UserIdhx = in.readString();
        UserIdcuStomer=in.readString();
        User_b_id = in.readString();
        User_is_sign = in.readString();
        User_golo_user_id = in.readString();
        User_name = in.readString();
        User_repair_model = in.readString();
        User_opening_hours = in.readString();
        User_positive_rating = in.readString();
        User_city = in.readString();
        User_logo_url = in.readString();
        User_distance = in.readString();
        User_service_num = in.readString();
        User_customer_name = in.readString();
        name = in.readString();
        logo_url = in.readString();
        golo_user_id = in.readString();
        // user_type and b_id are read with readInt and savetime with readLong, matching the
        // writeInt and writeLong calls on the writing side.
        user_type = in.readInt();
        b_id = in.readInt();
        is_sign = in.readString();
        savetime = in.readLong();
        user_id = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the presence byte first because writeLong cannot hold null; unboxing a null id
        // for writeLong would throw.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        // Each write here must sit at the same position as its read in the Parcel constructor.
        // Adding a field means inserting it at the same spot in both methods.
        dest.writeString(UserIdhx);
        dest.writeString(UserIdcuStomer);
        dest.writeString(User_b_id);
        dest.writeString(User_is_sign);
        dest.writeString(User_golo_user_id);
        dest.writeString(User_name);
        dest.writeString(User_repair_model);
        dest.writeString(User_opening_hours);
        dest.writeString(User_positive_rating);
        dest.writeString(User_city);
        dest.writeString(User_logo_url);
        dest.writeString(User_distance);
        dest.writeString(User_service_num);
        dest.writeString(User_customer_name);
        dest.writeString(name);
        dest.writeString(logo_url);
        dest.writeString(golo_user_id);
        dest.writeInt(user_type);
        dest.writeInt(b_id);
        dest.writeString(is_sign);
        dest.writeLong(savetime);
        dest.writeString(user_id);

    }

    /**
     * Returns 0 because only strings and numbers are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    public String getUser_customer_name() {
        return this.User_customer_name;
    }
    public void setUser_customer_name(String User_customer_name) {
        this.User_customer_name = User_customer_name;
    }
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getLogo_url() {
        return this.logo_url;
    }
    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }
    public String getGolo_user_id() {
        return this.golo_user_id;
    }
    public void setGolo_user_id(String golo_user_id) {
        this.golo_user_id = golo_user_id;
    }
    public int getUser_type() {
        return this.user_type;
    }
    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }
    public int getB_id() {
        return this.b_id;
    }
    public void setB_id(int b_id) {
        this.b_id = b_id;
    }
    public String getIs_sign() {
        return this.is_sign;
    }
    public void setIs_sign(String is_sign) {
        this.is_sign = is_sign;
    }
    public long getSavetime() {
        return this.savetime;
    }
    public void setSavetime(long savetime) {
        this.savetime = savetime;
    }
    public String getUser_id() {
        return this.user_id;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}

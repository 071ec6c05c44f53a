/*
 * Builds the merchant-profile and address-book calls to the backend, each as a cold RxJava
 * Observable that sends nothing until it is subscribed. Every method follows one pattern: RxHttp
 * builds a GET or form POST, subscribeOnIo runs the network work on an IO thread, the body is
 * parsed into a bean, a list or a raw string, and observeOn hands results to the Android main
 * thread so subscribers can touch views. The two addAddress overloads share one rule: an empty id
 * means create a record, and any other id means edit that record.
 */
package com.evnodex.request;

import android.text.TextUtils;

import com.evnodex.TCPrinter.model.ShopInfoBean;
import com.evtavo.thinkbase.bean.AddressCountry;
import com.evtavo.thinkbase.bean.ShopAddress;
import com.evtavo.thinkbase.mvvm.model.BaseRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class BusinessRequest extends BaseRequest {

    public static Observable<ShopInfoBean> initShopInfo() {
        // Parses the body into a single ShopInfoBean. Relative paths like this one are completed
        // by RxHttp's configured domain, unlike the absolute URLs used in getCountryList and
        // getCityList.
        Observable<ShopInfoBean> observable = RxHttp.get("api/v2/user/merchantInfo")
                .subscribeOnIo()
                .asResponse(ShopInfoBean.class)
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }


    public static Observable<String> updateShopInfo(String logo_id,
                                                    String shop_name,
                                                    String address,
                                                    String phone_number) {
        // All four values are sent as form fields exactly as passed. The reply comes back as the
        // raw body string, so the caller has to judge success from its content.
        Observable<String> observable = RxHttp.postForm("api/v2/user/merchantUpdate")
                .add("logo_id", logo_id)
                .add("shop_name", shop_name)
                .add("address", address)
                .add("phone_number", phone_number)
                .subscribeOnIo()
                .asString()
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }


    /**
     * Get the personal address list
     */
    public static Observable<List<ShopAddress>> getAddress() {
        // Each entry of the returned list is parsed as a ShopAddress.
        Observable<List<ShopAddress>> observable = RxHttp.get("api/v2/user/getAddressList")
                .subscribeOnIo()
                .asResponseList(ShopAddress.class)
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * Set as default address
     */
    public static Observable<String> setDefaultAddress(String id) {
        // Only the address id is sent, and the raw reply string is returned unparsed, the same as
        // in deleteAddress below.
        Observable<String> observable = RxHttp.postForm("api/v2/user/addressSetDefault")
                .add("id", id)
                .subscribeOnIo()
                .asString()
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    public static Observable<String> deleteAddress(String id) {
        Observable<String> observable = RxHttp.postForm("api/v2/user/delAddress")
                .add("id", id)
                .subscribeOnIo()
                .asString()
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }


    public static Observable<String> addAddress(String first_name,
                                                String phone_number,
                                                String city,
                                                String street_address,
                                                String street_address_add,
                                                String id) {
        RxHttpFormParam param;
        // TextUtils.isEmpty treats null and "" alike, so either one picks addressAdd and sends no
        // id. A non-empty id such as "42" picks editAddress and adds id=42 before the shared
        // fields.
        if (TextUtils.isEmpty(id)) {
            param = RxHttp.postForm("api/v2/user/addressAdd");
        } else {
            param = RxHttp.postForm("api/v2/user/editAddress");
            param.add("id", id);
        }
        // The fields are added after the endpoint is chosen, so create and edit send the same
        // body, and client_type is always "1".
        Observable<String> observable = param.add("first_name", first_name)
                .add("phone_number", phone_number)
                .add("city", city)
                .add("street_address", street_address)
                .add("street_address_add", street_address_add)
                .add("client_type", "1")
                .subscribeOnIo()
                .asString()
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }


    /**
     * Makes the same create-or-edit choice as the overload above, but reads the fields from a
     * ShopAddress, which must be non-null. It also sends last_name, zip_code, email, country and
     * state.
     */
    public static Observable<String> addAddress(ShopAddress shopAddress, String addId) {
        RxHttpFormParam param;
        if (TextUtils.isEmpty(addId)) {
            param = RxHttp.postForm("api/v2/user/addressAdd");
        } else {
            param = RxHttp.postForm("api/v2/user/editAddress");
            param.add("id", addId);
        }
        // street_address_add is left out entirely when it is empty, while every other field below
        // is added without any check.
        if (!TextUtils.isEmpty(shopAddress.getStreet_address_add())) {
            param.add("street_address_add", shopAddress.getStreet_address_add());
        }
        Observable<String> observable = param.add("first_name", shopAddress.getFirst_name())
                .add("last_name", shopAddress.getLast_name())
                .add("phone_number", shopAddress.getPhone_number())
                .add("zip_code", shopAddress.getZip_code())
                .add("email", shopAddress.getEmail())
                .add("country", shopAddress.getCountry())
                .add("state", shopAddress.getState())
                .add("city", shopAddress.getCity())
                .add("street_address", shopAddress.getStreet_address())
                .add("client_type", "1")
                .subscribeOnIo()
                .asString()
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    public static Observable<List<AddressCountry>> getCountryList(String lang) {
        // Uses an absolute URL on a separate host, passes lang through unchanged, and parses each
        // entry as an AddressCountry.
        Observable<List<AddressCountry>> observable = RxHttp.postForm("https://api.shop-vendor.example/Api/Index/countryList")
                .add("lang", lang)
                .subscribeOnIo()
                .asResponseList(AddressCountry.class)
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * Despite the method name, this posts to the stateList endpoint. cid and lang are sent as
     * given, and entries come back in the same AddressCountry shape that getCountryList returns.
     */
    public static Observable<List<AddressCountry>> getCityList(String cid, String lang) {
        Observable<List<AddressCountry>> observable = RxHttp.postForm("https://api.shop-vendor.example/Api/Index/stateList")
                .add("cid", cid)
                .add("lang", lang)
                .subscribeOnIo()
                .asResponseList(AddressCountry.class)
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

}

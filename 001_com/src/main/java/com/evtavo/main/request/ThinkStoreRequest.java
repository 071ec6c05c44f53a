package com.evtavo.main.request;

import androidx.lifecycle.MutableLiveData;

import com.evtavo.bean.DeviceInfo;
import com.evtavo.bean.OrderInfo;
import com.evtavo.bean.ShopBanner;
import com.evtavo.bean.SoftComment;
import com.evtavo.main.DataResposity.SoftBaseModel;
import com.evtavo.net.bean.ErrorInfo;
import com.evtavo.thinkbase.mvvm.model.BaseRequest;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * The store's requests: banners, the product list and a product's details, comments, orders and
 * their cancellation. Results go to the live data below, failures to the net state event.
 */
public class ThinkStoreRequest extends BaseRequest {
    /** client_type of the store's product and comment requests. */
    private static final int CLIENT_TYPE = 1;
    private static final int BANNER_LIMIT = 5;

    private final SoftBaseModel model = new SoftBaseModel();
    private final MutableLiveData<List<ShopBanner>> banners = new MutableLiveData<>();
    private final MutableLiveData<List<DeviceInfo>> devices = new MutableLiveData<>();
    private final MutableLiveData<List<OrderInfo>> orders = new MutableLiveData<>();
    private final MutableLiveData<String> deleteState = new MutableLiveData<>();
    private final MutableLiveData<OrderInfo> orderDetail = new MutableLiveData<>();
    public final MutableLiveData<String> deteleLiveData = new MutableLiveData<>();
    public final MutableLiveData<Object> orderState = new MutableLiveData<>();
    public final MutableLiveData<DeviceInfo> sdeviceInfo = new MutableLiveData<>();
    public final MutableLiveData<SoftComment> softComments = new MutableLiveData<>();

    public MutableLiveData<List<ShopBanner>> getBanners() {
        return banners;
    }

    public MutableLiveData<List<DeviceInfo>> getDevices() {
        return devices;
    }

    public MutableLiveData<List<OrderInfo>> getOrders() {
        return orders;
    }

    public MutableLiveData<String> getDeleteState() {
        return deleteState;
    }

    private <T> void request(Observable<T> observable, Consumer<T> onResult) {
        addSubscribe(observable.subscribe(onResult, t -> netStateEvent.setValue(new ErrorInfo(t))));
    }

    public void getAdBanner(String softName, String adType) {
        request(model.getBannerList(BANNER_LIMIT, softName, adType), banners::setValue);
    }

    public void getDeviceList(String softName, String sn) {
        request(model.getHardList(CLIENT_TYPE, softName, sn), devices::setValue);
    }

    public void getDeviceList(int id, String sn) {
        request(model.getDeviceInfo(id, sn), sdeviceInfo::setValue);
    }

    public void getCommentList(String softPackageId, int limit, long after) {
        request(model.getCommentList(softPackageId, limit, after), softComments::setValue);
    }

    public void sendComment(Integer point, String comment, String softPackageId, int clientType) {
        request(model.sendComment(point, comment, softPackageId, clientType), orderState::setValue);
    }

    public void getOrderList(String after, String limit) {
        request(model.getOrderList(after, limit), orders::setValue);
    }

    public void getOrderDetail(String orderNo) {
        request(model.getOrderDetail(orderNo), orderDetail::setValue);
    }

    /** A cancelled order is reported on deteleLiveData, then deleteState asks for a reload. */
    public void deleteOrder(String orderNo, String cc, String token, int type) {
        request(model.deleteOrder(orderNo, cc, token, type), s -> {
            deteleLiveData.setValue(s);
            deleteState.setValue(s);
        });
    }
}

package com.evtavo.net.socket;

import com.evtavo.net.bean.NetworkBoundResource;
import com.evtavo.net.socket.db.Merchant;
import com.evtavo.net.socket.db.MerchantInfo;
import com.evtavo.net.socket.db.ThinkIMDatabase;
import com.evtavo.thinkbase.bean.RecentContactBusinessInfo;
import com.evtavo.thinkbase.common.ApiConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import rxhttp.wrapper.param.RxHttp;

/**
 * The remote-diagnosis shop list, cached in the merchant table: the online rows are read from the
 * database first, then (when loadServer is set) fetched from the server, stored and read again.
 */
public class OfflineUserRequest extends NetworkBoundResource<List<MerchantInfo>> {

    private final OfflineViewModel viewModel;
    private final Object[] args;

    public OfflineUserRequest(boolean loadServer, OfflineViewModel viewModel, Map<String, String> params,
                              ThinkIMDatabase dataBase) {
        super(init(dataBase, loadServer, viewModel, params));
        this.viewModel = viewModel;
        this.args = pending.get();
        pending.remove();
    }

    // The parent constructor calls shouldFetch, loadFromDb and createCall before this class's fields
    // are set: they read the constructor's arguments from here.
    private static final ThreadLocal<Object[]> pending = new ThreadLocal<>();

    private static ThinkIMDatabase init(ThinkIMDatabase dataBase, boolean loadServer, OfflineViewModel viewModel,
                                        Map<String, String> params) {
        pending.set(new Object[]{loadServer, viewModel, params, dataBase});
        return dataBase;
    }

    private Object arg(int i) {
        Object[] a = args != null ? args : pending.get();
        return a[i];
    }

    @Override
    protected boolean shouldFetch() {
        return (Boolean) arg(0);
    }

    @Override
    protected Flowable<List<MerchantInfo>> loadFromDb() {
        ThinkIMDatabase db = (ThinkIMDatabase) arg(3);
        return Flowable.fromCallable(() -> db.userDao().getAllOnlineRx());
    }

    @Override
    protected Observable<List<MerchantInfo>> createCall() {
        @SuppressWarnings("unchecked")
        Map<String, String> map = (Map<String, String>) arg(2);
        return RxHttp.get(ApiConfig.RemoteDiagnoseConfig.GET_SHOP_LIST)
                .addAll(map)
                .asResponse(RecentContactBusinessInfo.class)
                .map(info -> {
                    List<MerchantInfo> list = new ArrayList<>();
                    for (RecentContactBusinessInfo.RecentContactItem item : info.getList()) {
                        list.add(new MerchantInfo(item.getB_id(), item.getShop_type(), item.getIm_user_name(),
                                item.getName(), item.getLogo_url(), item.getOnline_status(), item.getLat(),
                                item.getLon(), item.getRepair_model(), item.getIs_sign(), null, null, null, null));
                    }
                    return list;
                });
    }

    @Override
    protected void saveCallResult(List<MerchantInfo> items) {
        List<Merchant> merchants = new ArrayList<>();
        for (MerchantInfo m : items) {
            merchants.add(new Merchant(m.getB_id(), m.getShopType(), m.getHxId(), m.getName(), m.getLogo(),
                    m.getOnlineState(), m.getLat(), m.getLon(), m.getRepair_model(), m.is_sign(),
                    m.getExtend_1(), m.getExtend_2(), m.getExtend_3(), m.getExtend_4()));
        }
        viewModel.insertMerchant(merchants);
    }
}

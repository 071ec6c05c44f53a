/*
 * Gathers remote-diagnosis data (shop lists, shop details, orders, evaluations, uploads and IM
 * user details) and publishes each result into a public MutableLiveData with postValue. Network
 * work goes through a SoftBaseModel instance, an OfflineViewModel or direct RxHttp builders, and
 * each subscription is handed to addSubscribe. Four list loaders write the same mShopInfos field,
 * and applyDrawBack and setConfirmOrder share mSuccess, so observers see whichever request
 * finishes last. Most error handlers are empty, so a failed request simply posts nothing. For
 * instant messaging, getHxUserPwd fetches a password hash and then logs into the Hyphenate client,
 * and getImUserinfo saves a binding record for a peer through ThinkImManager.
 */
package com.evnodex.module.diagnose.request;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.renvenix.golo3.tools.SharedPreference;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.evnodex.module.im.ThinkImManager;
import com.evtavo.bean.EmptyItem;
import com.evtavo.bean.ImUserInfoBean;
import com.evtavo.bean.OrderListItem;
import com.evtavo.bean.ShopDetailItem;
import com.evtavo.bean.ShopUserEvaluateItem;
import com.evtavo.bean.SuccessModel;
import com.evtavo.bean.UploadImage;
import com.evtavo.bean.UploadMoreImage;
import com.evtavo.bean.UserOrderInfoItem;
import com.evtavo.main.DataResposity.SoftBaseModel;
import com.evtavo.net.bean.ErrorInfo;
import com.evtavo.net.socket.OfflineViewModel;
import com.evtavo.net.socket.db.Merchant;
import com.evtavo.net.socket.db.MerchantInfo;
import com.evtavo.thinkbase.bean.IMBean;
import com.evtavo.thinkbase.bean.ImUserBindingInfo;
import com.evtavo.thinkbase.bean.PhotoInfo;
import com.evtavo.thinkbase.bean.RecentContactBusinessInfo;
import com.evtavo.thinkbase.bean.RecentContactBusinessInfo.RecentContactItem;
import com.evtavo.thinkbase.mvvm.model.BaseRequest;
import com.evtavo.thinkbase.utils.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.param.RxHttp;

/**
 * Observers read results from the LiveData fields; the methods themselves return nothing except
 * getShopList and sendImContactData, which hand back Observables.
 */
public class RemoteDiagnoseRequest extends BaseRequest {
    /**
     * Shared output of getShopListCache, getShopPersonList, getShopPersonListCache and
     * getAllShopList; each overwrites whatever the previous one posted.
     */
    public final MutableLiveData<List<RecentContactItem>> mShopInfos = new MutableLiveData<>();

    /**
     * Receives the order-count result of getUserOrderInfo; it keeps its old value when that
     * request fails.
     */
    public final MutableLiveData<UserOrderInfoItem> mUserOrderInfoItem = new MutableLiveData<>();

    public MutableLiveData<UploadImage> getmUpLoadImage() {
        return mUpLoadImage;
    }

    public MutableLiveData<UploadMoreImage> getmUpLoadMoreImage() {
        return mUploadMoreImage;
    }

    public MutableLiveData<ShopDetailItem> getShopDetail() {
        return mShopDetail;
    }

    public MutableLiveData<List<ShopUserEvaluateItem.EvaluateDetailItem>> getShopUseEvaluate() {
        return mShopUseEvaluates;
    }

    private static final String TAG = "RemoteDiagnoseRequest";
    private int mSwitchType;

    public MutableLiveData<List<RecentContactItem>> getShopInfo() {
        return mShopInfos;
    }

    /**
     * Filled by requestShopDetail and getTaskEvaluateList respectively.
     */
    public final MutableLiveData<ShopDetailItem> mShopDetail = new MutableLiveData<>();
    public final MutableLiveData<List<ShopUserEvaluateItem.EvaluateDetailItem>> mShopUseEvaluates = new MutableLiveData<>();

    public final MutableLiveData<EmptyItem> mEaseLoginInfo = new MutableLiveData<>();

    /**
     * Written by both applyDrawBack and setConfirmOrder; observers tell them apart only by the tag
     * and text, which only applyDrawBack sets.
     */
    public final MutableLiveData<SuccessModel> mSuccess = new MutableLiveData<>();

    public MutableLiveData<EmptyItem> getEaseLoginInfo() {
        return mEaseLoginInfo;
    }
    /**
     * Single model instance behind every SoftBaseModel request in this object.
     */
    private SoftBaseModel mSoftBaseModel = new SoftBaseModel();

    public MutableLiveData<SuccessModel> getmSuccess() {
        return mSuccess;
    }

    /**
     * Removes, in place, every entry of the info's list whose name or nickname contains any of the
     * clear words; callers rely on that mutation of the passed object, not on the returned list.
     */
    private ArrayList<Merchant> filterShopBywords(RecentContactBusinessInfo merchantInfo,
                                                  String[] clearWords) {
        ArrayList<Merchant> arrayList = new ArrayList<Merchant>();
        // A null info or null list yields an empty result and nothing is removed.
        if (merchantInfo != null && merchantInfo.getList() != null) {
            Iterator<RecentContactItem> iterator = merchantInfo.getList().iterator();
            while (iterator.hasNext()) {
                RecentContactItem merchant = iterator.next();
                // A Merchant is built and added before the filter check, so the returned list
                // holds every entry, removed ones included.
                Merchant merchantLocal = new Merchant(Long.valueOf(merchant.getB_id().longValue()), merchant.getShop_type(), merchant.getIm_user_name(),
                        merchant.getName(), merchant.getLogo_url(), merchant.getOnline_status(),
                        merchant.getLat(), merchant.getLon(), merchant.getRepair_model(), merchant.getIs_sign(),
                        "", "", "", "");
                arrayList.add(merchantLocal);

                // With null clearWords nothing is removed. Example: words {"test"} and names "Shop
                // A", "test shop" leaves only "Shop A" in the info's list.
                if (clearWords != null) {
                    for (String clearWord : clearWords) {
                        if ((merchant.getName() != null && merchant.getName().contains(clearWord)) ||
                                (merchant.getNickname() != null && merchant.getNickname().contains(clearWord))) {
                            // Removing through the iterator requires the list returned by
                            // getList() to be modifiable; the break stops a second remove call for
                            // the same entry, which the iterator would reject.
                            iterator.remove();
                            // an item can only be removed once
                            break;
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * @param isNet      是否走网络
     */
    public void getShopListCache(Map<String,String> params,
                                                     String[] clearWords,
                                                     boolean isNet) {
        // A new OfflineViewModel is created from the application-wide factory on each call rather
        // than taken from a scoped store.
        OfflineViewModel offlineViewModel =
                ViewModelProvider.AndroidViewModelFactory.getInstance(AppUtils.getApp())
                        .create(OfflineViewModel.class);

        // isNet is passed through to getUser, which decides between network and local data; this
        // subscription supplies no error consumer.
        addSubscribe(offlineViewModel.getUser(params, isNet)
                .subscribe(new Consumer<ErrorInfo>() {
                    @Override
                    public void accept(ErrorInfo errorInfo) throws Exception {
                        // When the response carries no data, an empty list is still posted, which
                        // clears any previously shown shops.
                        List<RecentContactItem> list = new ArrayList<>();
                        // The data is cast unchecked to a MerchantInfo list; any other payload
                        // type fails inside forEach.
                        if (errorInfo.getData() != null) {
                            ((List<MerchantInfo>) errorInfo.getData()).forEach(new java.util.function.Consumer<MerchantInfo>() {
                                @Override
                                public void accept(MerchantInfo merchantInfo) {
                                    RecentContactItem recentContactItem = new RecentContactItem();
                                    recentContactItem.setB_id(merchantInfo.getB_id());
                                    recentContactItem.setOnline_status(merchantInfo.getOnlineState());
                                    // The IM id fills both golo_user_id and im_user_name, since
                                    // the local record keeps only the one id.
                                    recentContactItem.setGolo_user_id(merchantInfo.getHxId());
                                    // The logo likewise fills both the head image and the logo
                                    // URL.
                                    recentContactItem.setHeadimgurl(merchantInfo.getLogo());
                                    recentContactItem.setShop_type(merchantInfo.getShopType());
                                    recentContactItem.setIm_user_name(merchantInfo.getHxId());
                                    recentContactItem.setLogo_url(merchantInfo.getLogo());
                                    recentContactItem.setName(merchantInfo.getName());
                                    recentContactItem.setIs_sign(merchantInfo.is_sign());
                                    recentContactItem.setRepair_model(merchantInfo.getRepair_model());
                                    list.add(recentContactItem);
                                }
                            });
                        }
                        // postValue makes the update safe from whatever thread getUser emits on.
                        mShopInfos.postValue(list);
                    }
                }));
    }
    /**
     * Posts the order-count item; errors are swallowed, so observers get no signal on failure.
     */
    public void getUserOrderInfo(Map<String,String> params) {
        addSubscribe(mSoftBaseModel.getUserOrderCount(params)
                .subscribe(new Consumer<UserOrderInfoItem>() {
                    @Override
                    public void accept(UserOrderInfoItem userOrderInfoItem) {
                        mUserOrderInfoItem.postValue(userOrderInfoItem);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    /**
     * Same pattern as getUserOrderInfo: success posts the detail, failure leaves mShopDetail
     * unchanged.
     */
    public void requestShopDetail(Map<String,String> params) {
        addSubscribe(mSoftBaseModel.getShopDetail(params)
                .subscribe(new Consumer<ShopDetailItem>() {
                    @Override
                    public void accept(ShopDetailItem shopDetailItem) {
                        mShopDetail.postValue(shopDetailItem);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    /**
     * Drops items whose IM user name was already seen and keeps the first occurrence in order.
     * Example: names a, b, a gives a, b. A null name counts as a key too, so only the first
     * null-named item survives.
     */
    private List<RecentContactItem> remoteRepeatData(Collection<RecentContactItem> list) {
        List<RecentContactItem> result = new ArrayList<>();
        Set<String> set = new HashSet<>();
        for (RecentContactItem recentContactItem : list) {
            if (!set.contains(recentContactItem.getIm_user_name())) {
                set.add(recentContactItem.getIm_user_name());
                result.add(recentContactItem);
            }
        }
        return result;
    }

    /**
     * 拉取列表
     *
     * @param params     参数
     * @param clearWords 需要清除的字段
     */
    public void getShopPersonList(Map<String,String> params, String[] clearWords) {
        // The filter runs on an io thread, then results move to the main thread; because doOnNext
        // mutates the same object, the list posted below is already filtered.
        addSubscribe(mSoftBaseModel.getShopPersonList(params)
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<RecentContactBusinessInfo>() {
                    @Override
                    public void accept(RecentContactBusinessInfo recentContactBusinessInfo) throws Exception {
                        //移除含有过滤关键字的数据
                        filterShopBywords(recentContactBusinessInfo, clearWords);

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RecentContactBusinessInfo>() {
                    @Override
                    public void accept(RecentContactBusinessInfo recentContactBusinessInfo) throws Exception {
                        // The posted list is the response's own list, so later changes to that
                        // object reach observers too.
                        mShopInfos.postValue(recentContactBusinessInfo.getList());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    /**
     * 拉取列表
     *
     * @param params     参数
     * @param clearWords 需要清除的字段
     */
    public void getShopPersonListCache(Map<String,String> params, String[] clearWords) {
        // Identical flow to getShopPersonList but sourced from the cached list request.
        addSubscribe(mSoftBaseModel.getShopPersonCacheList(params)
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<RecentContactBusinessInfo>() {
                    @Override
                    public void accept(RecentContactBusinessInfo recentContactBusinessInfo) throws Exception {
                        //移除含有过滤关键字的数据
                        filterShopBywords(recentContactBusinessInfo, clearWords);

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RecentContactBusinessInfo>() {
                    @Override
                    public void accept(RecentContactBusinessInfo recentContactBusinessInfo) throws Exception {
                        mShopInfos.postValue(recentContactBusinessInfo.getList());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    /**
     * 合并两个接口的数据
     */
    public void getAllShopList(Map<String,String> mapShop,Map<String,String> mapPerson, boolean isLoadMore){
        // zip waits for one response from each request and pairs them; if either request fails,
        // the pair fails and nothing is posted.
        addSubscribe(Observable.zip(mSoftBaseModel.getShopPersonList(mapShop), mSoftBaseModel.getShopPersonList(mapPerson),
                        (shopInfo, personInfo) -> mergeData(shopInfo, personInfo, isLoadMore))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RecentContactBusinessInfo>() {
                    @Override
                    public void accept(RecentContactBusinessInfo recentContactBusinessInfo) throws Exception {
                        // Posts whatever list mergeData chose, which may be the person list when
                        // the shop list was empty.
                        mShopInfos.postValue(recentContactBusinessInfo.getList());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    /**
     * 操作zip返回的数据
     */
    public RecentContactBusinessInfo mergeData(RecentContactBusinessInfo shop, RecentContactBusinessInfo person, boolean isLoadMore){
        //加载更多时，不需要合并数据
        if (isLoadMore){
            // Example: page two of shops arriving with isLoadMore true returns shop, and the
            // person response is discarded.
            return shop;
        }
        // Shop list non-empty: returned alone when person has nothing, otherwise extended with
        // person's items.
        if (shop != null && shop.getList().size() != 0){
            if (person == null || person.getList().size() == 0){
                return shop;
            }
            // Person items are appended to the end of shop's own list, so shop is mutated and its
            // entries stay first. Example: shop [A, B], person [C] gives [A, B, C].
            for (RecentContactItem item : person.getList()) {
                shop.getList().add(item);
            }
        }else{
            // When shop is null or its list is empty, person is returned as is, even if it is null
            // or empty itself.
            return person;
        }
        return shop;
    }


    public void applyDrawBack(Map<String,String> params){

        // Any successful response counts, whatever its body; only the callback's firing is used.
        addSubscribe(mSoftBaseModel.setApplyDrawBack(params)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        SuccessModel successModel = new SuccessModel();
                        successModel.setSuccess("成功");
                        // Tag -1 together with the success text marks this result on the shared
                        // mSuccess field.
                        successModel.setTag(-1);
                        mSuccess.postValue(successModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    /**
     * Posts only the item list of the evaluation response, not the wrapper.
     */
    public void getTaskEvaluateList(Map<String,String> params){
        addSubscribe(mSoftBaseModel.getTaskEvaluateList(params)
                .subscribe(new Consumer<ShopUserEvaluateItem>() {
                    @Override
                    public void accept(ShopUserEvaluateItem evaluateItem) throws Exception {
                        mShopUseEvaluates.postValue(evaluateItem.getList());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    /**
     *  拉取密码，登录环信
     *
     * @param curUserId   当前用户Id(UserId)
     */
    public void getHxUserPwd(final Context context,
                             final String curUserId) {
        // First step of IM login: the server supplies the password hash, which is then passed to
        // EaseImLogin with curUserId as the login name.
        addSubscribe(mSoftBaseModel.getHxUserPwd()
                .subscribe(new Consumer<IMBean>() {
                    @Override
                    public void accept(IMBean imBean) throws Exception {
                        String hxpwd = imBean.getIm_pwd_hash();
                        EaseImLogin(context, hxpwd, curUserId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }


    /**
     * Logs into the Hyphenate client with the user id as username; the result comes back
     * asynchronously through the EMCallBack.
     */
    public void EaseImLogin(final Context context,
                            final String userHxImPwd,
                            final String curUserId) {
        String username = curUserId;
        String password = userHxImPwd;
        EMClient.getInstance().login(username, password, new EMCallBack() {

            @Override
            public void onSuccess() {
                // A successful login stores the password under the im_passwork_key preference for
                // later use.
                SharedPreference.getInstance().saveString(
                        context, "im_passwork_key", userHxImPwd);
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                // Only error code 102 resets the stored password to an empty string; every other
                // error leaves the saved value untouched.
                if (102 == code) {

                    SharedPreference.getInstance().saveString(
                            context, "im_passwork_key", "");
                }

            }

        });
    }
    /**
     * Posts a SuccessModel with no fields set on success; imUserId takes no part in the request.
     */
    public void  setConfirmOrder(String imUserId,Map<String,String> params){
        addSubscribe(mSoftBaseModel.confrimOrder(params)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        SuccessModel successModel = new SuccessModel();
                        mSuccess.postValue(successModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));

    }



    /**
     * Marks the first custom message in the chat with mToChatUserId that carries a
     * finished-diagnosis state for finishTaskId, by setting order_status to "1".
     */
    private void setOrderMessageToFinishState(String mToChatUserId,String finishTaskId){
        // The final argument true asks the client to create the conversation if it does not exist
        // yet, so conversation is not null here.
        final EMConversation conversation = EMClient.getInstance().chatManager().getConversation(mToChatUserId, EMConversation.EMConversationType.Chat,true);
        List<EMMessage> emMessages = conversation.getAllMessages();
        for (EMMessage emMessage : emMessages) {
            // Text, image and other non-custom bodies are skipped since only custom messages carry
            // order params.
            if (!(emMessage.getBody() instanceof EMCustomMessageBody)){
                continue;
            }
            EMCustomMessageBody emCustomMessageBody = (EMCustomMessageBody)emMessage.getBody();
            if(emCustomMessageBody == null){
                continue;
            }
            // updateMessage persists the new attribute; the loop stops at the first match, so any
            // later duplicates stay unchanged.
            if(isCurrentFinishOrder(finishTaskId,emCustomMessageBody.getParams())){
                emMessage.setAttribute("order_status","1");
                conversation.updateMessage(emMessage);
                break;
            }
        }
    }
    /**
     * True only when params exist, order_state is exactly diagnose_finish and task_id equals
     * taskId; taskId must be non-null because equals is called on it.
     */
    private boolean isCurrentFinishOrder(String taskId, Map<String, String> params){
        if(params != null && "diagnose_finish".equals(params.get("order_state"))
        && taskId.equals(params.get("task_id"))){
            return true;
        }
        return false;
    }

    /**
     * Outputs of uploadImage and uploadMoreImage, respectively.
     */
    public final MutableLiveData<UploadImage> mUpLoadImage = new MutableLiveData<>();
    public final MutableLiveData<UploadMoreImage> mUploadMoreImage = new MutableLiveData<>();

    /**
     * Posts the server's upload response; on failure nothing is posted.
     */
    public void uploadImage(String fileText) {
        addSubscribe(mSoftBaseModel.upLoadImage(fileText)
                .subscribe(new Consumer<UploadImage>() {
                    @Override
                    public void accept(UploadImage response) throws Exception {
                        mUpLoadImage.postValue(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    /**
     * Uploads a list of photos in one request and posts the combined response.
     */
    public void uploadMoreImage(List<PhotoInfo> photoInfo) {
        addSubscribe(mSoftBaseModel.upLoadMoreImage(photoInfo)
                .subscribe(new Consumer<UploadMoreImage>() {
                    @Override
                    public void accept(UploadMoreImage response) throws Exception {
                        mUploadMoreImage.postValue(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    /**
     * Receives order lists requested by getOrderListBySn.
     */
    public final MutableLiveData<OrderListItem> mCustomerOrderInfos = new MutableLiveData<>();
    public void getOrderListBySn(Map<String, String> params) {
        // Debug logs mark the start and end of the request; the end log prints the item's
        // toString.
        Log.d("ssssssa", "请求 getOrderListBySn");
        addSubscribe(mSoftBaseModel.getUserOrderInfos(params)
                .subscribe(new Consumer<OrderListItem>() {
                    @Override
                    public void accept(OrderListItem orderListItem) throws Exception {
                        Log.d("ssssssa", "请求结束  orderListItem = " + orderListItem);
                        mCustomerOrderInfos.postValue(orderListItem);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }


    /**
     * Callback reporting the fetched IM user, or null when the request failed.
     */
    public interface ImUserInfoCallback{
        void getImUserInfo(ImUserInfoBean im);
    }
    /**
     * Variant without a callback; delegates with a null callback.
     */
    public void getImUserinfo(Map<String, String> params,String im){
        getImUserinfo(params,im,null);
    }
    public void getImUserinfo(Map<String, String> params,String im,ImUserInfoCallback imUserInfoCallback){
        addSubscribe(mSoftBaseModel.getImUserInfo(params)
                .subscribe(new Consumer<ImUserInfoBean>() {
                    @Override
                    public void accept(ImUserInfoBean imUserInfoBean) throws Exception {
                        // A null bean is handed to the callback without saving a binding record.
                        if (imUserInfoBean == null){
                            imUserInfoCallback.getImUserInfo(imUserInfoBean);
                            return;
                        }
                        // Builds a local binding record keyed by the given IM id and copies the
                        // server fields into it.
                        ThinkImManager thinkImManager = new ThinkImManager();
                        ImUserBindingInfo imUserBindingInfo1 = new ImUserBindingInfo();
                        imUserBindingInfo1.setUserIdhx(im);
                        imUserBindingInfo1.setB_id(imUserInfoBean.getB_id());
                        imUserBindingInfo1.setGolo_user_id(imUserInfoBean.getGolo_user_id());
                        imUserBindingInfo1.setIs_sign(imUserInfoBean.getIs_sign());
                        imUserBindingInfo1.setName(imUserInfoBean.getName());
                        // The display name fills both name and user_name.
                        imUserBindingInfo1.setUser_name(imUserInfoBean.getName());
                        imUserBindingInfo1.setUser_type(imUserInfoBean.getUser_type());
                        imUserBindingInfo1.setLogo_url(imUserInfoBean.getLogo_url());
                        // Save time is the current wall-clock time in milliseconds.
                        imUserBindingInfo1.setSavetime(System.currentTimeMillis());
                        imUserBindingInfo1.setUser_id(imUserInfoBean.getUser_id());
                        // The record is stored before the callback fires, so the callback can read
                        // it back.
                        thinkImManager.updateOrAddImUserBindingInfo(imUserBindingInfo1);
                        if (imUserInfoCallback != null){
                            imUserInfoCallback.getImUserInfo(imUserInfoBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failure is reported as a null user, the same value a null response
                        // gives.
                        if (imUserInfoCallback != null){
                            imUserInfoCallback.getImUserInfo(null);
                        }
                    }
                }));
    }

    /**
     * Returns a cold Observable that does nothing until subscribed; it bypasses addSubscribe, so
     * the caller owns the subscription. The cache mode tries the network first and falls back to a
     * cached response if that request fails.
     */
    public Observable<RecentContactBusinessInfo> getShopList(Map<String,String> params) {
        return RxHttp.get("https://api.service.example/SmartLink/StarCar/getShopList")
                .setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .addAll(params)
                .subscribeOnIo()
                .asResponse(RecentContactBusinessInfo.class)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts params as a form; unlike getShopList it sets no cache mode and no io scheduler, and
     * the response is parsed as EmptyItem.
     */
    public Observable<EmptyItem> sendImContactData(Map<String,String> params){
        return RxHttp
                .postForm("https://api.service.example/api/contacts")
                .addAll(params)
                .asResponse(EmptyItem.class)
                .observeOn(AndroidSchedulers.mainThread());
    }
}

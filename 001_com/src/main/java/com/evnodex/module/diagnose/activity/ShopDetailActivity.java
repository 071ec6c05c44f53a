/*
 * Shows one shop's or technician's profile above a paged list of user reviews, with voice and
 * video call buttons. The intent extras pick the target: the chat type decides whether the header
 * is fetched by business id, by person id, or not at all, and the same ids key the review request.
 * The header comes from a signed SoftBaseModel request, and setDetail fills the views from its
 * reply. Reviews go through ShopDetailViewModel and come back as LiveData observed in
 * initViewObservable. Pull-to-refresh and load-more share the page and loadMore fields, which the
 * observers read to decide whether to replace the list, append to it or roll the page back.
 */
package com.evnodex.module.diagnose.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431.diag.databinding.ActivityShopDetailBinding;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.SignUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.evnodex.easecallkit.EaseCallKit;
import com.evnodex.module.diagnose.adapter.ShopperCommandAdapter;
import com.evnodex.module.diagnose.viewmodel.ShopDetailViewModel;
import com.evnodex.utils.SpannableUtils;
import com.evnodex.widget.EmptyView;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evtavo.bean.ShopDetailItem;
import com.evtavo.bean.ShopUserEvaluateItem;
import com.evtavo.main.DataResposity.SoftBaseModel;
import com.evtavo.net.bean.ErrorInfo;
import com.evtavo.thinkbase.base.TitleBarView;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.utils.Gloading;
import com.evtavo.thinkbase.view.RatingBar;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.helper.StringUtil;

public class ShopDetailActivity extends BaseMvvmActivity implements OnRefreshListener, OnLoadMoreListener {
    /**是否加载更多 */
    private boolean loadMore = false;
    /**当前页码 */
    private int page = 1;

    /**默认每页条数 */
    private final static int DEFAULT_PAGE_SIZE = 10;
    private ActivityShopDetailBinding mShopDetailBinding;
    private ShopperCommandAdapter mShopCommandAdapter;
    private TitleBarView.ViewAction mLeftAction;
    private ShopDetailViewModel mViewModel;
    private ShopDetailItem mShopDetailItem;
    /**
     * 店铺Id
     */
    private String mBusinessId;
    /**
     * Person id from the "user_id" extra. It keys the header request when the chat type is neither
     * 0 nor 1, and it keys the review request whenever mBusinessId is empty.
     */
    private String mShopPersonId;
    /**
     * Read from the "chat_user_type" extra in initData, where a missing extra counts as 1.
     */
    private int mChatUserType;
    /**
     * Set from the "userId" extra; startCall refuses to start a call while it is empty or null.
     */
    private String mToChatUserId; // 环信userId
    /**
     * Wraps the review RecyclerView; both observers call showLoadSuccess on it, whatever the
     * result.
     */
    Gloading.Holder recycleGloading;

    private static final String TAG = "ShopDetailActivity";
    //用户类型-普通店铺
    public static final String COMMON_SHOP = "0";
    //用户类型-个人技师
    public static final String PERSON_TECH = "1";
    //用户类型-已签约店铺
    public static final String SIGNED_SHOP = "2";
    //用户类型-已签约教授
    public static final String SIGNED_PROFESSOR = "3";
    //用户类型-车享家店铺
    public static final String EVTAVO_SHOP = "4";

    @Override
    public void initViewObservable() {
        // A network error ends both the refresh and the load-more spinner. A failed refresh shows
        // the no-data view with the "no comment" text; a failed later page steps the page back.
        mViewModel.diagnoseRequest.getNetStateEvent().observe(this, new Observer<ErrorInfo>() {
            @Override
            public void onChanged(ErrorInfo errorInfo) {
                recycleGloading.showLoadSuccess();
                showContent();
                mShopDetailBinding.rlSmartRefresh.finishLoadMore();
                mShopDetailBinding.rlSmartRefresh.finishRefresh();
                mShopCommandAdapter.removeEmptyView();
                // Example: page 3 fails during load-more, so page drops back to 2 and the next
                // load-more asks for page 3 again.
                if (loadMore) {
                    page--;
                } else {
                    mShopDetailBinding.noData.setVisibility(View.VISIBLE);
                    mShopDetailBinding.tagConetent.setText(R.string.not_comment);
                }
            }
        });


        // Page results. A non-empty refresh replaces the list and a non-empty load-more appends to
        // it. An empty page on refresh shows the no-data view, while an empty page on load-more
        // leaves the current list as it is.
        mViewModel.diagnoseRequest.mShopUseEvaluates.observe(this, new Observer<List<ShopUserEvaluateItem.EvaluateDetailItem>> () {
            @Override
            public void onChanged(List<ShopUserEvaluateItem.EvaluateDetailItem> evaluateDetailItems) {
                recycleGloading.showLoadSuccess();
                showContent();
                if (evaluateDetailItems.size() == 0) {
                    mShopCommandAdapter.removeEmptyView();
                    if (!loadMore)
                        mShopDetailBinding.noData.setVisibility(View.VISIBLE);

                } else {
                    if (!loadMore) {
                        mShopCommandAdapter.setList(evaluateDetailItems);
                        mShopCommandAdapter.notifyDataSetChanged();
                    } else {
                        mShopCommandAdapter.addData(evaluateDetailItems);
                        mShopCommandAdapter.notifyDataSetChanged();
                    }

                    mShopDetailBinding.noData.setVisibility(View.GONE);

                }
                // Both spinners are stopped in every branch, because only one of them is running
                // and which one is not tracked here.
                mShopDetailBinding.rlSmartRefresh.finishLoadMore();
                mShopDetailBinding.rlSmartRefresh.finishRefresh();
            }
        });

    }

    /**
     * Builds an EmptyView of error type 3 that carries the no-reply text.
     */
    private EmptyView getEmptyView() {
        final EmptyView errorView = new EmptyView(this);
        errorView.setErrorType(3);
        errorView.setErrorMessage(getString(R.string.no_reply));
        return errorView;
    }


    @Override
    public void initViewModel() {
        mViewModel = getActivityViewModel(ShopDetailViewModel.class);
    }

    @Override
    public void initView() {

        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .statusBarColor(R.color.white)
                .init();
        // mBinding is inflated from the layout named in getDataBindingConfig, so this cast holds
        // only while that layout stays activity_shop_detail.
        mShopDetailBinding = (ActivityShopDetailBinding) mBinding;
        CommonUtils.setTranslucentStatus(this);
        mToolbar.setLeftText(R.string.service_shop_detail);
        recycleGloading = Gloading.getDefault().wrap(mShopDetailBinding.rvShopCommand);

        // The resulting onRefresh loads page 1 through reuquestData, and its params read
        // mBusinessId and mShopPersonId, which initData sets.
        mShopDetailBinding.rlSmartRefresh.autoRefresh();//第一次进入触发自动刷新
        mShopDetailBinding.rlSmartRefresh.setEnableFooterFollowWhenNoMoreData(false);
        mShopDetailBinding.rlSmartRefresh.setEnableScrollContentWhenLoaded(false);
        mShopDetailBinding.rlSmartRefresh.setOnRefreshListener(this);
        mShopDetailBinding.rlSmartRefresh.setOnLoadMoreListener(this);

        mShopDetailBinding.rlSmartRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        mShopDetailBinding.rlSmartRefresh.setRefreshFooter(new ClassicsFooter(getContext()));

        mShopDetailBinding.llVoiceCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // gotoImCallActivity gets type 0 from the voice button and type 1 from the video
                // button.
                startCall(0);
            }
        });

        mShopDetailBinding.llVideoCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCall(1);
            }
        });

        // The adapter is created last, and it must exist before setDetail adds its header or an
        // observer fills the list.
        getIntentData();
        initCommandAdapter();
    }

    private void getIntentData() {
        mToChatUserId = getIntent().getStringExtra("userId");
    }

    /**
     * Passes the peer's logo and name, or null for both while the header has not loaded yet, plus
     * the business id and the IM user id. When the IM user id is empty or null it shows a toast
     * and starts nothing.
     */
    public void startCall(int callType) {
        if (TextUtils.isEmpty(mToChatUserId)) {
            NToast.shortToast(getContext(), R.string.tip_user_id_is_empty);
            return;
        }
        Bundle args = new Bundle();
        args.putString("user_icon_url", mShopDetailItem == null ? null : mShopDetailItem.getLogo_url());
        args.putString("user_name", mShopDetailItem == null ? null : mShopDetailItem.getName());
        args.putString("b_id",mBusinessId);
        args.putString("userId", mToChatUserId);
        EaseCallKit.getInstance().gotoImCallActivity(callType,args);
    }


    /**
     * Reviews are laid out as a vertical, non-reversed list.
     */
    private void initCommandAdapter() {
        mShopCommandAdapter = new ShopperCommandAdapter();
        mShopDetailBinding.rvShopCommand.setLayoutManager(new LinearLayoutManager(ShopDetailActivity.this, LinearLayoutManager.VERTICAL, false));
        mShopDetailBinding.rvShopCommand.setAdapter(mShopCommandAdapter);
    }

    @Override
    public void initData() {
        // Reads the target ids and the chat type, then starts the header request. With no
        // chat_user_type extra the type is 1, so the header is fetched by business id.
        mBusinessId = getIntent().getStringExtra("b_id");
        mShopPersonId = getIntent().getStringExtra("user_id");
        mChatUserType = getIntent().getIntExtra("chat_user_type", 1);
        setShopInfoData(mChatUserType);
    }

    /**
     * Type 0 only sets a fixed label and makes no request. Type 1 fetches by business id. Any
     * other type passes the person id with type 2, so it is sent as "search_user_id" to
     * getShopPersonInfoDetail.
     */
    private void setShopInfoData(int chatUserType) {
        if (chatUserType == 0) {
            mShopDetailBinding.tvShopType.setText(R.string.dorritro_user);
            mShopDetailBinding.tvShopType.setBackgroundResource(com.evtavo.main.R.drawable.shop_type_sign);

        } else if (chatUserType == 1) {
            getShopPersonDetail(mBusinessId, 1);
        } else {
            getShopPersonDetail(mShopPersonId, 2);
        }
    }

    /**
     *
     * 用户信息查询
     *
     * */
    public void getShopPersonDetail(String sdata, int type) {
        PreferencesManager.getInstance(getContext()).get("t_user_id");
        String token = PreferencesManager.getInstance(getContext()).get("token");
        Map<String, String> params = new HashMap<String, String>();
        // hx_id is the signed-in user's id from the cached user_info entry, so that entry must
        // already be in Hawk when this runs.
        params.put("hx_id", ((UserInfoBean)Hawk.get("user_info")).getUser_id().toString());
        if (type == 2)
            params.put("search_user_id", sdata);
        else
            params.put("b_id", sdata);
        // The sign is computed over hx_id and the target id before "sign" itself is put, so it
        // never covers itself. A param put after this line would not be signed.
        String sign = SignUtils.getSign(token, params);
        params.put("sign", sign);
        Observable<ShopDetailItem> observable;
        // Type 2 calls the person detail endpoint; any other type calls the shop detail endpoint.
        if (type == 2) {
            observable = new SoftBaseModel().getShopPersonInfoDetail(params);
        } else {
            observable = new SoftBaseModel().getShopDetail(params);
        }

        // setDetail touches views, so this observable has to emit on the main thread. A failed
        // request goes to the empty error consumer, which leaves the header unfilled and shows no
        // message.
        observable.subscribe(new Consumer<ShopDetailItem>() {
            @Override
            public void accept(ShopDetailItem shopDetailItem) throws Exception {
                setDetail(shopDetailItem);
                // The shop's IM user is added as a contact, on an IO thread, only after the header
                // has been filled.
                Schedulers.io().scheduleDirect(() -> addShopUser(shopDetailItem.getIm_user_name()));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * addContact blocks and can throw, which is why it runs on the IO scheduler. A failure is only
     * printed, and the screen carries on without the contact.
     */
    private void addShopUser(String im_user_name) {
        try {
            EMClient.getInstance().contactManager().addContact(im_user_name, "no reason");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the header from one reply and keeps the reply for startCall. is_sign values 0 and 1
     * get the normal label, 2 and 3 get signed labels and 4 gets the official label. Any other
     * value leaves the type label as it was.
     */
    public void setDetail(ShopDetailItem aData) {
        mShopDetailItem = aData;
        TextView tv_shop_type = mShopDetailBinding.tvShopType;
        if (COMMON_SHOP.equals(aData.getIs_sign())) {  //用户类型-普通店铺
            tv_shop_type.setText(com.evtavo.main.R.string.shop_type_normal);
            tv_shop_type.setBackgroundResource(com.evtavo.main.R.drawable.shop_type_normal);
        } else if (PERSON_TECH.equals(aData.getIs_sign())) {  //用户类型-个人技师
            tv_shop_type.setText(com.evtavo.main.R.string.shop_type_normal);
            tv_shop_type.setBackgroundResource(com.evtavo.main.R.drawable.shop_type_normal);
        } else if (SIGNED_SHOP.equals(aData.getIs_sign())) { //用户类型-已签约店铺
            tv_shop_type.setText(com.evtavo.main.R.string.shop_sign);
            tv_shop_type.setBackgroundResource(com.evtavo.main.R.drawable.shop_type_sign);
        } else if (SIGNED_PROFESSOR.equals(aData.getIs_sign())) {   //用户类型-已签约教授
            tv_shop_type.setText(com.evtavo.main.R.string.shop_type_sign);
            tv_shop_type.setBackgroundResource(com.evtavo.main.R.drawable.shop_type_sign);
        } else if (EVTAVO_SHOP.equals(aData.getIs_sign())) {   //用户类型-车享家店铺
            tv_shop_type.setText(com.evtavo.main.R.string.shop_type_official);
            tv_shop_type.setBackgroundResource(com.evtavo.main.R.drawable.shop_type_official);
        }

        //设置远程诊断数量


        mShopDetailBinding.tvDiagnoseCount.setText(String.format(
                getString(R.string.im_remote_diagnose_num),
                mShopDetailItem==null?
                        getString(R.string.unknown):
                        TextUtils.isEmpty(aData.getName())? aData.getNickname(): aData.getName(),
                StringUtils.isEmpty(aData.getService_num())?0:Integer.valueOf(aData.getService_num())));

        // Uses the nickname when the name is empty, the same fallback the count text above uses.
        if(TextUtils.isEmpty(aData.getName())){
            mShopDetailBinding.tvShopName.setText(aData.getNickname());
        }else{
            mShopDetailBinding.tvShopName.setText(aData.getName());
        }

        // Null and empty opening hours both fall back to the default business_time text.
        if (aData.getOpening_hours() != null) {
            if (!aData.getOpening_hours().equals("")) {
                mShopDetailBinding.openTime.setText(aData.getOpening_hours());
            }else {
                mShopDetailBinding.openTime.setText(R.string.business_time);
            }
        }else {
            mShopDetailBinding.openTime.setText(R.string.business_time);
        }

        // Shows the unsure-location text when the city is empty or null.
        mShopDetailBinding.tvLocationInfo.setText(TextUtils.isEmpty(aData.getCity()) ? StringUtils.getString(R.string.unsure_location) : aData.getCity());
        // positive_rating is a fraction: "0.956" gives (int) 95.6 = 95, so percent is "95%". An
        // empty rating gives "", and the right block then shows only a bare "%".
        String percent= TextUtils.isEmpty(aData.getPositive_rating()) ? "" : (int) (Float.parseFloat(aData.getPositive_rating())*100)+"%";
        SpannableStringBuilder detailLeftSss = new SpannableStringBuilder();
        detailLeftSss.append(StringUtils.getString(R.string.shop_ser_num))
                .append(SpannableUtils.getBoldColorSpan(R.color.color_B9474E, aData.getService_num()))
                .append("\n")
                .append(StringUtils.getString(R.string.repair_contact_name))
                .append(SpannableUtils.getBoldColorSpan(android.R.color.black, aData.getHead_person()));

        SpannableStringBuilder detailRightSss = new SpannableStringBuilder();
        // The number and the "%" sign get different colors, so the "%" is stripped from percent
        // and then appended again as its own black span.
        detailRightSss.append(StringUtils.getString(R.string.shop_com_score))
                .append(SpannableUtils.getBoldColorSpan(R.color.color_B9474E, percent.replace("%", "")))
                .append(SpannableUtils.getBoldColorSpan(android.R.color.black, "%"))
                .append("\n")
                .append(StringUtils.getString(R.string.shop_detail_technician))
                .append(SpannableUtils.getBoldColorSpan(R.color.color_B9474E, String.valueOf(aData.getTechnician_num())+" "))
                .append(SpannableUtils.getBoldColorSpan(android.R.color.black, StringUtils.getString(R.string.remote_people)));

        mShopDetailBinding.tvDetailContentLeft.setText(detailLeftSss);
        mShopDetailBinding.tvDetailContentRight.setText(detailRightSss);

        // repair_model is pipe-separated, so "A|B|C" splits on the escaped pipe and shows as
        // "A,B,C". An empty value hides the label view.
        if (TextUtils.isEmpty(aData.getRepair_model())) {
            mShopDetailBinding.tvLabels.setVisibility(View.GONE);
        } else {
            mShopDetailBinding.tvLabels.setVisibility(View.VISIBLE);
            String[] vehicleArrays = aData.getRepair_model().split("\\|");
            String vehicles = StringUtil.join(Arrays.asList(vehicleArrays), ",");
            mShopDetailBinding.tvLabels.setText(vehicles);
        }
        // The rating block is inflated as a new, unattached view, and the last line of this method
        // adds it as a list header.
        View inflater = View.inflate(this, R.layout.shop_detail_ratiing, null);
        RatingBar ratingBar1 = (RatingBar) inflater.findViewById(R.id.ratingBar1);
        RatingBar ratingBar2 = (RatingBar) inflater.findViewById(R.id.ratingBar2);
        RatingBar ratingBar3 = (RatingBar) inflater.findViewById(R.id.ratingBar3);
        TextView tvRatting = (TextView) inflater.findViewById(R.id.tv_ratting);
        tvRatting.setText(percent);
        // Stars are set only when a rating exists and composite_score has at least three
        // pipe-separated parts; "4.5|4|5" gives 4.5, 4 and 5. A non-numeric part stops at that
        // bar, so the bars before it keep their new values and the rest keep their layout values.
        if (!TextUtils.isEmpty(aData.getPositive_rating())) {
            try {
                if(aData.getComposite_score()!=null){
                    String[] starNumArr = aData.getComposite_score().trim().split("\\|");
                    if (starNumArr.length >= 3) {
                        ratingBar1.setStar(Float.parseFloat(starNumArr[0]));
                        ratingBar2.setStar(Float.parseFloat(starNumArr[1]));
                        ratingBar3.setStar(Float.parseFloat(starNumArr[2]));
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
        mShopDetailBinding.tvTimeTips.setText(getResources().getString(R.string.business_company_business_time) + ":");
        // Because the header lives in the review adapter, it scrolls together with the reviews.
        mShopCommandAdapter.addHeaderView(inflater);
    }

    /**
     * Reviews are keyed by b_id when a business id exists, and by user_id otherwise. page and
     * pagesize are put before signing, so the signature covers them; after two load-mores this
     * sends page 3 with pagesize 10.
     */
    private Map<String, String> getEvaluateListRequestParams() {
        String token = PreferencesManager.getInstance(getContext()).get("token");
        Map<String, String> params = new HashMap<String, String>();
        if(mBusinessId==null||TextUtils.isEmpty(mBusinessId)){
            params.put("user_id", mShopPersonId);
        }else{
            params.put("b_id", mBusinessId);
        }
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(DEFAULT_PAGE_SIZE));
        String sign = SignUtils.getSign(token, params);
        params.put("sign", sign);
        return params;
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_shop_detail, 0, null);

    }

    /**
     * Advances the page before the request; the error observer moves it back if this page fails.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        loadMore = true;
        reuquestData();
    }

    /**
     * Resets to page 1 and clears loadMore, so the result replaces the list instead of being
     * appended.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadMore = false;
        reuquestData();
    }

    /**
     * Builds freshly signed params on every call, so each request carries the current page.
     */
    private void reuquestData() {
        mViewModel.diagnoseRequest.getTaskEvaluateList(getEvaluateListRequestParams());
    }
}

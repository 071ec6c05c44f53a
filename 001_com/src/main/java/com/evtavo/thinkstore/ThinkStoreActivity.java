/*
 * Shows a store screen: a pull-to-refresh list with two fixed rows, a horizontal banner strip and
 * a five-column device grid, both fed by view-model LiveData. A refresh requests banners and the
 * device list using the saved soft name and a serial number. The serial comes from preferences, or
 * from the launching intent when that is empty. Each result is stored in a field and triggers a
 * full rebind of the outer adapter, which rebuilds the inner adapters. Component.inject must run
 * before the cart badge is read, because it supplies the shopping-cart service used by
 * updataShopCart and addCart.
 */
package com.evtavo.thinkstore;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evtavo.bean.DeviceInfo;
import com.evtavo.bean.ShopBanner;
import com.evtavo.main.R;
import com.evtavo.main.databinding.MainRefreshRecyclerviewBinding;
import com.evtavo.net.bean.ErrorInfo;
import com.evtavo.thinkbase.app.BaseApplication;
import com.evtavo.thinkbase.bean.AuthBean;
import com.evtavo.thinkbase.bean.ShoppingCarDTO;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.router.DiagnoseRouter;
import com.evtavo.thinkbase.service.diagnose.ThinkShopCar;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.RecyclerViewUtils;
import com.evtavo.thinkbase.utils.StatisticsUtils;
import com.evtavo.thinkbase.utils.Tools;
import com.evtavo.thinkbase.view.Divider;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.impl.Router;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Load-more is switched off in initViewObservable, so only onRefresh does work; onLoadMore is
 * empty.
 */
public class ThinkStoreActivity extends BaseMvvmActivity implements OnRefreshListener, OnLoadMoreListener {


    private MainRefreshRecyclerviewBinding mainRefreshRecyclerviewBinding;

    /**
     * Latest server results, null until the first response arrives; the outer adapter reads them
     * on every rebind, so the inner lists can be set to null before data comes in.
     */
    private List<ShopBanner> shopBanners;
    private List<DeviceInfo> deviceInfos;
    private SoftViewModel mSoftViewModel;
    private BannerAdapter mBannerAdapter;
    private ThinkStoreAdapter mThinkStoreAdapter;
    private ThinkStoreMulit mThinkStoreMulit;
    /**
     * Only assigned in the CN branch of initViewObservable; it stays null elsewhere, which makes
     * updataShopCart return early.
     */
    private TextView carNum;

    /**
     * Serial number used both to fetch the device list and to key the local shopping cart.
     */
    private String sn;

    // Set by ThinkStoreActivity_inject
    ThinkShopCar shoppingCarDao;

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.main_refresh_recyclerview, 0, null);
    }

    @Override
    public void initViewModel() {
        mSoftViewModel = getActivityViewModel(SoftViewModel.class);
    }

    @Override
    public void initViewObservable() {
        // Runs ThinkStoreActivity_inject, which sets shoppingCarDao; this must happen before
        // updataShopCart or addCart touch the field.
        Component.inject(this);
        // The stored serial takes priority; the intent extra is read only when the preference is
        // empty.
        sn = PreferencesManager.getInstance(AppUtils.getApp()).get("serialNo");
        Intent intent = getIntent();
        if(intent != null){
            if(TextUtils.isEmpty(sn)){
                sn = intent.getStringExtra("device_sn");
            }
        }
        mainRefreshRecyclerviewBinding = (MainRefreshRecyclerviewBinding) mBinding;
        // Paging is disabled, matching the empty onLoadMore; the footer is configured but never
        // used.
        mainRefreshRecyclerviewBinding.rlSmartRefresh.setEnableFooterFollowWhenNoMoreData(false);
        mainRefreshRecyclerviewBinding.rlSmartRefresh.setEnableScrollContentWhenLoaded(false);
        mainRefreshRecyclerviewBinding.rlSmartRefresh.setOnRefreshListener(this);
        mainRefreshRecyclerviewBinding.rlSmartRefresh.setOnLoadMoreListener(this);
        mainRefreshRecyclerviewBinding.rlSmartRefresh.setEnableAutoLoadMore(false);
        mainRefreshRecyclerviewBinding.rlSmartRefresh.setEnableLoadMore(false);
        mainRefreshRecyclerviewBinding.rlSmartRefresh.setRefreshHeader(new ClassicsHeader(this));
        mainRefreshRecyclerviewBinding.rlSmartRefresh.setRefreshFooter(new ClassicsFooter(this));
        RecyclerViewUtils.setLinearLayoutManager(this, mainRefreshRecyclerviewBinding.recycle);
        mThinkStoreMulit = new ThinkStoreMulit();
        mainRefreshRecyclerviewBinding.recycle.setAdapter(mThinkStoreMulit);
        // The list holds view types, not data: 1 is the banner row and 2 is the device grid, so
        // the outer list always has exactly these two rows.
        List<Integer> data = new ArrayList<>();
        data.add(1);
        data.add(2);
        mThinkStoreMulit.setList(data);

        // Triggers onRefresh, which fires both network requests; the observers below still receive
        // results, since LiveData delivers its latest value when an observer becomes active.
        mainRefreshRecyclerviewBinding.rlSmartRefresh.autoRefresh();

        // Each response stops the refresh spinner, keeps the list and rebinds both rows; whichever
        // of the two responses arrives first ends the spinner.
        mSoftViewModel.userRequest.getBanners().observe(this, new Observer<List<ShopBanner>>() {
            @Override
            public void onChanged(List<ShopBanner> shopBanners) {
                mainRefreshRecyclerviewBinding.rlSmartRefresh.finishRefresh();
                ThinkStoreActivity.this.shopBanners = shopBanners;
                mThinkStoreMulit.notifyDataSetChanged();
            }
        });

        mSoftViewModel.userRequest.getDevices().observe(this, new Observer<List<DeviceInfo>>() {
            @Override
            public void onChanged(List<DeviceInfo> deviceInfos) {
                mainRefreshRecyclerviewBinding.rlSmartRefresh.finishRefresh();
                ThinkStoreActivity.this.deviceInfos = deviceInfos;
                mThinkStoreMulit.notifyDataSetChanged();
            }
        });
        // On a network error the empty view is shown only when login_state is not "1"; a missing
        // key defaults to "0" and counts as logged out.
        mSoftViewModel.userRequest.getNetStateEvent().observe(this, new Observer<ErrorInfo>() {
            @Override
            public void onChanged(ErrorInfo errorInfo) {
                mainRefreshRecyclerviewBinding.rlSmartRefresh.finishRefresh();
                String islogin = PreferencesManager.getInstance(ThinkStoreActivity.this).get("login_state", "0");
                if(! islogin.equals("1")){
                    showNoDataView();
                }
            }
        });
        // The title string is looked up by resource name at runtime rather than through a
        // generated id.
        String title = getString(getResources().getIdentifier("home_page_title_shop", "string", getPackageName()));
        mToolbar.setLeftText(title);
        mainRefreshRecyclerviewBinding.rlSmartRefresh.autoRefresh();
        // The cart action and badge exist only in the CN build; other regions get no carNum.
        if(AppUtils.isCN()){
            View v = getLayoutInflater().inflate(R.layout.top_title_red_store,null,false);

            carNum = v.findViewById(R.id.text);
            mToolbar.addRightAction(mToolbar.new ViewAction(v, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtils.click("key_click_shop_go_car");
                    Intent shopIntent = new Intent(ThinkStoreActivity.this, ShopCartActivity.class);
                    startActivity(shopIntent);
                }
            }));
            updataShopCart();
        }

    }


    /**
     * Counts the cart entries stored for sn: for example, three entries show "3" and make the
     * badge visible, while an empty cart hides it.
     */
    public void updataShopCart(){
        if(carNum ==null){
            return;
        }
        if(shoppingCarDao.getShoppingList(sn).size()>0){
            carNum.setText(shoppingCarDao.getShoppingList(sn).size()+"");
            carNum.setVisibility(View.VISIBLE);
        }else {
            carNum.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge when returning, for example from ShopCartActivity after items were
        // removed.
        updataShopCart();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Both requests use the same stored soft name; the "1" argument is passed through
        // unchanged to the banner request.
        String softName = PreferencesManager.getInstance(getApplicationContext()).get("apk_soft_name");
        mSoftViewModel.userRequest.getAdBanner(softName,"1");
        mSoftViewModel.userRequest.getDeviceList(softName,sn);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }



    /**
     * Adds one device to the local cart unless its package id is already there for the current
     * user, in which case only a toast is shown.
     */
    public void addCart(DeviceInfo deviceInfo) {
        AuthBean authBean = ((BaseApplication) AppUtils.getApp()).getAuthBean();
        if(shoppingCarDao.isExistInShoppingUserIdCar(deviceInfo.getSoft_package_id(),authBean.getCc())){
            NToast.shortToast(this,Tools.getStringIdentifier(this,"add_readly"));//该产品已在购物车中
            return;
        }else{
            ShoppingCarDTO carDTO = new ShoppingCarDTO();
            carDTO.setSoftId(deviceInfo.getId()+"");
            carDTO.setLandId(deviceInfo.getLan_id()+"");
            // Double.parseDouble throws if the pay price is null or not numeric. An absent diag
            // price leaves the original price unset.
            carDTO.setPrice(Double.parseDouble(deviceInfo.getPay_price()));
            carDTO.setSoftId(deviceInfo.getId()+"");
            carDTO.setSoftName(deviceInfo.getSoft_name());
            carDTO.setSoftPackageId(deviceInfo.getSoft_package_id());
            carDTO.setTotalPrice(Double.parseDouble(deviceInfo.getPay_price()));
            // Each entry starts as shop type 1 with quantity 1, so total price equals the single
            // pay price.
            carDTO.setShopType(1);
            carDTO.setShopNum(1);
            if (deviceInfo.getDiag_price() != null) {
                carDTO.setOriginalPrice(Double.parseDouble(deviceInfo.getDiag_price()));
            }
            carDTO.setIcon(deviceInfo.getIcon_url());
            // The owner id comes from getTc_cc, while the duplicate check above uses getCc.
            carDTO.setUserId(authBean.getTc_cc());
            shoppingCarDao.addShoppingCar(carDTO);
            updataShopCart();
            NToast.shortToast(this,Tools.getStringIdentifier(this,"customer_add_success"));//添加成功
        }

    }


    /**
     * Outer adapter whose items are view-type integers; getItemType returns the item itself, so 1
     * maps to the banner layout and 2 to the device-grid layout.
     */
    class ThinkStoreMulit extends BaseDelegateMultiAdapter<Integer, BaseViewHolder> {

        public ThinkStoreMulit() {
            super(new ArrayList<Integer>());

            setMultiTypeDelegate(new BaseMultiTypeDelegate<Integer>() {
                @Override
                public int getItemType(List<? extends Integer> list, int i) {
                    return list.get(i);
                } //type
            });

            //绑定 view type
            getMultiTypeDelegate().addItemType(1, R.layout.shop_recyclerview_item2);
            getMultiTypeDelegate().addItemType(2, R.layout.shop_recyclerview_item);

        }

        @Override
        protected void convert(BaseViewHolder holder, Integer item) {
            // Each bind creates a new horizontal layout manager and BannerAdapter, so
            // notifyDataSetChanged on the outer adapter fully rebuilds the banner strip.
            if (item == 1) {
                RecyclerView recyclerView = ((RecyclerView) holder.getView(R.id.head_recycler2));
                RecyclerViewUtils.setLayoutManager(recyclerView, new LinearLayoutManager(ThinkStoreActivity.this, RecyclerView.HORIZONTAL, false));
                mBannerAdapter = new BannerAdapter();
                recyclerView.setAdapter(mBannerAdapter);
                mBannerAdapter.setList(shopBanners);


            } else {

                RecyclerView recyclerView = ((RecyclerView) holder.getView(R.id.head_recycler));
                // Devices are laid out five per row, scrolling vertically.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(ThinkStoreActivity.this, 5);
                gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                RecyclerViewUtils.setLayoutManager(recyclerView, gridLayoutManager);
                // The left title is shown and the right one hidden; the "mall" text is set only
                // once the device list has arrived.
                holder.setGone(R.id.left_title, false);
                holder.setGone(R.id.right_title, true);
                if(deviceInfos!=null){
                    holder.setText(R.id.left_title, Tools.getStringIdentifier(ThinkStoreActivity.this,"mall"));
                }

                // addItemDecoration stacks a new decoration on each call, so the spacing is added
                // only on the first bind, while mThinkStoreAdapter is still null; the assignment
                // just below makes later binds skip it.
                if(mThinkStoreAdapter==null)  {
                    recyclerView.addItemDecoration(Divider.builder()
                            .color(Color.TRANSPARENT)
                            .width(5)
                            .height(20)
                            .build());
                }

                mThinkStoreAdapter = new ThinkStoreAdapter();
                recyclerView.setAdapter(mThinkStoreAdapter);
                mThinkStoreAdapter.setList(deviceInfos);

            }
        }
    }


    /**
     * Binds one banner image per item, scaled to a fixed 170-pixel height, and opens the banner's
     * link on tap.
     */
    public class BannerAdapter extends BaseQuickAdapter<ShopBanner, BaseViewHolder> {
        public BannerAdapter() {
            super(R.layout.soft_banner_item, new ArrayList<>());
        }

        @Override
        protected void convert(final BaseViewHolder holder, final ShopBanner shopBanner) {

            String url = shopBanner.getImg_url();
            // The image size is read from the "?w=..&h=.." query of the url
            String[] parts = url.split("\\?");
            // Values are taken by position, not by key: a query of "w=340&h=170" gives width 340
            // and height 170. Fewer than two parameters, or no query, leaves both at 0.
            List<String> split = Arrays.asList(parts.length > 1 ? parts[1].split("&") : new String[0]);
            int width = split.size() > 1 ? readSize(split.get(0)) : 0;
            int height = split.size() > 1 ? readSize(split.get(1)) : 0;

            int width2 = 0;
            if (width != 0 && height != 0) {
                // Keeps the aspect ratio at a height of 170: w=600 and h=200 give 600*170/200 =
                // 510. Integer division truncates, and a zero dimension leaves the width at 0.
                width2 = width * 170 / height;
            }

            // Corner radius 10 with zero margin, applied to all four corners.
            RoundedCornersTransformation bl = new RoundedCornersTransformation(10, 0, RoundedCornersTransformation.CornerType.ALL);

            Glide.with(ThinkStoreActivity.this)
                    .load(shopBanner.getImg_url())
                    .override(width2, 170)
                    .apply(RequestOptions.bitmapTransform(bl))
                    .into((ImageView) holder.getView(R.id.banner_img));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ( shopBanner != null ) {
                        // Banners with an empty link are not clickable in effect; the tap does
                        // nothing.
                        if (!TextUtils.isEmpty(shopBanner.getImg_link())) {
                            Router.withApi( DiagnoseRouter.class ).toOnLineReport(false,shopBanner.getImg_link(),"",0L,"");
                        }
                    }
                }
            });

        }

        /**
         * Returns the part after the first '=' as an integer; "w" with no value or "w=abc" both
         * give 0, so a bad query never throws.
         */
        private int readSize(String param) {
            String[] kv = param.split("=");
            if (kv.length < 2) {
                return 0;
            }
            try {
                return Integer.parseInt(kv[1]);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }


    /**
     * Binds one device tile: name, description, price, icon and the buy and add-to-cart buttons.
     */
    class ThinkStoreAdapter extends BaseQuickAdapter<DeviceInfo, BaseViewHolder> {

        String fast ="";

        public ThinkStoreAdapter() {
            super(R.layout.soft_device_item);
            // The buy-button label is resolved once per adapter instance, by resource name.
            fast = getString(getResources().getIdentifier("cy_buy", "string", getPackageName()));
        }

        @Override
        protected void convert(BaseViewHolder holder, final DeviceInfo deviceInfo) {
            holder.setText(R.id.shop_name, deviceInfo.getSoft_name());
            holder.setText(R.id.shop_detail, deviceInfo.getDesc());
            holder.setText(R.id.toshop,fast);
            // The price is shown by default, and the cart button is hidden outside the CN build.
            holder.setGone(R.id.pice,false);
            holder.setGone(R.id.shop_cart,!AppUtils.isCN());
            if(!AppUtils.isCN()){
                // Outside CN, line devices hide the price and relabel the button with the
                // event_detail string.
                if(deviceInfo.isLineDevice()){
                    holder.setGone(R.id.pice,true).setText(R.id.toshop,Tools.getStringIdentifier(ThinkStoreActivity.this,"event_detail"));
                }
            }
            Glide.with(ThinkStoreActivity.this)
                    .load(deviceInfo.getIcon_url())
                    .dontAnimate()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) holder.getView(R.id.icon_bg));

            // The price text is the money unit followed by the raw pay price; the span sizes only
            // the first character, assuming a one-character unit.
            SpannableString s = new SpannableString(Tools.getMoneyUnit() + deviceInfo.getPay_price());
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(20,true);
            // Size the first character (the currency unit) at 20dp
            s.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.pice, s);

            // Tapping the whole tile and tapping the buy button lead to the same goToShop routing.
            holder.itemView.setOnClickListener(v -> {
                goToShop(deviceInfo);
            });
            holder.getView(R.id.toshop).setOnClickListener(v -> {
                goToShop(deviceInfo);
            });
            holder.getView(R.id.shop_cart).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtils.click("key_click_shop_add_car");
                    addCart(deviceInfo);
                }
            });
        }

        /**
         * In CN, every device opens the detail screen. Elsewhere the detail screen, which also
         * gets sn, opens when technician info is needed, the device is a line device, or its
         * product type is neither 0 nor 2. Otherwise the buy url opens through the router. For
         * example, type 1 goes to details, while a type 2 non-line device goes to the url, and
         * nothing happens if that url is empty.
         */
        private void goToShop(DeviceInfo deviceInfo){
            if(AppUtils.isCN()){
                Intent intent = new Intent();
                StatisticsUtils.click("key_click_shop_detail");
                intent.putExtra("data", deviceInfo);
                intent.setClass(ThinkStoreActivity.this, ThinkDeviceInfoActivity.class);
                startActivity(intent);
            }else{
                if(AppUtils.isNeedAddTechnicianInfo() || deviceInfo.isLineDevice()
                        || (deviceInfo.getProduct_type() != 0 && deviceInfo.getProduct_type() != 2)){
                    Intent intent = new Intent();
                    StatisticsUtils.click("key_click_shop_detail");
                    intent.putExtra("data", deviceInfo);
                    intent.putExtra("device_sn", sn);
                    intent.setClass(ThinkStoreActivity.this, ThinkDeviceInfoActivity.class);
                    startActivity(intent);
                }else{
                    if(!TextUtils.isEmpty(deviceInfo.getBuy_url())){
                        Router.withApi( DiagnoseRouter.class ).toOnLineReport(false,deviceInfo.getBuy_url(),"",0L,"");
                    }
                }
            }
        }
    }

}

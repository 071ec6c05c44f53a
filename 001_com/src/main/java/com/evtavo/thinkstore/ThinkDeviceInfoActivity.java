/*
 * Shows a store product's detail page: banner images, name, prices, a column of detail images and
 * a short comment list. It also has a buy button and, in the CN build, a toolbar cart icon with
 * the item count. The DeviceInfo comes from the Parcelable "data" extra, or, when an "id" extra is
 * present, from a view-model request whose LiveData result reaches getData. getData fills the
 * header through initBanner, which also requests up to five comments; the LiveData result of that
 * request is drawn by setAdapter into CommentAdapter. Buying either opens ThinkOrderDetailActivity
 * with one ProductBena or routes to an external buy URL.
 */
package com.evtavo.thinkstore;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.evtavo.bean.DeviceInfo;
import com.evtavo.bean.SoftComment;
import com.evtavo.main.R;
import com.evtavo.main.databinding.ShopDeviceDetailBinding;
import com.evtavo.thinkbase.bean.ProductBena;
import com.evtavo.thinkbase.dialog.MessageDialog;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.router.DiagnoseRouter;
import com.evtavo.thinkbase.service.diagnose.ThinkShopCar;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.RecyclerViewUtils;
import com.evtavo.thinkbase.utils.StatisticsUtils;
import com.evtavo.thinkbase.utils.Tools;
import com.willy.ratingbar.BaseRatingBar;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.impl.Router;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ThinkDeviceInfoActivity extends BaseMvvmActivity implements View.OnClickListener {
    private ShopDeviceDetailBinding mShopBinding;
    private SoftViewModel mSoftViewModel;
    /**
     * Created lazily on the first comment result and reused for every later result.
     */
    CommentAdapter mCommentAdapter;
    /**
     * Average score from the latest comment result; while it is 0 the summary row shows the
     * no-score text instead of a number.
     */
    private float ratingTotal = 0;
    /**
     * Set from the intent or from the device-info observer; while it is null, getData and onClick
     * do nothing.
     */
    private DeviceInfo deviceInfo;
    /**
     * Assigned by Component.inject through the generated injector, not inside this activity.
     */
    ThinkShopCar shoppingCarDao;
    /**
     * Badge text inside the toolbar cart view; it stays null outside the CN build, which turns
     * updataShopCart into a no-op.
     */
    private TextView carNum;
    /**
     * Serial number from preferences; it is used both for the device request and for the cart
     * lookup.
     */
    private String sn;
    @Override
    public void initViewObservable() {
        // Injection runs first because updataShopCart, called at the end of this method and on
        // every resume, dereferences shoppingCarDao.
        Component.inject(this);
        sn = PreferencesManager.getInstance(AppUtils.getApp()).get("serialNo");
        mShopBinding =(ShopDeviceDetailBinding)mBinding;
        mShopBinding.shop.setOnClickListener(this);
        mShopBinding.shop.setText(Tools.getStringIdentifier(this,"cy_buy"));
        RecyclerViewUtils.setLinearLayoutManager(this,mShopBinding.recyclerView);
        RecyclerViewUtils.setLinearLayoutManager(this,mShopBinding.imgRecyclerView);
        // With an "id" extra the device is fetched and getData runs later from the sdeviceInfo
        // observer; otherwise the Parcelable extra is used at once.
        if (getIntent().hasExtra("id")) {
            mSoftViewModel.userRequest.getDeviceList(getIntent().getIntExtra("id",0),sn);
        } else {
            deviceInfo = getIntent().getParcelableExtra("data");
            getData();
        }
        mSoftViewModel.userRequest.softComments.observe(this, new Observer<SoftComment>() {
            @Override
            public void onChanged(SoftComment data) {
                // setAdapter(false, …) replaces the whole list, so each new result drops the rows
                // shown before.
                setAdapter(false,data);
                if (data != null) {
                    String avg = data.getAvg();
                    // The average arrives as a string and is parsed here, e.g. "4.5" gives 4.5f;
                    // CommentAdapter reads this field when it binds rows.
                    ratingTotal = Float.valueOf(avg);
                }
            }
        });
        mSoftViewModel.userRequest.sdeviceInfo.observe(this, new Observer<DeviceInfo>() {
            @Override
            public void onChanged(DeviceInfo data) {
                deviceInfo = data;
                getData();
            }
        });
        /*商城购物车图标*/
        if(AppUtils.isCN()){
            // Inflated without a parent so that the toolbar's ViewAction can host it.
            View view = getLayoutInflater().inflate(R.layout.top_title_red_store, null, false);
            carNum = (TextView) view.findViewById(R.id.text);
            mToolbar.addRightAction(mToolbar.new ViewAction(view, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtils.click("key_click_shop_go_car");
                    Intent intent1 = new Intent(ThinkDeviceInfoActivity.this, ShopCartActivity.class);
                    startActivity(intent1);
                }
            }));
            updataShopCart();
        }

    }
    /**
     * Shows the number of cart entries for this serial number on the badge and hides the badge
     * when the list is empty; e.g. three entries show "3". The list is fetched again for the text.
     */
    public void updataShopCart() {
        if (carNum == null) {
            return;
        }
        if (shoppingCarDao.getShoppingList(sn).size() > 0) {
            carNum.setText(shoppingCarDao.getShoppingList(sn).size() + "");
            carNum.setVisibility(View.VISIBLE);
        } else {
            carNum.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge on return, e.g. from ShopCartActivity, because the cart may have
        // changed while this page was hidden.
        updataShopCart();
    }
    /**
     * Fills the page from deviceInfo in order: toolbar title, layout for line devices, header and
     * comment request through initBanner, then the detail images.
     */
    public void getData(){
        if (deviceInfo == null) {
            return;
        }
        mToolbar.setLeftText(deviceInfo.getSoft_name());
        // For line devices the price block is hidden, and the buy button takes wrap-content size,
        // centered vertically, in its place.
        if (deviceInfo != null && deviceInfo.isLineDevice()) {
            mShopBinding.priceLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams shopParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            shopParams.gravity = Gravity.CENTER_VERTICAL;
            mShopBinding.shop.setLayoutParams(shopParams);
        }
        initBanner();
        List<String> list = null;
        if (!TextUtils.isEmpty(deviceInfo.getDevice_detail())) {
            // device_detail is a comma-separated URL list, e.g. "a.jpg,b.jpg" gives two image
            // rows; when it is empty, no adapter is set and the list stays blank.
            list = Arrays.asList(deviceInfo.getDevice_detail().split(","));
            ImageViewAdapter imageViewAdapter = new ImageViewAdapter(list);
            mShopBinding.imgRecyclerView.setAdapter(imageViewAdapter);
        }
    }



    @Override
    public void initViewModel() {
        // Must run before initViewObservable, which dereferences mSoftViewModel.
        mSoftViewModel = getActivityViewModel(SoftViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.shop_device_detail, 0,null);
        
    }

    /**
     * Draws comments so that the block reads as one card. The first row carries the summary rating
     * and the see-all link, and middle rows use a plain background. For a buyer the last row gets
     * the write-comment button, and a lone row gets its own background.
     */
    public class CommentAdapter extends BaseQuickAdapter<SoftComment.Comment, BaseViewHolder> {

        public CommentAdapter() {
            super(R.layout.soft_detail_comment_item, new ArrayList<>());
        }

        @Override
        protected void convert(final BaseViewHolder viewHolder, SoftComment.Comment bean) {
            // The header count is subtracted so that index 0 is always the first comment, even
            // when headers exist.
            if (viewHolder.getLayoutPosition() - getHeaderLayoutCount() == 0) {
                viewHolder.setGone(R.id.ll_left, false);
                viewHolder.itemView.setBackgroundResource(R.drawable.uuu);
                // See-all appears only when at least five comments came back, which matches the
                // page size of five requested in initBanner.
                if(getData() != null && getData().size() >= 5) {
                    viewHolder.setGone(R.id.tv_see_all, false);
                    viewHolder.setGone(R.id.rating_total, false);
                    viewHolder.setGone(R.id.line, false);
                    viewHolder.getView(R.id.tv_see_all).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(ThinkDeviceInfoActivity.this, ThinkCommentList.class).putExtra("softPid",deviceInfo.getSoft_package_id()));
                        }
                    });
                }else {
                    viewHolder.setGone(R.id.tv_see_all, true);
                    viewHolder.setGone(R.id.line, false);
                    viewHolder.setGone(R.id.rating_total, false);
                }
            } else {
                viewHolder.setGone(R.id.ll_left, true);
                viewHolder.itemView.setBackgroundResource(R.drawable.mmm);
                viewHolder.setGone(R.id.tv_see_all, true);
                viewHolder.setGone(R.id.line, true);
                viewHolder.setGone(R.id.rating_total, true);
            }

            // The send button and the ddd background go only to the last row and only when is_buy
            // equals 1; that background replaces the one set above.
            if(deviceInfo.getIs_buy() == 1) {
                if (viewHolder.getLayoutPosition() - getHeaderLayoutCount() == getData().size() - 1) {
                    viewHolder.setGone(R.id.send, false);
                    viewHolder.itemView.setBackgroundResource(R.drawable.ddd);
                } else {
                    viewHolder.setGone(R.id.send, true);
                }
            }else {
                viewHolder.setGone(R.id.send, true);
            }

            // Checked last, so a lone row ends with man_item_bg whatever the earlier branches set.
            if (getData().size() == 1) {
                viewHolder.itemView.setBackgroundResource(R.drawable.man_item_bg);
            }

            BaseRatingBar ratingUser = viewHolder.getView(R.id.rating_user);
            BaseRatingBar ratingTotal = viewHolder.getView(R.id.rating_total);
            // The qualified name is needed because the local BaseRatingBar named ratingTotal
            // shadows the field.
            if (ThinkDeviceInfoActivity.this.ratingTotal == 0) {
                viewHolder.setText(R.id.ratingnum_total, getString(R.string.no_score));
            } else {
                viewHolder.setText(R.id.ratingnum_total, ThinkDeviceInfoActivity.this.ratingTotal + "");
            }
            ratingTotal.setRating(ThinkDeviceInfoActivity.this.ratingTotal);
            // Falls back to the user id when no name is present.
            viewHolder.setText(R.id.user_name, bean.getUser_name() == null ? bean.getUser_id() : bean.getUser_name());
            ratingUser.setRating(bean.getPoint());
            viewHolder.setText(R.id.comment,  bean.getComment());
            // Id -1 marks the placeholder row built by setAdapter; its name and stars are hidden
            // but keep their space, since INVISIBLE is used rather than GONE.
            if (bean.getId() == -1) {
                viewHolder.setVisible(R.id.user_name, false);
                ratingUser.setVisibility(View.INVISIBLE);

            } else {
                viewHolder.setVisible(R.id.user_name, true);
                ratingUser.setVisibility(View.VISIBLE);
            }
            // Every row gets this listener, though the button is visible only on a buyer's last
            // row; it starts ThinkSendComment with the package id and request code 1001.
            viewHolder.getView(R.id.send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ThinkDeviceInfoActivity.this.startActivityForResult(new Intent(ThinkDeviceInfoActivity.this, ThinkSendComment.class).putExtra("softPid",deviceInfo.getSoft_package_id()),1001);
                }
            });
        }
    }
    /**
     * With add true, appends data's list unless it is null. Otherwise it replaces the list, and a
     * null result clears it. A non-null result with no comments first gets one placeholder
     * comment, with id -1 and the no-comment text, stored on data through setComment.
     */
    private void setAdapter(boolean add, SoftComment data) {
        if (mCommentAdapter == null) {
            mCommentAdapter = new CommentAdapter();
            mShopBinding.recyclerView.setAdapter(mCommentAdapter);
        }
        if (add) {
            if(data.getList() != null) mCommentAdapter.addData(data.getList());
        } else {
            //如果没有评论，显示为您还没有评论...
            if(data != null && (data.getList() ==null || data.getList().size() == 0)){
                List<SoftComment.Comment> list = new ArrayList<>();
                SoftComment.Comment c = new SoftComment.Comment();
                c.setId(-1);
                c.setComment(getString(R.string.not_comment));
                list.add(c);
                data.setComment(list);
            }
            mCommentAdapter.setList(data == null ? new ArrayList<>() : data.getList());

        }
    }
    /**
     * Besides the banner, requests the first five comments for the package (offset 0) and fills in
     * name, description and prices.
     */
    private void initBanner() {
        mSoftViewModel.userRequest.getCommentList(deviceInfo.getSoft_package_id(), 5, 0L);
        List<String> list = null;
        // Rounds all four corners with radius 20 and no margin on each banner image.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(20,0, RoundedCornersTransformation.CornerType.ALL);
        if (!TextUtils.isEmpty(deviceInfo.getCover_url())) {
            // cover_url is comma-separated, and each URL becomes one auto-playing banner page; an
            // empty value leaves the banner unset.
            list = Arrays.asList(deviceInfo.getCover_url().split(","));
            mShopBinding.itemBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                @Override
                public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {

                    Glide.with(ThinkDeviceInfoActivity.this)
                            .load(model)
                            .centerCrop()
                            .dontAnimate()
                            .apply(RequestOptions.bitmapTransform(transformation))
                            .into(itemView);
                }
            });
            mShopBinding.itemBanner.setData(list, null);
            mShopBinding.itemBanner.startAutoPlay();

        }
        mShopBinding.shopName.setText(deviceInfo.getSoft_name());
        mShopBinding.shopDetail.setText(deviceInfo.getDesc());
        // The original price is shown struck through, and only when present.
        if (deviceInfo.getDiag_price() != null) {
            mShopBinding.origPrice.setText(Tools.getMoneyUnit() +deviceInfo.getDiag_price());
            mShopBinding.origPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        // The unit alone is written first, so an empty pay price still leaves the currency symbol;
        // e.g. unit "$" and pay price "99" end as "$99".
        mShopBinding.pice.setText(String.format("%s", Tools.getMoneyUnit()));
        String s = Tools.getMoneyUnit() +deviceInfo.getPay_price();
        if(!TextUtils.isEmpty(deviceInfo.getPay_price())) mShopBinding.pice.setText(s);
    }
    /**
     * Shows each detail image in a SubsamplingScaleImageView with zoom, pan and eager loading
     * turned off, so it acts as a static tall image.
     */
    public class ImageViewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public ImageViewAdapter(List<String> list) {
            super(R.layout.shop_device_img_item,list);
        }
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            SubsamplingScaleImageView imageView = helper.getView(R.id.big_bg);
            imageView.setZoomEnabled(false);
            imageView.setEagerLoadingEnabled(false);
            imageView.setPanEnabled(false);
            // The target from the previous bind is kept in the view's tag; clearing it stops a
            // pending load for a recycled row from landing on the new image.
            Object oldTarget = imageView.getTag(R.id.big_bg);
            if (oldTarget instanceof CustomTarget) {
                Glide.with(ThinkDeviceInfoActivity.this).clear((CustomTarget<?>) oldTarget);
            }
            CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    ((SubsamplingScaleImageView)helper.getView(R.id.big_bg)).setImage(ImageSource.bitmap(resource));
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            };
            imageView.setTag(R.id.big_bg, target);
            // Loaded as a Bitmap because the view takes an ImageSource built from a bitmap, not a
            // drawable.
            Glide.with(ThinkDeviceInfoActivity.this).asBitmap().load(item).into(target);
        }
    }


    @Override
    public void onClick(View v) {
        // Handles only the buy button. Outside CN a line device shows a dialog; in CN one
        // ProductBena with quantity 1 goes to the order page in the "data" extra. Otherwise a
        // non-empty buy_url opens through the diagnose router with the launch_shop title.
        StatisticsUtils.click("key_click_shop_buy_now");
        if(deviceInfo != null) {
            if(!AppUtils.isCN() && deviceInfo.isLineDevice()) {  //海外
                showDeviceOnLineDialog();
                return;
            }

            if(AppUtils.isCN()) {
                ArrayList<ProductBena> list = new ArrayList<>();
                ProductBena productBena = new ProductBena();
                productBena.setSoftName(deviceInfo.getSoft_name());
                productBena.setSoftPackageId(deviceInfo.getSoft_package_id());

                // The pay price must be a numeric string here, because Double.parseDouble is
                // applied directly. An absent original price is left unset.
                productBena.setPayPrice(Double.parseDouble(deviceInfo.getPay_price()));
                // Ids are passed as strings, e.g. id 12 becomes "12".
                productBena.setSoftId(deviceInfo.getId() + "");
                productBena.setLandId(deviceInfo.getLan_id() + "");
                if (deviceInfo.getDiag_price() != null) {
                    productBena.setOriginalPrice(Double.parseDouble(deviceInfo.getDiag_price()));
                }
                productBena.setShopType(0);
                productBena.setShopNum(1);
                productBena.setShopType(1);
                productBena.setIcon(deviceInfo.getIcon_url());
                list.add(productBena);


                Intent intent = new Intent(this, ThinkOrderDetailActivity.class);
                intent.putParcelableArrayListExtra("data",list);
                intent.putExtras(intent);
                startActivity(intent);
            } else {
                // An empty buy_url makes the button do nothing in this branch.
                if(!TextUtils.isEmpty(deviceInfo.getBuy_url())) {
                    String s = Tools.getStringIdentifier(this, "launch_shop");
                    Router.withApi(DiagnoseRouter.class).toOnLineReport(false,deviceInfo.getBuy_url(),s, 0L, "");
                }
            }

        }
    }

    public void showDeviceOnLineDialog() {
        // A message-only dialog with a single OK button.
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(getString(R.string.device_online_toast));
        dialog.setAlphaOnClickListener(R.string.ok, true, null);
        dialog.show();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}

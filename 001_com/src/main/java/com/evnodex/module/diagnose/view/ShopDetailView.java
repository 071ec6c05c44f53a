/*
 * Shows a profile card for a shop or a person, with its name, icon, type badge, opening hours,
 * city, service and technician counts, rating stars and repair-model labels. Each constructor
 * inflates the bound layout into this view. Callers then call init, which either fills the name
 * and icon directly for type 0 or sends a signed request and hands the response to setDetail.
 * setDetail stores the item that getShopDetailItem returns, so that getter gives null until a
 * response has arrived or setDetail was called directly. After a successful fetch the view also
 * asks the chat SDK to add the shop's IM user as a contact.
 */
package com.evnodex.module.diagnose.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.golo3.widget.RoundImageView;
import com.renvenix.x431.diag.R;
import com.renvenix.x431.diag.databinding.LayoutShopDetailBinding;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.orhanobut.hawk.Hawk;
import com.evtavo.bean.ShopDetailItem;
import com.evtavo.main.DataResposity.SoftBaseModel;
import com.evtavo.main.utils.SignUtils;
import com.evtavo.thinkbase.bean.UserInfoBean;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopDetailView extends ConstraintLayout {
    /**
     * Codes compared with getIs_sign() in setDetail to pick the type badge. Codes 0 and 1 get the
     * same normal badge, and any other value leaves the badge as it was.
     */
    public static final String PERSON_TECH = "1";
    public static final String COMMON_SHOP = "0";
    public static final String SIGNED_SHOP = "2";
    public static final String SIGNED_PROFESSOR = "3";
    public static final String EVTAVO_SHOP = "4";

    /**
     * Created in initView, which every constructor calls, so all other methods can use it without
     * a null check.
     */
    private LayoutShopDetailBinding mBinding;
    private ShopDetailItem mShopDetailItem;

    public ShopDetailView(Context context) {
        super(context);
        initView(context);
    }

    public ShopDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShopDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this view makes the layout's children direct children of this
        // ConstraintLayout.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_shop_detail, this, true);
        // White is applied only when neither XML attributes nor a style set a background, so a
        // background given in the layout is kept.
        if (getBackground() == null) {
            this.setBackgroundResource(R.color.white);
        }
    }

    /**
     * Type 0 makes no request and shows the caller's name and icon. Any other type is passed on as
     * the isPerson value of getShopPersonDetail, where only 2 selects the person lookup.
     */
    public void init(String id, int type, boolean isPerson, String shopName, String shopIconUrl) {
        if (type == 0) {
            initEvtaVoUserDetail(shopName, shopIconUrl);
        } else {
            Log.d( "yf","id:"+id);
            getShopPersonDetail(id, type);
        }
    }

    /**
     * The icon is round-cropped, with a placeholder while it loads, and the badge is always the
     * fixed user label on the signed background.
     */
    public void initEvtaVoUserDetail(String shopName, String shopIconUrl) {
        mBinding.tvShopName.setText(shopName);
        Glide.with(getContext())
                .load(shopIconUrl)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(com.evtavo.main.R.drawable.shop_person_head_empty)
                .into(mBinding.ivShopIcon);
        mBinding.ivShopIcon.setBackgroundResource(R.drawable.x_head_white_ring_back);
        mBinding.ivShopType.setText(R.string.dorritro_user);
        mBinding.ivShopType.setBackgroundResource(com.evtavo.main.R.drawable.shop_type_sign);
    }

    public void getShopPersonDetail(String id, int isPerson) {
        PreferencesManager.getInstance(getContext()).get("t_user_id");
        String token = PreferencesManager.getInstance(getContext()).get("token");
        Map<String, String> map = new HashMap<>();
        // A UserInfoBean with a non-null user id must be stored under "user_info", otherwise this
        // line throws before any request is made.
        map.put("hx_id", Hawk.<UserInfoBean>get("user_info").getUser_id().toString());
        // A value of 2 sends the id as search_user_id to the person endpoint. Every other value
        // sends it as b_id to the shop endpoint.
        if (isPerson == 2) {
            map.put("search_user_id", id);
        } else {
            map.put("b_id", id);
        }
        // The sign is computed from the map as it stands, together with the stored token, so any
        // parameter added after this line is not covered by it.
        map.put("sign", SignUtils.getSign(token, map));
        Observable observable;
        if (isPerson == 2) {
            observable = new SoftBaseModel().getShopPersonInfoDetail(map);
        } else {
            observable = new SoftBaseModel().getShopDetail(map);
        }
        // On success the view is filled. A failure reaches the second consumer, which does
        // nothing, so the view keeps whatever it showed before.
        observable.subscribe(new Consumer<ShopDetailItem>() {
                    @Override
                    public void accept(ShopDetailItem data) {
                        // The view is filled first, then the shop's IM user is requested as a
                        // contact on an IO thread.
                        setDetail(data);
                        //加为环信好友
                        Schedulers.io().scheduleDirect(() -> addShopUser(data.getIm_user_name()));
                    }
                }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    public void setDetail(ShopDetailItem shopInfo) {
        mShopDetailItem = shopInfo;
        TextView mShopType = mBinding.ivShopType;
        RoundImageView imageView = mBinding.ivShopIcon;
        // Items with a b_id get their logo center-cropped without rounding. Items without one are
        // treated as people and get a round crop plus the empty-head placeholder.
        if (!TextUtils.isEmpty(shopInfo.getB_id())) {
            Glide.with(getContext()).
                    load(shopInfo.getLogo_url())
                    .centerCrop()
                    .into(imageView);
        } else {
            Glide.with(getContext())
                    .load(shopInfo.getLogo_url())
                    .centerCrop()
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.drawable.shop_person_head_empty)
                    .into(imageView);
        }

        if (COMMON_SHOP.equals(shopInfo.getIs_sign())) {
            mShopType.setText(com.evtavo.main.R.string.shop_type_normal);
            mShopType.setBackgroundResource(com.evtavo.main.R.drawable.shop_type_normal);
        } else if (PERSON_TECH.equals(shopInfo.getIs_sign())) {
            mShopType.setText(com.evtavo.main.R.string.shop_type_normal);
            mShopType.setBackgroundResource(com.evtavo.main.R.drawable.shop_type_normal);
        } else if (SIGNED_SHOP.equals(shopInfo.getIs_sign())) {
            mShopType.setText(com.evtavo.main.R.string.shop_sign);
            mShopType.setBackgroundResource(com.evtavo.main.R.drawable.shop_type_sign);
        } else if (SIGNED_PROFESSOR.equals(shopInfo.getIs_sign())) {
            mShopType.setText(com.evtavo.main.R.string.shop_type_sign);
            mShopType.setBackgroundResource(com.evtavo.main.R.drawable.shop_type_sign);
        } else if (EVTAVO_SHOP.equals(shopInfo.getIs_sign())) {
            mShopType.setText(com.evtavo.main.R.string.shop_type_official);
            mShopType.setBackgroundResource(com.evtavo.main.R.drawable.shop_type_official);
        }

        // An empty or null name falls back to the nickname.
        if (TextUtils.isEmpty(shopInfo.getName())) {
            mBinding.tvShopName.setText(shopInfo.getNickname());
        } else {
            mBinding.tvShopName.setText(shopInfo.getName());
        }
        // Both null and "" hours fall back to the default business-time text.
        if (shopInfo.getOpening_hours() != null) {
            if (!shopInfo.getOpening_hours().equals("")) {
                mBinding.openTime.setText(shopInfo.getOpening_hours());
            } else {
                mBinding.openTime.setText(R.string.business_time);
            }
        } else {
            mBinding.openTime.setText(R.string.business_time);
        }
        mBinding.tvLocationInfo.setText(shopInfo.getCity());
        mBinding.tvServiceNum.setText(shopInfo.getService_num());
        // Positive rating arrives as a fraction and is shown as a whole percent. The int cast
        // truncates, so "0.987" becomes 98%. A shop without a rating shows none.
        String score = TextUtils.isEmpty(shopInfo.getPositive_rating()) ? "" : (int) (Float.parseFloat(shopInfo.getPositive_rating()) * 100) + "%";
        mBinding.tvShopScore.setText(score);
        mBinding.tvShopContactName.setText(shopInfo.getHead_person());
        mBinding.tvTeachNum.setText("" + shopInfo.getTechnician_num());
        mBinding.tvShopScore.setText(score);
        // Stars are set only when a positive rating exists. Composite score "4.5|4|5" sets the
        // three bars to 4.5, 4 and 5. With fewer than three parts the bars stay untouched. A
        // non-numeric part is caught after any earlier bars were already set.
        if (!TextUtils.isEmpty(shopInfo.getPositive_rating())) {
            try {
                if (shopInfo.getComposite_score() != null) {
                    String[] scoreArrary = shopInfo.getComposite_score().trim().split("\\|");
                    if (scoreArrary.length >= 3) {
                        mBinding.ratingBar1.setStar(Float.parseFloat(scoreArrary[0]));
                        mBinding.ratingBar2.setStar(Float.parseFloat(scoreArrary[1]));
                        mBinding.ratingBar3.setStar(Float.parseFloat(scoreArrary[2]));
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Repair models are pipe-separated too, and at most five become labels; a shop without
        // any gets none.
        List<String> list = Arrays.asList(TextUtils.isEmpty(shopInfo.getRepair_model()) ? new String[0] : shopInfo.getRepair_model().split("\\|"));
        // "A|B|C|D|E|F" gives the labels A to E. With five or fewer models the whole list is used.
        if (list.size() >= 5) {
            list = list.subList(0, 5);
            mBinding.labels.setLabels(list);
        } else {
            mBinding.labels.setLabels(list);
        }
    }

    /**
     * Runs on the IO scheduler because addContact is a blocking SDK call. A failure is only
     * printed, and the displayed details are not affected.
     */
    private void addShopUser(String user_name) {
        try {
            EMClient.getInstance().contactManager().addContact(user_name, "no reason");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until setDetail has run, either from a fetch response or a direct call. A type 0 init
     * never sets it.
     */
    public ShopDetailItem getShopDetailItem() {
        return mShopDetailItem;
    }
}

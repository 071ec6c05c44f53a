/*
 * Binds RecentContactItem entries to shop-info rows: logo, a badge from shop_type, and a block of
 * text fields set in one chain. parseShopType turns shop_type into an int, and any value outside 0
 * to 3 clears the badge. The distance gets "km" appended, so 3.5 becomes "3.5km". The
 * recent-contact line is written twice, and the later if block decides the final text.
 */
package com.evnodex.module.diagnose.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtavo.main.R;
import com.evtavo.thinkbase.bean.RecentContactBusinessInfo;

import java.util.ArrayList;
import java.util.List;

public class ShopInfosAdapter extends BaseQuickAdapter<RecentContactBusinessInfo.RecentContactItem, BaseViewHolder> {

    /**
     * Starts with an empty list and the item_shop_info layout.
     */
    public ShopInfosAdapter() {
        this(new ArrayList<RecentContactBusinessInfo.RecentContactItem>());
    }

    public ShopInfosAdapter(List<RecentContactBusinessInfo.RecentContactItem> data) {
        this(R.layout.item_shop_info, data);

    }

    public ShopInfosAdapter(int layoutResId, List<RecentContactBusinessInfo.RecentContactItem> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, RecentContactBusinessInfo.RecentContactItem recentContactItem) {
        ImageView shopIcon = helper.getView(R.id.iv_shop_icon);
        // centerCrop fills the view and crops the edges; the placeholder shows while the logo
        // loads.
        Glide.with(getContext()).load(recentContactItem.getLogo_url()).centerCrop().placeholder(R.drawable.shop_head_empty).into(shopIcon);
        TextView shopType = helper.getView(R.id.iv_shop_type);
        // A null or non-numeric shop_type, or a code outside 0 to 3, clears the badge text and
        // background.
        switch (parseShopType(recentContactItem.getShop_type())){
            case 0:
                shopType.setText(R.string.shop_type_normal);
                shopType.setBackgroundResource(R.drawable.shop_type_normal);
                break;

            case 1:
                shopType.setText(R.string.shop_type_person);
                shopType.setBackgroundResource(R.drawable.shop_type_person);
                break;

            case 2:
                shopType.setText(R.string.shop_type_unline);
                shopType.setBackgroundResource(R.drawable.shop_type_unline);
                break;

            case 3:
                shopType.setText(R.string.shop_type_sign);
                shopType.setBackgroundResource(R.drawable.shop_type_sign);
                break;

            default:
                shopType.setText("");
                shopType.setBackgroundResource(0);
                break;

        }
        //界面控件赋值
        helper.setText(R.id.tv_shop_name, recentContactItem.getName())//商家名字
                .setText(R.id.tv_shop_location, recentContactItem.getCity())//商家归属地
                .setText(R.id.tv_shop_distance, recentContactItem.getDistance() + "km")//商家距离
                .setText(R.id.tv_good_brand, recentContactItem.getRepair_model())//擅长品牌
                .setText(R.id.tv_com_score, recentContactItem.getComposite_score())//综合评分
                .setText(R.id.tv_service_num, recentContactItem.getService_num())//服务次数
                .setText(R.id.tv_contact_recent, getContext().getString(R.string.shop_contact_recent) + recentContactItem.getNear_time());//最近联系

        // The chain above already set tv_contact_recent from the raw near_time. A null value would
        // print as "null" through string concatenation. This block overwrites that text, so an
        // empty or null near_time shows the placeholder string instead.
        if (!TextUtils.isEmpty(recentContactItem.getNear_time())) {
            helper.setText(R.id.tv_contact_recent, getContext().getString(R.string.shop_contact_recent) + recentContactItem.getNear_time());
        } else {
            helper.setText(R.id.tv_contact_recent, getContext().getString(R.string.shop_contact_recent) + getContext().getString(R.string.shop_contact_recent_null));
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException for null and for non-numeric text. Both return
     * -1, which lands in the badge switch's default and clears the badge.
     */
    private static int parseShopType(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }


}

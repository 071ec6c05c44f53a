/*
 * Binds each recent-contact item to a list row showing a logo, a display name, a type tag and a
 * checkbox. The tag's text and background come from the item's is_sign code combined with whether
 * b_id is zero. The name shown is name for a non-zero b_id and nickname otherwise. The checkbox is
 * checked only on the row whose b_id, as a string, equals selectShopId, which the owner sets
 * before refreshing the list.
 */
package com.renvenix.x431pro.utils;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.x431.diag.R;
import com.evtavo.thinkbase.bean.RecentContactBusinessInfo;

import java.util.List;

public class OnlineShopSelectAdapter extends BaseQuickAdapter<RecentContactBusinessInfo.RecentContactItem, BaseViewHolder> {
    private static final String TAG = "OnlineShopSelectAdapter";

    /**
     * Id of the selected row as a string; compared against String.valueOf(b_id) on every bind.
     */
    private String selectShopId;

    public OnlineShopSelectAdapter(List<RecentContactBusinessInfo.RecentContactItem> data) {
        super(R.layout.item_online_shop, data);
        selectShopId = "";
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentContactBusinessInfo.RecentContactItem item) {
        ImageView shopLogo = helper.getView(R.id.iv_shop_icon);
        CheckBox shopSelectCb = helper.getView(R.id.cb_shop_select);
        // setShopLogo below overwrites this text with name or nickname depending on b_id, so its
        // value is the one displayed.
        helper.setText(R.id.tv_shop_name, item.getName());

        // The empty-shop drawable is shown while the logo loads and when the load fails.
        Glide.with(getContext()).load(item.getLogo_url() ).
                error(R.drawable.shop_head_empty).
                placeholder(R.drawable.shop_head_empty).
                into(shopLogo);
        setShopLogo(helper, item);

        shopSelectCb.setOnTouchListener(null);
        // Both branches set the state because rows are recycled; without the else, a reused
        // checkbox would keep the checked state of the item it showed before.
        if (!TextUtils.isEmpty(selectShopId) && selectShopId.equals(String.valueOf(item.getB_id()))) {
            shopSelectCb.setChecked(true);
        } else {
            shopSelectCb.setChecked(false);
        }

    }

    private void setShopLogo(BaseViewHolder helper, RecentContactBusinessInfo.RecentContactItem item) {
        TextView shopNormalTag = helper.getView(R.id.tv_shop_type);
        long b_id = item.getB_id();
        // Example: is_sign 2 with b_id 0 shows the shop_sign label, and with b_id 7 the
        // person_sign label; is_sign 1 with b_id 0 gets the normal tag. Codes other than 0 to 4
        // also get the normal tag.
        switch (item.getIs_sign()) {
            case 4:
                shopNormalTag.setText(R.string.shop_type_official);
                shopNormalTag.setBackgroundResource(R.drawable.shop_type_official);
                break;

            case 0:
                shopNormalTag.setText(R.string.shop_type_normal);
                shopNormalTag.setBackgroundResource(R.drawable.shop_type_normal);
                break;

            case 2:
                if (b_id == 0) {
                    shopNormalTag.setText(R.string.shop_sign);
                    shopNormalTag.setBackgroundResource(R.drawable.shop_type_sign);
                } else {
                    shopNormalTag.setText(R.string.person_sign);
                    shopNormalTag.setBackgroundResource(R.drawable.person_type_sign);

                }
                break;

            case 3:
                shopNormalTag.setText(R.string.shop_type_sign);
                shopNormalTag.setBackgroundResource(R.drawable.shop_type_sign);
                break;

            case 1:
                if (b_id == 0) {
                    shopNormalTag.setText(R.string.shop_type_normal);
                    shopNormalTag.setBackgroundResource(R.drawable.shop_type_normal);
                } else {
                    shopNormalTag.setText(R.string.shop_type_person);
                    shopNormalTag.setBackgroundResource(R.drawable.shop_type_person);
                }
                break;

            default:
                shopNormalTag.setText(R.string.shop_type_normal);
                shopNormalTag.setBackgroundResource(R.drawable.shop_type_normal);
                break;
        }
        // A null name or nickname is shown as an empty string.
        if (b_id != 0) {
            helper.setText(R.id.tv_shop_name, item.getName() != null ? item.getName() : "");
        } else {
            helper.setText(R.id.tv_shop_name, item.getNickname() != null ? item.getNickname() : "");
        }
    }

    public String getSelectShopId() {
        return selectShopId;
    }

    /**
     * Only stores the id; the list must be refreshed, as the dialog does with
     * notifyDataSetChanged, for the checkboxes to change.
     */
    public void setSelectShopId(String selectShopId) {
        this.selectShopId = selectShopId;
    }
}

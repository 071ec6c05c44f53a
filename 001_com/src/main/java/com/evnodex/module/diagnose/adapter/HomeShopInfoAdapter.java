/*
 * Binds recent-contact shop rows. Each row shows a logo that turns gray when the contact is
 * offline, a type label chosen from is_sign and whether b_id is present, a display name, and up to
 * two repair-model labels. The voice, video, row and label taps all call loginHxIm, with call
 * types 0, 1 and 2. loginHxIm runs a fixed series of guard checks and then hands off to
 * startImChat, which opens ShopConversationActivity. Tapping the logo opens ShopDetailActivity
 * instead. Listeners are attached again on every bind, so a recycled row always acts on its
 * current item.
 */
package com.evnodex.module.diagnose.adapter;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.common.LoginTools;
import com.donkingliang.labels.LabelsView;
import com.evnodex.module.diagnose.activity.ShopConversationActivity;
import com.evnodex.module.diagnose.activity.ShopDetailActivity;
import com.evnodex.utils.Tools;
import com.evtavo.diagremote.RemoteUtils;
import com.evtavo.thinkbase.bean.RecentContactBusinessInfo;
import com.evtavo.thinkbase.utils.AppUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HomeShopInfoAdapter extends BaseQuickAdapter<RecentContactBusinessInfo.RecentContactItem, BaseViewHolder> {


    /**
     * Built once in the constructor and shared by every row. A saturation of 0 makes the filtered
     * logo grayscale for offline contacts.
     */
    private ColorMatrixColorFilter grayColorFilter;
    private int mIndex = 4;

    public HomeShopInfoAdapter() {
        super(R.layout.item_home_shop_list, null);
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        grayColorFilter = new ColorMatrixColorFilter(cm);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RecentContactBusinessInfo.RecentContactItem recentContactItem) {
        // The color filter set below goes on this same ImageView. It is set on every bind so that
        // a filter left by a recycled offline row is cleared.
        ImageView iconView = baseViewHolder.getView(R.id.iv_shop_icon);
        Glide.with(getContext())
                .load(recentContactItem.getLogo_url())
                .placeholder(R.drawable.shop_head_empty).into(iconView);
        // Online status 0 disables voice and video, and any other value re-enables them. Both
        // branches must set the state because a recycled row can keep an earlier disabled state.
        if (recentContactItem.getOnline_status() == 0) {
            // 变灰
            iconView.setColorFilter(grayColorFilter);
            baseViewHolder.getView(R.id.bt_shop_voice).setEnabled(false);
            baseViewHolder.getView(R.id.bt_shop_video).setEnabled(false);
        } else {
            // 恢复正常
            iconView.setColorFilter(null);
            baseViewHolder.getView(R.id.bt_shop_voice).setEnabled(true);
            baseViewHolder.getView(R.id.bt_shop_video).setEnabled(true);
        }

        TextView shopTypeView = baseViewHolder.getView(R.id.tv_shop_type);

        // The type label, the name and the logo click all use bid. For the label only null counts
        // as missing, while the name and logo checks also treat 0 as missing.
        Long bid = recentContactItem.getB_id();

        // For example, is_sign 2 with bid 12 shows shop_sign, and with bid null shows person_sign.
        // Value 0 and any value outside 1 to 4 fall back to the normal label.
        switch (recentContactItem.getIs_sign()) {
            case 0:
                shopTypeView.setText(R.string.shop_type_normal);
                shopTypeView.setBackgroundResource(R.drawable.shop_type_normal);
                break;
            case 1:
                // 1:普通
                if (bid != null) {
                    shopTypeView.setText(R.string.shop_type_normal);
                    shopTypeView.setBackgroundResource(R.drawable.shop_type_normal);
                } else {
                    shopTypeView.setText(R.string.shop_type_person);
                    shopTypeView.setBackgroundResource(R.drawable.shop_type_person);
                }
                break;
            case 2:
                // 2:个人签约
                if (bid != null) {
                    shopTypeView.setText(R.string.shop_sign);
                    shopTypeView.setBackgroundResource(R.drawable.shop_type_sign);
                } else {
                    shopTypeView.setText(R.string.person_sign);
                    shopTypeView.setBackgroundResource(R.drawable.person_type_sign);
                }
                break;
            case 3:
                // 3:商家签约
                shopTypeView.setText(R.string.shop_type_sign);
                shopTypeView.setBackgroundResource(R.drawable.shop_type_sign);
                break;
            case 4:
                // 4:官方
                shopTypeView.setText(R.string.shop_type_official);
                shopTypeView.setBackgroundResource(R.drawable.shop_type_official);
                break;
            default:
                shopTypeView.setText(R.string.shop_type_normal);
                shopTypeView.setBackgroundResource(R.drawable.shop_type_normal);
                break;
        }

        if (recentContactItem.getNear_time() == null || TextUtils.isEmpty(recentContactItem.getNear_time())) {
            baseViewHolder.setText(R.id.tv_shop_name, recentContactItem.getName() == null ? "" : recentContactItem.getName());
        } else {
            baseViewHolder.setText(R.id.tv_shop_name, recentContactItem.getName() == null ? "" : recentContactItem.getName());
        }

        // This assignment decides the name finally shown. A nonzero bid shows name, otherwise
        // nickname is shown, and a null value becomes an empty string.
        if (bid != null && bid != 0) {
            baseViewHolder.setText(R.id.tv_shop_name, recentContactItem.getName() != null ? recentContactItem.getName() : "");
        } else {
            baseViewHolder.setText(R.id.tv_shop_name, recentContactItem.getNickname() != null ? recentContactItem.getNickname() : "");
        }

        baseViewHolder.getView(R.id.bt_shop_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginHxIm(recentContactItem, 0);
            }
        });
        baseViewHolder.getView(R.id.bt_shop_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginHxIm(recentContactItem, 1);
            }
        });

        // A tap on the row body uses call type 2, which loginHxIm exempts from the network check.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginHxIm(recentContactItem, 2);
            }
        });

        // With a nonzero bid, the business id is sent with chat_user_type 1. Otherwise a non-empty
        // user_id is sent with chat_user_type 2. With neither, the tap does nothing.
        baseViewHolder.getView(R.id.iv_shop_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ShopDetailActivity.class);
                if (bid != null && bid != 0) {
                    intent.putExtra("b_id", String.valueOf(bid));
                    intent.putExtra("userId", recentContactItem.getIm_user_name());
                    intent.putExtra("hx_id", recentContactItem.getGolo_user_id());
                    intent.putExtra("shop_icon_url", recentContactItem.getLogo_url());
                    intent.putExtra("chat_user_type", 1);
                    getContext().startActivity(intent);
                } else {
                    if (recentContactItem.getUser_id() != null && !TextUtils.isEmpty(recentContactItem.getUser_id())) {
                        intent.putExtra("user_id", recentContactItem.getUser_id());
                        intent.putExtra("userId", recentContactItem.getIm_user_name());
                        intent.putExtra("hx_id", recentContactItem.getGolo_user_id());
                        intent.putExtra("shop_icon_url", recentContactItem.getLogo_url());
                        intent.putExtra("chat_user_type", 2);
                        getContext().startActivity(intent);
                    }
                }
            }
        });

        LabelsView mLabelsView = baseViewHolder.getView(R.id.labels);

        // A label tap behaves like a row tap, with call type 2.
        mLabelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                loginHxIm(recentContactItem, 2);
            }
        });

        if (!TextUtils.isEmpty(recentContactItem.getRepair_model())) {
            // split takes a regex, so the pipe is escaped. "engine|brake" has lengths 6 and 5,
            // whose sum of 11 exceeds 5, so only "engine" is shown. "AC|ABS" sums to 5 and shows
            // both. A single label is shown as it is.
            List<String> labels = Arrays.asList(recentContactItem.getRepair_model().split("\\|"));
            // 最多显示2个标签
            if (labels.size() >= 2) {
                if (labels.get(0).length() + labels.get(1).length() > 5) {
                    mLabelsView.setLabels(labels.subList(0, 1));
                } else {
                    mLabelsView.setLabels(labels.subList(0, 2));
                }
            } else {
                mLabelsView.setLabels(labels);
            }
        } else {
            // The empty list clears labels left over from a recycled row.
            mLabelsView.setLabels(Collections.emptyList());
        }
    }

    /**
     * The checks run in order and stop at the first failure with a toast: the two conversation
     * checks on im_user_name, then the network check (skipped for call type 2), then login.
     * startImChat runs only when every check passes.
     */
    private void loginHxIm(RecentContactBusinessInfo.RecentContactItem recentContactItem, int calltype) {
        if (!Tools.isCanGotoImConversation(recentContactItem.getIm_user_name())) {
            NToast.shortToast(getContext(), R.string.tips_conversation_not_finish);
            return;
        }
        if (!RemoteUtils.isCanGotoImConversation(recentContactItem.getIm_user_name())) {
            com.evtavo.thinkbase.utils.NToast.shortToast(getContext(), R.string.tips_narrow_not_finish);
            return;
        }
        if (!AppUtils.isNetworkConnected(getContext()) && calltype != 2) {
            com.evtavo.thinkbase.utils.NToast.shortToast(getContext(), R.string.im_unconnect_network_tip);
            return;
        }
        if (LoginTools.isLogin(getContext(), 1)) {
            startImChat(recentContactItem, calltype);
        } else {
            com.evtavo.thinkbase.utils.NToast.shortToast(getContext(), getContext().getString(R.string.login_tip));
        }
    }

    /**
     * When golo_user_id is empty nothing happens and no toast is shown. An empty im_user_name
     * shows a long toast instead. b_id is sent as a string, and a null b_id becomes the text
     * "null" through concatenation. chat_user_type is always 1 on this path.
     */
    private void startImChat(RecentContactBusinessInfo.RecentContactItem recentContactItem, int calltype) {
        if (!TextUtils.isEmpty(recentContactItem.getGolo_user_id())) {
            Intent intent = new Intent(getContext(), ShopConversationActivity.class);
            if (TextUtils.isEmpty(recentContactItem.getIm_user_name())) {
                com.evtavo.thinkbase.utils.NToast.showToast(getContext(), getContext().getString(R.string.iv_no_info), Toast.LENGTH_LONG);
                return;
            }
            intent.putExtra("userId", recentContactItem.getIm_user_name());
            intent.putExtra("b_id", recentContactItem.getB_id() + "");
            intent.putExtra("chat_user_type", 1);
            intent.putExtra("user_icon_url", recentContactItem.getLogo_url());
            intent.putExtra("user_name", recentContactItem.getName());
            intent.putExtra("im_call_type", calltype);
            intent.putExtra("is_coming_call", false);
            intent.putExtra("is_send_report", false);
            getContext().startActivity(intent);
        }
    }
}

/*
 * Binds each ShopDetaiInfo to a remote-diagnosis shop row: logo, phone, a badge from is_sign and
 * b_id, the name, the online state and the brands the shop repairs. The online state decides
 * whether the voice and video buttons are enabled and, for online shops, wires them to
 * startImChat. A tap on the row itself always calls startImChat with the normal chat type.
 * startImChat packs the shop into a Bundle, adds the isSendResport flag given at construction, and
 * hands both to RemoteOrderHelp.
 */
package com.evnodex.module.diagnose.adapter;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.golo3.widget.RoundImageView;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.common.LoginTools;
import com.evnodex.module.diagnose.activity.ShopConversationActivity;
import com.evnodex.module.remote.bean.RemoteChatType;
import com.evnodex.module.remote.bean.ShopDetaiInfo;
import com.evnodex.module.remote.utils.RemoteOrderHelp;
import com.evnodex.utils.Tools;
import com.evtavo.diagremote.RemoteUtils;
import com.evtavo.thinkbase.bean.RecentContactBusinessInfo;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.NToast;

import java.util.List;

public class RemoteDiagnoseShopListAdapter extends BaseQuickAdapter<ShopDetaiInfo, BaseViewHolder> {
    private static final int VOICE_CALL = 0;
    private static final int VIDEO_CALL = 1;
    private static final int IM_CALL = 2;
    /**
     * Zero-saturation filter that draws an offline shop's logo in grayscale; it is built once and
     * shared by every row.
     */
    private ColorMatrixColorFilter grayColorFilter;
    /**
     * Copied into every chat Bundle under is_send_report; it stays false unless the boolean
     * constructor sets it.
     */
    private Boolean isSendResport=false;

    /**
     * Chains to the two-argument constructor with null data, then stores the report flag and
     * builds the gray filter.
     */
    public RemoteDiagnoseShopListAdapter(boolean isSendResport) {
        this(R.layout.item_remote_diagnose_store, null);
        this.isSendResport=isSendResport;
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 removes all color, so each pixel keeps only its luminance.
        cm.setSaturation(0);
        grayColorFilter = new ColorMatrixColorFilter(cm);
    }

    public RemoteDiagnoseShopListAdapter(int layoutResId, List<ShopDetaiInfo> data) {
        super(R.layout.item_remote_diagnose_store, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShopDetaiInfo recentContactItem) {
            int position = getItemPosition(recentContactItem);
        ViewGroup.MarginLayoutParams rootLayoutParams = (ViewGroup.MarginLayoutParams) helper.getView(R.id.layout_root).getLayoutParams();
        // Only the first two positions get a top margin of dp_10. Position 0 or 1 gets the margin
        // and position 2 gets 0, which also resets a recycled view that had one.
        rootLayoutParams.setMargins(0, position == 0 || position == 1 ? (int) AppUtils.getApp().getResources().getDimension(R.dimen.dp_10) : 0, 0, 0);
        RoundImageView shopIcon = helper.getView(R.id.iv_shop_icon);
        ImageView shopVoice = helper.getView(R.id.ll_shop_voice);
        ImageView shopVideo = helper.getView(R.id.ll_shop_video);
        TextView phoneTitle = helper.getView(R.id.tv_phone_title);
        TextView phoneNoView = helper.getView(R.id.tv_phone);

        shopIcon.setIsCircle(false);
        // The placeholder shows while the logo loads.
        Glide.with(getContext()).load(recentContactItem.getLogo_url()).placeholder(R.drawable.shop_head_empty).into(shopIcon);
        phoneTitle.setText(getContext().getString(R.string.remote_phone) + ":");
        // An empty or null phone shows "--", so a recycled row never keeps the previous shop's
        // number.
        if (!TextUtils.isEmpty(recentContactItem.getPhone())) {
            phoneNoView.setText(recentContactItem.getPhone());
        }else{
            phoneNoView.setText("--");
        }

        /*门店类型*/
        TextView vendorType = helper.getView(com.evtavo.main.R.id.iv_shop_type);
        // Only whether b_id is null is checked for the badge. For sign codes 1 and 2, a null b_id
        // picks the person variant, and any other value, even an empty string, picks the shop
        // variant.
        String busType = recentContactItem.getB_id();
        // is_sign is parsed as an int. Null or non-numeric text, like unknown codes, gets the
        // normal badge.
        switch (parseSign(recentContactItem.is_sign())){
            case 0:
                vendorType.setText(com.evtavo.main.R.string.shop_type_normal);
                vendorType.setBackgroundResource(com.evtavo.main.R.drawable.shop_type_normal);
                break;

            case 1:
                if (busType != null) {
                    vendorType.setText(com.evtavo.main.R.string.shop_type_normal);
                    vendorType.setBackgroundResource(com.evtavo.main.R.drawable.shop_type_normal);
                } else {
                    vendorType.setText(com.evtavo.main.R.string.shop_type_person);
                    vendorType.setBackgroundResource(com.evtavo.main.R.drawable.shop_type_person);
                }
                break;
            case 2:
                if (busType != null) {
                    vendorType.setText(com.evtavo.main.R.string.shop_sign);
                    vendorType.setBackgroundResource(com.evtavo.main.R.drawable.shop_type_sign);
                } else {
                    vendorType.setText(com.evtavo.main.R.string.person_sign);
                    vendorType.setBackgroundResource(com.evtavo.main.R.drawable.person_type_sign);
                }
                break;
            case 3:
                vendorType.setText(com.evtavo.main.R.string.shop_type_sign);
                vendorType.setBackgroundResource(com.evtavo.main.R.drawable.shop_type_sign);
                break;

            case 4:
                vendorType.setText(R.string.shop_type_official);
                vendorType.setBackgroundResource(R.drawable.shop_type_official);
                break;
            case 5:
                vendorType.setText(R.string.shop_type_high_quality);
                vendorType.setBackgroundResource(R.drawable.shop_type_official);
                break;
            default:
                vendorType.setText(com.evtavo.main.R.string.shop_type_normal);
                vendorType.setBackgroundResource(com.evtavo.main.R.drawable.shop_type_normal);
                break;
        }
        //有名字就显示名字，否则显示空串
        String nameStr = "";
        // Both branches set the same text: the shop's name, or an empty string when the name is
        // null, so a recycled row's old name is cleared.
        if (busType != null && !TextUtils.isEmpty(busType)) {
            if (recentContactItem.getName() != null) {
                helper.setText(R.id.tv_shop_name, recentContactItem.getName());
            } else {
                helper.setText(R.id.tv_shop_name, nameStr);
            }
        } else {
            if (recentContactItem.getName() != null) {
                helper.setText(R.id.tv_shop_name, recentContactItem.getName());
            } else {
                helper.setText(R.id.tv_shop_name, nameStr);
            }
        }

        String onlineStatus = String.valueOf(recentContactItem.getOnline_status());
        // online_status is compared as text: 1 is offline, 2 is busy and 8 is online. Any other
        // value disables the buttons and leaves the icon filter and busy marker as the recycled
        // view last had them.
        switch (onlineStatus) {
            case "1":
                //离线
                shopIcon.setColorFilter(grayColorFilter);
                // This runs after the badge switch, so an offline shop keeps its badge text, but
                // its background is replaced with the offline one.
                vendorType.setBackgroundResource(R.drawable.shop_type_unline);
                shopVoice.setEnabled(false);
                shopVideo.setEnabled(false);
                helper.getView(R.id.rl_busy_state).setVisibility(View.GONE);
                break;
            case "2":
                //忙碌中
                shopIcon.setColorFilter(null);
                helper.getView(R.id.rl_busy_state).setVisibility(View.VISIBLE);
                shopVoice.setEnabled(false);
                shopVideo.setEnabled(false);
                break;
            case "8":
                //在线
                shopIcon.setColorFilter(null);
                shopVoice.setEnabled(true);
                shopVideo.setEnabled(true);
                helper.getView(R.id.rl_busy_state).setVisibility(View.GONE);
                // Click listeners are attached only for online shops; in the other states the
                // buttons are disabled instead.
                shopVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startImChat(recentContactItem, RemoteChatType.VOICE);
                    }
                });
                shopVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startImChat(recentContactItem, RemoteChatType.VIDEO);
                    }
                });

                break;
            default:
                shopVoice.setEnabled(false);
                shopVideo.setEnabled(false);
                break;
        }


        // The whole row opens a normal chat whatever the online status, so offline and busy shops
        // also reach startImChat.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startImChat(recentContactItem, RemoteChatType.NORMAL);
            }
        });

        TextView skillBrandView = helper.getView(R.id.ll_skill_brand);
        if (!TextUtils.isEmpty(recentContactItem.getRepair_model())) {
            // Pipe-separated brands are shown with a full-width comma, so "BMW|Audi" becomes
            // "BMW，Audi".
            skillBrandView.setText(recentContactItem.getRepair_model().replace("|", "，"));
            skillBrandView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row's layout space when no brands are given.
            skillBrandView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 检查能否进入环信会话
     */
    private void loginHxIm(RecentContactBusinessInfo.RecentContactItem recentContactItem, int callType) {
        // The checks run in order and only the first one that fails shows its toast: the Tools
        // conversation check, then the RemoteUtils check, then the network, then login.
        if (!Tools.isCanGotoImConversation(recentContactItem.getIm_user_name())) {
            NToast.shortToast(getContext(), R.string.tips_conversation_not_finish);
        } else {
            if (!RemoteUtils.isCanGotoImConversation(recentContactItem.getIm_user_name())) {
                NToast.shortToast(getContext(), R.string.tips_narrow_not_finish);
                return;
            }
            // The network check is skipped for IM_CALL, so only the other call types need a
            // connection to pass here.
            if (!AppUtils.isNetworkConnected(getContext()) && callType != IM_CALL) {
                NToast.shortToast(getContext(), R.string.im_unconnect_network_tip);
            } else {
                if (!LoginTools.isLogin(getContext(), 1)) {
                    NToast.shortToast(getContext(), getContext().getString(R.string.login_tip));
                }
            }
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for non-numeric text. Both
     * map to -1, which falls into the default normal badge.
     */
    private static int parseSign(String sign) {
        try {
            return Integer.parseInt(sign);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void startImChat(ShopDetaiInfo item, RemoteChatType type) {
        Intent intent = new Intent(getContext(), ShopConversationActivity.class);
        // A null or empty b_id stops here with a long toast, because b_id fills both the userId
        // and b_id keys below.
        if (item.getB_id() == null || TextUtils.isEmpty(item.getB_id())) {
            NToast.showToast(getContext(), getContext().getString(R.string.iv_no_info), Toast.LENGTH_LONG);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("userId", item.getB_id());
        bundle.putString("b_id", String.valueOf(item.getB_id()));
        bundle.putInt("chat_user_type", 1);
        bundle.putString("user_icon_url", item.getLogo_url());
        bundle.putString("user_name", item.getName());
        // im_call_type carries the numeric code of the chosen RemoteChatType, and the same type is
        // also passed to gotoRemoteChat.
        bundle.putInt("im_call_type", type.getType());
        bundle.putBoolean("is_coming_call", false);
        bundle.putBoolean("is_send_report", isSendResport);
        RemoteOrderHelp.Companion.getINSTANCE().gotoRemoteChat(bundle,type);
    }
}

/*
 * Backs a friend-search list that merges two sources: local entries from the constructor or
 * refreshLocalResult, and network entries from refreshWebResult. Each refresh rebuilds the shown
 * list as local followed by network and sorts it by source type. getView then draws a section
 * title wherever a new source group starts. Row taps are passed outward: the remote-diagnose tip
 * posts a message to the supplied Handler, and the avatar calls the OnFaceTouchListener. The row
 * set through setSelect_item gets the pressed background.
 */
package com.renvenix.x431pro.activity.golo.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.golo3.tools.UserFaceUtils;
import com.renvenix.im.IMActivity;
import com.renvenix.remotediag.DealDiagMessageHandler;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.golo.listenter.OnFaceTouchListener;
import com.renvenix.x431pro.activity.golo.others.InfaceItemInfo;
import com.renvenix.x431pro.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SearchFriendAdapter extends BaseAdapter {
    /**
     * The merged, sorted rows that getCount, getItem and getView read. Every refresh rebuilds it
     * from list_Local then list_Web, and it is also the lock object for both refresh methods.
     */
    List<InfaceItemInfo> list = new ArrayList<InfaceItemInfo>();

    private Context mContext;
    int headLoading;
    /**
     * Last network results, kept so a local refresh can merge them again; list_Local likewise
     * survives a network refresh.
     */
    List<InfaceItemInfo> list_Web = new ArrayList<InfaceItemInfo>();
    List<InfaceItemInfo> list_Local = new ArrayList<InfaceItemInfo>();

    Handler mHandler = null;
    /**
     * Read from preferences in the constructor; "CN" in any case passes "1" to the thumbnail URL
     * builder, any other value passes "2".
     */
    private String currentCountry = "CN";
    /**
     * Row index drawn with the pressed background; the default -1 matches no row.
     */
    private int select_item = -1;
    private int focus_item = -1;
    private OnFaceTouchListener listener = null;

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * do not reorder or resize this one. They are kept as the local results, which a network
     * refresh keeps. A null list leaves it empty.
     */
    public SearchFriendAdapter(Context context, List<InfaceItemInfo> list,
                               Handler handler) {
        this.mContext = context;
        headLoading = Tools.getThemeRes(context, R.attr.default_head);

        if (list != null) {
            this.list.addAll(list);
            list_Local.addAll(list);
        }
        if (this.list != null) {
            // Collections.sort is stable, so entries of the same source type keep the order they
            // were given in.
            Collections.sort(this.list, new SortRuleCollator());
        }
        mHandler = handler;
        currentCountry = PreferencesManager.getInstance(context).get("current_country");
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelect_item(int select_item) {
        this.select_item = select_item;
    }

    /**
     * Redraws only when the position really changes, so repeated calls with the same index do
     * nothing.
     */
    public void refreshItemFocus(int position) {
        if (focus_item != position) {
            focus_item = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_tk_searchfriend, null);
            hold = new ViewHold();
            hold.img_face = (ImageView) convertView
                    .findViewById(R.id.img_face);
            hold.userName = (TextView) convertView.findViewById(R.id.tv_name);
            hold.signature = (TextView) convertView
                    .findViewById(R.id.tv_signature);
            hold.linearLetter = convertView.findViewById(R.id.linear_letter);
            hold.tvLetter = (TextView) convertView.findViewById(R.id.title_letter);
            hold.tvLetterPadding = convertView.findViewById(R.id.title_letter_padding);

            hold.tipAdd = (TextView) convertView.findViewById(R.id.tip_readly);

            hold.img_sex = (ImageView) convertView.findViewById(R.id.img_sex);

            hold.item_bg = (RelativeLayout) convertView.findViewById(R.id.item_bg);
            hold.item_bg_parent = convertView.findViewById(R.id.item_bg_parent);
            if (DealDiagMessageHandler.IS_WEB_REMOTE_ONLY)
                hold.tipAdd.setVisibility(View.GONE);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        // 排序第一个加入字母字段
        if (position == 0) {
            // Row 0 always starts a group, so it shows the title for its own source type, without
            // the spacer.
            hold.linearLetter.setVisibility(View.VISIBLE);
            hold.tvLetterPadding.setVisibility(View.GONE);
            hold.tvLetter.setText(getLetterTitle(list.get(position).getSrcType()));
        } else if (position >= 1) {
            // After sorting, equal source types sit together, so a change from the previous row
            // marks a group start. Only a switch to type 2 shows a title, with the spacer above
            // it. For example, types [1,1,2] show titles on rows 0 and 2, while a switch between
            // two types other than 2 shows none.
            if (list.get(position).getSrcType() != list.get(position - 1)
                    .getSrcType()) {
                if (list.get(position).getSrcType() == 2) {
                    // 网络结果的第一项显示标题
                    hold.linearLetter.setVisibility(View.VISIBLE);
                    hold.tvLetterPadding.setVisibility(View.VISIBLE);
                    hold.tvLetter.setText(getLetterTitle(list.get(position).getSrcType()));
                } else {
                    hold.linearLetter.setVisibility(View.GONE);
                }
            } else {
                // Every branch sets the title visibility because a recycled view may still show a
                // title from its last row.
                hold.linearLetter.setVisibility(View.GONE);
            }
        }
        String url = UserFaceUtils.getFaceThumbnailUrl(list.get(position).getUserID(), null, currentCountry.equalsIgnoreCase("CN") ? "1" : "2");
        // Glide shows the themed default head until the thumbnail loads into the recycled
        // ImageView.
        Glide.with(mContext).load(url).placeholder(headLoading).into(hold.img_face);
        hold.userName.setText(list.get(position).getName());
        hold.signature.setText(list.get(position).getSignature());

        // 性别 1：男，其余：女
        if (list.get(position).getSex() != null && !Tools.isMM3(mContext)) { // MM3 does not show sex
            // A null sex, or an MM3 device, hides the icon; otherwise a value of 1 picks the male
            // icon and any other value the female one.
            hold.img_sex.setVisibility(View.VISIBLE);
            if (GDApplication.is_matco()) {
                hold.img_sex.setImageResource(list.get(position).getSex() == 1 ? R.drawable.mt_user_detail_man
                        : R.drawable.mt_user_detail_women);
            } else {
                hold.img_sex.setImageResource(list.get(position).getSex() == 1 ? R.drawable.sex_boy_unchecked
                        : R.drawable.sex_girl_unchecked);
            }
        } else {
            hold.img_sex.setVisibility(View.GONE);
        }
        // Text, colour and click state are set again on every bind because the view may be
        // recycled from another row.
        hold.tipAdd.setText(R.string.personal_search_friend_remote_diagnose);
        hold.tipAdd.setTextColor(mContext.getResources().getColor(R.color.white));
        hold.tipAdd.setClickable(true);
        hold.tipAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mHandler != null) {
                    IMActivity.showRemoteOption = true;
                    // Posts what 0 with the row position as arg1 and no object, so the receiver
                    // must find the row from that index.
                    mHandler.obtainMessage(0, position, 0, null).sendToTarget();
                }
            }
        });

        hold.img_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    // Looks the row up at tap time by its bound position and passes its name, user
                    // id and friend flag.
                    listener.onTouchListener(list.get(position).getName(), list
                            .get(position).getUserID(), list.get(position).isFriend());
                }
            }
        });

        // Rows other than select_item get the normal background and, on PadX Pro, the menu-line
        // signature colour. The selected row gets the pressed background and white signature text.
        if (position == -1 || position != select_item) {
            if (Tools.isMatcoAndPadxStyle()) {
                hold.item_bg.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.im_item_bg));
            } else {
                hold.item_bg.setBackgroundResource(R.drawable.content_item_normal_background);
            }
            if (GDApplication.isPadXPro()) {
                hold.signature.setTextColor(mContext.getResources().getColor(R.color.menu_line));
            }
        } else {
            if (Tools.isMatcoAndPadxStyle()) {
                hold.item_bg.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.im_item_bg_pressed));
            } else {
                hold.item_bg.setBackgroundResource(R.drawable.content_item_pressed_background);
            }
            if (GDApplication.isPadXPro()) {
                hold.signature.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        }

        // PadX Pro overrides the title size, title background and name colour on every bind.
        if (GDApplication.isPadXPro()) {
            hold.tvLetter.setTextSize(20);
            hold.tvLetter.setBackgroundColor(mContext.getResources().getColor(R.color.im_message_btn_shape_coners));
            hold.userName.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        return convertView;
    }

    /**
     * Caches a row's child views on the convertView tag, so a recycled row skips findViewById.
     */
    class ViewHold {
        ImageView img_face, img_sex;
        TextView userName;
        TextView signature;
        TextView tvLetter;
        View tvLetterPadding;
        View linearLetter;
        TextView tipAdd;
        RelativeLayout item_bg;
        View item_bg_parent;
    }

    public void setOnFaceTouchListener(OnFaceTouchListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the first entry whose user id equals user_id, ignoring case, from the caller's list,
     * which is changed. It stores the rest as the network results and rebuilds the merged list
     * with the current local results. The loop breaks right after the remove, so the iterator
     * never advances over the changed list. A null list leaves everything unchanged.
     */
    public void refreshWebResult(List<? extends InfaceItemInfo> list, String user_id) {
        if(list == null){
            return ;
        }
        synchronized (this.list) {
            try {
                for (InfaceItemInfo f : list) {
                    if (f.getUserID().equalsIgnoreCase(user_id)) {
                        list.remove(f);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Sanda", e.toString());
            }
            list_Web.clear();
            list_Web.addAll(list);
            this.list.clear();
            this.list.addAll(list_Local);
            this.list.addAll(list_Web);
            Collections.sort(this.list, new SortRuleCollator());
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the local results and merges them ahead of the kept network results; a null list is
     * ignored.
     */
    public void refreshLocalResult(List<? extends InfaceItemInfo> list) {
        if(list == null){
            return ;
        }
        synchronized (this.list) {
            list_Local.clear();
            list_Local.addAll(list);
            this.list.clear();
            this.list.addAll(list_Local);
            this.list.addAll(list_Web);
            Collections.sort(this.list, new SortRuleCollator());
            notifyDataSetChanged();
        }
    }


    /**
     * Any source type other than 2 gets the contacts title; type 2 gets the network title.
     */
    private int getLetterTitle(int srcType) {
        if (srcType != 2) {
            return R.string.register_hint_contact;//好友
        }
        return R.string.search_from_network;//网络
    }


    /**
     * Orders rows by source type, ascending; equal types compare as 0, so the stable sort keeps
     * their relative order.
     */
    class SortRuleCollator implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            return compare((InfaceItemInfo) arg0, (InfaceItemInfo) arg1);
        }

        public int compare(InfaceItemInfo arg0, InfaceItemInfo arg1) {
            return isBefore(arg0, arg1) ? -1 : (isBefore(arg1, arg0) ? 1 : 0);
        }

        private boolean isBefore(InfaceItemInfo obj1, InfaceItemInfo obj2) {
            return obj1.getSrcType() < obj2.getSrcType();
        }
    }

    /**
     * Marks the first row whose user id matches uid, ignoring case, as a friend. The merged list
     * holds the same objects as list_Local and list_Web, since addAll copies references, so the
     * flag survives a later merge. An empty list skips the redraw.
     */
    public void updateItem(String uid) {
        if (list != null && list.size() > 0) {
            for (InfaceItemInfo info : list) {
                if (info.getUserID().equalsIgnoreCase(uid)) {
                    info.setFriend(true);
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }
}

package com.renvenix.x431pro.activity.golo.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.golo.listenter.OnFaceTouchListener;
import com.renvenix.x431pro.activity.golo.others.GoloTools;
import com.renvenix.x431pro.module.golo.model.CustomerInfo;
import com.renvenix.x431pro.module.golo.model.FriendInfo;
import com.renvenix.x431pro.module.golo.model.PinyinComparator;
import com.renvenix.x431pro.widget.sortlistview.CharacterParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The friend list of the IM contacts, sorted by the first letter of the shown name (rename, nick
 * name, then name); a letter title opens each letter's group when sort titles are shown.
 */
public class FriendsListAdapter extends BaseAdapter {
    private final Context mContext;
    private final Handler mHandler;
    private List<FriendInfo> friendList = new ArrayList<FriendInfo>();
    private boolean isShowSortTitle = true;
    private int select_item = -1;
    private OnFaceTouchListener listener;

    public FriendsListAdapter(Context context, List<FriendInfo> list, Handler handler) {
        mContext = context;
        mHandler = handler;
        if (list != null) {
            refresh(list, 0);
        }
    }

    /** Shows the friends, sorted by the first letter of their shown name. */
    public void refresh(List<FriendInfo> list, int listType) {
        friendList = new ArrayList<FriendInfo>();
        if (list != null) {
            for (FriendInfo friend : list) {
                friend.setSortKey(sortKeyOf(showName(friend)));
                friendList.add(friend);
            }
            Collections.sort(friendList, new PinyinComparator());
        }
        notifyDataSetChanged();
    }

    static String showName(FriendInfo friend) {
        if (CustomerInfo.isNotNull(friend.getRename())) {
            return friend.getRename();
        }
        return CustomerInfo.isNotNull(friend.getNick_name()) ? friend.getNick_name() : friend.getUser_name();
    }

    static String sortKeyOf(String name) {
        String pinyin = name == null ? null : CharacterParser.getInstance().getSelling(name);
        if (pinyin == null || pinyin.isEmpty()) {
            return "#";
        }
        String first = pinyin.substring(0, 1).toUpperCase();
        return first.matches("[A-Z]") ? first : "#";
    }

    public List<FriendInfo> getFriendList() {
        return friendList;
    }

    public void setIsShowSortTitle(boolean isShowSortTitle) {
        this.isShowSortTitle = isShowSortTitle;
    }

    public void setSelect_item(int select_item) {
        this.select_item = select_item;
    }

    public void setOnFaceTouchListener(OnFaceTouchListener listener) {
        this.listener = listener;
    }

    /** The first position whose sort key starts with the letter, or -1. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < friendList.size(); i++) {
            String key = friendList.get(i).getSortKey();
            if (key != null && key.length() > 0 && Character.toUpperCase(key.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return friendList.size();
    }

    @Override
    public Object getItem(int position) {
        return friendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tk_searchfriend, null);
            convertView.findViewById(R.id.tip_readly).setVisibility(View.GONE);
        }
        final FriendInfo friend = friendList.get(position);
        View letter = convertView.findViewById(R.id.linear_letter);
        boolean first = position == 0 || !friend.getSortKey().equals(friendList.get(position - 1).getSortKey());
        letter.setVisibility(isShowSortTitle && first ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.title_letter)).setText(friend.getSortKey());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(showName(friend));
        ((TextView) convertView.findViewById(R.id.tv_signature)).setText(friend.getSignature());
        convertView.setSelected(position == select_item);
        ImageView face = (ImageView) convertView.findViewById(R.id.img_face);
        Glide.with(mContext).load(GoloTools.getUserFaceUrl(mContext, friend.getUser_id())).into(face);
        face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTouchListener(friend.getUser_id(), friend.getFace_thumb(), false);
                }
            }
        });
        return convertView;
    }
}

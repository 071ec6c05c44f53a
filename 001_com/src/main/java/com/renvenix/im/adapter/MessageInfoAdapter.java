package com.renvenix.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.golo3.tools.UserFaceUtils;
import com.renvenix.im.model.MessageInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.golo.listenter.OnFaceTouchListener;
import com.renvenix.x431pro.activity.golo.others.CarTeamObject;
import com.renvenix.x431pro.activity.golo.others.VerificationObject;
import com.renvenix.x431pro.utils.Tools;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MessageInfoAdapter extends BaseAdapter {
    int headLoading = 0;
    List<MessageInfo> datas = null;
    LayoutInflater infalter = null;
    ViewHold viewHold = null;
    private Context mContext;
    String currentCountry = "1";
    private String select_item = "-1";
    private int focus_item = -1;
    private OnFaceTouchListener listener = null;

    /**
     * Puts rows whose user id is "666666" ahead of all others, and within each group puts the
     * later time first.
     */
    class SortRuleCollator implements Comparator {
        SortRuleCollator() {
        }

        /**
         * Those rows score 8, and the time flag adds 1 to exactly one side. Example: such a row at
         * time 5 against another row at time 9 gives 8|0 = 8 against 0|1 = 1, so -1. Two other
         * rows at times 9 and 5 give 1 against 0, so -1; swapped, they give 0 against 1, so 1.
         */
        public int compare(MessageInfo object1, MessageInfo object2) {
            int before = isBefore(object1, object2) ? 1 : 0;
            int isfirst1 = isFirstTip(object1) | before;
            return isfirst1 > (isFirstTip(object2) | (before ^ 1)) ? -1 : 1;
        }

        /**
         * True only when the first time is strictly later; equal times count as not before.
         */
        public boolean isBefore(MessageInfo object1, MessageInfo object2) {
            return object1.getTime().longValue() > object2.getTime().longValue();
        }

        public int isFirstTip(MessageInfo object) {
            return object.getUser_id().equalsIgnoreCase("666666") ? 8 : 0;
        }

        public int compare(Object object1, Object object2) {
            return compare((MessageInfo) object1, (MessageInfo) object2);
        }
    }

    class ViewHold {
        RelativeLayout client_parent;
        ImageView imgDiagTip;
        ImageView imgFace;
        TextView tvContent;
        TextView tvName;
        TextView tvNoRead;
        TextView tvTime;

        ViewHold() {
        }
    }

    /**
     * The country flag is "1" when the stored country is CN or none is stored, and "2" otherwise.
     * It is passed on when building face thumbnail URLs.
     */
    public MessageInfoAdapter(Context context) {
        this.mContext = context;
        this.infalter = LayoutInflater.from(context);
        this.headLoading = Tools.getThemeRes(context, R.attr.default_head);
        this.currentCountry = PreferencesManager.getInstance(context).get("current_country", "CN").equalsIgnoreCase("CN") ? "1" : "2";
    }

    public int getCount() {
        return this.datas == null ? 0 : this.datas.size();
    }

    public Object getItem(int position) {
        return this.datas.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public void setSelect_item(String position) {
        this.select_item = position;
    }

    /**
     * Redraws only when the focus actually changes.
     */
    public void refreshItemFocus(int position) {
        if (this.focus_item != position) {
            this.focus_item = position;
            notifyDataSetChanged();
        }
    }

    public String getSelectId() {
        return this.select_item;
    }

    public List<MessageInfo> getDatas() {
        return this.datas;
    }

    /**
     * The shared holder field is pointed at this row's holder, so every later step writes to this
     * row's views.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.infalter.inflate(R.layout.item_messageinfo_list, null);
            this.viewHold = new ViewHold();
            this.viewHold.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            this.viewHold.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            this.viewHold.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            this.viewHold.imgFace = (ImageView) convertView.findViewById(R.id.img_face);
            this.viewHold.tvNoRead = (TextView) convertView.findViewById(R.id.no_read);
            this.viewHold.imgDiagTip = (ImageView) convertView.findViewById(R.id.img_diagtip);
            this.viewHold.client_parent = (RelativeLayout) convertView.findViewById(R.id.client_parent);
            // On this device the row is full width and 105 pixels high.
            if (GDApplication.isMaxLite()) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 105);
                this.viewHold.client_parent.setLayoutParams(layoutParams);
            }
            convertView.setTag(this.viewHold);
        } else {
            this.viewHold = (ViewHold) convertView.getTag();
        }
        long date = this.datas.get(position).getTime().longValue();
        // A time of zero or below shows no date.
        this.viewHold.tvTime.setText(date <= 0 ? "" : Tools.getDate(this.datas.get(position).getTime().longValue(), "MM-dd HH:mm"));
        // Type 1 rows get the remote title in brackets before the text. Their tip icon is
        // invisible but keeps its space, while other rows drop it from the layout.
        if (this.datas.get(position).getType().intValue() == 1) {
            this.viewHold.imgDiagTip.setVisibility(View.INVISIBLE);
            this.viewHold.tvContent.setText(new StringBuilder("[").append(this.mContext.getString(R.string.remote_title)).append("]").append(this.datas.get(position).getContent()).toString());
        } else {
            this.viewHold.imgDiagTip.setVisibility(View.GONE);
            this.viewHold.tvContent.setText(this.datas.get(position).getContent());
        }
        if (this.datas.get(position).getUser_id().equalsIgnoreCase("666666")) {
            this.viewHold.tvName.setText(CarTeamObject.RESOURE_NAME);
            this.viewHold.imgFace.setImageResource(CarTeamObject.RESOURE_ICON);
        } else if (this.datas.get(position).getUser_id().equalsIgnoreCase("friend_verification")) {
            this.viewHold.tvName.setText(VerificationObject.RESOURE_NAME);
            this.viewHold.imgFace.setImageResource(GDApplication.isPadXPro() ? R.drawable.padx_verification_info : VerificationObject.RESOURE_ICON);
        } else {
            String name = this.datas.get(position).getUser_name();
            TextView textView = this.viewHold.tvName;
            // With no user name, the user id is shown instead.
            if (TextUtils.isEmpty(name)) {
                name = this.datas.get(position).getUser_id();
            }
            textView.setText(name);
            ((RequestBuilder) Glide.with(this.mContext).load(UserFaceUtils.getFaceThumbnailUrl(this.datas.get(position).getUser_id(), null, this.currentCountry)).placeholder(this.headLoading)).into(this.viewHold.imgFace);
        }
        // The listener is set on every bind, so a recycled view reports the row it now shows. The
        // item is read from the list when the click happens.
        this.viewHold.imgFace.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (MessageInfoAdapter.this.listener != null) {
                    MessageInfoAdapter.this.listener.onTouchListener(MessageInfoAdapter.this.datas.get(position).getUser_name(), MessageInfoAdapter.this.datas.get(position).getUser_id(), true);
                }
            }
        });
        // The unread badge appears for any positive count and shows no number.
        if (this.datas.get(position).getNo_read().intValue() > 0) {
            this.viewHold.tvNoRead.setVisibility(View.VISIBLE);
            this.viewHold.tvNoRead.setText("");
        } else {
            this.viewHold.tvNoRead.setVisibility(View.GONE);
        }
        // The selected row is found by matching its user id against the value from setSelect_item.
        if (this.datas.get(position).getUser_id().equals(this.select_item)) {
            if (GDApplication.is_matco()) {
                this.viewHold.tvTime.setTextColor(this.mContext.getResources().getColor(R.color.white));
                this.viewHold.tvContent.setTextColor(this.mContext.getResources().getColor(R.color.white));
                this.viewHold.tvName.setTextColor(this.mContext.getResources().getColor(R.color.white));
                this.viewHold.client_parent.setBackgroundResource(Tools.getThemeRes(this.mContext, R.attr.im_item_bg_pressed));
            }
            if (GDApplication.isPadXPro()) {
                this.viewHold.tvTime.setTextColor(this.mContext.getResources().getColor(R.color.white));
                this.viewHold.tvContent.setTextColor(this.mContext.getResources().getColor(R.color.white));
            }
            // This call sets the selected background on every device, after any device-specific
            // one above.
            this.viewHold.client_parent.setBackgroundResource(Tools.getThemeRes(this.mContext, R.attr.im_item_bg_pressed));
        } else {
            if (GDApplication.is_matco()) {
                this.viewHold.tvTime.setTextColor(this.mContext.getResources().getColor(R.color.car_icon_title_text));
                this.viewHold.tvContent.setTextColor(this.mContext.getResources().getColor(R.color.car_icon_title_text));
                this.viewHold.tvName.setTextColor(this.mContext.getResources().getColor(R.color.black));
                this.viewHold.client_parent.setBackgroundResource(Tools.getThemeRes(this.mContext, R.attr.im_item_bg));
            }
            if (GDApplication.isPadXPro()) {
                this.viewHold.tvTime.setTextColor(this.mContext.getResources().getColor(R.color.menu_line));
                this.viewHold.tvContent.setTextColor(this.mContext.getResources().getColor(R.color.menu_line));
            }
            // This call sets the normal background on every device, after any device-specific one
            // above.
            this.viewHold.client_parent.setBackgroundResource(Tools.getThemeRes(this.mContext, R.attr.im_item_bg));
        }
        // On this device the name is white whether or not the row is selected.
        if (GDApplication.isPadXPro()) {
            this.viewHold.tvName.setTextColor(this.mContext.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    public void setOnFaceTouchListener(OnFaceTouchListener listener) {
        this.listener = listener;
    }

    /**
     * Sorts the given list in place and keeps that same list. A null list shows no rows.
     */
    public void refresh(List<MessageInfo> datas) {
        this.datas = datas;
        if (datas != null) {
            SortRuleCollator cp = new SortRuleCollator();
            Collections.sort(datas, cp);
        }
        notifyDataSetChanged();
    }
}

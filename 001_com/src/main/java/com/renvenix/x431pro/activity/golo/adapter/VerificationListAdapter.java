/*
 * Shows verification requests, newest first, and routes agree and refuse taps to the
 * OnVerificationClickListener given at construction. The list from the constructor or refresh is
 * kept by reference and sorted in place, so the caller's list is reordered too. getView picks the
 * button layout from each entry's type: 0 shows both buttons, 1 and 2 show neither, and any other
 * type shows a disabled status label where the agree button was.
 */
package com.renvenix.x431pro.activity.golo.adapter;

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
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.golo.others.GoloTools;
import com.renvenix.x431pro.module.golo.model.VerificationInfo;
import com.renvenix.x431pro.utils.Tools;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class VerificationListAdapter extends BaseAdapter {

    /**
     * Shared with the caller, not copied; null gives zero rows.
     */
    private List<VerificationInfo> list = null;
    private LayoutInflater mInflater;
    int headLoading;

    private OnVerificationClickListener listener = null;
    private Context mContext;

    /**
     * Both callbacks receive the entry that was bound to the tapped row.
     */
    public interface OnVerificationClickListener {
        public void agree(VerificationInfo verificationInfo);

        public void refuse(VerificationInfo verificationInfo);
    }

    public VerificationListAdapter(Context context,
                                   List<VerificationInfo> list,
                                   OnVerificationClickListener listener) {
        this.list = list;
        if (this.list != null) {
            Collections.sort(this.list, new SortRuleCollator());
        }
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.listener = listener;

        headLoading = Tools.getThemeRes(context, R.attr.default_head);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        ImageView icon;
        TextView name;
        TextView agree, refuse;
        TextView content;
        RelativeLayout verification_contrainer;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_verification,
                    null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.content = (TextView) convertView
                    .findViewById(R.id.tv_content);
            viewHolder.agree = (TextView) convertView
                    .findViewById(R.id.tv_agree);
            viewHolder.refuse = (TextView) convertView
                    .findViewById(R.id.tv_refuse);
            // Button backgrounds for the Matco and PadX styles are set once, when the row view is
            // created. PadX Pro then replaces the agree background with the red selector and gives
            // refuse its own selector.
            if (Tools.isMatcoAndPadxPro()) {
                if (GDApplication.isThrottle()) {
                    viewHolder.agree.setBackground(Tools.initReplayButtonBgSelector(mContext));
                } else {
                    viewHolder.agree.setBackground(Tools.initBottomButtonBgSelector(mContext));
                }
                if (GDApplication.isPadXPro()) {
                    viewHolder.agree.setBackgroundResource(R.drawable.padx_common_red_selector);
                    viewHolder.refuse.setBackground(Tools.initBottomButtonBgSelector(mContext, true));
                } else {
                    viewHolder.refuse.setBackground(Tools.initMatcoCommonCancelSelector(mContext));
                }
            }
            viewHolder.verification_contrainer = (RelativeLayout) convertView.findViewById(R.id.verification_contrainer);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Captured as final, so each click handler reports this entry rather than looking up a
        // position later.
        final VerificationInfo info = list.get(position);
        viewHolder.content.setText(info.getContent());
        String verification_msg = info.getNick_name();
        // Falls back to the user id when the nickname is null or empty.
        viewHolder.name.setText(TextUtils.isEmpty(verification_msg) ? info.getUser_id() : verification_msg);
        Glide.with(mContext)
                .load(GoloTools.getUserFaceUrl(mContext, info.getUser_id()))
                .placeholder(headLoading).into(viewHolder.icon);

        // With no listener, the buttons get no click handlers.
        if (listener != null) {
            viewHolder.agree.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    listener.agree(info);
                }
            });
            viewHolder.refuse.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    listener.refuse(info);
                }
            });
        }

        // Type 0 restores clickability, white text and the button background. A recycled row may
        // come from the settled branch below, which left the agree button unclickable and
        // transparent.
        if (info.getType() == 0) {
            viewHolder.refuse.setVisibility(View.VISIBLE);
            viewHolder.agree.setVisibility(View.VISIBLE);
            viewHolder.agree.setClickable(true);
            viewHolder.agree.setTextColor(mContext.getResources().getColor(
                    R.color.white));
            if (Tools.isMatcoAndPadxPro()) {
                if (GDApplication.isThrottle()) {
                    viewHolder.agree.setBackground(Tools.initReplayButtonBgSelector(mContext));
                } else {
                    viewHolder.agree.setBackground(Tools.initBottomButtonBgSelector(mContext));
                }
                if (GDApplication.isPadXPro()) {
                    viewHolder.agree.setBackgroundResource(R.drawable.padx_common_red_selector);
                }
            } else {
                viewHolder.agree
                        .setBackgroundResource(R.drawable.selector_common_button);
            }
            viewHolder.agree.setText(R.string.text_agree);
        } else if (info.getType() == 1
                || info.getType() == 2) {
            // Types 1 and 2 hide both buttons with INVISIBLE, not GONE, so the buttons keep their
            // space in the row.
            viewHolder.refuse.setVisibility(View.INVISIBLE);
            viewHolder.agree.setVisibility(View.INVISIBLE);
        } else {
            // Any other type turns the agree button into a grey label that can't be clicked: type
            // 3 reads as already agreed, any other value as already refused.
            viewHolder.refuse.setVisibility(View.INVISIBLE);
            viewHolder.agree.setVisibility(View.VISIBLE);
            viewHolder.agree.setClickable(false);
            viewHolder.agree.setTextColor(mContext.getResources().getColor(
                    R.color.grey_800));
            viewHolder.agree.setBackgroundResource(R.color.transparent);
            if (info.getType() == 3) {
                viewHolder.agree.setText(R.string.text_agree_already);
            } else {
                viewHolder.agree.setText(R.string.text_refuse_already);
            }
        }
        // Matco theme colours come after the type branches, so they replace the white or grey
        // agree text set above.
        if (GDApplication.is_matco()) {
            viewHolder.verification_contrainer
                    .setBackgroundResource(R.color.transparent);
            viewHolder.name.setTextColor(Tools.getThemeColorRes(mContext,R.attr.setting_normal_text_color));
            viewHolder.content.setTextColor(Tools.getThemeColorRes(mContext,R.attr.listview_divider_color));
            viewHolder.refuse.setTextColor(Tools.getThemeColorRes(mContext,R.attr.setting_normal_text_color));
            viewHolder.agree.setTextColor(Tools.getThemeColorRes(mContext,R.attr.setting_normal_text_color));
        }
        // PadX Pro colours come last and win over the Matco ones for refuse, name and content.
        if (GDApplication.isPadXPro()) {
            viewHolder.refuse.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.name.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.content.setTextColor(mContext.getResources().getColor(R.color.im_message_btn_shape_coners));
        }
        return convertView;
    }

    /**
     * Takes the new list by reference, sorts it in place and redraws; null clears the rows.
     */
    public void refresh(List<VerificationInfo> list) {
        this.list = list;
        if (this.list != null) {
            Collections.sort(this.list, new SortRuleCollator());
        }
        notifyDataSetChanged();
    }

    /**
     * Sorts by each entry's time value, largest first.
     */
    class SortRuleCollator implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            return compare((VerificationInfo) arg0, (VerificationInfo) arg1);
        }

        // newest first
        public int compare(VerificationInfo arg0, VerificationInfo arg1) {
            // The arguments are swapped against natural order, so a later time compares lower and
            // comes first; for example, times 200 and 100 put the 200 entry first.
            return new Date(arg1.getTime()).compareTo(new Date(arg0.getTime()));
        }
    }

}

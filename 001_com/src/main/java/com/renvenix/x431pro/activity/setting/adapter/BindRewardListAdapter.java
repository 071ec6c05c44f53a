/*
 * Drives an expandable list of reward records grouped by date: each RewardDateBean is a group
 * header, and its RewardListBean entries are the child rows. Header and child views are recycled
 * through tagged holder objects. Each child row hides the block for every empty field and shows it
 * again when the field is filled, so a recycled row never keeps a previous record's values or
 * visibility. The adapter only reads dateList and never changes it.
 */
package com.renvenix.x431pro.activity.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.setting.bean.RewardDateBean;
import com.renvenix.x431pro.activity.setting.bean.RewardListBean;
import com.renvenix.x431pro.utils.date.DateUtils;

import java.util.ArrayList;

public class BindRewardListAdapter extends BaseExpandableListAdapter {


    private Context mContext;
    private LayoutInflater inflater;
    private Holder holder = null;
    private ChildHolder childHolder = null;
    /**
     * Must not be null, because getGroupCount calls size() on it directly.
     */
    private ArrayList<RewardDateBean> dateList;

    public BindRewardListAdapter(Context context, ArrayList<RewardDateBean> list) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.dateList = list;
    }

    @Override
    public int getGroupCount() {
        return dateList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null or empty child list counts as zero children, so such a group expands to nothing.
        if (dateList.get(groupPosition).getRewardListBean() == null || dateList.get(groupPosition).getRewardListBean().size() <= 0)
            return 0;
        return dateList.get(groupPosition).getRewardListBean().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dateList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // There is no null check here; the expandable list only asks for child positions below
        // getChildrenCount, which is zero when the child list is null.
        return dateList.get(groupPosition).getRewardListBean().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new Holder();
            // Inflated without a parent, so the layout root's own layout_ attributes are not
            // applied.
            convertView = inflater.inflate(R.layout.item_bind_reward_group,null);
            holder.tv_reward_item_date = (TextView) convertView.findViewById(R.id.tv_reward_item_date);
            holder.tv_reward_item_num = (TextView) convertView.findViewById(R.id.tv_reward_item_num);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        RewardDateBean dateItemBean = dateList.get(groupPosition);
        // Only the first seven characters of getDate() are shown, so the date string must be at
        // least that long. The count follows in parentheses; for example, a count of 3 shows as
        // "(3)".
        holder.tv_reward_item_date.setText(dateItemBean.getDate().substring(0,7));
        holder.tv_reward_item_num.setText("(" + dateItemBean.getNum() + ")");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_bind_reward_child,null);
            childHolder.iv_reward_item_type = (ImageView)convertView.findViewById(R.id.iv_reward_item_type);
            childHolder.tv_reward_item_title = (TextView)convertView.findViewById(R.id.tv_reward_item_title);
            childHolder.tv_reward_item_brand = (TextView)convertView.findViewById(R.id.tv_reward_item_brand);
            childHolder.ll_reward_item_brand_label = (LinearLayout)convertView.findViewById(R.id.ll_reward_item_brand_label);
            childHolder.tv_reward_item_vin = (TextView)convertView.findViewById(R.id.tv_reward_item_vin);
            childHolder.ll_reward_item_vin_label = (LinearLayout)convertView.findViewById(R.id.ll_reward_item_vin_label);
            childHolder.tv_reward_item_sn = (TextView)convertView.findViewById(R.id.tv_reward_item_sn);
            childHolder.ll_reward_item_sn_label = (LinearLayout)convertView.findViewById(R.id.ll_reward_item_sn_label);
            childHolder.tv_reward_item_time =(TextView)convertView.findViewById(R.id.tv_reward_item_time);
            childHolder.ll_reward_item_time_label = (LinearLayout)convertView.findViewById(R.id.ll_reward_item_time_label);
            childHolder.tv_reward_item_account = (TextView)convertView.findViewById(R.id.tv_reward_item_account);
            childHolder.ll_reward_item_account_label = (LinearLayout)convertView.findViewById(R.id.ll_reward_item_account_label);
            childHolder.tv_reward_item_fee = (TextView)convertView.findViewById(R.id.tv_reward_item_fee);
            convertView.setTag(childHolder);
        } else {
            childHolder =(ChildHolder) convertView.getTag();
        }
        RewardListBean rewardListBean = dateList.get(groupPosition).getRewardListBean().get(childPosition);
        // A file_type of exactly "1" gets the ai_diag icon, and any other value gets the
        // home_page_diag icon. getFile_type() must not be null, since equals is called on it.
        if (rewardListBean.getFile_type().equals("1")) {
            childHolder.iv_reward_item_type.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ai_diag));
        } else {
            childHolder.iv_reward_item_type.setImageDrawable(mContext.getResources().getDrawable(R.drawable.home_page_diag));
        }
        // Every optional field follows the same pattern: hide its view when the field is empty,
        // otherwise make it visible again and fill it. This undoes a hide left over on a recycled
        // row.
        if (TextUtils.isEmpty(rewardListBean.getFile_name())) {
            childHolder.tv_reward_item_title.setVisibility(View.GONE);
        }else {
            childHolder.tv_reward_item_title.setVisibility(View.VISIBLE);
            childHolder.tv_reward_item_title.setText(rewardListBean.getFile_name());
        }
        if (TextUtils.isEmpty(rewardListBean.getCar_brand())) {
            childHolder.ll_reward_item_brand_label.setVisibility(View.GONE);
        }else {
            childHolder.ll_reward_item_brand_label.setVisibility(View.VISIBLE);
            childHolder.tv_reward_item_brand.setText(rewardListBean.getCar_brand());
        }
        if (TextUtils.isEmpty(rewardListBean.getVin())) {
            childHolder.ll_reward_item_vin_label.setVisibility(View.GONE);
        }else {
            childHolder.ll_reward_item_vin_label.setVisibility(View.VISIBLE);
            childHolder.tv_reward_item_vin.setText(rewardListBean.getVin());
        }
        if (TextUtils.isEmpty(rewardListBean.getSerial_number())) {
            childHolder.ll_reward_item_sn_label.setVisibility(View.GONE);
        }else {
            childHolder.ll_reward_item_sn_label.setVisibility(View.VISIBLE);
            childHolder.tv_reward_item_sn.setText(rewardListBean.getSerial_number());
        }
        // A pay time of "0" is treated like a missing one and hides the time row.
        if (TextUtils.isEmpty(rewardListBean.getPay_time()) || rewardListBean.getPay_time().equals("0")) {
            childHolder.ll_reward_item_time_label.setVisibility(View.GONE);
        }else {
            childHolder.ll_reward_item_time_label.setVisibility(View.VISIBLE);
            // The raw pay time goes through DateUtils.formatTimestamp, the result is parsed as a
            // long, and DateUtil renders it as "yyyy-MM-dd HH:mm:ss". If the result is not a plain
            // number, Long.parseLong throws NumberFormatException.
            String timeStr = DateUtil.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss", Long.parseLong(DateUtils.formatTimestamp(rewardListBean.getPay_time())));
            childHolder.tv_reward_item_time.setText(timeStr);
        }
        // The account row is hidden only when both the nickname and the Alipay account are empty;
        // otherwise the nickname wins and the account is the fallback.
        if (TextUtils.isEmpty(rewardListBean.getNick_name()) && TextUtils.isEmpty(rewardListBean.getAlipay_account())) {
            childHolder.ll_reward_item_account_label.setVisibility(View.GONE);
        }else {
            childHolder.ll_reward_item_account_label.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(rewardListBean.getNick_name())) {
                childHolder.tv_reward_item_account.setText(rewardListBean.getNick_name());
            }else {
                childHolder.tv_reward_item_account.setText(rewardListBean.getAlipay_account());
            }
        }
        // Fee visibility depends on user_name, not on pay_fee. With a user_name set, a pay_fee of
        // 5 shows as "5" followed by the bind_reward_item_unit string.
        if (TextUtils.isEmpty(rewardListBean.getUser_name())) {
            childHolder.tv_reward_item_fee.setVisibility(View.GONE);
        }else {
            childHolder.tv_reward_item_fee.setVisibility(View.VISIBLE);
            childHolder.tv_reward_item_fee.setText(rewardListBean.getPay_fee() + mContext.getResources().getString(R.string.bind_reward_item_unit));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the group header's date and count views, reused through the row's tag.
     */
    class Holder {
        TextView tv_reward_item_date;
        TextView tv_reward_item_num;
    }
    /**
     * Holds every view a child row fills, including the label containers that are toggled for
     * empty fields.
     */
    class ChildHolder {
        ImageView iv_reward_item_type;
        TextView tv_reward_item_title;
        TextView tv_reward_item_brand;
        LinearLayout ll_reward_item_brand_label;
        TextView tv_reward_item_vin;
        LinearLayout ll_reward_item_vin_label;
        TextView tv_reward_item_sn;
        LinearLayout ll_reward_item_sn_label;
        TextView tv_reward_item_time;
        LinearLayout ll_reward_item_time_label;
        TextView tv_reward_item_account;
        LinearLayout ll_reward_item_account_label;
        TextView tv_reward_item_fee;
    }
}

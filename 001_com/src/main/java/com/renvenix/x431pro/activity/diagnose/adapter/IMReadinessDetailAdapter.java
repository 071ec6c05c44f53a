/*
 * Shows a list of BasicAITHDIMData entries, each as a title, a status icon and a status text. In
 * portrait every entry gets its own row. In landscape the entries are split in pairs between a
 * left and a right column, so each row shows two of them. The constructor and setDataForUpdata
 * fill the two column lists. getCount and getView then read those lists, and they check the screen
 * orientation again on every call.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.Tools;

import java.util.ArrayList;

/**
 * 诊断功能详细列表Adapter
 */

public class IMReadinessDetailAdapter extends BaseAdapter {

    /**
     * Caches the child views of one inflated row and is stored as that row's tag. The right-column
     * fields are filled only when the row was inflated in landscape.
     */
    class ViewHolder {
        TextView titleLeft;
        TextView titleRight;
        ImageView valueLeft;
        ImageView valueRight;
        TextView strValueLeft;
        TextView strValueRight;
        LinearLayout ll_first;
        LinearLayout ll_second;
    }

    private LayoutInflater inflater;
    /**
     * Entries for the left column, and in portrait the whole list. Its size is the row count.
     */
    private ArrayList<BasicAITHDIMData> mListLeft = new
            ArrayList<BasicAITHDIMData>();
    /**
     * Entries for the right column. It stays empty in portrait.
     */
    private ArrayList<BasicAITHDIMData> mListRight = new
            ArrayList<BasicAITHDIMData>();
    private Context mContext;
    private String imDataType = "133";

    /**
     * Reassigned at the start of every getView, so it only ever holds the holder of the row
     * currently being bound.
     */
    ViewHolder viewHolder = null;

    /**
     * Splits the entries with the same rule as setDataForUpdata, using the orientation current at
     * construction time.
     */
    public IMReadinessDetailAdapter(ArrayList<BasicAITHDIMData> mlist, Context mContext, String imDataType) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.imDataType = imDataType;
        mListLeft.clear();
        mListRight.clear();
        // In portrait the field refers to the caller's list itself, so later changes to that list
        // show up in this adapter.
        if (Tools.isScreenOriatationPortrait(mContext)) {
            mListLeft = mlist;
        } else {
            // Even indices go left and odd indices go right. For example, 5 entries give left =
            // [0, 2, 4] and right = [1, 3], which makes 3 rows.
            for (int i = 0; i < mlist.size(); i++) {
                if ((i % 2) == 0) {
                    mListLeft.add(mlist.get(i));
                } else {
                    mListRight.add(mlist.get(i));
                }
            }
        }
    }

    /**
     * Rebuilds both column lists from a new list, splitting it by the orientation at call time,
     * then asks the attached list view to redraw.
     */
    public void setDataForUpdata(ArrayList<BasicAITHDIMData> mlist) {
        // In portrait mListLeft may be the list passed in earlier, so it is replaced rather than
        // emptied, which leaves the caller's list untouched.
        mListLeft = new ArrayList<BasicAITHDIMData>();
        mListRight.clear();
        if (Tools.isScreenOriatationPortrait(mContext)) {
            mListLeft = mlist;
        } else {
            for (int i = 0; i < mlist.size(); i++) {
                if ((i % 2) == 0) {
                    mListLeft.add(mlist.get(i));
                } else {
                    mListRight.add(mlist.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count is always the left list's length, because each pair puts its first entry
        // on the left. For 5 entries that is 5 rows in portrait and 3 in landscape.
        if (Tools.isScreenOriatationPortrait(mContext))
            return mListLeft.size();
        else {
            return mListLeft == null ? 0 : mListLeft.size();
        }
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    /**
     * Returns the position itself, not the data entry, so callers must index the column lists to
     * reach an entry.
     */
    @Override
    public Object getItem(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        String title_left = null;
        String useValue_left = null;
        String title_right = null;
        String useValue_right = null;
        // A row is inflated only when no recycled view is offered. The holder kept in the tag lets
        // reused rows skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            v = inflater.inflate(R.layout.item_list_im_data_new, null);
            viewHolder.titleLeft = (TextView) v.findViewById(R.id.tv_im_title_left);
            viewHolder.valueLeft = (ImageView) v.findViewById(R.id.iv_im_value_left);
            viewHolder.strValueLeft = (TextView) v.findViewById(R.id.tv_im_value_left);
            viewHolder.ll_first = (LinearLayout) v.findViewById(R.id.ll_im_first);
            // The right-column views are looked up and shown only in landscape. A row inflated in
            // portrait therefore has null right-column fields.
            if (!Tools.isScreenOriatationPortrait(mContext)) {
                viewHolder.titleRight = (TextView) v.findViewById(R.id.tv_im_title_right);
                viewHolder.valueRight = (ImageView) v.findViewById(R.id.iv_im_value_right);
                viewHolder.strValueRight = (TextView) v.findViewById(R.id.tv_im_value_right);
                viewHolder.ll_second = (LinearLayout) v.findViewById(R.id.ll_im_second);
                viewHolder.ll_second.setVisibility(View.VISIBLE);
            }
            v.setTag(viewHolder);
        } else {
            v = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The left entry always exists, because position is below getCount, which is the left
        // list's size.
        title_left = mListLeft.get(position).getTitle();
        viewHolder.titleLeft.setText(title_left);
        if (!Tools.isScreenOriatationPortrait(mContext)) {
            // With an odd number of entries, the last landscape row has no right entry, so its
            // right column is hidden there.
            if (position < mListRight.size()) {
                viewHolder.ll_second.setVisibility(View.VISIBLE);
                title_right = mListRight.get(position)
                        .getTitle();
                viewHolder.titleRight.setText(title_right);
            } else {
                viewHolder.ll_second.setVisibility(View.INVISIBLE);
            }
        }

        // Map the status code to an icon and a status text
        useValue_left = mListLeft.get(position)
                .getUseValue();
        // Codes 1 to 4 show the completed icon, 5, 6 and 8 the enabled icon, and 7 the disable
        // icon, each with its own status text. A code of 255, or any code not listed, shows the
        // unsupported icon with the 255 text, so "9" looks the same as "255". The value must be
        // non-null, because a switch on a null String throws NullPointerException.
        switch (useValue_left) {
            case "1":
                viewHolder.valueLeft.setBackgroundResource(R.drawable.im_completed);
                viewHolder.strValueLeft.setText(R.string.im_value_status_1);
                break;
            case "2":
                viewHolder.valueLeft.setBackgroundResource(R.drawable.im_completed);
                viewHolder.strValueLeft.setText(R.string.im_value_status_2);
                break;
            case "3":
                viewHolder.valueLeft.setBackgroundResource(R.drawable.im_completed);
                viewHolder.strValueLeft.setText(R.string.im_value_status_3);
                break;
            case "4":
                viewHolder.valueLeft.setBackgroundResource(R.drawable.im_completed);
                viewHolder.strValueLeft.setText(R.string.im_value_status_4);
                break;
            case "5":
                viewHolder.valueLeft.setBackgroundResource(R.drawable.im_enabled);
                viewHolder.strValueLeft.setText(R.string.im_value_status_5);
                break;
            case "6":
                viewHolder.valueLeft.setBackgroundResource(R.drawable.im_enabled);
                viewHolder.strValueLeft.setText(R.string.im_value_status_6);
                break;
            case "7":
                viewHolder.valueLeft.setBackgroundResource(R.drawable.im_disable);
                viewHolder.strValueLeft.setText(R.string.im_value_status_7);
                break;
            case "8":
                viewHolder.valueLeft.setBackgroundResource(R.drawable.im_enabled);
                viewHolder.strValueLeft.setText(R.string.im_value_status_8);
                break;
            case "255":
                viewHolder.valueLeft.setBackgroundResource(R.drawable.im_unsupported);
                viewHolder.strValueLeft.setText(R.string.im_value_status_255);
                break;
            default:
                viewHolder.valueLeft.setBackgroundResource(R.drawable.im_unsupported);
                viewHolder.strValueLeft.setText(R.string.im_value_status_255);
                break;
        }

        if (!Tools.isScreenOriatationPortrait(mContext)) {
            // The right column uses the same code mapping as the left. When the row has no right
            // entry this step is skipped, and the hidden column keeps whatever it showed before.
            if (position < mListRight.size()) {
                useValue_right = mListRight.get(
                        position).getUseValue();
                switch (useValue_right) {
                    case "1":
                        viewHolder.valueRight.setBackgroundResource(R.drawable.im_completed);
                        viewHolder.strValueRight.setText(R.string.im_value_status_1);
                        break;
                    case "2":
                        viewHolder.valueRight.setBackgroundResource(R.drawable.im_completed);
                        viewHolder.strValueRight.setText(R.string.im_value_status_2);
                        break;
                    case "3":
                        viewHolder.valueRight.setBackgroundResource(R.drawable.im_completed);
                        viewHolder.strValueRight.setText(R.string.im_value_status_3);
                        break;
                    case "4":
                        viewHolder.valueRight.setBackgroundResource(R.drawable.im_completed);
                        viewHolder.strValueRight.setText(R.string.im_value_status_4);
                        break;
                    case "5":
                        viewHolder.valueRight.setBackgroundResource(R.drawable.im_enabled);
                        viewHolder.strValueRight.setText(R.string.im_value_status_5);
                        break;
                    case "6":
                        viewHolder.valueRight.setBackgroundResource(R.drawable.im_enabled);
                        viewHolder.strValueRight.setText(R.string.im_value_status_6);
                        break;
                    case "7":
                        viewHolder.valueRight.setBackgroundResource(R.drawable.im_disable);
                        viewHolder.strValueRight.setText(R.string.im_value_status_7);
                        break;
                    case "8":
                        viewHolder.valueRight.setBackgroundResource(R.drawable.im_enabled);
                        viewHolder.strValueRight.setText(R.string.im_value_status_8);
                        break;
                    case "255":
                        viewHolder.valueRight.setBackgroundResource(R.drawable.im_unsupported);
                        viewHolder.strValueRight.setText(R.string.im_value_status_255);
                        break;
                    default:
                        viewHolder.valueRight.setBackgroundResource(R.drawable.im_unsupported);
                        viewHolder.strValueRight.setText(R.string.im_value_status_255);
                        break;
                }
            }
        }
        return v;
    }
}

/*
 * Shows an expandable list in which each group is a system-status bean and its children are that
 * system's fault codes. A group row shows the system name and an expand indicator. A child row
 * shows a code's title, description and status. Both row kinds inflate the same item layout and
 * differ only in which views they fill. Every count and lookup reads a system's fault-code list
 * directly, so that list must be non-null.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;

public class SecondExpandabaleListAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;

    private ArrayList<BasicSystemStatusBean> arraySystems = new ArrayList<BasicSystemStatusBean>();
    private Context context;

    /**
     * The given list replaces the empty list from the field initializer and is stored, not copied.
     */
    public SecondExpandabaleListAdapter(Context context, ArrayList<BasicSystemStatusBean> sys) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.arraySystems = sys;
    }

    @Override
    public int getGroupCount() {
        return arraySystems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the system's number of fault codes. A system with none has no
        // children, and its indicator is hidden.
        return arraySystems.get(groupPosition).getSystemFaultCodeBean().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return arraySystems.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return arraySystems.get(groupPosition).getSystemFaultCodeBean().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * The ids are plain positions that shift when the list changes. Returning false tells the list
     * view not to rely on them.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_multipage_faultcode_item, null);
            holder.container = (LinearLayout) convertView.findViewById(R.id.container);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The indicator is looked up in the container on every bind rather than cached in the
        // holder.
        ImageView mImageView = (ImageView) holder.container.findViewById(R.id.indicator);
        // The indicator is shown only for systems that have codes, and its image follows the
        // expanded state. INVISIBLE, unlike GONE, keeps its space, so the names stay aligned.
        if (arraySystems.get(groupPosition).getSystemFaultCodeBean().size() == 0) {
            mImageView.setVisibility(View.INVISIBLE);
        } else {
            mImageView.setVisibility(View.VISIBLE);
            if (isExpanded)
                mImageView.setImageResource(R.drawable.notexpandable);
            else
                mImageView.setImageResource(R.drawable.expandable);
        }
        ((TextView) holder.container.findViewById(R.id.id)).setText(arraySystems.get(groupPosition).getSystemName());
        ((TextView) holder.container.findViewById(R.id.id)).setTextColor(context.getResources().getColor(R.color.black));
        // For a new view this attaches the new holder; for a recycled view it stores the same
        // holder again.
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_multipage_faultcode_item, null);
            holder.container = (LinearLayout) convertView.findViewById(R.id.container);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Children get the normal setting-item background and a hidden indicator. This sets them
        // apart from group rows, which use the same layout.
        convertView.setBackgroundColor(context.getResources().getColor(R.color.setting_item_normal));
        holder.container.findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
        ((TextView) holder.container.findViewById(R.id.id)).setText(arraySystems.get(groupPosition).getSystemFaultCodeBean().get(childPosition).getTitle());
        ((TextView) holder.container.findViewById(R.id.content)).setText(arraySystems.get(groupPosition).getSystemFaultCodeBean().get(childPosition).getContext());
        ((TextView) holder.container.findViewById(R.id.status)).setText(arraySystems.get(groupPosition).getSystemFaultCodeBean().get(childPosition).getStatus());
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    class ViewHolder {
        LinearLayout container;
    }

}

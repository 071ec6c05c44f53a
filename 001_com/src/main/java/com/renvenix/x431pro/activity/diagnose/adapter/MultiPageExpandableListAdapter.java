/*
 * Renders a BasicTestPlanBean as a table in an ExpandableListView: group 0 is the header row taken
 * from getArrTitle, and groups 1 to rows are data rows from getArrItem, offset by one. Each row is
 * rebuilt as a horizontal strip of cells whose widths are percentages of the given width, taken
 * from getArrTitleScale. A data row whose getArrItemSys list is not empty has a single child, a
 * nested CustomExpandableListView that shows that list fully expanded. The first cell of such a
 * row shows an indicator that expands or collapses the group, and setSelectedItem marks one row's
 * cells as activated.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicTestPlanBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.CustomExpandableListView;

import java.util.ArrayList;

public class MultiPageExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * The total width shared among the columns by their percentage scales.
     */
    private int width;
    private LayoutInflater inflater;
    private BasicTestPlanBean bean;
    /**
     * Data row count, read once in the constructor; later changes to the bean's lists are not
     * reflected.
     */
    int rows;
    /**
     * Header title count. Every data row and scale list must have at least this many entries.
     */
    int colums;
    /**
     * -1 means no row is selected, since group positions start at 0.
     */
    private int selectedItem=-1;


    public MultiPageExpandableListAdapter(Context context,int width,BasicTestPlanBean bean){
        super();
        this.context=context;
        this.width=width;
        inflater=LayoutInflater.from(context);
        this.bean=bean;
        rows=bean.getArrItem().size();//总共rows+1行
        colums=bean.getArrTitle().size();

    }


    @Override
    public int getGroupCount() {
        return rows+1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The header has no children. A data row has one child, the whole nested list, when its
        // sys list is not empty; group 3, for example, reads getArrItemSys().get(2).
        if(groupPosition==0)
            return 0;
        else  if(((ArrayList) bean.getArrItemSys().get(groupPosition-1)).size()==0){
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        if(groupPosition==0){
            return bean.getArrTitle();
        }else {
            return bean.getArrItem().get(groupPosition-1);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if(groupPosition==0){
            return null;
        }else {
            // Returns the row's whole sys list, which is what the single child displays.
            return bean.getArrItemSys().get(groupPosition-1);
        }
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
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_multipage_list_item, null);
            holder.container = (LinearLayout) convertView.findViewById(R.id.container);
            // The background of a freshly inflated view is saved so that a reused view, which may
            // have had the header background, can be restored for data rows.
            holder.defaultBackground = convertView.getBackground();

        } else {
            // The tag is attached at the end of this method, once the holder is complete.
            holder = (ViewHolder) convertView.getTag();
        }

        // Cells are rebuilt on every bind because each row has its own content and indicator
        // state.
        holder.container.removeAllViews();
        for (int i = 0; i < colums ; i++) {
            // A percentage of the total width, using integer arithmetic: width 1000 with scale 25
            // gives 250.
            int width2=width*((Integer) bean.getArrTitleScale().get(i)).intValue()/100;
            LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(width2, LinearLayout.LayoutParams.MATCH_PARENT);
            View v = inflater.inflate(R.layout.list_item_with_indicator, null);
            v.setBackgroundResource(R.drawable.selector_list_muiltpage_item);
            ImageView expandable = (ImageView) v.findViewById(R.id.indicator);
            TextView textView = (TextView) v.findViewById(R.id.id);
            textView.setTextColor(context.getResources().getColor(R.color.black));
            if(groupPosition==0) {
                //标题栏
                convertView.setBackgroundResource(R.drawable.upgrade_form_title);
                // INVISIBLE keeps the indicator's space in the first header column, as in data
                // rows; the other columns drop it with GONE.
                if (i == 0) {
                    expandable.setVisibility(View.INVISIBLE);
                } else {
                    expandable.setVisibility(View.GONE);
                }
                textView.setText((CharSequence) bean.getArrTitle().get(i));

            }else {
                convertView.setBackgroundDrawable(holder.defaultBackground);
                /*吧表最前面 那一列设置  可收缩的
                */
                if (i == 0) {
                    if (((ArrayList) bean.getArrItemSys().get(groupPosition-1)).size() == 0) {//没有子项 设置为隐藏
                        expandable.setVisibility(View.INVISIBLE);
                    } else {//有子项  判断是否是选中状态 设置收缩还是扩张
                        expandable.setVisibility(View.VISIBLE);
                        // The icon shows the expanded or collapsed state passed in for this bind.
                        if (isExpanded) {
                            expandable
                                    .setImageDrawable(context.getResources()
                                            .getDrawable(R.drawable.notexpandable));
                        } else {
                            expandable.setImageDrawable(context.getResources()
                                    .getDrawable(R.drawable.expandable));
                        }

                        ((LinearLayout) expandable.getParent()).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Uses the isExpanded value captured at bind time, and relies on
                                // parent being the ExpandableListView.
                                if (isExpanded) {
                                    ((ExpandableListView) parent).collapseGroup(groupPosition);
                                } else {
                                    ((ExpandableListView) parent).expandGroup(groupPosition);
                                }
                            }
                        });
                    }
                } else {
                    expandable.setVisibility(View.GONE);
                }
                //设置数据
                textView.setText((CharSequence) ((ArrayList) bean.getArrItem().get(groupPosition-1)).get(i));
            }
            holder.container.addView(v, lp);
        }

        //设置点中的格子
        if(selectedItem==groupPosition) {
            for (int i0 = 0; i0 < colums; i0++) {
                holder.container.getChildAt(i0).setActivated(true);
            }
        }
        convertView.setTag(holder);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new nested list is built on every call and convertView is ignored. It is only called
        // for data rows with a non-empty sys list, so groupPosition-1 is valid.
        CustomExpandableListView secondList = new CustomExpandableListView(context);
        secondList.setGroupIndicator(null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT );
        secondList.setLayoutParams(params);
        secondList.setAdapter(new SecondExpandabaleListAdapter(context,(ArrayList) bean.getArrItemSys().get(groupPosition-1)));
        // Every group of the nested list is expanded so the sub-items are always visible.
        for (int i = 0; i < ((ArrayList) bean.getArrItemSys().get(groupPosition-1)).size(); i++) {
            secondList.expandGroup(i);
        }
        return secondList;

    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    class ViewHolder {
        LinearLayout container;
        Drawable defaultBackground;
    }

    /**
     * Takes effect the next time rows are bound; it does not refresh the list itself.
     */
    public void setSelectedItem(int i){
        selectedItem=i;
    }
}

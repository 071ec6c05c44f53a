/*
 * Draws a table in which each column's pixel width is a percentage of the total width passed in.
 * When titles exist, position 0 is a header row made from them and every later position maps to
 * data row position - 1. With no titles, positions map straight to data rows. Each bind rebuilds
 * the row's text views from scratch and styles every cell from an attribute bit mask. The row
 * chosen through setCurrentSelectedItem is drawn as activated.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageCompBean;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;

public class ScaleListViewAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * titles is the header row and titlesScale holds one percentage per column. itemTexts and
     * itemTextAttrs each hold a list of cells per row. itemTextAttrs may have fewer rows than
     * itemTexts; rows with no entry use attribute 0.
     */
    private ArrayList<String> titles = new ArrayList<String>();
    private ArrayList<Integer> titlesScale = new ArrayList<Integer>();
    private ArrayList<ArrayList<String>> itemTexts = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<Integer>> itemTextAttrs = new ArrayList<ArrayList<Integer>>();
    private Context context;
    private int width;
    private int colums;
    /**
     * A value of -1 means no row is selected.
     */
    private int currentSelectedItem = -1;

    public ScaleListViewAdapter(Context context, int width, BasicPageCompBean basicPageCompBean) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.width = width;
        this.colums = basicPageCompBean.getColumsForList();
        this.titles = basicPageCompBean.getArrTitleForList();
        this.titlesScale = basicPageCompBean.getArrTitleScaleForList();
        this.itemTexts = basicPageCompBean.getItemContent();
        this.itemTextAttrs = basicPageCompBean.getItemTextAtt();
    }

    /**
     * This constructor sets no titles, so the table has no header row. The null checks test fields
     * already set at declaration, which leaves empty lists until setData supplies rows. Every cell
     * then gets attribute 0.
     */
    public ScaleListViewAdapter(Context context, int width, int colums,
                                ArrayList<Integer> titlesScale) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.width = width;
        this.colums = colums;
        this.titles = this.titles == null ? new ArrayList<String>() : this.titles;
        this.titlesScale = titlesScale;
        this.itemTexts = this.itemTexts == null ? new ArrayList<ArrayList<String>>() : itemTexts;
        this.itemTextAttrs = this.itemTextAttrs == null ? new ArrayList<ArrayList<Integer>>() : itemTextAttrs;
    }

    public void setData(ArrayList<ArrayList<String>> itemTexts) {
        this.itemTexts = itemTexts;
    }

    @Override
    public int getCount() {
        // The header adds one position, so 2 titles and 5 data rows give 6 positions.
        return titles.size() == 0 ? itemTexts.size() : (itemTexts.size() + 1);
    }

    @Override
    public Object getItem(int position) {
        if (titles.size() > 0) {
            return position == 0 ? titles : itemTexts.get(position - 1);
        }
        return itemTexts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_multipage_list_item, null);
            holder.container = (LinearLayout) convertView.findViewById(R.id.container);
            // The layout's own background is saved when the row is first inflated. Data rows can
            // then restore it on a view that was last used as the header.
            holder.background = convertView.getBackground();
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position 0 gets the header drawable only when a header exists; every other row gets its
        // saved background back.
        if (position == 0 && titles.size() > 0)
            convertView.setBackgroundResource(R.drawable.upgrade_form_title);
        else
            convertView.setBackgroundDrawable(holder.background);
        // Cells are removed and recreated on every bind, so the number of columns and their widths
        // always follow the current colums and titlesScale.
        holder.container.removeAllViews();
        for (int i = 0; i < colums; i++) {
            TextView tv = new TextView(context);
            tv.setTextAppearance(context, R.style.MultiPageCompStyle_text);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.BLACK);
            // Integer division truncates, so a width of 1000 and a scale of 33 give 330 pixels.
            // titlesScale must hold at least colums entries.
            int itemWidth = width * titlesScale.get(i) / 100;
            if (titles.size() > 0) {
                if (position == 0) {
                    setContentAndAttr(tv, titles.get(i), 0);
                } else {
                    // Data rows sit one below the header. The attribute row is read only if it
                    // exists; otherwise the cell is plain (0).
                    setContentAndAttr(tv, itemTexts.get(position - 1).get(
                            i), itemTextAttrs.size() > position - 1 ? itemTextAttrs.get(position - 1).get(i) : 0);
                    tv.setBackgroundResource(R.drawable.selector_list_muiltpage_item);

                }
            } else {
                setContentAndAttr(tv, itemTexts.get(position).get(i), itemTextAttrs.size() > position ? itemTextAttrs.get(position).get(i) : 0);
                tv.setBackgroundResource(R.drawable.selector_list_muiltpage_item);
            }
            LinearLayout.LayoutParams llParms = new LinearLayout.LayoutParams(itemWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            holder.container.addView(tv, llParms);
        }
        // The activated state is reset first so a recycled view does not stay highlighted from
        // another row.
        holder.container.setActivated(false);
        if (currentSelectedItem == position && position != 0) {
            holder.container.setActivated(true);
        }
        convertView.setTag(holder);
        return convertView;
    }

    private void setContentAndAttr(TextView tv, String str, int contentAttr) {
        tv.setText(str);

        // Each test masks one flag and shifts it down by its bit index, from 0 for bold to 6 for
        // blue, so it passes when that bit is set. Where two flags set the same property, the
        // later test wins: left alignment overrides centring and blue overrides red.
        if (1 == (contentAttr & BasicPageCompBean.STDD_COMPFONT_BOLD)) {
            tv.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (1 == ((contentAttr & BasicPageCompBean.STDD_COMPFONT_UNDL) >> 1)) {
            tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        if (1 == ((contentAttr & BasicPageCompBean.STDD_COMPFONT_ITAL) >> 2)) {
            tv.setTypeface(null, Typeface.ITALIC);
        }
        if (1 == ((contentAttr & BasicPageCompBean.STDD_COMPFONT_CENT) >> 3)) {
            tv.setGravity(Gravity.CENTER);
        }
        if (1 == ((contentAttr & BasicPageCompBean.STDD_COMPFONT_LEFT) >> 4)) {
            tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        if (1 == ((contentAttr & BasicPageCompBean.STDD_COMPFONT_RED) >> 5)) {
            tv.setTextColor(Color.RED);
        }
        if (1 == ((contentAttr & BasicPageCompBean.STDD_COMPFONT_BLUE) >> 6)) {
            tv.setTextColor(Color.BLUE);
        }

    }

    /**
     * Position 0 is ignored, so the header, or the first row when there are no titles, is never
     * recorded as selected. Only the field changes, so the list redraws only when the owner
     * refreshes it.
     */
    public void setCurrentSelectedItem(int itemPosition) {
        if (itemPosition != 0)
            currentSelectedItem = itemPosition;
    }

    class ViewHolder {
        LinearLayout container;
        Drawable background;
    }
}

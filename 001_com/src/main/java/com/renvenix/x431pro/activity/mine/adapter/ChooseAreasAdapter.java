package com.renvenix.x431pro.activity.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.renvenix.x431pro.widget.sortlistview.SortModel;

import java.util.List;

/**
 * The country, province or city list of the profile, sorted by first letter: a letter header
 * above the first name of each letter, and a check on the selected name.
 */
public class ChooseAreasAdapter extends BaseAdapter implements SectionIndexer {
    private final Context mContext;
    private List<SortModel> list;
    private SortModel selectModel;

    public ChooseAreasAdapter(Context context, List<SortModel> list) {
        this.mContext = context;
        this.list = list;
    }

    public void updateListView(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setSelectModel(SortModel model) {
        this.selectModel = model;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public SortModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            row.addView(new TextView(mContext));
            CheckedTextView name = new CheckedTextView(mContext);
            name.setCheckMarkDrawable(android.R.drawable.checkbox_on_background);
            row.addView(name);
        }
        SortModel model = getItem(position);
        TextView letter = (TextView) row.getChildAt(0);
        int section = getSectionForPosition(position);
        letter.setVisibility(position == getPositionForSection(section) ? View.VISIBLE : View.GONE);
        letter.setText(model.getSortLetters());
        CheckedTextView name = (CheckedTextView) row.getChildAt(1);
        name.setText(model.getName());
        name.setChecked(model == selectModel);
        return row;
    }

    /** The first letter's char code of the name at position. */
    @Override
    public int getSectionForPosition(int position) {
        String letters = list.get(position).getSortLetters();
        return letters == null || letters.isEmpty() ? 0 : letters.charAt(0);
    }

    /** The first position whose letter is section, or -1. */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String letters = list.get(i).getSortLetters();
            if (letters != null && !letters.isEmpty() && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}

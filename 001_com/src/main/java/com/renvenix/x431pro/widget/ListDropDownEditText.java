package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The drop-down text field of BaseDropDownEditText with a plain list of texts: a tap on its right-hand
 * picture (or anywhere, when editing is off) opens the list below the anchor view (setView); a pick fills
 * the field and is remembered (getSelectItemPostion, -1 before any pick).
 */
public class ListDropDownEditText extends BaseDropDownEditText {
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView
                    : (TextView) View.inflate(parent.getContext(), android.R.layout.simple_list_item_1, null);
            view.setText(list.get(position));
            return view;
        }
    };

    public ListDropDownEditText(Context context) {
        super(context);
    }

    public ListDropDownEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListDropDownEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BaseAdapter getBaseAdapter() {
        return adapter;
    }

    /** New items for the list; the pick is kept when it is still in range. */
    public void refreshData(ArrayList<String> items) {
        list = items == null ? new ArrayList<>() : items;
        if (mCurrenSelectItem >= list.size()) mCurrenSelectItem = -1;
        adapter.notifyDataSetChanged();
    }
}

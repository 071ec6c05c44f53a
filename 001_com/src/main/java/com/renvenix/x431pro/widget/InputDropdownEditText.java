package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;

/** A field whose value is picked from a list shown under it on a tap; the pick is handed to the listener. */
public class InputDropdownEditText extends AppCompatEditText {
    private ArrayList<String> list = new ArrayList<>();
    private AdapterView.OnItemClickListener listener;
    private int itemBackground;

    public InputDropdownEditText(Context context) {
        super(context);
    }

    public InputDropdownEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setList(ArrayList<String> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }

    /** The background (colour or drawable resource) of the list's items. */
    public void setDropdownListItemBg(int resId) {
        itemBackground = resId;
    }

    public void setItemSelectOnListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled() && !list.isEmpty()) {
            final ListPopupWindow popup = new ListPopupWindow(getContext());
            popup.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, list) {
                @Override
                public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
                    android.view.View item = super.getView(position, convertView, parent);
                    if (itemBackground != 0) item.setBackgroundResource(itemBackground);
                    return item;
                }
            });
            popup.setAnchorView(this);
            popup.setModal(true);
            popup.setOnItemClickListener((parent, view, position, id) -> {
                setText(list.get(position));
                popup.dismiss();
                if (listener != null) listener.onItemClick(parent, this, position, id);
            });
            popup.show();
            return true;
        }
        return super.onTouchEvent(event);
    }
}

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

    public InputDropdownEditText(Context context) {
        super(context);
    }

    public InputDropdownEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setList(ArrayList<String> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }

    public void setItemSelectOnListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled() && !list.isEmpty()) {
            final ListPopupWindow popup = new ListPopupWindow(getContext());
            popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list));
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

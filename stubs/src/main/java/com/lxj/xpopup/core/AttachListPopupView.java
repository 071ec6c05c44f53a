// Stand-in for XPopup (com.lxj.xpopup, not served): a list that drops down from a view; choosing an
// item tells the listener and closes it.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView extends BasePopupView {
    private final PopupWindow window;
    private final View anchor;

    public AttachListPopupView(Context context, View anchor, int width, boolean shadow, final String[] data,
                               final OnSelectListener listener) {
        this.anchor = anchor;
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, data));
        list.setBackgroundColor(Color.WHITE);
        window = new PopupWindow(list, width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(shadow ? 0x66000000 : Color.TRANSPARENT));
        list.setOnItemClickListener((parent, view, position, id) -> {
            window.dismiss();
            if (listener != null) {
                listener.onSelect(position, data[position]);
            }
        });
    }

    @Override
    public BasePopupView show() {
        window.showAsDropDown(anchor);
        return this;
    }

    @Override
    public void dismiss() {
        window.dismiss();
    }
}

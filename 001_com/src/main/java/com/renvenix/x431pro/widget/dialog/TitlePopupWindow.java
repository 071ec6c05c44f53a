/*
 * A small anchored popup that repeats the text of a Button or TextView just below that view. The
 * popup is built once in the constructor and is reused for each call to showAsDropDown.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

public class TitlePopupWindow {
    private PopupWindow popupWindow;
    private TextView tv_poptext;

    public TitlePopupWindow(Context context) {
        LayoutInflater ll = LayoutInflater
                .from(context);
        View view = ll.inflate(R.layout.layout_dialog_title_pop, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        tv_poptext = (TextView) view.findViewById(R.id.tv_poptext);
        // This overrides the focusable=true passed to the constructor, so the popup does not take
        // focus away from the window beneath it.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // The popup gets a background drawable with no bitmap, which is what lets PopupWindow
        // handle outside touches and close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context
                .getResources(), (Bitmap) null));
    }

    public void showAsDropDown(Button b) {
        // The popup appears only when the anchor has non-empty text. An empty label, for example
        // "", leaves nothing shown and does not move an existing popup.
        if (b != null && !TextUtils.isEmpty(String.valueOf(b.getText()))) {
            tv_poptext.setText(String.valueOf(b.getText()));
            popupWindow.showAsDropDown(b);
        }
    }

    public void showAsDropDown(TextView b) {
        if (b != null && !TextUtils.isEmpty(String.valueOf(b.getText()))) {
            tv_poptext.setText(String.valueOf(b.getText()));
            popupWindow.showAsDropDown(b);
        }
    }
}

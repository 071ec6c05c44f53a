package com.renvenix.x431pro.widget.button;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The diagnosis screens' row of buttons that the diagnosis software sends (BasicButtonBean: title, enabled):
 * as many as fit the width limit stand in the row, the rest open from a last "…" button in a list above it.
 * A tap reports the button's index in the list given to initButtons.
 */
public class DynamicButtonGroup extends LinearLayout {

    public interface OnItemClickListener {
        void onButtonClick(int index);
    }

    private final List<BasicButtonBean> buttons = new ArrayList<>();
    private OnItemClickListener listener;
    private int widthLimit;
    private int startPos;
    private PopupWindow popup;

    public DynamicButtonGroup(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The width the row may take, in pixels (0: no limit). */
    public void setWidthLimit(int widthLimit) {
        this.widthLimit = widthLimit;
    }

    public int getWidthLimit() {
        return widthLimit;
    }

    /** Shows the buttons of the list from startPos on. */
    public void initButtons(int startPos, List<BasicButtonBean> list) {
        this.startPos = startPos;
        buttons.clear();
        if (list != null) buttons.addAll(list);
        layoutButtons();
    }

    /** Lays the same buttons out again for a new width limit. */
    public void reInitButtonLayout(int widthLimit) {
        this.widthLimit = widthLimit;
        layoutButtons();
    }

    public void reset() {
        hidePopupWindow();
        buttons.clear();
        removeAllViews();
    }

    public void hidePopupWindow() {
        if (popup != null && popup.isShowing()) popup.dismiss();
    }

    private Button button(final int index) {
        BasicButtonBean bean = buttons.get(index);
        Button b = new Button(getContext());
        b.setText(bean.getTitle());
        b.setEnabled(bean.isEnable());
        b.setSingleLine();
        b.setOnClickListener(v -> {
            hidePopupWindow();
            if (listener != null) listener.onButtonClick(index);
        });
        return b;
    }

    private static int widthOf(View v) {
        v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return v.getMeasuredWidth();
    }

    private void layoutButtons() {
        hidePopupWindow();
        removeAllViews();
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Button more = new Button(getContext());
        more.setText("…");
        int moreWidth = widthOf(more);
        int used = 0;
        int i = Math.max(0, startPos);
        for (; i < buttons.size(); i++) {
            Button b = button(i);
            int w = widthOf(b);
            boolean last = i == buttons.size() - 1;
            if (widthLimit > 0 && used + w + (last ? 0 : moreWidth) > widthLimit && getChildCount() > 0) break;
            addView(b, lp);
            used += w;
        }
        if (i < buttons.size()) {
            final int first = i;
            more.setOnClickListener(v -> showOverflow(v, first));
            addView(more, lp);
        }
    }

    private void showOverflow(View anchor, int first) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(VERTICAL);
        for (int i = first; i < buttons.size(); i++) {
            list.addView(button(i), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        list.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        popup.showAsDropDown(anchor, 0, -anchor.getHeight() - list.getMeasuredHeight());
    }
}

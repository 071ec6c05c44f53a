package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;

/**
 * A text field with a list to pick from: a tap on its right-hand picture (or anywhere, when editing is off)
 * opens the list below the anchor view (setView); a pick fills the field and is remembered
 * (getSelectItemPostion, -1 before any pick).
 */
public class ListDropDownEditText extends AppCompatEditText {
    private ArrayList<String> list = new ArrayList<>();
    private View anchor;
    private int selectedPosition = -1;
    private boolean enableEdit = true;
    private ListPopupWindow popup;

    public ListDropDownEditText(Context context) {
        super(context);
    }

    public ListDropDownEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListDropDownEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setList(ArrayList<String> list) {
        this.list = list == null ? new ArrayList<>() : list;
        selectedPosition = -1;
    }

    /** New items for the list; the pick is kept when it is still in range. */
    public void refreshData(ArrayList<String> list) {
        this.list = list == null ? new ArrayList<>() : list;
        if (selectedPosition >= this.list.size()) selectedPosition = -1;
    }

    public void setView(View anchor) {
        this.anchor = anchor;
    }

    public int getSelectItemPostion() {
        return selectedPosition;
    }

    /** Whether text may be typed; otherwise the field only offers the list. */
    public void setEnableEdit(boolean enable) {
        enableEdit = enable;
        setFocusable(enable);
        setFocusableInTouchMode(enable);
        setCursorVisible(enable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()) {
            boolean onPicture = getCompoundDrawables()[2] != null
                    && event.getX() > getWidth() - getPaddingRight() - getCompoundDrawables()[2].getIntrinsicWidth();
            if (onPicture || !enableEdit) {
                showList();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void showList() {
        if (list.isEmpty()) return;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
        if (popup != null) popup.dismiss();
        popup = new ListPopupWindow(getContext());
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list));
        popup.setAnchorView(anchor != null ? anchor : this);
        popup.setModal(true);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            selectedPosition = position;
            setText(list.get(position));
            if (enableEdit) setSelection(length());
            popup.dismiss();
        });
        popup.show();
    }
}

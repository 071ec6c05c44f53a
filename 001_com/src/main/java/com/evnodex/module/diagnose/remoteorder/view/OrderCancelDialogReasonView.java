package com.evnodex.module.diagnose.remoteorder.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

/**
 * The reasons to cancel an appointment order, one to pick; the first is picked at the start.
 */
public class OrderCancelDialogReasonView extends LinearLayout {

    private final RadioGroup mRadioGroup;

    public OrderCancelDialogReasonView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mRadioGroup = new RadioGroup(context);
        mRadioGroup.setOrientation(RadioGroup.VERTICAL);
        addView(mRadioGroup, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(List<String> reasons) {
        mRadioGroup.removeAllViews();
        for (int i = 0; i < reasons.size(); i++) {
            RadioButton button = new RadioButton(getContext());
            button.setId(i + 1);
            button.setText(reasons.get(i));
            mRadioGroup.addView(button);
        }
        if (!reasons.isEmpty()) {
            mRadioGroup.check(1);
        }
    }

    /**
     * The picked reason, counted from 1 in the order of setData.
     */
    public int getSelectedReasonID() {
        int id = mRadioGroup.getCheckedRadioButtonId();
        return id > 0 ? id : 1;
    }
}

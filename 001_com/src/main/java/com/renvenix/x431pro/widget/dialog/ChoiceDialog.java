/*
 * Turns the base dialog into a yes/no prompt. showDialog sets button1 to the "no" label calling
 * noOnClick and button2 to "yes" calling yesOnClick, both dismissing on click, then sets the
 * message and shows the dialog.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.View;

import com.renvenix.x431.diag.R;

/**
 * @description 要求用户做出选择的Dialog
 */
public abstract class ChoiceDialog extends BaseDialog {

    private View contentView = null;

    public ChoiceDialog(Context context) {
        super(context);
    }

    public ChoiceDialog(Context context, String title) {
        this(context);
        setTitle(title);
    }
    
    public void showDialog(Context mContext, String title, String message, boolean isAutodiss) {

        setAlphaOnClickListener(R.string.no, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noOnClick();

            }
        });
        // The int overload also gives the "yes" button the standard background through
        // setButtonBackground.
        setBetaOnClickListener(R.string.yes, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yesOnClick();

            }
        });
        setMessage(message);
        
        this.show();
        return;
    }

    /**
     * 点击"是"的操作
     */
    public abstract void yesOnClick();

    /**
     * 点击"否"的操作
     */
    public abstract void noOnClick();
    
    @Override
    public View createContentView() {
        return null;
    }
}

/*
 * Shows two radio buttons holding two serial strings and returns the chosen one through yesOnClick
 * when the confirm button is pressed. The four-argument constructor fills the buttons and sets a
 * default choice. RadioChange replaces that default with the checked button's text.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renvenix.x431.diag.R;

public abstract class SelectItemDialog extends BaseDialog {
    private View contentView = null;
    private RadioGroup radioGroup;
    private String m_SelectSN;
    private String m_HDSN;
    private String mCarSN;
    private RadioButton btn_select_1;
    private RadioButton btn_select_2;

    public SelectItemDialog(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_sn_select, null);
    }

    public abstract void yesOnClick(String m_SelectSN);

    /**
     * With isCarFrist true, button 1 shows hd_sn and button 2 shows car_sn, and the default is
     * car_sn. Otherwise the order flips and the default is hd_sn. This constructor checks no
     * button, so the default holds until the user checks one.
     */
    public SelectItemDialog(Context context, String car_sn, String hd_sn, boolean isCarFrist) {
        this(context);
        mCarSN = car_sn;
        m_HDSN = hd_sn;
        radioGroup = (RadioGroup) contentView.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioChange());
        btn_select_1 = (RadioButton) contentView.findViewById(R.id.btn_select_1);
        btn_select_2 = (RadioButton) contentView.findViewById(R.id.btn_select_2);
        if (isCarFrist) {
            btn_select_1.setText(m_HDSN);
            btn_select_2.setText(mCarSN);
            m_SelectSN = mCarSN;
        } else {
            btn_select_1.setText(mCarSN);
            btn_select_2.setText(m_HDSN);
            m_SelectSN = m_HDSN;
        }
        setTitle(R.string.custom_diaglog_title);
    }

    @Override
    public View createContentView() {
        return contentView;
    }

    /**
     * Attaches the confirm callback before showing, passing b_ConfirmBtn on to
     * setAlphaOnClickListener unchanged; a plain show() would leave yesOnClick unattached.
     */
    public void showDialog(boolean b_ConfirmBtn) {
        setAlphaOnClickListener(R.string.btn_confirm, b_ConfirmBtn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yesOnClick(m_SelectSN);
                dismiss();
            }
        });
        this.setCanceledOnTouchOutside(false);
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    class RadioChange implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.btn_select_1) {
                // Reading the button's text keeps the result equal to what the checked button
                // shows.
                m_SelectSN = btn_select_1.getText().toString();
            } else if (checkedId == R.id.btn_select_2) {
                m_SelectSN = btn_select_2.getText().toString();
            }
        }
    }
}

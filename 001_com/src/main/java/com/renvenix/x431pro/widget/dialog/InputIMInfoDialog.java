/*
 * Lets the user review and complete vehicle details (VIN, make, model and year) for an IM
 * readiness report. The constructor fills each field from its argument or, when that is empty,
 * from the shared DiagnoseInfo instance, and locks every field that ends up with a value. Save
 * writes all four values back to DiagnoseInfo, stores the VIN in preferences, asks the
 * IMReadinessFragment given through setBackFragment to update, and closes the dialog. Skip only
 * closes it.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.IMReadinessFragment;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.ClearEditText;

/**
 *
 * 用户信息窗口
 *
 */

public class InputIMInfoDialog extends BaseDialog {
    private Context mContext;
    private PreferencesManager preferManager;
    public LinearLayout linearView;
    private View mContentView = null;
    private IMReadinessFragment backFragment = null;
    private Button btnOk;
    private Button btnSkip;
    /**
     * Read only in landscape, where it decides whether the spacer row is shown.
     */
    public int mScreenHeight;
    private String vin;
    /**
     * These initial empty strings are replaced by whatever the constructor receives.
     */
    private String make = "";
    private String model = "";
    private String year = "";

    private ClearEditText editTextVin;

    private ClearEditText editMake;
    private ClearEditText editModel;

    private ClearEditText editYear;

    public InputIMInfoDialog(Context context, String m_VIN, String m_Brand, String m_Model, String m_Year) {
        super(context);
        mContext = context;
        this.vin = m_VIN;
        this.make = m_Brand;
        this.model = m_Model;
        this.year = m_Year;
        if (Tools.isMM3(context)) {
            setTitle(R.string.Historical_records_title_txt);
        } else {
            setTitle(R.string.diagnose_report_add_information);
        }

        preferManager = PreferencesManager.getInstance(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        mContentView = inflater.inflate(R.layout.layout_im_report_info, null);
        btnOk = (Button) mContentView.findViewById(R.id.btn_info_save);
        btnOk.setOnClickListener(this);
        btnSkip = (Button) mContentView.findViewById(R.id.btn_info_skip);
        btnSkip.setOnClickListener(this);

        linearView = (LinearLayout) mContentView.findViewById(R.id.linespace);
        // The spacer row is shown in landscape when the screen height is below 650 and hidden in
        // portrait. In landscape at 650 or more it keeps the visibility the layout declares.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mScreenHeight = CommonUtils.getScreenHeight(mContext);
            if (mScreenHeight < 650) {
                linearView.setVisibility(View.VISIBLE);
            }
        } else {
            linearView.setVisibility(View.GONE);
        }

        editTextVin = (ClearEditText) mContentView.findViewById(R.id.edit_car_vin_name);
        editMake = (ClearEditText) mContentView.findViewById(R.id.edit_car_make);
        editModel = (ClearEditText) mContentView.findViewById(R.id.edit_car_model);
        editYear = (ClearEditText) mContentView.findViewById(R.id.edit_car_year);
        // An empty argument is filled from DiagnoseInfo, so a caller can pass empty strings to
        // show the current diagnosis values.
        if (StringUtils.isEmpty(vin)) {
            vin = DiagnoseInfo.getInstance().getVin();
        }
        if (StringUtils.isEmpty(make)) {
            make = DiagnoseInfo.getInstance().getMake();
        }
        if (StringUtils.isEmpty(model)) {
            model = DiagnoseInfo.getInstance().getModel();
        }
        if (StringUtils.isEmpty(year)) {
            year = DiagnoseInfo.getInstance().getYear();
        }

        // A known VIN is made read-only by removing its key listener but stays selectable for
        // copying. Its focus listener and clear icon are removed as well, so it cannot be cleared.
        if (!TextUtils.isEmpty(vin)) {
            editTextVin.setText(vin);
            editTextVin.setKeyListener(null);
            editTextVin.setTextIsSelectable(true);
            editTextVin.setOnFocusChangeListener(null);
            editTextVin.setClearIconVisible(false);
        }

        // A known make, model or year is disabled outright, so only the empty fields stay
        // editable.
        if (!TextUtils.isEmpty(make)) {
            editMake.setText(make);
            editMake.setEnabled(false);
            editMake.setClearIconVisible(false);
        }
        if (!TextUtils.isEmpty(model)) {
            editModel.setText(model);
            editModel.setEnabled(false);
            editModel.setClearIconVisible(false);
        }
        if (!TextUtils.isEmpty(year)) {
            editYear.setText(year);
            editYear.setEnabled(false);
            editYear.setClearIconVisible(false);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Sizes a dialog window relative to the display. In landscape (width greater than height) it
     * takes two thirds of the width and five sixths of the height; otherwise nine tenths of the
     * width and half the height. A 1920 by 1080 display gives 1280 by 900, and 1080 by 1920 gives
     * 972 by 960. The dim behind the window is cleared and the window is centred.
     */
    private void setDialogSize(Dialog dg) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int iWidth = dm.widthPixels;
        int iHeight = dm.heightPixels;

        Window dialogWindow = dg.getWindow();
        WindowManager.LayoutParams attrs = dialogWindow.getAttributes();
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogWindow.setGravity(Gravity.CENTER);

        int dialogWidth = 0;
        int dialogHeight = 0;
        if (iWidth > iHeight) {
            dialogWidth = (int) (iWidth * (2.0 / 3.0));
            dialogHeight = (int) (iHeight * (5.0 / 6.0));
        } else {
            dialogWidth = (int) (iWidth * (9.0 / 10.0));
            dialogHeight = (int) (iHeight * (1.0 / 2.0));
        }
        attrs.width = dialogWidth;
        attrs.height = dialogHeight;
        dialogWindow.setAttributes(attrs);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.renvenix.x431pro.widget.dialog.BaseDialog#createContentView()
     */
    @Override
    public View createContentView() {
        return mContentView;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.btn_info_save) {
            // savePrintInfo stores the values before the fragment check. A save without a back
            // fragment therefore still updates DiagnoseInfo and preferences, but leaves the dialog
            // open.
            if (!savePrintInfo()) {
                return;
            }
            if (null == backFragment) {
                return;
            }
            // The fragment is told to update only after the new values have been stored.
            backFragment.updateView(true);
            dismiss();
        }
        if (id == R.id.btn_info_skip) {
            dismiss();
        }
        // super.onClick runs after this class's own handling and is skipped when save returns
        // early.
        super.onClick(v);
    }

    /**
     * Make, model and year are each written as typed, or as an empty string when the field is
     * empty, so clearing a field clears the shared value too.
     */
    private boolean savePrintInfo() {
        // 保存Make
        if (!TextUtils.isEmpty(editMake.getText())) {
            DiagnoseInfo.getInstance().setMake(editMake.getText().toString());
        } else {
            DiagnoseInfo.getInstance().setMake("");
        }
        // 保存Model
        if (!TextUtils.isEmpty(editModel.getText())) {
            DiagnoseInfo.getInstance().setModel(editModel.getText().toString());
        } else {
            DiagnoseInfo.getInstance().setModel("");
        }
        // 保存Year
        if (!TextUtils.isEmpty(editYear.getText())) {
            DiagnoseInfo.getInstance().setYear(editYear.getText().toString());
        } else {
            DiagnoseInfo.getInstance().setYear("");
        }

        // The VIN is saved even when empty, under the preference key "car_vin" and in
        // DiagnoseInfo. The method has no failing path and returns true.
        String vin = editTextVin.getText().toString();
        preferManager.put("car_vin", vin);
        DiagnoseInfo.getInstance().setVin(vin);
        return true;
    }

    public IMReadinessFragment getBackFragment() {
        return backFragment;
    }

    public void setBackFragment(IMReadinessFragment fragment) {
        this.backFragment = fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}

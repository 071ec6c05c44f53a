/*
 * Collects report filter criteria (report type, repair type, VIN, car type, car model and
 * customer) and, on save, passes them to ReportPagersFragment.filterReport before closing. Report
 * types are kept as two parallel lists built in the constructor, numeric codes and their labels,
 * so one spinner position indexes both. The constructor calls initView with neutral values, and
 * initView can be called again to prefill the form. Save does nothing until a fragment is given
 * through setBackFragment; skip just closes the dialog.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.mine.ReportPagersFragment;
import com.renvenix.x431pro.utils.ReportUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class InputFilterInfoDialog extends BaseDialog {
    private Context mContext;
    public int mScreenHeight;
    private View mContentView = null;
    private ReportPagersFragment backFragment = null;
    private Button btnOk;
    private Button btnSkip;

    private Spinner spReportType;
    private Spinner spRepairType;

    private ClearEditText editVin;
    private ClearEditText editCarType;
    private ClearEditText editCarModel;
    private ClearEditText editCustomer;
    /**
     * Index-aligned with mReportTypesStr. -1 means all types, codes 0 to 2 are always present, and
     * 3, 7, 8 and 9 are added only when their feature check passes.
     */
    private List<Integer> mReportTypes = new ArrayList<>(); // 诊断报告类型
    private List<String> mReportTypesStr = new ArrayList<>();

    public InputFilterInfoDialog(Context context) {
        super(context);
        mContext = context;
        setTitle(R.string.filter);
        LayoutInflater inflater = LayoutInflater.from(context);
        mContentView = inflater.inflate(R.layout.layout_input_filter_info, null);

        btnOk = (Button) mContentView.findViewById(R.id.btn_info_save);
        // Both buttons send their clicks to this dialog's onClick.
        btnOk.setOnClickListener(this);
        btnSkip = (Button) mContentView.findViewById(R.id.btn_info_skip);
        btnSkip.setOnClickListener(this);
        btnSkip.setBackgroundDrawable(Tools.initBottomButtonBgSelector(context));
        mReportTypes.add(-1);
        mReportTypesStr.add(mContext.getString(R.string.all_repair));
        mReportTypes.add(0);
        mReportTypesStr.add(mContext.getString(R.string.tv_fault_title));
        mReportTypes.add(1);
        mReportTypesStr.add(mContext.getString(R.string.all_fault_title));
        mReportTypes.add(2);
        mReportTypesStr.add(mContext.getString(R.string.data_stream));
        // Optional entries keep their codes even when earlier ones are missing. For example, with
        // IM unsupported but ADAS supported the codes are [-1, 0, 1, 2, 7], so spinner position 4
        // maps to 7.
        if (ReportUtils.isSupportImReport(context)) {
            mReportTypes.add(3);
            mReportTypesStr.add(mContext.getString(R.string.im_readiness_report_name));
        }

        if (ReportUtils.isSupportAdasReport(context)) {
            mReportTypes.add(7);
            mReportTypesStr.add(mContext.getString(R.string.adas));
        }

        if (GDApplication.getIsMStation()) {
            mReportTypes.add(8);
            mReportTypesStr.add(mContext.getString(R.string.m_station));
        }
        if (GDApplication.getIsAustriaEobd()) {
            mReportTypes.add(9);
            mReportTypesStr.add(mContext.getString(R.string.austria_obd));
        }

        // Neutral defaults: -1 selects the "all" entry in both spinners, and empty strings leave
        // the text fields blank.
        initView(-1, -1, "", "", "", "");
    }

    /**
     * Each call rebuilds both spinner adapters, looks the views up again and refills every field,
     * so this method also resets or prefills the form.
     */
    public void initView(int reportType, int repairType, String vin, String carType, String carModel, String customer) {
        spReportType = (Spinner) mContentView.findViewById(R.id.spinner_report_type);
        spRepairType = (Spinner) mContentView.findViewById(R.id.spinner_repair_type);
        editVin = (ClearEditText) mContentView.findViewById(R.id.edit_vin);
        editCarType = (ClearEditText) mContentView.findViewById(R.id.edit_car_type);
        editCarModel = (ClearEditText) mContentView.findViewById(R.id.edit_car_model);
        editCustomer = (ClearEditText) mContentView.findViewById(R.id.edit_customer);

        if (Tools.isRED(mContext)) {
            editCustomer.setHint(mContext.getResources().getString(R.string.customer_info_red) + ":");
        }
        ArrayAdapter<String> adapter_edit = new ArrayAdapter<>(mContext, R.layout.area_spinner_checked_view, mReportTypesStr);
        adapter_edit.setDropDownViewResource(R.layout.area_display_item);
        spReportType.setAdapter(adapter_edit);
        // A code not in the list, such as 8 when the M station check failed, falls back to
        // position 0, the "all" entry.
        if (mReportTypes.contains(reportType)) {
            spReportType.setSelection(mReportTypes.indexOf(reportType));
        } else {
            spReportType.setSelection(0);
        }

        // Position 0 is "all"; positions 1 to 3 stand for repair codes 0 to 2.
        String[] sel_sports = { mContext.getString(R.string.all_repair), mContext.getString(R.string.pre_repair), mContext.getString(R.string.post_repair), mContext.getString(R.string.diagnostic) };
        ArrayAdapter<String> adapter_sport = new ArrayAdapter<>(mContext, R.layout.area_spinner_checked_view, sel_sports);
        adapter_sport.setDropDownViewResource(R.layout.area_display_item);
        spRepairType.setAdapter(adapter_sport);
        // A code n from 0 to 2 selects position n + 1, e.g. 1 selects position 2. Any other code,
        // -1 included, selects position 0. filterReport applies the reverse mapping.
        switch (repairType) {
        case 0:
            spRepairType.setSelection(1);
            break;
        case 1:
            spRepairType.setSelection(2);
            break;
        case 2:
            spRepairType.setSelection(3);
            break;
        default:
            spRepairType.setSelection(0);
            break;
        }

        // Each text field gets the given value with the cursor at its end, or is cleared when the
        // value is empty, so values from an earlier call do not linger.
        if (!StringUtils.isEmpty(vin)) {
            editVin.setText(vin);
            editVin.setSelection(vin.length());
        } else {
            editVin.setText("");
        }
        if (!StringUtils.isEmpty(carType)) {
            editCarType.setText(carType);
            editCarType.setSelection(carType.length());
        } else {
            editCarType.setText("");
        }
        if (!StringUtils.isEmpty(carModel)) {
            editCarModel.setText(carModel);
            editCarModel.setSelection(carModel.length());
        } else {
            editCarModel.setText("");
        }
        if (!StringUtils.isEmpty(customer)) {
            editCustomer.setText(customer);
            editCustomer.setSelection(customer.length());
        } else {
            editCustomer.setText("");
        }
        // Focus goes to the first empty field among VIN, car type and car model, or to the
        // customer field when all three are filled.
        if (StringUtils.isEmpty(vin)) {
            editVin.requestFocus();
        } else if (StringUtils.isEmpty(carType)) {
            editCarType.requestFocus();
        } else if(StringUtils.isEmpty(carModel)) {
            editCarModel.requestFocus();
        } else {
            editCustomer.requestFocus();
        }
        // When this check is true the car model field is hidden, but filterReport still reads its
        // text and passes it on.
        if (Tools.isHideCarModelYear(mContext)){
            editCarModel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void setDialogSize(Dialog dg) {
    }

    public ReportPagersFragment getBackFragment() {
        return backFragment;
    }

    public void setBackFragment(ReportPagersFragment fragment) {
        this.backFragment = fragment;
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
        super.onClick(v);
        int id = v.getId();
        // Without a back fragment, save returns before dismiss, so the dialog stays open and no
        // filter is applied.
        if (id == R.id.btn_info_save) {
            if (null == backFragment) {
                return;
            }
            filterReport();
            dismiss();
        } else if (id == R.id.btn_info_skip) {
            dismiss();
        }
    }

    private void filterReport() {
        // initView always sets a selection, and the adapter is built from a label list of the same
        // length, so the position is a valid index into mReportTypes.
        int reportType = mReportTypes.get(spReportType.getSelectedItemPosition());

        int repairType;
        // Reverse of the mapping in initView: position 2 gives repair code 1, and position 0 gives
        // -1.
        switch (spRepairType.getSelectedItemPosition()) {
        case 1:
            repairType = 0;
            break;
        case 2:
            repairType = 1;
            break;
        case 3:
            repairType = 2;
            break;
        default:
            repairType = -1;
            break;
        }
        // Text is passed on as typed, empty strings included; nothing is trimmed or checked here.
        String vin = editVin.getText().toString();
        String carType = editCarType.getText().toString();
        String carModel = editCarModel.getText().toString();
        String customer = editCustomer.getText().toString();
        if (null != backFragment) {
            backFragment.filterReport(reportType, repairType, vin, carType, carModel, customer);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}

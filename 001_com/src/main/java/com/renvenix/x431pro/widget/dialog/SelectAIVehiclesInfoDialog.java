/*
 * Lets the user pick brand, model and year for a VIN from a list of candidate vehicles passed in a
 * Bundle, then resolves the pick to a package ID for a subclass callback. The two-argument
 * constructor reads the bundle, wires the views, fills three deduplicated option lists and accepts
 * any field with at most one option as already chosen. Clicking a field opens a popup over its
 * option list, and picking a new brand rebuilds the model and year lists for that brand. On
 * confirm, once all three fields count as chosen, resetOtherInfo picks the best matching
 * candidate, which fills the remaining fields and is written to the VIN store. Its package ID then
 * goes to onConfirmClick before the dialog closes.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.common.tools.MyTools;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;
import com.renvenix.x431pro.module.cloud.model.CloudVINInfo;
import com.renvenix.x431pro.module.history.action.VINInfoDao;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;

import java.util.ArrayList;

public abstract class SelectAIVehiclesInfoDialog extends BaseDialog {
    private Context mContext;
    private View mainView;
    private TextView tv_spinner_year;
    private TextView tv_spinner_brand;
    private TextView tv_spinner_model;
    private TextView tv_brand_icon;
    private TextView tv_model_icon;
    private TextView tv_year_icon;
    private TextView tv_vin_info;
    private Button btn_select_confirm;
    private Button btn_cancel_select;

    private SpinnerPopupWindow spinner;

    /**
     * Option lists shown by the popups; each holds distinct values in order of first appearance
     * among the candidates.
     */
    private ArrayList<String> mStringArray_brand = new ArrayList<>();
    private ArrayList<String> mStringArray_model = new ArrayList<>();
    private ArrayList<String> mStringArray_year = new ArrayList<>();
    /**
     * Candidate vehicles from the bundle's "vehicles_list"; read by initData, initModelList and
     * resetOtherInfo and not modified in this class.
     */
    private ArrayList<AutoCodeBean> m_AutoCodeBeanList;


    private String m_VIN = "";
    private String m_Plate = "";
    private String m_Brand = "";
    private String m_Model = "";
    private String m_Year = "";
    private String m_Displacement = "";
    private String m_GearBox = "";
    /**
     * Starts null and is set only when resetOtherInfo accepts a match, so a confirm without any
     * match passes null, or the value from an earlier confirm.
     */
    private String m_PackageID;
    private String m_PackageIDTmp;
    private String m_Diag_car_model = "";
    private String m_CarVender;
    /**
     * Placeholder shown in a field that still needs a choice, built from the select string between
     * dashes.
     */
    private String SELECT_TIP;
    private Bundle m_Bundle;
    /**
     * A flag is true once its field counts as chosen, either by the user or because it had at most
     * one option; confirm needs all three.
     */
    private boolean isCarBrandCheck = false;
    private boolean isCarModelCheck = false;
    private boolean isCarYearCheck = false;


    public SelectAIVehiclesInfoDialog(Context context) {
        super(context);
        mContext = context;
        mainView = LayoutInflater.from(context).inflate(R.layout.layout_select_ai_vehicles_info_dialog, null);
        SELECT_TIP = "---" + context.getString(R.string.btn_select) + "---";
    }

    @Override
    public View createContentView() {
        return mainView;
    }

    /**
     * initView must run before initData, which writes into the views it finds. A bundle without
     * "vehicles_list" yields null, and the loop in initData then throws.
     */
    public SelectAIVehiclesInfoDialog(Context context, Bundle bundle) {
        this(context);
        mContext = context;
        setTitle(R.string.vin_select);
        m_Bundle = bundle;
        m_VIN = bundle.getString("vin");
        initView();
        initData();
        // Back presses and outside touches do not close the dialog, so it closes through the
        // confirm and cancel buttons.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    private void initView() {
        tv_vin_info = (TextView) mainView.findViewById(R.id.tv_vin_info);
        tv_spinner_year = (TextView) mainView.findViewById(R.id.tv_spinner_year);
        tv_spinner_brand = (TextView) mainView.findViewById(R.id.tv_spinner_brand);
        tv_spinner_model = (TextView) mainView.findViewById(R.id.tv_spinner_model);

        tv_brand_icon = (TextView) mainView.findViewById(R.id.tv_brand_icon);
        tv_model_icon = (TextView) mainView.findViewById(R.id.tv_model_icon);
        tv_year_icon = (TextView) mainView.findViewById(R.id.tv_year_icon);

        btn_select_confirm = (Button) mainView.findViewById(R.id.btn_select_confirm);
        btn_cancel_select = (Button) mainView.findViewById(R.id.btn_cancel_select);
        btn_cancel_select.setBackground(Tools.initBottomButtonBgSelector(mContext));


        // All three fields get this listener here; initSpinnerView later removes it from any field
        // with fewer than two options.
        tv_spinner_brand.setOnClickListener(this);
        tv_spinner_model.setOnClickListener(this);
        tv_spinner_year.setOnClickListener(this);
        btn_select_confirm.setOnClickListener(this);
        btn_cancel_select.setOnClickListener(this);

    }

    private void initData() {
        m_AutoCodeBeanList = m_Bundle.getParcelableArrayList("vehicles_list");
        // Candidates without an auto code add no options here, while initModelList does not apply
        // this filter.
        for (AutoCodeBean autoCodeBean : m_AutoCodeBeanList) {
            if (MyTools.isEmpty(autoCodeBean.getAutoCode())) continue;
            if (!mStringArray_brand.contains(autoCodeBean.getCarBrand()))
                mStringArray_brand.add(autoCodeBean.getCarBrand());
            if (!mStringArray_model.contains(autoCodeBean.getCarModel()))
                mStringArray_model.add(autoCodeBean.getCarModel());
            if (!mStringArray_year.contains(autoCodeBean.getYear()))
                mStringArray_year.add(autoCodeBean.getYear());
        }
        NLog.i("haizhi", "size1：" + mStringArray_brand.size() + "  size2:" + mStringArray_model.size());
        // The bundle's brand, model and year are the starting values; the lines below keep each
        // one only if its field ends up counted as chosen.
        m_Brand = m_Bundle.getString("carBrand");
        m_Model = m_Bundle.getString("market_car_model");
        m_Year = m_Bundle.getString("year");
        initSpinnerView(tv_spinner_brand, mStringArray_brand);
        initSpinnerView(tv_spinner_model, mStringArray_model);
        initSpinnerView(tv_spinner_year, mStringArray_year);

        // With several options the flag is still false, so the field shows SELECT_TIP and the flag
        // stays false. With zero or one option the bundle value is shown and the flag becomes
        // true.
        isCarBrandCheck = initVehicleInfoCheckView(tv_spinner_brand, m_Brand, tv_brand_icon, mStringArray_brand.size(), isCarBrandCheck);
        isCarModelCheck = initVehicleInfoCheckView(tv_spinner_model, m_Model, tv_model_icon, mStringArray_model.size(), isCarModelCheck);
        isCarYearCheck = initVehicleInfoCheckView(tv_spinner_year, m_Year, tv_year_icon, mStringArray_year.size(), isCarYearCheck);

        // Clearing values that do not count as chosen keeps resetOtherInfo from matching on a
        // preset the user never picked.
        m_Brand = isCarBrandCheck ? m_Brand : "";
        m_Model = isCarModelCheck ? m_Model : "";
        m_Year = isCarYearCheck ? m_Year : "";
        tv_vin_info.setText(m_VIN);
    }

    /**
     * Tag 1 marks a field disabled for having fewer than two options, and tag 2 marks one
     * re-enabled. A field with a null tag and two or more options keeps its layout state, so only
     * a field disabled earlier gets its arrow and listener back.
     */
    private void initSpinnerView(TextView textView, ArrayList<String> mStringArray) {
        if (mStringArray.size() < 2) {
            textView.setCompoundDrawables(null, null, null, null);
            textView.setOnClickListener(null);
            textView.setTag(1);
        } else if (textView.getTag() != null && (int) textView.getTag() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.mt_arrow_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
            textView.setOnClickListener(this);
            textView.setTag(2);
        }
    }

    /**
     * Returns the new check flag. For example, three brands with the flag false show SELECT_TIP,
     * make the icon visible and return false. One brand shows the text and returns true, leaving
     * the icon as it was.
     */
    private boolean initVehicleInfoCheckView(TextView textView, String text, TextView text_checkStatus_icon, int ArraySise, boolean isCarCheckInfo) {
        if (ArraySise > 1) {
            if (!isCarCheckInfo)
                textView.setText(SELECT_TIP);
            else
                textView.setText(text);
            text_checkStatus_icon.setVisibility(View.VISIBLE);
            return isCarCheckInfo;
        } else {
            textView.setText(text);
            return true;
        }
    }

    /**
     * Runs resetOtherInfo only when all three fields count as chosen; otherwise it shows a toast
     * and changes no state.
     */
    private boolean isCustomerCheckTheVehicleInfo() {
        if (isCarBrandCheck && isCarModelCheck && isCarYearCheck) {
            resetOtherInfo();
            return true;
        } else {
            NToast.shortToast(mContext, R.string.check_vehicle_info_first);
            return false;
        }
    }

    /**
     * Matching compares model and brand ignoring case. Among the matches, one with an auto code
     * wins over one without, and then one of the chosen year (when there is a year choice) over
     * one of another year; among equals the last one decides. Each accepted match overwrites the
     * fields and inserts a VIN record. With no match, m_PackageID keeps its earlier value.
     */
    private void resetOtherInfo() {
        int bestRank = -1;
        for (AutoCodeBean autoCodeBean : m_AutoCodeBeanList) {
            // An auto code adds 2 and a year hit adds 1, so ranks run from 0 to 3. For example,
            // with year Y chosen among several years, a bean with a code and another year ranks 2.
            // A later bean without a code but with year Y ranks 1 and is skipped.
            int rank = (MyTools.isEmpty(autoCodeBean.getAutoCode()) ? 0 : 2)
                    + (mStringArray_year.size() < 2 || m_Year.equalsIgnoreCase(autoCodeBean.getYear()) ? 1 : 0);
            // bestRank rises only on a brand and model match, so beans of other vehicles never
            // block later ones.
            if (rank >= bestRank && m_Model.equalsIgnoreCase(autoCodeBean.getCarModel()) && m_Brand.equalsIgnoreCase(autoCodeBean.getCarBrand())) {
                bestRank = rank;
                m_Displacement = autoCodeBean.getDisplacement();
                m_GearBox = autoCodeBean.getGearBox();
                m_Diag_car_model = autoCodeBean.getDiagCarModel();
                // The stored package ID is derived from the auto code through DiagnoseUtils rather
                // than taken from the bean as is.
                m_PackageID = DiagnoseUtils.getInstance().getDealZyOrTyPackageID(mContext, autoCodeBean.getAutoCode());
                m_CarVender = autoCodeBean.getCarVender();
                NLog.i("haizhi", "变更信息AutoCode:" + m_PackageID + " m_Brand:" + m_Brand + " m_Model:" + m_Model + " m_Diag_car_model:" + m_Diag_car_model +
                        " m_Year:" + m_Year + " m_GearBox:" + m_GearBox + " m_Displacement:" + m_Displacement + " m_CarVender:" + m_CarVender);
                insertVINDBData();
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.tv_spinner_brand) {
            // A new popup is built on each click and sized to the field's current width.
            spinner = new SpinnerPopupWindow(mContext);
            spinner.setListViewWidth(tv_spinner_brand.getWidth());
            spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    if (position >= 0) {
                        try {
                            isCarBrandCheck = true;
                            // Picking the same brand again, ignoring case, keeps the current model
                            // and year; a different brand rebuilds both lists.
                            if (!m_Brand.equalsIgnoreCase(mStringArray_brand.get(position))) {
                                m_Brand = mStringArray_brand.get(position);
                                tv_spinner_brand.setText(m_Brand);
                                initModelList();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            spinner.show(tv_spinner_brand, mStringArray_brand, 0);

        } else if (id == R.id.tv_spinner_model) {
            spinner = new SpinnerPopupWindow(mContext);
            spinner.setListViewWidth(tv_spinner_model.getWidth());
            spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    if (position >= 0) {
                        try {
                            // Model and year picks only set the value and flag; they do not narrow
                            // the other lists.
                            m_Model = mStringArray_model.get(position);
                            tv_spinner_model.setText(m_Model);
                            isCarModelCheck = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            spinner.show(tv_spinner_model, mStringArray_model, 0);

        } else if (id == R.id.tv_spinner_year) {
            spinner = new SpinnerPopupWindow(mContext);
            spinner.setListViewWidth(tv_spinner_year.getWidth());
            spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    if (position >= 0) {
                        try {
                            m_Year = mStringArray_year.get(position);
                            tv_spinner_year.setText(m_Year);
                            isCarYearCheck = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            spinner.show(tv_spinner_year, mStringArray_year, 0);

        } else if (id == R.id.btn_select_confirm) {
            // A failed check keeps the dialog open. On success resetOtherInfo has already set
            // m_PackageID and written the VIN record.
            if (!isCustomerCheckTheVehicleInfo()) return;
            onConfirmClick(m_PackageID);
            dismiss();

        } else if (id == R.id.btn_cancel_select) {
            // Cancel passes no selection and writes nothing to the VIN store.
            onCancelClick();
            dismiss();
        }
    }

    /**
     * Rebuilds the model and year options from every candidate of the chosen brand, including
     * candidates without an auto code.
     */
    private void initModelList() {
        mStringArray_model.clear();
        mStringArray_year.clear();
        for (AutoCodeBean autoCodeBean : m_AutoCodeBeanList) {
            if (!mStringArray_model.contains(autoCodeBean.getCarModel()) && m_Brand.equalsIgnoreCase(autoCodeBean.getCarBrand())) {
                mStringArray_model.add(autoCodeBean.getCarModel());
            }
            if (!mStringArray_year.contains(autoCodeBean.getYear()) && m_Brand.equalsIgnoreCase(autoCodeBean.getCarBrand())) {
                mStringArray_year.add(autoCodeBean.getYear());
            }
        }
        // A single option is chosen automatically and hides the icon. Several options reset the
        // field to SELECT_TIP and need a pick. No options leave the field empty but counted as
        // chosen, so confirm is not blocked.
        if (mStringArray_model.size() > 0) {
            if (mStringArray_model.size() == 1) {
                isCarModelCheck = true;
                m_Model = mStringArray_model.get(0);
                tv_spinner_model.setText(m_Model);
                tv_model_icon.setVisibility(View.GONE);
            } else {
                isCarModelCheck = false;
                m_Model = "";
                tv_spinner_model.setText(SELECT_TIP);
                tv_model_icon.setVisibility(View.VISIBLE);
            }
        } else {
            isCarModelCheck = true;
            tv_model_icon.setVisibility(View.GONE);
            m_Model = "";
            tv_spinner_model.setText("");
        }
        // Called after the text is set, so the arrow and listener follow the new list size.
        initSpinnerView(tv_spinner_model, mStringArray_model);
        if (mStringArray_year.size() > 0) {
            if (mStringArray_year.size() == 1) {
                isCarYearCheck = true;
                m_Year = mStringArray_year.get(0);
                tv_spinner_year.setText(m_Year);
                tv_year_icon.setVisibility(View.GONE);

            } else {
                isCarYearCheck = false;
                m_Year = "";
                tv_spinner_year.setText(SELECT_TIP);
                tv_year_icon.setVisibility(View.VISIBLE);
            }
        } else {
            tv_year_icon.setVisibility(View.GONE);
            isCarYearCheck = true;
            m_Year = "";
            tv_spinner_year.setText("");
        }
        initSpinnerView(tv_spinner_year, mStringArray_year);

    }

    public abstract void onConfirmClick(String packageID);

    public abstract void onCancelClick();

    /**
     * The Bundle only feeds the log line; the stored record is the CloudVINInfo built from the
     * same fields.
     */
    private void insertVINDBData() {
        Bundle mBundle = new Bundle();
        mBundle.putString("autoCode", m_PackageID);
        mBundle.putString("market_car_model", m_Model);
        mBundle.putString("year", m_Year);
        mBundle.putString("displacement", m_Displacement);
        mBundle.putString("gearBox", m_GearBox);
        mBundle.putString("carVender", m_CarVender);
        mBundle.putString("carBrand", m_Brand);
        mBundle.putString("diag_car_model", m_Diag_car_model);
        mBundle.putString("plate", m_Plate);
        mBundle.putString("vin", m_VIN);

        CloudVINInfo cloudVINInfo = new CloudVINInfo();
        cloudVINInfo.setVin(m_VIN);
        cloudVINInfo.setPlate(m_Plate);
        cloudVINInfo.setPackage_id(m_PackageID);
        cloudVINInfo.setModel(m_Model);
        cloudVINInfo.setYear(m_Year);
        cloudVINInfo.setCar_brand(m_Brand);
        cloudVINInfo.setDiagnose_model(m_Diag_car_model);
        cloudVINInfo.setVender(m_CarVender);
        cloudVINInfo.setDisplacement(m_Displacement);
        cloudVINInfo.setTrans(m_GearBox);
        NLog.i("haizhi", "车辆信息界面更新VIN库：" + mBundle.toString());
        VINInfoDao.getInstance(mContext).insertVINData(cloudVINInfo);
    }

}

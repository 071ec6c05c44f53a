/*
 * Shows a dialog that lists the chosen spare parts with the vehicle's brand, model and year, and
 * collects a contact name, phone and offer validity period. After creation it tries to prefill the
 * phone with the user's registered mobile number from a background thread. Publishing checks the
 * inputs, shows a loading dialog and hands everything to FittingsReqUtil.releaseApi, and the
 * result then closes the dialog or shows the error.
 */
package com.renvenix.x431pro.module.FittingsReq;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.widget.dialog.BaseDialog2;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

import java.util.List;

public class ReleaseFittingsReqDialog extends BaseDialog2 {

    private TextView tv_brand;
    private TextView tv_model;
    private TextView tv_year;
    private LinearLayout ll_fittings_list;
    private EditText et_name;
    private EditText et_phone;
    private RadioGroup rg_period;
    /**
     * Set by createContentView; onCreate looks up every child view through it, so it must be
     * filled before those lookups run.
     */
    private View mContentView;
    //     品牌名称
    private String mBrand;
    //    车型名称
    private String mModel;
    // 年份
    private String mYear;
    // 故障代码
    private String mFaultCode;
    // 系统（作为模块名称上报）
    private String mSystem;
    // 配件列表
    private List<PartsData.PartsdataBean> mList = null;

    /**
     * A null activity or list shows nothing, but an empty list is accepted and gives a dialog with
     * no part rows.
     */
    public static void show(Activity activity, String brand, String model,String year, String faultCode, String system, List<PartsData.PartsdataBean> list) {
        log("start---activity=" + activity + ", brand=" + brand + ", model=" + model + ", year=" + year + ", faultCode=" + faultCode + ", system=" + system + ", list=" + list);
        if (activity == null || list == null) {
            return;
        }
        ReleaseFittingsReqDialog dialog = new ReleaseFittingsReqDialog(activity, brand, model,year, faultCode, system, list);
        dialog.show();
    }

    private ReleaseFittingsReqDialog(Activity activity,String brand, String model,String year, String faultCode, String system, List<PartsData.PartsdataBean> list) {
        super(activity);
        this.mBrand = brand;
        this.mModel = model;
        this.mYear = year;
        this.mFaultCode = faultCode;
        this.mSystem = system;
        this.mList = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.release_fittings_req);
        // The publish button runs release(), which decides for itself whether the dialog is
        // closed.
        setAlphaOnClickListener(R.string.btn_publish, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
        setBetaOnClickListener(R.string.btn_canlce, true, null);
        // These lookups depend on mContentView already being inflated by createContentView.
        tv_brand = (TextView) mContentView.findViewById(R.id.tv_brand);
        tv_model = (TextView) mContentView.findViewById(R.id.tv_model);
        tv_year = (TextView) mContentView.findViewById(R.id.tv_year);
        ll_fittings_list = (LinearLayout) mContentView.findViewById(R.id.ll_fittings_list);
        et_name = (EditText) mContentView.findViewById(R.id.et_name);
        et_phone = (EditText) mContentView.findViewById(R.id.et_phone);
        rg_period = (RadioGroup) mContentView.findViewById(R.id.rg_period);
        tv_brand.setText(getContext().getString(R.string.brand__, mBrand));
        tv_model.setText(getContext().getString(R.string.model__, mModel));
        tv_year.setText(getContext().getString(R.string.year__, mYear));

        // One inflated row per part, showing its icon, name, OE number and price; the price is
        // only prefixed with "¥" and not formatted.
        for (PartsData.PartsdataBean bean : mList) {
            View view = View.inflate(getContext(), R.layout.item_fittings_info, null);
            Glide.with(getContext()).load(bean.getIcon()).into((ImageView) view.findViewById(R.id.img));
            ((TextView) view.findViewById(R.id.tv_name)).setText(getContext().getString(R.string.fittings_name__, bean.getSname()));
            ((TextView) view.findViewById(R.id.tv_no)).setText(getContext().getString(R.string.fittings_no__, bean.getOe()));
            ((TextView) view.findViewById(R.id.tv_price)).setText("¥" + bean.getPrice());
            ll_fittings_list.addView(view);
        }
//        自动获取用户已注册的手机号码
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String mobile = new UserAction(getContext()).getBaseInfo(LangManager.getLanguage(), null).getData().getMobile();
                    if (!TextUtils.isEmpty(mobile)) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The number is filled in only while the dialog is still open and
                                // the field is empty, so it never overwrites what the user typed.
                                if (isShowing() && TextUtils.isEmpty(et_phone.getText())) {
                                    et_phone.setText(mobile);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void release() {
        log("release()");
        // Name is checked before phone, and only the first empty field is reported in a toast.
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            NToast.shortToast(getContext(), R.string.please_input_name);
            return;
        }
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            NToast.shortToast(getContext(), R.string.please_input_phone);
            return;
        }
        int id = rg_period.getCheckedRadioButtonId();
        // Falls back to "1" when no radio button is checked or the checked id matches none of the
        // four options, for example 7 days gives "7".
        String sValidity = "1";
        if (id == R.id.rb_1_day) {
            sValidity = "1";
        } else if (id == R.id.rb_2_days) {
            sValidity = "2";
        } else if (id == R.id.rb_7_days) {
            sValidity = "7";
        } else if (id == R.id.rb_30_days) {
            sValidity = "30";
        }
        // The loading dialog is closed in both callback methods.
        LoadDialog.show(getContext());
        // The VIN is read from the current diagnosis at publish time, and mSystem is sent as the
        // module name.
        FittingsReqUtil.releaseApi(getActivity(), FittingsReqUtil.getVin(), mFaultCode, mSystem, name, phone, sValidity, mList, new FittingsReqUtil.Callback() {
            @Override
            public void onSuccess() {
                LoadDialog.dismiss(getContext());
                // Only success closes the request dialog; on failure it stays open with the
                // entered data so the user can publish again.
                dismiss();
                NToast.shortToast(getContext(), R.string.release_success);
            }

            @Override
            public void onFailure(String msg) {
                LoadDialog.dismiss(getContext());
                NToast.shortToast(getContext(), getContext().getString(R.string.release_failure) + "\n" + msg);
            }
        });
    }

    @Override
    public View createContentView() {
        mContentView = View.inflate(getContext(), R.layout.release_fittings_req, null);
        return mContentView;
    }

    private static void log(String msg) {
        FittingsReqUtil.log("ReleaseFittingsReqDialog---" + msg);
    }

    /**
     * Returns the base context cast to Activity when the dialog's context is a ContextWrapper, the
     * context itself when it is an Activity that is not a wrapper, and null otherwise.
     */
    private Activity getActivity() {
        Activity activity = null;
        if (getContext() instanceof ContextWrapper) {
            activity = (Activity) ((ContextWrapper) getContext()).getBaseContext();
        } else if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }
        return activity;
    }
}

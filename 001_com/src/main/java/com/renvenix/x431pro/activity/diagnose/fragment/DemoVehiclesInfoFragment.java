/*
 * Shows the vehicle found for a diagnosis session (VIN, brand, model, year and engine details from
 * the DiagCarInfo held by DiagnoseUtils) on one page inside a ViewPager, and sends a feedback
 * message when the user taps the diagnose button or presses Back. onCreateFragmentView only
 * creates the pager. initView runs from onResume, on a configuration change and from a
 * remote-session message callback; it inflates one of several layouts, chosen by locale and device
 * flags, wires the views, then calls initData to fill them. For non-Chinese layouts, initData also
 * starts an asynchronous presenter request whose result fills the scrollable diag info text.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.common.tools.MyTools;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.CloudDiagnose.DiagSoftINIInfoPresenter;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.activity.diagnose.listenter.OnKeyDownListenter;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerManager;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;

import java.util.ArrayList;

/**
 * 车型信息界面
 *
 */
public class DemoVehiclesInfoFragment extends BaseDiagnoseFragment implements OnKeyDownListenter {
    /**
     * Engine and diag text views are looked up only in the non-Chinese layouts; in the Chinese
     * layout they are not reassigned, and initData skips any that are null.
     */
    private TextView tv_engine_info;
    private TextView tv_engine_size_info;
    private TextView tv_diag_info;
    private View mainView;
    /**
     * VIN码
     */
    private String m_VIN = "";
    /**
     * License Plate
     */
    private String m_Plate = "";
    /**
     * 品牌
     */
    private String m_Brand = "";
    /**
     * 车型
     */
    private String m_Model = "";
    /**
     * 年份
     */
    private String m_Year = "";

    /**
     * 发动机
     */
    private String m_Engine;
    /**
     * 车型详情（排量...）
     */
    private String m_Displacement;
    private String m_Cylinders;
    private String m_Camshaft;

    /**
     * Built in initData from displacement, cylinders and camshaft, joined with spaces and skipping
     * empty parts.
     */
    private String m_Engine_Info = "";

    /**
     * 布局
     */
    private TextView tv_brand_info;
    private TextView tv_vin_info;
    private TextView tv_mode_info;
    private TextView tv_year_info;
    private RelativeLayout btn_diagnose;

    private ViewPager viewPager = null;
    private String m_PackageID;

    /**
     * Decided again on each initView: true only for a Chinese locale on a non-matco build. It
     * picks the layout, the title, the label prefixes in initData and whether the INI info request
     * runs.
     */
    private boolean isCNProjiect = true;

    protected IFragmentCallback mCallback = null;
    /**
     * the class for View pager adapter
     */
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity passed in is handed to the data stream drawer manager, with the drawer flag
        // set to false.
        try {
            DataStreamDrawerManager.getInstance().initDrawerLayout(getActivity(), false);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FragmentCallback.OnMenuOnClickListener");
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_viewpager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.pager);

        // On PadXPro devices the layout's bottom margin view is made visible.
        if (GDApplication.isPadXPro()) {
            view.findViewById(R.id.view_bottom_margin).setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // In a remote or web-remote session whose diagnose status is 1, building the page waits
        // for a message: a status of 0 unregisters this one-shot callback before calling initView,
        // so later messages do not rebuild the page again.
        if ((MainActivity.isRemoteFlag() || MainActivity.isWebRemoteFlag()) &&
                DiagnoseUtils.getInstance().getDiagnoseRunningInfo().getDiagnoseStatue() == 1) {
            DiagnoseUtils.getInstance().setiMessageCallBack(new DiagnoseUtils.IMessageCallBack() {
                @Override
                public void onMessage(int statue) {
                    if (statue == 0) {
                        DiagnoseUtils.getInstance().setiMessageCallBack(null);
                        initView();
                    }
                }
            });
        }
        // Registers this fragment with the activity callback so the Back key handling in onKeyDown
        // is used.
        if (null != getCallBack()) {
            getCallBack().setOnAcitivityCallback(this);
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        DiagCarInfo diagCarInfo = DiagnoseUtils.getInstance().getmDiagCarInfo();
        // If no car info is available, the fields keep their last values, or "" for VIN, plate,
        // brand, model and year (null for the engine fields) on the first run.
        if (null != diagCarInfo) {
            m_VIN = diagCarInfo.getVin();
            m_Plate = diagCarInfo.getPlate();
            m_Model = diagCarInfo.getModel();
            m_Brand = diagCarInfo.getCar_series();
            m_Year = diagCarInfo.getYear();

            m_Engine = diagCarInfo.getEngine();
            m_Displacement = diagCarInfo.getDisplacement();
            m_Cylinders = diagCarInfo.getCylinders();
            m_Camshaft = diagCarInfo.getCamshaft();
            m_PackageID = diagCarInfo.getPackageId();
        }

        isCNProjiect = Tools.isChineseLocal();
        if (GDApplication.is_matco()) {
            isCNProjiect = false;
        }

        // A new view tree is inflated on every call, and the pager adapter below is replaced, so a
        // resume or rotation rebuilds the whole page from scratch.
        LayoutInflater mInflater = getActivity().getLayoutInflater();
        if (isCNProjiect) {
            setTitle(R.string.Historical_records_title_txt);

            if (GDApplication.isPadXPro()) {
                // In the PadXPro Chinese layout, the parent of each unused button is hidden. In
                // the plain layout, the button itself is hidden.
                mainView = mInflater.inflate(R.layout.fragment_vehicles_info_pax23, null);
                View mainRl = (View) mainView.findViewById(R.id.btn_repair_record).getParent();
                mainRl.setVisibility(View.GONE);
                mainRl = (View) mainView.findViewById(R.id.btn_quick_diagnose).getParent();
                mainRl.setVisibility(View.GONE);
            } else {
                mainView = mInflater.inflate(R.layout.fragment_vehicles_info, null);
                View mainRl = mainView.findViewById(R.id.btn_repair_record);
                mainRl.setVisibility(View.GONE);
                mainRl = mainView.findViewById(R.id.btn_quick_diagnose);
                mainRl.setVisibility(View.GONE);
            }

        } else {

            if (GDApplication.is_matco() && !GDApplication.isThrottle()) {
                // MTC
                setTitle(R.string.max_vin_result);
                mainView = mInflater.inflate(R.layout.fragment_vehicles_info_mt, null);
                tv_engine_info = mainView.findViewById(R.id.tv_engine_info);
                tv_engine_size_info = mainView.findViewById(R.id.tv_engine_size_info);
                tv_diag_info =  mainView.findViewById(R.id.tv_diag_info);
                tv_diag_info.setMovementMethod(new ScrollingMovementMethod());
                btn_diagnose = mainView.findViewById(R.id.btn_diagnose);

                // Centers the diagnose button in its parent row, since the repair-record and
                // quick-diagnose entries beside it are hidden.
                LinearLayout layout = (LinearLayout) btn_diagnose.getParent();
                layout.setGravity(Gravity.CENTER);


                View mainRl = (View) mainView.findViewById(R.id.btn_repair_record).getParent();
                mainRl.setVisibility(View.GONE);
                mainRl = (View) mainView.findViewById(R.id.btn_quick_diagnose).getParent();
                mainRl.setVisibility(View.GONE);
            } else {
                setTitle(R.string.intelligent_recognition_result);

                if (GDApplication.isThrottle()) {
                    mainView = mInflater.inflate(R.layout.fragment_vehicles_info_throttle, null);
                } else {
                    mainView = mInflater.inflate(R.layout.fragment_vehicles_info_us, null);
                }

                View mainRl = mainView.findViewById(R.id.btn_repair_record);
                mainRl.setVisibility(View.GONE);
                mainRl = mainView.findViewById(R.id.btn_quick_diagnose);
                mainRl.setVisibility(View.GONE);
                tv_diag_info =  mainView.findViewById(R.id.tv_diag_info);
                tv_diag_info.setMovementMethod(new ScrollingMovementMethod());

                tv_engine_info = mainView.findViewById(R.id.tv_engine_info);
                tv_engine_size_info = mainView.findViewById(R.id.tv_engine_size_info);
            }

        }

        tv_vin_info = mainView.findViewById(R.id.tv_vin_info);
        tv_brand_info = mainView.findViewById(R.id.tv_brand_info);
        tv_mode_info = mainView.findViewById(R.id.tv_mode_info);
        tv_year_info = mainView.findViewById(R.id.tv_year_info);

        // Looked up again for all layouts; in the matco branch this is the same view found above.
        btn_diagnose = mainView.findViewById(R.id.btn_diagnose);
        btn_diagnose.setOnClickListener(this);

        if (GDApplication.isPadX()) {
            btn_diagnose.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.home_page_item_bg));
        }

        // The pager holds just this one page.
        ArrayList<View> viewList = new ArrayList<View>();
        viewList.add(mainView);
        viewPagerAdapter = new ViewPagerAdapter(viewList);
        viewPager.setAdapter(viewPagerAdapter);

        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        initDiagSoftIniInfo();
        // In the Chinese layout, model and year are shown after localized label prefixes. The
        // other layouts show the bare values.
        tv_vin_info.setText(m_VIN);
        tv_brand_info.setText(m_Brand);
        if (isCNProjiect) {
            tv_mode_info.setText(getResources().getString(R.string.Historical_records_model_txt) + m_Model);
            tv_year_info.setText(getResources().getString(R.string.Historical_records_year_txt) + m_Year);
        } else {
            tv_vin_info.setText(m_VIN);
            tv_mode_info.setText(m_Model);
            tv_year_info.setText(m_Year);
        }

        if (null != tv_engine_info) {
            // An empty engine value (per MyTools.isEmpty) is stored as "" before being shown.
            if (MyTools.isEmpty(m_Engine)) {
                m_Engine = "";
            }
            tv_engine_info.setText(m_Engine);
        }

        if (null != tv_engine_size_info) {
            // Reset before each build so text from an earlier call is not appended to. Example:
            // "2.0L", "4" and "DOHC" give "2.0L 4 DOHC"; an empty cylinders value gives "2.0L
            // DOHC"; displacement alone gives "2.0L " with a trailing space.
            m_Engine_Info = "";
            if (!MyTools.isEmpty(m_Displacement)) {
                m_Engine_Info = m_Displacement + " ";
            }

            if (!MyTools.isEmpty(m_Cylinders)) {
                m_Engine_Info += m_Cylinders + " ";
            }

            if (!MyTools.isEmpty(m_Camshaft)) {
                m_Engine_Info += m_Camshaft;
            }
            tv_engine_size_info.setText(m_Engine_Info);
        }

    }

    /**
     * sofe INI info display
     */
    private void initDiagSoftIniInfo() {
        // Runs only for non-Chinese layouts, the only ones in which tv_diag_info is looked up.
        if (!isCNProjiect) {
            DiagSoftINIInfoPresenter presenter = new DiagSoftINIInfoPresenter(mContext);
            // The presenter reports back through this callback: success shows the INI title
            // directly followed by its text, and failure shows a download tip formatted with the
            // package ID.
            presenter.getDiagnoseSoftINIInfo(m_PackageID, new PresenterCallback() {
                @Override
                public void onSuccess(Bundle data) {
                    if (tv_diag_info != null) {
                        tv_diag_info.setText(data.getString("ini_title") + data.getString("ini_text"));
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    if (tv_diag_info != null) {
                        tv_diag_info.setText(mContext.getString(R.string.vinscan_download_tip, m_PackageID));
                    }
                }
            });
        }
    }

    /**
     * 监听单击事件
     */
    @Override
    public void onClick(View v) {

        // Sends feedback message "82" with four bytes; the Back key in onKeyDown sends the same
        // message and differs only in the last byte (2 here, 1 there).
        if (v.getId() == R.id.btn_diagnose) {
            byte[] data = new byte[4];
            data[0] = 0;
            data[1] = 0;
            data[2] = 1;
            data[3] = 2;
            getCallBack().SendByteDataFeedbackMessage("82", data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the page so the layout is inflated again for the new configuration.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back is consumed, so the matching key-up and all other keys return
        // false and are left to other handlers.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            byte[] data = new byte[4];
            data[0] = 0;
            data[1] = 0;
            data[2] = 1;
            data[3] = 1;
            getCallBack().SendByteDataFeedbackMessage("82", data);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onPrintStateListenter() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mCallback) {
            mCallback.setOnAcitivityCallback(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the remote message callback set in onActivityCreated, so a later status message
        // cannot call initView on this destroyed fragment.
        DiagnoseUtils.getInstance().setiMessageCallBack(null);
    }

}

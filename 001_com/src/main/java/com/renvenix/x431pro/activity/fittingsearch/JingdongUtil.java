package com.renvenix.x431pro.activity.fittingsearch;

import android.text.TextUtils;
import android.util.Log;

import com.renvenix.framework.utils.NToast;
import com.renvenix.gmap.map.utils.LanguageUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.fittingsearch.model.JDRegisterBean;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Entry point that gathers the car data, checks the preconditions and opens JingdongActivity.
 */
public class JingdongUtil {
    public static final String CONFIG_KEY = "jingdong";

    public static boolean enable() {
        AppMethodBeat.i(69162);
        try {
            // A missing or non-"true" property parses as false. Any exception while reading it
            // also counts as disabled.
            boolean ret = Boolean.parseBoolean(CommonUtils.getProperty(GDApplication.getContext(), CONFIG_KEY)) && LanguageUtils.isSimplifiedChinese();

            //只有“中国中文版”才可以显示京东功能
            ret  = (ret && Tools.isCNConfig(GDApplication.getContext()));

            AppMethodBeat.o(69162);
            return ret;
        } catch (Exception e) {
            AppMethodBeat.o(69162);
            return false;
        }
    }

    public static void start(BaseActivity activity, String fault_code, String memo) {
        AppMethodBeat.i(69163);
        // All four values come from the current diagnose car info and are empty strings when there
        // is none.
        String vin = getVin();
        String car_series = getCarSeries();
        String longitude = getLongitude();
        String latitude = getLatitude();
        start(activity, fault_code, memo, vin, car_series, longitude, latitude);
        AppMethodBeat.o(69163);
    }

    private static void start(final BaseActivity activity, final String fault_code, final String memo,
                             final String vin, final String car_series, final String longitude, final String latitude) {
        AppMethodBeat.i(69164);
        if (activity == null)
        {
            AppMethodBeat.o(69164);
            return;
        }
        Log.e("JingdongUtil", "start" + "--vin=" + vin + ", fault_code=" + fault_code + ", memo=" + memo +
                ", longitude=" + longitude + ", latitude=" + latitude);
        // Checks run in this order: network, VIN, login. The loading dialog appears only after all
        // of them pass.
        if (!CommonUtils.isNetworkConnected(activity)) {
            NToast.shortToast(activity, R.string.common_network_unavailable);
            AppMethodBeat.o(69164);
            return;
        }

        // An empty VIN stops here with a message. An empty car series passes this point and is
        // then dropped in JingdongActivity.start without a message.
        if (TextUtils.isEmpty(vin)) {
            NToast.shortToast(activity, activity.getString(R.string.get_data_fail_2) + ", " + activity.getString(R.string.vin_is_empty));
            AppMethodBeat.o(69164);
            return;
        }

        if (!LoginTools.isLogin(activity, 1)) {
            AppMethodBeat.o(69164);
            return;
        }

        // Both callback paths dismiss this dialog.
        LoadDialog.show(activity, activity.getString(R.string.common_loading_tips));
        JingdongLogicUtil jd = new JingdongLogicUtil(activity);
        jd.registerJingdong(longitude, latitude);
        jd.setmCallBack(new JingdongLogicUtil.JingdongRequestCallBack() {
            @Override
            public void onSuccessRequest(int requsetCode, JDRegisterBean jdRegisterBean) {
                AppMethodBeat.i(69160);
                LoadDialog.dismiss(activity);
                String url = jdRegisterBean.getTargetURL();
                String token = jdRegisterBean.getToken();
                Log.e("JingdongUtil", "url=" + url);
                JingdongActivity.start(activity, url, token, fault_code, memo, vin, car_series, longitude, latitude);
                AppMethodBeat.o(69160);
            }

            @Override
            public void onFailureRequest(int requsetCode, int stat) {
                AppMethodBeat.i(69161);
                LoadDialog.dismiss(activity);
                // -200 failures stay silent. Only server codes show the generic fetch-failed
                // toast.
                if (stat != -200) {
                    NToast.shortToast(activity,
                            GDApplication.getContext().getString(R.string.get_data_fail_2));
                }
                AppMethodBeat.o(69161);
            }
        });
        AppMethodBeat.o(69164);
    }

    public static String getVin() {
        AppMethodBeat.i(69165);
        // Returns "" when there is no car info. Otherwise it returns whatever getVin gives, which
        // may be null. TextUtils.isEmpty treats both as empty.
        String vin = DiagnoseUtils.getInstance().getmDiagCarInfo() == null ? "" : DiagnoseUtils
                .getInstance().getmDiagCarInfo().getVin();
        AppMethodBeat.o(69165);
        return vin;
    }

    public static String getLongitude() {
        AppMethodBeat.i(69166);
        String lon = DiagnoseUtils.getInstance().getmDiagCarInfo() == null ? "" : DiagnoseUtils
                .getInstance().getmDiagCarInfo().getLon();
        AppMethodBeat.o(69166);
        return lon;
    }

    public static String getLatitude() {
        AppMethodBeat.i(69167);
        String lat = DiagnoseUtils.getInstance().getmDiagCarInfo() == null ? "" : DiagnoseUtils
                .getInstance().getmDiagCarInfo().getLat();
        AppMethodBeat.o(69167);
        return lat;
    }

    public static String getCarSeries() {
        AppMethodBeat.i(69168);
        String car_series = DiagnoseUtils.getInstance().getmDiagCarInfo() == null ? "" : DiagnoseUtils
                .getInstance().getmDiagCarInfo().getCar_series();
        AppMethodBeat.o(69168);
        return car_series;
    }
}

/*
 * Entry point for the parts web flow during a diagnosis. enable decides whether the feature is
 * offered. start reads VIN, car series and coordinates from the current diagnosis car info and
 * checks network, VIN and login. It then shows a loading dialog while JingdongLogicUtil fetches a
 * URL and token. On success JingdongActivity is started with those values; on failure the dialog
 * is closed.
 */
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

public class JingdongUtil {
    public static final String CONFIG_KEY = "jingdong";

    public static boolean enable() {
        try {
            // Boolean.parseBoolean returns true only for "true" in any case, so a missing property
            // disables the feature; simplified Chinese is also required.
            boolean ret = Boolean.parseBoolean(CommonUtils.getProperty(GDApplication.getContext(), CONFIG_KEY)) && LanguageUtils.isSimplifiedChinese();

            //只有“中国中文版”才可以显示京东功能
            ret  = (ret && Tools.isCNConfig(GDApplication.getContext()));

            return ret;
        } catch (Exception e) {
            // Any exception from the property read or the locale checks is treated as disabled.
            return false;
        }
    }

    public static void start(BaseActivity activity, String fault_code, String memo) {
        String vin = getVin();
        String car_series = getCarSeries();
        String longitude = getLongitude();
        String latitude = getLatitude();
        start(activity, fault_code, memo, vin, car_series, longitude, latitude);
    }

    private static void start(final BaseActivity activity, final String fault_code, final String memo,
                             final String vin, final String car_series, final String longitude, final String latitude) {
        if (activity == null)
        {
            return;
        }
        Log.e("JingdongUtil", "start" + "--vin=" + vin + ", fault_code=" + fault_code + ", memo=" + memo +
                ", longitude=" + longitude + ", latitude=" + latitude);
        if (!CommonUtils.isNetworkConnected(activity)) {
            NToast.shortToast(activity, R.string.common_network_unavailable);
            return;
        }

        // An empty VIN stops here with a toast. Car series is not checked here, but
        // JingdongActivity.start drops the launch silently if it is empty.
        if (TextUtils.isEmpty(vin)) {
            NToast.shortToast(activity, activity.getString(R.string.get_data_fail_2) + ", " + activity.getString(R.string.vin_is_empty));
            return;
        }

        if (!LoginTools.isLogin(activity, 1)) {
            return;
        }

        // Both callback paths below dismiss this dialog, so it stays open only while the request
        // is pending.
        LoadDialog.show(activity, activity.getString(R.string.common_loading_tips));
        JingdongLogicUtil jd = new JingdongLogicUtil(activity);
        jd.registerJingdong(longitude, latitude);
        jd.setmCallBack(new JingdongLogicUtil.JingdongRequestCallBack() {
            @Override
            public void onSuccessRequest(int requsetCode, JDRegisterBean jdRegisterBean) {
                LoadDialog.dismiss(activity);
                String url = jdRegisterBean.getTargetURL();
                String token = jdRegisterBean.getToken();
                Log.e("JingdongUtil", "url=" + url);
                JingdongActivity.start(activity, url, token, fault_code, memo, vin, car_series, longitude, latitude);
            }

            @Override
            public void onFailureRequest(int requsetCode, int stat) {
                LoadDialog.dismiss(activity);
                // Only codes passed through from the server produce a toast. For example, a
                // rejected profile carrying its own code shows the message, while a transport
                // error reported as -200 just closes the dialog.
                if (stat != -200) {
                    NToast.shortToast(activity,
                            GDApplication.getContext().getString(R.string.get_data_fail_2));
                }
            }
        });
    }

    public static String getVin() {
        // With no diagnosis car info each getter returns an empty string; otherwise it returns
        // whatever the car info holds.
        String vin = DiagnoseUtils.getInstance().getmDiagCarInfo() == null ? "" : DiagnoseUtils
                .getInstance().getmDiagCarInfo().getVin();
        return vin;
    }

    public static String getLongitude() {
        String lon = DiagnoseUtils.getInstance().getmDiagCarInfo() == null ? "" : DiagnoseUtils
                .getInstance().getmDiagCarInfo().getLon();
        return lon;
    }

    public static String getLatitude() {
        String lat = DiagnoseUtils.getInstance().getmDiagCarInfo() == null ? "" : DiagnoseUtils
                .getInstance().getmDiagCarInfo().getLat();
        return lat;
    }

    public static String getCarSeries() {
        String car_series = DiagnoseUtils.getInstance().getmDiagCarInfo() == null ? "" : DiagnoseUtils
                .getInstance().getmDiagCarInfo().getCar_series();
        return car_series;
    }
}

/*
 * Gates and runs a used-car value lookup. enable decides whether the feature is on, showDialog
 * opens the input dialog, and getValue sends the mileage, time and VIN as an HTTP GET through
 * OkHttp and reports prices back through Callback. getValue calls both Callback methods on the
 * activity's UI thread, so callers can update views directly. log is the logging hook shared with
 * the dialog.
 */
package com.renvenix.x431pro.module.SecondHandCar;

import android.app.Activity;

import com.renvenix.gmap.map.utils.LanguageUtils;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SecondHandCarUtil {
    private static final boolean OPEN_LOG = false;

    /**
     * onSuccess receives price strings that may be empty. onFail receives either the raw response
     * body, a JSON parser message or an I/O error message.
     */
    public interface Callback {
        void onFail(String msg);

        void onSuccess(String originPrice, String salePrice);
    }

    /**
     * All three must hold: the second_hand_car property reads as true, the UI language is
     * simplified Chinese, and Tools.isCNConfig passes. parseBoolean is true only for "true" in any
     * letter case, so null or any other text turns the feature off. Any exception gives false
     * instead of propagating.
     */
    public static boolean enable() {
        try {
            if (Boolean.parseBoolean(CommonUtils.getProperty(GDApplication.getContext(), "second_hand_car")) && LanguageUtils.isSimplifiedChinese() && Tools.isCNConfig(GDApplication.getContext())) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static void showDialog(Activity activity, String vin, String year) {
        SecondHandCarDialog.show(activity, vin, year);
    }

    public static void getValue(final Activity activity, String miles, String time, String vin, final Callback callback) {
        log("getValue()");
        // Builds the endpoint's base URL first, then passes it with the mileage, time and vin
        // name/value pairs, in that order, to the same helper.
        String url = CommonUtils.Url.getUrl(new String[]{CommonUtils.Url.getUrl(Constants.Url.API_SECOND_HAND_CAR_VALUE), "mileage", miles, "time", time, "vin", vin});
        log("url=" + url);
        // A fresh client is created for each lookup.
        final OkHttpClient client = new OkHttpClient();
        // enqueue returns at once and OkHttp calls back on a background thread, which is why both
        // paths hop to the UI thread before calling the callback.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            public void onFailure(Call call, final IOException e) {
                SecondHandCarUtil.log("onFailure---" + e.getMessage());
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        callback.onFail(e.getMessage());
                    }
                });
            }

            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the UI thread, because string() performs I/O and can
                // consume the body only once; the same text then serves both the log and the
                // parsing.
                final String body = response.body().string();
                SecondHandCarUtil.log("onResponse---" + response.code() + "---" + body);
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        String err = "";
                        try {
                            if (response.isSuccessful()) {
                                JSONObject json = new JSONObject(body);
                                int result = json.getInt("result");
                                // Success needs a 2xx HTTP status and a JSON result of 200 or 201.
                                // For example, HTTP 200 with result 500 falls through and sends
                                // the whole body to onFail.
                                if (result == 200 || result == 201) {
                                    String originPrice;
                                    String salePrice;
                                    try {
                                        // A missing price key yields an empty string instead of
                                        // failing the whole lookup.
                                        originPrice = json.getString("origin_price");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        originPrice = "";
                                    }
                                    try {
                                        salePrice = json.getString("sale_price");
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        salePrice = "";
                                    }
                                    callback.onSuccess(originPrice, salePrice);
                                    return;
                                }
                                err = body;
                            } else {
                                err = body;
                            }
                        } catch (JSONException e3) {
                            e3.printStackTrace();
                            err = e3.getMessage();
                        }
                        callback.onFail(err);
                    }
                });
            }
        });
    }

    /**
     * Returns an empty string when no diagnosed car info is held; otherwise it returns that info's
     * VIN as stored.
     */
    private static String getVin() {
        String vin = DiagnoseUtils.getInstance().getmDiagCarInfo() == null ? "" : DiagnoseUtils.getInstance().getmDiagCarInfo().getVin();
        return vin;
    }

    /**
     * Every message passed here is discarded, including those from the dialog's log.
     */
    public static void log(String msg) {
    }
}

/*
 * Shows a web page at a server-issued URL, passing a token and the fault and vehicle details as
 * query parameters. start validates the required fields and the network, then stores everything as
 * Intent extras under the key constants. It shows this screen through Tools.closeAndShowActivity.
 * getUrl reads the same extras back to assemble the query, and initViews hands the result, with
 * the base class's post data and access flag, to a NormalWebFragment.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.NormalWebFragment;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;

public class JingdongActivity extends BaseWebActivity {

    /**
     * These constants serve both as Intent extra keys in start and as query parameter names in
     * getUrl.
     */
    private static final String TOKEN = "token";
    private static final String URL = "url";
    private static final String TROUBLEID = "troubleID";
    private static final String VINCODE = "vinCode";
    private static final String CARMODELBRAND = "carModelBrand";
    private static final String CLIENTID = "clientId";
    private static final String CLIENTSECRET = "clientSecret";
    private static final String TROUBLEMESSAGE = "troubleMessage";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";

    public static void start(BaseActivity activity, String url, String token, String fault_code, String memo,
                             String vin, String car_series, String longitude, String latitude) {
        if (activity == null)
        {
            return;
        }
        // memo, longitude and latitude may be empty. If url, token, fault code, VIN or car series
        // is empty, start returns silently with no toast.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(fault_code)
                && !TextUtils.isEmpty(vin) && !TextUtils.isEmpty(car_series)) {
            if (!CommonUtils.isNetworkConnected(GDApplication.getContext()))
            {
                NToast.shortToast(GDApplication.getContext(), R.string.common_network_unavailable);
                return;
            }
            // The base class's last-activity Intent is reused, and the extras are added onto it.
            Intent intent = BaseWebActivity.getLastActivityIntent(activity);
            intent.putExtra(URL, url);
            intent.putExtra(TOKEN, token);
            intent.putExtra(TROUBLEID, fault_code);
            intent.putExtra(TROUBLEMESSAGE, memo);
            intent.putExtra(VINCODE, vin);
            intent.putExtra(CARMODELBRAND, car_series);
            intent.putExtra(LONGITUDE, longitude);
            intent.putExtra(LATITUDE, latitude);
            Tools.closeAndShowActivity(activity, JingdongActivity.class, intent);
        }
    }

    @Override
    protected void initViews() {
        // getUrl is called here, so the extras must already be on the Intent when the views are
        // built.
        addFragment(NormalWebFragment.class.getName(), NormalWebFragment.getArgs(getUrl(), getPostData(), allowAccess()));
    }

    @Override
    protected String getUrl() {
        // Each key constant is followed by its value. A new field needs both entries, or every
        // later pair shifts by one.
        // base url followed by key/value pairs for the query
        String jdUrl = CommonUtils.Url.getUrl(new String[]{getIntent().getStringExtra(URL),
                TOKEN, getIntent().getStringExtra(TOKEN),
                TROUBLEID, getIntent().getStringExtra(TROUBLEID),
                VINCODE, getIntent().getStringExtra(VINCODE),
                CARMODELBRAND, getIntent().getStringExtra(CARMODELBRAND),
                CLIENTID, "YOUR_CLIENT_ID",
                CLIENTSECRET, "YOUR_CLIENT_SECRET",
                TROUBLEMESSAGE, getIntent().getStringExtra(TROUBLEMESSAGE),
                LATITUDE, getIntent().getStringExtra(LATITUDE),
                LONGITUDE, getIntent().getStringExtra(LONGITUDE)});
        return jdUrl;
    }

    @Override
    protected String getActivityTitle() {
        // No title string is supplied for this screen.
        return null;
    }

    @Override
    protected long getReportId() {
        return -1;
    }

    @Override
    protected boolean isInReportPage() {
        return false;
    }
}

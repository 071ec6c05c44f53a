package com.renvenix.x431pro.module.upgrade.action;

import android.content.Context;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.ApiConfig;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.upgrade.model.LatestDiagSoftsResponse;
import com.renvenix.x431pro.module.upgrade.model.LatestPublicSoftsResponse;
import com.renvenix.x431pro.module.upgrade.model.X431PadSoftListResult;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * The upgrade service: the latest diagnostic and public soft packages of a serial number, the
 * version notes of a package, and the download log. Each call posts its form to the service
 * address of the settings (ApiConfig.THINKCLOUD_URL_FUNCTION) under the action's key.
 */
public class UpgradeAction extends BaseAction {

    public UpgradeAction(Context context) {
        super(context);
    }

    private <T> T post(String key, RequestParams params, Class<T> cls) throws HttpException {
        getHeader(key);
        String json = httpManager.post(ApiConfig.THINKCLOUD_URL_FUNCTION, params);
        return TextUtils.isEmpty(json) ? null : jsonToBean(json, cls);
    }

    public LatestDiagSoftsResponse queryLatestDiagSofts(String userId, String serialNo, String lanId, String defaultLanId) throws HttpException {
        return queryLatestDiagSofts(userId, serialNo, lanId, defaultLanId, null);
    }

    /** The latest diagnostic soft packages of serialNo; softPackageId, when given, narrows them to one make. */
    public LatestDiagSoftsResponse queryLatestDiagSofts(String userId, String serialNo, String lanId, String defaultLanId, String softPackageId) throws HttpException {
        params = getRequestParams();
        params.put("cc", userId);
        params.put("serialNo", serialNo);
        params.put("lanId", lanId);
        params.put("defaultLanId", defaultLanId);
        if (!TextUtils.isEmpty(softPackageId)) {
            params.put("softPackageId", softPackageId);
        }
        return post("queryLatestDiagSofts", params, LatestDiagSoftsResponse.class);
    }

    public LatestPublicSoftsResponse queryLatestPublicSofts(String serialNo, String lanId, String defaultLanId) throws HttpException {
        params = getRequestParams();
        params.put("serialNo", serialNo);
        params.put("lanId", lanId);
        params.put("defaultLanId", defaultLanId);
        return post("queryLatestPublicSofts", params, LatestPublicSoftsResponse.class);
    }

    /** The public soft packages of a second device (subSerialNo) that works beside serialNo. */
    public LatestPublicSoftsResponse obtainLatestPublicSoftsRecordUtil(String serialNo, String subSerialNo, String lanId, String defaultLanId, String userId) throws HttpException {
        params = getRequestParams();
        params.put("cc", userId);
        params.put("serialNo", serialNo);
        params.put("subSerialNo", subSerialNo);
        params.put("lanId", lanId);
        params.put("defaultLanId", defaultLanId);
        return post("obtainLatestPublicSoftsRecordUtil", params, LatestPublicSoftsResponse.class);
    }

    public LatestDiagSoftsResponse obtainLatestDiagSoftsResponse(String serialNo, String type) throws HttpException {
        params = getRequestParams();
        params.put("serialNo", serialNo);
        params.put("type", type);
        return post("obtainLatestDiagSofts", params, LatestDiagSoftsResponse.class);
    }

    /** Reports one download (state, size, time, speed, area); code 0 means the server kept it. */
    public BaseResponse updateDownloadLog(String downloadId, int state, long downloadedSize, long downloadDuration, String currentNetworkSpeed, String currentConfigArea) throws HttpException {
        params = getRequestParams();
        params.put("downloadId", downloadId);
        params.put("state", String.valueOf(state));
        params.put("downloadedSize", String.valueOf(downloadedSize));
        params.put("downloadDuration", String.valueOf(downloadDuration));
        params.put("currentNetworkSpeed", currentNetworkSpeed);
        params.put("currentConfigArea", currentConfigArea);
        return post("updateDownloadLog", params, BaseResponse.class);
    }

    /** The notes of the last four versions of a diagnostic soft package. */
    public Observable<X431PadSoftListResult> queryLatesFourVersionsExplainRx(String serialNo, String softPackageId, int lanId, int defaultLanId,
                                                                            String clientType, String version, String appName, String appType, String bit) throws HttpException {
        final RequestParams p = fourVersionsParams(serialNo, softPackageId, lanId);
        p.put("defaultLanId", String.valueOf(defaultLanId));
        p.put("clientType", clientType);
        p.put("version", version);
        p.put("appName", appName);
        p.put("appType", appType);
        p.put("bit", bit);
        return postRx("queryLatesFourVersionsExplain", p);
    }

    public Observable<X431PadSoftListResult> queryLatesFourVnsExplainForUniversalToolRx(String serialNo, String softPackageId, int lanId) throws HttpException {
        return postRx("queryLatesFourVnsExplainForUniversalTool", fourVersionsParams(serialNo, softPackageId, lanId));
    }

    public Observable<X431PadSoftListResult> queryPubSoftLatesFourVnsExplainRx(String serialNo, String softPackageId, int lanId, int defaultLanId) throws HttpException {
        RequestParams p = fourVersionsParams(serialNo, softPackageId, lanId);
        p.put("defaultLanId", String.valueOf(defaultLanId));
        return postRx("queryPubSoftLatesFourVnsExplain", p);
    }

    private RequestParams fourVersionsParams(String serialNo, String softPackageId, int lanId) {
        RequestParams p = getRequestParams();
        p.put("serialNo", serialNo);
        p.put("softPackageId", softPackageId);
        p.put("lanId", String.valueOf(lanId));
        return p;
    }

    private Observable<X431PadSoftListResult> postRx(final String key, final RequestParams p) {
        return Observable.fromCallable(new Callable<X431PadSoftListResult>() {
            @Override
            public X431PadSoftListResult call() throws Exception {
                X431PadSoftListResult result = post(key, p, X431PadSoftListResult.class);
                if (result == null) {
                    throw new HttpException(key + ": empty answer");
                }
                return result;
            }
        });
    }
}

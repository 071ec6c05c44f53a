/*
 * Implements DiagnoseRouter by turning each call into a Router navigation to the diagnose host:
 * the path selects the target screen and each argument travels as a typed extra under a fixed key.
 * Most calls fire and forget through navigate(). The address list, add-address and ThinkFile list
 * calls instead bind the caller's Context and request code and use navigateForIntent, so the
 * result Intent reaches the given BiCallback.
 */
package com.evtavo.thinkbase.router;

import android.content.Context;
import android.content.Intent;

import com.xiaojinzi.component.impl.BiCallback;
import com.xiaojinzi.component.impl.Router;

public final class DiagnoseRouterRouterApiGenerated implements DiagnoseRouter {
    /**
     * data is sent under file_path, a key that does not match the parameter name. Any screen
     * reading these extras depends on the exact key strings, so a key change must also be made
     * where the extra is read.
     */
    @Override
    public void toPdfReport(String data, String remoteReportURL, int docType, boolean isShowBtn) {
        Router.with()
                .host("diagnose")
                .path("pdf_check")
                .putString("file_path",data)
                .putString("remoteReportURL",remoteReportURL)
                .putInt("docType",docType)
                .putBoolean("isShowBtn",isShowBtn)
                .navigate();
    }

    /**
     * Works like the four-argument overload and also sends reportId as a long extra; both
     * overloads open the same pdf_check path.
     */
    @Override
    public void toPdfReport(String data, String remoteReportURL, int docType, boolean isShowBtn, Long reportId) {
        Router.with()
                .host("diagnose")
                .path("pdf_check")
                .putString("file_path",data)
                .putString("remoteReportURL",remoteReportURL)
                .putInt("docType",docType)
                .putBoolean("isShowBtn",isShowBtn)
                .putLong("reportId",reportId)
                .navigate();
    }

    /**
     * Opens offline_report with the record id under the key id.
     */
    @Override
    public void toOffineReport(Long id) {
        Router.with()
                .host("diagnose")
                .path("offline_report")
                .putLong("id",id)
                .navigate();
    }

    /**
     * Keys differ from parameter names here: isReport goes out as report and id as report_id.
     */
    @Override
    public void toOnLineReport(boolean isReport, String url, String title, Long id, String email) {
        Router.with()
                .host("diagnose")
                .path("online_report")
                .putBoolean("report",isReport)
                .putString("url",url)
                .putString("title",title)
                .putLong("report_id",id)
                .putString("email",email)
                .navigate();
    }

    @Override
    public void toDataStremPlay(String report_name, int type) {
        Router.with()
                .host("diagnose")
                .path("data_strem_play")
                .putString("report_name",report_name)
                .putInt("type",type)
                .navigate();
    }

    /**
     * Key case matters: the path goes out as FilePath, capitalised.
     */
    @Override
    public void toShare(String filePath) {
        Router.with()
                .host("diagnose")
                .path("share")
                .putString("FilePath",filePath)
                .navigate();
    }

    /**
     * id is sent as reportId and flag as Flag.
     */
    @Override
    public void toReport(Long id, String flag) {
        Router.with()
                .host("diagnose")
                .path("report")
                .putLong("reportId",id)
                .putString("Flag",flag)
                .navigate();
    }

    /**
     * Passes the caller's Context and requestCode so the target can be started for a result; the
     * returned Intent is delivered to back.
     */
    @Override
    public void toAddressLsit(Context context, int requestCode, BiCallback<Intent> back) {
        Router.with(context)
                .host("diagnose")
                .path("list_address")
                .requestCode(requestCode)
                .navigateForIntent(back);
    }

    /**
     * Uses the same result flow as toAddressLsit, on the add_address path.
     */
    @Override
    public void toAddAddress(Context context, int requestCode, BiCallback<Intent> back) {
        Router.with(context)
                .host("diagnose")
                .path("add_address")
                .requestCode(requestCode)
                .navigateForIntent(back);
    }

    @Override
    public void toChart(String userId) {
        Router.with()
                .host("diagnose")
                .path("chart")
                .putString("userId",userId)
                .navigate();
    }

    /**
     * shopBusId goes out as b_id, shopUseId as userId, shopUrl as user_icon_url and shopName as
     * user_name.
     */
    @Override
    public void toRemoteChat(String shopBusId, String shopUseId, String shopUrl, String shopName, int shopCallType, int chatUserType) {
        Router.with()
                .host("diagnose")
                .path("think_chat")
                .putString("b_id",shopBusId)
                .putString("userId",shopUseId)
                .putString("user_icon_url",shopUrl)
                .putString("user_name",shopName)
                .putInt("im_call_type",shopCallType)
                .putInt("chat_user_type",chatUserType)
                .navigate();
    }

    /**
     * Two similar keys carry different values: useid goes under user_id while toChatId goes under
     * userId, so swapping them would mix up the two ids.
     */
    @Override
    public void toShopDetail(String busId, String useid, String toChatId, int chatUserType) {
        Router.with()
                .host("diagnose")
                .path("shop_detail")
                .putString("b_id",busId)
                .putString("user_id",useid)
                .putString("userId",toChatId)
                .putInt("chat_user_type",chatUserType)
                .navigate();
    }

    /**
     * Returns a result like the address calls, on the think_file_list path.
     */
    @Override
    public void toThinkFileList(Context context, int requestCode, BiCallback<Intent> back) {
        Router.with(context)
                .host("diagnose")
                .path("think_file_list")
                .requestCode(requestCode)
                .navigateForIntent(back);
    }

    /**
     * isReport travels as is_send_report.
     */
    @Override
    public void toThinkFileDetail(boolean isReport) {
        Router.with()
                .host("diagnose")
                .path("think_file_detail")
                .putBoolean("is_send_report",isReport)
                .navigate();
    }

    /**
     * url travels under urlkey, not url.
     */
    @Override
    public void toThinkWebActivity(String title, String url) {
        Router.with()
                .host("diagnose")
                .path("think_web_url")
                .putString("title",title)
                .putString("urlkey",url)
                .navigate();
    }
}

/*
 * Shows one saved offline report in an embedded WebView, looked up by the "id" argument through
 * PrintDaoManager. onActivityCreated loads the record and shop info, sets the title and bottom
 * buttons, picks a bundled HTML template from the report's type, and starts loading it. When the
 * page finishes, the WebViewClient builds one JSON payload from the record, its related
 * sub-reports and the shop or work-order data, then passes it to the page's initViews function.
 * The bottom buttons share the report or create a PDF. Outside CN builds, a broadcast receiver
 * reports the result of PDF creation. The receiver and the WebView are torn down in onDestroyView.
 */
package com.evnodex.module.report.offline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.GsonUtils;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.gmap.map.utils.LanguageUtils;
import com.renvenix.gmap.map.utils.NetConnectUtil;
import com.renvenix.golo3.tools.SharedPreference;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.module.user.model.ShopInfo;
import com.renvenix.x431pro.utils.PdfSaveUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvatro.visual.ZenredorLocalReports;
import com.evnodex.TCPrinter.PrintDaoManager;
import com.evnodex.TCPrinter.model.ShopInfoBean;
import com.evnodex.TCPrinter.ui.PrintPreviewActivity;
import com.evnodex.model.PrinterBean;
import com.evnodex.module.diagnose.report.html.AdasToHtml;
import com.evnodex.module.diagnose.report.html.FaultCodeToHtml;
import com.evnodex.module.report.utils.BMSReportUtils;
import com.evnodex.module.thinkfile.ThinkFileManager;
import com.evnodex.widget.EmptyView;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.log.LogUtil;
import com.evtavo.thinkfile.ShareToEmailActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineReportFragment extends BaseFragment {
    private static final String TAG = "OfflineReportFragment";
    /**
     * Asset URL of the report template. onActivityCreated sets it before the first loadUrl, and it
     * never changes afterwards.
     */
    private String mHtmlUrl;
    private WebView mWebView;
    private EmptyView mEmptyView;
    private ProgressBar mProgressBar;
    private PrinterBean mPrinterBean;
    private ShopInfoBean mShopInfoBean;
    /**
     * Path of the saved PDF for this report. An empty value means no PDF exists yet, and then the
     * first full page load creates one automatically (see onProgressChanged).
     */
    private String fileName;
    /**
     * Boxed id taken from the arguments, or -1 when the key is missing. It is sent to PDF
     * creation, sharing, history and print preview.
     */
    private Long reportID;
    /**
     * Created at the end of onActivityCreated. Only the type-15 share path uses it, to re-post the
     * report when no report URL exists yet.
     */
    private BMSReportUtils bmsReportUtils;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view ids used later are looked up through getActivity().findViewById, so this layout
        // must already be attached to the activity by the time onActivityCreated runs.
        return inflater.inflate(R.layout.webview_activity, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            //接收报告ID
            reportID = getArguments().getLong("id", -1L);
            NLog.e(TAG, "接收    reportID == " + reportID);
            // The database record drives everything else: the template choice, the button set and
            // the payload sent to the page.
            mPrinterBean = PrintDaoManager.getInstance().queryByID(reportID);
            NLog.d(TAG, "离线报告数据 ："+mPrinterBean);
            // Report types 2 and 17 get only home and exit in the title bar. Every other type also
            // gets the print button.
            if (mPrinterBean.getReportType().equals("2") ||mPrinterBean.getReportType().equals("17") ) {
                resetTitleRightMenu(R.drawable.select_right_top_btn_home, R.drawable.select_right_top_btn_exit_diag);
            } else {
                resetTitleRightMenu(R.drawable.select_right_top_btn_home, R.drawable.select_right_top_btn_print, R.drawable.select_right_top_btn_exit_diag);
            }
            mShopInfoBean = PrintDaoManager.getInstance().queryShopInfoByUserId();
            // The PDF buttons and the receiver are set up only for a real id and only in non-CN
            // builds.
            if (reportID != -1L) {
                //初始化PDF位置
                if (!AppUtils.isCN()) {
                    resetRightTitleMenuVisible(false, 1);
                    //初始化底部按钮
                    fileName = PdfSaveUtils.getPath(reportID);
                    initBottomView(new String[]{}, R.string.btn_share
                            , StringUtils.isEmpty(fileName) ? R.string.print_save_txt : R.string.immediately_open);
                    resetBottomRightVisibility(0, false);
                    resetBottomRightEnable(0, !StringUtils.isEmpty(fileName));
                    //注册CPT、BMS生成pdf结果广播
                    registerBroadcastReceiver();
                }
                //bms 报告使用邮件
                if (mPrinterBean != null && "15".equals(mPrinterBean.getReportType())) {
                    // For type 15 the save button is hidden and sharing goes through the email
                    // path in rightBottomClickEvent, so share and case study stay enabled even
                    // without a PDF.
                    resetBottomRightVisibilityByText(getString(R.string.print_save_txt), false);
                    resetBottomRightEnableByText(getString(R.string.btn_share), true);
                    resetBottomRightEnableByText(getString(R.string.str_case_study), true);
                }
            }
        }
        // Technician-info templates are used only when the app needs technician info and the
        // package id does not start with "BMS". The comparison page is chosen only when
        // isNeedCompareDTC finds a non-ADAS sub-report.
        if (AppUtils.isNeedAddTechnicianInfo() && !mPrinterBean.getSoftPackageId().startsWith("BMS")) {
            if (isNeedCompareDTC()) {
                mHtmlUrl = "file:////android_asset/report_with_technician_info/DiagnosticComparse.html";
            } else {
                mHtmlUrl = "file:////android_asset/report_with_technician_info/DiagnosticReport3.html";
            }
        } else {
            try {
                if (mPrinterBean.getJson() != null) {
                    // Apostrophes are stripped before parsing. The numeric "type" then picks the
                    // template: 1, 4 or 5 pick the package page, 2 or 3 the unit-voltage page, 6
                    // the DTC page, and anything else the standard page. A missing type reads as 0
                    // and falls to the standard page.
                    String json = mPrinterBean.getJson().replace("'", "");
                    JSONObject jsonObject = new JSONObject(json);
                    int type = jsonObject.optInt("type");
                    if (type == 4 || type == 5 || type == 1) {
                        mHtmlUrl = "file:////android_asset/report/energyPackageReportDetail.html";
                    } else if (type == 2 || type == 3) {
                        mHtmlUrl = "file:////android_asset/report/energyUnitVoltagesReportDetail.html";
                    } else if (type == 6) {
                        mHtmlUrl = "file:////android_asset/report/DiagnosticReportDTC.html";
                    } else {
                        mHtmlUrl = "file:////android_asset/report/DiagnosticReport.html";
                    }
                } else {
                    mHtmlUrl = "file:////android_asset/report/DiagnosticReport.html";

                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Stored JSON that cannot be parsed still gets the standard template, so the page
                // always loads.
                mHtmlUrl = "file:////android_asset/report/DiagnosticReport.html";

            }
        }
        // These views come from the activity's hierarchy, not from a fragment view reference.
        mProgressBar = (ProgressBar) getActivity().findViewById(R.id.progressBar);
        mWebView = (WebView) getActivity().findViewById(R.id.webview);
        mEmptyView = (EmptyView) getActivity().findViewById(R.id.emptyView);
        initWebViewSetting();
        // BMS packages hide the whole top-right menu, whatever buttons were set above.
        if (mPrinterBean!=null&&mPrinterBean.getSoftPackageId().startsWith("BMS")) {
            setTopRightMenuVisibility(false);
        }
        setRightTitleClickInterface(rightTitleClickInterface);

        // Loading is asynchronous. The report data reaches the page only later, in onPageFinished,
        // after the template has loaded.
        mWebView.loadUrl(mHtmlUrl);
        bmsReportUtils = new BMSReportUtils(mContext);
    }

    /**
     * Returns true only for type 10 with non-empty relation data that holds at least one
     * sub-report whose type is not "7". For example, related types [7, 7] give false, while [7, 1]
     * gives true.
     */
    private boolean isNeedCompareDTC() {
        if (mPrinterBean != null && "10".equals(mPrinterBean.getReportType()) && !TextUtils.isEmpty(mPrinterBean.getRelationData())) {
            Type type = new TypeToken<List<PrinterBean>>() {
            }.getType();
            //判断是否有ADAS以外的报告类型
            List<PrinterBean> subReportList = GsonUtils.fromJson(mPrinterBean.getRelationData(), type);
            for (PrinterBean bean : subReportList) {
                if (!"7".equals(bean.getReportType())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 注册广播，接收 生成PDF文件结果
     */
    private void registerBroadcastReceiver() {
        // Both actions are registered on mContext. onDestroyView unregisters inside a try, because
        // CN builds never register.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.renvenix.report.action_result");
        intentFilter.addAction("action_bms_upload_success_result");
        mContext.registerReceiver(mReceiver,intentFilter);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            if (intent == null) {
                return;
            }
            // Only the PDF-result action is handled. Its "reprot_type" extra must be txt, pdf or
            // data_stream, otherwise the broadcast is ignored and the loading dialog stays open.
            if (intent.getAction().equalsIgnoreCase("com.renvenix.report.action_result")) {
                String reportType = intent.getStringExtra("reprot_type");
                if (!"txt".equals(reportType) && !"pdf".equals(reportType) && !"data_stream".equals(reportType)) {
                    return;
                }
                LoadDialog.dismiss(mContext);
                // On success the PDF is added to history with the current time and the stored
                // fileName, both buttons are enabled, and the second one is relabelled to open. On
                // failure only share is disabled.
                if (intent.getBooleanExtra("save_result", false)) {
                    ThinkFileManager.getInstance().addPdfHistory(System.currentTimeMillis(), fileName, reportID);
                    resetBottomRightEnable(0, true);
                    resetBottomRightEnable(1, true);
                    resetBottomRightViewText(1, R.string.immediately_open);
                    NToast.shortToast(mContext, R.string.diagnose_report_saved_success);
                } else {
                    resetBottomRightEnable(0, false);
                    NToast.shortToast(mContext, R.string.diagnose_report_create_pdf_file_err);
                }
            } else if (intent.getAction().equalsIgnoreCase("action_bms_upload_success_result")) {
                //BMS上传成功结果暂不处理
            }
        }
    };

    /**
     * Handles the bottom buttons: index 0 shares and index 1 creates the PDF. The base handler
     * always runs first, even for other indexes.
     */
    @Override
    public void rightBottomClickEvent(int index, View view) {
        super.rightBottomClickEvent(index, view);
        // Only the left (index 0) and right (index 1) buttons continue past the base handling.
        if (index != 0 && index != 1) {
            return;
        }
        switch (index) {
            case 0:
                //底部左边按钮 分享
                PrinterBean mPrinterBean = this.mPrinterBean;
                // Type 15 shares by email. It needs a network connection and a server report URL.
                // While the URL is null and the helper exists, the data is re-posted and the click
                // ends without opening email.
                if (mPrinterBean != null && "15".equals(mPrinterBean.getReportType())) {
                    if (!NetConnectUtil.isConnected(mContext)) {
                        com.renvenix.diagnosemodule.wiget.NToast.shortToast(mContext, R.string.network_error);
                        break;
                    }

                    if (this.mPrinterBean.getReportUrl() == null) {
                        //如果还没分享出去，需要再次传数据到服务器
                        //客户点分享后，再判断服务器是否有reporturl，有什么都不做,没就传到服务器再生成这个reporturl(第二次post)，再进行下面
                        if (bmsReportUtils != null) {
                            bmsReportUtils.rePost(1);
                            break;
                        }
                    }

                    //跳转到邮箱界面
                    Intent intent = new Intent(getContext(), ShareToEmailActivity.class);
                    intent.putExtra("share_url", this.mPrinterBean.getReportUrl());
                    // A missing VIN is sent as an empty string rather than null.
                    intent.putExtra("vin", this.mPrinterBean.getVin() != null?this.mPrinterBean.getVin():"");
                    getActivity().startActivity(intent);
                } else {
                    // Every other type opens the share screen with the local PDF path and the
                    // report id.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("FilePath", fileName);
                    bundle.putLong("reportId", reportID);
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), ShareActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
            case 1:
                //底部右边按钮 生成PDF
                fileName = new PdfSaveUtils().createPdf(getActivity(), reportID);
                break;
        }
    }

    /**
     * Enables JavaScript and DOM storage, exposes JavaScriptObject to the page as "android",
     * allows file access for the asset templates, and turns caching off while clearing any old
     * cache. After that, the two clients are attached.
     */
    private void initWebViewSetting() {
        //支持内部JS
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new JavaScriptObject(), "android");
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setAllowFileAccess(true);

        //允许JavaScript自动打开窗口
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 不支持缩放
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        //禁止使用缓存资源
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.clearCache(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String urlConection) {
                super.onPageFinished(view, urlConection);
                NLog.e(TAG, "onPageFinished    url == " + urlConection);
                if (mPrinterBean == null) {
                    return;
                }
                List<AdasToHtml> adasToHtmlList = new ArrayList<>();
                List<FaultCodeToHtml> faultCodeToHtmlList = new ArrayList<>();
                // The main record goes to the ADAS list for types 7 and 11, and to the fault-code
                // list otherwise. A non-numeric type throws here, is caught, and leaves both lists
                // empty.
                try {
                    //第一个报告
                    if ("7".equals(mPrinterBean.getReportType()) || "11".equals(mPrinterBean.getReportType())) {
                        //ADAS
                        adasToHtmlList.add(new AdasToHtml(Integer.parseInt(mPrinterBean.getReportType()), mPrinterBean.getRepairTypeInt(), mPrinterBean.getReportTime(), mPrinterBean.getJson()));
                    } else {
                        faultCodeToHtmlList.add(new FaultCodeToHtml(Integer.parseInt(mPrinterBean.getReportType()), mPrinterBean.getRepairTypeInt(), mPrinterBean.getReportTime(), mPrinterBean.getJson()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //剩余的报告
                if (!TextUtils.isEmpty(mPrinterBean.getRelationData())) {
                    // Related sub-reports are split the same way, except that only type "7" counts
                    // as ADAS here. A sub-report of type "11" lands in the fault-code list.
                    Type type = new TypeToken<List<PrinterBean>>() {
                    }.getType();
                    List<PrinterBean> subReportList = GsonUtils.fromJson(mPrinterBean.getRelationData(), type);
                    for (PrinterBean bean : subReportList) {
                        if ("7".equals(bean.getReportType())) {
                            //ADAS
                            adasToHtmlList.add(new AdasToHtml(Integer.parseInt(bean.getReportType()), bean.getRepairTypeInt(), bean.getReportTime(), bean.getJson()));
                        } else {
                            //故障码
                            faultCodeToHtmlList.add(new FaultCodeToHtml(Integer.parseInt(bean.getReportType()), bean.getRepairTypeInt(), bean.getReportTime(), bean.getJson()));
                        }
                    }
                }

                //整合数据
                try {
                    //H5需要传递的历史诊断数据
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("reportID", mPrinterBean.getReportID());
                    jsonObject.put("sn", mPrinterBean.getSn());
                    jsonObject.put("vin", mPrinterBean.getVin());
                    // Make and model lose their brackets and braces through replaceJsonCharacters
                    // before being embedded.
                    jsonObject.put("make", replaceJsonCharacters(mPrinterBean.getMake()));
                    jsonObject.put("model", replaceJsonCharacters(mPrinterBean.getModel()));
                    jsonObject.put("year", mPrinterBean.getYear());
                    jsonObject.put("displacement", mPrinterBean.getDisplacement());
                    jsonObject.put("version", mPrinterBean.getVersion());
                    jsonObject.put("plate", formatString(mPrinterBean.getPlate()));

                    // Mileage always carries a unit. An empty value becomes "0 km", "12000"
                    // becomes "12000 km", and "5 miles" is kept as it is.
                    String mileage = TextUtils.isEmpty(mPrinterBean.getMileage()) ? "0 km" : mPrinterBean.getMileage();
                    if (!mileage.contains("km") && !mileage.contains("miles")) {
                        mileage += " km";
                    }
                    jsonObject.put("mileage", mileage);
                    jsonObject.put("create_time", mPrinterBean.getReportTime());
                    jsonObject.put("diag_time", mPrinterBean.getDiagnosetime());
                    jsonObject.put("report_title", getReportTypeTitle(mPrinterBean.getReportType()));
                    // The "json" field depends on the stored data. BMS data gives package, voltage
                    // or DTC arrays, type 18 gives an odometer list, and everything else gives the
                    // fault-code list.
                    if (mPrinterBean.getJson() != null) {
                        String json = mPrinterBean.getJson().replace("'", "");
                        // This is a plain substring test, so any JSON mentioning "baseInfo"
                        // anywhere is parsed, and its baseInfo value is sent as a string.
                        if (json.contains("baseInfo")) {
                            String baseInfo = new JSONObject(json).optString("baseInfo");
                            LogUtil.e("agnb", baseInfo);
                            jsonObject.put("baseInfo", baseInfo);

                        }
                        if (json.contains("bmsData")) {
                            //bms报告
                            JSONObject jsonObject1 = new JSONObject(json);
                            int type = jsonObject1.optInt("type");
                            // For types 1, 4 and 5, the pkg_info array inside bmsData is sent
                            // unchanged as "json". A missing array throws and is caught at the
                            // end, so initViews is then never called.
                            if (type == 4 || type == 5 || type == 1) {
                                String baseInfo = jsonObject1.optString("baseInfo");
                                String bmsData = jsonObject1.optString("bmsData");
                                JSONObject jsonObject2 = new JSONObject(bmsData);
                                JSONArray jsonArray = jsonObject2.getJSONArray("pkg_info");

                                jsonObject.put("json", jsonArray);
                            } else if (type == 2 || type == 3) {
                                String baseInfo = jsonObject1.optString("baseInfo");
                                String bmsData = jsonObject1.optString("bmsData");
                                JSONObject jsonObject2 = new JSONObject(bmsData);
                                JSONArray jsonArray = jsonObject2.getJSONArray("grpBatter");
                                JSONArray newJsonArray = new JSONArray();
                                // Each battery group becomes one entry. For example, a group with
                                // grp_Num 3 becomes {"system":"模组：3","voltages":[...its info
                                // array...]}.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject newJson = new JSONObject();
                                    JSONObject data = jsonArray.getJSONObject(i);
                                    newJson.put("system", "模组：" + data.optInt("grp_Num"));
                                    newJson.put("voltages", data.optJSONArray("info"));
                                    newJsonArray.put(newJson);
                                }
                                jsonObject.put("json", newJsonArray);

                            } else if (type == 6) {
                                String bmsData = jsonObject1.optString("bmsData");
                                JSONArray jsonArray = new JSONObject(bmsData).getJSONArray("dtcs");

                                JSONArray newJsonArray = new JSONArray();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject newJson = new JSONObject();
                                    JSONObject data = jsonArray.getJSONObject(i);
                                    newJson.put("code", data.optString("title"));
                                    newJson.put("fault_description", data.optString("status"));
                                    newJson.put("showsystem", data.optString("context"));
                                    newJsonArray.put(newJson);
                                }
                                jsonObject.put("dtcs", newJsonArray);
                            }

                        } else if (mPrinterBean.getReportType().equals("18")) {
                            jsonObject.put("mulodoList", mPrinterBean.getJson());
                            jsonObject.put("json", "[]");
                        } else {
                            //cpt故障码和数据流
                            jsonObject.put("json", GsonUtils.toJson(faultCodeToHtmlList));
                        }
                    } else {
                        // Records with no stored JSON still send the fault-code list, which holds
                        // the main record's entry when its type parsed.
                        jsonObject.put("json", GsonUtils.toJson(faultCodeToHtmlList));
                    }
                    jsonObject.put("adasList", GsonUtils.toJson(adasToHtmlList));
                    jsonObject.put("lan", LanguageUtils.getLanguage());

                    /*******************************新增技师工单信息**********************************************/
                    String expand3 = mPrinterBean.getExpand3();
                    // An empty expand3 means there is no work order. Then the local shop info
                    // fills only its non-empty name, phone and address fields.
                    if (TextUtils.isEmpty(expand3)) {
                        if (mShopInfoBean != null) {
                            //工单信息不存在时，仍然关联车间信息
                            if (!TextUtils.isEmpty(mShopInfoBean.getShop_name())) {
                                jsonObject.put("shop_name", formatString(mShopInfoBean.getShop_name()));
                            }
                            if (!TextUtils.isEmpty(mShopInfoBean.getPhone_number())) {
                                jsonObject.put("phone_number", mShopInfoBean.getPhone_number());
                            }
                            if (!TextUtils.isEmpty(mShopInfoBean.getAddress())) {
                                jsonObject.put("address", formatString(mShopInfoBean.getAddress()));
                            }
                        }
                    } else {
                        //工单信息存在时，使用工单中的信息
                        ShopInfo shopInfo = new Gson().fromJson(expand3, ShopInfo.class);
                        jsonObject.put("shop_name", formatString(shopInfo.getCompany_fullname()));
                        jsonObject.put("shop_head", shopInfo.getPhoto_url());
                        jsonObject.put("phone_number", shopInfo.getTelephone());
                        jsonObject.put("address",   formatString(shopInfo.getAddressline1() + " " + shopInfo.getAddressline2()));
                        jsonObject.put("email", shopInfo.getEmail());
                        jsonObject.put("technician_name", formatString(shopInfo.getTester()));
                        jsonObject.put("customer_name", formatString(shopInfo.getCustomer()));
                        jsonObject.put("service_fee", TextUtils.isEmpty(shopInfo.getService_fee()) ? "" : shopInfo.getService_fee() + " " + shopInfo.getService_fee_unit());
                        jsonObject.put("repair_order_no", formatString(shopInfo.getRepairOrderNo()));
                        jsonObject.put("city", shopInfo.getCity());
                        jsonObject.put("state", shopInfo.getAddressProvince());
                        jsonObject.put("zip_code", shopInfo.getZip_code());
                        jsonObject.put("country", shopInfo.getCountry());
                        jsonObject.put("remarks", formatString(shopInfo.getRemarks()));

                    }
                    /*******************************新增技师工单信息**********************************************/
                    jsonObject.put("show_think_logo", false);
                    // The nested lists were put in as JSON strings, so toString escapes them. This
                    // chain removes the escapes, drops escaped newlines, and strips the quotes
                    // around array and object text so the page receives real nested JSON. For
                    // example, "json":"[{\"a\":1}]" becomes "json":[{"a":1}], and "[]" becomes [].
                    String json = jsonObject.toString().replace("\\n", "").replace("\\\\\\\\\"", "'").replace("\\\\\\\"", "\"").replace("\\\\\"", "\"").replace("\\\"", "\"").replace("\"[{", "[{").replace("}]\"", "}]").replace("\"[]\"", "[]").replace("\"{", "{").replace("}\"", "}").replace("\\\\\\\\/", "/");
                    // The whole payload is passed as a single quoted string argument, so initViews
                    // must parse it itself.
                    callJsMethod("initViews", json);
                    //支持第三方二维码生成
                    if (!TextUtils.isEmpty(mPrinterBean.getReportUrl())) {
                        callJsMethod("getQrcode", mPrinterBean.getReportUrl());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                NLog.e(TAG, "onReceivedError  error == " + error.getDescription());
                mEmptyView.setNeedTextTip(true);
                mEmptyView.setNeedClickLoadState(true);
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setErrorType(4);
                mEmptyView.setErrorMessage(getString(R.string.failed_to_load_data));
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                NLog.e(TAG, "onJsAlert    message == " + message + " result == " + result.toString());
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                if (newProgress == 100) {
                    if (mProgressBar.isShown()) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(fileName)) {
                        rightBottomClickEvent(1, null);//保存到本地
                    }
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                NLog.e(TAG, "onReceivedTitle    title == " + title);
            }
        });

        ZenredorLocalReports.configureWebView(mWebView);
    }

    /**
     * Null gives "". Otherwise apostrophes and double quotes are removed.
     */
    private String formatString(String tester) {
        return tester != null ? tester.replace("'", "").replace("\"", "") : "";
    }

    /**
     * Maps the report type to the page title. 1 and 2 have their own titles, 7 and 11 share the
     * ADAS title, 18 has the odometer title, and any other value, such as 10 or 15, gets the
     * full-report title.
     */
    private String getReportTypeTitle(String reportType) {

        switch (reportType) {
            case "1":
                return getString(R.string.thinkfile_fault_code);
            case "2":
                return getString(R.string.data_stream_diagnosis_report);
            case "7":
            case "11":
                return getString(R.string.thinkfile_adas_report);
            case "18":
                return getString(R.string.odo_check_report);
            default:
                return getString(R.string.thinkfile_full_report);

        }
    }

    @Override
    public void onPrintClick() {
        super.onPrintClick();
        if (Constants.isPrinting) {
            com.renvenix.diagnosemodule.wiget.NToast.shortToast(getActivity(), R.string.printer_printing);
            return;
        }
        boolean isConnector = SharedPreference.getInstance().getBoolean(getActivity(), Constants.isPrinterConnect, false);
        if (!isConnector) {
            com.renvenix.diagnosemodule.wiget.NToast.shortToast(getActivity(), R.string.check_printer_is_on);
            return;
        }
        if (reportID != null) {
            Intent intent = new Intent(getActivity(), PrintPreviewActivity.class);
            intent.putExtra("id", reportID);
            startActivity(intent);
        }
    }

    /**
     * 用于WebView执行无返回值的返回
     *
     * @param jsMethodName js方法名
     * @param param        参数
     */
    public void callJsMethod(String jsMethodName, String param) {
        // Calls named getQrcode return here, before any WebView access.
        if ("getQrcode".equals(jsMethodName)) {
            return;
        }
        if (mWebView == null || TextUtils.isEmpty(jsMethodName)) {
            return;
        }
        // JSONObject.quote turns the parameter into an escaped JavaScript string literal, so "abc"
        // is sent as "abc" with its quotes. A null parameter yields an empty argument list, as in
        // initViews().
        String filter_param = param == null ? "" : JSONObject.quote(param);
        // The call runs later on the view's message queue, so the WebView is checked again in case
        // onDestroyView has already cleared it.
        mWebView.post(() -> {
            if (mWebView == null) {
                return;
            }
            mWebView.evaluateJavascript(jsMethodName + "(" + filter_param + ")", null);
            NLog.e(TAG, "调用h5里的js方法  json == " + filter_param);
        });
    }

    @Override
    public void exitDiag() {
        //返回上一级
        requireActivity().finish();
    }

    @Override
    public void topRightShare() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWebView != null) {
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.loadUrl("about:blank");
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
            mWebView = null;
        }
        if (mReceiver!=null){
            try {
                // Unregistering is wrapped in a try because the receiver is registered only in
                // non-CN builds with a valid id.
                getActivity().unregisterReceiver(mReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Empty or null input gives an empty string. Otherwise square brackets and braces are removed,
     * so "A[1]{x}" becomes "A1x".
     */
    private String replaceJsonCharacters(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str.replace("[", "").replace("]", "").replace("{", "").replace("}", "");
    }

    /**
     * The page reaches this object as "android". Its callback only logs the data it is given.
     */
    public class JavaScriptObject {
        @JavascriptInterface
        public void callback(String data) {
            NLog.e(TAG, "JavaScriptObject callback() data=" + data);
        }
    }
}

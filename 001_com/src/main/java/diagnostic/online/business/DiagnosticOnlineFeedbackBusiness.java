/*
 * Sends error reports to the diagnostic online service as an asynchronous form POST and guards
 * against sending feedback about feedback. The one- and two-argument overloads both end in the
 * three-argument one. That overload returns early when the previous URL contains
 * FEEDBACK_URL_FEATURE, when the message is blank, when the config is missing or disables
 * feedback, or when the network is down. Otherwise it queues a task on
 * DiagnosticOnlineBusinessCore's executor, which builds a DosHttpRequest with the feedback service
 * and biz codes, headers and form items and sends it.
 */
package diagnostic.online.business;

import com.daltania.bean.TypeNameValue;
import com.daltania.log.Log;
import com.daltania.log.LogFactory;
import com.daltania.net.HttpFormEnctypeEnum;
import com.daltania.net.HttpMethodEnum;
import com.daltania.net.HttpReturnTypeEnum;
import com.daltania.util.StrUtil;

import diagnostic.online.bean.DosHttpRequest;
import diagnostic.online.bean.DosServiceBizEnum;
import diagnostic.online.util.AndroidContextUtil;
import diagnostic.online.util.ApplicationInitUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 诊断在线反馈的业务类。
 */
public class DiagnosticOnlineFeedbackBusiness {

    private static final String TAG = DiagnosticOnlineFeedbackBusiness.class.getSimpleName();
    private static final Log LOG = LogFactory.getLogger(TAG);

    /**
     * Matched as a substring of previousFullUrl, so any URL containing this path, whatever follows
     * the trailing /V, is treated as a feedback call.
     */
    public static final String FEEDBACK_URL_FEATURE = "/DiagnosticOnline"
            + "/" + DosServiceBizEnum.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND.getServiceCode()
            + "/" + DosServiceBizEnum.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND.getBizCode() + "/V";

    /**
     * 反馈。
     *
     * @param feedbackMsg 反馈消息
     */
    public static void feedback(String feedbackMsg) {
        // Passes no URL or request id, so neither loop guard applies; only a blank message,
        // disabled feedback or no network stops the report.
        feedback(null, null, feedbackMsg);
    }

    /**
     * 反馈。
     *
     * @param lastDosHttpRequest DOS请求对象
     * @param feedbackMsg        反馈消息
     */
    public static void feedback(DosHttpRequest lastDosHttpRequest, String feedbackMsg) {
        if (lastDosHttpRequest != null
                && DosServiceBizEnum.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND.getServiceCode()
                .equalsIgnoreCase(lastDosHttpRequest.getServiceCode())
                && DosServiceBizEnum.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND.getBizCode()
                .equalsIgnoreCase(lastDosHttpRequest.getBizCode())) {
            // 如果上一次调用请求就是反馈请求，则防止循环反馈，直接忽略
            return;
        }
        // lastDosHttpRequest serves only the loop check above; its URL and request id are not
        // forwarded.
        feedback(null, null, feedbackMsg);
    }

    /**
     * 反馈。
     *
     * @param previousFullUrl    上一个调用网址，可为null
     * @param previousRequestId  上一个请求id，可为null
     * @param feedbackMsg        反馈消息，如果为空字符串，则【抛弃】！
     */
    public static void feedback(String previousFullUrl, String previousRequestId, String feedbackMsg) {
        try {
            // 过滤当前反馈Url请求，防止递归
            if (!StrUtil.isBlank(previousFullUrl) && previousFullUrl.indexOf(FEEDBACK_URL_FEATURE) >= 0) {
                LOG.d(TAG + ".feedback: ignore previousFullUrl contain " + FEEDBACK_URL_FEATURE);
                return;
            }

            if (StrUtil.isBlankOrNullStr(feedbackMsg)) {
                LOG.d(TAG + ".feedback: StrUtil.isBlankOrNullStr(feedbackMsg) feedbackMsg=" + feedbackMsg);
                return;
            }

            DiagnosticOnlineConfig diagnosticOnlineConfig = ApplicationInitUtil.getDiagnosticOnlineConfig();
            // A missing config means feedback is off. The config read here is captured by the task
            // below, which takes the message length limit from it.
            if (diagnosticOnlineConfig == null || !diagnosticOnlineConfig.isDosFeedbackEnable()) {
                LOG.d(TAG + ".feedback: dosFeedbackEnable=false");
                return;
            }

            // Connectivity is checked on the calling thread when feedback is requested, not when
            // the queued task later runs.
            boolean isNetworkConnected = AndroidContextUtil.isNetworkConnected();
            if (!isNetworkConnected) {
                LOG.w(TAG + ".feedback: AndroidContextUtil.isNetworkConnected()=" + isNetworkConnected
                        + " previousFullUrl=" + previousFullUrl + " feedbackMsg=" + feedbackMsg);
                return;
            }

            // The send runs later on DiagnosticOnlineBusinessCore's executor, so this method
            // returns without waiting and the calling thread does not perform the request.
            DiagnosticOnlineBusinessCore.addTaskToExecutor(new Runnable() {
                @Override
                public void run() {
                    try {
                        DosHttpRequest dosHttpRequest = new DosHttpRequest();
                        dosHttpRequest.setServiceCode(DosServiceBizEnum.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND.getServiceCode());
                        dosHttpRequest.setBizCode(DosServiceBizEnum.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND.getBizCode());
                        dosHttpRequest.setServiceVersion(DosServiceBizEnum.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND.getServiceVersion());
                        // Fixed timeouts are set on the request itself instead of using the
                        // config's HTTP timeouts.
                        dosHttpRequest.setConnectTimeout(45000);
                        dosHttpRequest.setReadTimeout(90000);
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Content-Type", HttpFormEnctypeEnum.APPLICATION.getMime());
                        // The previous request id travels both as the xdosrequestid header and as
                        // a form item, and both are omitted when it is blank.
                        if (!StrUtil.isBlank(previousRequestId)) {
                            headers.put("xdosrequestid", previousRequestId);
                        }
                        dosHttpRequest.addHeaders(headers);
                        List<TypeNameValue> formItems = new ArrayList<>();
                        // 上一个调用网址
                        if (!StrUtil.isBlank(previousFullUrl)) {
                            formItems.add(new TypeNameValue<String>(HttpReturnTypeEnum.TEXT.getHttpReturnType(),
                                    "previousFullUrl", previousFullUrl));
                        }
                        // 反馈消息（按最大长度截断）
                        int feedbackMaxLen = diagnosticOnlineConfig == null ? 200 : diagnosticOnlineConfig.getDosFeedbackMaxLength();
                        formItems.add(new TypeNameValue<String>(HttpReturnTypeEnum.TEXT.getHttpReturnType(),
                                "feedbackMsg", StrUtil.formatString(feedbackMaxLen, "...", feedbackMsg)));

                        // 上一个调用网址的请求id
                        if (!StrUtil.isBlank(previousRequestId)) {
                            formItems.add(new TypeNameValue<String>(HttpReturnTypeEnum.TEXT.getHttpReturnType(),
                                    "previousRequestId", previousRequestId));
                        }
                        dosHttpRequest.setFormItems(formItems);
                        dosHttpRequest.setMethod(HttpMethodEnum.POST.getName());

                        if (LOG.isDebugEnabled()) {
                            LOG.d(TAG + ".feedback: run(): previousFullUrl=" + previousFullUrl
                                    + " feedbackMsg=" + feedbackMsg);
                        }

                        // The request carries the feedback service and biz codes, the pair the
                        // two-argument overload checks, so passing this request back there as
                        // lastDosHttpRequest drops the report instead of looping.
                        DiagnosticOnlineBusinessCore.send(dosHttpRequest);
                    } catch (Throwable e) {
                        // Failures inside the task are only logged, not reported again, so a
                        // failing feedback send produces no further feedback.
                        LOG.e(TAG + ".feedback: run(): throwable"
                                + " previousFullUrl=" + previousFullUrl, e);
                    }
                }
            });
        } catch (Throwable e) {
            // Errors while checking or queuing are logged and swallowed, so callers inside their
            // own catch blocks are not interrupted.
            LOG.e(TAG + ".feedback: throwable previousFullUrl=" + previousFullUrl, e);
        }
    }

}

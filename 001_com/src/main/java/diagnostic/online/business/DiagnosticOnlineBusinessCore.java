/*
 * Turns HTTP request descriptions into JSON result strings for callers. The inputs can be raw JSON
 * bytes, a JSON string, parsed DosHttpRequest objects or a plain HttpRequest. The JSON entry
 * points parse the text into a request list. They run the before-send hook classes named in each
 * request's configs, dispatch the list, and then pass the result through the after-send hooks. A
 * single request is routed by service code to a local certificate/signing service, an activity
 * launch, a URL-only reply, a web-view launch or a real HTTP send through the HttpRequest
 * overload. A list of two or more requests may only be all URL-only or all web-view. Every path
 * reads the process-wide DiagnosticOnlineConfig from ApplicationInitUtil, and failures are logged,
 * reported through DiagnosticOnlineFeedbackBusiness and returned as JSON via
 * HttpResponseConverter.aiConvert; a shared static thread pool is also offered for background
 * tasks.
 */
package diagnostic.online.business;

import android.content.Context;
import android.content.Intent;

import com.daltania.bean.KeyValue;
import com.daltania.bean.TypeNameValue;
import com.daltania.log.Log;
import com.daltania.log.LogFactory;
import com.daltania.net.DefaultHostnameVerifierAndSslSocketFactoryHolder;
import com.daltania.net.HttpMethodEnum;
import com.daltania.net.HttpRequest;
import com.daltania.net.HttpResponse;
import com.daltania.net.HttpReturnTypeEnum;
import com.daltania.net.HttpUtil;
import com.daltania.util.ByteAndHexUtil;
import com.daltania.util.EscapeUnescapeUtil;
import com.daltania.util.ReflectUtil;
import com.daltania.util.StrUtil;
import com.daltania.util.ThrowableUtil;

import diagnostic.online.bean.AccessIdAndSignKeyInfo;
import diagnostic.online.bean.DosClientUrlInfo;
import diagnostic.online.bean.DosHttpRequest;
import diagnostic.online.bean.DosServiceBizEnum;
import diagnostic.online.benz.sgw.MobileBenzSgwUtilService;
import diagnostic.online.enums.DosRequestTypeEnum;
import diagnostic.online.net.HttpResponseConverter;
import diagnostic.online.util.AndroidContextUtil;
import diagnostic.online.util.ApplicationInitUtil;
import diagnostic.online.util.DiagnosticOnlineConfigUtil;
import diagnostic.online.util.DosUrlUtil;
import diagnostic.online.util.HttpRequestAndDosHttpRequestUtil;
import diagnostic.online.util.HttpReturnCodeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * DiagnosticOnline BusinessCore
 */
public class DiagnosticOnlineBusinessCore {
    /**
     * Serves both as the logger name and as the prefix of every pool thread name, so renaming the
     * class changes both.
     */
    private static final String TAG = DiagnosticOnlineBusinessCore.class.getSimpleName();
    private static final Log LOG = LogFactory.getLogger(TAG);

    /**
     * Every member is static, so instances are never needed.
     */
    private DiagnosticOnlineBusinessCore() {
    }

    /**
     * 发送http请求 的后台工作线程池
     * executor service
     */
    private static final ExecutorService DIAGNOSTIC_ONLINE_EXECUTOR_SERVICE;

    /**
     * Public so other code can reuse it. The counter below is shared by every thread it creates,
     * whoever calls it, so numbers keep rising across all users.
     */
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        // Starts at 1, so the first thread is
        // "DiagnosticOnlineBusinessCore.ThreadPoolExecutor.Thread#1", the next "#2", and so on;
        // numbers are never reused after a thread dies.
        private final AtomicInteger atomicInteger = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // getAndIncrement is atomic, so two pool threads created at the same time still get
            // distinct names.
            String threadName = new StringBuilder(TAG).append(".ThreadPoolExecutor.Thread#").append(atomicInteger.getAndIncrement()).toString();
            if (LOG.isDebugEnabled()) {
                LOG.d(threadName + " start to create ...");
            }
            Thread newThread = new Thread(r, threadName);
            if (LOG.isDebugEnabled()) {
                LOG.d(threadName + " start to create end");
            }
            return newThread;
        }
    };

    static {
        // Standard ThreadPoolExecutor rules apply. The first 3 tasks get core threads, the next 30
        // wait in the bounded queue, and only then are extra threads started, up to 15. With 15
        // busy threads and 30 queued tasks (45 in flight), a further execute throws
        // RejectedExecutionException, which addTaskToExecutor turns into false. Threads above the
        // core count end after 3 seconds idle.
        DIAGNOSTIC_ONLINE_EXECUTOR_SERVICE = new ThreadPoolExecutor(3, 15, 3L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(30), threadFactory);
        // Letting core threads time out too means an idle pool drops to zero threads after 3
        // seconds. If the call fails, the error is only logged and the pool keeps working with its
        // 3 core threads kept alive.
        try {
            ((ThreadPoolExecutor) DIAGNOSTIC_ONLINE_EXECUTOR_SERVICE).allowCoreThreadTimeOut(true);
        } catch (Throwable throwable) {
            LOG.e("DiagnosticOnlineBusinessCore.<static> allowCoreThreadTimeOut", throwable);
        }
    }

    /**
     * 关闭线程池
     * shutdown
     */
    public static void executorShutdown() {
        // Queued and running tasks still finish, but the pool is created once in the static
        // initializer and never rebuilt. After this, every later addTaskToExecutor returns false
        // for the life of the process.
        DIAGNOSTIC_ONLINE_EXECUTOR_SERVICE.shutdown();
    }

    /**
     * 立刻关闭线程池
     * shutdownNow
     *
     * @return List of runnable
     */
    public static List<Runnable> executorShutdownNow() {
        // Interrupts running tasks and hands back the queued ones that never started; the pool
        // stays unusable afterwards, as with executorShutdown.
        List<Runnable> list = DIAGNOSTIC_ONLINE_EXECUTOR_SERVICE.shutdownNow();
        return list;
    }

    /**
     * 添加任务到后台线程池中
     * add task to executor
     *
     * @param r task 待执行的任务
     * @return boolean
     */
    public static boolean addTaskToExecutor(Runnable r) {
        // True only means the task was accepted, not that it ran. A full or shut-down pool, or a
        // null task (execute throws NullPointerException), yields false after logging instead of
        // an exception.
        try {
            DIAGNOSTIC_ONLINE_EXECUTOR_SERVICE.execute(r);
            return true;
        } catch (Throwable ex) {
            LOG.e(new StringBuilder("DiagnosticOnlineBusinessCore.addTaskToExecutor runnable=").append(r).toString(), ex);
            return false;
        }
    }

    /**
     * 发送http请求 (参数为json字符串),然后返回字符串
     * send
     *
     * @param dosHttpRequestBufferStrByteArr json字符串数据(byte[]数组格式)
     * @return string[json]
     */
    public static String send(byte[] dosHttpRequestBufferStrByteArr) {
        try {
            // Parsing and dispatch share one try, so a malformed byte array and a failure inside
            // the send call both land in the handler below.
            return send(DosHttpBusiness.toDosHttpRequest(dosHttpRequestBufferStrByteArr));
        } catch (Throwable ex) {
            // The length doubles as a flag: -1 means the array was null and 0 means empty;
            // decoding is skipped for both, so the logged text stays "".
            String dosHttpRequestBufferStr = "";
            int dosHttpRequestBufferStrByteArrLength = dosHttpRequestBufferStrByteArr == null ? -1 : dosHttpRequestBufferStrByteArr.length;
            try {
                if (dosHttpRequestBufferStrByteArrLength >= 1) {
                    // Decoding is only for the log; if the bytes are not valid in StrUtil.CHAR_SET
                    // the text falls back to "", so the hex dump is the reliable record.
                    dosHttpRequestBufferStr = new String(dosHttpRequestBufferStrByteArr, StrUtil.CHAR_SET);
                }
            } catch (Throwable throwable) {
                dosHttpRequestBufferStr = "";
            }
            // Logging and feedback sit in their own try so that a failure while reporting cannot
            // replace the original error. The fallback log drops the hex dump and keeps just the
            // length and decoded text.
            try {
                LOG.e(new StringBuilder("DiagnosticOnlineBusinessCore.send: dosHttpRequestBufferStrByteArr=").append(ByteAndHexUtil.byteArrToHexString(dosHttpRequestBufferStrByteArr, " ")).append(" dosHttpRequestBufferStr=").append(dosHttpRequestBufferStr).toString(), ex);
                StringBuilder feedbackInfo = new StringBuilder("DiagnosticOnlineBusinessCore.send: dosHttpRequestBufferStrByteArr=").append(ByteAndHexUtil.byteArrToHexString(dosHttpRequestBufferStrByteArr, " ")).append(" dosHttpRequestBufferStr=").append(dosHttpRequestBufferStr);
                feedbackInfo.append(" throwable: ").append(ThrowableUtil.getThrowableStackTrace(ex));
                DiagnosticOnlineFeedbackBusiness.feedback(feedbackInfo.toString());
            } catch (Throwable throwable) {
                LOG.e(new StringBuilder("DiagnosticOnlineBusinessCore.send: dosHttpRequestBufferStrByteArrLength=").append(dosHttpRequestBufferStrByteArrLength).append(" dosHttpRequestBufferStr=").append(dosHttpRequestBufferStr).toString(), throwable);
            }
            // The caller always gets a JSON string built from the original throwable, never an
            // exception.
            return HttpResponseConverter.aiConvert(ex);
        }
    }

    /**
     * 发送http请求 (参数为json字符串),然后返回字符串
     * send
     *
     * @param dosHttpRequestBufferStr json字符串数据
     * @return string[json]
     */
    public static String send(String dosHttpRequestBufferStr) {
        try {
            String dosHttpRequestStr = null;
            if (LOG.isDebugEnabled()) {
                LOG.d(new StringBuilder("DiagnosticOnlineBusinessCore.send: dosHttpRequestBufferStr=").append(dosHttpRequestBufferStr).toString());
            }
            // A null list gives size -1, so both hook loops are skipped and send(List) then
            // answers MISSING_REQUIRED_PARAMETER_ERROR with "dosHttpRequestListSize=-1".
            List<DosHttpRequest> dosHttpRequestList = DosHttpBusiness.toDosHttpRequest(dosHttpRequestBufferStr);
            int dosHttpRequestListSize = dosHttpRequestList == null ? -1 : dosHttpRequestList.size();
            for (int dosHttpRequestListIndex = 0; dosHttpRequestListIndex < dosHttpRequestListSize; ++dosHttpRequestListIndex) {
                DosHttpRequest dosHttpRequest = dosHttpRequestList.get(dosHttpRequestListIndex);
                Map<String, String> dosHttpRequestConfigs = null;
                // A null element is treated as having an empty config map, so no hooks run for it;
                // send(List) later decides how the null itself is handled.
                dosHttpRequestConfigs = dosHttpRequest == null ? Collections.<String, String>emptyMap() : dosHttpRequest.getConfigs();
                // The "xdosHttpBeforeSendClassNames" config holds a comma-separated class list.
                // For example " a.B , ,c.D" splits into " a.B ", " " and "c.D". After trimming,
                // the blank middle entry is skipped and a.B then c.D run in that order.
                if (dosHttpRequestConfigs != null && !StrUtil.isBlankOrNullStr(dosHttpRequestConfigs.get("xdosHttpBeforeSendClassNames"))) {
                    String dosHttpBeforeSendClassNames = StrUtil.nullStrTrim(dosHttpRequestConfigs.get("xdosHttpBeforeSendClassNames"));
                    String[] dosHttpBeforeSendClassNameArr = dosHttpBeforeSendClassNames.split(",");
                    int dosHttpBeforeSendClassNameArrLength = dosHttpBeforeSendClassNameArr == null ? -1 : dosHttpBeforeSendClassNameArr.length;
                    if (LOG.isDebugEnabled()) {
                        LOG.d(new StringBuilder("DiagnosticOnlineBusinessCore.send: dosHttpBeforeSendClassNames=").append(dosHttpBeforeSendClassNames).append(" dosHttpBeforeSendClassNameArrLength=").append(dosHttpBeforeSendClassNameArrLength).toString());
                    }
                    for (int dosHttpBeforeSendIndex = 0; dosHttpBeforeSendIndex < dosHttpBeforeSendClassNameArrLength; ++dosHttpBeforeSendIndex) {
                        String dosHttpBeforeSendClassName = StrUtil.nullStrTrim(dosHttpBeforeSendClassNameArr[dosHttpBeforeSendIndex]);
                        if (!StrUtil.isBlankOrNullStr(dosHttpBeforeSendClassName)) {
                            try {
                                // A fresh hook instance is created by reflection for every request
                                // on every call, so hooks hold no state between calls. The hook
                                // may modify the request in place before it is dispatched.
                                DosHttpBeforeSend dosHttpBeforeSend = (DosHttpBeforeSend) ReflectUtil.getNewInstance(dosHttpBeforeSendClassName);
                                dosHttpBeforeSend.beforeSend(dosHttpRequest);
                            } catch (Throwable throwable) {
                                // Instantiation errors, ClassCastException for a class that is not
                                // a DosHttpBeforeSend, and hook failures are caught per hook. Each
                                // is logged and reported, and the remaining hooks and requests
                                // still run.
                                LOG.e(new StringBuilder("DiagnosticOnlineBusinessCore.send: dosHttpBeforeSendClassNameArr[").append(dosHttpBeforeSendIndex).append("]=").append(dosHttpBeforeSendClassName).toString(), throwable);
                                DiagnosticOnlineFeedbackBusiness.feedback(new StringBuilder("DiagnosticOnlineBusinessCore.send: dosHttpBeforeSendClassNameArr[").append(dosHttpBeforeSendIndex).append("]=").append(dosHttpBeforeSendClassName).append(" Throwable: ").append(ThrowableUtil.getThrowableStackTrace(throwable)).toString());
                            }
                        }
                    }
                }
            }
            // Dispatch happens only after the before-send hooks of all requests have run, so a
            // hook on the last request still affects the whole batch.
            dosHttpRequestStr = send(dosHttpRequestList);
            for (int dosHttpRequestListIndex = 0; dosHttpRequestListIndex < dosHttpRequestListSize; ++dosHttpRequestListIndex) {
                DosHttpRequest dosHttpRequest = dosHttpRequestList.get(dosHttpRequestListIndex);
                Map<String, String> dosHttpRequestConfigs = null;
                dosHttpRequestConfigs = dosHttpRequest == null ? Collections.<String, String>emptyMap() : dosHttpRequest.getConfigs();
                // After-send hooks are chained. Each receives the current result string and its
                // return value replaces it. With hooks A then B on request 0 and C on request 1,
                // the caller gets C(B(A(original))).
                if (dosHttpRequestConfigs != null && !StrUtil.isBlankOrNullStr(dosHttpRequestConfigs.get("xdosHttpAfterSendClassNames"))) {
                    String dosHttpAfterSendClassNames = StrUtil.nullStrTrim(dosHttpRequestConfigs.get("xdosHttpAfterSendClassNames"));
                    String[] dosHttpAfterSendClassNameArr = dosHttpAfterSendClassNames.split(",");
                    int dosHttpAfterSendClassNameArrLength = dosHttpAfterSendClassNameArr == null ? -1 : dosHttpAfterSendClassNameArr.length;
                    if (LOG.isDebugEnabled()) {
                        LOG.d(new StringBuilder("DiagnosticOnlineBusinessCore.send: dosHttpAfterSendClassNames=").append(dosHttpAfterSendClassNames).append(" dosHttpAfterSendClassNameArrLength=").append(dosHttpAfterSendClassNameArrLength).toString());
                    }
                    for (int dosHttpAfterSendIndex = 0; dosHttpAfterSendIndex < dosHttpAfterSendClassNameArrLength; ++dosHttpAfterSendIndex) {
                        String dosHttpAfterSendClassName = StrUtil.nullStrTrim(dosHttpAfterSendClassNameArr[dosHttpAfterSendIndex]);
                        if (!StrUtil.isBlankOrNullStr(dosHttpAfterSendClassName)) {
                            try {
                                DosHttpAfterSend dosHttpAfterSend = (DosHttpAfterSend) ReflectUtil.getNewInstance(dosHttpAfterSendClassName);
                                // If a hook throws, the assignment does not happen, so the result
                                // from the previous step carries on to the next hook unchanged.
                                dosHttpRequestStr = dosHttpAfterSend.afterSend(dosHttpRequest, dosHttpRequestStr);
                            } catch (Throwable throwable) {
                                LOG.e(new StringBuilder("DiagnosticOnlineBusinessCore.send: dosHttpAfterSendClassNameArr[").append(dosHttpAfterSendIndex).append("]=").append(dosHttpAfterSendClassName).toString(), throwable);
                                DiagnosticOnlineFeedbackBusiness.feedback(new StringBuilder("DiagnosticOnlineBusinessCore.send: dosHttpAfterSendClassNameArr[").append(dosHttpAfterSendIndex).append("]=").append(dosHttpAfterSendClassName).append(" Throwable: ").append(ThrowableUtil.getThrowableStackTrace(throwable)).toString());
                            }
                        }
                    }

                }
            }
            return dosHttpRequestStr;
        } catch (Throwable ex) {
            // Catches anything from parsing or dispatch. The log carries the full input, while the
            // feedback report carries only its length (-1 for null) and the stack trace.
            LOG.e(new StringBuilder("DiagnosticOnlineBusinessCore.send: dosHttpRequestBufferStr=").append(dosHttpRequestBufferStr).toString(), ex);
            DiagnosticOnlineFeedbackBusiness.feedback(new StringBuilder("DiagnosticOnlineBusinessCore.send: dosHttpRequestBufferStrLength=").append(dosHttpRequestBufferStr == null ? -1 : dosHttpRequestBufferStr.length()).append(" Throwable: ").append(ThrowableUtil.getThrowableStackTrace(ex)).toString());
            return HttpResponseConverter.aiConvert(ex);
        }
    }


    /**
     * 发送http请求 (参数为DosHttpRequest),然后返回字符串
     * send
     *
     * @param dosHttpRequest DosHttpRequest http请求包含的信息
     * @return string[json]
     */
    public static String send(final DosHttpRequest dosHttpRequest) {
        // The config is checked before the request itself, so with no config even a null request
        // gets MISSING_REQUIRED_CONFIGURATION_ERROR.
        DiagnosticOnlineConfig diagnosticOnlineConfig = ApplicationInitUtil.getDiagnosticOnlineConfig();
        if (diagnosticOnlineConfig == null) {
            return HttpReturnCodeUtil.MISSING_REQUIRED_CONFIGURATION_ERROR.toJsonStr("diagnosticOnlineConfig=null");
        }
        // These are declared outside the try so the catch block can report them. fullUrl stays
        // null until an HttpRequest has been built, and that decides which feedback overload the
        // catch block uses.
        String dosHttpRequestServiceCode = null;
        String dosHttpRequestBizCode = null;
        String dosHttpRequestServiceVersion = null;
        String fullUrl = null;
        try {
            if (dosHttpRequest == null) {
                return HttpReturnCodeUtil.MISSING_REQUIRED_PARAMETER_ERROR.toJsonStr("dosHttpRequest=null");
            }
            // Comparing from the constant side means a null expected return type simply does not
            // match. File returns get their path validated before any routing.
            if (HttpReturnTypeEnum.FILE.getHttpReturnType().equalsIgnoreCase(dosHttpRequest.getExpectReturnType())) {
                if (!DosHttpBusiness.isReturnFilePathOk(dosHttpRequest.getReturnFilePath())) {
                    return HttpReturnCodeUtil.PARAMETER_FORMAT_ERROR.toJsonStr("returnFilePath Format Error: " + dosHttpRequest.getReturnFilePath());
                }
            }
            dosHttpRequestServiceCode = dosHttpRequest.getServiceCode();
            dosHttpRequestBizCode = dosHttpRequest.getBizCode();
            dosHttpRequestServiceVersion = dosHttpRequest.getServiceVersion();
            HttpRequest httpRequest = null;
            // Base-config requests, matched by service code or biz code in any case, keep their
            // own timeouts. All others get the config defaults when a timeout is -1 or lower. For
            // example -1 becomes getHttpConnectTimeout(), while an explicit 0 is kept as is.
            if (DosServiceBizEnum.COMMON_CONFIG_SERVICE_BASE_CONFIG.getServiceCode().equalsIgnoreCase(dosHttpRequestServiceCode)
                    || DosServiceBizEnum.COMMON_CONFIG_SERVICE_BASE_CONFIG.getBizCode().equalsIgnoreCase(dosHttpRequestBizCode)) {
            } else {
                if (dosHttpRequest.getConnectTimeout() <= -1) {
                    dosHttpRequest.setConnectTimeout(diagnosticOnlineConfig.getHttpConnectTimeout());
                }
                if (dosHttpRequest.getReadTimeout() <= -1) {
                    dosHttpRequest.setReadTimeout(diagnosticOnlineConfig.getHttpReadTimeout());
                }
            }
            // Local service answered without any HTTP call; the gateway id is the value of the
            // first URL parameter.
            if ("BenzSgwLocalService".equalsIgnoreCase(dosHttpRequestServiceCode)) {
                String sgwId = (String) ((KeyValue) dosHttpRequest.getUrlParameters().get(0)).getValue();
                List<TypeNameValue> formItemList = dosHttpRequest.getFormItems();
                int formItemListSize = formItemList == null ? -1 : formItemList.size();
                File benzSgwCertificatesPropertiesFile = null;
                // Looks for a form item of type "file" named "benzSgwCertificatesPropertiesFile".
                // A String value is taken as a path and a File is used directly, and any other
                // value type leaves the file null.
                for (int formItemListIndex = 0; formItemListIndex < formItemListSize; formItemListIndex++) {
                    TypeNameValue typeNameValue = formItemList.get(formItemListIndex);
                    if (typeNameValue != null && "file".equalsIgnoreCase(typeNameValue.getType()) && "benzSgwCertificatesPropertiesFile".equalsIgnoreCase(typeNameValue.getName())) {
                        if (typeNameValue.getValue() instanceof String) {
                            benzSgwCertificatesPropertiesFile = new File((String) typeNameValue.getValue());
                        } else if (typeNameValue.getValue() instanceof File) {
                            benzSgwCertificatesPropertiesFile = (File) typeNameValue.getValue();
                        }
                        // the first matching item ends the search, whatever its value type
                        break;
                    }
                }
                if (LOG.isDebugEnabled()) {
                    LOG.d(new StringBuilder("DiagnosticOnlineBusinessCore.send: benzSgwCertificatesPropertiesFile=").append(benzSgwCertificatesPropertiesFile).append(benzSgwCertificatesPropertiesFile == null ? "" : (" benzSgwCertificatesPropertiesFile.isFile()=" + benzSgwCertificatesPropertiesFile.isFile())).toString());
                }
                // The biz code suffix picks the operation. A code ending in "Certificate" fetches
                // a certificate, one ending in "EcuChallengeSign" signs a challenge, and anything
                // else returns PARAMETER_ERROR naming the biz code.
                if (dosHttpRequestBizCode.endsWith("Certificate")) {
                    return MobileBenzSgwUtilService.getBenzSgwCertificate(benzSgwCertificatesPropertiesFile, dosHttpRequestBizCode, sgwId);
                } else if (dosHttpRequestBizCode.endsWith("EcuChallengeSign")) {
                    String ecuChallenge = null;
                    // Only the item name is matched here, in any case, and the first match wins.
                    // If no item is named "ecuChallenge", null is passed to the signing service.
                    for (int formItemListIndex = 0; formItemListIndex < formItemListSize; formItemListIndex++) {
                        TypeNameValue typeNameValue = formItemList.get(formItemListIndex);
                        if (typeNameValue != null && "ecuChallenge".equalsIgnoreCase(typeNameValue.getName())) {
                            ecuChallenge = (String) typeNameValue.getValue();
                            break;
                        }
                    }
                    return MobileBenzSgwUtilService.getEcuChallengeSign(benzSgwCertificatesPropertiesFile, dosHttpRequestBizCode, sgwId, ecuChallenge);
                } else {
                    return HttpReturnCodeUtil.PARAMETER_ERROR.toJsonStr("bizCode=" + dosHttpRequestBizCode);
                }
            } else if ("StartActivityService".equalsIgnoreCase(dosHttpRequestServiceCode)) {
                // Activity-start requests are handed wholly to the config, and its string is
                // returned as is.
                return diagnosticOnlineConfig.startActivity(dosHttpRequest);
            } else {
                // Everything else needs access and signing data. A blank sign key blocks the
                // request with NEED_TO_LOGIN_ERROR only when the request's "needToSignUrl" config
                // reads as true.
                AccessIdAndSignKeyInfo accessIdAndSignKeyInfo = diagnosticOnlineConfig.getAccessIdAndSignKeyInfo(dosHttpRequest);

                if (StrUtil.isBlankOrNullStr(accessIdAndSignKeyInfo.getSignKey()) && StrUtil.toBoolean(dosHttpRequest.getConfigs().get("needToSignUrl"))) {
                    return HttpReturnCodeUtil.NEED_TO_LOGIN_ERROR.toJsonStr("Url signKey is blank");
                }
                String protocolDomainPort = null;
                // A blank service code leaves protocolDomainPort null; no host lookup is attempted
                // and the null is passed on to the URL builder.
                if (!StrUtil.isBlank(dosHttpRequestServiceCode)) {
                    protocolDomainPort = diagnosticOnlineConfig.getProtocolDomainPort(dosHttpRequestServiceCode, dosHttpRequestBizCode, dosHttpRequestServiceVersion);
                }
                httpRequest = HttpRequestAndDosHttpRequestUtil.toHttpRequest(dosHttpRequest, true, protocolDomainPort,
                        diagnosticOnlineConfig.getVciSn(), ApplicationInitUtil.getApplicationId(), ApplicationInitUtil.getApplicationVersionName(),
                        accessIdAndSignKeyInfo);
                // Recorded as soon as it exists, so a later failure is reported against the
                // concrete URL rather than the request object.
                fullUrl = httpRequest == null ? null : httpRequest.getUrl();
                // URL-only requests never touch the network. The reply is {"code":...,
                // "messsage":..., "data":["<trimmed url>"]} with the OK code and escaped reason
                // phrase, in the same key shape as the other hand-built replies.
                if (DosRequestTypeEnum.URL_ONLY.getRequestType().equalsIgnoreCase(dosHttpRequest.getRequestType())) {
                    StringBuilder jsonBuilder = new StringBuilder(1000);
                    jsonBuilder.append("{\"code\":\"").append(HttpReturnCodeUtil.OK.getReturnCodeStr()).append("\",");
                    jsonBuilder.append("\"messsage\":\"").append(EscapeUnescapeUtil.escapeJson(HttpReturnCodeUtil.OK.getReasonPhrase())).append("\",");
                    jsonBuilder.append("\"data\":[");
                    jsonBuilder.append("\"").append(EscapeUnescapeUtil.escapeJson(StrUtil.trim(httpRequest.getUrl()))).append("\"");
                    jsonBuilder.append("]}");
                    return jsonBuilder.toString();
                } else if (DosRequestTypeEnum.URL_WEB_VIEW.getRequestType().equalsIgnoreCase(dosHttpRequest.getRequestType())) {
                    String url = StrUtil.trim(httpRequest.getUrl());
                    if (StrUtil.isBlank(url)) {
                        HttpResponse httpResponse = new HttpResponse(500, HttpReturnTypeEnum.TEXT.getHttpReturnType());
                        httpResponse.setReturnValue(HttpReturnCodeUtil.URL_FORMAT_ERROR.toJsonStr(new StringBuilder().append("serviceCode=").append(dosHttpRequestServiceCode).append(" bizCode=").append(dosHttpRequestBizCode).append(" serviceVersion=").append(dosHttpRequestServiceVersion).append(" urlRelatviePath=").append(dosHttpRequest.getUrlRelatviePath()).append(" url=").append(url).toString()));
                        return HttpResponseConverter.aiConvert(httpResponse);
                    }
                    // The activity class comes from the config. Without one, the reply uses the
                    // INTERNAL_SERVER_ERROR code, still lists the URL in "data" and adds a
                    // "detail" field.
                    Class<?> urlWebViewIntentClass = diagnosticOnlineConfig.getUrlWebViewIntentClass(dosHttpRequest);
                    if (urlWebViewIntentClass == null) {
                        StringBuilder jsonBuilder = new StringBuilder(1000);
                        jsonBuilder.append("{\"code\":\"").append(HttpReturnCodeUtil.INTERNAL_SERVER_ERROR.getReturnCodeStr()).append("\",");
                        jsonBuilder.append("\"messsage\":\"").append(EscapeUnescapeUtil.escapeJson(HttpReturnCodeUtil.INTERNAL_SERVER_ERROR.getReasonPhrase())).append("\",");
                        jsonBuilder.append("\"data\":[");
                        jsonBuilder.append("\"").append(EscapeUnescapeUtil.escapeJson(StrUtil.trim(httpRequest.getUrl()))).append("\"");
                        jsonBuilder.append("],");
                        jsonBuilder.append("\"detail\":\"urlWebViewIntentClass == null\"");
                        jsonBuilder.append("}");
                        return jsonBuilder.toString();
                    }
                    // A missing application context is only logged here before the launch is
                    // attempted.
                    Context globalApplicationContext = ApplicationInitUtil.getGlobalApplicationContext();
                    if (globalApplicationContext == null) {
                        LOG.e(new StringBuilder("DiagnosticOnlineBusinessCore.send: globalApplicationContext=null dosHttpRequest=").append(dosHttpRequest).toString());
                    }
                    Intent dosHttpWebViewActivityIntent = new Intent(globalApplicationContext, urlWebViewIntentClass);
                    // The extra is named "dosHttpRequestList" even for a single request, so the
                    // activity receives a JSON object here but a JSON array from send(List).
                    dosHttpWebViewActivityIntent.putExtra("dosHttpRequestList", dosHttpRequest.toJsonString());
                    if (LOG.isDebugEnabled()) {
                        LOG.d(new StringBuilder("DiagnosticOnlineBusinessCore.send: requestType=").append(DosRequestTypeEnum.URL_WEB_VIEW.getRequestType()).append(" url=").append(url).toString());
                    }
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from an
                    // application context rather than from an activity.
                    dosHttpWebViewActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    globalApplicationContext.startActivity(dosHttpWebViewActivityIntent);
                    // The OK reply is returned right after startActivity, so it says the activity
                    // was launched, not that the page loaded.
                    StringBuilder jsonBuilder = new StringBuilder(1000);
                    jsonBuilder.append("{\"code\":\"").append(HttpReturnCodeUtil.OK.getReturnCodeStr()).append("\",");
                    jsonBuilder.append("\"messsage\":\"").append(EscapeUnescapeUtil.escapeJson(HttpReturnCodeUtil.OK.getReasonPhrase())).append("\",");
                    jsonBuilder.append("\"data\":[");
                    jsonBuilder.append("\"").append(EscapeUnescapeUtil.escapeJson(StrUtil.trim(httpRequest.getUrl()))).append("\"");
                    jsonBuilder.append("]}");
                    return jsonBuilder.toString();
                } else {
                    // send(HttpRequest) already logs and reports its own failures
                    try {
                        // Catching here keeps exceptions from send(HttpRequest) out of the outer
                        // catch, so the failure is not reported a second time.
                        return HttpResponseConverter.aiConvert(send(httpRequest));
                    } catch (Throwable throwable) {
                        return HttpResponseConverter.aiConvert(throwable);
                    }
                }
            }
        } catch (Throwable ex) {
            // Reports through the request when no URL was built yet, otherwise through the URL. A
            // diagnose log record is written only when the request names diagnostic soft codes.
            LOG.e(new StringBuilder("DiagnosticOnlineBusinessCore.send: dosHttpRequest=").append(dosHttpRequest).toString(), ex);
            String logInfo = new StringBuilder("DiagnosticOnlineBusinessCore.send: serviceCode=").append(dosHttpRequestServiceCode).append(" bizCode=").append(dosHttpRequestBizCode)
                    .append(" serviceVersion=").append(dosHttpRequestServiceVersion).append(" Throwable: ").append(ThrowableUtil.getThrowableStackTrace(ex)).toString();
            if (StrUtil.isBlankOrNullStr(fullUrl)) {
                DiagnosticOnlineFeedbackBusiness.feedback(dosHttpRequest, logInfo);
            } else {
                DiagnosticOnlineFeedbackBusiness.feedback(fullUrl, null, logInfo);
            }
            // The soft codes are decoded from URL-directory form. A value equal to the literal
            // "diagnosticSoftCodes", in any case, counts as absent just like a blank one.
            String diagnosticSoftCodes = DosUrlUtil.decodeFromUrlDirectoryCharacters(dosHttpRequest.getDiagnosticSoftCodes());
            if (!DiagnosticOnlineConfigUtil.isBlankOrNullStr(diagnosticSoftCodes)
                    && !"diagnosticSoftCodes".equalsIgnoreCase(diagnosticSoftCodes)) {
                diagnosticOnlineConfig.diagnoseLogRecordForDiagnosticOnline(logInfo);
            }
            return HttpResponseConverter.aiConvert(ex);
        }
    }

    /**
     * 发送http请求 (参数为DosHttpRequest list),URL_WEB_VIEW 时显示到WebView 并 展示
     * send
     *
     * @param dosHttpRequestList
     * @return string[json]
     */
    public static String send(List<DosHttpRequest> dosHttpRequestList) {
        // A null list gives -1 and an empty list 0, and both are rejected. A single request goes
        // through the full single-request path, which, unlike this method, can also send over
        // HTTP.
        int dosHttpRequestListSize = dosHttpRequestList == null ? -1 : dosHttpRequestList.size();
        if (dosHttpRequestListSize <= 0) {
            return HttpReturnCodeUtil.MISSING_REQUIRED_PARAMETER_ERROR.toJsonStr("dosHttpRequestListSize=" + dosHttpRequestListSize);
        }
        if (dosHttpRequestListSize == 1) {
            return send(dosHttpRequestList.get(0));
        }
        try {
            // With two or more requests, nothing is sent over the network. Either all are URL-only
            // or all are web-view; a mixed list or plain HTTP requests get PARAMETER_ERROR.
            if (!(DosHttpBusiness.isAllUrlOnly(dosHttpRequestList) || DosHttpBusiness.isAllUrlWebView(dosHttpRequestList))) {
                return HttpReturnCodeUtil.PARAMETER_ERROR.toJsonStr("dosHttpRequestListSize=" + dosHttpRequestListSize + " When dosHttpRequestListSize>=2. requestType must all are the same: " + DosRequestTypeEnum.URL_ONLY.getRequestType() + " Or " + DosRequestTypeEnum.URL_WEB_VIEW.getRequestType());
            }
            // The type check runs first, so a bad mix is reported even when the config is missing.
            DiagnosticOnlineConfig diagnosticOnlineConfig = ApplicationInitUtil.getDiagnosticOnlineConfig();
            if (diagnosticOnlineConfig == null) {
                return HttpReturnCodeUtil.MISSING_REQUIRED_CONFIGURATION_ERROR.toJsonStr("diagnosticOnlineConfig=null");
            }
            List<HttpRequest> httpRequestList = new ArrayList<HttpRequest>();
            AccessIdAndSignKeyInfo accessIdAndSignKeyInfo = null;
            // These values are read once and shared by every request in the batch.
            String vciSn = diagnosticOnlineConfig.getVciSn();
            String applicationId = ApplicationInitUtil.getApplicationId();
            String packageVersion = ApplicationInitUtil.getApplicationVersionName();
            for (int dosHttpRequestListIndex = 0; dosHttpRequestListIndex < dosHttpRequestListSize; dosHttpRequestListIndex++) {
                DosHttpRequest dosHttpRequest = dosHttpRequestList.get(dosHttpRequestListIndex);
                // A null element anywhere aborts the whole batch; earlier elements produce no
                // partial result.
                if (dosHttpRequest == null) {
                    return HttpReturnCodeUtil.MISSING_REQUIRED_PARAMETER_ERROR.toJsonStr("dosHttpRequest=null");
                }
                String dosHttpRequestServiceCode = dosHttpRequest.getServiceCode();
                String dosHttpRequestBizCode = dosHttpRequest.getBizCode();
                // The same timeout defaulting as in the single-request path: base-config requests
                // are left alone and others replace timeouts of -1 or lower.
                if (DosServiceBizEnum.COMMON_CONFIG_SERVICE_BASE_CONFIG.getServiceCode().equalsIgnoreCase(dosHttpRequestServiceCode)
                        || DosServiceBizEnum.COMMON_CONFIG_SERVICE_BASE_CONFIG.getBizCode().equalsIgnoreCase(dosHttpRequestBizCode)) {
                } else {
                    if (dosHttpRequest.getConnectTimeout() <= -1) {
                        dosHttpRequest.setConnectTimeout(diagnosticOnlineConfig.getHttpConnectTimeout());
                    }
                    if (dosHttpRequest.getReadTimeout() <= -1) {
                        dosHttpRequest.setReadTimeout(diagnosticOnlineConfig.getHttpReadTimeout());
                    }
                }
                String protocolDomainPort = null;
                if (!StrUtil.isBlank(dosHttpRequestServiceCode)) {
                    protocolDomainPort = diagnosticOnlineConfig.getProtocolDomainPort(dosHttpRequestServiceCode, dosHttpRequestBizCode, dosHttpRequest.getServiceVersion());
                }
                // Access data is fetched per request. Any request that needs signing but has no
                // sign key aborts the whole batch with NEED_TO_LOGIN_ERROR.
                accessIdAndSignKeyInfo = diagnosticOnlineConfig.getAccessIdAndSignKeyInfo(dosHttpRequest);
                if (StrUtil.isBlankOrNullStr(accessIdAndSignKeyInfo.getSignKey()) && StrUtil.toBoolean(dosHttpRequest.getConfigs().get("needToSignUrl"))) {
                    return HttpReturnCodeUtil.NEED_TO_LOGIN_ERROR.toJsonStr("Url signKey is blank");
                }
                HttpRequest httpRequest = HttpRequestAndDosHttpRequestUtil.toHttpRequest(dosHttpRequest, true, protocolDomainPort,
                        vciSn, applicationId, packageVersion, accessIdAndSignKeyInfo);
                // List order follows input order, so the "data" array lists URLs in the order the
                // requests were given.
                httpRequestList.add(httpRequest);
            }
            int httpRequestListsize = httpRequestList.size();
            // Checking only the first element is enough because the earlier check guarantees all
            // elements share one request type.
            if (DosRequestTypeEnum.URL_ONLY.getRequestType().equalsIgnoreCase(dosHttpRequestList.get(0).getRequestType())) {
                StringBuilder jsonBuilder = new StringBuilder(1000);
                jsonBuilder.append("{\"code\":\"").append(HttpReturnCodeUtil.OK.getReturnCodeStr()).append("\",");
                jsonBuilder.append("\"messsage\":\"").append(EscapeUnescapeUtil.escapeJson(HttpReturnCodeUtil.OK.getReasonPhrase())).append("\",");
                jsonBuilder.append("\"data\":[");
                for (int httpRequestListIndex = 0; httpRequestListIndex < httpRequestListsize; httpRequestListIndex++) {
                    HttpRequest httpRequest = httpRequestList.get(httpRequestListIndex);
                    if (httpRequestListIndex >= 1) {
                        jsonBuilder.append(",");
                    }
                    jsonBuilder.append("\"").append(EscapeUnescapeUtil.escapeJson(StrUtil.trim(httpRequest.getUrl()))).append("\"");
                }
                jsonBuilder.append("]}");
                return jsonBuilder.toString();
            }
            // The web-view reply is built before launching, listing every trimmed, escaped URL,
            // for example "data":["u1","u2"]; 2000 is only the initial builder capacity.
            StringBuilder jsonBuilder = new StringBuilder(2000);
            jsonBuilder.append("{\"code\":\"").append(HttpReturnCodeUtil.OK.getReturnCodeStr()).append("\",");
            jsonBuilder.append("\"messsage\":\"").append(EscapeUnescapeUtil.escapeJson(HttpReturnCodeUtil.OK.getReasonPhrase())).append("\",");
            jsonBuilder.append("\"data\":[");
            for (int httpRequestListIndex = 0; httpRequestListIndex < httpRequestListsize; httpRequestListIndex++) {
                HttpRequest httpRequest = httpRequestList.get(httpRequestListIndex);
                if (httpRequestListIndex >= 1) {
                    jsonBuilder.append(",");
                }
                jsonBuilder.append("\"").append(EscapeUnescapeUtil.escapeJson(StrUtil.trim(httpRequest.getUrl()))).append("\"");
            }
            jsonBuilder.append("]}");
            // Produces a JSON array of each request's own JSON, for example "[{...},{...}]", after
            // hooks and timeout defaults have changed the requests.
            StringBuilder dosHttpRequestListJsonStrBuilder = new StringBuilder(1000);
            dosHttpRequestListJsonStrBuilder.append("[");
            for (int dosHttpRequestListIndex = 0; dosHttpRequestListIndex < dosHttpRequestListSize; dosHttpRequestListIndex++) {
                DosHttpRequest dosHttpRequest = dosHttpRequestList.get(dosHttpRequestListIndex);
                if (dosHttpRequestListIndex >= 1) {
                    dosHttpRequestListJsonStrBuilder.append(",");
                }
                dosHttpRequestListJsonStrBuilder.append(dosHttpRequest.toJsonString());
            }
            dosHttpRequestListJsonStrBuilder.append("]");
            String dosHttpRequestListJsonStr = dosHttpRequestListJsonStrBuilder.toString();
            // The first request alone chooses the activity class for the whole batch.
            Class urlWebViewIntentClass = diagnosticOnlineConfig.getUrlWebViewIntentClass(dosHttpRequestList.get(0));
            if (urlWebViewIntentClass == null) {
                return HttpReturnCodeUtil.INTERNAL_SERVER_ERROR.toJsonStr("urlWebViewIntentClass == null");
            }
            // Unlike the single-request path, a missing context here returns
            // MISSING_REQUIRED_CONFIGURATION_ERROR before any launch.
            Context globalApplicationContext = ApplicationInitUtil.getGlobalApplicationContext();
            if (globalApplicationContext == null) {
                LOG.e(new StringBuilder("DiagnosticOnlineBusinessCore.send: globalApplicationContext=null ")
                        .append("dosHttpRequestListSize=").append(dosHttpRequestListSize)
                        .append(" requestType=").append(DosRequestTypeEnum.URL_WEB_VIEW.getRequestType())
                        .append(" dosHttpRequestList=").append(dosHttpRequestList).toString());
                return HttpReturnCodeUtil.MISSING_REQUIRED_CONFIGURATION_ERROR.toJsonStr("globalApplicationContext=null");
            }
            Intent dosHttpWebViewActivityIntent = new Intent(globalApplicationContext, urlWebViewIntentClass);
            dosHttpWebViewActivityIntent.putExtra("dosHttpRequestList", dosHttpRequestListJsonStr);
            if (LOG.isDebugEnabled()) {
                LOG.d(new StringBuilder("DiagnosticOnlineBusinessCore.send: requestType=").append(DosRequestTypeEnum.URL_WEB_VIEW.getRequestType())
                        .append(" dosHttpRequestListJsonStr=").append(dosHttpRequestListJsonStr).toString());
            }
            dosHttpWebViewActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            globalApplicationContext.startActivity(dosHttpWebViewActivityIntent);
            // Returns the prebuilt OK reply once the activity has been started.
            return jsonBuilder.toString();
        } catch (Throwable ex) {
            // The log includes the list, while the feedback report carries only its size and the
            // stack trace.
            LOG.error("DiagnosticOnlineBusinessCore.send: dosHttpRequestList=" + dosHttpRequestList, ex);
            DiagnosticOnlineFeedbackBusiness.feedback(new StringBuilder("DiagnosticOnlineBusinessCore.send: dosHttpRequestListSize=").append(dosHttpRequestListSize).append(" Throwable: ").append(ThrowableUtil.getThrowableStackTrace(ex)).toString());
            return HttpResponseConverter.aiConvert(ex);
        }
    }

    /**
     * 发送http get请求(默认超时,返回文本),然后返回字符串
     * httpGet
     *
     * @param url url
     * @return string[json]
     */
    public static String httpGet(String url) {
        // Uses -1 for both timeouts, no headers, a text return and no file; how -1 timeouts are
        // treated is left to the HttpRequest/HttpUtil layer.
        return httpGet(url, null, -1, -1, HttpReturnTypeEnum.TEXT.getHttpReturnType(), null);
    }

    /**
     * 发送http get请求,然后返回字符串
     * httpGet
     *
     * @param url                 url
     * @param headers             headers
     * @param connectTimeout      connectTimeout
     * @param readTimeout         readTimeout
     * @param expectReturnType    expectReturnType
     * @param httpResponseRawFile httpResponseRawFile
     * @return string[json]
     */
    public static String httpGet(String url, Map<String, List<String>> headers, final int connectTimeout, final int readTimeout,
                                 final String expectReturnType, final String httpResponseRawFile) {
        try {
            // GET without output, so no body is written; the timeouts are passed through
            // untouched, with no config defaults applied.
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.setUrl(url);
            httpRequest.setMethod(HttpMethodEnum.GET.getName());
            httpRequest.setDoOutput(false);
            httpRequest.setConnectTimeout(connectTimeout);
            httpRequest.setReadTimeout(readTimeout);
            httpRequest.setExpectReturnType(expectReturnType);
            httpRequest.setReturnFilePath(httpResponseRawFile);
            httpRequest.setHeaders(headers);
            // Goes through send(HttpRequest), so the network check, feedback gate, file-path
            // checks and config headers all apply, and a thrown exception still ends up as JSON.
            return HttpResponseConverter.aiConvert(send(httpRequest));
        } catch (Throwable ex) {
            return HttpResponseConverter.aiConvert(ex);
        }
    }

    /**
     * 发送http post请求(requestBody),然后返回字符串
     * httpPostBody
     *
     * @param url                  url
     * @param contentType          contentType
     * @param requestBodyByteArr   requestBodyByteArr
     * @param connectTimeout       connectTimeout
     * @param readTimeout          readTimeout
     * @param expectReturnType     expectReturnType
     * @param httpResponseRawFile  httpResponseRawFile
     * @return string[json]
     */
    public static String httpPostBody(String url, String contentType, final byte[] requestBodyByteArr, final int connectTimeout, final int readTimeout,
                                      final String expectReturnType, final String httpResponseRawFile) {
        try {
            // A blank content type becomes "text/html"; this is the only header set here, and
            // config headers may be added later only where absent.
            contentType = StrUtil.isBlank(contentType) ? "text/html" : contentType;
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.setUrl(url);
            httpRequest.setMethod(HttpMethodEnum.POST.getName());
            httpRequest.setDoOutput(true);
            httpRequest.setConnectTimeout(connectTimeout);
            httpRequest.setReadTimeout(readTimeout);
            httpRequest.addHeader("Content-Type", contentType);
            httpRequest.setExpectReturnType(expectReturnType);
            httpRequest.setReturnFilePath(httpResponseRawFile);
            // The raw bytes travel as a body item typed "byte[]" and named "requestBody"; a null
            // array is passed on as is.
            httpRequest.setRequestBody(new TypeNameValue("byte[]", "requestBody", requestBodyByteArr));
            return HttpResponseConverter.aiConvert(send(httpRequest));
        } catch (Throwable ex) {
            return HttpResponseConverter.aiConvert(ex);
        }
    }

    /**
     * 发送http post请求(form),然后返回字符串
     * httpPostForm
     *
     * @param url                 url
     * @param headers httpRequestHeaderList
     * @param formItemList        formItemList
     * @param connectTimeout      connectTimeout
     * @param readTimeout         readTimeout
     * @param expectReturnType    expectReturnType
     * @param httpResponseRawFile httpResponseRawFile
     * @return string[json]
     */
    public static String httpPostForm(String url, Map<String, List<String>> headers, List<TypeNameValue> formItemList, final int connectTimeout, final int readTimeout,
                                      final String expectReturnType, final String httpResponseRawFile) {
        try {
            // Form POST: the caller's headers and form items are set as given, and no Content-Type
            // is chosen here.
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.setUrl(url);
            httpRequest.setMethod(HttpMethodEnum.POST.getName());
            httpRequest.setDoOutput(true);
            httpRequest.setConnectTimeout(connectTimeout);
            httpRequest.setReadTimeout(readTimeout);
            httpRequest.setFormItems(formItemList);
            httpRequest.setHeaders(headers);
            httpRequest.setExpectReturnType(expectReturnType);
            httpRequest.setReturnFilePath(httpResponseRawFile);
            return HttpResponseConverter.aiConvert(send(httpRequest));
        } catch (Throwable ex) {
            return HttpResponseConverter.aiConvert(ex);
        }
    }

    /**
     * 根据Json 对HttpRequest 发送 并返回json的HttpResponse
     * sendByHttpRequestJsonStr
     *
     * @param httpRequestJsonStr httpRequestJsonStr httpRequestJsonStr
     * @return String json
     */
    public static String sendByHttpRequestJsonStr(final String httpRequestJsonStr) {
        try {
            // The JSON is parsed into a plain HttpRequest, so none of the DosHttpRequest routing,
            // hooks or timeout defaults apply; parse failures also come back as JSON.
            return HttpResponseConverter.aiConvert(send(DosHttpBusiness.toHttpRequest(httpRequestJsonStr)));
        } catch (Throwable ex) {
            return HttpResponseConverter.aiConvert(ex);
        }
    }

    /**
     * 发送http请求 (参数为HttpRequest),返回HttpResponse
     * send
     *
     * @param httpRequest httpRequest http请求包含的信息
     * @return HttpResponse
     */
    public static HttpResponse send(final HttpRequest httpRequest) throws Exception {
        // The only method that throws. Checks run in order: network, feedback gate, file return
        // path, config headers, then the actual send.
        if (LOG.isDebugEnabled()) {
            LOG.d(new StringBuilder("DiagnosticOnlineBusinessCore.send: httpRequest=").append(httpRequest).toString());
        }
        try {
            // Early refusals use HTTP status 200 with a text body; the real error code is inside
            // the JSON body, so callers must read the body rather than the status.
            if (!AndroidContextUtil.isNetworkConnected()) {
                HttpResponse httpResponse = new HttpResponse(200, HttpReturnTypeEnum.TEXT.getHttpReturnType());
                httpResponse.setReturnValue(HttpReturnCodeUtil.NETWORK_ERROR.toJsonStr("AndroidContextUtil.isNetworkConnected=false"));
                return httpResponse;
            }
            DiagnosticOnlineConfig diagnosticOnlineConfig = ApplicationInitUtil.getDiagnosticOnlineConfig();
            // Requests whose URL contains the feedback marker are refused with
            // CONFIG_DISABLE_ERROR when there is no config or feedback is disabled.
            if (httpRequest.getUrl().indexOf(DiagnosticOnlineFeedbackBusiness.FEEDBACK_URL_FEATURE) >= 0) {
                if (diagnosticOnlineConfig == null ? true : !diagnosticOnlineConfig.isDosFeedbackEnable()) {
                    if (LOG.isDebugEnabled()) {
                        LOG.d(new StringBuilder("DiagnosticOnlineBusinessCore.send: dosFeedbackEnable=false").toString());
                    }
                    HttpResponse httpResponse = new HttpResponse(200, HttpReturnTypeEnum.TEXT.getHttpReturnType());
                    httpResponse.setReturnValue(HttpReturnCodeUtil.CONFIG_DISABLE_ERROR.toJsonStr("DiagnosticOnlineBusinessCore.send: dosFeedbackEnable=false"));
                    return httpResponse;
                }
            }
            String expectReturnType = httpRequest.getExpectReturnType();
            // A file return needs a non-blank path; otherwise MISSING_REQUIRED_PARAMETER_ERROR is
            // returned without sending.
            if (HttpReturnTypeEnum.FILE.getHttpReturnType().equalsIgnoreCase(expectReturnType)) {
                String returnFilePath = httpRequest.getReturnFilePath();
                if (StrUtil.isBlank(returnFilePath)) {
                    HttpResponse httpResponse = new HttpResponse(200, HttpReturnTypeEnum.TEXT.getHttpReturnType());
                    httpResponse.setReturnValue(HttpReturnCodeUtil.MISSING_REQUIRED_PARAMETER_ERROR.toJsonStr("DiagnosticOnlineBusinessCore.send: expectReturnType=" + expectReturnType + " returnFilePath=" + returnFilePath));
                    return httpResponse;
                } else {
                    // The file lookup only feeds the debug log. A failure while resolving the
                    // canonical path is logged and reported but does not stop the request.
                    File returnFile = new File(returnFilePath);
                    if (LOG.isDebugEnabled()) {
                        StringBuilder logInfoBuilder = new StringBuilder(150);
                        logInfoBuilder.append("DiagnosticOnlineBusinessCore.send: url=").append(httpRequest.getUrl());
                        logInfoBuilder.append(" returnFilePath=").append(httpRequest.getReturnFilePath());
                        try {
                            logInfoBuilder.append(" returnFile=").append(returnFile);
                            logInfoBuilder.append(returnFile.exists() ? new StringBuilder(" returnFile.getCanonicalPath()=").append(returnFile.getCanonicalPath()).toString() : " FileNotFound");
                        } catch (Throwable throwable) {
                            LOG.e("DiagnosticOnlineBusinessCore.send: url=" + httpRequest.getUrl(), throwable);
                            DiagnosticOnlineFeedbackBusiness.feedback("DiagnosticOnlineBusinessCore.send: httpRequest url=" + httpRequest.getUrl() + " Throwable: " + ThrowableUtil.getThrowableStackTrace(throwable));
                        }
                        LOG.d(logInfoBuilder.toString());
                    }
                    // A path rejected by isReturnFilePathOk yields DEVICE_FILE_PATH_ERROR in a 200
                    // text response, and nothing is sent.
                    String errorString = null;
                    if (StrUtil.isBlank(returnFilePath)) {
                        errorString = HttpReturnCodeUtil.DEVICE_FILE_PATH_ERROR.toJsonStr("isBlank returnFilePath=" + returnFilePath);
                    } else if (!DosHttpBusiness.isReturnFilePathOk(returnFilePath)) {
                        errorString = HttpReturnCodeUtil.DEVICE_FILE_PATH_ERROR.toJsonStr("!isReturnFilePathOk returnFilePath=" + returnFilePath);
                    }
                    if (errorString != null) {
                        HttpResponse httpResponse = new HttpResponse(200, HttpReturnTypeEnum.TEXT.getHttpReturnType());
                        httpResponse.setReturnValue(errorString);
                        return httpResponse;
                    }
                }
            }
            // Config headers are added only where the request lacks them, so caller-set headers
            // take priority; with no config, the request goes out with just its own headers.
            if (diagnosticOnlineConfig != null) {
                diagnosticOnlineConfig.putHttpHeaderIfAbsent(httpRequest);
            }
            // The holder is applied to the request right before sending.
            DefaultHostnameVerifierAndSslSocketFactoryHolder.forceToDefaultWhenNull(httpRequest);
            // A null response or a status of 400 or above (for example 404 or 500) is reported to
            // feedback but still returned to the caller unchanged; 399 and below are not reported.
            HttpResponse httpResponse = HttpUtil.send(httpRequest);
            if (httpResponse == null || httpResponse.getHttpStatusCode() >= 400) {
                DiagnosticOnlineFeedbackBusiness.feedback(httpRequest == null ? "" : httpRequest.getUrl(), httpRequest == null ? "" : httpRequest.getRequestId(), new StringBuilder("DiagnosticOnlineBusinessCore.send: fail httpResponse=").append(httpResponse).toString());
            }

            if (LOG.isDebugEnabled()) {
                LOG.d(new StringBuilder("DiagnosticOnlineBusinessCore.send: httpRequest=").append(httpRequest).append(" httpResponse=").append(httpResponse).toString());
            }
            return httpResponse;
        } catch (Exception ex) {
            String fullUrl = httpRequest == null ? "" : httpRequest.getUrl();
            try {
                LOG.e(new StringBuilder("DiagnosticOnlineBusinessCore.send: httpRequest exception: fullUrl=").append(fullUrl).append(" httpRequest=").append(httpRequest).toString(), ex);
                String logInfo = ThrowableUtil.getThrowableStackTrace(ex);
                String requestId = "";
                if (httpRequest != null) {
                    requestId = httpRequest.getRequestId();
                }
                String feedbackInfo = new StringBuilder("DiagnosticOnlineBusinessCore.send: httpRequest exception: fullUrl=").append(fullUrl).append(" ").append(logInfo).toString();
                DiagnosticOnlineFeedbackBusiness.feedback(fullUrl, requestId, feedbackInfo);
                // The soft codes are parsed from the full URL; a diagnose log record is written
                // only when they are present and not the placeholder literal, and only if a config
                // exists.
                String diagnosticSoftCodes = new DosClientUrlInfo(fullUrl).getDiagnosticSoftCodes();
                if (!DiagnosticOnlineConfigUtil.isBlankOrNullStr(diagnosticSoftCodes)
                        && !"diagnosticSoftCodes".equalsIgnoreCase(diagnosticSoftCodes)) {
                    DiagnosticOnlineConfig diagnosticOnlineConfig = ApplicationInitUtil.getDiagnosticOnlineConfig();
                    if (diagnosticOnlineConfig != null) {
                        diagnosticOnlineConfig.diagnoseLogRecordForDiagnosticOnline(feedbackInfo);
                    }
                }
            } catch (Exception e) {
                LOG.e(new StringBuilder("DiagnosticOnlineBusinessCore.send: httpRequest exception2: fullUrl=").append(fullUrl).append(" httpRequest=").append(httpRequest).toString(), e);
            }
            // Rethrows the original exception so the callers in this class can turn it into JSON
            // with aiConvert.
            throw ex;
        }
    }
}

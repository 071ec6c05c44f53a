package com.daltania.net;

import com.daltania.bean.TypeNameValue;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * http请求对象：URL、方法、超时、请求头、请求体或表单项、期望的返回类型，以及代理与SSL设置。
 * 由HttpUtil.send发送。Content-Type与Content-Encoding取自请求头（不区分大小写）。
 */
public class HttpRequest {
    private String url;
    private String method = HttpMethodEnum.GET.getName();
    private int connectTimeout = -1;
    private int readTimeout = -1;
    private int writeTimeout = -1;
    private int chunkedStreamingMode = 0;
    private int fixedLengthStreamingMode = 0;
    private boolean redirectsEnabled = true;
    private boolean circularRedirectsAllowed = true;
    private boolean doInput = true;
    private boolean doOutput = false;
    private boolean useCaches = false;
    private boolean allowUserInteraction = false;
    private String headerNameType;
    private Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
    private TypeNameValue requestBody;
    private List<TypeNameValue> formItems;
    private String expectReturnType;
    private String returnFilePath;
    private ProxyInfo proxyInfo;
    private SSLContext sslContext;
    private SSLSocketFactory sslSocketFactory;
    private HostnameVerifier hostnameVerifier;
    private InetAddress localAddress;

    public HttpRequest() {
    }

    public HttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public void setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public int getChunkedStreamingMode() {
        return chunkedStreamingMode;
    }

    public void setChunkedStreamingMode(int chunkedStreamingMode) {
        this.chunkedStreamingMode = chunkedStreamingMode;
    }

    public int getFixedLengthStreamingMode() {
        return fixedLengthStreamingMode;
    }

    public void setFixedLengthStreamingMode(int fixedLengthStreamingMode) {
        this.fixedLengthStreamingMode = fixedLengthStreamingMode;
    }

    public boolean isRedirectsEnabled() {
        return redirectsEnabled;
    }

    public void setRedirectsEnabled(boolean redirectsEnabled) {
        this.redirectsEnabled = redirectsEnabled;
    }

    public boolean isCircularRedirectsAllowed() {
        return circularRedirectsAllowed;
    }

    public void setCircularRedirectsAllowed(boolean circularRedirectsAllowed) {
        this.circularRedirectsAllowed = circularRedirectsAllowed;
    }

    public boolean isDoInput() {
        return doInput;
    }

    public void setDoInput(boolean doInput) {
        this.doInput = doInput;
    }

    public boolean isDoOutput() {
        return doOutput;
    }

    public void setDoOutput(boolean doOutput) {
        this.doOutput = doOutput;
    }

    public boolean isUseCaches() {
        return useCaches;
    }

    public void setUseCaches(boolean useCaches) {
        this.useCaches = useCaches;
    }

    public boolean isAllowUserInteraction() {
        return allowUserInteraction;
    }

    public void setAllowUserInteraction(boolean allowUserInteraction) {
        this.allowUserInteraction = allowUserInteraction;
    }

    public String getHeaderNameType() {
        return headerNameType;
    }

    public void setHeaderNameType(String headerNameType) {
        this.headerNameType = headerNameType;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers == null ? new LinkedHashMap<String, List<String>>() : headers;
    }

    /**
     * 追加一个请求头的值
     */
    public void addHeader(String name, String value) {
        List<String> values = HttpHeaderUtil.getHeader(headers, name);
        if (values == null) {
            values = new ArrayList<String>();
            headers.put(name, values);
        }
        values.add(value);
    }

    /**
     * 请求头中（不区分大小写）还没有该名称时才加入
     */
    public void addHeaderIfAbsent(String name, String value) {
        if (HttpHeaderUtil.getHeader(headers, name) == null) {
            addHeader(name, value);
        }
    }

    private String getFirstHeader(String name) {
        List<String> values = HttpHeaderUtil.getHeader(headers, name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public String getContentType() {
        return getFirstHeader("Content-Type");
    }

    public String getContentEncoding() {
        return getFirstHeader("Content-Encoding");
    }

    /**
     * 请求ID：诊断在线为信任主机加上的 xdosrequestid 请求头
     */
    public String getRequestId() {
        return getFirstHeader("xdosrequestid");
    }

    public TypeNameValue getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(TypeNameValue requestBody) {
        this.requestBody = requestBody;
    }

    public List<TypeNameValue> getFormItems() {
        return formItems;
    }

    public void setFormItems(List<TypeNameValue> formItems) {
        this.formItems = formItems;
    }

    public String getExpectReturnType() {
        return expectReturnType;
    }

    public void setExpectReturnType(String expectReturnType) {
        this.expectReturnType = expectReturnType;
    }

    public String getReturnFilePath() {
        return returnFilePath;
    }

    public void setReturnFilePath(String returnFilePath) {
        this.returnFilePath = returnFilePath;
    }

    public ProxyInfo getProxyInfo() {
        return proxyInfo;
    }

    public void setProxyInfo(ProxyInfo proxyInfo) {
        this.proxyInfo = proxyInfo;
    }

    public SSLContext getSslContext() {
        return sslContext;
    }

    public void setSslContext(SSLContext sslContext) {
        this.sslContext = sslContext;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.hostnameVerifier = hostnameVerifier;
    }

    public InetAddress getLocalAddress() {
        return localAddress;
    }

    public void setLocalAddress(InetAddress localAddress) {
        this.localAddress = localAddress;
    }

    @Override
    public String toString() {
        return "HttpRequest [method=" + method + ", url=" + url + ", connectTimeout=" + connectTimeout
                + ", readTimeout=" + readTimeout + ", expectReturnType=" + expectReturnType
                + ", requestBody=" + requestBody + ", formItems=" + formItems + "]";
    }
}

package com.daltania.net;

import com.daltania.bean.TypeNameValue;
import com.daltania.enums.OrderByEnum;
import com.daltania.exception.DaltaniaRuntimeException;
import com.daltania.log.Log;
import com.daltania.log.LogFactory;
import com.daltania.net.httpjdk.HttpUrlConnectionService;
import com.daltania.net.httpjdk.InDiskCookieStore;
import com.daltania.util.Base64Util;
import com.daltania.util.StrUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * The Http Util.
 * @see com.daltania.net.HttpHeaderUtil
 */
public class HttpUtil {

    private static final Log LOG = LogFactory.getLogger(HttpUtil.class);

    private static final String TAG = HttpUtil.class.getSimpleName();

    public static final String BOUNDARY = "----DaltaniaNetFormBoundary";
    public static final String TWO_HYPHENS = "--";
    public static final String CRLF = "\r\n";

    public static final String CONTENT_ENCODING_GZIP = "gzip";
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * <code>"UTF-8"</code>
     */
    public static final String CHAR_SET_NAME = "UTF-8";
    public static final Charset CHAR_SET = UTF_8;

    public static final String MIME_TRANSFER_TYPE_TEXT = "text";
    public static final String MIME_TRANSFER_TYPE_STREAM = "stream";

    public static long CREATE_GZIP_TMP_FILE_THRESHOLD = 50 * 1024 * 1024;

    private static HttpService defaultHttpService = null;

    private HttpUtil() {

    }

    /**
     * Sets the default HttpService.
     */
    static {
        defaultHttpService = HttpUrlConnectionService.getInstance();
    }

    /**
     * Http Get, Use Default: Content-Type=text/html;charset=UTF-8
     * @param url http url
     * @return The return text.result.trim()
     */
    public static String httpGet(String url) throws Exception {
        return httpGet(null, url);
    }

    /**
     * Http Get
     * @param url http url
     * @param headers can be null or []
     * @param charsetStr response string charset,default:utf-8
     * @return The return text.result.trim()
     */
    public static String httpGet(String url, Map<String, List<String>> headers, String charsetStr) throws Exception {
        return httpGet(null, url, headers, charsetStr);
    }

    /**
     * Http Get
     * @param url http url
     * @param headers can be null or []
     * @param connectTimeoutMS  connect time out ms. if 0 means infinite
     * @param readTimeoutMS     read time out ms. if 0 means infinite
     * @param charsetStr response string charset,default:utf-8
     * @return The return text.result.trim()
     */
    public static String httpGet(String url, Map<String, List<String>> headers, int connectTimeoutMS, int readTimeoutMS, String charsetStr) throws Exception {
        return httpGet(null, url, headers, connectTimeoutMS, readTimeoutMS, charsetStr);
    }

    /**
     * Http Post Body
     * @param url http url
     * @param contentType Content-Type: application/json; charset=UTF-8
     * @param body body can be null or []. body UTF-8.
     * @param connectTimeoutMS  connect time out ms. if 0 means infinite
     * @param readTimeoutMS     read time out ms. if 0 means infinite
     * @return The return text.result.trim()
     */
    public static String httpPostBody(String url, String contentType, byte[] body, int connectTimeoutMS, int readTimeoutMS) throws Exception {
        return httpPostBody(null, url, contentType, body, connectTimeoutMS, readTimeoutMS);
    }

    /**
     * Http Post Body
     * @param url http url
     * @param contentType Content-Type: application/json
     * @param body body can be null or []. body UTF-8.
     * @param connectTimeoutMS  connect time out ms. if 0 means infinite
     * @param readTimeoutMS     read time out ms. if 0 means infinite
     * @param charsetStr response string charset,default:utf-8
     * @return The return text.result.trim()
     */
    public static String httpPostBody(String url, String contentType, byte[] body, int connectTimeoutMS, int readTimeoutMS, String charsetStr) throws Exception {
        return httpPostBody(null, url, contentType, body, connectTimeoutMS, readTimeoutMS, charsetStr);
    }

    /**
     * Http Post Form
     * @param url http url
     * @param headers can be null or []
     * @param formItems form items parameter can be null or []
     * @param connectTimeoutMS  connect time out ms. if 0 means infinite
     * @param readTimeoutMS     read time out ms. if 0 means infinite
     * @return The return text.result.trim()
     */
    public static String httpPostForm(String url, Map<String, List<String>> headers, List<TypeNameValue> formItems, int connectTimeoutMS, int readTimeoutMS) throws Exception {
        return httpPostForm(null, url, headers, formItems, connectTimeoutMS, readTimeoutMS);
    }

    /**
     * Http Post Form
     * @param url http url
     * @param headers can be null or []
     * @param formItems form items parameter can be null or []
     * @param connectTimeoutMS  connect time out ms. if 0 means infinite
     * @param readTimeoutMS     read time out ms. if 0 means infinite
     * @param charsetStr response string charset,default:utf-8
     * @return The return text.result.trim()
     */
    public static String httpPostForm(String url, Map<String, List<String>> headers, List<TypeNameValue> formItems, int connectTimeoutMS, int readTimeoutMS, String charsetStr) throws Exception {
        return httpPostForm(null, url, headers, formItems, connectTimeoutMS, readTimeoutMS, charsetStr);
    }

    /**
     * Http Send
     * @param httpRequest Http Request
     * @return The HTTP Response
     */
    public static HttpResponse send(HttpRequest httpRequest) throws Exception {
        return send(null, httpRequest);
    }

    /**
     * Http Get, Use Default: Content-Type=text/html;charset=UTF-8
     * @param httpService can be null.  null is default httpService.
     * @param url http url
     * @return The return text.result.trim()
     */
    public static String httpGet(HttpService httpService, String url) throws Exception {
        return httpGet(httpService, url, null, "UTF-8");
    }

    /**
     * Http Get
     * @param httpService can be null.  null is default httpService.
     * @param url http url
     * @param headers can be null or []
     * @param charsetStr response string charset, default:utf-8
     * @return The return text.result.trim()
     */
    public static String httpGet(HttpService httpService, String url, Map<String, List<String>> headers, String charsetStr) throws Exception {
        return httpGet(httpService, url, headers, 30000, 60000, charsetStr);
    }

    /**
     * Http Get
     * @param httpService can be null.  null is default httpService.
     * @param url http url
     * @param headers can be null or []
     * @param connectTimeoutMS  connect time out ms. if 0 means infinite
     * @param readTimeoutMS     read time out ms. if 0 means infinite
     * @param charsetStr response string charset, default:utf-8
     * @return The return text.result.trim()
     */
    public static String httpGet(HttpService httpService, String url, Map<String, List<String>> headers, int connectTimeoutMS, int readTimeoutMS, String charsetStr) throws Exception {
        HttpRequest httpRequest = new HttpRequest(url);
        httpRequest.setMethod(HttpMethodEnum.GET.getName());
        httpRequest.setDoOutput(false);
        httpRequest.setConnectTimeout(connectTimeoutMS);
        httpRequest.setReadTimeout(readTimeoutMS);
        if (StrUtil.isBlank(charsetStr)) {
            httpRequest.setExpectReturnType(HttpReturnTypeEnum.TEXT.getHttpReturnType());
        } else {
            /* 强制以二进制的方式返回结果 */
            httpRequest.setExpectReturnType(HttpReturnTypeEnum.BYTE_ARR.getHttpReturnType());
        }


        if ((null == headers || headers.isEmpty()) && (!StrUtil.isBlank(charsetStr))) {
            //default header
            Map<String, String> headerNameAndValueMap = new HashMap();
            headerNameAndValueMap.put("Content-Type", "text/html;charset=" + charsetStr);
            headers = HttpHeaderUtil.toHeaderNameAndValueListMap(headerNameAndValueMap);
        }
        httpRequest.setHeaders(headers);

        HttpResponse httpResponse = send(httpService, httpRequest);

        // process response.
        String returnType = null;
        if (httpResponse == null) {
            returnType = HttpReturnTypeEnum.TEXT.getHttpReturnType();
        } else {
            returnType = httpResponse.getReturnType();
        }
        String returnText = "";
        if (httpResponse != null) {
            if (HttpReturnTypeEnum.BYTE_ARR.getHttpReturnType().equalsIgnoreCase(returnType)) {
                returnText = StrUtil.trim(new String((byte[]) (httpResponse.getReturnValue()), charsetStr));
            } else if (HttpReturnTypeEnum.TEXT.getHttpReturnType().equalsIgnoreCase(returnType)) {
                returnText = (String) (httpResponse.getReturnValue());
            }
        }

        // result
        return returnText;
    }

    /**
     * Http Post Body
     * @param httpService can be null.  null is default httpService.
     * @param url http url
     * @param contentType Content-Type: application/json
     * @param body body can be null or []. body is charsetStr.
     * @param connectTimeoutMS  connect time out ms. if 0 means infinite
     * @param readTimeoutMS     read time out ms. if 0 means infinite
     * @return The return text.result.trim()
     */
    public static String httpPostBody(HttpService httpService, String url, String contentType, byte[] body, int connectTimeoutMS, int readTimeoutMS) throws Exception {
        return httpPostBody(httpService, url, contentType, body, connectTimeoutMS, readTimeoutMS, CHAR_SET_NAME);
    }

    /**
     * Http Post Body
     * @param httpService can be null. null is default httpService.
     * @param url http url
     * @param contentType Content-Type: application/json
     * @param body body can be null or []. body is charsetStr.
     * @param connectTimeoutMS  connect time out ms. if 0 means infinite
     * @param readTimeoutMS     read time out ms. if 0 means infinite
     * @param charsetStr response string charset, default:utf-8
     * @return The return text.result.trim()
     */
    public static String httpPostBody(HttpService httpService, String url, String contentType, byte[] body, int connectTimeoutMS, int readTimeoutMS, String charsetStr) throws Exception {
        if (StrUtil.isBlank(contentType)) {
            contentType = "text/html";
        }
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl(url);
        httpRequest.setMethod(HttpMethodEnum.POST.getName());
        httpRequest.setDoOutput(true);
        httpRequest.setConnectTimeout(connectTimeoutMS);
        httpRequest.setReadTimeout(readTimeoutMS);

        if (StrUtil.isBlank(charsetStr)) {
            httpRequest.setExpectReturnType(HttpReturnTypeEnum.TEXT.getHttpReturnType());
        } else {
            /* 强制以二进制的方式返回结果 */
            httpRequest.setExpectReturnType(HttpReturnTypeEnum.BYTE_ARR.getHttpReturnType());
        }

        Map<String, String> headerNameAndValueMap = new HashMap<String, String>();
        headerNameAndValueMap.put("Content-Type", contentType);
        httpRequest.setHeaders(HttpHeaderUtil.toHeaderNameAndValueListMap(headerNameAndValueMap));

        httpRequest.setRequestBody(new TypeNameValue(HttpReturnTypeEnum.BYTE_ARR.getHttpReturnType(), "requestBody", body));

        HttpResponse httpResponse = send(httpService, httpRequest);

        // process response.
        String returnType = null;
        if (httpResponse == null) {
            returnType = HttpReturnTypeEnum.TEXT.getHttpReturnType();
        } else {
            returnType = httpResponse.getReturnType();
        }

        String returnText = "";
        if (httpResponse != null) {
            if (HttpReturnTypeEnum.BYTE_ARR.getHttpReturnType().equalsIgnoreCase(returnType)) {
                returnText = StrUtil.trim(new String((byte[]) (httpResponse.getReturnValue()), charsetStr));
            } else if (HttpReturnTypeEnum.TEXT.getHttpReturnType().equalsIgnoreCase(returnType)) {
                returnText = (String) (httpResponse.getReturnValue());
            }
        }

        // result
        return returnText;
    }

    /**
     * Http Post Form
     * @param httpService can be null. null is default httpService.
     * @param url http url
     * @param headers can be null or []
     * @param formItems form items parameter can be null or []
     * @param connectTimeoutMS  connect time out ms. if 0 means infinite
     * @param readTimeoutMS     read time out ms. if 0 means infinite
     * @return The return text. result.trim
     */
    public static String httpPostForm(HttpService httpService, String url, Map<String, List<String>> headers, List<TypeNameValue> formItems, int connectTimeoutMS, int readTimeoutMS) throws Exception {
        return httpPostForm(httpService, url, headers, formItems, connectTimeoutMS, readTimeoutMS, CHAR_SET_NAME);
    }

    /**
     * Http Post Form
     *
     * @param httpService can be null. null is default httpService.
     * @param url http url
     * @param headers can be null or []
     * @param formItems form items parameter can be null or []
     * @param connectTimeoutMS  connect time out ms. if 0 means infinite
     * @param readTimeoutMS     read time out ms. if 0 means infinite
     * @param charsetStr response string charset,default: utf-8
     * @return The return text. result.trim
     */
    public static String httpPostForm(HttpService httpService, String url, Map<String, List<String>> headers, List<TypeNameValue> formItems, int connectTimeoutMS, int readTimeoutMS, String charsetStr) throws Exception {
        HttpRequest httpRequest = new HttpRequest(url);
        httpRequest.setMethod(HttpMethodEnum.POST.getName());
        httpRequest.setDoOutput(true);
        httpRequest.setConnectTimeout(connectTimeoutMS);
        httpRequest.setReadTimeout(readTimeoutMS);
        httpRequest.setFormItems(formItems);
        httpRequest.setHeaders(headers);

        if (StrUtil.isBlank(charsetStr)) {
            httpRequest.setExpectReturnType(HttpReturnTypeEnum.TEXT.getHttpReturnType());
        } else {
            /* 强制以二进制的方式返回结果 */
            httpRequest.setExpectReturnType(HttpReturnTypeEnum.BYTE_ARR.getHttpReturnType());
        }

        HttpResponse httpResponse = send(httpService, httpRequest);

        // process response.
        String returnType = null;
        if (httpResponse == null) {
            returnType = HttpReturnTypeEnum.TEXT.getHttpReturnType();
        } else {
            returnType = httpResponse.getReturnType();
        }

        String returnText = "";
        if (httpResponse != null) {
            if (HttpReturnTypeEnum.BYTE_ARR.getHttpReturnType().equalsIgnoreCase(returnType)) {
                returnText = StrUtil.trim(new String((byte[]) httpResponse.getReturnValue(), charsetStr));
            } else if (HttpReturnTypeEnum.TEXT.getHttpReturnType().equalsIgnoreCase(returnType)) {
                returnText = (String) httpResponse.getReturnValue();
            }
        }

        // result
        return returnText;
    }


    /**
     * Http Send
     * @param httpService can be null. null is default httpService.
     * @param httpRequest Http Request
     * @return The HTTP Response
     */
    public static HttpResponse send(HttpService httpService, HttpRequest httpRequest) throws Exception {
        if (null == httpService) {
            return defaultHttpService.send(httpRequest);
        }
        return httpService.send(httpRequest);
    }


    /**
     * getSslSocketFactory(null, null, null).
     *
     * @return SSLSocketFactory
     * @throws KeyManagementException     KeyManagementException
     * @throws KeyStoreException          KeyStoreException
     * @throws NoSuchAlgorithmException   NoSuchAlgorithmException
     * @throws CertificateException       CertificateException
     * @throws IOException                IOException
     */
    public static SSLSocketFactory getSslSocketFactory() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
        return getSslSocketFactory(null, null, null);
    }

    /**
     * getSslContext(protocol, null, null).getSocketFactory().
     *
     * @param protocol    protocol
     * @return SSLSocketFactory
     * @throws KeyManagementException     KeyManagementException
     * @throws KeyStoreException          KeyStoreException
     * @throws NoSuchAlgorithmException   NoSuchAlgorithmException
     * @throws CertificateException       CertificateException
     * @throws IOException                IOException
     */
    public static SSLSocketFactory getSslSocketFactory(String protocol) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
        SSLContext sslContext = getSslContext(protocol, null, null);
        if (sslContext == null) {
            return null;
        }
        SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
        return sslSocketFactory;
    }

    /**
     * <p>
     * getSslContext(protocol, trustManagerArr).getSocketFactory()
     * </p>
     *
     * @param protocol protocol
     * @param trustManagerArr trust managers. If null, the default trust managers are used.
     * @return SSLSocketFactory
     */
    public static SSLSocketFactory getSslSocketFactory(String protocol, TrustManager[] trustManagerArr) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException, KeyManagementException {
        SSLContext sslContext = getSslContext(protocol, trustManagerArr);
        if (sslContext == null) {
            return null;
        }
        SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
        return sslSocketFactory;
    }

    /**
     * getSslContext(protocol, stream, storePass).getSocketFactory().
     *
     * @param protocol    protocol
     * @param stream      stream
     * @param storePass   storePass
     * @return SSLSocketFactory
     * @throws KeyStoreException          KeyStoreException
     * @throws NoSuchAlgorithmException   NoSuchAlgorithmException
     * @throws CertificateException       CertificateException
     * @throws IOException                IOException
     * @throws KeyManagementException     KeyManagementException
     */
    public static SSLSocketFactory getSslSocketFactory(String protocol, InputStream stream, String storePass) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException, KeyManagementException {
        SSLContext sslContext = getSslContext(protocol, stream, storePass);
        if (sslContext == null) {
            return null;
        }
        SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
        return sslSocketFactory;
    }

    /**
     * getSslContext(null, null, null).
     *
     * @return SSLContext
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException
     * @throws CertificateException     CertificateException
     * @throws IOException              IOException
     */
    public static SSLContext getSslContext() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
        return getSslContext(null, null, null);
    }

    /**
     * getSslContext(protocol, null, null).
     *
     * @param protocol    protocol
     * @return SSLContext
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException
     * @throws CertificateException     CertificateException
     * @throws IOException              IOException
     * @throws KeyManagementException   KeyManagementException
     * @throws KeyStoreException        KeyStoreException
     */
    public static SSLContext getSslContext(String protocol) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
        return getSslContext(protocol, null, null);
    }

    /**
     * <p>
     * create SSLContext
     * </p>
     *
     * @param protocol        protocol
     * @param trustManagerArr trust managers. If null, the default trust managers are used.
     * @return SSLContext
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException
     * @throws CertificateException     CertificateException
     * @throws IOException              IOException
     */
    public static SSLContext getSslContext(String protocol, TrustManager[] trustManagerArr) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException, KeyManagementException {
        SSLContext sslContext = null;
        protocol = (protocol == null || "".equals(protocol.trim())) ? "TLS" : protocol.trim();
        sslContext = SSLContext.getInstance(protocol);
        sslContext.init(null, trustManagerArr, null);
        return sslContext;
    }

    /**
     * <p>
     * create SSLContext
     * </p>
     *
     * @param protocol  protocol
     * @param stream    key store stream. If null, the default trust managers are used.
     * @param storePass storePass
     * @return SSLContext
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException
     * @throws CertificateException     CertificateException
     * @throws IOException              IOException
     * @throws KeyManagementException   KeyManagementException
     * @throws KeyStoreException        KeyStoreException
     */
    public static SSLContext getSslContext(String protocol, InputStream stream, String storePass) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException, KeyManagementException {
        SSLContext sslContext = null;

        //create TrustManager[]
        TrustManager[] trustManagerArr = null;
        if (stream != null) {
            //get from store
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(stream, (null == storePass ? null : storePass.toCharArray()));

            TrustManagerFactory tmFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmFactory.init(keyStore);

            trustManagerArr = tmFactory.getTrustManagers();
        } else {

            TrustManagerFactory tmFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmFactory.init((KeyStore) null);

            trustManagerArr = tmFactory.getTrustManagers();
        }
        if (LOG.isInfoEnabled()) {
            LOG.info("trustManagerArr=" + Arrays.deepToString(trustManagerArr));
        }

        //create sslContext
        protocol = (protocol == null || "".equals(protocol.trim())) ? "TLS" : protocol.trim();
        sslContext = SSLContext.getInstance(protocol);
        sslContext.init(null, trustManagerArr, null);

        return sslContext;
    }

    /**
     * get All SslContext And SslEngine info.
     *
     * @param sslContext SSLContext
     * @return String info
     */
    public static String getSslContextAndSslEngineInfo(SSLContext sslContext) {
        StringBuilder info = new StringBuilder(2000);

        if (sslContext == null) {
            return "sslContext == null";
        }

        String[] protocolArr = sslContext.getSupportedSSLParameters().getProtocols();
        for (String protocol : protocolArr) {
            info.append("Context supported protocol: ").append(protocol).append(StrUtil.LINE_SEPARATOR);
        }

        SSLEngine sslEngine = sslContext.createSSLEngine();
        protocolArr = sslEngine.getSupportedProtocols();
        for (String protocol : protocolArr) {
            info.append("Engine supported protocol: ").append(protocol).append(StrUtil.LINE_SEPARATOR);
        }

        return info.toString();
    }

    /**
     * Creates the default CookieManager, or reuses the current default one when it already fits.
     * @param cookieStoreFile The file that stores the cookies. null keeps the cookies in memory.
     * @return The CookieManager set as default
     */
    public static CookieManager createCookieManager(File cookieStoreFile) {
        CookieManager cookieManager = null;
        CookieHandler cookieHandler = CookieHandler.getDefault();
        if (cookieHandler == null) {
            if (cookieStoreFile == null) {
                cookieManager = new CookieManager();
            } else {
                cookieManager = new CookieManager(new InDiskCookieStore(cookieStoreFile), CookiePolicy.ACCEPT_ORIGINAL_SERVER);
            }
            CookieHandler.setDefault(cookieManager);
        } else if (cookieHandler instanceof CookieManager) {
            cookieManager = (CookieManager) cookieHandler;
            CookieStore cookieStore = cookieManager.getCookieStore();
            if (cookieStore != null && "java.net.InMemoryCookieStore".equals(cookieStore.getClass().getName())) {
                //***** cookie is in the [java.net.InMemoryCookieStore] in memory. Rebuild with [InDiskCookieStore] if a file is given.
                if (cookieStoreFile != null) {
                    cookieManager = new CookieManager(new InDiskCookieStore(cookieStoreFile), CookiePolicy.ACCEPT_ORIGINAL_SERVER);
                    CookieHandler.setDefault(cookieManager);
                }
            } else if (cookieStore instanceof InDiskCookieStore) {
                //***** cookie is in the [com.daltania.net.httpjdk.InDiskCookieStore] in file.
                File currCookieStoreFile = ((InDiskCookieStore) cookieStore).getCookieStoreFile();
                if (cookieStoreFile != null && cookieStoreFile.compareTo(currCookieStoreFile) != 0) {
                    // The two files differ. Rebuild the [InDiskCookieStore].
                    cookieManager = new CookieManager(new InDiskCookieStore(cookieStoreFile), CookiePolicy.ACCEPT_ORIGINAL_SERVER);
                    CookieHandler.setDefault(cookieManager);
                }
            }
        } else {
            //***** cookieHandler not instanceof CookieManager
            if (cookieStoreFile == null) {
                cookieManager = new CookieManager();
            } else {
                cookieManager = new CookieManager(new InDiskCookieStore(cookieStoreFile), CookiePolicy.ACCEPT_ORIGINAL_SERVER);
            }
            CookieHandler.setDefault(cookieManager);
        }

        return cookieManager;
    }

    /**
     * Get the current Cookie Manager
     * @return Cookie Manager
     */
    public static CookieManager getCookieManager() {
        CookieManager cookieManager = null;
        CookieHandler cookieHandler = CookieHandler.getDefault();
        if (cookieHandler != null && (cookieHandler instanceof CookieManager)) {
            cookieManager = (CookieManager) cookieHandler;
        }

        return cookieManager;
    }

    /**
     * Check HttpRequest
     * @param httpRequest Http request
     */
    public static void checkHttpRequest(HttpRequest httpRequest) throws FileNotFoundException {
        if (httpRequest.getUrl() == null || "".equals(httpRequest.getUrl().trim())) {
            throw new IllegalArgumentException("httpRequest.getUrl()=" + httpRequest.getUrl());
        }

        if (httpRequest.getMethod() == null) {
            throw new IllegalArgumentException("httpRequest.getMethod()=" + httpRequest.getMethod());
        }

        TypeNameValue requestBody = httpRequest.getRequestBody();
        Object requestBodyValue = (requestBody == null) ? null : requestBody.getValue();
        if (requestBodyValue != null) {
            if ((requestBodyValue instanceof String) || (requestBodyValue instanceof File) || (requestBodyValue instanceof byte[])) {
                if (!HttpMethodEnum.POST.getName().equalsIgnoreCase(httpRequest.getMethod())) {
                    throw new IllegalArgumentException("requestBodyValue != null httpRequestMethod need: " + HttpMethodEnum.POST.getName());
                }
            } else {
                throw new IllegalArgumentException("The requestBody type must [String OR File OR byte[]]: " + requestBodyValue.getClass().getName());
            }
        }

        List<TypeNameValue> formItemList = httpRequest.getFormItems();
        int formItemListSize = (formItemList == null) ? -1 : formItemList.size();
        boolean hasFileInput = false;
        if (formItemListSize >= 1) {
            //Form check
            for (TypeNameValue typeNameValue : formItemList) {
                String name = typeNameValue.getName();
                Object value = typeNameValue.getValue();

                if (name == null || "".equals(name.trim())) {
                    throw new IllegalArgumentException("typeNameValue.getName()=" + name);
                }

                if (value == null) {
                    throw new IllegalArgumentException("The value can not be null: " + name + "=" + value);
                } else {
                    //form item type
                    if (HttpFormItemTypeEnum.FILE.getHttpFormItemType().equalsIgnoreCase(typeNameValue.getType()) && (value instanceof String)) {
                        value = new File((String) value);
                    }

                    if (value instanceof File) {
                        File file = (File) value;
                        if (!file.exists()) {
                            throw new FileNotFoundException(file.toString());
                        }

                        if (!file.isFile()) {
                            throw new IllegalArgumentException(file.toString() + " is not file, but is a directory");
                        }

                        if (!hasFileInput) {
                            hasFileInput = true;
                        }
                    } else if ((value instanceof String) || (value instanceof Byte) || (value instanceof Short)
                            || (value instanceof Character) || (value instanceof Integer)
                            || (value instanceof Long) || (value instanceof BigInteger)) {
                        //is number or String
                    } else {
                        throw new IllegalArgumentException("The value type must [String, Byte, Short, Character, Integer, Long, BigInteger, File]: " + value.getClass().getName());
                    }
                }
            }
        }

        String httpReqContentType = httpRequest.getContentType();
        if (hasFileInput) {
            //(1)FormItems.hasFileInput=true And.responseEnctype=multipart
            if (!HttpFormEnctypeEnum.MULTIPART.getMime().equalsIgnoreCase(httpReqContentType)) {
                throw new IllegalArgumentException("hasFileInput=" + hasFileInput + " httpFormEnctype need: " + HttpFormEnctypeEnum.MULTIPART);
            }

            //(2)FormItems.hasFileInput=true And.responseMethod=POST
            if (!HttpMethodEnum.POST.getName().equalsIgnoreCase(httpRequest.getMethod())) {
                throw new IllegalArgumentException("hasFileInput=" + hasFileInput + " httpRequestMethod need: " + HttpMethodEnum.POST.getName());
            }
        } else {
            if (requestBodyValue != null && !StrUtil.isBlank(httpReqContentType)) {
                //FormItems.hasFileInput=false And.responseEnctype=application
                if (HttpFormEnctypeEnum.APPLICATION.getMime().equalsIgnoreCase(httpReqContentType)) {

                }
            }
        }

        //如果doOutput=true, 并且请求的method是 GET 时，会抛异常
        if (HttpMethodEnum.GET.getName().equalsIgnoreCase(httpRequest.getMethod())) {
            if (httpRequest.isDoOutput()) {
                throw new IllegalArgumentException("HttpMethod=" + HttpMethodEnum.GET + ", httpRequest.isDoOutput() expected: false, actual: " + httpRequest.isDoOutput());
            }
        }

        //gzip: 需要 requestBody, 或者 HttpFormEnctype=multipart
        String reqContentEncoding = httpRequest.getContentEncoding();
        if (CONTENT_ENCODING_GZIP.equalsIgnoreCase(reqContentEncoding)) {
            if (requestBodyValue == null) {
                if (!HttpFormEnctypeEnum.MULTIPART.getMime().equalsIgnoreCase(httpReqContentType)) {
                    //requestBodyValue=null, hasFileInput=false, contentEncoding is gzip and content type is not multipart
                    throw new IllegalArgumentException("requestContentEncoding=" + reqContentEncoding + " send type expected: requestBody OR HttpFormEnctype=" + HttpFormEnctypeEnum.MULTIPART + " And TheBackendServer must support!");
                }
            }
        }
    }

    /**
     * get Cookies
     * @return cookies of String
     */
    public static String getCookies() {
        StringBuilder info = new StringBuilder(200);

        CookieManager cookieManager = getCookieManager();
        CookieStore cookieStore = (cookieManager == null) ? null : cookieManager.getCookieStore();
        List<HttpCookie> cookieList = (cookieStore == null) ? null : cookieStore.getCookies();
        int cookieListSize = (cookieList == null) ? -1 : cookieList.size();
        info.append("cookieListSize=").append(cookieListSize).append(StrUtil.LINE_SEPARATOR);
        for (int i = 0; i < cookieListSize; i++) {
            HttpCookie cookie = cookieList.get(i);
            info.append("  cookieList[").append(i).append("]");
            if (cookie == null) {
                info.append("=null");
            } else {
                info
                        .append(": name=").append(cookie.getName())
                        .append(" value=").append(cookie.getValue())
                        .append(" domain=").append(cookie.getDomain())
                        .append(" path=").append(cookie.getPath())
                        .append(" secure=").append(cookie.getSecure())
                        .append(" version=").append(cookie.getVersion())
                        .append(" commentURL=").append(cookie.getCommentURL())
                        .append(" comment=").append(cookie.getComment())
                        .append(" portlist=").append(cookie.getPortlist())
                        .append(" maxAge=").append(cookie.getMaxAge())
                        .append(" hasExpired=").append(cookie.hasExpired())
                ;
            }
            info.append(StrUtil.LINE_SEPARATOR);
        }

        List<URI> uriList = (cookieStore == null) ? null : cookieStore.getURIs();
        int uriListSize = (uriList == null) ? -1 :uriList.size();
        info.append("uriListSize=").append(uriListSize).append(StrUtil.LINE_SEPARATOR);
        for (int i = 0; i < uriListSize; i++) {
            URI uri = uriList.get(i);
            info.append("  uri[").append(i).append("]");
            if (uri == null) {
                info.append("=null");
            } else {
                info.append("=").append(uri.toString());
            }
            info.append(StrUtil.LINE_SEPARATOR);
        }

        return info.toString();
    }

    /**
     * get Basic Authorization.
     * @param userName userName
     * @param password password
     * @return Header-Authorization value, as：Basic BBBBBBB
     */
    public static String getBasicAuthorization(String userName, String password) {
        StringBuilder info = new StringBuilder(200);

        String userNamePassword = new StringBuilder().append(userName).append(":").append(password).toString();
        String encodeInfo = Base64Util.encode(userNamePassword.getBytes(StrUtil.UTF_8));
        info.append("Basic ").append(encodeInfo);

        return info.toString();
    }

    /**
     * get Bearer Authorization.
     * @param info Get after the verification is successful
     * @return Header-Authorization value, as：Bearer AAAAAAA
     */
    public static String getBearerAuthorization(String info) {
        StringBuilder result = new StringBuilder(200);

        result.append("Bearer ").append(info);

        return result.toString();
    }

    /**
     * Convert FormItems to a "name=value&amp;name=value" String.
     * @param formItems The request body
     * @param orderBy flag
     * @return the request body text
     */
    public static String toRequestBody(List<TypeNameValue> formItems, OrderByEnum orderBy) {
        int formItemsSize = (formItems == null) ? -1 : formItems.size();
        if (formItemsSize <= 0) {
            return "";
        }

        List<String> list = new ArrayList<String>(formItemsSize * 100 / 75 + 1);
        for (TypeNameValue typeNameValue : formItems) {
            String str = typeNameValue.getName() + "=";
            if (HttpFormItemTypeEnum.FILE.getHttpFormItemType().equalsIgnoreCase(typeNameValue.getType())) {
                if (typeNameValue.getValue() instanceof File) {
                    File file = (File) typeNameValue.getValue();
                    if (file.isFile() && file.canRead()) {
                        try {
                            str += ((typeNameValue.getValue() == null) ? "" : StrUtil.urlEncoder(file.getCanonicalPath()));
                        } catch (Exception ex) {
                            LOG.error(TAG + ".toRequestBody: file=" + file, ex);
                        }
                    }
                } else {
                    String valueText = (typeNameValue.getValue() == null) ? "" : String.valueOf(typeNameValue.getValue());
                    str += ((typeNameValue.getValue() == null) ? "" : StrUtil.urlEncoder(valueText));
                }
            } else {
                String valueText = (typeNameValue.getValue() == null) ? "" : String.valueOf(typeNameValue.getValue());
                str += ((typeNameValue.getValue() == null) ? "" : StrUtil.urlEncoder(valueText));
            }

            list.add(str);
        }//end for

        if (orderBy == OrderByEnum.ASC) {
            Collections.sort(list);
        } else if (orderBy == OrderByEnum.DESC) {
            Collections.sort(list, new Comparator<String>() {
                public int compare(String o1, String o2) {
                    int result = o1.compareTo(o2);
                    if (result == 0) {
                        return 0;
                    } else if (result <= -1) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            });
        }

        return StrUtil.listToString(list, "&");
    }

    /**
     * Pass in url & forms , Good url & forms to String, Exp: url?typeNameValue.getName()=typeNameValue.getValue()
     * @param formItems The request body
     * @return base url + forms to String
     */
    public static String toFullUrl(String baseUrl, List<TypeNameValue> formItems) {
        int formItemsSize = (formItems == null) ? -1 : formItems.size();
        if (formItemsSize <= 0) {
            return baseUrl;
        }

        StringBuilder fullUrl = new StringBuilder();
        for (int i = 0; i < formItemsSize; i++) {
            TypeNameValue typeNameValue = formItems.get(i);
            if (StrUtil.isBlank(typeNameValue.getName())) {
                throw new IllegalArgumentException("name can not be blank: typeNameValue=" + typeNameValue);
            }

            if (HttpFormItemTypeEnum.FILE.getHttpFormItemType().equalsIgnoreCase(typeNameValue.getType())) {
                throw new IllegalArgumentException("File Type is Unsupported: typeNameValue=" + typeNameValue);
            }

            String valueText = (typeNameValue.getValue() == null) ? "" : String.valueOf(typeNameValue.getValue());
            fullUrl.append("&").append(StrUtil.urlEncoder(typeNameValue.getName())).append("=").append(StrUtil.urlEncoder(valueText));
        }

        if (baseUrl.endsWith("?")) {
            fullUrl.delete(0, 1);
        } else if (!baseUrl.contains("?")) {
            baseUrl = baseUrl + "?";
            fullUrl.delete(0, 1);
        }

        fullUrl.insert(0, baseUrl);

        if (LOG.isDebugEnabled()) {
            LOG.debug(TAG + ".toFullUrl: url=" + baseUrl + " formItems=" + formItems + " fullUrl=" + fullUrl);
        }

        return fullUrl.toString();
    }

    /**
     * Get Charset from ContentType.
     * <p>
     * @param contentType Request/Response Header ContentType
     * @return Charset
     */
    public static Charset getCharsetByContentType(String contentType) {
        Charset result = null;
        if (contentType == null || "".equals(contentType.trim())) {
            return result;
        }

        String tmpContentType = contentType.replaceAll(" ", "").replaceAll("\t", "").toUpperCase(Locale.US);
        String charsetStr = null;
        int beginIndex = -1;
        beginIndex = tmpContentType.indexOf(";CHARSET=");
        if (beginIndex > -1) {
            charsetStr = tmpContentType.substring((beginIndex + ";CHARSET=".length())).trim();
        }

        result = StrUtil.getCharset(charsetStr);

        return result;
    }

    /**
     * Get the Mime Type from ContentType， <br>Exp: content-type=application/x-www-form-urlencoded;charset=UTF-8, return=application/x-www-form-urlencoded
     * @param contentType Request/Response Header ContentType
     * @return the content type without parameters
     */
    public static String getSimpleContentType(String contentType) {
        int idx = (null == contentType) ? -1 : contentType.indexOf(";");
        return idx < 0 ? contentType : contentType.substring(0, idx).trim();
    }

    /**
     * Get the mime Transfer Type.
     * @param contentType The content Type of request or response.
     * @return one of MIME_TRANSFER_TYPE_TEXT, MIME_TRANSFER_TYPE_STREAM
     */
    public static String getMimeTransferType(String contentType) {
        if (contentType == null || "".equals(contentType.trim())) {
            return MIME_TRANSFER_TYPE_TEXT;
        }

        int beginIndex = contentType.indexOf(';');
        String mimeType = (beginIndex > -1) ? contentType.substring(0, beginIndex) : contentType;
        mimeType = mimeType.trim().toLowerCase(Locale.US);

        if (mimeType.startsWith("text/") || mimeType.endsWith("/text") || mimeType.startsWith("html/") || mimeType.endsWith("/html")) {
            return MIME_TRANSFER_TYPE_TEXT;
        }

        if ("application/x-www-form-urlencoded".equalsIgnoreCase(mimeType)
                || "application/json".equalsIgnoreCase(mimeType)
                || "application/xml".equalsIgnoreCase(mimeType)) {
            return MIME_TRANSFER_TYPE_TEXT;
        }

        return MIME_TRANSFER_TYPE_STREAM;
    }

    /**
     * Gets the HTTP network timestamp.
     * @param url Network Address
     * @return HTTP network timestamp
     */
    public static long getNetworkTimestamp(String url) {
        long netTimestamp = -1L;

        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestMethod("HEAD");
            int responseCode = urlConnection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                LOG.error("getNetworkTimestamp: url=" + url + " responseCode=" + responseCode);
                throw new DaltaniaRuntimeException("getNetworkTimestamp: url=" + url + " responseCode=" + responseCode);
            }

            netTimestamp = urlConnection.getHeaderFieldDate("Date", 0L);
            if (netTimestamp <= 0L) {
                LOG.error("getNetworkTimestamp: url=" + url + " Got missing or invalid date. header[Date]=" + urlConnection.getHeaderField("Date"));
                throw new DaltaniaRuntimeException("getNetworkTimestamp: url=" + url + " Got missing or invalid date. header[Date]=" + urlConnection.getHeaderField("Date"));
            }
        } catch (DaltaniaRuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            LOG.error("getNetworkTimestamp: url=" + url, ex);
            throw new DaltaniaRuntimeException("getNetworkTimestamp: url=" + url, ex);
        }

        return netTimestamp;
    }

}

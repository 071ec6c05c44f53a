/*
 * Sends HTTP requests through the JDK's HttpURLConnection and turns each reply into an
 * HttpResponse. One shared instance comes from getInstance. send decides whether a call must run
 * under the class-wide lock, and sendCore does the work: it builds the URL, configures the
 * connection, proxy and TLS settings, and copies the headers. It then writes either a raw body or
 * the form items (URL-encoded or multipart, optionally gzipped), and reads the status, headers and
 * body in the shape the request asks for. The lock object is shared by lazy instance creation and
 * by requests that install the JVM-wide proxy Authenticator. When the body is returned as a
 * stream, the connection stays open and is handed to the response; otherwise it is disconnected
 * before returning.
 */
package com.daltania.net.httpjdk;

import com.daltania.bean.TypeNameValue;
import com.daltania.log.Log;
import com.daltania.log.LogFactory;
import com.daltania.net.HttpFormEnctypeEnum;
import com.daltania.net.HttpFormItemTypeEnum;
import com.daltania.net.HttpHeaderNameTypeEnum;
import com.daltania.net.HttpHeaderUtil;
import com.daltania.net.HttpMethodEnum;
import com.daltania.net.HttpRequest;
import com.daltania.net.HttpResponse;
import com.daltania.net.HttpReturnTypeEnum;
import com.daltania.net.HttpService;
import com.daltania.net.HttpUtil;
import com.daltania.net.ProxyInfo;
import com.daltania.net.ProxyUtil;
import com.daltania.net.SimpleAuthenticator;
import com.daltania.util.Base64Util;
import com.daltania.util.ByteAndHexUtil;
import com.daltania.util.CompressExtEnum;
import com.daltania.util.FileUtil;
import com.daltania.util.MathUtil;
import com.daltania.util.StrUtil;
import com.daltania.util.StreamUtil;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * Instances hold no fields, and all per-request state lives in locals of sendCore, so concurrent
 * sends run in parallel unless the request carries a proxy user.
 */
public class HttpUrlConnectionService implements HttpService {

    /**
     * Filled lazily by getInstance. It is read without the lock on the fast path, so it is written
     * only inside the synchronized block.
     */
    public static HttpUrlConnectionService httpUrlConnectionService;

    private static final Log LOG = LogFactory.getLogger(HttpUrlConnectionService.class);

    private static final  String TAG = HttpUrlConnectionService.class.getSimpleName();

    /**
     * One lock serves two purposes: creating the singleton and serializing requests that install a
     * default Authenticator in send. Those two uses therefore contend with each other.
     */
    private static final Object OBJECT = new Object();

    /**
     * Private, so instances come only from getInstance. The system property is process-wide and
     * changes behaviour for every HttpURLConnection in the JVM, not just those made here.
     */
    private HttpUrlConnectionService(){
        // let HttpURLConnection send restricted request headers
        System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
    }

    /**
     * Double-checked creation. The outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both saw null from each creating an instance.
     */
    public static HttpService getInstance(){
        if(httpUrlConnectionService == null){
            synchronized(OBJECT){
                if(httpUrlConnectionService == null){
                    httpUrlConnectionService = new HttpUrlConnectionService();
                }
            }
        }
        return httpUrlConnectionService;
    }

    /**
     * 请求远程地址 会解码响应里的 Content Encoding 为 gzip
     **/
    @Override
    public HttpResponse send(final HttpRequest httpRequest) throws Exception {
        // Assigned exactly once on either branch. The proxy-user branch returns from inside the
        // lock so that its finally can reset the Authenticator.
        final HttpResponse httpResponse;
        // Runs first, so anything it rejects by throwing never reaches sendCore and no connection
        // is opened.
        HttpUtil.checkHttpRequest(httpRequest);
        ProxyInfo proxyInfo = httpRequest.getProxyInfo();
        String url = httpRequest == null ? "null" : httpRequest.getUrl();
        // Without a proxy user no Authenticator is installed, so the request runs outside the
        // lock. Example: a proxy with host and port but a blank user takes this branch.
        if(proxyInfo == null || StrUtil.isBlank(proxyInfo.getProxyUser())) {
            httpResponse = sendCore(httpRequest);
            if(LOG.isDebugEnabled()) {
                // A null response is logged as status 0.
                int httpStatusCode = httpResponse == null ? 0 : httpResponse.getHttpStatusCode();
                LOG.d(TAG + ".send: httpStatusCode=" + httpStatusCode + " url=" + url + " httpResponse" + (httpResponse == null ? "=null" : ".getReturnValue()=" + httpResponse.getReturnValue()));
            }
        }else{
            // Authenticator.setDefault is process-wide. Requests that install proxy credentials
            // are therefore serialized on OBJECT, so one request's credentials cannot replace
            // another's while a connection is being made.
            synchronized(OBJECT) {
                try {
                    httpResponse = sendCore(httpRequest);
                    if(LOG.isDebugEnabled()) {
                        int httpStatusCode = httpResponse == null ? 0 : httpResponse.getHttpStatusCode();
                        LOG.d(TAG + ".send: synchronized httpStatusCode=" + httpStatusCode + " url=" + url + " httpResponse" + (httpResponse == null ? "=null" : ".getReturnValue()=" + httpResponse.getReturnValue()));
                    }
                    return httpResponse;
                } finally {
                    // Cleared even when sendCore throws, so these proxy credentials are not left
                    // installed for later connections anywhere in the JVM that consult the default
                    // Authenticator.
                    Authenticator.setDefault(null);
                }
            }
        }
        return httpResponse;
    }

    /**
     * Performs one request–response exchange on a fresh connection. The steps run in a fixed order
     * because HttpURLConnection rejects configuration and header changes once the output stream is
     * opened or the connection is made. Settings, headers and Content-Type come first, then the
     * body, then the response. Throws IllegalArgumentException when a FILE return type has no
     * usable path; other I/O errors propagate to send.
     */
    private HttpResponse sendCore(final HttpRequest httpRequest) throws Exception {
        final long CREATE_GZIP_TMP_FILE_THRESHOLD = HttpUtil.CREATE_GZIP_TMP_FILE_THRESHOLD;
        // Copy buffer shared by both file-streaming loops, reading up to 4096 bytes at a time.
        byte[] buff = new byte[4096];
        String urlValue = null;
        urlValue = httpRequest.getUrl();
        File multipartFile = null;
        InputStream multipartFileInputStream = null;
        InputStream in = null;
        InputStream errorStream = null;
        List<TypeNameValue> list = httpRequest.getFormItems();
        // -1 means there is no item list and 0 means an empty one; both skip query building and
        // form body writing. The copy loops and response reads later reuse this variable as a byte
        // count, so it holds the item count only until the body is written.
        int size = (list == null) ? -1 : list.size();
        // For GET, the form items are folded into the URL by HttpUtil.toFullUrl. The body-writing
        // branch below skips GET, so they are not sent twice.
        if ((size >= 1) && HttpMethodEnum.GET.getName().equalsIgnoreCase(httpRequest.getMethod())) {
            urlValue = HttpUtil.toFullUrl(httpRequest.getUrl(), list);
            if(LOG.isDebugEnabled()){
                LOG.debug(TAG + ".sendCore: GET fullUrl=" + urlValue + (urlValue.equals(httpRequest.getUrl()) ? "" : " httpRequest.getUrl()=" + httpRequest.getUrl()));
            }
        }
        // An invalid address throws MalformedURLException here, before any connection exists.
        URL url = new URL(urlValue);
        ProxyInfo proxyInfo = httpRequest.getProxyInfo();
        String expectReturnType = httpRequest.getExpectReturnType();
        // A null or whitespace-only expected type falls back to TEXT, so the response body is
        // decoded as a string.
        if ((expectReturnType == null) || ("".equals(expectReturnType.trim()))) {
            expectReturnType = HttpReturnTypeEnum.TEXT.getHttpReturnType();
        }
        // A missing or unknown header-name type resolves to ORIGINAL, the fallback passed here.
        // This choice decides how the Content-Type name is spelled below.
        final HttpHeaderNameTypeEnum headerNameType = HttpHeaderNameTypeEnum.toHttpHeaderNameTypeEnum(httpRequest.getHeaderNameType(), HttpHeaderNameTypeEnum.ORIGINAL);
        OutputStream out = null;
        DataOutputStream dataOutputStream = null;
        HttpURLConnection conn = null;
        HttpResponse httpResponse = null;
        //是否为GZIP格式
        boolean isGzip = false;
        boolean success = false;
        try {
            // A null Proxy from ProxyUtil leads to the plain openConnection, which uses the JVM's
            // default proxy settings.
            Proxy proxy = ProxyUtil.toProxy(proxyInfo);
            if(proxy == null){
                conn = (HttpURLConnection) url.openConnection();
            }else{
                conn = (HttpURLConnection) url.openConnection(proxy);
            }
            // Every setter below must run before the connection is made or the output stream is
            // opened, or HttpURLConnection throws IllegalStateException. setRequestMethod also
            // throws ProtocolException for a method it does not support.
            conn.setRequestMethod(httpRequest.getMethod());
            conn.setDoInput(httpRequest.isDoInput());
            conn.setDoOutput(httpRequest.isDoOutput());
            conn.setUseCaches(httpRequest.isUseCaches());
            conn.setAllowUserInteraction(httpRequest.isAllowUserInteraction());
            conn.setInstanceFollowRedirects(httpRequest.isRedirectsEnabled());
            // Zero or negative timeouts are not passed on, so the connection keeps its default.
            if(httpRequest.getConnectTimeout() > 0){
                conn.setConnectTimeout(httpRequest.getConnectTimeout());
            }
            if(httpRequest.getReadTimeout() > 0){
                conn.setReadTimeout(httpRequest.getReadTimeout());
            }
            // Streaming modes are applied only when positive. Either one sends the body as it is
            // written instead of buffering it to compute Content-Length.
            if(httpRequest.getChunkedStreamingMode() > 0){
                conn.setChunkedStreamingMode(httpRequest.getChunkedStreamingMode());
            }
            if(httpRequest.getFixedLengthStreamingMode() > 0){
                conn.setFixedLengthStreamingMode(httpRequest.getFixedLengthStreamingMode());
            }
            // TLS options apply only to https URLs. An explicit socket factory wins over the
            // SSLContext, and with neither the connection keeps its default factory. The hostname
            // verifier is set independently.
            if(conn instanceof HttpsURLConnection){
                HttpsURLConnection https = (HttpsURLConnection)conn;
                if(httpRequest.getSslSocketFactory() != null){
                    https.setSSLSocketFactory(httpRequest.getSslSocketFactory());
                }else if(httpRequest.getSslContext() != null){
                    https.setSSLSocketFactory(httpRequest.getSslContext().getSocketFactory());
                }
                if(httpRequest.getHostnameVerifier() != null){
                    https.setHostnameVerifier(httpRequest.getHostnameVerifier());
                }
            }
            // Headers are regrouped as a map from name to value list, with names cased according
            // to headerNameType. A null map becomes -1, which skips the copy loop.
            Map<String, List<String>> hs = HttpHeaderUtil.toHeaderNameAndValueListMap(httpRequest.getHeaders(), headerNameType);
            int sizeOfHeaders = (hs == null)? -1 :  hs.size();
            String contentType = httpRequest.getContentType();
            // A blank content type falls back to the APPLICATION form MIME type, so a request
            // without one is still sent with the form type.
            contentType = StrUtil.isBlank(contentType) ? HttpFormEnctypeEnum.APPLICATION.getMime() : contentType;
            if(LOG.isDebugEnabled()){
                LOG.debug(TAG + ".sendCore: formItemsSize=" + size + " httpRequest.getContentType()=" + httpRequest.getContentType() + " contentType=" + contentType);
            }
            // Default boundary. It is replaced with a randomized one when the content type is
            // multipart, and it only matters under a multipart content type.
            String boundary = "----ExampleNetFormBoundary";
            String contentEncoding = httpRequest.getContentEncoding();
            if(sizeOfHeaders > 0){
                for (Map.Entry<String, List<String>> entry : hs.entrySet()) {
                    final String headerName = entry.getKey();
                    // A caller-supplied Content-Type header is skipped here, whatever its case.
                    // The value from getContentType is set later as the single Content-Type.
                    if(!"Content-Type".equalsIgnoreCase(headerName)) {
                        final List<String> valueList = entry.getValue();
                        int sizeOfValueList = valueList == null ? -1 : valueList.size();
                        if (sizeOfValueList > 0) {
                            // In the log, values are masked via StrUtil.mask, with different
                            // arguments for Authorization and for names that StrUtil.isSecrecyItem
                            // flags. The request itself gets the unmasked values.
                            if(LOG.isDebugEnabled()){
                                StringBuilder builder = new StringBuilder(500);
                                builder.append(TAG).append(".sendCore: headerNameType=").append(headerNameType.getHeaderNameType()).append(" headerName=").append(headerName).append(" valueList=").append(headerName);
                                String valueString = String.valueOf(valueList);
                                if("Authorization".equalsIgnoreCase(headerName)){
                                    builder.append(StrUtil.mask(valueString, 7, "***", 2));
                                }else if(StrUtil.isSecrecyItem(headerName)){
                                    builder.append(StrUtil.mask(valueString, 1, "***", 1));
                                }
                                LOG.debug(builder.toString());
                            }
                            // addRequestProperty keeps earlier values, so each non-null value
                            // becomes its own header entry. Null entries are dropped.
                            for (String value : valueList) {
                                if (value != null) {
                                    conn.addRequestProperty(headerName, value);
                                }
                            }
                        }
                    }
                }
            }

            // Only an exact match of the multipart MIME type, ignoring case, gets a boundary; a
            // caller value that already carries parameters is left as given. Example: the bare
            // multipart type becomes that type plus ;boundary=----ExampleNetFormBoundary followed
            // by the result of MathUtil.getRandomStr(13).
            if(HttpFormEnctypeEnum.MULTIPART.getMime().equalsIgnoreCase(contentType)){
                boundary = "----ExampleNetFormBoundary" + MathUtil.getRandomStr(13);
                contentType = contentType + ";boundary=" + boundary;
            }

            if(!StrUtil.isBlank(contentType)) {
                String headerName = "Content-Type";
                // Chooses the spelling of the Content-Type name. COMMON keeps Content-Type.
                // ORIGINAL with headers reuses the caller's spelling when one matches ignoring
                // case, and otherwise uses Content-Type. Every other type, and ORIGINAL with no
                // headers, uses content-type. Example: ORIGINAL with a header named CONTENT-TYPE
                // and no exact Content-Type key sends the name CONTENT-TYPE.
                if (!HttpHeaderNameTypeEnum.COMMON.equals(headerNameType)) {
                    if ((sizeOfHeaders < 1) || (!HttpHeaderNameTypeEnum.ORIGINAL.equals(headerNameType))) {
                        headerName = "Content-Type".toLowerCase(Locale.US);
                    } else {
                        if (hs.containsKey("Content-Type")) {
                            headerName = "Content-Type";
                        } else {
                            // reuse the caller's spelling of the Content-Type header name
                            for (Map.Entry<String, List<String>> entry : hs.entrySet()) {
                                if ("Content-Type".equalsIgnoreCase(entry.getKey())) {
                                    headerName = entry.getKey();
                                    break;
                                }
                            }
                        }
                    }
                }
                if(LOG.isDebugEnabled()){
                    LOG.debug(TAG + ".sendCore: headerNameType=" + headerNameType.getHeaderNameType() + " headerName=" + headerName + " contentType=" + contentType);
                }
                // e.g. multipart/form-data;boundary=AaB03x
                conn.setRequestProperty(headerName, contentType);
            }

            // The default Authenticator is installed after the headers but before the connection
            // is made, so it is in place when the proxy asks for credentials. send holds the lock
            // for these requests and clears the Authenticator afterwards.
            if(proxyInfo != null && !StrUtil.isBlank(proxyInfo.getProxyUser())){
                String proxyUser = proxyInfo.getProxyUser();
                String proxyPasswd = proxyInfo.getProxyPasswd();
                Authenticator.setDefault(new SimpleAuthenticator(proxyUser, proxyPasswd));
            }

            // Re-read from the connection so the multipart checks below see the final value,
            // boundary included. It falls back to the lowercase name used by the non-COMMON
            // spellings.
            contentType = conn.getRequestProperty("Content-Type");
            if(contentType == null){
                contentType = conn.getRequestProperty("Content-Type".toLowerCase(Locale.US));
            }
            TypeNameValue requestBodyTypeNameValue = httpRequest.getRequestBody();
            Object requestBodyValue = null;
            requestBodyValue = requestBodyTypeNameValue == null ? null : requestBodyTypeNameValue.getValue();
            if(LOG.isDebugEnabled()){
                LOG.debug(TAG + ".sendCore: formItemsSize=" + size + " contentType=" + contentType + " requestBodyValue=" + requestBodyValue);
            }


            // UTF-8 is used for request strings and form encoding, and as the fallback when the
            // response names no charset.
            String charset = "UTF-8";
            // A request body takes precedence: when it is non-null, the form items are not written
            // at all.
            if (requestBodyValue != null) {
                String requestBodyType = httpRequest.getRequestBody().getType();
                // Opening the output stream fixes the request headers, so nothing after this point
                // can add or change them.
                out = conn.getOutputStream();
                dataOutputStream = new DataOutputStream(out);
                // A String body is converted by its declared type: FILE treats it as a path, a
                // type starting with base64 as Base64 text, and BYTE_ARR as hex digits; any other
                // type keeps it as text. Example: a String of type base64 is decoded to bytes and
                // then written by the byte[] branch.
                if (requestBodyValue instanceof String) {
                    if(HttpReturnTypeEnum.FILE.getHttpReturnType().equalsIgnoreCase(requestBodyType)){
                        requestBodyValue = new File((String)requestBodyValue);
                    }else if(requestBodyType != null && requestBodyType.toLowerCase(Locale.US).startsWith("base64")){
                        requestBodyValue = Base64Util.decode((String)requestBodyValue);
                    }else if(HttpReturnTypeEnum.BYTE_ARR.getHttpReturnType().equalsIgnoreCase(requestBodyType)){
                        requestBodyValue = ByteAndHexUtil.hexsToBytes((String)requestBodyValue);
                    }
                }
                // Text is encoded as UTF-8 and, when the request's content encoding is gzip,
                // compressed whole in memory. This method only compresses; any Content-Encoding
                // header has to come from the request's headers.
                if(requestBodyValue instanceof String){
                    byte[] bytes = ((String)requestBodyValue).getBytes(charset);
                    if("gzip".equalsIgnoreCase(contentEncoding)){
                        dataOutputStream.write(StreamUtil.toGzipByteArr(bytes));
                    }else{
                        dataOutputStream.write(bytes);
                    }
                }else if ((requestBodyValue instanceof File)) {
                    File file = (File) requestBodyValue;
                    multipartFileInputStream = null;
                    try {
                        if (file.isFile()) {
                            if (file.canRead()) {
                                boolean goInputStreamCopy = false;
                                if ("gzip".equalsIgnoreCase(contentEncoding)) {
                                    // A file above the threshold is gzipped into a temporary
                                    // file with a unique name in the system temporary directory,
                                    // and then streamed. A smaller file is gzipped whole in
                                    // memory.
                                    if ((file.length() > CREATE_GZIP_TMP_FILE_THRESHOLD) && file.canRead() && file.canWrite()) {
                                        multipartFile = File.createTempFile("gzip", ".gzip.tmp");
                                        // If gzipping or opening the file fails, the exception is
                                        // passed on to the caller.
                                        FileUtil.toGzipFile(file, multipartFile);
                                        multipartFileInputStream = new FileInputStream(multipartFile);
                                        goInputStreamCopy = true;
                                    } else{
                                        // Below the threshold, or if the source is not writable,
                                        // the whole file is read and compressed in memory and
                                        // written at once.
                                        dataOutputStream.write(StreamUtil.toGzipByteArr(FileUtil.getBytes(file)));
                                    }
                                } else {
                                    multipartFileInputStream = new FileInputStream(file);
                                    goInputStreamCopy = true;
                                }
                                // goInputStreamCopy is true only when a stream was opened; the
                                // in-memory gzip path has already written its bytes.
                                if(goInputStreamCopy){
                                    if (multipartFileInputStream != null) {
                                        while ((size = multipartFileInputStream.read(buff)) != -1) {
                                            dataOutputStream.write(buff, 0, size);
                                        }
                                    }
                                }
                            } else if(LOG.isDebugEnabled()){
                                LOG.warn(TAG + ".sendCore: fullUrl=" + urlValue + " FileCanNotRead: requestBodyValue=" + requestBodyValue);
                            }
                        } else if(LOG.isWarnEnabled()) {
                            LOG.warn(TAG + ".sendCore: fullUrl=" + urlValue + " FileNotFound: requestBodyValue=" + requestBodyValue);
                        }
                    } finally {
                        // Runs even if the copy fails. The stream is closed first so the temporary
                        // gzip file can then be deleted.
                        if (multipartFileInputStream != null) {
                            try {
                                multipartFileInputStream.close();
                            } catch (Exception e) {
                            }
                        }
                        if ((multipartFile != null) && (multipartFile.isFile())) {
                            multipartFile.delete();
                        }
                    }
                } else if (requestBodyValue instanceof byte[]){
                    if("gzip".equalsIgnoreCase(contentEncoding)){
                        dataOutputStream.write(StreamUtil.toGzipByteArr((byte[])requestBodyValue));
                    }else{
                        dataOutputStream.write((byte[])requestBodyValue);
                    }
                } else if (requestBodyValue instanceof Byte[]){
                    // Boxed bytes are unboxed one by one, and a null element becomes 0. Example:
                    // {1, null, 3} is sent as the bytes 1, 0, 3.
                    Byte[] requestBodyBytes = (Byte[])requestBodyValue;
                    int byteArrLen = requestBodyBytes.length;
                    byte[] byteArr = new byte[byteArrLen];
                    for(int i = 0; i < byteArrLen; i++){
                        byteArr[i] = requestBodyBytes[i] == null ? (byte)0 : requestBodyBytes[i].byteValue();
                    }
                    if("gzip".equalsIgnoreCase(contentEncoding)){
                        dataOutputStream.write(StreamUtil.toGzipByteArr(byteArr));
                    }else{
                        dataOutputStream.write(byteArr);
                    }
                }
            } else if (size >= 1) {
                if (!HttpMethodEnum.GET.getName().equalsIgnoreCase(httpRequest.getMethod())) {
                    Object value = null;
                    // counter counts only items with a non-null value, so the first URL-encoded
                    // pair written gets no leading ampersand even when earlier items were null.
                    int counter = 0;
                    out = conn.getOutputStream();
                    dataOutputStream = new DataOutputStream(out);
                    for (Iterator<TypeNameValue> iterator = list.iterator(); iterator.hasNext();) {
                        TypeNameValue nameValue = iterator.next();
                        String name = nameValue.getName();
                        value = nameValue.getValue();
                        // Null values are skipped entirely: no part or name is written, and
                        // counter does not advance.
                        if(value != null){
                            counter = counter + 1;
                            // An item is treated as a file when its value is a File, or when its
                            // type is FILE and its value is a path String, which is turned into a
                            // File.
                            if (((value instanceof File)) || (HttpFormItemTypeEnum.FILE.getHttpFormItemType().equalsIgnoreCase(nameValue.getType()) && ((nameValue.getValue() instanceof String)))) {
                                if (HttpFormItemTypeEnum.FILE.getHttpFormItemType().equalsIgnoreCase(nameValue.getType()) && ((nameValue.getValue() instanceof String))) {
                                    value = new File((String)nameValue.getValue());
                                }
                                File file = (File)value;
                                if(LOG.isDebugEnabled()) {
                                    StringBuilder builder = new StringBuilder(150);
                                    builder.append(TAG + ".sendCore: fullUrl=");
                                    builder.append(urlValue);
                                    if(!urlValue.equals(httpRequest.getUrl())){
                                        builder.append(" httpRequest.getUrl()=");
                                        builder.append(httpRequest.getUrl());
                                    }
                                    builder.append(" ");
                                    builder.append(name);
                                    builder.append("=");
                                    builder.append(value);
                                    try{
                                        builder.append(file == null || !file.exists() ? " FileNotFound" : " file.getCanonicalPath()=" + file.getCanonicalPath());
                                    }catch(Throwable throwable){
                                        LOG.debug(TAG + ".sendCore: fullUrl=" + urlValue + (urlValue.equals(httpRequest.getUrl()) ? "" : " httpRequest.getUrl()=" + httpRequest.getUrl()), throwable);
                                    }
                                    LOG.debug(builder.toString());
                                }
                                // A missing or unreadable file produces no part at all, only a
                                // debug log, and the remaining items are still written.
                                if(file.isFile()){
                                    if (file.canRead()) {
                                        String fileName = file.getName();
                                        String contentTypeFile = "";
                                        // The part's type is guessed from the first bytes when the
                                        // name has no dot, and from the name otherwise. Failures
                                        // are swallowed, and a null or blank guess leaves out the
                                        // part's Content-Type line.
                                        if(fileName.lastIndexOf(".") < 0){
                                            FileInputStream in0 = null;
                                            try{
                                                in0 = new FileInputStream(file);
                                                contentTypeFile = HttpURLConnection.guessContentTypeFromStream(new BufferedInputStream(in0));
                                            }catch(Exception e){
                                            }finally{
                                                if(in0 != null){
                                                    try{
                                                        in0.close();
                                                    }catch(Exception e){
                                                    }
                                                }
                                            }
                                        }else{
                                            try{
                                                contentTypeFile = HttpURLConnection.guessContentTypeFromName(fileName);
                                            }catch(Exception e){
                                            }
                                        }
                                        // The part header is a boundary line, then
                                        // Content-Disposition with the URL-encoded field name and
                                        // the raw file name, an optional Content-Type, and a blank
                                        // line before the data. Example for field doc and file
                                        // a.txt: --boundary, Content-Disposition: form-data;
                                        // name="doc"; filename="a.txt", Content-Type:guessed type,
                                        // blank line.
                                        StringBuilder multipartFileInput = new StringBuilder(100);
                                        multipartFileInput.append("--");
                                        multipartFileInput.append(boundary);
                                        multipartFileInput.append("\r\n");
                                        multipartFileInput.append("Content-Disposition: form-data; name=\"");
                                        multipartFileInput.append(URLEncoder.encode(name, charset));
                                        multipartFileInput.append("\"; filename=\"");
                                        multipartFileInput.append(fileName);
                                        multipartFileInput.append("\"");
                                        multipartFileInput.append("\r\n");
                                        if ((contentTypeFile != null) && (!"".equals(contentTypeFile.trim()))) {
                                            multipartFileInput.append("Content-Type:" + contentTypeFile);
                                            multipartFileInput.append("\r\n");
                                        }
                                        multipartFileInput.append("\r\n");
                                        dataOutputStream.write(multipartFileInput.toString().getBytes(charset));
                                        if(LOG.isDebugEnabled()) {
                                            LOG.debug(TAG + ".sendCore: counter=" + counter + " MULTIPART file start multipartFileInput=" + multipartFileInput.toString());
                                        }
                                        multipartFileInputStream = null;
                                        File fileForInputStream = null;
                                        try {
                                            boolean goInputStreamCopy = false;
                                            if ("gzip".equalsIgnoreCase(contentEncoding)) {
                                                // With gzip requested, files whose names
                                                // CompressExtEnum.isCompressContent accepts are
                                                // streamed unchanged. Others are gzipped, through a
                                                // temporary file above the threshold or in memory
                                                // below it.
                                                if(CompressExtEnum.isCompressContent(fileName)){
                                                    multipartFileInputStream = new FileInputStream(file);
                                                    goInputStreamCopy = true;
                                                }else{
                                                    if ((file.length() > CREATE_GZIP_TMP_FILE_THRESHOLD) && file.canRead() && file.canWrite()) {
                                                        // The temporary file gets a unique name in the system
                                                        // temporary directory.
                                                        File gzipFile = File.createTempFile("gzip", ".gzip.tmp");
                                                        fileForInputStream = gzipFile;
                                                        FileUtil.toGzipFile(file, gzipFile);
                                                        multipartFileInputStream = new FileInputStream(gzipFile);
                                                        goInputStreamCopy = true;
                                                    } else {
                                                        dataOutputStream.write(StreamUtil.toGzipByteArr(FileUtil.getBytes(file)));
                                                    }
                                                }
                                            } else {
                                                multipartFileInputStream = new FileInputStream(file);
                                                goInputStreamCopy = true;
                                            }
                                            if(goInputStreamCopy){
                                                if (multipartFileInputStream != null) {
                                                    while ((size = multipartFileInputStream.read(buff)) != -1) {
                                                        dataOutputStream.write(buff, 0, size);
                                                    }
                                                }
                                            }
                                        } finally {
                                            // Closes the file stream and deletes any temporary
                                            // gzip file, whether or not the copy finished.
                                            if (multipartFileInputStream != null) {
                                                try {
                                                    multipartFileInputStream.close();
                                                } catch (Exception e) {
                                                }
                                            }
                                            if ((fileForInputStream != null) && (fileForInputStream.isFile())) {
                                                fileForInputStream.delete();
                                            }
                                        }
                                        // The CRLF after the data ends the part; the next part's
                                        // boundary or the closing boundary follows it.
                                        multipartFileInput = new StringBuilder(16);
                                        multipartFileInput.append("\r\n");
                                        dataOutputStream.write(multipartFileInput.toString().getBytes(charset));
                                        if(LOG.isDebugEnabled()) {
                                            LOG.debug(TAG + ".sendCore: counter=" + counter + " MULTIPART file end multipartFileInput=" + multipartFileInput.toString());
                                        }
                                    } else if(LOG.isDebugEnabled()) {
                                        LOG.debug(TAG + ".sendCore: fullUrl=" + urlValue + " FileCanNotRead: value=" + value);
                                    }
                                } else if(LOG.isDebugEnabled()) {
                                    LOG.debug(TAG + ".sendCore: fullUrl=" + urlValue + " FileNotFound: value=" + value);
                                }
                            } else {
                                // Non-file values are sent as their String.valueOf text.
                                String valueEncoded = "";
                                if (value != null) {
                                    value = String.valueOf(value);
                                    valueEncoded = (String)value;
                                }
                                // The content type read back from the connection decides the
                                // encoding: one containing the multipart MIME type gets a text
                                // part, and anything else gets a URL-encoded pair.
                                if ((contentType != null)
                                        && (contentType.indexOf(HttpFormEnctypeEnum.MULTIPART.getMime().toLowerCase(Locale.US)) >= 0)) {
                                    StringBuilder multipartTextInput = new StringBuilder(100);
                                    multipartTextInput.append("--");
                                    multipartTextInput.append(boundary);
                                    multipartTextInput.append("\r\n");
                                    multipartTextInput.append("Content-Disposition: form-data; name=\"");
                                    multipartTextInput.append(URLEncoder.encode(name, charset));
                                    multipartTextInput.append("\"");
                                    multipartTextInput.append("\r\n");
                                    multipartTextInput.append("\r\n");
                                    // Multipart text values are written raw, not URL-encoded; only
                                    // the field name is URL-encoded.
                                    multipartTextInput.append(valueEncoded);
                                    multipartTextInput.append("\r\n");
                                    dataOutputStream.write(multipartTextInput.toString().getBytes(charset));
                                    if(LOG.isDebugEnabled()) {
                                        LOG.debug(TAG + ".sendCore: counter=" + counter + " MULTIPART text multipartFileInput=" + multipartTextInput.toString());
                                    }
                                } else {
                                    // Example: items a="1 2", b=null and c="" write a=1+2 and then
                                    // &c. b is skipped, and an empty value writes the name without
                                    // an equals sign.
                                    StringBuilder txt = new StringBuilder(100);
                                    txt.append(counter == 1 ? "" : "&");
                                    txt.append(URLEncoder.encode(name, charset));
                                    if (!"".equals(valueEncoded)){
                                        txt.append("=");
                                        txt.append(URLEncoder.encode(valueEncoded, charset));
                                    }
                                    String textInput = txt.toString();
                                    dataOutputStream.write(textInput.getBytes(charset));
                                    if(LOG.isDebugEnabled()) {
                                        LOG.debug(TAG + ".sendCore: counter=" + counter + " NOT MULTIPART text textInput=" + textInput);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The closing boundary is written whenever a body stream was opened under a multipart
            // content type, including when a raw request body was sent.
            if ((dataOutputStream != null) && (contentType != null)
                    && (contentType.indexOf(HttpFormEnctypeEnum.MULTIPART.getMime().toLowerCase(Locale.US)) >= 0)) {
                StringBuilder multipartEnd = new StringBuilder(100);
                multipartEnd.append("--");
                multipartEnd.append(boundary);
                multipartEnd.append("--");
                multipartEnd.append("\r\n");
                dataOutputStream.write(multipartEnd.toString().getBytes(charset));
                if(LOG.isDebugEnabled()) {
                    LOG.debug(TAG + ".sendCore: multipartEnd=" + multipartEnd.toString());
                }
            }

            // Flushing and closing the stream completes the request body before the response is
            // read.
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.flush();
                    dataOutputStream.close();
                } catch (Throwable t) {
                    LOG.warn(TAG + ".sendCore: throwable dataOutputStream.close fullUrl=" + urlValue, t);
                }
                // already closed; not closed again if a later step fails
                dataOutputStream = null;
            }
            // With input disabled, the response is not read: the connection is only made, and a
            // 200 VOID response is built whatever status the server sends.
            if (!conn.getDoInput()) {
                conn.connect();
                httpResponse = new HttpResponse(HttpURLConnection.HTTP_OK, HttpReturnTypeEnum.VOID.getHttpReturnType());
            } else {
                // getResponseCode sends the request if needed and blocks until the status line
                // arrives.
                int httpStatusCode = conn.getResponseCode();
                // The return type starts as the request's value. For non-HEAD requests, the branch
                // that decodes the body replaces it below.
                httpResponse = new HttpResponse(httpStatusCode, httpRequest.getExpectReturnType());
                httpResponse.setResponseHeaders(conn.getHeaderFields());
                String contentEncodingRes = conn.getContentEncoding();
                httpResponse.setContentEncoding(contentEncodingRes);
                // getContentLengthLong is tried first. If it throws anything, including an error
                // from a runtime that lacks it, the int getContentLength is used; if that also
                // fails, no length is set.
                try {
                    httpResponse.setContentLengthLong(conn.getContentLengthLong());
                } catch (Throwable e) {
                    try {
                        httpResponse.setContentLengthLong(conn.getContentLength());
                    } catch (Throwable e2) {
                    }
                }
                // Matches gzip anywhere in the Content-Encoding, ignoring case, so x-gzip also
                // counts; the body stream is then wrapped in a GZIPInputStream.
                isGzip = contentEncodingRes == null ? false : contentEncodingRes.toLowerCase(Locale.US).indexOf("gzip") > -1;
                // HEAD responses carry no body, so nothing is read and only the status and headers
                // are returned.
                if( !HttpMethodEnum.HEAD.getName().equalsIgnoreCase(conn.getRequestMethod()) ) {
                    // Any status outside 200–299, including unfollowed redirects, is read from the
                    // error stream as text. getErrorStream may return null, which leaves no return
                    // value.
                    if ((httpStatusCode < HttpURLConnection.HTTP_OK) || (httpStatusCode >= HttpURLConnection.HTTP_MULT_CHOICE)) {
                        httpResponse.setReturnType(HttpReturnTypeEnum.TEXT.getHttpReturnType());
                        errorStream = conn.getErrorStream();
                        if ((isGzip) && (errorStream != null)) {
                            errorStream = new GZIPInputStream(errorStream);
                        }
                        if (errorStream != null) {
                            byte[] datas = StreamUtil.getBytes(errorStream);
                            size = datas == null ? -1 :  datas.length;
                            if (size >= 1) {
                                String encode = charset;
                                // The charset comes from the response content type via
                                // HttpHeaderUtil.getCharset, and UTF-8 is used when that is blank.
                                // An empty body sets no return value.
                                String encodeForResponse = HttpHeaderUtil.getCharset(httpResponse.getContentType());
                                if(!StrUtil.isBlank(encodeForResponse)){
                                    encode = encodeForResponse;
                                }
                                httpResponse.setReturnValue(new String(datas, encode));
                            }
                        }
                    } else {
                        in = conn.getInputStream();
                        if ((isGzip) && (in != null)) {
                            in = new GZIPInputStream(in);
                        }
                        // INPUT_STREAM hands the live, possibly gzip-wrapped stream to the caller.
                        // The finally block then keeps the connection open and attaches it to the
                        // response instead of disconnecting.
                        if (HttpReturnTypeEnum.INPUT_STREAM.getHttpReturnType().equalsIgnoreCase(expectReturnType)) {
                            httpResponse.setReturnValue(in);
                            httpResponse.setReturnType(HttpReturnTypeEnum.INPUT_STREAM.getHttpReturnType());
                        } else if (!HttpReturnTypeEnum.FILE.getHttpReturnType().equalsIgnoreCase(expectReturnType)) {
                            byte[] datas = StreamUtil.getBytes(in);
                            size = datas == null ? -1 :  datas.length;
                            if (HttpReturnTypeEnum.BYTE_ARR.getHttpReturnType().equalsIgnoreCase(expectReturnType)) {
                                httpResponse.setReturnValue(datas);
                                httpResponse.setReturnType(HttpReturnTypeEnum.BYTE_ARR.getHttpReturnType());
                            } else if (HttpReturnTypeEnum.BASE64_MIME.getHttpReturnType().equalsIgnoreCase(expectReturnType)) {
                                httpResponse.setReturnValue(Base64Util.encode(datas, "MIME"));
                                httpResponse.setReturnType(HttpReturnTypeEnum.BASE64_MIME.getHttpReturnType());
                            } else if (HttpReturnTypeEnum.BASE64_URL.getHttpReturnType().equalsIgnoreCase(expectReturnType)) {
                                httpResponse.setReturnValue(Base64Util.encode(datas, "URL"));
                                httpResponse.setReturnType(HttpReturnTypeEnum.BASE64_URL.getHttpReturnType());
                            } else if (expectReturnType.toLowerCase(Locale.US).startsWith("base64")) {
                                httpResponse.setReturnValue(Base64Util.encode(datas, "BASIC"));
                                httpResponse.setReturnType(HttpReturnTypeEnum.BASE64_BASIC.getHttpReturnType());
                            } else {
                                // Text is the catch-all: unknown expected types end up here and
                                // are reported as TEXT. An empty body leaves the return value
                                // unset.
                                if (size >= 1) {
                                    String encode = charset;
                                    String encodeForResponse = HttpHeaderUtil.getCharset(httpResponse.getContentType());
                                    if(!StrUtil.isBlank(encodeForResponse)){
                                        encode = encodeForResponse;
                                    }
                                    httpResponse.setReturnValue(new String(datas, encode));
                                }
                                httpResponse.setReturnType(HttpReturnTypeEnum.TEXT.getHttpReturnType());
                            }
                        }else if((httpRequest.getReturnFilePath() != null)	&& (!"".equals(httpRequest.getReturnFilePath().trim()))){
                            File returnFile = new File(httpRequest.getReturnFilePath());
                            StreamUtil.write(in, returnFile, false);
                            httpResponse.setReturnValue(returnFile);
                            httpResponse.setReturnType(HttpReturnTypeEnum.FILE.getHttpReturnType());
                            if(LOG.isDebugEnabled()) {
                                StringBuilder builder = new StringBuilder(150);
                                builder.append(TAG + ".sendCore: fullUrl=");
                                builder.append(urlValue);
                                builder.append(" returnFilePath=");
                                builder.append(httpRequest.getReturnFilePath());
                                try{
                                    builder.append(!returnFile.exists() ? " FileNotFound" : " returnFile.getCanonicalPath()=" + returnFile.getCanonicalPath());
                                }catch(Throwable throwable){
                                    LOG.debug(TAG + ".sendCore: fullUrl=" + urlValue, throwable);
                                }
                                LOG.debug(builder.toString());
                            }
                        }else{
                            // For a bad path, an error text is set on the response, the stream is
                            // closed and IllegalArgumentException is thrown. The response is never
                            // returned, and the finally block disconnects.
                            httpResponse.setReturnValue("returnFilePath Error: "	+ httpRequest.getReturnFilePath());
                            httpResponse.setReturnType(HttpReturnTypeEnum.TEXT.getHttpReturnType());
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (Exception e) {
                                }
                            }
                            throw new IllegalArgumentException(TAG + ".sendCore: fullUrl=" + urlValue + " returnFilePath Error: returnFilePath=" + httpRequest.getReturnFilePath());
                        }
                    }
                }
            }
            // Marks completion so the finally block knows whether the body stream may still be
            // open.
            success = true;
        } finally {
            // On failure, the body stream is closed here, with any error logged, rather than left
            // open.
            if(!success){
                if (dataOutputStream != null) {
                    try {
                        dataOutputStream.flush();
                        dataOutputStream.close();
                    } catch (Throwable t) {
                        LOG.warn(TAG + ".sendCore: throwable dataOutputStream.close fullUrl=" + urlValue, t);
                    }
                }
            }
            // INPUT_STREAM responses keep the connection and store it on the response, so
            // releasing it is left to whoever consumes the response. Every other outcome,
            // including exceptions, disconnects here.
            if(conn != null){
                if((httpResponse != null) && (HttpReturnTypeEnum.INPUT_STREAM.getHttpReturnType().equalsIgnoreCase(httpResponse.getReturnType()))){
                    httpResponse.setHttpConnection(conn);
                }else{
                    conn.disconnect();
                }
            }
        }
        return httpResponse;
    }

}

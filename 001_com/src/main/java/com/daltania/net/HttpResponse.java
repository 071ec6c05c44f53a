/*
 * Holds the result of one HTTP exchange: status code, return type, content length and encoding,
 * the body object, the raw header map and the connection it came from. The return type is checked
 * against HttpReturnTypeEnum in both the constructor and setReturnType, so only strings that enum
 * accepts are stored. Header data enters only through setResponseHeaders and is read back in three
 * ways: as a read-only multi-value map, as a flattened map with lowercased names and comma-joined
 * values, or as one comma-joined value looked up by name.
 */
package com.daltania.net;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * http响应对象
 *
 */
public class HttpResponse implements Serializable {
    // 日志打印对象
    private static Log LOG = LogFactory.getLogger(HttpResponse.class);

    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    // http响应状态码
    private int httpStatusCode = 500;
    // http响应文本长度
    private long contentLengthLong = -1;
    // 输出内容编码
    private String contentEncoding;
    // 输出的内容对象
    private Object returnValue;
    // Http协议中返回的原头部数据
    private Map<String, List<String>> responseHeaders;
    // 返回值类型{@link HttpReturnTypeEnum}
    private String returnType;

    // http响应对应的连接
    private Object httpConnection;

    /**
     * Leaves the status code at 500, the content length at -1 and the return type null; nothing is
     * validated here.
     */
    public HttpResponse() {
    }

    public HttpResponse(int httpStatusCode, String returnType) {
        this.httpStatusCode = httpStatusCode;

        // A null from toHttpReturnTypeEnum means the enum does not know the string; the exception
        // message then shows the input and that null.
        HttpReturnTypeEnum httpReturnTypeEnum = HttpReturnTypeEnum.toHttpReturnTypeEnum(returnType);
        if (httpReturnTypeEnum == null) {
            throw new IllegalArgumentException("returnType=" + returnType + " httpReturnTypeEnum=" + httpReturnTypeEnum);
        }

        // Stores the string the enum gives back, not the argument itself.
        this.returnType = httpReturnTypeEnum.getHttpReturnType();
    }

    public HttpResponse(int httpStatusCode) {
        // Delegates with TEXT's string as the return type, so the same enum check runs.
        this(httpStatusCode, HttpReturnTypeEnum.TEXT.getHttpReturnType());
    }

    /**
     * 获取httpStatusCode
     * @return httpStatusCode
     */
    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    /**
     * 设置httpStatusCode
     * @param httpStatusCode httpStatusCode
     */
    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public String getReturnType() {
        return returnType;
    }

    public void setReturnType(String returnType) {
        // Same check as the constructor: an unknown string throws IllegalArgumentException and
        // leaves the current return type unchanged.
        HttpReturnTypeEnum httpReturnTypeEnum = HttpReturnTypeEnum.toHttpReturnTypeEnum(returnType);
        if (httpReturnTypeEnum == null) {
            throw new IllegalArgumentException("returnType=" + returnType + " httpReturnTypeEnum=" + httpReturnTypeEnum);
        }
        
        this.returnType = httpReturnTypeEnum.getHttpReturnType();
    }

    /**
     * 获取contentLength
     * @return contentLength
     */
    public long getContentLengthLong() {
        return contentLengthLong;
    }

    

    /**
     * 设置contentLength
     * @param contentLengthLong contentLength
     */
    public void setContentLengthLong(long contentLengthLong) {
        this.contentLengthLong = contentLengthLong;
    }

    /**
     * 获取contentEncoding
     * @return contentEncoding
     */
    public String getContentEncoding() {
        return contentEncoding;
    }

    /**
     * 设置contentEncoding
     * @param contentEncoding contentEncoding
     */
    public void setContentEncoding(String contentEncoding) {
        this.contentEncoding = contentEncoding;
    }

    

    /**
     * 获取returnValue
     * @return returnValue
     */
    public Object getReturnValue() {
        return returnValue;
    }

    /**
     * 设置returnValue
     * @param returnValue returnValue
     */
    public void setReturnValue(Object returnValue) {
        this.returnValue = returnValue;
    }

    /**
     * 获取httpConnection
     * @return httpConnection
     */
    public Object getHttpConnection() {
        return httpConnection;
    }

    /**
     * 设置httpConnection
     * @param httpConnection httpConnection
     */
    public void setHttpConnection(Object httpConnection) {
        this.httpConnection = httpConnection;
    }

    /**
     * 获取只读的responseHeaders
     * @return unmodifiableMap
     */
    public Map<String, List<String>> getResponseHeaders() {
        // A null map and an empty map both give an immutable empty map, so callers never get null.
        if (responseHeaders == null || responseHeaders.isEmpty()) {
            return Collections.emptyMap();
        }

        // This is a read-only view, not a copy: later changes to the map passed to
        // setResponseHeaders show through, and the value lists inside are not wrapped.
        return Collections.unmodifiableMap(responseHeaders);
    }

    /**
     * 获取扁平的responseHeaders
     * @return flatResponseHeaders
     */
    public Map<String, String> getFlatResponseHeaders() {
        if (responseHeaders == null || responseHeaders.isEmpty()) {
            return Collections.emptyMap();
        }

        String headerName = null;
        String headerValue = null;
        StringBuilder sb = null;
        Map<String, String> flatResponseHeaders = new HashMap<>();
        // Builds a fresh map on each call. Names are lowercased with Locale.US, so names that
        // differ only in case collapse to one key, and the entry iterated last wins.
        for (Map.Entry<String, List<String>> header : responseHeaders.entrySet()) {
            sb = new StringBuilder();
            // A header whose value list is null is left out entirely, while an empty list yields
            // an empty string.
            if (header.getValue() == null) {
                // 忽略响应头没有value值的部分
                continue;
            }
            
            for (String value : header.getValue()) {
                // Each value is prefixed with a comma and the first comma is cut off afterwards;
                // for values ["gzip", "br"] the builder holds ",gzip,br" and becomes "gzip,br".
                sb.append(',').append(value);
            }
            if (sb.length() >= 1) {
                sb.delete(0, 1);
            }

            // A null header name becomes the literal key "null".
            headerName = header.getKey() == null ? "null" : header.getKey().toLowerCase(Locale.US);
            headerValue = sb.toString();
            if (LOG.isDebugEnabled()) {
                LOG.debug("headerName=" + headerName + " headerValue=" + headerValue);
            }
            flatResponseHeaders.put(headerName, headerValue);
        }

        Map<String, String> unmodifiableFlatResponseHeaders = Collections.unmodifiableMap(flatResponseHeaders);
        return unmodifiableFlatResponseHeaders;
    }

    /**
     * 设置responseHeaders
     * @param responseHeaders responseHeaders
     */
    public void setResponseHeaders(Map<String, List<String>> responseHeaders) {
        // Keeps the caller's map itself; the getters wrap or copy it on read, and a null map is
        // treated as having no headers.
        this.responseHeaders = responseHeaders;
    }

    /**
     * 获取指定响应头的值，多个值以逗号连接
     * @param headerName 响应头名称
     * @return value
     */
    public String getFlatResponseHeaderValue(String headerName) {
        if (this.responseHeaders == null || this.responseHeaders.isEmpty()) {
            return null;
        }

        if (headerName == null) {
            headerName = "null";
        }

        List<String> valueList = null;
        // Tries the name exactly, then all lowercase, then all uppercase. A stored key in some
        // other mixed case, such as "content-Type" when asking for "Content-Type", is not found.
        if (this.responseHeaders.containsKey(headerName)) {
            valueList = this.responseHeaders.get(headerName);
        } else if (this.responseHeaders.containsKey(headerName.toLowerCase(Locale.US))) {
            valueList = this.responseHeaders.get(headerName.toLowerCase(Locale.US));
        } else if (this.responseHeaders.containsKey(headerName.toUpperCase(Locale.US))) {
            valueList = this.responseHeaders.get(headerName.toUpperCase(Locale.US));
        }

        String headerValue;

        // Null here means either no matching key or a key mapped to a null list. An empty list
        // gives an empty string, and any other list is comma-joined as in getFlatResponseHeaders.
        if (valueList == null) {
            return null;
        } else if (valueList.isEmpty()) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (String value : valueList) {
                sb.append(',').append(value);
            }
            if (sb.length() >= 1) {
                sb.delete(0, 1);
            }

            headerValue = sb.toString();
        }

        return headerValue;
    }

    /**
     * 获取Content-Type
     * @return contentType
     */
    public String getContentType() {
        // Lookup by name is left to HttpHeaderUtil. When several Content-Type values come back the
        // last one is used, and a null or empty list gives null.
        List<String> list = HttpHeaderUtil.getHeader(responseHeaders, "Content-Type");
        
        int size = list == null ? -1 : list.size();
        String contentType = null;
        if (size > 0) {
            contentType = list.get(size - 1);
        }
        
        return contentType;
    }

    @Override
    public String toString() {
        // httpConnection is left out; returnValue and the header map are printed through their own
        // toString.
        StringBuilder sb = new StringBuilder(1000);
        sb.append("HttpResponse [");
        sb.append("httpStatusCode=").append(httpStatusCode);
        sb.append(", ");
        sb.append("returnType=").append(returnType);
        sb.append(", ");
        sb.append("contentLengthLong=").append(contentLengthLong);
        sb.append(", ");
        sb.append("contentEncoding=").append(contentEncoding);
        sb.append(", ");
        sb.append("returnValue=").append(returnValue);
        sb.append(", ");
        sb.append("responseHeaders=").append(responseHeaders);
        sb.append("]");

        return sb.toString();
    }
}

/*
 * Turns either an HttpResponse or a Throwable into a JSON result string with a code, a message and
 * either data or a detail text. For a response, success needs a 2xx status together with a "code"
 * header that is absent, blank or equal to the OK code. The payload is then shaped by the return
 * type: a file path, nothing, a byte array as Base64, a stream decoded to text, a Base64 string,
 * or a raw string. Failures either pass an existing JSON body through or become an error JSON
 * looked up in HttpReturnCodeUtil. For a Throwable, aiConvertToHttpReturnCodeInfo picks the return
 * code and the one- or two-argument aiConvert renders it. The only shared state is the static
 * logger.
 */
package diagnostic.online.net;

import com.daltania.exception.DaltaniaRuntimeException;
import com.daltania.log.Log;
import com.daltania.log.LogFactory;
import com.daltania.net.HttpHeaderUtil;
import com.daltania.net.HttpResponse;
import com.daltania.net.HttpReturnTypeEnum;
import com.daltania.util.Base64Util;
import com.daltania.util.EscapeUnescapeUtil;
import com.daltania.util.MathUtil;
import com.daltania.util.StrUtil;
import com.daltania.util.StreamUtil;
import com.daltania.util.ThrowableUtil;

import diagnostic.online.util.HttpReturnCodeUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.MissingFormatArgumentException;

public class HttpResponseConverter {
  /** 日志对象 */
  private static Log LOG = LogFactory.getLogger(HttpResponseConverter.class);

  /**
   * Exceptions raised while formatting a success response are caught and returned as an
   * internal-server-error JSON carrying the stack trace; the error branch has no such guard.
   */
  public static String aiConvert(HttpResponse httpResponse) {
    if (httpResponse == null) {
      return HttpReturnCodeUtil.INTERNAL_SERVER_ERROR.toJsonStr("httpResponse=null");
    }

    int httpStatusCode = httpResponse.getHttpStatusCode();
    String ret = httpResponse.getReturnType();
    int returnCodeInJson = HttpReturnCodeUtil.OK.getReturnCode();
    // A blank or missing "code" header leaves the OK code in place; otherwise the header is parsed
    // by MathUtil.toInt with the OK code passed as the fallback.
    if (!StrUtil.isBlankOrNullStr(httpResponse.getFlatResponseHeaderValue("code"))) {
      returnCodeInJson = MathUtil.toInt(httpResponse.getFlatResponseHeaderValue("code"),
          HttpReturnCodeUtil.OK.getReturnCode());
    }

    String returnValue = null;
    // Both tests must pass, so a status of 200 with a non-OK "code" header is treated as a failure
    // and handled in the else branch below.
    if (httpStatusCode >= 200 && httpStatusCode < 300
        && returnCodeInJson == HttpReturnCodeUtil.OK.getReturnCode()) {
      try {
        // The FILE type is honoured only when the value really is a File; otherwise the chain
        // continues and ends in the raw-string branch.
        if (HttpReturnTypeEnum.FILE.getHttpReturnType().equalsIgnoreCase(ret)
            && httpResponse.getReturnValue() instanceof File) {
          File returnFile = (File) httpResponse.getReturnValue();
          // getCanonicalPath may throw an IOException, which the catch below turns into an error
          // JSON.
          String returnFilePath = returnFile.getCanonicalPath();
          // A missing path or a directory fails this test and yields an internal-server-error JSON
          // instead of a path.
          if (returnFile.isFile()) {
            String returnCodeSub = HttpReturnCodeUtil.OK.getReturnCodeStr();
            String message = HttpReturnCodeUtil.OK.getReasonPhrase();
            String returnType = HttpReturnTypeEnum.FILE.getHttpReturnType();
            returnValue = new StringBuilder(300).append("{\"code\":\"").append(returnCodeSub)
                .append("\"").append(",\"message\":\"").append(EscapeUnescapeUtil.escapeJson(message))
                .append("\"").append(",\"returnType\":\"").append(returnType).append("\"")
                .append(",\"data\":\"").append(EscapeUnescapeUtil.escapeJson(returnFilePath))
                .append("\"").append(",\"httpStatusCode\":").append(httpStatusCode).append("}")
                .toString();
            // An empty file is still reported as a success; it only triggers a warning.
            if (returnFile.length() <= 0) {
              if (LOG.isWarnEnabled()) {
                LOG.warn("aiConvert: returnFile.length() <= 0 returnFilePath=" + returnFilePath);
              }
            }
          } else {
            returnValue =
                HttpReturnCodeUtil.INTERNAL_SERVER_ERROR.toJsonStr("aiConvert: can not write to returnFilePath");
          }
        } else if (HttpReturnTypeEnum.VOID.getHttpReturnType().equalsIgnoreCase(ret)) {
          // Void responses carry no data, only the OK code and the HTTP status code.
          returnValue = HttpReturnCodeUtil.OK.toJsonStr(httpStatusCode);
        } else if (HttpReturnTypeEnum.BYTE_ARR.getHttpReturnType().equalsIgnoreCase(ret)) {

          // Raw bytes are encoded by Base64Util with the "URL" variant and labelled with the
          // BASE64_URL return type rather than the byte-array type.
          byte data[] = (byte[]) httpResponse.getReturnValue();
          String returnCodeSub = HttpReturnCodeUtil.OK.getReturnCodeStr();
          String message = HttpReturnCodeUtil.OK.getReasonPhrase();
          String returnType = HttpReturnTypeEnum.BASE64_URL.getHttpReturnType();

          returnValue = new StringBuilder(8192).append("{\"code\":\"").append(returnCodeSub)
              .append("\"").append(",\"message\":\"").append(EscapeUnescapeUtil.escapeJson(message))
              .append("\"").append(",\"returnType\":\"").append(returnType).append("\"")
              .append(",\"data\":\"").append(Base64Util.encode(data, "URL"))
              .append("\"").append(",\"httpStatusCode\":").append(httpStatusCode).append("}")
              .toString();

        } else if (HttpReturnTypeEnum.INPUT_STREAM.getHttpReturnType().equalsIgnoreCase(ret)) {
          InputStream returnStream = (InputStream) httpResponse.getReturnValue();
          // The whole stream is read into memory before decoding.
          byte[] data = StreamUtil.getBytes(returnStream, true);
          // A null result is mapped to -1, so both null and empty data leave responseValue as the
          // empty string.
          int dataLength = data == null ? -1 : data.length;
          String responseValue = "";
          if (dataLength >= 1) {
            // The charset comes from the Content-Type header and falls back to UTF-8 when blank;
            // an unsupported charset name makes the String constructor throw, which the catch
            // below handles.
            String charset = HttpHeaderUtil.getCharset(httpResponse.getContentType());
            charset = StrUtil.isBlank(charset) ? "UTF-8" : charset;
            responseValue = new String(data, charset);
          }
          String returnCodeSub = HttpReturnCodeUtil.OK.getReturnCodeStr();
          String message = HttpReturnCodeUtil.OK.getReasonPhrase();
          String returnType = HttpReturnTypeEnum.TEXT.getHttpReturnType();

          returnValue = new StringBuilder(8192).append("{\"code\":\"").append(returnCodeSub)
              .append("\"").append(",\"message\":\"").append(EscapeUnescapeUtil.escapeJson(message))
              .append("\"").append(",\"returnType\":\"").append(returnType).append("\"")
              .append(",\"data\":\"").append(EscapeUnescapeUtil.escapeJson(responseValue)).append("\"")
              .append(",\"httpStatusCode\":").append(httpStatusCode).append("}").toString();
        } else if (HttpReturnTypeEnum.BASE64_MIME.getHttpReturnType().equalsIgnoreCase(ret)
            || HttpReturnTypeEnum.BASE64_BASIC.getHttpReturnType().equalsIgnoreCase(ret)
            || HttpReturnTypeEnum.BASE64_URL.getHttpReturnType().equalsIgnoreCase(ret)) {
          // URL-safe Base64 goes out as is, other Base64 is JSON-escaped
          String returnCodeSub = HttpReturnCodeUtil.OK.getReturnCodeStr();
          String message = HttpReturnCodeUtil.OK.getReasonPhrase();
          // The caller's own spelling of the type is echoed, since the comparisons above ignore
          // case.
          String returnType = ret;

          returnValue = new StringBuilder(8192).append("{\"code\":\"").append(returnCodeSub)
              .append("\"").append(",\"message\":\"").append(EscapeUnescapeUtil.escapeJson(message))
              .append("\"").append(",\"returnType\":\"").append(returnType).append("\"")
              .append(",\"data\":\"")
              .append(HttpReturnTypeEnum.BASE64_URL.getHttpReturnType().equalsIgnoreCase(ret)
                  ? (String) httpResponse.getReturnValue()
                  : EscapeUnescapeUtil.escapeJson((String) httpResponse.getReturnValue()))
              .append("\"").append(",\"httpStatusCode\":").append(httpStatusCode).append("}")
              .toString();
        } else {
          // Any other type is returned as the raw string body; a non-String value fails the cast
          // and is reported through the catch.
          returnValue = (String) httpResponse.getReturnValue();
        }
      } catch (Exception e) {
        LOG.error("aiConvert: exception", e);
        returnValue = HttpReturnCodeUtil.INTERNAL_SERVER_ERROR
            .toJsonStr("aiConvert: exception: " + ThrowableUtil.getThrowableStackTrace(e));
      }
    } else {
      // The trimmed copy is used only to test for braces; the untrimmed value is what gets
      // returned or embedded.
      String responseReturnValueTmp = StrUtil.trim((String) httpResponse.getReturnValue());
      LOG.error("aiConvert: exception: httpStatusCode=" + httpStatusCode
          + " responseReturnValue=" + httpResponse.getReturnValue());
      // A body that already looks like a JSON object, such as an upstream error reply, is passed
      // through unchanged.
      if (responseReturnValueTmp.startsWith("{") && responseReturnValueTmp.endsWith("}")) {
        returnValue = (String) httpResponse.getReturnValue();
      } else {
        HttpReturnCodeInfo returnCodeInfo = null;
        // Status 200 reaching this branch means the "code" header was not OK, so that header code
        // is the lookup key. Any other status, including a 2xx with a bad header, is looked up
        // offset, e.g. 404 becomes 1000404 and 201 becomes 1000201.
        if (httpStatusCode == 200) {
          returnCodeInfo = HttpReturnCodeUtil.get(returnCodeInJson);
        } else {
          // HTTP status codes are looked up offset by 1000000
          returnCodeInfo =
              HttpReturnCodeUtil.get(1000000 + httpStatusCode);
        }
        // Codes not registered in HttpReturnCodeUtil fall back to UNKNOWN_ERROR.
        returnCodeInfo = returnCodeInfo == null ? HttpReturnCodeUtil.UNKNOWN_ERROR : returnCodeInfo;
        returnValue = returnCodeInfo.toJsonStr(
            "responseReturnValue=" + httpResponse.getReturnValue(), httpStatusCode);
      }
    }
    return returnValue;
  }

  /**
   * Uses the short throwable description as the detail.
   */
  public static String aiConvert(Throwable t) {
    return aiConvert(t, false);
  }

  /**
   * isAiErrorList selects the full stack trace as the detail, otherwise the short form.
   */
  public static String aiConvert(Throwable t, boolean isAiErrorList) {
    String returnValue = null;
    try {
      HttpReturnCodeInfo returnCode = aiConvertToHttpReturnCodeInfo(t);
      returnValue = returnCode.toJsonStr(isAiErrorList ? ThrowableUtil.getThrowableStackTrace(t)
          : ThrowableUtil.getThrowableForShort(t));
    } catch (Throwable e) {
      LOG.error("aiConvert", e);
      // Hand-built constant JSON, so the fallback does not depend on toJsonStr, the call that just
      // failed.
      returnValue = "{\"code\":\""
          + HttpReturnCodeUtil.INTERNAL_SERVER_ERROR.getReturnCodeStr() + "\""
          + ",\"message\":\"" + HttpReturnCodeUtil.INTERNAL_SERVER_ERROR.getReasonPhrase()
          + "\"" + ",\"detail\":\"aiConvert Throwable\"}";
    }
    return returnValue;
  }

  /**
   * Checks run in a fixed order: the Spring wrappers first, then registered
   * DaltaniaRuntimeException error ids on the throwable and then on its direct cause, then JDK
   * exception types. Anything else, including null, maps to internal server error.
   */
  public static HttpReturnCodeInfo aiConvertToHttpReturnCodeInfo(Throwable t) {
    HttpReturnCodeInfo result;
    try {
      if (t == null) {
        result = HttpReturnCodeUtil.INTERNAL_SERVER_ERROR;
      } else {
        String name = t.getClass().getName();
        Throwable cause = t.getCause();
        // Spring types are matched by class name, so Spring need not be on the classpath. The
        // recursion unwraps nested wrappers; a wrapper without a cause falls through to the later
        // checks.
        if ("org.springframework.web.util.NestedServletException".equals(name) && cause != null) {
          result = aiConvertToHttpReturnCodeInfo(cause);
        } else if ("org.springframework.web.multipart.MaxUploadSizeExceededException".equals(name)) {
          result = HttpReturnCodeUtil.FILE_LENGTH_TOO_BIG_ERROR;
        } else if (t instanceof DaltaniaRuntimeException
            && HttpReturnCodeUtil.get(((DaltaniaRuntimeException) t).getErrorId()) != null) {
          result = HttpReturnCodeUtil.get(((DaltaniaRuntimeException) t).getErrorId(),
              HttpReturnCodeUtil.INTERNAL_SERVER_ERROR);
        } else if (cause instanceof DaltaniaRuntimeException
            && HttpReturnCodeUtil.get(((DaltaniaRuntimeException) cause).getErrorId()) != null) {
          result = HttpReturnCodeUtil.get(((DaltaniaRuntimeException) cause).getErrorId(),
              HttpReturnCodeUtil.INTERNAL_SERVER_ERROR);
        } else if (t instanceof IllegalArgumentException) {
          result = HttpReturnCodeUtil.PARAMETER_ERROR;
        } else if (t instanceof MissingFormatArgumentException) {
          result = HttpReturnCodeUtil.PARAMETER_FORMAT_ERROR;
        } else if (t instanceof BindException) {

          result = HttpReturnCodeUtil.INTERNAL_SERVER_ERROR;
        } else if (t instanceof ConnectException) {

          result = HttpReturnCodeUtil.NETWORK_ERROR;
        } else if (t instanceof HttpRetryException) {

          result = HttpReturnCodeUtil.NETWORK_ERROR;
        } else if (t instanceof MalformedURLException) {

          result = HttpReturnCodeUtil.URL_FORMAT_ERROR;
        } else if (t instanceof NoRouteToHostException) {

          result = HttpReturnCodeUtil.URL_HOST_NAME_ERROR;
        } else if (t instanceof PortUnreachableException) {

          result = HttpReturnCodeUtil.URL_PORT_ERROR;
        } else if (t instanceof ProtocolException) {
          result = HttpReturnCodeUtil.URL_PROTOCOL_ERROR;
        } else if (t instanceof SocketException) {
          // Reached by SocketException itself and by any subclass not matched above.
          result = HttpReturnCodeUtil.NETWORK_ERROR;
        } else if (t instanceof SocketTimeoutException) {
          result = HttpReturnCodeUtil.NETWORK_TIMEOUT_ERROR;
        } else if (t instanceof UnknownHostException) {
          result = HttpReturnCodeUtil.URL_HOST_NAME_ERROR;
        } else if (t instanceof UnknownServiceException) {
          result = HttpReturnCodeUtil.URL_HOST_NAME_ERROR;
        } else if (t instanceof URISyntaxException) {
          result = HttpReturnCodeUtil.URL_CONTAINS_ILLEGAL_CHARACTERS_ERROR;
        } else if (t instanceof CertificateException) {
          result = HttpReturnCodeUtil.CERTIFICATE_INVALID_ERROR;
        } else if (t instanceof FileNotFoundException) {
          result = HttpReturnCodeUtil.NOT_FOUND;
        } else {
          result = HttpReturnCodeUtil.INTERNAL_SERVER_ERROR;
        }
      }
    } catch (Throwable e) {
      // Any failure during the mapping itself still yields the internal-server-error code.
      LOG.error("aiConvertToHttpReturnCodeInfo", e);
      result = HttpReturnCodeUtil.INTERNAL_SERVER_ERROR;
    }
    return result;
  }
}

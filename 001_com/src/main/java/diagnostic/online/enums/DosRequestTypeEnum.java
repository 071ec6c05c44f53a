package diagnostic.online.enums;

/**
 * 诊断在线请求的类型（DosHttpRequest.requestType）：
 * URL_ONLY 只生成签名后的URL；URL_WEB_VIEW 生成URL并在WebView中打开；HTTP 发送HTTP请求（默认）。
 */
public enum DosRequestTypeEnum {
    HTTP("http"),
    URL_ONLY("urlOnly"),
    URL_WEB_VIEW("urlWebView");

    private final String requestType;

    DosRequestTypeEnum(String requestType) {
        this.requestType = requestType;
    }

    public String getRequestType() {
        return requestType;
    }
}

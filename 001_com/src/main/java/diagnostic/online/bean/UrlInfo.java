package diagnostic.online.bean;

/**
 * URL的各组成部分（BaseUrlInfo为其实现）。
 */
public interface UrlInfo {
    String getFullUrl();

    String getUrlProtocol();

    String getUrlHost();

    int getUrlPort();

    String getUrlPath();

    String getUrlQuery();

    boolean isUrlMatched();
}

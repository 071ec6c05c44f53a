package diagnostic.online.bean;

import diagnostic.online.url.DosUrlConverter;

import java.util.Map;

/**
 * 诊断在线URL解析后的信息（DosClientUrlInfo为其实现）。
 */
public interface DosUrlInfo extends UrlInfo {
    String getDiagnosticOnlineUrlFeature();

    String getServiceCode();

    String getBizCode();

    String getServiceVersion();

    int getServiceVersionInt();

    long getTimestamp();

    int getOptionParametersSize();

    String getOptionParameter(int pos);

    String getTraditionalUrlValue(String parameterName);

    String getSign();

    Map<String, Object> getUrlNameValueMap();

    String get(String name);

    Object getObject(String name);

    String sign(String signKey, String spaceSeparatedNames);

    String getAccessId();

    boolean isRestfulUrl();

    DosUrlConverter getDosUrlConverter();
}

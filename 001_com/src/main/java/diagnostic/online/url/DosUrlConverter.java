package diagnostic.online.url;

import java.util.Map;

/**
 * 诊断在线URL转换器：把URL解析为名称与值，并按名称与值计算签名。
 */
public interface DosUrlConverter {
    Map<String, Object> parseUrlToMap(String url);

    Map<String, Object> parseUrlToMap(String url, String urlFeature);

    boolean isUrlMatched(String url);

    String getNameValuesForSign(Map<String, Object> urlMap);

    String getNameValuesSign(String signKey, String signAlgorithm, Map<String, Object> urlMap);
}

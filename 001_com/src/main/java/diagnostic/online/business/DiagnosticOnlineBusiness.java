package diagnostic.online.business;

import diagnostic.online.bean.DosHttpRequest;
import diagnostic.online.content.SharedPreferencesContentProviderUtil;
import diagnostic.online.util.ApplicationInitUtil;
import diagnostic.online.util.DiagnosticOnlineConfigUtil;

/**
 * 诊断在线的对外入口：诊断引擎提交的请求（JSON或“^”分隔的字符串）与配置值的查询。
 * 请求交给DiagnosticOnlineBusinessCore处理，返回JSON字符串。
 */
public class DiagnosticOnlineBusiness {

    private DiagnosticOnlineBusiness() {
    }

    public static String send(String dosHttpRequestBufferStr) {
        return DiagnosticOnlineBusinessCore.send(dosHttpRequestBufferStr);
    }

    public static String send(DosHttpRequest dosHttpRequest) {
        return DiagnosticOnlineBusinessCore.send(dosHttpRequest);
    }

    /**
     * 按来源取配置值：
     * 来源为空时取诊断在线的运行配置（组件版本、SharedPreferences名称、设备ID、令牌等），其余名称取服务器基本配置；
     * 来源以 .properties 或 .ini 结尾时取该资源文件中的值；其他来源作为SharedPreferences名称读取。
     * 取不到时返回null。
     *
     * @param source 来源
     * @param name   名称
     * @param type   值类型，目前只有String
     */
    public static String getValueFromEnvironment(String source, String name, String type) {
        if (name == null) {
            return null;
        }
        DiagnosticOnlineConfig config = ApplicationInitUtil.getDiagnosticOnlineConfig();
        if (DiagnosticOnlineConfigUtil.isBlank(source)) {
            if ("diagnosticOnlineComponentVersion".equals(name)) {
                return DiagnosticOnlineConfigUtil.DIAGNOSTIC_ONLINE_COMPONENT_VERSION;
            }
            if ("applicationId".equals(name)) {
                return ApplicationInitUtil.getApplicationId();
            }
            if (config == null) {
                return null;
            }
            switch (name) {
                case "diagnosticOnlineSharedPreferencesName":
                    return config.getDiagnosticOnlineSharedPreferencesName();
                case "mainSharedPreferencesName":
                    return config.getMainSharedPreferencesName();
                case "deviceId":
                    return config.getDeviceId();
                case "oidcAccessToken":
                    return config.getOidcAccessToken();
                case "dpuHardwareId":
                    return config.getDpuHardwareId();
                case "userAgent":
                    return config.getUserAgent();
                case "userId":
                    return config.getUserId();
                case "vciSn":
                    return config.getVciSn();
                case "protocolDomainPort":
                    return config.getProtocolDomainPort();
                default:
                    return config.getBaseConfigValue(name);
            }
        }
        String lowerSource = source.trim().toLowerCase(java.util.Locale.US);
        if (lowerSource.endsWith(".properties") || lowerSource.endsWith(".ini")) {
            return DiagnosticOnlineConfigUtil.getProperties(source.trim()).getProperty(name);
        }
        return SharedPreferencesContentProviderUtil.getString(source, name);
    }
}

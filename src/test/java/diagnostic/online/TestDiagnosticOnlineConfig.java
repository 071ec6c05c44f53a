package diagnostic.online;

import diagnostic.online.bean.AccessIdAndSignKeyInfo;
import diagnostic.online.business.DiagnosticOnlineConfig;

import java.lang.reflect.Proxy;

/**
 * Test helper: the settings the online jobs read, pointing at a stand-in on 127.0.0.1. The app's own
 * DiagnosticOnlineConfigImpl reads them from assets/DiagnosticOnline.properties (a placeholder service address).
 */
public final class TestDiagnosticOnlineConfig {
    private TestDiagnosticOnlineConfig() {
    }

    public static DiagnosticOnlineConfig create(String protocolDomainPort, String accessId, String signKey) {
        return create(protocolDomainPort, accessId, signKey, false);
    }

    public static DiagnosticOnlineConfig create(String protocolDomainPort, String accessId, String signKey, boolean feedbackEnabled) {
        return (DiagnosticOnlineConfig) Proxy.newProxyInstance(DiagnosticOnlineConfig.class.getClassLoader(),
                new Class<?>[]{DiagnosticOnlineConfig.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getProtocolDomainPort":
                            return protocolDomainPort;
                        case "getAccessIdAndSignKeyInfo":
                            return new AccessIdAndSignKeyInfo(accessId, signKey);
                        case "getVciSn":
                            return "123456789012";
                        case "getHttpConnectTimeout":
                        case "getHttpReadTimeout":
                            return 5000;
                        case "getDosFeedbackMaxLength":
                            return 200;
                        case "getDosTrustHosts":
                            return "127.0.0.1";
                        case "isDosTrustHost":
                            return "127.0.0.1".equals(args[0]);
                        case "getUrlWebViewIntentClass":
                            return diagnostic.online.activity.DiagnosticOnlineBaseWebViewActivity.class;
                        case "isDosFeedbackEnable":
                            return feedbackEnabled;
                        case "getDosFeatureHttpHeaders":
                            return new java.util.HashMap<String, String>();
                        case "toString":
                            return "TestDiagnosticOnlineConfig";
                        default:
                            Class<?> type = method.getReturnType();
                            return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : null;
                    }
                });
    }
}

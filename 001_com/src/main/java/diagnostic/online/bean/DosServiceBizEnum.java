package diagnostic.online.bean;

/**
 * 诊断在线内置的服务与业务：服务编码、业务编码、服务版本。
 */
public enum DosServiceBizEnum {
    /** 基本配置 */
    COMMON_CONFIG_SERVICE_BASE_CONFIG("CommonConfigService", "BaseConfig", "V1000"),
    /** 线上反馈 */
    COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND("CommonFeedbackService", "FeedbackSend", "V1000");

    private final String serviceCode;
    private final String bizCode;
    private final String serviceVersion;

    DosServiceBizEnum(String serviceCode, String bizCode, String serviceVersion) {
        this.serviceCode = serviceCode;
        this.bizCode = bizCode;
        this.serviceVersion = serviceVersion;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getBizCode() {
        return bizCode;
    }

    public String getServiceVersion() {
        return serviceVersion;
    }
}

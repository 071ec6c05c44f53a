package diagnostic.online.util;

import com.daltania.util.EscapeUnescapeUtil;

import diagnostic.online.net.HttpReturnCodeInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 诊断在线的返回码。HTTP状态码对应的返回码为 1000000 + 状态码（如 404 为 1000404），
 * 诊断在线自身的返回码从 2000001 起。返回给调用方的JSON：
 * {"code":"返回码","message":"原因短语"[,"detail":"详情"][,"httpStatusCode":状态码]}
 */
public class HttpReturnCodeUtil {
    /** HTTP状态码对应返回码的偏移 */
    public static final int HTTP_STATUS_CODE_OFFSET = 1000000;

    private static final Map<Integer, HttpReturnCodeInfo> RETURN_CODE_MAP = new ConcurrentHashMap<Integer, HttpReturnCodeInfo>();

    public static final HttpReturnCodeInfo OK = add(HTTP_STATUS_CODE_OFFSET + 200, "Ok", "OK");
    public static final HttpReturnCodeInfo NOT_MODIFIED = add(HTTP_STATUS_CODE_OFFSET + 304, "NotModified", "Not Modified");
    public static final HttpReturnCodeInfo BAD_REQUEST = add(HTTP_STATUS_CODE_OFFSET + 400, "BadRequest", "Bad Request");
    public static final HttpReturnCodeInfo NOT_FOUND = add(HTTP_STATUS_CODE_OFFSET + 404, "NotFound", "Not Found");
    public static final HttpReturnCodeInfo METHOD_NOT_ALLOWED = add(HTTP_STATUS_CODE_OFFSET + 405, "MethodNotAllowed", "Method Not Allowed");
    public static final HttpReturnCodeInfo REQUEST_TIMEOUT = add(HTTP_STATUS_CODE_OFFSET + 408, "RequestTimeout", "Request Timeout");
    public static final HttpReturnCodeInfo LENGTH_REQUIRED = add(HTTP_STATUS_CODE_OFFSET + 411, "LengthRequired", "Length Required");
    public static final HttpReturnCodeInfo PRECONDITION_FAILED = add(HTTP_STATUS_CODE_OFFSET + 412, "PreconditionFailed", "Precondition Failed");
    public static final HttpReturnCodeInfo UNSUPPORTED_MEDIA_TYPE = add(HTTP_STATUS_CODE_OFFSET + 415, "UnsupportedMediaType", "Unsupported Media Type");
    public static final HttpReturnCodeInfo REQUESTED_RANGE_NOT_SATISFIABLE = add(HTTP_STATUS_CODE_OFFSET + 416, "RequestedRangeNotSatisfiable", "Requested Range Not Satisfiable");
    public static final HttpReturnCodeInfo EXPECTATION_FAILED = add(HTTP_STATUS_CODE_OFFSET + 417, "ExpectationFailed", "Expectation Failed");
    public static final HttpReturnCodeInfo UNPROCESSABLE_ENTITY = add(HTTP_STATUS_CODE_OFFSET + 422, "UnprocessableEntity", "Unprocessable Entity");
    public static final HttpReturnCodeInfo UPGRADE_REQUIRED = add(HTTP_STATUS_CODE_OFFSET + 426, "UpgradeRequired", "Upgrade Required");
    public static final HttpReturnCodeInfo INTERNAL_SERVER_ERROR = add(HTTP_STATUS_CODE_OFFSET + 500, "InternalServerError", "Internal Server Error");
    public static final HttpReturnCodeInfo NOT_IMPLEMENTED = add(HTTP_STATUS_CODE_OFFSET + 501, "NotImplemented", "Not Implemented");
    public static final HttpReturnCodeInfo BAD_GATEWAY = add(HTTP_STATUS_CODE_OFFSET + 502, "BadGateway", "Bad Gateway");
    public static final HttpReturnCodeInfo GATEWAY_TIMEOUT = add(HTTP_STATUS_CODE_OFFSET + 504, "GatewayTimeout", "Gateway Timeout");
    public static final HttpReturnCodeInfo BANDWIDTH_LIMIT_EXCEEDED = add(HTTP_STATUS_CODE_OFFSET + 509, "BandwidthLimitExceeded", "Bandwidth Limit Exceeded");

    public static final HttpReturnCodeInfo UNKNOWN_ERROR = add(2000001, "UnknownError", "Unknown error");
    public static final HttpReturnCodeInfo PARAMETER_ERROR = add(2000002, "ParameterError", "Parameter error");
    public static final HttpReturnCodeInfo PARAMETER_FORMAT_ERROR = add(2000003, "ParameterFormatError", "Parameter format error");
    public static final HttpReturnCodeInfo MISSING_REQUIRED_PARAMETER_ERROR = add(2000004, "MissingRequiredParameterError", "Missing required parameter");
    public static final HttpReturnCodeInfo MISSING_REQUIRED_CONFIGURATION_ERROR = add(2000005, "MissingRequiredConfigurationError", "Missing required configuration");
    public static final HttpReturnCodeInfo CONFIG_DISABLE_ERROR = add(2000006, "ConfigDisableError", "Disabled by configuration");
    public static final HttpReturnCodeInfo UNSUPPORTED_OPERATION_ERROR = add(2000007, "UnsupportedOperationError", "Unsupported operation");
    public static final HttpReturnCodeInfo NETWORK_ERROR = add(2000008, "NetworkError", "Network error");
    public static final HttpReturnCodeInfo NETWORK_TIMEOUT_ERROR = add(2000009, "NetworkTimeoutError", "Network timeout");
    public static final HttpReturnCodeInfo PROXY_FORBIDDEN_ERROR = add(2000010, "ProxyForbiddenError", "Proxy forbidden");
    public static final HttpReturnCodeInfo URL_FORMAT_ERROR = add(2000011, "UrlFormatError", "URL format error");
    public static final HttpReturnCodeInfo URL_HOST_NAME_ERROR = add(2000012, "UrlHostNameError", "URL host name error");
    public static final HttpReturnCodeInfo URL_PORT_ERROR = add(2000013, "UrlPortError", "URL port error");
    public static final HttpReturnCodeInfo URL_PROTOCOL_ERROR = add(2000014, "UrlProtocolError", "URL protocol error");
    public static final HttpReturnCodeInfo URL_CONTAINS_ILLEGAL_CHARACTERS_ERROR = add(2000015, "UrlContainsIllegalCharactersError", "URL contains illegal characters");
    public static final HttpReturnCodeInfo CERTIFICATE_INVALID_ERROR = add(2000016, "CertificateInvalidError", "Certificate invalid");
    public static final HttpReturnCodeInfo DEVICE_FILE_PATH_ERROR = add(2000017, "DeviceFilePathError", "Device file path error");
    public static final HttpReturnCodeInfo FILE_LENGTH_TOO_BIG_ERROR = add(2000018, "FileLengthTooBigError", "File length too big");
    public static final HttpReturnCodeInfo SIGN_INVALID_ERROR = add(2000019, "SignInvalidError", "Sign invalid");
    public static final HttpReturnCodeInfo NEED_TO_LOGIN_ERROR = add(2000020, "NeedToLoginError", "Need to login");
    public static final HttpReturnCodeInfo ACCESS_ID_ERROR = add(2000021, "AccessIdError", "Access id error");
    public static final HttpReturnCodeInfo CC_ERROR = add(2000022, "CcError", "CC error");
    public static final HttpReturnCodeInfo CC_TOKEN_CIPHERTEXT_NOT_FOUND_ERROR = add(2000023, "CcTokenCiphertextNotFoundError", "CC token ciphertext not found");
    public static final HttpReturnCodeInfo CC_TOKEN_CIPHERTEXT_EXPIRED_ERROR = add(2000024, "CcTokenCiphertextExpiredError", "CC token ciphertext expired");
    public static final HttpReturnCodeInfo CC_TOKEN_CIPHERTEXT_VERSION_ERROR = add(2000025, "CcTokenCiphertextVersionError", "CC token ciphertext version error");
    public static final HttpReturnCodeInfo NOT_THE_NEWEST_LOGIN_DEVICE_ERROR = add(2000026, "NotTheNewestLoginDeviceError", "Not the newest login device");
    public static final HttpReturnCodeInfo NO_LONGER_SUPPORTED_ERROR = add(2000027, "NoLongerSupportedError", "No longer supported");
    public static final HttpReturnCodeInfo VERSION_NO_LONGER_SUPPORTED_ERROR = add(2000028, "VersionNoLongerSupportedError", "Version no longer supported");
    public static final HttpReturnCodeInfo FUNCTION_NO_LONGER_SUPPORTED_ERROR = add(2000029, "FunctionNoLongerSupportedError", "Function no longer supported");
    public static final HttpReturnCodeInfo UPGRADE_REQUIRED_ERROR = add(2000030, "UpgradeRequiredError", "Upgrade required");
    public static final HttpReturnCodeInfo APK_UPGRADE_REQUIRED_ERROR = add(2000031, "ApkUpgradeRequiredError", "APK upgrade required");
    public static final HttpReturnCodeInfo DIAGNOSITC_SOFT_UPGRADE_REQUIRED_ERROR = add(2000032, "DiagnositcSoftUpgradeRequiredError", "Diagnostic software upgrade required");
    public static final HttpReturnCodeInfo STD_SOFT_UPGRADE_REQUIRED_ERROR = add(2000033, "StdSoftUpgradeRequiredError", "Standard software upgrade required");
    public static final HttpReturnCodeInfo LOWER_COMPUTER_SOFT_UPGRADE_REQUIRED_ERROR = add(2000034, "LowerComputerSoftUpgradeRequiredError", "Lower computer software upgrade required");
    public static final HttpReturnCodeInfo PROTOCOL_UNSUPPORTED_ERROR = add(2000035, "ProtocolUnsupportedError", "Protocol unsupported");
    public static final HttpReturnCodeInfo DOS_VALUE_ADDED_PURCHASE_CIPHERTEXT_VERSION_ERROR = add(2000036, "DosValueAddedPurchaseCiphertextVersionError", "Value-added purchase ciphertext version error");

    private HttpReturnCodeUtil() {
    }

    private static HttpReturnCodeInfo add(int returnCode, String name, String reasonPhrase) {
        HttpReturnCodeInfo info = new HttpReturnCodeInfo(returnCode, name, reasonPhrase);
        RETURN_CODE_MAP.put(returnCode, info);
        return info;
    }

    /**
     * 按返回码查找；未登记的返回码返回null。
     */
    public static HttpReturnCodeInfo get(int returnCode) {
        return RETURN_CODE_MAP.get(returnCode);
    }

    public static HttpReturnCodeInfo get(int returnCode, HttpReturnCodeInfo defaultInfo) {
        HttpReturnCodeInfo info = RETURN_CODE_MAP.get(returnCode);
        return info == null ? defaultInfo : info;
    }

    /**
     * detail为null时不输出detail；sc小于等于0时不输出httpStatusCode。
     */
    public static String toJsonStr(HttpReturnCodeInfo info, String detail, int sc) {
        StringBuilder json = new StringBuilder(200);
        json.append("{\"code\":\"").append(info.getReturnCodeStr()).append('"');
        json.append(",\"message\":\"").append(EscapeUnescapeUtil.escapeJson(info.getReasonPhrase())).append('"');
        if (detail != null) {
            json.append(",\"detail\":\"").append(EscapeUnescapeUtil.escapeJson(detail)).append('"');
        }
        if (sc > 0) {
            json.append(",\"httpStatusCode\":").append(sc);
        }
        return json.append('}').toString();
    }
}

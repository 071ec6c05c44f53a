package diagnostic.online.bean;

import com.daltania.bean.KeyValue;
import com.daltania.bean.TypeNameValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 诊断在线的请求：服务编码、业务编码、服务版本、相对路径（或完整URL）、诊断软件与车辆信息、
 * 配置项（configs，如 xdosSignKeyType、xdosNeedToSignUrl）、URL参数、请求头、请求体或表单项、
 * 请求类型（DosRequestTypeEnum）与期望的返回类型。由诊断引擎以JSON或“^”分隔的字符串提交，
 * 经DosHttpBusiness解析；toJsonString的结果可被DosHttpBusiness再解析。
 */
public class DosHttpRequest {
    private String method;
    private String serviceCode;
    private String bizCode;
    private String serviceVersion;
    private String urlRelatviePath;
    private String diagnosticSoftCodes;
    private String diagnosticSoftVersions;
    private String vin;
    private String timestamp;
    private String diagnosticOnlineUrlFeature = "DiagnosticOnline";
    private Map<String, String> configs = new HashMap<String, String>();
    private List<KeyValue<String, String>> urlParameters = new ArrayList<KeyValue<String, String>>();
    private Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
    private int connectTimeout = -1;
    private int readTimeout = -1;
    private String requestType;
    private TypeNameValue requestBody;
    private List<TypeNameValue> formItems = new ArrayList<TypeNameValue>();
    private String expectReturnType;
    private String returnFilePath;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getServiceVersion() {
        return serviceVersion;
    }

    public void setServiceVersion(String serviceVersion) {
        this.serviceVersion = serviceVersion;
    }

    public String getUrlRelatviePath() {
        return urlRelatviePath;
    }

    public void setUrlRelatviePath(String urlRelatviePath) {
        this.urlRelatviePath = urlRelatviePath;
    }

    public String getDiagnosticSoftCodes() {
        return diagnosticSoftCodes;
    }

    public void setDiagnosticSoftCodes(String diagnosticSoftCodes) {
        this.diagnosticSoftCodes = diagnosticSoftCodes;
    }

    public String getDiagnosticSoftVersions() {
        return diagnosticSoftVersions;
    }

    public void setDiagnosticSoftVersions(String diagnosticSoftVersions) {
        this.diagnosticSoftVersions = diagnosticSoftVersions;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /** URL请求特征字符串，RESTful URL的第一段目录 */
    public String getDiagnosticOnlineUrlFeature() {
        return diagnosticOnlineUrlFeature;
    }

    public Map<String, String> getConfigs() {
        return configs;
    }

    public void setConfigs(Map<String, String> configs) {
        this.configs = configs;
    }

    public List<KeyValue<String, String>> getUrlParameters() {
        return urlParameters;
    }

    public void setUrlParameters(List<KeyValue<String, String>> urlParameters) {
        this.urlParameters = urlParameters;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    /**
     * 每个名称追加一个值到请求头
     */
    public void addHeaders(Map<String, String> headerMap) {
        if (headerMap == null) {
            return;
        }
        if (headers == null) {
            headers = new LinkedHashMap<String, List<String>>();
        }
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            List<String> values = headers.get(entry.getKey());
            if (values == null) {
                values = new ArrayList<String>();
                headers.put(entry.getKey(), values);
            }
            values.add(entry.getValue());
        }
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public TypeNameValue getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(TypeNameValue requestBody) {
        this.requestBody = requestBody;
    }

    public List<TypeNameValue> getFormItems() {
        return formItems;
    }

    public void setFormItems(List<TypeNameValue> formItems) {
        this.formItems = formItems;
    }

    public String getExpectReturnType() {
        return expectReturnType;
    }

    public void setExpectReturnType(String expectReturnType) {
        this.expectReturnType = expectReturnType;
    }

    public String getReturnFilePath() {
        return returnFilePath;
    }

    public void setReturnFilePath(String returnFilePath) {
        this.returnFilePath = returnFilePath;
    }

    /**
     * JSON形式，字段名与DosHttpBusiness解析的字段名一致；请求体与表单项的值以字符串写出。
     */
    public String toJsonString() {
        try {
            JSONObject json = new JSONObject();
            json.putOpt("method", method);
            json.putOpt("serviceCode", serviceCode);
            json.putOpt("bizCode", bizCode);
            json.putOpt("serviceVersion", serviceVersion);
            json.putOpt("urlRelatviePath", urlRelatviePath);
            json.putOpt("diagnosticSoftCodes", diagnosticSoftCodes);
            json.putOpt("diagnosticSoftVersions", diagnosticSoftVersions);
            json.putOpt("vin", vin);
            json.putOpt("timestamp", timestamp);
            if (configs != null && !configs.isEmpty()) {
                json.put("configs", new JSONObject(configs));
            }
            if (urlParameters != null && !urlParameters.isEmpty()) {
                JSONArray array = new JSONArray();
                for (KeyValue<String, String> keyValue : urlParameters) {
                    array.put(new JSONObject().putOpt("key", keyValue.getKey()).putOpt("value", keyValue.getValue()));
                }
                json.put("urlParameters", array);
            }
            if (headers != null && !headers.isEmpty()) {
                JSONObject headersJson = new JSONObject();
                for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                    headersJson.put(entry.getKey(), new JSONArray(entry.getValue()));
                }
                json.put("headers", headersJson);
            }
            json.put("connectTimeout", connectTimeout);
            json.put("readTimeout", readTimeout);
            json.putOpt("requestType", requestType);
            if (requestBody != null) {
                json.put("requestBody", toJson(requestBody));
            }
            if (formItems != null && !formItems.isEmpty()) {
                JSONArray array = new JSONArray();
                for (TypeNameValue formItem : formItems) {
                    array.put(toJson(formItem));
                }
                json.put("formItems", array);
            }
            json.putOpt("expectReturnType", expectReturnType);
            json.putOpt("returnFilePath", returnFilePath);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject toJson(TypeNameValue typeNameValue) throws JSONException {
        Object value = typeNameValue.getValue();
        return new JSONObject().putOpt("type", typeNameValue.getType()).putOpt("name", typeNameValue.getName())
                .putOpt("value", value == null ? null : String.valueOf(value));
    }

    @Override
    public String toString() {
        return "DosHttpRequest [serviceCode=" + serviceCode + ", bizCode=" + bizCode + ", serviceVersion=" + serviceVersion
                + ", urlRelatviePath=" + urlRelatviePath + ", requestType=" + requestType + ", method=" + method
                + ", configs=" + (configs == null ? null : configs.keySet()) + "]";
    }
}

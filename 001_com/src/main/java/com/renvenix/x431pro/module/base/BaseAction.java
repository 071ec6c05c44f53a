package com.renvenix.x431pro.module.base;

import android.content.Context;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.framework.network.http.SyncHttpTransportSE;
import com.renvenix.framework.utils.MD5Utils;
import com.renvenix.x431pro.module.config.ConfigDBManager;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the server actions: the signed form and REST calls (httpManager), the SOAP calls of the
 * product service, and the conversion of answers into beans. Requests are signed with the MD5 of the
 * parameter values followed by the user's token, under the user id "cc".
 */
public class BaseAction {

    public static final String SOAP_NAMESPACE = "http://www.x431.com";

    protected Context mContext;
    protected RequestParams params;
    protected final HttpManager httpManager = new HttpManager();
    protected final Gson gson = new com.google.gson.GsonBuilder().registerTypeAdapterFactory(new com.google.gson.TypeAdapterFactory() {
        /** An answer that keeps its own code/msg field (ShopInfoResponse's msg) is read with BaseResponse's field of that JSON name left out: Gson refuses two fields under one name. */
        @Override
        public <L> com.google.gson.TypeAdapter<L> create(Gson gson, com.google.gson.reflect.TypeToken<L> type) {
            final java.util.Set<String> own = new java.util.HashSet<>();
            for (Class<?> c = type.getRawType(); c != null && c != BaseResponse.class && BaseResponse.class.isAssignableFrom(c); c = c.getSuperclass()) {
                for (java.lang.reflect.Field f : c.getDeclaredFields()) own.add(f.getName().equals("msg") ? "message" : f.getName());
            }
            if (!own.contains("code") && !own.contains("message")) return null;
            return new com.google.gson.GsonBuilder().setExclusionStrategies(new com.google.gson.ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(com.google.gson.FieldAttributes f) {
                    return f.getDeclaringClass() == BaseResponse.class && own.contains(f.getName());
                }

                @Override
                public boolean shouldSkipClass(Class<?> c) {
                    return false;
                }
            }).create().getAdapter(type);
        }
    }).create();

    public BaseAction(Context context) {
        this.mContext = context;
    }

    /** Blocking HTTP calls with the headers set by getHeader/addHeader. */
    public static class HttpManager {
        private final Map<String, String> headers = new LinkedHashMap<>();
        private int timeout = 30000;

        public void addHeader(String name, String value) {
            if (name != null && value != null) headers.put(name, value);
        }

        public void clearHeaders() {
            headers.clear();
        }

        public void setTimeout(int ms) {
            timeout = ms;
        }

        public String get(String url) throws HttpException {
            return request("GET", url, null);
        }

        public String get(String url, RequestParams params) throws HttpException {
            String query = params == null ? "" : encode(params);
            if (TextUtils.isEmpty(query)) return get(url);
            return request("GET", url + (url.contains("?") ? "&" : "?") + query, null);
        }

        public String post(String url, RequestParams params) throws HttpException {
            return request("POST", url, params == null ? "" : encode(params));
        }

        private static String encode(RequestParams params) throws HttpException {
            StringBuilder sb = new StringBuilder();
            try {
                for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                    if (sb.length() > 0) sb.append('&');
                    sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
            } catch (IOException e) {
                throw new HttpException(e);
            }
            return sb.toString();
        }

        private String request(String method, String url, String form) throws HttpException {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
                conn.setRequestMethod(method);
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
                if (form != null) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
                    OutputStream os = conn.getOutputStream();
                    os.write(form.getBytes("UTF-8"));
                    os.close();
                }
                int code = conn.getResponseCode();
                if (code >= 400) {
                    throw new HttpException("HTTP " + code + " from " + url);
                }
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = is.read(buf)) > 0) bos.write(buf, 0, n);
                is.close();
                return bos.toString("UTF-8");
            } catch (IOException e) {
                throw new HttpException(e);
            } finally {
                if (conn != null) conn.disconnect();
            }
        }
    }

    /** Sets the headers of the next calls: the service key and the signed-in user. */
    protected void getHeader(String key) {
        httpManager.clearHeaders();
        httpManager.addHeader("service", key);
        String userId = PreferencesManager.getInstance(mContext).get("user_id");
        if (!TextUtils.isEmpty(userId)) httpManager.addHeader("cc", userId);
    }

    protected RequestParams getRequestParams() {
        return new RequestParams();
    }

    /** The address the configuration service gives for key. */
    protected String getUrlByKey(String key) throws HttpException {
        return ConfigDBManager.getInstance(mContext).getUrlByKey(key);
    }

    /** url with the user id and the sign of params' values and the user's token. */
    protected String getSignUrl(String url, RequestParams params) throws HttpException {
        if (TextUtils.isEmpty(url) || params == null) {
            throw new HttpException("BaseManager getSignUrl method IllegalArgumentException.");
        }
        PreferencesManager pm = PreferencesManager.getInstance(mContext);
        String token = pm.get("token");
        String cc = pm.get("user_id");
        StringBuilder values = new StringBuilder();
        for (String v : params.getParams().values()) values.append(v);
        values.append(token == null ? "" : token);
        return url + (url.contains("?") ? "&" : "?") + "app_id=" + mContext.getPackageName()
                + "&user_id=" + (cc == null ? "" : cc) + "&sign=" + MD5Utils.MD5(values.toString());
    }

    /** REST address url/action/value..., signed with the MD5 of the sign values followed by token. */
    protected String getSignUrlRest(String url, String token, String action, List<String> value) {
        return getSignUrlRest(url, token, action, value, value);
    }

    protected String getSignUrlRest(String url, String token, String action, List<String> value, List<String> signValues) {
        StringBuilder sb = new StringBuilder(url);
        if (!url.endsWith("/")) sb.append('/');
        sb.append(action);
        for (String v : value) sb.append('/').append(v == null ? "" : v);
        StringBuilder sign = new StringBuilder();
        for (String v : signValues) sign.append(v == null ? "" : v);
        sign.append(token == null ? "" : token);
        return sb.append("?sign=").append(MD5Utils.MD5(sign.toString())).toString();
    }

    protected CommonResponse postCommonResponse(String url, RequestParams params) throws HttpException {
        String json = httpManager.post(url, params);
        return TextUtils.isEmpty(json) ? null : jsonToBean(json, CommonResponse.class);
    }

    protected <T> T jsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    protected SoapObjectParams getSoapObjectParams(String method) {
        return new SoapObjectParams(SOAP_NAMESPACE, method);
    }

    protected SyncHttpTransportSE getHttpTransport(String url) {
        return new SyncHttpTransportSE(url);
    }

    protected SyncHttpTransportSE getHttpTransport(String url, int timeout) {
        return new SyncHttpTransportSE(url, timeout);
    }

    /** The head of a SOAP request: the user id and the sign of the parameters' values with the token. */
    protected Map<String, String> createHead(SoapObject params) {
        PreferencesManager pm = PreferencesManager.getInstance(mContext);
        String token = pm.get("token");
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < params.getPropertyCount(); i++) values.append(params.getProperty(i));
        values.append(token == null ? "" : token);
        Map<String, String> head = new LinkedHashMap<>();
        head.put("cc", pm.get("user_id") == null ? "" : pm.get("user_id"));
        head.put("sign", MD5Utils.MD5(values.toString()));
        return head;
    }

    protected SoapSerializationEnvelope getSoapSerializationEnvelope(Map<String, String> head, SoapObject params) {
        SyncHttpTransportSE.Envelope envelope = new SyncHttpTransportSE.Envelope(SoapEnvelope.VER11);
        if (head != null) envelope.head.putAll(head);
        envelope.setOutputSoapObject(params);
        return envelope;
    }

    /**
     * The answer's body (its first element, e.g. "return") mapped onto cls by name, as its JSON would be. An element
     * that a list field names may stand once in the answer: it is then a list of one.
     */
    protected <T> T soapToBean(Class<T> cls, SoapSerializationEnvelope envelope) {
        Object body = envelope.getResponse();
        if (body == null) body = envelope.bodyIn;
        if (!(body instanceof SoapObject)) return null;
        return SOAP_GSON.fromJson(toJson(body), cls);
    }

    private static final Gson SOAP_GSON = new com.google.gson.GsonBuilder().registerTypeAdapterFactory(new com.google.gson.TypeAdapterFactory() {
        @Override
        public <L> com.google.gson.TypeAdapter<L> create(Gson gson, com.google.gson.reflect.TypeToken<L> type) {
            if (!List.class.isAssignableFrom(type.getRawType())) return null;
            final com.google.gson.TypeAdapter<L> lists = gson.getDelegateAdapter(this, type);
            final com.google.gson.TypeAdapter<JsonElement> trees = gson.getAdapter(JsonElement.class);
            return new com.google.gson.TypeAdapter<L>() {
                @Override
                public void write(com.google.gson.stream.JsonWriter out, L value) throws IOException {
                    lists.write(out, value);
                }

                @Override
                public L read(com.google.gson.stream.JsonReader in) throws IOException {
                    JsonElement tree = trees.read(in);
                    if (tree.isJsonObject()) {
                        JsonArray one = new JsonArray();
                        one.add(tree);
                        tree = one;
                    }
                    return lists.fromJsonTree(tree);
                }
            };
        }
    }).create();

    private static JsonElement toJson(Object node) {
        if (!(node instanceof SoapObject)) {
            return new JsonPrimitive(node == null ? "" : node.toString());
        }
        SoapObject so = (SoapObject) node;
        JsonObject obj = new JsonObject();
        org.ksoap2.serialization.PropertyInfo info = new org.ksoap2.serialization.PropertyInfo();
        for (int i = 0; i < so.getPropertyCount(); i++) {
            info.clear();
            so.getPropertyInfo(i, new java.util.Hashtable(), info);
            JsonElement value = toJson(so.getProperty(i));
            JsonElement old = obj.get(info.name);
            if (old == null) {
                obj.add(info.name, value);
            } else if (old.isJsonArray()) {
                old.getAsJsonArray().add(value);
            } else {
                JsonArray arr = new JsonArray();
                arr.add(old);
                arr.add(value);
                obj.add(info.name, arr);
            }
        }
        return obj;
    }

    /** The parameters of the sign-in call (UserAction.login). */
    protected RequestParams getRequestParamsNew() {
        return new RequestParams();
    }

    /** The key a cached answer of url with params is kept under (CacheManager). */
    protected String getCacheKey(String url, RequestParams params) {
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        if (params != null) {
            for (Map.Entry<String, String> e : new java.util.TreeMap<>(params.getParams()).entrySet()) {
                sb.append('&').append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return MD5Utils.MD5(sb.toString());
    }

    /** The JSON of the answer's element named by keys (outermost first), as soapToBean maps it. */
    protected String soapToJson(Class<?> cls, SoapSerializationEnvelope envelope, String[] keys) {
        Object body = envelope.bodyIn;
        for (String key : keys) {
            if (body instanceof SoapObject && !key.equals(((SoapObject) body).getName()) && ((SoapObject) body).hasProperty(key)) {
                body = ((SoapObject) body).getProperty(key);
            }
        }
        return body == null ? null : toJson(body).toString();
    }
}

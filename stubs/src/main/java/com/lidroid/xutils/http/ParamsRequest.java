// Stand-in for xUtils 2 (com.lidroid.xutils, not served): builds the OkHttp request of a method, a URL and
// RequestParams (query parameters in the URL, body parameters as a form, or multipart with files).
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class ParamsRequest {
    private ParamsRequest() {
    }

    public static Request build(HttpRequest.HttpMethod method, String url, RequestParams params) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        Request.Builder builder = new Request.Builder();
        RequestBody body = null;
        if (params != null) {
            for (String[] q : params.queryParams) {
                urlBuilder.addQueryParameter(q[0], q[1]);
            }
            for (String[] h : params.headers) {
                builder.addHeader(h[0], h[1]);
            }
            if (!params.fileParams.isEmpty()) {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (String[] p : params.bodyParams) {
                    multipart.addFormDataPart(p[0], p[1] == null ? "" : p[1]);
                }
                for (Object[] f : params.fileParams) {
                    File file = (File) f[1];
                    multipart.addFormDataPart((String) f[0], file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                }
                body = multipart.build();
            } else if (!params.bodyParams.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                for (String[] p : params.bodyParams) {
                    form.add(p[0], p[1] == null ? "" : p[1]);
                }
                body = form.build();
            }
        }
        boolean hasBody = method == HttpRequest.HttpMethod.POST || method == HttpRequest.HttpMethod.PUT;
        if (hasBody && body == null) {
            body = RequestBody.create(null, new byte[0]);
        }
        return builder.url(urlBuilder.build()).method(method.name(), hasBody ? body : null).build();
    }
}

// Stand-in for xUtils 2 (com.lidroid.xutils, not served): query, body and header parameters of a request; a file
// parameter makes the body multipart.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    final List<String[]> queryParams = new ArrayList<>();
    final List<String[]> bodyParams = new ArrayList<>();
    final List<Object[]> fileParams = new ArrayList<>();
    final List<String[]> headers = new ArrayList<>();

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        fileParams.add(new Object[]{name, file});
    }

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }
}

/*
 * Works like CloudResponseParser, with two differences: a conversion IOException is rethrown as
 * Gson's unchecked JsonSyntaxException, and a failure carries the server's appCode as its error
 * code.
 */
package com.evtavo.net.parser.cloud;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.AbstractParser;

public  class DorritroResponseParser<T> extends AbstractParser<T> {

    protected DorritroResponseParser() {
        super();
    }

    public DorritroResponseParser(Type type) {
        super(type);
    }

    @Override
    public T onParse(Response response) throws IOException {
        final CloudResult<T> data;
        ParameterizedTypeImpl parameterized = ParameterizedTypeImpl.get(CloudResult.class, mType);
        try {
            data = convert(response, parameterized);
        } catch (IOException e) {
            // JsonSyntaxException is unchecked, so callers that catch only IOException or
            // ParseException will not catch this.
            throw new JsonSyntaxException(e.getMessage());
        }
        T t = data.getResult();
        // A null success field is treated as failure, the same as false.
        boolean isSuccess = (data.getSuccess() != null && data.getSuccess());
        String msg;
        if (!TextUtils.isEmpty(data.getAppMesg())) {
            msg = data.getAppMesg();
        } else {
            msg = data.getAppCode();
        }
        if (!isSuccess) {
            // The code can be null when the reply has no appCode, while msg then falls back to
            // that same appCode.
            throw new ParseException(data.getAppCode(), msg, response);
        }
        // Only String and Object targets get msg in place of a missing result; other types return
        // null.
        if (t == null && (mType == String.class || mType == Object.class)) {
            //无数据的后台，默认返回msg，可自行修改
            t = (T) msg;
        }

        return t;
    }
}

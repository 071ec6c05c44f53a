/*
 * Reads a response as a CloudResult envelope around mType and returns its result field, or throws
 * ParseException on failure. The success flag decides the outcome; the error text prefers appMesg
 * and falls back to appCode.
 */
package com.evtavo.net.parser.cloud;

import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.AbstractParser;

public  class CloudResponseParser<T> extends AbstractParser<T> {

    protected CloudResponseParser() {
        super();
    }

    public CloudResponseParser(Type type) {
        super(type);
    }

    @Override
    public T onParse(Response response) throws IOException {
        final CloudResult<T> data;
        ParameterizedTypeImpl parameterized = ParameterizedTypeImpl.get(CloudResult.class, mType);
        try {
            // A conversion IOException is turned into a ParseException with the fixed code "404"
            // and the original message.
            data = convert(response, parameterized);
        } catch (IOException e) {
            throw new ParseException(String.valueOf(404), e.getMessage(), response);
        }
        T t = data.getResult();
        // A missing success field counts as failure, so only an explicit true gets through.
        boolean isSuccess = (data.getSuccess() != null && data.getSuccess());
        String msg;
        if (!TextUtils.isEmpty(data.getAppMesg())) {
            msg = data.getAppMesg();
        } else {
            msg = data.getAppCode();
        }
        if (!isSuccess) {
            // Every failure is reported with code "-1", whatever appCode says;
            // DorritroResponseParser passes appCode instead.
            throw new ParseException("-1", msg, response);
        }
        // Unlike ResponseParser, a null result for any other type is returned as null rather than
        // thrown.
        if (t == null && (mType == String.class || mType == Object.class)) {
            //无数据的后台，默认返回msg，可自行修改
            t = (T) msg;
        }

        return t;
    }
}

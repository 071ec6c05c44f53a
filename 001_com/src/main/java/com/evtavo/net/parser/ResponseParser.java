/*
 * Turns an HTTP response into its payload by reading it as a Result envelope around the requested
 * type mType, and throws ParseException when the envelope's code is non-zero or no payload is
 * left.
 */
package com.evtavo.net.parser;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.AbstractParser;

public  class ResponseParser<T> extends AbstractParser<T> {

    protected ResponseParser() {
        super();
    }

    public ResponseParser(Type type) {
        super(type);
    }

    @Override
    public T onParse(Response response) throws IOException {
        final Result<T> data = convert(response, ParameterizedTypeImpl.get(Result.class, mType));
        T t = data.getData();
        // For String or Object targets a missing payload is replaced by the message, so a reply
        // with code 0 and a message but no data still succeeds.
        if (t == null && (mType == String.class || mType == Object.class)) {
            //无数据的后台，默认返回msg，可自行修改
            t = (T) data.getMsg();
        }
        // This check comes after the substitution, so a null message still ends in an exception;
        // the code is sent as text, for example 5 becomes "5".
        if (data.getCode() != 0 || t == null) {
            throw new ParseException(String.valueOf(data.getCode()), data.getMsg(), response);
        }
        return t;
    }
}

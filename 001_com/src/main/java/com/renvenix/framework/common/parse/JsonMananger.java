package com.renvenix.framework.common.parse;

import com.google.gson.Gson;
import com.renvenix.framework.network.http.HttpException;

/** JSON to and from beans (Gson). jsonToBean answers null for no text and fails with HttpException on text that does not parse; beanToJson fails with HttpException on a bean Gson cannot write. */
public class JsonMananger {
    private static JsonMananger instance;
    private final Gson gson = new Gson();

    public static synchronized JsonMananger getInstance() {
        if (instance == null) instance = new JsonMananger();
        return instance;
    }

    public <T> T jsonToBean(String json, Class<T> cls) throws HttpException {
        if (json == null) return null;
        try {
            return gson.fromJson(json, cls);
        } catch (RuntimeException e) {
            throw new HttpException(e);
        }
    }

    public String beanToJson(Object bean) throws HttpException {
        try {
            return gson.toJson(bean);
        } catch (RuntimeException e) {
            throw new HttpException(e);
        }
    }
}

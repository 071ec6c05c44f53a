// Stand-in for RxHttp's GsonUtil (RxHttp by liujingxing, not served): the shared Gson, on the served Gson.
package rxhttp.wrapper.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtil {
    private static Gson gson;

    private GsonUtil() {
    }

    public static synchronized Gson buildGson() {
        if (gson == null) {
            gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
        }
        return gson;
    }

    public static String toJsonStr(Object value) {
        return buildGson().toJson(value);
    }
}

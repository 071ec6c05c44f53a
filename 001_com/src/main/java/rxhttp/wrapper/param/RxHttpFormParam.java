package rxhttp.wrapper.param;

import java.io.File;
import java.util.Map;

/**
 * Written as RxHttp's annotation processor writes it: the request builder for forms (url-encoded, or
 * multipart with files).
 */
public class RxHttpFormParam extends RxHttp<FormParam, RxHttpFormParam> {
    public RxHttpFormParam(FormParam param) {
        super(param);
    }

    public RxHttpFormParam add(String key, Object value) {
        param.add(key, value);
        return this;
    }

    public RxHttpFormParam addAll(Map<String, ?> map) {
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            param.add(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public RxHttpFormParam addFile(String key, File file) {
        param.addFile(key, file);
        return this;
    }

    public RxHttpFormParam addFile(String key, String filePath) {
        param.addFile(key, new File(filePath));
        return this;
    }

    public RxHttpFormParam addFile(String key, String fileName, String filePath) {
        param.addFile(key, new File(filePath), fileName);
        return this;
    }

    public RxHttpFormParam setMultiForm() {
        param.setMultiForm();
        return this;
    }
}

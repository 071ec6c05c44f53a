// Stand-in for RxHttp's FormParam (RxHttp by liujingxing, not served): a url-encoded form, or a multipart form
// when files are added or setMultiForm() is called; wrapped for upload progress when a callback is set.
package rxhttp.wrapper.param;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rxhttp.wrapper.callback.ProgressCallback;
import rxhttp.wrapper.progress.ProgressRequestBody;

public class FormParam extends Param {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    private final List<Object[]> fields = new ArrayList<>();
    private final List<Object[]> files = new ArrayList<>();
    private boolean multiForm;
    private ProgressCallback callback;

    public FormParam(String url, Method method) {
        super(url, method);
    }

    public FormParam add(String key, Object value) {
        fields.add(new Object[]{key, value});
        return this;
    }

    public FormParam addFile(String key, File file) {
        return addFile(key, file, file.getName());
    }

    /** A file part sent under the given file name. */
    public FormParam addFile(String key, File file, String fileName) {
        files.add(new Object[]{key, file, fileName});
        return this;
    }

    public FormParam setMultiForm() {
        multiForm = true;
        return this;
    }

    public FormParam setProgressCallback(ProgressCallback callback) {
        this.callback = callback;
        return this;
    }

    public ProgressCallback getCallback() {
        return callback;
    }

    @Override
    public Map<String, Object> cacheParams() {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Object[] field : fields) {
            map.put((String) field[0], field[1]);
        }
        return map;
    }

    @Override
    public RequestBody getRequestBody() {
        RequestBody body;
        if (multiForm || !files.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Object[] field : fields) {
                builder.addFormDataPart((String) field[0], field[1] == null ? "" : String.valueOf(field[1]));
            }
            for (Object[] part : files) {
                File file = (File) part[1];
                builder.addFormDataPart((String) part[0], (String) part[2], RequestBody.create(OCTET_STREAM, file));
            }
            body = builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Object[] field : fields) {
                builder.add((String) field[0], field[1] == null ? "" : String.valueOf(field[1]));
            }
            body = builder.build();
        }
        return callback == null ? body : new ProgressRequestBody(body, callback);
    }
}

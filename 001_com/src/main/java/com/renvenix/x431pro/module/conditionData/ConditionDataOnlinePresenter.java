package com.renvenix.x431pro.module.conditionData;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.renvenix.x431pro.module.config.ConfigDBManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The cloud side of the condition data search: search records by package, function and
 * conditions, upload a saved record (with its file), download a record's file. Calls run off the
 * main thread; each callback is called on the main thread (null / false / "" on failure).
 */
public class ConditionDataOnlinePresenter {

    public static final String KEY_SEARCH = "condition.data.search";
    public static final String KEY_UPLOAD = "condition.data.upload";

    public static interface IDownLoadCallBack {
        void onDownLoadResult(String filePathName);
    }

    public static interface IUploadCallBack {
        void onUploadResult(boolean isUploadSuccess);
    }

    public static interface ISearchCallBack {
        void onSearchResult(ConditionDataResponse conditionDataResponse);
    }

    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public ConditionDataOnlinePresenter(Context context) {
        this.context = context;
    }

    private String url(String key) throws Exception {
        return ConfigDBManager.getInstance(context).getUrlByKey(key);
    }

    private String post(String key, RequestBody body) throws Exception {
        try (Response response = client.newCall(new Request.Builder().url(url(key)).post(body).build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        }
    }

    public void getOnlineConditionData(final String packageId, final int functionType, final int page, final int pageSize,
                                       final ArrayList<ConditionDataBean> conditions, final ISearchCallBack callBack) {
        new Thread(() -> {
            ConditionDataResponse result = null;
            try {
                FormBody.Builder form = new FormBody.Builder().add("package_id", packageId == null ? "" : packageId)
                        .add("function_type", String.valueOf(functionType)).add("page", String.valueOf(page))
                        .add("size", String.valueOf(pageSize));
                if (conditions != null) {
                    for (ConditionDataBean condition : conditions) {
                        form.add("condition" + condition.getId(), condition.getValue() == null ? "" : condition.getValue());
                    }
                }
                String json = post(KEY_SEARCH, form.build());
                result = json == null ? null : new Gson().fromJson(json, ConditionDataResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final ConditionDataResponse answer = result;
            main.post(() -> callBack.onSearchResult(answer));
        }).start();
    }

    public void uploadConditionData(final ConditionDataInfo info, final IUploadCallBack callBack) {
        new Thread(() -> {
            boolean ok = false;
            try {
                MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("record", new Gson().toJson(info));
                if (info.isCmdFile()) {
                    File file = new File(info.getDataInfoFilePath(true));
                    body.addFormDataPart("file", file.getName(), RequestBody.create(null, file));
                }
                ok = post(KEY_UPLOAD, body.build()) != null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            final boolean success = ok;
            main.post(() -> callBack.onUploadResult(success));
        }).start();
    }

    /** Downloads a record's file into the downloaded-conditions folder; the path, or "" on failure. */
    public void downloadFile(final String url, final String fileName, final IDownLoadCallBack callBack) {
        new Thread(() -> {
            String path = "";
            File target = new File(ConditionDataDao.CONDITION_FILE_PATH_ONLINE, fileName);
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    target.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                    path = target.getAbsolutePath();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String result = path;
            main.post(() -> callBack.onDownLoadResult(result));
        }).start();
    }
}

/*
 * Uploads diagnostic log files in two stages, after first checking that the server allows it.
 * gotoUploadLog fetches the user's log config and calls upLoadLog only when is_open is "1". For
 * each file, upLoadLog first posts the file itself, then posts a metadata record built from the
 * LogParamsBean stored for that file name plus the URL the first post returned. Each fully
 * uploaded file's path is passed to DiagLogUtils.removeFile, and the static counters mSize and
 * upCount decide when the final success toast appears. When isAuto is true, no dialog or toast is
 * shown at any step.
 */
package com.evnodex.request;

import android.content.Context;

import com.renvenix.diagnosemodule.bean.LogParamsBean;
import com.renvenix.diagnosemodule.utils.DiagLogUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.evnodex.model.FileUpload;
import com.evnodex.model.LogConfigBean;
import com.orhanobut.hawk.Hawk;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkbase.common.ApiConfig;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.evtavo.thinkbase.mvvm.model.BaseRequest;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.NToast;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class LogRequest extends BaseRequest {

    /**
     * Holds the number of files in the current batch. upCount counts files whose metadata post
     * finished, and the success toast fires when the two values match.
     */
    private static int mSize;
    private static int upCount = 0;

    private static void upLoadLog(List<File> filList, Context context, boolean isAuto) {
        // Both counters are static, so they are reset here for each batch and are shared by every
        // batch in flight.
        upCount = 0;
        mSize = filList.size();
        // flatMap subscribes to every file's chain at once, so uploads run concurrently and
        // results arrive in completion order rather than list order.
        Observable.fromIterable(filList)
                .flatMap(file -> {
                    // When AppUtils.isCN() is true, the upload uses type 6 and the part name
                    // "file"; otherwise it uses type 2 and "files".
                    Observable<String> observable = RxHttp.postForm(ApiConfig.Log.UPLOAD_FILE)
                        .add("type", AppUtils.isCN() ? 6 : 2)
                        .addFile(AppUtils.isCN() ? "file" : "files", file)
                        .subscribeOnIo()
                        .asResponse(FileUpload.class)
                        .flatMap(new Function<FileUpload, ObservableSource<String>>() {

                            @Override
                            public ObservableSource<String> apply(FileUpload fileUpload) throws Exception {
                                // A parsed FileUpload leads to the second post only if
                                // DiagLogUtils holds params for this file name. In both failure
                                // branches the local file is deleted and an empty Observable ends
                                // this file without emitting anything, so upCount never reaches
                                // mSize for that batch.
                                if (fileUpload != null) {
                                    LogParamsBean logParamsBean = DiagLogUtils.getInstance(context).getLoginParams(file.getName());
                                    if (logParamsBean != null) {
                                        return uploadLogFiles(logParamsBean, fileUpload.getUrl(), file, context);
                                    } else {
                                        file.delete();
                                        if (!isAuto) {
                                            NToast.shortToast(context, context.getString(R.string.tbox_upload_fail));
                                            LoadDialog.dismiss(context);
                                        }
                                        return Observable.empty();
                                    }
                                }
                                file.delete();
                                if (!isAuto) {
                                    NToast.shortToast(context, context.getString(R.string.tbox_upload_fail));
                                    LoadDialog.dismiss(context);
                                }
                                return Observable.empty();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread());
                    return observable;
                }).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // A path here means both posts finished for that file. For example, with three
                // files, the third path raises upCount to 3, which equals mSize, and the success
                // toast shows.
                if (s != null) {
                    DiagLogUtils.getInstance(context).removeFile(new File(s));
                    upCount++;
                    if (upCount == mSize) {
                        if (!isAuto) {
                            NToast.shortToast(context, context.getString(R.string.tbox_upload_success));
                            LoadDialog.dismiss(context);
                        }
                    }
                } else if (!isAuto) {
                    NToast.shortToast(context, context.getString(R.string.tbox_upload_fail));
                    LoadDialog.dismiss(context);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!isAuto) {
                    NToast.shortToast(context, context.getString(R.string.tbox_upload_fail));
                    LoadDialog.dismiss(context);
                }
            }

            @Override
            public void onComplete() {
                // Success is shown here only for an empty list. In that case fromIterable
                // completes at once with no onNext, so the counter path never runs.
                if (!isAuto && filList.isEmpty()) {
                    NToast.shortToast(context, context.getString(R.string.tbox_upload_success));
                    LoadDialog.dismiss(context);
                }
            }
        });
    }

    /**
     * Returns null instead of an Observable when no user_info is stored in Hawk.
     */
    private static Observable<String> uploadLogFiles(LogParamsBean logParamsBean, String filePath, File file, Context context) {
        UserInfoBean userInfo = Hawk.get("user_info");
        if (userInfo == null) {
            return null;
        }
        // When AppUtils.isCN() is true, the user is identified by user_id, otherwise by email.
        // inspection_date carries the file name, and file carries the URL returned by the upload
        // post.
        Observable<String> upload = RxHttp.postForm(ApiConfig.Log.UPLOAD_LOG_CONFIG)
                .tag("uploadLogFiles")
                .add(AppUtils.isCN() ? "user_id" : "email", AppUtils.isCN() ? userInfo.getUser_id() : userInfo.getEmail())
                .add("device_sn", PreferencesManager.getInstance(context).get("carSerialNo"))
                .add("vin", logParamsBean.getVin())
                .add("car_style", logParamsBean.getCar_style())
                .add("inspection_date", file.getName())
                .add("file", filePath)
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String upResult) throws Exception {
                        // The server's reply is discarded and the file's absolute path is emitted
                        // instead, so that onNext in upLoadLog can pass it to removeFile.
                        return file.getAbsolutePath();
                    }
                });
        return upload;
    }

    /**
     * This is the entry point for log uploads. isAuto suppresses all dialogs and toasts for
     * background runs.
     */
    public static void gotoUploadLog(List<File> filList, Context context, boolean isAuto) {
        if (!isAuto) {
            LoadDialog.show(context, context.getString(R.string.tbox_uploading));
        }
        UserInfoBean userInfo = Hawk.get("user_info");
        // Without stored user_info, nothing is requested, and the dialog opened above is closed
        // again.
        if (userInfo == null) {
            if (!isAuto) {
                LoadDialog.dismiss(context);
            }
            return;
        }
        // The config lookup always keys on the user's email, even in the region where the metadata
        // post sends user_id.
        RxHttp.get(ApiConfig.Log.GET_USER_LOG_CONFIG)
                .add("email", userInfo.getEmail())
                .asResponse(LogConfigBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LogConfigBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LogConfigBean logConfigBean) {
                        // Putting the constant first in the equals call keeps a null is_open from
                        // throwing. Any value other than "1" refuses the upload and, when the run
                        // is not automatic, shows the authorization message.
                        if ("1".equals(logConfigBean.getIs_open())) {
                            upLoadLog(filList, context, isAuto);
                        } else {
                            if (!isAuto) {
                                NToast.shortToast(context, context.getString(R.string.authorization_request));
                                LoadDialog.dismiss(context);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isAuto) {
                            NToast.shortToast(context, context.getString(R.string.tbox_upload_fail));
                            LoadDialog.dismiss(context);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}

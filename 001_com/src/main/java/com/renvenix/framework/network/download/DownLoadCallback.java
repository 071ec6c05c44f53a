package com.renvenix.framework.network.download;

import android.os.Handler;
import android.os.Looper;

/**
 * What a download reports, on the looper it was made for: progress (bytes so far, total), the
 * finished file's path, a failure's message, and the download log (type, seconds, user, package).
 */
public class DownLoadCallback extends Handler {

    public DownLoadCallback(Looper looper) {
        super(looper);
    }

    public void onLoading(String fileName, int itemLength, int contentLength) {
    }

    public void onSuccess(String fileName, String filePath) {
    }

    public void onFailure(String fileName, String strMsg) {
    }

    public void onSaveDownLoadLog(int downLoadType, int downloadTime, String userID, String softPackageID) {
    }
}

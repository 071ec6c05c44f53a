package com.renvenix.framework.network.download;

import android.os.Handler;
import android.os.Looper;

/**
 * Progress and result of the downloads of a DownloadManager, delivered on the looper given to the
 * constructor. Subclasses override what they need.
 */
public class DownLoadCallback {
    final Handler handler;

    public DownLoadCallback(Looper looper) {
        handler = new Handler(looper);
    }

    /** itemLength bytes of contentLength have arrived. */
    public void onLoading(String fileName, int itemLength, int contentLength) {
    }

    /** The file is complete; filePath is where it lies. */
    public void onSuccess(String fileName, String filePath) {
    }

    public void onFailure(String fileName, String strMsg) {
    }

    public void onSaveDownLoadLog(int downLoadType, int downloadTime, String userID, String softPackageID) {
    }
}

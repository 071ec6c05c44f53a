/*
 * Callbacks that follow a remote download through start, progress, finish or failure, and the
 * user's confirm or cancel.
 */
package com.renvenix.x431pro.activity.diagnose.listenter;

public interface IRemoteDownloadListener {
    void startDownLoad();
    void downloading(int progress);
    void downloadFinished();
    void downloadFailed();
    void downloadConfirm();
    void downloadCancel();
}

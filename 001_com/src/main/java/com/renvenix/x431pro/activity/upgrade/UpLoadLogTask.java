/*
 * Sends one download log entry to the server as a background Runnable. When the server reply has
 * code 0, it deletes the local UpdateDownloadLog row with the same download id. The upload step
 * and the delete step each catch and print their own exceptions, so run never throws.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.upgrade.action.UpgradeAction;
import com.renvenix.x431pro.module.upgrade.model.DownloadLog;
import com.renvenix.x431pro.utils.db.UpdateDownloadLog;
import com.renvenix.x431pro.utils.db.UpdateDownloadLogDao;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 类的描述：发送下载日志任务
 */
public class UpLoadLogTask implements Runnable {

    private DownloadLog downloadLog;
    private UpgradeAction upgradeAction;
    private UpdateDownloadLogDao updateDownloadLogDao;

    public UpLoadLogTask(DownloadLog downloadLog, UpgradeAction upgradeAction, UpdateDownloadLogDao updateDownloadLogDao) {
        this.downloadLog = downloadLog;
        this.upgradeAction = upgradeAction;
        this.updateDownloadLogDao = updateDownloadLogDao;
    }

    @Override
    public void run() {
        BaseResponse response = null;
        try {
            // If the upload throws, response stays null and the delete step below is skipped, so
            // the local row stays.
            response = upgradeAction.updateDownloadLog(downloadLog.getDownloadId(), downloadLog.getState(),
                    downloadLog.getDownloadedSize(), downloadLog.getDownloadDuration(),
                    downloadLog.getCurrentNetworkSpeed(), downloadLog.getCurrentConfigArea());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (downloadLog != null && response != null && response.getCode() == 0) {// 上传成功则删除，不成功则保留
                QueryBuilder<UpdateDownloadLog> queryBuilder = updateDownloadLogDao.queryBuilder();
                queryBuilder.where(UpdateDownloadLogDao.Properties.DownloadId.eq(downloadLog.getDownloadId()));
                // greenDAO's unique() returns null when no row matches and throws if several do;
                // the catch below absorbs that case, and no row is deleted.
                UpdateDownloadLog updateDownloadLog = queryBuilder.unique();
                if (updateDownloadLog != null) {
                    updateDownloadLogDao.delete(updateDownloadLog);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Upload stage of the email-share chain: it uploads the file at the path fixed at construction and
 * emits an UploadImg, the input type ShareToEmailSendStep takes.
 */
package com.evtavo.thinkfile;

import com.evtavo.bean.UploadImg;
import com.evtavo.main.DataResposity.UserBaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class ShareToEmailUploadStep implements Function<Boolean, ObservableSource<UploadImg>> {
    final ShareToEmailActivity activity;
    final String targetPath;

    ShareToEmailUploadStep(ShareToEmailActivity shareToEmailActivity, String targetPath) {
        this.activity = shareToEmailActivity;
        this.targetPath = targetPath;
    }

    /**
     * The Boolean is never read, so every emission uploads targetPath again.
     */
    public ObservableSource<UploadImg> apply(Boolean bool) throws Exception {
        return new UserBaseModel().uploadFile(this.targetPath);
    }
}

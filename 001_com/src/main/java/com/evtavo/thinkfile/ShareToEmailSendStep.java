/*
 * Second stage of an email-share chain: it takes an upload result and returns the observable of an
 * email request whose attachment URL is that result's URL. The receiver, mail type and template
 * are read from the held activity.
 */
package com.evtavo.thinkfile;

import android.text.TextUtils;

import com.evtavo.bean.UploadImg;
import com.evtavo.main.DataResposity.UserBaseModel;
import com.evtavo.thinkbase.utils.AppUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class ShareToEmailSendStep implements Function<UploadImg, ObservableSource<Object>> {
    final ShareToEmailActivity activity;

    ShareToEmailSendStep(ShareToEmailActivity shareToEmailActivity) {
        this.activity = shareToEmailActivity;
    }

    public ObservableSource<Object> apply(UploadImg uploadImg) throws Exception {
        String subject = this.activity.template.getSubject();
        // TextUtils.isEmpty is true for null or "", so a missing VIN leaves the subject as is;
        // subject "Report" with mVin "X1" becomes "Report - X1".
        if (!TextUtils.isEmpty(this.activity.mVin)) {
            subject = subject + " " + "-" + " " + this.activity.mVin;
        }
        return new UserBaseModel().shareToEmailEvtaVo(this.activity.mReceiver, AppUtils.getAppName(), "1", subject, this.activity.mailType, uploadImg.getUrl(), this.activity.template.getBody());
    }
}

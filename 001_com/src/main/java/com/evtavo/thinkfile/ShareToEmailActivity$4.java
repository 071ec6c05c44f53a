package com.evtavo.thinkfile;

import com.evtavo.bean.UploadImg;
import com.evtavo.main.DataResposity.UserBaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * First step of the share chain: uploads the file at the captured targetPath.
 */
class ShareToEmailActivity$4 implements Function<Boolean, ObservableSource<UploadImg>> {
    final /* synthetic */ ShareToEmailActivity this$0;
    final /* synthetic */ String val$targetPath;

    ShareToEmailActivity$4(ShareToEmailActivity shareToEmailActivity, String str) {
        this.this$0 = shareToEmailActivity;
        this.val$targetPath = str;
    }

    /**
     * The Boolean from upstream is ignored; the upload runs whatever its value.
     */
    public ObservableSource<UploadImg> apply(Boolean bool) throws Exception {
        Observable<UploadImg> uploadFile = new UserBaseModel().uploadFile(this.val$targetPath);
        return uploadFile;
    }
}

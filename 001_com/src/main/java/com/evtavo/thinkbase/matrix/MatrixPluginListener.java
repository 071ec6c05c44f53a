/*
 * Passes each Matrix issue to the default handler and, when the issue's detail field is ANR,
 * records its content as an ANR log and starts an automatic upload.
 */
package com.evtavo.thinkbase.matrix;

import android.content.Context;
import android.util.Log;

import com.tencent.matrix.plugin.DefaultPluginListener;
import com.tencent.matrix.report.Issue;
import com.evtavo.thinkbase.logan.LoganUtils;

public class MatrixPluginListener extends DefaultPluginListener {
    public static final String TAG = "MatrixPluginListener";

    private final Context mContext;

    public MatrixPluginListener(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onReportIssue(Issue issue) {
        super.onReportIssue(issue);
        // optString with an empty default turns an issue without a detail field into a non-match.
        if (issue.getContent().optString("detail", "").equals("ANR")) {
            Log.e("sunrise", "发生ANR啦:" + issue.getContent());
            //发生anr的时候直接触发上传，
            LoganUtils.loganAnr(issue.getContent().toString());
            // loganAnr has just set the NEED_UPLOAD flag, so this upload goes ahead when online,
            // with no dialog or toast.
            new LoganUtils().autoUpload(mContext);
        }
    }
}

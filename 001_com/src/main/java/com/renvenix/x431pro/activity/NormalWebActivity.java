package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.renvenix.x431pro.utils.MultiWindowUtil;
import com.renvenix.x431pro.utils.Tools;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Iterator;

/**
 * Web page screen whose URL, title and report fields all come from intent extras written by the
 * start overloads below; the getters only read those extras back.
 */
public class NormalWebActivity extends BaseWebActivity implements BaseWebActivity.IReportType {

    private static final String URL = "url";
    private static final String TITLE = "title";
    private static final String REPORT = "report";
    private static final String REPORT_ID = "report_id";
    private static final String REPORT_TYPE = "report_type";

    public static void start(Context activity, String url, String title) {
        AppMethodBeat.i(61799);
        start(activity, url, title, false);
        AppMethodBeat.o(61799);
    }

    /**
     * Does nothing when the context is null or the URL is empty. With needSavePage the context is
     * cast to Activity, so callers must pass an Activity in that case; without it any Context
     * works.
     */
    public static void start(Context activity, String url, String title, boolean needSavePage) {
        AppMethodBeat.i(61800);
        if (activity == null || TextUtils.isEmpty(url)) {
            AppMethodBeat.o(61800);
            return;
        }

        Intent intent = new Intent(activity, NormalWebActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        if (needSavePage) {
            // A running NormalWebActivity that shows a different URL selects
            // destroyAndShowActivity; the same URL, a null URL or no such activity selects
            // closeAndShowActivity.
            if (needDestroy(url)) {
                Tools.destroyAndShowActivity((Activity) activity, NormalWebActivity.class, intent);
            } else {
                Tools.closeAndShowActivity((Activity) activity, NormalWebActivity.class, intent);
            }
        } else {
            activity.startActivity(intent);
        }
        AppMethodBeat.o(61800);
    }

    public static void start(Context activity, String url, String title, boolean needSavePage, Class<? extends BaseActivity> lastActivityClass) {
        AppMethodBeat.i(61801);
        if (activity == null || TextUtils.isEmpty(url)) {
            AppMethodBeat.o(61801);
            return;
        }

        Intent intent = new Intent(activity, NormalWebActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        // This extra key is a bare literal, so any reader of it must use the exact same string.
        intent.putExtra("intent_extra_key_last_activity_class",lastActivityClass);
        if (needSavePage) {
            if (needDestroy(url)) {
                Tools.destroyAndShowActivity((Activity) activity, NormalWebActivity.class, intent);
            } else {
                Tools.closeAndShowActivity((Activity) activity, NormalWebActivity.class, intent);
            }
        } else {
            activity.startActivity(intent);
        }
        AppMethodBeat.o(61801);
    }

    public static void start(Context activity, String url, String title, boolean isInReportPage, long reportId) {
        AppMethodBeat.i(61802);
        if (activity == null || TextUtils.isEmpty(url)) {
            AppMethodBeat.o(61802);
            return;
        }

        Intent intent = new Intent(activity, NormalWebActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(REPORT, isInReportPage);
        intent.putExtra(REPORT_ID, reportId);

        // The report overloads route through MultiWindowUtil when it is enabled and never take the
        // needSavePage path.
        if (MultiWindowUtil.enable()) {
            MultiWindowUtil.startActivity2(activity, intent);
        } else {
            activity.startActivity(intent);
        }
        AppMethodBeat.o(61802);
    }

    public static void start(Context activity, String url, String title, boolean isInReportPage, long reportId, int type) {
        AppMethodBeat.i(61803);
        if (activity == null || TextUtils.isEmpty(url)) {
            AppMethodBeat.o(61803);
            return;
        }

        Intent intent = new Intent(activity, NormalWebActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(REPORT, isInReportPage);
        intent.putExtra(REPORT_ID, reportId);
        intent.putExtra(REPORT_TYPE, type);

        if (MultiWindowUtil.enable()) {
            MultiWindowUtil.startActivity2(activity, intent);
        } else {
            activity.startActivity(intent);
        }
        AppMethodBeat.o(61803);
    }

    /**
     * Only the first NormalWebActivity in the ActivityUtils list is checked. The class must match
     * exactly, so subclasses are skipped. Returns true only when that activity's URL is non-null
     * and differs from the new one.
     */
    private static boolean needDestroy(String url) {
        AppMethodBeat.i(61804);
        Iterator<Activity> iterator = ActivityUtils.getActivityList().iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass().equals(NormalWebActivity.class)) {
                String lastUrl = ((NormalWebActivity) activity).getUrl();
                boolean needToDestroy = lastUrl!=null && !lastUrl.equals(url);
                AppMethodBeat.o(61804);
                return needToDestroy;
            }
        }
        AppMethodBeat.o(61804);
        return false;
    }

    @Override
    protected String getUrl() {
        AppMethodBeat.i(61805);
        String stringExtra = getIntent().getStringExtra(URL);
        AppMethodBeat.o(61805);
        return stringExtra;
    }

    @Override
    protected long getReportId() {
        AppMethodBeat.i(61806);
        // -1 means no report id was passed, as with every start overload that has no reportId
        // parameter.
        long longExtra = getIntent().getLongExtra(REPORT_ID, -1);
        AppMethodBeat.o(61806);
        return longExtra;
    }

    @Override
    protected boolean isInReportPage() {
        AppMethodBeat.i(61807);
        boolean booleanExtra = getIntent().getBooleanExtra(REPORT, false);
        AppMethodBeat.o(61807);
        return booleanExtra;
    }

    @Override
    protected String getActivityTitle() {
        AppMethodBeat.i(61808);
        String stringExtra = getIntent().getStringExtra(TITLE);
        AppMethodBeat.o(61808);
        return stringExtra;
    }

    @Override
    public int getReportType() {
        AppMethodBeat.i(61809);
        // 0 is the type when the caller used an overload without a type argument.
        int intExtra = getIntent().getIntExtra(REPORT_TYPE, 0);
        AppMethodBeat.o(61809);
        return intExtra;
    }

    @Override
    protected void initMatcoTitleLeftButton() {
        AppMethodBeat.i(61810);
        // The left button is added only on MM3 devices; elsewhere the title bar is left unchanged.
        if(!Tools.isMM3(mContext)||!(this instanceof NormalWebActivity))
        {
            AppMethodBeat.o(61810);
            return ;
        }

        matco_left_button=getMatcoTopButton(true);
        matco_left_button.setTag("matco_left_button");
        titleLayout.addView(matco_left_button);
        matco_left_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppMethodBeat.i(61798);
                // Clicking asks through exitWhetherDialog instead of finishing directly.
                exitWhetherDialog();
                AppMethodBeat.o(61798);
            }
        });
        AppMethodBeat.o(61810);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}

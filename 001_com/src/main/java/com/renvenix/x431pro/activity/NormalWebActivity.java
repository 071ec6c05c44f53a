/*
 * Launches a web page screen by packing a URL, a title and optional report data into intent
 * extras, and reads them back through getters that BaseWebActivity calls. The start overloads
 * differ in how they open the screen. With needSavePage they route through Tools and use
 * needDestroy to compare the requested URL with an already open instance. The report variants use
 * MultiWindowUtil when it is enabled, and otherwise start the activity normally. Every overload
 * silently does nothing for a null context or an empty URL.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.renvenix.x431pro.utils.MultiWindowUtil;
import com.renvenix.x431pro.utils.Tools;

import java.util.Iterator;

public class NormalWebActivity extends BaseWebActivity implements BaseWebActivity.IReportType {

    private static final String URL = "url";
    private static final String TITLE = "title";
    private static final String REPORT = "report";
    private static final String REPORT_ID = "report_id";
    private static final String REPORT_TYPE = "report_type";

    public static void start(Context activity, String url, String title) {
        start(activity, url, title, false);
    }

    /**
     * With needSavePage true, the context is cast to Activity, so callers must pass an Activity in
     * that case. An open instance showing a different URL is destroyed before the new one is
     * shown. Otherwise Tools.closeAndShowActivity handles the launch.
     */
    public static void start(Context activity, String url, String title, boolean needSavePage) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(activity, NormalWebActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        if (needSavePage) {
            if (needDestroy(url)) {
                Tools.destroyAndShowActivity((Activity) activity, NormalWebActivity.class, intent);
            } else {
                Tools.closeAndShowActivity((Activity) activity, NormalWebActivity.class, intent);
            }
        } else {
            activity.startActivity(intent);
        }
    }

    public static void start(Context activity, String url, String title, boolean needSavePage, Class<? extends BaseActivity> lastActivityClass) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(activity, NormalWebActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        // Stores the class under a literal key rather than a constant here, so any reader must use
        // the same string.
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
    }

    /**
     * Report variant: it does not consult needDestroy. It starts in multi-window mode when
     * MultiWindowUtil.enable() returns true.
     */
    public static void start(Context activity, String url, String title, boolean isInReportPage, long reportId) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(activity, NormalWebActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(REPORT, isInReportPage);
        intent.putExtra(REPORT_ID, reportId);

        if (MultiWindowUtil.enable()) {
            MultiWindowUtil.startActivity2(activity, intent);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Same as the previous overload, plus REPORT_TYPE, which getReportType reads back with a
     * default of 0.
     */
    public static void start(Context activity, String url, String title, boolean isInReportPage, long reportId, int type) {
        if (activity == null || TextUtils.isEmpty(url)) {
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
    }

    /**
     * Only the first NormalWebActivity found in ActivityUtils' activity list decides the result.
     * The exact class match ignores subclasses. Example: the open page shows URL A and B is
     * requested, so it returns true; if A is requested, it returns false. It also returns false
     * when no instance exists or the open one has a null URL.
     */
    private static boolean needDestroy(String url) {
        Iterator<Activity> iterator = ActivityUtils.getActivityList().iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass().equals(NormalWebActivity.class)) {
                String lastUrl = ((NormalWebActivity) activity).getUrl();
                boolean needToDestroy = lastUrl!=null && !lastUrl.equals(url);
                return needToDestroy;
            }
        }
        return false;
    }

    @Override
    protected String getUrl() {
        return getIntent().getStringExtra(URL);
    }

    @Override
    protected long getReportId() {
        // Defaults to -1 when the page was not started by a report overload.
        return getIntent().getLongExtra(REPORT_ID, -1);
    }

    @Override
    protected boolean isInReportPage() {
        // False unless one of the report start overloads set it.
        return getIntent().getBooleanExtra(REPORT, false);
    }

    @Override
    protected String getActivityTitle() {
        return getIntent().getStringExtra(TITLE);
    }

    @Override
    public int getReportType() {
        return getIntent().getIntExtra(REPORT_TYPE, 0);
    }

    /**
     * Adds the left title button only when Tools.isMM3(mContext) is true. The tag lets other code
     * find the button in titleLayout. A click routes to exitWhetherDialog.
     */
    @Override
    protected void initMatcoTitleLeftButton() {
        if(!Tools.isMM3(mContext)||!(this instanceof NormalWebActivity))
        {
            return ;
        }

        matco_left_button=getMatcoTopButton(true);
        matco_left_button.setTag("matco_left_button");
        titleLayout.addView(matco_left_button);
        matco_left_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitWhetherDialog();
            }
        });
    }
}

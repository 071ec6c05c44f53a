/*
 * Hosts PdfSearchFragment and gives it its arguments. onCreate picks a title from the integer
 * "docType" extra, copies the file path, remote report URL and display flags into fields, and
 * packs them with the title, padding flag and report id into the fragment's bundle. The fragment
 * is added only on a fresh start, not when savedInstanceState is present. Back presses are ignored
 * until setLoaded(true) is called; afterwards, when the "type" extra is "red", the reports screen
 * is shown and this activity is destroyed through its MainActivity parent, and otherwise
 * finishActivity is called.
 */
package com.renvenix.x431pro.activity.info;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ReportsActivityForRed;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.renvenix.x431pro.utils.Tools;

public class PdfSearchActivity extends BaseActivity implements View.OnClickListener {
    private boolean isLoaded;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        isInitMatcoTitleLeftButton(false);
        UpgradeFragment.RefreshUtil.setIsNeedRefresh(false);
        if (savedInstanceState == null) {
            // -1 is the default when the extra is absent; it matches no branch, as does 4, so the
            // title is left unchanged.
            int docType = getIntent().getIntExtra("docType", -1);
			if (docType == 0){
                setTitle(R.string.text_updateinstruction);
            } else if (docType == 1) {
                setTitle(R.string.text_softwareintroduction);
            } else if (docType == 2) {
                setTitle(R.string.text_attentions);
            } else if (docType == 3) {
                String title = getString(R.string.report_info);
                // When Tools.isHideX431AndLaunch is true, "X431" is removed from the report title
                // and the surrounding spaces are trimmed.
                if (Tools.isHideX431AndLaunch(mContext) && title.contains("X431")) {
                    title = title.replace("X431", "").trim();
                }
                setTitle(title);
            } else if (docType == 5) {
                setTitle(R.string.help_function_display);
            }
            String filePath = getIntent().getStringExtra(FILE_PATH);
            String remoteReportURL = getIntent().getStringExtra("remoteReportURL");
            boolean isShowSearch = getIntent().getBooleanExtra("isShowSearch", false);
            boolean isShowBtn = getIntent().getBooleanExtra("isShowBtn", false);
            file_path = filePath;
            this.remoteReportURL = remoteReportURL;
            this.isShowSearch = isShowSearch;
            this.isShowBtn = isShowBtn;
            Bundle bundle = new Bundle();
            bundle.putString("title", getIntent().getStringExtra("title"));
            bundle.putString(FILE_PATH, file_path);
            bundle.putString("remoteReportURL", remoteReportURL);
            bundle.putBoolean("isShowSearch", isShowSearch);
            bundle.putBoolean("isShowBtn", isShowBtn);
            bundle.putBoolean("needLeftPadding", getIntent().getBooleanExtra("needLeftPadding", false));
            // -1 is passed on when the caller gave no report id.
            bundle.putLong("reportId", getIntent().getLongExtra("reportId", -1));
            addFragment(PdfSearchFragment.class.getName(), bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private static final String FILE_PATH = "file_path";
    private String file_path;
    private String remoteReportURL;
    private boolean isShowSearch;
    private boolean isShowBtn;


    /**
     * Opens the Back key: until this is called with true, onKeyDown swallows Back presses.
     */
    public void setLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!isLoaded) {
                        // Returning true consumes the press, so nothing closes while loading is
                        // still in progress.
                        return true;
                    }
                    if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("red")) {
                        Tools.closeAndShowActivity(PdfSearchActivity.this, ReportsActivityForRed.class, null);
                        ((MainActivity) getParent())
                                .getLocalActivityManager().destroyActivity(
                                PdfSearchActivity.class.getSimpleName(),
                                true);
                        return true;
                    } else {
                        finishActivity();
                    }
                    // The non-"red" path finishes the activity and still returns false, leaving
                    // the event unconsumed.
                    return false;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

}

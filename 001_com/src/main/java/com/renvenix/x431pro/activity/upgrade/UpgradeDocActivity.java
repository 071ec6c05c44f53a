/*
 * Shows a document in a PDFReportFragment, setting the title from the "docType" extra or replacing
 * it with an explicit "title" extra. It also turns off UpgradeFragment's refresh flag first.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.mine.PDFReportFragment;

public class UpgradeDocActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (GDApplication.isThrottle()) {
            setTopLeftMenuVisibility(false);
        }
        UpgradeFragment.RefreshUtil.setIsNeedRefresh(false);
        Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
            // A missing docType reads as -1, and any value outside 0 to 3 leaves the title
            // unchanged.
            int docType = bundle.getInt("docType", -1);
            if (docType == 0) {
                setTitle(R.string.text_updateinstruction);
            } else if (docType == 1) {
                setTitle(R.string.text_softwareintroduction);
            } else if (docType == 2) {
                setTitle(R.string.text_attentions);
            } else if (docType == 3) {
                // 诊断报告
                setTitle(R.string.car_diagnose_report);
            }
            // A non-null "title" extra always overrides the docType title.
            if (bundle.getString("title") != null) {
                setTitle(bundle.getString("title"));
            }
        }
        if (GDApplication.is_matco()) {
            disableSession();
        }
        // Adds the fragment only on first creation; the bundle is null if there was no intent.
        if (savedInstanceState == null) {
            addFragment(PDFReportFragment.class.getName(), bundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

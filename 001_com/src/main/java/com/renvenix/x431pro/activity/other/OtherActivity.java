package com.renvenix.x431pro.activity.other;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;

/**
 * The "Other" page: hosts OtherFragment (the toolbox, training videos, third-party apps) and runs the
 * data-collection entries its tiles call.
 */
public class OtherActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            addFragment(OtherFragment.class.getName());
        }
    }

    /** Starts a diagnosis in data-collection mode. */
    public void enterDataCollection() {
        new HomePagePresenter(this).enterDataCollection(false);
    }

    /** The collected data: history and local files (FeedbackActivity in its data-manager mode). */
    public void enterDataCollectManager() {
        Intent intent = new Intent(this, FeedbackActivity.class);
        intent.putExtra("isDataCollectManager", true);
        startActivity(intent);
    }

    public void showActivity(Class<?> className) {
        startActivity(new Intent(this, className));
    }
}

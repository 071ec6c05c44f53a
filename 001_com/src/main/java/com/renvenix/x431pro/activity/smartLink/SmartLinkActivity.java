/*
 * Web screen for the smart-link page, whose content comes entirely from SmartLinkFragment. start
 * puts the URL in the intent extras, and initViews passes those extras on to the fragment.
 */
package com.renvenix.x431pro.activity.smartLink;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.smartLink.fragment.SmartLinkFragment;

public class SmartLinkActivity extends BaseWebActivity {

    /**
     * When act is hosted inside a parent activity, that parent is treated as MainActivity and
     * shows this screen embedded; otherwise it opens as a normal activity.
     */
    public static void start(Activity act, String url){
        Intent intent = new Intent(act, SmartLinkActivity.class);
        intent.putExtra("bundle_key_url", url);
        if (act.getParent() != null) {
            ((MainActivity) act.getParent())
                    .showSelectedActivity(SmartLinkActivity.class, intent);
        } else {
            act.startActivity(intent);
        }
    }

    @Override
    protected boolean isInReportPage() {
        return false;
    }

    @Override
    protected String getUrl() {
        // Returns null; the URL travels to the fragment in the bundle instead.
        return null;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
        }
        addFragment(SmartLinkFragment.class.getName(), bundle);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.home_page_title_smart_link);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected long getReportId() {
        // -1 because this screen is tied to no report.
        return -1;
    }
}

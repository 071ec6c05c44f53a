package com.renvenix.x431pro.module.repairHelp;

import android.os.Bundle;

import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.info.RepairInfoActivity;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class RepairGuideActivity extends BaseWebActivity {
   @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(87324);
        super.onCreate(savedInstanceState);

        // Marks RepairInfoActivity as the screen this one returns to.
        setLastActivityClass(RepairInfoActivity.class);

       AppMethodBeat.o(87324);
   }
   
   @Override
    protected String getActivityTitle() {
    	AppMethodBeat.i(87325);
    	String string = getString(RepairHelpUtil.RepairGuide.TITLE_RES_ID);
		AppMethodBeat.o(87325);
		return string;
	}

	@Override
    protected String getUrl() {
    	AppMethodBeat.i(87326);
    	// The URL carries the device serial number, or -1 when none is set.
    	String url = RepairHelpUtil.RepairGuide.getUrl(this);
		AppMethodBeat.o(87326);
		return url;
	}

    /**
     * This page is tied to no report, so it returns -1 here and false below.
     */
    @Override
    protected long getReportId() {
        return -1;
    }

    @Override
    protected boolean isInReportPage() {
        return false;
    }


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}

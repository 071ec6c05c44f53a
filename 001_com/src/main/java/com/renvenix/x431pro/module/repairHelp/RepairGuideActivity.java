/*
 * Opens the repair-guide web page in the shared web activity. It takes its title and URL from
 * RepairHelpUtil.RepairGuide and marks RepairInfoActivity as the previous screen. It reports no
 * report id (-1) and says it is not a report page.
 */
package com.renvenix.x431pro.module.repairHelp;

import android.os.Bundle;

import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.info.RepairInfoActivity;

public class RepairGuideActivity extends BaseWebActivity {
   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLastActivityClass(RepairInfoActivity.class);

   }
   
   @Override
    protected String getActivityTitle() {
		return getString(RepairHelpUtil.RepairGuide.TITLE_RES_ID);
	}

	@Override
    protected String getUrl() {
		return RepairHelpUtil.RepairGuide.getUrl(this);
	}

    @Override
    protected long getReportId() {
        return -1;
    }

    @Override
    protected boolean isInReportPage() {
        return false;
    }

}

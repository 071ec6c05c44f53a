package com.evtavo.main.ui.repair;

import com.evtavo.main.BR;
import com.evtavo.main.R;
import com.evtavo.main.databinding.ActivityRepairInfoDtcBinding;
import com.evtavo.main.widget.view.InputDTCPopWindow;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;

/**
 * Repair information by trouble code: the code is typed on the screen's own DTC keyboard and shown
 * as it is entered; OK fixes the code that the lookup shows.
 */
public class RepairInfoDtcActivity extends BaseMvvmActivity {
    /** Five characters: a letter and four digits, e.g. P0300. */
    private static final int DTC_LENGTH = 5;

    @Override
    public void initViewModel() {
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_repair_info_dtc, 0, null)
                .addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    public String getTootBarTitle() {
        return getString(R.string.repair_dtc_title);
    }

    @Override
    public void initViewObservable() {
        ActivityRepairInfoDtcBinding b = (ActivityRepairInfoDtcBinding) mBinding;
        b.repairInfoDtcHelp.setText(R.string.repair_dtc_hint);
        b.repairInfoDtcKeyboard.setMaxSize(DTC_LENGTH);
        b.repairInfoDtcKeyboard.setInputLinstener(new InputDTCPopWindow.InputLinstener() {
            @Override
            public void onInputOKLinstener(String currentDTC) {
                b.repairInfoDtcId.setText(currentDTC);
                b.repairInfoDtcContent.setText(currentDTC);
            }

            @Override
            public void onInputLinstener(String currentDTC) {
                b.repairInfoDtcId.setText(currentDTC);
            }
        });
        b.repairInfoDtcKeyboard.show("");
    }

    /** The page's click handlers for its binding. */
    public class ClickProxy {
    }
}

package com.renvenix.x431pro.activity.diagnose.fragment;

public class FaultCodeFragment extends BaseDiagnoseFragment {

    private boolean onClickable;

    public boolean isOnClickable() {
        return onClickable;
    }

    private boolean showFreeze;

    public boolean isShowFreeze() {
        return showFreeze;
    }

    private boolean showDataStream;

    public boolean isShowDataStream() {
        return showDataStream;
    }
}

package com.renvenix.x431pro.activity.diagnose.fragment;

public class SystemStatusCodeFragment extends BaseDiagnoseFragment {
}

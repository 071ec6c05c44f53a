package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.x431pro.activity.BaseFragment;

public class BaseDiagnoseFragment extends BaseFragment {
}

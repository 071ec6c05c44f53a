package com.renvenix.x431pro.activity.tpms.fragment;

import com.renvenix.x431pro.activity.BaseFragment;

public class TpmsgunBindFragment extends BaseFragment {
}

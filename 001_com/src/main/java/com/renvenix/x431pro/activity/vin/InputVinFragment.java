package com.renvenix.x431pro.activity.vin;

import com.renvenix.x431pro.activity.BaseFragment;

public class InputVinFragment extends BaseFragment {
}

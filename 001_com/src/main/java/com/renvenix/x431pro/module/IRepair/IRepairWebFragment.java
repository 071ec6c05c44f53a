package com.renvenix.x431pro.module.IRepair;

import com.renvenix.x431pro.activity.NormalWebFragment;

/** The web page of IRepairActivity (the repair guide of a fault code). */
public class IRepairWebFragment extends NormalWebFragment {
}

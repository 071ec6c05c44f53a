package com.renvenix.x431pro.activity.mine;

/**
 * The serial-number (VCI) pane of the personal centre: the tablet's VCIs, switching and unbinding
 * them and their activation information (VCIManagementFragment, which logs under this name).
 */
public class SerialNumberFragment extends VCIManagementFragment {
}

package com.renvenix.physics.usb;

public class DPUUSBDevice {

    private boolean standAloneChip;

    public boolean isStandAloneChip() {
        return standAloneChip;
    }

    private boolean standAloneChipEthernet;

    public boolean isStandAloneChipEthernet() {
        return standAloneChipEthernet;
    }
}

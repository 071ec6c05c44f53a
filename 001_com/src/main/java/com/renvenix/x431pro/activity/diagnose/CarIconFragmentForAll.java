package com.renvenix.x431pro.activity.diagnose;

public class CarIconFragmentForAll {

    private boolean simulationNoShowDialog;

    public void setSimulationNoShowDialog(boolean simulationNoShowDialog) {
        this.simulationNoShowDialog = simulationNoShowDialog;
    }

    private String carsNoHide;

    public String getCarsNoHide() {
        return carsNoHide;
    }
}

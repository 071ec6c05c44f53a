package com.renvenix.x431pro.activity.diagnose;

import androidx.fragment.app.Fragment;

import com.renvenix.x431pro.module.shareMaintenance.model.DiagCarPriceModel;
import com.renvenix.x431pro.utils.db.CarIcon;

import java.util.Map;

/**
 * The car icon page for all vehicles as CarIconActivityNew, the learning mode and the purchase
 * logics host it: the tabbed page of CarIconFragmentForAllNew, with the calls those hosts make.
 */
public class CarIconFragmentForAll extends CarIconFragmentForAllNew {

    private boolean simulationNoShowDialog;

    public void setSimulationNoShowDialog(boolean simulationNoShowDialog) {
        this.simulationNoShowDialog = simulationNoShowDialog;
    }

    private String carsNoHide;

    public String getCarsNoHide() {
        return carsNoHide;
    }

    private boolean screenOff;

    /** Set while a page opened over this one (payment) has the screen. */
    public void setScreenOff(boolean screenOff) {
        this.screenOff = screenOff;
    }

    private Map<String, DiagCarPriceModel> carPriceList;

    public void setCarPriceList(Map<String, DiagCarPriceModel> carPriceList) {
        this.carPriceList = carPriceList;
    }

    /** Starts the vehicle through the visible tab's list, as a tap on its icon does. */
    public void clickToDiag(CarIcon carIcon) {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof CarIconChildFragment && fragment.isVisible()) {
                ((CarIconChildFragment) fragment).clickToDiag(carIcon);
                return;
            }
        }
    }
}

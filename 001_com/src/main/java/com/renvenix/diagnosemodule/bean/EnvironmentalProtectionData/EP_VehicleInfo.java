package com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData;

import java.util.ArrayList;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_ECUInfoBean;


import com.renvenix.diagnosemodule.bean.BasicBean;

public class EP_VehicleInfo extends BasicBean {

    private int ignition_Type;

    public int getIgnition_Type() {
        return ignition_Type;
    }

    private ArrayList<EP_ECUInfoBean> arrECU = new ArrayList<>();

    public ArrayList<EP_ECUInfoBean> getArrECU() {
        return arrECU;
    }

    private String obd_req;

    public String getObd_req() {
        return obd_req;
    }

    private int faultCodeLampStatus;

    public int getFaultCodeLampStatus() {
        return faultCodeLampStatus;
    }

    private String clearDTCODO;

    public String getClearDTCODO() {
        return clearDTCODO;
    }

    private String oDO;

    public String getODO() {
        return oDO;
    }
}

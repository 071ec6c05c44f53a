package com.renvenix.diagnosemodule.listener;

/** The vehicle information the diagnosis software reports during a session, one item at a time. */
public interface IGetVehiclesInfoCallBack {

    void setVin(String content);

    void setYear(String content);

    void setEngine(String content);

    void setModel(String content);

    void setODOData(String content);

    void setSysName(String sysName);

    void setMake(String content);

    void setDisplacement(String content);
}

package com.renvenix.diagnosemodule.bean;


public class BasicJLDatastreamBean extends BasicBean {

    private int dsID;

    public int getDsID() {
        return dsID;
    }

    private String dataStreamValue;

    public String getDataStreamValue() {
        return dataStreamValue;
    }

    private int totalNumber;

    public int getTotalNumber() {
        return totalNumber;
    }
}

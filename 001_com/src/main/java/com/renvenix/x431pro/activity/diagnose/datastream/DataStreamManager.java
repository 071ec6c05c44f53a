package com.renvenix.x431pro.activity.diagnose.datastream;

public class DataStreamManager {

    private static DataStreamManager instance;

    public static synchronized DataStreamManager getInstance() {
        if (instance == null) {
            instance = new DataStreamManager();
        }
        return instance;
    }

    private String data_type;

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    private boolean bShowGrapDataStreamFor94Type;

    public void setbShowGrapDataStreamFor94Type(boolean bShowGrapDataStreamFor94Type) {
        this.bShowGrapDataStreamFor94Type = bShowGrapDataStreamFor94Type;
    }

    private Object translationMap;

    public void setTranslationMap(Object translationMap) {
        this.translationMap = translationMap;
    }

    private int showPageDataStart;

    public int getShowPageDataStart() {
        return showPageDataStart;
    }

    private int showPageDataend;

    public int getShowPageDataend() {
        return showPageDataend;
    }

    private int dataStreamPage;

    public int getDataStreamPage() {
        return dataStreamPage;
    }
}

package com.renvenix.diagnosemodule.bean.HealthDiagData;

import java.util.ArrayList;
import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagConditionDataStreamBean;
import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagTextBean;


import com.renvenix.diagnosemodule.bean.BasicBean;

public class BasicHealthDiagProcessData extends BasicBean {

    private int funType;

    public int getFunType() {
        return funType;
    }

    public void setFunType(int funType) {
        this.funType = funType;
    }

    private ArrayList<BasicHealthDiagConditionDataStreamBean> arrDataStreamData = new ArrayList<>();

    public ArrayList<BasicHealthDiagConditionDataStreamBean> getArrDataStreamData() {
        return arrDataStreamData;
    }

    private ArrayList<BasicHealthDiagTextBean> arrTxtData = new ArrayList<>();

    public ArrayList<BasicHealthDiagTextBean> getArrTxtData() {
        return arrTxtData;
    }

    private String timeHexData;

    public String getTimeHexData() {
        return timeHexData;
    }

    public void setTimeHexData(String timeHexData) {
        this.timeHexData = timeHexData;
    }
}

package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;
import com.renvenix.diagnosemodule.bean.BasicFlowChartData;


public class BasicFlowChartBean extends BasicBean {

    private ArrayList<BasicFlowChartData> arrBtn = new ArrayList<>();

    public ArrayList<BasicFlowChartData> getArrBtn() {
        return arrBtn;
    }

    private ArrayList<BasicFlowChartData> arrFlowPoint = new ArrayList<>();

    public ArrayList<BasicFlowChartData> getArrFlowPoint() {
        return arrFlowPoint;
    }
}

package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicTMPSItemBean;


public class BasicTMPSProgrammingBeam extends BasicBean {

    private String title;

    public String getTitle() {
        return title;
    }

    private ArrayList<BasicButtonBean> tMPSBtn = new ArrayList<>();

    public ArrayList<BasicButtonBean> getTMPSBtn() {
        return tMPSBtn;
    }

    private ArrayList<BasicTMPSItemBean> tMPSItem = new ArrayList<>();

    public ArrayList<BasicTMPSItemBean> getTMPSItem() {
        return tMPSItem;
    }

    private ArrayList<BasicButtonBean> tMPSTab = new ArrayList<>();

    public ArrayList<BasicButtonBean> getTMPSTab() {
        return tMPSTab;
    }

    private int defultTab;

    public int getDefultTab() {
        return defultTab;
    }

    private int defultPos;

    public int getDefultPos() {
        return defultPos;
    }
}

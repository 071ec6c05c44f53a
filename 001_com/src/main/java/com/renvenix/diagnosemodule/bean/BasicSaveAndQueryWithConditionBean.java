package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

public class BasicSaveAndQueryWithConditionBean extends BasicBean {

    public static class BasicConditionBean implements java.io.Serializable {

        private int sn;

        public int getSn() {
            return sn;
        }

        private String title;

        public String getTitle() {
            return title;
        }

        private String strDefault;

        public String getStrDefault() {
            return strDefault;
        }

        private ArrayList<String> arrItem = new ArrayList<>();

        public ArrayList<String> getArrItem() {
            return arrItem;
        }

        private int conditionAtt;

        public int getConditionAtt() {
            return conditionAtt;
        }
    }

    private int subType;

    public int getSubType() {
        return subType;
    }

    private int dataType;

    public int getDataType() {
        return dataType;
    }

    private String dataInfo;

    public String getDataInfo() {
        return dataInfo;
    }

    private String help;

    public String getHelp() {
        return help;
    }

    private int functionType;

    public int getFunctionType() {
        return functionType;
    }

    private ArrayList<BasicSaveAndQueryWithConditionBean.BasicConditionBean> arrCondition = new ArrayList<>();

    public ArrayList<BasicSaveAndQueryWithConditionBean.BasicConditionBean> getArrCondition() {
        return arrCondition;
    }

    private ArrayList<BasicConditionBean> arrOnlineCondition = new ArrayList<>();

    public ArrayList<BasicConditionBean> getArrOnlineCondition() {
        return arrOnlineCondition;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    private String softID;

    public String getSoftID() {
        return softID;
    }
}

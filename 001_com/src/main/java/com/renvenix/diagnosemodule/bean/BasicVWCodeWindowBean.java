package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

public class BasicVWCodeWindowBean extends BasicBean {

    public static class BasicBitData implements java.io.Serializable {

        private int bitSn;

        public int getBitSn() {
            return bitSn;
        }

        private int bitAtt;

        public int getBitAtt() {
            return bitAtt;
        }

        private ArrayList<Integer> arrFunctionData = new ArrayList<>();

        public ArrayList<Integer> getArrFunctionData() {
            return arrFunctionData;
        }

        private ArrayList<String> arrFunctionTitle = new ArrayList<>();

        public ArrayList<String> getArrFunctionTitle() {
            return arrFunctionTitle;
        }
    }

    private String content;

    public String getContent() {
        return content;
    }

    private ArrayList<Integer> arrCodeData = new ArrayList<>();

    public ArrayList<Integer> getArrCodeData() {
        return arrCodeData;
    }

    private ArrayList<ArrayList<BasicBitData>> arrBitData = new ArrayList<>();

    public ArrayList<ArrayList<BasicBitData>> getArrBitData() {
        return arrBitData;
    }
}

package com.renvenix.diagnosemodule.bean.MultiPageCompData;

import java.util.ArrayList;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicMultiPageTreeBean;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicTestPlanBean;
import java.util.HashMap;


import com.renvenix.diagnosemodule.bean.BasicBean;

public class BasicPageCompBean extends BasicBean {

    private int sn;

    public void setSn(int sn) {
        this.sn = sn;
    }

    private int compType;

    public int getCompType() {
        return compType;
    }

    public void setCompType(int compType) {
        this.compType = compType;
    }

    private int horizontalRadios;

    public int getHorizontalRadios() {
        return horizontalRadios;
    }

    public void setHorizontalRadios(int horizontalRadios) {
        this.horizontalRadios = horizontalRadios;
    }

    private int verticalRadios;

    public int getVerticalRadios() {
        return verticalRadios;
    }

    public void setVerticalRadios(int verticalRadios) {
        this.verticalRadios = verticalRadios;
    }

    private int horizontalSplitRadios;

    public int getHorizontalSplitRadios() {
        return horizontalSplitRadios;
    }

    public void setHorizontalSplitRadios(int horizontalSplitRadios) {
        this.horizontalSplitRadios = horizontalSplitRadios;
    }

    private int verticalSplitRadios;

    public int getVerticalSplitRadios() {
        return verticalSplitRadios;
    }

    public void setVerticalSplitRadios(int verticalSplitRadios) {
        this.verticalSplitRadios = verticalSplitRadios;
    }

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    private ArrayList<String> arrCombInput = new ArrayList<>();

    public void setArrCombInput(ArrayList<String> arrCombInput) {
        this.arrCombInput = arrCombInput;
    }

    private int sliderMin;

    public void setSliderMin(int sliderMin) {
        this.sliderMin = sliderMin;
    }

    private int sliderMax;

    public void setSliderMax(int sliderMax) {
        this.sliderMax = sliderMax;
    }

    private int sliderValue;

    public void setSliderValue(int sliderValue) {
        this.sliderValue = sliderValue;
    }

    private int sliderStep;

    public void setSliderStep(int sliderStep) {
        this.sliderStep = sliderStep;
    }

    private int sliderTimes;

    public void setSliderTimes(int sliderTimes) {
        this.sliderTimes = sliderTimes;
    }

    private int valueProgressBar;

    public void setValueProgressBar(int valueProgressBar) {
        this.valueProgressBar = valueProgressBar;
    }

    private HashMap<Integer, ArrayList<Integer>> mapFather2Child;

    public HashMap<Integer, ArrayList<Integer>> getMapFather2Child() {
        return mapFather2Child;
    }

    private HashMap<Integer, BasicMultiPageTreeBean> mapNodeSn2treeBean;

    public HashMap<Integer, BasicMultiPageTreeBean> getMapNodeSn2treeBean() {
        return mapNodeSn2treeBean;
    }

    private int columsForList;

    public int getColumsForList() {
        return columsForList;
    }

    public void setColumsForList(int columsForList) {
        this.columsForList = columsForList;
    }

    private int rowsForList;

    public void setRowsForList(int rowsForList) {
        this.rowsForList = rowsForList;
    }

    private ArrayList<String> arrTitleForList = new ArrayList<>();

    public ArrayList<String> getArrTitleForList() {
        return arrTitleForList;
    }

    private ArrayList<Integer> arrTitleScaleForList = new ArrayList<>();

    public ArrayList<Integer> getArrTitleScaleForList() {
        return arrTitleScaleForList;
    }

    private ArrayList<ArrayList<Integer>> itemTextAtt = new ArrayList<>();

    public ArrayList<ArrayList<Integer>> getItemTextAtt() {
        return itemTextAtt;
    }

    public void setItemTextAtt(ArrayList<ArrayList<Integer>> itemTextAtt) {
        this.itemTextAtt = itemTextAtt;
    }

    private ArrayList<ArrayList<String>> itemContent = new ArrayList<>();

    public ArrayList<ArrayList<String>> getItemContent() {
        return itemContent;
    }

    public void setItemContent(ArrayList<ArrayList<String>> itemContent) {
        this.itemContent = itemContent;
    }

    private BasicTestPlanBean testPlanBean;

    public void setTestPlanBean(BasicTestPlanBean testPlanBean) {
        this.testPlanBean = testPlanBean;
    }

    private int compAttributes;

    public int getCompAttributes() {
        return compAttributes;
    }
}

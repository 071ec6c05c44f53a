package com.renvenix.diagnosemodule.bean.MultiPageCompData;

import android.view.View;

import java.util.ArrayList;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicMultiPageTreeBean;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicTestPlanBean;
import java.util.HashMap;


import com.renvenix.diagnosemodule.bean.BasicBean;

public class BasicPageCompBean extends BasicBean {

    /** Component attributes (compAttributes), one bit each. */
    public static final int STDD_COMPATTR_ENABLE = 1 << 0;
    public static final int STDD_COMPATTR_DISABL = 1 << 1;
    public static final int STDD_COMPATTR_CENT = 1 << 2;
    public static final int STDD_COMPBUTT_PUSH = 1 << 3;
    public static final int STDD_COMPCOMB_INPUT = 1 << 4;
    public static final int STDD_COMPCOMB_VER = 1 << 5;
    public static final int STDD_COMPCHK_SEL = 1 << 6;
    public static final int STDD_COMPTEXT_UPPER = 1 << 7;

    /** Text attributes (textAttributes), one bit each. */
    public static final int STDD_COMPFONT_BOLD = 1 << 0;
    public static final int STDD_COMPFONT_UNDL = 1 << 1;
    public static final int STDD_COMPFONT_ITAL = 1 << 2;
    public static final int STDD_COMPFONT_CENT = 1 << 3;
    public static final int STDD_COMPFONT_LEFT = 1 << 4;
    public static final int STDD_COMPFONT_RED = 1 << 5;
    public static final int STDD_COMPFONT_BLUE = 1 << 6;
    public static final int STDD_COMPHTML_FILE = 1 << 7;

    /** Keyboard of an input component (keyAttributes). */
    public static final int STDD_COMPKEY_DEC = 1 << 0;
    public static final int STDD_COMPKEY_HEX = 1 << 1;
    public static final int STDD_COMPKEY_VIN = 1 << 2;

    /** The view the page built for this component. */
    public transient View compView;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private ArrayList<String> arrCombInput = new ArrayList<>();

    public ArrayList<String> getArrCombInput() {
        return arrCombInput;
    }

    public void setArrCombInput(ArrayList<String> arrCombInput) {
        this.arrCombInput = arrCombInput;
    }

    private int sliderMin;

    public int getSliderMin() {
        return sliderMin;
    }

    public void setSliderMin(int sliderMin) {
        this.sliderMin = sliderMin;
    }

    private int sliderMax;

    public int getSliderMax() {
        return sliderMax;
    }

    public void setSliderMax(int sliderMax) {
        this.sliderMax = sliderMax;
    }

    private int sliderValue;

    public int getSliderValue() {
        return sliderValue;
    }

    public void setSliderValue(int sliderValue) {
        this.sliderValue = sliderValue;
    }

    private int sliderStep;

    public int getSliderStep() {
        return sliderStep;
    }

    public void setSliderStep(int sliderStep) {
        this.sliderStep = sliderStep;
    }

    private int sliderTimes;

    public int getSliderTimes() {
        return sliderTimes;
    }

    public void setSliderTimes(int sliderTimes) {
        this.sliderTimes = sliderTimes;
    }

    private int valueProgressBar;

    public int getValueProgressBar() {
        return valueProgressBar;
    }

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

    public BasicTestPlanBean getTestPlanBean() {
        return testPlanBean;
    }

    public void setTestPlanBean(BasicTestPlanBean testPlanBean) {
        this.testPlanBean = testPlanBean;
    }

    private int compAttributes;

    public int getCompAttributes() {
        return compAttributes;
    }

    public void setCompAttributes(int compAttributes) {
        this.compAttributes = compAttributes;
    }

    private int textAttributes;

    public int getTextAttributes() {
        return textAttributes;
    }

    public void setTextAttributes(int textAttributes) {
        this.textAttributes = textAttributes;
    }

    private int keyAttributes;

    public int getKeyAttributes() {
        return keyAttributes;
    }

    public void setKeyAttributes(int keyAttributes) {
        this.keyAttributes = keyAttributes;
    }

    private boolean combChecked;

    public boolean isCombChecked() {
        return combChecked;
    }

    public void setCombChecked(boolean combChecked) {
        this.combChecked = combChecked;
    }

    private boolean ifCombCheckInit;

    public boolean getIfCombCheckInit() {
        return ifCombCheckInit;
    }

    public void setIfCombCheckInit(boolean ifCombCheckInit) {
        this.ifCombCheckInit = ifCombCheckInit;
    }

    private int btnClickStatus;

    public void setBtnClickStatus(int btnClickStatus) {
        this.btnClickStatus = btnClickStatus;
    }

    private int currNodeSn;

    public void setCurrNodeSn(int currNodeSn) {
        this.currNodeSn = currNodeSn;
    }

    private int currNodeSNStatus;

    public void setCurrNodeSNStatus(int currNodeSNStatus) {
        this.currNodeSNStatus = currNodeSNStatus;
    }

    private int testPlanRetDiagBtnSN;

    public void setTestPlanRetDiagBtnSN(int testPlanRetDiagBtnSN) {
        this.testPlanRetDiagBtnSN = testPlanRetDiagBtnSN;
    }
}

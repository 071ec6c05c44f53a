package com.renvenix.diagnosemodule.bean.MultiPageCompData;

import java.util.ArrayList;
import java.util.HashMap;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class BasicPageBean extends BasicBean {

    /** Module attributes (moduleAtt), one bit each: vertical line, horizontal line, dotted, full width. */
    public static final int STDD_MCS_VERL = 1 << 0;
    public static final int STDD_MCS_HORL = 1 << 1;
    public static final int STDD_MCS_DOTL = 1 << 2;
    public static final int STDD_MCS_FULL = 1 << 3;

    /** A block of the page: its place, size ratios, line attributes and the components in it. */
    public static class PageModule implements java.io.Serializable {
        private int moduleSn;
        private int moduleAtt;
        private int horizontalRadios;
        private int verticalRadios;
        private ArrayList<Integer> arrPageCompSn = new ArrayList<>();

        public int getModuleSn() {
            return moduleSn;
        }

        public void setModuleSn(int moduleSn) {
            this.moduleSn = moduleSn;
        }

        public int getModuleAtt() {
            return moduleAtt;
        }

        public void setModuleAtt(int moduleAtt) {
            this.moduleAtt = moduleAtt;
        }

        public int getHorizontalRadios() {
            return horizontalRadios;
        }

        public void setHorizontalRadios(int horizontalRadios) {
            this.horizontalRadios = horizontalRadios;
        }

        public int getVerticalRadios() {
            return verticalRadios;
        }

        public void setVerticalRadios(int verticalRadios) {
            this.verticalRadios = verticalRadios;
        }

        public ArrayList<Integer> getArrPageCompSn() {
            return arrPageCompSn;
        }

        public void setArrPageCompSn(ArrayList<Integer> arrPageCompSn) {
            this.arrPageCompSn = arrPageCompSn;
        }
    }

    private int pageSn;

    public void setPageSn(int pageSn) {
        this.pageSn = pageSn;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private HashMap<Integer, BasicPageCompBean> mapCompSn2Comp = new HashMap<>();

    public HashMap<Integer, BasicPageCompBean> getMapCompSn2Comp() {
        return mapCompSn2Comp;
    }

    private ArrayList<PageModule> arrPageModule = new ArrayList<>();

    public ArrayList<PageModule> getArrPageModule() {
        return arrPageModule;
    }
}

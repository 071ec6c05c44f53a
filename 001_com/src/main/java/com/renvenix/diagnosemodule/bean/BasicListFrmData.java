package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;


public class BasicListFrmData extends BasicBean {

    public static class BasicListDataBean implements java.io.Serializable {

        private ArrayList<BasicListItemBean> listItemData = new ArrayList<>();

        public ArrayList<BasicListItemBean> getListItemData() {
            return listItemData;
        }

        private int scale;

        public int getScale() {
            return scale;
        }

        private String title;

        public String getTitle() {
            return title;
        }
    }

    public static class BasicListItemBean implements java.io.Serializable {

        private int itemAtt;

        public int getItemAtt() {
            return itemAtt;
        }

        private String titleItem;

        public String getTitleItem() {
            return titleItem;
        }

        private ArrayList<String> listItemData = new ArrayList<>();

        public ArrayList<String> getListItemData() {
            return listItemData;
        }

        private int defaultItem;

        public int getDefaultItem() {
            return defaultItem;
        }
    }

    private int listDataAtt;

    public int getListDataAtt() {
        return listDataAtt;
    }

    private ArrayList<BasicButtonBean> listBtnData = new ArrayList<>();

    public ArrayList<BasicButtonBean> getListBtnData() {
        return listBtnData;
    }

    private ArrayList<BasicListDataBean> listListData = new ArrayList<>();

    public ArrayList<BasicListDataBean> getListListData() {
        return listListData;
    }
}

package com.renvenix.diagnosemodule.bean.MultiPageCompData;


import com.renvenix.diagnosemodule.bean.BasicBean;

public class BasicMultiPageTreeBean extends BasicBean {

    /** Node attributes (nodeAttribute), one bit each: disabled, loaded on demand, has help, has children. */
    public static final int STDD_CTREE_DISAB = 1 << 0;
    public static final int STDD_CTREE_DYNM = 1 << 1;
    public static final int STDD_CTREE_HELP = 1 << 2;
    public static final int STDD_CTREE_CHLD = 1 << 3;

    private int nodeSn;

    public void setNodeSn(int nodeSn) {
        this.nodeSn = nodeSn;
    }

    private int nodeType;

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    private int nodeAttribute;

    public int getNodeAttribute() {
        return nodeAttribute;
    }

    public void setNodeAttribute(int nodeAttribute) {
        this.nodeAttribute = nodeAttribute;
    }

    private int textAttribute;

    public int getTextAttribute() {
        return textAttribute;
    }

    public void setTextAttribute(int textAttribute) {
        this.textAttribute = textAttribute;
    }

    private boolean ifExpand;

    public boolean isIfExpand() {
        return ifExpand;
    }

    public void setIfExpand(boolean ifExpand) {
        this.ifExpand = ifExpand;
    }
}

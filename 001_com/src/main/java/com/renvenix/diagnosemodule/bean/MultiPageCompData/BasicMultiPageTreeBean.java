package com.renvenix.diagnosemodule.bean.MultiPageCompData;


import com.renvenix.diagnosemodule.bean.BasicBean;

public class BasicMultiPageTreeBean extends BasicBean {

    private int nodeSn;

    public void setNodeSn(int nodeSn) {
        this.nodeSn = nodeSn;
    }

    private int nodeType;

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    private String text;

    public void setText(String text) {
        this.text = text;
    }
}

package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseResponse;
import java.util.List;

/** A renewal product: name, months, price and the soft packages it holds. */
public class ProductSoftResponse extends BaseResponse {
    private String proname;
    private int promonthnum;
    private double proprice;
    private List<SoftInfo> softinfoList;

    public String getProname() {
        return proname;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }

    public int getPromonthnum() {
        return promonthnum;
    }

    public void setPromonthnum(int promonthnum) {
        this.promonthnum = promonthnum;
    }

    public double getProprice() {
        return proprice;
    }

    public void setProprice(double proprice) {
        this.proprice = proprice;
    }

    public List<SoftInfo> getSoftinfoList() {
        return softinfoList;
    }

    public void setSoftinfoList(List<SoftInfo> softinfoList) {
        this.softinfoList = softinfoList;
    }
}

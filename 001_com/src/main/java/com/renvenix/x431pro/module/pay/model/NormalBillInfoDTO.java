package com.renvenix.x431pro.module.pay.model;

import java.io.Serializable;

public class NormalBillInfoDTO implements Serializable {
    private int billid;
    private int billtype;
    private String invoicetitle;
    private String taxCode;
    private String billcontent;

    public int getBillid() {
        return billid;
    }

    public void setBillid(int billid) {
        this.billid = billid;
    }

    public int getBilltype() {
        return billtype;
    }

    public void setBilltype(int billtype) {
        this.billtype = billtype;
    }

    public String getInvoicetitle() {
        return invoicetitle;
    }

    public void setInvoicetitle(String invoicetitle) {
        this.invoicetitle = invoicetitle;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public String getBillcontent() {
        return billcontent;
    }

    public void setBillcontent(String billcontent) {
        this.billcontent = billcontent;
    }
}

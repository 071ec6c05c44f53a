package com.renvenix.x431pro.module.pay.model;

import java.io.Serializable;

public class NormalBillInfoDTO implements Serializable {
    private String billid;
    private String billtype;
    private String invoicetitle;
    private String taxCode;
    private String billcontent;

    public String getBillid() {
        return billid;
    }

    public void setBillid(String billid) {
        this.billid = billid;
    }

    public String getBilltype() {
        return billtype;
    }

    public void setBilltype(String billtype) {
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

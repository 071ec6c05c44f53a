/*
 * Tax invoice details exchanged as JSON through Gson, extending BaseModel; unlike the ksoap-based
 * ValueAddedTaxBillDTO it also carries a bill id. Each field's SerializedName annotation maps a
 * camelCase JSON key onto a lowercase field name, and the accessors follow the lowercase names, so
 * getBilltype reads what came from the billType key.
 */
package com.renvenix.x431pro.module.pay.model;

import com.google.gson.annotations.SerializedName;
import com.evtavo.thinkbase.bean.base.BaseModel;

public class ValueAddedTaxBillDTOEx extends BaseModel {

    /**
     * Keys are matched by the annotation values, not the field names, so a field can be renamed
     * without changing the JSON, while editing an annotation string changes which key is read and
     * written.
     */
    @SerializedName("billId")
    private int billid;
    @SerializedName("billType")
    private int billtype;
    @SerializedName("invoiceTitle")
    private String invoicetitle;
    @SerializedName("billContent")
    private String billcontent;
    @SerializedName("taxCode")
    private String taxcode;
    @SerializedName("regAddress")
    private String regaddress;
    @SerializedName("regTelephone")
    private String regtelephone;
    @SerializedName("bankName")
    private String bankname;
    @SerializedName("bankAccountNum")
    private String bankaccountnum;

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

    public String getBillcontent() {
        return billcontent;
    }

    public void setBillcontent(String billcontent) {
        this.billcontent = billcontent;
    }

    public String getTaxcode() {
        return taxcode;
    }

    public void setTaxcode(String taxcode) {
        this.taxcode = taxcode;
    }

    public String getRegaddress() {
        return regaddress;
    }

    public void setRegaddress(String regaddress) {
        this.regaddress = regaddress;
    }

    public String getRegtelephone() {
        return regtelephone;
    }

    public void setRegtelephone(String regtelephone) {
        this.regtelephone = regtelephone;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBankaccountnum() {
        return bankaccountnum;
    }

    public void setBankaccountnum(String bankaccountnum) {
        this.bankaccountnum = bankaccountnum;
    }
}

/*
 * Holds one certificate exchange's data: a sub-mode, request data, the certificate text and an
 * integer certificate type, each read and written through plain getters and setters, with toString
 * printing all four.
 */
package com.renvenix.diagnosemodule.bean.SDefDSData;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class BasicCertBean extends BasicBean {
    /**
     * Named values for bsType; setBsType accepts any int, so nothing limits the field to these
     * two.
     */
    public static final int TYPE_CERT_DEVICE = 1;  //设备证书
    public static final int TYPE_CERT_TEMP = 2;  //临时证书
    private String sub_mode;
    private String req_data;
    private String cert;

    private int bsType; //证书type

    public int getBsType() {
        return bsType;
    }


    public String getCert() {
        return cert;
    }


    public String getReq_data() {
        return req_data;
    }


    public String getSub_mode() {
        return sub_mode;
    }




    public void setBsType(int bsType) {
        this.bsType = bsType;
    }



    public void setCert(String cert) {
        this.cert = cert;
    }



    public void setReq_data(String req_data) {
        this.req_data = req_data;
    }



    public void setSub_mode(String sub_mode) {
        this.sub_mode = sub_mode;
    }

    @Override
    public String toString() {

        // Each String field prints as null when unset, and bsType appears in quotes like the
        // others.
        return "BasicCertBean{" +
                "sub_mode='" + sub_mode + '\'' +
                ", req_data='" + req_data + '\'' +
                ", cert='" + cert + '\'' +
                ", bsType='" + bsType + '\'' +
                '}';
    }
}

/*
 * Adds a brand, a service code and a sub_mode string to BasicBean, each read and written through
 * plain getters and setters with no checks.
 */
package com.renvenix.diagnosemodule.bean;

public class GatewayFlagBean extends BasicBean {
    private String brand;
	private String serviceCode; //服务码

    public String getSub_mode() {
        return sub_mode;
    }

    public void setSub_mode(String sub_mode) {
        this.sub_mode = sub_mode;
    }

    /**
     * Declared after its accessors, which has no effect; like the other two strings it is null
     * until set.
     */
    private String sub_mode;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

}

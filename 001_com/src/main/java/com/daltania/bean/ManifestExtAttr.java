/*
 * Plain mutable holder of five string fields. It is built either empty and then filled through
 * setters, or all at once through the five-argument constructor.
 */
package com.daltania.bean;

public class ManifestExtAttr {

    private String jarName;
    private String name;
    private String value;
    private String extAttrId;
    private String extAttrValue;

    public ManifestExtAttr() {
    }

    /**
     * Arguments are stored in declaration order: jarName, name, value, extAttrId, extAttrValue.
     * Swapping two of them still compiles, because all five are Strings, so callers must keep this
     * order.
     */
    public ManifestExtAttr(String jarName, String name, String value, String extAttrId, String extAttrValue) {
        this.jarName = jarName;
        this.name = name;
        this.value = value;
        this.extAttrId = extAttrId;
        this.extAttrValue = extAttrValue;
    }

    public String getJarName() {
        return jarName;
    }

    public void setJarName(String jarName) {
        this.jarName = jarName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getExtAttrId() {
        return extAttrId;
    }

    public void setExtAttrId(String extAttrId) {
        this.extAttrId = extAttrId;
    }

    public String getExtAttrValue() {
        return extAttrValue;
    }

    public void setExtAttrValue(String extAttrValue) {
        this.extAttrValue = extAttrValue;
    }

    @Override
    public String toString() {
        // String concatenation turns null fields into the text "null", so toString never throws,
        // even on a bean made by the empty constructor.
        return "ManifestExtAttr [jarName="
                + jarName
                + ", name="
                + name
                + ", value="
                + value
                + ", extAttrId="
                + extAttrId
                + ", extAttrValue="
                + extAttrValue
                + "]";
    }
}

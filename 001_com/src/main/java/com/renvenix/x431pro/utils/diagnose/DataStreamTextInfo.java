/*
 * Mutable holder for one data-stream table entry. It pairs a numeric id, the string resource id of
 * its label and a unit text that is empty for unitless values.
 */
package com.renvenix.x431pro.utils.diagnose;

public class DataStreamTextInfo {

    private int dsId;
    /**
     * Stores a resource id, not text. Callers turn it into text with Context.getString.
     */
    private int dsText;
    private String dsUnit;

    public DataStreamTextInfo(int dsId, int dsText, String dsUnit) {
        this.dsId = dsId;
        this.dsText = dsText;
        this.dsUnit = dsUnit;
    }

    public int getDsId() {
        return dsId;
    }

    public void setDsId(int dsId) {
        this.dsId = dsId;
    }

    public int getDsText() {
        return dsText;
    }

    public void setDsText(int dsText) {
        this.dsText = dsText;
    }

    public String getDsUnit() {
        return dsUnit;
    }

    public void setDsUnit(String dsUnit) {
        this.dsUnit = dsUnit;
    }
}

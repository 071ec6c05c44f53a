/*
 * Carries an id, title, value and unit for one entry as strings, stripping newline characters from
 * title and value as they are set.
 */
package com.renvenix.diagnosemodule.bean;

public class BasicActiveTestBean extends BasicBean {
    String id;
    String title;
    String value;
    String unit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A null argument throws NullPointerException, as does a null passed to setValue.
     */
    public void setTitle(String showTitle) {
        this.title = showTitle.replaceAll("\n", "");
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value.replaceAll("\n", "");
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}

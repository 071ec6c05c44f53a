/*
 * Describes one vehicle data item by id, title, optional unit, category code, result type and read
 * frequency, and turns the stored codes into display text. getDataClass maps the category code to
 * a Chinese label. When conversion is enabled, getContent turns a raw reading string into a label
 * chosen by resultType. The class is Serializable with a fixed serialVersionUID of 1.
 */
package com.renvenix.x431pro.activity.diagnose.model;

import java.io.Serializable;

public class VehicleData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * ID
     */
    private int id;
    /**
     * 名称
     */
    private String title;
    /**
     * 值是否有单位
     */
    private Boolean hasUnit;
    /**
     * 单位
     */
    private String Unit = "";
    /**
     * 数据流类型(1:安全 2:工况 3:开关 4:状态 5:环境 6:保养 7:排放)
     */
    private int dataClass;

    /**
     * Selects the mapping that getContent applies. A value of 0, or any value outside 1 to 6,
     * leaves the content unchanged. This field has no getter.
     */
    private int resultType;

    /**
     * Stored and returned as is, and nothing in this class reads it.
     */
    private int readFrequency = 0;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getHasUnit() {
        return hasUnit;
    }

    public void setHasUnit(Boolean hasUnit) {
        this.hasUnit = hasUnit;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    /**
     * Returns a label instead of the stored int. A code outside 1 to 7, including the default 0,
     * gives an empty string; for example, dataClass 3 gives 开关.
     */
    public String getDataClass() {
        String dataClass = "";
        switch (this.dataClass) {

            case 1:
                dataClass = "安全";
                break;
            case 2:
                dataClass = "工况";
                break;
            case 3:
                dataClass = "开关";
                break;
            case 4:
                dataClass = "状态";
                break;
            case 5:
                dataClass = "环境";
                break;
            case 6:
                dataClass = "保养";
                break;
            case 7:
                dataClass = "排放";
                break;
            default:
                break;

        }
        return dataClass;
    }

    public void setDataClass(int dataClass) {
        this.dataClass = dataClass;
    }

    public int getReadFrequency() {
        return readFrequency;
    }

    public void setReadFrequency(int readFrequency) {
        this.readFrequency = readFrequency;
    }

    /**
     * When isConvertEnable is false, the raw content comes back untouched whatever resultType is.
     * Otherwise, resultType 1 to 6 needs a non-null content, because a switch on a null String
     * throws NullPointerException.
     */
    public String getContent(String content, boolean isConvertEnable) {
        if (!isConvertEnable) {
            return content;
        }
        // an unmatched value falls through to the mappings of the following types
        switch (resultType) {
            case 0:
                return content;
            // Fall-through example: resultType 1 with content "3" matches neither "0" nor "1"
            // here, drops into case 2 and returns "D". Content "9" passes through every inner
            // switch and reaches the break after case 6.
            case 1:
                switch (content) {
                    case "0":
                        return "关";
                    case "1":
                        return "开";
                    default:
                        break;
                }
            case 2:
                switch (content) {
                    case "0":
                        return "P";
                    case "1":
                        return "R";
                    case "2":
                        return "N";
                    case "3":
                        return "D";
                    case "4":
                        return "D1";
                    case "5":
                        return "D2";
                    default:
                        break;
                }
            case 3:
                switch (content) {
                    case "0":
                        return "拔出";
                    case "1":
                        return "OFF";
                    case "2":
                        return "key1";
                    case "3":
                        return "key2";
                    case "4":
                        return "start";
                    default:
                        break;
                }
            case 4:
                switch (content) {
                    case "0":
                        return "关闭";
                    case "1":
                        return "慢";
                    case "2":
                        return "中速";
                    case "3":
                        return "高速";
                    default:
                        break;
                }
            case 5:
                switch (content) {
                    case "0":
                        return "内循环";
                    case "1":
                        return "外循环";
                    default:
                        break;
                }
            case 6:
                switch (content) {
                    case "0":
                        return "未校准";
                    case "1":
                        return "已校准";
                    default:
                        break;
                }
                // Leaves the outer switch, so a value with no match returns the raw content at the
                // end.
                break;
            default:
                return content;
        }
        return content;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }
}

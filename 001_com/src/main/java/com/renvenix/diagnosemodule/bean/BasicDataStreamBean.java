package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;
import java.util.HashMap;

public class BasicDataStreamBean extends BasicBean {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        if (srcValue != null) {
            srcValue = value;
        }
    }

    private String unit;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private int sn;

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    private String help;

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private boolean canChangeUnit;

    public boolean isCanChangeUnit() {
        return canChangeUnit;
    }

    private ArrayList<String> unitList = new ArrayList<>();

    public ArrayList<String> getUnitList() {
        return unitList;
    }

    private String standardvalue;

    public String getStandardvalue() {
        return standardvalue;
    }

    public void setStandardvalue(String standardvalue) {
        this.standardvalue = standardvalue;
    }

    private Double dbValue = 0.0;

    public Double getDbValue() {
        return dbValue;
    }

    private String valuestatus;

    public String getValuestatus() {
        return valuestatus;
    }

    private boolean bGrapValidDataFor94Type;

    public boolean isbGrapValidDataFor94Type() {
        return bGrapValidDataFor94Type;
    }

    private String srcUnit;

    public String getSrcUnit() {
        return srcUnit == null ? unit : srcUnit;
    }

    private String translation_title;

    public String getTranslation_title() {
        return translation_title == null ? title : translation_title;
    }

    public void setTranslation_title(String translation_title) {
        this.translation_title = translation_title;
    }

    private boolean bHaveHelpFor94Type;

    public boolean isbHaveHelpFor94Type() {
        return bHaveHelpFor94Type;
    }

    /** Unit system of the values shown: MeasureConversion.Metric (0) or Imperial (1). */
    public static int currconversionType = 0;

    /** The unit the user chose per data stream (key: id and title of the stream). */
    public static HashMap<HashMap<String, Integer>, Integer> mapDataStreamID2ChoiceUnit = new HashMap<>();

    public static void clearMapDataStreamID2ChoicePos() {
        mapDataStreamID2ChoiceUnit.clear();
    }

    /** Metric unit, imperial unit, factor and offset: imperial = metric * factor + offset. */
    private static final Object[][] IMPERIAL = {
            {"km/h", "mph", 0.621371, 0.0}, {"km", "mile", 0.621371, 0.0}, {"m", "ft", 3.28084, 0.0},
            {"\u2103", "\u2109", 1.8, 32.0}, {"\u00b0C", "\u00b0F", 1.8, 32.0}, {"kPa", "psi", 0.145038, 0.0},
            {"bar", "psi", 14.5038, 0.0}, {"L", "gal", 0.264172, 0.0}, {"L/h", "gal/h", 0.264172, 0.0},
            {"Nm", "lb.ft", 0.737562, 0.0}, {"N.m", "lb.ft", 0.737562, 0.0}, {"kg", "lb", 2.20462, 0.0},
            {"g/s", "lb/min", 0.132277, 0.0}};

    /** Imperial unit of a metric unit, or null when the unit has none. */
    public static Object[] imperialOf(String unit) {
        if (unit != null) {
            for (Object[] row : IMPERIAL) {
                if (row[0].equals(unit.trim())) {
                    return row;
                }
            }
        }
        return null;
    }

    /** A numeric value in the given metric unit, converted to the unit system; text stays as it is. */
    public static String convertValue(String value, String unit, int conversionType) {
        Object[] row = imperialOf(unit);
        if (conversionType != 1 || row == null || value == null) {
            return value;
        }
        try {
            double converted = Double.parseDouble(value.trim()) * (Double) row[2] + (Double) row[3];
            return String.format(java.util.Locale.US, "%.2f", converted).replaceAll("\\.?0+$", "");
        } catch (NumberFormatException e) {
            return value;
        }
    }

    public static String convertUnit(String unit, int conversionType) {
        Object[] row = imperialOf(unit);
        return conversionType != 1 || row == null ? unit : (String) row[1];
    }

    private String srcValue;
    private String srcStandardValue;
    /** This stream's own unit system; -1 follows currconversionType, any other value shows the source. */
    private int conversion = -1;

    public void setConversion(int conversion) {
        this.conversion = conversion;
    }

    public String getSrcValue() {
        return srcValue == null ? value : srcValue;
    }

    public String getSrcStandardValue() {
        return srcStandardValue == null ? standardvalue : srcStandardValue;
    }

    /** Shows the engine's value, standard value and unit in the unit system in use. */
    public void doConversion() {
        if (srcValue == null) {
            srcValue = value;
            srcStandardValue = standardvalue;
            srcUnit = unit;
        }
        int type = conversion == -1 ? currconversionType : conversion;
        value = convertValue(srcValue, srcUnit, type);
        standardvalue = convertValue(srcStandardValue, srcUnit, type);
        unit = convertUnit(srcUnit, type);
    }
}

package com.renvenix.x431pro.module.diagnose;

import com.renvenix.x431pro.utils.StringUtils;
import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 * Measure Object
 */
public class MeasureObject extends BaseModel {


    private static final long serialVersionUID = -3133106973062599745L;
    /**
	 * Measure Unit
	 */
	private String unit;
	/*
	 * Conversion type: "0" ratio, "2" Fahrenheit to Celsius, otherwise Celsius to Fahrenheit
	 */
	private String type = "0";
	/**
	 * Ratio
	 */
	private double ratio = 1;
	
	public MeasureObject(String unit,double ratio)
	{
		this.unit = unit;
		// A ratio conversion always uses type "0".
		this.type = "0";
		this.ratio = ratio;
	}
	
	/**
	 * ratio stays at 1 here. It only matters for type "0".
	 */
	public MeasureObject(String unit, String type)
	{
		this.unit = unit;
		this.type = type;
	}

	/**
	 * Unit
	 * 
	 * @return measure unit
	 */
	public String getUnit() {
		return unit;
	}

	/**
	 * Converted to Conversion Value
	 * 
	 * @param value raw value
	 * @return converted value
	 */
	public double toValue(String value) {
		// For type "0", the value is multiplied by the ratio and rounded to a whole number: "12.6"
		// with ratio 1 gives 13.0.
		if(type.equals("0"))
			return Math.round(ParseDoubleValue(value) * ratio);
		
		// For type "2", Fahrenheit is converted to Celsius and rounded to two decimals: "100"
		// gives 37.78.
		if(type.equals("2"))
			return Math.round((ParseDoubleValue(value) - 32) * 5 / 9 * 100) / 100d;
		
		 
		// Any other type converts Celsius to Fahrenheit, rounded to a whole number: "37" gives
		// 98.6, which becomes 99.0.
		return Math.round(ParseDoubleValue(value) * 1.8d + 32);

	}

	public static double ParseDoubleValue(String value) {
		// Null, empty or non-numeric input becomes 0, so it converts like zero. For type "2" it
		// gives -17.78.
		if (value == null || value.equals("") || !StringUtils.isNumeric(value))
			return 0;

		return Double.parseDouble(value);
	}

}

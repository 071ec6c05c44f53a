/*
 * Holds font and unit-system constants and sets unit-conversion flags in the diagnose module:
 * convertMeasure records the chosen unit system in BasicDataStreamBean and returns the same list
 * unchanged, and setProductCanChangeUnit writes its flag only when the value differs.
 */
package com.renvenix.x431pro.utils.conversion;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.utils.MeasureConversionBean;

import java.util.List;

/**
 * 单位换算工具类
 */
public class MeasureConversion {
	public static final int fontSmall = 0;
	public static final int fontBigger = 1;
	public static final int Metric = 0;
	public static final int Imperial = 1;
	/**
	 * Index i holds 10 to the power i, from 1 at index 0 to 10000 at index 4.
	 */
	public static final int[] KEEPSIZE = {1, 10, 100, 1000, 10000};

	public static List<BasicDataStreamBean> convertMeasure(int fUnitList, List<BasicDataStreamBean> dataSteamList) {
		BasicDataStreamBean.currconversionType = fUnitList;
		return dataSteamList;
	}

	public static void setProductCanChangeUnit(boolean bTrue) {
		if(MeasureConversionBean.bCanChangeUnit != bTrue) {
			MeasureConversionBean.bCanChangeUnit = bTrue;
		}
	}
	
}

/*
 * Supplies chart limits and per-channel line colors as static values. A public static flag,
 * isDataStreamFor94, switches three getters between their default values and their For94 values,
 * and they read it on every call, so setting it takes effect at once. Colors come from one of two
 * palettes, chosen on each call by GDApplication.is_matco(): the default palette has 15 entries
 * and the matco palette has 16.
 */
package com.renvenix.x431pro.module.diagnose;

import android.graphics.Color;

import com.renvenix.x431pro.activity.GDApplication;

/**
 * Graph Configuration
 */
public class GraphConfiguration {
    /**
	 * Set Data Stream Maximum
	 */
	private static int MaxDataStreamNum = 1440;
	/**
	 * These fields are private and not final, but no shown code writes them, so they stay at 1440
	 * and 1920.
	 */
	private static int MaxDataStreamNumFor94 = 1920;

	/**
	 * Graph Channel Maximum
	 */
	private static final int GraphViewMax = 15;
	
	/**The maximum FPS*/
	private static final int GraphFPSMax = 180;
	private static final int GraphFPSMaxFor94 = 240;
	/**Minimum data stream count when zoomed out*/
	private static final int  GraphZoomOutMin = 90;
	private static final int  GraphZoomOutMinFor94 = 90;
	/**
	 * Graph Color
	 */
	private static final int[] GraphColor = new int[] { Color.argb(255, 48, 129, 223),
		Color.argb(255, 255, 145, 120), 
		Color.argb(255, 185, 36, 234), 
		Color.argb(255, 209, 187, 0),
		Color.argb(255, 164, 12, 53), 
		Color.argb(255, 17, 200, 86), 
		Color.argb(255, 106, 31, 137), 
		Color.argb(255, 255, 120, 0), 
		Color.argb(255, 236, 16, 16),
		Color.argb(255, 0, 215, 207),
		Color.argb(255, 55, 34, 160),
		Color.argb(255, 15, 155, 160),
		Color.argb(255, 228, 30, 161),
		Color.argb(255, 81, 132, 9),
		Color.argb(255, 191, 108, 30) };
	
	/**
	 * Matco Color
	 */
	private static final int[] GraphColor_matco = new int[] { 
			Color.argb(255, 31, 249, 221), 
			Color.argb(255, 233, 137, 35), 
			Color.argb(255, 200, 22, 22),
			Color.argb(255, 21, 204, 47), 
			Color.argb(255, 15, 117, 232), 
			Color.argb(255, 209, 43, 234), 
			Color.argb(255, 204, 192, 0),
			Color.argb(255, 131, 104, 10),
			Color.argb(255, 34, 148, 85),
			Color.argb(255, 123, 120, 255),
			Color.argb(255, 206, 27, 99),
			Color.argb(255, 167, 69, 30),
			Color.argb(255, 30, 164, 202),
			Color.argb(255, 241, 123, 123),
			Color.argb(255, 171, 79, 224), 
			Color.argb(255, 97, 153, 37) 
			};

	/**
	 * Obtain chart used Color
	 * 
	 * @param keyValue channel index
	 * @return the channel color, or black when the index is out of range
	 */
	public static int getPaintColor(int keyValue) {
		// The palette is chosen on every call rather than cached, so the color returned for an
		// index follows the current is_matco result.
		if(GDApplication.is_matco())
		{
			// Only the upper bound is checked. An index at or past the palette length gets opaque
			// black: for example, index 15 is black with the 15-color default palette but is the
			// last matco color. A negative index throws ArrayIndexOutOfBoundsException.
			return  keyValue < GraphColor_matco.length ? GraphColor_matco[keyValue]:
				Color.argb(255, 0, 0, 0);
		}
		return keyValue < GraphColor.length ? GraphColor[keyValue]:
			Color.argb(255, 0, 0, 0);
	}
	
	public static int getMaxGraphFPSNum() {
		if(isDataStreamFor94)
			return GraphFPSMaxFor94;
		else
			return GraphFPSMax;
	}
	
	/**
	 * Both branches return 90, so the flag does not change this result.
	 */
	public static int getMinZoomOutDSNum() {
		if(isDataStreamFor94)
		return GraphZoomOutMinFor94;
		else
			return GraphZoomOutMin;
	}
	

	/**
	 * This static field is shared process-wide with no synchronization; every getter that depends
	 * on it reads its current value directly.
	 */
	public static boolean	isDataStreamFor94 =false;
	public static int getMaxDataStreamNum() {
		if(isDataStreamFor94)
			return MaxDataStreamNumFor94;
		return MaxDataStreamNum;
	}

	/**
	 * The limit of 15 equals the length of the default palette, so every channel up to the limit
	 * gets a distinct default color.
	 */
	public static int getMaxGraphLimitNum() {
		return GraphViewMax;
	}
}

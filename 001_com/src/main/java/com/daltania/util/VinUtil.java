/*
 * Works with the model-year code of a vehicle identification number. Characters are mapped to
 * years on a 30-year cycle counted from 1971, a code can be shifted along that cycle, and a
 * shorter key is built from selected characters. The code table and year map are fixed once in the
 * static block.
 */
package com.daltania.util;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class VinUtil{

	private static final String TAG = VinUtil.class.getSimpleName();
	private final static Log LOG = LogFactory.getLogger(VinUtil.class.getName());

	private static final char[] VIN_MODEL_YEAR_CODE_ARR = new char[]{
		'1',
		'2',
		'3',
		'4',
		'5',
		'6',
		'7',
		'8',
		'9',
		'A',
		'B',
		'C',
		'D',
		'E',
		'F',
		'G',
		'H',
		'J',
		'K',
		'L',
		'M',
		'N',
		'P',
		'R',
		'S',
		'T',
		'V',
		'W',
		'X',
		'Y',

	};
	private static final String VIN_MODEL_YEAR_CODES = new String(VIN_MODEL_YEAR_CODE_ARR);

	private final static int MAXYEAR;

	private final static Map<Character, Integer> YEARS;
	static {
		// The upper bound for getYear is two years past the calendar year at class load.
		MAXYEAR = Calendar.getInstance().get(Calendar.YEAR)+2;
		// 各代码依次对应从1971年起的年份
		YEARS = new HashMap<Character, Integer>();
		int yr = 1971;
		for(int i = 0; i < VinUtil.VIN_MODEL_YEAR_CODE_ARR.length;i++){
			YEARS.put(VIN_MODEL_YEAR_CODE_ARR[i], yr++);
		}
	}
	private VinUtil(){}

	public static int getYear(char code){
		// Steps forward by 30 and keeps the last year not over MAXYEAR; e.g. 'A' starts at 1980,
		// so with MAXYEAR between 2010 and 2039 it returns 2010. Unknown codes give 0.
		Integer value = YEARS.get(code);

		System.out.println("value="+ value);

		int year = 0;
		if(value != null){
			while(value <= MAXYEAR){ year = value;
				value += YEARS.size();
			}
		}
		return year;
	}
	public static char getVinModelYearCode(String vin, int add){
		// A one-character argument is taken as the code itself; otherwise index 9 is read.
		char vinYearCode = vin.charAt(vin.length() == 1 ? 0 : 9);
		int ix = VIN_MODEL_YEAR_CODES.indexOf(vinYearCode);
		if(ix <= -1){
			throw new IllegalArgumentException("vin annual char error: vin.chatAt(9)="+vinYearCode);
		}

		// Java's % keeps the sign, so negatives are wrapped after reducing; from '1' with add -1,
		// (0 - 1) % 30 is -1, plus 30 gives 29, so 'Y'.
		ix = (ix + add % VIN_MODEL_YEAR_CODE_ARR.length) % VIN_MODEL_YEAR_CODE_ARR.length;
		if(ix < 0){
			ix += VIN_MODEL_YEAR_CODE_ARR.length;
		}
		return VIN_MODEL_YEAR_CODE_ARR[ix];

	}

	/**
	 * vin编号为 012345678 + 9 + ABCDEFGHJK<br />
	 * @param vin
	 */
	public static String getVin079(String vin){
		String vin079 = "";
		try{
			// Joins characters 0-7 with character 9, leaving out character 8; null or input under
			// ten characters fails, is logged at debug level, and yields "".
			vin079 = vin.substring(0,8) + vin.substring(9,10);
		}catch(Exception e){
			LOG.debug(TAG + ".getVin079(String vin) vin="+vin, e);
		}
		return vin079;
	}
}

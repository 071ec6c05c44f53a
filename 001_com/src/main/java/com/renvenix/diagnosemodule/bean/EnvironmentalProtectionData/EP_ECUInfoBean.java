/*
 * Holds an ECU's identity as read from a vehicle: name, VIN, and lists of calibration IDs and
 * check numbers as strings. The constructor creates both lists, so the getters return non-null
 * empty lists until a setter swaps them out.
 */
package com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.ArrayList;

public class EP_ECUInfoBean extends BasicBean{
	// ECU名称（4E 20 41 4E 60 45 20 49 4E 56 49 00 
  // 00 00 00 00 （NUL））
	private String name;
	// ECU VIN（17字节长，如6E 00 64 00 2E 6E 00 64 
  // 00 2E F0 00 02 FF 04 01 07）
	private String VIN;
	// 标定ID（回复数量即为标定ID的数量，3个或以上标定ID回复将被分割为两帧。多列标定Id的例子：21 22 23 24 25 26 27 28 
  // 2A 00 02 03 04 05 06 07 20 00 02 02 03 04 05 06 64 00 02 01 02 03 04 05 6E 00 
  // 01 65 66 67 0D 00 02 6F 70 71 72 73 74 75 76 51 00 03 5F 60 61 62 63 64 65 66 
  // 00 00）
  private ArrayList<String> arrCalID;
	// 码检查号（回复数量即为标定ID的数量，3个或以上标定ID回复将被分割为两帧。
  // 多列标定Id的例子：21 22 23 24 25 26 27 28 2A 00 02 03 04 05 06 07 20 00 
  // 02 02 03 04 05 06 64 00 02 01 02 03 04 05 6E 00 01 65 66 67 0D 00 02 6F 
  // 70 71 72 73 74 75 76 51 00 03 5F 60 61 62 63 64 65 66 00 00）
  private ArrayList<String> arrCVN;
  
  
  /**
   * Creates both lists here so callers can add entries through the getters without a null check.
   */
  public EP_ECUInfoBean() {
		super();
		arrCalID = new ArrayList<String>();
		arrCVN = new ArrayList<String>();
	}
	  
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
  
  public String getVIN() {
    return VIN;
  }

  public void setVIN(String VIN) {
    this.VIN = VIN;
  }

  /**
   * Returns the bean's own list, so items a caller adds go straight into this bean.
   */
  public ArrayList<String> getArrCalID() {
    return arrCalID;
  }

  public ArrayList<String> getArrCVN() {
    return arrCVN;
  }

  /**
   * Replaces the list wholesale, and passing null brings back the null case the constructor
   * avoided.
   */
  public void setArrCalID(ArrayList<String> arrCalID) {
    this.arrCalID = arrCalID;
  }

  public void setArrCVN(ArrayList<String> arrCVN) {
    this.arrCVN = arrCVN;
  }
}

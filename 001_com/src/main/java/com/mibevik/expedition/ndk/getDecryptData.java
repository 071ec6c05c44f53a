/*
 * Each construction loads the OnLineCfg native library and records the outcome in a static flag
 * shared by all instances; getDecryptData is implemented in that library.
 */
package com.mibevik.expedition.ndk;

public class getDecryptData {

  private static boolean isLoadSuccess;

  public getDecryptData() {
    try {
      System.loadLibrary("OnLineCfg");
      isLoadSuccess = true;
    } catch (UnsatisfiedLinkError e) {
      e.printStackTrace();
      isLoadSuccess = false;
    }
  }


  public static boolean isIsLoadSuccess() {
    return isLoadSuccess;
  }

  /**
   * 解密数据
   */
  public native byte[] getDecryptData(String platNumber, String platFormId, byte[] data, int len);


}

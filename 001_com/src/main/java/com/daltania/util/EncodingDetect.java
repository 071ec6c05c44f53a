package com.daltania.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 文本文件编码检测<br>
 */
public class EncodingDetect {

  /**
   * 根据文件获取文件内容字符编码集<br>
   * 
   * @param fileName 文件完整路径名<br>
   * @return 返回文件内容字符编码集名称<br>
   */
  public static String getJavaEncode(String fileName) {
    BytesEncodingDetect s = new BytesEncodingDetect();
    // detectEncoding returns an index into BytesEncodingDetect.javaname, and that array entry is
    // the Java charset name returned.
    return BytesEncodingDetect.javaname[s.detectEncoding(new File(fileName))];
  }

  /**
   * 按指定字符编码集读取文件内容<br>
   * 
   * @param fileName 文件完整路径名<br>
   * @param charSet 字符编码集<br>
   */
  public static void readFile(String fileName, String charSet) {
    try {
      // A null or empty charset falls back to UTF8.
      if (charSet == null || "".equals(charSet)) charSet = "UTF8";
      InputStreamReader isr = new InputStreamReader(new FileInputStream(fileName), charSet);
      BufferedReader br = new BufferedReader(isr);
      try {
        int iRowNum = 1;
        for (String line = null; (line = br.readLine()) != null;) {
          // An empty or whitespace-only line is skipped; the lines after it are still printed.
          if (line.trim().length() <= 0) continue;
          // 首行去掉第一个字符
          if (iRowNum == 1) {
            // An empty line never reaches here because the blank check above skips it first.
            line = line.substring(1);
            iRowNum++;
          }
          System.out.println(line);
        }
      } finally {
        br.close();
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}

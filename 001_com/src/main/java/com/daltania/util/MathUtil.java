package com.daltania.util;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.util.Map;
import java.util.Random;

/**
 * 数学工具类
 */
public final class MathUtil
{
  private static final String TAG = MathUtil.class.getSimpleName();
  private static final Log LOG = LogFactory.getLogger(MathUtil.class);
  private static final String RANDOM_STR = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
  /**
   * Shared by every random helper here. It is public, so other code draws from the same sequence.
   */
  public static final Random RANDOM = new Random();

  private MathUtil ()
  {
  }

  /**
   * 数字格式化参数，去除首尾空白，超过30个字符时截取前31个字符
   * @param numberstr
   * @return
   */
  public static String parseArgFormat(String numberstr)
  {
    if (numberstr == null) { return numberstr;}

    numberstr = numberstr.trim();
    int maxLength = 30;
    if (numberstr.length() <= maxLength)
    {
      return numberstr;
    }

    // Inputs longer than 30 characters keep 31 characters. For example, a 40-character string
    // comes back as its first 31 characters. Null passes through unchanged.
    return numberstr.substring(0,maxLength + 1);
  }

  /**
   * 将字符串转换为字节，格式有误，返回默认值 0
   * @param string
   * @return
   */
  public static byte toByte(final String string)
  {
    return toByte(string,10,(byte)0);
  }

  /**
   * 将字符串转换为字节，如果为空字符串或格式有误，即返回默认值
   * @param string
   * @param defaultValue
   * @return
   */
  public static byte toByte(final String string,final byte defaultValue)
  {
    return toByte(string,10,defaultValue);
  }

  /**
   * 将字符串转换为字节，如果为空字符串或格式有误，即返回默认值
   * @param string
   * @param radix 进制
   * @param defaultValue
   * @return
   */
  public static byte toByte(final String string,int radix,final byte defaultValue)
  {
    String temp=parseArgFormat(string);

    byte b = defaultValue;
    try
    {
      // Parsed as an int and then narrowed, so values outside the byte range wrap instead of
      // falling back to the default. For example, "200" gives -56.
      b = (byte)toInt(temp,radix,defaultValue);
    }
    catch(Exception oops) {;}

    return b;
  }

  /**
   * 转换为 long 字节数组 LittleEndian 低字节在前，高字节靠后
   * @param l
   * @return
   */
  public static byte[] toLongByteArrLittleEndian(final long l)
  {
    return ByteBuffer.allocate(Long.SIZE>>3).order(ByteOrder.LITTLE_ENDIAN).putLong(l).array();
  }

  /**
   * 将 LittleEndian 字节数组转换为 long
   * @param longByteArr
   * @return
   */
  public static long toLongLitteEndian(final byte[] longByteArr)
  {
    byte[] byteArr = toUniformByteArr(longByteArr,false,8);
    return ByteBuffer.wrap(byteArr).order(ByteOrder.LITTLE_ENDIAN).getLong() ;
  }

  /**
   * 转换为 long 字节数组 BigEndian 高字节在前，低字节靠后
   * @param l
   * @return
   */
  public static byte[] toLongByteArrBigEndian(final long l)
  {
    return ByteBuffer.allocate(Long.SIZE>>3).order(ByteOrder.BIG_ENDIAN).putLong(l).array();
  }

  /**
   * 将 BigEndian 字节数组转换为 long
   * @param longByteArr
   * @return
   */
  public static long toLongBigEndian(final byte[] longByteArr)
  {
    byte[] byteArr = toUniformByteArr(longByteArr,true,8);
    return ByteBuffer.wrap(byteArr).order(ByteOrder.BIG_ENDIAN).getLong() ;
  }

  /**
   * 转换为 int 字节数组 LittleEndian 低字节在前，高字节靠后
   * @param i
   * @return
   */
  public static byte[] toIntByteArrLittleEndian(final int i)
  {
    return ByteBuffer.allocate(Integer.SIZE>>3).order(ByteOrder.LITTLE_ENDIAN).putInt(i).array();
  }

  /**
   * 将 LittleEndian 字节数组转换为 int
   * @param intByteArr
   * @return
   */
  public static int toIntLitteEndian(final byte[] intByteArr)
  {
    byte[] byteArr = toUniformByteArr(intByteArr,false,4);
    return ByteBuffer.wrap(byteArr).order(ByteOrder.LITTLE_ENDIAN).getInt() ;
  }

  /**
   * 转换为 int 字节数组 BigEndian 高字节在前，低字节靠后
   * @param i
   * @return
   */
  public static byte[] toIntByteArrBigEndian(final int i)
  {
    return ByteBuffer.allocate(Integer.SIZE>>3).order(ByteOrder.BIG_ENDIAN).putInt(i).array();
  }

  /**
   * 将 BigEndian 字节数组转换为 int
   * @param intByteArr
   * @return
   */
  public static int toIntBigEndian(final byte[] intByteArr)
  {
    byte[] byteArr = toUniformByteArr(intByteArr,true,4);
    return ByteBuffer.wrap(byteArr).order(ByteOrder.BIG_ENDIAN).getInt() ;
  }

  /**
   * 转换为 short 字节数组 LittleEndian 低字节在前，高字节靠后
   * @param s
   * @return
   */
  public static byte[] toShortByteArrLittleEndian(final short s)
  {
    return ByteBuffer.allocate(Short.SIZE>>3).order(ByteOrder.LITTLE_ENDIAN).putShort(s).array();
  }

  /**
   * 将 LittleEndian 字节数组转换为 short
   * @param shortByteArr
   * @return
   */
  public static int toShortLitteEndian(final byte[] shortByteArr)
  {
    byte[] byteArr = toUniformByteArr(shortByteArr,false,2);
    return ByteBuffer.wrap(byteArr).order(ByteOrder.LITTLE_ENDIAN).getShort();
  }

  /**
   * 转换为 short 字节数组 BigEndian 高字节在前，低字节靠后
   * @param s
   * @return
   */
  public static byte[] toShortByteArrBigEndian(final short s)
  {
    return ByteBuffer.allocate(Short.SIZE>>3).order(ByteOrder.BIG_ENDIAN).putShort(s).array();
  }

  /**
   * 将 BigEndian 字节数组转换为 short
   * @param shortByteArr
   * @return
   */
  public static short toShortBigEndian(final byte[] shortByteArr)
  {
    byte[] byteArr = toUniformByteArr(shortByteArr,true,2);
    return ByteBuffer.wrap(byteArr).order(ByteOrder.BIG_ENDIAN).getShort() ;
  }

  /**
   * 转换为统一长度的 byte 数组，不足的部分补0
   * @param byteArr   初始时的字节数组
   * @param isBigEndian 是否大端序，true 时在左侧补0，否则在右侧补0
   * @param suitableLength 合适长度
   * @return
   */
  public static byte[] toUniformByteArr(final byte[] byteArr,final boolean isBigEndian,final int suitableLength)
  {
    int byteArrLength = (byteArr == null) ? -1 : byteArr.length;

    // Null and zero-length arrays, and arrays already of the right length, are returned as they
    // are. Only shorter arrays are padded, and longer ones throw.
    if (byteArrLength > 0 && byteArrLength != suitableLength)
    {
      if (byteArrLength > suitableLength)
      {
        throw new IllegalArgumentException(TAG + ".toUniformByteArr: byteArrLength > suitableLength byteArrLength=" + byteArrLength + " suitableLength=" + suitableLength);
      }

      byte[] uniformByteArr = new byte[suitableLength];
      // Padding goes on the high-order side, so the value is kept. For example, {0x01, 0x02}
      // padded to 4 becomes {0, 0, 1, 2} big-endian or {1, 2, 0, 0} little-endian, and both read
      // as 258.
      if (isBigEndian)
      {
        System.arraycopy(byteArr, 0, uniformByteArr, suitableLength - byteArrLength, byteArrLength);
      }
      else
      {
        System.arraycopy(byteArr, 0, uniformByteArr, 0, byteArrLength);
      }

      if (LOG.isDebugEnabled())
      {
        LOG.debug(TAG + ".toUniformByteArr: byteArr=" + ByteAndHexUtil.toHexs(byteArr) + " uniformByteArr=" + ByteAndHexUtil.toHexs(uniformByteArr));
      }
      return uniformByteArr;
    }

    return byteArr;
  }

  /**
   * 将1个字符转换为整数，注意是字符
   * @param c
   * @return
   */
  public static int toInt(final char c)
  {
    return toInt(c,0);
  }

  /**
   * 将1个字符转换为整数，注意是字符
   * @param c
   * @param defaultValue
   * @return
   */
  public static int toInt(final char c,final int defaultValue)
  {
    int i = defaultValue;

    try
    {
      // Only a single digit parses. A sign, a letter or whitespace returns the default.
      i = Integer.parseInt(String.valueOf(c));
    }
    catch(Exception oops) {;}

    return i;
  }

  /**
   * 将字符串转换为整数，如果为空字符串或格式有误，即返回默认值
   * @param string
   * @param radix 进制
   * @param defaultValue
   * @return
   */
  public static int toInt(final String string,int radix,final int defaultValue)
  {
    if (StrUtil.isBlank(string))
    {
      return defaultValue;
    }

    String temp=parseArgFormat(string);

    int i = defaultValue;
    try
    {
      // Any parse failure, including a value out of int range for the radix, leaves the default in
      // place.
      i = Integer.parseInt(temp.trim(),radix);
    }
    catch(Exception oops) {;}

    return i;
  }

  /**
   * 将字符串转换为整数，如果为空字符串或格式有误，即返回默认值
   * @param string
   * @param defaultValue
   * @return
   */
  public static int toInt(final String string,final int defaultValue)
  {
    return toInt(string,10,defaultValue);
  }

  /**
   * 将字符串转换为整数，格式有误，返回默认值 0
   * @param string
   * @return
   */
  public static int toInt(final String string)
  {
    return toInt(string,0);
  }

  /**
   * 以逗号分隔,将串转换为整数数组，无法转换的元素为0；串为空时返回默认数组
   * @param ints
   * @param defaultIntArr
   * @return
   */
  public static int[] toIntArr(final String ints,final int[] defaultIntArr)
  {
    if (StrUtil.isBlank(ints))
    {
      return defaultIntArr;
    }

    // split drops trailing empty strings, so "1,2,," gives {1, 2} and ",,," gives no elements and
    // returns the default array. Elements are not trimmed, so " 2" fails and stays 0.
    String[] stringIds = ints.split(",");
    int length = (stringIds != null) ? stringIds.length : 0;
    if (length < 1)
    {
      return defaultIntArr;
    }

    int[] intArr = new int[length];
    for (int i=0;i<length;i++)
    {
      try
      {
        intArr[i] = Integer.parseInt(stringIds[i]);
      }
      catch(Exception oops) {

      }
    }

    return intArr;
  }

  /**
   * 将字符串转换为短整数，如果为空字符串或格式有误，即返回默认值
   * @param string
   * @param radix
   * @param defaultValue
   * @return
   */
  public static short toShort(final String string,int radix,final short defaultValue)
  {
    if (StrUtil.isBlank(string))
    {
      return defaultValue;
    }

    String temp=parseArgFormat(string);

    short s = defaultValue;
    try
    {
      // Unlike toByte, values outside the short range fail to parse and return the default.
      s = Short.parseShort(temp.trim(),radix);
    }
    catch(Exception oops) {;}

    return s;
  }

  /**
   * 将字符串转换为短整数，如果为空字符串或格式有误，即返回默认值
   * @param string
   * @param defaultValue
   * @return
   */
  public static short toShort(final String string,final short defaultValue)
  {
    return toShort(string,10,defaultValue);
  }

  /**
   * 将字符串转换为短整数，格式有误，返回默认值 0
   * @param string
   * @return
   */
  public static short toShort(final String string)
  {
    return toShort(string,10,(short)0);
  }

  /**
   * 将字符串转换为长整数，如果为空字符串或格式有误，即返回默认值
   * @param string
   * @param defaultValue
   * @return
   */
  public static long toLong(final String string,final long defaultValue)
  {
    return toLong(string,10,defaultValue);
  }
  /**
   * 将字符串转换为长整数，如果为空字符串或格式有误，即返回默认值
   * @param string
   * @param radix 进制
   * @param defaultValue
   * @return
   */
  public static long toLong(final String string,int radix,final long defaultValue)
  {
    if (StrUtil.isBlank(string))
    {
      return defaultValue;
    }

    String temp=parseArgFormat(string);

    long l = defaultValue;
    try
    {
      l = Long.parseLong(temp.trim(),radix);
    }
    catch(Exception oops) {;}

    return l;
  }

  /**
   * 将字符串转换为长整数，格式有误，返回默认值 0
   * @param string
   * @return
   */
  public static long toLong(final String string)
  {
    return toLong(string,10,0L);
  }

  /**
   * 将字符串转换为单精度浮点数，如果为空字符串或格式有误，即返回默认值
   * @param string
   * @param defaultValue
   * @return
   */
  public static float toFloat(final String string,final float defaultValue)
  {
    if (StrUtil.isBlank(string))
    {
      return defaultValue;
    }

    String temp=parseArgFormat(string);

    float f = defaultValue;
    try
    {
      f = Float.parseFloat(temp.trim());
    }
    catch(Exception oops) {;}

    return f;
  }

  /**
   * 将字符串转换为单精度浮点数，格式有误，返回默认值 0.0
   * @param string
   * @return
   */
  public static float toFloat(final String string)
  {
    return toFloat(string, 0.0f);
  }

  /**
   * 将字符串转换为双精度浮点数，如果为空字符串或格式有误，即返回默认值
   * @param string
   * @param defaultValue
   * @return
   */
  public static double toDouble(final String string,final double defaultValue)
  {
    if (StrUtil.isBlank(string))
    {
      return defaultValue;
    }

    String temp=parseArgFormat(string);

    double d = defaultValue;
    try
    {
      d = Double.parseDouble(temp);
    }
    catch(Exception oops) {;}

    return d;
  }

  /**
   * 将字符串转换为双精度浮点数，格式有误，返回默认值 0.0
   * @param string
   * @return
   */
  public static double toDouble(final String string)
  {
    return toDouble(string, 0.0D);
  }

  /**
   * 将字符串转换为高精度浮点数，格式有误，返回默认值 0.0
   * @param string
   * @return
   */
  public static BigDecimal toBigDecimal(final String string)
  {
    // A new zero with scale 1 is created on every call, so callers never share the returned
    // instance.
    BigDecimal b = new BigDecimal("0.0");
    if (StrUtil.isBlank(string))
    {
      return b;
    }

    try
    {
      // Unlike the other parsers, the input is neither trimmed nor truncated, so " 1" returns 0.0.
      b = new BigDecimal(string);
    }
    catch(Exception oops) {;}

    return b;
  }

  /**
   * 如果高精度浮点数已空，则返回默认值 0.0
   * @param b
   * @return
   */
  public static BigDecimal nullToBigDecimal(final BigDecimal b)
  {
    if (b == null)
    {
      return new BigDecimal("0.0");
    }

    return b;
  }

  /**
   * 获取随机字符串
   * @param int iMax 长度
   * @return String
   */
  public static String getRandomStr(final int iMax)
  {
    return getRandomStr(iMax,0);
  }

  /**
   * 获取随机字符串，其余字符为大写字母和数字混合
   * @param int iMax 长度，限制在 1 到 10000 之间
   * @param int iKind 首字符种类 0 大写字母和数字混合 1 大写字母 A-Z 2 大写字母 A-Y
   * @return String
   */
  public static String getRandomStr(final int iMax,final int iKind)
  {
    // The length is clamped to 1..10000, so a zero or negative length still yields one character.
    int iMaxTmp = (iMax < 1) ? 1 : iMax;
    iMaxTmp = (iMaxTmp > 10000) ? 10000 : iMaxTmp;

    char cFlag;
    switch (iKind)
    {
      // The upper bound is exclusive. 26 selects only the letters A-Z, 25 only A-Y, and 36 the
      // whole alphabet including digits.
      case 1://大写字母 >= 0; <= 25
        cFlag = RANDOM_STR.charAt(getRandomInt(0, 26));
        break;
      case 2://大写字母 >= 0; <= 24
        cFlag = RANDOM_STR.charAt(getRandomInt(0, 25));
        break;
      default://大写字母和数字  >= 0; <= 35
        cFlag = RANDOM_STR.charAt(getRandomInt(0, 36));
    }

    StringBuffer randomStrTmp = new StringBuffer(iMaxTmp);
    randomStrTmp.append(String.valueOf(cFlag));
    for (int i = 1; i < iMaxTmp; i++)
    {
      // Every character after the first is drawn from all 36 symbols, whatever iKind is.
      randomStrTmp.append(RANDOM_STR.charAt(getRandomInt(0, 36)));
    }
    return randomStrTmp.toString();
  }

  /**
   * 生成随机 int
   * @return
   */
  public static int getRandomInt()
  {
    return RANDOM.nextInt(Integer.MAX_VALUE);
  }

  /**
   * 生成[0,maxValue)之间的随机int
   * @param maxValue
   * @return
   */
  public static int getRandomInt(int maxValue)
  {
    return RANDOM.nextInt(maxValue);
  }
  /**
   * 生成[minValue,maxValue)之间的随机int
   * @param minValue
   * @param maxValue
   * @return
   */
  public static int getRandomInt(int minValue,int maxValue)
  {
    // An empty or inverted range is not an error; it always yields minValue.
    if (minValue >= maxValue)
    {
      return minValue;
    }

    int boundary = minValue;
    int tempMax;
    if (minValue < 0)
    {
      boundary = 0;
      tempMax = maxValue + (minValue*-1);
    }
    else
    {
      tempMax = maxValue;
    }

    int iTemp = boundary;
    try
    {
      iTemp = RANDOM.nextInt(tempMax);
      // For a non-negative minValue, draws from [0, maxValue) are repeated until one is at least
      // minValue. For example, (3, 10) retries any 0, 1 or 2.
      while (iTemp < boundary)
      {
        iTemp = RANDOM.nextInt(tempMax);
      }
    }
    catch(Exception oops)
    {
      LOG.error(oops.getMessage(),oops);
    }

    // For a negative minValue the range is shifted up to start at 0 and shifted back here. For
    // example, (-5, 10) draws from [0, 15) and subtracts 5, giving [-5, 10). If maxValue -
    // minValue overflows int, nextInt throws, the error is logged and minValue is returned.
    return (minValue < 0)?iTemp+minValue:iTemp;
  }

  /**
   * 求和
   * @param longs
   * @return
   */
  public static long getSum(final long[] longs)
  {
    long sum = 0;
    if (longs == null)
    {
      return sum;
    }

    for (long l : longs)
    {
      sum += l;
    }

    return sum;
  }

  /**
   * 求和
   * @param ints
   * @return
   */
  public static long getSum(final int[] ints)
  {
    long sum = 0;
    if (ints == null)
    {
      return sum;
    }

    // The int elements are widened before adding, so the total cannot overflow as an int sum
    // would.
    for (long i : ints)
    {
      sum += i;
    }

    return sum;
  }

  /**
   * 从 Map 中获取整数，Map 为空时返回 0
   * @param map
   * @param key
   * @return
   */
  public static int getInt(Map<String,?> map,String key,int defaultValue)
  {
    // An empty or null map returns 0, not defaultValue. A missing key becomes the text "null",
    // which fails to parse and returns defaultValue.
    if (map == null || map.isEmpty())
    {
      return 0;
    }

    return toInt(String.valueOf(map.get(key)),defaultValue);
  }

  /**
   * 从 Map 中获取 长整数，Map 为空时返回 0
   * @param map
   * @param key
   * @return
   */
  public static long getLong(Map<String,?> map,String key,long defaultValue)
  {
    // Same rule as getInt. An empty map gives 0, and a missing key gives defaultValue.
    if (map == null || map.isEmpty())
    {
      return 0;
    }

    return toLong(String.valueOf(map.get(key)),defaultValue);
  }

  /**
   * 双精度数格式化
   * @param double d
   * @return String
   */
  public static String formatDouble(double d,String usePattern)
  {
    return formatDouble(d,usePattern, RoundingMode.HALF_UP);
  }

  /**
   * 双精度数格式化
   * @param double d
   * @return String
   */
  public static String formatDouble(double d,String usePattern, RoundingMode roundingMode)
  {
    String t;
    // A null or empty pattern falls back to two fixed decimals with no grouping. For example,
    // 1234.5 gives "1234.50".
    String pattern = ((usePattern == null) || ("".equals(usePattern))) ? "########0.00" : usePattern;
    // Returned when the pattern is rejected by DecimalFormat.
    t = "Format Error";

    try
    {
      DecimalFormat df = new DecimalFormat(pattern);
      df.setRoundingMode(roundingMode);
      t = df.format(d);
    }
    catch (Exception oops) {;}
    return t;
  }

  /**
   * 双精度数格式化为 ########0.00 的样式，如 120.23
   * @param double d
   * @return String
   */
  public static String formatDouble(double d)
  {
    return formatDouble(d,"########0.00");
  }

  /**
   * 单精度浮点数格式化
   * @param float f
   * @return String
   */
  public static String formatFloat(float f,String usePattern)
  {
    String t = "Format Error";
    try
    {
      // Going through Float.toString uses the float's shortest decimal form. For example, 0.1f
      // becomes 0.1 rather than the longer exact binary value of the float.
      t = formatDouble(Double.parseDouble(parseArgFormat(Float.toString(f))),usePattern);
    }
    catch(Exception oops) {;}

    return t;
  }

  /**
   * 浮点数格式化
   * @param float f
   * @return String
   */
  public static String formatFloat(float f)
  {
    return formatFloat(f,"########0.00");
  }

  /**
   * 精度控制
   * @param o Float Double
   * @param scale 保留小数位数
   * @return Object
   */
  public static Object round(Object o,int scale)
  {
    // Objects that are neither Float nor Double, including null, are returned unchanged.
    Object t = o;

    if (o instanceof Float)
    {
      float f = ((Float)o).floatValue();
      // new BigDecimal(f) uses the exact binary value, so rounding works on that value rather than
      // on the decimal text. For example, the double 2.675 rounds to 2.67 at scale 2.
      t = new BigDecimal(f).setScale(scale,BigDecimal.ROUND_HALF_UP).floatValue();
    }
    else if (o instanceof Double)
    {
      double d = ((Double)o).doubleValue();
      t = new BigDecimal(d).setScale(scale,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    return t;
  }
}

/*
 * Maps a class's fields to their public getters and setters and calls those accessors reflectively
 * with string arguments. getClassFieldBeans walks the class and its superclasses and builds a
 * FieldBean for each non-static, non-final field, holding the accessor Methods found by the names
 * from getMethodName. invoke takes such a FieldBean and picks its setter or getter. It converts
 * each string argument to the matching parameter type and calls the method, wrapping conversion or
 * call failures in DaltaniaRuntimeException with the values involved.
 */
package com.daltania.util;

import com.daltania.bean.FieldBean;
import com.daltania.exception.DaltaniaRuntimeException;
import com.daltania.log.Log;
import com.daltania.log.LogFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

public final class FieldUtil {
  /**
   * Used by getClassFieldBeans to report fields that have no public getter.
   */
  private static Log LOG;

  static {
    LOG = LogFactory.getLogger(FieldUtil.class);
  }

  private FieldUtil() {
  }

  /**
   * Any type other than set, compared ignoring case, yields a get prefix, followed by the field
   * name after StrUtil.toFirstUpperCase. A name that StrUtil.isBlank reports blank throws
   * NullPointerException instead of producing a bare prefix.
   */
  public static String getMethodName(String fieldName, String type) {
    if (StrUtil.isBlank(fieldName)) {
      throw new NullPointerException("fieldName=" + fieldName);
    }
    StringBuilder sb = "set".equalsIgnoreCase(type) ? new StringBuilder("set") : new StringBuilder("get");
    sb.append(StrUtil.toFirstUpperCase(fieldName));
    return sb.toString();
  }

  public static String getGetMethodName(String fieldName) {
    return getMethodName(fieldName, "get");
  }

  public static String getSetMethodName(String fieldName) {
    return getMethodName(fieldName, "set");
  }

  /**
   * The setter is chosen only for set, ignoring case, and the getter otherwise. The number of
   * strings must equal the method's parameter count, so a getter call passes null or an empty
   * array and a one-argument setter passes exactly one string.
   */
  public static Object invoke(Object obj, FieldBean fieldBean, String type, String[] avgsArr) {
    if (obj == null) {
      throw new NullPointerException("obj=null");
    }
    if (fieldBean == null) {
      throw new NullPointerException("fieldBean=null");
    }
    int avgsArrLength = avgsArr != null ? avgsArr.length : 0;
    Method method = "set".equalsIgnoreCase(type) ? fieldBean.getSetMethod() : fieldBean.getGetMethod();
    Class<?>[] fieldClassArr = method.getParameterTypes();
    int fieldClassArrLength = fieldClassArr != null ? fieldClassArr.length : 0;
    if (avgsArrLength != fieldClassArrLength) {
      IllegalArgumentException e = new IllegalArgumentException(
          "avgsArrLength != fieldClassArrLength avgsArrLength=" + avgsArrLength + " fieldClassArrLength=" + fieldClassArrLength);
      throw e;
    }
    Object[] avgsObjectArr = null;
    if (avgsArrLength > 0) {
      avgsObjectArr = new Object[avgsArrLength];
      // Conversion is chosen by exact class equality with the parameter type, so any type not
      // listed, including subclasses of the listed ones, receives the raw string.
      for (int i = 0; i < avgsArrLength; i++)
        try {
          if (String.class.equals(fieldClassArr[i])) {
            avgsObjectArr[i] = avgsArr[i];
          } else if ((int.class.equals(fieldClassArr[i])) || (Integer.class.equals(fieldClassArr[i]))) {
            avgsObjectArr[i] = MathUtil.toInt(avgsArr[i]);
          } else if ((long.class.equals(fieldClassArr[i])) || (Long.class.equals(fieldClassArr[i]))) {
            avgsObjectArr[i] = MathUtil.toLong(avgsArr[i]);
          } else if ((boolean.class.equals(fieldClassArr[i])) || (Boolean.class.equals(fieldClassArr[i]))) {
            avgsObjectArr[i] = StrUtil.toBoolean(avgsArr[i]);
          } else if ((byte.class.equals(fieldClassArr[i])) || (Byte.class.equals(fieldClassArr[i]))) {
            avgsObjectArr[i] = MathUtil.toByte(avgsArr[i]);
          } else if ((short.class.equals(fieldClassArr[i])) || (Short.class.equals(fieldClassArr[i]))) {
            avgsObjectArr[i] = MathUtil.toShort(avgsArr[i]);
          } else if ((float.class.equals(fieldClassArr[i])) || (Float.class.equals(fieldClassArr[i]))) {
            avgsObjectArr[i] = MathUtil.toFloat(avgsArr[i]);
          } else if ((double.class.equals(fieldClassArr[i])) || (Double.class.equals(fieldClassArr[i]))) {
            avgsObjectArr[i] = MathUtil.toDouble(avgsArr[i]);
          } else if (Date.class.equals(fieldClassArr[i])) {
            // 按值的长度截取日期格式
            int substringlen = avgsArr[i] != null ? avgsArr[i].length() : 0;
            // The pattern is cut to the value's length, so a 10-character value uses yyyy-MM-dd.
            // Past the date part the cut also counts the two quote characters around T. A longer
            // value, such as one with a zone like +0800, uses the whole pattern.
            String format = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
            // For example, a 16-character value of the form yyyy-MM-ddTHH:mm gives 18, cutting the
            // 26-character pattern to yyyy-MM-dd'T'HH:mm; Math.min keeps the cut within the
            // pattern.
            if (substringlen > 10) substringlen += 2;
            format = format.substring(0, Math.min(substringlen, format.length()));
            avgsObjectArr[i] = DateUtil.toDate(avgsArr[i], format);
          } else if (java.sql.Date.class.equals(fieldClassArr[i])) {
            avgsObjectArr[i] = DateUtil.toSqlDate(avgsArr[i]);
          } else if (Time.class.equals(fieldClassArr[i])) {
            avgsObjectArr[i] = DateUtil.toTime(avgsArr[i]);
          } else if (Timestamp.class.equals(fieldClassArr[i])) {
            avgsObjectArr[i] = DateUtil.toTimestamp(avgsArr[i]);
          } else if (BigDecimal.class.equals(fieldClassArr[i])) {
            avgsObjectArr[i] = MathUtil.toBigDecimal(avgsArr[i]);
          } else if (Blob.class.equals(fieldClassArr[i])) {
            avgsObjectArr[i] = BlobClobUtil.toBlob(avgsArr[i]);
          } else if (Clob.class.equals(fieldClassArr[i])) {
            avgsObjectArr[i] = BlobClobUtil.toClob(avgsArr[i]);
          } else if (URL.class.equals(fieldClassArr[i])) {
            avgsObjectArr[i] = StrUtil.toUrl(avgsArr[i]);
          } else {
            avgsObjectArr[i] = avgsArr[i];
          }
        } catch (Exception ex) {
          // The message names the failing index and its source string; the converted slot for that
          // index is still null here because its assignment did not complete.
          DaltaniaRuntimeException e = new DaltaniaRuntimeException(
              ex.getMessage() + " avgsArr[" + i + "]=" + avgsArr[i] + " avgsObjectArr[" + i + "]=" + avgsObjectArr[i], ex);
          throw e;
        }
    }
    Object result = null;
    try {
      // With no arguments avgsObjectArr stays null, which Method.invoke treats as an empty
      // argument list.
      result = method.invoke(obj, avgsObjectArr);
    } catch (Exception e) {
      // Failures from the call itself, including an InvocationTargetException thrown from the
      // accessor, are rethrown with the type and both argument arrays in the message.
      DaltaniaRuntimeException ie = new DaltaniaRuntimeException(
          e.getMessage() + "type=" + type + " avgsArr=" + (avgsArr != null ? Arrays.deepToString(avgsArr) : "null")
              + " avgsObjectArr=" + (avgsObjectArr != null ? Arrays.deepToString(avgsObjectArr) : "null"),
          e);
      throw ie;
    }
    return result;
  }

  /**
   * Returns null for a null class. Fields are visited from the given class upward, so subclass
   * fields are registered first.
   */
  public static HashMap<String, FieldBean> getClassFieldBeans(Class<?> cls) {
    if (cls == null) {
      return null;
    }
    HashMap<String, FieldBean> fieldMap = new HashMap<String, FieldBean>();
    while (cls != null) {
      Field[] fields = cls.getDeclaredFields();
      int len = fields.length;
      for (int i = 0; i < len; i++) {
        int mod = fields[i].getModifiers();
        // Static and final fields get no entry.
        if ((!Modifier.isFinal(mod)) && (!Modifier.isStatic(mod))) {
          FieldBean fb = new FieldBean();
          String fieldName = fields[i].getName();
          fb.setClassName(cls.getName());
          fb.setField(fields[i]);
          try {
            // The setter must be public and take exactly the field's declared type; a setter for a
            // boxed or wider type is not found, and the field is then kept without a setter.
            Method setMethod = cls.getMethod(getSetMethodName(fieldName), new Class[] { fields[i].getType() });
            if (setMethod != null) fb.setSetMethod(setMethod);
          } catch (Exception e) {
            // 没有set方法时忽略
          }
          try {
            // A field with no public no-argument getter is logged as an error but is still added,
            // without a getter.
            Method getMethod = cls.getMethod(getGetMethodName(fieldName), new Class[0]);
            if (getMethod != null) fb.setGetMethod(getMethod);
          } catch (Exception ex) {
            LOG.error(ex.getMessage(), ex);
          }
          // A superclass field that shares a name with a subclass field is skipped, so the
          // subclass entry is kept.
          if (!fieldMap.containsKey(fieldName)) fieldMap.put(fieldName, fb);
        }
      }
      // The walk ends after Object, whose getSuperclass is null.
      cls = cls.getSuperclass();
    }
    return fieldMap;
  }
}

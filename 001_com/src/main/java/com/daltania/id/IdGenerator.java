/*
 * Produces decimal string ids made of a 17-digit UTC timestamp (yyyyMMddHHmmssSSS) followed by
 * five digits, the instance id times 1000 plus a per-millisecond sequence. nextId keeps the last
 * used millisecond and sequence under the instance lock, so one generator yields up to 1000
 * distinct ids per millisecond and waits for a later millisecond beyond that. The static helpers
 * format and parse the timestamp part and read it back out of an id.
 */
package com.daltania.id;

import com.daltania.exception.DaltaniaRuntimeException;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class IdGenerator
{
  private static final int MIN_INSTANCE_ID = 0;
  private static final int MAX_INSTANCE_ID = 99;
  private static final int MAX_SEQUENCE = 999;
  private long lastTimestamp;
  private int sequence;

  private int instanceId;

  private static final TimeZone UTC_TIME_ZONE;

  static {
    UTC_TIME_ZONE = TimeZone.getTimeZone("UTC");
  }

  /**
   * Only instance ids 0 to 99 are accepted, so instanceId*1000+sequence always fits in five
   * digits.
   */
  public IdGenerator(int instanceId) {

    lastTimestamp = 0L;

    sequence = 0;

    if (instanceId < 0)
    {
      throw new IllegalArgumentException("instanceId can't be litter than MIN_INSTANCE_ID");
    }

    if (instanceId > 99)
    {
      throw new IllegalArgumentException("instanceId can't be greater than MAX_INSTANCE_ID");
    }

    this.instanceId = instanceId;
  }

  public static String formatDateTime(long timeMillis)
  {
    String str;
    try
    {
      // A new formatter is created on each call, so threads never share SimpleDateFormat state.
      SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
      format.setTimeZone(UTC_TIME_ZONE);
      str = format.format(new Date(timeMillis));
    }
    catch (Exception e)
    {
      str = "19700101000000000";
    }

    return str;
  }

  public static Date toDate(String dateTimeStr) {
    Date date=null;

    // Anything other than 17 characters yields null. A 17-character string that fails to parse
    // throws DaltaniaRuntimeException instead.
    if ((dateTimeStr == null) || (dateTimeStr.length() != 17))
    {
      date = null;
      return date;
    }
    try
    {
      SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
      format.setTimeZone(UTC_TIME_ZONE);
      date = format.parse(dateTimeStr);
    }
    catch (Exception e)
    {
      throw new DaltaniaRuntimeException(e);
    }

    return date;
  }

  /**
   * Takes the first 17 characters, which are the timestamp part; an id shorter than that makes
   * substring throw.
   */
  public static String getDateTimeStr(String id) {
    return id.substring(0, 17);
  }

  public static Date getDateTime(String id) {
    return toDate(getDateTimeStr(id));
  }

  private long getNextMillis() {
    long currentTimeMillis;
    // Spin until the clock passes the last used timestamp
    for (currentTimeMillis = System.currentTimeMillis(); currentTimeMillis <= lastTimestamp; currentTimeMillis = System.currentTimeMillis());
    return currentTimeMillis;
  }

  public synchronized String nextId() {

    long currentTimeMillis = System.currentTimeMillis();

    // A backward clock step of up to 10 seconds is waited out; if the sleep is interrupted, the
    // interrupt status is kept and the wait is finished by spinning. Larger steps throw rather than wait.
    if (currentTimeMillis < lastTimestamp)
    {
      // Example: a last timestamp of 1000 and a clock reading of 995 give an offset of 5, so the
      // call sleeps 5 ms.
      long offset = Math.abs(currentTimeMillis - lastTimestamp);

      if (offset > 10000L)
      {
        throw new IllegalStateException("Clock moved backwards more than 10 seconds. Refusing to generate id");
      }

      try
      {
        Thread.sleep(offset);
      }
      catch (Exception e)
      {
        Thread.currentThread().interrupt();
      }

      currentTimeMillis = System.currentTimeMillis();
      if (currentTimeMillis < lastTimestamp)
      {
        currentTimeMillis = getNextMillis();
      }
    }

    // Within the same millisecond the sequence advances; once it passes 999, the call waits for a
    // later millisecond and restarts the sequence at 0.
    if (currentTimeMillis == lastTimestamp)
    {
      sequence += 1;

      if (sequence > 999)
      {
        currentTimeMillis = getNextMillis();
        sequence = 0;
      }

    }
    else
    {
      sequence = 0;
    }

    lastTimestamp = currentTimeMillis;
    // Example: instance 7 with sequence 42 gives 7042, padded to 07042; instance 0 with sequence 5
    // gives 00005.
    int i = this.instanceId * 1000 + sequence;
    String padding = "";

    if (i < 10) {
      padding = "0000";
    } else if (i < 100) {
      padding = "000";
    } else if (i < 1000) {
      padding = "00";
    } else if (i < 10000) {
      padding = "0";
    }

    String id = formatDateTime(currentTimeMillis) + padding + i;
    return id;
  }

  /**
   * Parses the whole 22-digit id as one decimal number.
   */
  public synchronized BigInteger nextBigIntegerId()
  {
    return new BigInteger(nextId());
  } 
}

/*
 * Carries an error code and message in public mutable fields, and toString prints both inside
 * brackets.
 */
package cn.gardario.tts.offline.common;

public class USCError
{
  public int code;
  public String msg;
  
  public USCError() {}
  
  public USCError(int paramInt, String paramString)
  {
    this.code = paramInt;
    this.msg = paramString;
  }
  
  @Override
  public String toString()
  {
    return "USCError [code=" + this.code + ", msg=" + this.msg + "]";
  }
}

package cn.gardario.tts.offline.common;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class USCError
{
  public int code;
  public String msg;
  
  /**
   * Leaves code 0 and msg null, shown by toString as "code=0, msg=null".
   */
  public USCError() {}
  
  public USCError(int paramInt, String paramString)
  {
    this.code = paramInt;
    this.msg = paramString;
  }
  
  @Override
  public String toString()
  {
    AppMethodBeat.i(21211);
    String str = "USCError [code=" + this.code + ", msg=" + this.msg + "]";
    AppMethodBeat.o(21211);
    return str;
  }
}

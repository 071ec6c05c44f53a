/*
 * Creates one OfflineTTS on the first call and returns that same object as an ITTSControl
 * afterwards. The string argument is never used, and the context is ignored after the first call.
 */
package cn.gardario.tts.offline.basic;

import android.content.Context;

import cn.gardario.tts.offline.OfflineTTS;
import cn.gardario.tts.offline.SdkVersion;

public final class TTSFactory
{
  private static OfflineTTS instance;
  
  public static ITTSControl createTTSControl(Context paramContext, String paramString)
  {
    if (instance == null) {
      instance = new OfflineTTS(paramContext);
    }
    return instance;
  }
  
  public static String getVersion()
  {
    return SdkVersion.getVersion();
  }
}

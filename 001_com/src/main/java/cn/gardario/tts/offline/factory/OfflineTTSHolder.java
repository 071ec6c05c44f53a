/*
 * Caches its own OfflineTTS, separate from the one TTSFactory caches, and creates it on the first
 * createControl call. It returns that object as an ITTSControl2 afterwards, and the string
 * argument is unused.
 */
package cn.gardario.tts.offline.factory;

import android.content.Context;

import cn.gardario.tts.offline.OfflineTTS;
import cn.gardario.tts.offline.SdkVersion;

public final class OfflineTTSHolder
{
  private static OfflineTTS instance;
  
  public static ITTSControl2 createControl(Context paramContext, String paramString)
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

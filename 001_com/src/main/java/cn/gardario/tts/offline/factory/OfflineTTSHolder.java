package cn.gardario.tts.offline.factory;

import android.content.Context;

import cn.gardario.tts.offline.OfflineTTS;
import cn.gardario.tts.offline.SdkVersion;

import com.tencent.matrix.trace.core.AppMethodBeat;

public final class OfflineTTSHolder
{
  private static OfflineTTS instance;
  
  /**
   * Creates one OfflineTTS on first call and returns it ever after; later Context arguments and
   * paramString have no effect.
   */
  public static ITTSControl2 createControl(Context paramContext, String paramString)
  {
    AppMethodBeat.i(21330);
    if (instance == null) {
      instance = new OfflineTTS(paramContext);
    }
    OfflineTTS tts = instance;
    AppMethodBeat.o(21330);
    return tts;
  }
  
  public static String getVersion()
  {
    AppMethodBeat.i(21329);
    String str = SdkVersion.getVersion();
    AppMethodBeat.o(21329);
    return str;
  }
}

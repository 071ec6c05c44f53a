package cn.gardario.tts.offline.basic;

import android.content.Context;

import cn.gardario.tts.offline.OfflineTTS;
import cn.gardario.tts.offline.SdkVersion;

import com.tencent.matrix.trace.core.AppMethodBeat;

public final class TTSFactory
{
  private static OfflineTTS instance;
  
  public static ITTSControl createTTSControl(Context paramContext, String paramString)
  {
    AppMethodBeat.i(21182);
    // This field is separate from OfflineTTSHolder's, so the two factories each create their own
    // OfflineTTS.
    if (instance == null) {
      instance = new OfflineTTS(paramContext);
    }
    OfflineTTS tts = instance;
    AppMethodBeat.o(21182);
    return tts;
  }
  
  public static String getVersion()
  {
    AppMethodBeat.i(21181);
    String str = SdkVersion.getVersion();
    AppMethodBeat.o(21181);
    return str;
  }
}

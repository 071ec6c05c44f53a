package cn.gardario.tts.offline.factory;

import cn.gardario.tts.offline.basic.ITTSControl;

public interface ITTSControl2 extends ITTSControl {
}

package com.renvenix.x431pro.activity.diagnose.datastream;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The data stream manager of a replayed recording: the same collection as the live one, kept
 * apart so that a replay does not replace the live session's manager.
 */
public abstract class ReplayDataStreamManager extends DataStreamManager {

    private static ReplayDataStreamManager replayInstance;

    public static synchronized ReplayDataStreamManager getInstance() {
        return replayInstance;
    }

    public ReplayDataStreamManager(List<ArrayList<BasicDataStreamBean>> replayStream, long timeStamp) {
        super(replayStream, timeStamp, false);
        synchronized (ReplayDataStreamManager.class) {
            replayInstance = this;
        }
    }
}

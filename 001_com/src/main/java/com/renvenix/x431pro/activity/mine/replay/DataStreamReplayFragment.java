package com.renvenix.x431pro.activity.mine.replay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431pro.activity.diagnose.datastream.X431ReplayDataStreamManager;

import java.util.ArrayList;

/**
 * 诊断记录回放: replays the frames of a record file ("report_name") one a second through the
 * replay data stream manager into the list page (ReplayListFragment) it extends.
 */
public class DataStreamReplayFragment extends ReplayListFragment {

    private static final long FRAME_INTERVAL_MS = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayList<ArrayList<BasicDataStreamBean>> frames;
    private int next;

    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            if (frames != null && next < frames.size()) {
                X431ReplayDataStreamManager.getInstance().addDataStreamItem(frames.get(next++));
                handler.postDelayed(this, FRAME_INTERVAL_MS);
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        new X431ReplayDataStreamManager(new ArrayList<ArrayList<BasicDataStreamBean>>(), 0);
        super.onActivityCreated(savedInstanceState);
        frames = DiagnosisPlaybackFragment.readRecord(getArguments() == null ? null : getArguments().getString("report_name"));
        next = 0;
        handler.post(playNext);
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(playNext);
        super.onDestroyView();
    }
}

package com.renvenix.x431pro.activity.diagnose.datastream;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.x431pro.activity.mine.replay.ReplayListFragment;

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

    private ArrayList<BasicSampleDataStreamBean> dataSampleStreamList;
    private ReplayListFragment replayListFragment;
    private double sampleMin = Double.NaN;
    private double sampleMax = Double.NaN;

    public void setReplayListFragment(ReplayListFragment replayListFragment) {
        this.replayListFragment = replayListFragment;
    }

    public ArrayList<BasicSampleDataStreamBean> getDataSampleStreamList() {
        return dataSampleStreamList;
    }

    /** The sample (reference) values the replay is compared with; the list page shows them. */
    public void setDataSampleStreamList(ArrayList<BasicSampleDataStreamBean> list) {
        this.dataSampleStreamList = list;
        if (replayListFragment != null) {
            replayListFragment.setSampleMakeAndData(list);
        }
    }

    /**
     * The sample range of the data stream item with this id as "least~maximal" (its bounds are then
     * read with getMaxMinData), or "" when the sample has no such item.
     */
    public String getMaxMinValue(String id) {
        if (dataSampleStreamList != null && id != null) {
            for (BasicSampleDataStreamBean bean : dataSampleStreamList) {
                if (id.equals(bean.getId())) {
                    sampleMin = bean.getDbLeastValue();
                    sampleMax = bean.getDbMaximalValue();
                    return bean.getLeast_value() + "~" + bean.getMaximal_value();
                }
            }
        }
        return "";
    }

    public double getMaxMinData(boolean max) {
        return max ? sampleMax : sampleMin;
    }
}

package com.renvenix.x431pro.activity.diagnose.datastream;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the live data samples of a session and hands them to the pages that show them. The
 * latest manager created is the one the pages register with (getInstance). Subclasses decide on
 * which thread the pages are told (notifyDataStreamChanged).
 */
public abstract class DataStreamManager implements DataStreamPageObserver {

    private static DataStreamManager instance;

    public static synchronized DataStreamManager getInstance() {
        return instance;
    }

    private final List<ArrayList<BasicDataStreamBean>> dataStream;
    private final List<DataStreamObserver> observers = new ArrayList<DataStreamObserver>();
    private List<BasicDataStreamBean> latest;
    private long times;

    public DataStreamManager(List<ArrayList<BasicDataStreamBean>> datastream, long timeStamp) {
        this(datastream, timeStamp, true);
    }

    DataStreamManager(List<ArrayList<BasicDataStreamBean>> datastream, long timeStamp, boolean live) {
        this.dataStream = datastream != null ? datastream : new ArrayList<ArrayList<BasicDataStreamBean>>();
        this.times = timeStamp;
        if (live) {
            synchronized (DataStreamManager.class) {
                instance = this;
            }
        }
    }

    public synchronized void registerObserver(DataStreamObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void unregisterObserver(DataStreamObserver observer) {
        observers.remove(observer);
    }

    /** Adds one sample (one bean per item) to each item's values. */
    public synchronized void addDataStreamItem(ArrayList<BasicDataStreamBean> sample) {
        for (int i = 0; i < sample.size(); i++) {
            if (dataStream.size() <= i) {
                dataStream.add(new ArrayList<BasicDataStreamBean>());
            }
            dataStream.get(i).add(sample.get(i));
        }
        latest = sample;
        times++;
        notifyDataStreamChanged();
    }

    /** Hands the collected samples to the pages again (after a channel change). */
    public void resetData() {
        notifyDataStreamChanged();
    }

    public synchronized void clear() {
        dataStream.clear();
        latest = null;
        times = 0;
    }

    abstract void notifyDataStreamChanged();

    void innerNotifyDataStreamChanged() {
        List<DataStreamObserver> targets;
        List<BasicDataStreamBean> sample;
        long count;
        synchronized (this) {
            targets = new ArrayList<DataStreamObserver>(observers);
            sample = latest;
            count = times;
        }
        for (DataStreamObserver observer : targets) {
            observer.updateDataStream(count, dataStream, sample, translationMap);
        }
    }

    private String data_type;

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    private boolean bShowGrapDataStreamFor94Type;

    public void setbShowGrapDataStreamFor94Type(boolean bShowGrapDataStreamFor94Type) {
        this.bShowGrapDataStreamFor94Type = bShowGrapDataStreamFor94Type;
    }

    private SerializableMap translationMap;

    public void setTranslationMap(SerializableMap translationMap) {
        this.translationMap = translationMap;
    }

    private int showPageDataStart;

    public int getShowPageDataStart() {
        return showPageDataStart;
    }

    private int showPageDataend;

    public int getShowPageDataend() {
        return showPageDataend;
    }

    private int dataStreamPage;

    public int getDataStreamPage() {
        return dataStreamPage;
    }

    @Override
    public void onDataStreamPageChanged(int page) {
        dataStreamPage = page;
    }

    @Override
    public void CurrentPageShowDataRange(int start, int end) {
        showPageDataStart = start;
        showPageDataend = end;
    }
}

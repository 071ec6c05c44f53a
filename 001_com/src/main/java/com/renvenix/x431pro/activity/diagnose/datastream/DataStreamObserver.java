package com.renvenix.x431pro.activity.diagnose.datastream;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;

import java.util.ArrayList;
import java.util.List;

/**
 * A live data page (value list, graphs) that a data stream manager feeds.
 */
public interface DataStreamObserver {

    /**
     * @param times          samples received so far
     * @param data           per data stream item, its values in the order received
     * @param ds             the latest sample, one bean per item
     * @param translationMap translated value texts, or null
     */
    void updateDataStream(long times, List<ArrayList<BasicDataStreamBean>> data, List<BasicDataStreamBean> ds,
                          SerializableMap translationMap);

    void updateSpeciaDatastreamAddition(long timeMillis, List<BasicDataStreamBean> arrDataStream);
}

package com.renvenix.x431pro.activity.diagnose.datastream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Live data (job 5): the engine's samples reach the value and graph pages through the manager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class X431DataStreamManagerTest {

    private static class Page implements DataStreamObserver {
        long times = -1;
        List<ArrayList<BasicDataStreamBean>> data;
        List<BasicDataStreamBean> latest;

        @Override
        public void updateDataStream(long times, List<ArrayList<BasicDataStreamBean>> data,
                                     List<BasicDataStreamBean> ds, SerializableMap translationMap) {
            this.times = times;
            this.data = data;
            this.latest = ds;
        }

        @Override
        public void updateSpeciaDatastreamAddition(long timeMillis, List<BasicDataStreamBean> arrDataStream) {
        }
    }

    private static ArrayList<BasicDataStreamBean> sample(String rpm, String coolant) {
        ArrayList<BasicDataStreamBean> sample = new ArrayList<>();
        for (String value : new String[]{rpm, coolant}) {
            BasicDataStreamBean bean = new BasicDataStreamBean();
            bean.setValue(value);
            sample.add(bean);
        }
        return sample;
    }

    @Test
    public void samplesReachRegisteredPagesOnTheMainThread() {
        X431DataStreamManager manager = new X431DataStreamManager(new ArrayList<ArrayList<BasicDataStreamBean>>(), 0);
        Page shown = new Page();
        Page left = new Page();
        DataStreamManager.getInstance().registerObserver(shown);
        DataStreamManager.getInstance().registerObserver(left);
        DataStreamManager.getInstance().unregisterObserver(left);

        manager.addDataStreamItem(sample("800", "85"));
        assertEquals("told later, on the looper", -1, shown.times);
        manager.addDataStreamItem(sample("2400", "86"));
        ShadowLooper.idleMainLooper();

        assertEquals(2, shown.times);
        assertEquals(2, shown.data.size());
        assertEquals("800", shown.data.get(0).get(0).getValue());
        assertEquals("2400", shown.data.get(0).get(1).getValue());
        assertEquals("86", shown.latest.get(1).getValue());
        assertEquals(-1, left.times);

        manager.clear();
        manager.addDataStreamItem(sample("900", "87"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, shown.times);
        assertTrue(shown.data.get(0).size() == 1);
    }
}

package com.evnodex.module.remote.widget;

import static org.junit.Assert.assertEquals;

import com.elvatro.DeviceRunner;
import com.renvenix.achartengineslim.DataStreamGraphicalView;
import com.renvenix.achartengineslim.renderer.DefaultRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import kotlin.Pair;

/**
 * The finished order's charts (voltage, round trip): a chart given a new series scales its Y axis to that series.
 */
@RunWith(DeviceRunner.class)
public class RemoteChartViewTest {

    @Test
    public void aNewSeriesIsScaledToItsOwnValues() {
        RemoteChartView chart = new RemoteChartView(RuntimeEnvironment.getApplication(), null);
        chart.setData("Voltage", Arrays.asList(new Pair<>(1.0, 10.0), new Pair<>(2.0, 14.0)));
        chart.setData("Voltage", Arrays.asList(new Pair<>(1.0, 12.0), new Pair<>(2.0, 13.0)));

        DefaultRenderer axes = ((DataStreamGraphicalView) chart.getChildAt(chart.getChildCount() - 1)).getChart().getRenderer();
        assertEquals(12.0, axes.getYAxisMin(), 0.0);
        assertEquals(13.0, axes.getYAxisMax(), 0.0);
    }

    @Test
    public void theHighestValueStaysBelowTheAxisTop() {
        RemoteChartView chart = new RemoteChartView(RuntimeEnvironment.getApplication(), null);
        chart.setData("Voltage", Arrays.asList(new Pair<>(1.0, 12.1), new Pair<>(2.0, 13.4)));

        DefaultRenderer axes = ((DataStreamGraphicalView) chart.getChildAt(0)).getChart().getRenderer();
        assertEquals(12.0, axes.getYAxisMin(), 0.0);
        assertEquals(14.0, axes.getYAxisMax(), 0.0);
    }
}

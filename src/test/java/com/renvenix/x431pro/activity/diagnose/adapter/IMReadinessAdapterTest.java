package com.renvenix.x431pro.activity.diagnose.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.x431.diag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** I/M readiness (job 6): each monitor's status code from the engine shows as its readiness text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMReadinessAdapterTest {

    private static BasicAITHDIMData monitor(String title, String value, String useValue) {
        BasicAITHDIMData data = new BasicAITHDIMData();
        data.setTitle(title);
        data.setValue(value);
        data.setUseValue(useValue);
        return data;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void statusCodesShowTheirReadinessAndUnknownCodesShowUnsupported() {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<BasicAITHDIMData> list = new ArrayList<>();
        list.add(monitor("Catalyst", "1", "0"));
        list.add(monitor("EGR", "7", "5"));
        list.add(monitor("Misfire", "42", "255"));
        FrameLayout parent = new FrameLayout(app);

        IMReadinessAdapter plain = new IMReadinessAdapter(list, app, "133");
        assertEquals(3, plain.getCount());
        View row = plain.getView(0, null, parent);
        assertEquals("Catalyst", text(row, R.id.tv_im_title));
        assertEquals(app.getString(R.string.im_value_status_1), text(row, R.id.tv_im_value));
        assertEquals("", text(row, R.id.tv_im_driving_cycle_value));
        assertEquals(app.getString(R.string.im_value_status_7), text(plain.getView(1, null, parent), R.id.tv_im_value));
        assertEquals(app.getString(R.string.im_value_status_255), text(plain.getView(2, null, parent), R.id.tv_im_value));

        // Type 134 adds the driving-cycle status, where 0 reads as completed.
        IMReadinessAdapter withCycle = new IMReadinessAdapter(list, app, "134");
        assertEquals(app.getString(R.string.im_value_status_1),
                text(withCycle.getView(0, null, parent), R.id.tv_im_driving_cycle_value));
        View recycled = withCycle.getView(1, null, parent);
        assertEquals(app.getString(R.string.im_value_status_5), text(recycled, R.id.tv_im_driving_cycle_value));
        // A recycled row shows the new monitor's status.
        View reused = withCycle.getView(2, recycled, parent);
        assertEquals(app.getString(R.string.im_value_status_255), text(reused, R.id.tv_im_value));
        assertEquals(app.getString(R.string.im_value_status_255), text(reused, R.id.tv_im_driving_cycle_value));
    }
}

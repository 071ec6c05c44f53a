package com.evnodex.module.diagnose.remoteorder.view;

import static org.junit.Assert.assertEquals;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Job 4 (appointment orders): cancelling an appointment asks for a reason; the first one is picked
 * at the start and the picked one goes to the server counted from 1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrderCancelDialogReasonViewTest {

    @Test
    public void pickedReasonIsCountedFromOne() {
        OrderCancelDialogReasonView view = new OrderCancelDialogReasonView(RuntimeEnvironment.getApplication());
        view.setData(Arrays.asList("Plans changed", "Shop too far", "Problem solved"));
        assertEquals(1, view.getSelectedReasonID());

        RadioGroup group = (RadioGroup) view.getChildAt(0);
        assertEquals(3, group.getChildCount());
        RadioButton third = (RadioButton) group.getChildAt(2);
        assertEquals("Problem solved", third.getText().toString());
        third.performClick();
        assertEquals(3, view.getSelectedReasonID());
    }
}

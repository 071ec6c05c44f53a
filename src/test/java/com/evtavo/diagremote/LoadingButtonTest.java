package com.evtavo.diagremote;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.elvatro.DeviceRunner;
import com.evtavo.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A remote step's button shows whether the step failed or finished. */
@RunWith(DeviceRunner.class)
public class LoadingButtonTest {

    @Test
    public void aFailedStepDoesNotLookFinished() {
        LoadingButton button = new LoadingButton(RuntimeEnvironment.getApplication());
        ImageView state = button.findViewById(R.id.img);

        button.sucess(1, null);
        int finished = shadowOf(state.getBackground()).getCreatedFromResId();
        button.fault(1, null);
        int failed = shadowOf(state.getBackground()).getCreatedFromResId();

        assertNotEquals(finished, failed);
    }
}

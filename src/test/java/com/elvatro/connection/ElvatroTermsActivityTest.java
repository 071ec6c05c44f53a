package com.elvatro.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the terms of use are accepted per VCI, against the bundled, digest-checked text. */
@RunWith(RobolectricTestRunner.class)
public class ElvatroTermsActivityTest {
    @Test
    public void acceptanceNeedsBothConfirmationsAndHoldsForThatVciOnly() {
        Activity activity = Robolectric.buildActivity(ElvatroTermsActivity.class,
                new Intent().putExtra("serial", "ZR1234567890")).setup().get();
        Button accept = activity.findViewById(0xa84804);
        assertNotNull("terms did not verify", accept);
        assertFalse(accept.isEnabled());
        ((CheckBox) activity.findViewById(0xa84802)).setChecked(true);
        assertFalse(accept.isEnabled());
        ((CheckBox) activity.findViewById(0xa84803)).setChecked(true);
        assertTrue(accept.isEnabled());
        accept.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNotNull(ElvatroTerms.receipt(activity, "ZR1234567890"));
        assertNull(ElvatroTerms.receipt(activity, "ZR0000000001"));
    }
}

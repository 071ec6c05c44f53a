package com.elvatro.connection;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 3, the payment rule: the participation checkout, which the payment stand-in leaves unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ElvatroCommunityTest {
    @Test
    public void participationCheckoutStaysPendingAndKeepsItsNonce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdapterStore.remember(context, "ZR1234567890", VciStandIn.ADDRESS, "V1");
        try (CloudStandIn cloud = new CloudStandIn(context)) {
            JSONObject first = ElvatroCommunity.checkout(context, "ZR1234567890", "participation", 0);
            assertEquals("pending", first.getString("status"));
            JSONObject again = ElvatroCommunity.checkout(context, "ZR1234567890", "participation", 0);
            // An unconfirmed payment is resumed with the same nonce, never a second one.
            assertEquals(cloud.bodies.get("POST /api/v1/community/checkout").getString("nonce"),
                    again.getString("checkout_url").substring("https://payments.example/checkout/".length()));
            assertEquals(first.getString("checkout_url"), again.getString("checkout_url"));
        }
    }
}

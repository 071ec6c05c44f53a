package com.evtavo.customer;

import static org.junit.Assert.assertEquals;
import static com.elvatro.OnScreen.assertOnScreen;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evtavo.net.LocalApi;
import com.renvenix.x431.diag.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Job 4 (work files: attach a customer): opened as the work file's detail opens it, the customer
 * list comes from the vendor API and a tapped customer goes back with its first VIN.
 */
@RunWith(DeviceRunner.class)
public class CustomerActivityTest {
    private LocalApi api;

    @After
    public void tearDown() {
        if (api != null) api.stop();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    @DeviceRunner.Bits32
    public void aTappedCustomerGoesBackWithItsVin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        api = new LocalApi();
        api.reply("/api/v2/user/customListNew", 200, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"id\":7,"
                + "\"custom_name\":\"Ann Lee\",\"email\":\"ann@example.com\",\"vins\":[{\"vin\":\"WVWZZZ1JZXW000001\"}]}]}}");

        Activity screen = Robolectric.buildActivity(CustomerActivity.class,
                new Intent(app, CustomerActivity.class).putExtra("choosecustomer", true)).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rv_customer);
        for (int i = 0; i < 50 && rows.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertOnScreen(rows);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 1000);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent chosen = shadowOf(screen).getResultIntent();
        assertEquals("Ann Lee", ((CustmerInfoBean) chosen.getSerializableExtra("choosecustomer")).getCustom_name());
        assertEquals("WVWZZZ1JZXW000001", chosen.getStringExtra("choose_customer_vin"));
    }

    @Test
    @DeviceRunner.Bits32
    public void aGatewaysErrorPageIsShownAsAFailedLoad() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        api = new LocalApi();
        // a proxy in front of the API answers with its own HTML page
        api.reply("/api/v2/user/customListNew", 502, "<html><body><h1>502 Bad Gateway</h1></body></html>");

        Activity screen = Robolectric.buildActivity(CustomerActivity.class,
                new Intent(app, CustomerActivity.class).putExtra("choosecustomer", true)).setup().get();
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TextView told = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("Bad Gateway", told.getText().toString());
        ArrayList<View> failed = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(failed, app.getString(R.string.global_load_failed),
                View.FIND_VIEWS_WITH_TEXT);
        assertOnScreen(failed.get(0));
    }
}

package com.renvenix.x431pro.activity.mine;

import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elvatro.DeviceRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Reports job 9 (remote-diagnosis report page): the page opened with a cloud report's address
 * (as the history's cloud list hands it on, "urlkey") loads that address in its web view, whose page area is on
 * screen.
 */
@RunWith(DeviceRunner.class)
public class WebRemoteDiagReportActivityTest {

    private static WebView find(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    @DeviceRunner.Bits32
    public void loadsTheReportAddress() {
        String address = "http://127.0.0.1:8080/report/reportdetail?id=42";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebRemoteDiagReportActivity.class)
                .putExtra("urlkey", address).putExtra("vehicle_vin", "LSVAU2180N2183294");
        WebRemoteDiagReportActivity screen = Robolectric.buildActivity(WebRemoteDiagReportActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = find(screen.getWindow().getDecorView());
        assertEquals(address, shadowOf(page).getLastLoadedUrl());
        // Robolectric's WebView takes no size (the browser engine measures it): the page area that holds it is on screen
        assertOnScreen((View) page.getParent());
    }
}

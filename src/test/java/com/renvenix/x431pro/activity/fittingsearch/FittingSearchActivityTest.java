package com.renvenix.x431pro.activity.fittingsearch;

import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.fittingsearch.model.LyResponse;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Parts search from a fault code: with the arguments FittingSearchActivity.start builds for a
 * fault, the parts page opens on the fault's address, whose "p" part carries the code and its text and whose "c"
 * part the VIN (Base64 JSON).
 */
@RunWith(DeviceRunner.class)
public class FittingSearchActivityTest {
    @Test
    @DeviceRunner.Bits32
    public void opensThePartsPageOfTheFault() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        LyResponse.DataBean car = new LyResponse.DataBean();
        car.setCJ("VW");
        Intent intent = new Intent(app, FittingSearchActivity.class)
                .putExtras(BeimaiWebFragment.getArgsByFault(app, "WVWZZZ1KZAW000001", "P0301", "Cylinder 1 misfire", car, ""));

        FittingSearchActivity activity = Robolectric.buildActivity(FittingSearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WebView web = activity.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertNotNull(url);
        assertTrue(url, url.startsWith("http://web.api.example/web/beimai_fault?"));
        assertOnScreen(activity.findViewById(R.id.tv_progress)); // the page's loading word, below the title

        Uri page = Uri.parse(url);
        JSONObject fault = part(page, "p");
        assertEquals("P0301", fault.getString("code"));
        assertEquals("Cylinder 1 misfire", fault.getString("memo"));
        assertEquals("WVWZZZ1KZAW000001", part(page, "c").getString("vin"));
    }

    /** BeimaiWebFragment URL-encodes each Base64 part itself before the address builder encodes the query. */
    private static JSONObject part(Uri page, String name) throws Exception {
        String base64 = URLDecoder.decode(page.getQueryParameter(name), "utf-8");
        return new JSONObject(new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8));
    }
}

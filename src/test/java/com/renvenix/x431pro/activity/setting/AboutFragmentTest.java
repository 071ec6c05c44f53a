package com.renvenix.x431pro.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.elvatro.OnScreen;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Account job 5 (about, agreements): the about page, opened in the settings host as
 * DisplayFragmentTest opens its page, shows on its version page the app's name and installed version, and the service
 * agreement opens in the web page with its title and address.
 */
@RunWith(DeviceRunner.class)
// the tablet (robolectric.properties): list and page side by side
public class AboutFragmentTest {

    @Test
    @DeviceRunner.Bits32
    public void showsTheVersionAndOpensTheAgreement() throws Exception {
        SettingActivityForMacto screen = DisplayFragmentTest.open(AboutFragment.class.getName());
        android.view.View decor = screen.getWindow().getDecorView(); // the pager makes its pages when laid out
        decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1280, 800);
        shadowOf(Looper.getMainLooper()).idle();
        // the about page holds its pages in its own child fragment manager
        android.view.View page = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AboutFragment).findFirst().get().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VersionInfoFragmentForMacto).findFirst().get().getView();
        OnScreen.assertApart(screen.findViewById(R.id.ll_version_info), screen.findViewById(R.id.ll_disclaimer),
                screen.findViewById(R.id.ll_updated), page.findViewById(R.id.tv_version_info),
                page.findViewById(R.id.rl_service_agreement), page.findViewById(R.id.rl_privacy_policy));
        String version = screen.getPackageManager().getPackageInfo(screen.getPackageName(), 0).versionName;
        assertEquals(screen.getString(R.string.app_name) + " V" + version,
                ((TextView) page.findViewById(R.id.tv_version_info)).getText().toString());

        page.findViewById(R.id.rl_service_agreement).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(screen.getString(R.string.service_agreement), web.getStringExtra("title"));
        assertEquals("https://docs.example/static/agree/agreemen.html", web.getStringExtra("urlkey"));
    }
}

package com.evnodex.module.remote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextPaint;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evtavo.net.LocalApi;
import com.evtavo.thinkim.core.im.ThinkIMConstants;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.orhanobut.hawk.Hawk;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.NormalWebActivity;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;

/**
 * Job 9 (recharge and consumption history): the remote chat with a shop, opened as the remote IM opens it, shows
 * the recharge balance the remote-assistance server gives (a stand-in through vendor.hosts.url); its record button
 * opens the consumption history page for that recharge account.
 * The chat's step loaders size their text by its measured bounds: Robolectric's legacy graphics measure none, so
 * the test gives text a glyph box in proportion to its size.
 */
@RunWith(DeviceRunner.class)
@Config(shadows = {RemoteChatActivityTest.MeasuredTextPaint.class, RemoteChatActivityTest.MeasuredText.class})
public class RemoteChatActivityTest {
    private LocalApi api;

    @Implements(Paint.class)
    public static class MeasuredTextPaint extends ShadowPaint {
        @Implementation
        protected void getTextBounds(String text, int start, int end, Rect bounds) {
            float size = getTextSize();
            bounds.set(0, Math.round(-size * 0.7f), Math.round(size * 0.55f * (end - start)), 0);
        }
    }

    /** TextPaint named too, so that its paints (which the loaders measure with) take the measuring shadow. */
    @Implements(TextPaint.class)
    public static class MeasuredText extends MeasuredTextPaint {
    }

    @After
    public void tearDown() {
        System.clearProperty("vendor.hosts.url");
        if (api != null) api.stop();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    @DeviceRunner.Bits32
    public void rechargeBalanceIsShownAndItsHistoryOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        UserInfoBean user = new UserInfoBean();
        user.setUser_id(1001L);
        Hawk.put("user_info", user);
        // the IM database in the test's own files folder (the default path lies at the card's root)
        ThinkIMConstants.Database.Companion.setDB_NAME(new File(app.getFilesDir(), "im/Vendor_IM_db").getPath());
        new File(ThinkIMConstants.Database.Companion.getDB_NAME()).getParentFile().mkdirs();
        api = new LocalApi();
        System.setProperty("vendor.hosts.url", "http://127.0.0.1:" + api.server.getAddress().getPort());
        api.reply("/ThinkLink/lanjin/recharge/partner", 200, "{\"code\":0,\"msg\":\"\",\"data\":{\"id\":7,\"is_show\":1,"
                + "\"partner_num\":2,\"recharge_balance\":\"120.00\"}}");

        Intent open = new Intent(app, RemoteChatActivity.class).putExtra("b_id", "42").putExtra("im_call_type", 2)
                .putExtra("is_coming_call", false);
        Activity chat = Robolectric.buildActivity(RemoteChatActivity.class, open).setup().get();
        TextView balance = null;
        for (int i = 0; i < 50 && (balance == null || !"120.00".contentEquals(balance.getText())); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            balance = chat.findViewById(R.id.tv_balance);
        }
        assertEquals("120.00", balance.getText().toString());

        chat.findViewById(R.id.btn_view_record).performClick();
        Intent history = shadowOf(app).getNextStartedActivity();
        assertEquals(NormalWebActivity.class.getName(), history.getComponent().getClassName());
        assertTrue(history.getStringExtra("url"), history.getStringExtra("url").contains("consumehistory?uid=7"));
    }
}

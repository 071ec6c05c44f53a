package com.evnodex.module.remote.activity;

import static org.junit.Assert.assertEquals;
import static com.elvatro.OnScreen.assertApart;
import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.brivatia.sunlogin.manager.ClientSdkManager;
import com.brivatia.sunlogin.jni.IAcceptorListener;
import com.brivatia.sunlogin.servicesdk.jni.ClientServiceSDK;
import com.evnodex.module.remote.utils.RemoteOrderHelp;
import com.evtavo.thinkim.core.im.ShadowMMKV;
import com.evtavo.thinkim.core.im.ThinkClient;
import com.evtavo.thinkim.core.im.db.MessageHistory;
import com.evtavo.thinkim.core.im.helper.DBHelper;
import com.evtavo.thinkim.core.im.helper.IMHelper;
import com.evtavo.thinkim.core.im.listener.LoginCallback;
import com.evtavo.thinkim.core.im.service.IMService;
import com.renvenix.standin.im.ImRelayServer;
import com.elvatro.DeviceRunner;
import com.evtavo.net.LocalApi;
import com.evtavo.thinkim.core.im.ThinkIMConstants;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.orhanobut.hawk.Hawk;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.NormalWebActivity;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 9 (recharge and consumption history): the remote chat with a shop, opened as the remote IM opens it, shows
 * the recharge balance the remote-assistance server gives (a stand-in through vendor.hosts.url); its record button
 * opens the consumption history page for that recharge account.
 * The chat's step loaders size their text by its measured bounds: Robolectric's legacy graphics measure none, so
 * the test gives text a glyph box in proportion to its size.
 */
@RunWith(DeviceRunner.class)
@Config(shadows = {RemoteChatActivityTest.MeasuredTextPaint.class, RemoteChatActivityTest.MeasuredText.class, ShadowMMKV.class})
public class RemoteChatActivityTest {
    private LocalApi api;
    private ImRelayServer relay;
    private WebSocket shop;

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
    public void tearDown() throws Exception {
        System.clearProperty("vendor.hosts.url");
        if (api != null) api.stop();
        if (relay != null) {
            ClientSdkManager.getInstance().setAcceptListener(null);
            ClientServiceSDK.getInstance().logout();
            RemoteOrderHelp.Companion.getINSTANCE().getRemoteGlobalViewModel().getOrderIng().setValue(null);
            ThinkClient.getInstance().logout();
            // the IM database stays open for the JVM: this chat's messages go
            DBHelper.INSTANCE.clearHistories();
            DBHelper.INSTANCE.clearConversation();
            shop.close(1000, "done");
            relay.close();
            System.clearProperty("thinkim.ws.url");
        }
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

        // the balance lies further down the shop's pane: the user scrolls to it
        View record = chat.findViewById(R.id.btn_view_record);
        record.requestRectangleOnScreen(new android.graphics.Rect(0, 0, record.getWidth(), record.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertApart(balance, record);
        chat.findViewById(R.id.btn_view_record).performClick();
        Intent history = shadowOf(app).getNextStartedActivity();
        assertEquals(NormalWebActivity.class.getName(), history.getComponent().getClassName());
        assertTrue(history.getStringExtra("url"), history.getStringExtra("url").contains("consumehistory?uid=7"));
    }

    /**
     * Job 9 (remote-control start): with the order this shop took as the current one (fetched as the order list's tap
     * fetches it), the chat's remote-control button starts the remote-control client, whose licence login the client's
     * licence server refuses (the tablet stays); from behind that check, when the client reports the shop connected,
     * the session and this tablet's address go to the shop over the IM relay, and the tablet leaves the screen to the
     * remote side.
     */
    @Test
    @DeviceRunner.Bits32
    public void theRemoteControlSessionIsSentToTheShop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        UserInfoBean user = new UserInfoBean();
        user.setUser_id(1L);
        Hawk.put("user_info", user);
        ThinkIMConstants.Database.Companion.setDB_NAME(new File(app.getFilesDir(), "im/Vendor_IM_db").getPath());
        new File(ThinkIMConstants.Database.Companion.getDB_NAME()).getParentFile().mkdirs();
        api = new LocalApi();
        System.setProperty("vendor.hosts.url", "http://127.0.0.1:" + api.server.getAddress().getPort());
        api.reply("/ThinkLink/v3/orders/9", 200, "{\"code\":0,\"msg\":\"\",\"data\":{\"task_id\":\"9\",\"status\":\"2\","
                + "\"technician_info\":{\"b_id\":\"7\",\"name\":\"Shop Seven\"}}}");

        // the shop on the IM relay, and this tablet signed in through the IM's own service
        relay = new ImRelayServer();
        System.setProperty("thinkim.ws.url", relay.url());
        BlockingQueue<String> atShop = new LinkedBlockingQueue<>();
        shop = new OkHttpClient().newWebSocket(new Request.Builder().url(relay.url()).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                atShop.add(text);
            }
        });
        shop.send("{\"type\":\"init\",\"uid\":\"merchant_7\"}");
        assertTrue(atShop.poll(5, TimeUnit.SECONDS).contains("init_success"));
        CountDownLatch loggedIn = new CountDownLatch(1);
        ThinkClient.getInstance().login("1", "Tech", "", new LoginCallback() {
            @Override
            public void onSuccess() {
                loggedIn.countDown();
            }

            @Override
            public void onFail(String msg, int errorCode) {
            }
        });
        List<ServiceConnection> bound = shadowOf(app).getBoundServiceConnections();
        Intent bind = new Intent(app, IMService.class);
        IMService service = Robolectric.buildService(IMService.class, bind).create().get();
        bound.get(bound.size() - 1).onServiceConnected(bind.getComponent(), service.onBind(bind));
        assertTrue(loggedIn.await(5, TimeUnit.SECONDS));

        RemoteOrderHelp.Companion.getINSTANCE().gotoOrderDetail(app, "9");
        for (int i = 0; i < 50 && RemoteOrderHelp.Companion.getINSTANCE().getRemoteGlobalViewModel().getOrderIng().getValue() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent open = new Intent(app, RemoteChatActivity.class).putExtra("b_id", "7").putExtra("im_call_type", 2)
                .putExtra("is_coming_call", false);
        Activity chat = Robolectric.buildActivity(RemoteChatActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View remoteControl = chat.findViewById(R.id.tv_remote_control);
        assertTrue(remoteControl.isEnabled());
        assertOnScreen(remoteControl);
        remoteControl.performClick();

        shadowOf(app).clearNextStartedActivities();
        // the licence check stays in force: the client's licence login is refused and the tablet stays
        assertNotEquals(ClientServiceSDK.OK, ClientServiceSDK.getInstance().loginWithLicense("shop-7", "licence"));
        assertNull(shadowOf(app).getNextStartedActivity());
        // behind it: the client's service reports the shop connected to the listener the button registered
        IAcceptorListener registered = ReflectionHelpers.getField(ClientServiceSDK.getInstance(), "listener");
        registered.onStatusChanged(1, 0, "logged in");
        String frame;
        do {
            frame = atShop.poll(5, TimeUnit.SECONDS);
        } while (frame != null && !frame.contains("sunflower_data"));
        assertTrue(frame, frame != null && frame.contains("\"session\""));
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // the tip that follows is kept once the relay confirms it
        String tip = app.getString(R.string.im_remote_control_tip);
        String conversation = IMHelper.INSTANCE.getConversationId("merchant_7");
        for (int i = 0; i < 200; i++) {
            MessageHistory last = DBHelper.INSTANCE.getLastMessage(conversation);
            if (last != null && tip.equals(last.getContent())) break;
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

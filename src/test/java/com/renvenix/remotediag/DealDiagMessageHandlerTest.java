package com.renvenix.remotediag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.elvatro.DeviceRunner;
import com.elvatro.OnScreen;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.ConfigPropertiesOperation;
import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.im.db.GoloDBManager;
import com.renvenix.im.manager.ChatManager;
import com.renvenix.im.service.GoloMessageService;
import com.renvenix.im.service.GoloReceiver;
import com.renvenix.standin.im.GoloXmppServer;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HostedActivityShadow;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.time.Duration;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Golo job 8: a shop's remote-diagnosis invitation reaches the tablet over the message server (stand-in), the
 * tablet agrees, picks installed car software, and its answer (askfor, with the software) reaches the shop; a
 * tablet in diagnosis refuses it.
 */
@RunWith(DeviceRunner.class)
@Config(shadows = HostedActivityShadow.class)
public class DealDiagMessageHandlerTest {
    private static final String SERIAL = "98927001";
    private final Application app = RuntimeEnvironment.getApplication();
    private final BlockingQueue<Message> inbox = new LinkedBlockingQueue<>();
    private Properties config;
    private GoloXmppServer server;
    private XMPPTCPConnection shop;
    private ServiceController<GoloMessageService> service;
    private MainActivity main;

    @Before
    public void startTheAppSignedInToGolo() throws Exception {
        // the product's setting: remote diagnosis on
        config = ReflectionHelpers.getField(ConfigPropertiesOperation.getInstance(app), "properties");
        config.setProperty("isRemoteEnable", "true");
        MainActivity.setDiagFlag(false); // a session an earlier test left open would refuse every invitation
        // ChatManager keeps its dao in a static instance; a test that closed the golo database before leaves it on the closed one
        ChatManager.release();
        server = new GoloXmppServer("golo.test");
        server.addUser("1001", "token-1001");
        server.addUser("2002", "token-2002");
        Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();

        // signed in to golo; the messaging service starts as at boot
        ApplicationConfig.setUserId("1001");
        JSONObject xmpp = new JSONObject().put("ip", "127.0.0.1").put("port", server.port()).put("domain", "golo.test");
        JSONObject data = new JSONObject().put("token", "token-1001").put("user", new JSONObject().put("user_id", "1001")).put("xmpp", xmpp);
        message.business.MessageLoginManager.saveLoginInfo(new JSONObject().put("code", 0).put("data", data).toString());
        new GoloReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        service = Robolectric.buildService(GoloMessageService.class, nextService("action_login")).create().startCommand(0, 1);

        shop = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("golo.test").setHostAddress(InetAddress.getByName("127.0.0.1")).setPort(server.port())
                .setUsernameAndPassword("2002", "token-2002").setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        shop.addAsyncStanzaListener(s -> inbox.add((Message) s), MessageTypeFilter.CHAT);
        shop.connect().login();
    }

    @After
    public void stop() throws Exception {
        config.remove("isRemoteEnable");
        PreferencesManager.getInstance(app).remove("serialNo");
        MainActivity.setDiagFlag(false);
        shop.disconnect();
        service.destroy();
        server.close();
        DealDiagMessageHandler.instance = null;
        LoadDialog.dismiss(app); // the wait for the inviter's start
        ChatManager.release();
        GoloDBManager.close(app);
    }

    @Test
    @DeviceRunner.Bits32
    public void anInvitationIsAnsweredWithThePickedSoftware() throws Exception {
        PreferencesManager.getInstance(app).put("serialNo", SERIAL);
        File version = new File(PathUtils.getVehiclesPath(app, SERIAL), "DEMO/V10.00");
        assertTrue(version.isDirectory() || version.mkdirs());
        new File(version, "INI_EN").createNewFile();
        CarIconUtils.getInstance(app).update(SERIAL, true);

        Dialog before = ShadowDialog.getLatestDialog();
        invite();
        Dialog asked = before;
        for (int i = 0; i < 100 && asked == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            asked = ShadowDialog.getLatestDialog();
        }
        assertTrue("no invitation dialog", asked != before);
        OnScreen.assertOnScreen(asked.findViewById(R.id.button1), asked.findViewById(R.id.button2));
        assertTrue(asked.findViewById(R.id.button1).performClick());

        Intent pick = shadowOf((android.app.Activity) main).getNextStartedActivity();
        assertEquals("ACTION_SELECT_SOFT", pick.getAction());
        assertEquals(GoloFunctionActivity.class.getName(), pick.getComponent().getClassName());
        GoloFunctionActivity picker = Robolectric.buildActivity(GoloFunctionActivity.class, pick).setup().get();
        ViewPager pager = picker.findViewById(R.id.viewPager);
        GridView grid = null;
        int position = -1;
        for (int i = 0; i < 50 && position < 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (View page : ((ViewPagerAdapter) pager.getAdapter()).getPageViews()) {
                GridView g = (GridView) page;
                for (int j = 0; j < g.getAdapter().getCount(); j++) {
                    if ("DEMO".equals(((CarIcon) g.getAdapter().getItem(j)).getSoftPackageId())) {
                        grid = g;
                        position = j;
                    }
                }
            }
        }
        assertTrue("DEMO not listed", position >= 0);
        // the user turns to the software's tab; its cells are laid out there
        pager.setCurrentItem(((ViewPagerAdapter) pager.getAdapter()).getPageViews().indexOf(grid), false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue("the picker's cells are not laid out", grid.getChildCount() > 0);
        OnScreen.assertApart(picker.findViewById(R.id.tabs), grid.getChildAt(position));
        grid.performItemClick(grid.getChildAt(position), position, position);

        JSONObject answer = answerToTheShop();
        assertEquals("askfor", answer.getString("cmd"));
        assertEquals(SERIAL, answer.getString("serial_no"));
    }

    @Test
    @DeviceRunner.Bits32
    public void aKeyOtherThanBackOnThePickerLeavesTheInvitationOpen() throws Exception {
        PreferencesManager.getInstance(app).put("serialNo", SERIAL);
        Dialog before = ShadowDialog.getLatestDialog();
        invite();
        Dialog asked = before;
        for (int i = 0; i < 100 && asked == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            asked = ShadowDialog.getLatestDialog();
        }
        assertTrue("no invitation dialog", asked != before);
        assertTrue(asked.findViewById(R.id.button1).performClick());
        GoloFunctionActivity picker = Robolectric.buildActivity(GoloFunctionActivity.class,
                shadowOf((android.app.Activity) main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // a volume key while the picker is open; the software picked after it answers the shop
        picker.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        Bundle picked = new Bundle(); // what a pick in the picker sets before it answers
        picked.putString("carname", "DEMO");
        picked.putString("serialNum", SERIAL);
        DealDiagMessageHandler.getInstance().setBundle(picked);
        DealDiagMessageHandler.getInstance().answerInvite();
        assertEquals("askfor", answerToTheShop().getString("cmd"));
    }

    @Test
    @DeviceRunner.Bits32
    public void aTabletInDiagnosisRefusesTheInvitation() throws Exception {
        MainActivity.setDiagFlag(true);
        Dialog before = ShadowDialog.getLatestDialog();
        invite();
        assertEquals("refuse", answerToTheShop().getString("cmd"));
        assertSame("nothing is asked", before, ShadowDialog.getLatestDialog());
    }

    /** The shop sends "invite": a type-10 message whose content holds the command. */
    private void invite() throws Exception {
        JSONObject invite = new JSONObject().put("type", 10).put("text", "remote diagnosis")
                .put("content", new JSONObject().put("content", "{\"cmd\":\"invite\",\"ver\":2,\"state\":0}").toString());
        shop.sendStanza(StanzaBuilder.buildMessage().to(JidCreate.entityBareFrom("1001@golo.test"))
                .ofType(Message.Type.chat).setBody(invite.toString()).build());
    }

    /** The tablet's answer goes out through the messaging service; the command the shop gets. */
    private JSONObject answerToTheShop() throws Exception {
        service.withIntent(nextService(GoloMessageService.ACTION_SEND)).startCommand(0, 2);
        Message answer = inbox.poll(5, TimeUnit.SECONDS);
        assertNotNull("no answer reached the shop", answer);
        return new JSONObject(new JSONObject(new JSONObject(answer.getBody()).getString("content")).getString("content"));
    }

    private Intent nextService(String action) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
                if (action.equals(started.getAction())) return started;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("not started: " + action);
    }
}

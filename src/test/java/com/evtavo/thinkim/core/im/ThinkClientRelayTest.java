package com.evtavo.thinkim.core.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.elvatro.DeviceRunner;
import com.elvatro.visual.ElvatroApplication;
import com.evnodex.module.remote.utils.RemoteMessageHelp;
import com.evtavo.net.LocalApi;
import com.evtavo.thinkim.core.im.base.AppHelper;
import com.evtavo.thinkim.core.im.chat.SUCCESS;
import com.evtavo.thinkim.core.im.chat.ThinkRawMessage;
import com.evtavo.thinkim.core.im.db.Conversation;
import com.evtavo.thinkim.core.im.db.IMDatabase;
import com.evtavo.thinkim.core.im.db.MessageHistory;
import com.evtavo.thinkim.core.im.helper.DBHelper;
import com.evtavo.thinkim.core.im.helper.IMHelper;
import com.evtavo.thinkim.core.im.listener.LoginCallback;
import com.evtavo.thinkim.core.im.listener.ThinkMessageListener;
import com.evtavo.thinkim.core.im.listener.ThinkMessageSimpleListener;
import com.evtavo.thinkim.core.im.manager.ThinkListenerManager;
import com.evtavo.thinkim.core.im.service.IMService;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.renvenix.standin.im.ImRelayServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Job 1 (messaging): the IM client that the app's start set up signs in to the relay stand-in
 * through its own service, sends a text to a shop and receives the shop's answer, both kept in the
 * local Room database.
 */
@RunWith(DeviceRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ThinkClientRelayTest {
    private ImRelayServer relay;
    private ThinkMessageSimpleListener listener;
    private final BlockingQueue<String> shopFrames = new ArrayBlockingQueue<>(10);
    private final BlockingQueue<ThinkRawMessage> received = new ArrayBlockingQueue<>(10);
    private WebSocket shop;
    private LocalApi files;

    @After
    public void tearDown() throws Exception {
        ThinkClient.getInstance().logout();
        if (listener != null) ThinkClient.getInstance().removeChatListener(listener);
        if (shop != null) shop.close(1000, "done");
        if (relay != null) relay.close();
        if (files != null) files.stop();
        System.clearProperty("thinkim.file.url");
        System.clearProperty("thinkim.ws.url");
        // the IM database stays open for the JVM's later tests (IMDatabase.instance): its files are not deleted
        // the app's crash handler (BaseApplication) ends the process on a device: not the test JVM's
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    private static void deleteDatabase() {
        String name = ThinkIMConstants.Database.Companion.getDB_NAME();
        for (String suffix : new String[]{"", "-wal", "-shm", "-journal"}) {
            new File(name + suffix).delete();
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    private ThinkClient signIn() throws Exception {
        return signIn(null);
    }

    /**
     * The shop "merchant_7" on the relay, and this client signed in as user 1 through its own service; the shop's
     * message [away], if any, sent before while user 1 was away.
     */
    private ThinkClient signIn(String away) throws Exception {
        relay = new ImRelayServer();
        System.setProperty("thinkim.ws.url", relay.url());
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ElvatroApplication);
        assertEquals(app, AppHelper.instance);
        // a fresh database in the test's own files folder (the default path lies at the card's root)
        ThinkIMConstants.Database.Companion.setDB_NAME(new File(app.getFilesDir(), "im/Vendor_IM_db").getPath());
        deleteDatabase();
        new File(ThinkIMConstants.Database.Companion.getDB_NAME()).getParentFile().mkdirs();
        // the Room database is built once per JVM (IMDatabase.instance, on the first test's file) and keeps
        // earlier tests' rows, e.g. a message whose relay log id equals this test's
        IMDatabase.Companion.getInstance().clearAllTables();
        // the IM's listeners are JVM-wide: an earlier test's app (a signed-in home's IM helper) must not hear this one first
        ThinkListenerManager listeners = ThinkListenerManager.getInstance();
        for (ThinkMessageListener old : listeners.messageListeners()) listeners.removeMessageListener(old);
        ThinkClient client = ThinkClient.getInstance();

        // the shop on the other side
        shop = new OkHttpClient().newWebSocket(new Request.Builder().url(relay.url()).build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        shopFrames.add(text);
                    }
                });
        shop.send("{\"type\":\"init\",\"uid\":\"merchant_7\"}");
        assertTrue(shopFrames.poll(5, TimeUnit.SECONDS).contains("init_success"));
        if (away != null) { // the relay keeps it for user 1
            shop.send("{\"type\":\"im-private-message\",\"to_id\":\"user_1\",\"content\":\"" + away + "\",\"key\":4}");
            assertTrue(shopFrames.poll(5, TimeUnit.SECONDS).contains("to_success"));
        }

        listener = new ThinkMessageSimpleListener() {
            @Override
            public void onMessageReceived(ThinkRawMessage message) {
                received.add(message);
            }
        };
        client.addChatListener(listener);
        CountDownLatch loggedIn = new CountDownLatch(1);
        client.login("1", "Tech", "", new LoginCallback() {
            @Override
            public void onSuccess() {
                loggedIn.countDown();
            }

            @Override
            public void onFail(String msg, int errorCode) {
            }
        });
        // Android creates the service the client bound and hands its binder to the client's connection
        // (the last one bound: the app's start bound its own socket service before)
        List<ServiceConnection> bound = shadowOf(app).getBoundServiceConnections();
        Intent bind = new Intent(app, IMService.class);
        IMService service = Robolectric.buildService(IMService.class, bind).create().get();
        bound.get(bound.size() - 1).onServiceConnected(bind.getComponent(), service.onBind(bind));
        assertTrue(loggedIn.await(5, TimeUnit.SECONDS));

        return client;
    }

    @Test
    @DeviceRunner.Bits32
    public void sendsAndReceivesThroughTheRelay() throws Exception {
        ThinkClient client = signIn();
        ThinkRawMessage sent = client.getChatManager().sendTextMessage("hello", "merchant_7");
        String atShop = shopFrames.poll(5, TimeUnit.SECONDS);
        assertTrue(atShop, atShop.contains("chatMessagePrivate") && atShop.contains("hello"));
        await(() -> sent.getStatus() == SUCCESS.INSTANCE);
        await(() -> DBHelper.INSTANCE.getLastMessage(sent.getConversationId()) != null);
        MessageHistory kept = DBHelper.INSTANCE.getLastMessage(sent.getConversationId());
        assertEquals("hello", kept.getContent());
        assertEquals(sent.getId(), kept.getLogId());

        shop.send("{\"type\":\"im-private-message\",\"to_id\":\"user_1\",\"content\":\"hi\",\"key\":5}");
        ThinkRawMessage answer = received.poll(5, TimeUnit.SECONDS);
        assertNotNull(answer);
        assertEquals("hi", answer.getContent());
        assertEquals(sent.getConversationId(), answer.getConversationId());
        assertEquals("hi", DBHelper.INSTANCE.getLastMessage(answer.getConversationId()).getContent());
    }

    /** With self-notify off, a shop's message that comes while the app is in the background is still notified. */
    @Test
    @DeviceRunner.Bits32
    public void aShopMessageInTheBackgroundIsNotifiedWithSelfNotifyOff() throws Exception {
        ThinkClient client = signIn();
        List<ThinkRawMessage> notified = new java.util.concurrent.CopyOnWriteArrayList<>();
        client.setNotificationListener(message -> {
            notified.add(message);
            return new Intent();
        });
        client.getOptions().setSelfNotify(false);
        // the app's last screen has stopped: blankj's lifecycle callbacks mark it as in the background
        Object lifecycle = ReflectionHelpers.getStaticField(Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl"), "INSTANCE");
        ReflectionHelpers.setField(lifecycle, "mIsBackground", true);
        try {
            shop.send("{\"type\":\"im-private-message\",\"to_id\":\"user_1\",\"content\":\"still there?\",\"key\":6}");
            await(() -> !notified.isEmpty());
            assertEquals("still there?", notified.get(0).getContent());
        } finally {
            ReflectionHelpers.setField(lifecycle, "mIsBackground", false);
            client.setNotificationListener(null);
            client.getOptions().setSelfNotify(true);
        }
    }

    /** A message sent while the user was away: at sign-in the relay lists it and its conversation is kept as unread. */
    @Test
    @DeviceRunner.Bits32
    public void aMessageSentWhileAwayIsAnUnreadConversationAtSignIn() throws Exception {
        signIn("are you there?");
        String conversation = IMHelper.INSTANCE.getConversationId("merchant_7");
        await(() -> DBHelper.INSTANCE.getConversation(conversation) != null);
        Conversation kept = DBHelper.INSTANCE.getConversation(conversation);
        assertEquals("are you there?", kept.getLastMessage());
        assertEquals(1, kept.getUnreadCount());
    }

    @Test
    @DeviceRunner.Bits32
    public void aPictureIsUploadedSentToTheShopAndKeptInTheFileFolder() throws Exception {
        files = new LocalApi();
        String fileServer = "http://127.0.0.1:" + files.server.getAddress().getPort();
        files.reply("/api/publicUpload", 200,
                "{\"code\":0,\"data\":{\"file_name\":\"car.jpg\",\"url\":\"" + fileServer + "/1/car.jpg\",\"size\":4}}");
        files.reply("/1/car.jpg", 200, "jpeg");
        System.setProperty("thinkim.file.url", fileServer + "/");
        signIn();
        // Android hands the download library its service (declared by the library) when it binds it
        Application app = RuntimeEnvironment.getApplication();
        Intent download = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(download, download.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, download).create().get().onBind(download));
        File picture = new File(app.getCacheDir(), "car.jpg");
        Files.write(picture.toPath(), "jpeg".getBytes());

        RemoteMessageHelp.INSTANCE.sendImageMessage("7", picture.getPath());
        await(() -> !shopFrames.isEmpty());
        assertTrue(files.lastBody, files.lastBody.contains("name=\"files\"; filename=\"car.jpg\""));
        String atShop = shopFrames.poll();
        assertTrue(atShop, atShop.contains("img[" + fileServer + "/1/car.jpg]"));
        // confirmed by the relay: kept with the picture's address, the picture fetched into the IM's file folder
        String conversation = IMHelper.INSTANCE.getConversationId("merchant_7");
        await(() -> {
            MessageHistory kept = DBHelper.INSTANCE.getLastMessage(conversation);
            return kept != null && ("img[" + fileServer + "/1/car.jpg]").equals(kept.getContent());
        });
        File kept = new File(ThinkIMConstants.Companion.getFILE_PATH(), "car.jpg");
        await(kept::exists);
        assertEquals("jpeg", new String(Files.readAllBytes(kept.toPath())));
    }
}

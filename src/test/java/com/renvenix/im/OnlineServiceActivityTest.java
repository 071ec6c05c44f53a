package com.renvenix.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.elvatro.OnScreen;
import com.evtavo.net.LocalApi;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.im.db.GoloDBManager;
import com.renvenix.im.manager.ChatManager;
import com.renvenix.im.fragment.ProMessageFragment;
import com.renvenix.im.fragment.WebViewFragment;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HostedActivityShadow;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.SecondaryHomePageActivity;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.db.ConfigDaoMaster;
import com.renvenix.x431pro.module.config.db.ConfigInfo;
import com.renvenix.x431pro.module.golo.action.FriendAction;

import message.business.MessageParameters;
import message.model.ChatRoom;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Golo job 2: the (Chinese, landscape) home grid's customer-service tile opens the online service screen inside
 * MainActivity, with its web page; its chat tab asks the golo service (a stand-in on this machine, its address in
 * the config list) for the user's support contact and opens the chat with it.
 */
@RunWith(DeviceRunner.class)
@Config(shadows = HostedActivityShadow.class, qualifiers = "+zh-rCN")
public class OnlineServiceActivityTest {
    private LocalApi api;

    @After
    public void tearDown() {
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).remove("enable_home_page_online_service");
        if (api != null) api.stop();
        ChatManager.release();
        GoloDBManager.close(RuntimeEnvironment.getApplication());
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    private static MainActivity startMain() throws Exception {
        // Robolectric's Android 15 asks the SDK sandbox, which it lacks, when an ActivityGroup starts a screen
        Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    @Test
    @DeviceRunner.Bits32
    public void customerServiceTileOpensTheServicePage() throws Exception {
        // the grid holds the tile in a Chinese locale with the online service switched on, in landscape
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).put("enable_home_page_online_service", true);
        MainActivity main = startMain();
        main.showActivity(SecondaryHomePageActivity.class.getName());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View grid = main.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView();
        View tile = find(grid, main.getString(R.string.mine_customer_service_title));
        assertNotNull(tile);
        while (!tile.hasOnClickListeners()) tile = (View) tile.getParent();
        assertTrue(tile.performClick());
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        OnlineServiceActivity service = (OnlineServiceActivity) main.getLocalActivityManager().getCurrentActivity();
        assertTrue(service.getWindow().getDecorView().isShown());
        WebViewFragment web = (WebViewFragment) service.getSupportFragmentManager().findFragmentById(R.id.web_layout);
        assertEquals("http://web.api.example/web/online_service", web.webview.getUrl());
        OnScreen.assertApart(service.findViewById(R.id.btn), service.findViewById(R.id.btn1), web.webview);
    }

    @Test
    @DeviceRunner.Bits32
    public void chatTabOpensTheChatWithTheSupportContact() throws Exception {
        // the chat store is opened once per process: this test's application opens its own
        ChatManager.release();
        GoloDBManager.close(RuntimeEnvironment.getApplication());
        api = new LocalApi();
        api.reply("/golo/customer", 200, "{\"code\":0,\"msg\":\"\",\"data\":{\"customerId\":\"9001\",\"online\":1}}");
        // the address list is opened once per process; each test has its own application
        ReflectionHelpers.setStaticField(ConfigDBManager.class, "instance", null);
        ConfigDaoMaster.DevOpenHelper helper = new ConfigDaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "config", null);
        new ConfigDaoMaster(helper.getWritableDb()).newSession().getConfigInfoDao().insert(new ConfigInfo(null,
                FriendAction.KEY_CUSTOMER_SERVICE, "http://127.0.0.1:" + api.server.getAddress().getPort() + "/golo/customer"));
        helper.close();
        MainActivity main = startMain();
        main.showActivity(OnlineServiceActivity.class.getName());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        OnlineServiceActivity service = (OnlineServiceActivity) main.getLocalActivityManager().getCurrentActivity();

        service.findViewById(R.id.btn1).performClick();
        ProMessageFragment chat = null;
        for (int i = 0; i < 50 && chat == null; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            chat = (ProMessageFragment) service.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier_right);
        }
        ChatRoom room = chat.getArguments().getParcelable("ChatRoom");
        assertEquals("9001", room.getId());
        OnScreen.assertApart(service.findViewById(R.id.btn), service.findViewById(R.id.btn1),
                ((ViewGroup) chat.getView()).getChildAt(0), service.findViewById(R.id.btn_send));
    }

    @Test
    @DeviceRunner.Bits32
    public void reopeningTheChatKeepsOneBackStackEntry() throws Exception {
        ChatManager.release();
        GoloDBManager.close(RuntimeEnvironment.getApplication());
        MainActivity main = startMain();
        main.showActivity(OnlineServiceActivity.class.getName());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        OnlineServiceActivity service = (OnlineServiceActivity) main.getLocalActivityManager().getCurrentActivity();

        Bundle args = new Bundle();
        args.putParcelable("ChatRoom", new ChatRoom("9001", "support", MessageParameters.Type.single));
        args.putBoolean("isCust", true);
        for (int i = 0; i < 3; i++) {
            service.replaceIMRightFragment(ProMessageFragment.class.getName(), args);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, service.getSupportFragmentManager().getBackStackEntryCount());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

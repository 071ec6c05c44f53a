package com.renvenix.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.elvatro.OnScreen;
import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.im.db.GoloDBManager;
import com.renvenix.im.manager.ChatManager;
import com.renvenix.im.fragment.ProMessageFragment;
import com.renvenix.im.service.GoloMessageService;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.golo.model.FriendInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import message.model.ChatMessage;

/** Job 1 (golo chat): the IM screen lists a friend; a tap opens the chat, whose text is stored and handed to the message service. */
@RunWith(DeviceRunner.class)
public class IMActivityTest {
    @After
    public void tearDown() {
        ChatManager.release();
        GoloDBManager.close(RuntimeEnvironment.getApplication());
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    @DeviceRunner.Bits32
    public void aFriendOpensTheChatAndATextGoesToTheMessageService() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // ChatManager keeps its dao in a static instance; a test that closed the golo database before leaves it on the closed one
        ChatManager.release();
        ApplicationConfig.setUserId("1001");
        FriendInfo tom = new FriendInfo();
        tom.setUser_id("2002");
        tom.setNick_name("Tom");
        GoloDBManager.getInstance(app).getFriendInfoDao().insert(tom);

        IMActivity screen = Robolectric.buildActivity(IMActivity.class).create().start().postCreate(null).resume().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView friends = (ListView) screen.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier).getView();
        assertEquals("Tom", friends.getAdapter().getItem(0));
        assertEquals(1, friends.getChildCount()); // laid out
        friends.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout chat = (LinearLayout) screen.getSupportFragmentManager().findFragmentByTag(ProMessageFragment.class.getName()).getView();
        LinearLayout input = (LinearLayout) chat.getChildAt(1);
        // landscape: the first run's guide above, the friends beside the chat with its input and send button
        OnScreen.assertApart(screen.findViewById(R.id.im_guide_tip_1), screen.findViewById(R.id.guide_i_know_1), friends.getChildAt(0),
                chat.getChildAt(0), input.getChildAt(0), screen.findViewById(R.id.btn_send));
        ((EditText) input.getChildAt(0)).setText("hi Tom");
        ((Button) screen.findViewById(R.id.btn_send)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<ChatMessage> stored = GoloDBManager.getInstance(app).getLastMessage("2002", 1);
        assertEquals("hi Tom", stored.get(0).getText());
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !GoloMessageService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService(); // the app's own services started before
        }
        assertEquals(GoloMessageService.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getAction(), started.getAction().endsWith("action_send"));
    }
}

package com.renvenix.im.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.renvenix.im.IMPresenter;
import com.renvenix.im.listener.OnIMDataListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import message.model.ChatMessage;

/** Received golo messages make a conversation row whose unread count feeds the unread badge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoloDBManagerTest {
    private static ChatMessage message(String flag, long time) {
        ChatMessage message = new ChatMessage();
        message.setRoomId("12345");
        message.setFlag(flag);
        message.setTime(time);
        message.setText("hello " + time);
        return message;
    }

    @Test
    public void unreadMessagesCountUntilTheRoomIsRead() {
        Context context = RuntimeEnvironment.getApplication();
        final List<Integer> notices = new ArrayList<>();
        IMPresenter.getInstance(context).addViewDataListener(new OnIMDataListener() {
            @Override
            public void notifyDataSetChanged(int type, int... changed) {
                notices.add(type);
                notices.add(changed[0]);
            }
        });
        GoloDBManager db = GoloDBManager.getInstance(context);

        db.updateMessageInfo(message(ChatMessage.FLAG.unread.name(), 1000L));
        db.updateMessageInfo(message(ChatMessage.FLAG.unread.name(), 2000L));
        assertEquals(2, IMPresenter.getInstance(context).getUnReadNum());
        assertEquals(1, db.daoSession.getMessageInfoDao().loadAll().size());
        assertEquals("hello 2000", db.daoSession.getMessageInfoDao().loadAll().get(0).getContent());

        db.updateMessageInfo(message(ChatMessage.FLAG.read.name(), 3000L));
        assertEquals(0, IMPresenter.getInstance(context).getUnReadNum());

        ShadowLooper.idleMainLooper();
        assertTrue(notices.size() >= 2);
        assertEquals(40028, (int) notices.get(0));
        assertEquals(12345, (int) notices.get(1));
        GoloDBManager.close(context);
    }
}

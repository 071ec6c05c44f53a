package com.evnodex.module.diagnose.activity;

import static org.junit.Assert.assertEquals;
import static com.elvatro.OnScreen.assertApart;
import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evnodex.easecallkit.EaseCallKit;
import com.evnodex.easecallkit.livedatas.EaseLiveDataBus;
import com.evnodex.easecallkit.utils.EaseMsgUtils;
import com.evnodex.module.diagnose.fragment.RemoteDiagnoseContactFragment;
import com.evnodex.module.diagnose.fragment.ShopChatFragment;
import com.evnodex.module.diagnose.request.RemoteDiagnoseRequest;
import com.evnodex.widget.ConversationBottomView;
import com.evtavo.net.LocalApi;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkbase.bean.thinkfle.ThinkFileHistory;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.ui.ChatActivity;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseChatPrimaryMenu;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.orhanobut.hawk.Hawk;
import com.renvenix.x431.diag.R;

import io.agora.rtc.RtcEngine;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Jobs 2 and 3 (chat and call with a shop): the shop's chat, opened as the shop list opens it, with the IM account
 * logged in by the app's login (hyphenate stand-in in stubs/), sends what is typed in the screen's one input bar;
 * a call goes through the RTC stand-in's channel.
 */
@RunWith(DeviceRunner.class)
public class ShopConversationActivityTest {
    private Application app;
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // the call bus is JVM-wide and replays its last event: an earlier call's cancel would end this call at once
        ((Map<?, ?>) ReflectionHelpers.getField(EaseLiveDataBus.get(), "bus")).clear();
        UserInfoBean user = new UserInfoBean();
        user.setUser_id(1001L);
        Hawk.put("user_info", user);
        api = new LocalApi();
        System.setProperty("vendor.hosts.url", "http://127.0.0.1:" + api.server.getAddress().getPort());
        new RemoteDiagnoseRequest().EaseImLogin(app, "pw", "1001");
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setField(EMClient.getInstance(), "currentUser", null);
        ((Map<?, ?>) ReflectionHelpers.getField(EMClient.getInstance().chatManager(), "conversations")).clear();
        EaseCallKit.getInstance().releaseCall();
        // the call kit keeps the context the chat screen gave it: this test's application
        ReflectionHelpers.setField(EaseCallKit.getInstance(), "context", null);
        RtcEngine.destroy();
        System.clearProperty("vendor.hosts.url");
        api.stop();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    private Intent chat(int callType) {
        return new Intent(app, ShopConversationActivity.class).putExtra("userId", "shop12").putExtra("b_id", "12")
                .putExtra("chat_user_type", 1).putExtra("im_call_type", callType).putExtra("is_coming_call", false);
    }

    @Test
    @DeviceRunner.Bits32
    public void textsAndCarInfoAreSentToTheShopAndItsConversationIsListed() {
        FragmentActivity conversation = Robolectric.buildActivity(ShopConversationActivity.class, chat(2))
                .create().start().postCreate(null).resume().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShopChatFragment chat = (ShopChatFragment) conversation.getSupportFragmentManager().findFragmentById(R.id.fl_im_conversation);
        EaseChatPrimaryMenu input = ((ConversationBottomView) conversation.findViewById(R.id.cbv_botton_view)).getImInputMenu().getPrimaryMenu();
        assertApart(conversation.findViewById(R.id.shop_detail_container), chat.getView(), input, conversation.findViewById(R.id.img_voice_call),
                conversation.findViewById(R.id.img_video_call), conversation.findViewById(R.id.img_remote));
        // the screen's bar is the chat's one input bar: the chat kit's own is not shown
        assertEquals(1, inputBarsShown(conversation.getWindow().getDecorView()));

        // typed and sent in the bottom bar; the empty text is not sent
        Button send = (Button) input.getChildAt(2);
        for (String text : new String[]{"Hello shop", "", "Is the car ready?"}) {
            input.getEditText().setText(text);
            assertOnScreen(input.getEditText(), send);
            send.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<EMMessage> texts = EMClient.getInstance().chatManager().getConversation("shop12").getAllMessages();
        assertEquals(2, texts.size());
        ListView messages = ReflectionHelpers.<EaseChatMessageList>getField(chat, "messageList").getListView();
        String[] expected = {"Hello shop", "Is the car ready?"};
        for (int i = 0; i < 2; i++) {
            assertEquals(expected[i], ((EMTextMessageBody) texts.get(i).getBody()).getMessage());
            assertEquals(EMMessage.Status.SUCCESS, texts.get(i).status());
            assertEquals("1001", texts.get(i).getFrom());
            TextView row = (TextView) ((ViewGroup) messages.getChildAt(i)).getChildAt(0);
            assertEquals(expected[i], row.getText().toString());
            assertOnScreen(row);
        }

        ThinkFileHistory car = new ThinkFileHistory();
        car.setMake("Ford");
        car.setModel("Focus");
        car.setYear("2019");
        car.setVin("1FADP3F2XJL000001");
        chat.sendCarInfoImMessage(car);

        EMMessage sent = EMClient.getInstance().chatManager().getConversation("shop12").getLastMessage();
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
        assertEquals("1001", sent.getFrom());
        EMCustomMessageBody body = (EMCustomMessageBody) sent.getBody();
        assertEquals("car_info", body.event());
        assertEquals("1FADP3F2XJL000001", body.getParams().get("vin"));

        FragmentActivity list = Robolectric.buildActivity(ConversationListActivity.class).create().start().postCreate(null).resume().get();
        shadowOf(Looper.getMainLooper()).idle();
        RemoteDiagnoseContactFragment contacts = null;
        for (androidx.fragment.app.Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof RemoteDiagnoseContactFragment) contacts = (RemoteDiagnoseContactFragment) f;
        }
        EaseConversationList rows = ReflectionHelpers.getField(contacts, "conversationListView");
        assertEquals("shop12", rows.getItem(0).conversationId());
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("shop12", open.getStringExtra("userId"));
    }

    private static int inputBarsShown(View view) {
        int bars = view instanceof EaseChatInputMenu && view.isShown() ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            bars += inputBarsShown(((ViewGroup) view).getChildAt(i));
        }
        return bars;
    }

    @Test
    @DeviceRunner.Bits32
    public void aVoiceCallJoinsItsChannelAndInvitesTheShop() throws Exception {
        api.reply("/api/v2/user/getImToken", 200, "{\"code\":0,\"msg\":\"\",\"data\":{\"token\":\"tk1\"}}");
        Activity calling = Robolectric.buildActivity(ShopConversationActivity.class, chat(0)).create().start().postCreate(null).resume().visible().get();
        EMConversation withShop = null;
        for (int i = 0; i < 50 && (withShop == null || withShop.getLastMessage() == null); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            withShop = EMClient.getInstance().chatManager().getConversation("shop12");
        }
        EMMessage invite = withShop.getLastMessage();
        shadowOf(Looper.getMainLooper()).idle();
        assertOnScreen(calling.findViewById(R.id.btn_hang_up));
        assertEquals(EMMessage.Status.SUCCESS, invite.status());
        assertEquals(0, invite.getIntAttribute(EaseMsgUtils.CALL_TYPE, -1));
        String channel = invite.getStringAttribute(EaseMsgUtils.CALL_CHANNELNAME, "");
        assertFalse(channel.isEmpty());
    }
}

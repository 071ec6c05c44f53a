package com.renvenix.x431pro.activity.remote;

import static com.elvatro.OnScreen.assertApart;
import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evnodex.module.diagnose.remoteorder.activity.SendHelpOrderActivity;
import com.evtavo.bean.OrderListItem;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.evtavo.thinkbase.mvvm.SharedViewModel;
import com.evtavo.thinkim.core.im.ShadowMMKV;
import com.orhanobut.hawk.Hawk;
import com.renvenix.x431.diag.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Remote-diagnosis orders: a signed-in user with no order in progress who presses the title's
 * send-order button, shown with its word, gets the order form.
 */
@RunWith(DeviceRunner.class)
@Config(shadows = ShadowMMKV.class) // MMKV's native library is not on the JVM
public class RemoteDiagnosisActivityTest {
    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(null);
        // the preferences singleton outlives this test's application: sign out for the tests after it
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).put("login_state", "0");
        Hawk.delete("user_info");
        SharedViewModel.remote.setValue(null);
    }

    @Test
    @DeviceRunner.Bits32
    public void theSendOrderButtonOpensTheOrderForm() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        if (!Hawk.isBuilt()) Hawk.init(app).build();
        UserInfoBean user = new UserInfoBean();
        user.setUser_id(4711L);
        Hawk.put("user_info", user);
        PreferencesManager.getInstance(app).put("login_state", "1");

        RemoteDiagnosisActivity activity = Robolectric.buildActivity(RemoteDiagnosisActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup titleRight = activity.findViewById(R.id.title_right_layout);
        android.view.View sendOrder = titleRight.getChildAt(titleRight.getChildCount() - 1);
        // the send-order button with its word, the orders to pay and the tabs: on screen, none over another
        assertApart(((ViewGroup) sendOrder).getChildAt(0), activity.findViewById(R.id.tv_unpay_order_count),
                activity.findViewById(R.id.tabLayout_hd_car_icon));
        sendOrder.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SendHelpOrderActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    @DeviceRunner.Bits32
    public void theOrderBannersOpenNothingWhileNoOrderListHasArrived() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        if (!Hawk.isBuilt()) Hawk.init(app).build();
        UserInfoBean user = new UserInfoBean();
        user.setUser_id(4711L);
        Hawk.put("user_info", user);
        PreferencesManager.getInstance(app).put("login_state", "1");

        RemoteDiagnosisActivity activity = Robolectric.buildActivity(RemoteDiagnosisActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the orders to pay, tapped before any order data has come
        activity.findViewById(R.id.rl_unpay_order).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // a reply that counts orders waiting for diagnosis but holds no order list
        OrderListItem orders = new OrderListItem();
        OrderListItem.CountBean count = new OrderListItem.CountBean();
        count.setWait_diagnose("2");
        orders.setCount(count);
        SharedViewModel.remote.setValue(orders);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        android.view.View waiting = activity.findViewById(R.id.rl_unfinish_order);
        assertOnScreen(waiting);
        waiting.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

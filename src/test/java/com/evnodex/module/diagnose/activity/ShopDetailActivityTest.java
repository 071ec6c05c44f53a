package com.evnodex.module.diagnose.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.elvatro.OnScreen.assertApart;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvatro.DeviceRunner;
import com.evnodex.easecallkit.EaseCallKit;
import com.evtavo.net.LocalApi;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.orhanobut.hawk.Hawk;
import com.renvenix.x431.diag.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 1 (shops): a shop's detail, opened as the shop list opens it, shows the shop the remote-assistance API gives
 * (a stand-in on this machine through vendor.hosts.url) with its rating; its voice call button calls the shop.
 */
@RunWith(DeviceRunner.class)
public class ShopDetailActivityTest {
    private LocalApi api;

    @After
    public void tearDown() {
        EaseCallKit.getInstance().releaseCall();
        System.clearProperty("vendor.hosts.url");
        if (api != null) api.stop();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    @DeviceRunner.Bits32
    public void theShopIsShownWithItsRatingAndCalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        UserInfoBean user = new UserInfoBean();
        user.setUser_id(1001L);
        Hawk.put("user_info", user);
        api = new LocalApi();
        System.setProperty("vendor.hosts.url", "http://127.0.0.1:" + api.server.getAddress().getPort());
        api.reply("/SmartLink/StarCar/getShopDetail", 200, "{\"code\":0,\"msg\":\"\",\"data\":{\"b_id\":\"12\","
                + "\"name\":\"Shop Twelve\",\"is_sign\":\"2\",\"service_num\":\"31\",\"positive_rating\":\"0.956\","
                + "\"composite_score\":\"4.5|4|5\",\"head_person\":\"Lee\",\"technician_num\":3,\"im_user_name\":\"hx_12\"}}");

        Intent open = new Intent(app, ShopDetailActivity.class).putExtra("b_id", "12").putExtra("userId", "hx_12")
                .putExtra("chat_user_type", 1);
        Activity detail = Robolectric.buildActivity(ShopDetailActivity.class, open).create().start().postCreate(null).resume().visible().get();
        TextView name = detail.findViewById(R.id.tv_shop_name);
        for (int i = 0; i < 50 && !"Shop Twelve".contentEquals(name.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Shop Twelve", name.getText().toString());
        RecyclerView comments = detail.findViewById(R.id.rv_shop_command);
        TextView rating = ((BaseQuickAdapter<?, ?>) comments.getAdapter()).getHeaderLayout().findViewById(R.id.tv_ratting);
        assertEquals("95%", rating.getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_detail_content_right)).getText().toString().contains("95%\n"));
        assertApart(name, detail.findViewById(R.id.ll_voice_call), detail.findViewById(R.id.ll_video_call));

        detail.findViewById(R.id.ll_voice_call).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(ShopConversationActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("hx_12", call.getStringExtra("userId"));
        assertEquals(0, call.getIntExtra("im_call_type", -1));
    }

    @Test
    @DeviceRunner.Bits32
    public void aChatUserWithoutShopRecordIsCalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        api = new LocalApi();
        System.setProperty("vendor.hosts.url", "http://127.0.0.1:" + api.server.getAddress().getPort());
        // the avatar in a chat opened from the remote contacts (chat user type 0): no shop record is asked for
        Activity detail = Robolectric.buildActivity(ShopDetailActivity.class, new Intent(app, ShopDetailActivity.class)
                .putExtra("userId", "hx_30").putExtra("b_id", "30").putExtra("chat_user_type", 0)).setup().get();

        detail.findViewById(R.id.ll_voice_call).performClick();
        assertEquals("hx_30", shadowOf(app).getNextStartedActivity().getStringExtra("userId"));
    }
}

/*
 * Implements ThinkMainRouter by mapping each call to a Router navigation on the thinkmain host,
 * with the path naming the screen and the arguments sent as extras under fixed keys. Most calls
 * start from Router.with() with no Context. toLoginView and toOrderDetail start from the caller's
 * Context, and only toOrderDetail waits for a result.
 */
package com.evtavo.thinkbase.router;

import android.content.Context;

import com.evtavo.thinkbase.bean.thinkfle.ThinkFileHistory;
import com.xiaojinzi.component.impl.BiCallback;
import com.xiaojinzi.component.impl.Router;

public final class ThinkMainRouterRouterApiGenerated implements ThinkMainRouter {
    /**
     * Opens the thinkmain path test, starting from the supplied Context.
     */
    @Override
    public void toLoginView(Context context) {
        Router.with(context)
                .host("thinkmain")
                .path("test")
                .navigate();
    }

    @Override
    public void toThinkFileMain(int type) {
        Router.with()
                .host("thinkmain")
                .path("think_file")
                .putInt("type",type)
                .navigate();
    }

    /**
     * Passes the whole ThinkFileHistory as a Parcelable under data, so the type must stay
     * Parcelable for this call to compile.
     */
    @Override
    public void toThinkFileDetail(ThinkFileHistory data) {
        Router.with()
                .host("thinkmain")
                .path("think_file_detail")
                .putParcelable("data",data)
                .navigate();
    }

    @Override
    public void toThinkStore() {
        Router.with()
                .host("thinkmain")
                .path("think_store")
                .navigate();
    }

    @Override
    public void toLogin() {
        Router.with()
                .host("thinkmain")
                .path("login_activity")
                .navigate();
    }

    @Override
    public void toLoginBind() {
        Router.with()
                .host("thinkmain")
                .path("login_bind_activity")
                .navigate();
    }

    /**
     * Sends id as an int extra named id to the think_detail path.
     */
    @Override
    public void toThinkStoreDetail(int id) {
        Router.with()
                .host("thinkmain")
                .path("think_detail")
                .putInt("id",id)
                .navigate();
    }

    @Override
    public void toThinkOrders() {
        Router.with()
                .host("thinkmain")
                .path("think_orders")
                .navigate();
    }

    @Override
    public void toThinkQrCodePay() {
        Router.with()
                .host("thinkmain")
                .path("think_qr_code_pay")
                .navigate();
    }

    /**
     * jumpTag is sent under the key from_mine.
     */
    @Override
    public void toThinkCustomer(boolean jumpTag) {
        Router.with()
                .host("thinkmain")
                .path("think_customer_list")
                .putBoolean("from_mine",jumpTag)
                .navigate();
    }

    @Override
    public void toMain() {
        Router.with()
                .host("thinkmain")
                .path("main_activity")
                .navigate();
    }

    /**
     * path is sent as video_url.
     */
    @Override
    public void toVideo(String path) {
        Router.with()
                .host("thinkmain")
                .path("video_player")
                .putString("video_url",path)
                .navigate();
    }

    @Override
    public void toFactory() {
        Router.with()
                .host("thinkmain")
                .path("factory_init")
                .navigate();
    }

    @Override
    public void toLangSet() {
        Router.with()
                .host("thinkmain")
                .path("think_lang_set")
                .navigate();
    }

    /**
     * requestCodeRandom lets the router pick the request code. navigateForResultCode delivers the
     * finished screen's result code, as an Integer, to back instead of an Intent. toChatUserId
     * travels under userId.
     */
    @Override
    public void toOrderDetail(Context context, String taskId, String skipFrom, String toChatUserId, BiCallback<Integer> back) {
        Router.with(context)
                .host("thinkmain")
                .path("diagnose_order_detail")
                .putString("taskId",taskId)
                .putString("skip_from",skipFrom)
                .putString("userId",toChatUserId)
                .requestCodeRandom()
                .navigateForResultCode(back);
    }

    /**
     * Carries the same taskId and skip_from keys as toOrderDetail, but opens think_order_sure
     * without waiting for a result.
     */
    @Override
    public void toOrderSure(String taskId, String skipFrom) {
        Router.with()
                .host("thinkmain")
                .path("think_order_sure")
                .putString("taskId",taskId)
                .putString("skip_from",skipFrom)
                .navigate();
    }

    /**
     * The path is upper case, THINK_REMOTE, unlike the lower-case paths of every other call here.
     */
    @Override
    public void toRemote() {
        Router.with()
                .host("thinkmain")
                .path("THINK_REMOTE")
                .navigate();
    }
}

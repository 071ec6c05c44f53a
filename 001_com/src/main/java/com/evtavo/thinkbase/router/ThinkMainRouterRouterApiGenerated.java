package com.evtavo.thinkbase.router;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.thinkbase.bean.thinkfle.ThinkFileHistory;
import com.xiaojinzi.component.impl.BiCallback;
import com.xiaojinzi.component.impl.Router;

/**
 * Host thinkmain. Every path and extra key must match the target page's registration, as nothing
 * here checks them.
 */
public final class ThinkMainRouterRouterApiGenerated implements ThinkMainRouter {
    @Override
    public void toLoginView(Context context) {
        AppMethodBeat.i(45800);
        // Along with toOrderDetail, the only method here that passes the caller's Context.
        Router.with(context)
                .host("thinkmain")
                .path("test")
                .navigate();
        AppMethodBeat.o(45800);
    }

    @Override
    public void toThinkFileMain(int type) {
        AppMethodBeat.i(45801);
        Router.with()
                .host("thinkmain")
                .path("think_file")
                .putInt("type",type)
                .navigate();
        AppMethodBeat.o(45801);
    }

    @Override
    public void toThinkFileDetail(ThinkFileHistory data) {
        AppMethodBeat.i(45802);
        // Sends the whole ThinkFileHistory as a Parcelable under data, so the type has to remain
        // Parcelable.
        Router.with()
                .host("thinkmain")
                .path("think_file_detail")
                .putParcelable("data",data)
                .navigate();
        AppMethodBeat.o(45802);
    }

    @Override
    public void toThinkStore() {
        AppMethodBeat.i(45803);
        Router.with()
                .host("thinkmain")
                .path("think_store")
                .navigate();
        AppMethodBeat.o(45803);
    }

    @Override
    public void toLogin() {
        AppMethodBeat.i(45804);
        Router.with()
                .host("thinkmain")
                .path("login_activity")
                .navigate();
        AppMethodBeat.o(45804);
    }

    @Override
    public void toLoginBind() {
        AppMethodBeat.i(45805);
        Router.with()
                .host("thinkmain")
                .path("login_bind_activity")
                .navigate();
        AppMethodBeat.o(45805);
    }

    @Override
    public void toThinkStoreDetail(int id) {
        AppMethodBeat.i(45806);
        Router.with()
                .host("thinkmain")
                .path("think_detail")
                .putInt("id",id)
                .navigate();
        AppMethodBeat.o(45806);
    }

    @Override
    public void toThinkOrders() {
        AppMethodBeat.i(45807);
        Router.with()
                .host("thinkmain")
                .path("think_orders")
                .navigate();
        AppMethodBeat.o(45807);
    }

    @Override
    public void toThinkQrCodePay() {
        AppMethodBeat.i(45808);
        Router.with()
                .host("thinkmain")
                .path("think_qr_code_pay")
                .navigate();
        AppMethodBeat.o(45808);
    }

    @Override
    public void toThinkCustomer(boolean jumpTag) {
        AppMethodBeat.i(45809);
        // jumpTag is sent as from_mine.
        Router.with()
                .host("thinkmain")
                .path("think_customer_list")
                .putBoolean("from_mine",jumpTag)
                .navigate();
        AppMethodBeat.o(45809);
    }

    @Override
    public void toMain() {
        AppMethodBeat.i(45810);
        Router.with()
                .host("thinkmain")
                .path("main_activity")
                .navigate();
        AppMethodBeat.o(45810);
    }

    @Override
    public void toVideo(String path) {
        AppMethodBeat.i(45811);
        // path goes under video_url.
        Router.with()
                .host("thinkmain")
                .path("video_player")
                .putString("video_url",path)
                .navigate();
        AppMethodBeat.o(45811);
    }

    @Override
    public void toFactory() {
        AppMethodBeat.i(45812);
        Router.with()
                .host("thinkmain")
                .path("factory_init")
                .navigate();
        AppMethodBeat.o(45812);
    }

    @Override
    public void toLangSet() {
        AppMethodBeat.i(45813);
        Router.with()
                .host("thinkmain")
                .path("think_lang_set")
                .navigate();
        AppMethodBeat.o(45813);
    }

    @Override
    public void toOrderDetail(Context context, String taskId, String skipFrom, String toChatUserId, BiCallback<Integer> back) {
        AppMethodBeat.i(45814);
        // requestCodeRandom picks the request code, so callers supply none. back gets the page's
        // result code, not an Intent.
        Router.with(context)
                .host("thinkmain")
                .path("diagnose_order_detail")
                .putString("taskId",taskId)
                .putString("skip_from",skipFrom)
                .putString("userId",toChatUserId)
                .requestCodeRandom()
                .navigateForResultCode(back);
        AppMethodBeat.o(45814);
    }

    @Override
    public void toOrderSure(String taskId, String skipFrom) {
        AppMethodBeat.i(45815);
        // Same taskId and skip_from keys as toOrderDetail, without a result callback.
        Router.with()
                .host("thinkmain")
                .path("think_order_sure")
                .putString("taskId",taskId)
                .putString("skip_from",skipFrom)
                .navigate();
        AppMethodBeat.o(45815);
    }

    @Override
    public void toRemote() {
        AppMethodBeat.i(45816);
        // The path is upper case, unlike the others; keep its case exactly as registered.
        Router.with()
                .host("thinkmain")
                .path("THINK_REMOTE")
                .navigate();
        AppMethodBeat.o(45816);
    }
}

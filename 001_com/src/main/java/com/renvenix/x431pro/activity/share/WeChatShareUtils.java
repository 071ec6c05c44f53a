/*
 * Shares a web link into a WeChat chat through the WeChat open SDK, using one lazily created
 * instance. The app id comes from a string resource when the class loads. The constructor creates
 * and registers the SDK API with that id, so the application context must exist before first use.
 * shareLink builds a webpage message, scales the given drawable resource to a square thumbnail,
 * and encodes it as PNG bytes through bmpToByteArray. It then sends the request with a transaction
 * id built from a timestamp; when WeChat is not installed it shows a toast instead.
 */
package com.renvenix.x431pro.activity.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeChatShareUtils {

    private static WeChatShareUtils instance;
    public static final String WECHAT_APP_ID;

    static {
        // Runs once, on first use of the class, and reads the id through the application context.
        WECHAT_APP_ID = GDApplication.getContext().getString(R.string.wechat_app_id);
    }

    /**
     * The first null check skips the lock once the instance exists; the second check, inside the
     * lock, stops two threads that both passed the first check from each building an instance.
     */
    public static WeChatShareUtils getInstance() {
        if (instance == null) {
            synchronized (WeChatShareUtils.class) {
                if (instance == null) {
                    instance = new WeChatShareUtils();
                }
            }
        }
        return instance;
    }

    private WeChatShareUtils() {
        api = WXAPIFactory.createWXAPI(GDApplication.getContext(), WECHAT_APP_ID);
        // Registers the app id with the WeChat client so later sendReq calls are accepted under
        // it.
        api.registerApp(WECHAT_APP_ID);
    }

    private IWXAPI api;
    /**
     * Thumbnail edge in pixels, used for both width and height, so a non-square icon is stretched
     * to 150x150.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * @param icon         icon资源id
     * @param title        标题
     * @param descriptioin 描述
     */
    public void shareLink(String url, String title, String descriptioin,
                          int icon) {
        if (api.isWXAppInstalled()) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = descriptioin;
            Bitmap bmp = BitmapFactory.decodeResource(GDApplication.getContext().getResources(), icon);
            // createScaledBitmap can return the same object when the source already has the target
            // size, which is why the identity check below is needed.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE,
                    THUMB_SIZE, true);
            // Recycling only a distinct original keeps the thumbnail usable; the thumbnail itself
            // is recycled inside bmpToByteArray after encoding.
            if (thumbBmp != bmp) {
                bmp.recycle();
            }
            msg.thumbData = bmpToByteArray(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Gives an id such as "webpage" followed by the current time in milliseconds.
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // WXSceneSession sends the message to a chat, not to the timeline.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);// 发送给微信
        } else {
            Toast.makeText(GDApplication.getContext(), R.string.please_install_wx, Toast.LENGTH_SHORT).show();
        }
    }

    private String buildTransaction(final String type) {
        // A null type gives the bare millisecond timestamp.
        String transaction = (type == null) ? String.valueOf(System
                .currentTimeMillis()) : type + System.currentTimeMillis();
        return transaction;
    }

    /**
     * bitmap转成byte数组
     *
     * @param needRecycle 回收bitmap
     */
    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored by the encoder.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // The pixels are already encoded into the stream, so the bitmap is no longer needed here.
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        // Closing a ByteArrayOutputStream has no effect, and its bytes stay readable after close.
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}

/*
 * Gives empty open, message and closed callbacks over OkHttp's WebSocketListener, so subclasses
 * override only what they need; WebSocketService relays these three on the main thread.
 */
package com.renvenix.x431pro.socket;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 适配器类，对外按需重写回调
 */

public abstract class WebSocketListenerAdapter extends WebSocketListener{

    @Override
    public void onMessage(WebSocket webSocket, String text) {

    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {

    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {

    }
}

// Plain stand-in for the Agora RTC engine (the served io.agora.rtc:full-sdk loads its native media engine in
// RtcEngine.create, which does not load on a JVM; capture, encoding and rendering are a device's): one engine
// per process (a later create hands it the new event handler) that joins and leaves a channel and reports it to the event handler on the main thread, as the
// engine does from its own thread. No media flows. It replaces the served class of the same name; the SDK's
// event handler and video types stay the served ones.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcEngine {
    private static RtcEngine instance;
    private IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String channel;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("a context is needed");
        }
        if (instance == null) {
            instance = new RtcEngine(handler);
        }
        instance.handler = handler;
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public static TextureView CreateTextureView(Context context) {
        return new TextureView(context);
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        if (channel != null) {
            return -17;
        }
        channel = channelName;
        final int localUid = uid != 0 ? uid : (channelName.hashCode() & 0x7fffffff) | 1;
        mainHandler.post(() -> handler.onJoinChannelSuccess(channelName, localUid, 0));
        return 0;
    }

    public int leaveChannel() {
        if (channel != null) {
            channel = null;
            mainHandler.post(() -> handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        }
        return 0;
    }

    public int renewToken(String token) { return channel == null ? -7 : 0; }
    public int setChannelProfile(int profile) { return 0; }
    public int setClientRole(int role) { return 0; }
    public int setParameters(String parameters) { return 0; }
    public int enableVideo() { return 0; }
    public int disableVideo() { return 0; }
    public int enableDualStreamMode(boolean enabled) { return 0; }
    public int muteLocalAudioStream(boolean muted) { return 0; }
    public int muteLocalVideoStream(boolean muted) { return 0; }
    public int setLocalPublishFallbackOption(int option) { return 0; }
    public int setRemoteSubscribeFallbackOption(int option) { return 0; }
    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) { return 0; }
    public int setupLocalVideo(VideoCanvas canvas) { return 0; }
    public int setupRemoteVideo(VideoCanvas canvas) { return 0; }
    public int startPreview() { return 0; }
}

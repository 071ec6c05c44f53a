package com.renvenix.x431pro.activity.TTSPlayer.face;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.renvenix.x431pro.activity.TTSPlayer.VoiceService;
import com.renvenix.x431pro.activity.TTSPlayer.content.TTSParameter;
import com.renvenix.x431pro.activity.TTSPlayer.content.VoiceConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's side of VoiceService: binds it, sends the init message with the locale, and hands it the
 * words to speak (TTSParameter under "TTSParameter"). Messages sent before the service is bound wait
 * and go out in order once it is.
 */
public class VoiceManager {
    private static VoiceManager instance;

    private final Context mContext;
    private Messenger mServiceMessenger;
    private final List<Message> pending = new ArrayList<>();
    private boolean binding;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            synchronized (VoiceManager.this) {
                mServiceMessenger = new Messenger(service);
                binding = false;
                Message init = Message.obtain(null, VoiceConstant.CLIENT_VOICE_INIT_MESSAGE);
                Bundle data = new Bundle();
                data.putSerializable(VoiceConstant.VOICE_MESSAGE_LOCALE_KEY, Locale.getDefault());
                init.setData(data);
                send(init);
                for (Message msg : pending) {
                    send(msg);
                }
                pending.clear();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (VoiceManager.this) {
                mServiceMessenger = null;
            }
        }
    };

    private VoiceManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized VoiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceManager(context);
        }
        return instance;
    }

    /** Speaks the text now, ahead of what is queued. */
    public void ToolSpeak(String word) {
        post(new TTSParameter(VoiceConstant.RECEIVER_FILTER_TTS_PLAY, word, VoiceConstant.LEAVE_DEFAULT, -1));
    }

    public void ToolSpeak(int resId) {
        ToolSpeak(getCustStringByResourcesid(resId));
    }

    /** Queues the text behind what is being spoken. */
    public void speak(String word) {
        post(new TTSParameter(VoiceConstant.RECEIVER_FILTER_TTS_PLAY_START, word, VoiceConstant.LEAVE_DEFAULT, -1));
    }

    public void speak(int resId) {
        speak(getCustStringByResourcesid(resId));
    }

    public String getCustStringByResourcesid(int resId) {
        return mContext.getString(resId);
    }

    /** Sends a message of VoiceConstant's client codes to the service. */
    public synchronized void sendServerMessage(Message message) {
        if (mServiceMessenger != null) {
            send(message);
            return;
        }
        pending.add(message);
        if (!binding) {
            binding = mContext.bindService(new Intent(mContext, VoiceService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    private void post(TTSParameter parameter) {
        Message msg = Message.obtain(null, VoiceConstant.CLIENT_VOICE_ACTION_HANDLE);
        Bundle data = new Bundle();
        data.putSerializable(VoiceConstant.VOICE_MESSAGE_TTS_PARAMETER_KEY, parameter);
        msg.setData(data);
        sendServerMessage(msg);
    }

    private void send(Message msg) {
        try {
            mServiceMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}

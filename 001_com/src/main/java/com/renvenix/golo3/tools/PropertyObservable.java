package com.renvenix.golo3.tools;

import com.renvenix.golo3.config.ApplicationConfig;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;

public class PropertyObservable {
    // 消息监听 messageid-observer
    public MultiHashMap<Integer, PropertyListener> map;

    public PropertyObservable() {
        AppMethodBeat.i(192037);
        map = new MultiHashMap<Integer, PropertyListener>();
        AppMethodBeat.o(192037);
    }

    public synchronized int getListenerCount(int msgID) {
        AppMethodBeat.i(192038);
        ArrayList<PropertyListener> list = map.get(msgID);
        if (list != null) {
            int n = list.size();
            AppMethodBeat.o(192038);
            return n;
        } else {
            AppMethodBeat.o(192038);
            return 0;
        }
    }

    public boolean hasListener(int msgID) {
        AppMethodBeat.i(192039);
        boolean flag = getListenerCount(msgID) > 0;
        AppMethodBeat.o(192039);
        return flag;
    }

    public synchronized int size() {
        AppMethodBeat.i(192040);
        int result = map.size();
        AppMethodBeat.o(192040);
        return result;
    }

    /**
     * 设置消息监听
     *
     * @param msgID
     * @param listener
     */
    public synchronized void setListener(int msgID, PropertyListener listener) {
        AppMethodBeat.i(192041);
        if (listener == null) {
            AppMethodBeat.o(192041);
            return;
        }
        map.remove(msgID);
        map.put(msgID, listener);
        AppMethodBeat.o(192041);
    }

    public synchronized void addListener(PropertyListener listener,
                                         int[] msgIdArr) {
        AppMethodBeat.i(192042);
        if (listener == null || msgIdArr == null) {
            AppMethodBeat.o(192042);
            return;
        }
        for (int msgId : msgIdArr) {
            map.put(msgId, listener);
        }
        AppMethodBeat.o(192042);
    }

    public synchronized void addListener(PropertyListener listener, int msgId) {
        AppMethodBeat.i(192043);
        if (listener == null) {
            AppMethodBeat.o(192043);
            return;
        }
        map.put(msgId, listener);
        AppMethodBeat.o(192043);
    }

    public synchronized void removeListener(PropertyListener listener,
                                            int... msgIdArr) {
        AppMethodBeat.i(192044);
        if (listener == null || msgIdArr == null) {
            AppMethodBeat.o(192044);
            return;
        }

        for (int msgId : msgIdArr) {
            map.remove(msgId, listener);
        }
        AppMethodBeat.o(192044);
    }

    public synchronized void removeListener(PropertyListener listener) {
        AppMethodBeat.i(192045);
        if (listener == null) {
            AppMethodBeat.o(192045);
            return;
        }
        map.removeValue(listener);
        AppMethodBeat.o(192045);
    }

    /**
     * 清除所有的监听
     */
    public synchronized void clearListeners() {
        AppMethodBeat.i(192046);
        map.clear();
        AppMethodBeat.o(192046);
    }

    public void fireEvent(final Object sender, final int msgID,
                                 final Object... args) {
        AppMethodBeat.i(192047);
        PropertyListener[] tempClicks = null;
        final int size;
        synchronized (this) {
            ArrayList<PropertyListener> listeners = map.get(msgID);
            if (listeners != null) {
                // 获取要通知的订阅者
                size = listeners.size();
                tempClicks = new PropertyListener[size];
                listeners.toArray(tempClicks);
            } else {
                AppMethodBeat.o(192047);
                return;
            }
        }
        for (int i = 0; i < size; i++) {// 通知所有订阅者
            final PropertyListener observer = tempClicks[i];
            if (observer == null) {
                continue;
            }
            try {
                ApplicationConfig.handler.post(new Runnable() {

                    @Override
                    public void run() {
                        AppMethodBeat.i(192036);
                        observer.onMessageReceive(sender, msgID, args);
                        AppMethodBeat.o(192036);
                    }
                });
            } catch(Exception e){

            }

        }
        AppMethodBeat.o(192047);
    }

    public void fireEvent(int msgID, Object... args) {
        AppMethodBeat.i(192048);
        if (args != null && args.length > 0){
            fireEvent(this, msgID, args);
        }else{
            fireEvent(this, msgID);
        }
        AppMethodBeat.o(192048);
    }
}

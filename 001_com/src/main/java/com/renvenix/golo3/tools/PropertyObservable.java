/*
 * Keeps a registry from integer message IDs to PropertyListener objects and delivers messages to
 * them. All registration and query methods synchronize on the instance, and fireEvent takes the
 * same lock only long enough to copy the listener list for one ID. It then releases the lock and
 * posts one Runnable per listener to ApplicationConfig.handler, so onMessageReceive runs later,
 * when the handler processes the post, rather than inside fireEvent. Registrations made after the
 * copy do not affect the event already being fired.
 */
package com.renvenix.golo3.tools;

import com.renvenix.golo3.config.ApplicationConfig;

import java.util.ArrayList;

public class PropertyObservable {
    // 消息监听 messageid-observer
    public MultiHashMap<Integer, PropertyListener> map;

    public PropertyObservable() {
        map = new MultiHashMap<Integer, PropertyListener>();
    }

    /**
     * Returns 0 both for an ID that was never registered and for one whose list the map returns as
     * null.
     */
    public synchronized int getListenerCount(int msgID) {
        ArrayList<PropertyListener> list = map.get(msgID);
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    public boolean hasListener(int msgID) {
        return getListenerCount(msgID) > 0;
    }

    public synchronized int size() {
        return map.size();
    }

    /**
     * 设置消息监听
     *
     * @param msgID
     * @param listener
     */
    public synchronized void setListener(int msgID, PropertyListener listener) {
        if (listener == null) {
            return;
        }
        // Removing the ID before putting makes this a replace, while addListener adds the listener
        // next to those already registered under the ID.
        map.remove(msgID);
        map.put(msgID, listener);
    }

    public synchronized void addListener(PropertyListener listener,
                                         int[] msgIdArr) {
        if (listener == null || msgIdArr == null) {
            return;
        }
        for (int msgId : msgIdArr) {
            map.put(msgId, listener);
        }
    }

    public synchronized void addListener(PropertyListener listener, int msgId) {
        if (listener == null) {
            return;
        }
        map.put(msgId, listener);
    }

    public synchronized void removeListener(PropertyListener listener,
                                            int... msgIdArr) {
        if (listener == null || msgIdArr == null) {
            return;
        }

        for (int msgId : msgIdArr) {
            map.remove(msgId, listener);
        }
    }

    public synchronized void removeListener(PropertyListener listener) {
        if (listener == null) {
            return;
        }
        map.removeValue(listener);
    }

    /**
     * 清除所有的监听
     */
    public synchronized void clearListeners() {
        map.clear();
    }

    public void fireEvent(final Object sender, final int msgID,
                                 final Object... args) {
        // The listeners are copied into an array under the lock so delivery can iterate without
        // holding it, even if listeners register or unregister meanwhile.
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
                // With nothing registered for msgID the event is dropped and nothing is posted.
                return;
            }
        }
        for (int i = 0; i < size; i++) {// 通知所有订阅者
            final PropertyListener observer = tempClicks[i];
            // Null slots in the copied array are skipped.
            if (observer == null) {
                continue;
            }
            try {
                // Each listener gets its own post, and an exception from posting is swallowed so
                // the remaining listeners are still tried.
                ApplicationConfig.handler.post(new Runnable() {

                    @Override
                    public void run() {
                        observer.onMessageReceive(sender, msgID, args);
                    }
                });
            } catch(Exception e){

            }

        }
    }

    /**
     * Both branches deliver this object as the sender, and the second resolves to the varargs
     * overload with an empty array. For example, fireEvent(5) and fireEvent(5, (Object[]) null)
     * both reach listeners with an empty args array rather than null.
     */
    public void fireEvent(int msgID, Object... args) {
        if (args != null && args.length > 0){
            fireEvent(this, msgID, args);
        }else{
            fireEvent(this, msgID);
        }
    }
}

package message.business;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The rooms with unread messages, per kind of notice (the message service fills it); reached
 * through Singlton.
 */
public class UnReadMsg {
    private final Map<Integer, Set<String>> rooms = new HashMap<>();

    /** Forgets everything (a new login). */
    public synchronized void init() {
        rooms.clear();
    }

    public synchronized void clearUnReadMsg4Type(int type, String roomId) {
        Set<String> set = rooms.get(type);
        if (set != null) {
            set.remove(roomId);
        }
    }
}

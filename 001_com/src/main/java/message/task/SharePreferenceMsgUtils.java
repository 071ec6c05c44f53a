package message.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvenix.golo3.config.ApplicationConfig;

/**
 * Settings of the golo messaging: the time of the newest message received, from which the
 * service asks for missed messages. Null until the app context is set.
 */
public class SharePreferenceMsgUtils {
    private static final String NAME = "golo_message";
    private static final String LAST_MESSAGE_TIME = "last_message_time";
    private static SharePreferenceMsgUtils instance;
    private final SharedPreferences preferences;

    private SharePreferenceMsgUtils(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharePreferenceMsgUtils getInstance() {
        if (instance == null && ApplicationConfig.context != null) {
            instance = new SharePreferenceMsgUtils(ApplicationConfig.context);
        }
        return instance;
    }

    public long getLastMessageTime() {
        return preferences.getLong(LAST_MESSAGE_TIME, 0);
    }

    public void saveLastMessageTime(long time) {
        preferences.edit().putLong(LAST_MESSAGE_TIME, time).apply();
    }
}

package message.business;

import android.content.Context;

import com.renvenix.golo3.config.ApplicationConfig;

import message.model.MessageLoginEntity;

/**
 * Keeps the login answer of the golo account (token, user, and the message server's address in
 * "data.xmpp") for the messaging service, across restarts.
 */
public class MessageLoginManager {
    private static final String NAME = "golo_message";
    private static final String LOGIN_INFO = "login_info";

    public static void saveLoginInfo(String loginJson) {
        ApplicationConfig.context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
                .putString(LOGIN_INFO, loginJson).apply();
    }

    /** The saved login, or null when the user has not logged in. */
    public static MessageLoginEntity getLoginInfo(Context context) {
        String json = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(LOGIN_INFO, null);
        return json == null ? null : new MessageLoginEntity(json);
    }
}

package message.tools;

import com.renvenix.golo3.tools.ThreadPoolManager;

/**
 * The background tasks of the message module, run on the golo thread pools by name.
 */
public class MessageThreadPoolManager {

    public static ThreadPoolManager getInstance(String name) {
        return ThreadPoolManager.getInstance(name);
    }
}

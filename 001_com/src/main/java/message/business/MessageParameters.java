package message.business;

/**
 * Settings of the golo messaging: room types, the fixed rooms, the clock offset to the server and
 * the messaging service to bind.
 */
public class MessageParameters {

    /** Kind of chat room. */
    public enum Type {
        single, group
    }

    /** Room id of the little-helper (system notice) messages. */
    public static final String LITTLE_HELP_MSG = "little_help_msg";
    /** Room id of the customer service. */
    public static final String CUSTOMTER = "customer";
    /** True while the login screen is showing. */
    public static boolean isLogin = false;
    /** Server time minus device time, in milliseconds. */
    public static long server_time_deviation = 0;
    /** Class name of the messaging service. */
    public static String ServicePackageName = "com.renvenix.im.service.GoloMessageService";
}

/**
 * Hands out a Logger2 per logger id.
 */
public class LoggerFactory2 {

    private LoggerFactory2() {
    }

    public static Logger2 getLogger(String loggerId) {
        return new Logger2(org.apache.log4j.Logger.getLogger(loggerId));
    }
}

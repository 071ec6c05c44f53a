import org.apache.log4j.Logger;

/**
 * Logger of the cyber-security toolkit classes, written through log4j.
 */
public class Logger2 {
    private final Logger logger;

    public Logger2(Logger logger) {
        this.logger = logger;
    }

    public void info(String message) {
        logger.info(message);
    }

    public void error(String message) {
        logger.error(message);
    }

    public void error(String message, Throwable throwable) {
        logger.error(message, throwable);
    }
}

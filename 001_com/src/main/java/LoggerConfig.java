/**
 * Logger settings of the cyber-security toolkit classes.
 */
public class LoggerConfig {
    public static final String LOGGER_ID = "FCA.CyberSecurity";

    private LoggerConfig() {
    }
}

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;

/**
 * File utilities
 *
 */
public class FileUtils2 {
    public static final Logger2 logger = LoggerFactory2.getLogger(LoggerConfig.LOGGER_ID);
    
    // Constants
    public static final String EMPTY_STRING = "";
    
    /**
     * @param value
     * @return TRUE if the string null or empty
     */
    public static boolean isEmptyString(String value) {
        return value == null || value.isEmpty();
    }
    
    /**
     * Gets the file handle with the given path
     * @param path
     * @return the file or null
     */    
    public static File loadFile(String path) {
        logger.info("Searching file " + path);
        File f = new File(path);
        if (f.exists()) {
            logger.info("Found file " + f.getAbsolutePath());
            return f;
        } else {
            logger.error("Cannot get file " + path);
            try {
                URL result = Thread.currentThread().getContextClassLoader().getResource(path);
                File r = ResourceFiles.toFile(result);
                logger.info("Found file " + result.toString());
                return r;
            } catch (Exception e) {
                logger.error("Cannot get file " + path, e);
                return null;
            }
        }
    }
    
    /**
     * Gets the input stream with the given path
     * @param path
     * @return the input stream or null
     */
    public static InputStream loadInputStream(String path) {
        logger.info("Searching file " + path);
        InputStream result = null;
        try {
            File f = new File(path);
            result = new FileInputStream(f);
            logger.info("Found file " + f.getAbsolutePath());
        } catch (FileNotFoundException e) {
            logger.error("Cannot get file " + path, e);
            try {
                URL res = Thread.currentThread().getContextClassLoader().getResource(path);
                result = Thread.currentThread().getContextClassLoader().getResourceAsStream(path);
                logger.info("Found file " + res.toString());
            } catch (Exception e2) {
                logger.error("Cannot get file " + path, e2);
                result = null;
            }
        }
        
        return result;
    }
}

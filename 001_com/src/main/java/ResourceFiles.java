import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Turns a resource URL into a file.
 */
public class ResourceFiles {

    private ResourceFiles() {
    }

    /**
     * Only file: URLs name a file; a null URL throws NullPointerException.
     */
    public static File toFile(URL url) throws URISyntaxException {
        if (!"file".equalsIgnoreCase(url.getProtocol())) {
            throw new IllegalArgumentException("not a file URL: " + url);
        }
        return new File(url.toURI());
    }
}

import java.io.File;
import java.io.IOException;

/**
 * The <code>FileExistsException</code> is thrown when a file already
 * exists on storage.
 */
public class FileExistsException extends IOException {
    private static final long serialVersionUID = 1;

    /**
     * <code>FileExistsException</code>
     */
    public FileExistsException() {
    }

    /**
     * <code>FileExistsException</code>
     * @param f
     */
    public FileExistsException(File f) {
        super("File " + f + " exists");
    }

    /**
     * <code>FileExistsException</code>
     */
    public FileExistsException(String message) {
        super(message);
    }
}

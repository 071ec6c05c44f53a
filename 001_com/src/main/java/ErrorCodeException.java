/**
 * Checked exception whose constructor takes a message and an error code and passes the message to
 * Exception.
 */
public class ErrorCodeException extends Exception {
    private static final long serialVersionUID = 1;
    
    /**
     * <code>ErrorCodeException</code>
     * @param message
     */
    public ErrorCodeException(String message, int errorCode) {
        super(message);
    }
}

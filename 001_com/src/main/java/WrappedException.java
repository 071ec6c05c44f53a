public class WrappedException extends Exception {
    private static final long serialVersionUID = -1352613734254235861L;
    /**
     * Kept in its own field, so getCause() does not return it.
     */
    public Throwable cause;

    public WrappedException(String message) {
        super(message);

    }
    public WrappedException(Throwable wrappedException) {
        cause = wrappedException;

    }

    public String getMessage() {
        String msg = super.getMessage();
        // Without its own message, the wrapped exception's message is used.
        if (msg == null && cause != null) {
            msg = cause.getMessage();
        }
        return msg;
    }

}

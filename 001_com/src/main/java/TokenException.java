/**
 * Checked exception carrying only a message, set through its single constructor.
 */
public class TokenException extends Exception {
    private static final long serialVersionUID = 1;
    
    public TokenException(String message) {
        super(message);
    }
}

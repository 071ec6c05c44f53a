/**
 * Checked exception carrying only a message; SamlResponse throws it when given a null response.
 */
public class ResponseException extends Exception {
	private static final long serialVersionUID = 1;

	public ResponseException(String message) {
		super(message);
	}
}

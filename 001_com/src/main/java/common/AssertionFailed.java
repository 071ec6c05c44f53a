package common;

/**
 * An <code>AssertionFailed</code> is thrown to indicate an assertion
 * violation.
 * 
 */
public class AssertionFailed extends RuntimeException {
	/**
	 * Constructor; prints the stack trace right away.
	 */
	public AssertionFailed() {
		printStackTrace();
	}

	/**
	 * Constructor with a reason message
	 * 
	 * @param message
	 *            An explanation about the assertion violation
	 */
	public AssertionFailed(final String message) {
		super(message);
	}
}

package common;

/**
 * This class provides methods to perform runtime checks. If an assertion
 * fails, it is reported with {@link AssertionFailed}.
 * 
 */
public final class Assert {

	/**
	 * This function validates an assertion. If the assertion is false, the
	 * function throws {@link AssertionFailed}
	 * 
	 * @param condition
	 *            A boolean value. It is false if the assertion failed,
	 *            otherwise true.
	 */
	public static void verify(final boolean condition) {
		if (!condition) {
			throw new AssertionFailed();
		}
	}

	/**
	 * This function validates an assertion. If the assertion is false, the
	 * function throws {@link AssertionFailed}
	 * 
	 * @param condition
	 *            A boolean value. It is false if the assertion failed,
	 *            otherwise true.
	 * @param message
	 *            An explanation to the user in case of an assertion violation
	 */
	public static void verify(final boolean condition, final String message) {
		if (!condition) {
			throw new AssertionFailed(message);
		}
	}

}

/*
 * Unchecked exception that carries a numeric error id next to its message. The id starts as the
 * internal-server-error return code. Only the two constructors that take an id, or a later
 * setErrorId call, replace it.
 */
package diagnostic.online.exception;

import diagnostic.online.util.HttpReturnCodeUtil;

public class DiagnosticOnlineRuntimeException extends RuntimeException{
  private static final long serialVersionUID = 19700101000000L;

  /**
   * Default kept by the message-only and cause-only constructors, so every instance has a usable
   * error id.
   */
  private int errorId = HttpReturnCodeUtil.INTERNAL_SERVER_ERROR.getReturnCode();

  public DiagnosticOnlineRuntimeException(int errorId, String message) {
    super(message);
    this.errorId = errorId;
  }

  public DiagnosticOnlineRuntimeException(int errorId, String message, Throwable cause) {
    super(message, cause);
    this.errorId = errorId;
  }

  public DiagnosticOnlineRuntimeException(String message) {
    super(message);
  }

  public DiagnosticOnlineRuntimeException(Throwable cause) {
    super(cause);
  }

  public int getErrorId() {
    return errorId;
  }

  public void setErrorId(int errorId) {
    this.errorId = errorId;
  }

  @Override
  public String toString() {

    // Appends the id and message after the standard Throwable text, so the message appears twice
    // in the output.
    String s = super.toString() + " DiagnosticOnlineBaseException [errorId=" + this.errorId
          + ", message=" + this.getMessage() + "]";
    return s;
  }

}
